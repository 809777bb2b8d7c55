// Stand-in for the app's own server (stub server): routes of the master area.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The master's side. Seed master.json: "states" (with "Citys"), and the tables "schemes", "coupons", "banks" (rows
 * carry their "Owner") and "accountTypes". A master's children are the users whose "ParentName" is the master; their
 * wallet requests are the rows of "fundRequests" (RetailerScreensRoutes) whose "RequestTo" is the master. Money moves
 * through Store.credit, which keeps the wallet statement.
 */
class MasterRoutes {
    private static final String BAD_LOGIN = "Invalid user name or password";
    private static final List<String> TYPES = Arrays.asList("MD", "AD", "Retailer");
    private static final Random RANDOM = new Random();

    interface Authed {
        Object handle(JsonObject u, Req req) throws Exception;
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject seed = st.seed("master");
        for (String t : new String[]{"schemes", "coupons", "banks"}) st.load(t, seed.get(t));

        // Add and list child users
        route(s, "UserService/GetStatesList", (u, req) -> Replies.data("States", seed.get("states")));
        route(s, "UserService/GetUserSchemes", (u, req) -> list(st, "schemes", u, req.p("UserType"), "Value", "Id", "Text", "Schemename"));
        route(s, "UserService/GetUseralotschmMD", (u, req) -> list(st, "schemes", u, "MD", "Id", "Id", "SchemeName", "Schemename"));
        route(s, "UserService/GetUseralotschmAD", (u, req) -> list(st, "schemes", u, "AD", "Id", "Id", "SchemeName", "Schemename"));
        route(s, "UserService/GetUseralotschmRT", (u, req) -> list(st, "schemes", u, "Retailer", "Id", "Id", "SchemeName", "Schemename"));
        route(s, "UserService/GetUserCoupon", (u, req) -> list(st, "coupons", u, null, "Id", "Id", "Couponno", "Couponno"));
        route(s, "UserService/AddNewUser", (u, req) -> addUser(st, seed, u, req));
        route(s, "UserService/GetViewChildByName", (u, req) -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : children(st, u, req.p("UserType"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"UserName", "FirmName", "MobileNo", "EmailId"}) o.add(k, c.get(k));
                o.add("Ownername", c.get("OwnerName"));
                o.add("usertype", c.get("UserType"));
                o.addProperty("Balance", Replies.money(c.get("MainBalance").getAsDouble()));
                o.addProperty("Balancetwo", Replies.money(c.get("MainBalancetwo").getAsDouble()));
                data.add(o);
            }
            return Replies.data(data.size() + " users", data);
        });

        // Schemes
        route(s, "UserService/GetCreateNewScheme", (u, req) -> {
            String name = req.p("SchemeName"), desc = req.p("SchemeDesc");
            if (blank(name) || blank(desc) || !TYPES.contains(req.p("SchemeType")))
                return Replies.fail("Enter scheme name, description and type.");
            for (JsonObject row : owned(st, "schemes", u))
                if (row.get("Schemename").getAsString().equalsIgnoreCase(name.trim()))
                    return Replies.fail("Scheme " + name.trim() + " already exists.");
            JsonObject row = new JsonObject();
            row.addProperty("Id", st.nextId());
            row.add("Owner", u.get("UserName"));
            row.addProperty("Schemename", name.trim());
            row.addProperty("Schemedesc", desc.trim());
            row.addProperty("Schemetype", req.p("SchemeType"));
            st.table("schemes").add(row);
            return Replies.ok("Scheme " + name.trim() + " created.");
        });
        route(s, "UserService/GetUserSchemesUpdate", (u, req) -> {
            JsonObject row = find(owned(st, "schemes", u), "Id", req.p("Schemeid"));
            if (row == null) return Replies.fail("Scheme not found.");
            if (blank(req.p("Schemename")) || blank(req.p("Schemedesc"))) return Replies.fail("Enter scheme name and description.");
            row.addProperty("Schemename", req.p("Schemename").trim());
            row.addProperty("Schemedesc", req.p("Schemedesc").trim());
            return Replies.ok("Scheme updated.");
        });
        route(s, "UserService/Getviewscheme", (u, req) -> rows(u, owned(st, "schemes", u)));

        // Bank accounts
        route(s, "UserService/GetBankCreate", (u, req) -> saveBank(st, u, req, new JsonObject()));
        route(s, "UserService/GetBankupdate", (u, req) -> {
            JsonObject row = find(owned(st, "banks", u), "Id", req.p("Bankid"));
            return row == null ? Replies.fail("Bank account not found.") : saveBank(st, u, req, row);
        });
        route(s, "UserService/GetBankshow", (u, req) -> rows(u, owned(st, "banks", u)));

        // Funds: transfer to a child, the children's pending requests, approve or reject
        route(s, "UserService/GetFundacounttypes", (u, req) -> Replies.data("Account types", seed.get("accountTypes")));
        route(s, "UserService/GetFunduserdetails", (u, req) -> {
            JsonArray data = new JsonArray();
            for (JsonObject c : children(st, u, req.p("UserType"))) {
                JsonObject o = new JsonObject();
                o.add("Id", c.get("UserName"));
                o.add("UserName", c.get("UserName"));
                data.add(o);
            }
            return Replies.data(data.size() + " users", data);
        });
        route(s, "UserService/GetFundAmountDrCr", (u, req) -> {
            JsonObject child = st.user(req.p("fundUserName"));
            if (child == null || !isChild(child, u)) return Replies.fail("Please select a user.");
            double amount = number(req.p("Amount"));
            if (amount <= 0) return Replies.fail("Enter a valid amount.");
            String wallet = "1".equals(req.p("WalletType")) ? "MainBalance" : "2".equals(req.p("WalletType")) ? "MainBalancetwo" : null;
            if (wallet == null || !Arrays.asList("1", "2").contains(req.p("AcountType")))
                return Replies.fail("Please select account type and wallet type.");
            boolean debit = "2".equals(req.p("AcountType"));
            String done = move(st, debit ? child : u, debit ? u : child, wallet, amount, "Fund Transfer");
            return done != null ? Replies.fail(done) : Replies.ok("Rs " + Replies.money(amount) + (debit ? " debited from " : " credited to ")
                    + child.get("UserName").getAsString() + ".");
        });
        route(s, "UserService/GetPayRequestBothReportS", (u, req) -> {
            JsonArray data = new JsonArray();
            synchronized (st.table("fundRequests")) {
                for (JsonObject row : st.table("fundRequests"))
                    if (pendingFor(row, u)) data.add(row);
            }
            return Replies.data(data.size() + " requests", data);
        });
        route(s, "UserService/GetMakePaymentBOthRequestS", (u, req) -> {
            String status = req.p("Status");
            JsonObject row = find(st.table("fundRequests"), "Trxnid", req.p("Trxnid"));
            if (row == null || !pendingFor(row, u)) return Replies.fail("No pending request " + req.p("Trxnid") + ".");
            if (!"Approved".equals(status) && !"Rejected".equals(status)) return Replies.fail("Unknown action.");
            if (status.equals("Approved")) {
                String wallet = row.get("Wallettyp").getAsString().startsWith("Utility") ? "MainBalancetwo" : "MainBalance";
                String done = move(st, u, st.user(row.get("UserName").getAsString()), wallet, row.get("Amount").getAsDouble(), "Fund Request");
                if (done != null) return Replies.fail(done);
            }
            row.addProperty("Approved", status);
            return Replies.ok("Request " + row.get("Trxnid").getAsString() + " " + status.toLowerCase() + ".");
        });

        // Login screen: join us and forgot password (no credentials)
        s.route("RGUSER/GetContactUs", req -> {
            if (blank(req.p("Name")) || !email(req.p("Email")) || req.p("number") == null || !req.p("number").trim().matches("\\d{10,}")
                    || blank(req.p("Message"))) return Replies.fail("Enter your name, email, number and message.");
            JsonObject row = new JsonObject();
            for (String k : new String[]{"Name", "Email", "number", "Message"}) row.addProperty(k, req.p(k).trim());
            st.table("contactQueries").add(row);
            return Replies.ok("Thank you " + row.get("Name").getAsString() + ", we will contact you soon.");
        });
        s.route("RGUSER/GetForgotPassword", req -> {
            String name = req.p("UserName") == null ? "" : req.p("UserName").trim();
            for (JsonObject user : st.users())
                if (name.equalsIgnoreCase(user.get("UserName").getAsString()) || user.has("MobileNo") && name.equals(user.get("MobileNo").getAsString())) {
                    System.out.println("Password for " + user.get("UserName").getAsString() + ": " + user.get("Password").getAsString());
                    return Replies.ok("Your password has been sent to your registered mobile number.");
                }
            return Replies.fail("No account found for " + name + ".");
        });
    }

    /** A route that answers only to a user whose UserName and Password match. */
    private static void route(StubServer s, String path, Authed a) {
        s.route(path, req -> {
            JsonObject u = s.store.auth(req);
            return u == null ? Replies.fail(BAD_LOGIN) : a.handle(u, req);
        });
    }

    /** A child user under the master u, checked as the form checks it; logs in with a password sent by SMS. */
    private static JsonObject addUser(Store st, JsonObject seed, JsonObject u, Req req) {
        String type = req.p("UserType"), mobile = req.p("MobileNo");
        if (TYPES.indexOf(type) <= TYPES.indexOf(u.get("UserType").getAsString())) return Replies.fail("Invalid user type.");
        JsonObject scheme = find(owned(st, "schemes", u), "Id", req.p("Schemeid"));
        if (scheme == null || !type.equals(scheme.get("Schemetype").getAsString())) return Replies.fail("Please select a scheme.");
        if (blank(req.p("OwnerName")) || blank(req.p("FirmName")) || blank(req.p("Address")))
            return Replies.fail("Enter owner name, shop name and address.");
        if (mobile == null || !mobile.matches("\\d{10}")) return Replies.fail("Enter a valid mobile number.");
        if (st.user(mobile) != null) return Replies.fail("Mobile number " + mobile + " is already registered.");
        if (!email(req.p("EmailId"))) return Replies.fail("Enter a valid email address.");
        if (!matches(req.p("PanCard"), "[A-Z]{5}\\d{4}[A-Z]") || !matches(req.p("Pincode"), "\\d{6}")
                || !matches(req.p("adharnumber"), "\\d{12}")) return Replies.fail("Enter valid PAN, pincode and Aadhaar numbers.");
        JsonObject state = find(seed.getAsJsonArray("states"), "Id", req.p("StateId"));
        if (state == null || find(state.getAsJsonArray("Citys"), "Id", req.p("CityId")) == null)
            return Replies.fail("Please select state and city.");
        for (String[] a : new String[][]{{"MD", "allotedad", "AD"}, {"MD", "allotedrt", "Retailer"}, {"AD", "allotedrt", "Retailer"}}) {
            JsonObject allotted = find(owned(st, "schemes", u), "Id", req.p(a[1]));
            if (type.equals(a[0]) && (allotted == null || !a[2].equals(allotted.get("Schemetype").getAsString())))
                return Replies.fail("Please select the allotted " + a[2] + " scheme.");
        }
        JsonObject coupon = find(owned(st, "coupons", u), "Id", req.p("couponnoid"));
        if (u.get("couponid").getAsBoolean() && coupon == null) return Replies.fail("Please select a coupon.");
        st.table("coupons").remove(coupon);

        JsonObject c = new JsonObject();
        c.addProperty("Id", st.nextId());
        c.addProperty("UserName", mobile);
        c.addProperty("Password", String.valueOf(100000 + RANDOM.nextInt(900000)));
        for (String k : new String[]{"UserType", "OwnerName", "FirmName", "MobileNo", "EmailId", "StateId", "CityId", "Address",
                "PanCard", "Pincode", "Schemeid"}) c.addProperty(k, req.p(k).trim());
        c.add("StateName", state.get("StateName"));
        c.add("CityName", find(state.getAsJsonArray("Citys"), "Id", req.p("CityId")).get("CityName"));
        c.addProperty("Aadhar", "XXXX XXXX " + req.p("adharnumber").substring(8));
        c.add("ParentName", u.get("UserName"));
        c.addProperty("MainBalance", 0);
        c.addProperty("MainBalancetwo", 0);
        for (String k : new String[]{"isPrepaidWallet", "isUtilityWallet", "Status"}) c.addProperty(k, true);
        c.addProperty("couponid", false);
        c.addProperty("Tpin", false);
        for (String k : new String[]{"SaltKey", "Imgurl", "LastSeen", "URL"}) c.addProperty(k, "");
        c.add("Devices", new JsonArray());
        st.addUser(c);
        System.out.println("Password for " + mobile + ": " + c.get("Password").getAsString());
        return Replies.ok("User " + mobile + " added. Login details are sent to the mobile number.");
    }

    private static JsonObject saveBank(Store st, JsonObject u, Req req, JsonObject row) {
        String[] keys = {"BankName", "AccountName", "AccountNo", "IFSCode", "Branch"};
        for (String k : keys) if (blank(req.p(k))) return Replies.fail("Enter bank name, account name, number, IFSC and branch.");
        if (!matches(req.p("AccountNo"), "\\d{9,18}") || !matches(req.p("IFSCode").toUpperCase(), "[A-Z]{4}0[A-Z0-9]{6}"))
            return Replies.fail("Enter a valid account number and IFSC code.");
        JsonObject same = find(owned(st, "banks", u), "Accountno", req.p("AccountNo").trim());
        if (same != null && same != row) return Replies.fail("Account " + req.p("AccountNo").trim() + " is already added.");
        String[] stored = {"Bankname", "Acountname", "Accountno", "IFSCCode", "Branch"};
        for (int i = 0; i < keys.length; i++) row.addProperty(stored[i], req.p(keys[i]).trim());
        if (row.has("Id")) return Replies.ok("Bank details updated.");
        row.addProperty("Id", st.nextId());
        row.add("Owner", u.get("UserName"));
        row.addProperty("Status", "Approved");
        st.table("banks").add(row);
        return Replies.ok("Bank details added.");
    }

    /** Moves amount of wallet from one user to another (a ledger row each, of type); null when done, else why not. */
    private static String move(Store st, JsonObject from, JsonObject to, String wallet, double amount, String type) {
        synchronized (st) {
            if (from.get(wallet).getAsDouble() < amount) return "Insufficient balance.";
            st.credit(from, wallet, -amount, type);
            st.credit(to, wallet, amount, type);
            return null;
        }
    }

    private static List<JsonObject> children(Store st, JsonObject u, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.users())
            if (isChild(c, u) && c.get("UserType").getAsString().equals(type)) out.add(c);
        return out;
    }

    private static boolean isChild(JsonObject c, JsonObject u) {
        return c.has("ParentName") && c.get("ParentName").getAsString().equalsIgnoreCase(u.get("UserName").getAsString());
    }

    private static boolean pendingFor(JsonObject request, JsonObject u) {
        return "Pending".equals(request.get("Approved").getAsString()) && request.has("RequestTo")
                && request.get("RequestTo").getAsString().equalsIgnoreCase(u.get("UserName").getAsString());
    }

    /** The rows of a table that belong to u. */
    private static List<JsonObject> owned(Store st, String table, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (st.table(table)) {
            for (JsonObject row : st.table(table))
                if (row.get("Owner").getAsString().equalsIgnoreCase(u.get("UserName").getAsString())) out.add(row);
        }
        return out;
    }

    /** u's rows of a table (optionally only those whose Schemetype is type) as pairs of reply key, stored key. */
    private static JsonObject list(Store st, String table, JsonObject u, String type, String... keys) {
        JsonArray data = new JsonArray();
        for (JsonObject row : owned(st, table, u)) {
            if (type != null && !type.equals(row.get("Schemetype").getAsString())) continue;
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i += 2) o.add(keys[i], row.get(keys[i + 1]));
            data.add(o);
        }
        return Replies.data(data.size() + " records", data);
    }

    /** Rows as they are, with the owner's details. */
    private static JsonObject rows(JsonObject u, List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            o.addProperty("UserDetails", u.get("OwnerName").getAsString() + " (" + u.get("UserName").getAsString() + ")");
            data.add(o);
        }
        return Replies.data(data.size() + " records", data);
    }

    private static JsonObject find(Iterable<? extends JsonElement> rows, String key, String value) {
        for (JsonElement e : rows)
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean matches(String s, String regex) {
        return s != null && s.trim().matches(regex);
    }

    private static boolean email(String s) {
        return matches(s, "[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
