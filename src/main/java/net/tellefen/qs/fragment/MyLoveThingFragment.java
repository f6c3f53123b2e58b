/*
 * Lets the user pick character traits and interests from option lists and uploads the chosen ids.
 * onCreateView inflates the layout, creates the dialog, finds the views, binds listeners and calls
 * loadSavedSelections. loadSavedSelections parses the user's stored id lists, marks the matching
 * options as checked and hands both option lists to MyLoveAdapter. Each option list is read once
 * through CMethod.getJsonArray and cached in a field, so the marking code and the adapter share
 * the same KvsEntity objects. saveSelections reads the checked ids back from the adapter, writes
 * them into the current User and posts them, together with a completeness value, to the URL given
 * as type.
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
import net.tellefen.qs.adapter.MyLoveAdapter;
import net.tellefen.qs.entityno.BaseInfo;
import net.tellefen.qs.entityno.KvsEntity;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的理想，记录用户偏好，像 兴趣一样
 *
 */
public class MyLoveThingFragment extends android.support.v4.app.Fragment {
    /**
     * Both option lists come from this one source, under the sections "character" and "interset".
     * Those keys must match the file's spelling.
     */
    private static final String KEY_PERSONALITY = "kvs_male.txt";
    private View rootView;

    private ListView listView;
    private Button bottomButton;
    /**
     * Lazily filled cache of interest options. It is null until loadInterestOptions first runs.
     */
    private ArrayList<KvsEntity> interestItems;
    /**
     * Lazily filled cache of character options. It is null until loadCharacterOptions first runs.
     */
    private ArrayList<KvsEntity> characterCache;

    List<KvsEntity> characterItems;
    List<KvsEntity> hobbyItems;

    MyLoveAdapter adapter;

    LoadingDialog loadingDialog;

    private void bindListeners() {
        bottomButton.setOnClickListener(new MyLoveThingSaveClickListener(this));

        listView.setOnItemClickListener(new MyLoveThingItemClickListener(this));
    }

    /**
     * 加载已经选取的信息
     */
    private void loadSavedSelections() {

        try {
            User user = DateApplication.getCurrentUser();
            String rawCharacters = user.getCharacter_list();
            String rawInterests = user.getHobby_list();

            // If a stored list is not a JSON array, the exception skips adapter creation below and
            // the list view stays empty.
            if (!CMethod.isEmptyOrZero(rawCharacters)) {
                JSONArray jsonArray = new JSONArray(rawCharacters);
                characterItems = new ArrayList<KvsEntity>();
                markCharacters(jsonArray);
            }

            if (!CMethod.isEmptyOrZero(rawInterests)) {
                JSONArray jsonArray = new JSONArray(rawInterests);
                hobbyItems = new ArrayList<KvsEntity>();
                markInterests(jsonArray);
            }


            // The mark methods have already loaded and checked the cached lists, so the adapter
            // receives those same checked objects. When the user has no stored list, the options
            // are loaded here for the first time.
            adapter = new MyLoveAdapter(getActivity(), loadCharacterOptions(), loadInterestOptions());

            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the options only once. Later calls return the same list, so checked flags set on its
     * entries last as long as the fragment. An entry missing "id" or "name" throws JSONException.
     */
    private ArrayList<KvsEntity> loadCharacterOptions() throws JSONException {
        if (null == characterCache) {
            characterCache = new ArrayList<KvsEntity>();
            JSONArray jsonArray = CMethod.getJsonArray(getActivity(), KEY_PERSONALITY, "character");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String key = item.getString("id");
                String value = item.getString("name");
                KvsEntity entity = new KvsEntity();
                entity.id = key;
                entity.name = value;
                characterCache.add(entity);
            }

        }
        return characterCache;
    }

    private ArrayList<KvsEntity> loadInterestOptions() throws JSONException {

        // Parses the options only once, the same way as loadCharacterOptions. Later calls return
        // the same list with its checked flags intact.
        if (null == interestItems) {
            interestItems = new ArrayList<KvsEntity>();
            JSONArray jsonArray = CMethod.getJsonArray(getActivity(), KEY_PERSONALITY, "interset");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String key = item.getString("id");
                String value = item.getString("name");
                KvsEntity entity = new KvsEntity();
                entity.id = key;
                entity.name = value;
                interestItems.add(entity);
            }
        }

        return interestItems;
    }

    private void findViews() {
        listView = (ListView) rootView.findViewById(R.id.mylove_framgent_lv);
        bottomButton = (Button) rootView.findViewById(R.id.mylove_framgent_bot);
    }

    static void saveSelectionsFor(MyLoveThingFragment fragment, String type) {
        fragment.saveSelections(type);
    }

    /**
     * UI保持同步
     */
    private void markInterests(JSONArray jsonArray) {

        try {
            // Makes sure interestItems is filled before matching, since the loop below reads it
            // directly.
            loadInterestOptions();

            // With stored ["3","7"], every option whose id is "3" or "7" gets checked. Stored ids
            // with no matching option are ignored, and duplicates just set the flag again.
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                for (int j = 0; j < interestItems.size(); j++) {
                    if (interestItems.get(j).id.equals(item)) {
                        interestItems.get(j).checked = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * type is used as the request URL. Only checked ids are kept: with options 1, 2 and 3 where 1
     * and 3 are checked, the list is ["1","3"]. If the adapter returns a null or empty list, that
     * field stays null in baseInfo and the user's stored list is left unchanged.
     */
    private void saveSelections(String type) {

        try {
            BaseInfo baseInfo = new BaseInfo();
            ArrayList<KvsEntity> characters = adapter.refreshPersonalities();
            ArrayList<KvsEntity> interests = adapter.refreshInterests();

            if (characters != null && characters.size() > 0) {

                List<String> names = new ArrayList<String>();
                for (int i = 0; i < characters.size(); i++) {

                    if (characters.get(i).checked) {
                        names.add(characters.get(i).id);
                    }
                }
                baseInfo.character_list = names;
            }

            if (interests != null && interests.size() > 0) {

                List<String> names = new ArrayList<String>();
                for (int i = 0; i < interests.size(); i++) {

                    if (interests.get(i).checked) {
                        names.add(interests.get(i).id);
                    }
                }
                baseInfo.hobby_list = names;
            }

            // baseInfo is serialized with Gson and turned into a JSONObject, so that completeness
            // can be added to the same request body.
            String param = new com.google.gson.Gson().toJson(baseInfo, BaseInfo.class);
            JSONObject paramObject = new JSONObject(param);

            User user = DateApplication.getCurrentUser();

            if (baseInfo.hobby_list != null) {
                user.setHobby_list(new com.google.gson.Gson().toJson(baseInfo.hobby_list, List.class));
            }

            if (baseInfo.character_list != null) {
                user.setCharacter_list(new com.google.gson.Gson().toJson(baseInfo.character_list, List.class));
            }

            // Each remaining field is copied to the user only when it passes isEmptyOrZero. This
            // method itself assigns none of them.
            if (!CMethod.isEmptyOrZero(baseInfo.user_height)) {
                user.setUser_height(baseInfo.user_height);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.user_weight)) {
                user.setUser_weight(baseInfo.user_weight);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.blood_id)) {
                user.setBlood_id(baseInfo.blood_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.education_id)) {
                user.setEducation_id(baseInfo.education_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.profession_id)) {
                user.setProfession_id(baseInfo.profession_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.salary_id)) {
                user.setSalary_id(baseInfo.salary_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.charm_id)) {
                user.setCharm_id(baseInfo.charm_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.marry_id)) {
                user.setMarry_id(baseInfo.marry_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.have_house_id)) {
                user.setHave_house_id(baseInfo.have_house_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.will_distance_love_id)) {
                user.setWill_distance_love_id(baseInfo.will_distance_love_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.type_of_like_id)) {
                user.setType_of_like_id(baseInfo.type_of_like_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.will_intimate_behavior_id)) {
                user.setWill_intimate_behavior_id(baseInfo.will_intimate_behavior_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.will_live_parent_id)) {
                user.setWill_live_parent_id(baseInfo.will_live_parent_id);
            }
            if (!CMethod.isEmptyOrZero(baseInfo.will_have_baby_id)) {
                user.setWill_have_baby_id(baseInfo.will_have_baby_id);
            }

            // Shown just before the request is queued. Closing it is left to the upload listeners.
            this.loadingDialog.show();

            // Computed after the user object was updated above, so the completeness value reflects
            // the new selections.
            paramObject.put("completeness", CMethod.getCompleteness(user));
            RequestManager.getInstance().addRequest(
                    new ApiRequest(getActivity(), type, paramObject,
                            new MyLoveThingUploadListener(this),
                            new MyLoveThingUploadErrorListener(this)), getActivity());

        } catch (

                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * UI保持同步
     */
    private void markCharacters(JSONArray jsonArray) {

        try {
            // Makes sure characterCache is filled before the matching loop reads it.
            loadCharacterOptions();
            for (int i = 0; i < jsonArray.length(); i++) {
                String item = jsonArray.getString(i);
                // 标记角色
                for (int j = 0; j < characterCache.size(); j++) {
                    if (characterCache.get(j).id.equals(item)) {
                        characterCache.get(j).checked = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {

        // Order matters here. The views must be found before listeners are bound and before
        // loadSavedSelections sets the adapter on listView. loadingDialog must exist before
        // saveSelections can show it.
        rootView = inflater.inflate(R.layout.base_mylove_fragment, null);
        this.loadingDialog = new LoadingDialog(getActivity());
        findViews();
        bindListeners();
        loadSavedSelections();
        return rootView;
    }
}
