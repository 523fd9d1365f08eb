/*
 * Runs the user registration screen. initialization reads the stored app configuration to show or
 * hide the gender, smoker, referral and optional-email parts, restricts the country picker, and
 * wires the listeners. The register button validates the form and fills the shared data and images
 * maps, then posts at once, starts Firebase phone verification, or requests a server OTP. Replies
 * arrive in onFetchComplete by request type: REGISTER stores the token and requests USER_DETAILS,
 * which creates the session. The OTP paths end in openOtpSubmitScreen, which forwards the maps and
 * the code to the OTP screen.
 */
package com.drarovel.all_in_one.multiService.ui.signup;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelOTPVerifier;
import com.drarovel.all_in_one.multiService.model.ModelSignupLogin;
import com.drarovel.all_in_one.multiService.model.ModelUserDetails;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.docpackage.DocumentActivity;
import com.drarovel.all_in_one.multiService.ui.intoScreen.IntroActivity;
import com.drarovel.all_in_one.multiService.ui.loginScreen.NewLoginActivity;
import com.drarovel.all_in_one.multiService.ui.otpScreen.OtpScreenActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.AppUtils;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.ImageCompressMode;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.apporioinfolabs.ats_sdk.ATS;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements APIFETCHER so that apimanager, built with this activity as its callback, reports
 * loading state, results and zero-result errors back here, tagged with the request type string.
 */
public class SignUpScreenActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    private final String TAG = "SignUpScreenActivity";
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.your_first_name_edit)
    EditText your_first_name_edit;

    @Bind(R.id.your_last_name_edit)
    EditText your_last_name_edit;
    @Bind(R.id.email_edttt)
    EditText email_edttt;
    @Bind(R.id.edt_pass_signup)
    EditText edt_pass_signup;
    @Bind(R.id.ll_register)
    Button llRegister;
    /**
     * Request code for the phone-number hint picker started in getPhone and handled in
     * onActivityResult.
     */
    private static final int RESOLVE_HINT = 1011;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.llShowGenderLayout)
    LinearLayout llShowGenderLayout;
    @Bind(R.id.smoker_radio_group)
    RadioGroup smokerRadioGroup;
    @Bind(R.id.llShowSmokerLayout)
    LinearLayout llShowSmokerLayout;
    /**
     * Registration fields rebuilt on each press that passes validation. openOtpSubmitScreen later
     * forwards this same map to the OTP screen as REGISTER_REQUEST.
     */
    HashMap<String, String> data;
    ApiManagerNew apimanager;
    @Bind(R.id.edt_enter_phone)
    EditText edt_enter_phone;
    /**
     * Files to upload with the registration: only profile_image, and only when user images are
     * enabled. It is also forwarded to the OTP screen as IMAGE_REQUEST.
     */
    HashMap<String, File> images;
    /**
     * Sent as user_gender: 1 for the first radio button and 2 for the second. It stays 1 if the
     * selection never changes.
     */
    int radioSelectedValue = 1;
    /**
     * Sent as smoker_type, using the same position mapping as the gender value.
     */
    int radioSmokerSelectedValue = 1;
    SessionManager sessionmanager;
    String mobNumber;
    /**
     * Upper length bound for isValidPhoneNumber. It is static and is overwritten with each
     * selected country's maxNumPhone by setCountryCodeWithValidation.
     */
    private static int MAX_PHONE_LENGTH = 10;
    private static int MIN_PHONE_LENGTH = 6;
    private static final int KEY_REGISTER = 110;
    private static final int KEY_EMAIL = 111;
    /**
     * Assigned this instance in initialization, so it holds the most recently created sign-up
     * screen.
     */
    public static Activity activity;
    Bitmap selectedBitmap;
    @Bind(R.id.ll_referral_code)
    LinearLayout ll_referral_code;
    @Bind(R.id.tv_heading_referral)
    TextView tv_heading_referral;
    private static final int RC_CAMERA_PERM = 123;
    String countryIso;
    /**
     * Media-store row created in cameraTask before the capture. The camera writes the photo into
     * it, and the CAMERS_PICKER result reads it back.
     */
    private Uri imageUri;
    /**
     * Request code for the camera capture; its result is handled in onActivityResult.
     */
    private static final int CAMERS_PICKER = 122;
    String appVersionName;
    Uri selectedImage;
    private ContentValues values;
    private Bitmap thumbnail;
    @Bind(R.id.driver_image)
    CardView driver_image;
    @Bind(R.id.ivDriverImage)
    ImageView ivDriverImage;

    @Bind(R.id.edt_referral_code)
    EditText edt_referral_code;

    @Bind(R.id.llLogin)
    LinearLayout llLogin;
    /**
     * Set only when an OTP reply is parsed in onFetchComplete. Its auto_fill flag decides which
     * set of extras openOtpSubmitScreen sends.
     */
    ModelOTPVerifier modelOTPVerifier;

    /*Firebase Otp*/

    private static final int FIREBASE_OTP_REQUEST_CODE = 1000;

    /**
     * Created only when the configuration enables Firebase OTP, and signInWithCredential is
     * reached only on that path.
     */
    private FirebaseAuth mAuth;
    /**
     * Verification id from Firebase's onCodeSent. verifyCode combines it with an SMS code to build
     * the credential, and it is passed to the OTP screen as VERIFICATION_ID.
     */
    private String verificationId;
    ProgressDialog loading_dialouge;
    CountryCodePicker country_code;
    /**
     * Set in openOtpSubmitScreen: 1 for phone verification, 2 otherwise. It is sent as the
     * VERIFIER_MODDE extra.
     */
    int VERIFIER_MODE = 0;
    String verifiyData = "";
    /**
     * Handles the outcomes of sendVerificationCode. Each callback first hides the progress dialog
     * that sendVerificationCode showed.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBack =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onCodeSent(String verId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                    super.onCodeSent(verId, forceResendingToken);
                    loading_dialouge.hide();
                    verificationId = verId;
                    // CODE is cleared before the OTP screen opens, so its CODE extra is empty when
                    // the SMS code must be typed in by hand.
                    CODE = "";
                    openOtpSubmitScreen();

                }

                @Override
                public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                    loading_dialouge.hide();

                    // Automatic verification can yield a credential with no SMS code. Only when a
                    // code is present is the sign-in done through verifyCode; otherwise nothing
                    // further happens.
                    String code = phoneAuthCredential.getSmsCode();
                    if (code != null) {
                        verifyCode(code);
                    }
                }

                @Override
                public void onVerificationFailed(FirebaseException e) {
                    loading_dialouge.hide();
                    // The user stays on the form and can press register again to retry.
                    Toast.makeText(SignUpScreenActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            };
    /**
     * Filled later by OneSignal's idsAvailable callback. It is sent as player_id and can still be
     * empty if that callback has not run yet.
     */
    private String PLAYER_ID = "";
    /**
     * Starts as the first configured country's id in setConfiguration. It is replaced whenever
     * setCountryCodeWithValidation selects a country, and is sent as country_id.
     */
    int country_id;
    /**
     * The code handed to the OTP screen. It holds the server's otp on the server path, the SMS
     * code after a Firebase sign-in, and an empty value after onCodeSent.
     */
    String CODE = "";
    /**
     * imagePathCompressed is the file that gets uploaded. While it is empty, registration is
     * blocked whenever user images are required.
     */
    String imagePath = "", imagePathCompressed = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sinup_screen);
        // Binding must come before initialization, which reads the bound views.
        ButterKnife.bind(this);
        initialization();
    }

    private void initialization() {
        getOneSignalPlayerId();

        // A failure to launch the hint picker is dropped so the screen still opens, and the user
        // types the number instead.
        try {
            getPhone();
        } catch (Exception e) {
        }

        // The picker is looked up by hand, not bound, and must exist before setCountryCodes
        // configures it.
        country_code = findViewById(R.id.country_code);
        country_code.showNameCode(false);

        this.activity = SignUpScreenActivity.this;
        apimanager = new ApiManagerNew(this, this);
        loading_dialouge = new ProgressDialog(this);
        sessionmanager = new SessionManager(this);
        loading_dialouge.setTitle("" + getResources().getString(R.string.loading));
        TelephonyManager telephonyManager = ((TelephonyManager) SignUpScreenActivity.this.getSystemService(TELEPHONY_SERVICE));
        // This stored code is matched against the configured countries in setCountryCodes to
        // preselect one.
        countryIso = sessionmanager.getCountryCode();
        // setConfiguration must run before setCountryCodes. It sets the first country's id as the
        // default, which a match in setCountryCodes then overrides.
        setConfiguration();
        // When email is not required, only the hint changes to mark it optional, and the email
        // checks in the register handler are skipped as well.
        if (sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
            email_edttt.setHint(getResources().getString(R.string.johndoe_gmail_com));
        } else {
            email_edttt.setHint(getResources().getString(R.string.johndoe_gmail_com) + "(Optional)");
        }

        if (sessionmanager.getAppConfig().getData().getGeneral_config().isReferral_code_enable()) {
            ll_referral_code.setVisibility(View.VISIBLE);
        } else {
            ll_referral_code.setVisibility(View.GONE);
        }
        // The mandatory flag only changes the texts here. The register handler sends referral_code
        // whenever the section is enabled, even when it is empty.
        if (sessionmanager.getAppConfig().getData().getGeneral_config().isReferral_code_mandatory_user_signup()) {
            tv_heading_referral.setText(getResources().getString(R.string.multi_enter_referral_code));
            edt_referral_code.setHint(getResources().getString(R.string.multi_enter_referral_code));
        } else {
            tv_heading_referral.setText(getResources().getString(R.string.multi_enter_referral_code_if_any));
            edt_referral_code.setHint(getResources().getString(R.string.multi_enter_referral_code_if_any));
        }

        if (sessionmanager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
            mAuth = FirebaseAuth.getInstance();
        }
        setCountryCodes();
        getAppVersionCode();
        callListeners();
    }

    /**
     * Restricts the picker to the configured countries, preselects the stored country, and
     * installs a listener. The listener maps each picked country back to its index in the
     * configuration.
     */
    private void setCountryCodes() {

        // restrict the picker to the countries from the app configuration
        final String[] country_codes = new String[sessionmanager.getAppConfig().getData().getCountries().size()];
        String masterCountry = "";
        String defaultCountry = "";
        for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
            // Reassigned on every pass to the same stored code. After the loop it is the picker's
            // starting country.
            defaultCountry = sessionmanager.getCountryCode();
            String code = sessionmanager.getAppConfig().getData().getCountries().get(i).getCountry_code();

            // The list keeps a trailing comma; for example, codes IN and US give "IN,US,".
            masterCountry += code + ",";
            country_codes[i] = code;


        }

        country_code.setCustomMasterCountries(masterCountry);

        country_code.setCountryForNameCode(defaultCountry);
        Log.e("@@@@@", countryIso);

        // Compares the picked name code case-insensitively with each configured code. On a match,
        // the phone length limit, country_id and SELECTED_COUNTRY_POSITION all follow that
        // country.
        country_code.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

            @Override
            public void onCountrySelected() {


                for (int i = 0; i < country_codes.length; i++) {
                    if (country_code.getSelectedCountryNameCode().
                            equalsIgnoreCase("" + sessionmanager.getAppConfig().getData().getCountries().get(i).getCountry_code())) {
                        setCountryCodeWithValidation(i);
                        SELECTED_COUNTRY_POSITION = i;
                    }
                }

            }
        });

        // The same matching runs once at startup for the stored code. With no match, country_id
        // keeps the first country's id and MAX_PHONE_LENGTH keeps its current value.
        for (int i = 0; i < sessionmanager.getAppConfig().getData().getCountries().size(); i++) {
            if (countryIso.equalsIgnoreCase(sessionmanager.getAppConfig().getData().getCountries().get(i).getCountry_code())) {
                Log.e("###", sessionmanager.getAppConfig().getData().getCountries().get(i).toString());
                Log.e("@@@@@", countryIso + "    " + sessionmanager.getAppConfig().getData().getCountries().get(i).getCountry_code() + sessionmanager.getAppConfig().getData().getCountries().get(i).getId());
                setCountryCodeWithValidation(i);
                SELECTED_COUNTRY_POSITION = i;
            }
        }
    }

    private void callListeners() {
        llLogin.setOnClickListener(view -> {
            startActivity(new Intent(SignUpScreenActivity.this, NewLoginActivity.class));
            finish();
        });

        // Maps the checked button's position in the group, not its id. Index 0 gives 1 and index 1
        // gives 2; any other index leaves the previous value.
        smokerRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = smokerRadioGroup.findViewById(checkedId);
            int index = smokerRadioGroup.indexOfChild(radioButton);

            switch (index) {
                case 0: // first button
                    radioSmokerSelectedValue = 1;
                    break;
                case 1: // second button
                    radioSmokerSelectedValue = 2;
                    break;
            }
        });
        // Same position mapping as the smoker group, stored for user_gender.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View radioButton = radioGroup.findViewById(checkedId);
            int index = radioGroup.indexOfChild(radioButton);

            switch (index) {
                case 0: // first button
                    radioSelectedValue = 1;
                    break;
                case 1: // second button
                    radioSelectedValue = 2;
                    break;
            }
        });

        // Opens a chooser for the profile photo. Position 0 (Camera) runs cameraTask, and position
        // 1 starts a gallery pick handled under 101 in onActivityResult.
        ivDriverImage.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SignUpScreenActivity.this);
            builder.setTitle(R.string.upload_photo_1);

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SignUpScreenActivity.this, android.R.layout.select_dialog_singlechoice);

            arrayAdapter.add("Camera");

            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == 0) {
                        // cameraTask declares Exception. Any failure is dropped, and the dialog
                        // still closes below.
                        try {
                            cameraTask();
                        } catch (Exception e) {
                        }
                    } else if (which == 1) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        photoPickerIntent.setType("image/*");
                        // 101: gallery pick, handled in onActivityResult
                        startActivityForResult(photoPickerIntent, 101);
                    }

                    dialog.dismiss();
                }
            });

            builder.show();

        });


        back.setOnClickListener(view -> finilalizeActivity());
        // This only attaches the register click handler; nothing is sent until the button is
        // pressed.
        callRegisterApi();

    }

    /**
     * Needs at least one configured country, because the first one becomes the default country_id
     * and is also stored in the session.
     */
    private void setConfiguration() {
        llShowGenderLayout.setVisibility(sessionmanager.getAppConfig().getData().getRegister().isGender() ? View.VISIBLE : View.GONE);
        country_id = sessionmanager.getAppConfig().getData().getCountries().get(0).getId();
        sessionmanager.setcountryid(country_id);
        if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {

            llShowSmokerLayout.setVisibility(View.VISIBLE);

        } else {
            llShowSmokerLayout.setVisibility(View.GONE);

        }

    }


    /**
     * Shows the Google credentials hint picker so the user can pick a phone number saved on the
     * device. The choice arrives in onActivityResult under RESOLVE_HINT.
     */
    private void getPhone() {
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        apiClient.connect();

        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();


        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                apiClient, hintRequest);
        try {
            startIntentSenderForResult(
                    intent.getIntentSender(),
                    RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void getOneSignalPlayerId() {
        try {
            // The ids arrive in a callback that may run later, which is why PLAYER_ID is read only
            // when the register button is pressed.
            OneSignal.idsAvailable((userId, registrationId) -> PLAYER_ID = userId);
        } catch (Exception e) {

        }
    }

    private void sendVerificationCode(String mobile) {
        loading_dialouge.show();
        // Firebase waits up to 60 seconds for automatic verification and delivers mCallBack on the
        // main thread.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                mobile,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallBack
        );

    }

    /**
     * Needs verificationId from onCodeSent. It builds a credential from that id and the SMS code,
     * then signs in with it.
     */
    private void verifyCode(String code) {
        loading_dialouge.show();
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }


    /**
     * Requires mAuth, which exists only when Firebase OTP is enabled. On success the SMS code
     * becomes CODE and the OTP screen opens; on failure Firebase's message is shown.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        loading_dialouge.hide();
                        CODE = credential.getSmsCode();
                        openOtpSubmitScreen();
                    } else {
                        loading_dialouge.hide();
                        Toast.makeText(SignUpScreenActivity.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void callCountryListApi() {
        HashMap<String, String> data = new HashMap<>();
        data.put("iso_code", "+91");
        try {
            apimanager._post_with_secreteonly("COUNTRY_LIST",
                    "https://server.example/multi-service/public/api/country-list",
                    data,
                    sessionmanager
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callRegisterApi() {
        // The checks run top to bottom, and only the first failing one shows a toast, so their
        // order decides which message the user sees; for example, an empty first name is reported
        // before a bad email.
        llRegister.setOnClickListener(view -> {
            // A required photo counts as present only once the compressed path is set, which
            // happens after a camera or gallery result.
            if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable() && imagePathCompressed.equals("")) {
                Toast.makeText(SignUpScreenActivity.this, R.string.please_upload_gogd_quality_2, Toast.LENGTH_SHORT).show();
            } else if (your_first_name_edit.getText().toString().equals("")) {
                Toast.makeText(SignUpScreenActivity.this, R.string.first_name_signup, Toast.LENGTH_SHORT).show();

            } else if (!(email_edttt.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+.[a-z]+.[a-z]+")) && sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
                // Shown when email is required and the trimmed text fails the pattern; an empty
                // email also fails this pattern.
                Toast.makeText(SignUpScreenActivity.this, R.string.correct_email, Toast.LENGTH_SHORT).show();
            } else if (email_edttt.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isEmail()) {
                Toast.makeText(SignUpScreenActivity.this, R.string.empty_email, Toast.LENGTH_SHORT).show();
            } else if (edt_enter_phone.getText().toString().isEmpty() && sessionmanager.getAppConfig().getData().getRegister().isPhone() && !sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                // An empty phone blocks here only when phone is required and phone OTP is off.
                // With phone OTP on, the number is checked in checkOtpApiEmailOrPhone instead.
                Toast.makeText(SignUpScreenActivity.this, R.string.empty_phone, Toast.LENGTH_SHORT).show();

            } else if ((sessionmanager.getAppConfig().getData().getRegister().isPhone() || !edt_enter_phone.getText().toString().isEmpty()) && !isValidPhoneNumber(edt_enter_phone.getText().toString()) && !sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
                // The number is validated when phone is required or when something was typed,
                // using the current country's length bounds. This whole check is skipped when
                // phone OTP is on.
                Toast.makeText(SignUpScreenActivity.this, getResources().getString(R.string.valid_phone), Toast.LENGTH_SHORT).show();


            } else if (edt_pass_signup.getText().toString().equals("")) {
                Toast.makeText(SignUpScreenActivity.this, R.string.enter_password, Toast.LENGTH_SHORT).show();


            } else if (edt_pass_signup.getText().toString().length() < 6) {
                // Passwords need at least 6 characters.
                Toast.makeText(SignUpScreenActivity.this, getResources().getString(R.string.correct_password), Toast.LENGTH_SHORT).show();


            } else {
                // Each press that passes validation replaces both maps, so fields from an earlier
                // attempt do not linger.
                data = new HashMap<>();
                images = new HashMap<>();
                data.put("first_name", "" + your_first_name_edit.getText().toString());
                data.put("last_name", "" + your_last_name_edit.getText().toString());
                data.put("password", "" + edt_pass_signup.getText().toString());
                // An empty phone is sent as an empty string. Otherwise the picker's dial code with
                // its plus sign is prefixed; for example, +44 and 7700900123 give +447700900123.
                data.put("phone", edt_enter_phone.getText().toString().isEmpty() ? "" : country_code.getSelectedCountryCodeWithPlus() + edt_enter_phone.getText().toString());

                data.put("player_id", "" + PLAYER_ID);
                data.put("email", "" + email_edttt.getText().toString());
                data.put("country_id", "" + String.valueOf(country_id));
                data.put("ats_id", ATS.getAtsid() + "");
                if (sessionmanager.getAppConfig().getData().getRegister().isGender()) {
                    data.put("user_gender", "" + String.valueOf(radioSelectedValue));
                }

                if (sessionmanager.getAppConfig().getData().getRegister().isSmoker()) {
                    data.put("smoker_type", "" + String.valueOf(radioSmokerSelectedValue));
                    data.put("allow_other_smoker", getPrefrenceSmoker());
                }

                if (sessionmanager.getAppConfig().getData().getGeneral_config().isReferral_code_enable()) {
                    data.put("referral_code", "" + edt_referral_code.getText().toString());
                }
                // The device's secure Android id, sent as unique_no.
                data.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                data.put("package_name", "com.example.ride.user");
                data.put("apk_version", "1.22");

                data.put("device", "1");
                data.put("operating_system", "" + android.os.Build.VERSION.SDK_INT);
                data.put("manufacture", "" + android.os.Build.MANUFACTURER);
                data.put("model", "" + android.os.Build.MODEL);
                data.put("ats_id", ATS.getAtsid() + "");


                if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {
                    // Only the compressed copy is uploaded, never the original image path.
                    images.put("profile_image", new File(imagePathCompressed));
                }


                // With both OTP flags off, registration posts immediately, as a multipart upload
                // when a photo is required. Otherwise the maps wait in data and images until the
                // OTP screen receives them.
                if (!sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp() && !sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp()) {
                    if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {

                        try {
                            apimanager._post_image_with_secreteonly("REGISTER",
                                    "https://server.example/multi-service/public/api/user/normal-reg",
                                    data,
                                    images
                            );
                        } catch (Exception e) {
                            DrarovelLog.logE("Exception Caught while calling API " + e.getMessage(), "");
                        }
                    } else {

                        try {
                            apimanager._post_with_secreteonly("REGISTER",
                                    "https://server.example/multi-service/public/api/user/normal-reg",
                                    data,
                                    SignUpScreenActivity.this.sessionmanager);
                        } catch (Exception e) {
                            DrarovelLog.logE("Exception Caught while calling API " + e.getMessage(), "");
                        }

                    }
                } else {
                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isOtp_from_firebase()) {
                        // Firebase needs the full international number, so the dial code is
                        // prefixed. Without Firebase, the server issues the OTP instead.
                        sendVerificationCode(country_code.getSelectedCountryCodeWithPlus() + "" + edt_enter_phone.getText().toString());
                    } else {
                        checkOtpApiEmailOrPhone();
                    }
                }


            }
        });
    }

    /**
     * Reads the smoker_ckbx checkbox by id rather than through a bound field. Checked gives "1"
     * and unchecked gives "0".
     */
    protected String getPrefrenceSmoker() {
        String s = "";

        if (((CheckBox) findViewById(R.id.smoker_ckbx)).isChecked()) {
            s = "1";
        } else {
            s = "0";
        }

        return s;
    }

    /**
     * Email OTP takes precedence when both flags are set. The request carries type 1, for EMAIL or
     * PHONE, and the address or full number as user_name, and its reply returns tagged OTP.
     */
    private void checkOtpApiEmailOrPhone() {
        if (sessionmanager.getAppConfig().getData().getRegister().isUser_email_otp()) {

            if (email_edttt.getText().toString().equals("")) {
                Toast.makeText(SignUpScreenActivity.this, R.string.enter_email, Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> data = new HashMap<>();
                data.put("type", "1");
                data.put("for", "EMAIL");
                data.put("user_name", email_edttt.getText().toString());
                try {
                    apimanager._post_with_secreteonly("OTP",
                            "https://server.example/multi-service/public/api/user/otp",
                            data,
                            SignUpScreenActivity.this.sessionmanager
                    );
                } catch (Exception e) {
                    DrarovelLog.logE("SignUpScreenActivity", "Exception caught while calling API " + e.getMessage());
                }
            }
        } else if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {

            // Requires at least 6 characters. The input filter from setCountryCodeWithValidation
            // already caps the maximum.
            if (edt_enter_phone.getText().length() < 6) {
                Toast.makeText(SignUpScreenActivity.this, R.string.valid_phone, Toast.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> data = new HashMap<>();
                data.put("type", "1");
                data.put("for", "PHONE");
                data.put("user_name", country_code.getSelectedCountryCodeWithPlus() + "" + edt_enter_phone.getText().toString());
                try {
                    apimanager._post_with_secreteonly("OTP",
                            "https://server.example/multi-service/public/api/user/otp",
                            data,
                            SignUpScreenActivity.this.sessionmanager
                    );
                } catch (Exception e) {
                    DrarovelLog.logE("SignUpScreenActivity", "Exception caught while calling API " + e.getMessage());
                }
            }
        }
    }

    /**
     * The length must lie within MIN_PHONE_LENGTH to MAX_PHONE_LENGTH inclusive before the
     * platform phone pattern is tried. With a maximum of 10, "12345" fails on length, while
     * "9876543210" goes on to the pattern; null returns false.
     */
    public final static boolean isValidPhoneNumber(CharSequence target) {
        if (target == null || target.length() < MIN_PHONE_LENGTH
                || target.length() > MAX_PHONE_LENGTH) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(target).matches();
        }
    }

    /**
     * Index, within the configured countries, of the last country matched in setCountryCodes or
     * its listener.
     */
    int SELECTED_COUNTRY_POSITION = 0;

    /**
     * Clears the phone field, because a number typed for the previous country may not fit the new
     * limit. It then caps input with AppUtils.filter and a LengthFilter of maxNumPhone. A
     * maxNumPhone that is not numeric makes parseInt throw.
     */
    private void setCountryCodeWithValidation(int pos) {

        MAX_PHONE_LENGTH = Integer.parseInt("" + sessionmanager.getAppConfig().getData().getCountries().get(pos).getMaxNumPhone());
        edt_enter_phone.setText("");
        edt_enter_phone.setFilters(new InputFilter[]{AppUtils.filter, new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});

        country_id = sessionmanager.getAppConfig().getData().getCountries().get(pos).getId();
        Log.e("@@@@@@", country_id + "");
    }

    /**
     * Hides the keyboard for the focused view. When the session is logged in, it also closes the
     * intro and login screens through their static references; an exception there is printed, and
     * finish still runs.
     */
    private void finilalizeActivity() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        try {
            if (sessionmanager.isLoggedIn()) {
                IntroActivity.activity.finish();
                NewLoginActivity.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Reads this package's versionName into appVersionName.
     */
    private void getAppVersionCode() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        appVersionName = pInfo.versionName;
    }

    @Override
    public void onAPIRunningState(int isStart, String requestType) {
        // 0 marks the start of a call and shows the dialog; any other value dismisses the dialog
        // if it is showing.
        if (isStart == 0) {
            loading_dialouge.show();
        } else {
            if (loading_dialouge.isShowing()) {
                loading_dialouge.dismiss();
            }
        }


    }

    @Override
    public void onFetchComplete(Object result, String requestType) {
        // Any exception while parsing or handling a reply is swallowed, and the user stays on this
        // screen.
        try {
            switch (requestType) {
                case "REGISTER": {
                    ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson("" + result, ModelSignupLogin.class);
                    // The access token is stored before the USER_DETAILS request, which passes the
                    // same sessionmanager.
                    sessionmanager.setAccessToken("" + modelSignupLogin.getData().getAccess_token());
                    Toast.makeText(this, "" + modelSignupLogin.getMessage(), Toast.LENGTH_SHORT).show();
                    HashMap<String, String> data = new HashMap<>();
                    data.put("player_id", "" + PLAYER_ID);
                    data.put("apk_version", "1.22");
                    data.put("device", "1");
                    data.put("operating_system", "" + android.os.Build.VERSION.SDK_INT);
                    data.put("manufacture", "" + android.os.Build.MANUFACTURER);
                    data.put("model", "" + android.os.Build.MODEL);
                    data.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    data.put("package_name", "com.example.ride.user");
                    apimanager._post("USER_DETAILS",
                            "https://server.example/multi-service/public/api/user/UserDetail",
                            data,
                            SignUpScreenActivity.this.sessionmanager
                    );
                    break;
                }
                case "USER_DETAILS": {
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + result, ModelUserDetails.class);

                    // Saves the returned profile as the login session. If user documents are
                    // required, the documents screen opens without marking the user logged in;
                    // otherwise the user is marked logged in and sent home.
                    sessionmanager.createLoginSession(
                            "" + modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            "" + modelUserDetails.getData().getPhone_code(),
                            "" + modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(),
                            String.valueOf(modelUserDetails.getData().getSmoker_type()),
                            String.valueOf(modelUserDetails.getData().getAllow_other_smoker()),
                            "" + modelUserDetails.getData().getUserSignupType(), "",
                            modelUserDetails.getData().getIsoCode()

                    );

                    if (sessionmanager.getAppConfig().getData().getGeneral_config().isUser_document()) {
                        Intent intent = new Intent(SignUpScreenActivity.this, DocumentActivity.class);
                        startActivity(intent);
                    } else {
                        sessionmanager.makUserLoggedIn();
                        try {
                            Intent intent = new Intent(SignUpScreenActivity.this, MultiHomeScreenActivity.class);
                            startActivity(intent);
                            finish();
                            IntroActivity.activity.finish();
                        } catch (Exception e) {
                            // Closing the intro screen goes through its static reference. A
                            // failure here shows the exception text, but the flow continues below.
                            Toast.makeText(this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The profile's country_id arrives as a string and is parsed before storing.
                    // finilalizeActivity then closes this screen on both branches.
                    sessionmanager.setcountryid(Integer.parseInt(modelUserDetails.getData().getCountry_id()));
                    finilalizeActivity();
                    break;

                }
                case "OTP": {
                    try {
                        modelOTPVerifier = SingletonGson.getInstance().fromJson("" + result, ModelOTPVerifier.class);
                        Toast.makeText(this, "" + modelOTPVerifier.getMessage(), Toast.LENGTH_SHORT).show();
                        // The server's otp becomes CODE, which openOtpSubmitScreen forwards. The
                        // case's break follows this block.
                        CODE = modelOTPVerifier.getData().getOtp();
                        openOtpSubmitScreen();
                    } catch (Exception e) {
                        DrarovelLog.logE("SignUpScreenActivity", "Exception caught while parsing " + e.getMessage());
                    }
                }
                break;
            }
        } catch (Exception e) {
        }
    }

    private void openOtpSubmitScreen() {
        // Phone OTP sets mode 1 with the full number; otherwise mode 2 uses the email text.
        if (sessionmanager.getAppConfig().getData().getRegister().isUser_phone_otp()) {
            VERIFIER_MODE = 1;
            verifiyData = country_code.getSelectedCountryCodeWithPlus() + "" + edt_enter_phone.getText().toString();
        } else {
            verifiyData = email_edttt.getText().toString();
            VERIFIER_MODE = 2;
        }
        // no server OTP response exists on the Firebase path
        if (modelOTPVerifier == null || !modelOTPVerifier.getData().isAuto_fill()) {
            // In this branch modelOTPVerifier is null or auto_fill is false, so autoFill is always
            // false here. Only this branch adds VERIFICATION_ID, and both image branches send the
            // same extras.
            boolean autoFill = modelOTPVerifier != null && modelOTPVerifier.getData().isAuto_fill();
            if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {
                startActivity(new Intent(SignUpScreenActivity.this, OtpScreenActivity.class).putExtra("REGISTER_REQUEST", data).putExtra("CODE", CODE).putExtra("VERIFIER_MODDE", VERIFIER_MODE).putExtra("VERIFY_DATA", verifiyData).putExtra("VERIFIER_TYPE", "1").putExtra("AUTOFILL", autoFill).putExtra("IMAGE_REQUEST", images).putExtra("VERIFICATION_ID", verificationId));
            } else {
                startActivity(new Intent(SignUpScreenActivity.this, OtpScreenActivity.class).putExtra("REGISTER_REQUEST", data).putExtra("CODE", CODE).putExtra("AUTOFILL", autoFill).putExtra("VERIFIER_MODDE", VERIFIER_MODE).putExtra("VERIFY_DATA", verifiyData).putExtra("VERIFIER_TYPE", "1").putExtra("IMAGE_REQUEST", images).putExtra("VERIFICATION_ID", verificationId));
            }
        } else {
            // Reached only when the server reply has auto_fill true, so AUTOFILL is true and no
            // verification id is sent.
            if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {
                startActivity(new Intent(SignUpScreenActivity.this, OtpScreenActivity.class).putExtra("REGISTER_REQUEST", data).putExtra("VERIFIER_MODDE", VERIFIER_MODE).putExtra("VERIFY_DATA", verifiyData).putExtra("CODE", CODE).putExtra("VERIFIER_TYPE", "1").putExtra("AUTOFILL", modelOTPVerifier.getData().isAuto_fill()).putExtra("IMAGE_REQUEST", images));
            } else {
                startActivity(new Intent(SignUpScreenActivity.this, OtpScreenActivity.class).putExtra("REGISTER_REQUEST", data).putExtra("VERIFIER_MODDE", VERIFIER_MODE).putExtra("VERIFY_DATA", verifiyData).putExtra("CODE", CODE).putExtra("VERIFIER_TYPE", "1").putExtra("AUTOFILL", modelOTPVerifier.getData().isAuto_fill()).putExtra("IMAGE_REQUEST", images));
            }
        }
    }

    @Override
    public void onFetchResultZero(String error, String requestType) {
        // Shows the error text for any request type, with no retry; the form stays as filled.
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESOLVE_HINT:
                if (resultCode == RESULT_OK) {
                    // The credential id is the picked number. Every "+91" in it is removed before
                    // it fills the phone field, and a missing credential shows a short error
                    // toast.
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    if (credential != null) {

                        mobNumber = credential.getId();
                        String mob = mobNumber.replace("+91", "");
                        edt_enter_phone.setText(mob);
                    } else {
                        Toast.makeText(this, "err", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            // Gallery result, processed only when user images are enabled. The path is compressed
            // for upload, and a separately downsampled bitmap fills the preview.
            case 101:
                try {
                    if (sessionmanager.getAppConfig().getData().getRegister().isUserImage_enable()) {
                        selectedImage = data.getData();
                        imagePath = getPath(selectedImage);
                        imagePathCompressed = new ImageCompressMode(this).compressImage(imagePath);

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        cursor.close();
                        // Example: a 1200x1000 image gives halves of 600 and 500. At a sample size
                        // of 1 both reach 300, so it becomes 2; 500/2 = 250 is below 300, so it
                        // stops, and the preview decodes at about 600x500.
                        int requiredWidth = 300;
                        int requiredHight = 300;

                        // Decode with inJustDecodeBounds=true to check dimensions
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(picturePath, options);

                        final int width = options.outWidth;
                    final int height = options.outHeight;
                    int inSampleSize = 1;

                    if (height > requiredHight || width > requiredWidth) {
                        final int halfWidth = width / 2;
                        final int halfHeight = height / 2;
                        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                        // height and width larger than the requested height and width.
                        while ((halfHeight / inSampleSize) >= requiredHight
                                && (halfWidth / inSampleSize) >= requiredWidth) {
                        inSampleSize *= 2;
                    }
                }
                    options.inSampleSize = inSampleSize;
                // Decode bitmap with inSampleSize set
                    options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(picturePath, options);

                        ivDriverImage.setImageBitmap(selectedBitmap);


                    }
        }catch(Exception e)
        {

        }
                    break;
                case CAMERS_PICKER:
                    // A cancelled capture leaves only the empty media row made for it.
                    if (resultCode != RESULT_OK) break;
                    try {
        // imageUri is the row created in cameraTask. A read failure leaves thumbnail unchanged,
        // and the path lookup below still runs.
        thumbnail = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
    } catch(IOException e){
        e.printStackTrace();
    }
                // The media store resolves the file path. The preview uses AppUtils' sampled and
                // rotated bitmap, while the upload uses the compressed copy.
                imagePath=getRealPathFromURI(imageUri);
                        Bitmap b=null;
        try {
            b= AppUtils.handleSamplingAndRotationBitmap(this,imagePath);
        } catch(IOException e){
            e.printStackTrace();
        }
        ivDriverImage.setImageBitmap(b);
                imagePathCompressed=new ImageCompressMode(this).compressImage(imagePath);
        break;
    }

    }

    /**
     * Returns a new filtered bitmap rotated by angle degrees. For 90 or 270 degrees the width and
     * height swap.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
    @AfterPermissionGranted(RC_CAMERA_PERM)
    public void cameraTask() throws Exception {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            try {
                values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                // The row must exist before the capture so the camera has an output uri. The uri
                // is kept in imageUri for the result.
                imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERS_PICKER);
            } catch (Exception e) {

            }

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs cameraTask (@AfterPermissionGranted) only once the camera is allowed.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Queries every column for the uri and returns the DATA file path from the first row.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Same path lookup limited to the DATA column, through managedQuery. getColumnIndexOrThrow
     * throws if the column is absent.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
