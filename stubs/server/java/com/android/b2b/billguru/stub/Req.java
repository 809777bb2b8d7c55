// Stand-in for the app's own server (stub server): one parsed request.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Path (without "/" and "api/"), raw body, and the values of the JSON body (top level), form body and query string. */
public class Req {
    public final String path;
    public final String body;
    public final JsonObject json;
    public final Map<String, String> params = new HashMap<>();

    Req(String path, String query, String body) {
        this.path = path;
        this.body = body;
        form(query);
        JsonObject parsed = null;
        if (body.trim().startsWith("{")) {
            parsed = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : parsed.entrySet())
                if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
        } else {
            form(body);
        }
        json = parsed;
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The request's value for key, or null. */
    public String p(String key) {
        return params.get(key);
    }

    /** A reply with another HTTP status. */
    public static Status status(int code, Object body) {
        return new Status(code, body);
    }

    public static class Status {
        final int code;
        final Object body;

        Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }
}
