package com.velsalix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Sign-up by phone and OTP against the backend replacement, over HTTP. */
public class BackendServerTest {
    private BackendServer backend;

    @Before public void setUp() throws Exception { backend = BackendServer.start(); }

    @After public void tearDown() throws Exception { backend.shutdown(); }

    private Response call(String method, String path, String json) throws Exception {
        return Http.call(backend, method, path, json);
    }

    @Test public void signUpVerifyOtpAndGetCandidate() throws Exception {
        Response r = call("POST", "api/v1/candidates/signup", "{\"phone\":9876543210,\"deviceFrom\":\"Android\"}");
        JsonObject user = JsonParser.parseString(r.body().string()).getAsJsonObject();
        long id = user.get("objectId").getAsLong();
        assertEquals(false, user.get("isPhoneVerfied").getAsBoolean());
        String otp = backend.lastOtp("9876543210");
        assertNotNull(otp);

        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertEquals(404, call("GET", "api/v1/user/" + id + "/otp/" + wrong, null).code());
        assertEquals(200, call("GET", "api/v1/user/" + id + "/otp/" + otp, null).code());

        JsonObject got = JsonParser.parseString(call("GET", "api/v1/candidates/" + id, null).body().string()).getAsJsonObject();
        assertEquals("9876543210", got.get("phone").getAsString());
        assertEquals(true, got.get("isPhoneVerfied").getAsBoolean());
    }
}
