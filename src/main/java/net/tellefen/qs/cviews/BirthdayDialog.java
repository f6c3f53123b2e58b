/*
 * Shows a centered dialog with three scrolling pickers for year, month and day, each moved by its
 * own up and down buttons, and reports the chosen date to a SingleStringListener as a yyyy-MM-dd
 * string. onCreate fills the pickers and wires the buttons. When OK is pressed, onClick reads the
 * pickers' current results, clamps the day to the length of the chosen month, calls the listener
 * once and dismisses the dialog.
 */
package net.tellefen.qs.cviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

public class BirthdayDialog extends Dialog implements View.OnClickListener {



    /**
     * Assigned and filled in onCreate, so they are null until the dialog has been created.
     */
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;

    /**
     * Called only from the OK branch, once per press, just before dismiss; cancelling the dialog
     * never reaches it.
     */
    private SingleStringListener listener;

    /**
     * The layout is set here, before onCreate runs, so the findViewById calls there find the
     * pickers and buttons. The transparent window background leaves only the layout's own drawing
     * visible, and a touch outside the dialog cancels it.
     */
    public BirthdayDialog(Context context, SingleStringListener listener) {
        super(context);
        this.listener = listener;

        setContentView(R.layout.birthday_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Prefixes a zero only to one-character strings, so "7" becomes "07" while "12" and an empty
     * string pass through unchanged; a null argument throws.
     */
    public String padZero(String x) {
        return x.length() == 1 ? ("0" + x) : x;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.num_down_year:
                yearPicker.scrollDown();
                break;
            case R.id.num_up_year:
                yearPicker.scrollUp();
                break;

            case R.id.num_down_month:
                monthPicker.scrollDown();
                break;
            case R.id.num_up_month:
                monthPicker.scrollUp();
                break;

            case R.id.num_down_day:
                dayPicker.scrollDown();
                break;
            case R.id.num_up_day:
                dayPicker.scrollUp();
                break;

            case R.id.btn_ok:
                // Every month lists 31 days, so the day is limited to the last day of the chosen
                // month.
                String day = padZero(dayPicker.getResult());
                // The month picker holds 01 to 12 but Calendar months start at zero, hence the
                // minus one; month 02 gives a maximum of 29 in a leap year and 28 otherwise, so a
                // picked 31 becomes 28 or 29.
                Calendar cal = new GregorianCalendar(Integer.parseInt(yearPicker.getResult()),
                        Integer.parseInt(monthPicker.getResult()) - 1, 1);
                int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // A clamped value is always between 28 and 31, so it needs no padding.
                if (Integer.parseInt(day) > maxDay) {
                    day = String.valueOf(maxDay);
                }
                // The year string is used as listed and the month is padded, so a February pick of
                // 31 outside a leap year is sent as yyyy-02-28.
                listener.choiced(yearPicker.getResult() + "-" + padZero(monthPicker.getResult())
                        + "-" + day);
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_ok).setOnClickListener(this);

        findViewById(R.id.num_down_year).setOnClickListener(this);
        findViewById(R.id.num_down_month).setOnClickListener(this);
        findViewById(R.id.num_down_day).setOnClickListener(this);

        findViewById(R.id.num_up_year).setOnClickListener(this);
        findViewById(R.id.num_up_month).setOnClickListener(this);
        findViewById(R.id.num_up_day).setOnClickListener(this);

        yearPicker = (PickerView) findViewById(R.id.number_picker_year);
        monthPicker = (PickerView) findViewById(R.id.number_picker_month);
        dayPicker = (PickerView) findViewById(R.id.number_picker_day);


        Date currentDate = new Date();
        // The year list runs from 1950 up to 18 years before the device clock's current year, both
        // ends included; it is empty if that limit falls below 1950.
        int maxYears = Integer.parseInt(new SimpleDateFormat("yyyy").format(currentDate)) - 18;

        List<String> years = new ArrayList<String>();
        for (int i = 1950; i <= maxYears; i++) {
            years.add("" + i);
        }

        List<String> months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            // %02d gives the same two-digit form that padZero produces, for example "03".
            months.add(String.format("%02d", i));
        }

        List<String> days = new ArrayList<String>();
        for (int i = 1; i <= 31; i++) {
            days.add(String.format("%02d", i));
        }

        yearPicker.setData(years);
        monthPicker.setData(months);
        dayPicker.setData(days);

        // Only the year of a stored birthday is preselected; the month and day pickers keep their
        // default selection. split returns an empty array only when the birthday consists of
        // dashes alone, which the length check guards.
        if (!CMethod.isEmpty(DateApplication.getCurrentUser().getBirthday())) {
            String[] bd = DateApplication.getCurrentUser().getBirthday().split("-");
            if (bd.length != 0) {
                yearPicker.setSelected(bd[0]);
            }
        }


    }
}
