/*
 * Gathers the shown user's hometown and preference labels from the activity and CMethod lookups,
 * joins them after the intro text into one sentence and posts the result as message 1. Every label
 * is looked up again on each click from currentUser's ids.
 */
package net.tellefen.qs.activity;

import android.os.Message;
import android.view.View;

import net.tellefen.date.AreaLoader;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ProvinceUtil;

/**
 * Builds shareable profile text from the intro and the looked-up labels, then sends it to
 * MessageHandler.
 */
class ShareProfileClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    ShareProfileClickListener(PersonInfoActivity active) {
        activity = active;
    }

    @Override
    public void onClick(View view) {
        // Hiding moreButton is the click's first step, done before any lookup.
        activity.moreButton.setVisibility(View.GONE);
        String strProvince = "";
        // A usable provinceId is resolved against the loaded area data and trimmed; when it is
        // empty or zero, the current province from ProvinceUtil is used.
        if(!CMethod.isEmptyOrZero(activity.provinceId)) {
            strProvince = CMethod.getAreaByID(AreaLoader.loadArea(activity), activity.provinceId, null, null).trim();
        }
        else{
            strProvince = ProvinceUtil.getCurrentProvince();
        }

        String educationKey = CMethod.getXueliByKey(activity, activity.currentUser.getEducation_id());
        String professionKey = CMethod.getProfessionByKey(activity, activity.currentUser.getProfession_id());
        String incomeKey = null;
        // incomeText takes priority over the user's salary id when set: text that parses as an
        // int, such as "3", is looked up as a key, while other text is used as it stands.
        if(!CMethod.isEmptyOrZero(activity.incomeText)) {
            try{
                // The parse only tests whether the text is numeric; its value is discarded.
                Integer.valueOf(Integer.parseInt(activity.incomeText));
                incomeKey = CMethod.getIncomeByKey(activity, activity.incomeText);
            }
            catch(NumberFormatException e) {
                incomeKey = activity.incomeText;
            }
        }
        else {
            // With no incomeText, the salary id stored on currentUser is looked up.
            incomeKey = CMethod.getIncomeByKey(activity, activity.currentUser.getSalary_id());
        }
        String marriedKey = CMethod.getMarrigeByKey(activity, activity.currentUser.getMarry_id());
        String yidilianKey = CMethod.getYidilianByKey(activity, activity.currentUser.getWill_distance_love_id());
        // The like-type and charm lookups also take whether sex equals "1", which selects between
        // label sets.
        String likeTypeKey = CMethod.getLikesByKey(activity, activity.currentUser.getType_of_like_id(), "1".equals(activity.currentUser.getSex()));
        String premaritalSexKey = CMethod.getPremaritalSexByKey(activity, activity.currentUser.getWill_intimate_behavior_id());
        String parentWithKey = CMethod.getParentsLiveWithByKey(activity, activity.currentUser.getWill_live_parent_id());
        String postionKey = CMethod.getCharmByKey(activity, activity.currentUser.getCharm_id(), "1".equals(activity.currentUser.getSex()));

        StringBuilder sb = new StringBuilder();
        String introText = activity.personalInfoText.getText().toString();
        // A blank line separates the intro from the profile sentence.
        sb.append(introText)
                        .append("\n\n")
                        .append("家乡"+strProvince+"，"
                        +educationKey+"学历，"
                        +"是"+professionKey+"，"
                        +"收入"+incomeKey+"，"
                        +marriedKey+"，"
                        +yidilianKey+"接受异地恋，"
                        +"喜欢"+likeTypeKey+"的异性，"
                        +premaritalSexKey+"接受亲密行为，"
                        +parentWithKey+"和父母同住，"
                        +"我的魅力部位是"
                        +postionKey);

        // MessageHandler receives the finished text in obj under what 1.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = sb.toString();
        activity.new MessageHandler().sendMessage(message);
    }
}
