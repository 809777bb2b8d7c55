/*
 * Offers one static factory per navigation action from the services screen, each wrapping a single
 * action id in an ActionOnlyNavDirections that carries no arguments. A caller passes the result to
 * a NavController instead of the raw id; ServicesFragment passes the same ids to navigate
 * directly.
 */
package com.android.b2b.billguru.retailer.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.android.b2b.billguru.R;

public class ServicesFragmentDirections {
  /**
   * Private so the class is never instantiated; only its static methods are used.
   */
  private ServicesFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavServicesToRechargeFragment() {
    // Each call returns a new object holding just this action id, with an empty argument bundle,
    // and every method below follows the same pattern.
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_rechargeFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToAllServicesFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_allServicesFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToDMT4Fragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_DMT4Fragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToDMT7Fragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_DMT7Fragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToPostpaidRechargeFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_postpaidRechargeFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToDthFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_dthFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToUtiPanCard() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_uti_pan_card);
  }

  @NonNull
  public static NavDirections actionNavServicesToUTINewRegistrationFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_UTINewRegistrationFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToElectricityBillFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_electricityBillFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToBbpsFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_bbpsFragment);
  }

  @NonNull
  public static NavDirections actionNavServicesToBuyProduct() {
    return new ActionOnlyNavDirections(R.id.action_nav_services_to_buyProduct);
  }
}
