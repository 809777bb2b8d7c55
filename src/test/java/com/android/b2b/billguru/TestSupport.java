package com.android.b2b.billguru;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.b2b.billguru.login.LoginActivity;
import com.android.b2b.billguru.stub.StubServer;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared test helpers: the stub server, waiting on the main looper, logging in through LoginActivity. */
public final class TestSupport {
    public static final String DEVICE = "device-1";
    private static StubServer server;

    private TestSupport() {
    }

    /** The stub server, started once; the app's and the SDK's base URLs point at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
                // Retrofit posts its callbacks to the main looper only when it sees Android's VM, as on a device.
                String vm = System.getProperty("java.vm.name");
                System.setProperty("java.vm.name", "Dalvik");
                try {
                    Class.forName("retrofit2.Platform");
                } finally {
                    System.setProperty("java.vm.name", vm);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base.url", server.baseUrl() + "api/");
            System.setProperty("sdk.base.url", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper (its clock 100 ms a step) until cond holds; fails after 20 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 20 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for half a second of real time, so that replies still on the way land. */
    public static void settle() {
        long until = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > until);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** LoginActivity on a device whose ANDROID_ID is device. */
    public static LoginActivity loginScreen(String device) {
        server();
        // what the manifest's FirebaseInitProvider does on a device (Robolectric starts no providers)
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, device);
        Settings.System.putString(cr, Settings.Secure.ANDROID_ID, device);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the credentials, taps login and returns the activity it starts, set up. */
    public static Activity login(LoginActivity a, String user, String password) {
        type(a, R.id.username, user);
        type(a, R.id.password, password);
        a.findViewById(R.id.login).performClick();
        return next(a);
    }

    /** Logs in from the known device; returns the dashboard. */
    public static Activity login(String user, String password) {
        return login(loginScreen(DEVICE), user, password);
    }

    /** Waits for the activity that from starts next and builds it. */
    public static Activity next(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a row of the newest open dropdown (a progress or message dialog may be newer). */
    public static void pickDropdown(int position) {
        waitUntil(() -> dropdownDialog() != null && list(dropdownDialog()).getChildCount() > position);
        list(dropdownDialog()).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest open dropdown dialog, or null. */
    public static Dialog dropdownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && list(shown.get(i)) != null) return shown.get(i);
        }
        return null;
    }

    private static RecyclerView list(Dialog dropdown) {
        return dropdown.findViewById(R.id.dropdown_recycler);
    }
}
