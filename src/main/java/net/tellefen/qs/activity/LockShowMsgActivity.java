/*
 * A plain Activity with one button, which opens the app through its package's launch intent and
 * closes this screen.
 */
package net.tellefen.qs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import net.tellefen.tcdsy.R;

/**
 * Shown over the lock screen for a new message; the button opens the app.
 */
public class LockShowMsgActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_show_msg);
        findViewById(R.id.btn_lock_open).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // finish() after starting, so this screen does not remain in the back stack behind the
        // app.
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
        finish();
    }
}
