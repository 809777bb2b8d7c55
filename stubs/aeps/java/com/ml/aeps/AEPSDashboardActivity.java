// Stand-in for another vendor's AEPS (Aadhaar withdrawal) dashboard, which needs a fingerprint
// device and cannot be had here. It only shows that it was opened, and with which key.
package com.ml.aeps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AEPSDashboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("AEPS opened with key " + getIntent().getStringExtra("secretKey"));
        setContentView(text);
    }
}
