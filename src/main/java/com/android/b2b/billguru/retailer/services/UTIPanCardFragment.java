/*
 * Fills the TabbedFragment template with two tabs: titles() gives the labels, and page(position)
 * gives the token-request fragment for position 0 and the forgot-password fragment for any other
 * position.
 */
package com.android.b2b.billguru.retailer.services;

import androidx.fragment.app.Fragment;

import com.android.b2b.billguru.master.fragments.TabbedFragment;

/**
 * Destination uti_pan_card: two tabs, token request and forgot password.
 */
public class UTIPanCardFragment extends TabbedFragment {
    @Override
    protected String[] titles() {
        return new String[]{"Request Token", "Forgot Password"};
    }

    @Override
    protected Fragment page(int position) {
        return position == 0 ? UTIRequestTokenFragment.newInstance() : UTIForgotPasswordFragment.newInstance();
    }
}
