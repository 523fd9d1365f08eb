/*
 * Verifies a one-time code sent to the user's phone or email, then either opens password reset or
 * finishes registration and signs the user in. The app config picks the source of the code: with
 * Firebase OTP on, PhoneAuthProvider sends and checks it through mCallBack, verifyCode and
 * signInWithCredential; otherwise the server's otp endpoint sends it and the reply arrives in
 * onFetchComplete under the tag OTP. For registration, a verify click puts the typed code into the
 * signup map taken from the intent and posts it as REGISTER. That reply stores the access token
 * and leads to a USER_DETAILS post, whose reply creates the login session; every server reply
 * returns through the APIFETCHER callbacks and is routed by tag.
 */
package com.drarovel.all_in_one.multiService.ui.otpScreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelOTPVerifier;
import com.drarovel.all_in_one.multiService.model.ModelSignupLogin;
import com.drarovel.all_in_one.multiService.model.ModelUserDetails;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.docpackage.DocumentActivity;
import com.drarovel.all_in_one.multiService.ui.loginScreen.NewLoginActivity;
import com.drarovel.all_in_one.multiService.ui.resetPassword.ResetPasswordActivity;
import com.drarovel.all_in_one.multiService.ui.signup.SignUpScreenActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OtpScreenActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private final String TAG = "OTPVerifierActivity";

    @Bind(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @Bind(R.id.edit_verify_otp)
    EditText edit_verify_otp;

    int VERIFIER_MMODE;
    /**
     * Request kind from the intent: "2" sends a verified code on to password reset, and any other
     * value goes to registration; it is also sent as type in server resend requests.
     */
    String VERIFIER_TYPE;
    /**
     * Phone number or email the code was sent to; it is shown on screen, used as the Firebase
     * phone number on resend and sent as user_name to the otp endpoint.
     */
    String verifyData;
    /**
     * Known code, taken from the intent, the server OTP reply or the Firebase credential after
     * sign-in; in Firebase mode a typed value equal to it lets a click go on without another
     * Firebase check.
     */
    String code;
    ApiManagerNew apiManager;
    ProgressDialog progressDialog;
    SessionManager sessionManager;
    GsonBuilder gsonBuilder;
    Boolean autoFill;
    /**
     * Signup fields; getIntentMethod replaces this map with the REGISTER_REQUEST extra, and the
     * verify click adds the "otp" key before posting.
     */
    HashMap<String, String> data = new HashMap<String, String>();
    /**
     * Files sent with registration only when user images are enabled; stays the empty map unless
     * IMAGE_REQUEST holds one.
     */
    HashMap<String, File> images = new HashMap<String, File>();
    /**
     * Filled later by the OneSignal callback; until then it is empty, and USER_DETAILS sends an
     * empty player_id.
     */
    String PLAYER_ID="";

    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;
    /**
     * Static reference to the most recently created instance, set in initialization.
     */
    public static Activity activity;

    /**
     * Starts as the VERIFICATION_ID extra and is replaced by onCodeSent after each Firebase
     * resend; verifyCode pairs it with a code.
     */
    private String verificationId;
    private FirebaseAuth mAuth;
    /**
     * Callbacks for the verifyPhoneNumber call made on resend; each one hides the dialog that
     * sendVerificationCode showed.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBack = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            progressDialog.hide();
            verificationId = s;
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            progressDialog.hide();
            String code = phoneAuthCredential.getSmsCode();
            //this code will be null if
            //auto verification is not possible

            if (code != null) {
                // An SMS code Firebase read by itself goes through the same sign-in as a typed
                // one; after sign-in the flow continues only if the input box holds that same
                // code.
                verifyCode(code);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            progressDialog.hide();
            Toast.makeText(OtpScreenActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Order matters: the language is set before the layout is inflated, views are bound before
     * getIntentMethod fills them, and initialization creates the dialog and FirebaseAuth that
     * getIntentMethod may use through verifyCode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        sessionManager.setLanguage(sessionManager.getLanguage());
        setContentView(R.layout.activity_otp_screen);
        ButterKnife.bind(this);

        initialization();
        getIntentMethod();

    }

    /**
     * mAuth is created only when Firebase OTP is on; the paths that use it are reached only under
     * that same config.
     */
    private void initialization() {

        activity = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        apiManager = new ApiManagerNew(this, this);
        getOneSignalPlayerId();

            if (sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
                mAuth = FirebaseAuth.getInstance();
            }

    }

    private void getIntentMethod() {



        try {
            // The extra replaces the empty map from the field; a missing extra leaves data null.
            data = (HashMap<String, String>) getIntent().getSerializableExtra("REGISTER_REQUEST");
        }catch (Exception e){

        }
        VERIFIER_TYPE = getIntent().getStringExtra("VERIFIER_TYPE");
        // Defaults to 1 when the extra is absent.
        VERIFIER_MMODE =getIntent().getIntExtra("VERIFIER_MODDE",1);

        // Only a non-empty CODE is kept, so code stays null otherwise and no verification starts
        // here.
        if (getIntent().getStringExtra("CODE") != null && !getIntent().getStringExtra("CODE").equals("")) {
            code = getIntent().getStringExtra("CODE");
             }

        // The caller hands on the verification id of the code Firebase sent; a code it already
        // has (auto-retrieved) is checked with it.
        verificationId = getIntent().getStringExtra("VERIFICATION_ID");
        // With Firebase on and a code handed in, the code is checked at once against the caller's
        // verification id.
        if (sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase() && code != null) {
            verifyCode(code);
        }

        try {
            autoFill = getIntent().getBooleanExtra("AUTOFILL",false);
        }catch (Exception e){

        }


        // Only an explicit true puts the known code in the box; a missing extra reads as false.
        if (autoFill!=null && autoFill== true){
            edit_verify_otp.setText(code);
        }

        verifyData=getIntent().getStringExtra("VERIFY_DATA");
        tvPhoneNumber.setText(getIntent().getStringExtra("VERIFY_DATA"));

        try {
            // images is replaced only when the extra is present.
            if (getIntent().getSerializableExtra("IMAGE_REQUEST")!= null)

                images = (HashMap<String, File>) getIntent().getSerializableExtra("IMAGE_REQUEST");
        }catch (Exception e){
        }
    }

    @OnClick(R.id.tvChangePhone)
    public void onChangeVerifyData() {
        finish();
    }

    /**
     * Firebase mode starts a new phone verification, whose onCodeSent stores a new verificationId;
     * otherwise a server OTP request is sent, and its reply updates code.
     */
    @OnClick(R.id.tvResendCode)
    public void onResendOtp() {
        if (sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
            sendVerificationCode(verifyData);

        }else {
            checkOtpApiEmailOrPhone();

        }
    }

    /**
     * Example in Firebase mode with code null and 123456 typed: the texts differ, so
     * verifyCode("123456") runs; after sign-in code becomes 123456, matches the box, and this
     * method runs again and now takes the middle branch. In server mode the middle branch is taken
     * at once.
     */
    @OnClick(R.id.btnVerifyOtp)
    public void onClickCheckOtp() {
        if (edit_verify_otp.getText().toString().equals("")) {
            Toast.makeText(this, "Please enter code first", Toast.LENGTH_SHORT).show();
        } else if (!sessionManager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase() || edit_verify_otp.getText().toString().equals(code)) {
            // The typed code goes with the request it is for, and the server checks it there; a
            // Firebase code is in code once Firebase has taken it.
            if (VERIFIER_TYPE.equals("2")) {
                Intent i = new Intent(this, ResetPasswordActivity.class).putExtra("VERIFIER_DATA", verifyData).putExtra("OTP", edit_verify_otp.getText().toString());
                startActivity(i);
            } else {
                data.put("otp", edit_verify_otp.getText().toString());
               callRegisterApi();
            }
        } else {
            // Firebase checks the typed code; once it signs in, this click goes on.
            verifyCode(edit_verify_otp.getText().toString());
        }
    }
    /**
     * The lambda assigns PLAYER_ID whenever OneSignal answers; any exception is ignored and the id
     * stays empty.
     */
    private void getOneSignalPlayerId(){
        try {
            OneSignal.idsAvailable((userId, registrationId) -> PLAYER_ID = userId);

        }catch (Exception e){

         }
    }

    /**
     * Both variants post the same URL with tag REGISTER, so the reply reaches the REGISTER case;
     * only the image variant also sends the files.
     */
    private void callRegisterApi() {
        if (sessionManager.getAppConfig().getData().getRegister().isUserImage_enable()) {
            try {
                apiManager._post_image_with_secreteonly("REGISTER", "https://demo.example/multi-service/public/api/user/normal-reg", data, images);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                apiManager._post_with_secreteonly("REGISTER", "https://demo.example/multi-service/public/api/user/normal-reg", data, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the dialog and builds a credential from the stored verificationId and the given code;
     * signInWithCredential hides the dialog on either outcome.
     */
    private void verifyCode(String code) {
        progressDialog.show();
        PhoneAuthCredential phoneAuthCredential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(phoneAuthCredential);
    }

    private void signInWithCredential(PhoneAuthCredential phoneAuthCredential) {
        mAuth.signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        progressDialog.hide();
                        // code becomes the credential's SMS code; if it differs from the box text,
                        // for example after a startup check with an empty box, nothing more
                        // happens.
                        code = phoneAuthCredential.getSmsCode();
                        if (code.equals(edit_verify_otp.getText().toString())) {
                            onClickCheckOtp();
                        }
                    } else {
                        progressDialog.hide();
                        Toast.makeText(this, task.getException().getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
    }


    @Override
    public void onAPIRunningState(int state, String tag) {

        try {
            if (state == 0) {
                progressDialog.show();
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }catch (Exception e){
        }

    }

    @Override
    public void onFetchComplete(Object mObject, String mTag) {

        try {


            switch (mTag) {
                case "REGISTER":

                    // The reply object is turned into a string by concatenation before Gson parses
                    // it.
                    ModelSignupLogin signupDriverModel = SingletonGson.getInstance().fromJson(mObject+"",ModelSignupLogin.class);
                    sessionManager.setAccessToken(signupDriverModel.getData().getAccess_token()+"");
                    Toast.makeText(this, signupDriverModel.getMessage()+"", Toast.LENGTH_SHORT).show();


                    // Device details for USER_DETAILS, sent after the access token is stored;
                    // apk_version, device and package_name are fixed strings.
                    HashMap<String, String> details = new HashMap<>();
                    details.put("player_id",""+PLAYER_ID);
                    details.put("apk_version","1.22");
                    details.put("device","1");
                    details.put("operating_system",""+ Build.VERSION.SDK_INT);
                    details.put("manufacture",""+Build.MANUFACTURER+"");
                    details.put("model",""+Build.MODEL+"");
                    details.put("unique_no",""+Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID));
                    details.put("package_name","com.example.user");

        apiManager._post("USER_DETAILS", "https://demo.example/multi-service/public/api/user/UserDetail", details, sessionManager);

                    break;


                case "OTP":
                    try {
                        ModelOTPVerifier otpVerifier = SingletonGson.getInstance().fromJson(mObject+"", ModelOTPVerifier.class);
                        Toast.makeText(this, otpVerifier.getMessage()+"", Toast.LENGTH_SHORT).show();
                        code = otpVerifier.getData().getOtp();
                        // The reply's auto_fill flag decides whether the new code also appears in
                        // the box.
                        if (otpVerifier.getData().isAuto_fill()) {
                            edit_verify_otp.setText(code);
                        }
                    } catch (Exception e) {
                        DrarovelLog.logE(TAG, "Exception caught while parsing " + e.getMessage());

                    }
                    break;


                case "USER_DETAILS":
                    ModelUserDetails userDetails = SingletonGson.getInstance().fromJson(mObject+"", ModelUserDetails.class);
                    sessionManager.createLoginSession(userDetails.getData().getId()+"",userDetails.getData().getFirst_name(),userDetails.getData().getLast_name(),userDetails.getData().getEmail(),userDetails.getData().getPassword(),userDetails.getData().getUserPhone(),userDetails.getData().getPhone_code()+"",userDetails.getData().getUserProfileImage()+"",userDetails.getData().getUser_gender()+"",userDetails.getData().getSmoker_type()+"",userDetails.getData().getAllow_other_smoker()+"",userDetails.getData().getUserSignupType()+"","",userDetails.getData().getIsoCode());


                    // With user documents required, DocumentActivity opens without marking the
                    // user logged in, so finilalizeActivity below leaves the login screen open.
                    if(sessionManager.getAppConfig().getData().getGeneral_config().isUser_document()){

                        startActivity(new Intent(this,DocumentActivity.class));

                    }else {
                        sessionManager.makUserLoggedIn();
                        try {

                            Intent i = new Intent(this, MultiHomeScreenActivity.class);


                            startActivity(i);
                            // If this throws, for instance when SignUpScreenActivity.activity is
                            // null, the catch shows its message and skips the finish on the next
                            // line; finilalizeActivity below still finishes this screen.
                            SignUpScreenActivity.activity.finish();
                            finish();

                        }catch (Exception e){
                            Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Integer.parseInt throws on a null or non-numeric country id; the outer catch
                    // then swallows it and finilalizeActivity is not reached.
                    sessionManager.setcountryid(Integer.parseInt(userDetails.getData().getCountry_id()));

                    finilalizeActivity();


                    break;
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onFetchResultZero(String error, String mTag) {
        Toast.makeText(this, error+"", Toast.LENGTH_SHORT).show();
    }

    private void checkOtpApiEmailOrPhone() {
        // Email OTP takes precedence when both are enabled; with neither enabled no request is
        // sent.
        if (sessionManager.getAppConfig().getData().getRegister().isUser_email_otp() == true) {

            HashMap<String, String> emails = new HashMap<>();
            emails.put("type", VERIFIER_TYPE);
            emails.put("for", "EMAIL");
            emails.put("user_name", verifyData);
            try {
                apiManager._post_with_secreteonly("OTP", "https://demo.example/multi-service/public/api/user/otp", emails, sessionManager);
            } catch (Exception e) {
                DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
        }
        else if (sessionManager.getAppConfig().getData().getRegister().isUser_phone_otp() == true) {

            HashMap<String, String> emails = new HashMap<>();
            emails.put("type", VERIFIER_TYPE);
            emails.put("for", "PHONE");
            emails.put("user_name", verifyData);
            try {
                apiManager._post_with_secreteonly("OTP", "https://demo.example/multi-service/public/api/user/otp", emails, sessionManager);
            } catch (Exception e) {
                DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
            }
         }
    }

    private void sendVerificationCode(String phoneNumber) {

        progressDialog.show();

        // Firebase waits up to 60 seconds for automatic SMS retrieval and runs mCallBack on the
        // main thread.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallBack

        );
    }

    /**
     * Hides the keyboard, finishes the login screen only once the session is logged in (an
     * exception there, such as a null NewLoginActivity.activity, is printed), and always finishes
     * this screen.
     */
    private void finilalizeActivity() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        try {
            if (sessionManager.isLoggedIn()){
                NewLoginActivity.activity.finish();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        finish();
    }
}
