/*
 * Exercises the two money-transfer flows, DMT7 and DMT4, by driving the app's real screens under
 * Robolectric against StubServer. Each test starts logged in as retailer1. The lookup helper
 * enters a sender's mobile number and waits for the next destination, tab switches pages of the
 * sender-details screen, and row and pick click list and dropdown rows. dialogWith, waitPopup and
 * busy read Robolectric's shown-dialog list, and busy counts any showing ProgressDialog as
 * unfinished work. Results are checked on screen and in s.store tables, which some tests also edit
 * before or during a flow to set up a case.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.b2b.billguru.stub.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Money transfer (DMT7 and DMT4) through the real screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DmtTest {
    /**
     * Stub server whose store the tests read to check results, such as balances, senders and
     * pending rows, and also change directly to build edge cases.
     */
    private StubServer s;
    /**
     * Current activity. restoreElsewhereAndBack replaces it with a rebuilt one, so helpers read
     * this field on every call instead of keeping their own reference.
     */
    private Activity a;

    /**
     * Runs before every test, so each test starts from the screen that TestSupport.login returns
     * for retailer1.
     */
    @Before
    public void setUp() {
        s = TestSupport.server();
        a = TestSupport.login("retailer1", "retail@123");
    }

    // DMT7

    @Test
    public void dmt7LookupOpensTabsForKnownSenderAndRegistrationForUnknown() {
        // A sender already in the store leads to the details screen, and the test waits until the
        // total-limit text shows 25000.00 once the details reply has been applied.
        lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
        waitUntil(() -> "25000.00".equals(text(a.findViewById(R.id.total_limit_tv))));
        // Going back leaves the lookup screen current, so the next lookup call finds itself
        // already there and does not navigate again.
        nav().popBackStack();
        // An unknown number leads to registration instead, with the typed number copied into that
        // form's mobile field.
        lookup(R.id.DMT7Fragment, "9000000071", R.id.DMT7RegistrationFragment);
        assertEquals("9000000071", text(a.findViewById(R.id.mobile_number_et)));
    }

    @Test
    public void dmt7RegistersSender() {
        lookup(R.id.DMT7Fragment, "9000000072", R.id.DMT7RegistrationFragment);
        TestSupport.type(a, R.id.user_name_et, "Asha Patil");
        TestSupport.type(a, R.id.address_et, "4 Station Road");
        TestSupport.type(a, R.id.city_et, "Pune");
        TestSupport.type(a, R.id.pincode_et, "411001");
        // Delhi showing in the state dropdown means the state list has loaded; clicking before
        // that would open a picker with no rows.
        waitUntil(() -> "Delhi".equals(text(a.findViewById(R.id.state_dropdown))));
        a.findViewById(R.id.state_dropdown).performClick();
        // Row 1 is the second state, which the next assertion expects to be Maharashtra.
        pick(1);
        assertEquals("Maharashtra", text(a.findViewById(R.id.state_dropdown)));
        a.findViewById(R.id.process).performClick();
        waitPopup("Sender registered successfully.");
        // The stored sender's statecode is 27, so the state was sent to the server as a code
        // rather than as its name.
        assertEquals("27", find("dmt7_senders", "msisdn", "9000000072").get("statecode").getAsString());
    }

    @Test
    public void dmt7AddsBeneficiaryWithIfscFinderAndOtp() {
        lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
        // Tab index 2 holds the add-beneficiary form that the next lines fill.
        tab(2);
        TestSupport.type(a, R.id.first_name_et, "Kiran Joshi");
        TestSupport.type(a, R.id.account_number_et, "50100099887766");
        waitUntil(() -> "State Bank of India".equals(text(a.findViewById(R.id.bank_name_dropdown))));
        a.findViewById(R.id.bank_name_dropdown).performClick();
        pick(1);
        // After row 1 of the bank picker is chosen, the IFSC row becomes visible and offers the
        // finder button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ifsc_ll).getVisibility());
        a.findViewById(R.id.get_ifsc_btn).performClick();
        // The IFSC finder is the newest dialog that holds a branch dropdown; its own bank and
        // state dropdowns are looked up inside it, not on the activity.
        AlertDialog finder = (AlertDialog) dialogWith(R.id.branch_name_dropdown);
        // The finder loads its bank list when it opens, and opening a dropdown before that load
        // ends would show nothing to pick.
        waitUntil(() -> !busy());
        finder.findViewById(R.id.bank_name_dropdown).performClick();
        pick(1);
        finder.findViewById(R.id.bank_state_dropdown).performClick();
        pick(1);
        // Picking a state fills the city with Mumbai and loads the branches, so the test waits for
        // both before opening the branch dropdown.
        waitUntil(() -> "Mumbai".equals(text(finder.findViewById(R.id.city_district_dropdown))) && !busy());
        assertEquals("Maharashtra", text(finder.findViewById(R.id.bank_state_dropdown)));
        finder.findViewById(R.id.branch_name_dropdown).performClick();
        pick(0);
        // Confirming the finder copies the chosen branch's IFSC into the screen's ifsc_et, and the
        // next line waits for HDFC0000060 to appear there.
        finder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "HDFC0000060".equals(text(a.findViewById(R.id.ifsc_et))));
        a.findViewById(R.id.add_beneficiary).performClick();
        waitPopup("OTP sent to the sender's mobile.");
        // The add request leaves a row in dmt7_pending; its trans_id, prefixed with "dmt7:", is
        // the key under which the store keeps the OTP.
        List<JsonObject> pending = s.store.table("dmt7_pending");
        String otp = s.store.lastOtp("dmt7:" + pending.get(pending.size() - 1).get("trans_id").getAsString());
        Dialog otpDialog = dialogWith(R.id.otp_et);
        TextView otpEt = otpDialog.findViewById(R.id.otp_et);
        otpEt.setText(otp);
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        // The OTP dialog closing marks the accepted OTP; busy is checked after it so no progress
        // dialog is left behind.
        waitUntil(() -> !otpDialog.isShowing());
        assertFalse(busy());
        // The new account number appears in the sender's stored beneficiary array, which shows
        // that the add reached the server.
        assertTrue(find("dmt7_senders", "msisdn", "9876500001").get("beneficiary").toString().contains("50100099887766"));
    }

    @Test
    public void dmt7BankPickerAsksOnceWhenTheServerHasNoBanks() {
        // The seed's bank array is emptied in place, so the server sees no banks; the deep copy
        // lets the finally block put the same entries back for later tests.
        JsonArray banks = s.store.seed("dmt").getAsJsonArray("banks");
        JsonArray saved = banks.deepCopy();
        while (banks.size() > 0) banks.remove(0);
        try {
            lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
            tab(2);
            a.findViewById(R.id.bank_name_dropdown).performClick();
            // TestSupport.settle() is called before checking, so any reply to the dropdown click
            // has already been handled when the assertions run.
            TestSupport.settle();
            assertFalse(busy());
            // With no banks, the click leaves neither a progress dialog nor an open dropdown
            // dialog.
            assertNull(TestSupport.dropdownDialog());
        } finally {
            banks.addAll(saved);
        }
    }

    @Test
    public void dmt7PaysBeneficiaryAndHistoryShowsIt() {
        // The wallet balance is read from the store before paying, so the debit can be checked
        // exactly afterwards.
        double balance = balance();
        lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
        tab(1);
        // Tab 1 lists beneficiaries, and the pay icon on row 0 opens a dialog identified by its
        // pay_beneficiary button.
        Dialog pay = row(0, R.id.pay_iv, R.id.pay_beneficiary);
        ((TextView) pay.findViewById(R.id.amount_et)).setText("250");
        ((RadioButton) ((ViewGroup) pay.findViewById(R.id.mode_imps).getParent()).getChildAt(1)).setChecked(true);
        // The line above checks the second child of the group that holds mode_imps, which the
        // popup below reports as NEFT.
        pay.findViewById(R.id.pay_beneficiary).performClick();
        waitUntil(() -> !pay.isShowing());
        assertTrue(popup().startsWith("Rs 250.00 sent to Anil Sharma by NEFT"));
        // The store balance must drop by exactly the 250 paid, within a 0.001 tolerance for double
        // arithmetic.
        assertEquals(balance - 250, balance(), 0.001);
        // The payment's transaction id is taken from the newest dmt_history row in the store.
        String txn = lastHistory().get("Trxnid").getAsString();
        tab(3);
        // History rows show their values after a colon and two spaces, so the row is matched on
        // that exact text.
        waitUntil(() -> shows(R.id.recycler_view, ":  " + txn));
        ((SearchView) a.findViewById(R.id.search_view)).setQuery("no such payee", true);
        // A search query matching no payee must hide the transaction row straight after the query
        // is submitted.
        assertFalse(shows(R.id.recycler_view, ":  " + txn));
        // The same history is also reachable from the statistics screen, and the test checks that
        // it lands on DMT7HistoryFragment showing the transaction.
        nav().navigate(R.id.nav_statistics);
        waitUntil(() -> a.findViewById(R.id.money_transfer_history) != null);
        a.findViewById(R.id.money_transfer_history).performClick();
        waitUntil(() -> shows(R.id.recycler_view, ":  " + txn));
        assertEquals(R.id.DMT7HistoryFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void dmt7ValidatesAndDeletesBeneficiaryWithOtp() {
        // A second beneficiary is added to the store before the lookup by copying the listed
        // fields of the first one, then giving it id 799 and the name Old Payee.
        JsonObject sender = find("dmt7_senders", "msisdn", "9876500001");
        JsonObject bene = new JsonObject();
        for (String k : new String[]{"beneficiary_name", "beneficiary_account_no", "beneficiary_ifsc_code",
                "beneficiary_bank_name", "beneficiary_bank_code", "beneficiary_type", "is_verified", "is_active"})
            bene.add(k, sender.getAsJsonArray("beneficiary").get(0).getAsJsonObject().get(k));
        bene.addProperty("beneficiary_id", "799");
        bene.addProperty("beneficiary_name", "Old Payee");
        sender.getAsJsonArray("beneficiary").add(bene);
        lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
        tab(1);
        // The new entry is last in the stored array, and the test uses that index as its row
        // position in the list.
        int last = sender.getAsJsonArray("beneficiary").size() - 1;
        // Validate opens no dialog of its own, so dialogId 0 is passed and the popup that names
        // the account holder is waited for instead.
        row(last, R.id.validate_iv, 0);
        waitPopup("Account verified: Old Payee");
        // Delete first asks for confirmation in an AlertDialog; only its positive button opens the
        // OTP dialog.
        AlertDialog confirm = (AlertDialog) row(last, R.id.delete_iv, android.R.id.message);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog otpDialog = dialogWith(R.id.otp_et);
        // Resend is pressed before confirming, so the OTP read next is the newer one that was sent
        // again.
        otpDialog.findViewById(R.id.resend_otp).performClick();
        waitPopup("OTP sent again to the sender's mobile.");
        List<JsonObject> pending = s.store.table("dmt7_pending");
        String otp = s.store.lastOtp("dmt7:" + pending.get(pending.size() - 1).get("trans_id").getAsString());
        ((TextView) otpDialog.findViewById(R.id.otp_et)).setText(otp);
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        waitUntil(() -> !otpDialog.isShowing());
        // Once the OTP is confirmed, Old Payee is gone from the sender's stored beneficiaries.
        assertFalse(sender.get("beneficiary").toString().contains("Old Payee"));
    }

    @Test
    public void paymentOverTheWalletBalanceIsRefused() {
        double balance = balance();
        lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
        tab(1);
        Dialog pay = row(0, R.id.pay_iv, R.id.pay_beneficiary);
        // With the amount left empty, the field's error is set and the assertion expects "Enter
        // valid amount.".
        pay.findViewById(R.id.pay_beneficiary).performClick();
        assertEquals("Enter valid amount.", ((TextView) pay.findViewById(R.id.amount_et)).getError().toString());
        ((TextView) pay.findViewById(R.id.amount_et)).setText(String.valueOf((long) balance + 1));
        // The line above asks for one rupee more than the balance; the cast to long truncates
        // first, so a balance of 1000.75 gives 1001.
        pay.findViewById(R.id.pay_beneficiary).performClick();
        waitPopup("Insufficient wallet balance.");
        // The refused payment keeps the pay dialog open and leaves the stored balance unchanged.
        assertTrue(pay.isShowing());
        assertEquals(balance, balance(), 0.001);
    }

    @Test
    public void tabPagesOfSenderDetailsSurviveARestoreOnAnotherScreen() {
        // The same restore check runs on the DMT7 and then the DMT4 details screen, each with its
        // beneficiary tab selected.
        lookup(R.id.DMT7Fragment, "9876500001", R.id.DMT7DetailsFragment);
        tab(1);
        restoreElsewhereAndBack();
        lookup(R.id.DMT4Fragment, "9876500002", R.id.DMT4DetailsFragment);
        tab(1);
        restoreElsewhereAndBack();
    }

    @Test
    public void leavingBeforeTheReplyArrivesIsQuiet() {
        // Passing 0 makes lookup return right after proceed is clicked, so the screen is left
        // while the reply is still outstanding.
        lookup(R.id.DMT7Fragment, "9876500001", 0);
        nav().popBackStack();
        TestSupport.settle();
        lookup(R.id.DMT4Fragment, "9876500002", 0);
        nav().popBackStack();
        TestSupport.settle();
        // the lookup's progress dialog, dismissed, is the last one: no message came after it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // DMT4

    @Test
    public void dmt4TileRegistersSenderWithOtpThenOpensTabs() {
        // DMT4 is entered here through the services screen, whose tile text is "Money Transfer 4",
        // instead of by navigating by id.
        nav().navigate(R.id.nav_services);
        TestSupport.waitUntil(() -> findText(a.getWindow().getDecorView(), "Money Transfer 4") != null);
        // The matched text view may not take clicks itself, so the loop below climbs its parents
        // to the first clickable view.
        View tile = findText(a.getWindow().getDecorView(), "Money Transfer 4");
        while (!tile.isClickable()) tile = (View) tile.getParent();
        tile.performClick();
        // The lookup call finds itself already on the DMT4 screen that the tile opened, so it only
        // types and proceeds.
        lookup(R.id.DMT4Fragment, "9000000041", R.id.DMT4RegistrationFragment);
        TestSupport.type(a, R.id.mobile_number_et, "9000000041");
        TestSupport.type(a, R.id.fisrt_name_et, "Lata");
        TestSupport.type(a, R.id.last_name_et, "Mehta");
        a.findViewById(R.id.process).performClick();
        Dialog otpDialog = dialogWith(R.id.otp_et);
        ((TextView) otpDialog.findViewById(R.id.otp_et)).setText(s.store.lastOtp("dmt4:9000000041"));
        // The line above sets the OTP that the store keeps under "dmt4:" plus the mobile number.
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        waitPopup("Sender verified successfully.");
        assertFalse(otpDialog.isShowing());
        // After verification, a fresh lookup of the same number reaches the details screen with an
        // available limit of 25000.00.
        nav().popBackStack();
        lookup(R.id.DMT4Fragment, "9000000041", R.id.DMT4DetailsFragment);
        waitUntil(() -> "25000.00".equals(text(a.findViewById(R.id.available_limit_tv))));
    }

    @Test
    public void dmt4SenderReplyWithoutItsIdIsRefused() {
        lookup(R.id.DMT4Fragment, "9000000042", R.id.DMT4RegistrationFragment);
        TestSupport.type(a, R.id.mobile_number_et, "9000000042");
        TestSupport.type(a, R.id.fisrt_name_et, "Ram");
        TestSupport.type(a, R.id.last_name_et, "Iyer");
        a.findViewById(R.id.process).performClick();
        Dialog otpDialog = dialogWith(R.id.otp_et);
        // The sender's id is removed from the store after registration has started, so the later
        // replies lack it.
        find("dmt4_senders", "mobile", "9000000042").remove("id");
        ((TextView) otpDialog.findViewById(R.id.otp_et)).setText(s.store.lastOtp("dmt4:9000000042"));
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        waitPopup("Something went wrong");
        assertFalse(busy());
        // After the failure the confirm button is enabled again and no progress dialog remains, so
        // the user could try once more.
        assertTrue(otpDialog.findViewById(R.id.confirm_otp).isEnabled());
        otpDialog.findViewById(R.id.close_btn).performClick();
        nav().popBackStack();
        // The lookup of this sender also fails on the missing id, so it reaches no next screen and
        // lookup gets 0.
        lookup(R.id.DMT4Fragment, "9000000042", 0);
        waitPopup("Something went wrong");
    }

    @Test
    public void dmt4LookupOfUnverifiedSenderAsksOtpAndRefusesWrongOne() {
        lookup(R.id.DMT4Fragment, "9876500004", 0);
        Dialog otpDialog = dialogWith(R.id.otp_et);
        TextView otpEt = otpDialog.findViewById(R.id.otp_et);
        // A wrong OTP is picked that cannot equal the real one: 000000, unless that is the stored
        // OTP, in which case 111111.
        otpEt.setText("000000".equals(s.store.lastOtp("dmt4:9876500004")) ? "111111" : "000000");
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        waitPopup("Invalid OTP.");
        otpEt.setText(s.store.lastOtp("dmt4:9876500004"));
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        waitPopup("Sender verified successfully.");
        // The stored sender's verified flag is true after the correct OTP.
        assertTrue(find("dmt4_senders", "mobile", "9876500004").get("verified").getAsBoolean());
    }

    @Test
    public void dmt4AddsPaysValidatesAndDeletesBeneficiary() {
        double balance = balance();
        JsonObject sender = find("dmt4_senders", "mobile", "9876500002");
        // The sender's remaining_limit is read now, so the test can check that the payment lowers
        // it as well as the wallet.
        double limit = sender.get("remaining_limit").getAsDouble();
        lookup(R.id.DMT4Fragment, "9876500002", R.id.DMT4DetailsFragment);
        tab(2);
        TestSupport.type(a, R.id.first_name_et, "Deepak");
        TestSupport.type(a, R.id.last_name_et, "Verma");
        TestSupport.type(a, R.id.account_number_et, "40012345678");
        TestSupport.type(a, R.id.ifsc_et, "ICIC0000040");
        a.findViewById(R.id.add_beneficiary).performClick();
        waitPopup("Beneficiary added successfully.");
        tab(1);
        // The new beneficiary is last in the stored array, and that index is used as its row
        // position in the list.
        int last = sender.getAsJsonArray("beneficiary").size() - 1;
        waitUntil(() -> shows(R.id.recycler_view, ":  Deepak Verma"));
        row(last, R.id.validate_iv, 0);
        waitPopup("Account verified: Deepak Verma");
        Dialog pay = row(last, R.id.pay_iv, R.id.pay_beneficiary);
        ((TextView) pay.findViewById(R.id.amount_et)).setText("300");
        pay.findViewById(R.id.pay_beneficiary).performClick();
        waitUntil(() -> !pay.isShowing());
        assertEquals(balance - 300, balance(), 0.001);
        assertEquals(limit - 300, sender.get("remaining_limit").getAsDouble(), 0.001);
        // The stored id of the beneficiary forms the OTP key "dmt4del:" plus id for the delete.
        String id = sender.getAsJsonArray("beneficiary").get(last).getAsJsonObject().get("id").getAsString();
        ((AlertDialog) row(last, R.id.delete_iv, android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog otpDialog = dialogWith(R.id.otp_et);
        ((TextView) otpDialog.findViewById(R.id.otp_et)).setText(s.store.lastOtp("dmt4del:" + id));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The first row's pay icon is taken before the delete refreshes the list; the click below
        // reaches it after the refresh.
        View firstPay = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pay_iv);
        // a tap on the list the delete refreshes, before it is laid out again, finds no row
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // postAtFrontOfQueue runs the stale click ahead of anything already queued on the
                // main looper, so it lands before the list is laid out again.
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(firstPay::performClick);
            }
        });
        otpDialog.findViewById(R.id.confirm_otp).performClick();
        // Success means the OTP dialog is closed and no row shows Deepak Verma any more.
        waitUntil(() -> !otpDialog.isShowing() && !shows(R.id.recycler_view, ":  Deepak Verma"));
        tab(3);
        // The payment made above is the newest dmt_history row, and tab 3 must list its
        // transaction id.
        String txn = lastHistory().get("Trxnid").getAsString();
        waitUntil(() -> shows(R.id.recycler_view, ":  " + txn));
    }

    // helpers

    private NavController nav() {
        // The controller is looked up through the current activity each time, so it follows the
        // activity that a restore creates.
        return Navigation.findNavController(a, R.id.nav_host_fragment);
    }

    /** Opens the lookup screen (if not on it), types the number, proceeds and waits for the next screen (0: none). */
    private void lookup(int screen, String mobile, int next) {
        // Navigates only when not already on the screen, so a call made after popBackStack or
        // after a tile tap reuses the current destination.
        if (nav().getCurrentDestination().getId() != screen) nav().navigate(screen);
        // The proceed button is only usable once the fragment's view exists, so the wait covers
        // both the destination and the button.
        waitUntil(() -> nav().getCurrentDestination().getId() == screen && a.findViewById(R.id.proceed) != null);
        TestSupport.type(a, R.id.mobile_number_et, mobile);
        a.findViewById(R.id.proceed).performClick();
        // When next is 0 the helper returns without waiting, so the caller checks for a popup or
        // dialog itself.
        if (next != 0) waitUntil(() -> nav().getCurrentDestination().getId() == next && !busy());
    }

    private void tab(int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
        // Selecting a tab can start a load, so the helper returns only when no progress dialog
        // shows.
        waitUntil(() -> !busy());
    }

    /** Leaves for another screen, restores the activity from its saved state there (as after a rotation) and comes back. */
    private void restoreElsewhereAndBack() {
        // The statistics screen is a different destination, so the details screen is on the back
        // stack when the state is saved.
        nav().navigate(R.id.nav_statistics);
        waitUntil(() -> a.findViewById(R.id.money_transfer_history) != null);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, state);
        // The rebuilt activity is created from the same class and intent and set up with the saved
        // bundle, then stored in a so later helpers use it.
        a = Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(state).get();
        // the sender's tab pages went with its screen: only the navigation host is the activity's
        assertEquals(1, ((FragmentActivity) a).getSupportFragmentManager().getFragments().size());
        // Going back recreates the details screen from saved state, and it must reload the sender
        // until the limit shows with no progress dialog.
        nav().popBackStack();
        waitUntil(() -> "25000.00".equals(text(a.findViewById(R.id.total_limit_tv))) && !busy());
    }

    /** Clicks a view of a beneficiary row; returns the dialog that then shows the view dialogId (0: none). */
    private Dialog row(int position, int viewId, int dialogId) {
        // The decor view is laid out on each poll so the list binds its rows; the wait ends once
        // the row at position has a view holder.
        waitUntil(() -> {
            RecyclerView rv = layout(a.getWindow().getDecorView()).findViewById(R.id.recycler_view);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The holder is looked up again without another layout, relying on the pass made by the
        // wait above.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        return dialogId == 0 ? null : dialogWith(dialogId);
    }

    /** Picks a row of the open dropdown dialog. */
    private void pick(int position) {
        // The open dropdown is the newest dialog that holds dropdown_recycler, and it is laid out
        // before its row is read so the row exists.
        Dialog d = dialogWith(R.id.dropdown_recycler);
        RecyclerView rv = layout(d.getWindow().getDecorView()).findViewById(R.id.dropdown_recycler);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking closes the dropdown and can start a load, so the helper waits for both to
        // finish.
        waitUntil(() -> !d.isShowing() && !busy());
    }

    private static View layout(View root) {
        // An exact 1080 by 20000 pixel size gives lists room to bind far more rows than a phone
        // screen would without scrolling.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return root;
    }

    /** The newest showing dialog (not a spinner) holding view id. */
    private static Dialog dialogWith(int id) {
        // A one-element array holds the match, because the lambda cannot assign a local variable.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // The search runs newest first and stops at the first match; progress dialogs and
            // dialogs no longer showing are skipped.
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--)
                if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)
                        && shown.get(i).findViewById(id) != null) found[0] = shown.get(i);
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean busy() {
        // Any showing ProgressDialog anywhere in the shown list counts as busy.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    private static String popup() {
        // Reads the message of the newest showing dialog that has one, waiting until such a dialog
        // exists.
        TextView m = dialogWith(android.R.id.message).findViewById(android.R.id.message);
        return text(m);
    }

    /** Waits for an OK popup with this message and closes it. */
    private static void waitPopup(String message) {
        // After the message matches, dialogWith is called again to find that popup and press its
        // positive button.
        waitUntil(() -> message.equals(popup()));
        ((AlertDialog) dialogWith(android.R.id.message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View v) {
        // A missing view gives null, which never equals an expected string; otherwise the text's
        // string form is returned.
        return v == null ? null : String.valueOf(((TextView) v).getText());
    }

    private boolean shows(int listId, String value) {
        // The decor view is laid out first so rows that have only just been bound are searched
        // too.
        return findText(layout(a.getWindow().getDecorView()).findViewById(listId), value) != null;
    }

    private static View findText(View v, String value) {
        // Searches depth first and returns only a TextView that is shown and whose whole text
        // equals value.
        if (v instanceof TextView && value.equals(text(v)) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), value);
                if (hit != null) return hit;
            }
        return null;
    }

    private double balance() {
        // Reads retailer1's MainBalance from the stub store, not from the screen.
        return s.store.user("retailer1").get("MainBalance").getAsDouble();
    }

    private JsonObject find(String table, String key, String value) {
        // Returns the first row whose key value matches; a missing row fails the test with an
        // AssertionError naming the table.
        for (JsonObject o : s.store.table(table)) if (o.get(key).getAsString().equals(value)) return o;
        throw new AssertionError(table + " has no " + value);
    }

    private JsonObject lastHistory() {
        // The last row of dmt_history is taken as the newest entry.
        List<JsonObject> rows = s.store.table("dmt_history");
        return rows.get(rows.size() - 1);
    }
}
