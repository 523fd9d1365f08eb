/*
 * Hosts the multi-service home screen. On creation it gets the device location and posts it to the
 * segments endpoint. The parsed reply decides whether to jump straight into a lone taxi or
 * delivery screen or to set up the bottom navigation. Each tab builds a fragment from the parsed
 * service list, the current location and any pending notification data, then swaps it into the
 * container, and segment taps reported by the home fragment open the matching segment fragment or
 * activity. Address changes and the retry dialog re-run the same fetch. EventBus promotion events
 * raise a stored notification count that the home fragment displays.
 */
package com.drarovel.all_in_one.multiService.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.ui.reciept.ReciptActivity;
import com.drarovel.all_in_one.common.food_grocery.ui.track.TrackingOrder;
import com.drarovel.all_in_one.delivery.MainScreenActivity;
import com.drarovel.all_in_one.food.di.components.DaggerItemHolderComponent;
import com.drarovel.all_in_one.food.foodUi.main.FoodMainFragment;
import com.drarovel.all_in_one.grocery.HomeFragmentGrocery;
import com.drarovel.all_in_one.handyman.fragements.ServiceListFragment;
import com.drarovel.all_in_one.handyman.handyman_ui.HandyManSpecificTripDetails;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.events.EventNotification;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;
import com.drarovel.all_in_one.multiService.ui.fragments.MultiHomeFragment;
import com.drarovel.all_in_one.multiService.ui.fragments.TripHistoryFragment;
import com.drarovel.all_in_one.multiService.ui.fragments.profile.ProfileScreenFragment;
import com.drarovel.all_in_one.multiService.ui.setting.NotificationActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.SamLocationRequestService;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.activities.MainActivity;
import com.drarovel.all_in_one.taxi.activities.NewCategoryView.NewMainActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.HashMap;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiHomeScreenActivity extends BaseActivity implements MultiHomeFragment.OnFrgamentChange,
        ApiManagerNew.APIFETCHER, MultiHomeFragment.OnAddressChangeListenr {
    /**
     * Bundle key under which a saved selected menu item id is read back when the bottom navigation
     * is set up.
     */
    private static final String SELECTED_ITEM = "arg_selected_item";
    @Bind(R.id.navigation)
    BottomNavigationView mBottomNav;

    /**
     * Filled by the Dagger injection in onCreate. The grocery branch of the home tab uses it to
     * create a table named after the segment slug.
     */
    @Inject
    FoodDataBaseManager foodDataBaseManager;

    @Bind(R.id.loading_view)
    ConstraintLayout loading_view;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    private int mSelectedItem;

    String slug;
    static BottomNavigationMenuView menuView;

    private boolean doubleBackToExitPressedOnce = false;
    LatLng CURRENT_LOCATION;
    ProgressDialog progressDialog;
    /**
     * Last fragment chosen by selectFragmentAgain. It is compared by class name against
     * MultiHomeFragment so that the existing instance can be refreshed in place instead of
     * rebuilt.
     */
    private Fragment frag;
    static int notificationCount;
    private FusedLocationProviderClient mFusedLocationClient;
    ModelMultService modelMultService;
    /**
     * Set from a notification intent and consumed once by the orders tab, which resets it to empty
     * after building its fragment.
     */
    String segment_type = "";
    /**
     * Order type taken from a notification's "type" extra (default 2 when read) and passed to the
     * orders fragment.
     */
    int type;
    Bundle bundle;
    int  intentUsed = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and before any callback can reach
        // foodDataBaseManager.
        DaggerItemHolderComponent.builder()
                .applicationComponent(((MyApplication) getApplicationContext()).applicationComponent)
                .build().injection(this);
        setContentView(R.layout.activity_multi_home_screen);
        // Must follow setContentView because the generated binder finds the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.multi_getting_services));
        apiManagerNew = new ApiManagerNew(MultiHomeScreenActivity.this, this);
        fragmentManager = getSupportFragmentManager();
        sessionManager = new SessionManager(this);
        // The segments request below depends on this location, so no tab can be built until a
        // location arrives.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The listener is tied to this activity. If there is no last known location, it waits for
        // the first fix and goes on with that.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                if (location != null) {
                    // The coordinates are kept in CURRENT_LOCATION because addFragment, the tab
                    // fragments and later retries all read it. They are sent as strings; for
                    // example, latitude 28.6 becomes "28.6".
                    CURRENT_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("latitude",""+CURRENT_LOCATION.latitude);
                        params.put("longitude",""+CURRENT_LOCATION.longitude);
                        apiManagerNew._postMatrix("MULTI_SERVICE_API", "https://demo.multiservice.example/multi-service/public/api/user/segments", params, sessionManager);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        // Passes this listener's own onSuccess as the callback, so a later fix
                        // re-enters the non-null branch and starts the same request.
                        new SamLocationRequestService(MultiHomeScreenActivity.this, true).executeService(this::onSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Runs before any tab is selected, so with the wallet disabled, getItem(0) and the visible
        // tabs never include the wallet entry.
        if(!sessionManager.getAppConfig().getData().getGeneral_config().isWallet()){
            mBottomNav.getMenu().removeItem(R.id.menu_wallet);
        }
        // Registered for the activity's whole life and unregistered in onDestroy, so
        // onMessageEvent receives promotion events only while the activity exists.
        EventBus.getDefault().register(this);

    }

    /**
     * Called only after the segments reply is parsed, so modelMultService is available when the
     * first tab is built. With a saved state it reselects the item whose id is stored under
     * SELECTED_ITEM; otherwise it opens the first menu item. The listener is installed before that
     * first selection, so later taps go through the same selectFragmentAgain path.
     */
    private void onBottomNavigationMethod(Bundle savedInstanceState) {
        BottomNavigationViewHelper.disableShiftMode(mBottomNav);
        mBottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                selectFragmentAgain(item);
                return true;
            }
        });
        MenuItem item;
        if (savedInstanceState != null) {
            mSelectedItem = savedInstanceState.getInt(SELECTED_ITEM, 0);
            item = mBottomNav.getMenu().findItem(mSelectedItem);
        } else {
            item = mBottomNav.getMenu().getItem(0);
        }
        selectFragmentAgain(item);
    }

    /**
     * Maps a menu item to a fragment and hands it to replaceFragment. The home tab reads the cell
     * titled "ALL SERVICES". If that cell has exactly one segment, the segment opens directly:
     * group id 2 opens ServiceListFragment, a title of "FOOD" opens FoodMainFragment, and sub
     * group 2 opens the grocery fragment. With two or more segments, the multi-service home is
     * shown. Any exception, for example a null CURRENT_LOCATION, is swallowed and leaves the
     * current screen in place.
     */
    public void selectFragmentAgain(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.menu_order:
                    frag = TripHistoryFragment.newInstance(modelMultService, segment_type, type, CURRENT_LOCATION.latitude, CURRENT_LOCATION.longitude);
                    // Clearing this means only the first orders view after a notification is
                    // filtered by its segment; later taps on the orders tab pass an empty segment
                    // type.
                    segment_type = "";
                    break;
                case R.id.menu_home:

                    for (int i = 0; i < modelMultService.getData().size(); i++) {
                        if (modelMultService.getData().get(i).getCell_title().equals("ALL SERVICES")) {
                            if (modelMultService.getData().get(i).getCell_contents().size() != 0) {
                                // Combined with the non-zero check above, this branch runs only
                                // for exactly one segment. For example, a single "FOOD" entry with
                                // group id 1 opens FoodMainFragment without showing a segment
                                // grid.
                                if (modelMultService.getData().get(i).getCell_contents().size() <= 1) {
                                    sessionManager.setMultiPleSegments(false);
                                    String segmentTitle = modelMultService.getData().get(i).getCell_contents().get(0).getTitle();
                                    if (modelMultService.getData().get(i).getCell_contents().get(0).getSegment_group_id()== 2) {
                                        slug = segmentTitle;
                                        frag = addFragment(new ServiceListFragment(), false, slug, modelMultService.getData().get(i).getCell_contents().get(0));
                                    } else if (segmentTitle.equals("FOOD")) {
                                        slug = segmentTitle;
                                        frag = addFragment(new FoodMainFragment(), false, slug, modelMultService.getData().get(i).getCell_contents().get(0));
                                    } else {
                                        // A single segment that matches none of these checks
                                        // leaves frag holding its previous value, which is then
                                        // passed to replaceFragment.
                                        if (modelMultService.getData().get(i).getCell_contents().get(0).getSegment_sub_group() != null) {
                                            if (modelMultService.getData().get(i).getCell_contents().get(0).getSegment_sub_group() == 2) {
                                                slug = segmentTitle;
                                                frag = addFragment(new HomeFragmentGrocery(), false, slug, modelMultService.getData().get(i).getCell_contents().get(0));
                                                // Creates a local table keyed by the slug before the
                                                // grocery screen uses it, so that segment's data has
                                                // its own table.
                                                foodDataBaseManager.createTable(slug);
                                            }
                                        }
                                    }
                                    loading_view.setVisibility(View.GONE);

                                } else {
                                    sessionManager.setMultiPleSegments(true);
                                    // Reusing the existing home fragment keeps its state when the
                                    // data is refetched, for example after an address change. Only
                                    // a different or missing fragment leads to a new instance.
                                    if(frag!=null&&frag.getClass().getName().equals(MultiHomeFragment.class.getName())){
                                        ((MultiHomeFragment)frag).setData(modelMultService);
                                    }else {
                                        frag = MultiHomeFragment.newInstance(CURRENT_LOCATION.latitude, CURRENT_LOCATION.longitude, getString(R.string.home), modelMultService, getColorFromRes(R.color.colorPrimary));
                                    }
                                    loading_view.setVisibility(View.GONE);
                                }

                            }

                        }
                    }
                    break;

                case R.id.menu_profile:
                    frag = ProfileScreenFragment.newInstance();
                    break;
                case R.id.menu_wallet:
                    frag = new WalletFragment();
                    break;
                default:
                    frag = MultiHomeFragment.newInstance(CURRENT_LOCATION.latitude, CURRENT_LOCATION.longitude, getString(R.string.home), modelMultService, getColorFromRes(R.color.colorPrimary));
                    break;
            }

            // Also runs for the direct single-segment fragments that addFragment has already
            // committed.
            replaceFragment(frag);
        } catch (Exception e) {

        }
    }

    /**
     * Resolves the colour against the current theme, so the home fragment receives a colour int
     * rather than a resource id.
     */
    private int getColorFromRes(@ColorRes int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Reached when a segment is tapped in the home fragment. Segments marked coming soon only show
     * a toast. Sub group 2 is checked before group id 2, so a segment that has both opens the
     * grocery screen. Fragments here are added to the back stack under the slug, so back returns
     * to the segment grid. Taxi and delivery open separate activities, and the taxi activity is
     * chosen by the category-vehicle flag in the stored app config.
     */
    @Override
    public void fragmentChangeListner(String slug, ModelMultService.DataBean.CellContentsBean cellContentsBean) {
        Log.e("###", "clicl");
        this.slug = slug;
        if (cellContentsBean.getIs_coming_soon()==1) {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("###", slug);
            if (cellContentsBean.getSegment_sub_group() != null && cellContentsBean.getSegment_sub_group() == 2) {
                addFragment(new HomeFragmentGrocery(), true, slug, cellContentsBean);
            } else {
                if (cellContentsBean.getSegment_group_id()== 2) {
                    addFragment(new ServiceListFragment(), true, slug, cellContentsBean);
                } else if(slug.equals("FOOD")){
                    addFragment(new FoodMainFragment(), true, slug, cellContentsBean);
                }else if(slug.equals("TAXI")){
                    if (sessionManager.getAppConfig().getData().getRide_config().isCategory_vehicle_type_module()) {
                        startActivity(new Intent(this, NewMainActivity.class).putExtra("app_version", getIntent().getStringExtra("app_version")));
                    } else {
                        startActivity(new Intent(this, MainActivity.class).putExtra("app_version", getIntent().getStringExtra("app_version")));
                    }
                }else if(slug.equals("DELIVERY")){
                    startActivity(new Intent(this, MainScreenActivity.class));

                }
            }

        }
    }

    /**
     * Builds the argument bundle every segment fragment reads and then commits a replace into the
     * container. The pricing key depends on who owns the price card: an owner value of 1 gives the
     * admin tag, and any other value gives the provider tag. If reading the owner throws, the key
     * stays empty. CURRENT_LOCATION must be set before this call. Appending "" turns a null title
     * or name into the text "null" rather than storing null. When addToBackStack is true, the
     * entry is named by the tag, so it can later be popped by that name.
     */
    public Fragment addFragment(
            Fragment fragment, boolean addToBackStack, String tag, ModelMultService.DataBean.CellContentsBean bean) {
        String key = "";
        try {
            if (bean.getPrice_card_owner()==1) {
                key = "PRICING_AdMIN_TAG";
            } else {
                key = "PRICING_PROVIDER_TAG";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", CURRENT_LOCATION.latitude);
        bundle.putDouble("lng", CURRENT_LOCATION.longitude);
        bundle.putInt("segment_id", bean.getId());
        bundle.putString("slug", bean.getTitle() + "");
        bundle.putString("service_name", bean.getName() + "");
        bundle.putString("KEY_PRICING_TAG", key);
        bundle.putBoolean("multi_service", true);
        bundle.putString("service_agent", bean.getName() + "");
        fragment.setArguments(bundle);
        transaction = fragmentManager.beginTransaction();
        if (addToBackStack)
            transaction.addToBackStack(tag);
        transaction.replace(R.id.container, fragment, tag);
        transaction.commit();
        return fragment;
    }

    /**
     * Only state 3 of the segments request is handled. It shows a dialog that cannot be dismissed
     * by back or an outside tap. Its single button re-sends the same request with the stored
     * CURRENT_LOCATION, and that request reports back here and to onFetchComplete again.
     */
    @Override
    public void onAPIRunningState(int state, String tag) {
        try {
            if (tag.equals("MULTI_SERVICE_API")) {
                if (state == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MultiHomeScreenActivity.this);
                    builder.setCancelable(false);
                    builder.setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                            .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    try {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("latitude",""+CURRENT_LOCATION.latitude);
                                        params.put("longitude",""+CURRENT_LOCATION.longitude);
                                        apiManagerNew._postMatrix("MULTI_SERVICE_API", "https://demo.multiservice.example/multi-service/public/api/user/segments", params, sessionManager);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFetchComplete(Object data, String tag) {
        switch (tag) {
            case "MULTI_SERVICE_API":
                // The reply is converted to a string before Gson parses it into the model that all
                // tab building reads.
                modelMultService = SingletonGson.getInstance().fromJson("" + data, ModelMultService.class);
                for (int i = 0; i < modelMultService.getData().size(); i++) {
                    if (modelMultService.getData().get(i).getCell_title().equals("ALL SERVICES")) {
                        if (modelMultService.getData().get(i).getCell_contents().size() >=1) {
                            String segmentTitle = modelMultService.getData().get(i).getCell_contents().get(0).getTitle();
                            // A lone "TAXI" or "DELIVERY" segment skips this screen entirely: the
                            // matching activity is started and this one finishes. Any other single
                            // segment, or two or more segments, sets up the tabs here.
                            if(modelMultService.getData().get(i).getCell_contents().size()==1&&segmentTitle.equals("TAXI")){
                                sessionManager.setMultiPleSegments(false);
                                if (sessionManager.getAppConfig().getData().getRide_config().isCategory_vehicle_type_module()) {
                                    startActivity(new Intent(this, NewMainActivity.class).putExtra("app_version", getIntent().getStringExtra("app_version")));
                                } else {
                                    startActivity(new Intent(this, MainActivity.class).putExtra("app_version", getIntent().getStringExtra("app_version")));
                                }
                                finish();

                            }else if(modelMultService.getData().get(i).getCell_contents().size()==1&&segmentTitle.equals("DELIVERY")){
                                sessionManager.setMultiPleSegments(false);
                                startActivity(new Intent(this, MainScreenActivity.class));
                                finish();
                            }else {
                                onBottomNavigationMethod(bundle);
                                // Replaying the launch intent lets a notification that started the
                                // app route to its screen once the data exists. This is skipped
                                // when the task was reopened from recents, so old notification
                                // extras are not acted on again.
                                if((getIntent().getFlags()& Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
                                    Log.e("~~~~~~","history");
                                }else{
                                    onNewIntent(getIntent());
                                }
                            }
                        }else{
                            onBottomNavigationMethod(bundle);
                            if((getIntent().getFlags()& Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
                                Log.e("~~~~~~","history");
                            }else{
                                onNewIntent(getIntent());
                            }
                        }


                    }
                }
                break;
        }
    }

    /**
     * Hides the loader so the screen does not stay blocked when the server returns no result. A
     * null message shows as the text "null".
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        loading_view.setVisibility(View.GONE);
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Called by the home fragment when the user picks another address. It replaces the location
     * and refetches the segments, and onFetchComplete rebuilds the tabs from the new reply.
     */
    @Override
    public void onAddressSelected(LatLng latLng) {
        CURRENT_LOCATION = latLng;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("latitude",""+CURRENT_LOCATION.latitude);
            params.put("longitude",""+CURRENT_LOCATION.longitude);
            apiManagerNew._postMatrix("MULTI_SERVICE_API", "https://demo.multiservice.example/multi-service/public/api/user/segments", params, sessionManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception thrown by the default back handling is discarded, so the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {

        }
    }

    /**
     * Routes a notification tap. Removing the flag from the stored launch intent means the replay
     * in onFetchComplete after a later fetch does not route again. "NOTIFICATION" opens the
     * notification list. For grocery or food, order status 3, 5, 8 or 11 opens the orders tab.
     * Other statuses open the receipt when "delivered" is true and the tracking screen otherwise.
     * For example, status 4 with "delivered" false opens TrackingOrder. Every other segment type
     * opens the orders tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("notification", false)) {
            getIntent().removeExtra("notification");
            segment_type = intent.getStringExtra("segment_type");
            if (segment_type.equals("NOTIFICATION")) {
                startActivity(new Intent(this, NotificationActivity.class));
            } else {
                if (segment_type.equals("GROCERY") || segment_type.equals("FOOD")) {
                    int orderStatus = intent.getIntExtra("order_status", -1);
                    if (orderStatus == 5 || orderStatus == 8 || orderStatus == 11||orderStatus==3) {
                        if(intent.hasExtra("type")){
                            type = intent.getIntExtra("type",2);
                        }
                        // setChecked returns the same item, so the tab is highlighted and the
                        // orders fragment is built with the segment_type and type just read.
                        selectFragmentAgain(mBottomNav.getMenu().findItem(R.id.menu_order).setChecked(true));
                    }else {
                        if (intent.getBooleanExtra("delivered", false)) {
                            startActivity(new Intent(this, ReciptActivity.class).putExtra("slug", segment_type).putExtra("order_id", intent.getIntExtra("order_id", 0)));
                        } else {
                            startActivity(new Intent(this, TrackingOrder.class).putExtra("slug", segment_type).putExtra("order_id", intent.getIntExtra("order_id", 0)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

                        }
                    }

                } else {
                    if (intent.getIntExtra("order_status", -1) == 7) {
                        Intent detailsIntent = new Intent(this, HandyManSpecificTripDetails.class).putExtra("order_id", intent.getIntExtra("order_id", 0));
                    }
                    if(intent.hasExtra("type")){
                        type = intent.getIntExtra("type",2);
                    }
                    selectFragmentAgain(mBottomNav.getMenu().findItem(R.id.menu_order).setChecked(true));

                }

            }
            getIntent().replaceExtras(getIntent().getBundleExtra("notification"));

        }
    }


    /**
     * Pops back to an entry named by the fragment's class name if one exists. When the pop
     * succeeds, the given fragment is not committed. Otherwise the container is replaced without a
     * back stack entry, so back from a tab does not return to the previous tab.
     */
    private void replaceFragment(Fragment fragment) {
        String backStateName = fragment.getClass().getName();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStateName, 0);
        if (!fragmentPopped) { //fragment not in back stack, create it.
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    /**
     * Uses reflection to set the menu view's private "mShiftingMode" field to false, which keeps
     * all items at a fixed layout. If the field does not exist, the failure is only logged and the
     * view keeps its default behaviour. The menu view is stored in the static menuView field.
     */
    public static class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")
        public static void disableShiftMode(BottomNavigationView view) {
            menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                // Restores the field's accessibility flag after the write.
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    // set once again checked value, so view will be updated
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                Log.e("BNVHelper", "Unable to get shift mode field" + e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "Unable to change value of shift mode", e);
            }
        }
    }

    /**
     * Delivered on the main thread, so the fragment's views can be updated directly. Each
     * promotion event adds one to the count stored in the session. Only a visible home fragment is
     * refreshed; other screens pick up the count later through onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNotification event) {
        try {
            if (event.getType().equals("PROMOTION_NOTIFICATION")) {

                sessionManager.setNotificationCount(sessionManager.getNotificationCount() + 1);
                if (frag != null && frag.getClass().getName().equals(MultiHomeFragment.class.getName())) {
                    ((MultiHomeFragment) frag).refreshNotificationCount();
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the badge after returning from another screen, since the stored count may have
     * grown while this activity was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (frag != null && frag.getClass().getName().equals(MultiHomeFragment.class.getName())) {
            ((MultiHomeFragment) frag).refreshNotificationCount();
        }

    }

    /**
     * Pairs with the registration in onCreate, so EventBus no longer delivers events to this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

}
