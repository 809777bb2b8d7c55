/*
 * Base for the dropdown dialogs: onCreateView inflates the dropdown layout into the protected
 * binding and shows the title, and subclasses then fill that binding with a list, search field and
 * close button. The title is applied only during inflation, so setTitle must come before the view
 * is created. Its own selection callback does nothing, leaving subclasses to override it.
 */
package com.android.b2b.billguru.master.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.b2b.billguru.databinding.DropdownDialogLayoutBinding;
import com.android.b2b.billguru.master.DropdownSelectionListener;

public class BaseDropDownDialogFragment extends DialogFragment implements DropdownSelectionListener {

   protected DropdownDialogLayoutBinding binding;
   /**
    * Starts empty, so the title view shows blank text when setTitle is never called; a null title
    * skips setting the text.
    */
   protected String title = "";

   public BaseDropDownDialogFragment() {
   }

   public void setTitle(String title) {
      this.title = title;
   }

   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

      binding = DropdownDialogLayoutBinding.inflate(inflater);
      setTitleTextView();
      return binding.getRoot();
   }

   private void setTitleTextView() {
      if (binding != null && title != null) {
         binding.textView.setText(title);
      }
   }

   @Override
   public void onDropdownSelected(int position) {
   }
}
