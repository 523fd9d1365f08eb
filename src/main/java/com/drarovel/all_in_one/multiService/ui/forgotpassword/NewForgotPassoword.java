/*
 * Runs a forgot-password screen that requests a one-time code and then opens OtpScreenActivity.
 * The app configuration held by SessionManager picks the channel: an email address posted to the
 * OTP endpoint, a phone number verified by Firebase SMS, or a phone number posted to the same
 * endpoint. initialization limits the country picker to the configured countries and stores the
 * chosen list index in Slected_country_code, which each phone path later uses to prefix the
 * dialing code. API replies come back through the APIFETCHER callbacks and Firebase replies
 * through mCallBack; both end by starting the OTP screen with the code, the verifier type and the
 * email or full phone number.
 */
package com.drarovel.all_in_one.multiService.ui.forgotpassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.model.ModelOTPVerifier;
import com.drarovel.all_in_one.multiService.ui.otpScreen.OtpScreenActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements the API manager callbacks so ApiManagerNew can report loading state, parsed results
 * and zero-result errors back to this screen.
 */
public class NewForgotPassoword extends BaseActivity  implements ApiManagerNew.APIFETCHER  {


    private final String TAG = "NewForgotPassword";
    /**
     * OTP sent to the OTP screen as the "CODE" extra; it is filled from the API reply or the
     * Firebase SMS code, and set empty when Firebase only reports that a code was sent.
     */
    String CODE = "";

    SessionManager sessionManager;
    /**
     * Index into the configured countries list, not a dialing code; it stays 0 until a configured
     * country matches the picker, and each phone path reads the dialing code at this index.
     */
    int Slected_country_code;
   /**
    * Overwritten from the selected country's maxNumPhone each time a country is applied.
    */
   private int MAX_PHONE_LENGTH = 10;
    /**
     * Set to the latest created instance in initialization; being static, it is reachable from
     * other classes and outlives this screen being finished.
     */
    public static Activity activity;
    ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    String countryIso;

    @Bind(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @Bind(R.id.edt_email_login)
    EditText edt_email_login;

    @Bind(R.id.edt_phone_login)
    EditText edt_phone_login;

    @Bind(R.id.btnContinue)
    Button btnContinue;

    @Bind(R.id.llEmailLayout)
    LinearLayout llEmailLayout;

    @Bind(R.id.llPhoneLayout)
    LinearLayout llPhoneLayout;


    // Firebase phone auth

    private String verificationId;
    /**
     * Assigned only when the config selects Firebase, or lazily in signInWithCredential if still
     * null.
     */
    private FirebaseAuth mAuth;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forgot_passoword);
        // Binding must run right after setContentView and before initialization touches the bound
        // picker, fields and layouts.
        ButterKnife.bind(this);
        initialization();
    }

    private void initialization() {
        activity = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        sessionManager = new SessionManager(this);
        sessionManager.setLanguage(sessionManager.getLanguage());
        // The activity is passed both as the context and as the receiver of API callbacks.
        apiManagerNew = new ApiManagerNew(this, this);
        TelephonyManager teleMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Name code of the user's country from the session, used to preselect the picker and to
        // find the matching configured country.
        countryIso = sessionManager.getCountryCode();
        countryCodePicker.showNameCode(false);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        setCountrieCode();
    }
    private void setCountrieCode() {
        // The array only holds the configured codes so the change listener has a loop bound equal
        // to the list size at setup time.
        final String[] country_codes = new String[sessionManager.getAppConfig().getData().getCountries().size()];
        String mCountriestoshow = "";
        for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
            String code = sessionManager.getAppConfig().getData().getCountries().get(i).getCountry_code();
            // Builds a comma-joined list with a trailing comma, for example codes IN and US give
            // "IN,US,".
            mCountriestoshow = mCountriestoshow + code + ",";
            country_codes[i] = code;
        }
        countryCodePicker.setCustomMasterCountries(mCountriestoshow);
        countryCodePicker.setCountryForNameCode("" + countryIso);
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Compares the picker's name code with each configured country, ignoring case;
                // there is no break, so with duplicate codes the last match wins.
                for (int i = 0; i < country_codes.length; i++) {
                    if (countryCodePicker.getSelectedCountryNameCode().equalsIgnoreCase("" + sessionManager.getAppConfig().getData().getCountries().get(i).getCountry_code())) {
                        setCountryCodeWithValidation(i);
                        Slected_country_code = i;
                    }
                }
            }
        });
        // Applies the session country at startup the same way the listener does; if nothing
        // matches, the index, length limit and visible layout are left as they were.
        for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
            if (countryIso.equalsIgnoreCase(sessionManager.getAppConfig().getData().getCountries().get(i).getCountry_code())) {
                setCountryCodeWithValidation(i);
                Slected_country_code = i;
            }

        }
    }

    private void setCountryCodeWithValidation(int index) {
        // Only an empty list is guarded; the index passed in still has to be valid for the list.
        if (sessionManager.getAppConfig().getData().getCountries().size() > 0) {
            // maxNumPhone is turned into a string and parsed, so a non-numeric value throws
            // NumberFormatException here.
            MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(index).getMaxNumPhone());
            // Clears digits typed for the previous country, whose length rule may differ.
            edt_phone_login.setText("");
            setLoginMethodViaConfig();
        }
    }


    protected void setLoginMethodViaConfig() {
        // Chooses the visible input: email OTP on with Firebase off shows email; email OTP on with
        // Firebase on, or email OTP off, shows phone. This must stay in step with the branching in
        // callApiForSendForgotOtp, which reads the matching field.
        boolean send_otp_on_register = sessionManager.getAppConfig().getData().getRegister().isUser_email_otp();
        if (send_otp_on_register == true) {
            boolean firebase_ = sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase();
            if (firebase_) {
                // login via firebase phone number
                mAuth = FirebaseAuth.getInstance();
                llEmailLayout.setVisibility(View.GONE);
                llPhoneLayout.setVisibility(View.VISIBLE);

            } else {
                // login via email
                llEmailLayout.setVisibility(View.VISIBLE);
                llPhoneLayout.setVisibility(View.GONE);

            }


        } else {
            // login via api phone number
            llEmailLayout.setVisibility(View.GONE);
            llPhoneLayout.setVisibility(View.VISIBLE);

        }

    }



    @OnClick(R.id.btnContinue)
    public void onClickContinue(){
        // Channel choice and input checks all happen in callApiForSendForgotOtp.
        callApiForSendForgotOtp();

    }

    // function to send otp by firebase
    private void sendVerificationCode(String number) {
        progressDialog.show();
        // Requests an SMS for the number with a 60-second timeout, running callbacks on the main
        // thread so they can use the dialog and start activities.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number,60, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD, mCallBack);
    }
    // call back after sending otp
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBack = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            progressDialog.hide();
            // Keeps the verification id so a code found by automatic retrieval can later become a
            // credential in verifyCode.
            verificationId = s;
            // Firebase does not reveal the code here, so the OTP screen receives an empty CODE
            // with auto-fill off.
            CODE = "";
            startActivity(new Intent(NewForgotPassoword.this, OtpScreenActivity.class).putExtra("CODE", CODE)
                    .putExtra("AUTOFILL", false).putExtra("VERIFICATION_ID", verificationId)
                    .putExtra("VERIFIER_TYPE", "2")
                    .putExtra("VERIFY_DATA", sessionManager.getAppConfig().getData().getCountries().get(Slected_country_code).getPhonecode() + edt_phone_login.getText().toString()));

        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            progressDialog.hide();
            // getSmsCode is null when the number is verified without an SMS code; then only the
            // dialog is hidden and no screen opens.
            String code = phoneAuthCredential.getSmsCode();
            if (code != null) {
                verifyCode(code);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            progressDialog.hide();
            // Shows Firebase's own error text and leaves the screen open so the user can try
            // again.
            Toast.makeText(NewForgotPassoword.this, e.getMessage(), Toast.LENGTH_LONG).show();

        }
    };
    // when auto otp is success verify the  code below
    private void verifyCode(String code) {
        progressDialog.show();
        // Combines the id saved in onCodeSent with the retrieved code.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }
    // sign in to firebase with the verified credential
    private void signInWithCredential(PhoneAuthCredential credential) {
        // mAuth is set only on the Firebase config path, so it is created here if that has not
        // happened.
        if (mAuth == null) {
            mAuth = FirebaseAuth.getInstance();
        }
        mAuth.signInWithCredential(credential).addOnCompleteListener(task -> {

            if (task.isSuccessful()) {
                progressDialog.hide();
                // On success the retrieved SMS code goes on as CODE, unlike onCodeSent, which
                // passes an empty one.
                CODE = credential.getSmsCode();
                startActivity(new Intent(NewForgotPassoword.this, OtpScreenActivity.class).putExtra("CODE", CODE)
                        .putExtra("AUTOFILL", false).putExtra("VERIFICATION_ID", verificationId)
                        .putExtra("VERIFIER_TYPE", "2")
                        .putExtra("VERIFY_DATA", sessionManager.getAppConfig().getData().getCountries().get(Slected_country_code).getPhonecode() + edt_phone_login.getText().toString()));


            } else {
                progressDialog.hide();
                Toast.makeText(NewForgotPassoword.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    // function to call api for send otp
    private void callApiForSendForgotOtp() {
        // Repeats the decision in setLoginMethodViaConfig so the field read is the one shown.
        boolean send_otp_on_register = sessionManager.getAppConfig().getData().getRegister().isUser_email_otp();
        // send otp by email, unless Firebase sends it by SMS (then only the phone field shows)
        if (send_otp_on_register == true && !sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
            // login via email

            if (edt_email_login.getText().toString().equals("")){
                Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            }else {
                HashMap<String, String> map = new HashMap<>();
                // The phone branch sends the same body with "PHONE" in place of "EMAIL".
                map.put("type", "2");
                map.put("for", "EMAIL");
                map.put("user_name", edt_email_login.getText().toString());
                try {
                    // The request runs asynchronously; progress arrives in onAPIRunningState and
                    // the reply in onFetchComplete under the name "OTP".
                    apiManagerNew._post_with_secreteonly("OTP", "https://api.service.example/multi-service/public/api/user/otp", map, sessionManager);
                } catch (Exception exception) {
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + exception.getMessage());
                }
            }



        } else {
            // otp send funtionality based on app config

            boolean firebase_ = sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase();
            if (firebase_) {
                // otp sending using firebase

                Log.e("***Firebase sent number", sessionManager.getAppConfig().getData().getCountries().get(Slected_country_code).getPhonecode() + edt_phone_login.getText().toString());

                // The full number is the selected country's dialing code joined to the typed
                // digits with no separator; this path makes no length check before sending.
                sendVerificationCode(sessionManager.getAppConfig().getData().getCountries().get(Slected_country_code).getPhonecode() + edt_phone_login.getText().toString());
            } else {
                // from api phone number

                if (edt_phone_login.getText().toString().length() < 6) {
                    Toast.makeText(this, "" + getResources().getString(R.string.valid_phone), Toast.LENGTH_SHORT).show();

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    map.put("for", "PHONE");
                    // user_name carries the dialing code and digits joined, the same value later
                    // sent as VERIFY_DATA.
                    map.put("user_name", sessionManager.getAppConfig().getData().getCountries().get(Slected_country_code).getPhonecode() + edt_phone_login.getText().toString());
                    try {
                        apiManagerNew._post_with_secreteonly("OTP", "https://api.service.example/multi-service/public/api/user/otp", map, sessionManager);
                    } catch (Exception exception) {
                        DrarovelLog.logE(TAG, "Exception caught while calling API " + exception.getMessage());
                    }
                }

            }
        }
    }




    @Override
    public void onAPIRunningState(int apistatus, String urlName) {
        try {
            // Status 0 means a request started and shows the dialog; any other value closes it.
            // Exceptions from the dialog are ignored.
            if (apistatus == 0) {
                progressDialog.show();
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }



    @Override
    public void onFetchComplete(Object result, String apiname) {
        try {
            switch (apiname) {

                case "OTP":
                    try {
                        // The result is turned into a string and parsed as JSON; a malformed reply
                        // or missing data throws, is only logged, and no screen opens.
                        ModelOTPVerifier modelOTPVerifier = SingletonGson.getInstance().fromJson("" + result, ModelOTPVerifier.class);
                        Toast.makeText(this, modelOTPVerifier.getMessage() + "", Toast.LENGTH_SHORT).show();
                        CODE = modelOTPVerifier.getData().getOtp();
                        // login via email
                        if (sessionManager.getAppConfig().getData().getRegister().isUser_email_otp()) {
                            startActivity(new Intent(NewForgotPassoword.this, OtpScreenActivity.class).putExtra("CODE", CODE)
                                    .putExtra("VERIFIER_TYPE", "2")
                                    .putExtra("AUTOFILL", modelOTPVerifier.getData().isAuto_fill())
                                    .putExtra("VERIFY_DATA", edt_email_login.getText().toString()));
                        } else {
                            // login via phone number
                            startActivity(new Intent(NewForgotPassoword.this, OtpScreenActivity.class).putExtra("CODE", CODE)
                                    .putExtra("VERIFIER_TYPE", "2")
                                    .putExtra("AUTOFILL", modelOTPVerifier.getData().isAuto_fill())
                                    .putExtra("VERIFY_DATA", sessionManager.getAppConfig().getData().getCountries().get(Slected_country_code).getPhonecode() + edt_phone_login.getText().toString()));
                        }

                    } catch (Exception ex) {
                        DrarovelLog.logE(TAG, "Exception caught while parsing " + ex.getMessage());

                    }


                    break;

            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onFetchResultZero(String errorMsg, String apiname) {
        // Shows the message ApiManagerNew passes for a zero-result reply; the dialog is left to
        // onAPIRunningState.
        Toast.makeText(this, "" + errorMsg, Toast.LENGTH_SHORT).show();
    }


}
