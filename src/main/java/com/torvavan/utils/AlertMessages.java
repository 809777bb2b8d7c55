package com.torvavan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The SDK's dialogs, shown on the Activity that owns the APIManager.
 */
public class AlertMessages {

    private final Activity context;

    public AlertMessages(Activity context) {
        this.context = context;
    }

    public void showErrorInConnection() {
        showCustomSuccessMessage("No Internet", "Please check your internet connection and try again.", null);
    }

    /**
     * l is the OK button's listener; the dialog cannot be cancelled otherwise.
     */
    public void showCustomSuccessMessage(String title, String message, DialogInterface.OnClickListener l) {
        if (context.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", l)
                .show();
    }
}
