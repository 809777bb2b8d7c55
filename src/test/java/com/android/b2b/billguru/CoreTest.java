/*
 * Robolectric tests that drive the app's screens end to end against the server that
 * TestSupport.server() gives, taking many expected values from that server's store. Each test logs
 * in or opens a screen through the TestSupport helpers, triggers an action, and uses waitUntil for
 * asynchronous replies before asserting. Room reads and writes go through offMain so they do not
 * run on the main thread. Some tests change shared state (preferences, stored operators, a user's
 * password), and they either clear it first or set it back.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.login;
import static com.android.b2b.billguru.TestSupport.loginScreen;
import static com.android.b2b.billguru.TestSupport.next;
import static com.android.b2b.billguru.TestSupport.server;
import static com.android.b2b.billguru.TestSupport.type;
import static com.android.b2b.billguru.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.android.b2b.billguru.login.LoginActivity;
import com.android.b2b.billguru.login.VerifyOtpActivity;
import com.android.b2b.billguru.master.DashBoardActivity;
import com.android.b2b.billguru.retailer.RetailerDashBoardActivity;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.retailer.databse.RoomDb;
import com.android.b2b.billguru.utils.AppFirebaseService;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.NotificationUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashRoutesBySavedUserType() {
        server();
        // With no saved user type the splash must open login; each login below saves a new type
        // that the next splash reads.
        AppPreference.getInstance(app).clearPreference();
        assertEquals(LoginActivity.class.getName(), splashTarget());
        login("retailer1", "retail@123");
        assertEquals(RetailerDashBoardActivity.class.getName(), splashTarget());
        login("master1", "master@123");
        assertEquals(DashBoardActivity.class.getName(), splashTarget());
    }

    @Test
    public void loginOpensTheDashboardOfTheUsersType() {
        assertTrue(login("retailer1", "retail@123") instanceof RetailerDashBoardActivity);
        assertEquals("retailer1", AppPreference.getInstance(app).getUserName());
        Activity master = login("master1", "master@123");
        assertTrue(master instanceof DashBoardActivity);
        assertEquals("MD", header(master, R.id.designation));
        assertEquals("Meera Shah", header(master, R.id.name));
    }

    @Test
    public void wrongPasswordShowsTheServersRemarks() {
        LoginActivity a = loginScreen(TestSupport.DEVICE);
        type(a, R.id.username, "retailer1");
        type(a, R.id.password, "nope");
        a.findViewById(R.id.login).performClick();
        // The reply is asynchronous, so the test waits for a toast before comparing its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // No next Activity means the failed login stayed on this screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() {
        LoginActivity a = loginScreen(TestSupport.DEVICE);
        type(a, R.id.password, "retail@123");
        a.findViewById(R.id.login).performClick();
        assertEquals("Enter your user name", ((TextView) a.findViewById(R.id.username)).getError().toString());
        type(a, R.id.username, "retailer1");
        type(a, R.id.password, "");
        a.findViewById(R.id.login).performClick();
        assertEquals("Enter your password", ((TextView) a.findViewById(R.id.password)).getError().toString());
        // The button stays enabled and, after the looper runs its queued work, no toast appears,
        // which the test takes to mean no request was answered.
        assertTrue(a.findViewById(R.id.login).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void newDeviceLogsInWithTheOtpAndResendIssuesANewOne() {
        // nextId gives a fresh device id, so this device is new to the server and login leads to
        // the OTP screen.
        String device = "device-" + server().store.nextId();
        Activity otp = login(loginScreen(device), "retailer1", "retail@123");
        assertTrue(otp instanceof VerifyOtpActivity);
        String first = server().store.lastOtp("retailer1");
        otp.findViewById(R.id.resend_tv).performClick();
        waitUntil(() -> "OTP resent to your registered mobile number".equals(ShadowToast.getTextOfLatestToast()));
        // Resend must change the stored OTP, so the first code is no longer the latest.
        assertNotEquals(first, server().store.lastOtp("retailer1"));
        type(otp, R.id.otp_tv, server().store.lastOtp("retailer1"));
        otp.findViewById(R.id.verify_btn).performClick();
        assertTrue(next(otp) instanceof RetailerDashBoardActivity);
        // A verified login records the device against the user.
        assertTrue(server().store.user("retailer1").getAsJsonArray("Devices").toString().contains(device));
    }

    @Test
    public void wrongOtpIsRefusedAndBackReturnsToLogin() {
        Activity otp = login(loginScreen("device-" + server().store.nextId()), "master1", "master@123");
        // A code that does not match the stored OTP.
        type(otp, R.id.otp_tv, "0000000");
        otp.findViewById(R.id.verify_btn).performClick();
        waitUntil(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        otp.findViewById(R.id.back_nav).performClick();
        // Back finishes the OTP screen.
        assertTrue(otp.isFinishing());
    }

    @Test
    public void dashboardShowsHeaderNewsAndSummaryCards() {
        Activity d = login("retailer1", "retail@123");
        assertTrue(((AppCompatActivity) d).getSupportActionBar() != null);
        assertEquals("Ravi Kumar", header(d, R.id.name));
        assertEquals("retailer1", header(d, R.id.phone));
        assertEquals("Retailer", header(d, R.id.designation));
        assertTrue(header(d, R.id.last_login).startsWith("Last Login: "));
        TextView news = d.findViewById(R.id.flash_news_tv);
        // The news arrives asynchronously and must equal the seeded text.
        waitUntil(() -> news.getText().toString().equals(server().store.seed("core").get("news").getAsString()));
        TextView failure = d.findViewById(R.id.failure).findViewById(R.id.amount);
        // Only the Failure card is awaited; the Success card is then read without waiting.
        waitUntil(() -> failure.getText().toString().equals(summary("Failure")));
        assertEquals(summary("Success"), ((TextView) d.findViewById(R.id.success).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void walletBalanceShowsAndRefreshesOnBothDashboards() {
        for (String[] u : new String[][]{{"retailer1", "retail@123"}, {"master1", "master@123"}}) {
            Activity d = login(u[0], u[1]);
            shadowOf(d).clickMenuItem(R.id.wallet_bal);
            shadowOf(Looper.getMainLooper()).idle();
            // The wallet dialog is taken as the last fragment the nav host holds after the menu
            // click.
            View dialog = dialogView(d);
            JsonObject user = server().store.user(u[0]);
            TextView prepaid = dialog.findViewById(R.id.prepaid);
            assertEquals("₹ " + String.format("%.2f", user.get("MainBalance").getAsDouble()), prepaid.getText().toString());
            // credit changes the stored MainBalancetwo and its returned value builds the expected
            // text, so a match shows the refresh reloaded from the server.
            String utility = "₹ " + String.format("%.2f", server().store.credit(user, "MainBalancetwo", 25));
            dialog.findViewById(R.id.refresh_wallet).performClick();
            waitUntil(() -> ((TextView) dialog.findViewById(R.id.utility)).getText().toString().equals(utility));
            // a refused reply stops the spinner too
            user.addProperty("Password", "changed");
            dialog.findViewById(R.id.refresh_wallet).performClick();
            waitUntil(() -> dialog.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
            // The password is restored so that the next loop pass and later tests can log in.
            user.addProperty("Password", u[1]);
        }
    }

    @Test
    public void shareAppAndLogOut() throws Exception {
        Activity d = login("retailer1", "retail@123");
        ComponentName share = new ComponentName("com.example.share", "com.example.share.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        // An activity answering plain-text ACTION_SEND is registered so that the share intent has
        // something to resolve to.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
        NavigationView nav = d.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent sent = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.business.b2b.firstshop"));

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(SplashActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        AppPreference pref = AppPreference.getInstance(app);
        // Log-out keeps the saved user name and password and clears only the user type, which the
        // splash test shows decides the start screen.
        assertEquals("retailer1", pref.getUserName());
        assertEquals("retail@123", pref.getPassword());
        assertEquals("", pref.getUserType());
    }

    @Test
    public void operatorsAreFetchedIntoRoomWhenTheRetailerDashboardStarts() throws Exception {
        server();
        // Room queries run off the main thread, so the operator table is emptied on a worker
        // before the login starts the fetch.
        offMain(() -> {
            RoomDb.getsInstance(app).roomDao().deleteOperators();
            return null;
        });
        login("retailer1", "retail@123");
        LiveData<List<OperatorEntity>> prepaid = RoomDb.getsInstance(app).roomDao().getOperatorsByServiceId("1");
        // An observer keeps the LiveData active so that its value updates as rows are written.
        prepaid.observeForever(list -> { });
        waitUntil(() -> prepaid.getValue() != null && prepaid.getValue().size() == 4);
        // The first row checks both the operator name and the id written by the fetch.
        assertEquals("Airtel", prepaid.getValue().get(0).getOperator());
        assertEquals("1", prepaid.getValue().get(0).getOperatorId());
    }

    @Test
    public void pushMessageIsStoredAndShownAsNotification() throws Exception {
        AppFirebaseService service = Robolectric.setupService(AppFirebaseService.class);
        RemoteMessage msg = new RemoteMessage.Builder("app@fcm").addData("title", "Bill paid")
                .addData("body", "Your electricity bill is paid").addData("redirect", "wallet").build();
        // Rows are counted beforehand, so the assertion holds whatever earlier tests stored.
        int before = offMain(() -> rows());
        // Called from a worker thread rather than the main one, as Firebase itself does.
        offMain(() -> {
            service.onMessageReceived(msg);
            return null;
        });
        assertEquals(before + 1, (int) offMain(() -> rows()));
        assertEquals("Bill paid|Your electricity bill is paid|wallet", offMain(() -> {
            // ORDER BY id DESC puts the newest row first, and joining the three columns with '|'
            // checks them all in one comparison.
            try (Cursor c = RoomDb.getsInstance(app).query("SELECT title || '|' || body || '|' || redirect FROM notifications ORDER BY id DESC", null)) {
                c.moveToFirst();
                return c.getString(0);
            }
        }));
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last posted notification is the one this message produced.
        Notification n = shown.get(shown.size() - 1);
        assertEquals("Bill paid", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your electricity bill is paid", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void approvingAnActionNotificationDismissesThatNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationUtils.showActionNotification(app, "Fund request", "Approve Rs 500?", 7, null);
        NotificationUtils.showActionNotification(app, "Fund request", "Approve Rs 900?", 8, null);
        // actions[1] of notification 7 is the action this test treats as approval; its saved
        // Intent is handed straight to the receiver.
        Intent approve = shadowOf(shadowOf(manager).getNotification(7).actions[1].actionIntent).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(app, approve);
        assertNull(shadowOf(manager).getNotification(7));
        // Notification 8 must remain, so the receiver removes only the id carried by its intent.
        assertNotNull(shadowOf(manager).getNotification(8));
    }

    private String splashTarget() {
        // Runs the splash screen, lets two seconds of main-looper time pass so that work it posts
        // within that window runs, and returns the class it started.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static String header(Activity d, int id) {
        // Reads a text field from the first header view of the navigation drawer.
        return ((TextView) ((NavigationView) d.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id)).getText().toString();
    }

    /** The card text the server's recorded transactions of retailer1 should give. */
    private static String summary(String status) {
        // Example: two Success rows of 100 and 50.5 give "₹ 150.50 (2)"; no matching rows give "₹
        // 0.00 (0)".
        double sum = 0;
        int count = 0;
        for (JsonObject t : server().store.table("transactions")) {
            if (t.get("UserName").getAsString().equals("retailer1") && t.get("Status").getAsString().equals(status)) {
                sum += t.get("Amount").getAsDouble();
                count++;
            }
        }
        return String.format("₹ %.2f (%d)", sum, count);
    }

    private static View dialogView(Activity d) {
        Fragment host = ((AppCompatActivity) d).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        List<Fragment> shown = host.getChildFragmentManager().getFragments();
        return shown.get(shown.size() - 1).getView();
    }

    private int rows() {
        // try-with-resources closes the cursor even if reading fails.
        try (Cursor c = RoomDb.getsInstance(app).query("SELECT COUNT(*) FROM notifications", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Runs work on a fresh single-thread executor and blocks until it finishes; an exception
     * inside is rethrown wrapped in ExecutionException, and the executor is shut down either way.
     */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService e = Executors.newSingleThreadExecutor();
        try {
            return e.submit(work).get();
        } finally {
            e.shutdown();
        }
    }
}
