/*
 * Shared base for the dashboard screens: it wires a toolbar, navigation drawer and bottom
 * navigation to one NavController, fills the drawer header from stored preferences, and shows a
 * flash-news line fetched from the network. Subclasses call setUpToolbar first, since it finds the
 * drawer, navigation and text views and sends the news request whose reply returns through
 * onSuccess or onError. They then call setUpNavigation with a graph id, which attaches the graph
 * and builds the transition options that navigateTo needs. mAppBarConfiguration is read by
 * setUpNavigation and onSupportNavigateUp but is not assigned in this class.
 */
package com.android.b2b.billguru;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, NetworkApi.SuccessListener {

    protected AppBarConfiguration mAppBarConfiguration;
    protected DrawerLayout drawer;
    protected NavigationView navigationView;
    protected BottomNavigationView bottomNavView;
    protected NavController navController;
    /**
     * Holds the stored user name and password under the keys UserName and Password; setUpToolbar
     * fills it just before sending the flash-news request.
     */
    protected Map<String, String> credsParam = new HashMap<>();
    protected TextView flashNewsTv;
    NavOptions navOptions;

    private void setNavOptions() {
        // Sets the field rather than a local because navigateTo navigates through this controller;
        // the graph must already be set for getStartDestination to be read below.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavOptions.Builder navBuilder = new NavOptions.Builder()
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim);
        // Each navigateTo first pops back to the graph's start destination, which stays on the
        // stack because inclusive is false, so the stack holds the start plus one screen and Back
        // returns to the start.
        navBuilder.setPopUpTo(navController.getGraph().getStartDestination(), false);
        navOptions = navBuilder.build();
    }

    protected void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        Utils.setUp(this);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavView = findViewById(R.id.bottom_nav_view);
        flashNewsTv = findViewById(R.id.flash_news_tv);

        bindNavHeader();
        credsParam.put("UserName", AppPreference.getInstance(this).getUserName());
        credsParam.put("Password", AppPreference.getInstance(this).getPassword());
        // Passes this activity as the listener, so the reply lands in onSuccess or onError and
        // updates the flashNewsTv found above.
        NetworkApi.getFlashNews(this, credsParam, this);
    }

    private void bindNavHeader() {
        // Any failure, such as a missing header view, is printed and leaves the header partly
        // filled rather than stopping toolbar setup.
        try {
            View navHeader = navigationView.getHeaderView(0);
            ImageView logoIv = navHeader.findViewById(R.id.logo);
            TextView nameTv = navHeader.findViewById(R.id.name);
            TextView phoneTv = navHeader.findViewById(R.id.phone);
            TextView designationTv = navHeader.findViewById(R.id.designation);
            TextView lastLoginTv = navHeader.findViewById(R.id.last_login);

            AppPreference appPreference = AppPreference.getInstance(this);
            nameTv.setText(appPreference.getOwnerName());
            phoneTv.setText(appPreference.getUserName());
            designationTv.setText(appPreference.getUserType());
            lastLoginTv.setText(String.format("Last Login: %s", appPreference.getLastSeen()));
            if (!TextUtils.isEmpty(appPreference.getUserImage())) {
                Glide.with(this).load(appPreference.getUserImage()).into(logoIv);
            } else {
                // The getColor overload that takes a Theme exists only from API 23, so on older
                // devices the logo keeps its default background when no user image is stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    logoIv.setBackgroundColor(getResources().getColor(R.color.background_secondary, null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setUpNavigation(int navGraphId) {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        navController.setGraph(navGraphId);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        NavigationUI.setupWithNavController(bottomNavView, navController);
        setNavOptions();
        // Replaces the drawer listener that setupWithNavController installed, so drawer taps now
        // reach only onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    public void logoutConfirmationBox() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle("Logout");
        mBuilder.setMessage("Are you sure, you want to Logout.");
        mBuilder.setPositiveButton("Logout", (dialogInterface, i) -> logout());
        mBuilder.setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog dialog = mBuilder.create();
        try {
            // If the window or its attributes can't be read, the exception is ignored and the
            // dialog still shows, only without the custom animation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        } catch (Exception ignored) {
        }
        dialog.show();
    }

    private void logout() {
        final ProgressDialog myProgressDialog = new ProgressDialog(this);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Logging out...");
        final Intent loginIntent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back from the
        // splash screen can't return to a logged-in screen.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AppPreference appPreference = AppPreference.getInstance(this);
        String userName = appPreference.getUserName();
        String password = appPreference.getPassword();
        boolean isActive = appPreference.isRemembered();
        // Only the user name, password and remember flag are read before the clear and written
        // back after it, so those three survive while other stored values are cleared.
        appPreference.clearPreference();
        appPreference.setUserNamePassword(userName, password, isActive);
        myProgressDialog.show();
        // The 2500 ms delay keeps the non-cancelable progress dialog on screen; it is cancelled
        // only after the splash screen has been started.
        new Handler().postDelayed(() -> {
            startActivity(loginIntent);
            myProgressDialog.cancel();
        }, 2500);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_share:
                shareApp();
                break;
            case R.id.nav_logout:
                logoutConfirmationBox();
                break;
        }
        // Returning false leaves the tapped item unmarked as selected in the drawer.
        return false;
    }

    protected void navigateTo(int resId) {
        navController.navigate(resId, null, navOptions);
    }

    private void shareApp() {
        String shareText = "I Tried This App for Recharge and its cool \n\n http://play.google.com/store/apps/details?id=com.business.b2b.firstshop";
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(shareText)
                .getIntent();
        // If no installed app handles text/plain, resolveActivity returns null and nothing is
        // started, so startActivity never meets an unresolvable intent.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            flashNewsTv.setText(data);
            flashNewsTv.setVisibility(View.VISIBLE);
            // Selecting the view is what lets a marquee-ellipsized TextView start scrolling.
            flashNewsTv.setSelected(true);
        } else {
            // An empty or null reply hides the news line instead of showing a blank bar.
            flashNewsTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorMessage) {
        Utils.showPopUpMessage(this, null, errorMessage);
        flashNewsTv.setVisibility(View.GONE);
    }
}
