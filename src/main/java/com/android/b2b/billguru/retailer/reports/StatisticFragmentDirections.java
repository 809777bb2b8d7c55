/*
 * Holds one static factory per navigation action from the statistics screen, each returning an
 * ActionOnlyNavDirections for that action id with no arguments.
 */
package com.android.b2b.billguru.retailer.reports;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.android.b2b.billguru.R;

public class StatisticFragmentDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private StatisticFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionNavStatisticsToWalletStatement() {
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_wallet_statement);
  }

  @NonNull
  public static NavDirections actionNavStatisticsToTransactionHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_transactionHistoryFragment);
  }

  @NonNull
  public static NavDirections actionNavStatisticsToElectricityBillHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_electricityBillHistoryFragment);
  }

  @NonNull
  public static NavDirections actionNavStatisticsToUTIPancardHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_UTIPancardHistoryFragment);
  }

  @NonNull
  public static NavDirections actionNavStatisticsToDMT7HistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_DMT7HistoryFragment);
  }

  @NonNull
  public static NavDirections actionNavStatisticsToPrepaidWalletStatement() {
    // Matches the prepaid-only branch of StatisticFragment. Like the others, it carries no
    // arguments, so no bundle is built.
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_prepaid_wallet_statement);
  }

  @NonNull
  public static NavDirections actionNavStatisticsToUtilityWalletStatement() {
    return new ActionOnlyNavDirections(R.id.action_nav_statistics_to_utility_wallet_statement);
  }
}
