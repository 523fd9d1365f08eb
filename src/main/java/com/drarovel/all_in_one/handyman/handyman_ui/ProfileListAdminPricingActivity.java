/*
 * Lists service providers for one segment and lets the user pick a provider, or automatic
 * assignment, plus a day and a time slot, then an address, before checkout opens. Loading starts
 * with callFavoriteProviderApi, which clears the list and puts the auto-assign row first. It then
 * hands over to callAllProviderApi, either at once or on the first scroll to the end, and later
 * pages follow as the user scrolls. Choosing a provider calls onSelectButtonClicked, which fills
 * the bottom sheet with seven days of slots. The book button runs checkProviderIdAndOpenCheckout,
 * whose address result in onActivityResult starts CheckoutHandyManActivity. Paging state (pageno,
 * loadnow, loadmore), the chosen day and time fields, and the Selection object are shared by all
 * these callbacks.
 */
package com.drarovel.all_in_one.handyman.handyman_ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.SelectedAddress;
import com.drarovel.all_in_one.common.searchLocation.SearchLocationActivity;
import com.drarovel.all_in_one.handyman.Models.ModelProfileList;
import com.drarovel.all_in_one.handyman.Models.ModelTimeSlots;
import com.drarovel.all_in_one.handyman.adapters.GridViewTimeSlotAdapter;
import com.drarovel.all_in_one.handyman.apis.ApiClientHandyMan;
import com.drarovel.all_in_one.handyman.apis.HandyManApiService;
import com.drarovel.all_in_one.handyman.apis.requestbodies.ProfileListRequestBody;
import com.drarovel.all_in_one.handyman.apis.requestbodies.TimeSlotReqeustBody;
import com.drarovel.all_in_one.handyman.fragements.BottomSheetSortProviders;
import com.drarovel.all_in_one.handyman.viewholders.AllTextHolder;
import com.drarovel.all_in_one.handyman.viewholders.AutomaticAssignPlaceHolder;
import com.drarovel.all_in_one.handyman.viewholders.CommonTextHolder;
import com.drarovel.all_in_one.handyman.viewholders.DateItemPlaceHolder;
import com.drarovel.all_in_one.handyman.viewholders.NoProviderAvailableHolder;
import com.drarovel.all_in_one.handyman.viewholders.ProfileListItemAdminPlaceHolder;
import com.drarovel.all_in_one.handyman.viewholders.ProgressBarHolder;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sam.placer.PlaceHolderView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;


/**
 * Implements the click listeners of the row holders, the day strip and the sort sheet, so each row
 * reports back to this activity, which keeps all booking state.
 */
public class ProfileListAdminPricingActivity extends BaseActivity implements AllTextHolder.OnNearByLoutClickListner, ProfileListItemAdminPlaceHolder.OnSelectButtonClickListner, ProfileListItemAdminPlaceHolder.OnProfileItemClickListner, DateItemPlaceHolder.OnDateTimeSelectedListner, BottomSheetSortProviders.OnRadioClickListner, AutomaticAssignPlaceHolder.OnAutoSelectedListner {

    /**
     * Vertical list whose row 0 is the auto-assign row added by callFavoriteProviderApi;
     * callAllProviderApi casts position 0 to AutomaticAssignPlaceHolder, so nothing may be
     * inserted before it.
     */
    @Bind(R.id.placeholder_profilelist)
    PlaceHolderView placeholder_profilelist;
    /**
     * Horizontal strip of seven DateItemPlaceHolder rows, rebuilt each time a provider is chosen.
     */
    @Bind(R.id.placeholder_dayslots)
    PlaceHolderView placeholder_dayslots;
    /**
     * Layout behind bottomSheetBehavior, holding the day strip, the slot grid and the book button.
     */
    @Bind(R.id.bottomsheet_rlout)
    LinearLayout bottomsheet_rlout;
    @Bind(R.id.btn_close_sheet)
    AppCompatImageView btn_close_sheet;
    @Bind(R.id.open_map_btn)
    AppCompatImageButton open_map_btn;
    /**
     * Spinner shown in place of the day strip while the time slots request runs.
     */
    @Bind(R.id.progress_date_lout)
    LinearLayout progress_date_lout;
    /**
     * Spinner shown in place of the slot grid until setgridviewVisibilty swaps in the grid or the
     * no-slot text.
     */
    @Bind(R.id.progress_timeslot_lout)
    LinearLayout progress_timeslot_lout;

    @Bind(R.id.back_arrow)
    AppCompatImageButton back_arrow;

    @Bind(R.id.btn_book_slot)
    Button btn_book_slot;
    @Bind(R.id.service_agents)
    TextView service_agents;

    /**
     * Set when a drag starts and cleared when that drag triggers a load, so one drag asks for at
     * most one page.
     */
    boolean isScrolling = false;
    boolean isProgressShowing = false;
    /**
     * Filled on each scroll from the layout manager and compared to detect that the last row is
     * visible.
     */
    int currentItems, totalItems, scrolledOutItems;
    /**
     * Last page of all providers received; its page count bounds how far scrolling may request.
     */
    ModelProfileList modelProfileListData;
    ModelProfileList modelProfileListFavoriteData;
    Single<ModelProfileList> modelProfileListSingle;
    Single<ModelTimeSlots> modelTimeSlotsSingle;

    /**
     * The page of all providers last requested. 0 means a full page of favourites is shown, or
     * page 1 failed, and page 1 of all providers is asked for by the next scroll to the end.
     */
    int pageno = 1;
    /**
     * Goes false once the page received equals the last page, stopping further scroll loads until
     * a reload resets it.
     */
    boolean loadmore = true;
    /**
     * True only while no page request is running and a further page may be asked for; cleared when
     * a scroll starts a request and set again by its success or failure.
     */
    boolean loadnow = false;
    BottomSheetBehavior bottomSheetBehavior;
    int date_poisition = -1;
    /**
     * Request sent to both provider calls; callSortingApi replaces it, so later pages keep the
     * chosen sort order.
     */
    ProfileListRequestBody profileListRequestBody;
    TimeSlotReqeustBody timeSlotReqeustBody;
    /**
     * Day entries of the last slot reply, indexed by Calendar day of week minus one.
     */
    List<ModelTimeSlots.DataBean.TimeSlotsBean> modelTimeSlots;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    ApiClientHandyMan apiClientHandyMan = ApiClientHandyMan.getInstance();
    HandyManApiService handyManApiService = apiClientHandyMan.retrofit.create(HandyManApiService.class);
    BottomSheetDialogFragment bottomSheetSortingFragment;
    ArrayList<Integer> day_numbers = new ArrayList<>();
    /**
     * date_id is the id of the chosen day entry and date_data that day's day of month.
     */
    int date_id, date_data;
    /**
     * Booking details gathered from the slot reply and the user's picks, all passed on to
     * checkout.
     */
    String slot_data = "", provider_image_url = "", provider_name = "", marked_date = "", slot_id, segment_id, slug;
    /**
     * Id of the chosen time slot; -1 means none, which the book button refuses.
     */
    int time_id = -1;
    GridViewTimeSlotAdapter gridViewTimeSlotAdapter;
    @Bind(R.id.no_slot_textview)
    TextView no_slot_textview;
    String provider_lat = "", provider_lng = "";
    int provider_id;
    /**
     * Customer position from the intent, 0.0 when absent, sent with every provider and slot
     * request.
     */
    Double lat, lng;
    /**
     * "auto_assign" when slots were asked for with provider id 0, otherwise "perticular"; passed
     * to checkout.
     */
    String assign = "";
    /**
     * Header text shown by AllTextHolder above the first page of all providers.
     */
    String sortby_text;
    SessionManager sessionManager;
    /**
     * Slots of the marked day, shared by the grid adapter and the grid click handler, which index
     * it by grid position.
     */
    List<ModelTimeSlots.DataBean.TimeSlotsBean.ServiceTimeSlotBean> serviceTimeSlotBeans;
    /**
     * Chosen day and time carried to the profile and map screens and returned to the caller with
     * result 110; all of it is -1 or empty when nothing is chosen.
     */
    Selection selection;
    final int REQUEST_CODE_ADDRESS_ACTIVITY = 112;
    /**
     * Chosen day as yyyy-MM-dd, set in checkProviderIdAndOpenCheckout for checkout.
     */
    String send_date;
    SelectedAddress selectedAddress;
    /**
     * Provider last sent to checkout; static, so it outlives this screen and is read by later
     * instances. 0 means none yet, so booking needs no confirmation.
     */
    public static int selected_provider_id;
    /**
     * Day shown at checkout: dd-MM-yyyy when set by checkProviderIdAndOpenCheckout, the day title
     * when set by onDateSelected.
     */
    static String selected_date = "";
    @Bind(R.id.gridview_timeslot)
    GridView gridview_timeslot;
    /**
     * Selected services from the intent, sent as text in every request body.
     */
    JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife binds the annotated fields; every later line
        // relies on them.
        setContentView(R.layout.activity_profile_list_admin_pricing);
        ButterKnife.bind(this);
        selection = new Selection();
        sortby_text = getResources().getString(R.string.nearby);
        sessionManager = new SessionManager(this);

        // Default 0.0 when the extra is absent.
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lng = getIntent().getDoubleExtra("lng", 0.0);
        segment_id = getIntent().getStringExtra("segment_id");
        slug = getIntent().getStringExtra("slug");
        service_agents.setText(getIntent().getStringExtra("service_agent"));

        try {
            // The services string must be a JSON array; on failure the error is only printed and
            // jsonArray stays null.
            jsonArray = new JSONArray(getIntent().getStringExtra("selected_services"));
        }catch (JSONException j){
            j.printStackTrace();
        }


        // The sheet behaviour is fetched once and reused by every open, close and back action.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomsheet_rlout);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        placeholder_dayslots.setLayoutManager(linearLayoutManager2);

        // Initial body uses the same argument order as callSortingApi, so 1, 0, 0, 0 asks for the
        // nearby order; segment_id must be numeric or parseInt throws here.
        profileListRequestBody = new ProfileListRequestBody(Integer.parseInt(segment_id), lat, lng, 1, 1, 0, 0, 0, "" + jsonArray);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        placeholder_profilelist.setLayoutManager(linearLayoutManager);
        // A selection passed in, for example by the caller, is kept; otherwise every field is -1
        // or empty, which makes selection.date fail the "> 0" check when days are built.
        if (getIntent().getSerializableExtra("selection") != null) {
            selection = (Selection) getIntent().getSerializableExtra("selection");
        } else
            selection.setdata(-1, -1, -1, "", "");


        // The map screen gets the same extras as the profile screen, including the current
        // selection.
        open_map_btn.setOnClickListener(view -> {
            startActivity(new Intent(ProfileListAdminPricingActivity.this, ProvidersMapActivity.class)
                    .putExtra("lat", lat)
                    .putExtra("lng", lng)
                    .putExtra("segment_id", segment_id)
                    .putExtra("segment_price_id", getIntent().getExtras().getInt("segment_price_id"))
                    .putExtra("minimum_amount",getIntent().getStringExtra("minimum_amount"))
                    .putExtra("bill_description",getIntent().getStringExtra("bill_description"))
                    .putExtra("slug", slug)
                    .putExtra("selection", selection)
                    .putExtra("service_agent",getIntent().getStringExtra("service_agent"))
                    .putExtra("selected_services",jsonArray.toString())
                    .putExtra("KEY_PRICING_TAG",getIntent().getStringExtra("KEY_PRICING_TAG"))

            );
        });

        btn_close_sheet.setOnClickListener(view -> {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });


        // Booking goes through at once when this provider is the one last sent to checkout, or
        // when none was; otherwise the user must confirm the change in a dialog.
        btn_book_slot.setOnClickListener(view -> {
            if (time_id == -1) {
                Toast.makeText(this, "" + getResources().getString(R.string.please_select_time), Toast.LENGTH_SHORT).show();
            } else {
                if (selected_provider_id == provider_id || selected_provider_id == 0) {
                    checkProviderIdAndOpenCheckout();
                } else {
                    AlertDialog.Builder builder=new AlertDialog.Builder(ProfileListAdminPricingActivity.this);
                    builder.setMessage(getResources().getString(R.string.want_change_provider));
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            checkProviderIdAndOpenCheckout();
                            dialogInterface.cancel();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    }); builder.show();

                }
            }
        });

        // Same result as onBackPressed: code 110 with the current selection, so the caller can
        // keep the chosen slot.
        back_arrow.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("selection", selection);
            setResult(110, intent);
            finish();
        });
        // Registered with compositeDisposable, which onDestroy disposes.
        compositeDisposable.add(callFavoriteProviderApi());


        // Infinite scroll: the next page is asked for when the last row comes into view.
        placeholder_profilelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    isScrolling = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItems = linearLayoutManager.getChildCount();
                totalItems = linearLayoutManager.getItemCount();
                scrolledOutItems = linearLayoutManager.findFirstVisibleItemPosition();

                // All must hold: scrolling down, started by a drag, no request running and the
                // previous load finished (loadnow), more pages left, and the last row visible.
                // Example: 6 visible rows starting at position 14 of 20 gives 6 + 14 = 20.
                if (dy > 0 && isProgressShowing == false && loadnow && isScrolling && (currentItems + scrolledOutItems == totalItems) && loadmore) {

                    // Both flags are cleared before the request so further scroll events cannot
                    // start a second one.
                    isScrolling = false;
                    loadnow = false;
                    // pageno 0 means only favourites have been shown so far
                    if (pageno == 0) {
                        pageno++;
                        callAllProviderApi("scrolledtop");
                    } else if (modelProfileListData != null && pageno <= modelProfileListData.getTotal_pages()) {
                        pageno++;
                        callAllProviderApi("scrolled");
                    }
                }
            }
        });

    }

    /**
     * Records this provider as the one sent to checkout, stores the picked day and time in
     * selection, turns the day of month into a full date and asks for an address.
     */
    void checkProviderIdAndOpenCheckout() {
        selected_provider_id = provider_id;
        selection.setdata(date_id, time_id, date_data, slot_data, slot_id);
        Log.e("#####date", "" + selection.date);
        // Redraws the rows after selected_provider_id and selection change.
        placeholder_profilelist.refresh();

        Calendar calendarNew = Calendar.getInstance();
        int todays_date = Calendar.getInstance().get(Calendar.DATE);

        // Example: on the 10th a picked 12 adds two days; on the 28th a picked 3 moves to the 3rd
        // of next month; a picked day equal to today keeps today.
        if (selection.date > todays_date) {
            calendarNew.add(Calendar.DATE, selection.date - todays_date);
        } else if (selection.date < todays_date) {
            // a smaller day of month lies in the next month
            calendarNew.add(Calendar.MONTH, 1);
            calendarNew.set(Calendar.DATE, selection.date);
        }

        // dd-MM-yyyy is shown at checkout; yyyy-MM-dd goes as send_date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        send_date = simpleDateFormat2.format(calendarNew.getTime());
        selected_date = simpleDateFormat.format(calendarNew.getTime());
        // The address comes back in onActivityResult under REQUEST_CODE_ADDRESS_ACTIVITY, which
        // then opens checkout.
        startActivityForResult(new Intent(ProfileListAdminPricingActivity.this, SearchLocationActivity.class), REQUEST_CODE_ADDRESS_ACTIVITY);
    }


    /**
     * Rebuilds the list from scratch: auto-assign row, then a progress row, then favourites, then
     * all providers; used on start, after a favourite change, after sorting and on retry.
     */
    Disposable callFavoriteProviderApi() {
        // From the main thread the block runs at once, so the auto-assign row goes in before the
        // progress row added below.
        runOnUiThread(() -> {
            try {
                placeholder_profilelist.removeAllViews();
                placeholder_profilelist.getAdapter().notifyDataSetChanged();
                placeholder_profilelist.addView(new AutomaticAssignPlaceHolder(ProfileListAdminPricingActivity.this, ProfileListAdminPricingActivity.this));
            } catch (Exception e) {
                Log.e("####@@@", "" + e);
                e.printStackTrace();
            }
        });
        modelProfileListSingle = handyManApiService.getFavoriteProviders(
                sessionManager.getAccessToken(),profileListRequestBody,sessionManager.getLanguage());
        // This progress row is the last row until the reply arrives, which is why success and
        // failure remove the last row.
        placeholder_profilelist.addView(new ProgressBarHolder(this));
        // The request runs on the io scheduler and its reply is handled on the main thread, where
        // the list is changed.
        return modelProfileListSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ModelProfileList>() {
                    @Override
                    public void onSuccess(ModelProfileList dataBeanList) {

                        if (dataBeanList != null) {
                            Log.e("####", "pppp");
                            try {
                                modelProfileListFavoriteData = dataBeanList;
                            } catch (Exception e) {
                                Log.e("####", "" + e);
                                e.printStackTrace();
                            }

                            // Removes the progress row added above.
                            placeholder_profilelist.removeView(placeholder_profilelist.getAdapter().getItemCount() - 1);
                            if (dataBeanList != null && dataBeanList.getData().size() > 0) {
                                // Fewer favourites than the page limit means all of them are here,
                                // so the all-provider list follows at once. Example: limit 10 and
                                // 4 favourites gives a header, 4 rows, then page 1 of all
                                // providers.
                                if (dataBeanList.getData().size() < dataBeanList.getLimit()) {
                                    for (int i = 0; i < dataBeanList.getData().size(); i++) {
                                        if (i == 0)
                                            placeholder_profilelist.addView(new CommonTextHolder(ProfileListAdminPricingActivity.this, getResources().getString(R.string.favourites)));
                                        placeholder_profilelist.addView(new ProfileListItemAdminPlaceHolder(ProfileListAdminPricingActivity.this, dataBeanList.getData().get(i), segment_id, ProfileListAdminPricingActivity.this));
                                        if (i == dataBeanList.getData().size() - 1) {
                                            // Called once, after the last favourite row, so the
                                            // all-provider header comes below the favourites.
                                            callAllProviderApi("notscrolled");
                                        }
                                    }

                                } else {

                                    // A full page of favourites: pageno 0 and loadnow true make
                                    // the next scroll to the end ask for page 1 of all providers
                                    // with its header.
                                    for (int i = 0; i < dataBeanList.getData().size(); i++) {
                                        if (i == 0)
                                            placeholder_profilelist.addView(new CommonTextHolder(ProfileListAdminPricingActivity.this, getResources().getString(R.string.favourites)));

                                        placeholder_profilelist.addView(new ProfileListItemAdminPlaceHolder(ProfileListAdminPricingActivity.this, dataBeanList.getData().get(i), segment_id, ProfileListAdminPricingActivity.this));
                                        loadnow = true;
                                        pageno = 0;
                                    }


                                }

                            } else {
                                // No favourites, so the list goes straight to page 1 of all
                                // providers.
                                callAllProviderApi("notscrolled");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("###", e.getMessage());
                        // Offline, the retry asks for the favourites again. Any other failure
                        // drops the progress row and lists all providers without favourites.
                        if (e.getClass().equals(UnknownHostException.class)) {
                            showInternetDialog("callFavoriteProviderApi", 0);
                        } else {
                            placeholder_profilelist.removeView(placeholder_profilelist.getAdapter().getItemCount() - 1);
                            callAllProviderApi("notscrolled");
                        }
                    }
                });


    }

    /**
     * isfrom tells where the page goes: "scrolled" appends a later page behind a progress row;
     * "scrolledtop" and "notscrolled" add the AllTextHolder header before the first row.
     */
    Disposable callAllProviderApi(String isfrom) {
        modelProfileListSingle = handyManApiService.getAllProviders(
                pageno, sessionManager.getAccessToken(), profileListRequestBody,sessionManager.getLanguage());
        // Only later pages show a progress row here; the first page follows the favourites, whose
        // progress row is already gone.
        if (isfrom.equals("scrolled"))
            placeholder_profilelist.addView(new ProgressBarHolder(this));
        return modelProfileListSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ModelProfileList>() {
                    @Override
                    public void onSuccess(ModelProfileList dataBeanList) {
                        Log.d("entered","yes");

                        // An empty first page disables the auto-assign button in row 0 and shows
                        // the no-provider row; paging flags are left as they are.
                        if(dataBeanList.getCurrent_page()==1 && dataBeanList.getData().size()<1){
                            ((AutomaticAssignPlaceHolder)placeholder_profilelist.getAllViewResolvers().get(0)).btn_auto_assign.setEnabled(false);
                            placeholder_profilelist.addView(new NoProviderAvailableHolder());
                        }else {

                            modelProfileListData = dataBeanList;
                            // Re-enables the scroll listener; this also holds when this page is
                            // the last one, since loadmore then blocks it.
                            loadnow = true;
                            // Removes the progress row added for this page before its rows are
                            // appended.
                            if (isfrom.equals("scrolled"))
                                placeholder_profilelist.removeView(placeholder_profilelist.getAdapter().getItemCount() - 1);
                            for (int i = 0; i < dataBeanList.getData().size(); i++) {
                                if (i == 0) {
                                    // Both first-page cases add the same header and row; only
                                    // "scrolled" skips the header.
                                    if (isfrom.equals("scrolledtop")) {
                                        placeholder_profilelist.addView(new AllTextHolder(ProfileListAdminPricingActivity.this, ProfileListAdminPricingActivity.this, sortby_text));
                                        placeholder_profilelist.addView(new ProfileListItemAdminPlaceHolder(ProfileListAdminPricingActivity.this, dataBeanList.getData().get(i), segment_id, ProfileListAdminPricingActivity.this));
                                    } else if (isfrom.equals("scrolled")) {
                                        placeholder_profilelist.addView(new ProfileListItemAdminPlaceHolder(ProfileListAdminPricingActivity.this, dataBeanList.getData().get(i), segment_id, ProfileListAdminPricingActivity.this));

                                    } else {
                                        placeholder_profilelist.addView(new AllTextHolder(ProfileListAdminPricingActivity.this, ProfileListAdminPricingActivity.this, sortby_text));
                                        placeholder_profilelist.addView(new ProfileListItemAdminPlaceHolder(ProfileListAdminPricingActivity.this, dataBeanList.getData().get(i), segment_id, ProfileListAdminPricingActivity.this));

                                    }
                                } else {
                                    placeholder_profilelist.addView(new ProfileListItemAdminPlaceHolder(ProfileListAdminPricingActivity.this, dataBeanList.getData().get(i), segment_id, ProfileListAdminPricingActivity.this));
                                }

                            }
                            // Example: total_pages 3 and current_page 3 ends paging.
                            if (dataBeanList.getTotal_pages() == dataBeanList.getCurrent_page()) {

                                loadmore = false;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed page is asked again by the next scroll to the end.
                        if (isfrom.equals("scrolled"))
                            placeholder_profilelist.removeView(placeholder_profilelist.getAdapter().getItemCount() - 1);
                        // Example: a failed page 3 sets pageno back to 2, so the next scroll asks
                        // for 3 again; a failed first page after a full favourites page goes back
                        // to 0.
                        pageno--;
                        loadnow = true;
                        Toast.makeText(ProfileListAdminPricingActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the sort sheet; its callbacks are onRadioButtonClicked, onCrossSheetClicked and
     * onApplySortingClicked.
     */
    @Override
    public void OnNearByCLick() {
        bottomSheetSortingFragment = BottomSheetSortProviders.newInstance(5);
        bottomSheetSortingFragment.show(getSupportFragmentManager(), "sometag");
    }

    /**
     * provider_id 0 asks for automatic assignment. Opens the sheet with both spinners showing,
     * clears the old days and asks for slots; the reply sets the provider fields and builds the
     * seven day rows.
     */
    @Override
    public void onSelectButtonClicked(int provider_id) {
        if (provider_id == 0)
            assign = "auto_assign";
        else assign = "perticular";
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        progress_date_lout.setVisibility(View.VISIBLE);
        placeholder_dayslots.setVisibility(View.GONE);
        progress_timeslot_lout.setVisibility(View.VISIBLE);
        gridview_timeslot.setVisibility(View.GONE);
        no_slot_textview.setVisibility(View.GONE);
        placeholder_dayslots.removeAllViews();
        // Auto-assign sends an empty provider id with 1, a chosen provider sends its id as text
        // with 0.
        timeSlotReqeustBody =
                provider_id == 0 ? new TimeSlotReqeustBody("user", segment_id, "", 1,lat,lng) : new TimeSlotReqeustBody("user", segment_id,
                        provider_id + "", 0,lat,lng);

        modelTimeSlotsSingle = handyManApiService.getTimeSlots(
                sessionManager.getAccessToken(),
                timeSlotReqeustBody,
                sessionManager.getLanguage());
        modelTimeSlotsSingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableSingleObserver<ModelTimeSlots>() {
                    @Override
                    public void onSuccess(ModelTimeSlots modelTimeSlots1) {
                        // The parameter provider_id hides the field, so the field is written as
                        // ProfileListAdminPricingActivity.this.provider_id; with auto-assign it
                        // becomes the provider named in the reply.
                        try {
                            modelTimeSlots = modelTimeSlots1.getData().getTime_slots();
                            provider_name = modelTimeSlots1.getData().getDriver_details().getFirst_name() + " " + modelTimeSlots1.getData().getDriver_details().getLast_name();

                            provider_image_url = modelTimeSlots1.getData().getDriver_details().getProfile_image();
                            provider_lat = modelTimeSlots1.getData().getDriver_details().getLatitude();
                            provider_lng = modelTimeSlots1.getData().getDriver_details().getLongitude();
                            ProfileListAdminPricingActivity.this.provider_id = modelTimeSlots1.getData().getDriver_details().getDriver_id();

                            // Seven days from today; the reply's day list is read at day of week
                            // minus one, so Sunday (1) reads entry 0. Example: on a Wednesday (4)
                            // the entries read are 3, 4, 5, 6, 0, 1, 2.
                            Calendar mCalendar = Calendar.getInstance();
                            for (int i = 0; i < 7; i++) {
                                int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                                String d = mCalendar.get(Calendar.DATE) + "";
                                // On the first day the previous selection is restored if this is
                                // the provider last sent to checkout and the selection holds a day
                                // (a list opened afresh holds none). Otherwise today is
                                // preselected with no time.
                                if (i == 0) {
                                    // Restores the earlier pick only for the provider last sent to
                                    // checkout and a selection holding a day.
                                    if (selected_provider_id == ProfileListAdminPricingActivity.this.provider_id && selection.date > 0) {
                                        date_id = selection.date_id;
                                        time_id = selection.time_id;
                                        date_data = selection.date;
                                        slot_data = selection.timeslot;
                                        slot_id = selection.slot_id;
                                    } else {
                                        date_id = modelTimeSlots1.getData().getTime_slots().get(dayOfWeek - 1).getId();
                                        time_id = -1;
                                        date_data = Integer.parseInt(d);
                                    }
                                }

                                // The day whose entry id equals date_id is marked, and its slots
                                // fill the grid.
                                if (modelTimeSlots1.getData().getTime_slots().get(dayOfWeek - 1).getId() == date_id) {
                                    marked_date = d;
                                    serviceTimeSlotBeans = modelTimeSlots1.getData().getTime_slots().get(dayOfWeek - 1).getService_time_slot();
                                }
                                placeholder_dayslots.addView(new DateItemPlaceHolder(ProfileListAdminPricingActivity.this, d, modelTimeSlots1.getData().getTime_slots().get(dayOfWeek - 1), ProfileListAdminPricingActivity.this, dayOfWeek, date_id));
                                // Adding one to DAY_OF_WEEK moves the calendar one day forward,
                                // past month ends.
                                mCalendar.add(Calendar.DAY_OF_WEEK, 1);
                            }
                            progress_date_lout.setVisibility(View.GONE);
                            placeholder_dayslots.setVisibility(View.VISIBLE);


                            // The adapter gets time_id, so a restored slot shows as picked and a
                            // new day shows none (-1).
                            gridViewTimeSlotAdapter = new GridViewTimeSlotAdapter(ProfileListAdminPricingActivity.this, serviceTimeSlotBeans, time_id);
                            gridview_timeslot.setAdapter(gridViewTimeSlotAdapter);
                            setgridviewVisibilty(serviceTimeSlotBeans);
                            gridview_timeslot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // slots of today that have already started cannot be booked
                                    if (Calendar.getInstance().get(Calendar.DATE) == Integer.parseInt(marked_date)) {
                                        Date currentTime = new Date();
                                        Date nowTime = parseDate(currentTime.getHours() + ":" + currentTime.getMinutes());
                                        Date slotTime = parseDate(serviceTimeSlotBeans.get(i).getFrom_time());
                                        Log.e("###", "" + nowTime.getHours() + nowTime.getMinutes() + "   " + slotTime.getHours() + slotTime.getMinutes());
                                        if (nowTime.after(slotTime)) {
                                            Toast.makeText(ProfileListAdminPricingActivity.this, "" + getResources().getString(R.string.please_book_future_slots), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The slot id, not the grid position, is stored and
                                            // handed to the adapter as the picked slot.
                                            time_id = serviceTimeSlotBeans.get(i).getId();
                                            slot_data = serviceTimeSlotBeans.get(i).getSlot_time_text();
                                            slot_id = serviceTimeSlotBeans.get(i).getId() + "";
                                            gridViewTimeSlotAdapter.setSelectedPos(time_id);
                                            gridViewTimeSlotAdapter.notifyDataSetChanged();
                                            gridview_timeslot.invalidate();
                                        }
                                    } else {
                                        // Slots of days other than today are taken without the
                                        // time check.
                                        time_id = serviceTimeSlotBeans.get(i).getId();
                                        slot_data = serviceTimeSlotBeans.get(i).getSlot_time_text();
                                        slot_id = serviceTimeSlotBeans.get(i).getId() + "";
                                        gridViewTimeSlotAdapter.setSelectedPos(time_id);
                                        gridViewTimeSlotAdapter.notifyDataSetChanged();
                                        gridview_timeslot.invalidate();
                                    }
                                }
                            });
                        }catch (Exception e){
                            // A reply without its provider or days leaves nothing to pick.
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            Toast.makeText(ProfileListAdminPricingActivity.this, "" + getResources().getString(R.string.no_provider_available), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed host lookup gets the retry dialog, which calls this method
                        // again with the same id; other failures leave the sheet showing its
                        // spinners.
                        if (e.getClass().equals(UnknownHostException.class)) {
                            showInternetDialog("onSelectButtonClicked", provider_id);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    }
                });
    }

    /**
     * Hides the slot spinner and shows either the grid or the no-slot text, by whether the list is
     * empty.
     */
    void setgridviewVisibilty(List<ModelTimeSlots.DataBean.TimeSlotsBean.ServiceTimeSlotBean> serviceTimeSlotBeans) {
        if (serviceTimeSlotBeans.size() == 0) {
            no_slot_textview.setVisibility(View.VISIBLE);
            progress_timeslot_lout.setVisibility(View.GONE);
            gridview_timeslot.setVisibility(View.GONE);
        } else {
            no_slot_textview.setVisibility(View.GONE);
            progress_timeslot_lout.setVisibility(View.GONE);
            gridview_timeslot.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onDestroy() {
        // clear all the subscriptions
        compositeDisposable.dispose();
        super.onDestroy();
    }


    /**
     * Opens the provider profile under request code 100; the price type is read from the row at
     * position, which must be a provider row.
     */
    @Override
    public void onProfieItemCick(int provider_id, int position, String provider_lat, String provider_lng) {
        startActivityForResult(new Intent(ProfileListAdminPricingActivity.this, ManProfileActivity.class)
                .putExtra("segment_id", segment_id)
                .putExtra("slug", slug)
                .putExtra("provider_id", provider_id)
                .putExtra("selection", selection)
                .putExtra("provider_lat", provider_lat)
                .putExtra("provider_lng", provider_lng)
                .putExtra("minimum_amount",getIntent().getStringExtra("minimum_amount"))
                .putExtra("bill_description",getIntent().getStringExtra("bill_description"))
                .putExtra("segment_price_id", getIntent().getExtras().getInt("segment_price_id"))
                .putExtra("KEY_PRICING_TAG",getIntent().getStringExtra("KEY_PRICING_TAG"))
                .putExtra("service_agent", getIntent().getStringExtra("service_agent"))
                .putExtra("price_type", ((ProfileListItemAdminPlaceHolder) placeholder_profilelist.getViewResolverAtPosition(position)).getData().getPrice_type())
                .putExtra("lat", lat)
                .putExtra("lng", lng)
                , 100);
    }


    /**
     * Any return hides an open sheet. A null data intent does nothing more, so leaving the address
     * screen without a result books nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        if (data != null) {

            if (requestCode == 100) {
                // The profile screen may change the chosen slot, so its selection replaces this
                // one.
                selection = (Selection) data.getSerializableExtra("selection");
                placeholder_profilelist.refresh();
                // A changed favourite resets all paging flags and rebuilds the list, so the
                // provider moves into or out of the favourites section.
                if (data.getBooleanExtra("favorite", false)) {

                    pageno = 1;
                    loadmore = true;
                    loadnow = false;
                    isScrolling = false;
                    isProgressShowing = false;
                    compositeDisposable.add(callFavoriteProviderApi());
                }
            } else if (requestCode == REQUEST_CODE_ADDRESS_ACTIVITY) {
                // Address chosen: checkout gets the provider, day, slot and address gathered on
                // this screen.
                selectedAddress = (SelectedAddress) data.getSerializableExtra("address");
                startActivity(new Intent(ProfileListAdminPricingActivity.this, CheckoutHandyManActivity.class)
                        .putExtra("lat", lat)
                        .putExtra("lng", lng)
                        .putExtra("segment_id", segment_id)
                        .putExtra("slug", slug)
                        .putExtra("provider_image_url", provider_image_url)
                        .putExtra("provider_name", provider_name)
                        .putExtra("minimum_amount",getIntent().getStringExtra("minimum_amount"))
                        .putExtra("bill_description",getIntent().getStringExtra("bill_description"))
                        .putExtra("segment_price_id", getIntent().getExtras().getInt("segment_price_id"))
                        .putExtra("selected_date", selected_date)
                        .putExtra("selected_time", slot_data)
                        .putExtra("provider_id", "" + provider_id)
                        .putExtra("provider_lat", provider_lat)
                        .putExtra("provider_lng", provider_lng)
                        .putExtra("slot_id", slot_id)
                        .putExtra("service_agent",getIntent().getStringExtra("service_agent"))
                        .putExtra("address", selectedAddress)
                        .putExtra("send_date", send_date)
                        .putExtra("assign", assign));
            }
        }
    }


    /**
     * Switches the grid to another day; picking the already marked day only updates marked_date
     * and selected_date.
     */
    @Override
    public void onDateSelected(int date_id, int position, int dayOfWeek, ModelTimeSlots.DataBean.TimeSlotsBean date_item, String marked_date) {
        this.marked_date = marked_date;
        selected_date = date_item.getDay_title();
        if (this.date_id != date_id) {
            this.date_id = date_id;
            // A new day clears the picked time, so booking needs a new slot.
            date_data = Integer.parseInt(marked_date);
            time_id = -1;
            // Every day row is told the new id, so only one shows as marked after the refresh.
            for (int i = 0; i < placeholder_dayslots.getAllViewResolvers().size(); i++) {
                ((DateItemPlaceHolder) placeholder_dayslots.getViewResolverAtPosition(i)).setdate(date_id);
            }
            placeholder_dayslots.refresh();
            // Same day of week minus one indexing as when the days were built.
            serviceTimeSlotBeans = modelTimeSlots.get(dayOfWeek - 1).getService_time_slot();
            setgridviewVisibilty(serviceTimeSlotBeans);
            // With no slots the grid is hidden by setgridviewVisibilty and the adapter keeps the
            // old list.
            if (serviceTimeSlotBeans.size() != 0) {
                gridViewTimeSlotAdapter.setSelectedData(serviceTimeSlotBeans, time_id);
                gridViewTimeSlotAdapter.notifyDataSetChanged();
                gridview_timeslot.invalidate();
            }

        }
    }


    /**
     * Back first closes an open sheet; otherwise it returns the selection with code 110.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            Intent intent = new Intent();
            intent.putExtra("selection", selection);
            setResult(110, intent);
            finish();
        }

    }


    @Override
    public void onRadioButtonClicked(int position) {

    }
    @Override
    public void onCrossSheetClicked() {
        bottomSheetSortingFragment.dismiss();
    }

    /**
     * Resets paging so the reload in callSortingApi starts from page 1; option 0 to 3 sets one
     * sort flag and the header text, any other option only resets the flags.
     */
    @Override
    public void onApplySortingClicked(int option) {
        pageno = 1;
        loadmore = true;
        loadnow = false;
        isScrolling = false;
        isProgressShowing = false;
        switch (option) {
            case 0:
                sortby_text = "Near by";
                callSortingApi(1, 0, 0, 0);
                break;
            case 1:
                sortby_text = "Popularity";
                callSortingApi(0, 1, 0, 0);
                break;
            case 2:
                sortby_text = "Price : High to Low";
                callSortingApi(0, 0, 1, 0);
                break;
            case 3:
                sortby_text = "Price : Low to High";
                callSortingApi(0, 0, 0, 1);
                break;
        }
    }

    /**
     * Rebuilds the request body with the chosen flag, so favourites and every later page of all
     * providers use the new order.
     */
    void callSortingApi(int nearby, int popularity, int price_high_to_low, int price_low_to_high) {
        profileListRequestBody = new ProfileListRequestBody(Integer.parseInt(segment_id), lat, lng, 1, nearby, popularity, price_high_to_low, price_low_to_high, "" + jsonArray);
        bottomSheetSortingFragment.dismiss();
        compositeDisposable.add(callFavoriteProviderApi());
    }

    /**
     * The auto-assign row takes the same path as a provider row, with provider id 0.
     */
    @Override
    public void onAOnAutoAssignClicked() {
        onSelectButtonClicked(0);
    }

    /**
     * The dialog cannot be dismissed by tapping outside; retry repeats the named call with param,
     * cancel closes the screen.
     */
    private void showInternetDialog(String apiname, int param) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (apiname.equals("callFavoriteProviderApi")) {
                            compositeDisposable.add(callFavoriteProviderApi());
                        } else if (apiname.equals("onSelectButtonClicked")) {
                            onSelectButtonClicked(param);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setCancelable(false);
        builder.create().show();
    }

    /**
     * Parses an HH:mm text into a Date on the first day of the epoch, so two results compare by
     * time of day; a parse failure returns new Date(0).
     */
    private Date parseDate(String date) {
        Log.e("##", date);
        final String inputFormat = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat);
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            Log.e("##", e.getMessage());
            return new Date(0);
        }
    }
}
