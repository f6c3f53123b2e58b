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
 * Registration step for education, like RMProfessionFragment; reports under the tag "education".
 */
public class RMEducationFragment extends Fragment implements JsonResultListener {
    RegistQuestion question;
    private RegistModel model;
    private RegistAnswerListener listener;
    String descText;

    public static RMEducationFragment newInstance(RegistQuestion q, RegistModel model) {
        RMEducationFragment f = new RMEducationFragment();
        Bundle b = new Bundle();
        b.putSerializable("rq", q);
        b.putSerializable("rm", model);
        f.setArguments(b);
        return f;
    }

    public void setStepListener(RegistAnswerListener listener) {
        this.listener = listener;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            question = (RegistQuestion) getArguments().getSerializable("rq");
            model = (RegistModel) getArguments().getSerializable("rm");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_regist_education, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new RMEducationClickListener(this));
        RegistChooserView chooser = (RegistChooserView) view.findViewById(R.id.rcv_chooser);
        chooser.setChooser(this);
        try {
            chooser.setDataWithJSONArray(new JSONArray(new Gson().toJson(question.getListAnswer())));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RoundedImageView iv = (RoundedImageView) view.findViewById(R.id.iv_avatar);
        if (!TextUtils.isEmpty(question.getAvatar())) {
            ImageLoader2.loadSquareImage(getActivity(), question.getAvatar(), iv);
        }
        TextView tvDec = (TextView) view.findViewById(R.id.tv_decription);
        tvDec.setText(tvDec.getText().toString().replace("x", descText));
        ((TextView) view.findViewById(R.id.tv_message)).setText(question.getQuestion());
    }

    @Override
    public void onResult(JSONObject result) {
        if (!CMethod.isFastDoubleRegisterClick()) {
            try {
                model.setEducationId(result.getString("id"));
                String mess = "哈喽，我的学历是" + result.getString("name") + ",很高兴认识你！";
                ThreadPoolHolder.getExecutor().execute(new RMEducationGreetThread(this, mess));
                listener.onRegistAnswer(question, model, "education");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
