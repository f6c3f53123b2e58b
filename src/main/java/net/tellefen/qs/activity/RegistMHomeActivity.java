/*
 * Shows one randomly picked profile question at a time from a list kept in preferences, and
 * submits the collected answers once that list is empty. onCreate loads the list and calls
 * initTitleViews, which picks a question and shows the matching fragment. The fragment reports
 * back through onRegistAnswer, which merges the answer into registModel, drops the answered tag
 * from the list and calls submit. submit either shows another question or, with no questions left,
 * calls submitAnswer to post the model and store the current user. The refresh button calls submit
 * without an answer, so it only draws another question.
 */
package net.tellefen.qs.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import net.tellefen.date.AppPrefs;
import net.tellefen.date.DateApplication;
import net.tellefen.qs.cache.EntityDao;
import net.tellefen.qs.callback.RegistAnswerListener;
import net.tellefen.qs.entityno.RegistModel;
import net.tellefen.qs.entityno.RegistQuestion;
import net.tellefen.qs.entityno.User;
import net.tellefen.qs.fragment.RMCharacterFragment;
import net.tellefen.qs.fragment.RMEducationFragment;
import net.tellefen.qs.fragment.RMHobbyFragment;
import net.tellefen.qs.fragment.RMMarriageFragment;
import net.tellefen.qs.fragment.RMProfessionFragment;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.listener.OnFragmentInteractionListener;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.Logger2;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该页面的功能是在个人信息中随机插入问题，帮助用户完善自己的信息，用户可以随时刷新换题以完善个人信息
 *
 */
public class RegistMHomeActivity extends TitleBarActivity implements View.OnClickListener, RegistAnswerListener,OnFragmentInteractionListener {

	/**
	 * Accumulates the answers from every fragment. It comes from the "registModel" intent extra
	 * and is what submitAnswer sends.
	 */
	RegistModel registModel;
	/**
	 * Unanswered questions, kept in step with the copy in preferences so an answered tag is not
	 * asked again.
	 */
	List<RegistQuestion> questions;
    public LoadingDialog loadingDialog;

	public void onFragmentInteraction(Uri uri) {
	}
	
	/**
	 * 提交答案到服务器，并把当前用户保存到本地。
	 * @param registModel  注册信息
	 * @param hide  非0时显示加载对话框
	 */
	private void submitAnswer(RegistModel registModel,int hide){
		try {
			// Gson serialises every field of the model, then org.json parses the text so that
			// extra keys such as user_name can be added.
			Gson gson = new Gson();
			String json = gson.toJson(registModel);
			JSONObject jsonObject = null;
			jsonObject = new JSONObject(json);

			jsonObject.put("user_name",registModel.getUser_name());

            // Only ids that are set are copied onto the current user, so an unanswered question
            // keeps the user's earlier value.
            if(!CMethod.isEmptyOrZero(registModel.getProfessionId())){
                DateApplication.getCurrentUser().setProfession_id(registModel.getProfessionId());
            }
            if(!CMethod.isEmptyOrZero(registModel.getMarryId())){
                DateApplication.getCurrentUser().setMarry_id(registModel.getMarryId());
            }
            if(!CMethod.isEmptyOrZero(registModel.getEducationId())){
                DateApplication.getCurrentUser().setEducation_id(registModel.getEducationId());
            }
            // Lists are stored on the user as JSON text; for example, a list holding "3" and "7"
            // becomes ["3","7"].
            if(registModel.getCharacterList() != null && registModel.getCharacterList().size() > 0) {
                String list = new Gson().toJson(registModel.getCharacterList());
                Logger2.debugLog(list);
                DateApplication.getCurrentUser().setCharacter_list(list);
            }
            if(registModel.getHobbyList() != null && registModel.getHobbyList().size() > 0) {
                String list = new Gson().toJson(registModel.getHobbyList());
                Logger2.debugLog(list);
                DateApplication.getCurrentUser().setHobby_list(list);
            }


            // The same flag is also handed to the response listener below.
            if (hide !=0 )
                this.loadingDialog.show();
            // The request is only queued here. The user is saved locally straight after, before
            // any server reply arrives.
            ApiRequest stringRequest = new ApiRequest(getApplicationContext(), "https://ap.app.example/user/regist_answer", jsonObject,
                    new RegistMHomeResponseListener(this,hide), new RegistMHomeErrorListener(this));

            RequestManager.getInstance().addRequest(stringRequest, this);
            EntityDao<User> mDao = new EntityDao<User>(DateApplication.getUserSession(), User.class);
            mDao.save(DateApplication.getCurrentUser());



		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 没有剩余问题时提交答案，否则显示下一题
	private void submit(RegistModel rm){
		if (rm != null) {
            // The index advances on every call, including a refresh that records no answer.
            rm.setIndex(rm.getIndex() + 1);

            // 更新注册状态
            AppPrefs.setLastRegisterModel(registModel.getUser_name() + "##1##"
                    + registModel.toJSON());

			// Reread from preferences because onRegistAnswer has just written the shortened list
			// there.
			String answerString = AppPrefs.getQaMaleLocal();
			questions = new Gson().fromJson(answerString, new RegistMHomeAnswerListType(this).getType());
			// When no questions are left, everything is posted with the loading dialog; otherwise
			// another question is drawn.
			if (questions.size() <= 0  && rm != null ) {
                submitAnswer(rm,1);
			} else {
				initTitleViews();
			}
		}
	}
	/**
	 * Adds into rl_container the first time and replaces afterwards, so only one question fragment
	 * sits in the container.
	 */
	private void showFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (fragmentManager.findFragmentById(R.id.rl_container) == null) {
			fragmentTransaction.add(R.id.rl_container, fragment);
		} else {
			fragmentTransaction.replace(R.id.rl_container, fragment);
		}
		fragmentTransaction.commit();
	}
	
	private void initTitleViews(){
		// An empty list leaves the current fragment in place.
		if (questions.size() > 0) {
			// Math.random() is in [0,1). With 3 questions the product stays below 3, so the cast
			// yields 0, 1 or 2.
			int position = (int) (Math.random()*questions.size());
			RegistQuestion question = questions.get(position);
            // Each fragment gets a blank model. Its answer comes back through onRegistAnswer and
            // is merged into the field.
            RegistModel rm = new RegistModel();
			// A tag that matches none of the five branches shows no fragment.
			if(question.getTag().equals("profession")){
				RMProfessionFragment rmpf = 
						RMProfessionFragment.newInstance(question, rm);
                rmpf.setDescription(getProgress()+"");
				rmpf.setListener(this);
                showFragment(rmpf);
			} else if(question.getTag().equals("interest")){
				RMHobbyFragment rmhf = 
						RMHobbyFragment.newInstance(question, rm);
				rmhf.setStepListener(this);
                rmhf.setDescText(getProgress()+"");

                showFragment(rmhf);
			} else if(question.getTag().equals("character")){
				RMCharacterFragment rmcf = 
						RMCharacterFragment.newInstance(question, rm);
				rmcf.setStepListener(this);
                rmcf.setDescText(getProgress()+"");
                showFragment(rmcf);
			} else if(question.getTag().equals("marriage")){
				RMMarriageFragment rmmf = 
						RMMarriageFragment.newInstance(question, rm);
				rmmf.setListener(this);
                rmmf.setDescription(getProgress()+"");
                showFragment(rmmf);
			} else if(question.getTag().equals("education")){
				RMEducationFragment rmef = 
						RMEducationFragment.newInstance(question, rm);
				rmef.setStepListener(this);
                rmef.setDescText(getProgress()+"");
                showFragment(rmef);
			}
		}
	}

    // 当前题目在每组 5 题中的序号
    private int getProgress(){
        // Returns a value from 1 to 5 based on how many questions remain. With 5 or 10 left it
        // gives 1; with 7 left, 5-2+1 = 4; with 4 left, 5-4+1 = 2.
        int index = 0;
            if (5-questions.size()%5 == 5 ){
                index = 1;
            } else if (5-questions.size()%5 > 0) {
                index = 5-questions.size()%5+1;
            }
        return index;
    }

	@Override
	public void onRegistAnswer(RegistQuestion question,RegistModel registModel, String id) {
        // Only the field named by id is copied, so answers from earlier questions are kept.
        if(id.equals("profession")){
            this.registModel.setProfessionId(registModel.getProfessionId());
        } else if(id.equals("interest")){
            this.registModel.setHobbyList(registModel.getHobbyList());
        } else if(id.equals("character")){
            this.registModel.setCharacterList(registModel.getCharacterList());
        } else if(id.equals("marriage")){
            this.registModel.setMarryId(registModel.getMarryId());
        } else if(id.equals("education")){
            this.registModel.setEducationId(registModel.getEducationId());
        }
        // Each question whose tag equals id is removed, and the list is written back to
        // preferences after the removal.
        for (int i = 0; i < questions.size(); i++) {
            if (id.equals(questions.get(i).getTag())){
                questions.remove(i);
                AppPrefs.setQaMaleLocal(new Gson().toJson(questions));
            }
        }
        submit(this.registModel);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		// The right title button is the refresh control: it moves to another question without
		// recording an answer.
		case R.id.tv_right:
			if (registModel != null) {
				submit(registModel);
			}
			break;
		default:
			break;
		}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_home);
		findViewById(R.id.rl_container);
		registModel = (RegistModel) getIntent().getSerializableExtra("registModel");
		  
		TextView tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right.setBackgroundResource(R.drawable.btn_refresh_selector);
		tv_right.setOnClickListener(this);
		
		this.setMiddleText("回答问题");
		
		loadingDialog = new LoadingDialog(this);
		
		String answerString = AppPrefs.getQaMaleLocal();
		// Needs a question list already stored in preferences, parsed here through a Gson type
		// token.
		questions = new Gson().fromJson(answerString, new RegistMHomeQuestionListType(this).getType());
		initTitleViews();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
         boolean result ;
        // Back shows a toast instead of being passed to the superclass, keeping the user on the
        // questions. Every other key is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = false;
            ToastUtil.showToast("为了更好的服务您，请完善资料！");
        }
        else result = super.onKeyDown(keyCode, event);
        return result;
    }
}
