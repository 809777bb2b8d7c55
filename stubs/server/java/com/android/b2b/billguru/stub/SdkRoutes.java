// Stand-in for the recharge SDK's server (stub server): the endpoints com.torvavan's APIManager calls.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The user's SaltKey (core.json) authorises the SDK (api/SDKKeys) and yields a session: table "sdkSessions"
 * {AuthCode, KCode, UserName}; the user's KCode is kept on the user ("KCode"), its SDK devices in "SdkDevices".
 * Every other call (except UPI, which names only Kcode) needs a live AuthCode + KCode, else HTTP 401.
 * Recharges debit MainBalance and are rows of table "transactions"; the ledger is table "ledger" (Store.credit);
 * "sdkTickets", "sdkMessages" the support tickets; "sdkPayments" the payment requests to the upline
 * (Pending until collected); "sdkBusSearches" the trip searches. Seed: sdk.json.
 */
class SdkRoutes {
    interface SdkRoute {
        Object handle(JsonObject d, JsonObject user) throws Exception;
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject seed = st.seed("sdk");

        s.route("SDKKeys", req -> {
            JsonObject u = userWith(st, "SaltKey", req.p("SecretKey"));
            if (u == null) return Replies.fail("Invalid secret key");
            if (!u.has("KCode")) u.addProperty("KCode", "K" + st.nextId());
            return session(st, u, "SDK authorised");
        });
        s.route("VersionV2", req -> {
            JsonElement v = seed.getAsJsonObject("versions").get("" + req.p("BundleID"));
            return v == null ? Replies.fail("Unknown app") : Replies.data("Version", v);
        });
        s.route("validateLogin.svc/validatelogin_with_hash", req -> {
            JsonObject d = data(req);
            JsonObject u = st.user(decode(str(d, "EmailId")));
            if (u == null || !u.get("Password").getAsString().equals(decode(str(d, "Password")))
                    || !u.has("KCode") || !u.get("KCode").getAsString().equals(decode(str(d, "KCode"))))
                return Replies.fail("Invalid login details");
            if (devices(u).contains(new JsonPrimitive(str(d, "CheckSum")))) return session(st, u, "Login successful");
            st.issueOtp("sdk " + u.get("KCode").getAsString() + " " + str(d, "CheckSum"));
            return Replies.reply("2", "New device: enter the OTP sent to your registered mobile number");
        });
        s.route("validateLogin.svc/verifyotp", req -> {
            JsonObject d = data(req);
            JsonObject u = userWith(st, "KCode", str(d, "KCode"));
            if (u == null || !st.checkOtp("sdk " + str(d, "KCode") + " " + str(d, "CheckSum"), str(d, "OTP")))
                return Replies.fail("Invalid OTP");
            devices(u).add(str(d, "CheckSum"));
            return session(st, u, "Login successful");
        });

        post(s, "recharge.svc/getoperatorlist", (d, u) -> Replies.data("Operators",
                where(seed.getAsJsonArray("operators"), "OperatorType", str(d, "OperatorType"))));
        post(s, "recharge.svc/getcirclelist", (d, u) -> Replies.data("Circles", seed.get("circles")));
        post(s, "recharge.svc/getoperatordetail", (d, u) -> {
            String number = str(d, "MobileNo");
            for (JsonElement e : seed.getAsJsonArray("series")) {
                JsonObject serie = e.getAsJsonObject();
                if (!number.startsWith(str(serie, "Prefix"))) continue;
                JsonObject op = first(seed.getAsJsonArray("operators"), "OperatorCode", str(serie, "OperatorCode"));
                JsonObject circle = first(seed.getAsJsonArray("circles"), "CircleCode", str(serie, "CircleCode"));
                JsonObject out = op.deepCopy();
                circle.entrySet().forEach(c -> out.add(c.getKey(), c.getValue()));
                return Replies.data("Operator found", out);
            }
            return Replies.fail("Operator not found for this number");
        });
        post(s, "recharge.svc/browserechargeplanv2", (d, u) -> {
            JsonArray plans = where(seed.getAsJsonArray("plans"), "OperatorName", str(d, "OperatorName"));
            plans = where(where(plans, "CircleName", str(d, "CircleName")), "Category", str(d, "BrowseCategoryCode"));
            return Replies.data("Plans", where(plans, "PlanType", str(d, "PlanType")));
        });
        post(s, "recharge.svc/processrecharge", (d, u) -> {
            JsonObject op = first(seed.getAsJsonArray("operators"), "OperatorCode", str(d, "OperatorDetails"));
            double amount = amount(d, "Amount");
            if (op == null || first(seed.getAsJsonArray("circles"), "CircleCode", str(d, "CircleCode")) == null)
                return Replies.fail("Select the operator and circle");
            if (!str(d, "Number").matches("\\d{10}") || amount <= 0) return Replies.fail("Invalid number or amount");
            double opening = u.get("MainBalance").getAsDouble();
            if (amount > opening) return Replies.fail("Insufficient balance");
            double balance = st.credit(u, "MainBalance", -amount, "Recharge " + str(d, "Number"));
            JsonObject t = new JsonObject();
            t.addProperty("Id", st.nextId());
            t.addProperty("UserName", u.get("UserName").getAsString());
            t.addProperty("Number", str(d, "Number"));
            t.addProperty("OperatorName", str(op, "OperatorName"));
            t.addProperty("OptID", str(op, "OperatorCode") + t.get("Id").getAsString());
            t.addProperty("Amount", str(d, "Amount"));
            t.addProperty("OpeningBalance", Replies.money(opening));
            t.addProperty("Balance", Replies.money(balance));
            t.addProperty("Status", "Success");
            t.addProperty("RechargeDate", now());
            st.table("transactions").add(t);
            JsonObject out = new JsonObject();
            out.addProperty("RechargeDetailId", t.get("Id").getAsString());
            out.addProperty("Balance", Replies.money(balance));
            return Replies.data("Recharge of Rs " + str(d, "Amount") + " on " + str(d, "Number") + " successful", out);
        });
        post(s, "validateLogin.svc/checkbalance", (d, u) -> {
            JsonObject out = new JsonObject();
            out.addProperty("Balance", Replies.money(u.get("MainBalance").getAsDouble()));
            return Replies.data("Balance", out);
        });
        post(s, "recharge.svc/gettop10transactions", (d, u) -> {
            JsonArray mine = where(mine(st, "transactions", u), "Number", str(d, "MobileNo").replace("null", ""));
            JsonArray out = new JsonArray();
            for (int i = mine.size() - 1; i >= 0 && out.size() < 10; i--) out.add(mine.get(i));
            return Replies.data("Transactions", out);
        });
        post(s, "recharge.svc/raisecomplainbytop10transactions", (d, u) -> {
            JsonObject t = first(mine(st, "transactions", u), "Id", str(d, "RechargeDetailId"));
            if (t == null) return Replies.fail("Transaction not found");
            if (t.has("ComplainStatus")) return Replies.fail("A complaint is already open on this transaction");
            t.addProperty("ComplainStatus", "Open");
            t.addProperty("ComplainRemark", str(d, "ComplainRemark"));
            return Replies.ok("Complaint registered");
        });

        post(s, "recharge.svc/getdepartment", (d, u) -> Replies.data("Departments", seed.get("departments")));
        post(s, "recharge.svc/getproblembydepartment", (d, u) -> Replies.data("Problems",
                where(seed.getAsJsonArray("problems"), "DepartmentId", str(d, "DepartmentId"))));
        post(s, "recharge.svc/raisecomplain", (d, u) -> {
            JsonObject problem = first(seed.getAsJsonArray("problems"), "ProblemId", str(d, "ProblemId"));
            if (problem == null || !str(problem, "DepartmentId").equals(str(d, "DepartmentId")))
                return Replies.fail("Select the department and problem");
            if (str(d, "Comments").trim().isEmpty()) return Replies.fail("Enter your comments");
            JsonObject ticket = problem.deepCopy();
            ticket.addProperty("TicketId", st.nextId());
            ticket.addProperty("UserName", u.get("UserName").getAsString());
            ticket.addProperty("Status", "Open");
            ticket.addProperty("Date", now());
            st.table("sdkTickets").add(ticket);
            JsonObject message = new JsonObject();
            message.addProperty("TicketId", ticket.get("TicketId").getAsString());
            message.addProperty("From", u.get("UserName").getAsString());
            message.addProperty("Message", str(d, "Comments"));
            message.addProperty("Date", now());
            st.table("sdkMessages").add(message);
            return Replies.data("Ticket raised", ticket);
        });
        post(s, "recharge.svc/raisecomplainlist", (d, u) -> Replies.data("Tickets", mine(st, "sdkTickets", u)));
        post(s, "recharge.svc/raisecomplainconversationbyticketid", (d, u) -> {
            if (first(mine(st, "sdkTickets", u), "TicketId", str(d, "TicketId")) == null)
                return Replies.fail("Ticket not found");
            return Replies.data("Conversation", where(all(st, "sdkMessages"), "TicketId", str(d, "TicketId")));
        });

        post(s, "validateLogin.svc/getledger", (d, u) -> Replies.data("Ledger",
                where(mine(st, "ledger", u), "Wallet", "MainBalance")));
        post(s, "validateLogin.svc/getpaidtolist", (d, u) -> Replies.data("PaidTo", seed.get("paidTo")));
        post(s, "validateLogin.svc/getbanklistv2", (d, u) -> Replies.data("Banks",
                where(seed.getAsJsonArray("banks"), "PayTo", str(d, "PayTo"))));
        post(s, "validateLogin.svc/getcitylist", (d, u) -> Replies.data("Cities", seed.get("cities")));
        for (String role : new String[]{"", "distributor", "masterdistributor"}) {
            for (String mode : new String[]{"netbanking", "cheque", "cash"}) {
                post(s, "validateLogin.svc/" + role + "makepaymentin" + mode,
                        (d, u) -> payment(st, seed, u, mode, d));
            }
        }
        for (String role : new String[]{"distributor", "masterdistributor"}) {
            post(s, "validateLogin.svc/" + role + "getcollectpaymentdata",
                    (d, u) -> Replies.data("Payments", where(all(st, "sdkPayments"), "Status", "Pending")));
            post(s, "validateLogin.svc/" + role + "collectpayment", (d, u) -> collect(st, d));
        }
        for (String page : new String[]{"Pay", "PayDist", "PayMD"}) {
            s.route("UPI/" + page + ".aspx", req -> {
                JsonObject d = new JsonObject();
                req.params.forEach(d::addProperty);
                JsonObject u = userWith(st, "KCode", req.p("Kcode"));
                if (u == null) return "FAILED|Invalid Kcode";
                if (!str(d, "UPIAddress").matches("[\\w.-]+@[\\w.-]+")) return "FAILED|Invalid UPI address";
                d.addProperty("MakePaymentTo", "Admin");
                JsonObject reply = payment(st, seed, u, "upi", d);
                return "1".equals(str(reply, "ResponseStatus")) ? "SUCCESS|" + str(reply.getAsJsonObject("Data"), "UID")
                        : "FAILED|" + str(reply, "Remarks");
            });
        }

        post(s, "bus.svc/getcitysource", (d, u) -> Replies.data("Cities", seed.get("busCities")));
        post(s, "bus.svc/getcitydestination", (d, u) -> {
            JsonArray out = new JsonArray();
            for (JsonElement trip : where(seed.getAsJsonArray("trips"), "SourceId", str(d, "SourceId"))) {
                JsonObject city = first(seed.getAsJsonArray("busCities"), "CityId",
                        str(trip.getAsJsonObject(), "DestinationId"));
                if (!out.contains(city)) out.add(city);
            }
            return Replies.data("Cities", out);
        });
        post(s, "bus.svc/availabletrips", (d, u) -> {
            if (!str(d, "DateOfJourney").matches("\\d{2}-\\d{2}-\\d{4}")) return Replies.fail("Enter the date of journey");
            JsonObject search = new JsonObject();
            search.addProperty("FilterRequestId", st.nextId());
            search.addProperty("DateOfJourney", str(d, "DateOfJourney"));
            search.add("Trips", where(where(seed.getAsJsonArray("trips"), "SourceId", str(d, "SourceId")),
                    "DestinationId", str(d, "DestinationId")));
            st.table("sdkBusSearches").add(search);
            return Replies.data(search.getAsJsonArray("Trips").size() + " buses found", search);
        });
        post(s, "bus.svc/getfilterdata", (d, u) -> {
            JsonObject search = first(all(st, "sdkBusSearches"), "FilterRequestId", str(d, "FilterRequestId"));
            if (search == null) return Replies.fail("Search again");
            JsonArray types = new JsonArray();
            JsonArray travels = new JsonArray();
            for (JsonElement e : search.getAsJsonArray("Trips")) {
                JsonElement type = e.getAsJsonObject().get("BusType");
                JsonElement travel = e.getAsJsonObject().get("Travels");
                if (!types.contains(type)) types.add(type);
                if (!travels.contains(travel)) travels.add(travel);
            }
            JsonObject out = new JsonObject();
            out.add("BusTypes", types);
            out.add("Travels", travels);
            return Replies.data("Filters", out);
        });
    }

    /** A route that needs a live SDK session: the user of the request's AuthCode + KCode, else HTTP 401. */
    private static void post(StubServer s, String path, SdkRoute r) {
        s.route(path, req -> {
            JsonObject d = data(req);
            synchronized (s.store) {
                JsonObject session = first(all(s.store, "sdkSessions"), "AuthCode", str(d, "AuthCode"));
                if (session == null || !str(session, "KCode").equals(str(d, "KCode")))
                    return Req.status(401, "Session expired, open the SDK again");
                return r.handle(d, s.store.user(str(session, "UserName")));
            }
        });
    }

    /** The request's values: the JSON text of the "requestData" form field, or the flat query/form values. */
    private static JsonObject data(Req req) {
        if (req.p("requestData") != null) return JsonParser.parseString(req.p("requestData")).getAsJsonObject();
        JsonObject d = new JsonObject();
        req.params.forEach(d::addProperty);
        return d;
    }

    private static JsonObject session(Store st, JsonObject u, String remarks) {
        JsonObject session = new JsonObject();
        session.addProperty("AuthCode", UUID.randomUUID().toString());
        session.addProperty("KCode", u.get("KCode").getAsString());
        session.addProperty("UserName", u.get("UserName").getAsString());
        st.table("sdkSessions").add(session);
        return Replies.data(remarks, session);
    }

    private static JsonObject payment(Store st, JsonObject seed, JsonObject u, String mode, JsonObject d) {
        if (first(seed.getAsJsonArray("paidTo"), "PayTo", str(d, "MakePaymentTo")) == null)
            return Replies.fail("Select whom to pay");
        if (amount(d, "Amount") <= 0) return Replies.fail("Enter a valid amount");
        JsonObject p = d.deepCopy();
        p.remove("AuthCode");
        p.addProperty("UID", st.nextId());
        p.addProperty("ForKCode", u.get("KCode").getAsString());
        p.addProperty("UserName", u.get("UserName").getAsString());
        p.addProperty("Mode", mode);
        p.addProperty("Status", "Pending");
        p.addProperty("Date", now());
        st.table("sdkPayments").add(p);
        return Replies.data("Payment request of Rs " + str(d, "Amount") + " sent", p);
    }

    /** Accepting a pending payment credits its sender's MainBalance; rejecting only closes it. */
    private static JsonObject collect(Store st, JsonObject d) {
        JsonObject p = first(where(all(st, "sdkPayments"), "ForKCode", str(d, "ForKCode")), "UID", str(d, "UID"));
        if (p == null || !"Pending".equals(str(p, "Status"))) return Replies.fail("Payment request not found");
        boolean accept = "Accept".equalsIgnoreCase(str(d, "Event"));
        p.addProperty("Status", accept ? "Accepted" : "Rejected");
        p.addProperty("CollectRemarks", str(d, "Remarks"));
        if (accept) {
            JsonObject sender = st.user(str(p, "UserName"));
            st.credit(sender, "MainBalance", amount(p, "Amount"), "Payment " + str(p, "Mode") + " " + str(p, "UID"));
        }
        return Replies.ok("Payment " + str(p, "Status").toLowerCase(Locale.US));
    }

    private static JsonObject userWith(Store st, String key, String value) {
        for (JsonElement e : st.seed("core").getAsJsonArray("users")) {
            JsonObject u = st.user(e.getAsJsonObject().get("UserName").getAsString());
            if (u != null && value != null && !value.isEmpty() && value.equals(str(u, key))) return u;
        }
        return null;
    }

    private static JsonArray devices(JsonObject u) {
        if (!u.has("SdkDevices")) u.add("SdkDevices", new JsonArray());
        return u.getAsJsonArray("SdkDevices");
    }

    private static JsonArray all(Store st, String table) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = st.table(table);
        synchronized (rows) {
            rows.forEach(out::add);
        }
        return out;
    }

    private static JsonArray mine(Store st, String table, JsonObject u) {
        return where(all(st, table), "UserName", u.get("UserName").getAsString());
    }

    /** The rows whose key equals value; an empty value filters nothing. */
    private static JsonArray where(JsonArray rows, String key, String value) {
        if (value.isEmpty()) return rows;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) if (value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) out.add(e);
        return out;
    }

    private static JsonObject first(JsonArray rows, String key, String value) {
        JsonArray found = value.isEmpty() ? new JsonArray() : where(rows, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double amount(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
