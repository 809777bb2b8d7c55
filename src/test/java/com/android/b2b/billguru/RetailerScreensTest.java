/*
 * Drives the retailer's screens in a Robolectric-run app against the store reached through
 * server(), asserting both on what the views show and on the store rows the app writes. Before
 * each test, retailer1's balance is reset to 5000, the purchasedServices table is emptied and
 * retailer1 logs in; afterwards the password is put back because one test changes it. The
 * navigation helpers (bottom, drawer, more, open, loadWallet) switch the nav host's destination
 * and return current(), which idles the main looper and lays out the shown fragment's view so its
 * lists bind rows. The reading helpers (rows, row, lastRows, texts, dialogText) turn views and the
 * latest dialog into counts and strings for the assertions.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.pickDropdown;
import static com.android.b2b.billguru.TestSupport.server;
import static com.android.b2b.billguru.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.b2b.billguru.retailer.fragments.WalletBalanceDialog;
import com.android.b2b.billguru.stub.Store;
import com.android.b2b.billguru.utils.AppPreference;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** Retailer screens through the app: services gate, more, reports, wallet requests, account, QR code. */
@RunWith(RobolectricTestRunner.class)
public class RetailerScreensTest {
    private final Store store = server().store;
    /**
     * The tests read and write this object directly and expect the app's changes, such as the
     * balance after a purchase or a new password, to appear in it.
     */
    private final JsonObject user = store.user("retailer1");
    /**
     * Reassigned when a test logs in as another user, so nav(), current() and the navigation
     * helpers act on the latest login's activity.
     */
    private Activity home;

    @Before
    public void login() {
        // A known starting balance makes the purchase check exact: 5000 minus the 100-rupee
        // recharge gives the asserted 4900.
        user.addProperty("MainBalance", 5000);
        // With no purchased services, the first tap on the recharge tile asks to buy it instead of
        // opening it.
        store.table("purchasedServices").clear();
        home = TestSupport.login("retailer1", "retail@123");
    }

    @After
    public void restorePassword() {
        // changePasswordChecksTheOldOneAndTheNewOneLogsIn leaves the password as new@123, and
        // every later login uses retail@123.
        user.addProperty("Password", "retail@123");
    }

    @Test
    public void servicesShowBannersAndSellRechargeBeforeOpeningIt() {
        View v = bottom(R.id.nav_services);
        ViewPager pager = v.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getVisibility() == View.VISIBLE);
        assertEquals(2, pager.getAdapter().getCount());
        waitUntil(() -> ((ImageView) v.findViewById(R.id.banner_image_view)).getDrawable() != null);
        tile(v, R.id.services_recycler, 0);
        // An unpurchased service answers a tap with a cost dialog; its positive button confirms
        // the purchase.
        waitUntil(() -> dialogText().contains("Service cost is: 100 rupees"));
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> dialogText().equals("Recharge service purchased for Rs 100.00"));
        assertEquals(4900, user.get("MainBalance").getAsDouble(), 0.001);

        View statistics = bottom(R.id.nav_statistics);
        int banner = pager.getCurrentItem();
        // Banners turn every 3 seconds while shown, so seven one-second steps span two turns; an
        // unchanged item proves rotation stopped once the services view was left.
        for (int s = 0; s < 7; s++) { // shown, they turn every 3 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("banners stop with their view", banner, pager.getCurrentItem());
        }
        statistics.findViewById(R.id.wallet_transaction).performClick();
        View statement = current();
        waitUntil(() -> rows(statement) > 0);
        ((SearchView) statement.findViewById(R.id.search_view)).setQuery("service purchase", false);
        // The search query filters the statement down to rows matching "service purchase".
        waitUntil(() -> texts(statement).contains("Recharge service purchase"));
        // texts() ends each text with a newline, so a first row beginning "Type\n" means its first
        // label reads exactly "Type".
        assertTrue(texts(row(statement, 0)).startsWith("Type\n"));
        assertTrue(texts(statement).contains("Utility"));
        // Once bought, the same tile opens the recharge screen instead of asking again.
        tile(bottom(R.id.nav_services), R.id.services_recycler, 0);
        waitUntil(() -> nav().getCurrentDestination().getId() == R.id.rechargeFragment);
    }

    @Test
    public void utiTileOpensRegistrationForAnUnregisteredUser() {
        View v = bottom(R.id.nav_services);
        // Position 7 of the services list is the tile that routes a user without a registration to
        // the registration screen.
        tile(v, R.id.services_recycler, 7);
        waitUntil(() -> nav().getCurrentDestination().getId() == R.id.UTINewRegistrationFragment);
    }

    @Test
    public void moreScreensShowCommissionsChargesAndSupport() {
        View earned = more(R.id.commission_earned);
        waitUntil(() -> texts(earned).contains("4.98"));
        // A copy of an existing transaction dated today at 09:00 with the new Id 9101; it is
        // appended last, so lastRows scrolls to the end to find it.
        JsonObject today = store.table("transactions").get(0).deepCopy();
        today.addProperty("Id", "9101");
        today.addProperty("RechargeDate", LocalDate.now() + "T09:00:00.000");
        store.table("transactions").add(today);
        View charges = more(R.id.charges);
        waitUntil(() -> lastRows(charges).contains("9101"));
        // Removed so later tests see the transactions table unchanged.
        store.table("transactions").remove(today);
        View rates = more(R.id.my_commission);
        waitUntil(() -> rows(rates) == 5);
        assertTrue(texts(rates).contains("2.5%"));
        View support = more(R.id.view_support_matrix);
        waitUntil(() -> texts(support).contains("Meera Shah"));
        assertTrue(texts(support).contains("Admin: Recharge Care"));
    }

    @Test
    public void transactionDisputeIsRaisedAndListedAsComplaint() {
        View history = open(R.id.nav_statistics);
        history.findViewById(R.id.transaction_history).performClick();
        waitUntil(() -> rows(current()) >= 2);
        View row = row(current(), 0);
        assertEquals("9001", ((TextView) row.findViewById(R.id.trxn_id)).getText().toString());
        row.findViewById(R.id.dispute_btn).performClick();
        waitUntil(() -> current().findViewById(R.id.submit_dispute) != null);
        View form = current();
        // Submitting with an empty remark only sets an error on the remark field; no dispute is
        // raised yet.
        form.findViewById(R.id.submit_dispute).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.remark_et)).getError());
        ((EditText) form.findViewById(R.id.remark_et)).setText("Recharge not received");
        form.findViewById(R.id.submit_dispute).performClick();
        waitUntil(() -> dialogText().equals("Dispute raised for transaction 9001"));
        View complaints = more(R.id.show_complaints);
        waitUntil(() -> rows(complaints) == 1);
        // The complaint row shows the remark followed by the mobile number in parentheses.
        assertTrue(texts(complaints).contains("Recharge not received (9876500001)"));
        // The date must read like 05-03-2024 09:15 AM: two-digit day and month, four-digit year,
        // 12-hour time with AM or PM.
        assertTrue(((TextView) row(complaints, 0).findViewById(R.id.date)).getText().toString().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d [AP]M"));
        // Emptied so the complaints list again starts empty and the count of 1 holds on a later
        // run.
        store.table("disputes").clear();
    }

    @Test
    public void historiesListWhatWasRecordedInTheDatesAndSayWhenEmpty() {
        JsonObject bill = record("electricityPayments", "RechargeDate", LocalDate.now() + "T10:00:00.000");
        // Dated far outside the screen's default range, so it must not be listed while today's
        // bill is.
        JsonObject old = record("electricityPayments", "RechargeDate", "2000-01-01T10:00:00.000");
        JsonObject pan = record("utiRegistrations", "PanCardNo", "ABCPK1234D");
        View electricity = open(R.id.electricityBillHistoryFragment);
        waitUntil(() -> lastRows(electricity).contains(bill.get("Id").getAsString()));
        assertFalse(texts(electricity).contains(old.get("Id").getAsString()));
        View uti = open(R.id.UTIPancardHistoryFragment);
        waitUntil(() -> lastRows(uti).contains("ABCPK1234D"));
        store.table("electricityPayments").removeAll(List.of(bill, old));
        store.table("utiRegistrations").remove(pan);

        // A copy of retailer1 under a new user name with no ParentName and no records of its own,
        // used to reach the empty state.
        JsonObject fresh = user.deepCopy();
        fresh.addProperty("UserName", "retailer9");
        fresh.remove("ParentName");
        store.addUser(fresh);
        // Replacing home sends the following navigation to retailer9's session.
        home = TestSupport.login("retailer9", "retail@123");
        View empty = open(R.id.electricityBillHistoryFragment);
        waitUntil(() -> empty.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(empty));
    }

    @Test
    public void parentWalletRequestIsRecordedAndShownInHistory() {
        JsonObject account = new JsonObject();
        account.addProperty("Id", store.nextId());
        account.addProperty("Owner", "master1");
        account.addProperty("Bankname", "Canara Bank");
        account.addProperty("Accountno", "110022334455");
        // Counts master1's banks before the new account is appended, giving the new account's
        // index when the dropdown lists them in table order; with two existing banks, position is
        // 2.
        int position = (int) store.table("banks").stream().filter(b -> b.get("Owner").getAsString().equals("master1")).count();
        store.table("banks").add(account);
        View form = loadWallet("Parent");
        ((EditText) form.findViewById(R.id.amount_et)).setText("2500");
        pickToday(form.findViewById(R.id.payment_date_et));
        form.findViewById(R.id.bank_name_view).performClick();
        pickDropdown(position);
        ((EditText) form.findViewById(R.id.bank_ref_number_et)).setText("UTR778899");
        ((EditText) form.findViewById(R.id.remark_et)).setText("Top up");
        int before = store.table("fundRequests").size();
        form.findViewById(R.id.submit_request).performClick();
        // A cleared amount field is taken as the sign that the request was accepted.
        waitUntil(() -> ((EditText) form.findViewById(R.id.amount_et)).getText().length() == 0);
        JsonObject request = store.table("fundRequests").get(before);
        // The deposit bank is the bank name plus the last four digits of the account number:
        // 110022334455 gives 4455.
        assertEquals("Canara Bank - 4455", request.get("DepositBank").getAsString());
        assertEquals("Pending", request.get("Approved").getAsString());
        ((EditText) form.findViewById(R.id.amount_et)).setText("300");
        pickToday(form.findViewById(R.id.payment_date_et));
        ((EditText) form.findViewById(R.id.bank_ref_number_et)).setText("UTR2");
        ((EditText) form.findViewById(R.id.remark_et)).setText("Again");
        form.findViewById(R.id.submit_request).performClick();
        waitUntil(() -> store.table("fundRequests").size() == before + 2);

        // The newest request is the last row, so lastRows scrolls there before looking for UTR2.
        View history = bottom(R.id.fundRequestHistoryFragment);
        waitUntil(() -> lastRows(history).contains("UTR2"));
        store.table("banks").remove(account);
    }

    @Test
    public void adminWalletRequestFetchesBanksOnceKeepsBankOnWalletTypeAndNeedsChequeForDd() {
        // The seed's admin banks are emptied so the first bank tap gets an empty answer; saved
        // keeps a copy to put back.
        JsonArray banks = store.seed("retailer_screens").getAsJsonArray("adminBanks");
        JsonArray saved = banks.deepCopy();
        while (banks.size() > 0) banks.remove(0);
        View form = loadWallet("Admin");
        form.findViewById(R.id.bank_name_view).performClick();
        // Waits for the loading dialog of that first fetch to close before the banks are restored.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        banks.addAll(saved);
        ((EditText) form.findViewById(R.id.amount_et)).setText("900");
        pickToday(form.findViewById(R.id.payment_date_et));
        form.findViewById(R.id.bank_name_view).performClick();
        // After the restore, the second tap offers the seeded banks and the first is picked.
        pickDropdown(0);
        form.findViewById(R.id.wallet_type_dropdown).performClick();
        pickDropdown(1);
        // Changing the wallet type to item 1 must leave the chosen bank in place.
        assertEquals("State Bank of India - 3012", ((TextView) form.findViewById(R.id.bank_name_view)).getText().toString());
        ((android.widget.Spinner) form.findViewById(R.id.payment_mode_spinner)).setSelection(1);
        // Idling lets the spinner's selection reach the form, which then demands cheque or DD
        // details.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.bank_ref_number_et)).setText("DD-1");
        ((EditText) form.findViewById(R.id.remark_et)).setText("By DD");
        form.findViewById(R.id.submit_request).performClick();
        // Submitting without a cheque or DD number sets an error on that field and records
        // nothing.
        assertNotNull(((EditText) form.findViewById(R.id.check_dd_no_et)).getError());
        ((EditText) form.findViewById(R.id.check_dd_no_et)).setText("445566");
        pickToday(form.findViewById(R.id.check_dd_date_et));
        int before = store.table("fundRequests").size();
        form.findViewById(R.id.submit_request).performClick();
        waitUntil(() -> store.table("fundRequests").size() == before + 1);
        JsonObject request = store.table("fundRequests").get(before);
        // Wallet type item 1 picked above is stored as Utility.
        assertEquals("Utility", request.get("Wallettyp").getAsString());
        assertEquals("445566", request.get("ChequeNo").getAsString());
        // loadWallet("Admin") picked the negative button of the chooser, which addresses the
        // request to Admin.
        assertEquals("Admin", request.get("RequestTo").getAsString());
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
        View v = drawer(R.id.nav_change_password);
        ((EditText) v.findViewById(R.id.current_password_et)).setText("wrong");
        ((EditText) v.findViewById(R.id.new_password_et)).setText("new@123");
        ((EditText) v.findViewById(R.id.confirm_password_et)).setText("other");
        v.findViewById(R.id.update).performClick();
        // Mismatched new and confirm passwords are caught on the form, before the current password
        // is checked.
        assertNotNull(((EditText) v.findViewById(R.id.confirm_password_et)).getError());
        ((EditText) v.findViewById(R.id.confirm_password_et)).setText("new@123");
        v.findViewById(R.id.update).performClick();
        // With matching new passwords, the wrong current password is rejected with this dialog.
        waitUntil(() -> dialogText().equals("Current password is wrong"));
        ((EditText) v.findViewById(R.id.current_password_et)).setText("retail@123");
        ((EditText) v.findViewById(R.id.new_password_et)).setText("new@123");
        ((EditText) v.findViewById(R.id.confirm_password_et)).setText("new@123");
        v.findViewById(R.id.update).performClick();
        waitUntil(() -> dialogText().equals("Password changed successfully"));
        assertEquals("new@123", user.get("Password").getAsString());
        // Logging in with the new password must reach the app's activity; restorePassword resets
        // it afterwards.
        assertTrue(TestSupport.login("retailer1", "new@123") instanceof FragmentActivity);
    }

    @Test
    public void helpDeskProfileAndQrCodeShowTheUsersData() throws Exception {
        View help = drawer(R.id.nav_support);
        waitUntil(() -> texts(help).contains("care@recharge.example"));
        View profile = drawer(R.id.nav_profile);
        waitUntil(() -> texts(profile).contains("ABCPK1234D"));
        assertTrue(texts(profile).contains("Ravi Mobile Shop"));
        View qr = drawer(R.id.nav_qr_code);
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies the QR bitmap's ARGB pixels row by row so ZXing can read them as luminance data.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The QR code must decode to the user name.
        assertEquals("retailer1", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText());

        // Without its helpDesk entry the seed answers the help desk request with no data; the
        // entry is put back afterwards.
        JsonElement desk = store.seed("retailer_screens").remove("helpDesk"); // a help desk answer without data
        drawer(R.id.nav_support);
        // The latest dialog must close even when the help desk answer carries no data.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        store.seed("retailer_screens").add("helpDesk", desk);
    }

    @Test
    public void walletBalanceDialogClosedWhileItsRefreshWaits() {
        // Shown straight on the home activity's fragment manager, outside the nav host.
        WalletBalanceDialog dialog = new WalletBalanceDialog();
        dialog.show(((FragmentActivity) home).getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Changing the stored balance after the dialog opened means only a refresh can bring 5123
        // into the preferences.
        user.addProperty("MainBalance", 5123);
        dialog.requireView().findViewById(R.id.refresh_wallet).performClick();
        // The refreshed balance is kept with two decimals, so 5123 becomes 5123.00.
        waitUntil(() -> AppPreference.getInstance(home).getMainBalance().equals("5123.00"));
        dialog.requireView().findViewById(R.id.close_btn).performClick();
        // Two more seconds of main-looper time let anything pending after the close run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isAdded());
    }

    /** A row of a table for retailer1, as another area's screen records it. */
    private JsonObject record(String table, String key, String value) {
        // Each row belongs to retailer1, gets a fresh Id from the store and carries one extra
        // field; the same object is returned so the caller can remove it later.
        JsonObject row = new JsonObject();
        row.addProperty("UserName", "retailer1");
        row.addProperty("Id", store.nextId());
        row.addProperty(key, value);
        store.table(table).add(row);
        return row;
    }

    private NavController nav() {
        // Looked up on home each time, so it follows the latest login.
        return Navigation.findNavController(home, R.id.nav_host_fragment);
    }

    private View open(int destination) {
        // Jumps straight to a destination id, with no menu or button involved.
        nav().navigate(destination);
        return current();
    }

    private View bottom(int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(item);
        return current();
    }

    /**
     * Fires the drawer menu item's action as a tap on it would.
     */
    private View drawer(int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return current();
    }

    private View more(int entry) {
        // Opens the More tab and taps one of its entries, returning the screen that entry leads
        // to.
        bottom(R.id.nav_more).findViewById(entry).performClick();
        return current();
    }

    private View loadWallet(String to) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_load_wallet, 0);
        // Idling lets the chooser dialog show before one of its buttons is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button asks the parent and the negative one asks Admin; any value other
        // than "Parent" takes the negative one.
        button(to.equals("Parent") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
        View form = current();
        // The wallet type dropdown stops reading "Select..." once the form has loaded its wallet
        // types, which every wallet test relies on.
        waitUntil(() -> !((TextView) form.findViewById(R.id.wallet_type_dropdown)).getText().toString().startsWith("Select"));
        return form;
    }

    /** The view of the fragment the nav host shows, once laid out. */
    private View current() {
        // Idling first commits pending fragment transactions, so the primary navigation fragment
        // is the newly shown destination.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        View v = f.requireView();
        // A fixed 1080 by 1920 measure and layout lets RecyclerViews create view holders for the
        // rows that fit; without a layout, findViewHolderForAdapterPosition has nothing to return.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private void tile(View v, int recycler, int position) {
        // The row must be bound, that is inside the laid-out area, before its item view can be
        // clicked.
        waitUntil(() -> ((RecyclerView) v.findViewById(recycler)).findViewHolderForAdapterPosition(position) != null);
        ((RecyclerView) v.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(View v, int position) {
        // Expects the row at position to be bound by an earlier layout through current().
        return ((RecyclerView) v.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int rows(View v) {
        // Runs current() for its idle and relayout, so the adapter count reflects data that
        // arrived since the last call.
        current();
        return ((RecyclerView) v.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static void pickToday(View field) {
        // Tapping the field opens a date picker; its positive button accepts the date the picker
        // opens with.
        field.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog yields an empty string, so conditions compared with equals
        // never match a stale message.
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** The texts of v once its list shows its last row. */
    private String lastRows(View v) {
        RecyclerView list = v.findViewById(R.id.recycler_view);
        // Scrolling to the last adapter position and laying out again binds the final rows, whose
        // texts texts() then collects.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        current();
        return texts(v);
    }

    /** Every text under v, one per line. */
    private static String texts(View v) {
        // Any TextView, EditText included, contributes its text plus a newline; ViewGroups recurse
        // over children in order and other views add nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }
}
