// Stand-in for the app's own server (stub server): routes of the retailer_screens area.
package com.android.b2b.billguru.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Services gate, banners, reports, more, wallet requests, account. Seed retailer_screens.json (banners per portal
 * URL, service costs, commission rates, charges, parents, support, profile extras, help desk (null Data when absent),
 * banks, wallet types).
 * Reads tables "transactions", "electricityPayments", "utiRegistrations" (other areas) and "ledger" (Store.credit);
 * keeps "purchasedServices", "disputes" (complaint keys) and "fundRequests" (fund request history keys).
 */
class RetailerScreensRoutes {
    private static final String BAD_LOGIN = "Invalid user name or password";

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject seed = st.seed("retailer_screens");
        for (String name : seed.getAsJsonObject("profiles").keySet()) {
            JsonObject u = st.user(name);
            for (String k : seed.getAsJsonObject("profiles").getAsJsonObject(name).keySet())
                if (u != null && !u.has(k)) u.add(k, seed.getAsJsonObject("profiles").getAsJsonObject(name).get(k));
        }
        for (String name : seed.getAsJsonObject("parents").keySet())
            if (st.user(name) != null) st.user(name).add("ParentName", seed.getAsJsonObject("parents").get(name));

        s.route("RGUSER/GetLogourl", req -> {
            if (st.auth(req) == null) return Replies.fail(BAD_LOGIN);
            JsonObject banners = seed.getAsJsonObject("banners").getAsJsonObject(String.valueOf(req.p("URL")));
            if (banners == null) return Replies.fail("No banners for this portal");
            JsonObject shown = new JsonObject();
            for (String k : banners.keySet()) shown.add(k, s.picture(banners.get(k)));
            return Replies.data("Banners", array(shown));
        });
        s.route("UserService/GetCheckService", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            return purchased(st, u, req.p("serviceid")) ? Replies.ok("Service active") : Replies.fail("Service not purchased");
        });
        s.route("UserService/GetCheckServiceAmount", req -> {
            JsonObject service = seed.getAsJsonObject("services").getAsJsonObject(String.valueOf(req.p("serviceid")));
            if (st.auth(req) == null || service == null) return Replies.fail(st.auth(req) == null ? BAD_LOGIN : "Unknown service");
            JsonObject cost = new JsonObject();
            cost.addProperty("Amount", service.get("Amount").getAsString());
            return Replies.data("Service cost", array(cost));
        });
        s.route("UserService/GetPurchaseService", req -> {
            JsonObject u = st.auth(req);
            JsonObject service = seed.getAsJsonObject("services").getAsJsonObject(String.valueOf(req.p("serviceid")));
            if (u == null || service == null) return Replies.fail(u == null ? BAD_LOGIN : "Unknown service");
            if (purchased(st, u, req.p("serviceid"))) return Replies.fail("Service already purchased");
            double cost = service.get("Amount").getAsDouble();
            if (number(req.p("amount")) != cost) return Replies.fail("Amount does not match the service cost");
            if (u.get("MainBalance").getAsDouble() < cost) return Replies.fail("Insufficient balance");
            st.credit(u, "MainBalance", -cost, service.get("Name").getAsString() + " service purchase");
            JsonObject row = new JsonObject();
            row.add("UserName", u.get("UserName"));
            row.addProperty("ServiceId", req.p("serviceid"));
            st.table("purchasedServices").add(row);
            return Replies.ok(service.get("Name").getAsString() + " service purchased for Rs " + Replies.money(cost));
        });
        s.route("UTI/GetCheckUTIstatus", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            return rows(st.table("utiRegistrations"), u, null, null).size() > 0
                    ? Replies.ok("Registered") : Replies.fail("Not registered");
        });

        // Reports
        s.route("UserService/GetBillWalletReportP", req -> statement(st, req, "MainBalance"));
        s.route("UserService/GetBillWalletReportU", req -> statement(st, req, "MainBalancetwo"));
        s.route("RGUSER/GetLastTransaction", req -> list(st, req, "transactions", null));
        s.route("Recharge/GetElectricitypayhistory", req -> list(st, req, "electricityPayments", "RechargeDate"));
        s.route("UTI/GetUTIReqAcpthistory", req -> list(st, req, "utiRegistrations", null));
        s.route("RGUSER/GetDisputeRaised", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            String remark = req.p("Remark");
            if (remark == null || remark.trim().isEmpty()) return Replies.fail("Please describe your dispute.");
            if (find(rows(st.table("transactions"), u, null, null), "Id", req.p("TranId")) == null)
                return Replies.fail("No such transaction");
            if (find(rows(st.table("disputes"), u, null, null), "TransId", req.p("TranId")) != null)
                return Replies.fail("A dispute is already open for this transaction");
            JsonObject row = new JsonObject();
            row.addProperty("Id", st.nextId());
            row.add("UserName", u.get("UserName"));
            row.add("UserId", u.get("Id"));
            row.add("UserType", u.get("UserType"));
            row.addProperty("Message", remark.trim() + " (" + req.p("Number") + ")");
            row.addProperty("TransId", req.p("TranId"));
            row.addProperty("Date", new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.US).format(new Date()));
            row.addProperty("Status", "Pending");
            st.table("disputes").add(row);
            return Replies.ok("Dispute raised for transaction " + req.p("TranId"));
        });

        // More
        s.route("RGUSER/GetDisputeTransaction", req -> list(st, req, "disputes", null));
        s.route("UserService/GetCommissionReport", req -> {
            if (st.auth(req) == null) return Replies.fail(BAD_LOGIN);
            JsonArray data = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("commissionRates")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("Commission", row.get("Commission").getAsString() + "%");
                data.add(row);
            }
            return Replies.data("Commission rates", data);
        });
        s.route("UserService/GetCommissionEarnReport", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            JsonArray data = new JsonArray();
            for (JsonElement e : rows(st.table("transactions"), u, null, null)) {
                JsonObject t = e.getAsJsonObject();
                JsonObject rate = find(seed.getAsJsonArray("commissionRates"), "Operator", t.get("OperatorName").getAsString());
                if (rate == null || !"Success".equals(t.get("Status").getAsString())) continue;
                JsonObject row = new JsonObject();
                row.add("Number", t.get("Number"));
                row.add("Operator", t.get("OperatorName"));
                row.add("ServiceType", rate.get("ServiceType"));
                row.addProperty("Commission", Replies.money(t.get("Amount").getAsDouble() * rate.get("Commission").getAsDouble() / 100));
                data.add(row);
            }
            return Replies.data(data.size() + " commissions", data);
        });
        s.route("UserService/GetcommissionEarnU", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            JsonArray data = new JsonArray();
            for (JsonElement e : rows(st.table("transactions"), u, req, "RechargeDate")) {
                JsonObject t = e.getAsJsonObject();
                JsonElement charge = seed.getAsJsonObject("charges").get(t.get("OperatorName").getAsString());
                if (charge == null) continue;
                JsonObject row = new JsonObject();
                row.add("Id", t.get("Id"));
                row.add("Number", t.get("Number"));
                row.add("Operatorname", t.get("OperatorName"));
                row.add("Amount", t.get("Amount"));
                row.addProperty("Charge", Replies.money(charge.getAsDouble()));
                data.add(row);
            }
            return Replies.data(data.size() + " charges", data);
        });
        s.route("UserService/GetsupportMviewchiled", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            JsonArray data = new JsonArray();
            for (JsonObject p = parent(st, u); p != null; p = parent(st, p)) {
                JsonObject row = new JsonObject();
                row.add("UserType", p.get("UserType"));
                row.add("Name", p.get("OwnerName"));
                row.add("MobileNo", p.get("MobileNo"));
                row.addProperty("EmailId", p.has("EmailId") ? p.get("EmailId").getAsString() : "NA");
                data.add(row);
            }
            data.addAll(seed.getAsJsonArray("support"));
            return Replies.data("Support matrix", data);
        });

        // Wallet requests
        s.route("UserService/GetBanksListNewAdmin", req -> st.auth(req) == null ? Replies.fail(BAD_LOGIN)
                : Replies.data("Banks", seed.get("adminBanks")));
        s.route("UserService/GetBanksListNew", req -> st.auth(req) == null ? Replies.fail(BAD_LOGIN)
                : Replies.data("Banks", parentBanks(st, seed, st.auth(req))));
        s.route("UserService/GetFundwlttypes", req -> st.auth(req) == null ? Replies.fail(BAD_LOGIN)
                : Replies.data("Wallet types", seed.get("walletTypes")));
        s.route("UserService/GetPaymentBothRequestAdmin", req -> fundRequest(st, seed, req, seed.getAsJsonArray("adminBanks"), "Admin"));
        s.route("UserService/GetPaymentBothRequest", req -> fundRequest(st, seed, req, parentBanks(st, seed, st.auth(req)), null));
        s.route("UserService/GetPayRequestBothReportSARH", req -> list(st, req, "fundRequests", null));

        // Account
        s.route("RGUSER/GetChangePassword", req -> {
            JsonObject u = st.auth(req);
            String next = req.p("NewPassword");
            if (u == null) return Replies.fail("Current password is wrong");
            if (next == null || next.trim().isEmpty()) return Replies.fail("Please enter the new password");
            u.addProperty("Password", next.trim());
            return Replies.ok("Password changed successfully");
        });
        s.route("Recharge/HelpDesk", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("Status", st.auth(req) == null ? "Failed" : "Success");
            o.addProperty("Remarks", st.auth(req) == null ? BAD_LOGIN : "Help desk");
            if (st.auth(req) != null) o.add("Data", seed.has("helpDesk") ? array(seed.getAsJsonObject("helpDesk")) : null);
            return o;
        });
        s.route("UserService/GetUserProfileDetails", req -> {
            JsonObject u = st.auth(req);
            if (u == null) return Replies.fail(BAD_LOGIN);
            JsonObject profile = u.deepCopy();
            for (String secret : new String[]{"Password", "TPIN", "SaltKey", "Devices"}) profile.remove(secret);
            return Replies.data("Profile", array(profile));
        });
    }

    /** A wallet request to the admin (to = "Admin") or to the user's parent, checked as the form checks it; kept pending. */
    private static JsonObject fundRequest(Store st, JsonObject seed, Req req, JsonArray banks, String to) {
        JsonObject u = st.auth(req);
        if (u == null) return Replies.fail(BAD_LOGIN);
        JsonObject bank = find(banks, "Id", req.p("DepositBank"));
        JsonObject walletType = find(seed.getAsJsonArray("walletTypes"), "Id", req.p("wlttype"));
        boolean cheque = "Check/DD".equals(req.p("PaymentMode"));
        if (number(req.p("Amount")) <= 0) return Replies.fail("Please enter valid amount.");
        if (blank(req.p("PaymentDate")) || !seed.getAsJsonArray("paymentModes").toString().contains("\"" + req.p("PaymentMode") + "\""))
            return Replies.fail("Please select payment date and type.");
        if (cheque && (blank(req.p("ChequeNo")) || blank(req.p("ChequeDate"))))
            return Replies.fail("Please enter Check/DD number and date.");
        if (bank == null || walletType == null) return Replies.fail("Please select bank and wallet type.");
        if (blank(req.p("RefNo")) || blank(req.p("Remarks"))) return Replies.fail("Please enter reference number and remark.");
        JsonObject row = new JsonObject();
        row.addProperty("Trxnid", st.nextId());
        row.add("UserName", u.get("UserName"));
        row.addProperty("UserDetails", u.get("OwnerName").getAsString() + " (" + u.get("FirmName").getAsString() + ")");
        row.addProperty("RequestTo", to != null ? to : u.has("ParentName") ? u.get("ParentName").getAsString() : "Admin");
        row.addProperty("Amount", Replies.money(number(req.p("Amount"))));
        row.addProperty("AcptReqDate", now());
        for (String k : new String[]{"PaymentDate", "PaymentMode", "ChequeNo", "ChequeDate", "RefNo", "Remarks"})
            row.addProperty(k, req.p(k));
        row.add("DepositBank", bank.get("Bank"));
        row.add("Wallettyp", walletType.get("Accounttype"));
        row.addProperty("Approved", "Pending");
        st.table("fundRequests").add(row);
        return Replies.ok("Request " + row.get("Trxnid").getAsString() + " sent");
    }

    /** The accounts the user's parent added under Bank accounts, as "name - last 4 digits"; the seeded list when none. */
    private static JsonArray parentBanks(Store st, JsonObject seed, JsonObject u) {
        JsonArray out = new JsonArray();
        String parent = u == null || !u.has("ParentName") ? "" : u.get("ParentName").getAsString();
        synchronized (st.table("banks")) {
            for (JsonObject row : st.table("banks")) {
                if (!row.get("Owner").getAsString().equalsIgnoreCase(parent)) continue;
                String no = row.get("Accountno").getAsString();
                JsonObject bank = new JsonObject();
                bank.add("Id", row.get("Id"));
                bank.addProperty("Bank", row.get("Bankname").getAsString() + " - " + no.substring(no.length() - 4));
                out.add(bank);
            }
        }
        return out.size() > 0 ? out : seed.getAsJsonArray("parentBanks");
    }

    private static JsonObject statement(Store st, Req req, String wallet) {
        JsonObject u = st.auth(req);
        if (u == null) return Replies.fail(BAD_LOGIN);
        JsonArray data = new JsonArray();
        for (JsonElement e : rows(st.table("ledger"), u, req, "TransDate"))
            if (wallet.equals(e.getAsJsonObject().get("Wallet").getAsString())) data.add(e);
        return Replies.data(data.size() + " entries", data);
    }

    private static JsonObject list(Store st, Req req, String table, String dateKey) {
        JsonObject u = st.auth(req);
        if (u == null) return Replies.fail(BAD_LOGIN);
        JsonArray data = rows(st.table(table), u, req, dateKey);
        return Replies.data(data.size() + " records", data);
    }

    /** The user's rows of a table; with dateKey, only those dated within the request's FromDate..ToDate ("dd MMM yyyy"). */
    private static JsonArray rows(List<JsonObject> table, JsonObject u, Req req, String dateKey) {
        String from = dateKey == null ? null : day(req.p("FromDate")), to = dateKey == null ? null : day(req.p("ToDate"));
        JsonArray out = new JsonArray();
        synchronized (table) {
            for (JsonObject row : table) {
                if (!u.get("UserName").getAsString().equalsIgnoreCase(row.get("UserName").getAsString())) continue;
                String date = dateKey == null ? null : row.get(dateKey).getAsString().substring(0, 10);
                if (date == null || (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0))
                    out.add(row);
            }
        }
        return out;
    }

    private static boolean purchased(Store st, JsonObject u, String serviceId) {
        return find(rows(st.table("purchasedServices"), u, null, null), "ServiceId", serviceId) != null;
    }

    private static JsonObject parent(Store st, JsonObject u) {
        return u.has("ParentName") ? st.user(u.get("ParentName").getAsString()) : null;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows)
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** "16 Dec 2026" as "2026-12-16", null when absent or unreadable. */
    private static String day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new SimpleDateFormat("dd MMM yyyy", Locale.US).parse(date));
        } catch (Exception e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
