package com.android.b2b.billguru.retailer.fragments;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.RechargeInvoiceViewBinding;
import com.android.b2b.billguru.retailer.InvoiceView;
import com.android.b2b.billguru.utils.Utils;

/**
 * Invoice of one recharge (an Activity despite its name), filled from the extras the recharge
 * screens put; "Save PDF" writes it to Downloads as "<txnId>.pdf".
 */
public class InvoiceFragment extends AppCompatActivity {

    private RechargeInvoiceViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.recharge_invoice_view);
        Bundle extras = getIntent().getExtras();
        int color = extras.getInt("Color", R.color.black);
        binding.status.setText(color == R.color.color_green ? "Success" : color == R.color.color_yellow ? "Pending" : "Failure");
        binding.status.setTextColor(getResources().getColor(color, null));
        binding.txnId.setText(extras.getString("message"));
        binding.rechargeTime.setText(extras.getString("RechargeTime"));
        binding.number.setText(extras.getString("Number"));
        binding.amount.setText(extras.getString("Amount"));
        binding.operator.setText(extras.getString("Operator"));
        binding.operatorTxnId.setText(extras.getString("transx"));
        binding.close.setOnClickListener(v -> finish());
        binding.savePdf.setOnClickListener(v -> {
            try {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
                InvoiceView.createPDF(this, getWindowManager(), binding.invoice, extras.getString("message"));
                Utils.showMessage(this, "Invoice saved in Downloads.");
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showPopUpMessage(this, null, "Could not save invoice.");
            }
        });
    }
}
