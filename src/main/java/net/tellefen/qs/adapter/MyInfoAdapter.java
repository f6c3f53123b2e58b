/*
 * List adapter for the user's own profile, shown in one of two modes: mode 1 lists the eight
 * profile rows and any other mode lists the twelve preference rows. Row labels come from fixed
 * arrays, while the shown texts live in the caller's values list, indexed by row. Each bound row
 * gets a MyInfoItemClickListener that opens a picker. The choice listeners it creates write codes
 * into the package-visible fields below, update values and set modified. Callers then read the
 * results through the getters.
 */
package net.tellefen.qs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tellefen.qs.utils.CMethod;
import net.tellefen.tcdsy.R;

public class MyInfoAdapter extends BaseAdapter {
    /**
     * Picked codes and raw values, written by choice listeners in this package. None has an
     * initializer, so each starts as null and its getter returns null until something sets it.
     */
    String option11Code;
    String height;
    String weight;
    String bloodType;
    String provinceCode;
    String cityCode;
    String districtCode;
    String nativeProvinceCode;
    String nativeCityCode;
    String option2Code;
    String option1Code;
    String option3Code;
    String option4Code;
    String option5Code;
    String option6Code;
    String option7Code;
    String option9Code;
    String option8Code;
    String option10Code;
    private String[] profileLabels = new String[]{"昵称", "生日", "年龄", "星座", "居住地", "身高", "体重", "血型"};
    private String[] preferenceLabels = new String[]{"籍贯", "学历", "职业", "收入", "魅力部位", "婚姻状况", "住房情况", "接受异地恋", "喜欢的异性", "接受亲密行为", "和父母同住", "是否要小孩"};
    Context context;
    // 1 shows the profile labels, anything else the preference labels
    int mode;
    /**
     * Shown text per row, owned by the caller and edited in place. It must hold at least
     * getCount() entries, because getView reads values.get(i) for every row.
     */
    ArrayList<String> values;
    /**
     * Set to true by the choice listeners after an edit and never cleared in this class.
     */
    boolean modified = false;
    private String blankText = "";
    private String blankValue = "";

    public MyInfoAdapter(Context context, int mode, ArrayList<String> values) {
        this.context = context;
        this.mode = mode;
        this.values = values;
    }

    private void setItemClickListener(View view, MyInfoViewHolder holder, int position) {
        view.setOnClickListener(new MyInfoItemClickListener(this, position, holder));
    }

   // Stores the birthday at index 1 and the age in whole years at index 2
   final void setBirthday(String str) {
        try {
            this.values.remove(1);
            this.values.add(1, str);
            Date date = new Date();
            // The time since the parsed date is counted in whole days of 86400000 ms, and the age
            // is that count divided by 365 with truncation, so 10000 days gives 27. A string not
            // in yyyy-MM-dd form throws ParseException after index 1 is replaced, which leaves the
            // new birthday stored next to the old age.
            long time = (date.getTime() - new SimpleDateFormat("yyyy-MM-dd").parse(str).getTime()) / 86400000;
            this.values.remove(2);
            this.values.add(2, "" + (time / 365));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getNickname() {
        String str = this.values.get(0);
        // The literal 未设置 is returned as null, so callers get null for an unset nickname;
        // getBirthday and getAge map it the same way.
        return "未设置".equals(str) ? null : str;
    }

    public void setConstellation(String str) {
        // An empty constellation leaves index 3 as it was, so a birthday that yields no sign keeps
        // the previous one.
        if (!CMethod.isEmpty(str)) {
            this.values.remove(3);
            this.values.add(3, str);
        }
    }

    public String getBirthday() {
        String str = this.values.get(1);
        return "未设置".equals(str) ? null : str;
    }

    public String getAge() {
        String str = this.values.get(2);
        return "未设置".equals(str) ? null : str;
    }

    public String getHeight() {
        return this.height;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getBloodType() {
        return this.bloodType;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    @Override
    public int getCount() {
        // The row count follows the label array of the current mode: 8 for mode 1 and 12
        // otherwise.
        return this.mode == 1 ? this.profileLabels.length : this.preferenceLabels.length;
    }

    @Override
    public Object getItem(int i) {
        return this.mode == 1 ? this.profileLabels[i] : this.preferenceLabels[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyInfoViewHolder myInfoViewHolder;
        if (view == null) {
            myInfoViewHolder = new MyInfoViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_base_myinfo, null);
            myInfoViewHolder.label = (TextView) view.findViewById(R.id.item_base_myinfo_lable);
            myInfoViewHolder.content = (TextView) view.findViewById(R.id.item_base_myinfo_content);
            view.setTag(myInfoViewHolder);
        } else {
            myInfoViewHolder = (MyInfoViewHolder) view.getTag();
        }
        if (this.mode == 1) {
            // Age and constellation come from the birthday and get their own text color. Their
            // clicks fall to the default case of MyInfoItemClickListener, so these rows change
            // only through setBirthday and setConstellation.
            if (i == 2 || i == 3) {
                myInfoViewHolder.label.setText(this.profileLabels[i]);
                myInfoViewHolder.content.setTextColor(-7829368);
                myInfoViewHolder.content.setText(this.values.get(i));
            } else {
                // The color is set again on this branch too, because a recycled row view keeps the
                // color from its last use.
                myInfoViewHolder.content.setTextColor(-16777216);
                myInfoViewHolder.label.setText(this.profileLabels[i]);
                myInfoViewHolder.content.setText(this.values.get(i));
            }
        } else {
            myInfoViewHolder.label.setText(this.preferenceLabels[i]);
            myInfoViewHolder.content.setText(this.values.get(i));
        }
        // A new listener is attached on every bind, so a recycled view's listener carries the
        // current position and holder.
        setItemClickListener(view, myInfoViewHolder, i);
        return view;
    }

    public String getDistrictCode() {
        return this.districtCode;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getNativeProvinceCode() {
        return this.nativeProvinceCode;
    }

    public String getNativeCityCode() {
        return this.nativeCityCode;
    }

    public String getOption2Code() {
        return this.option2Code;
    }

    public String getOption1Code() {
        return this.option1Code;
    }

    public String getOption3Code() {
        return this.option3Code;
    }

    public String getOption4Code() {
        return this.option4Code;
    }

    public String getOption5Code() {
        return this.option5Code;
    }

    public String getOption6Code() {
        return this.option6Code;
    }

    public String getOption7Code() {
        return this.option7Code;
    }

    public String getOption9Code() {
        return this.option9Code;
    }

    public String getOption8Code() {
        return this.option8Code;
    }

    public String getOption10Code() {
        return this.option10Code;
    }

    public String getOption11Code() {
        return this.option11Code;
    }

    /**
     * Cached label and content views of one row, kept in the row view's tag. The choice listeners
     * write the picked text straight into content.
     */
    class MyInfoViewHolder {
        private TextView label;
        TextView content;
    }
}
