/*
 * Base of the registration answer steps: withArguments packs the question and model, onCreate
 * unpacks them, and onViewCreated fills the layout and gives this fragment to the chooser as its
 * JsonResultListener. A pick reaches onResult, which has the subclass store it and word a
 * greeting, queues the greeting thread on the shared pool, then reports to the step listener.
 */
package net.tellefen.qs.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.callback.RegistAnswerListener;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The men's registration steps for interests, character and education, like RMProfessionFragment:
 * a chosen answer is kept in the model, greets the question's user and is reported under tag().
 */
public abstract class RMAnswerFragment extends Fragment implements JsonResultListener {
    RegistQuestion question;
    RegistModel model;
    private RegistAnswerListener listener;
    String descText;

    /**
     * Keys "rq" and "rm" must match those onCreate reads; the same fragment is returned so
     * newInstance can pass it on.
     */
    static <F extends RMAnswerFragment> F withArguments(F f, RegistQuestion q, RegistModel model) {
        Bundle b = new Bundle();
        b.putSerializable("rq", q);
        b.putSerializable("rm", model);
        f.setArguments(b);
        return f;
    }

    abstract int layout();

    abstract View.OnClickListener clickListener();

    /** Keeps the chosen answer in the model; returns the greeting it sends. */
    abstract String answer(JSONObject result) throws JSONException;

    abstract Thread greetThread(String content);

    abstract String tag();

    public void setStepListener(RegistAnswerListener listener) {
        this.listener = listener;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null and onViewCreated reads question, so instances
        // must come through withArguments.
        if (getArguments() != null) {
            question = (RegistQuestion) getArguments().getSerializable("rq");
            model = (RegistModel) getArguments().getSerializable("rm");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(clickListener());
        RegistChooserView chooser = (RegistChooserView) view.findViewById(R.id.rcv_chooser);
        chooser.setChooser(this);
        try {
            // Gson turns the answer list into JSON, reparsed as the JSONArray the chooser takes;
            // if that parse fails, the chooser gets no answers.
            chooser.setDataWithJSONArray(new JSONArray(new Gson().toJson(question.getListAnswer())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.iv_avatar);
        if (!TextUtils.isEmpty(question.getAvatar())) {
            ImageLoader2.loadSquareImage(getActivity(), question.getAvatar(), iv);
        }
        TextView tvDec = (TextView) view.findViewById(R.id.tv_decription);
        // Each "x" in the layout text becomes descText, so "Hello x" with "Tom" reads "Hello Tom";
        // setDescText must be called first, as replace throws on null.
        tvDec.setText(tvDec.getText().toString().replace("x", descText));
        ((TextView) view.findViewById(R.id.tv_message)).setText(question.getQuestion());
    }

    @Override
    public void onResult(JSONObject result) {
        // A pick that CMethod judges too close to the previous one is dropped entirely.
        if (!CMethod.isFastDoubleRegisterClick()) {
            try {
                // answer runs before the thread is queued and the listener told, so both see the
                // stored pick; if answer throws, neither happens. setStepListener must have been
                // called before any pick.
                ThreadPoolHolder.getExecutor().execute(greetThread(answer(result)));
                listener.onRegistAnswer(question, model, tag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
