/*
 * Runs the app from its launcher activity to the first screen after the splash, inside
 * Robolectric. It then writes that screen out twice: as text on standard output and as a 540 × 960
 * PNG. The start method does this in a fixed order: the stub server first, then the launcher
 * activity, then two simulated seconds of the main looper, then TestSupport.next to build the
 * started activity. The print method walks the laid-out view tree recursively.
 */
package com.android.b2b.billguru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the stub server, launches the manifest's launcher activity, lets the splash run,
 * prints the texts of the screen it leads to and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Calling server() first starts the stub server once and sets the api.base.url and
        // sdk.base.url properties before the launcher activity is created.
        System.out.println("Stub server: " + TestSupport.server().baseUrl());
        // The launch intent comes from the package manager, so the test follows whichever activity
        // the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // This advances the looper's clock by two seconds so that delayed splash work runs. If the
        // next activity is still not started, next() keeps stepping the looper for up to 20 s of
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity screen = TestSupport.next(splash);
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // The view is measured and laid out by hand at a fixed size, so isShown and draw see real
        // bounds; the bitmap matches that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the screen's class, so a later run that lands on the same screen
        // overwrites it.
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void print(View v) {
        // A hidden view is skipped along with its whole subtree, because isShown is false when any
        // ancestor is not visible.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A field with nothing typed prints its hint instead; a view with neither text nor
            // hint prints nothing.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
