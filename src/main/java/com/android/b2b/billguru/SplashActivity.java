/*
 * Shows the splash layout for two seconds, then routes by the stored user type: no type goes to
 * login, exactly "Retailer" (case-sensitive) goes to the retailer dashboard, and any other value
 * goes to the general dashboard.
 */
package com.android.b2b.billguru;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.b2b.billguru.login.LoginActivity;
import com.android.b2b.billguru.master.DashBoardActivity;
import com.android.b2b.billguru.retailer.RetailerDashBoardActivity;
import com.android.b2b.billguru.utils.AppPreference;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);
        AppPreference appPreference = AppPreference.getInstance(this);
        // Read once before the delay, so a change made during the two seconds isn't seen.
        String userType = appPreference.getUserType();

        new Handler().postDelayed(() -> {
            Intent dashboardIntent;
            if (TextUtils.isEmpty(userType)) {
                dashboardIntent = new Intent(this, LoginActivity.class);
            } else if(userType.equals("Retailer")) {
                dashboardIntent = new Intent(this, RetailerDashBoardActivity.class);
            } else {
                dashboardIntent = new Intent(this, DashBoardActivity.class);
            }
            startActivity(dashboardIntent);
            // Finishing removes the splash from the back stack, so Back leaves the next screen
            // instead of reopening the splash.
            finish();
        }, 2000);
    }
}
