/*
 * Dashboard screen for master users. It sets up the toolbar inherited from BaseActivity and fills
 * the drawer with the master_drawer menu. It then declares ten drawer destinations as top level
 * before wiring the master_navigation graph. A drawer tap closes the drawer and passes any of
 * those ten IDs to navigateTo. The action bar's wallet item navigates directly through
 * navController.
 */
package com.android.b2b.billguru.master;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.navigation.ui.AppBarConfiguration;

import com.android.b2b.billguru.BaseActivity;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.utils.Utils;

public class DashBoardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity);
        setUpToolbar();
        navigationView.inflateMenu(R.menu.master_drawer);
        Utils.ap(this);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home,
                R.id.nav_fund_request,
                R.id.nav_qr_code,
                R.id.nav_bank_details,
                R.id.nav_support,
                R.id.nav_profile,
                R.id.nav_change_password,
                R.id.nav_fund_request_history,
                R.id.nav_view_user,
                R.id.nav_add_bank_details)
                .setDrawerLayout(drawer)
                .build();

        setUpNavigation(R.navigation.master_navigation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zbp_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored, and this method returns false whatever the item.
        super.onOptionsItemSelected(item);
        // Handle action bar item clicks here.
        switch (item.getItemId()) {

            // The notification item is matched but has no action.
            case R.id.notification:
                break;

            case R.id.wallet_bal:
                // The menu item's own ID is used as the navigation destination, so the navigation
                // graph must define a destination with the same ID.
                navController.navigate(R.id.wallet_bal);
                break;
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer is closed before any navigation, so it is shut even for items not in the
        // switch below.
        drawer.closeDrawer(Gravity.START);
        // Handle navigation view item clicks here.
        super.onNavigationItemSelected(menuItem);

        // An ID not listed here reaches no navigateTo call. The method returns false in every
        // case.
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
            case R.id.nav_fund_request:
            case R.id.nav_qr_code:
            case R.id.nav_bank_details:
            case R.id.nav_support:
            case R.id.nav_profile:
            case R.id.nav_change_password:
            case R.id.nav_fund_request_history:
            case R.id.nav_view_user:
            case R.id.nav_add_bank_details:
                navigateTo(menuItem.getItemId());
                break;
        }
        return false;
    }
}
