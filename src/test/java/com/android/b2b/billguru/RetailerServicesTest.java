/*
 * Drives the retailer screens under Robolectric against an in-process stub server, then checks
 * both the UI and the stub's store. Each test starts from a fresh login with both balance fields
 * at 5000, moves between screens through the home activity's navigation controller, and waits on
 * async work with waitUntil instead of sleeping. The helpers form a pipeline: open navigates and
 * returns the new fragment view, type and pickOperator fill it, confirm or a dialog click submits,
 * and dialogWith or lastRow read the outcome. editReplies wraps one stub route for a while, so a
 * test can alter its replies and still get the stub's real processing.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.dropdownDialog;
import static com.android.b2b.billguru.TestSupport.pickDropdown;
import static com.android.b2b.billguru.TestSupport.server;
import static com.android.b2b.billguru.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.b2b.billguru.retailer.fragments.InvoiceFragment;
import com.android.b2b.billguru.stub.Req;
import com.android.b2b.billguru.stub.Route;
import com.android.b2b.billguru.stub.Store;
import com.android.b2b.billguru.utils.AppPreference;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.UnaryOperator;

/** Retailer services through their screens: recharges, DTH, bills, BBPS, products, UTI PAN card. */
@RunWith(RobolectricTestRunner.class)
public class RetailerServicesTest {
    /**
     * Activity returned by login; current() finds the navigation host inside it, and
     * TestSupport.next(home) reads the activity it starts next.
     */
    private Activity home;
    /**
     * The stub's data store; after acting through the UI, tests read tables such as transactions
     * from it.
     */
    private final Store store = server().store;
    /**
     * The retailer's record in the store. Changes made here reach the stub's checks, which
     * insufficientBalanceIsRefused relies on, and the stub's debits show up here, which the
     * balance assertions read.
     */
    private final JsonObject user = store.user("retailer1");

    @Before
    public void login() {
        // Both balance fields are reset before every test so each assertion can subtract from
        // 5000. Recharges, DTH, products and UTI tokens debit MainBalance, while electricity and
        // BBPS bills debit MainBalancetwo.
        user.addProperty("MainBalance", 5000);
        user.addProperty("MainBalancetwo", 5000);
        home = TestSupport.login("retailer1", "retail@123");
    }

    @Test
    public void prepaidRechargeOpensInvoice() {
        // Operator index 0, amount 199, TPIN 1234; the returned view is the recharge form, kept so
        // its number field can be checked after the invoice opens.
        View v = recharge(R.id.rechargeFragment, R.id.mobile_number_et, "9876512345", 0, "199", "1234");
        Activity invoice = TestSupport.next(home);
        assertTrue(invoice instanceof InvoiceFragment);
        assertEquals("Success", text(invoice.findViewById(R.id.status)));
        assertEquals("9876512345", text(invoice.findViewById(R.id.number)));
        assertEquals("199", text(invoice.findViewById(R.id.amount)));
        // Saving the invoice as PDF first asks for the write-storage permission; the shadow
        // records the request even though nothing grants it.
        invoice.findViewById(R.id.save_pdf).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(invoice).getLastRequestedPermission().requestedPermissions[0]);
        // 5000 - 199 = 4801 in the stub store. The cached balance in preferences changes later,
        // hence the wait, and it is held as a string with two decimals.
        assertEquals(4801, user.get("MainBalance").getAsDouble(), 0.001);
        waitUntil(() -> "4801.00".equals(AppPreference.getInstance(home).getMainBalance()));
        // After a successful recharge the form's number field is cleared.
        assertEquals("", text(v.findViewById(R.id.mobile_number_et)));
        assertEquals("9876512345", lastRow("transactions").get("Number").getAsString());
    }

    @Test
    public void rOfferFillsAmount() {
        View v = open(R.id.rechargeFragment);
        type(v, R.id.mobile_number_et, "9876512345");
        pickOperator(v, R.id.operators_view, 0);
        // The offer dropdown needs the number and operator set first; choosing its first row
        // writes that plan's amount, 199, into the amount field.
        v.findViewById(R.id.r_offer).performClick();
        pickDropdown(0);
        assertEquals("199", text(v.findViewById(R.id.amount_et)));
    }

    @Test
    public void postpaidBillIsPaid() {
        // 5000 - 450 = 4550 on MainBalance; the transaction row records the operator picked at
        // index 0.
        recharge(R.id.postpaidRechargeFragment, R.id.mobile_number_et, "9876500077", 0, "450", "1234");
        assertEquals("Success", text(TestSupport.next(home).findViewById(R.id.status)));
        assertEquals("Airtel Postpaid", lastRow("transactions").get("OperatorName").getAsString());
        assertEquals(4550, user.get("MainBalance").getAsDouble(), 0.001);

        // a reply whose Data lacks a label the invoice is cut from: its text is shown
        editReplies("Recharge/GetAllRecharge", r -> {
            ((JsonObject) r).addProperty("Data", ((JsonObject) r).get("Data").getAsString().replace("WalletP", "Bal"));
            return r;
        }, () -> {
            // This recharge of 50 runs inside editReplies, so it gets the altered reply and shows
            // a dialog with the reply's text instead of opening an invoice.
            recharge(R.id.postpaidRechargeFragment, R.id.mobile_number_et, "9876500077", 0, "50", "1234");
            dialogWith("Amt: 50");
        });
    }

    @Test
    public void dthInfoPlansOffersRefreshAndRecharge() {
        // One form serves four lookups before paying: customer info, plans, offers and a refresh,
        // each answered in its own dialog whose text is checked.
        View v = open(R.id.dthFragment);
        type(v, R.id.subscriber_et, "1234567890");
        pickOperator(v, R.id.operators_view, 0);
        v.findViewById(R.id.info).performClick();
        assertTrue(dialogWith("Anil Mehta").contains("Hindi Basic"));
        v.findViewById(R.id.plans).performClick();
        assertTrue(dialogWith("220 channels").contains("2800"));
        v.findViewById(R.id.offer).performClick();
        dialogWith("15 days free");
        v.findViewById(R.id.refresh).performClick();
        // The refresh dialog names the subscriber number typed above.
        dialogWith("Heavy refresh sent to 1234567890");
        type(v, R.id.amount_et, "300");
        // Paying 300 leaves 5000 - 300 = 4700 on MainBalance.
        confirm(v, "1234");
        assertEquals("Success", text(TestSupport.next(home).findViewById(R.id.status)));
        assertEquals(4700, user.get("MainBalance").getAsDouble(), 0.001);
    }

    @Test
    public void electricityBillFetchedAndPaid() {
        View v = open(R.id.electricityBillFragment);
        // Here the operator list has its own dropdown id, not operators_view. The fetch shows the
        // bill amount of 845 in a dialog whose pay_bill button is clicked next.
        pickOperator(v, R.id.operator_dropdown, 0);
        type(v, R.id.bill_number_et, "170010012345");
        type(v, R.id.mobile_number_et, "9876500099");
        v.findViewById(R.id.fetch_bill).performClick();
        assertTrue(dialogWith("Sunita Patil").contains("845"));
        click(R.id.pay_bill);
        dialogWith("Bill of Rs 845 paid");
        // Bills debit the second balance field: 5000 - 845 = 4155. The payment row goes to its own
        // electricityPayments table, not transactions.
        assertEquals(4155, user.get("MainBalancetwo").getAsDouble(), 0.001);
        assertEquals("170010012345", lastRow("electricityPayments").get("Number").getAsString());
    }

    @Test
    public void bbpsFetchAndPayThenPayWithoutFetch() {
        View v = open(R.id.bbpsFragment);
        // Picking a service loads that service's input fields into a list. The first service
        // yields exactly one row, whose custom_field_et takes the account number.
        pickOperator(v, R.id.service_name_dropdown, 0);
        waitUntil(() -> ((RecyclerView) v.findViewById(R.id.recycler_view)).getChildCount() == 1);
        type(((RecyclerView) v.findViewById(R.id.recycler_view)).getChildAt(0), R.id.custom_field_et, "900012345678");
        type(v, R.id.number_et, "9876500011");
        v.findViewById(R.id.fetch_pay_bill).performClick();
        assertTrue(dialogWith("Kiran Rao").contains("30-12-2026"));
        click(R.id.pay_bill);
        dialogWith("Bill of Rs 1210 paid");
        // 5000 - 1210 = 3790 on MainBalancetwo.
        assertEquals(3790, user.get("MainBalancetwo").getAsDouble(), 0.001);
        assertEquals("Tata Power Mumbai", lastRow("transactions").get("OperatorName").getAsString());

        // The service list is already loaded, so the dropdown is opened directly and its second
        // row picked, without pickOperator's retry loop.
        v.findViewById(R.id.service_name_dropdown).performClick();
        pickDropdown(1);
        // For this service the button reads Pay Bill, so one click pays the typed amount with no
        // fetch step: 3790 - 300 = 3490.
        waitUntil(() -> "Pay Bill".equals(text(v.findViewById(R.id.fetch_pay_bill))));
        type(v, R.id.number_et, "9876500011");
        type(v, R.id.amount_et, "300");
        v.findViewById(R.id.fetch_pay_bill).performClick();
        dialogWith("Bill of Rs 300 paid");
        assertEquals(3490, user.get("MainBalancetwo").getAsDouble(), 0.001);
        assertEquals("Delhi Jal Board", lastRow("transactions").get("OperatorName").getAsString());
        assertEquals("9876500011", lastRow("transactions").get("Number").getAsString());
    }

    @Test
    public void productBoughtAndReported() {
        View list = open(R.id.buyProduct);
        RecyclerView products = list.findViewById(R.id.recycler_view);
        // Waits until the list holds two rows and the first row's image has been set, then opens
        // that product's details.
        waitUntil(() -> products.getChildCount() == 2);
        waitUntil(() -> ((ImageView) products.getChildAt(0).findViewById(R.id.product_image)).getDrawable() != null);
        products.getChildAt(0).performClick();
        // screen waits for a destination by an id only that screen holds: product_title for the
        // details, pan_card_tv for the buy form.
        View details = screen(R.id.product_title);
        waitUntil(() -> "Fingerprint Scanner".equals(text(details.findViewById(R.id.product_title))));
        ViewPager banner = details.findViewById(R.id.view_pager);
        details.findViewById(R.id.buy_product).performClick();
        View buy = screen(R.id.pan_card_tv);
        // the banner of the left details view stops turning
        int page = banner.getCurrentItem();
        // Seven seconds of main-looper time are run so any posted page turn would fire; the page
        // must stay where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(page, banner.getCurrentItem());
        // One increment makes the quantity 2, which the debit 5000 - 2 * 2499 = 2 and the report
        // text "x 2" confirm.
        buy.findViewById(R.id.increment).performClick();
        type(buy, R.id.number_tv, "9876500055");
        type(buy, R.id.email_tv, "asha@example.com");
        type(buy, R.id.customer_name_tv, "Asha");
        type(buy, R.id.address_tv, "12 MG Road, Pune");
        type(buy, R.id.pan_card_tv, "ABCDE1234F");
        buy.findViewById(R.id.submit).performClick();
        dialogWith("booked for Fingerprint Scanner");
        assertEquals(5000 - 2 * 2499, user.get("MainBalance").getAsDouble(), 0.001);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Accepting the booking dialog returns to the details screen, which holds buy_product.
        screen(R.id.buy_product);

        // Popping the back stack leaves the details screen; the report button is then found on
        // whichever screen holds product_report.
        Navigation.findNavController(home, R.id.nav_host_fragment).popBackStack();
        screen(R.id.product_report).findViewById(R.id.product_report).performClick();
        // tv_no_data marks the report screen; the newest entry is checked as its last list row.
        RecyclerView report = screen(R.id.tv_no_data).findViewById(R.id.recycler_view);
        waitUntil(() -> report.getChildCount() > 0);
        assertTrue(text(report.getChildAt(report.getChildCount() - 1).findViewById(R.id.operator_name)).contains("Fingerprint Scanner x 2"));
    }

    @Test
    public void utiRegistrationTokensAndForgotPassword() {
        // Clearing the table makes the registration below the row at index 0, which is read back
        // for its PSA id.
        store.table("utiRegistrations").clear();
        // an empty state list closes the progress dialog too
        JsonObject master = store.seed("master");
        JsonElement states = master.get("states");
        // The seeded states are restored in finally, so later steps and tests see them even if the
        // wait times out.
        master.add("states", new JsonArray());
        try {
            open(R.id.UTINewRegistrationFragment);
            // Passes once no ProgressDialog is still showing.
            waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            master.add("states", states);
        }
        View v = open(R.id.UTINewRegistrationFragment);
        // The state dropdown leaves its placeholder text once the real states have loaded.
        waitUntil(() -> !text(v.findViewById(R.id.state_dropdown)).equals("Select State"));
        type(v, R.id.customer_name_tv, "Ravi Kumar");
        type(v, R.id.company_name_tv, "Ravi Mobile Shop");
        type(v, R.id.number_tv, "9876543210");
        type(v, R.id.email_tv, "ravi@example.com");
        type(v, R.id.address_tv, "4 Station Road, Nagpur");
        type(v, R.id.pan_card_tv, "ABCDE1234F");
        type(v, R.id.pincode_tv, "440001");
        v.findViewById(R.id.register_tv).performClick();
        dialogWith("Your PSA id is");
        // The PSA id the stub assigned must appear on the coupon screen opened next.
        String psa = store.table("utiRegistrations").get(0).get("PsaID").getAsString();

        View tabs = open(R.id.uti_pan_card);
        waitUntil(() -> psa.equals(text(tabs.findViewById(R.id.psa_id_tv))));
        // A token count of 4 is refused with a field error, while 5 goes through.
        type(tabs, R.id.token_no_et, "4");
        tabs.findViewById(R.id.submit).performClick();
        assertEquals("Please enter valid token no.", ((EditText) tabs.findViewById(R.id.token_no_et)).getError().toString());
        type(tabs, R.id.token_no_et, "5");
        tabs.findViewById(R.id.submit).performClick();
        dialogWith("Request for 5 tokens submitted");
        // 5 tokens at 107 each: 5000 - 535 = 4465.
        assertEquals(5000 - 5 * 107, user.get("MainBalance").getAsDouble(), 0.001);

        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        // The second tab builds its view later, so req_password is waited for; the confirmation
        // dialog's positive button then sends the password request.
        tabLayout.getTabAt(1).select();
        waitUntil(() -> tabs.findViewById(R.id.req_password) != null);
        tabs.findViewById(R.id.req_password).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        dialogWith("sent to ravi@example.com");

        // a rate with paise, in a reply without Remarks
        JsonObject services = store.seed("retailer_services");
        JsonElement rate = services.get("utiCouponRate");
        // The seeded rate is swapped for one with paise and put back in finally, whatever happens
        // inside.
        services.addProperty("utiCouponRate", "107.50");
        try {
            editReplies("UTI/GetUTICouponRatePsaID", r -> {
                ((JsonObject) r).remove("Remarks");
                return r;
            }, () -> {
                View again = open(R.id.uti_pan_card);
                waitUntil(() -> "107.50".equals(text(again.findViewById(R.id.per_token_price_tv))));
                type(again, R.id.token_no_et, "5");
                // 5 * 107.50 = 537.50, shown with two decimals as soon as the count is typed,
                // without submitting.
                assertEquals("Total Price in Rupees = 537.50", text(again.findViewById(R.id.total_price_tv)));
            });
        } finally {
            services.add("utiCouponRate", rate);
        }
    }

    @Test
    public void wrongTpinIsRefused() {
        // Operator 1, amount 50, TPIN 9999. The balance stays at the 5000 set in login, so a
        // refused TPIN debits nothing.
        recharge(R.id.rechargeFragment, R.id.mobile_number_et, "9876512345", 1, "50", "9999");
        dialogWith("Invalid TPIN");
        assertEquals(5000, user.get("MainBalance").getAsDouble(), 0.001);
    }

    @Test
    public void insufficientBalanceIsRefused() {
        // 20 is below the 300 asked, so the recharge is refused and the balance stays 20.
        user.addProperty("MainBalance", 20);
        recharge(R.id.dthFragment, R.id.subscriber_et, "1234567890", 0, "300", "1234");
        dialogWith("Insufficient balance");
        assertEquals(20, user.get("MainBalance").getAsDouble(), 0.001);
    }

    @Test
    public void electricityBillNotFoundShowsRemarks() {
        View v = open(R.id.electricityBillFragment);
        // Operator 1 with bill number 000 gets a reply whose remark is shown as-is.
        pickOperator(v, R.id.operator_dropdown, 1);
        type(v, R.id.bill_number_et, "000");
        type(v, R.id.mobile_number_et, "9876500099");
        v.findViewById(R.id.fetch_bill).performClick();
        dialogWith("No bill due for this number");
        // a reply with no body
        editReplies("Recharge/GetBillFatch", r -> Req.status(204, ""), () -> {
            v.findViewById(R.id.fetch_bill).performClick();
            dialogWith("Could not fetch bill.");
        });
        // After both failed fetches the fetch button is enabled again.
        assertTrue(v.findViewById(R.id.fetch_bill).isEnabled());
    }

    /** Fills a recharge form (number, operator at index, amount) and confirms with the TPIN. */
    private View recharge(int destination, int numberId, String number, int operator, String amount, String tpin) {
        // Returns the form's view; whatever confirm leaves on screen is for the caller to check.
        View v = open(destination);
        type(v, numberId, number);
        pickOperator(v, R.id.operators_view, operator);
        type(v, R.id.amount_et, amount);
        confirm(v, tpin);
        return v;
    }

    private void confirm(View v, String tpin) {
        // process_recharge opens a TPIN dialog; the TPIN is typed there and proceed submits.
        v.findViewById(R.id.process_recharge).performClick();
        // The TPIN field lives in the dialog, so type starts from that field's root view rather
        // than the form.
        type(ShadowDialog.getLatestDialog().findViewById(R.id.tpin_et).getRootView(), R.id.tpin_et, tpin);
        ShadowDialog.getLatestDialog().findViewById(R.id.proceed).performClick();
        // 400 ms of main-looper time lets work posted after proceed run before the caller checks
        // results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private View open(int destination) {
        Navigation.findNavController(home, R.id.nav_host_fragment).navigate(destination);
        // Waits until the nav host has a child fragment with a view; the view of the last one is
        // returned.
        waitUntil(() -> current() != null);
        return current();
    }

    /** The current destination's view once it holds the view id. */
    private View screen(int id) {
        waitUntil(() -> current() != null && current().findViewById(id) != null);
        return current();
    }

    private View current() {
        List<Fragment> f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments();
        // Returns null when the nav host has no child fragments, or when the last one has not
        // created its view yet.
        return f.isEmpty() ? null : f.get(f.size() - 1).getView();
    }

    /** Opens a dropdown filled from the server (waiting for its list) and picks a row. */
    private void pickOperator(View v, int dropdown, int position) {
        // Each attempt clicks the dropdown again and idles the main looper, so a list fetched
        // meanwhile shows up in a fresh dialog.
        waitUntil(() -> {
            v.findViewById(dropdown).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog d = dropdownDialog();
            // A list that arrived after the dialog opened is not drawn in it: count the drawn rows.
            if (d != null && ((RecyclerView) d.findViewById(R.id.dropdown_recycler)).getChildCount() > position) {
                return true;
            }
            // Dismissing an unready dialog keeps the next attempt from stacking a second one on
            // top.
            if (d != null) d.dismiss();
            return false;
        });
        // Once the check passes the dialog stays open, so pickDropdown picks the row from it.
        pickDropdown(position);
    }

    /** Runs steps while the stub's replies on path pass through edit (the real route still does the work). */
    private void editReplies(String path, UnaryOperator<Object> edit, Runnable steps) {
        // The one-element array lets the lambda reach the route that is only known once route
        // returns. The code treats that return as the handler being replaced and calls it to do
        // the real work.
        Route[] real = new Route[1];
        real[0] = server().route(path, req -> edit.apply(real[0].handle(req)));
        try {
            steps.run();
        } finally {
            // Re-registering the saved route in finally restores plain replies even when steps
            // fail.
            server().route(path, real[0]);
        }
    }

    private void click(int id) {
        // Clicks a view by id in the latest dialog, such as pay_bill on a fetched bill.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Waits until the latest dialog shows text; returns all of its text. */
    private String dialogWith(String text) {
        // Polls the latest dialog's whole view tree, so text in any child, button labels included,
        // counts.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && allText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        // Returning all text lets callers check other lines too, as the DTH test does for the plan
        // price.
        return allText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String allText(View v) {
        // Every TextView, EditText and Button included, adds its text plus a newline. Groups
        // recurse depth-first in child order, so a title over a message gives "title\nmessage\n".
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private JsonObject lastRow(String table) {
        List<JsonObject> rows = store.table(table);
        // Takes the last row as the newest; an empty table throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    /**
     * Replaces the whole text; throws ClassCastException if the id is not an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
