// Stand-in for the app's own server (stub server): money transfer, DMT7 (DMT7service/…) and DMT4 (DMRService4/…).
package com.android.b2b.billguru.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Senders (DMT7 by "msisdn", DMT4 by "mobile" and "id") keep their beneficiaries in "beneficiary" and their limits as
 * numbers. Payments debit the retailer's MainBalance, lower the sender's remaining_limit and are recorded in
 * "dmt_history". Beneficiary changes wait for an OTP: DMT7 keys "dmt7:<trans_id>", DMT4 "dmt4:<mobile>" (sender)
 * and "dmt4del:<bene id>".
 */
class DmtRoutes {
    /** Replies the app reads through "ResponseCode" instead of "ResponseStatus". */
    private static final List<String> CODE_REPLIES = Arrays.asList("DMRService4/sendervalidate",
            "DMRService4/SenderValidateVerify", "DMRService4/senderregistration", "DMRService4/GetDMT4history",
            "DMT7service/GetDMT7history");
    private static final DateTimeFormatter TRXN_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    private static final DateTimeFormatter ASKED_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    interface Handler {
        JsonObject handle(Req r, JsonObject user) throws Exception;
    }

    static void register(StubServer s) {
        Store st = s.store;
        JsonObject seed = st.seed("dmt");
        st.load("dmt7_senders", seed.get("dmt7_senders"));
        st.load("dmt4_senders", seed.get("dmt4_senders"));
        List<JsonObject> senders7 = st.table("dmt7_senders"), senders4 = st.table("dmt4_senders");
        List<JsonObject> pending7 = st.table("dmt7_pending");

        // DMT7
        on(s, "DMT7service/GetBeneList", (r, u) -> {
            JsonObject snd = find(senders7, "msisdn", r.p("MobileNo"));
            if (snd == null) return Replies.reply("2", "Sender not registered.");
            JsonObject data = snd.deepCopy();
            data.addProperty("total_limit", Replies.money(snd.get("total_limit").getAsDouble()));
            data.addProperty("remaining_limit", Replies.money(snd.get("remaining_limit").getAsDouble()));
            return Replies.data("Sender found.", data);
        });
        on(s, "DMT7service/GetSenderregistration", (r, u) -> {
            String mobile = r.p("MobileNo");
            if (mobile == null || !mobile.matches("\\d{10}")) return Replies.fail("Enter a valid mobile number.");
            if (find(senders7, "msisdn", mobile) != null) return Replies.fail("Sender already registered.");
            if (find(seed.getAsJsonArray("states"), "state_code", r.p("statecode")) == null)
                return Replies.fail("Select a valid state.");
            if (blank(r.p("Name")) || blank(r.p("Address")) || !String.valueOf(r.p("PINCODE")).matches("\\d{6}"))
                return Replies.fail("Enter name, address and a 6 digit PIN code.");
            JsonObject snd = new JsonObject();
            snd.addProperty("msisdn", mobile);
            snd.addProperty("user_name", r.p("Name"));
            snd.addProperty("address", r.p("Address"));
            snd.addProperty("city", r.p("city"));
            snd.addProperty("statecode", r.p("statecode"));
            snd.addProperty("pincode", r.p("PINCODE"));
            snd.addProperty("total_limit", 25000);
            snd.addProperty("remaining_limit", 25000);
            snd.add("beneficiary", new JsonArray());
            senders7.add(snd);
            return Replies.ok("Sender registered successfully.");
        });
        on(s, "DMT7service/Getstate", (r, u) -> Replies.data("", result("result", seed.get("states"))));
        on(s, "DMT7service/GetBank", (r, u) -> Replies.data("", result("result", seed.get("banks"))));
        on(s, "DMT7service/Getdistricts", (r, u) -> {
            JsonObject d = find(seed.getAsJsonArray("districts"), "statecode", r.p("statecode"));
            if (d == null) return Replies.fail("No district found for this state.");
            JsonObject data = new JsonObject();
            data.addProperty("branch_state_name", d.get("name").getAsString());
            data.addProperty("bank_code", d.get("code").getAsString());
            return Replies.data("", data);
        });
        on(s, "DMT7service/GetIFSCcode", (r, u) -> {
            JsonArray branches = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("branches")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("bank_code").getAsString().equals(r.p("bankcode"))
                        && b.get("district").getAsString().equals(r.p("distic"))) {
                    JsonObject row = new JsonObject();
                    row.add("branch_name", b.get("branch_name"));
                    row.add("ifsc_code", b.get("ifsc_code"));
                    branches.add(row);
                }
            }
            return branches.size() == 0 ? Replies.data("No branch of this bank in the district.", new JsonObject())
                    : Replies.data("", result("branches", branches));
        });
        on(s, "DMT7service/GetRecipientregistration", (r, u) -> {
            JsonObject snd = find(senders7, "msisdn", r.p("MobileNo"));
            JsonObject bank = find(seed.getAsJsonArray("banks"), "bank_code", r.p("bankname"));
            if (snd == null || bank == null) return Replies.fail("Unknown sender or bank.");
            String code = bank.get("bank_code").getAsString();
            String ifsc = "0".equals(bank.get("is_without_ifsc").getAsString()) ? r.p("beneifsc") : code + "0000001";
            if (blank(r.p("benename")) || !String.valueOf(r.p("beneaccountno")).matches("\\d{9,18}"))
                return Replies.fail("Enter the name and a valid account number.");
            if (!validIfsc(ifsc, code)) return Replies.fail("Invalid IFSC for " + bank.get("bank_name").getAsString() + ".");
            JsonObject bene = new JsonObject();
            bene.addProperty("beneficiary_id", st.nextId());
            bene.addProperty("beneficiary_name", r.p("benename"));
            bene.addProperty("beneficiary_account_no", r.p("beneaccountno"));
            bene.addProperty("beneficiary_ifsc_code", ifsc);
            bene.add("beneficiary_bank_name", bank.get("bank_name"));
            bene.addProperty("beneficiary_bank_code", code);
            bene.addProperty("beneficiary_type", "IMPS");
            bene.addProperty("is_verified", "0");
            bene.addProperty("is_active", "1");
            return pendingOtp(st, pending7, snd, "new", bene);
        });
        on(s, "DMT7service/GetRecipientDelete", (r, u) -> {
            JsonObject snd = find(senders7, "msisdn", r.p("MobileNo"));
            JsonObject bene = snd == null ? null : find(snd.getAsJsonArray("beneficiary"), "beneficiary_id", r.p("beneficiary_id"));
            if (bene == null) return Replies.fail("Beneficiary not found.");
            return pendingOtp(st, pending7, snd, "delete", bene);
        });
        Handler verify7 = (r, u) -> {
            JsonObject p = find(pending7, "trans_id", r.p("trans_id"));
            String type = r.path.endsWith("DeleteVerify") ? "delete" : "new";
            if (p == null || !p.get("type").getAsString().equals(type) || !p.get("msisdn").getAsString().equals(r.p("MobileNo")))
                return Replies.fail("Request not found.");
            if (!st.checkOtp("dmt7:" + r.p("trans_id"), r.p("Otp"))) return Replies.fail("Invalid OTP.");
            pending7.remove(p);
            JsonArray benes = find(senders7, "msisdn", r.p("MobileNo")).getAsJsonArray("beneficiary");
            if (type.equals("new")) benes.add(p.get("bene"));
            else benes.remove(find(benes, "beneficiary_id", p.getAsJsonObject("bene").get("beneficiary_id").getAsString()));
            return Replies.ok(type.equals("new") ? "Beneficiary added successfully." : "Beneficiary deleted successfully.");
        };
        on(s, "DMT7service/GetRecipientVerify", verify7);
        on(s, "DMT7service/GetRecipientDeleteVerify", verify7);
        on(s, "DMT7service/GetReSendOtp", (r, u) -> {
            JsonObject p = find(pending7, "trans_id", r.p("trans_id"));
            if (p == null || !p.get("msisdn").getAsString().equals(r.p("MobileNo"))) return Replies.fail("Request not found.");
            st.issueOtp("dmt7:" + r.p("trans_id"));
            return Replies.ok("OTP sent again to the sender's mobile.");
        });
        on(s, "DMT7service/GetRecipientValidate", (r, u) -> {
            JsonObject snd = find(senders7, "msisdn", r.p("MobileNo"));
            JsonObject bene = snd == null ? null : find(snd.getAsJsonArray("beneficiary"), "beneficiary_id", r.p("beneficiary_id"));
            if (bene == null) return Replies.fail("Beneficiary not found.");
            bene.addProperty("is_verified", "1");
            return Replies.ok("Account verified: " + bene.get("beneficiary_name").getAsString());
        });
        on(s, "DMT7service/GetPayment", (r, u) -> {
            JsonObject snd = find(senders7, "msisdn", r.p("MobileNo"));
            JsonObject bene = snd == null ? null : find(snd.getAsJsonArray("beneficiary"), "beneficiary_id", r.p("beneficiary_id"));
            if (bene == null) return Replies.fail("Beneficiary not found.");
            JsonObject row = historyRow("DMT7", snd.get("msisdn"), snd.get("user_name"), bene.get("beneficiary_account_no"),
                    bene.get("beneficiary_name"), bene.get("beneficiary_bank_name"), bene.get("beneficiary_ifsc_code"));
            return pay(st, u, snd, r.p("payamount"), r.p("Paymenttype"), row);
        });
        on(s, "DMT7service/GetDMT7history", (r, u) -> history(st, r, u, "DMT7"));

        // DMT4
        on(s, "DMRService4/sendervalidate", (r, u) -> {
            JsonObject snd = find(senders4, "mobile", r.p("MobileNo"));
            if (snd == null) return Replies.reply("2", "Sender not registered.");
            boolean verified = snd.get("verified").getAsBoolean();
            // An OTP still outstanding (from registration or an earlier lookup) stays valid.
            if (!verified && st.lastOtp("dmt4:" + r.p("MobileNo")) == null) st.issueOtp("dmt4:" + r.p("MobileNo"));
            JsonObject remitter = new JsonObject();
            for (String k : new String[]{"id", "mobile", "name"}) remitter.add(k, snd.get(k));
            remitter.addProperty("total_limit", Replies.money(snd.get("total_limit").getAsDouble()));
            remitter.addProperty("remaining_limit", Replies.money(snd.get("remaining_limit").getAsDouble()));
            JsonObject inner = new JsonObject();
            inner.add("remitter", remitter);
            inner.add("beneficiary", snd.get("beneficiary"));
            JsonObject data = new JsonObject();
            data.addProperty("status", verified ? "Sender verified" : "OTP sent successfully");
            data.add("data", inner);
            return Replies.data("Sender found.", data);
        });
        on(s, "DMRService4/SenderValidateVerify", (r, u) -> {
            JsonObject snd = sender4(senders4, r, r.p("Sendercode"));
            if (snd == null) return Replies.fail("Sender not found.");
            if (!st.checkOtp("dmt4:" + r.p("MobileNo"), r.p("OTP"))) return Replies.fail("Invalid OTP.");
            snd.addProperty("verified", true);
            return Replies.ok("Sender verified successfully.");
        });
        on(s, "DMRService4/senderregistration", (r, u) -> {
            String mobile = r.p("MobileNo");
            if (mobile == null || !mobile.matches("\\d{10}") || blank(r.p("FName")) || blank(r.p("LName")))
                return Replies.fail("Enter a valid mobile number, first and last name.");
            JsonObject snd = find(senders4, "mobile", mobile);
            if (snd != null && snd.get("verified").getAsBoolean()) return Replies.fail("Sender already registered.");
            if (snd == null) {
                snd = new JsonObject();
                snd.addProperty("id", "R" + st.nextId());
                snd.addProperty("mobile", mobile);
                snd.addProperty("verified", false);
                snd.addProperty("total_limit", 25000);
                snd.addProperty("remaining_limit", 25000);
                snd.add("beneficiary", new JsonArray());
                senders4.add(snd);
            }
            snd.addProperty("name", r.p("FName") + " " + r.p("LName"));
            st.issueOtp("dmt4:" + mobile);
            return Replies.ok("OTP sent to " + mobile + ".");
        });
        on(s, "DMRService4/recipientregistration", (r, u) -> {
            JsonObject snd = sender4(senders4, r, r.p("SenderId"));
            if (snd == null) return Replies.fail("Sender not found.");
            String ifsc = String.valueOf(r.p("IFSC")).toUpperCase(Locale.ROOT);
            JsonObject bank = find(seed.getAsJsonArray("banks"), "bank_code", ifsc.substring(0, Math.min(4, ifsc.length())));
            if (bank == null || !validIfsc(ifsc, bank.get("bank_code").getAsString())) return Replies.fail("Invalid IFSC.");
            if (!String.valueOf(r.p("BeneAccountno")).matches("\\d{9,18}")) return Replies.fail("Invalid account number.");
            JsonObject bene = new JsonObject();
            bene.addProperty("id", st.nextId());
            bene.addProperty("name", r.p("FName") + " " + r.p("LName"));
            bene.addProperty("account", r.p("BeneAccountno"));
            bene.addProperty("ifsc", ifsc);
            bene.add("bank", bank.get("bank_name"));
            snd.getAsJsonArray("beneficiary").add(bene);
            return Replies.ok("Beneficiary added successfully.");
        });
        on(s, "DMRService4/recipientverification", (r, u) -> {
            JsonObject bene = bene4(senders4, r, "Beneid");
            return bene == null ? Replies.fail("Beneficiary not found.")
                    : Replies.ok("Account verified: " + bene.get("name").getAsString());
        });
        on(s, "DMRService4/moneytransfer", (r, u) -> {
            JsonObject bene = bene4(senders4, r, "Beneid");
            if (bene == null) return Replies.fail("Beneficiary not found.");
            JsonObject snd = find(senders4, "mobile", r.p("MobileNo"));
            JsonObject row = historyRow("DMT4", snd.get("mobile"), snd.get("name"), bene.get("account"), bene.get("name"),
                    bene.get("bank"), bene.get("ifsc"));
            return pay(st, u, snd, r.p("Amount"), r.p("Paymenttype"), row);
        });
        on(s, "DMRService4/recipientremove", (r, u) -> {
            if (bene4(senders4, r, "BeneId") == null) return Replies.fail("Beneficiary not found.");
            st.issueOtp("dmt4del:" + r.p("BeneId"));
            return Replies.ok("OTP sent to the sender's mobile.");
        });
        on(s, "DMRService4/recipientremoveconfirm", (r, u) -> {
            JsonObject bene = bene4(senders4, r, "BeneId");
            if (bene == null) return Replies.fail("Beneficiary not found.");
            if (!st.checkOtp("dmt4del:" + r.p("BeneId"), r.p("OTP"))) return Replies.fail("Invalid OTP.");
            sender4(senders4, r, r.p("SenderId")).getAsJsonArray("beneficiary").remove(bene);
            return Replies.ok("Beneficiary deleted successfully.");
        });
        on(s, "DMRService4/GetDMT4history", (r, u) -> history(st, r, u, "DMT4"));
    }

    /** Registers a route that needs the retailer's credentials. */
    private static void on(StubServer s, String path, Handler h) {
        s.route(path, r -> {
            JsonObject user = s.store.auth(r);
            JsonObject out;
            synchronized (s.store) {
                out = user == null ? Replies.fail("Invalid user name or password.") : h.handle(r, user);
            }
            if (CODE_REPLIES.contains(path)) out.add("ResponseCode", out.remove("ResponseStatus"));
            return out;
        });
    }

    private static JsonObject find(Iterable<? extends JsonElement> rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    /** The DMT4 sender of the request's MobileNo, if its id is the one given. */
    private static JsonObject sender4(List<JsonObject> senders, Req r, String id) {
        JsonObject snd = find(senders, "mobile", r.p("MobileNo"));
        return snd != null && snd.get("id").getAsString().equals(id) ? snd : null;
    }

    private static JsonObject bene4(List<JsonObject> senders, Req r, String idKey) {
        JsonObject snd = sender4(senders, r, r.p("SenderId"));
        return snd == null ? null : find(snd.getAsJsonArray("beneficiary"), "id", r.p(idKey));
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean validIfsc(String ifsc, String bankCode) {
        return ifsc != null && ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") && ifsc.startsWith(bankCode);
    }

    /** Keeps a DMT7 beneficiary change until the OTP sent for its trans_id is confirmed. */
    private static JsonObject pendingOtp(Store st, List<JsonObject> pending, JsonObject snd, String type, JsonObject bene) {
        JsonObject p = new JsonObject();
        String transId = st.nextId();
        p.addProperty("trans_id", transId);
        p.add("msisdn", snd.get("msisdn"));
        p.addProperty("type", type);
        p.add("bene", bene);
        pending.add(p);
        st.issueOtp("dmt7:" + transId);
        return Replies.data("OTP sent to the sender's mobile.", result("trans_id", new com.google.gson.JsonPrimitive(transId)));
    }

    private static JsonObject historyRow(String kind, JsonElement number, JsonElement senderName, JsonElement account,
                                         JsonElement accountName, JsonElement bank, JsonElement ifsc) {
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.add("Number", number);
        row.add("Sendername", senderName);
        row.add("Accountno", account);
        row.add("Accountname", accountName);
        row.add("Bankname", bank);
        row.add("IFSC", ifsc);
        return row;
    }

    /** Debits the retailer, lowers the sender's remaining limit and records the transfer. */
    private static JsonObject pay(Store st, JsonObject user, JsonObject snd, String amountText, String mode, JsonObject row) {
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (Exception e) {
            return Replies.fail("Enter a valid amount.");
        }
        if (amount <= 0 || !("IMPS".equals(mode) || "NEFT".equals(mode))) return Replies.fail("Enter a valid amount and mode.");
        double remaining = snd.get("remaining_limit").getAsDouble();
        if (amount > remaining) return Replies.fail("Amount is more than the sender's remaining limit of Rs " + Replies.money(remaining) + ".");
        if (amount > user.get("MainBalance").getAsDouble()) return Replies.fail("Insufficient wallet balance.");
        st.credit(user, "MainBalance", -amount);
        snd.addProperty("remaining_limit", remaining - amount);
        String id = st.nextId();
        row.add("retailer", user.get("UserName"));
        row.addProperty("Status", "Success");
        row.addProperty("Trxnid", id);
        row.addProperty("OptID", "OP" + id);
        row.addProperty("Trxndate", LocalDateTime.now().format(TRXN_DATE));
        row.addProperty("OperatorName", row.get("kind").getAsString() + " " + mode);
        row.addProperty("Trxntype", mode);
        row.addProperty("Amount", Replies.money(amount));
        st.table("dmt_history").add(row);
        return Replies.ok("Rs " + Replies.money(amount) + " sent to " + row.get("Accountname").getAsString() + " by " + mode
                + ". Txn id " + id + ".");
    }

    /** The retailer's transfers of one kind between FromDate and ToDate (DMT4: of the sender MobileNo only). */
    private static JsonObject history(Store st, Req r, JsonObject user, String kind) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.p("FromDate"), ASKED_DATE);
            to = LocalDate.parse(r.p("ToDate"), ASKED_DATE);
        } catch (Exception e) {
            return Replies.fail("Invalid date.");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject row : st.table("dmt_history")) {
            LocalDate day = LocalDate.parse(row.get("Trxndate").getAsString().substring(0, 10));
            if (row.get("kind").getAsString().equals(kind) && row.get("retailer").equals(user.get("UserName"))
                    && (kind.equals("DMT7") || row.get("Number").getAsString().equals(r.p("MobileNo")))
                    && !day.isBefore(from) && !day.isAfter(to)) rows.add(row);
        }
        return Replies.data(rows.size() == 0 ? "No transactions in these dates." : "", rows);
    }
}
