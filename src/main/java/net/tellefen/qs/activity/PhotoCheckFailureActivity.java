/*
 * Sets up a title-bar screen with the review-failure layout and title, and a back button whose
 * click closes the screen.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;

import net.tellefen.tcdsy.R;

/**
 * Static page explaining why an uploaded photo failed review (opened from a notice).
 */
public class PhotoCheckFailureActivity extends TitleBarActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_check_failure);
        setMiddleText("照片审核未通过");
        setLeftBackground(R.drawable.btn_back_selector);
        // The activity is the only listener it registers, and onClick ignores which view fired, so
        // any click it receives finishes the screen.
        setLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
