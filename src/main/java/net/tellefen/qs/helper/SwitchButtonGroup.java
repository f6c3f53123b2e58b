/*
 * Runs two side-by-side buttons in the activity as a two-way switch. A click selects that button's
 * side, restyles both buttons and reports the selected button's id to an optional listener. The
 * activity's layout must already hold both button ids when the group is built, or bindButtons
 * fails.
 */
package net.tellefen.qs.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import net.tellefen.qs.listener.OnSwitchChangeListener;
import net.tellefen.tcdsy.R;

/**
 * 左右两个切换按钮的管理
 */
public class SwitchButtonGroup implements View.OnClickListener {

    private Activity activity;
    private Button leftButton;
    private Button rightButton;
    /**
     * Starts as left-selected with no styling applied in code, so the first look comes from the
     * layout.
     */
    private boolean isLeftSelected = true;
    private OnSwitchChangeListener listener;

    public SwitchButtonGroup(Activity activity) {
        this.activity = activity;
        bindButtons();
    }

    private void bindButtons() {
        leftButton = (Button) activity.findViewById(R.id.switch_btn_left);
        rightButton = (Button) activity.findViewById(R.id.switch_btn_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    public void setListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public void selectSide(boolean isLeft) {
        // Reselecting the current side returns early, so the listener fires only on a real change;
        // selectSide(true) straight after construction does nothing.
        if (isLeftSelected == isLeft) return;

        // Each side swaps between its selected and default shape, with white text on the selected
        // side and #2A7BDD on the other.
        leftButton.setBackgroundResource(isLeft ? R.drawable.switch_left_shape_selected : R.drawable.switch_left_shape_default);
        rightButton.setBackgroundResource(isLeft ? R.drawable.switch_right_shape_default : R.drawable.switch_right_shape_selected);
        leftButton.setTextColor(isLeft ? Color.WHITE : Color.parseColor("#2A7BDD"));
        rightButton.setTextColor(isLeft ? Color.parseColor("#2A7BDD") : Color.WHITE);

        isLeftSelected = isLeft;
        if (listener != null) {
            listener.onChanged(isLeft ? R.id.switch_btn_left : R.id.switch_btn_right);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_btn_left: selectSide(true);  break;
            case R.id.switch_btn_right: selectSide(false); break;
        }
    }

}
