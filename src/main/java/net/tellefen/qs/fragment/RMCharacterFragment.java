/*
 * Character step: supplies the character layout, its click listener and greeting thread, and on a
 * pick stores the answer's id in the model and greets with the answer's name.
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
 * Registration step for character, like RMProfessionFragment; reports under the tag "character".
 */
public class RMCharacterFragment extends RMAnswerFragment {

    public static RMCharacterFragment newInstance(RegistQuestion q, RegistModel model) {
        return withArguments(new RMCharacterFragment(), q, model);
    }

    @Override
    int layout() {
        return R.layout.activity_regist_character;
    }

    @Override
    View.OnClickListener clickListener() {
        return new RMCharacterClickListener(this);
    }

    @Override
    String answer(JSONObject result) throws JSONException {
        // The model takes a list, but only the one picked id goes in, replacing any earlier list.
        // A missing "id" throws before the model changes; a missing "name" throws after it.
        List<String> list = new ArrayList<String>();
        list.add(result.getString("id"));
        model.setCharacterList(list);
        return "哈喽，我是一个" + result.getString("name") + "的人,很高兴认识你！";
    }

    @Override
    Thread greetThread(String content) {
        return new RMCharacterGreetThread(this, content);
    }

    @Override
    String tag() {
        return "character";
    }
}
