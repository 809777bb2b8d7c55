/*
 * Collects a quantity and buyer details for one product and sends a purchase request. The product
 * id, name, image path and price arrive as fragment arguments, such as those
 * ProductsDetailsFragment builds. Quantity starts at 1. The increment and decrement buttons
 * recompute totalPrice as quantity times the unit price and show both values. Text watchers
 * restyle each input box as the user types, and validate() checks the same fields again on submit.
 * submitPurchase() then fills purchaseParam and calls NetworkApi.purchaseProduct, whose callbacks
 * re-enable the button and close the progress dialog.
 */
package com.android.b2b.billguru.retailer.services;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import com.android.b2b.billguru.BaseFragment;
import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.ProductPurchaseLayoutBinding;
import com.android.b2b.billguru.network.NetworkApi;
import com.android.b2b.billguru.utils.AppPreference;
import com.android.b2b.billguru.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

public class ProductPurchaseFragment extends BaseFragment implements View.OnClickListener {

    private ProductPurchaseLayoutBinding binding;
    /**
     * Holds the stored user name and password under "UserName" and "Password"; onCreate copies
     * them into purchaseParam.
     */
    private Map<String, String> credsParam = new HashMap<>();
    /**
     * The same map is reused for every submit, so each put replaces the value sent by an earlier
     * attempt under that key.
     */
    private Map<String, String> purchaseParam = new HashMap<>();
    private AppPreference preference;

    private String productId, productName, productImage;
    /**
     * Both prices are whole numbers; productPrice comes from the argument string with its fraction
     * dropped.
     */
    private int totalPrice, productPrice;

    /**
     * Kept at 1 or more, because decrement() returns early at 1.
     */
    private int quantity = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setUp(getActivity());
        preference = AppPreference.getInstance(getContext());
        credsParam.put("UserName", preference.getUserName());
        credsParam.put("Password", preference.getPassword());
        // Copies the credentials in before any purchase fields are added.
        purchaseParam.putAll(credsParam);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = ProductPurchaseLayoutBinding.inflate(inflater);

        // Shows the starting quantity even when no arguments arrive.
        binding.quantity.setText(String.valueOf(quantity));

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                productId = bundle.getString("productId");
                productName = bundle.getString("productName");
                productImage = bundle.getString("productImage");
                // The cast truncates, so "499.99" becomes 499. A null or non-numeric string throws
                // here, which skips the total, title, price and image below and leaves them at
                // their layout defaults.
                productPrice = (int)Float.parseFloat(bundle.getString("productPrice"));

                // The total starts at one unit because quantity starts at 1.
                totalPrice = productPrice;
                binding.totalAmount.setText("₹ " + totalPrice);

                if (!TextUtils.isEmpty(productName)) {
                    binding.title.setText(productName);
                }

                if (!TextUtils.isEmpty(String.valueOf(productPrice))) {
                    binding.perPrice.setText("₹ " + productPrice);
                }
                if (!TextUtils.isEmpty(productImage)) {
                    // The argument holds only a path, which is joined onto a fixed host before
                    // Glide loads it into the image view.
                    String imageUrl = "http://portal.example" + productImage;
                    Glide.with(binding.image).load(imageUrl).into(binding.image);
                }

            } catch (Exception e) {
                // Any failure while reading arguments is only logged, and the screen stays usable.
                e.printStackTrace();
            }
        }


        // One listener serves all three buttons; onClick tells them apart by view id.
        binding.submit.setOnClickListener(this);
        binding.increment.setOnClickListener(this);
        binding.decrement.setOnClickListener(this);


        registerTextWatchers();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitPurchase();
                break;
            case R.id.increment:
                increment();
                break;
            case R.id.decrement:
                decrement();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void increment() {
        quantity += 1;
        // Recomputed from scratch each time, so with productPrice 250 going from quantity 2 to 3
        // gives 3 × 250 = 750.
        totalPrice = quantity * productPrice;
        binding.totalAmount.setText("₹ " + totalPrice);
        binding.quantity.setText(String.valueOf(quantity));
    }

    @SuppressLint("SetTextI18n")
    private void decrement() {
        // Stops quantity from falling to zero, so the smallest total is one unit price.
        if (quantity == 1) {
            return;
        }
        quantity -= 1;
        totalPrice = quantity * productPrice;
        binding.totalAmount.setText("₹ " + totalPrice);

        binding.quantity.setText(String.valueOf(quantity));
    }



    private void submitPurchase() {
        // Stops at the first invalid field, which validate() has already marked and focused.
        if (!validate())
            return;
        // Disabled so repeated taps can't send a second request while this one is pending; both
        // callbacks enable it again.
        binding.submit.setEnabled(false);
        showProgressDialog("Processing...");

        // Credentials are read again from preferences at submit time and stored under "UName" and
        // "Password", next to the "UserName" entry copied in onCreate.
        purchaseParam.put("UName", AppPreference.getInstance(getActivity()).getUserName());
        purchaseParam.put("Password", AppPreference.getInstance(getActivity()).getPassword());

        purchaseParam.put("Productid", productId);
        purchaseParam.put("NoofProduct", "" + quantity);
        // Sends the total last computed by increment() or decrement(), or the single-unit price if
        // the quantity was never changed.
        purchaseParam.put("Price", "" + totalPrice);
        // Values are trimmed the same way validate() trimmed them before checking.
        purchaseParam.put("Mobile_Number", binding.numberTv.getText().toString().trim());
        purchaseParam.put("Email_id", binding.emailTv.getText().toString().trim());
        purchaseParam.put("passenger_name", binding.customerNameTv.getText().toString().trim());
        purchaseParam.put("passenger_address", binding.addressTv.getText().toString().trim());
        purchaseParam.put("passenger_Pancard", binding.panCardTv.getText().toString().trim());

        NetworkApi.purchaseProduct(purchaseParam, new NetworkApi.SuccessListener() {
            @Override
            public void onSuccess(String response) {
                binding.submit.setEnabled(true);
                dismissProgressDialog();

                // The server's response text is shown as the message; confirming it pops this
                // screen off the navigation back stack.
                Utils.showPopUpMessageWithCallback(getActivity(),
                        null, response, new Utils.AlertDialogActionListener() {
                            @Override
                            public void onPositive() {
                                Navigation.findNavController(binding.getRoot()).popBackStack();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });

            }

            @Override
            public void onError(String message) {
                // On error the user stays on the form with their input intact and can submit
                // again.
                binding.submit.setEnabled(true);
                dismissProgressDialog();
                Utils.showPopUpMessage(getActivity(), null, message);

            }
        });
    }

    /**
     * Checks fields in on-screen order. On the first failure it sets an error on that field, moves
     * focus there and returns false. It returns true only when every field passes.
     */
    private boolean validate() {

        String number = binding.numberTv.getText().toString().trim();
        // Only the trimmed length is checked, so any entry of 10 or more characters passes this
        // test.
        if (number.length() < 10) {
            binding.numberTv.setError("Enter Mobile number.");
            binding.numberTv.requestFocus();
            return false;
        }

        String mail = binding.emailTv.getText().toString().trim();
        if (!Utils.isEmailValid(mail)) {
            binding.emailTv.setError("Enter Email Id.");
            binding.emailTv.requestFocus();
            return false;
        }

        String customerName = binding.customerNameTv.getText().toString().trim();
        if (customerName.length() == 0) {
            binding.customerNameTv.setError("Enter Customer name.");
            binding.customerNameTv.requestFocus();
            return false;
        }

        String address = binding.addressTv.getText().toString().trim();
        if (address.length() == 0) {
            binding.addressTv.setError("Enter valid address.");
            binding.addressTv.requestFocus();
            return false;
        }

        String panCard = binding.panCardTv.getText().toString().trim();
        if (!Utils.isPanCardValid(panCard)) {
            binding.panCardTv.setError("Enter pan number.");
            binding.panCardTv.requestFocus();
            return false;
        }
        return true;
    }


    /**
     * Each watcher recolours the TextInputLayout that wraps its field on every change without
     * setting an error message. The rules match validate(), except that these checks run on the
     * untrimmed text.
     */
    private void registerTextWatchers() {

        binding.numberTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Untrimmed length here, so ten spaces turn the box back to normal while
                // validate() still rejects them.
                if (s.length() < 10) {
                    setErrorStyle(binding.numberRoot);
                } else {
                    setNormalStyle(binding.numberRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.emailTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Utils.isEmailValid(s.toString())) {
                    setErrorStyle(binding.emailRoot);
                } else {
                    setNormalStyle(binding.emailRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.customerNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.customerNameRoot);
                } else {
                    setNormalStyle(binding.customerNameRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.addressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    setErrorStyle(binding.addressRoot);
                } else {
                    setNormalStyle(binding.addressRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.panCardTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!Utils.isPanCardValid(s.toString())) {
                    setErrorStyle(binding.panCardRoot);
                } else {
                    setNormalStyle(binding.panCardRoot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The box stroke colour is changed only on API 23 and above, where getColor(int, Theme)
     * exists; the hint style is applied on every version.
     */
    private void setNormalStyle(TextInputLayout textInputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.highlight_color, null));
        }
        textInputLayout.setHintTextAppearance(R.style.normalTheme);
    }

    /**
     * Mirrors setNormalStyle, using the error colour and the error hint style.
     */
    private void setErrorStyle(TextInputLayout textInputLayout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textInputLayout.setBoxStrokeColor(getResources().getColor(R.color.error_red, null));
        }
        textInputLayout.setHintTextAppearance(R.style.errorTheme);
    }

}
