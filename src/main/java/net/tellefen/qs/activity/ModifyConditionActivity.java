/*
 * Screen for picking one of six condition options. Changes in the radio group go to
 * ModifyConditionRadioListener, and showCheckedRadio marks a choice with a checked icon. The
 * confirm button shows a success toast and closes the screen, as does the title bar's back button.
 */
package net.tellefen.qs.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

public class ModifyConditionActivity extends TitleBarActivity implements View.OnClickListener {

    RadioButton selectedRadio;
    RadioButton conditionRb1;
    RadioButton conditionRb2;
    RadioButton conditionRb3;
    RadioButton conditionRb4;
    RadioButton conditionRb5;
    RadioButton conditionRb6;

    /**
     * Remembers rb as the selection and draws the checked icon at its right edge; it does not
     * touch the icons of the other buttons.
     */
    void showCheckedRadio(RadioButton rb) {
        selectedRadio = rb;
        Drawable icon = getResources().getDrawable(R.mipmap.radio_button_checked_bg);
        rb.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // tv_left is the title bar's left view, wired through setLeftClickListener in
            // onCreate.
            case R.id.tv_left:
                finish();
                break;
            case R.id.setting_lover_woman_confirm:
                // Any exception from the toast or from finish() is printed and swallowed, which
                // leaves the screen open.
                try {
                    ToastUtil.showToast("设置成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_condition);
        setMiddleTextRes(R.string.title_activity_modify_condition);
        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);

        // The radio views are looked up after setContentView, because findViewById needs the
        // inflated layout.
        RadioGroup rg = (RadioGroup) findViewById(R.id.setting_lover_woman_condition_rg);
        rg.setOnCheckedChangeListener(new ModifyConditionRadioListener(this));

        conditionRb1 = (RadioButton) findViewById(R.id.setting_lover_woman_condition_rb_1);
        conditionRb2 = (RadioButton) findViewById(R.id.setting_lover_woman_condition_rb_2);
        conditionRb3 = (RadioButton) findViewById(R.id.setting_lover_woman_condition_rb_3);
        conditionRb4 = (RadioButton) findViewById(R.id.setting_lover_woman_condition_rb_4);
        conditionRb5 = (RadioButton) findViewById(R.id.setting_lover_woman_condition_rb_5);
        conditionRb6 = (RadioButton) findViewById(R.id.setting_lover_woman_condition_rb_6);
        findViewById(R.id.setting_lover_woman_confirm).setOnClickListener(this);
    }
}
