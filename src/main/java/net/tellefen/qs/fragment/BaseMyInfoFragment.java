/*
 * Shows the current user's profile as an eight-row list and uploads edits. onCreateView sets
 * things up in a fixed order: it creates the value list, fills it from DateApplication's current
 * user, builds the adapter over it, then attaches click listeners; each step needs the fields set
 * by the one before. saveUserInfo reads edited values back from the adapter, copies some into the
 * current user, and queues them with a completeness score through RequestManager while the loading
 * dialog shows. The listener classes receive this fragment so they can call back into it.
 */
package net.tellefen.qs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.adapter.MyInfoAdapter;
import net.tellefen.qs.entityno.BaseInfo;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

public class BaseMyInfoFragment extends android.support.v4.app.Fragment {

	private ListView listView;// 列表
	private ArrayList<String> infoValues;// listview对应的内容list
	private View rootView;// 总的根View
	MyInfoAdapter infoAdapter;// ListView适配器
	LoadingDialog loadingHelper;
	private Button saveButton;
	/**
	 * Counts rows that hold a real value; each fillInfoValues call adds to it without resetting
	 * it.
	 */
	private int filledCount;// 填写条数
	private BaseInfo baseInfo;// 基本信息对象

	/**
	 * 监听器绑定
	 */
	private void bindListeners() {
		saveButton.setOnClickListener(new ProfileUpdateClickListener(this));
		listView.setOnItemClickListener(new BaseMyInfoItemClickListener(this));
	}

	/**
	 * 填充 listview里面的内容
	 */
	private void fillInfoValues() {
		// Appends exactly eight entries in a fixed order (nickname, birthday, age, constellation,
		// area, height, weight, blood), using "未设置" for any unset field, so row positions stay the
		// same whatever is filled.
		User user = DateApplication.getCurrentUser();
		String nickname = user.getNick_name();
		String birthday = user.getBirthday();
		String age = user.getAge();
		String constellation = user.getConstellation();
		String provinceID = user.getProvince_id();
		String height = user.getUser_height();
		String weight = user.getUser_weight();
		String blood = user.getBlood_id();
		if (nickname != null && !"0".equals(nickname)) {
			filledCount++;
			infoValues.add(nickname);
		} else {
			infoValues.add("未设置");
		}
		if (birthday != null && !"0".equals(birthday)) {
			filledCount++;
			infoValues.add(birthday);
		} else {
			infoValues.add("未设置");
		}
		if (age != null && !"0".equals(age)) {
			filledCount++;
			infoValues.add(age);
		} else {
			infoValues.add("未设置");
		}
		if (constellation != null && !"0".equals(constellation)) {
			filledCount++;
			infoValues.add(constellation);
		} else {
			infoValues.add("未设置");
		}
		// Only the province id decides whether the area row counts as filled; the city and area
		// ids are passed as they are to build the text.
		if (provinceID != null && !"0".equals(provinceID)) {
			filledCount++;
			String fromsthere = CMethod.getAreaByID(getActivity(),
					user.getProvince_id(), user.getCity_id(), user.getArea_id());
			infoValues.add(fromsthere);
		} else {
			infoValues.add("未设置");
		}
		// Height also treats an empty string and the literal "null" as unset; a set value gets a
		// unit suffix, so "170" shows as "170cm".
		if (height == null || "0".equals(height) || height.isEmpty()
				|| "null".equals(height)) {
			infoValues.add("未设置");
		} else {
			filledCount++;
			infoValues.add(height + "cm");
		}
		if (weight == null || "0".equals(weight) || "null".equals(weight)) {
			infoValues.add("未设置");
		} else {
			filledCount++;
			infoValues.add(weight + "斤");
		}
		if (blood == null || "0".equals(blood) || "null".equals(blood)) {
			infoValues.add("未设置");
		} else {
			filledCount++;
			String bloodTypeString = CMethod.getBloodByID(getActivity(), blood);
			infoValues.add(bloodTypeString + "型");
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.myinfo_framgent_lv);// 列表
		saveButton = (Button) rootView.findViewById(R.id.myinfo_framgent_bot);
		// The adapter is built over infoValues, which must already be filled at this point.
		infoAdapter = new MyInfoAdapter(getActivity(), 1, infoValues);
		listView.setAdapter(infoAdapter);// 设置适配器
	}

	/**
	 * 把现在的基本信息上传的服务器保存
	 */

	void saveUserInfo(String url) {
		// Any exception, including one from JSON building, is caught and printed, so this method
		// never throws to its caller.
		try {
			baseInfo = new BaseInfo();// 获取基本信息实例
			User user;
			baseInfo.user_name = DateApplication.getCurrentUser().getUser_name();
			baseInfo.nick_name = infoAdapter.getNickname();
			baseInfo.birthday = infoAdapter.getBirthday();
			baseInfo.age = infoAdapter.getAge();
			baseInfo.province_id = infoAdapter.getProvinceCode();
			baseInfo.city_id = infoAdapter.getCityCode();
			baseInfo.area_id = infoAdapter.getDistrictCode();
			baseInfo.native_place_province = infoAdapter.getNativeProvinceCode();
			baseInfo.native_place_city = infoAdapter.getNativeCityCode();
			baseInfo.user_height = infoAdapter.getHeight();
			baseInfo.user_weight = infoAdapter.getWeight();
			baseInfo.blood_id = infoAdapter.getBloodType();
			com.google.gson.Gson gson = new com.google.gson.Gson();
			// The object goes through Gson into a JSONObject so that extra keys such as
			// completeness can be added before sending.
			String basestr = gson.toJson(baseInfo, BaseInfo.class);
			JSONObject json = new JSONObject(basestr);
			ApiRequest jr = null;
			user = DateApplication.getCurrentUser();
			if(baseInfo.hobby_list != null){
				user.setHobby_list(new com.google.gson.Gson().toJson(baseInfo.hobby_list, List.class));
			}
			if(baseInfo.character_list != null){
				user.setCharacter_list(new com.google.gson.Gson().toJson(baseInfo.character_list, List.class));
			}
			// Only non-empty, non-zero values overwrite the stored user, so clearing a field here
			// leaves the old value in the current user.
			if(!CMethod.isEmptyOrZero(baseInfo.user_height)){
				user.setUser_height(baseInfo.user_height);
			}
			if(!CMethod.isEmptyOrZero(baseInfo.user_weight)){
				user.setUser_weight(baseInfo.user_weight);
			}
			if(!CMethod.isEmptyOrZero(baseInfo.blood_id)){
				user.setBlood_id(baseInfo.blood_id);
			}

			loadingHelper.show();
			// Completeness is computed from the user after the updates above, so it reflects the
			// values being saved.
			json.put("completeness", CMethod.getCompleteness(user));
			jr = new ApiRequest(getActivity(), url, json,
					new BaseMyInfoUploadListener(this),
					new BaseMyInfoErrorListener(this));
			RequestManager.getInstance().addRequest(jr, getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.base_myinfo_fragment, null);
		loadingHelper = new LoadingDialog(getActivity());
		// Order matters: fillInfoValues needs infoValues, initViews needs the filled list, and
		// bindListeners needs the views found by initViews.
		infoValues = new ArrayList<String>();
		fillInfoValues();
		initViews();// 初始化listview
		bindListeners();
		return rootView;
	}

}
