/*
 * Takes a mobile number, an operator and an amount for a postpaid recharge, confirms them in a
 * dialog with an optional TPIN, and sends them through NetworkApi.processRecharge. Operators are
 * observed from Room under service id "4" and requested from the server when none are stored. The
 * reply's Status picks a colour. For Success, Pending, or a Failure whose Data contains "Refill",
 * extractResponse turns the Data text into a Bundle, InvoiceFragment is started with it, and the
 * form is reset. BaseFragment's showProgressDialog and dismissProgressDialog bracket the recharge
 * call.
 */
package com.android.b2b.billguru.retailer.services;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.PostPaidFragmentBinding;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.retailer.DropDownDialog;
import com.android.b2b.billguru.retailer.adapter.DropdownAdapter;
import com.android.b2b.billguru.retailer.databse.OperatorEntity;
import com.android.b2b.billguru.retailer.databse.RoomDb;
import com.android.b2b.billguru.retailer.fragments.InvoiceFragment;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PostPaidRechargeFragment extends BaseFragment implements DropdownAdapter.DropdownSelectionListener {
  private PostPaidFragmentBinding binding;
  /**
   * Last non-empty list from Room. onDropdownSelected indexes into it, so it must still be the
   * list the dialog showed.
   */
  private List<OperatorEntity> operators;
  /**
   * Set by a dropdown pick and cleared after an invoice is shown. validate refuses to open the
   * confirmation while it is null.
   */
  private OperatorEntity selectedOperator;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = PostPaidFragmentBinding.inflate(inflater);
    binding.processRecharge.setOnClickListener(v -> {
      askConfirmation();
    });

    binding.operatorsView.setOnClickListener(v -> {
      if(getActivity() != null) {
        // The picker reports back through onDropdownSelected with a position into operators, which
        // may still be null at this point.
        DropDownDialog dialog = new DropDownDialog();
        dialog.setListener(this);
        dialog.setTitle("Select Operator");
        dialog.setOperators(operators);
        dialog.show(getActivity().getSupportFragmentManager(), null);
      }
    });
    registerTextWatcher();
    // Observed with the fragment as lifecycle owner. A null or empty result leaves operators
    // unchanged and asks the server for operators instead.
    RoomDb.getsInstance(getActivity()).roomDao().getOperatorsByServiceId("4").observe(this, new Observer<List<OperatorEntity>>() {
      @Override
      public void onChanged(List<OperatorEntity> operatorEntities) {
        if(operatorEntities != null && operatorEntities.size() != 0) {
          operators = operatorEntities;
        }
        else {
          fetchOperators();
        }
      }
    });

    return binding.getRoot();
  }

  /**
   * Nothing is shown unless validate passes, so selectedOperator is non-null when its name is
   * formatted into the dialog.
   */
  private void askConfirmation() {
    if(!validate())
      return;
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = LayoutInflater.from(getContext()).inflate(R.layout.recharge_confirmation_box, null, false);
    TextView number = view.findViewById(R.id.number);
    TextView amount = view.findViewById(R.id.amount);
    number.setText(String.format(getActivity().getString(R.string.mobile_operator), binding.mobileNumberEt.getText().toString(), selectedOperator.getOperator()));
    amount.setText(String.format(getActivity().getString(R.string.entered_amount), binding.amountEt.getText().toString()));
    ImageView closeBtn = view.findViewById(R.id.close_btn);
    TextView msgTv = view.findViewById(R.id.msg_tv);
    TextView tpinEt = view.findViewById(R.id.tpin_et);
    TextView proceedBtn = view.findViewById(R.id.proceed);
    TextView cancelBtn = view.findViewById(R.id.cancel);
    TextInputLayout tpinRoot = view.findViewById(R.id.tpin_root);

    builder.setView(view);
    // Read once and captured by the proceed listener, so the TPIN requirement stays fixed for this
    // dialog. When no TPIN is required, the message and the TPIN box are hidden.
    boolean isTPinRequired = AppPreference.getInstance(getActivity()).isTPinRequired();
    if(!isTPinRequired) {
      msgTv.setVisibility(View.GONE);
      tpinRoot.setVisibility(View.GONE);
    }
    final AlertDialog dialog = builder.show();
    proceedBtn.setOnClickListener(v-> {
      // With a TPIN required, an empty entry keeps the dialog open and shows an error. Otherwise
      // the spinner appears, the dialog closes, and the recharge starts 300 ms later on the
      // handler's looper. The TPIN text is read when the delayed task runs, after the dialog is
      // dismissed.
      if(isTPinRequired && tpinEt.getText().length() == 0) {
        tpinEt.setError("Please enter your TPIN.");
        tpinEt.requestFocus();
      }
      else {
        showProgressDialog("Processing your recharge...");
        new Handler().postDelayed(() -> {
          processRecharge(tpinEt.getText().toString());
        }, 300);
        dialog.dismiss();
      }
    });
    cancelBtn.setOnClickListener(v -> dialog.dismiss());
    closeBtn.setOnClickListener(v -> dialog.dismiss());
  }

  @Override
  public void onDropdownSelected(int position) {
    selectedOperator = operators.get(position);
    binding.operatorsView.setText(selectedOperator.getOperator());
    Utils.loadOperator(binding.operatorLogo, selectedOperator.getImageUrl());
    binding.operatorLogo.setVisibility(View.VISIBLE);
  }

  private void fetchOperators() {
    NetworkApi.getOperators(getActivity());
  }

  /**
   * Called from the delayed task only after validate has passed, so selectedOperator and the
   * fields hold the values that were confirmed.
   */
  private void processRecharge(String tpin) {
    AppPreference preference = AppPreference.getInstance(getActivity());
    try {
      final Map<String, String> requestMap = new HashMap<>();
      requestMap.put("UserName", preference.getUserName());
      requestMap.put("Password", preference.getPassword());
      requestMap.put("Number", binding.mobileNumberEt.getText().toString().trim());
      requestMap.put("OPTID", selectedOperator.getOperatorId());
      requestMap.put("Amount", binding.amountEt.getText().toString().trim());
      // Circle and AccountNo are fixed values. TPIN is checked against the preference again here
      // and added only when that preference requires it.
      requestMap.put("Circle", "0");
      requestMap.put("AccountNo", "00");
      if(preference.isTPinRequired())
        requestMap.put("TPIN", tpin);
      NetworkApi.processRecharge(getActivity(), requestMap, new NetworkApi.SuccessListener() {
        @Override
        public void onSuccess(String response) {
          // The spinner is dismissed before the activity check, so it closes even when the
          // fragment has lost its activity.
          PostPaidRechargeFragment.this.dismissProgressDialog();
          if(getActivity() != null) {
            try {
              String operatorName = binding.operatorsView.getText().toString();
              Bundle bundle = null;
              JSONObject object = new JSONObject(response);
              // Status chooses both the colour and whether an invoice is built: Success is green,
              // Pending is yellow, Failure is red. Any other status leaves bundle null, so only
              // the wallet refresh happens.
              String status = object.getString("Status");
              String data = object.getString("Data");
              int color = R.color.black;
              if (status.equalsIgnoreCase("Success")) {
                bundle = extractResponse(data, operatorName);
                color = R.color.color_green;
              } else if (status.equalsIgnoreCase("Pending")) {
                bundle = extractResponse(data, operatorName);
                color = R.color.color_yellow;
              } else if (status.equalsIgnoreCase("Failure")) {
                // On Failure, Data is parsed only when it is present and contains "Refill". Other
                // Data is shown as a message, and a null Data falls back to Remarks. Red is set in
                // every Failure case.
                if (data != null && !object.isNull("Data")) {
                  if (data.contains("Refill")) {
                    bundle = extractResponse(data, operatorName);
                  } else {
                    Utils.showPopUpMessage(getActivity(), null, data);
                  }
                } else {
                  Utils.showPopUpMessage(getActivity(), null, object.getString("Remarks"));
                }
                color = R.color.error_red;
              }

              // A bundle means an invoice is shown. Clearing selectedOperator and the fields makes
              // validate block an immediate resubmission until everything is entered again. The
              // operator logo is left as it is.
              if(bundle != null) {
                bundle.putInt("Color", color);
                Intent intent = new Intent(getActivity(), InvoiceFragment.class);
                intent.putExtras(bundle);
                startActivity(intent);

                //Reset fields
                binding.mobileNumberEt.setText("");
                binding.amountEt.setText("");
                selectedOperator = null;
                binding.operatorsView.setText(getString(R.string.select_operator));
              }
              // The wallet refresh runs for every reply that parses, whatever its Status.
              NetworkApi.fetchWalletBalance(getActivity(), null);
            }
            catch (Exception e) {
              // A malformed reply, such as one missing Status or Data, is only logged here; the
              // spinner has already been dismissed.
              e.printStackTrace();
            }
          }
        }

        @Override
        public void onError(String error) {
          // The error text from NetworkApi is shown, and no fields are reset.
          Utils.showPopUpMessage(getActivity(), null, error);
          PostPaidRechargeFragment.this.dismissProgressDialog();
        }
      });
    }
    catch (Exception e) {
      // This catch covers only building the map and starting the call; the callbacks run later,
      // outside it.
      e.printStackTrace();
    }
  }

  /**
   * Parses Data by its labels "Num", "Amt", "WalletP", "TRXN" and "OPTID". Each value starts a
   * fixed number of characters after its label and ends one character before the next label. A
   * missing label gives indexOf -1, substring throws, Data is shown as a message and null is
   * returned.
   */
  private Bundle extractResponse(String data, String operatorName) {
    try
    {
      int numIdx = data.indexOf("Num");
      int amountIdx = data.indexOf("Amt");
      int balanceIdx = data.indexOf("WalletP");
      // dateTime is everything before the character that precedes "Num". message ends three
      // characters before its first "/", and time starts two characters before that "/". Example:
      // with "/" at 12 and "Num" at 30, message is characters 0-8 and time is characters 10-28.
      String dateTime = data.substring(0, numIdx - 1);
      String message = dateTime.substring(0, dateTime.indexOf("/") - 3);
      String time = dateTime.substring(dateTime.indexOf("/") - 2, numIdx - 1);
      // Example: "Num" at 30 and "Amt" at 48 give number as characters 35-46, because +5 skips the
      // three-letter label plus two more characters. The same +5 applies after "Amt".
      String number = data.substring(numIdx + 5, amountIdx - 1);
      String amount = data.substring(amountIdx + 5, balanceIdx - 1);

      String remainingBalance;
      String transx = null;
      // When "TRXN ID" is present, the balance ends before "TRXN" and the transaction id runs to
      // just before "OPTID". Without it, the balance runs to the end of Data and transx stays
      // null.
      if(data.contains("TRXN ID")) {
        int trxIdIdx = data.indexOf("TRXN");
        int operatorIdx = data.indexOf("OPTID");
        remainingBalance = data.substring(balanceIdx + 9, trxIdIdx -1);
        transx = data.substring(trxIdIdx + 9, operatorIdx - 1);
      }
      else {
        remainingBalance = data.substring(balanceIdx + 9, data.length());
      }
      // Storing the balance in AppPreference is a side effect of parsing and happens before the
      // Bundle is built.
      if(!TextUtils.isEmpty(remainingBalance))
        AppPreference.getInstance(getActivity()).setBalance(remainingBalance);
      Bundle bundle = new Bundle();
      bundle.putString("message", message);
      bundle.putString("RechargeTime", time);
      bundle.putString("Number", number);
      bundle.putString("Amount", amount);
      bundle.putString("Operator", operatorName);
      // identifier is the current time in milliseconds when parsing happens, not a value from the
      // reply.
      bundle.putString("identifier", String.valueOf(System.currentTimeMillis()));
      if(!TextUtils.isEmpty(transx))
        bundle.putString("transx", transx);
      return bundle;
    }
    catch (Exception e) {
      e.printStackTrace();
      Utils.showPopUpMessage(getActivity(), null, data);
    }
    return null;
  }

  /**
   * Checks run in order: an untrimmed mobile number of at least 10 characters, then an operator,
   * then a non-empty amount. Because the operator check comes before the amount check, an empty
   * amount is only reported once an operator has been picked.
   */
  private boolean validate() {
    Editable mobileNumber = binding.mobileNumberEt.getText();
    Editable amount = binding.amountEt.getText();
    if(mobileNumber == null || mobileNumber.length() < 10) {
      binding.mobileNumberEt.setError("Please enter valid mobile number.");
      binding.mobileNumberEt.requestFocus();
      return false;
    }
    else if(selectedOperator == null) {
      Toast.makeText(getActivity(), "Please select your mobile number operator.", Toast.LENGTH_SHORT).show();
      return false;
    }
    else if(amount == null || amount.length() == 0) {
      binding.amountEt.setError("Please enter valid amount.");
      binding.amountEt.requestFocus();
      return false;
    }
    return true;
  }

  private void registerTextWatcher() {
    // Under 10 characters the number box gets the error style, matching validate's threshold.
    binding.mobileNumberEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() < 10)
          setErrorStyle(binding.numberRoot);
        else
          setNormalStyle(binding.numberRoot);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    binding.amountEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Amounts shorter than two characters, such as "5", are styled as errors, while validate
        // rejects only an empty amount.
        if(s.length() < 2) {
          setErrorStyle(binding.amountRoot);
        }
        else {
          setNormalStyle(binding.amountRoot);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void setNormalStyle(TextInputLayout inputLayout) {
    // The two-argument getColor needs API 23 (M), so older devices only get the hint style change.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      inputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
    inputLayout.setHintTextAppearance(R.style.normalTheme);
  }

  private void setErrorStyle(TextInputLayout inputLayout) {
    // Mirrors setNormalStyle, using the error colour and the error hint style.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      inputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
    inputLayout.setHintTextAppearance(R.style.errorTheme);
  }
}
