/*
 * Runs the recharge SDK flow on one screen. onCreate authorises with the secret key from the
 * Intent. Only after a successful auth reply does it request the balance and the operator and
 * circle lists; those arrays are kept in fields and shown in the spinners in the same order, so
 * spinner position i is array element i. Typing a ten-character number looks up its operator and
 * circle, Browse Plans fills the list, and Recharge sends the order and then refreshes the
 * balance. Every reply returns through onApiSuccess, routed by the request code sent with the
 * call.
 */
package com.torvavan;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.utils.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvavan.apicall.APIManager;
import com.torvavan.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge SDK's screen: authorises with the key it is opened with, then offers a mobile
 * recharge (operator, circle, plans, amount) and shows the SDK wallet balance.
 */
public class RechargeActivity extends AppCompatActivity implements APIManager.onApiListener {

    /**
     * Request codes passed with each APIManager call and returned as type in onApiSuccess, which
     * switches on them to pick the handler.
     */
    private static final int REQ_AUTH = 1;
    private static final int REQ_OPERATORS = 2;
    private static final int REQ_CIRCLES = 3;
    private static final int REQ_FIND_OPERATOR = 4;
    private static final int REQ_PLANS = 5;
    private static final int REQ_RECHARGE = 6;
    private static final int REQ_BALANCE = 7;
    /**
     * Used for the operator list, the circle list and the recharge itself, so all three refer to
     * the same service.
     */
    private static final String OPERATOR_TYPE = "Prepaid";

    private APIManager apiManager;
    private TextView mStatus;
    private TextView mBalance;
    private EditText mNumber;
    private EditText mAmount;
    private Spinner mOperator;
    private Spinner mCircle;
    private ListView mPlanList;
    /**
     * These start empty so that selected() returns null, and both plan browsing and recharge do
     * nothing, until the server lists arrive.
     */
    private JsonArray mOperatorList = new JsonArray();
    private JsonArray mCircleList = new JsonArray();
    private JsonArray mPlanData = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_recharge_activity);
        mStatus = findViewById(R.id.sdk_status);
        mBalance = findViewById(R.id.sdk_balance);
        mNumber = findViewById(R.id.sdk_number);
        mAmount = findViewById(R.id.sdk_amount);
        mOperator = findViewById(R.id.sdk_operator);
        mCircle = findViewById(R.id.sdk_circle);
        mPlanList = findViewById(R.id.sdk_plan_list);
        findViewById(R.id.sdk_plans).setOnClickListener(v -> browsePlans());
        findViewById(R.id.sdk_recharge).setOnClickListener(v -> recharge());
        // The list rows were built from mPlanData in the same order, so the tapped position
        // indexes the same plan; its Amount goes into the amount field.
        mPlanList.setOnItemClickListener((parent, view, position, id) ->
                mAmount.setText(text(mPlanData.get(position).getAsJsonObject(), "Amount")));
        // The plans shown are those of the operator and circle they were browsed for.
        AdapterView.OnItemSelectedListener clearPlans = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This also fires when a number lookup changes the selection, so auto-selection
                // clears the plans as well.
                mPlanList.setAdapter(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        mOperator.setOnItemSelectedListener(clearPlans);
        mCircle.setOnItemSelectedListener(clearPlans);
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly ten sends a lookup, and another is sent whenever an
                // edit brings the length back to ten; a reply that arrives before the operator and
                // circle lists leaves the spinners unchanged.
                if (s.length() == 10) {
                    apiManager.findOperatorByMobileNo(REQ_FIND_OPERATOR, s.toString());
                }
            }
        });

        apiManager = new APIManager(this);
        // Registered before any request is made, since every reply is delivered through
        // onApiSuccess or onApiFailure.
        apiManager.setListner((APIManager.onApiListener) this);
        apiManager.getAppSDKAuth(REQ_AUTH, getIntent().getStringExtra(Constants.SECRET_KEY), getPackageName(), "");
    }

    /**
     * Needs both an operator and a circle selected, otherwise nothing is sent; the number is sent
     * trimmed, even when empty.
     */
    private void browsePlans() {
        JsonObject operator = selected(mOperatorList, mOperator);
        JsonObject circle = selected(mCircleList, mCircle);
        if (operator != null && circle != null) {
            apiManager.getBrowsePlans(REQ_PLANS, text(operator, "OperatorName"), text(circle, "CircleName"),
                    mNumber.getText().toString().trim(), "", null);
        }
    }

    private void recharge() {
        String number = mNumber.getText().toString().trim();
        String amount = mAmount.getText().toString().trim();
        JsonObject operator = selected(mOperatorList, mOperator);
        JsonObject circle = selected(mCircleList, mCircle);
        // Checked in order, so a wrong length stops before the amount is read; with both fields
        // valid but no operator or circle selected, nothing is sent and no error is shown.
        if (number.length() != 10) {
            mNumber.setError("Enter a 10 digit mobile number");
        } else if (amount.isEmpty()) {
            mAmount.setError("Enter the amount");
        } else if (operator != null && circle != null) {
            apiManager.processToRecharge(REQ_RECHARGE, OPERATOR_TYPE, amount, text(circle, "CircleCode"),
                    text(operator, "OperatorCode"), number);
        }
    }

    @Override
    public void onApiSuccess(int type, int id, String result) {
        // The status is read with getAsString, so both "1" and the number 1 count as success; any
        // other value shows Remarks and skips the handler, whatever request the reply answers.
        JsonObject reply = JsonParser.parseString(result).getAsJsonObject();
        if (!"1".equals(text(reply, "ResponseStatus"))) {
            mStatus.setText(text(reply, "Remarks"));
            return;
        }
        JsonElement data = reply.get("Data");
        switch (type) {
            case REQ_AUTH:
                // Both values are stored before the follow-up calls below are made.
                PreferenceManager.setSessionId(text(data.getAsJsonObject(), "AuthCode"));
                PreferenceManager.setKCode(text(data.getAsJsonObject(), "KCode"));
                mStatus.setText(text(reply, "Remarks"));
                apiManager.getAvailableBal(REQ_BALANCE);
                apiManager.getAllOperator(REQ_OPERATORS, OPERATOR_TYPE);
                apiManager.getCircle(REQ_CIRCLES, OPERATOR_TYPE);
                break;
            case REQ_OPERATORS:
                // Replacing the field while rebuilding the spinner keeps index i of the array and
                // position i of the spinner on the same operator.
                mOperatorList = data.getAsJsonArray();
                show(mOperator, mOperatorList, "OperatorName");
                break;
            case REQ_CIRCLES:
                mCircleList = data.getAsJsonArray();
                show(mCircle, mCircleList, "CircleName");
                break;
            case REQ_FIND_OPERATOR:
                // Matched by code rather than by name: the reply's OperatorCode and CircleCode are
                // looked up in the stored lists.
                select(mOperator, mOperatorList, "OperatorCode", text(data.getAsJsonObject(), "OperatorCode"));
                select(mCircle, mCircleList, "CircleCode", text(data.getAsJsonObject(), "CircleCode"));
                break;
            case REQ_PLANS:
                mPlanData = data.getAsJsonArray();
                List<String> plans = new ArrayList<>();
                for (JsonElement plan : mPlanData) {
                    plans.add("Rs " + text(plan.getAsJsonObject(), "Amount") + " - " + text(plan.getAsJsonObject(), "Description"));
                }
                mPlanList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, plans));
                break;
            case REQ_RECHARGE:
                // The balance is fetched again so the shown figure follows the recharge.
                mStatus.setText(text(reply, "Remarks"));
                apiManager.getAvailableBal(REQ_BALANCE);
                break;
            case REQ_BALANCE:
                mBalance.setText("Balance: Rs " + text(data.getAsJsonObject(), "Balance"));
                break;
        }
    }

    @Override
    public void onApiFailure(int type, int id, String error) {
        // A failed call of any kind, auth included, only shows its error text; nothing is retried.
        mStatus.setText(error);
    }

    @Override
    public void onApiFinish(int type, int id, String error) {
    }

    @Override
    protected void onDestroy() {
        apiManager.onDestroy();
        super.onDestroy();
    }

    /**
     * Names are added in array order, and a missing key gives an empty row instead of skipping the
     * item, so positions stay aligned with the list.
     */
    private void show(Spinner spinner, JsonArray list, String key) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : list) {
            names.add(text(item.getAsJsonObject(), key));
        }
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    /**
     * There is no break, so when several entries match, the last one is selected; no match, or an
     * empty list, leaves the spinner as it was.
     */
    private void select(Spinner spinner, JsonArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(text(list.get(i).getAsJsonObject(), key))) {
                spinner.setSelection(i);
            }
        }
    }

    private JsonObject selected(JsonArray list, Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        // getSelectedItemPosition gives -1 when there is no adapter or no selection; that, or a
        // position past the end of the list, yields null.
        return position >= 0 && position < list.size() ? list.get(position).getAsJsonObject() : null;
    }

    private static String text(JsonObject object, String key) {
        // A missing key reads as an empty string, so callers compare and display "" instead of
        // handling null.
        return object.has(key) ? object.get(key).getAsString() : "";
    }
}
