/*
 * Interest step: supplies the hobby layout, its click listener and greeting thread; a pick becomes
 * the model's hobby list and the greeting names it.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration step for interests, like RMProfessionFragment; reports under the tag "interest".
 */
public class RMHobbyFragment extends RMAnswerFragment {

    public static RMHobbyFragment newInstance(RegistQuestion q, RegistModel model) {
        return withArguments(new RMHobbyFragment(), q, model);
    }

    @Override
    int layout() {
        return R.layout.activity_registm_hobby;
    }

    @Override
    View.OnClickListener clickListener() {
        return new RMHobbyClickListener(this);
    }

    @Override
    String answer(JSONObject result) throws JSONException {
        List<String> list = new ArrayList<String>();
        // One picked answer gives a one-item list: a result with id "3" sets the hobby list to
        // ["3"], replacing any earlier list. A missing "name" throws after the list is already
        // set.
        list.add(result.getString("id"));
        model.setHobbyList(list);
        return "哈喽，我平时喜欢" + result.getString("name") + ",很高兴认识你！";
    }

    @Override
    Thread greetThread(String content) {
        return new RMHobbyGreetThread(this, content);
    }

    @Override
    String tag() {
        return "interest";
    }
}
