package com.travel.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.api.GetCodeApi;
import com.travel.pricing.http.api.LoginCodeApi;
import com.travel.pricing.http.api.UserInfoApi;
import com.travel.pricing.http.model.HttpData;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for a test and signs a driver in through the app's own requests. */
public final class Backend {

    public final BackendServer server;

    public Backend() throws Exception {
        server = BackendServer.start("http://127.0.0.1:0/");
        c.i.d.a_2.f().setServer(server.baseUrl());
        c.i.d.a_2.f().p("Authorization");
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Sends the request and waits for its result: the parsed data, or the failure. */
    public static Object call(c.i.d.n.HttpRequest<?> request, Callback<?> callback) {
        request.s(callback);
        await(() -> callback.result != null);
        return callback.result;
    }

    /** Logs the phone in by SMS code, stores the token and the profile as LoginActivity does. */
    public String login(Object owner, String phone) {
        call(c.i.d.b_2.j(owner).a(new GetCodeApi().setPhonenumber(phone)), new Callback<HttpData<Void>>() {});
        Object login = call(c.i.d.b_2.j(owner).a(new LoginCodeApi().setPhone(phone).setCode(server.smsCode(phone))),
                new Callback<HttpData<LoginCodeApi.Bean>>() {});
        String token = ((HttpData<LoginCodeApi.Bean>) login).getData().getToken();
        c.i.d.a_2.f().a("Authorization", "Bearer " + token);
        MMKV.defaultMMKV().encode("token", token);
        Object info = call(c.i.d.b_2.f(owner).a(new UserInfoApi()), new Callback<HttpData<Object>>() {});
        MMKV.defaultMMKV().encode("driverInfo", c.i.c.a.b_2.b().toJson(((HttpData<?>) info).getData()));
        return token;
    }

    /** Keeps what the request reports; made as an anonymous subclass so that T is known. */
    public abstract static class Callback<T> extends c.i.d.l.a_2<T> {
        public Object result;

        public Callback() {
            super(null);
        }

        @Override
        public void D(T data) {
            result = data;
        }

        @Override
        public void z0(Exception e) {
            result = e;
        }
    }
}
