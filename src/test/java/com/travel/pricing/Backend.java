package com.travel.pricing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import app.pricing.template.PriceRuleDetail;
import app.ride.order.model.OrderCreateRequest;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.HttpRequest;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.api.GetCodeApi;
import com.travel.pricing.http.api.LoginCodeApi;
import com.travel.pricing.http.api.OrderAddApi;
import com.travel.pricing.http.api.OrderInfoApi;
import com.travel.pricing.http.api.TemplateAddApi;
import com.travel.pricing.http.api.TemplateInfoApi;
import com.travel.pricing.http.api.TemplateListApi;
import com.travel.pricing.http.api.UserInfoApi;
import com.travel.pricing.http.model.HttpData;

import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for a test and signs a driver in through the app's own requests. */
public final class Backend {

    public final BackendServer server;
    private final TimeZone zone = TimeZone.getDefault();

    public Backend() throws Exception {
        server = BackendServer.start("http://127.0.0.1:0/");
        EasyConfig.getInstance().setServer(server.baseUrl());
        EasyConfig.getInstance().removeHeader("Authorization");
    }

    public void stop() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour is now the given one; stop() moves it back. */
    public void atHour(int hour) {
        int offset = Math.floorMod(hour - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset)));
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

    /** Waits until the server has had the request the number of times, then a moment for the answers to arrive. */
    public void awaitAnswered(String request, int times) {
        await(() -> server.requests.stream().filter(request::equals).count() >= times);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the request and waits for its result: the parsed data, or the failure. */
    public static Object call(HttpRequest<?> request, Callback<?> callback) {
        request.request(callback);
        await(() -> callback.result != null);
        return callback.result;
    }

    /** Logs the phone in by SMS code, stores the token and the profile as LoginActivity does. */
    public String login(Object owner, String phone) {
        call(EasyHttp.post(owner).api(new GetCodeApi().setPhonenumber(phone)), new Callback<HttpData<Void>>() {});
        Object login = call(EasyHttp.post(owner).api(new LoginCodeApi().setPhone(phone).setCode(server.smsCode(phone))),
                new Callback<HttpData<LoginCodeApi.Bean>>() {});
        String token = ((HttpData<LoginCodeApi.Bean>) login).getData().getToken();
        EasyConfig.getInstance().addHeader("Authorization", "Bearer " + token);
        MMKV.defaultMMKV().encode("token", token);
        Object info = call(EasyHttp.get(owner).api(new UserInfoApi()), new Callback<HttpData<Object>>() {});
        MMKV.defaultMMKV().encode("driverInfo", GsonFactory.getSingletonGson().toJson(((HttpData<?>) info).getData()));
        return token;
    }

    /** A template of the type: one whole-day slot of 5 (km or min) for 18 with the ladders, 10 free wait minutes, then 1 per minute. */
    public static TemplateInfoApi.Bean templateBean(String name, int type, String ladders) {
        TemplateInfoApi.Bean bean = new TemplateInfoApi().new Bean();
        bean.setName(name);
        bean.setTemplateType(type);
        bean.setBusinessType(1);
        bean.setFreeWaitMinute(10);
        bean.setWaitPerMinute(1);
        bean.setWaitPerMoney(BigDecimal.ONE);
        bean.setTemplateDetails(new ArrayList<>(List.of(slot("00:00:00", "23:59:59", 18, ladders))));
        return bean;
    }

    public static PriceRuleDetail slot(String start, String end, int money, String ladders) {
        PriceRuleDetail slot = new PriceRuleDetail();
        slot.setStartTime(start);
        slot.setEndTime(end);
        slot.setDistance(new BigDecimal(5));
        slot.setMoney(new BigDecimal(money));
        slot.setPriceRule(ladders);
        return slot;
    }

    /** Adds the template through the app's request and returns its id. */
    public static long addTemplate(TemplateInfoApi.Bean bean) {
        Object added = call(EasyHttp.post(null).api(new TemplateAddApi().copyFrom(bean)),
                new Callback<HttpData<TemplateListApi.Bean>>() {});
        return ((HttpData<TemplateListApi.Bean>) added).getData().getId();
    }

    public static long addTemplate(String name, int type, String ladders) {
        return addTemplate(templateBean(name, type, ladders));
    }

    /** Creates an order with the template (null: the default) at a place, started the given millis ago. */
    public static OrderAddApi.Bean createOrder(Long templateCode, long startedAgo) {
        OrderCreateRequest request = new OrderCreateRequest();
        request.setTemplateCode(templateCode);
        request.setStartPlace("火车站");
        request.setStartPlaceLatitude(30.0);
        request.setStartPlaceLongitude(120.0);
        BackendServer.setClockOffset(-startedAgo);
        Object added = call(EasyHttp.post(null).api(new OrderAddApi().applyTemplate(request)), new Callback<HttpData<OrderAddApi.Bean>>() {});
        BackendServer.setClockOffset(0);
        return ((HttpData<OrderAddApi.Bean>) added).getData();
    }

    /** Reads an order back through the app's request. */
    public static OrderInfoApi.Bean order(long id) {
        Object info = call(EasyHttp.get(null).api(new OrderInfoApi().setId(id).setScene(2)), new Callback<HttpData<OrderInfoApi.Bean>>() {});
        return ((HttpData<OrderInfoApi.Bean>) info).getData();
    }

    /** A GPS fix here and now, delivered by the platform location service. */
    public static void fix(double latitude, double longitude) {
        fix(latitude, longitude, 0, null);
    }

    /** A fix taken ageMillis ago, whose provider may name the place: city, AOI and address (which may be empty). */
    public static void fix(double latitude, double longitude, long ageMillis, String... place) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis() - ageMillis);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (place != null && place.length == 3) {
            android.os.Bundle extras = new android.os.Bundle();
            extras.putString("city", place[0]);
            extras.putString("aoiName", place[1]);
            extras.putString("address", place[2]);
            location.setExtras(extras);
        }
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Reads a template back through the app's request. */
    public static TemplateInfoApi.Bean template(long id) {
        Object info = call(EasyHttp.get(null).api(new TemplateInfoApi().setId(id)), new Callback<HttpData<TemplateInfoApi.Bean>>() {});
        return info instanceof HttpData ? ((HttpData<TemplateInfoApi.Bean>) info).getData() : null;
    }

    /** Keeps what the request reports; made as an anonymous subclass so that T is known. */
    public abstract static class Callback<T> extends HttpCallback<T> {
        public Object result;

        public Callback() {
            super(null);
        }

        @Override
        public void onSucceed(T data) {
            result = data;
        }

        @Override
        public void onFail(Exception e) {
            result = e;
        }
    }
}
