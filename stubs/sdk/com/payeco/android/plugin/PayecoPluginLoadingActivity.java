// Stand-in for the PayEco payment plugin's PayecoPluginLoadingActivity. Billing stand-in: it never
// takes a payment and always answers "not paid", as "upPay.Rsp" in a broadcast whose action is the
// "Broadcast" extra the caller passed, then finishes.
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayecoPluginLoadingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("Broadcast");
        if (action != null) {
            Intent result = new Intent(action);
            result.setPackage(getPackageName());
            result.putExtra("upPay.Rsp", "{\"RetCode\":\"-1\",\"RetMsg\":\"not paid\"}");
            sendBroadcast(result);
        }
        finish();
    }
}
