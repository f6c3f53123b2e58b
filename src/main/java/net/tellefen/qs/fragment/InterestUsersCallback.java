package net.tellefen.qs.fragment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.tellefen.qs.adapter.InterestUserAdapter;
import net.tellefen.qs.entityno.BaseResult;
import net.tellefen.qs.entityno.InterestUser;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.listener.ResponseListener;
import net.tellefen.qs.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

class InterestUsersCallback implements ResponseListener {
    final Letter_Private_Fragment fragment;


    InterestUsersCallback(Letter_Private_Fragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onError(String errorCode, String errorMsg) {
    }


    @Override
    public void onSuccess(String noticeCode, String rstContent) {
        try {
            if (!TextUtils.isEmpty(rstContent)) {
                JSONArray jsonArray = new JSONArray(rstContent);
                List<InterestUser> list = new ArrayList<InterestUser>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    User user = new User().parse(jsonArray.getJSONObject(i)
                            .toString());
                    InterestUser item = new InterestUser();
                    item.setUser(user);
                    item.setSelect(false);
                    list.add(item);
                }
                fragment.letterAdapter = new InterestUserAdapter(fragment.getActivity(), list);
                fragment.recyclerView.setAdapter(fragment.letterAdapter);
                if (fragment.listView.getFooterViewsCount() == 0) {
                    fragment.listView.setAdapter(null);
                    if (fragment.recyclerView == null) {
                        Logger2.debugLog("recyclerView is empty");
                    }
                    try {
                        fragment.listView.addFooterView(fragment.recyclerContainer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.listView.setAdapter(fragment.adapter);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(String errorCode, BaseResult errorMsg) {
    }
}
