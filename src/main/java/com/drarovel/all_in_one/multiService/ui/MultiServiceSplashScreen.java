/*
 * Runs the launch screen: it starts a background service, obtains the location permission, checks
 * GPS and the network, waits for a location fix and a push subscription, then posts device data to
 * fetch the app configuration and translated strings before routing the user on. Control runs
 * onResume, startGPSCheck, startInternetCheckProcess, the location callback, then
 * fetchRemoteConfig directly or through the fetchPlayerId and playerIdTimer polling loop. Results
 * come back through the ApiManagerNew callbacks onFetchComplete and onFetchResultZero, which
 * branch on an api code string. The configuration response must arrive before the strings
 * response, because the second handler reads the static modelAppConfiguration and the stored
 * configuration, and flag fields keep most prompts from stacking.
 */
package com.drarovel.all_in_one.multiService.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.MyService;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.model.ModelUpdateString;
import com.drarovel.all_in_one.multiService.ui.intoScreen.IntroActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.AppUtils;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SamLocationRequestService;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import dev.b3nedikt.restring.Restring;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiManagerNew.APIFETCHER so the manager created in onCreate reports each request's
 * running state, its result or its zero result back to this screen, tagged with the api code given
 * when the request was posted.
 */
public class MultiServiceSplashScreen extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private static final String TAG = "MultiSplashActivity";
    private boolean is_gps_dialog_shown = false;
    private boolean is_internet_dialog_is_shown = false;
    private boolean is_version_dialog_is_shown = false;
    private boolean is_permission_dialog_shown = false;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 858;
    /**
     * Static and null until a configuration response parses in onFetchComplete; both strings
     * handlers read it through the class name to choose the update dialog, the maintenance dialog
     * or login routing.
     */
    public static ModelAppConfiguration modelAppConfiguration;
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,};
    /**
     * Stays "NA" unless fetchRemoteConfig takes the Firebase branch, where it is overwritten with
     * the Firebase token.
     */
    String PLAYER_ID = "NA";
    /**
     * Request body for the configuration call, kept between calls; put replaces existing keys, so
     * a repeated fetch overwrites earlier values, while user_id is only added when logged in and
     * otherwise keeps any value from an earlier call.
     */
    HashMap<String, String> data = new HashMap<>();
    SessionManager sessionManager;
    String appVersionName;
    /**
     * Jackson mapper used only to turn the "string" object of the strings response into a map for
     * Restring.
     */
    ObjectMapper mapper=new ObjectMapper();

    SamLocationRequestService samLocationRequestService;
    /**
     * Empty until the first location update fills LATITUDE and LONGITUDE; fetchRemoteConfig sends
     * them as "latitude" and "longitude".
     */
    String LATITUDE = "";
    String LONGITUDE = "";
    @Bind(R.id.loading_txt)
    TextView loadingTxt;
    @Bind(R.id.root)
    FrameLayout root;
    @Bind(R.id.splash_screen)
    ImageView splash_screen;

    /**
     * Static reference set in onCreate; startCheckingLoginProcedure uses it as the context for its
     * error Toast.
     */
    public static Activity splash;

    ApiManagerNew apiManager;
    private Intent serviceintent;
    /**
     * Holds only the latest polling timer, since each playerIdTimer call replaces it; onDestroy
     * cancels whichever one is pending.
     */
    private CountDownTimer subscriptionTimer;

    OSSubscriptionObserver osSubscriptionObserver = new OSSubscriptionObserver() {
        @Override
        public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
            // Sets the loading text when the change starts from a subscribed state or ends
            // unsubscribed; a change from unsubscribed to subscribed leaves the text as it is.
            if (stateChanges.getFrom().getSubscribed() || !stateChanges.getTo().getSubscribed()) {
                loadingTxt.setText(R.string.loading);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The manager gets this activity both as its context and as the receiver of the APIFETCHER
        // callbacks below.
        apiManager = new ApiManagerNew(MultiServiceSplashScreen.this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_service_splash_screen);
        ButterKnife.bind(this);
        // Created here but only started from startInternetCheckProcess, after the permission and
        // GPS checks have passed.
        samLocationRequestService = new SamLocationRequestService(this, true);
        sessionManager = new SessionManager(MultiServiceSplashScreen.this);
        splash = this;
        serviceintent = new Intent(this, MyService.class);
        // From Android 8 on, background service starts are restricted, so the service is started
        // as a foreground service; the platform then expects it to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceintent);
        } else {
            startService(serviceintent);
        }

        // Fills appVersionName, which is later sent as apk_version and passed to the home screen.
        getAppVersionCode();

        // Only the player id from this status reaches the log; any exception is ignored so startup
        // continues.
        try {
            OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
            status.getSubscriptionStatus().getUserId();
            status.getPermissionStatus().getEnabled();
            status.getSubscriptionStatus().getSubscribed();
            status.getSubscriptionStatus().getUserSubscriptionSetting();
            status.getSubscriptionStatus().getUserId();
            status.getSubscriptionStatus().getPushToken();

            DrarovelLog.logI(TAG, "Player ID = " + status.getSubscriptionStatus().getUserId());

        } catch (Exception e) {

        }

        Log.e("**Firebase", "" + FirebaseInstanceId.getInstance().getToken());
        // The polling path removes this observer and fetchPlayerId adds it again on each round.
        OneSignal.addSubscriptionObserver(osSubscriptionObserver);

        // Logs the key hash of each signing certificate
        try {
            // Reads the signing certificates of a fixed package name, not necessarily this app's
            // own; if that package is not installed, NameNotFoundException is caught and nothing
            // is logged.
            @SuppressLint("PackageManagerGetSignatures") PackageInfo info = getPackageManager().getPackageInfo(
                    "com.namotaxi.user",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // The "SHA" algorithm name selects SHA-1 in the standard providers; each
                // certificate's digest is Base64-encoded and logged.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());


                Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT) + " com.namotaxi.user");

            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }

    //    Restring Start
    @Override
    protected void attachBaseContext(Context newBase) {
        // Concatenation with "" turns a null stored language into the text null instead of
        // throwing.
        String language = new SessionManager(newBase).getLanguage() + "";
        Locale locale = new Locale(language);
        // Setting the default locale affects the whole process, not only this activity's
        // resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // The locale is applied to the base resources first, so Restring, which wraps the context
        // next, serves strings for that locale, including any registered through
        // Restring.putStrings.
        newBase.getResources().updateConfiguration(config, newBase.getResources().getDisplayMetrics());
        super.attachBaseContext(Restring.wrapContext(newBase));
    }

    @NotNull
    public Map<String, CharSequence> getStrings(@NotNull Locale locale) {
        Map<String, CharSequence> map = new HashMap<>();

        if (locale.toString().equals(String.valueOf(Locale.ENGLISH))) {
            map.put("place_order", "Bfhbefrvhbhvb");
            map.put("payment_methods", "Sample????");
        } else if (locale == Locale.US) {
            map.put("LOGIN_ACTIVITY__loginnnnn", "Login Button button");
            map.put("LOGIN_ACTIVITY__new_here_sign_up", "Subtitle US (from restring).");
        }
        return map;
    }

    //    Restring End

    private void getAppVersionCode() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stores the versionName of this app's own package.
        appVersionName = info.versionName; // Version Name
    }


    /**
     * Runs only after the permission and GPS checks pass; with a network it waits for a location
     * fix, otherwise it shows the internet dialog once.
     */
    private void startInternetCheckProcess() {
        DrarovelLog.logI(TAG, "Now Checking net Connectivity");
        if (AppUtils.isNetworkConnected(this)) {
            DrarovelLog.logI(TAG, "Internet Connectivity Status true");

            try {
                samLocationRequestService.executeService(new SamLocationRequestService.SamLocationListener() {
                    @Override
                    public void onLocationUpdate(Location location) {
                        // Latitude and longitude are stored as text for the configuration request
                        // body.
                        LATITUDE = location.getLatitude() + "";
                        LONGITUDE = location.getLongitude() + "";

                        // Geocoder reverse lookup for one address; an IOException only skips
                        // storing the country code, and the flow still continues below.
                        Geocoder gcd = new Geocoder(MultiServiceSplashScreen.this, Locale.getDefault());
                        List<Address> addresses;
                        try {
                            addresses = gcd.getFromLocation(location.getLatitude(),
                                    location.getLongitude(), 1);
                            if (addresses != null && addresses.size() > 0) {
                                String countryCode = addresses.get(0).getCountryCode();
                                sessionManager.setCountrCode(countryCode + "");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Already subscribed to push: fetch the configuration now; otherwise poll
                        // every 5 s through fetchPlayerId and playerIdTimer.
                        if (OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getSubscribed()) {
                            Log.e("MultiSplashActivity","subscribed");
                            try {
                                fetchRemoteConfig();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("MultiSplashActivity","not");
                            // Removed here because fetchPlayerId adds the observer again when it
                            // starts polling.
                            OneSignal.removeSubscriptionObserver(osSubscriptionObserver);
                            fetchPlayerId();
                        }
                    }
                });
            } catch (Exception e) {

            }

        } else {
            DrarovelLog.logI(TAG, "Internet Connectivity Status false, Now Showing Internet Dialog");
            // The flag stops a second internet dialog while one is open; the dialog's Retry button
            // clears it before checking again.
            if (!is_internet_dialog_is_shown) {
                showInternetDialog();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the location settings screen lands here first; onResume runs afterwards
        // and may also call showGPSDialog, and is_gps_dialog_shown keeps that to one dialog.
        if (!AppUtils.checkGPSisOnOrNot(this)) {
            showGPSDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, for example after the location settings
        // screen or the permission dialog. The permission, GPS, internet and configuration chain
        // therefore restarts each time; the permission is asked once, so a refusal is not asked
        // again at once. Request code 1 must match the case in onRequestPermissionsResult.
        if (!(AppUtils.hasPermissions(this, PERMISSIONS))) {
            if (!is_permission_dialog_shown) {
                is_permission_dialog_shown = true;
                DrarovelLog.logI(TAG, "Checking Permission On Splash");
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        } else {
            startGPSCheck();
        }

    }

    /**
     * Builds the device and location body and posts it under api code "APP_CONFIGURATIONS", so the
     * reply reaches the first case of onFetchComplete; without a network it shows the internet
     * dialog with no guard flag.
     */
    private void fetchRemoteConfig() throws Exception {
        if (AppUtils.isNetworkConnected(this)) {
            DrarovelLog.logI(TAG, "Started fetching Configurations");

            // ANDROID_ID identifies the device to the server as unique_no.
            data.put("unique_no", "" + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
            data.put("c_lat", "latitude");
            data.put("c_long", "longitude");
            data.put("apk_version", "" + appVersionName);
            data.put("language_code", "some language code ");
            data.put("manufacture", Build.MANUFACTURER + "");
            data.put("model", Build.MODEL + "");
            data.put("device", 1 + "");
            data.put("operating_system", Build.VERSION.SDK_INT + "");
            data.put("package_name", "com.namotaxi.user");
            data.put("latitude", "" + LATITUDE);
            data.put("longitude", "" + LONGITUDE);
            // Only a logged-in session adds the stored user id.
            if (sessionManager.isLoggedIn()) {
                data.put("user_id", sessionManager.getUserDetails().get("user_id"));
            }
            // The session setting picks the push identifier: the Firebase token in this branch,
            // the OneSignal user id in the other.
            if (sessionManager.getFirebaseNotification()) {
                PLAYER_ID = FirebaseInstanceId.getInstance().getToken();
                Log.e("#####playidfire", "" + PLAYER_ID);
                data.put("player_id", "" + FirebaseInstanceId.getInstance().getToken());
                try {
                    apiManager._post_with_secreteonly("APP_CONFIGURATIONS", "https://api.example/multi-service/public/api/user/configuration", data, sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("#####playiddddddd", OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());
                data.put("player_id", OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());
                // Unlike the Firebase branch, an exception from this post is not caught here and
                // propagates to the caller's catch block.
                apiManager._post_with_secreteonly("APP_CONFIGURATIONS", "https://api.example/multi-service/public/api/user/configuration", data, sessionManager);
            }


        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onAPIRunningState(int state, String apicode) {
        // State 0 shows the loading text; any other value clears it.
        if (state == 0) {
            loadingTxt.setText(R.string.loading);
        } else {
            loadingTxt.setText("");
        }
    }

    @Override
    public void onFetchComplete(Object response, String apicode) {
        // Each api code is the tag given when the request was posted; the configuration reply
        // starts the strings request, and the strings reply ends the splash flow.
        switch (apicode) {

            case "APP_CONFIGURATIONS":
                try {
                    // The reply is parsed into the static model and also stored raw, because
                    // setlanguage later reads the configuration back through
                    // sessionManager.getAppConfig.
                    modelAppConfiguration = SingletonGson.getInstance().fromJson(response + "", ModelAppConfiguration.class);
                    sessionManager.setAppConfig(response + "");

                    HashMap<String, String> map = new HashMap<>();
                    // Sends the stored strings version, the current language, the platform and the
                    // app kind to the strings endpoint.
                    map.put("version", sessionManager.getUpdateStringVersion());
                    map.put("loc", sessionManager.getLanguage());
                    map.put("platform", "android");
                    map.put("app", "USER");
                    try {
                        // This request uses its endpoint address as its api code, so the second
                        // case here and the first case of onFetchResultZero match that same
                        // string.
                        apiManager._post_with_secreteonly("https://api.example/multi-service/public/api/user/getString", "https://api.example/multi-service/public/api/user/getString", map, sessionManager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    // A parse or storage failure shows an indefinite Snackbar with the message,
                    // and the strings request is never made, so the flow stops on this screen.
                    Snackbar.make(root, e.getMessage() + "", Snackbar.LENGTH_INDEFINITE).show();
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
                break;

            case "https://api.example/multi-service/public/api/user/getString":
                // Gson reads only latest_version from this reply, and it is stored as the new
                // strings version.
                ModelUpdateString updateString = SingletonGson.getInstance().fromJson(response + "", ModelUpdateString.class);
                sessionManager.setUpdatedStringVersion(updateString.getData().getLatest_version());
                JSONObject data = null;
                try {
                    data = new JSONObject(response + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject replyData = null;
                try {
                    // The expected response shape is data.latest_version, data.locale and
                    // data.string. For example, data
                    // {"locale":"fr","string":{"place_order":"..."}} adds that map for
                    // Locale("fr"). A parse failure above leaves data or replyData null.
                    replyData = new JSONObject(data.get("data") + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // The data.string object becomes a key-to-text map, which Restring.putStrings
                    // registers under the locale named by data.locale.
                    Map<String, CharSequence> map = mapper.readValue(replyData.get("string") + "", new TypeReference<Map<String, CharSequence>>() {
                    });
                    Restring.putStrings(new Locale("" + replyData.get("locale")), map);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //Restring completed here now deciding...

                sessionManager.getDefaultLanguage();
                // Chooses and stores the session language, then makes it the process default
                // locale.
                setlanguage();
                Locale.setDefault(new Locale(new SessionManager(MultiServiceSplashScreen.this).getLanguage() + ""));

                // The update dialog takes precedence, then the maintenance dialog; only when
                // neither is flagged does routing continue straight to login handling.
                if (MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_version().isShow_dialog()) {
                    showUpdationDialog(MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_version().isMandatory(), MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_version().getDialog_message());
                } else if (MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_maintainance().isShow_dialog()) {
                    showAppmaintainanceDialog();
                } else {
                    startCheckingLoginProcedure();
                }
                break;

            default:
                break;
        }
    }

    /**
     * A logged-in session opens the home screen with the app version; otherwise the intro screen
     * opens, and in both cases the splash finishes so Back does not return to it.
     */
    private void startCheckingLoginProcedure() {

        boolean loggedIn = new SessionManager(MultiServiceSplashScreen.this).isLoggedIn();
        if (loggedIn) {
            DrarovelLog.logI(TAG, "Driver is logged in and now launching TrialActivity");
            try {
                startActivity(new Intent(MultiServiceSplashScreen.this, MultiHomeScreenActivity.class).putExtra("app_version", appVersionName));
            } catch (Exception e) {
                // A failed launch of the home screen shows the exception message; the splash still
                // finishes afterwards.
                Toast.makeText(splash, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            finish();
        } else {
            startActivity(new Intent(MultiServiceSplashScreen.this, IntroActivity.class));
        }
        finish();
    }

    /**
     * Keeps a non-empty stored language; otherwise stores the configured default if it is in the
     * language list, else "en". Example with languages [en, fr] and default "fr": i=0 does not
     * match, i=1 matches, so "fr" is stored. With default "de": i=1 is the last index, so "en" is
     * stored. An empty list stores nothing.
     */
    private void setlanguage() {
        String default_language = sessionManager.getAppConfig().getData().getGeneral_config().getDefault_language();
        for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++) {
            if (sessionManager.getAppConfig().getData().getLanguages().get(i).getLocale().equals(default_language)) {
                sessionManager.setLanguage(sessionManager.getLanguage() != null && !sessionManager.getLanguage().equals("") ? sessionManager.getLanguage() : default_language);
                break;
            } else if (i == sessionManager.getAppConfig().getData().getLanguages().size() - 1) {
                sessionManager.setLanguage(sessionManager.getLanguage() != null && !sessionManager.getLanguage().equals("") ? sessionManager.getLanguage() : "en");
            }
        }
    }

    @Override
    public void onFetchResultZero(String message, String apicode) {
        // An empty strings reply still continues the flow with the strings already in place; an
        // empty reply for any other api code, such as the configuration, shows a blocking alert
        // whose OK button closes the screen.
        switch (apicode) {

            case "https://api.example/multi-service/public/api/user/getString":
                sessionManager.getDefaultLanguage();
                setlanguage();
                Locale.setDefault(new Locale(new SessionManager(MultiServiceSplashScreen.this).getLanguage() + ""));

                if (MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_version().isShow_dialog()) {
                    showUpdationDialog(MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_version().isMandatory(), MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_version().getDialog_message());
                } else if (MultiServiceSplashScreen.modelAppConfiguration.getData().getApp_maintainance().isShow_dialog()) {
                    showAppmaintainanceDialog();
                } else {
                    startCheckingLoginProcedure();
                }

                break;

            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(MultiServiceSplashScreen.this);
                builder.setCancelable(false);
                builder.setTitle(R.string.alert);
                builder.setMessage(R.string.it_seems_no_proper_data_added_from_admin)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });

                builder.create().show();
                break;

        }
    }

    /**
     * Not cancelable, and its only button finishes the activity, so maintenance mode leaves no way
     * forward.
     */
    private void showAppmaintainanceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiServiceSplashScreen.this);
        builder.setMessage(R.string.your_app_is_in_maintainance);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * The flag is cleared only when the user opens the location settings; Cancel closes the app
     * screen instead.
     */
    public void showGPSDialog() {
        if (!is_gps_dialog_shown) {
            DrarovelLog.logI(TAG, "Now GPS Status = false, Now Showing Dialog");
            is_gps_dialog_shown = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.enable_app_location);
            builder.setMessage(R.string.in_order_to_use_app_settings)
                    .setPositiveButton(R.string.open_location_settings, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The settings screen sends the user away; on return, onRestart and
                            // onResume check GPS again.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog.dismiss();
                            is_gps_dialog_shown = false;
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

            builder.create().show();
        }
    }

    /**
     * Retry clears the flag and reruns the whole network and location step; the flag is set after
     * the dialog is shown.
     */
    private void showInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MultiServiceSplashScreen.this);
        builder.setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        is_internet_dialog_is_shown = false;
                        startInternetCheckProcess();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        builder.create().show();
        is_internet_dialog_is_shown = true;
    }

    /**
     * A mandatory update shows only the OK button, which opens the store and never continues the
     * flow; an optional one also offers "do it later", which goes on to login routing.
     */
    private void showUpdationDialog(boolean is_manditory, String dialog_message) {
        if (!is_version_dialog_is_shown) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MultiServiceSplashScreen.this);
            builder.setMessage(dialog_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    is_version_dialog_is_shown = false;
                    final String appName = getPackageName();
                    try {
                        // The market scheme needs a store app; without one,
                        // ActivityNotFoundException falls back to the web store page for the same
                        // package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                    }
                }
            });


            if (!is_manditory) {
                builder.setNegativeButton(R.string.do_it_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        is_version_dialog_is_shown = false;
                        startCheckingLoginProcedure();
                    }
                });
            }

            builder.show();
            is_version_dialog_is_shown = true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Only request code 1, the code used in onResume, is handled.
        switch (requestCode) {
            case 1: {
                // A granted permission needs nothing here: onResume, which follows this result,
                // starts the GPS check.
                if (!AppUtils.hasPermissions(this, PERMISSIONS)) {
                    DrarovelLog.logI(TAG, "Some Permissions are missing");

                }
                break;
            }
        }
    }


    /**
     * With GPS on, the network and location step starts; otherwise the GPS dialog opens, guarded
     * against duplicates.
     */
    private void startGPSCheck() {
        DrarovelLog.logI(TAG, "Checking GPS status");
        if (AppUtils.checkGPSisOnOrNot(this)) {
            DrarovelLog.logI(TAG, "Now GPS Status = " + true + "");
            startInternetCheckProcess();
        } else {
            showGPSDialog();
        }
    }

    /**
     * Waits 5 s (5 * 1000 ms); ticks every 1000 ms are ignored. If still unsubscribed,
     * fetchPlayerId starts another timer, so this polls every 5 s until a subscription appears or
     * the screen is destroyed. An exception in onFinish is swallowed and ends the polling.
     */
    private void playerIdTimer() {
        Log.e(TAG, "Timer");
        subscriptionTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                try {
                    if (OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getSubscribed()) {
                        Log.e(TAG, "three");
                        fetchRemoteConfig();
                    } else {
                        OneSignal.removeSubscriptionObserver(osSubscriptionObserver);
                        fetchPlayerId();
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

    /**
     * Subscribed: the configuration is fetched now. Not yet subscribed: the observer is added and
     * a 5 s timer checks again, so this and playerIdTimer alternate until a subscription appears.
     */
    private void fetchPlayerId() {

        if (OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getSubscribed()) {
            try {
                Log.e(TAG, "two");
                fetchRemoteConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            OneSignal.addSubscriptionObserver(osSubscriptionObserver);
            playerIdTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the service started in onCreate, so it runs only as long as this screen exists,
        // and the wait for a push subscription.
        stopService(serviceintent);
        // The timer exists only if polling ever started, so it may still be null here.
        if (subscriptionTimer != null) {
            subscriptionTimer.cancel();
        }
        super.onDestroy();
    }
}
