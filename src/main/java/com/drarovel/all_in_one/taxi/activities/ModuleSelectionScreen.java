/*
 * Home screen that lists service segments and fills a navigation drawer, both from the app
 * configuration in SessionManager, under a header with the user's picture, name and phone.
 * onCreate must run initialization first, because it binds the views and creates the session and
 * API managers that the later steps read. A last known location, if there is one, is sent as a
 * REVERSE_GEOCODE request whose reply fills the location label. Drawer taps arrive as string keys
 * in onNavigationMenuClick. Logout sends LOGOUT, and its reply in onFetchComplete clears the
 * session and restarts at the splash screen.
 */
package com.drarovel.all_in_one.taxi.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.model.ModelReverseGeocode;
import com.drarovel.all_in_one.multiService.ui.setting.AboutActivity;
import com.drarovel.all_in_one.multiService.ui.setting.NotificationActivity;
import com.drarovel.all_in_one.multiService.ui.setting.ReferAndEarnActivity;
import com.drarovel.all_in_one.multiService.ui.setting.TermsAndConditionActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.Holder_Navigation;
import com.drarovel.all_in_one.taxi.Holder_Navigation_Drawer;
import com.drarovel.all_in_one.taxi.holders.HolderModule;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.sam.placer.PlaceHolderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModuleSelectionScreen extends com.drarovel.all_in_one.multiService.baseClass.BaseActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER {
    private final String TAG = "ModuleSelectionScreen";
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.modulePlaceholder)
    PlaceHolderView modulePlaceholder;
    @Bind(R.id.nav_placeholder)
    PlaceHolderView nav_placeholder;
    @Bind(R.id.profile_menu_btn)
    LinearLayout profileMenuBtn;
    @Bind(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.cvUserImage)
    CircleImageView cvUserImage;
    @Bind(R.id.tvLocation)
    TextView tvLocation;
    @Bind(R.id.banner_image)
    ImageView banner_image;
    @Bind(R.id.llProfile)
    LinearLayout llProfile;
    @Bind(R.id.llDrawerBtn)
    LinearLayout llDrawerBtn;
    private Holder_Navigation_Drawer holder_navigation_drawer;
    private SessionManager mSessionManager;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Set only when a last known location exists, just before callReverGeoCodeApi reads it.
     */
    private LatLng CURRENT_LOCATION;
    private ApiManagerNew mApiManager;
    /**
     * Stays null when the provider has no last location.
     */
    Location userLocation;
    private List<String> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_selection_screen);
        initialization();
        setContentToNavHeader();
        setContentToNavBody();
        setSegmentDataToScreen();
        initListeners();
    }

    @SuppressLint("MissingPermission")
    private void initialization() {
        ButterKnife.bind(this);
        mApiManager = new ApiManagerNew(this, this);
        mSessionManager = new SessionManager(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        holder_navigation_drawer = new Holder_Navigation_Drawer(ModuleSelectionScreen.this, this);
        // The listener is tied to this activity, so it is removed when the activity stops. A null
        // location leaves CURRENT_LOCATION unset and sends no geocode request.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    userLocation = location;
                    CURRENT_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                    callReverGeoCodeApi();
                } else {
                    userLocation = null;
                }
            }
        });

    }

    private void callReverGeoCodeApi() {
        // Coordinates are sent as decimal strings; for example, latitude 12.5 becomes "12.5". The
        // reply is handled under the REVERSE_GEOCODE tag in onFetchComplete.
        HashMap<String, String> params = new HashMap<>();
        params.put("latitude", "" + CURRENT_LOCATION.latitude);
        params.put("longitude", "" + CURRENT_LOCATION.longitude);
        try {
            mApiManager._post("REVERSE_GEOCODE", "https://services.example/multi-service/public/api/user/location", params, mSessionManager);
        } catch (Exception e) {
            // A failure only prints a stack trace, and the location label is left unchanged.
            e.printStackTrace();
        }
    }

    private void setContentToNavHeader() {
        // The stored image is a string, and the literal text "null" means no picture. Otherwise
        // the same URL is loaded into both the drawer avatar and the screen's user image.
        if (!mSessionManager.getUserDetails().get("user_image").equals("null")) {
            Glide.with(this).load("" + mSessionManager.getUserDetails().get("user_image")).into(ivProfilePic);
            Glide.with(this).load("" + mSessionManager.getUserDetails().get("user_image")).into(cvUserImage);
        }
        // The "" prefix makes a missing entry show as "null". The name is the first and last name
        // joined by one space.
        tvPhoneNumber.setText("" + mSessionManager.getUserDetails().get("user_phone_number"));
        tvName.setText("" + mSessionManager.getUserDetails().get("user_first_name")
                + " "
                + mSessionManager.getUserDetails().get("user_last_name"));
    }

    private void setContentToNavBody() {
        // One row per configured drawer entry. Each holder gets its index i and the session
        // manager rather than the entry itself, plus this activity.
        for (int i = 0; i < mSessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++) {
            nav_placeholder.addView(new Holder_Navigation(this, mSessionManager, i, this));
        }
    }

    private void setSegmentDataToScreen() {
        // The layout manager is set before rows are added, and segments appear top to bottom in
        // configuration order.
        modulePlaceholder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        for (int i = 0; i < mSessionManager.getAppConfig().getData().getSegments().size(); i++) {
            modulePlaceholder.addView(new HolderModule(this, mSessionManager.getAppConfig().getData().getSegments().get(i)));
        }
    }

    private void initListeners() {
        llDrawerBtn.setOnClickListener(this);
        profileMenuBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDrawerBtn:
                // Arabic opens the drawer from the right side
                if (mSessionManager.getLanguage().equals("ar")) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.profile_menu_btn:
                // Opening the profile also closes any open drawer.
                startActivity(new Intent(this, EditProfileActivity.class));
                drawerLayout.closeDrawers();
                break;
        }
    }

    /**
     * Keys come from the drawer entries. A key with no matching case does nothing, since the
     * switch has no default.
     */
    public void onNavigationMenuClick(String key) {
        switch (key) {
            case "trip-history":
                startActivity(new Intent(this, TripHistoryActivity.class));
                drawerLayout.closeDrawers();
                break;


            // Unlike most entries, this one leaves the drawer open.
            case "favourite-driver":
                startActivity(new Intent(this, FavouriteDriverActivity.class));
                break;

            case "price-card": {
                // A translucent theme with no title, plus a transparent window background, leaves
                // only the centred select_price_card layout visible. A back press or the cancel
                // row dismisses it.
                final Dialog dialogue = new Dialog(ModuleSelectionScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialogue.getWindow();
                dialogue.setCancelable(true);
                window.setGravity(Gravity.CENTER);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogue.setContentView(R.layout.select_price_card);
                LinearLayout taxiPriceCard, deliveryPriceCard, cancelButton;

                taxiPriceCard = dialogue.findViewById(R.id.taxi_price_card);
                deliveryPriceCard = dialogue.findViewById(R.id.delivery_price_card);
                cancelButton = dialogue.findViewById(R.id.ll_cancel);


                // Both cards open PriceCardActivity with an empty SELECTED_AREA_ID. The taxi card
                // passes type "1" and the delivery card passes "2". The dialog is not dismissed
                // here, so it stays open behind the new screen.
                taxiPriceCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ModuleSelectionScreen.this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", "").putExtra("type", "1"));
                    }
                });

                deliveryPriceCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ModuleSelectionScreen.this, PriceCardActivity.class).putExtra("SELECTED_AREA_ID", "").putExtra("type", "2"));
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogue.cancel();

                    }
                });

                dialogue.show();
                break;
            }
            case "wallet-activity":
                startActivity(new Intent(this, WalletActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "card-list":
                startActivity(new Intent(this, CardListActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "refer-and-earn":
                startActivity(new Intent(this, ReferAndEarnActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "promotion-views":
                startActivity(new Intent(this, NotificationActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "language":
                drawerLayout.closeDrawers();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.select_language);
                    // Names are added in configuration order, so the tapped position which indexes
                    // the same list when its locale is read below.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
                    for (int i = 0; i < mSessionManager.getAppConfig().getData().getLanguages().size(); i++) {
                        arrayAdapter.add("" + mSessionManager.getAppConfig().getData().getLanguages().get(i).getName());
                    }
                    builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                    builder.setAdapter(arrayAdapter, (dialog, which) -> {
                        mSessionManager.setLanguage("" + mSessionManager.getAppConfig().getData().getLanguages().get(which).getLocale());
                        // After the locale is saved, this screen and MainActivity.activity are
                        // finished and SplashActivity is started, so the app starts over from the
                        // splash screen.
                        finish();
                        MainActivity.activity.finish();
                        startActivity(new Intent(this, SplashActivity.class));
                        dialog.dismiss();
                    });
                    builder.show();
                } catch (Exception e) {
                    // Any exception while building or showing the language list is shown as a
                    // toast instead of crashing.
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            case "contact-us":
                drawerLayout.closeDrawers();
                try {
                    // The mailto address is the configured support mail, the subject is the
                    // report_issue string and the body is empty. A chooser lets the user pick the
                    // mail app.
                    Intent mEmailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mSessionManager.getAppConfig().getData().getCustomer_support().getMail() + "", null));
                    mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.report_issue));
                    mEmailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(mEmailIntent, "" + getResources().getString(R.string.send_email)));
                    mEmailIntent.setType("text/plain");
                } catch (Exception ex) {
                    Toast.makeText(this, "" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            case "customer-support":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, CustomerSupportActivity.class));
                break;
            case "terms-and-condition":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;

            case "about-us":
                drawerLayout.closeDrawers();
                // Passes on the app_version extra this activity received. If it was absent, the
                // text "null" is sent.
                startActivity(new Intent(this, AboutActivity.class)
                        .putExtra("from", "1")
                        .putExtra("app_version", "" + getIntent().getStringExtra("app_version")));
                break;

            case "privacy-policy":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class)
                        .putExtra("from", "2"));
                break;

            case "logout":

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                // Not cancelable, so a back press or a tap outside cannot close it; only OK or
                // Cancel does.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(R.string.logout_small);
                alertDialogBuilder
                        .setMessage(R.string.are_you_sure_to_log_out)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // OK only sends the LOGOUT request. The session is cleared
                                    // later, when the reply reaches onFetchComplete.
                                    mApiManager._post("LOGOUT", "https://services.example/multi-service/public/api/user/logout", null, mSessionManager);
                                } catch (Exception e) {
                                    Toast.makeText(ModuleSelectionScreen.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                // The drawer closes before the confirmation appears, whichever button is later
                // pressed.
                drawerLayout.closeDrawers();
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                break;
        }
    }

    @Override
    public void onAPIRunningState(int count, String apiTag) {

    }

    @Override
    public void onFetchComplete(Object result, String apiTag) {
        // Replies are told apart by the tag passed to _post, and tags not listed here are ignored.
        switch (apiTag) {
            case "REVERSE_GEOCODE":
                ModelReverseGeocode geocodeResponse = SingletonGson.getInstance().fromJson(result + "", ModelReverseGeocode.class);
                // Only the address field of the parsed reply is shown.
                tvLocation.setText("" + geocodeResponse.getData().getAddress());
                break;
            case "LOGOUT":
                // Session data and the access token are cleared before the splash screen starts.
                // The new-task and clear-task flags empty the back stack, so back cannot return to
                // signed-in screens.
                mSessionManager.logoutUser();
                mSessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
        }
    }

    @Override
    public void onFetchResultZero(String errorMsg, String apiTag) {

    }

    private void showPackageSelectorDialog() {
    }
}
