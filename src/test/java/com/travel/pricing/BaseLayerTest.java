/*
 * Checks the shared activity base under Robolectric in two ways: reading the user profile from the
 * JSON stored under the driverInfo key in default MMKV, and sending EasyHttp requests tied to the
 * activity through the test Backend. Each test gets a fresh Backend and a BrowserActivity opened
 * on about:blank, which serves as the concrete BaseActivity. The Backend is stopped after every
 * test.
 */
package com.travel.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.base.BaseActivity;

import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.travel.pricing.http.api.UserInfoApi;
import com.travel.pricing.http.model.HttpData;
import com.travel.pricing.ui.activity.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    /**
     * Built in setUp and stopped in tearDown, so each test runs against its own instance.
     */
    private Backend backend;
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // BrowserActivity needs a url extra to start; about:blank keeps page content out of these
        // tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", "about:blank");
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void userProfileIsReadFromDriverInfoOnEveryCall() {
        // Nothing is stored under driverInfo yet, so the profile is null. The two writes that
        // follow show that each call re-reads the stored JSON rather than keeping the first
        // result.
        assertNull(activity.getUserProfile());
        MMKV.defaultMMKV().encode("driverInfo", "{\"phone\":\"13800001111\",\"amapTid\":7}");
        assertEquals("13800001111", activity.getUserProfile().getPhone());
        MMKV.defaultMMKV().encode("driverInfo", "{\"phone\":\"13900002222\",\"amapTid\":7}");
        assertEquals("13900002222", activity.getUserProfile().getPhone());
        // amapTid is written as the JSON number 7 and read back as a Long.
        assertEquals(Long.valueOf(7), activity.getUserProfile().getAmapTid());
    }

    @Test
    public void apiRequestReachesTheBackendAndParsesItsData() {
        // Login happens first, so the user-info request succeeds and parses into HttpData.
        backend.login(activity, "13800001111");
        Object info = Backend.call(EasyHttp.get(activity).api(new UserInfoApi()),
                new Backend.Callback<HttpData<UserInfoApi.Bean>>() {});
        assertTrue(info instanceof HttpData);
        assertEquals("13800001111", activity.getUserProfile().getPhone());
    }

    @Test
    public void errorEnvelopeReachesFailureWithItsMessage() {
        // This test never logs in, so the request is expected to end in failure. The error
        // envelope's message must arrive unchanged as the exception message.
        Object result = Backend.call(EasyHttp.get(activity).api(new UserInfoApi()),
                new Backend.Callback<HttpData<UserInfoApi.Bean>>() {});
        assertTrue(result instanceof Exception);
        assertEquals("登录已过期，请重新登录", ((Exception) result).getMessage());
    }
}
