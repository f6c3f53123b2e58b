/*
 * Lists users recommended to match the current user's preferences. onCreate sets up the title bar,
 * then initViews creates the loading dialog and list adapter, computes the query fields through
 * initSearchParams, and requests the first batch. The right title button repeats that same
 * request. loadRecommendUsers builds a JSON body from the shared age, height and province fields
 * and queues an ApiRequest through RequestManager. Responses and errors go to DayLoveUsersListener
 * and DayLoveErrorListener, both of which are handed this activity.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.DayRecommendAdapter;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DayLoveActivity extends TitleBarActivity implements View.OnClickListener {

    private ListView listView;
    DayRecommendAdapter recommendAdapter;
    LoadingDialog progressHelper;

    /**
     * Sent as "pagesize"; the value is fixed at 10 in this class.
     */
    private int pageSize = 10;

    private String minHeight;
    private String maxHeight;
    private String minAge;
    private String maxAge;
    private String provinceId;

    /**
     * The loading dialog is shown just before queuing. When building the body throws
     * JSONException, retryCount is incremented and the method calls itself again while the count
     * is at most 3, and then the dialog is dismissed.
     */
    final void loadRecommendUsers(String url) {

        JSONObject request = new JSONObject();
        try {
            request.put("pagesize", pageSize);
            request.put("ta_age_min", minAge);
            request.put("ta_age_max", maxAge);
            request.put("ta_height_min", minHeight);
            request.put("ta_height_max", maxHeight);
            request.put("province_id", provinceId);
            progressHelper.show();
            ApiRequest recomndUsersReq = new ApiRequest(getApplicationContext(), url, request, new DayLoveUsersListener(this), new DayLoveErrorListener(this));
            // This activity is passed to RequestManager as the tag of the request.
            RequestManager.getInstance().addRequest(recomndUsersReq, this);

        } catch (JSONException e) {
            retryCount++;

            // retry up to three times against the fallback host
            if (retryCount <= 3)
                loadRecommendUsers("http://api.fallbackserver.example/user/get_recommend_users");
            progressHelper.dismiss();
            e.printStackTrace();
        }
    }

    int page = 1;
    /**
     * Counts JSON-building failures across all calls; nothing in this class resets it.
     */
    int retryCount = 0;

    private void initTitleViews() {

        String title = "";
        String sex = DateApplication.getCurrentUser().getSex();
        // The title depends on sex: "1" shows 美女推荐, anything else (including null) shows 帅哥推荐.
        if ("1".equals(sex)) {
            title = "美女推荐";
        } else {
            title = "帅哥推荐";
        }

        setMiddleText(title);

        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
        setRightClickListener(this);
        setRightBackground(R.drawable.btn_refresh_selector);
    }

    private void initViews() {
        progressHelper = new LoadingDialog(this);
        listView = (ListView) findViewById(R.id.lv_recommend_content);
        recommendAdapter = new DayRecommendAdapter(this);
        listView.setAdapter(recommendAdapter);

        initSearchParams();
        loadRecommendUsers("http://api.appserver.example/user/get_recommend_users");
    }

    private void initListeners() {
        listView.setOnItemClickListener(new DayLoveItemClickListener(this));
    }

    /**
     * Defaults are skewed by sex around the user's own age: sex "2" at age 30 gives 27-37, any
     * other sex gives 23-33. Heights default to 150-200 and the province to the user's own. Each
     * non-empty preferred value in the profile then overrides its own default independently.
     * parseInt requires a numeric age, so an empty age throws here.
     */
    private void initSearchParams() {
        User currentUser = DateApplication.getCurrentUser();
        String currentSex = currentUser.getSex();
        String currentAge = currentUser.getAge();

        if ("2".equals(currentSex)) {
            minAge = "" + (Integer.parseInt(currentAge) - 3);
            maxAge = "" + (Integer.parseInt(currentAge) + 7);

        } else {
            minAge = "" + (Integer.parseInt(currentAge) - 7);
            maxAge = "" + (Integer.parseInt(currentAge) + 3);
        }
        minHeight = "150";
        maxHeight = "200";
        provinceId = currentUser.getProvince_id();

        String user_age_min = DateApplication.getCurrentUser().getTa_age_min();
        String user_age_max = DateApplication.getCurrentUser().getTa_age_max();
        String user_height_min = DateApplication.getCurrentUser().getTa_height_min();
        String user_height_max = DateApplication.getCurrentUser().getTa_height_max();
        String user_province_id = DateApplication.getCurrentUser().getTa_province_id();

        if (!CMethod.isEmpty(user_age_min)) {
            minAge = user_age_min;
        }
        if (!CMethod.isEmpty(user_age_max)) {
            maxAge = user_age_max;
        }
        if (!CMethod.isEmpty(user_height_min)) {
            minHeight = user_height_min;
        }
        if (!CMethod.isEmpty(user_height_max)) {
            maxHeight = user_height_max;
        }
        if (!CMethod.isEmpty(user_province_id)) {
            provinceId = user_province_id;
        }
    }


    @Override
    public void onClick(View v) {
        // The refresh button resends the query with the parameters already computed;
        // initSearchParams does not run again.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                loadRecommendUsers("http://api.appserver.example/user/get_recommend_users");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        initTitleViews();
        initViews();
        initListeners();

        Logger2.errorLog("====================DayLoveActivity_onCreate");
    }
}
