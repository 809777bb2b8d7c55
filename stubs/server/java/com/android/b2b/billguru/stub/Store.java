// Stand-in for the app's own server (stub server): its in-memory data, seeded from stubs/server/seed/<area>.json.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Store {
    private final File seedDir = new File(System.getProperty("stub.seed.dir", "stubs/server/seed"));
    private final Map<String, JsonObject> seeds = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private int id = 1000;

    /** A file kept under the seed folder, by its path there. */
    public File seedFile(String path) {
        return new File(seedDir, path);
    }

    /** The seed file of an area (a copy is kept; an absent file gives an empty object). */
    public synchronized JsonObject seed(String area) {
        return seeds.computeIfAbsent(area, a -> {
            File f = new File(seedDir, a + ".json");
            try {
                return f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("bad seed " + f, e);
            }
        });
    }

    /** Adds (or replaces) a user, keyed by UserName. */
    public synchronized void addUser(JsonObject user) {
        users.put(user.get("UserName").getAsString().toLowerCase(), user);
    }

    public synchronized JsonObject user(String userName) {
        return userName == null ? null : users.get(userName.trim().toLowerCase());
    }

    /** Every user (a new list of the stored objects). */
    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    /** The user named by the request's UserName if its Password matches, else null. */
    public synchronized JsonObject auth(Req req) {
        JsonObject u = user(req.p("UserName"));
        return u != null && u.get("Password").getAsString().equals(req.p("Password")) ? u : null;
    }

    /** Adds delta to a user's wallet ("MainBalance" prepaid, "MainBalancetwo" utility); returns the new balance. */
    public synchronized double credit(JsonObject user, String wallet, double delta) {
        return credit(user, wallet, delta, delta < 0 ? "Debit" : "Credit");
    }

    /** credit(), the change also kept as a row of table "ledger" (wallet statement keys; type = Trans_Type). */
    public synchronized double credit(JsonObject user, String wallet, double delta, String type) {
        double v = Math.round((user.get(wallet).getAsDouble() + delta) * 100) / 100.0;
        user.addProperty(wallet, v);
        JsonObject row = new JsonObject();
        row.add("UserName", user.get("UserName"));
        row.add("UserId", user.get("Id"));
        row.addProperty("Wallet", wallet);
        row.addProperty("Trans_Type", type);
        row.addProperty("Cr_Dr_Type", delta < 0 ? "Dr" : "Cr");
        row.addProperty("Amount", Replies.money(Math.abs(delta)));
        row.addProperty("ClosingBal", Replies.money(v));
        row.addProperty("TransDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date()));
        table("ledger").add(row);
        return v;
    }

    /** A named in-memory list (synchronized), created empty on first use. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Adds every object of a JSON array to a table. */
    public synchronized void load(String table, JsonElement array) {
        if (array != null) for (JsonElement e : array.getAsJsonArray()) table(table).add(e.getAsJsonObject());
    }

    public synchronized String issueOtp(String key) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(key, otp);
        System.out.println("OTP for " + key + ": " + otp);
        return otp;
    }

    /** True (and the OTP used up) when otp is the last one issued for key. */
    public synchronized boolean checkOtp(String key, String otp) {
        if (otp == null || !otp.equals(otps.get(key))) return false;
        otps.remove(key);
        return true;
    }

    public synchronized String lastOtp(String key) {
        return otps.get(key);
    }

    public synchronized String nextId() {
        return String.valueOf(++id);
    }
}
