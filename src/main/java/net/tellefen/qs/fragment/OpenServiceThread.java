package net.tellefen.qs.fragment;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

class OpenServiceThread extends Thread {
    final Letter_Private_Fragment fragment;
    final Relation relation;


    OpenServiceThread(Letter_Private_Fragment fragment, Relation relation) {
        this.fragment = fragment;
        this.relation = relation;
    }


    @Override
    public void run() {
        super.run();
        try {
            JSONObject jsondata = new JSONObject();
            jsondata.put("service_type", "1");
            jsondata.put("user_name", DateApplication.getCurrentUser().getUser_name());
            jsondata.put("other_name", relation.getUser_name());
            RequestManager.getInstance().addRequest(
                    new ApiRequest(fragment.getActivity().getApplicationContext(),
                            "http://api.example/user/open_service", jsondata, null, null),
                    fragment.getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
