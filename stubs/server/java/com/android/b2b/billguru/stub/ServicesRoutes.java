// Stand-in for the app's own server (stub server): routes of the retailer_services area.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Recharges (prepaid, postpaid, DTH) debit MainBalance, check the TPIN when the user's "Tpin" is on, and add a row to
 * table "transactions"; electricity and BBPS bills debit MainBalancetwo (electricity rows go to table
 * "electricityPayments" with the keys of the electricity history). Product orders: table "productOrders" (report keys).
 * UTI PSA registrations: table "utiRegistrations" (UTI history keys + PsaID, EmailId); coupon requests: "utiCoupons".
 * Plans, offers, bills, BBPS lists and products come from seed retailer_services.json.
 */
class ServicesRoutes {
    private static final String BAD_LOGIN = "Invalid user name or password";

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject seed = st.seed("retailer_services");
        st.load("dthCustomers", seed.get("dthCustomers"));
        st.load("electricityBills", seed.get("electricityBills"));
        st.load("bbpsBills", seed.get("bbpsBills"));

        s.route("Recharge/GetAllRecharge", req -> recharge(st, req));
        s.route("Recharge/GetMobileSpecialPlan", req -> listFor(st.auth(req), seed.getAsJsonObject("rOffers"), req.p("OperatorId")));
        s.route("Recharge/GetDTHSpecialPlan", req -> listFor(st.auth(req), seed.getAsJsonObject("dthOffers"), req.p("OperatorId")));
        s.route("Recharge/GetDthPlan", req -> {
            JsonObject r = listFor(st.auth(req), seed.getAsJsonObject("dthPlans"), req.p("OperatorName"));
            if (r.has("Data")) {
                JsonObject plans = new JsonObject();
                plans.add("Plan", r.remove("Data"));
                r.add("Data", plans);
            }
            return r;
        });
        s.route("Recharge/GetDthCustInfo", req -> {
            JsonObject c = find(st.table("dthCustomers"), "OperatorId", req.p("OperatorName"), "Number", req.p("Number"));
            if (st.auth(req) == null || c == null) return Replies.fail(st.auth(req) == null ? BAD_LOGIN : "Subscriber not found");
            JsonArray data = new JsonArray();
            data.add(c);
            return Replies.data("Customer info", data);
        });
        s.route("Recharge/GetDTHHeavyRefresh", req -> {
            JsonObject c = find(st.table("dthCustomers"), "OperatorId", req.p("operatorid"), "Number", req.p("Number"));
            if (st.auth(req) == null || c == null) return Replies.fail(st.auth(req) == null ? BAD_LOGIN : "Subscriber not found");
            JsonObject data = new JsonObject();
            data.addProperty("desc", "Heavy refresh sent to " + req.p("Number"));
            return Replies.data("Refresh sent", data);
        });

        s.route("Recharge/GetBillFatch", req -> {
            JsonObject bill = find(st.table("electricityBills"), "OperatorId", req.p("OperatorId"), "Number", req.p("Number"));
            if (st.auth(req) == null || bill == null || bill.has("Paid"))
                return Replies.fail(st.auth(req) == null ? BAD_LOGIN : "No bill due for this number");
            JsonArray data = new JsonArray();
            data.add(bill);
            return Replies.data("Bill fetched", data);
        });
        s.route("Recharge/GetElectricitypay", req -> {
            JsonObject u = st.auth(req);
            JsonObject bill = find(st.table("electricityBills"), "OperatorId", req.p("billercode"), "Number", req.p("billnumber"));
            if (u == null) return Replies.fail(BAD_LOGIN);
            if (bill == null || bill.has("Paid") || !bill.get("Billamount").getAsString().equals(req.p("Amount")))
                return Replies.fail("No bill due for this number");
            Double balance = debit(st, u, "MainBalancetwo", bill.get("Billamount").getAsDouble());
            if (balance == null) return Replies.fail("Insufficient balance");
            bill.addProperty("Paid", true);
            JsonObject row = new JsonObject();
            row.addProperty("Id", st.nextId());
            row.addProperty("UserName", u.get("UserName").getAsString());
            row.addProperty("UserId", u.get("Id").getAsString());
            row.addProperty("OperatorName", operatorName(st, req.p("billercode")));
            row.addProperty("Number", req.p("billnumber"));
            row.addProperty("billamount", req.p("Amount"));
            row.addProperty("RechargeDate", now("yyyy-MM-dd'T'HH:mm:ss.SSS"));
            row.addProperty("billName", req.p("billname"));
            row.addProperty("billduedate", bill.get("Duedate").getAsString());
            row.addProperty("userdetails", req.p("Customerno"));
            row.addProperty("Remark", "Paid by " + req.p("payment"));
            row.addProperty("status", "Success");
            row.addProperty("profit", "0.00");
            st.table("electricityPayments").add(row);
            return Replies.ok("Bill of Rs " + req.p("Amount") + " paid. Utility balance: " + Replies.money(balance));
        });

        s.route("Recharge/GetServiceNameBBPS", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("bbpsServices"))
                if (e.getAsJsonObject().get("CategoryId").getAsString().equals(req.p("CategoryId"))) data.add(e);
            return data.size() == 0 ? Replies.fail("No services") : Replies.data("Services", data);
        });
        s.route("Recharge/GetOperatorNameBBPS", req -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("bbpsOperators"))
                if (e.getAsJsonObject().get("ServiceId").getAsString().equals(req.p("ServiceId"))) data.add(e);
            return data.size() == 0 ? Replies.fail("No operators for this service") : Replies.data("Operators", data);
        });
        s.route("OperatorServices/GetBillerparams", req -> {
            JsonElement params = seed.getAsJsonObject("billParams").get(req.p("id"));
            return params == null ? Replies.fail("No bill parameters") : Replies.data("Bill parameters", params);
        });
        s.route("RGUSER/GetUtilityBillPayValidate", req -> {
            JsonObject u = st.user(req.p("Userid"));
            JsonObject bill = find(st.table("bbpsBills"), "Number", req.p("Number"), "Opcode", req.p("Opcode"));
            if (u == null || !u.get("Password").getAsString().equals(req.p("Password"))) return Replies.fail(BAD_LOGIN);
            if (bill == null || bill.has("Paid")) return Replies.fail("No bill due for this consumer number");
            return Replies.data("Bill fetched", bill);
        });
        s.route("Recharge/bbpsbillpay", req -> {
            JsonObject bill = find(st.table("bbpsBills"), "Number", req.p("Number"), "Opcode", req.p("Opcode"));
            JsonObject r = bbpsPay(st, req, bill, seed.getAsJsonArray("bbpsOperators"));
            r.add("ResponseCode", r.get("ResponseStatus"));
            return r;
        });

        s.route("TatkalServices/GetProductdetails", req -> {
            if (!authUName(st, req)) return Replies.fail(BAD_LOGIN);
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject p = new JsonObject();
                for (String k : new String[]{"Id", "Name", "Price"}) p.add(k, e.getAsJsonObject().get(k));
                p.add("MainImage", s.picture(e.getAsJsonObject().get("MainImage")));
                data.add(p);
            }
            return Replies.data("Products", data);
        });
        s.route("TatkalServices/GetProductDescription", req -> {
            JsonObject p = product(seed, req.p("Productid"));
            if (!authUName(st, req) || p == null) return Replies.fail(p == null ? "Product not found" : BAD_LOGIN);
            JsonObject shown = p.deepCopy();
            for (String k : new String[]{"MainImage", "Image1", "Image2", "Image3"}) shown.add(k, s.picture(p.get(k)));
            JsonArray data = new JsonArray();
            data.add(shown);
            return Replies.data("Product", data);
        });
        s.route("TatkalServices/GetProductBooking", req -> {
            JsonObject u = st.auth(req);
            JsonObject p = product(seed, req.p("Productid"));
            if (u == null || !authUName(st, req)) return Replies.fail(BAD_LOGIN);
            int count = number(req.p("NoofProduct"));
            if (p == null || count < 1 || number(req.p("Price")) != count * (int) p.get("Price").getAsDouble())
                return Replies.fail("Invalid product, quantity or price");
            Double balance = debit(st, u, "MainBalance", number(req.p("Price")));
            if (balance == null) return Replies.fail("Insufficient balance");
            JsonObject row = new JsonObject();
            row.addProperty("Id", st.nextId());
            row.addProperty("UserName", u.get("UserName").getAsString());
            row.addProperty("UserDetails", req.p("passenger_name") + ", " + req.p("passenger_address"));
            row.addProperty("Number", req.p("Mobile_Number"));
            row.addProperty("Amount", req.p("Price"));
            row.addProperty("rechargedate", now("dd MMM yyyy HH:mm:ss"));
            row.addProperty("operatorname", p.get("Name").getAsString() + " x " + count);
            row.addProperty("commission", "0.00");
            row.addProperty("newbal", Replies.money(balance));
            st.table("productOrders").add(row);
            return Replies.ok("Order " + row.get("Id").getAsString() + " booked for " + p.get("Name").getAsString());
        });
        s.route("TatkalServices/GetProductReport", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date from = day.parse(req.p("FromDate")), to = day.parse(req.p("ToDate"));
            JsonArray data = new JsonArray();
            synchronized (st.table("productOrders")) {
                for (JsonObject o : st.table("productOrders")) {
                    Date d = day.parse(o.get("rechargedate").getAsString());
                    if (o.get("UserName").getAsString().equals(u.get("UserName").getAsString()) && !d.before(from) && !d.after(to))
                        data.add(o);
                }
            }
            return Replies.data(data.size() + " orders", data);
        });

        s.route("UTI/GetRegisterUTI", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            if (registration(st, u) != null) return Replies.fail("You are already registered as a UTI PSA");
            String pan = req.p("PancardNo");
            if (pan == null || !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]") || number(req.p("AreaPin")) < 100000)
                return Replies.fail("Invalid PAN or pincode");
            JsonObject row = new JsonObject();
            row.addProperty("UserName", u.get("UserName").getAsString());
            row.addProperty("CompanyName", req.p("CompanyName"));
            row.addProperty("ContectPerson", req.p("ContactPerson"));
            row.addProperty("MobileNO", req.p("MobileNo"));
            row.addProperty("PanCardNo", pan);
            row.addProperty("Pincode", req.p("AreaPin"));
            row.addProperty("Address", req.p("Address"));
            row.addProperty("StateId", req.p("StateId"));
            row.addProperty("StateName", stateName(st, req.p("StateId")));
            row.addProperty("EmailId", req.p("EmailId"));
            row.addProperty("PsaID", "PSA" + st.nextId());
            row.addProperty("Status", "Approved");
            st.table("utiRegistrations").add(row);
            return Replies.ok("Registered. Your PSA id is " + row.get("PsaID").getAsString());
        });
        s.route("UTI/GetUTICouponRatePsaID", req -> {
            JsonObject reg = registration(st, st.auth(req));
            if (reg == null) return Replies.fail("UTI PSA registration not found");
            JsonObject rate = new JsonObject();
            rate.add("PsaID", reg.get("PsaID"));
            rate.add("CouponRate", seed.get("utiCouponRate"));
            JsonArray data = new JsonArray();
            data.add(rate);
            return Replies.data("Coupon rate", data);
        });
        s.route("UTI/GetUTICouponreq", req -> {
            JsonObject u = st.auth(req);
            JsonObject reg = registration(st, u);
            int tokens = number(req.p("tokenno")), rate = seed.get("utiCouponRate").getAsInt();
            if (reg == null || !reg.get("PsaID").getAsString().equals(req.p("PsaID")))
                return Replies.fail("UTI PSA registration not found");
            if (tokens < 5 || number(req.p("tokenprice")) != rate || number(req.p("tokenTotalprice")) != tokens * rate)
                return Replies.fail("Request at least 5 tokens at Rs " + rate + " each");
            Double balance = debit(st, u, "MainBalance", tokens * rate);
            if (balance == null) return Replies.fail("Insufficient balance");
            JsonObject row = new JsonObject();
            row.addProperty("Id", st.nextId());
            row.addProperty("UserName", u.get("UserName").getAsString());
            row.add("PsaID", reg.get("PsaID"));
            row.addProperty("Tokens", tokens);
            row.addProperty("Amount", tokens * rate);
            st.table("utiCoupons").add(row);
            return Replies.ok("Request for " + tokens + " tokens submitted");
        });
        s.route("UTI/Getforgetpass", req -> {
            JsonObject reg = registration(st, st.auth(req));
            return reg == null ? Replies.fail("UTI PSA registration not found")
                    : Replies.ok("New UTI password for " + reg.get("PsaID").getAsString() + " sent to " + reg.get("EmailId").getAsString());
        });
    }

    /** Recharge reply: "Status" and "Data" as the recharge screens cut them ("Data" null on a refusal). */
    private static JsonObject recharge(Store st, Req req) {
        JsonObject u = st.auth(req);
        String number = req.p("Number"), opName = operatorName(st, req.p("OPTID"));
        double amount = number(req.p("Amount"));
        JsonObject r = u == null ? Replies.fail(BAD_LOGIN)
                : opName == null || number == null || number.length() < 5 || amount <= 0 ? Replies.fail("Invalid number, operator or amount")
                : u.get("Tpin").getAsBoolean() && !u.get("TPIN").getAsString().equals(req.p("TPIN")) ? Replies.fail("Invalid TPIN")
                : null;
        Double balance = r == null ? debit(st, u, "MainBalance", amount) : null;
        if (r == null && balance == null) r = Replies.fail("Insufficient balance");
        if (r != null) {
            r.addProperty("Status", "Failure");
            r.add("Data", JsonNull.INSTANCE);
            return r;
        }
        String id = st.nextId();
        JsonObject t = new JsonObject();
        t.addProperty("Id", id);
        t.addProperty("UserName", u.get("UserName").getAsString());
        t.addProperty("Number", number);
        t.addProperty("OperatorName", opName);
        t.addProperty("OptID", "OP" + id);
        t.addProperty("Amount", req.p("Amount"));
        t.addProperty("OpeningBalance", Replies.money(balance + amount));
        t.addProperty("Balance", Replies.money(balance));
        t.addProperty("Status", "Success");
        t.addProperty("RechargeDate", now("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        st.table("transactions").add(t);
        JsonObject dth = find(st.table("dthCustomers"), "OperatorId", req.p("OPTID"), "Number", number);
        if (dth != null) dth.addProperty("Balance", Replies.money(dth.get("Balance").getAsDouble() + amount));
        r = Replies.ok("Recharge successful");
        r.addProperty("Status", "Success");
        r.addProperty("Data", id + " " + now("dd/MM/yyyy HH:mm:ss") + " Num: " + number + " Amt: " + req.p("Amount")
                + " WalletP: " + Replies.money(balance) + " TRXN ID: OP" + id + " OPTID: " + req.p("OPTID"));
        return r;
    }

    private static JsonObject bbpsPay(Store st, Req req, JsonObject bill, JsonArray operators) {
        JsonObject u = st.auth(req);
        double amount = number(req.p("Amount"));
        if (u == null) return Replies.fail(BAD_LOGIN);
        JsonObject operator = null;
        for (JsonElement e : operators)
            if (e.getAsJsonObject().get("ourcode").getAsString().equals(req.p("Opcode"))) operator = e.getAsJsonObject();
        if (operator == null) return Replies.fail("Unknown biller");
        if (amount <= 0 || req.p("Number") == null || req.p("Number").isEmpty()
                || bill != null && (bill.has("Paid") || amount != bill.get("Price").getAsDouble()))
            return Replies.fail("Invalid consumer number or amount");
        Double balance = debit(st, u, "MainBalancetwo", amount);
        if (balance == null) return Replies.fail("Insufficient balance");
        if (bill != null) bill.addProperty("Paid", true);
        JsonObject t = new JsonObject();
        t.addProperty("Id", st.nextId());
        t.addProperty("UserName", u.get("UserName").getAsString());
        t.addProperty("Number", req.p("Number"));
        t.addProperty("OperatorName", operator.get("OperatorName").getAsString());
        t.addProperty("OptID", "");
        t.addProperty("Amount", req.p("Amount"));
        t.addProperty("OpeningBalance", Replies.money(balance + amount));
        t.addProperty("Balance", Replies.money(balance));
        t.addProperty("Status", "Success");
        t.addProperty("RechargeDate", now("yyyy-MM-dd'T'HH:mm:ss.SSS"));
        st.table("transactions").add(t);
        return Replies.ok("Bill of Rs " + req.p("Amount") + " paid (" + req.p("Mode") + ")");
    }

    /** The seed list for key (offers, plans) if the user is known, else a refusal. */
    private static JsonObject listFor(JsonObject user, JsonObject lists, String key) {
        if (user == null) return Replies.fail(BAD_LOGIN);
        JsonElement list = key == null ? null : lists.get(key);
        return list == null ? Replies.fail("No plans or offers for this operator") : Replies.data("Plans", list);
    }

    /** Debits amount from the wallet; null (nothing debited) when the balance is too small. */
    private static Double debit(Store st, JsonObject user, String wallet, double amount) {
        synchronized (st) {
            return user.get(wallet).getAsDouble() < amount ? null : st.credit(user, wallet, -amount);
        }
    }

    private static JsonObject find(List<JsonObject> table, String k1, String v1, String k2, String v2) {
        synchronized (table) {
            for (JsonObject o : table)
                if (o.get(k1).getAsString().equals(v1) && o.get(k2).getAsString().equals(v2)) return o;
        }
        return null;
    }

    private static String operatorName(Store st, String id) {
        synchronized (st.table("operators")) {
            for (JsonObject o : st.table("operators"))
                if (o.get("Id").getAsString().equals(id)) return o.get("OperatorName").getAsString();
        }
        return null;
    }

    private static JsonObject product(JsonObject seed, String id) {
        for (JsonElement e : seed.getAsJsonArray("products"))
            if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject registration(Store st, JsonObject user) {
        return user == null ? null : find(st.table("utiRegistrations"), "UserName", user.get("UserName").getAsString(),
                "Status", "Approved");
    }

    /** A state's name from the master area's seed list "states". */
    private static String stateName(Store st, String id) {
        JsonElement states = st.seed("master").get("states");
        if (states != null)
            for (JsonElement e : states.getAsJsonArray())
                if (e.getAsJsonObject().get("Id").getAsString().equals(id)) return e.getAsJsonObject().get("StateName").getAsString();
        return null;
    }

    /** The product routes name the user "UName". */
    private static boolean authUName(Store st, Req req) {
        JsonObject u = st.user(req.p("UName"));
        return u != null && u.get("Password").getAsString().equals(req.p("Password"));
    }

    private static int number(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
