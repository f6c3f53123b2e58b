/*
 * Shows the signed-in user's profile details as a twelve-row list and uploads the user's edits.
 * onCreateView inflates the layout, creates the loading dialog, fills the rows from
 * DateApplication.getCurrentUser() and then binds the listeners. saveProfile reads the chosen
 * codes back from MyInfoAdapter. It copies the non-empty ones into the shared current-user object
 * and posts them through RequestManager. ProfileUploadListener and ProfileUploadErrorListener
 * receive the server's answer.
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

public class DetailsMyInfoFragment extends android.support.v4.app.Fragment {
    private View rootView;
    private ListView listView;
    private Button submitButton;
    private MyInfoAdapter infoAdapter;
    /**
     * One display string per row, always twelve entries, in the fixed order that fillInfoItems
     * adds them; MyInfoAdapter receives this same list.
     */
    private ArrayList<String> infoItems;

    /**
     * Created in onCreateView and shown by saveProfile just before the request is queued; nothing
     * in this class dismisses it.
     */
    LoadingDialog profileSaver;

    /**
     * Must run after initViews, because both views are only assigned there.
     */
    private void bindListeners() {
        submitButton.setOnClickListener(new ProfileUpdateClickListener2(this));
        listView.setOnItemClickListener(new DetailsInfoNoopItemClickListener(this));
    }

    /**
     * Adds rows in this order: native place, education, profession, salary, charm, marriage,
     * house, long-distance, liked type, intimacy, living with parents, children. Each row turns
     * the user's stored id into text through a CMethod lookup, or uses the placeholder when
     * CMethod.isEmptyOrZero reports the id as unset. Adding or moving a row shifts every later
     * index.
     */
    private void fillInfoItems() {
        // getSex() is only dereferenced in the charm and liked-type branches, so it must be
        // non-null whenever either of those ids is set.
        String gender = DateApplication.getCurrentUser().getSex();
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getNative_place_province()) == false) {
            // Province and city together give one area string. If the lookup itself yields an
            // empty or zero result, the placeholder is shown instead, which the other rows do not
            // do.
            String native_infoItems = CMethod.getAreaByID(getActivity(), DateApplication.getCurrentUser().getNative_place_province(), DateApplication.getCurrentUser().getNative_place_city(), null);
            infoItems.add(CMethod.isEmptyOrZero(native_infoItems) ? "无设置" : native_infoItems);
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getEducation_id()) == false) {
            infoItems.add(CMethod.getXueliByKey(getActivity(), DateApplication.getCurrentUser().getEducation_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getProfession_id()) == false) {
            infoItems.add(CMethod.getProfessionByKey(getActivity(), DateApplication.getCurrentUser().getProfession_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getSalary_id()) == false) {
            infoItems.add(CMethod.getIncomeByKey(getActivity(), DateApplication.getCurrentUser().getSalary_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getCharm_id()) == false) {
            // The boolean from gender.equals("1") selects between two label sets, so the same
            // charm id can show different text for different sexes.
            String charm_item = CMethod.getCharmByKey(getActivity(), DateApplication.getCurrentUser().getCharm_id(), gender.equals("1"));
            infoItems.add(charm_item);
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getMarry_id()) == false) {
            infoItems.add(CMethod.getMarrigeByKey(getActivity(), DateApplication.getCurrentUser().getMarry_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getHave_house_id()) == false) {
            infoItems.add(CMethod.gethouseByKey(getActivity(), DateApplication.getCurrentUser().getHave_house_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_distance_love_id()) == false) {
            infoItems.add(CMethod.getYidilianByKey(getActivity(), DateApplication.getCurrentUser().getWill_distance_love_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getType_of_like_id()) == false) {
            String likesItem = CMethod.getLikesByKey(getActivity(), DateApplication.getCurrentUser().getType_of_like_id(), gender.equals("1"));
            infoItems.add(likesItem);
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_intimate_behavior_id()) == false) {
            infoItems.add(CMethod.getPremaritalSexByKey(getActivity(), DateApplication.getCurrentUser().getWill_intimate_behavior_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_live_parent_id()) == false) {
            infoItems.add(CMethod.getParentsLiveWithByKey(getActivity(), DateApplication.getCurrentUser().getWill_live_parent_id()));
        } else {
            infoItems.add("无设置");
        }
        if (CMethod.isEmptyOrZero(DateApplication.getCurrentUser().getWill_have_baby_id()) == false) {
            infoItems.add(CMethod.getChildStatusByKey(getActivity(), DateApplication.getCurrentUser().getWill_have_baby_id()));
        } else {
            infoItems.add("无设置");
        }
    }

    /**
     * infoItems has to be filled before the adapter is built, because the adapter receives that
     * list object.
     */
    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.myinfo_framgent_lv);
        submitButton = (Button) rootView.findViewById(R.id.myinfo_framgent_bot);
        infoItems = new ArrayList<String>();
        fillInfoItems();
        infoAdapter = new MyInfoAdapter(getActivity(), 2, infoItems);
        listView.setAdapter(infoAdapter);
    }

    /**
     * Builds the upload body from the adapter's current selections, mirrors the set values into
     * the in-memory user and queues the request. The mapping from getOptionNCode to BaseInfo
     * fields is fixed here and must match how MyInfoAdapter numbers its options.
     */
    void saveProfile(String apiUrl) {
        try {
            BaseInfo basePrefs = new BaseInfo();
            basePrefs.native_place_province = infoAdapter.getNativeProvinceCode();
            basePrefs.native_place_city = infoAdapter.getNativeCityCode();
            basePrefs.education_id = infoAdapter.getOption2Code();
            basePrefs.profession_id = infoAdapter.getOption1Code();
            basePrefs.salary_id = infoAdapter.getOption3Code();
            basePrefs.charm_id = infoAdapter.getOption4Code();
            basePrefs.marry_id = infoAdapter.getOption5Code();
            basePrefs.have_house_id = infoAdapter.getOption6Code();
            basePrefs.will_distance_love_id = infoAdapter.getOption7Code();
            basePrefs.type_of_like_id = infoAdapter.getOption8Code();
            basePrefs.will_intimate_behavior_id = infoAdapter.getOption9Code();
            basePrefs.will_live_parent_id = infoAdapter.getOption10Code();
            basePrefs.will_have_baby_id = infoAdapter.getOption11Code();

            // Serializing with Gson and re-parsing as a JSONObject makes the request body use
            // BaseInfo's field names as keys, and lets "completeness" be added afterwards.
            String jsonStr = new com.google.gson.Gson().toJson(basePrefs, BaseInfo.class);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The shared current-user object is changed before the request is sent, so the
            // in-memory profile holds the new values whether or not the upload succeeds.
            User user = DateApplication.getCurrentUser();
            // hobby_list and character_list are stored on the user as JSON text, not as lists.
            if (basePrefs.hobby_list != null) {
                String hobbyJsonString = new com.google.gson.Gson().toJson(basePrefs.hobby_list, List.class);
                user.setHobby_list(hobbyJsonString);
            }
            if (basePrefs.character_list != null) {
                String characterJsonString = new com.google.gson.Gson().toJson(basePrefs.character_list, List.class);
                user.setCharacter_list(characterJsonString);
            }
            // A field is only overwritten when the new value is non-empty and non-zero, so
            // choosing "unset" keeps the user's previous value in memory.
            if (CMethod.isEmptyOrZero(basePrefs.user_height) == false) {
                user.setUser_height(basePrefs.user_height);
            }
            if (CMethod.isEmptyOrZero(basePrefs.user_weight) == false) {
                user.setUser_weight(basePrefs.user_weight);
            }
            if (CMethod.isEmptyOrZero(basePrefs.blood_id) == false) {
                user.setBlood_id(basePrefs.blood_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.education_id) == false) {
                user.setEducation_id(basePrefs.education_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.profession_id) == false) {
                user.setProfession_id(basePrefs.profession_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.salary_id) == false) {
                user.setSalary_id(basePrefs.salary_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.charm_id) == false) {
                user.setCharm_id(basePrefs.charm_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.marry_id) == false) {
                user.setMarry_id(basePrefs.marry_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.have_house_id) == false) {
                user.setHave_house_id(basePrefs.have_house_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.will_distance_love_id) == false) {
                user.setWill_distance_love_id(basePrefs.will_distance_love_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.type_of_like_id) == false) {
                user.setType_of_like_id(basePrefs.type_of_like_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.will_intimate_behavior_id) == false) {
                user.setWill_intimate_behavior_id(basePrefs.will_intimate_behavior_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.will_live_parent_id) == false) {
                user.setWill_live_parent_id(basePrefs.will_live_parent_id);
            }
            if (CMethod.isEmptyOrZero(basePrefs.will_have_baby_id) == false) {
                user.setWill_have_baby_id(basePrefs.will_have_baby_id);
            }
            // Completeness is computed after the merge above, so it reflects the user's old values
            // combined with the new ones.
            profileSaver.show();
            jsonObject.put("completeness", CMethod.getCompleteness(user));
            ApiRequest req = new ApiRequest(getActivity(), apiUrl, jsonObject, new ProfileUploadListener(this), new ProfileUploadErrorListener(this));
            RequestManager.getInstance().addRequest(req, getActivity());
        } catch (Exception perr) {
            perr.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout parameters are not applied here.
        rootView = inflater.inflate(R.layout.base_myinfo_fragment, null);
        profileSaver = new LoadingDialog(getActivity());
        // Views and rows must exist before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
        return rootView;
    }
}
