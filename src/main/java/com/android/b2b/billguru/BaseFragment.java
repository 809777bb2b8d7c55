package com.android.b2b.billguru;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

/**
 * Progress dialog and keyboard helpers shared by the app's fragments. The dialog is its own,
 * separate from any progressDialog field a subclass declares.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog baseProgressDialog;

    protected void showProgressDialog(String message) {
        if (getActivity() == null) return;
        if (baseProgressDialog == null) {
            baseProgressDialog = new ProgressDialog(getActivity());
            baseProgressDialog.setCancelable(false);
        }
        baseProgressDialog.setMessage(message);
        baseProgressDialog.show();
    }

    /**
     * Safe to call when nothing is showing.
     */
    protected void dismissProgressDialog() {
        if (baseProgressDialog != null && baseProgressDialog.isShowing()) {
            baseProgressDialog.dismiss();
        }
    }

    protected void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
