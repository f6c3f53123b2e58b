/*
 * Education step: supplies the education layout, its click listener and greeting thread; a pick
 * sets the model's single education id and greets with the answer's name.
 */
package net.tellefen.qs.fragment;

import android.view.View;

import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration step for education, like RMProfessionFragment; reports under the tag "education".
 */
public class RMEducationFragment extends RMAnswerFragment {

    public static RMEducationFragment newInstance(RegistQuestion q, RegistModel model) {
        return withArguments(new RMEducationFragment(), q, model);
    }

    @Override
    int layout() {
        return R.layout.activity_regist_education;
    }

    @Override
    View.OnClickListener clickListener() {
        return new RMEducationClickListener(this);
    }

    @Override
    String answer(JSONObject result) throws JSONException {
        // Unlike the list steps, the id is set directly, replacing any earlier one. A missing
        // "name" throws only after the id is stored, so onResult then skips the greeting and the
        // report.
        model.setEducationId(result.getString("id"));
        return "哈喽，我的学历是" + result.getString("name") + ",很高兴认识你！";
    }

    @Override
    Thread greetThread(String content) {
        return new RMEducationGreetThread(this, content);
    }

    @Override
    String tag() {
        return "education";
    }
}
