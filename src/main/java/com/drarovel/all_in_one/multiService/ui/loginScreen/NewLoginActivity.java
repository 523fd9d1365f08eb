/*
 * Login screen that shapes its inputs from the app configuration held by SessionManager and drives
 * a chain of backend requests. initialization binds the views, limits the country picker to the
 * configured countries, and wires clicks; password login, OTP request and demo login each post
 * through ApiManagerNew, whose replies come back to onAPIRunningState, onFetchComplete and
 * onFetchResultZero keyed by the request name. A LOGIN or DEMO_LOGIN reply supplies an access
 * token, which is stored before a USER_DETAILS request is sent; that reply fills the login session
 * and opens the home screen. When phone registration is enabled, the phone hint picker is launched
 * and its result fills the phone field.
 */
package com.drarovel.all_in_one.multiService.ui.loginScreen;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.model.ModelOTPVerifier;
import com.drarovel.all_in_one.multiService.model.ModelSignupLogin;
import com.drarovel.all_in_one.multiService.model.ModelUserDetails;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.docpackage.DocumentActivity;
import com.drarovel.all_in_one.multiService.ui.forgotpassword.NewForgotPassoword;
import com.drarovel.all_in_one.multiService.ui.intoScreen.IntroActivity;
import com.drarovel.all_in_one.multiService.ui.signup.SignUpScreenActivity;
import com.drarovel.all_in_one.multiService.ui.updatePassword.UpdatePassowrdActivity;
import com.drarovel.all_in_one.multiService.ui.verifyOtpForLogin.VerifyOtpForLogin;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.AppUtils;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.apporioinfolabs.ats_sdk.ATS;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hbb20.CountryCodePicker;
import com.onesignal.OneSignal;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewLoginActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    /**
     * Index in the configured country list of the last country matched; used to build the phone
     * extra for the OTP screen and 0 until a match is found.
     */
    int Selected_country_postion;
    /**
     * Country code read from the session at start; setCountrieCode compares it with each
     * configured country to preselect one.
     */
    String countryIso;
    /**
     * Set to the running instance in initialization; being static, it is reachable from any class
     * and keeps pointing at the last instance created.
     */
    public static Activity activity;

    @Bind(R.id.edt_phone_login)
    EditText edt_phone_login;

    @Bind(R.id.edt_email_login)
    EditText edt_email_login;

    @Bind(R.id.edt_pass_login)
    EditText edt_pass_login;

    @Bind(R.id.login_btn)
    Button login_btn;

    @Bind(R.id.forgot_password)
    TextView forgot_password;

    @Bind(R.id.signup_btn)
    LinearLayout signup_btn;
    @Bind(R.id.btnLoginDemo)
    Button btnLoginDemo;

    Gson gson;

    GsonBuilder gsonBuilder;


    private SessionManager sessionManager;


    @Bind(R.id.llViaPhone)
    LinearLayout llViaPhone;

    @Bind(R.id.llViaEmail)
    LinearLayout llViaEmail;

    @Bind(R.id.llBack)
    LinearLayout llBack;

    @Bind(R.id.btnLoginWithOtp)
    Button btnLoginWithOtp;
    @Bind(R.id.llPassword)
    LinearLayout llPassword;

    @Bind(R.id.tvPassword)
    TextView tvPassword;
    private final String TAG = "NewLoginActivity";

    private ProgressDialog progressDialog;
    /**
     * Requested with code 1 at startup when any is missing, and checked again in
     * onRequestPermissionsResult.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,

    };
    /**
     * Push player id, empty until the OneSignal callback fires; login, demo login and user-detail
     * requests sent before then carry an empty value.
     */
    private String PLAYER_ID ="";
    CountryCodePicker country_code;
    private ApiManagerNew api_manager;
    /**
     * Maximum phone digits, applied as a LengthFilter in phone mode; 10 until a matched country
     * supplies its own value.
     */
    private int MAX_PHONE_LENGTH = 10;
    int click = 0;
    /**
     * Selects the branch for OTP replies in onFetchComplete; while it is empty the reply is
     * handled as a login OTP.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialization, because ButterKnife.bind and findViewById
        // search this layout.
        setContentView(R.layout.activity_new_login);
        initialization();
    }

    private void initialization() {
        // Binding comes first since every later step touches the bound fields.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        activity = this;
        sessionManager = new SessionManager(this);

        // The hint picker opens right away; its result returns to onActivityResult under
        // RESOLVE_HINT.
        if (sessionManager.getAppConfig().getData().getRegister().isPhone()) {
            getPhone();
        }

        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        countryIso = sessionManager.getCountryCode();


        // The picker is not bound by ButterKnife, so it is looked up here and must exist before
        // setCountrieCode and setLoginMethodViaConfig use it.
        country_code = findViewById(R.id.country_code);

        country_code.showNameCode(false);
        setCountrieCode();
        Log.e("***AndroidId", Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        // This activity is both the context and the APIFETCHER listener, so every reply lands in
        // the callbacks below.
        api_manager = new ApiManagerNew(this, this);
        try {
            // The id arrives asynchronously; any exception from OneSignal is swallowed and
            // PLAYER_ID stays empty.
            OneSignal.idsAvailable((id, registrationId) -> PLAYER_ID=id);
        } catch (Exception e) { }
        gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();


        // Runs after the picker and the api manager exist, because the click handlers use both.
        setListeners();

        // Reapplies the input mode from config even when no country matched during
        // setCountrieCode.
        setLoginMethodViaConfig();
        if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
            DrarovelLog.logI(TAG, "Checking Permission On Splash");
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

    }

    /**
     * Restricts the picker to the configured countries and selects the session's country. It joins
     * the codes with commas, so countries IN and US give "IN,US,", and keeps them in a parallel
     * array. A listener then maps each new selection back to its index to apply that country's
     * phone length, and the same matching runs once for countryIso so the stored country's rules
     * apply at start.
     */
    private void setCountrieCode() {

        String cod_nam = "";
        String selected_code = "";
        String[] country_codes = new String[sessionManager.getAppConfig().getData().getCountries().size()];
        for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
            selected_code = sessionManager.getCountryCode();
            String c_code = sessionManager.getAppConfig().getData().getCountries().get(i).getCountry_code();
            cod_nam = cod_nam + c_code + ",";
            country_codes[i] = c_code;
        }
        country_code.setCustomMasterCountries(cod_nam);
        country_code.setCountryForNameCode(selected_code);
        // The listener loops over country_codes.length but reads each code again from the session
        // config, so both must describe the same list.
        country_code.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                for (int i = 0; i < country_codes.length; i++) {
                    // Matching ignores case and does not stop at the first hit, so if a code
                    // appears twice the last index wins.
                    if (country_code.getSelectedCountryNameCode().equalsIgnoreCase("" + sessionManager.getAppConfig().getData().getCountries().get(i).getCountry_code())) {
                        setCountryCodeWithValidation(i);
                        Selected_country_postion = i;
                    }
                }

            }
        });

        // If countryIso matches no entry, Selected_country_postion and MAX_PHONE_LENGTH keep their
        // current values.
        for(int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
            if (countryIso.equalsIgnoreCase(sessionManager.getAppConfig().getData().getCountries().get(i).getCountry_code())) {
                setCountryCodeWithValidation(i);
                Selected_country_postion = i;
            }

        }
    }

    /**
     * Chooses OTP or password login from config: OTP mode hides the password field, its label and
     * the forgot-password link and shows the OTP button, and password mode does the reverse. It
     * then attaches every click handler.
     */
    private void setListeners() {
        if(sessionManager.getAppConfig().getData().getLogin().isOtp()){
            llPassword.setVisibility(View.GONE);
            tvPassword.setVisibility(View.GONE);
            btnLoginWithOtp.setVisibility(View.VISIBLE);
            forgot_password.setVisibility(View.GONE);
        }else{
            llPassword.setVisibility(View.VISIBLE);
            tvPassword.setVisibility(View.VISIBLE);
            btnLoginWithOtp.setVisibility(View.GONE);
            forgot_password.setVisibility(View.VISIBLE);
        }
        // The demo button shows only when the general config enables demo.
        btnLoginDemo.setVisibility(sessionManager.getAppConfig().getData().getGeneral_config().isDemo() ? View.VISIBLE:View.GONE);
        llBack.setOnClickListener(v->{
            finish();
        });
        // The handler is attached through findViewById on the same id as the bound
        // btnLoginWithOtp.
        this.findViewById(R.id.btnLoginWithOtp).setOnClickListener(v->{

            // request an OTP only when a phone number was entered
            if(!edt_phone_login.getText().toString().equals("")) {
                HashMap<String, String> inputData = new HashMap<>();
                inputData.put("type", "3");
                inputData.put("for", "PHONE");
                // The user name joins the picker code and the typed digits, e.g. "+1" and
                // "5550100" give "+15550100".
                inputData.put("user_name", country_code.getSelectedCountryCodeWithPlus()+edt_phone_login.getText().toString());


                try {
                    // The reply comes back as "OTP"; an exception while sending is only logged.
                    api_manager._post_with_secreteonly("OTP", "https://backend.example/multi-service/public/api/user/otp", inputData, sessionManager);
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });

        btnLoginDemo.setOnClickListener((v) -> {
            HashMap<String, String> inputData = new HashMap<>();
            // Demo login identifies the device by ANDROID_ID, the push player id and the ATS id;
            // its reply comes back as "DEMO_LOGIN".
            inputData.put("unique_no", "" + Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            inputData.put("player_id", "" + PLAYER_ID);
            inputData.put("ats_id", "" + ATS.getAtsid());
            try {
                api_manager._post_with_secreteonly("DEMO_LOGIN", "https://backend.example/multi-service/public/api/user/demo-onboard", inputData, sessionManager);
            } catch (Exception e) {
                DrarovelLog.logE(TAG, "Exception Caught while calling api " + e.getMessage());
            }
        });



        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // validation returns true when a required field is empty and has already shown a
                // toast, so the request is sent only on false.
                if (!validation()) {
                    HashMap<String, String> inputData = new HashMap<>();
                    // In email mode the email text is sent under the key "phone"; otherwise the
                    // key holds the picker code followed by the phone digits.
                    if(sessionManager.getAppConfig().getData().getLogin().isEmail()){
                        inputData.put("phone", ""+edt_email_login.getText().toString());
                    }else{
                        inputData.put("phone", ""+country_code.getSelectedCountryCodeWithPlus()+edt_phone_login.getText().toString());
                    }
                    inputData.put("password", ""+edt_pass_login.getText().toString());
                    inputData.put("unique_no", ""+ Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID));
                    inputData.put("package_name", "com.example.user");
                    inputData.put("player_id",""+PLAYER_ID);
                    inputData.put("apk_version", "1.22");
                    inputData.put("device", "1");
                    inputData.put("operating_system", "" + android.os.Build.VERSION.SDK_INT);
                    inputData.put("manufacture", "" + android.os.Build.MANUFACTURER);
                    inputData.put("model", "" + android.os.Build.MODEL);

                    try {
                        // The reply comes back as "LOGIN" and leads to the token and user-detail
                        // step.
                        api_manager._post_with_secreteonly("LOGIN", "https://backend.example/multi-service/public/api/user/on-board", inputData, sessionManager);
                    } catch (Exception e) {
                        DrarovelLog.logE(TAG, "Exception Caught while calling api " + e.getMessage());
                    }

                }
            }
        });
        signup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewLoginActivity.this, SignUpScreenActivity.class));
                // Finishing here means leaving sign-up does not return to this screen, while
                // forgot password keeps it on the back stack.
                finish();
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NewLoginActivity.this, NewForgotPassoword.class));
            }
        });
    }


    /**
     * Checks in order: the phone field when phone login is enabled, the email field when email
     * login is enabled, then the password. It stops at the first empty one with a toast and
     * returns true, or returns false when nothing is missing.
     */
    boolean validation() {
        if(edt_phone_login.getText().toString().equals("")&&sessionManager.getAppConfig().getData().getLogin().isPhone()){
            Toast.makeText(NewLoginActivity.this,""+getResources().getString(R.string.require_field_missing),Toast.LENGTH_SHORT).show();
            return true;
        }else
        if(edt_email_login.getText().toString().equals("")&&sessionManager.getAppConfig().getData().getLogin().isEmail()){
            Toast.makeText(NewLoginActivity.this,""+getResources().getString(R.string.require_field_missing),Toast.LENGTH_SHORT).show();
            return true;
        }else
        if(edt_pass_login.getText().toString().equals("")){
            Toast.makeText(NewLoginActivity.this,""+getResources().getString(R.string.require_field_missing),Toast.LENGTH_SHORT).show();
            return true;

        }else
            return false;
    }
    /**
     * Applies the max phone length of the country at position, clears the phone field so no digits
     * from the previous country remain, and reapplies the input mode so the new LengthFilter takes
     * effect. The size check covers only an empty list, so position must still be in range, and a
     * value that is not an integer makes parseInt throw NumberFormatException.
     */
    private void setCountryCodeWithValidation(int position) {
        if (sessionManager.getAppConfig().getData().getCountries().size() > 0) {
            MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone());
            edt_phone_login.setText("");
            setLoginMethodViaConfig();
        }
    }

    /**
     * In email mode it hides the phone block and the picker, shows the email block, and gives the
     * phone field an email hint, an email input type and a 50-pixel left margin. In phone mode it
     * shows the picker and sets a numeric input type with a length filter.
     */
    protected void setLoginMethodViaConfig() {
        if (sessionManager.getAppConfig().getData().getLogin().isEmail()) {
            llViaPhone.setVisibility(View.GONE);
            llViaEmail.setVisibility(View.VISIBLE);
            country_code.setVisibility(View.GONE);
            edt_phone_login.setHint(getResources().getString(R.string.enter_email));
            edt_phone_login.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // The cast requires the phone field's parent to be a LinearLayout; other layout params
            // would throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) edt_phone_login.getLayoutParams();
            layoutParams.setMargins(50, 0, 0, 0);
            edt_phone_login.setLayoutParams(layoutParams);
        } else {
            country_code.setVisibility(View.VISIBLE);
            edt_phone_login.setHint(getResources().getString(R.string.enter_phone));
            edt_phone_login.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setFilters replaces any earlier filters, so each call installs exactly these two
            // using the current MAX_PHONE_LENGTH.
            edt_phone_login.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; missing permissions are just logged and the screen keeps
        // working.
        switch (requestCode) {
            case 1: {
                if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
                    DrarovelLog.logI(TAG, "Some Permissions are missing");
                }
            }
        }
    }

    @Override
    public void onAPIRunningState(int APIState, String ApiName) {
        // State 0 means a request started and shows the non-cancelable dialog; any other state
        // dismisses it if it is showing.
        if (APIState == 0) {
            progressDialog.show();
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Maps the request name to an action code and then dispatches on it; an unknown name leaves -1
     * and nothing happens. Any exception during parsing or navigation is caught and logged at the
     * end.
     */
    @Override
    public void onFetchComplete(Object data, String ApiName) {
        try {
            int ACTION_TYPE = -1;
            switch (ApiName) {
                case "LOGIN":
                    ACTION_TYPE = 0;
                    break;
                case "DEMO_LOGIN":
                    ACTION_TYPE = 1;

                    break;
                case "USER_DETAILS":
                    ACTION_TYPE = 2;
                    break;
                case "OTP":
                    ACTION_TYPE = 3;
                    break;
            }
            switch (ACTION_TYPE) {
                case 0:
                    // LOGIN and DEMO_LOGIN replies both go through the token step; only the task
                    // text passed along differs.
                    getUserDetailFromToken("" + data, "login");
                    break;
                case 1:
                    getUserDetailFromToken("" + data, "demo_login");
                    break;
                case 2:
                    ModelUserDetails model = SingletonGson.getInstance().fromJson("" + data, ModelUserDetails.class);
                    // This first parse is outside the inner try, so a country id that is not an
                    // integer aborts the case at the outer catch before the user is marked logged
                    // in.
                    sessionManager.setcountryid(Integer.parseInt(model.getData().getCountry_id()));
                    sessionManager.makUserLoggedIn();
                    // Each value built with "" + turns a null getter result into the text "null"
                    // in the session.
                    sessionManager.createLoginSession("" + model.getData().getId(), model.getData().getFirst_name(),
                            model.getData().getLast_name(), model.getData().getEmail(),
                            model.getData().getPassword(), model.getData().getUserPhone(),
                            "" + model.getData().getPhone_code(), "" + model.getData().getUserProfileImage()
                            , "" + model.getData().getUser_gender()
                            , "" + model.getData().getSmoker_type()
                            , "" + model.getData().getAllow_other_smoker()
                            , "" + model.getData().getUserSignupType(), "", model.getData().getIsoCode());
                    try {
                        sessionManager.setcountryid(Integer.parseInt(model.getData().getCountry_id()));
                    } catch (Exception e) {
                    }
                    // Opens the home screen, closes this screen, then closes the activity held in
                    // IntroActivity's static field.
                    switchToNextScreen();
                    finish();
                    IntroActivity.activity.finish();
                    break;
                case 3:
                    if (phoneNumber.equals("")) {
                        try {
                            ModelOTPVerifier otpVerifier = SingletonGson.getInstance().fromJson("" + data, ModelOTPVerifier.class);
                            // The phone extra joins the configured phonecode of
                            // Selected_country_postion with the typed digits; this screen stays
                            // open under the OTP screen.
                            startActivity(new Intent(this, VerifyOtpForLogin.class)
                                    .putExtra("otp", otpVerifier.getData().getOtp())
                                    .putExtra("Phone", "" + sessionManager.getAppConfig().getData()
                                            .getCountries().get(Selected_country_postion).getPhonecode() + edt_phone_login.getText().toString()));
                        } catch (Exception e) {
                            DrarovelLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
                        }
                    } else {
                        ModelOTPVerifier otpVerifier = SingletonGson.getInstance().fromJson("" + data, ModelOTPVerifier.class);
                        // In the other branch the password update screen opens only when the
                        // reply's result is "1".
                        if (otpVerifier.getResult().equalsIgnoreCase("1")) {
                            startActivity(new Intent(this, UpdatePassowrdActivity.class).putExtra("VERIFIER_MODE", "PHONE").putExtra("PHONE", phoneNumber));
                        }

                    }

            }
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
        }
    }

    /**
     * Parses the login reply as ModelSignupLogin and saves its access token in the session, then
     * posts USER_DETAILS with the device details through _post. The token is stored before that
     * request goes out with the same sessionManager.
     */
    private void getUserDetailFromToken(String response, String TASK_TYPE) {
        ModelSignupLogin model = SingletonGson.getInstance().fromJson("" + response, ModelSignupLogin.class);
        sessionManager.setAccessToken("" + model.getData().getAccess_token());

        HashMap<String, String> inputData = new HashMap<>();
        inputData.put("player_id", "" + PLAYER_ID);
        inputData.put("apk_version", "1.22");
        inputData.put("device", "1");
        inputData.put("operating_system", "" + android.os.Build.VERSION.SDK_INT);
        inputData.put("manufacture", "" + android.os.Build.MANUFACTURER);
        inputData.put("model", "" + android.os.Build.MODEL);
        inputData.put("unique_no", ""+ Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        inputData.put("package_name", "com.example.user");

        try {
            api_manager._post("USER_DETAILS", "https://backend.example/multi-service/public/api/user/UserDetail", inputData, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchToNextScreen() {
        startActivity(new Intent(this, MultiHomeScreenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private void checkNextScreenAfterLogin(String userstatus) {
        if (userstatus.equalsIgnoreCase("2")) {
            sessionManager.makUserLoggedIn();
            switchToNextScreen();
            finish();
        } else {
            if (sessionManager.getAppConfig().getData().getGeneral_config().isUser_document()) {
                startActivity(new Intent(this, DocumentActivity.class));
            } else {
                sessionManager.makUserLoggedIn();
                switchToNextScreen();
                finish();
                finish();
            }
        }
    }

    @Override
    public void onFetchResultZero(String data, String ApiName) {
        Log.d("**APINAME==", ApiName + "---" + data);
        Toast.makeText(this, "" + data, Toast.LENGTH_SHORT).show();
    }

    String mobNumber;

    /**
     * Builds a Google API client with the credentials API and requests a hint picker that offers
     * phone numbers, started with RESOLVE_HINT; a failure to send the intent only prints a stack
     * trace.
     */
    private void getPhone() {
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        apiClient.connect();
        HintRequest hintRequest =
                new HintRequest.Builder()
                        .setPhoneNumberIdentifierSupported(true)
                        .build();
        PendingIntent intent =
                Auth.CredentialsApi.getHintPickerIntent(
                        apiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(),
                    RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Request code of the hint picker, distinct from permission code 1 and result code 2.
     */
    private static final int RESOLVE_HINT = 1011;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the credential id is the chosen number; only the literal "+91" is
        // removed, so "+919876543210" becomes "9876543210" and other prefixes are kept. A null
        // credential shows a short toast, and a cancelled picker changes nothing.
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                if (credential != null) {
                    mobNumber = credential.getId();
                    String number = mobNumber.replace("+91", "");
                    edt_phone_login.setText(number);
                } else {
                    Toast.makeText(this, "err", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (requestCode == 2) {
            try {
                JSONObject jsonObject = new JSONObject(data.getStringExtra("MESSAGE"));
                jsonObject.getString("result").equals("1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
