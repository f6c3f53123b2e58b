/*
 * Runs the marital-status step of a registration question flow. newInstance stores the question
 * and the shared RegistModel as arguments, and onCreate reads them back. onViewCreated fills a
 * RegistChooserView with the question's answers and shows the avatar, the question text with the
 * user's age and the description. When onResult receives the chosen answer, it stores the answer
 * id on the model, queues a greeting built from the user's age and the answer name on the shared
 * executor, and reports to the listener with the tag "marriage". setDescription must be called
 * before the view is created, and setListener before an answer arrives.
 */
package net.tellefen.qs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.date.ImageLoader2;
import net.tellefen.qs.callback.JsonResultListener;
import net.tellefen.qs.callback.RegistAnswerListener;
import net.tellefen.qs.cviews.RegistChooserView;
import net.tellefen.qs.cviews.RoundedImageView;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMMarriageFragment extends android.support.v4.app.Fragment implements JsonResultListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_regist_marriage, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    /**
     * Shared registration model taken from the arguments; onResult writes the marriage id into it
     * before handing it on.
     */
    private RegistModel model;

    @Override
    public void onResult(JSONObject result) {
        Logger2.debugLog(result.toString());
        // When CMethod.isFastDoubleRegisterClick reports a repeat, the whole result is ignored, so
        // no id, greeting or listener call happens for it.
        if (!CMethod.isFastDoubleRegisterClick()) {
            try {
                // getString throws JSONException on a missing key; if "name" is missing, the id is
                // already set on the model but no greeting is sent and the listener is not called.
                String id = result.getString("id");
                model.setMarryId(id);
                new JSONArray().put(question.getUser_name());
                String name = result.getString("name");
                String mess = ("我今年" + DateApplication.getCurrentUser().getAge() + "岁，我现在的婚姻状况是" + name + ",对婚姻还是有许多憧憬的！");
                // The greeting text is built here on the calling thread and only its sending is
                // moved onto the shared pool.
                ThreadPoolHolder.getExecutor().execute(new RMMarriageGreetThread(this, mess));

                // Listener must already be set; the "marriage" tag tells the receiver which step
                // produced this model update.
                listener.onRegistAnswer(question, model, "marriage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private RegistAnswerListener listener;

    public void setListener(RegistAnswerListener listener) {
        this.listener = listener;
    }

    /**
     * Both objects travel as Serializable arguments under "rq" and "rm", so the framework restores
     * them when the fragment is recreated.
     */
    public static RMMarriageFragment newInstance(RegistQuestion q, RegistModel model) {
        RMMarriageFragment f = new RMMarriageFragment();
        Bundle b = new Bundle();
        b.putSerializable("rq", q);
        b.putSerializable("rm", model);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, question and model stay null, and both onViewCreated and onResult
        // dereference them.
        if (getArguments() != null) {
            question = (RegistQuestion) getArguments().getSerializable("rq");
            model = (RegistModel) getArguments().getSerializable("rm");
        }
    }
    RegistQuestion question;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().setOnClickListener(new RMMarriageClickListener(this));

        RegistChooserView chooser = (RegistChooserView) view.findViewById(R.id.rcv_chooser);
        // Hands this fragment to the chooser as its JsonResultListener.
        chooser.setChooser(this);
        try {
            // Gson turns the answer list into JSON text, which is then parsed into the org.json
            // JSONArray the chooser accepts; a parse error only prints and leaves the chooser
            // unfilled.
            String j = new com.google.gson.Gson().toJson(question.getListAnswer());
            chooser.setDataWithJSONArray(new JSONArray(j));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RoundedImageView iv= (RoundedImageView) view.findViewById(R.id.iv_avatar);
        // The avatar is loaded only for a non-empty URL; otherwise the image view keeps its layout
        // default.
        if (question.getAvatar()!=null&&!TextUtils.isEmpty(question.getAvatar())){
            ImageLoader2.loadSquareImage(getActivity(),question.getAvatar(),iv);
        }
        TextView tvMessage= (TextView) view.findViewById(R.id.tv_message);
        // Every "0" character in the question text becomes the user's age, e.g. "你今年0岁" with age
        // "25" reads "你今年25岁".
        String q=question.getQuestion().replace("0",DateApplication.getCurrentUser().getAge());
        tvMessage.setText(q);

        TextView tvDec= (TextView) view.findViewById(R.id.tv_decription);
        // Every "x" in the layout's description text is replaced by the value from setDescription,
        // which therefore has to be set first.
        String dec=tvDec.getText().toString().replace("x",description);
        tvDec.setText(dec);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public String description;
    public void setDescription(String des){
        this.description=des;
    }
}
