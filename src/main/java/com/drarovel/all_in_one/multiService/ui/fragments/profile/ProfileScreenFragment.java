/*
 * Shows the signed-in user's account screen and turns taps on its rows into other screens, dialogs
 * or server calls. onCreateView binds the views, then uses the app configuration held by
 * SessionManager to reveal optional rows, and initialization registers the click handler and
 * requests the user's details through ApiManagerNew. Replies come back through the APIFETCHER
 * callbacks, keyed by the tags "USER_DETAILS" and "LOGOUT". A profile reply is written into the
 * session first, and setDatView then fills the name, phone, email and avatar from the session.
 * sessionManager and apiManagerNew must exist before any request or repaint, which is why
 * onCreateView creates them before it calls initialization.
 */
package com.drarovel.all_in_one.multiService.ui.fragments.profile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.database.ApiLogActivity;
import com.drarovel.all_in_one.multiService.LiveChatActivity;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.model.ModelUserDetails;
import com.drarovel.all_in_one.multiService.ui.MultiServiceSplashScreen;
import com.drarovel.all_in_one.multiService.ui.NewCardListActivity;
import com.drarovel.all_in_one.taxi.activities.WalletActivity;
import com.drarovel.all_in_one.multiService.ui.editProfile.EditProfileActivity;
import com.drarovel.all_in_one.multiService.ui.emergencyContacts.EmergencyContactsActivity;
import com.drarovel.all_in_one.multiService.ui.setting.AboutActivity;
import com.drarovel.all_in_one.multiService.ui.setting.ChangePasswordActivity;
import com.drarovel.all_in_one.multiService.ui.setting.ReferAndEarnActivity;
import com.drarovel.all_in_one.multiService.ui.setting.TermsAndConditionActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * One instance serves two roles: it handles clicks for most menu rows, and it receives the results
 * of its own API requests as the APIFETCHER callback.
 */
public class ProfileScreenFragment extends Fragment implements View.OnClickListener, ApiManagerNew.APIFETCHER {
    @Bind(R.id.rlWallet)
    RelativeLayout rlWallet;
    @Bind(R.id.rlPaymentMethods)
    RelativeLayout rlPaymentMethods;
    @Bind(R.id.rlEmergencyContacts)
    RelativeLayout rlEmergencyContacts;
    @Bind(R.id.rlInviteFriends)
    RelativeLayout rlInviteFriends;
    @Bind(R.id.rlHomeLocation)
    RelativeLayout rlHomeLocation;
    @Bind(R.id.rlWork)
    RelativeLayout rlWork;
    @Bind(R.id.rlMoreFavoriteLocations)
    RelativeLayout rlMoreFavoriteLocations;
    @Bind(R.id.rlContactUs)
    RelativeLayout rlContactUs;
    @Bind(R.id.rlFaq)
    RelativeLayout rlFaq;
    @Bind(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;
    @Bind(R.id.rlPrivacyPolicy)
    RelativeLayout rlPrivacyPolicy;
    @Bind(R.id.rlRedundPolicy)
    RelativeLayout rlRedundPolicy;
    @Bind(R.id.rlTermsOfService)
    RelativeLayout rlTermsOfService;
    @Bind(R.id.rlUpdatePassword)
    RelativeLayout rlUpdatePassword;
    @Bind(R.id.rlLanguage)
    RelativeLayout rlLanguage;
    @Bind(R.id.rlLogout)
    RelativeLayout rlLogout;
    @Bind(R.id.tvTotalBookings)
    TextView tvTotalBookings;
    @Bind(R.id.tvWalletBalance)
    TextView tvWalletBalance;
    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.tvUserName)
    TextView tvUserName;
    @Bind(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @Bind(R.id.tvEmail)
    TextView tvEmail;
    @Bind(R.id.tvWorkLocation)
    TextView tvWorkLocation;
    @Bind(R.id.tvHomeLocation)
    TextView tvHomeLocation;
    /**
     * Holds the most recent instance made by newInstance; each call to newInstance replaces it.
     */
    public static Fragment frag;
    ProgressDialog progressDialog;
    private ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    /**
     * Sent as player_id in the profile request; it starts out as an empty string.
     */
    String PLAYER_ID = "";
    @Bind(R.id.rllivechat)
    RelativeLayout rllivechat;
    /**
     * Live-chat address read from the "live-chat" navigation entry in onCreateView. It stays null
     * when no such entry exists.
     */
    String livechat;
    public ProfileScreenFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a fresh fragment and also records it in frag before returning it.
     */
    public static Fragment newInstance() {
        frag = new ProfileScreenFragment();
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_screen, container, false);
        // Binding has to come first, because every statement below that touches a bound field
        // would otherwise meet a null.
        ButterKnife.bind(this, view);
        ImageView ivEdit = view.findViewById(R.id.ivEdit);
        TextView txt_toolbar = view.findViewById(R.id.txt_toolbar);
        txt_toolbar.setText(getResources().getString(R.string.my_account));
        view.findViewById(R.id.back).setVisibility(View.GONE);
        // The dialog cannot be cancelled by the user; onAPIRunningState shows and hides it around
        // requests.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // Passing this makes the fragment the receiver of the request results, delivered through
        // onFetchComplete and the other callbacks.
        apiManagerNew = new ApiManagerNew(this, getContext());
        sessionManager = new SessionManager(getContext());
        // The emergency-contacts row is made visible only when the config flag is set; otherwise
        // it keeps whatever visibility the layout gives it.
        if (sessionManager.getAppConfig().getData().getGeneral_config().isEmergency_contact()) {
            rlEmergencyContacts.setVisibility(View.VISIBLE);
        }
        // Any navigation entry whose slug is "refund-policy" reveals the refund row. Duplicate
        // entries just set the same visibility again.
        for (ModelAppConfiguration.DataBean.NavigationDrawerBean n : sessionManager.getAppConfig().getData().getNavigation_drawer()) {
            if (n.getSlug().equals("refund-policy")) {
                rlRedundPolicy.setVisibility(View.VISIBLE);
            }
        }
        // If several entries have the slug "live-chat", each one overwrites livechat, so the last
        // matching entry supplies the URL.
        if (sessionManager.getAppConfig().getData().getNavigation_drawer().size() != 0) {
            for (ModelAppConfiguration.DataBean.NavigationDrawerBean s : sessionManager.getAppConfig().getData().getNavigation_drawer()) {
                if (s.getSlug().equals("live-chat")) {
                    rllivechat.setVisibility(View.VISIBLE);
                    livechat = s.getUrl();

                }
            }
        }
        // A long press on the avatar opens ApiLogActivity. The listener returns false, so the long
        // press is reported as not consumed.
        ivImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(new Intent(getContext(), ApiLogActivity.class));
                return false;
            }
        });
        // The edit icon and the password row have their own handlers here and do not go through
        // onClick.
        ivEdit.setOnClickListener(v -> startActivity(new Intent(getContext(), EditProfileActivity.class)));
        rlUpdatePassword.setOnClickListener(v -> startActivity(new Intent(getContext(), ChangePasswordActivity.class)));
        initialization();
        return view;
    }

    /**
     * Registers this fragment as the click handler for the menu rows, then starts the profile
     * request. The home, work and more-locations rows are not registered here.
     */
    private void initialization() {
        rlWallet.setOnClickListener(this);
        rlPaymentMethods.setOnClickListener(this);
        rlEmergencyContacts.setOnClickListener(this);
        rlInviteFriends.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        rlFaq.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlPrivacyPolicy.setOnClickListener(this);
        rlRedundPolicy.setOnClickListener(this);
        rlTermsOfService.setOnClickListener(this);
        rlLanguage.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rllivechat.setOnClickListener(this);
        viewProfileApi();
    }

    /**
     * Dispatches on the clicked view's id; an id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAboutUs:
                // The "from" extra tells AboutActivity which row opened it: "1" for about, "2" for
                // privacy policy and "3" for refund policy.
                startActivity(new Intent(getContext(), AboutActivity.class).putExtra("from", "1"));
                break;
            case R.id.rllivechat:
                // The row is revealed in onCreateView only at the moment livechat is assigned, so
                // a visible row comes with the URL that was read for it.
                startActivity(new Intent(getContext(), LiveChatActivity.class).putExtra("URL", livechat));

                break;
            case R.id.rlContactUs:
                try {
                    // Builds a mailto address from the support mail in the app config and shows a
                    // chooser, so the user picks the mail app. Any exception is shown in a toast
                    // instead of being thrown.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "" + sessionManager.getAppConfig().getData().getCustomer_support().getMail(), null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "" + getContext().getResources().getString(R.string.report_issue));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, "" + getContext().getResources().getString(R.string.send_email)));
                    intent.setType("text/plain");
                } catch (Exception e) {
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.rlEmergencyContacts:
                startActivity(new Intent(getContext(), EmergencyContactsActivity.class));
                break;
            case R.id.rlInviteFriends:
                startActivity(new Intent(getContext(), ReferAndEarnActivity.class));
                break;

            case R.id.rlLanguage:
                try {
                    // Lists the language names in config order, so an adapter position equals an
                    // index into getLanguages().
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getContext());
                    builderSingle.setTitle(R.string.select_language);
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.select_dialog_singlechoice);
                    for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                        arrayAdapter.add("" + sessionManager.getAppConfig().getData().getLanguages().get(i).getName());
                    }
                    builderSingle.setNegativeButton(getContext().getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                    // Tapping the second name gives position 1, so
                    // getLanguages().get(1).getLocale() is saved. The stored string version is
                    // then set to "0.0", and the splash screen is started with the new language.
                    builderSingle.setAdapter(arrayAdapter, (dialog, position) -> {
                        sessionManager.setUpdatedStringVersion("0.0");
                        sessionManager.setLanguage("" + sessionManager.getAppConfig().getData().getLanguages().get(position).getLocale());
                        startActivity(new Intent(getContext(), MultiServiceSplashScreen.class));
                        dialog.dismiss();
                    });
                    builderSingle.show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rlLogout:
                // The confirmation dialog cannot be dismissed by tapping outside it. Choosing OK
                // only sends the LOGOUT request; the session is cleared later, in onFetchComplete,
                // once the server replies.
                AlertDialog.Builder bld = new AlertDialog.Builder(getContext());
                bld.setCancelable(false);
                bld.setTitle(R.string.logout_small);
                bld.setMessage(R.string.are_you_sure_to_log_out)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    apiManagerNew._post("LOGOUT", "https://demo.example/multi-service/public/api/user/logout", null, sessionManager);
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    // Cancel adds nothing beyond the dismissal that alert dialog buttons already
                    // perform.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = bld.create();
                alert.show();
                break;
            case R.id.rlPaymentMethods:
                // Opens the card list in card-management mode. It passes the configured card
                // option and the stored currency, and leaves the top-up amount, payment id and key
                // empty.
                startActivity(new Intent(getContext(), NewCardListActivity.class)
                        .putExtra("PAYMENT_TYPE", sessionManager.getAppConfig().getData().getAdd_card_option())
                        .addCategory("MANAGE_CARD")
                        .putExtra("TOP_UP_AMOUNT", "")
                        .putExtra("PAYMENT_ID", "")
                        .putExtra("CURRENCY", sessionManager.getUserDetails().get("currency"))
                        .putExtra("KEY", "")
                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                break;

            case R.id.rlPrivacyPolicy:
                startActivity(new Intent(getContext(), AboutActivity.class).putExtra("from", "2"));
                break;

            case R.id.rlRedundPolicy:
                startActivity(new Intent(getContext(), AboutActivity.class).putExtra("from", "3"));
                break;


            case R.id.rlTermsOfService:
                startActivity(new Intent(getContext(), TermsAndConditionActivity.class).putExtra("from", "1"));
                break;
            case R.id.rlWallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
        }
    }


    /**
     * Collects device details into the form fields and posts them under the tag "USER_DETAILS".
     * The reply arrives asynchronously in onFetchComplete, and an exception thrown by _post is
     * only printed.
     */
    private void viewProfileApi() {
        HashMap<String, String> hashMap = new HashMap<>();

        Log.e("**PlayerId*****", "" + PLAYER_ID);
        hashMap.put("player_id", "" + PLAYER_ID);
        hashMap.put("apk_version", "1.22");
        hashMap.put("device", "" + 1);
        hashMap.put("operating_system", "" + Build.VERSION.SDK_INT);
        hashMap.put("manufacture", "" + Build.MANUFACTURER);
        hashMap.put("model", "" + Build.MODEL);
        // The device's ANDROID_ID from secure settings is sent as unique_no.
        hashMap.put("unique_no", "" + Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        hashMap.put("package_name", "com.example.user");


        Log.e("**PlayerId2", "" + PLAYER_ID);
        Log.e("**HashMap", "" + hashMap.toString());
        try {
            apiManagerNew._post("USER_DETAILS", "https://demo.example/multi-service/public/api/user/UserDetail", hashMap, sessionManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A status of 0 shows the progress dialog and any other value hides it. Exceptions from the
     * dialog are ignored, so a failed show or hide never ends the callback abnormally.
     */
    @Override
    public void onAPIRunningState(int status, String method_name) {
        try {
            if (status == 0) {
                progressDialog.show();
            } else {
                progressDialog.hide();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Unknown tags are ignored. An exception anywhere in here, including a JSON parse failure, is
     * swallowed, and the screen keeps its previous values.
     */
    @Override
    public void onFetchComplete(Object data, String method_name) {
        try {
            switch (method_name) {
                case "LOGOUT":
                    // The session and the access token are cleared before the restart, so the
                    // splash screen starts with no signed-in user.
                    sessionManager.logoutUser();
                    sessionManager.cleartAccessToken("");
                    // The host activity is finished, and the splash screen is started in a new,
                    // cleared task, so no signed-in screen stays behind it.
                    getActivity().finish();
                    startActivity(new Intent(getContext(), MultiServiceSplashScreen.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    );
                    break;
                case "USER_DETAILS":
                    // The reply is turned into text with "" + data and then parsed as JSON into
                    // ModelUserDetails.
                    ModelUserDetails modelUserDetails = SingletonGson.getInstance().fromJson("" + data, ModelUserDetails.class);
                    // Values are stored into the session, not kept in fields. The "" + prefixes
                    // turn null values into the text "null", and the thirteenth argument is always
                    // passed as an empty string.
                    sessionManager.createLoginSession("" + modelUserDetails.getData().getId(),
                            modelUserDetails.getData().getFirst_name(),
                            modelUserDetails.getData().getLast_name(),
                            modelUserDetails.getData().getEmail(),
                            modelUserDetails.getData().getPassword(),
                            modelUserDetails.getData().getUserPhone(),
                            "" + modelUserDetails.getData().getPhone_code(),
                            "" + modelUserDetails.getData().getUserProfileImage(),
                            "" + modelUserDetails.getData().getUser_gender(),
                            "" + modelUserDetails.getData().getSmoker_type(),
                            "" + modelUserDetails.getData().getAllow_other_smoker(),
                            "" + modelUserDetails.getData().getUserSignupType(),
                            "",
                            modelUserDetails.getData().getIsoCode()
                    );
                    // setDatView reads back from the session, so the screen shows exactly what was
                    // just stored.
                    setDatView();
                    break;

            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the header from the session's user-details map. An image value equal to the text
     * "null", which the "" + in onFetchComplete produces from a null image, skips the Glide load
     * and leaves the current picture in place.
     */
    @SuppressLint("SetTextI18n")
    private void setDatView() {
        if (!sessionManager.getUserDetails().get("user_image").equals("null")) {
            Glide.with(this).load("" + sessionManager.getUserDetails().get("user_image")).into(ivImage);
        }
        // The displayed name is first name, a space, then last name. Code "+1" and number
        // "5550100" are joined with no separator and show as "+15550100".
        tvUserName.setText(sessionManager.getUserDetails().get("user_first_name") + " " + sessionManager.getUserDetails().get("user_last_name"));
        tvPhoneNumber.setText(sessionManager.getUserDetails().get("user_phone_code") + sessionManager.getUserDetails().get("user_phone_number"));
        tvEmail.setText(sessionManager.getUserDetails().get("user_email"));

    }

    /**
     * Shows the text the server returned for a request that produced no result.
     */
    @Override
    public void onFetchResultZero(String data, String method_name) {
        Toast.makeText(getContext(), "" + data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Repaints from the session every time the fragment resumes. On first display this shows
     * whatever is already stored, before the USER_DETAILS reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDatView();
    }
}
