/*
 * Activity that fills the invoice layout from its intent extras and closes on "close". The
 * "message" extra serves twice: it is shown as the transaction id and it names the PDF. Saving
 * checks the storage permission first. If the permission is missing, it is requested and the save
 * resumes from onRequestPermissionsResult once granted.
 */
package com.android.b2b.billguru.retailer.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.android.b2b.billguru.R;
import com.android.b2b.billguru.databinding.RechargeInvoiceViewBinding;
import com.android.b2b.billguru.retailer.InvoiceView;
import com.android.b2b.billguru.utils.Utils;

/**
 * Invoice of one recharge (an Activity despite its name), filled from the extras the recharge
 * screens put; "Save PDF" writes it to Downloads as "<txnId>.pdf", once storage may be written.
 */
public class InvoiceFragment extends AppCompatActivity {

    private RechargeInvoiceViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.recharge_invoice_view);
        // Extras must be present. getExtras returns null when the intent has none, and the next
        // line would then throw.
        Bundle extras = getIntent().getExtras();
        // The status colour is a color resource id, and black is the default when "Color" is
        // absent.
        int color = extras.getInt("Color", R.color.black);
        // The status text is chosen from the colour id. For example, R.color.color_yellow gives
        // "Pending", and black or any other id gives "Failure".
        binding.status.setText(color == R.color.color_green ? "Success" : color == R.color.color_yellow ? "Pending" : "Failure");
        // getColor(int, Theme) requires API 23 or later.
        binding.status.setTextColor(getResources().getColor(color, null));
        binding.txnId.setText(extras.getString("message"));
        binding.rechargeTime.setText(extras.getString("RechargeTime"));
        binding.number.setText(extras.getString("Number"));
        binding.amount.setText(extras.getString("Amount"));
        binding.operator.setText(extras.getString("Operator"));
        binding.operatorTxnId.setText(extras.getString("transx"));
        binding.close.setOnClickListener(v -> finish());
        binding.savePdf.setOnClickListener(v -> {
            // Without the permission this only sends request code 1. The save then happens in
            // onRequestPermissionsResult, not here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            else savePdf();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. Only the first result is read, and an empty result (a
        // cancelled request) saves nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) savePdf();
    }

    private void savePdf() {
        try {
            // Creates Downloads if it is missing. The boolean result is ignored, because mkdirs
            // also returns false when the folder already exists.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
            InvoiceView.createPDF(this, getWindowManager(), binding.invoice, getIntent().getExtras().getString("message"));
            Utils.showMessage(this, "Invoice saved in Downloads.");
        } catch (Exception e) {
            e.printStackTrace();
            Utils.showPopUpMessage(this, null, "Could not save invoice.");
        }
    }
}
