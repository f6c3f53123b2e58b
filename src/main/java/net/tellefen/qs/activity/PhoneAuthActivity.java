/*
 * Lets the signed-in user verify a phone number by SMS code. One button asks the server to send a
 * code to the typed number, and the submit button sends the typed code back with that number for
 * checking. Both requests go through RequestManager with listener objects that receive the
 * activity and the number or code. The loading dialog is shown before each request is queued. The
 * mobile field is rewritten on each click, so the check uses the number read at submit time.
 */
package net.tellefen.qs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.tellefen.date.DateApplication;
import net.tellefen.qs.http.ApiRequest;
import net.tellefen.qs.http.RequestManager;
import net.tellefen.qs.utils.CMethod;
import net.tellefen.qs.utils.LoadingDialog;
import net.tellefen.qs.utils.ToastUtil;
import net.tellefen.tcdsy.R;

import org.json.JSONObject;

public class PhoneAuthActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Number read from the phone field on the latest submit or send click. verifySmsCode sends
     * this value rather than taking it as a parameter.
     */
    String mobile;
    /**
     * Checked by the send-code click: while true, no new code request is made. It is
     * package-private, so classes in this package can read and write it.
     */
    boolean smsSent = false;
    int smsCount = 0;

    Button submitButton;
    TextView authedInfo;
    LoadingDialog loadingDialog;
    EditText securityIdEdit;
    private EditText phoneEdit;
    private Button securityButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.phone_auth_layout);

        setLeftBackground(R.drawable.btn_back_selector);
        setLeftClickListener(this);
        setMiddleText("手机认证");

        loadingDialog = new LoadingDialog(this);

        this.phoneEdit = (EditText) findViewById(R.id.phone_number_edittext);
        this.authedInfo = (TextView) findViewById(R.id.authed_information);
        this.securityIdEdit = (EditText) findViewById(R.id.security_id_edittext);
        this.securityButton = (Button) findViewById(R.id.security_button);
        this.submitButton = (Button) findViewById(R.id.submit_button);
        this.submitButton.setOnClickListener(this);
        this.securityButton.setOnClickListener(this);
        this.authedInfo.setOnClickListener(this);
        String mobile2 = DateApplication.getCurrentUser().getMobile();
        // Shows the account's stored number only when it is neither empty nor zero, so an account
        // with no number keeps the layout's default text.
        if (!CMethod.isEmptyOrZero(mobile2)) {
            this.authedInfo.setText("手机号码：" + mobile2);
        }
        // The watcher is given the activity, so it can reach these fields as the code is typed.
        this.securityIdEdit.addTextChangedListener(new SecurityIdWatcher(this));
    }

    /**
     * Queues a send-code request to url str2 with the given number and the current user name. The
     * number is also handed to both listeners. Any exception is printed and swallowed.
     */
    final void requestSmsCode(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("mobile", str);
            jSONObject.put("user_name", DateApplication.getCurrentUser().getUser_name());
            this.loadingDialog.showMessage("获取验证码...");
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), str2, jSONObject, new PhoneAuthSendListener(this, str), new PhoneAuthSendErrorListener(this, str)), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a code-check request to url str2 carrying code str, the mobile field and the current
     * user name. Callers must set mobile first, as the submit click does.
     */
    void verifySmsCode(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("auth_code", str);
            jSONObject.put("mobile", this.mobile);
            jSONObject.put("user_name", DateApplication.getCurrentUser().getUser_name());
            this.loadingDialog.showMessage("校验...");
            RequestManager.getInstance().addRequest(new ApiRequest(getApplicationContext(), str2, jSONObject, new PhoneAuthCheckListener(this, str), new PhoneAuthCheckErrorListener(this, str)), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.submit_button:
                // Stored before validation so that verifySmsCode sends this same number.
                this.mobile = this.phoneEdit.getText().toString();
                if (CMethod.isEmpty(this.mobile)) {
                    ToastUtil.showToast("请输入您的手机号码！");
                    return;
                }
                String obj = this.securityIdEdit.getText().toString();
                // With an empty code, nothing happens and no toast is shown. The phone text is
                // read again here, after the check above.
                if (!CMethod.isEmpty(obj) && !CMethod.isEmpty(this.phoneEdit.getText().toString())) {
                    verifySmsCode(obj, "http://api.service.example/pay/check_sms");
                    return;
                }
                return;
            case R.id.security_button:
                if (this.smsSent) {
                    ToastUtil.showToast("一分钟只能发一次验证码");
                    return;
                }
                this.mobile = this.phoneEdit.getText().toString();
                // Only an entry of exactly 11 characters passes; its characters are not checked to
                // be digits.
                if (CMethod.isEmpty(this.mobile) || this.mobile.length() != 11) {
                    ToastUtil.showToast("请输入正确的手机号码！");
                    return;
                } else {
                    requestSmsCode(this.mobile, "http://api.service.example/pay/send_sms");
                    return;
                }
        }
    }
}
