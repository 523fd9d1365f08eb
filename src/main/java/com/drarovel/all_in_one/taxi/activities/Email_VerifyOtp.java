/*
 * Lets a user request a one-time code by e-mail and then pass the typed code on. The screen starts
 * on the e-mail card. The generate button posts the e-mail and the verifier type through
 * ApiManagerNew, which reports progress to onAPIRunningState and the reply to onFetchComplete or
 * onFetchResultZero. A parsed reply switches to the code card and may prefill the code. Submitting
 * the code either opens the password update screen or returns e-mail and code to the caller,
 * chosen by the verifier type read from the launch intent.
 */
package com.drarovel.all_in_one.taxi.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelOTPVerifier;
import com.drarovel.all_in_one.multiService.ui.updatePassword.UpdatePassowrdActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Optional;

public class Email_VerifyOtp extends BaseActivity implements ApiManagerNew.APIFETCHER {


    private final String TAG = "OTPVerifierActivity";
    /**
     * These values are compared with VERIFIER_TYPE and sent as the request's "type" field; only
     * FORGOT_VERIFIER has its own branch, and any other value takes the result path.
     */
    public static String SIGNUP_VERIFIER = "1";
    public static String FORGOT_VERIFIER = "2";

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.email_layout)
    CardView email_layout;

    @Bind(R.id.otp_generate)
    Button otp_generate;
    @Bind(R.id.edt_enter_email)
    EditText edt_enter_email;

    @Bind(R.id.layout_otp)
    CardView layout_otp;

    @Bind(R.id.register_otp)
    LinearLayout otp_register;

    @Bind(R.id.reenter_email)
    TextView reenterButton;

    @Bind(R.id.edit_verify_otp_email)
    EditText edit_verify_otp_email;

    GsonBuilder gsonBuilder;

    ApiManagerNew apiManager;
    SessionManager sessionManager;

    /**
     * Holds the last parsed OTP reply; set back to null when the user returns to e-mail entry.
     */
    private ModelOTPVerifier modelOTPVerifier = null;

    /**
     * Filled from the launch intent; keeps this empty default when reading the extra throws.
     */
    String VERIFIER_TYPE = "";


    String input_OTP, input_email;

    ProgressDialog pd;

    String code, otp;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gsonBuilder = new GsonBuilder();
        // The activity passes itself as the callback, so the APIFETCHER methods below receive this
        // manager's results.
        apiManager = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        setContentView(R.layout.activity_email__verify_otp);
        ButterKnife.bind(this);

        // The dialog can't be cancelled by the user; onAPIRunningState shows it while a request
        // runs and dismisses it afterwards.
        pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.loading));
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);

        // getExtras() returns null when the intent has no extras, so the call throws and the catch
        // below reports it.
        try {
            VERIFIER_TYPE = getIntent().getExtras().getString("VERIFIER_TYPE");

        } catch (Exception e) {

            Toast.makeText(Email_VerifyOtp.this, "No Purpose defined for OTP", Toast.LENGTH_SHORT).show();
            DrarovelLog.logE(TAG, "Exception caught while fetch intent " + e.getMessage());
        }


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Start on the e-mail card; the code card appears only after a successful reply.
        showTypeLayout(1);

        reenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to e-mail entry; the typed code field keeps its text.
                showTypeLayout(1);
                modelOTPVerifier = null;
            }
        });

        otp_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                input_OTP = edit_verify_otp_email.getText().toString().trim();

                if (input_OTP.equals("")) {

                    Toast.makeText(Email_VerifyOtp.this, R.string.valid_otp, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The server keeps the code: the typed one goes on with the e-mail, to the request
                // it is for (the password update, or the sign-up of the caller), which checks it.
                if (VERIFIER_TYPE.equals(FORGOT_VERIFIER)) {
                    // The e-mail is read from the field at this moment, not from input_email saved
                    // at the generate click.
                    startActivity(new Intent(Email_VerifyOtp.this, UpdatePassowrdActivity.class).putExtra("EMAIL", edt_enter_email.getText().toString()).putExtra("OTP", input_OTP));
                    finish();
                    return;
                } else {

                    // Other types hand the e-mail from the last generate click and the typed code
                    // to the launching activity as a RESULT_OK result.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("email", input_email);
                    resultIntent.putExtra("otp", input_OTP);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

        otp_generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Kept in a field so the result path returns the e-mail the code was requested
                // for.
                input_email = edt_enter_email.getText().toString().trim();


                // The request body has three fields: the verifier type, the channel "EMAIL" and
                // the e-mail as user name.
                HashMap<String, String> body = new HashMap<>();
                body.put("type", VERIFIER_TYPE + "");
                body.put("for", "EMAIL");
                body.put("user_name", input_email);
                try {

                    // "OTP" is the tag that comes back in the callbacks; the session manager is
                    // passed along with the request.
                    apiManager._post_with_secreteonly("OTP", "https://api.example/multi-service/public/api/user/otp", body, sessionManager);
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }

            }
        });


    }


    /**
     * Closes the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @SuppressLint("NewApi")
    public static String removeLastCharOptional(String s) {
        return Optional.ofNullable(s)
                .filter(str -> str.length() != 0)
                .map(str -> str.substring(0, str.length() - 1))
                .orElse(s);
    }

    /**
     * Type 1 shows the e-mail card and hides the code card, type 2 does the opposite, and any
     * other value changes nothing.
     */
    private void showTypeLayout(int typeLayout) {
        if (typeLayout == 1) {
            email_layout.setVisibility(View.VISIBLE);

            layout_otp.setVisibility(View.GONE);
        } else if (typeLayout == 2) {
            email_layout.setVisibility(View.GONE);

            layout_otp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAPIRunningState(int result, String Tag) {
        if (result == 0) {
            pd.show();
        }
        if (result == 2) {
            pd.dismiss();
        }
    }

    @Override
    public void onFetchComplete(Object response, String Tag) {
        try {
            // The reply is turned into text by concatenation and then parsed with the shared Gson
            // instance.
            modelOTPVerifier = SingletonGson.getInstance().fromJson(response + "", ModelOTPVerifier.class);
            Toast.makeText(Email_VerifyOtp.this, modelOTPVerifier.getMessage() + "", Toast.LENGTH_SHORT).show();
            // A parse failure skips this switch and is only logged, so the screen stays on the
            // e-mail card.
            showTypeLayout(2);
            // When the server marks the code as auto-fill, the returned code is written into the
            // code field.
            if (modelOTPVerifier.getData().isAuto_fill()) {
                edit_verify_otp_email.setText(modelOTPVerifier.getData().getOtp() + "");
            }
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while parsing " + e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String response, String Tag) {
        // Shows the reply text as a toast; the visible card does not change.
        Toast.makeText(Email_VerifyOtp.this, response + "", Toast.LENGTH_SHORT).show();
    }
}
