/*
 * Tests an embedded SDK against the stub server in three ways: through the dashboard's All
 * services tiles, by starting RechargeActivity directly with a secretKey extra, and by calling
 * APIManager methods on an authorised RechargeActivity. APIManager answers through a listener that
 * files every reply under the request type the test passed. Tests can therefore number their calls
 * 1, 2, 3 and read each answer back with reply or list, in any order. Balances and OTPs are read
 * from the stub store through TestSupport.server() to check what a call changed.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.type;
import static com.android.b2b.billguru.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ml.aeps.AEPSDashboardActivity;
import com.torvavan.RechargeActivity;
import com.torvavan.apicall.APIManager;
import com.torvavan.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * Matches retailer1's SaltKey in the store. The first test restores the user to this value,
     * and sdk() opened with it reaches a working screen, while another key is refused.
     */
    private static final String SALT_KEY = "salt-retailer1-7f3a";
    private RechargeActivity host;
    /**
     * Keyed by type, so a second reply with the same number arriving before the first is read
     * overwrites it; reply removes entries so numbers can be reused.
     */
    private final Map<Integer, String> replies = new HashMap<>();
    private final APIManager.onApiListener listener = new APIManager.onApiListener() {
        public void onApiSuccess(int type, int id, String result) {
            replies.put(type, result);
        }

        public void onApiFailure(int type, int id, String error) {
            // Failures are stored as plain text behind a prefix, which reply() cannot parse as
            // JSON, so tests expecting a failure read the map directly.
            replies.put(type, "failed: " + error);
        }

        public void onApiFinish(int type, int id, String error) {
        }
    };

    /** Logs in as the retailer and opens Services, then its All services tile; returns the dashboard. */
    private Activity allServices() {
        Activity dashboard = TestSupport.login("retailer1", "retail@123");
        ((BottomNavigationView) dashboard.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.nav_services);
        // The coming-soon row appears only after the Services tab is built; clicking it yields two
        // tiles, recharge at 0 and Aadhaar at 1.
        waitUntil(() -> dashboard.findViewById(R.id.coming_soon_recycler) != null
                && ((RecyclerView) dashboard.findViewById(R.id.coming_soon_recycler)).getChildCount() > 0);
        ((RecyclerView) dashboard.findViewById(R.id.coming_soon_recycler)).getChildAt(0).performClick();
        waitUntil(() -> tiles(dashboard).getChildCount() == 2);
        return dashboard;
    }

    private static RecyclerView tiles(Activity dashboard) {
        return dashboard.findViewById(R.id.services_recycler);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of a platform AlertDialog; a dialog without it
        // throws NullPointerException here.
        return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static double balance() {
        // Reads MainBalance from the stub store, not from the screen.
        return TestSupport.server().store.user("retailer1").get("MainBalance").getAsDouble();
    }

    /** The SDK screen opened with key, once the server has answered the authorisation. */
    private RechargeActivity sdk(String key) {
        // The return value is unused; the call is made before the activity is built.
        TestSupport.server();
        Intent intent = new Intent().putExtra("secretKey", key);
        RechargeActivity sdk = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // sdk_status stays empty until the authorisation answer, accepted or refused, is shown.
        waitUntil(() -> !text(sdk, R.id.sdk_status).isEmpty());
        return sdk;
    }

    /** An APIManager as a caller holds it, on the authorised SDK screen, reporting to this test. */
    private APIManager api() {
        // Kept in host so the session test can wait for this screen to finish.
        host = sdk(SALT_KEY);
        APIManager api = new APIManager(host);
        api.setListner(listener);
        return api;
    }

    private JsonObject reply(int code) {
        waitUntil(() -> replies.containsKey(code));
        // Removes the entry before parsing; text that is not a JSON object throws here.
        return JsonParser.parseString(replies.remove(code)).getAsJsonObject();
    }

    private JsonArray list(int code) {
        JsonObject reply = reply(code);
        // ResponseStatus "1" marks success; the assertion message carries the whole reply.
        assertEquals(reply.toString(), "1", reply.get("ResponseStatus").getAsString());
        return reply.getAsJsonArray("Data");
    }

    @Test
    public void allServicesShowsTwoTilesAndNeedsTheSaltKey() {
        JsonObject user = TestSupport.server().store.user("retailer1");
        // A blank SaltKey makes the tile refuse to open; finally puts the key back for other
        // tests.
        user.addProperty("SaltKey", "");
        try {
            Activity dashboard = allServices();
            tiles(dashboard).getChildAt(0).performClick();
            assertEquals("Salt Key not found", dialogText());
            // Only the dialog appears; no activity is started.
            assertNull(shadowOf(dashboard).getNextStartedActivity());
        } finally {
            user.addProperty("SaltKey", SALT_KEY);
        }
    }

    @Test
    public void rechargeTileAuthorisesAndRecharges() {
        Activity dashboard = allServices();
        tiles(dashboard).getChildAt(0).performClick();
        RechargeActivity sdk = (RechargeActivity) TestSupport.next(dashboard);
        Spinner operator = sdk.findViewById(R.id.sdk_operator);
        Spinner circle = sdk.findViewById(R.id.sdk_circle);
        // Waits for the balance label and for both spinners to be filled with 3 entries each.
        waitUntil(() -> text(sdk, R.id.sdk_balance).startsWith("Balance") && operator.getCount() == 3 && circle.getCount() == 3);
        double before = balance();

        type(sdk, R.id.sdk_number, "7000012345");
        // Only the number is typed; the operator and circle selections follow from it.
        waitUntil(() -> "Jio".equals(operator.getSelectedItem()) && "Maharashtra".equals(circle.getSelectedItem()));
        sdk.findViewById(R.id.sdk_plans).performClick();
        ListView plans = sdk.findViewById(R.id.sdk_plan_list);
        waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 1);
        // The single plan's amount, 239, fills the amount field.
        plans.performItemClick(null, 0, 0);
        assertEquals("239", text(sdk, R.id.sdk_amount));
        sdk.findViewById(R.id.sdk_recharge).performClick();

        waitUntil(() -> text(sdk, R.id.sdk_status).equals("Recharge of Rs 239 on 7000012345 successful"));
        assertEquals(before - 239, balance(), 0.001);
        // The label uses String.format("%.2f") in the default locale: a before of 5000 would read
        // "Balance: Rs 4761.00".
        waitUntil(() -> text(sdk, R.id.sdk_balance).equals("Balance: Rs " + String.format("%.2f", before - 239)));
        // Always moves to a position other than the selected one, so a change fires; the plan
        // list's adapter is then cleared to null.
        operator.setSelection(operator.getSelectedItemPosition() == 0 ? 1 : 0);
        waitUntil(() -> plans.getAdapter() == null);
    }

    @Test
    public void wrongKeyIsRefused() {
        RechargeActivity sdk = sdk("not-a-key");
        assertEquals("Invalid secret key", text(sdk, R.id.sdk_status));
    }

    @Test
    public void rechargeNeedsNumberAndAmountAndBalance() {
        RechargeActivity sdk = sdk(SALT_KEY);
        waitUntil(() -> ((Spinner) sdk.findViewById(R.id.sdk_operator)).getCount() == 3
                && ((Spinner) sdk.findViewById(R.id.sdk_circle)).getCount() == 3);
        // A 5-digit number gets a field error; a valid number with amount 99999999 passes that
        // check and ends in the balance refusal.
        type(sdk, R.id.sdk_number, "70000");
        sdk.findViewById(R.id.sdk_recharge).performClick();
        assertEquals("Enter a 10 digit mobile number", ((TextView) sdk.findViewById(R.id.sdk_number)).getError());
        type(sdk, R.id.sdk_number, "7000012345");
        type(sdk, R.id.sdk_amount, "99999999");
        sdk.findViewById(R.id.sdk_recharge).performClick();
        waitUntil(() -> text(sdk, R.id.sdk_status).equals("Insufficient balance"));
    }

    @Test
    public void aadhaarTileOpensTheAepsScreenWithTheKey() {
        Activity dashboard = allServices();
        tiles(dashboard).getChildAt(1).performClick();
        Activity aeps = TestSupport.next(dashboard);
        assertTrue(aeps instanceof AEPSDashboardActivity);
        // The AEPS screen's first content child shows the key it was opened with.
        assertEquals("AEPS opened with key " + SALT_KEY,
                ((TextView) ((ViewGroup) aeps.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void sdkLoginOnANewDeviceNeedsTheOtp() {
        APIManager api = api();
        // kCode is read from the SDK's preferences after api() opened the authorised screen.
        String kCode = PreferenceManager.getKCode();
        api.getAppVersion(1, "com.business.b2b.firstshop", "uid", "");
        assertEquals("1.0", reply(1).getAsJsonObject("Data").get("Version").getAsString());

        api.login(2, "retailer1", "retail@123", kCode, "phone-2");
        // Status 2 for login on a device not yet known means an OTP is needed.
        assertEquals("2", reply(2).get("ResponseStatus").getAsString());
        String otp = TestSupport.server().store.lastOtp("sdk " + kCode + " phone-2");
        // Always sends a wrong code: 111111 if the real OTP is 000000, else 000000.
        api.OTPVerifyForDevice(3, kCode, "phone-2", "000000".equals(otp) ? "111111" : "000000");
        assertEquals("Invalid OTP", reply(3).get("Remarks").getAsString());
        // After the right OTP the device is known, so the same login succeeds and a wrong password
        // is refused.
        api.OTPVerifyForDevice(4, kCode, "phone-2", otp);
        assertEquals(kCode, reply(4).getAsJsonObject("Data").get("KCode").getAsString());
        api.login(5, "retailer1", "retail@123", kCode, "phone-2");
        assertEquals("Login successful", reply(5).get("Remarks").getAsString());
        api.login(6, "retailer1", "wrong", kCode, "phone-2");
        assertEquals("Invalid login details", reply(6).get("Remarks").getAsString());
    }

    @Test
    public void complaintOnARechargeAndSupportTickets() {
        APIManager api = api();
        // A prepaid recharge of 50 first gives the number a transaction for the top-10 list.
        api.processToRecharge(1, "Prepaid", "50", "KA", "VI", "9900012345");
        reply(1);
        api.getTop10Transactions(2, "9900012345");
        String id = list(2).get(0).getAsJsonObject().get("Id").getAsString();
        api.raiseComplainByTop10Transactions(3, id, "Talktime not received");
        assertEquals("Complaint registered", reply(3).get("Remarks").getAsString());
        // A second complaint on the same transaction gets ResponseStatus 0.
        api.raiseComplainByTop10Transactions(4, id, "again");
        assertEquals("0", reply(4).get("ResponseStatus").getAsString());

        api.getDepartmentList(5);
        assertEquals(2, list(5).size());
        api.getProblemList(6, "1");
        assertEquals(2, list(6).size());
        // Department 1, problem 11; the returned ticket id must then appear in the complaint list,
        // and its conversation starts with this message.
        api.sendComplain(7, "1", "11", "Recharge shows success, not received");
        String ticket = reply(7).getAsJsonObject("Data").get("TicketId").getAsString();
        api.getComplainList(8);
        assertTrue(list(8).toString().contains("\"TicketId\":\"" + ticket + "\""));
        api.getComplainConversation(9, ticket);
        assertEquals("Recharge shows success, not received",
                list(9).get(0).getAsJsonObject().get("Message").getAsString());
    }

    @Test
    public void paymentsToTheUplineAreCollectedIntoTheLedger() {
        APIManager api = api();
        api.getPaidToList(1);
        assertEquals(2, list(1).size());
        api.getBankList(2, "Distributor");
        assertEquals("ICICI Bank", list(2).get(0).getAsJsonObject().get("BankName").getAsString());
        api.getCityList(3);
        assertEquals(2, list(3).size());
        // The UID of this 1000 net-banking payment is what collectPayment accepts later.
        api.netBankingPayment(4, "Admin", "1000", "UTR123", "State Bank of India", "fund");
        String uid = reply(4).getAsJsonObject("Data").get("UID").getAsString();
        api.chequePayment(5, "Admin", "200", "000123", "SBI", "Delhi", "HDFC", "Noida", "New Delhi", "cheque");
        // Three requests go out before any is read; the map keeps each by its number whatever
        // order they arrive in.
        api.cashPayment(6, "Distributor", "300", "ICICI Bank", "Delhi", "CASH1", "slip.jpg", "cash");
        api.UPIAddressPayment(7, "ravi@upi", "400", "");
        assertEquals("1", reply(5).get("ResponseStatus").getAsString());
        assertEquals("1", reply(6).get("ResponseStatus").getAsString());
        waitUntil(() -> replies.containsKey(7));
        // The UPI reply is a plain string starting with SUCCESS|, not JSON, so it is read without
        // reply().
        assertTrue(replies.get(7).startsWith("SUCCESS|"));

        api.getCollectPaymentList(8, false);
        assertTrue(list(8).toString().contains("\"UID\":\"" + uid + "\""));
        double before = balance();
        // Accepting that UID credits exactly 1000, and the ledger's last row is that credit.
        api.collectPayment(9, PreferenceManager.getKCode(), "Accept", uid, "1000", "received", true);
        assertEquals("Payment accepted", reply(9).get("Remarks").getAsString());
        assertEquals(before + 1000, balance(), 0.001);
        api.getLedgerReport(10);
        JsonArray ledger = list(10);
        JsonObject last = ledger.get(ledger.size() - 1).getAsJsonObject();
        assertEquals("Cr 1000.00", last.get("Cr_Dr_Type").getAsString() + " " + last.get("Amount").getAsString());
    }

    @Test
    public void busSearchAndFilters() {
        APIManager api = api();
        api.getSourceCityList(1);
        // The same call under two numbers gets two separate replies of 3 cities each.
        api.getSourceCityList(5);
        assertEquals(3, list(1).size());
        assertEquals(3, list(5).size());
        // Waits until every shown dialog has closed before the next request.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        api.getDestinationCityList(2, "101");
        assertEquals(2, list(2).size());
        api.getBusAvailableList(3, "101", "102", "20-12-2026");
        JsonObject search = reply(3).getAsJsonObject("Data");
        assertEquals(2, search.getAsJsonArray("Trips").size());
        // The filter request reuses the FilterRequestId from the search reply.
        api.getBusFilterData(4, search.get("FilterRequestId").getAsString());
        assertEquals(2, reply(4).getAsJsonObject("Data").getAsJsonArray("BusTypes").size());
    }

    @Test
    public void anExpiredSessionShowsTheErrorDialogAndClosesTheSdk() {
        APIManager api = api();
        // An unknown session id makes the next call fail.
        PreferenceManager.setSessionId("expired");
        api.getLedgerReport(1);
        waitUntil(() -> replies.containsKey(1));
        // The failure arrives with the listener's prefix, so it is read directly.
        assertEquals("failed: Session expired, open the SDK again", replies.get(1));
        assertEquals("Session expired, open the SDK again", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button closes the SDK screen kept in host.
        waitUntil(host::isFinishing);
    }
}
