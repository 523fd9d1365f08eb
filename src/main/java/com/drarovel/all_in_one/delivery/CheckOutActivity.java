/*
 * Shows a delivery checkout built from a serialized checkout response passed in the intent, lets
 * the user pick a payment method, and confirms the booking. Views are bound in onCreate, then
 * getIntentData fills the vehicle, mover charge, schedule, address, package and price sections.
 * Confirm posts CONFIRM_BOOKING through ApiManagerNew, and each reply arrives in onFetchComplete
 * keyed by its url type. A confirmed booking of type "1" shows a loader that sends CHECK_STATUS
 * and queues an AUTO_CANCEL after 60 seconds. EventBus push messages received while the screen is
 * resumed can also end the wait, and every call to hideLoadigView ends in reset, which opens
 * MainScreenActivity and finishes this screen.
 */
package com.drarovel.all_in_one.delivery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.customviews.typefaces.TypeFaceGoogle;
import com.drarovel.all_in_one.common.customviews.typefaces.TypeFaceGoogleBold;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.activities.FareActivity;
import com.drarovel.all_in_one.taxi.activities.SplashActivity;
import com.drarovel.all_in_one.taxi.activities.TrackingActivity;
import com.drarovel.all_in_one.taxi.activities.paymentOptions.PaymentOptions;
import com.drarovel.all_in_one.taxi.holders.delivery.HolderCheckOutPackageItem;
import com.drarovel.all_in_one.taxi.models.ModelActiveRide;
import com.drarovel.all_in_one.taxi.models.ModelAutoCancel;
import com.drarovel.all_in_one.taxi.models.ModelConfirm;
import com.drarovel.all_in_one.taxi.models.ModelRideNotifications;
import com.drarovel.all_in_one.taxi.models.delivery.response.ModelResponseCheckOut;
import com.drarovel.all_in_one.taxi.pulse.PulsatorLayout;
import com.drarovel.all_in_one.taxi.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;

import java.math.BigDecimal;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing APIFETCHER lets ApiManagerNew, which is built with this activity as its listener,
 * report results to onFetchComplete, onFetchResultZero and onAPIRunningState.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER {

    /**
     * mRunnableNew sends one CHECK_STATUS and mRunnable sends AUTO_CANCEL after 60 s. Both are
     * created in showLoadingView and posted on mHandler, which initData creates, so hideLoadigView
     * and onDestroy can remove them.
     */
    Runnable mRunnableNew;
    Handler mHandler;
    Runnable mRunnable;
    @Bind(R.id.iv_step_drop_done)
    ImageView ivStepDropDone;
    @Bind(R.id.dropoff_delivery)
    TypeFaceGoogleBold dropoffDelivery;
    @Bind(R.id.ivCarType)
    ImageView ivCarType;
    @Bind(R.id.tvCarModel)
    TextView tvCarModel;
    @Bind(R.id.tvWeight)
    TextView tvWeight;
    @Bind(R.id.tvVehicleDetails)
    TypeFaceGoogle tvVehicleDetails;
    @Bind(R.id.tvRequestType)
    TextView tvRequestType;
    @Bind(R.id.tvDate)
    TypeFaceGoogleBold tvDate;
    @Bind(R.id.pickupfrom)
    TypeFaceGoogleBold pickupfrom;
    @Bind(R.id.pick_address_txt)
    TypeFaceGoogle pickAddressTxt;
    @Bind(R.id.ll_pickup_delivery)
    LinearLayout llPickupDelivery;
    @Bind(R.id.tv_drop_point)
    TypeFaceGoogle tvDropPoint;
    @Bind(R.id.placeholderPackages)
    PlaceHolderView placeholderPackages;
    @Bind(R.id.placeholderPhotos)
    PlaceHolderView placeholderPhotos;
    @Bind(R.id.tvCouponText)
    TypeFaceGoogleBold tvCouponText;
    @Bind(R.id.cvCouponRoot)
    CardView cvCouponRoot;
    @Bind(R.id.cvPaymentMethod)
    CardView cvPaymentMethod;
    @Bind(R.id.tvPaymentName)
    TextView tvPaymentName;
    @Bind(R.id.btnConfirm)
    LinearLayout btnConfirm;
    /**
     * Booking id that the cancel button sends. It stays empty until a successful confirm response
     * or showLoadingView sets it.
     */
    String booking_id = "";
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.tv_mover)
    TextView tvMover;
    @Bind(R.id.tv_additional_mover)
    TextView tv_additional_mover;
    @Bind(R.id.tv_mover_charges)
    TextView tv_mover_charges;
    /**
     * Number of additional movers, read as a string from the intent. It is parsed with
     * Integer.parseInt and with BigDecimal in setDataToViews and is sent as additional_movers, so
     * it must hold a whole number.
     */
    String mover;
    @Bind(R.id.placeHolderPriceDetails)
    PlaceHolderView placeHolderPriceDetails;
    /**
     * Per-mover charge from the intent; it is used only when computing the estimate total shown in
     * tv_est.
     */
    String mover_charges = "";
    @Bind(R.id.loading_ride_type_text)
    TextView loadingRideTypeText;
    @Bind(R.id.loading_layout)
    FrameLayout loadingLayout;
    @Bind(R.id.pulsator)
    PulsatorLayout pulsator;
    @Bind(R.id.cancel)
    CardView cancel;
    @Bind(R.id.tv_est)
    TextView tv_est;

    /**
     * Stays empty until the payment screen returns a method, and confirm refuses to post while it
     * is empty.
     */
    String payment_methodId = "";
    private ProgressDialog progressDialog;
    private ApiManagerNew mApiManagerNew;
    private SessionManager sessionManager;
    private ModelResponseCheckOut modelResponseCheckOut;
    private ModelConfirm modelConfirm;

    private String SCRIPT = "";
    private String CONFIRM_INTENT_RESULT = "";
    private final String TAG = "CheckoutActivity";

    /**
     * Request body reused for every ACTIVE_RIDE call; onResume clears it before refilling it.
     */
    private HashMap<String, String> data = new HashMap<>();

    /**
     * Lets onActivityResult recognise the result of the PaymentOptions screen opened from
     * cvPaymentMethod.
     */
    private int mPaymentScreenRequestCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.drarovel.all_in_one.R.layout.activity_check_out2);
        // Binding must come before setUpListeners and getIntentData, because both dereference the
        // bound views.
        ButterKnife.bind(this);
        progressDialog =  new ProgressDialog(this);
        progressDialog.setMessage(""+getString(com.drarovel.all_in_one.R.string.loading));
        setUpListeners();
        // Also runs initData, which creates the API manager and session that onResume uses right
        // after onCreate.
        getIntentData();
    }

    private void getIntentData() {
        Intent i = getIntent();
        try {
            // A missing extra leaves the field null.
            mover = i.getStringExtra("mover");
            mover_charges = i.getStringExtra("mover_charges");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initData has to run before setPriceDetails, because it is initData that loads
        // modelResponseCheckOut from the intent.
        initData();
        setPriceDetails();
    }


    void setPriceDetails() {
        try {
            // Adds one label/value row per estimate receipt entry. If the response or the list is
            // missing, the exception is caught and the section stays empty.
            if (modelResponseCheckOut.getData().getEstimate_receipt().size() != 0) {

                for (int i = 0; i < modelResponseCheckOut.getData().getEstimate_receipt().size(); i++) {
                    placeHolderPriceDetails.addView(new HolderPriceDetails(modelResponseCheckOut.getData().getEstimate_receipt().get(i).getHighlighted_text(), modelResponseCheckOut.getData().getEstimate_receipt().get(i).getValue_text()));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            data.clear();
            data.put("segment_type", "2");
            // On every resume, asks the server for the active booking in segment 2, so that a
            // booking still pending or already running is picked up again; the reply is handled in
            // the ACTIVE_RIDE branch.
            mApiManagerNew._post("ACTIVE_RIDE", "https://backend.example/multi-service/public/api/user/booking/active", data, sessionManager);
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
        try {
            // The isRegistered check avoids a second registration, which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.d("**EventBus", e.getMessage());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unregistering here means onMessageEvent only receives messages posted while this
            // screen is resumed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Log.d("**EventBus", e.getMessage());

        }
    }

    private void initData() {
        mHandler = new Handler();
        mApiManagerNew = new ApiManagerNew(CheckOutActivity.this, CheckOutActivity.this);
        sessionManager = new SessionManager(CheckOutActivity.this);
        if (getIntent() != null) {
            // The whole checkout, including vehicle, prices, locations, packages and payment
            // method, comes from this single serialized extra; every later method reads
            // modelResponseCheckOut.
            modelResponseCheckOut = (ModelResponseCheckOut) getIntent().getSerializableExtra("CHECK_OUT_RESPONSE");
            setDataToViews();

        }
    }

    private void setDataToViews() {
        Glide.with(CheckOutActivity.this)
                .load(modelResponseCheckOut.getData().getVehicle_details().getIcon())
                .into(ivCarType);
        tvCarModel.setText("" + modelResponseCheckOut.getData().getVehicle_details().getName());
        // The weight line is hidden when the server sends an empty weight.
        if (modelResponseCheckOut.getData().getVehicle_details().getWeight().equals("")) {
            tvWeight.setVisibility(View.GONE);
        } else {
            tvWeight.setVisibility(View.VISIBLE);
            tvWeight.setText("" + modelResponseCheckOut.getData().getVehicle_details().getWeight());
        }
        if (!mover.equals("0")) {
            // Example: additional_mover_charge "25.5" with mover "3" truncates the charge to 25
            // and shows the currency, then "75(25.5X3)"; the bracket keeps the unrounded charge.
            int basePriceValueInt=(int)Float.parseFloat(modelResponseCheckOut.getData().getAdditional_mover_charge());
            tv_mover_charges.setText(sessionManager.getUserDetails().get("currency")+" "+( basePriceValueInt *Integer.parseInt(mover))+"(" + modelResponseCheckOut.getData().getAdditional_mover_charge()+"X" + mover+")");
        } else {
            // With no movers, the currency is followed directly by 0, with no space.
            tv_mover_charges.setText(sessionManager.getUserDetails().get("currency")+"0");
        }
        tvRequestType.setText("" + modelResponseCheckOut.getData().getRequest_type().getType());
        if (modelResponseCheckOut.getData().getRequest_type().getDate().equals("")) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(modelResponseCheckOut.getData().getRequest_type().getDate() + " | " + modelResponseCheckOut.getData().getRequest_type().getTime());
        }
        String estimateBill = modelResponseCheckOut.getData().getEstimate_bill();
        // The bill is split on whitespace, with the first token used as the prefix and the second
        // as the amount. Example: "X 100" with mover_charges "20" and mover "2" shows "X 140".
        String[] parts = estimateBill.split("\\s+");

        if (!mover.equals("0")) {
            // additional_mover_charge only decides whether movers are added; the amount added
            // comes from the mover_charges extra, and BigDecimal keeps any decimals.
            if(!modelResponseCheckOut.getData().getAdditional_mover_charge().equals("0"))
            {
                tv_est.setText(parts[0]+" "+new BigDecimal(mover_charges).multiply(new BigDecimal(mover)).add(new BigDecimal(parts[1])));
            }
            else {
                tv_est.setText("" + estimateBill);
            }
        } else {
            tv_est.setText("" + estimateBill);
        }
        pickAddressTxt.setText("" + modelResponseCheckOut.getData().getLocation().getPickup().getAddress().getName());
        tvDropPoint.setText("" + modelResponseCheckOut.getData().getLocation().getDrop().getAddress().getName());
        // Packages are filled last, after the header and estimate fields.
        setDataToPackages();

    }


    private void setDataToPackages() {
        try {
            // Clears the list before adding, so a second call does not duplicate rows. The two try
            // blocks are separate so that a failure while clearing still lets the rows be added.
            placeholderPackages.getViewAdapter().notifyDataSetChanged();
            placeholderPackages.removeAllViews();
            placeholderPackages.refresh();
        } catch (Exception e) {
        }
        try {
            for (int i = 0; i < modelResponseCheckOut.getData().getPackages().size(); i++) {
                // Adds one item holder per package from the response.
                placeholderPackages.addView(new HolderCheckOutPackageItem(CheckOutActivity.this, modelResponseCheckOut.getData().getPackages().get(i)));
            }
        } catch (Exception e) {
        }
    }

    private void setUpListeners() {
        // All four clickable views go through onClick, which dispatches on the view id.
        btnConfirm.setOnClickListener(this);
        cvCouponRoot.setOnClickListener(this);
        cvPaymentMethod.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    /**
     * Delivered on the main thread. hideLoadigView runs before parsing, so every message reaching
     * this point opens the main screen and finishes this one. After that, status 1002 also opens
     * TrackingActivity for the booking, and 999 logs out, clears the token and opens
     * SplashActivity. A parse failure is shown in a snackbar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        try {
            Log.d("****ROBIN", message);
            hideLoadigView("0");
            ModelRideNotifications modelRideNotifications = SingletonGson.getInstance().fromJson("" + message, ModelRideNotifications.class);
            if (modelRideNotifications.getData().getBooking_status() == 1002) {
                mHandler.removeCallbacks(mRunnable);
                startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelRideNotifications.getData().getBooking_id()));
            } else if (modelRideNotifications.getData().getBooking_status() == 999) {
                sessionManager.logoutUser();
                sessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(CheckOutActivity.this, SplashActivity.class));
            }
        } catch (Exception e) {
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                try {
                    HashMap<String, String> details = new HashMap<>();
                    details.put("booking_id", "" + booking_id);
                    // Cancels the current booking_id; the reply is handled in the AUTO_CANCEL
                    // branch.
                    mApiManagerNew._post("AUTO_CANCEL", "https://backend.example/multi-service/public/api/user/booking/autocancel", details, sessionManager);
                } catch (Exception e) {
                    Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
                break;
            case R.id.btnConfirm:
                try {
                    // A new dialog is created on each click. It is dismissed at once when no
                    // method is chosen, and otherwise by the CONFIRM_BOOKING reply or by
                    // onFetchResultZero.
                    progressDialog =  new ProgressDialog(this);
                    progressDialog.setTitle("Loading...");
                    progressDialog.show();
                    if (payment_methodId.equals("")) {
                        Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.please_select_method), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("checkout", "" + modelResponseCheckOut.getData().getId());
                        hashMap.put("additional_movers", mover);
                        hashMap.put("payment_method_id", payment_methodId);
                        // card_id is set only by the payment screen and is sent only when it is
                        // non-empty.
                        if (!card_id.equals("")) {
                            hashMap.put("card_id", card_id);
                        }
                        mApiManagerNew._post("CONFIRM_BOOKING", "https://backend.example/multi-service/public/api/user/confirm/delivery", hashMap, sessionManager);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cvPaymentMethod:
                // Opens PaymentOptions for a result, passing the checkout id and the estimate bill
                // as the top-up amount. The chosen method comes back through onActivityResult.
                startActivityForResult(new Intent(CheckOutActivity.this, PaymentOptions.class).putExtra("SEGMENT_TYPE", "2").putExtra("chnage_payment", "1").putExtra("PAYMENT_OPTION_ID", "" + modelResponseCheckOut.getData().getSelectedPaymentMethod().getId()).putExtra("CREDIT_CARD_ID", "" + modelResponseCheckOut.getData().getSelectedPaymentMethod().getId()).putExtra("NAVIGATION", "1").putExtra("TOP_UP_AMOUNT", "" + modelResponseCheckOut.getData().getEstimate_bill()).putExtra("CHECKOUT_ID", "" + modelResponseCheckOut.getData().getId()), mPaymentScreenRequestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Both fields are filled by onActivityResult from the payment screen's result.
     */
    private String paymentMethodName = "";
    private String card_id = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on this screen's request code with RESULT_OK and non-null data; any other
        // result leaves the previous choice in place.
        if (requestCode == mPaymentScreenRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    payment_methodId = data.getStringExtra("payment_method_id");
                    paymentMethodName = data.getStringExtra("payment_method_name");
                    if (data.getStringExtra("card_id") != null) {
                        // When the result has no card, card_id is reset to empty, so a card chosen
                        // earlier is not sent along with a method that is not a card.
                        card_id = data.getStringExtra("card_id");
                    } else {
                        card_id = "";
                    }
                    tvPaymentName.setText(paymentMethodName);
                }
            }
        }
    }


    @Override
    public void onFetchComplete(Object data, String urlType) {
        // urlType is the key given to _post, so each branch handles the reply to one request.
        switch (urlType) {

            case "CHECK_STATUS":
                try {
                    ModelAutoCancel modelAutoCancel = SingletonGson.getInstance().fromJson("" + data, ModelAutoCancel.class);
                    // Status 1006, 1007 or 1008 stops the queued auto-cancel, shows the message
                    // and resets with flag "1". Status 1001, 1005 or 1016 does nothing and keeps
                    // the loader waiting. Any other status stops the auto-cancel, opens tracking
                    // and resets with "0".
                    if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1006 || Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1007 || Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1008) {
                        try {
                            mHandler.removeCallbacks(mRunnable);
                        } catch (Exception ee) {

                        }
                        Toast.makeText(CheckOutActivity.this, "" + modelAutoCancel.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoadigView("1");
                    } else if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1001 || Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1005 || Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1001 || Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1016) {

                    } else {
                        try {
                            mHandler.removeCallbacks(mRunnable);
                        } catch (Exception ee) {

                        }
                        startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelAutoCancel.getData().getBooking_id()));
                        hideLoadigView("0");
                    }
                } catch (Exception e) {

                }
                break;
            case "CONFIRM_BOOKING":
                // The dialog from the confirm click is closed before the reply is examined.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                modelConfirm = SingletonGson.getInstance().fromJson("" + data, ModelConfirm.class);
                try {
                    if (modelConfirm.getResult().equals("1")) {
                        // Stores the new booking id so that the cancel button can refer to it.
                        booking_id = String.valueOf(modelConfirm.getData().getId());
                        // Booking type "1" shows the waiting loader. Any other type only shows the
                        // message and returns to the main screen with flag "0".
                        if (modelConfirm.getData().getBooking_type().equals("1")) {
                            showLoadingView("" + modelConfirm.getData().getId());
                        } else {
                            Toast.makeText(CheckOutActivity.this, "" + modelConfirm.getMessage(), Toast.LENGTH_SHORT).show();
                            reset("0");
                        }
                    } else {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Snackbar.make(root, "" + modelConfirm.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception ee) {
                }
                break;
            case "AUTO_CANCEL":
                // Status 1002 opens tracking and 1016 shows the server message. In every case,
                // hideLoadigView("1") then returns to the main screen.
                ModelAutoCancel modelAutoCancel = SingletonGson.getInstance().fromJson("" + data, ModelAutoCancel.class);
                if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1002) {
                    startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelAutoCancel.getData().getBooking_id()));
                }
                if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1016) {
                    Toast.makeText(CheckOutActivity.this, "" + modelAutoCancel.getMessage(), Toast.LENGTH_SHORT).show();
                }
                hideLoadigView("1");
                break;
            case "ACTIVE_RIDE":
                // Only the first entry of the active booking list is examined.
                ModelActiveRide modelActiveRide = SingletonGson.getInstance().fromJson("" + data, ModelActiveRide.class);
                if (modelActiveRide.getData().get(0).getBooking_status().equals("1001")) {
                    // Setting the shared flag to 1 lets the timed auto-cancel in mRunnable fire;
                    // this class sets it to 1 only here.
                    Constants.rideLoaderActivity = 1;
                    showLoadingView("" + modelActiveRide.getData().get(0).getId());

                }
                // Status 1002, 1003 or 1004 closes the loader, which resets to the main screen.
                // When the app config does not allow multiple rides, tracking is also opened for
                // the booking.
                if (modelActiveRide.getData().get(0).getBooking_status().equals("1002") || modelActiveRide.getData().get(0).getBooking_status().equals("1003") || modelActiveRide.getData().get(0).getBooking_status().equals("1004")) {
                    hideLoadigView("0");
                    if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                        startActivity(new Intent(CheckOutActivity.this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
                    } else {
                        hideLoadigView("0");
                    }
                }
                // Status 1005 opens the fare screen, but only when multiple rides are not allowed.
                if (modelActiveRide.getData().get(0).getBooking_status().equals("1005")) {
                    if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                        startActivity(new Intent(CheckOutActivity.this, FareActivity.class).putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));

                    }
                }
                break;
        }
    }

    @Override
    public void onAPIRunningState(int state, String urlType) {

    }

    @Override
    public void onFetchResultZero(String result, String urlType) {
        // Only the progress dialog is closed; no message is shown for a zero result.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }



    private void showLoadingView(String RideID) {
        // Records the id, starts the pulse animation and shows the overlay with the ride id
        // appended to the label.
        booking_id = RideID;
        pulsator.start();
        loadingLayout.setVisibility(View.VISIBLE);
        /*
         * * Set Ride Details*/
        loadingRideTypeText.setText(getString(R.string.ride_id_main_screen) + RideID);
        mRunnableNew = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> details = new HashMap<>();
                    String ride_id = loadingRideTypeText.getText().toString();
                    String[] ride_array = ride_id.split("#");
                    // Posts the id captured from the parameter, not the label text.
                    details.put("booking_id", RideID);
                    mApiManagerNew._post("CHECK_STATUS", "https://backend.example/multi-service/public/api/check-booking-status", details, sessionManager);

                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        };
        // Schedules one more status check after 10 seconds; hideLoadigView removes it with
        // mRunnable when the loader closes.
        mHandler.postDelayed(mRunnableNew, 10000);//wait for 10 seconds
        // Runs the check immediately when called on the UI thread, and otherwise posts it there.
        runOnUiThread(mRunnableNew);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The cancel is sent only while the shared flag is still 1; hideLoadigView sets it
                // to 0.
                if (Constants.rideLoaderActivity == 1) {
                    try {
                        HashMap<String, String> details = new HashMap<>();
                        // Reads the id back by removing the literal "RIDE ID: #" prefix from the
                        // label, so this depends on the label starting with exactly that text.
                        details.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #", ""));
                        mApiManagerNew._post("AUTO_CANCEL", "https://backend.example/multi-service/public/api/user/booking/autocancel", details, sessionManager);
                    } catch (Exception e) {
                        Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                        DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                    }

                }

            }
        };
        // If the screen is still waiting after 60 seconds, the auto-cancel is attempted.
        mHandler.postDelayed(mRunnable, 60000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending status check and auto-cancel belong to this screen and end with it.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void hideLoadigView(String flag) {
        // Clears the shared flag and removes both timers before leaving, so neither check fires
        // after the loader closes.
        Constants.rideLoaderActivity = 0;
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(mRunnableNew);
        pulsator.stop();
        loadingLayout.setVisibility(View.GONE);
        // Always ends by leaving this screen through reset.
        reset(flag);
    }


    private void reset(String flag) {
        // Opens MainScreenActivity with the given flag as an extra and finishes this activity; the
        // values passed in this class are "0" and "1".
        Intent i = new Intent(CheckOutActivity.this, MainScreenActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("flag", "" + flag);
        startActivity(i);
        finish();
    }


    /**
     * Price row for placeHolderPriceDetails, inflated from holder_fare. The placeholder library
     * fills tvText and tvValue from their ids.
     */
    @Layout(R.layout.holder_fare)
    class HolderPriceDetails {
        @com.sam.placer.annotations.View(R.id.tv_text)
        TextView tvText;
        @com.sam.placer.annotations.View(R.id.tv_value)
        TextView tvValue;
        String text;
        String value;

        public HolderPriceDetails(String text, String value) {
            this.text = text;
            this.value = value;
        }

        @Resolve
        void setData() {
            tvText.setText(text);
            tvValue.setText(value);
        }
    }
}
