package com.travel.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import app.pricing.template.PriceRuleDetail;

import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.api.GetCodeApi;
import com.travel.pricing.http.api.LoginCodeApi;
import com.travel.pricing.http.api.TemplateAddApi;
import com.travel.pricing.http.api.TemplateInfoApi;
import com.travel.pricing.http.api.TemplateListApi;
import com.travel.pricing.http.api.UserInfoApi;
import com.travel.pricing.http.model.HttpData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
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

    /** Adds a template of the type through the app's request: one whole-day slot of 5 (km or min) for 18 and the ladders. */
    public static long addTemplate(String name, int type, String ladders) {
        PriceRuleDetail slot = new PriceRuleDetail();
        slot.setStartTime("00:00:00");
        slot.setEndTime("23:59:59");
        slot.setDistance(new BigDecimal(5));
        slot.setMoney(new BigDecimal(18));
        slot.setPriceRule(ladders);
        TemplateInfoApi.Bean bean = new TemplateInfoApi().new Bean();
        bean.setName(name);
        bean.setTemplateType(type);
        bean.setBusinessType(1);
        bean.setFreeWaitMinute(10);
        bean.setWaitPerMinute(1);
        bean.setWaitPerMoney(BigDecimal.ONE);
        bean.setTemplateDetails(new ArrayList<>(List.of(slot)));
        Object added = call(c.i.d.b_2.j(null).a(new TemplateAddApi().copyFrom(bean)),
                new Callback<HttpData<TemplateListApi.Bean>>() {});
        return ((HttpData<TemplateListApi.Bean>) added).getData().getId();
    }

    /** Reads a template back through the app's request. */
    public static TemplateInfoApi.Bean template(long id) {
        Object info = call(c.i.d.b_2.f(null).a(new TemplateInfoApi().setId(id)), new Callback<HttpData<TemplateInfoApi.Bean>>() {});
        return info instanceof HttpData ? ((HttpData<TemplateInfoApi.Bean>) info).getData() : null;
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
