package com.velsalix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The tests' own requests to the backend replacement: a path below its url, a JSON body (none for GET). */
public final class Http {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Http() {
    }

    /** The answer as a JSON object; an empty one when it is not an object. */
    public static JsonObject json(BackendServer backend, String method, String path, String json) throws IOException {
        try (Response r = call(backend, method, path, json)) {
            JsonElement answer = JsonParser.parseString(r.body().string());
            return answer.isJsonObject() ? answer.getAsJsonObject() : new JsonObject();
        }
    }

    public static Response call(BackendServer backend, String method, String path, String json) throws IOException {
        RequestBody body = method.equals("GET") ? null : RequestBody.create(MediaType.get("application/json"), json == null ? "" : json);
        return CLIENT.newCall(new Request.Builder().url(backend.url() + path).method(method, body).build()).execute();
    }
}
