/*
 * Main screen for the retailer role, built on the shared BaseActivity drawer, toolbar and bottom
 * navigation. onCreate fills the drawer with the retailer menu and lists the top-level
 * destinations. It then attaches the retailer navigation graph and starts an operator fetch.
 * Drawer and toolbar selections end up in navigateTo or navController. The load-wallet entry opens
 * a chooser dialog that picks one of two destinations.
 */
package com.android.b2b.billguru.retailer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.ui.AppBarConfiguration;

import com.android.b2b.billguru.BaseActivity;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.Utils;

public class RetailerDashBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_dashboard_activity);
        setUpToolbar();
        // The bottom navigation is made visible here, so it shows on this screen.
        bottomNavView.setVisibility(View.VISIBLE);
        navigationView.inflateMenu(R.menu.retailer_drawer);
        Utils.ap(this);
        // The ids listed here are treated as top-level destinations by the Navigation library,
        // which shows the drawer icon on them instead of an up arrow. This configuration is
        // assigned before setUpNavigation runs.
        mAppBarConfiguration = new AppBarConfiguration.Builder(R.id.nav_home, R.id.nav_load_wallet,
                R.id.nav_statistics, R.id.nav_support, R.id.nav_qr_code, R.id.nav_profile,
                R.id.nav_change_password, R.id.load_wallet_parent, R.id.load_wallet_admin, R.id.report,
                R.id.nav_services, R.id.nav_more, R.id.fundRequestHistoryFragment)
                .setDrawerLayout(drawer)
                .build();
        setUpNavigation(R.navigation.retailer_activity_navigation);
        // The operator list is requested again on every creation of this activity, including after
        // a configuration change.
        NetworkApi.getOperators(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler runs first and its result is ignored. This method returns false
        // whatever item was chosen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.wallet_bal:
                // The wallet balance item goes straight through navController, while report goes
                // through navigateTo to the statistics screen.
                navController.navigate(R.id.wallet_bal);
                break;
            case R.id.report:
                navigateTo(R.id.nav_statistics);
                break;
            // The notification item is matched but does nothing.
            case R.id.notification:
                break;
        }

        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed before anything else, so it shuts even for ids with no case below.
        drawer.closeDrawer(Gravity.START);
        super.onNavigationItemSelected(item);
        switch (item.getItemId()) {
            case R.id.nav_home:
            case R.id.nav_statistics:
            case R.id.nav_support:
            case R.id.nav_profile:
            case R.id.nav_change_password:
            case R.id.nav_qr_code:
                navigateTo(item.getItemId());
                break;
            // Load wallet does not navigate directly. The user first chooses between the parent
            // and admin request screens.
            case R.id.nav_load_wallet:
                loadWalletRequestDialog();
                break;
        }
        return false;
    }

    private void loadWalletRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation");
        Utils.ap(this);
        builder.setMessage("Send Wallet Request to..");
        // "Parent" is the positive button and "Admin" the negative one. Each opens its own
        // load-wallet destination, and the dialog has no cancel button.
        builder.setPositiveButton("Parent", (dialog, which) -> {
            navigateTo(R.id.load_wallet_parent);
        });

        builder.setNegativeButton("Admin", (dialog, which) -> {
            navigateTo(R.id.load_wallet_admin);
        });

        builder.show();
    }

}
