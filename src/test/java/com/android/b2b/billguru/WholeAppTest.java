/*
 * Each test logs in through TestSupport.login as one user and walks every destination of the
 * navigation graph in the activity that login returns. For each destination, openEveryDestination
 * navigates there with placeholder arguments. It checks that the controller landed there and that
 * the newest fragment in the nav host has a view. For destinations listed in the drawer or bottom
 * bar, it also checks the toolbar icon. It then pops back to the start destination, so each
 * navigate starts from the same place.
 */
package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Logs in as each kind of user and opens every destination of that user's graph; a destination
 * of the drawer or the bottom bar shows the drawer icon.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeAppTest {

    @Test
    public void retailerOpensEveryDestination() {
        // If the login starts no activity, next() fails the test after 20 s of waiting.
        openEveryDestination(login("retailer1", "retail@123"));
    }

    @Test
    public void masterOpensEveryDestination() {
        openEveryDestination(login("master1", "master@123"));
    }

    private static void openEveryDestination(Activity dashboard) {
        NavController nav = Navigation.findNavController(dashboard, R.id.nav_host_fragment);
        // The nav host's child fragment manager holds the destination fragments; the last one in
        // its list is treated as the one on screen.
        FragmentManager host = ((AppCompatActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        Menu drawer = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu();
        Menu bottom = ((BottomNavigationView) dashboard.findViewById(R.id.bottom_nav_view)).getMenu();
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // Iterating a NavGraph visits only its direct child destinations; a nested graph is
        // navigated to as a whole.
        for (NavDestination destination : nav.getGraph()) {
            Bundle args = new Bundle();
            // Every declared argument gets the string "1", whatever its declared type; for
            // example, an argument named id arrives as "1".
            for (String name : destination.getArguments().keySet()) args.putString(name, "1");
            nav.navigate(destination.getId(), args);
            // Navigation and fragment transactions run on the main looper, so it is idled before
            // the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // The resource entry name labels each assertion, so a failure names the destination.
            String name = dashboard.getResources().getResourceEntryName(destination.getId());
            assertEquals(name, destination.getId(), nav.getCurrentDestination().getId());
            List<Fragment> shown = host.getFragments();
            // The newest fragment must have created its view. An empty list would throw
            // IndexOutOfBoundsException here rather than fail the assertion.
            assertNotNull(name, shown.get(shown.size() - 1).getView());
            // Destinations found in either menu must show the drawer toggle, checked through the
            // toolbar icon's content description; other destinations skip this check.
            if (drawer.findItem(destination.getId()) != null || bottom.findItem(destination.getId()) != null)
                assertEquals(name, "Open navigation drawer", String.valueOf(toolbar.getNavigationContentDescription()));
            // Passing false keeps the start destination itself on the stack. When the destination
            // just opened is the start destination, nothing is popped.
            nav.popBackStack(nav.getGraph().getStartDestination(), false);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
