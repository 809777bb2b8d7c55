// Stand-in for the app's own server (stub server): reply shapes the app reads.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Replies {
    private Replies() {
    }

    public static JsonObject ok(String remarks) {
        return reply("1", remarks);
    }

    public static JsonObject fail(String remarks) {
        return reply("0", remarks);
    }

    public static JsonObject reply(String status, String remarks) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseStatus", status);
        o.addProperty("Remarks", remarks);
        return o;
    }

    /** ok(remarks) with "Data". */
    public static JsonObject data(String remarks, JsonElement data) {
        JsonObject o = ok(remarks);
        o.add("Data", data);
        return o;
    }

    /** A stored amount as the app shows it ("1234.50"). */
    public static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }
}
