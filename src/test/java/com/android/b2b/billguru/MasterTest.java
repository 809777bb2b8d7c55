/*
 * Tests the master distributor's screens (home tiles, drawer items, adding child users, schemes,
 * bank details, fund transfer, request and approval, wallet statements and the balance dialog)
 * together with the join-us and forgot-password screens reached from login, all under Robolectric
 * against TestSupport.server(). master() logs in as master1. tap, drawer and pick click and then
 * run the main looper so queued work finishes before a check. Results are read both from the
 * screen and from the server's store. Several tests change store data such as passwords, state
 * order or balances to force a case, and restore them in finally blocks.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.dropdownDialog;
import static com.android.b2b.billguru.TestSupport.login;
import static com.android.b2b.billguru.TestSupport.loginScreen;
import static com.android.b2b.billguru.TestSupport.next;
import static com.android.b2b.billguru.TestSupport.server;
import static com.android.b2b.billguru.TestSupport.settle;
import static com.android.b2b.billguru.TestSupport.type;
import static com.android.b2b.billguru.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.b2b.billguru.login.LoginActivity;
import com.android.b2b.billguru.login.VerifyOtpActivity;
import com.android.b2b.billguru.master.dialogs.BaseDropDownDialogFragment;
import com.android.b2b.billguru.master.fragments.JoinUsActivity;
import com.android.b2b.billguru.retailer.RetailerDashBoardActivity;
import com.android.b2b.billguru.stub.Replies;
import com.android.b2b.billguru.utils.AppPreference;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MasterTest {

    @Test
    public void homeLeadsToEachDestinationAndDrawerToTheSharedScreens() {
        Activity d = master();
        // Each pair is a home view to tap and the destination id it must open; add_user is both
        // the tile and the destination id.
        int[][] ways = {{R.id.add_user, R.id.add_user}, {R.id.fund_transfer, R.id.fundTransferFragment},
                {R.id.fund_request, R.id.nav_fund_request}, {R.id.fund_accept, R.id.fundAcceptFragment},
                {R.id.scheme, R.id.schemeTabbedFragment}, {R.id.wallet_statement, R.id.walletStatementFragment},
                {R.id.primary_wallet_statement, R.id.primaryWalletStatementFragment},
                {R.id.utility_wallet_statement, R.id.utilityWalletStatementFragment}};
        for (int[] way : ways) {
            tap(d, way[0]);
            assertEquals(way[1], destination(d));
            // Having a view shows the destination fragment was actually created, not just entered
            // in the navigation state.
            assertTrue(shown(d).getView() != null);
            // Going back and running the looper returns to home before the next tile is tapped.
            Navigation.findNavController(d, R.id.nav_host_fragment).popBackStack();
            idle();
        }
        // These drawer items must open fragments whose class lives in the retailer fragments
        // package.
        for (int item : new int[]{R.id.nav_support, R.id.nav_profile, R.id.nav_change_password, R.id.nav_qr_code}) {
            drawer(d, item);
            assertEquals(item, destination(d));
            assertTrue(shown(d).getClass().getName().startsWith("com.android.b2b.billguru.retailer.fragments."));
        }
    }

    @Test
    public void addsAChildUserWhoCanLogIn() {
        Activity d = master();
        tap(d, R.id.add_user);
        // The form's defaults arrive from the server: city Mumbai and coupon CPN-1001, with user
        // type AD and the retailer section visible.
        waitUntil(() -> text(d, R.id.city_dropdown).equals("Mumbai") && text(d, R.id.coupon_id_dropdown).equals("CPN-1001"));
        assertEquals("AD", text(d, R.id.user_type_dropdown));
        assertEquals(View.VISIBLE, d.findViewById(R.id.retailer_section).getVisibility());
        tap(d, R.id.user_type_dropdown);
        pick(d, "Retailer");
        // Switching the user type to Retailer reloads the schemes and hides the retailer section.
        waitUntil(() -> text(d, R.id.scheme_dropdown).equals("Retailer Basic"));
        assertEquals(View.GONE, d.findViewById(R.id.retailer_section).getVisibility());
        tap(d, R.id.state_dropdown);
        pick(d, "Karnataka");
        // Picking Karnataka replaces the city with Bengaluru.
        assertEquals("Bengaluru", text(d, R.id.city_dropdown));
        // Builds a fresh ten-digit number from the store's next id, so repeated runs do not
        // collide; id 42 gives 98 followed by 10000042.
        String mobile = "98" + (10000000 + Integer.parseInt(server().store.nextId()));
        fillUser(d, mobile, "asha@shop.example");
        tap(d, R.id.add_user);
        waitUntil(() -> ("User " + mobile + " added. Login details are sent to the mobile number.").equals(popup()));
        JsonObject child = server().store.user(mobile);
        // The stored child records master1 as parent and the scheme and city ids (502 and 201)
        // that the picked names map to.
        assertEquals("master1", child.get("ParentName").getAsString());
        assertEquals("Retailer", child.get("UserType").getAsString());
        assertEquals("502", child.get("Schemeid").getAsString());
        assertEquals("201", child.get("CityId").getAsString());
        // After success the owner name is cleared while the chosen city stays on the form.
        assertEquals("", text(d, R.id.owner_name_tv));
        assertEquals("Bengaluru", text(d, R.id.city_dropdown));

        // A new device id sends the child's first login to OTP verification, with the OTP that the
        // store keeps under the mobile number.
        Activity otp = login(loginScreen("device-" + mobile), mobile, child.get("Password").getAsString());
        assertTrue(otp instanceof VerifyOtpActivity);
        type(otp, R.id.otp_tv, server().store.lastOtp(mobile));
        otp.findViewById(R.id.verify_btn).performClick();
        Activity home = next(otp);
        assertTrue(home instanceof RetailerDashBoardActivity);
        drawer(home, R.id.nav_profile);
        waitUntil(() -> text(home, R.id.city).equals("Bengaluru"));
        assertEquals("Karnataka", text(home, R.id.state));
        // The profile shows the Aadhaar number masked to its last four digits, 9012 of
        // 123456789012.
        assertEquals("XXXX XXXX 9012", text(home, R.id.adhar_number));
    }

    @Test
    public void addUserFormRefusesABadEmailAndAStateWithoutCities() {
        Activity d = master();
        JsonArray states = server().store.seed("master").getAsJsonArray("states");
        // Each set returns the element it replaced, so the nested calls swap indexes 0 and 2; the
        // finally block repeats the swap to restore the order.
        states.set(0, states.set(2, states.get(0))); // Goa, which has no cities, listed first
        try {
            tap(d, R.id.add_user);
            // With Goa first, the default city reads "No City available" once the states and
            // schemes have loaded.
            waitUntil(() -> text(d, R.id.city_dropdown).equals("No City available") && text(d, R.id.scheme_dropdown).equals("AD Standard"));
        } finally {
            states.set(0, states.set(2, states.get(0)));
        }
        tap(d, R.id.state_dropdown);
        pick(d, "Maharashtra");
        assertEquals("Mumbai", text(d, R.id.city_dropdown));
        tap(d, R.id.state_dropdown);
        pick(d, "Goa");
        assertEquals("No City available", text(d, R.id.city_dropdown));
        EditText aadhar = d.findViewById(R.id.aadhar_num_tv);
        aadhar.setText("1234");
        // delete(4, 5) only succeeds if the field has grown past the four digits typed, so the
        // line above must have had a space added after them.
        aadhar.getText().delete(4, 5); // backspace over the grouping space
        assertEquals("1234", text(d, R.id.aadhar_num_tv));
        fillUser(d, "9811111111", "not-an-email");
        tap(d, R.id.add_user);
        // A bad email sets an error on the email field and sends nothing.
        assertEquals("Enter Valid Email Address.", ((TextView) d.findViewById(R.id.email_tv)).getError().toString());
        type(d, R.id.email_tv, "ok@shop.example");
        tap(d, R.id.add_user);
        // Goa has no city, so the form refuses with a popup and no user is stored for the number.
        assertEquals("Please Select City", popup());
        assertNull(server().store.user("9811111111"));

        tap(d, R.id.scheme_dropdown);
        d.recreate(); // a rotation while the dropdown is open
        idle();
        // After the activity is recreated with a dropdown open, no dropdown dialog is left
        // showing.
        assertNull(dropdownDialog());
    }

    @Test
    public void listsChildUsersByTypeWithSearch() {
        Activity d = master();
        drawer(d, R.id.nav_view_user);
        Spinner types = d.findViewById(R.id.user_type_spinner);
        // The screen loads the first type twice (on resume and on the spinner's first selection), and the spinner
        // reports a later selection twice too: let all replies land before another type is asked for, as a person would.
        waitUntil(() -> d.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // TestSupport.settle() runs before the type changes, so the earlier replies do not
        // overwrite the next list.
        settle();
        types.setSelection(1);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        settle();
        type(d, R.id.search_src_text, "retailer1");
        // Searching for retailer1 leaves exactly one row, an unknown name leaves none, and
        // clearing the search brings rows back.
        assertEquals(1, list.getAdapter().getItemCount());
        type(d, R.id.search_src_text, "nobody-like-this");
        assertEquals(0, list.getAdapter().getItemCount());
        type(d, R.id.search_src_text, "");
        assertTrue(list.getAdapter().getItemCount() > 0);
        // the next type's list is refused (the password was changed elsewhere): no Retailer rows stay under it
        JsonObject master = server().store.user("master1");
        // The password is changed in the store so the next list request is refused; finally puts
        // it back for later steps.
        master.addProperty("Password", "changed");
        try {
            types.setSelection(0);
            waitUntil(() -> "Invalid user name or password".equals(popup()));
        } finally {
            master.addProperty("Password", "master@123");
        }
        // The refused request empties the list instead of leaving the previous type's rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void addsViewsAndUpdatesASchemeInTheSchemeTabs() {
        Activity d = master();
        tap(d, R.id.scheme);
        // The store's next id makes the scheme name unique within the run.
        String name = "Festive " + server().store.nextId();
        type(d, R.id.scheme_name_tv, name);
        type(d, R.id.scheme_desc_tv, "Extra margin in festive months");
        ((Spinner) d.findViewById(R.id.user_type_spinner)).setSelection(2);
        tap(d, R.id.add_scheme);
        waitUntil(() -> ("Scheme " + name + " created.").equals(popup()));
        ((ViewPager2) d.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, name) != null);
        row(list, name).performClick();
        idle();
        // Tapping the row opens the update screen with the name and description already filled in.
        assertEquals(R.id.update_scheme_fragment, destination(d));
        assertEquals(name, text(d, R.id.scheme_name_tv));
        assertEquals("Extra margin in festive months", text(d, R.id.scheme_desc_tv));
        type(d, R.id.scheme_name_tv, name + " Plus");
        tap(d, R.id.update_scheme);
        waitUntil(() -> "Scheme updated.".equals(popup()));
        // The updated name is checked in the store's schemes table, not only in the popup.
        assertTrue(server().store.table("schemes").toString().contains(name + " Plus"));

        // an update whose reply lands after the user has gone back
        ((ViewPager2) d.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        RecyclerView again = d.findViewById(R.id.recycler_view);
        waitUntil(() -> row(again, name + " Plus") != null);
        row(again, name + " Plus").performClick();
        idle();
        type(d, R.id.scheme_name_tv, name + " Gold");
        d.findViewById(R.id.update_scheme).performClick();
        // The screen is left before the reply lands; the test waits for the store to hold the new
        // name and then lets the late reply be handled.
        Navigation.findNavController(d, R.id.nav_host_fragment).popBackStack(); // gone before the reply lands
        idle();
        waitUntil(() -> server().store.table("schemes").toString().contains(name + " Gold"));
        settle();
    }

    @Test
    public void addsListsAndEditsABankAccount() {
        Activity d = master();
        drawer(d, R.id.nav_add_bank_details);
        // The account number gets a unique suffix from the store's next id, and list rows show it
        // after a colon and two spaces.
        String account = "5010" + (10000000 + Integer.parseInt(server().store.nextId()));
        fillBank(d, "HDFC Bank", account, "Andheri");
        tap(d, R.id.submit);
        waitUntil(() -> "Bank details added.".equals(popup()));
        drawer(d, R.id.nav_bank_details);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, ":  " + account) != null);
        // The row's edit button opens the update screen prefilled with the account number.
        row(list, ":  " + account).findViewById(R.id.edit_details).performClick();
        idle();
        assertEquals(R.id.updateBankDetailsFragment, destination(d));
        assertEquals(account, text(d, R.id.account_number_tv));
        fillBank(d, "HDFC Bank", account, "Powai");
        tap(d, R.id.submit);
        waitUntil(() -> "Bank details updated.".equals(popup()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK on the update popup returns to the bank list.
        idle();
        assertEquals(R.id.nav_bank_details, destination(d));
        // The store's banks table holds Powai as the branch after the update.
        assertTrue(server().store.table("banks").toString().contains("\"Branch\":\"Powai\""));
    }

    @Test
    public void transfersFundsToAChildAndRefusesMoreThanTheBalance() {
        Activity d = master();
        JsonObject master = server().store.user("master1"), child = server().store.user("retailer1");
        double before = master.get("MainBalance").getAsDouble(), childBefore = child.get("MainBalance").getAsDouble();
        tap(d, R.id.fund_transfer);
        tap(d, R.id.user_type_dropdown);
        pick(d, "Retailer");
        // Choosing Retailer loads its wallet types (Prepaid first) and its users; settle is called
        // before the user dropdown is opened.
        waitUntil(() -> text(d, R.id.wallet_type__dropdown).equals("Prepaid"));
        settle(); // the new type's users arrive beside its wallet types
        tap(d, R.id.user_dropdown);
        pick(d, "retailer1");
        // Picking retailer1 sets the account type to Credit.
        assertEquals("Credit", text(d, R.id.account_type__dropdown));
        type(d, R.id.amount_tv, "250");
        type(d, R.id.remarks_tv, "Float for the week");
        tap(d, R.id.submit);
        waitUntil(() -> "Rs 250.00 credited to retailer1.".equals(popup()));
        // 250 leaves the master's MainBalance and reaches the child's, both read from the store.
        assertEquals(before - 250, master.get("MainBalance").getAsDouble(), 0.001);
        assertEquals(childBefore + 250, child.get("MainBalance").getAsDouble(), 0.001);
        // After success the chosen user stays selected for another transfer.
        assertEquals("retailer1", text(d, R.id.user_dropdown));

        type(d, R.id.amount_tv, "99999999");
        type(d, R.id.remarks_tv, "Too much");
        tap(d, R.id.submit);
        // An amount far above the master's balance is refused, and the child's balance stays where
        // the first transfer left it.
        waitUntil(() -> "Insufficient balance.".equals(popup()));
        assertEquals(childBefore + 250, child.get("MainBalance").getAsDouble(), 0.001);

        // a type without users leaves no user of the previous type selected
        tap(d, R.id.user_type_dropdown);
        pick(d, "AD");
        // AD has no users, so the dropdown shows "No user found" and submitting asks for a user
        // instead of reusing retailer1.
        waitUntil(() -> text(d, R.id.user_dropdown).equals("No user found"));
        tap(d, R.id.submit);
        assertEquals("Please Select User", popup());
    }

    @Test
    public void requestsFundsFromTheParentAndSeesItInTheHistory() {
        Activity d = master();
        tap(d, R.id.fund_request);
        type(d, R.id.amount_et, "1500");
        d.findViewById(R.id.payment_date_et).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String ref = "UTR" + server().store.nextId();
        type(d, R.id.bank_ref_number_et, ref);
        type(d, R.id.remark_et, "Top up");
        waitUntil(() -> text(d, R.id.wallet_type_dropdown).equals("Prepaid"));
        tap(d, R.id.bank_name_view);
        pick(d, "ICICI Bank - 7788");
        tap(d, R.id.submit_request);
        // An empty amount field after submitting marks success; the store's fundRequests must hold
        // the unique reference.
        waitUntil(() -> text(d, R.id.amount_et).isEmpty());
        assertTrue(server().store.table("fundRequests").toString().contains(ref));

        drawer(d, R.id.nav_fund_request_history);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        // The request shows in the history, matched by its reference text.
        waitUntil(() -> row(list, ref) != null);
    }

    @Test
    public void approvesAndRejectsTheChildrensRequests() {
        JsonObject child = server().store.user("retailer1");
        // Two pending requests are written straight into the store, with amounts that tell their
        // rows apart.
        String approve = request(child, "700.00"), reject = request(child, "900.00");
        double before = child.get("MainBalance").getAsDouble();
        Activity d = master();
        tap(d, R.id.fund_accept);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "700.00") != null && row(list, "900.00") != null);
        // The details line ends with the request time that AcptReqDate holds, written as
        // day-month-year with an AM or PM time.
        assertTrue(((TextView) row(list, "700.00").findViewById(R.id.details)).getText().toString().endsWith("| 17-12-2026 10:00 AM"));
        row(list, "700.00").findViewById(R.id.approve).performClick();
        waitUntil(() -> ("Request " + approve + " approved.").equals(popup()));
        // Approval credits the 700 to the child's stored balance, and the row then leaves the
        // list.
        assertEquals(before + 700, child.get("MainBalance").getAsDouble(), 0.001);
        waitUntil(() -> row(list, "700.00") == null);
        row(list, "900.00").findViewById(R.id.reject).performClick();
        waitUntil(() -> ("Request " + reject + " rejected.").equals(popup()));
        // Rejection leaves the balance at the approved total, and the stored rows show the first
        // request id and a Rejected state.
        assertEquals(before + 700, child.get("MainBalance").getAsDouble(), 0.001);
        String requests = server().store.table("fundRequests").toString();
        assertTrue(requests.contains("\"Trxnid\":\"" + approve + "\"") && requests.contains("\"Approved\":\"Rejected\""));
    }

    @Test
    public void walletStatementTabsShowTheMastersLedger() {
        Activity d = master();
        // Debiting 40 from MainBalancetwo gives the master a ledger entry that the utility tab
        // must list as 40.00.
        server().store.credit(server().store.user("master1"), "MainBalancetwo", -40);
        tap(d, R.id.wallet_statement);
        ((ViewPager2) d.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        idle();
        // ViewPager2's fragment adapter tags page fragments "f" plus the item id, which by default
        // is the position, so "f1" is page 1.
        Fragment utility = shown(d).getChildFragmentManager().findFragmentByTag("f1");
        waitUntil(() -> row(utility.getView().findViewById(R.id.recycler_view), "40.00") != null);
    }

    @Test
    public void primaryStatementKeepsNoRowsOfTheOldRangeWhenTheNewOneIsRefused() {
        Activity d = master();
        JsonObject master = server().store.user("master1");
        // A 30 debit gives the primary ledger a 30.00 row for the first range.
        server().store.credit(master, "MainBalance", -30);
        tap(d, R.id.primary_wallet_statement);
        RecyclerView list = d.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "30.00") != null);
        // With the password changed in the store, picking a new from date is refused; the test
        // waits for the progress bar to hide before restoring it.
        master.addProperty("Password", "changed"); // changed elsewhere: the next range is refused
        try {
            d.findViewById(R.id.from_date_btn).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> d.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        } finally {
            master.addProperty("Password", "master@123");
        }
        // Typing in the search makes the list filter whatever rows it holds, and the old 30.00 row
        // must not come back.
        type(d, R.id.search_src_text, "Dr");
        assertNull(row(list, "30.00"));
    }

    @Test
    public void balanceDialogClosedBeforeItsRefreshLands() {
        Activity d = master();
        shadowOf(d).clickMenuItem(R.id.wallet_bal);
        idle();
        Dialog wallet = ShadowDialog.getLatestDialog();
        // Crediting 5 to MainBalancetwo returns the new balance, which Replies.money turns into
        // the text expected in preferences.
        String utility = Replies.money(server().store.credit(server().store.user("master1"), "MainBalancetwo", 5));
        wallet.findViewById(R.id.refresh_wallet).performClick();
        wallet.findViewById(R.id.close_btn).performClick();
        // The refresh reply must still store the new balance even though the dialog was closed
        // first.
        waitUntil(() -> AppPreference.getInstance(d).getMainBalanceTwo().equals(utility));
        // Advancing the looper two seconds runs the refresh's delayed work, which must not reopen
        // the closed dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the refresh's delay
        assertFalse(wallet.isShowing());
    }

    @Test
    public void joinUsSendsTheQueryAndRefusesAnEmptyName() {
        LoginActivity login = loginScreen(TestSupport.DEVICE);
        login.findViewById(R.id.join_us).performClick();
        Activity a = next(login);
        assertTrue(a instanceof JoinUsActivity);
        type(a, R.id.email_tv, "neha@shop.example");
        type(a, R.id.number_tv, "9000012345");
        type(a, R.id.query_tv, "I want a distributorship");
        a.findViewById(R.id.submit).performClick();
        // Submitting without a name sets an error on the name field and sends nothing.
        assertEquals("Enter name.", ((TextView) a.findViewById(R.id.name_tv)).getError().toString());
        type(a, R.id.name_tv, "Neha");
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> "Thank you Neha, we will contact you soon.".equals(popup()));
        // The query text is kept in the store's contactQueries table.
        assertTrue(server().store.table("contactQueries").toString().contains("I want a distributorship"));
    }

    @Test
    public void forgotPasswordAcceptsAKnownUserOnly() {
        LoginActivity login = loginScreen(TestSupport.DEVICE);
        login.findViewById(R.id.forget_password).performClick();
        Activity a = next(login);
        type(a, R.id.number_tv, "9999999999");
        a.findViewById(R.id.submit).performClick();
        // An unknown number gets a popup naming it; a number the store knows gets the
        // password-sent popup.
        waitUntil(() -> "No account found for 9999999999.".equals(popup()));
        type(a, R.id.number_tv, "9123456780");
        a.findViewById(R.id.submit).performClick();
        waitUntil(() -> "Your password has been sent to your registered mobile number.".equals(popup()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing OK on the success popup finishes the screen.
        assertTrue(a.isFinishing());
    }

    private static Activity master() {
        return login("master1", "master@123");
    }

    private static void fillUser(Activity d, String mobile, String email) {
        type(d, R.id.owner_name_tv, "Asha Rao");
        type(d, R.id.shop_number_tv, "Asha Mobiles");
        type(d, R.id.number_tv, mobile);
        type(d, R.id.email_tv, email);
        type(d, R.id.address_tv, "12 MG Road");
        type(d, R.id.pan_card_tv, "ABCPR1234K");
        type(d, R.id.pincode_tv, "560001");
        // A twelve-digit Aadhaar number is typed, which the profile later shows masked to its last
        // four digits.
        type(d, R.id.aadhar_num_tv, "123456789012");
    }

    private static void fillBank(Activity d, String bank, String account, String branch) {
        type(d, R.id.bank_name_tv, bank);
        type(d, R.id.account_name_tv, "Shah Distributors");
        type(d, R.id.account_number_tv, account);
        // The IFSC is fixed, while the bank, account and branch vary with the caller.
        type(d, R.id.ifsc_code_tv, "HDFC0000123");
        type(d, R.id.branch_tv, branch);
    }

    /** A pending wallet request of child to its parent, as the retailer's load-wallet form records it. */
    private static String request(JsonObject child, String amount) {
        JsonObject row = new JsonObject();
        // The new store id serves as the request's transaction id and also forms its payment
        // reference.
        row.addProperty("Trxnid", server().store.nextId());
        row.add("UserName", child.get("UserName"));
        row.addProperty("UserDetails", "Ravi Kumar (Ravi Mobile Shop)");
        row.addProperty("RequestTo", "master1");
        row.addProperty("Amount", amount);
        row.addProperty("AcptReqDate", "2026-12-17T10:00:00.000");
        row.addProperty("PaymentMode", "IMPS");
        row.addProperty("RefNo", "UTR" + row.get("Trxnid").getAsString());
        row.addProperty("Wallettyp", "Prepaid");
        row.addProperty("Approved", "Pending");
        // The row is added to fundRequests directly, so it is present before the master's screen
        // loads.
        server().store.table("fundRequests").add(row);
        return row.get("Trxnid").getAsString();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so posted UI work finishes before the
        // caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity d, int id) {
        // The click and a looper run together let a following assertion see the screen that the
        // click leads to.
        d.findViewById(id).performClick();
        idle();
    }

    private static void drawer(Activity d, int item) {
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer menu's action runs and the looper is run, so the chosen destination is
        // current when this returns.
        idle();
    }

    private static String text(Activity d, int id) {
        // A view id missing from the screen ends in a NullPointerException, since getText is
        // called on null.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when there is no dialog, when the newest one is no longer showing, or when it
        // has no message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static int destination(Activity d) {
        // The id of the navigation graph's current destination.
        return Navigation.findNavController(d, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private static Fragment shown(Activity d) {
        // The nav host's primary navigation fragment is the fragment of the current destination.
        return ((AppCompatActivity) d).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the row that shows text in the dropdown dialog, once it is open. */
    private static void pick(Activity d, String text) {
        View[] row = new View[1];
        waitUntil(() -> {
            for (Fragment f : ((AppCompatActivity) d).getSupportFragmentManager().getFragments())
                if (f instanceof BaseDropDownDialogFragment) row[0] = row(f.getView().findViewById(R.id.dropdown_recycler), text);
            return row[0] != null;
        });
        // The wait above ends once a matching row exists, so the click cannot fall on null.
        row[0].performClick();
        idle();
    }

    /** The laid-out row of list that shows text somewhere, or null. */
    private static View row(RecyclerView list, String text) {
        // The list is measured at most 20000 pixels tall and laid out to its measured height, so
        // the adapter binds the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // findViewsWithText matches any text that contains the value, ignoring case, so the
            // loop below keeps only rows whose whole text equals it exactly.
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found)
                if (((TextView) v).getText().toString().equals(text)) return row;
        }
        // Returns null when no laid-out row shows the text, which callers use to wait for a row to
        // appear or to vanish.
        return null;
    }
}
