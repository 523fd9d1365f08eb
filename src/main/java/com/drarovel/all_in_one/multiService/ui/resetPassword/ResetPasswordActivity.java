/*
 * Lets the user set a new password at the end of the reset flow, after the code has been entered
 * on the OTP screen. The button handler checks that both fields are filled and equal. It then
 * posts the password, the verifier value and the OTP, all taken from the launching intent, to the
 * forgot-password endpoint. ApiManagerNew reports back through the APIFETCHER callbacks: the
 * running state shows or hides a non-cancelable progress dialog, success shows the server message
 * and closes the whole flow, and a zero result shows the message. initialization() must run after
 * ButterKnife.bind in onCreate, because the click handler uses the objects it creates.
 */
package com.drarovel.all_in_one.multiService.ui.resetPassword;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelForgotPassword;
import com.drarovel.all_in_one.multiService.ui.forgotpassword.NewForgotPassoword;
import com.drarovel.all_in_one.multiService.ui.otpScreen.OtpScreenActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;

import java.util.HashMap;

public class ResetPasswordActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    @Bind(R.id.edt_pass_login)
    EditText edt_pass_login;
    @Bind(R.id.edt_confirm_pass_login)
    EditText edt_confirm_pass_login;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    /**
     * Set from the "VERIFIER_DATA" extra and always sent under the "phone" key, whichever channel
     * is chosen.
     */
    String verifierData;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initialization();
    }

    private void initialization() {
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        verifierData=getIntent().getStringExtra("VERIFIER_DATA");
    }

    @OnClick(R.id.img_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.cLoginTV)
    public void onClickContinueButton() {
        try {
            // The empty check comes first so that two blank fields, which would also count as
            // equal, show the enter-password message and are not posted.
            if (edt_pass_login.getText().toString().equals("") || edt_confirm_pass_login.getText().toString().equals("")) {
                Toast.makeText(this, R.string.please_enter_password, Toast.LENGTH_SHORT).show();
            } else if (edt_pass_login.getText().toString().equals(edt_confirm_pass_login.getText().toString() + "")) {
                HashMap<String, String> hs = new HashMap<>();
                hs.put("password", edt_pass_login.getText().toString() + "");
                // The register flag in the stored app config picks the channel: true sends
                // "EMAIL", false sends "PHONE".
                if (sessionManager.getAppConfig().getData().getRegister().isUser_email_otp()) {
                    hs.put("for", "EMAIL");
                } else {
                    hs.put("for", "PHONE");
                }
                // Concatenating with "" turns a missing extra into the text "null" rather than a
                // null map value.
                hs.put("phone", verifierData + "");
                // The code typed on the OTP screen, which the server checks before the reset.
                hs.put("otp", getIntent().getStringExtra("OTP") + "");
                // The tag "FORGOT_PASSWORD" is handed back to the callbacks below; the session
                // manager goes to the secret-only post variant.
                apiManagerNew._post_with_secreteonly("FORGOT_PASSWORD", "https://backend.example/multi-service/public/api/user/forgotpassword", hs, sessionManager);
            } else {
                Toast.makeText(this, R.string.password_doees_not_matches, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            // Any exception thrown while reading the fields or config or starting the request is
            // shown as a toast, so the screen stays open.
            Toast.makeText(this, ex.getMessage() + "", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
        // State 0 means a request has started; any other value is treated as finished.
        if (state == 0) {
            progressDialog.show();

        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFetchComplete(Object object, String TAG) {
        try {
            ModelForgotPassword resp = SingletonGson.getInstance().fromJson(object + "", ModelForgotPassword.class);
            Toast.makeText(this, resp.getMessage() + "", Toast.LENGTH_SHORT).show();
            // Finishes the earlier forgot-password and OTP screens through their static activity
            // references, so the user returns to whatever screen came before the reset flow.
            NewForgotPassoword.activity.finish();
            OtpScreenActivity.activity.finish();
            finish();

        } catch (Exception ex) {

        }
    }

    @Override
    public void onFetchResultZero(String msg, String TAG) {
        // Shows the server's message when the request returns a zero result; the screen stays open
        // so the user can try again.
        Toast.makeText(this, msg + "", Toast.LENGTH_SHORT).show();
    }
}
