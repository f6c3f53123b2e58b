/*
 * Opens the picker for one MyInfoAdapter row when it is clicked, choosing the picker by the
 * adapter's mode and the row's position. Each picker gets a listener that holds this object, so
 * the listener can later reach the adapter, the row's position and the row's view holder to store
 * the picked value. In mode 1, rows 2 and 3 open no picker; in the other mode each of the twelve
 * rows opens one.
 */
package net.tellefen.qs.adapter;

import android.view.View;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.config.AppInfo;
import net.tellefen.qs.utils.DialogUtils;
import net.tellefen.qs.utils.Logger2;

class MyInfoItemClickListener implements View.OnClickListener {
     final MyInfoAdapter adapter;
     final int position;
     /**
      * Holder of the row's views as bound when this listener was made; the choice listeners write
      * their text into its content view.
      */
     final MyInfoAdapter.MyInfoViewHolder holder;

    MyInfoItemClickListener(MyInfoAdapter adapter, int position, MyInfoAdapter.MyInfoViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.mode == 1) {
            switch (this.position) {
                case 0:
                    DialogUtils.showChoiceDialog(this.adapter.context, new NicknameChoiceListener(this));
                    break;
                case 1:
                    DialogUtils.showSingleStringDialog(this.adapter.context, new BirthdayChoiceListener(this));
                    break;
                case 4:
                    // Logs the current user's province id and the app's city before the picker
                    // opens.
                    Logger2.debugLog(DateApplication.getCurrentUser().getProvince_id() + "---" + AppInfo.getInstance().getCity());
                    DialogUtils.showCityPicker(this.adapter.context, new AreaChoiceListener(this));
                    break;
                case 5:
                    // The height picker starts at 175 when the current user's sex is "1" and at
                    // 165 otherwise. The sex must be non-null, since equals is called on it.
                    DialogUtils.showHeightSelection(this.adapter.context,  DateApplication.getCurrentUser().getSex().equals("1") ? "175" : "165", new HeightChoiceListener(this));
                    break;
                case 6:
                    // The same choice for the weight picker: 140 for sex "1" and 90 otherwise,
                    // again requiring a non-null sex.
                    DialogUtils.showWeightPicker(this.adapter.context,  DateApplication.getCurrentUser().getSex().equals("1") ? "140" : "90", new WeightChoiceListener(this));
                    break;
                case 7:
                    DialogUtils.showBloodTypePicker(this.adapter.context, new BloodTypeChoiceListener(this));
                    break;
                default:
                    // Rows 2 and 3 are derived from the birthday and cannot be edited; clicking
                    // them only redraws the list.
                    this.adapter.notifyDataSetChanged();
                    break;
            }
        } else {
            switch (this.position) {
                case 0:
                    DialogUtils.showAreaPicker(this.adapter.context, new NativePlaceChoiceListener(this));
                    return;
                case 1:
                    DialogUtils.showEducationPicker(this.adapter.context, new ProvinceSelectListener(this));
                    return;
                case 2:
                    DialogUtils.showJobPicker(this.adapter.context, new CitySelectListener(this));
                    return;
                // From row 3 to row 11, each row uses the OptionNChoiceListener with the matching
                // N, which stores the code in the adapter's optionNCode.
                case 3:
                    DialogUtils.showIncomePicker(this.adapter.context, new Option3ChoiceListener(this));
                    return;
                case 4:
                    // The last argument is true when the current user's sex is "1"; "1".equals
                    // tolerates a null sex, unlike the height and weight cases.
                    DialogUtils.showAttractionPartPicker(this.adapter.context, new Option4ChoiceListener(this), "1".equals(DateApplication.getCurrentUser().getSex()));
                    return;
                case 5:
                    DialogUtils.showMaritalStatusPicker(this.adapter.context, new Option5ChoiceListener(this));
                    return;
                case 6:
                    DialogUtils.showHousingPicker(this.adapter.context, new Option6ChoiceListener(this));
                    return;
                case 7:
                    DialogUtils.showLongDistanceLovePicker(this.adapter.context, new Option7ChoiceListener(this));
                    return;
                case 8:
                    DialogUtils.showLikedTypePicker(this.adapter.context, new Option8ChoiceListener(this), "1".equals(DateApplication.getCurrentUser().getSex()));
                    return;
                case 9:
                    DialogUtils.showPremaritalSexPicker(this.adapter.context, new Option9ChoiceListener(this));
                    return;
                case 10:
                    DialogUtils.showLivingWithParentsPicker(this.adapter.context, new Option10ChoiceListener(this));
                    return;
                case 11:
                    DialogUtils.showChildStatusPicker(this.adapter.context, new Option11ChoiceListener(this));
                    return;
                default:
                    // Positions past 11 do nothing; getCount yields only 12 rows in this mode.
                    return;
            }
        }
    }
}
