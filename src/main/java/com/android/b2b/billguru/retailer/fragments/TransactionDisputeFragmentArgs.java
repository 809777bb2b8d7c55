/*
 * Holds the dispute form's "id" and "number" arguments. Both are copied out of the bundle once, in
 * fromBundle, and later changes to the bundle do not show.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * Arguments of transactionDisputeFragment (both nullable strings), written in the style of the
 * generated Safe Args classes.
 */
public class TransactionDisputeFragmentArgs implements NavArgs {
  private String id;

  private String number;

  /**
   * The constructor is private, so fields are set only through fromBundle.
   */
  private TransactionDisputeFragmentArgs() {
  }

  @NonNull
  public static TransactionDisputeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TransactionDisputeFragmentArgs __result = new TransactionDisputeFragmentArgs();
    // Sets the loader the bundle uses if it has to unparcel its contents. Both values read here
    // are plain strings.
    bundle.setClassLoader(TransactionDisputeFragmentArgs.class.getClassLoader());
    // An absent key yields null, so callers must handle null for either getter.
    __result.id = bundle.getString("id");
    __result.number = bundle.getString("number");
    return __result;
  }

  @Nullable
  public String getId() {
    return id;
  }

  @Nullable
  public String getNumber() {
    return number;
  }
}
