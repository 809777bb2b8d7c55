package com.android.b2b.billguru;

import static com.android.b2b.billguru.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Logs in as each kind of user and opens every destination of that user's graph. */
@RunWith(RobolectricTestRunner.class)
public class WholeAppTest {

    @Test
    public void retailerOpensEveryDestination() {
        openEveryDestination(login("retailer1", "retail@123"));
    }

    @Test
    public void masterOpensEveryDestination() {
        openEveryDestination(login("master1", "master@123"));
    }

    private static void openEveryDestination(Activity dashboard) {
        NavController nav = Navigation.findNavController(dashboard, R.id.nav_host_fragment);
        FragmentManager host = ((AppCompatActivity) dashboard).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager();
        for (NavDestination destination : nav.getGraph()) {
            Bundle args = new Bundle();
            for (String name : destination.getArguments().keySet()) args.putString(name, "1");
            nav.navigate(destination.getId(), args);
            shadowOf(Looper.getMainLooper()).idle();
            String name = dashboard.getResources().getResourceEntryName(destination.getId());
            assertEquals(name, destination.getId(), nav.getCurrentDestination().getId());
            List<Fragment> shown = host.getFragments();
            assertNotNull(name, shown.get(shown.size() - 1).getView());
            nav.popBackStack(nav.getGraph().getStartDestination(), false);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
