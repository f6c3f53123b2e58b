/*
 * Background thread that posts an open-service request for one relation. It builds a JSON body
 * with service_type "1", the current user's name and the other user's name. It then queues an
 * ApiRequest through RequestManager, tagged with the fragment's activity. FragmentResponseListener
 * and FragmentErrorListener, built around this thread, receive the answer.
 */
package net.tellefen.qs.fragment;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.entityno.Relation;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

class LetterOpenServiceThread extends Thread {

    final Letter_Contact_Fragment fragment;
    final Relation relation;

    LetterOpenServiceThread(Letter_Contact_Fragment fragment, Relation relation) {
        this.fragment = fragment;
        this.relation = relation;
    }

    public void run() {
        super.run();
        try {
            JSONObject params = new JSONObject();
            params.put("service_type", "1");
            params.put("user_name", DateApplication.getCurrentUser().getUser_name());
            params.put("other_name", relation.getUser_name());
            ApiRequest request = new ApiRequest(fragment.getActivity().getApplicationContext(),
                    "http://ap.dating.example/user/open_service", params,
                    new FragmentResponseListener(this),
                    new FragmentErrorListener(this));
            RequestManager.getInstance().addRequest(request, fragment.getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
