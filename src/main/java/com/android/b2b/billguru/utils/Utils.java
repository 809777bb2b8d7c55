/*
 * Static helpers shared by the app's screens: dialogs and toasts, network and input checks, image
 * loading, and the status-to-background mapping. Both dialog helpers first pass the context
 * through canShow, so a null context or a finishing Activity shows nothing instead of trying to
 * attach a window. The callback dialog cannot be cancelled, so the user leaves it only through a
 * button, and each button calls the matching method of AlertDialogActionListener.
 */
package com.android.b2b.billguru.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.b2b.billguru.R;
import com.bumptech.glide.Glide;

public final class Utils {

    private Utils() {
    }

    // Screen entry hook; nothing in the app depends on it doing anything.
    public static void ap(Activity activity) {
    }

    // Screen set-up hook; nothing in the app depends on it doing anything.
    public static void setUp(Activity activity) {
    }

    /**
     * OK-only dialog. Does nothing when the context is gone (a fragment already detached).
     */
    public static void showPopUpMessage(Context context, String title, String message) {
        if (!canShow(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showPopUpMessageWithCallback(Context context, String title, String message,
                                                    AlertDialogActionListener listener) {
        // Adds only an OK button, so the listener's onNegative is never called through this
        // overload.
        showPopUpMessageWithCallback(context, title, message, "OK", null, listener);
    }

    /**
     * A null negativeText shows no negative button.
     */
    public static void showPopUpMessageWithCallback(Context context, String title, String message,
                                                    String positiveText, String negativeText,
                                                    final AlertDialogActionListener listener) {
        if (!canShow(context)) return;
        // Non-cancellable, so back presses and outside taps do not close it; the listener is
        // called only from a button press and must be non-null by then.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onPositive());
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> listener.onNegative());
        }
        builder.show();
    }

    private static boolean canShow(Context context) {
        // A non-Activity context, such as the application context, passes; an Activity passes only
        // while it is not finishing.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void showMessage(Context context, String message) {
        // A null context or message is skipped silently rather than handed to Toast.
        if (context == null || message == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isEmailValid(String email) {
        // The whole string must match the platform email pattern; null is invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Five letters, four digits, one letter; callers upper-case first.
     */
    public static boolean isPanCardValid(String panCard) {
        // matches() anchors the whole string: "ABCDE1234F" passes, while "abcde1234f" or an
        // eleventh character fails.
        return panCard != null && panCard.matches("[A-Z]{5}[0-9]{4}[A-Z]");
    }

    /**
     * A null url clears the image.
     */
    public static void loadOperator(ImageView imageView, String imageUrl) {
        Glide.with(imageView).load(imageUrl).into(imageView);
    }

    /**
     * Status label background, the same mapping the history adapters use.
     */
    public static int getBackgroundColor(String status) {
        // Exact, case-sensitive matches: "Reversal" gives the failure background, while "success",
        // null or any unlisted status falls through to label_bg.
        if ("Success".equals(status) || "Approved".equals(status)) {
            return R.drawable.success_status_bg;
        } else if ("Pending".equals(status)) {
            return R.drawable.pending_status_bg;
        } else if ("Failure".equals(status) || "Reversal".equals(status) || "Rejected".equals(status)) {
            return R.drawable.failure_status_bg;
        }
        return R.drawable.label_bg;
    }

    /**
     * Button callbacks for showPopUpMessageWithCallback; onNegative fires only when a negative
     * text was given.
     */
    public interface AlertDialogActionListener {
        void onPositive();

        void onNegative();
    }
}
