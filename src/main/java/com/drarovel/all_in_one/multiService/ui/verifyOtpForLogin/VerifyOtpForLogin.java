/*
 * Completes a phone login by code. The phone number comes from the Intent, and the button posts
 * the entered code with device details to the login-with-code endpoint. The returned access token
 * is then used to request the user's details. Both replies come back through the ApiManagerNew
 * callbacks and are routed by tag in onFetchComplete, so the details request is sent only after
 * the login reply arrives. The details are saved as the login session before the home screen opens
 * and the login screens close. A OneSignal player id goes with both requests if it arrived before
 * the button was pressed.
 */
package com.drarovel.all_in_one.multiService.ui.verifyOtpForLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelSignupLogin;
import com.drarovel.all_in_one.multiService.model.ModelUserDetails;
import com.drarovel.all_in_one.multiService.ui.MultiHomeScreenActivity;
import com.drarovel.all_in_one.multiService.ui.loginScreen.NewLoginActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.Apis;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.chaos.view.PinView;
import com.onesignal.OneSignal;

import java.util.HashMap;

public class VerifyOtpForLogin extends BaseActivity implements ApiManagerNew.APIFETCHER {

    @Bind(R.id.edt_reg_otp)
    PinView edt_reg_otp;

    @Bind(R.id.txt_otp_number_phone)
    TextView txt_otp_number_phone;

    @Bind(R.id.txt_back_to_login_otp)
    TextView txt_back_to_login_otp;

    @Bind(R.id.btn_otp_screen)
    Button btn_otp_screen;

    String otp = "";
    String phone ="";

    ProgressDialog progressDialog;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    /**
     * Stays empty until the OneSignal callback fills it, so a request sent earlier carries an
     * empty player id.
     */
    String PLAYER_ID ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp_for_login);
        ButterKnife.bind(this);
        // Any exception while registering for the id is swallowed, so the screen still works
        // without a player id.
        try {
            OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                @Override
                public void idsAvailable(String playerId, String registrationId) {
                    PLAYER_ID = playerId;
                }
            });
        }catch (Exception e){

        }
        // The extra keys are case-sensitive and must match the sender's. A missing phone extra
        // leaves null, which the concatenation below shows as the text null.
        otp =getIntent().getStringExtra("otp");
        phone =   getIntent().getStringExtra("Phone");
        sessionManager  = new SessionManager(this);
        // This activity is both the context and the listener, so every reply and state change
        // comes back to the callbacks below.
        apiManagerNew   = new ApiManagerNew(this,this);
        progressDialog  = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        txt_otp_number_phone.setText(phone+"");

        findViewById(R.id.txt_back_to_login_otp).setOnClickListener(view -> finish());
        btn_otp_screen.setOnClickListener(view -> {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("player_id",PLAYER_ID);
            // The PinView text is turned into a String by concatenation; an empty pin is sent as
            // an empty code.
            hashMap.put("login_otp", edt_reg_otp.getText()+"");
            hashMap.put("phone",phone);
            // The device's ANDROID_ID is sent to identify this install.
            hashMap.put("unique_no", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)+"");
            hashMap.put("package_name","com.example.rides.user");
            hashMap.put("player_id",PLAYER_ID+"");
            hashMap.put("apk_version","1.22");
            hashMap.put("device","1");
            hashMap.put("operating_system",""+Build.VERSION.SDK_INT);
            hashMap.put("manufacture",""+ Build.MANUFACTURER);
            hashMap.put("model",""+Build.MODEL);

            try {
                // This is the first request of the pair. Its reply, tagged LOGIN_WITH_OTP, leads
                // to getUserDetailFromToken. A failure while sending is only logged.
                apiManagerNew._post_with_secreteonly(Apis.Tags.LOGIN_WITH_OTP, Apis.EndPoints.LOGIN_WITH_OTP, hashMap, sessionManager);
            }catch (Exception e){
                DrarovelLog.logE("Exception","Exception caught while calling API "+e.getMessage());
            }
        });

    }

    @Override
    public void onAPIRunningState(int state, String apiName) {
        // 0 shows the dialog; any other state (2 done, 3 network failure) hides it.
        if (state == 0) progressDialog.show();
        else progressDialog.dismiss();

    }

    @Override
    public void onFetchComplete(Object object, String apiName) {
        // A parse failure or missing field in either reply is swallowed here, so the screen just
        // stays open.
        try {
            // The tag given when posting selects the branch, and any other tag is ignored.
            switch (apiName){
                case Apis.Tags.LOGIN_WITH_OTP:
                    getUserDetailFromToken(String.valueOf(object));
                    break;
                case Apis.Tags.USER_DETAILS: {
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + object, ModelUserDetails.class);
                    // Stores the profile fields as the login session. Concatenation turns null
                    // fields into the text null, and one argument is passed as an empty string.
                    sessionManager.createLoginSession(""+modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            modelUserDetails.getData().getPhone_code()+"",
                            ""+modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(),
                            "" + modelUserDetails.getData().getSmoker_type(),
                            "" + modelUserDetails.getData().getAllow_other_smoker(),
                            "" + modelUserDetails.getData().getUserSignupType() ,"" , modelUserDetails.getData().getIsoCode());
                    // The user is marked as logged in only after the session fields are written.
                    sessionManager.makUserLoggedIn();
                    try {
                        // A country id that is null or not numeric throws inside this inner try,
                        // and the stored country is then left unchanged.
                        sessionManager.setcountryid(Integer.parseInt(modelUserDetails.getData().getCountry_id()));
                    }catch (Exception e){

                    }
                    // The login screen held in NewLoginActivity's static field and this screen are
                    // both finished, so Back does not return to either.
                    startActivity(new Intent(VerifyOtpForLogin.this, MultiHomeScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    NewLoginActivity.activity.finish();
                    finish();

                    break;
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * A refused request (a wrong code) shows the server's message.
     */
    @Override
    public void onFetchResultZero(String message, String apiName) {
        Toast.makeText(this, message + "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the login reply and saves its access token before sending the details request. That
     * order puts the token in the session manager that _post receives. The same device fields as
     * the login request are sent again, under the USER_DETAILS tag.
     */
    private void getUserDetailFromToken(String response) throws Exception{
        ModelSignupLogin modelSignupLogin = SingletonGson.getInstance().fromJson("" + response, ModelSignupLogin.class);
        // A missing token is stored as the text null because of the concatenation.
        sessionManager.setAccessToken( ""+modelSignupLogin.getData().getAccess_token());

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("player_id",""+PLAYER_ID);
        hashMap.put("apk_version","1.22");
        hashMap.put("device","1");
        hashMap.put("operating_system",""+Build.VERSION.SDK_INT);
        hashMap.put("manufacture",""+ Build.MANUFACTURER);
        hashMap.put("model",""+Build.MODEL);
        hashMap.put("unique_no", "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        hashMap.put("package_name","com.example.rides.user");

        apiManagerNew._post(Apis.Tags.USER_DETAILS, Apis.EndPoints.USER_DETAILS, hashMap,sessionManager);

    }
}
