package com.android.b2b.billguru;

import androidx.fragment.app.DialogFragment;

/**
 * Common parent of the wallet balance dialogs.
 */
public class BaseDialogFragment extends DialogFragment {

    public BaseDialogFragment() {
    }
}
