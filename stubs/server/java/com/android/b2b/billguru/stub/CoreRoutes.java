// Stand-in for the app's own server (stub server): login with device OTP, news, dashboard summary, balance, operators.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Users come from seed core.json ("users"): login keys plus "Devices" (known IMEINO values) and "TPIN".
 * Table "transactions": rows {UserName, Amount, Status (Success/Pending/Failure/Refund)} recorded by any area.
 * Table "operators": {Id, OperatorName, Image, ServiceId}.
 */
class CoreRoutes {
    private static final String[] LOGIN_KEYS = {"Id", "OwnerName", "FirmName", "UserType", "Imgurl", "LastSeen",
            "Status", "couponid", "Tpin", "URL", "SaltKey", "isPrepaidWallet", "isUtilityWallet"};
    private static final String BAD_LOGIN = "Invalid user name or password";

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject seed = st.seed("core");
        for (JsonElement u : seed.getAsJsonArray("users")) st.addUser(u.getAsJsonObject());
        st.load("operators", seed.get("operators"));
        st.load("transactions", seed.get("transactions"));

        s.route("RGUSER/GetLoginDetails", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            String device = req.p("IMEINO");
            if (device == null || !u.getAsJsonArray("Devices").contains(new JsonPrimitive(device))) {
                st.issueOtp(u.get("UserName").getAsString());
                return Replies.reply("2", "New device: enter the OTP sent to your registered mobile number");
            }
            return login(u, req);
        });
        s.route("RGUSER/GetLoginOTPVerify", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            if (!st.checkOtp(u.get("UserName").getAsString(), req.p("OTP"))) return Replies.fail("Invalid OTP");
            String device = req.p("IMEINO");
            if (device != null && !device.isEmpty()) u.getAsJsonArray("Devices").add(device);
            return login(u, req);
        });
        s.route("RGUSER/GetLoginReSendOTP", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            st.issueOtp(u.get("UserName").getAsString());
            return Replies.ok("OTP resent to your registered mobile number");
        });
        s.route("UserService/GetUserNews", req -> st.auth(req) == null ? Replies.fail(BAD_LOGIN)
                : Replies.data("News", seed.get("news")));
        s.route("RGUSER/GetUserBalance", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            JsonObject data = new JsonObject();
            data.addProperty("MainBalance", Replies.money(u.get("MainBalance").getAsDouble()));
            data.addProperty("MainBalancetwo", Replies.money(u.get("MainBalancetwo").getAsDouble()));
            return Replies.data("Balance", data);
        });
        s.route("UserService/GetUserDashboard", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            String[] kinds = {"Success", "Pending", "Refund", "Failure"};
            double[] sum = new double[4];
            int[] count = new int[4];
            synchronized (st.table("transactions")) {
                for (JsonObject t : st.table("transactions")) {
                    if (!t.get("UserName").getAsString().equalsIgnoreCase(u.get("UserName").getAsString())) continue;
                    for (int i = 0; i < 4; i++)
                        if (kinds[i].equalsIgnoreCase(t.get("Status").getAsString())) {
                            sum[i] += t.get("Amount").getAsDouble();
                            count[i]++;
                        }
                }
            }
            JsonObject data = new JsonObject();
            for (int i = 0; i < 4; i++) {
                data.addProperty(kinds[i] + "A", Replies.money(sum[i]));
                data.addProperty(kinds[i] + "C", String.valueOf(count[i]));
            }
            return Replies.data("Dashboard", data);
        });
        s.route("Recharge/alloperators", req -> {
            JsonArray list = new JsonArray();
            synchronized (st.table("operators")) {
                for (JsonObject o : st.table("operators")) list.add(o);
            }
            return Replies.data("Operators", list);
        });
    }

    /** The login reply: the user's login keys, the typed credentials echoed, balances as strings; LastSeen moves on. */
    private static JsonObject login(JsonObject u, Req req) {
        JsonObject data = new JsonObject();
        for (String k : LOGIN_KEYS) data.add(k, u.get(k));
        data.addProperty("UserName", req.p("UserName"));
        data.addProperty("Password", req.p("Password"));
        data.addProperty("MainBalance", Replies.money(u.get("MainBalance").getAsDouble()));
        data.addProperty("MainBalancetwo", Replies.money(u.get("MainBalancetwo").getAsDouble()));
        u.addProperty("LastSeen", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date()));
        return Replies.data("Login successful", data);
    }
}
