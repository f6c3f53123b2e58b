/*
 * Runs the profession step of a registration question flow and mirrors the marriage step. The
 * question and the shared RegistModel arrive as arguments. The view shows a chooser filled with
 * the question's answers, an optional avatar, the description and the question text unchanged. The
 * chosen answer's id goes into the model's profession id, a greeting built from the user's age and
 * the answer name is queued on the shared executor, and the listener is told with the tag
 * "profession". setDescription must be called before the view is created, and setListener before
 * an answer arrives.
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
import net.tellefen.qs.utils.ThreadPoolHolder;
import net.tellefen.tcdsy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RMProfessionFragment extends android.support.v4.app.Fragment implements JsonResultListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_registm_profession, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    /**
     * Registration model shared with the other steps; onResult sets its profession id before
     * passing it to the listener.
     */
    private RegistModel model;

    @Override
    public void onResult(JSONObject result) {
        // A repeat reported by CMethod.isFastDoubleRegisterClick drops the result entirely.
        if (!CMethod.isFastDoubleRegisterClick()) {
            try {
                // If "name" is missing after "id" was read, the model keeps the new profession id
                // but neither the greeting nor the listener call happens.
                String id = result.getString("id");
                model.setProfessionId(id);
                new JSONArray().put(question.getUser_name());
                String name = result.getString("name");
                String mess = ("哈喽，我今年" + DateApplication.getCurrentUser().getAge() + "岁，现在的职业是" + name + ",很高兴认识你！");
                // The text is built here and only its sending runs on the pool, through
                // RMProfessionGreetThread holding this fragment.
                ThreadPoolHolder.getExecutor().execute(new RMProfessionGreetThread(this, mess));

                // A null listener here would throw after the model and greeting were already
                // handled.
                listener.onRegistAnswer(question, model, "profession");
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
     * Question and model are stored as Serializable arguments under "rq" and "rm" and restored in
     * onCreate.
     */
    public static RMProfessionFragment newInstance(RegistQuestion q, RegistModel model) {
        RMProfessionFragment f = new RMProfessionFragment();
        Bundle b = new Bundle();
        b.putSerializable("rq", q);
        b.putSerializable("rm", model);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave question and model null, which the later view and result code do
        // not check.
        if (getArguments() != null) {
            question = (RegistQuestion) getArguments().getSerializable("rq");
            model = (RegistModel) getArguments().getSerializable("rm");
        }
    }
    RegistQuestion question;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getView().setOnClickListener(new RMProfessionClickListener(this));

        RegistChooserView chooser = (RegistChooserView) view.findViewById(R.id.rcv_chooser);
        // Registers this fragment with the chooser as its JsonResultListener.
        chooser.setChooser(this);
        try {
            // The answer list goes through Gson to JSON text and back into a JSONArray for the
            // chooser; a JSONException is printed and the list stays empty.
            String j = new com.google.gson.Gson().toJson(question.getListAnswer());
            chooser.setDataWithJSONArray(new JSONArray(j));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        RoundedImageView iv= (RoundedImageView) view.findViewById(R.id.iv_avatar);
        // Loads the avatar only when its URL is non-empty.
        if (question.getAvatar()!=null&&!TextUtils.isEmpty(question.getAvatar())){
            ImageLoader2.loadSquareImage(getActivity(),question.getAvatar(),iv);
        }

        TextView tvDec= (TextView) view.findViewById(R.id.tv_decription);
        // Each "x" in the layout text is swapped for description, so setDescription has to run
        // before this view is created.
        String dec=tvDec.getText().toString().replace("x",description);
        tvDec.setText(dec);


        TextView tvMessage= (TextView) view.findViewById(R.id.tv_message);
        // Unlike the marriage step, the question text is shown as-is, with no age substituted.
        tvMessage.setText(question.getQuestion());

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
