/*
 * Static helpers that build and show the app's dialogs; each method fills one custom dialog class
 * with text or options and hands over the caller's listener, which receives the user's choice.
 * Numeric pickers build their string lists in loops over fixed inclusive ranges. Option pickers
 * load a JSONArray through CMethod.getJsonArray from a kvs file and key, or from the "area" asset,
 * and pass it to JsonOptionDialog. Letter-count dialogs splice the caller's count strings into
 * font-tagged markup. Every method calls show() itself, so callers only supply a Context and a
 * listener.
 */
package net.tellefen.qs.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.cviews.AreaPickerDialog;
import net.tellefen.qs.cviews.AreaPickerDialog2;
import net.tellefen.qs.cviews.BirthdayDialog;
import net.tellefen.qs.cviews.ConfirmDialog;
import net.tellefen.qs.cviews.ConfirmDialog3;
import net.tellefen.qs.cviews.InputView;
import net.tellefen.qs.cviews.InputView.InputSubmitListener;
import net.tellefen.qs.cviews.InsertPictureDialog;
import net.tellefen.qs.cviews.JsonOptionDialog;
import net.tellefen.qs.cviews.LetterCardDialog;
import net.tellefen.qs.cviews.NickNameDialog;
import net.tellefen.qs.cviews.ServiceQuestionDialog;
import net.tellefen.qs.cviews.SingleNumberPickerDialog;
import net.tellefen.qs.cviews.TwoLevelPickerDialog;
import net.tellefen.qs.cviews.TwoLevelPickerDialog.OnConfirmListener;
import net.tellefen.qs.listener.AreaListener;
import net.tellefen.qs.listener.KvsListener;
import net.tellefen.qs.listener.SimpleClickListener;
import net.tellefen.qs.listener.SingleChoiceListener;
import net.tellefen.qs.listener.SingleStringListener;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {
    public static void showWelcomeDialog(Activity activity){
        new InsertPictureDialog(activity).show();
    }

    /**
     * genderType 0 takes the title from R.string.female_recom_dialog_title and any other value
     * takes R.string.male_recom_dialog_title. The two body lines and both button labels are the
     * same resources in both branches.
     */
    public static void showRecommendDialog(Context context,int genderType,SimpleClickListener simpleClickListener){
        if(genderType==0){
            DialogUtils.showConfirmDialog(context, context.getResources().getString(R.string.female_recom_dialog_title),
                    context.getResources().getString(R.string.recom_dialog_body_up),
                    context.getResources().getString(R.string.recom_dialog_body_down),
                    context.getResources().getString(R.string.recom_dialog_left_btn),
                    context.getResources().getString(R.string.recom_dialog_right_btn),
                    simpleClickListener);
        }else{
            DialogUtils.showConfirmDialog(context, context.getResources().getString(R.string.male_recom_dialog_title),
                    context.getResources().getString(R.string.recom_dialog_body_up),
                    context.getResources().getString(R.string.recom_dialog_body_down),
                    context.getResources().getString(R.string.recom_dialog_left_btn),
                    context.getResources().getString(R.string.recom_dialog_right_btn),
                    simpleClickListener);
        }
    }

    /**
     * Shared path for most two-button prompts; upString and downString are CharSequence so callers
     * can pass Spanned text, as showExitConfirm does, as well as plain strings.
     */
    public static void showConfirmDialog(Context context, String title, CharSequence upString, CharSequence downString, String cancelBtnText, String confirmBtnText, SimpleClickListener listener) {
        ConfirmDialog3 mdialog = new ConfirmDialog3(context,title,upString,downString,cancelBtnText,confirmBtnText,listener);
        mdialog.show();
    }

    public static void showAgePickerWithSelection(Context context, String oneS,String twoS,OnConfirmListener listener){
        List<String> list1 = new ArrayList<String>();

        // Builds 48 entries, "18" to "65" inclusive. The same list object is passed as both picker
        // columns.
        for (int i = 18; i <= 65; i++) {
            list1.add(""+i);
        }
        // oneS and twoS are passed through as the preset values for the two columns. Unlike
        // showAgePicker, this uses the constructor overload that takes them.
        TwoLevelPickerDialog dialog = new TwoLevelPickerDialog(context,list1,list1,"年龄","岁","岁",oneS,twoS,listener);
        dialog.show();
    }

    public static void showUnreadLetterDialog(Context context,String strCount,String uavergcount,SimpleClickListener listener){
        // The counts are inserted as raw text between font tags, so a count containing markup
        // characters would change the markup. The same template appears in the other letter-count
        // dialogs, where only the downstr wording differs.
        String upstr ="亲，你收到的<font color = \"#E75848\" s>"+strCount+"</font>封未读私信";
        String downstr ="中，有<font color = \"#E75848\" s>"+uavergcount+"</font>封是无头像信件";
        ConfirmDialog dialog = new ConfirmDialog(context,upstr,downstr,listener);
        dialog.show();
    }

    public static void showExitConfirm(Context context,String strCount,SimpleClickListener listener){
        // The colour comes from the R.string.htm_font_color resource and is placed in the font tag
        // unquoted. Html.fromHtml turns the markup into styled text before it reaches
        // showConfirmDialog.
        showConfirmDialog(context, "提示", Html.fromHtml("您今天打了<font color= "+context.getResources().getString(R.string.htm_font_color)+">"+strCount+"个招呼</font>,继续努力哦~"), "确认退出应用吗?", "取消", "确定",listener);
    }

    /**
     * 身高选择数字选择
     *
     * @param listener
     */
    public static void showHeightSelection(Context context,String current,SingleStringListener listener) {
        List<String> data = new ArrayList<String>();
        // Produces 50 values, "150" to "199". current is passed as the preselected value, so it
        // should match one of these strings exactly.
        for (int i = 150; i <= 199; i++) {
            data.add("" + i);
        }
        SingleNumberPickerDialog mHeightPickerDialog = new SingleNumberPickerDialog(context, data, current, "身高", "cm", listener);
        mHeightPickerDialog.show();
    }

    /**
     * 弹出输入框
     *
     * @param listener
     */
    public static void showInputDialog(Context context,InputSubmitListener listener) {
        InputView mInputView = new InputView(context, listener);
        mInputView.show();
    }


    /**
     * 年龄选择
     *
     * @param listener
     */
    public static void showAgePicker(Context context, OnConfirmListener listener) {
        List<String> list1 = new ArrayList<String>();
        // Same 18 to 65 range as showAgePickerWithSelection, 48 entries, but no preset values are
        // passed.
        for (int i = 18; i <= 65; i++) {
            list1.add("" + i);
        }
        TwoLevelPickerDialog dialog = new TwoLevelPickerDialog(context, list1, list1, "年龄", "岁", "岁", listener);
        dialog.show();
    }

    /**
     * 所在地区选择
     *
     * @param listener
     */
    public static void showAreaPicker(Context context, AreaListener listener) {
        AreaPickerDialog2 pickerDialog = new AreaPickerDialog2(context, listener);
        pickerDialog.show();
    }

    public static void showBloodTypePicker(Context context,KvsListener listener) {
        try {
            // Reads the "xuexing" array from kvs_male.txt. A JSONException is only printed, so on
            // bad data no dialog appears and the listener is never called.
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "xuexing");
            new JsonOptionDialog(context, dataArr, "血型", "型", "B", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showAttractionPartPicker(Context context,KvsListener listener, boolean male) {
        try {
            JSONArray dataArr;
            // Only this picker and showLikedTypePicker choose between kvs_male.txt and
            // kvs_female.txt by a flag. The other kvs pickers always read kvs_male.txt.
            if (male) {
                dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "meilibuwei");
            } else {
                dataArr = CMethod.getJsonArray(context, "kvs_female.txt", "meilibuwei");
            }
            new JsonOptionDialog(context, dataArr, "魅力部位", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showServiceQuestionDialog(Context context,SimpleClickListener listener)
    {
        ServiceQuestionDialog serviceQuestionDialog = new ServiceQuestionDialog(context,R.layout.redn_service_question_dialog,listener);
        serviceQuestionDialog.show();
    }

    public static void showFreeLetterCardDialog(Context context, SingleChoiceListener listener){

        String tip = "";
        // The current user's sex string selects the tip: "1" picks the first text and any other
        // value picks the second. A null user or null sex would throw here before any dialog is
        // built.
        if(DateApplication.getCurrentUser().getSex().equals("1")){
            tip="免费赠送您一张写信卡，可与美女聊天噢。";
        }else{
            tip="免费赠送您一张写信卡，可与帅哥聊天噢。";
        }
        LetterCardDialog dialog = new LetterCardDialog(context,"免费领取写信卡",tip,"现在开始聊天吧","确定",listener);
        dialog.show();
    }

    public static void showChoiceDialog(Context context, SingleStringListener listener) {
        NickNameDialog nickNameDialog = new NickNameDialog(context, listener);
        nickNameDialog.show();
    }

    public static void showChangeAreaDialog(String oldArea, String newArea,Context context,SimpleClickListener listener) {
        // Both area names are wrapped in escaped double quotes inside the message. The title comes
        // from a resource, and the buttons are fixed.
        String upString = "当前不在\"" + oldArea + "\"";
        String downString = "是否确定更换地理位置为\"" + newArea + "\"";
        showConfirmDialog(context, context.getResources().getString(R.string.change_area_dialog_title), upString, downString, "取消", "确定", listener);
    }

    public static void showHeightRangePicker(Context context,String s,String e,OnConfirmListener listener) {
        List<String> dataList = new ArrayList<String>();
        // 51 values, "150" to "200" inclusive. This is one more than showHeightSelection's 150 to
        // 199 list. s and e are the preset values for the two columns.
        for (int i = 150; i <= 200; i++) {
            dataList.add("" + i);
        }
        TwoLevelPickerDialog pickerDialog = new TwoLevelPickerDialog(context, dataList, dataList, "身高", "cm", "cm",s,e,listener);
        pickerDialog.show();
    }

    public static void showReceivedLetterDialog(Context context,String strCount,String uavergcount,SimpleClickListener listener){
        String upstr ="亲，你收到的<font color = \"#E75848\" s>"+strCount+"</font>封私信";
        String downstr ="中，有<font color = \"#E75848\" s>"+uavergcount+"</font>封是无头像信件";
        // Same template as the unread-letter dialog, except the upper line leaves out the word for
        // unread.
        ConfirmDialog dialog = new ConfirmDialog(context,upstr,downstr,listener);
        dialog.show();
    }

    /**
     * 体重
     *
     * @param listener
     */
    public static void showWeightPicker(Context context,String current,SingleStringListener listener) {
        List<String> data = new ArrayList<String>();
        // 120 values, "80" to "199", shown with the unit 斤. current must match one of these
        // strings to be preselected.
        for (int i = 80; i <= 199; i++) {
            data.add("" + i);
        }
        SingleNumberPickerDialog mWeightPickerDialog = new SingleNumberPickerDialog(context, data, current, "体重", "斤", listener);
        mWeightPickerDialog.show();
    }

    /**
     * 身高
     *
     * @param listener
     */
    public static void showHeightPicker(Context context,OnConfirmListener listener) {
        List<String> dataList = new ArrayList<String>();
        // Same 150 to 200 list as showHeightRangePicker, but this overload passes no preset
        // values.
        for (int i = 150; i <= 200; i++) {
            dataList.add("" + i);
        }
        TwoLevelPickerDialog dialog = new TwoLevelPickerDialog(context, dataList, dataList, "身高", "cm", "cm", listener);
        dialog.show();
    }

    /**
     * 所在城市
     *
     * @param listener
     */
    public static void showCityPicker(Context context,AreaListener listener) {
        // Uses AreaPickerDialog, while showAreaPicker uses AreaPickerDialog2; both report through
        // AreaListener.
        AreaPickerDialog pickerDialog = new AreaPickerDialog(context, listener);
        pickerDialog.show();
    }

    /**
     * 学历
     *
     * @param listener
     */
    public static void showEducationPicker(Context context,KvsListener listener) {
        try {
            // Education, job, income, marital, housing and the other single-key pickers below all
            // follow this pattern. They read one key from kvs_male.txt, pass a title, and print
            // any JSONException without showing a dialog.
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "xueli");
            new JsonOptionDialog(context, dataArr, "学历", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 喜欢的异性类型
     *
     * @param listener
     * @param mine     是否是男性
     */
    public static void showLikedTypePicker(Context context,KvsListener listener, boolean mine) {
        try {
            JSONArray dataArr;
            // mine set to true reads "like_sex" from kvs_male.txt, and false reads it from
            // kvs_female.txt.
            if (mine) {
                dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "like_sex");
            } else {
                dataArr = CMethod.getJsonArray(context, "kvs_female.txt", "like_sex");
            }
            new JsonOptionDialog(context, dataArr, "喜欢的异性类型", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showLogoutConfirm(Context context,SimpleClickListener listener){
        // An empty downString leaves the second message line blank. The confirm label here differs
        // from the one in showExitConfirm.
        showConfirmDialog(context, "提示", "确认退出应用吗?", "", "取消", "确认",listener);
    }

    public static void showSingleStringDialog(Context context,SingleStringListener listener) {
        // The listener gets back a single string; how the date is formatted is up to
        // BirthdayDialog.
        BirthdayDialog mDialog = new BirthdayDialog(context, listener);
        mDialog.show();
    }

    public static void showOutOfRegionLetterDialog(Context context,String strCount,String uavergcount,SimpleClickListener listener){
        String upstr ="亲，你收到的<font color = \"#E75848\" s>"+strCount+"</font>封未读私信";
        // Same template again; only the downstr wording changes.
        String downstr ="中，有<font color = \"#E75848\" s>"+uavergcount+"</font>封是来自异省的信件";
        ConfirmDialog dialog = new ConfirmDialog(context,upstr,downstr,listener);
        dialog.show();
    }

    /**
     * 职业
     *
     * @param listener
     */
    public static void showJobPicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "work");
            new JsonOptionDialog(context, dataArr, "职业", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showSwitchAccountDialog(Context context,SimpleClickListener listener) {
        ConfirmDialog3 mdialog = new ConfirmDialog3(context,"切换帐号","当前帐号退出后,将无法收到消息推送~","是否确定切换帐号?","取消","确定",listener);
        mdialog.show();
    }

    public static void showAgeSelection(Context context,SingleStringListener listener) {
        List<String> alist = new ArrayList<String>();
        // Unlike the other age pickers, this one uses 18 to 60 (43 entries), and each entry
        // carries the "岁" suffix, e.g. "24岁".
        for (int i = 18; i <= 60; i++) {
            alist.add(i + "岁");
        }
        SingleNumberPickerDialog mDialog = new SingleNumberPickerDialog(context, alist, "年龄", listener);
        // The preselected value must match an entry exactly, including the suffix. This is why
        // "24岁" is built with the suffix rather than as the bare number 24.
        mDialog.setSelectedValue(24+"岁");
        mDialog.show();
    }

    public static void showAgeMismatchLetterDialog(Context context,String strCount,String uavergcount,SimpleClickListener listener){
        String upstr ="亲，你收到的<font color = \"#E75848\" s>"+strCount+"</font>封未读私信";
        String downstr ="中，有<font color = \"#E75848\" s>"+uavergcount+"</font>封是不在匹配年龄的信件";
        ConfirmDialog dialog = new ConfirmDialog(context,upstr,downstr,listener);
        dialog.show();
    }

    /**
     * 收入
     *
     * @param listener
     */
    public static void showIncomePicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "shouru");
            new JsonOptionDialog(context, dataArr, "收入", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showCompleteProfileDialog(Context context,SimpleClickListener listener){
        String tip = "";
        // The sex string again selects the tip. The second text has an embedded line break, and
        // the first does not.
        if(DateApplication.getCurrentUser().getSex().equals("1")){
            tip ="完善资料后免费赠送您一张写信卡,可与美女聊天噢。";
        }else{
            tip ="完善资料后免费赠送您一张写信卡,\n可与帅哥聊天噢。";
        }
        ConfirmDialog3 cDialog = new ConfirmDialog3(context,"免费领取写信卡",tip,"现在是否去完善资料？","稍后","完善资料",listener);
        cDialog.show();
    }

    public static void showInvitationLetterDialog(Context context,String strCount,String uavergcount,SimpleClickListener listener){
        String upstr ="亲，你收到的<font color = \"#E75848\" s>"+strCount+"</font>封未读私信";
        String downstr ="中，有<font color = \"#E75848\" s>"+uavergcount+"</font>封是招呼信件";
        ConfirmDialog dialog = new ConfirmDialog(context,upstr,downstr,listener);
        dialog.show();
    }

    // 婚姻状况选择
    public static void showMaritalStatusPicker(Context context,KvsListener listener) {
        try {
            // Reads "hunyin" from kvs_male.txt; the pickers through showChildStatusPicker differ
            // only in key and title.
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "hunyin");
            new JsonOptionDialog(context, dataArr, "婚姻状况", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 住房情况
    public static void showHousingPicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "house");
            new JsonOptionDialog(context, dataArr, "住房情况", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 异地恋
    public static void showLongDistanceLovePicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "yidilian");
            new JsonOptionDialog(context, dataArr, "异地恋", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 婚前性行为
    public static void showPremaritalSexPicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "premaritalSex");
            new JsonOptionDialog(context, dataArr, "接受亲密行为", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 与父母同住
    public static void showLivingWithParentsPicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "parentsLiveWith");
            new JsonOptionDialog(context, dataArr, "和父母同住", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 小孩状况
    public static void showChildStatusPicker(Context context,KvsListener listener) {
        try {
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "childStatus");
            new JsonOptionDialog(context, dataArr, "是否要小孩", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 所在地
    public static void showLocationPicker(Context context,KvsListener listener) {
        try {
            // Opens the "area" asset with access mode 0, which is AssetManager.ACCESS_UNKNOWN.
            InputStream areaIs = context.getAssets().open("area", 0);
            BufferedReader areaRd = new BufferedReader(new InputStreamReader(areaIs));
            // Only the first line is read, so the whole JSON document must sit on one line. If the
            // asset is empty, readLine returns null and the JSONObject constructor throws.
            String areaJson = areaRd.readLine();
            JSONObject areaObj = new JSONObject(areaJson);
            // The object's "provinces" array becomes the option list, and "省" is passed as the
            // extra suffix argument.
            JSONArray dataArr = areaObj.getJSONArray("provinces");
            new JsonOptionDialog(context, dataArr, "所在地", "省", listener).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 最低学历
    public static void showMinEducationPicker(Context context,KvsListener listener) {
        try {
            // Uses the "zhengyou_xueli" key, separate from the profile's "xueli" list used by
            // showEducationPicker.
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "zhengyou_xueli");
            new JsonOptionDialog(context, dataArr, "最低学历", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 最低收入
    public static void showMinIncomePicker(Context context,KvsListener listener) {
        try {
            // Uses the "zhengyou_shouru" key, separate from the profile's "shouru" list used by
            // showIncomePicker.
            JSONArray dataArr = CMethod.getJsonArray(context, "kvs_male.txt", "zhengyou_shouru");
            new JsonOptionDialog(context, dataArr, "最低收入", listener).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
