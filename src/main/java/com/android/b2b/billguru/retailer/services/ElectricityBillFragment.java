/*
 * Collects a bill number, a mobile number and an operator, fetches the electricity bill over
 * Retrofit, shows it in a confirmation dialog and pays it from that dialog. Operators come from a
 * Room query for service id "33" that onCreateView observes; when that query yields nothing,
 * NetworkApi.getOperators is called and operators keeps its old value. selectedOperator is set
 * only by onDropdownSelected, and validate runs before both network calls, so it is non-null
 * whenever a request reads it. One ProgressDialog is shared by fetch and pay, and the fetch button
 * stays disabled from the start of a fetch until one of its callbacks runs.
 */
package com.android.b2b.billguru.retailer.services;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ElectricityBillConfirmationBoxBinding;
import com.android.b2b.billguru.databinding.ElectricityBillLayoutBinding;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.network.RetrofitClient;
import com.android.b2b.billguru.retailer.DropDownDialog;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.retailer.databse.RoomDb;
import com.android.b2b.billguru.utils.ApiListener;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityBillFragment extends BaseFragment implements DropdownAdapter.DropdownSelectionListener {
    private ElectricityBillLayoutBinding binding;
    /**
     * Last non-empty operator list from Room. It is null until the first non-empty emission, and
     * DropDownDialog receives whatever it holds at click time.
     */
    private List<OperatorEntity> operators;
    /**
     * Read by both requests and by the confirmation box, so it must be set before any of them run;
     * validate enforces this.
     */
    private OperatorEntity selectedOperator;
    /**
     * Created once per view. Each call sets its own message before showing it.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      binding = ElectricityBillLayoutBinding.inflate(inflater);
      progressDialog = new ProgressDialog(getActivity());
      // The watchers only restyle the input boxes while typing; the checks that block a request
      // are in validate.
      registerTextWatchers();
      binding.fetchBill.setOnClickListener(v -> fetchElectricityBill());

      // Observed with the fragment as lifecycle owner, so onChanged runs while the fragment is
      // active and again whenever the query result changes.
      RoomDb.getsInstance(getActivity()).roomDao().getOperatorsByServiceId("33").observe(this, new Observer<List<OperatorEntity>>() {
        @Override
        public void onChanged(List<OperatorEntity> operatorEntities) {
          if(operatorEntities != null && operatorEntities.size() != 0) {
            operators = operatorEntities;
          }
          else {
            NetworkApi.getOperators(getActivity());
          }
        }
      });

      binding.operatorDropdown.setOnClickListener(v -> {
        showOperatorDropdown();
      });
        return binding.getRoot();
    }

  /**
   * Hands over the current operators list, which may still be null, with this fragment as
   * listener. The pick comes back through onDropdownSelected as a position into that same list, so
   * the list must not be replaced between show and pick.
   */
  private void showOperatorDropdown() {
    if(getActivity() == null)
      return;
    DropDownDialog dialog = new DropDownDialog();
    dialog.setListener(this);
    dialog.setTitle("Select Operator");
    dialog.setOperators(operators);
    dialog.show(getActivity().getSupportFragmentManager(), null);
  }

  /**
   * Disabling the button first means a second tap cannot start another request until a callback
   * re-enables it. Credentials come from AppPreference, and the bill number is sent trimmed.
   */
  private void fetchElectricityBill() {
      if(!validate() || getActivity() == null)
        return;
      binding.fetchBill.setEnabled(false);
      progressDialog.setMessage("Fetching Bill...");
      progressDialog.show();
      AppPreference preference = AppPreference.getInstance(getActivity());
      Map<String, String> requestMap = new HashMap<>();
      requestMap.put("UserName", preference.getUserName());
      requestMap.put("Password", preference.getPassword());
      requestMap.put("OperatorId", selectedOperator.getOperatorId());
      requestMap.put("Number", binding.billNumberEt.getText().toString().trim());
      RetrofitClient.getRetroFitService().fetchElectricityBill(requestMap).enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          // Only the first element of Data is used, and its four fields go straight to the
          // confirmation box. An empty Data array, or a body without Data, shows the server's
          // Remarks. A non-2xx response or a null body shows a fixed message.
          if(response.isSuccessful()) {
            JsonObject body = response.body();
            if(body != null && body.has("Data")) {
              JsonArray dataArray = body.get("Data").getAsJsonArray();
              if(dataArray != null && dataArray.size() > 0) {
                JsonObject mainObject = dataArray.get(0).getAsJsonObject();
                  String billAmount = mainObject.get("Billamount").getAsString();
                  String dueDate = mainObject.get("Duedate").getAsString();
                  String customerName = mainObject.get("CustomerName").getAsString();
                  String billDate = mainObject.get("Billdate").getAsString();
                  billDetailsAndPayConfirmationBox(billAmount, dueDate, customerName, billDate);
              }
              else {
                Utils.showPopUpMessage(getActivity(), null, body.get("Remarks").getAsString());
              }
            }
            else {
              Utils.showPopUpMessage(getActivity(), null, body != null ? body.get("Remarks").getAsString() : "Could not fetch bill.");
            }
          }
          else {
            Utils.showPopUpMessage(getActivity(), null, "Could not fetch bill.");
          }
          // Dismissing and re-enabling come after all branches, so every onResponse path restores
          // the screen.
          progressDialog.dismiss();
          binding.fetchBill.setEnabled(true);
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Network or conversion failures arrive here, and the throwable's message is shown
            // unchanged.
            progressDialog.dismiss();
          binding.fetchBill.setEnabled(true);
            Utils.showPopUpMessage(getActivity(), null, t.getMessage());
        }
      });
  }

  /**
   * Fetched values fill the amount, dates and name. Bill number and mobile number are read again
   * from the inputs, so any edits made after the fetch appear here and are also what payBill
   * sends.
   */
  private void billDetailsAndPayConfirmationBox(String billAmount, String dueDate, String customerName, String billDate) {
      if(getActivity() == null)
        return;
      final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    final ElectricityBillConfirmationBoxBinding alertBoxBinding = ElectricityBillConfirmationBoxBinding.bind(LayoutInflater.from(getContext()).
            inflate(R.layout.electricity_bill_confirmation_box, null, false));
      alertBoxBinding.custNameTv.setText(customerName);
      alertBoxBinding.billNoTv.setText(binding.billNumberEt.getText().toString().trim());
      alertBoxBinding.mobileNoTv.setText(binding.mobileNumberEt.getText().toString().trim());
      alertBoxBinding.operatorTv.setText(selectedOperator.getOperator());
      alertBoxBinding.billDateTv.setText(billDate);
      alertBoxBinding.dueDateTv.setText(dueDate);
      alertBoxBinding.amountTv.setText(billAmount);

      builder.setView(alertBoxBinding.getRoot());
      AlertDialog dialog = builder.create();
      // The dialog closes only through onSuccess, which payBill calls for any 2xx response. After
      // a failure the dialog stays open.
      alertBoxBinding.payBill.setOnClickListener(v -> {
        payBill(billAmount, customerName, billDate, new ApiListener() {
          @Override
          public void onSuccess() {
            dialog.dismiss();
          }

          @Override
          public void onError() {

          }
        });
      });
      // Closing only dismisses the dialog; no request is made.
      alertBoxBinding.closeBtn.setOnClickListener(v -> dialog.dismiss());
      dialog.show();
  }

  /**
   * validate runs again because the inputs can change while the dialog is open. If it fails, the
   * method returns without calling listener, so the dialog stays up.
   */
  private void payBill(String billAmount, String customerName, String billDate, ApiListener listener) {
    if(!validate() || getActivity() == null)
      return;
    progressDialog.setMessage("Processing...");
    progressDialog.show();
    AppPreference preference = AppPreference.getInstance(getActivity());
    Map<String, String> requestMap = new HashMap<>();
    requestMap.put("UserName", preference.getUserName());
    requestMap.put("Password", preference.getPassword());
    // Amount, name and date come from the fetch reply, while bill and mobile numbers come from the
    // inputs; payment and Geocode are fixed values.
    requestMap.put("Amount", billAmount);
    requestMap.put("billercode", selectedOperator.getOperatorId());
    requestMap.put("billnumber", binding.billNumberEt.getText().toString().trim());
    requestMap.put("date", billDate);
    requestMap.put("payment", "cash");
    requestMap.put("Geocode", "42422544421");
    requestMap.put("Customerno", binding.mobileNumberEt.getText().toString().trim());
    requestMap.put("billname", customerName);
    RetrofitClient.getRetroFitService().payElectricityBill(requestMap).enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if(response.isSuccessful()) {
          JsonObject resultObject = response.body();
          Utils.showPopUpMessage(getActivity(), null, resultObject.get("Remarks").getAsString());
          // The wallet balance is refreshed only when ResponseStatus is "1". listener.onSuccess
          // runs for every 2xx response, so the dialog also closes when the payment is refused,
          // and Remarks carries the server's explanation.
          if(resultObject.get("ResponseStatus").getAsString().equals("1")) {
            NetworkApi.fetchWalletBalance(getActivity(), null);
          }
          listener.onSuccess();
        }
        else {
          Utils.showPopUpMessage(getActivity(), null, "Could not pay bill.");
          listener.onError();
        }
        progressDialog.dismiss();
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
          // Both error paths call onError, which does nothing here, so the confirmation dialog
          // remains open.
          progressDialog.dismiss();
          listener.onError();
        Utils.showPopUpMessage(getActivity(), null, t.getMessage());
      }
    });
  }

  @Override
  public void onDropdownSelected(int position) {
    // position indexes the list that was given to the dialog, and the chosen name replaces the
    // dropdown text.
    selectedOperator = operators.get(position);
    binding.operatorDropdown.setText(selectedOperator.getOperator());
  }

  /**
   * Checks run in order: a non-empty trimmed bill number, then a trimmed mobile number of at least
   * 10 characters, then an operator. The first failure sets an error or shows a popup and returns,
   * so only one problem is reported at a time. For example, "98765" fails the second check even
   * when the bill number is filled.
   */
  private boolean validate() {
    if(binding.billNumberEt.getText().toString().trim().length() == 0) {
      binding.billNumberEt.setError("Enter Bill Number.");
      binding.billNumberEt.requestFocus();
      return false;
    }
    else if(binding.mobileNumberEt.getText().toString().trim().length() < 10) {
      binding.mobileNumberEt.setError("Enter Mobile number.");
      binding.mobileNumberEt.requestFocus();
      return false;
    }
    else if(selectedOperator == null) {
      Utils.showPopUpMessage(getActivity(), null, "Please Select Operator");
      return false;
    }
    return true;
  }

  /**
   * The watchers compare untrimmed length, while validate trims. The box style can therefore look
   * normal while validate still rejects the field.
   */
  private void registerTextWatchers() {
    binding.billNumberEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() == 0) {
          setErrorStyle(binding.billNumberRoot);
        }
        else {
          setNormalStyle(binding.billNumberRoot);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    binding.mobileNumberEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the same ten-character threshold as validate's mobile number check.
        if(s.length() < 10) {
          setErrorStyle(binding.mobileNumberRoot);
        }
        else {
          setNormalStyle(binding.mobileNumberRoot);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void setNormalStyle(TextInputLayout inputLayout) {
    // The two-argument getColor exists from API 23 (M). On older devices only the hint style
    // changes.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      inputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
    inputLayout.setHintTextAppearance(R.style.normalTheme);
  }

  private void setErrorStyle(TextInputLayout inputLayout) {
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      inputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
    // Mirrors setNormalStyle, using the error colour and the error hint style.
    inputLayout.setHintTextAppearance(R.style.errorTheme);
  }
}
