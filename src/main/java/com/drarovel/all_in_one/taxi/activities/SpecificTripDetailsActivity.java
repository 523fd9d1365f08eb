/*
 * Shows the details of one booking, whose id arrives as the BOOKING_ID intent extra, and offers
 * tracking, cancellation, an emailed invoice, a coupon prompt and support from a row of bottom
 * buttons. Every request goes through ApiManagerNew tagged with a name. Responses come back to
 * onAPIRunningState and onFetchComplete, which switch on that name. A details response rebuilds
 * the PlaceHolderView from holder sections and sets which buttons show. Cancelling takes two
 * requests: fetch reasons, then cancel with the chosen one; a successful cancel, a rating, a
 * pull-to-refresh or a type 1 EventBus message all reload the details.
 */
package com.drarovel.all_in_one.taxi.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelCancelReasion;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderBookingDescription;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderChildDetails;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderDriver;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderMapImage;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderMetering;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderPickDropLocation;
import com.drarovel.all_in_one.taxi.holders.holderspecificdetails.HolderReceipt;
import com.drarovel.all_in_one.taxi.models.ModelMailInvoice;
import com.drarovel.all_in_one.taxi.models.ModelNotificationType;
import com.drarovel.all_in_one.taxi.models.ModelSpecificTripDetails;
import com.google.android.material.snackbar.Snackbar;
import com.sam.placer.PlaceHolderView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for its own ApiManagerNew and as the rating callback for the HolderDriver
 * section it creates.
 */
public class SpecificTripDetailsActivity extends BaseActivity implements ApiManagerNew.APIFETCHER ,HolderDriver.OnratingSubmitted{


    @Bind(R.id.root)
    LinearLayout root;

    @Bind(R.id.mail_invoice_btn)
    TextView mailInvoiceBtn;

    @Bind(R.id.cance_trip_btn)
    TextView canceTripBtn;

    @Bind(R.id.coupon_btn)
    TextView couponBtn;

    @Bind(R.id.support_btn)
    TextView supportBtn;
    
    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;

    @Bind(R.id.placeholder)
    PlaceHolderView placeholder;

    @Bind(R.id.tracking_btn)
    TextView trackingBtn;

    /**
     * Shown only while a SEND_INVOVE request runs; every other request uses the swipe-refresh
     * spinner instead.
     */
    ProgressDialog progressDialog;
    @Bind(R.id.back)
    ImageView back;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;
    private final String TAG = "SpecificTripDetailsActivity";

    private ModelSpecificTripDetails modelSpecificTripDetails;
    private ModelCancelReasion modelCancelReasion;
    /**
     * One request body map shared by every post. callAPI and the reason-picker clear it first,
     * while the cancel buttons only overwrite keys, so leftover entries from the previous request
     * stay in the body.
     */
    private HashMap<String,String> data = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_trip_details);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(""+getString(R.string.sending_invoice));
        // Passing this as the listener routes every request's state changes and results back into
        // the callbacks below.
        apiManagerNew = new ApiManagerNew(this,this);
        sessionManager = new SessionManager(this);


        
//set the actions 
        back.setOnClickListener((view)-> finish());


        // Clearing the holders before reloading keeps the sections from being appended a second
        // time when the response adds them again.
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {

                    placeholder.removeAllViews();
                    callAPI();
                }catch (Exception ex){

                    Toast.makeText(SpecificTripDetailsActivity.this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                    DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
                }
            }
        });



        trackingBtn.setOnClickListener((view -> {

            try {
                // If the extras bundle is null, the exception is caught and shown as a toast; a
                // missing key is sent as the text null, because of the string concatenation.
                startActivity(new Intent(this,TrackingActivity.class).putExtra("BOOKING_ID",""+getIntent().getExtras().getString("BOOKING_ID")));
            }catch (Exception ex){
                Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }));





        mailInvoiceBtn.setOnClickListener(((view -> {

          showMainInvoiceDalog();
        })));

        canceTripBtn.setOnClickListener((view -> {

//            fetch the cancel reasons for this booking


            try {

                // Only asks for the cancel reasons; the booking is cancelled later, when the user
                // picks one from the dialog that the CANCEL_REASION response opens.
                data.put("booking_id",""+getIntent().getExtras().getString("BOOKING_ID"));
                data.put("segment_id","1");
                apiManagerNew._post("CANCEL_REASION", "https://api.rides.example/multi-service/public/api/user/cancel-reasons", data, sessionManager);
            }catch (Exception E){
                E.printStackTrace();
            }
        }));


        couponBtn.setOnClickListener((view -> {

            // The coupon prompt sends no request; see showCouponDialog.
            showCouponDialog();;
        }));

        supportBtn.setOnClickListener((view -> {

            startActivity(new Intent(this,CustomerSupportActivity.class));
        }));



    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Reloading on every resume refreshes the details after returning from tracking,
            // support or any other screen.
            callAPI();
        }catch (Exception ex){

            Toast.makeText(SpecificTripDetailsActivity.this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
            DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
        }

        // Registered after the reload and unregistered in onPause, so pushed messages reach this
        // screen only while it is in the foreground, and register is never called twice without an
        // unregister in between.
        EventBus.getDefault().register(this);
    }





    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String json) {

        try {

            // The event payload is a JSON string; only notification type 1 triggers a reload, and
            // other types are ignored.
            ModelNotificationType modelNotificationType = SingletonGson.getInstance().fromJson(""+json,ModelNotificationType.class);
            if (modelNotificationType.getType()==1) callAPI();
        }catch (Exception ex){

            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void showMainInvoiceDalog(){
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(""+getString(R.string.mail_invoice));
            builder.setMessage(R.string.please_enter_your_mail_on_which_you_want_to_send_mail);
// Set up the input
            final EditText input = new EditText(this);
            // Prefills the stored user email so the user can just confirm; if the stored value is
            // null, the field shows the text null.
            input.setText(""+sessionManager.getUserDetails().get("user_email"));
// Specify the type of input expected: an e-mail address
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            builder.setView(input);
// Set up the buttons
            builder.setPositiveButton(getString(R.string.ok), (di,i)->{
                try {

                    HashMap hashMap = new HashMap();
                    hashMap.put("email",""+input.getText().toString());
                    // The booking id goes in the URL path and the typed address in the body; the
                    // reply arrives in onFetchComplete as SEND_INVOVE.
                    apiManagerNew._post("SEND_INVOVE", "https://api.rides.example/multi-service/public/api/user/booking/invoice/"+getIntent().getExtras().getString("BOOKING_ID"), hashMap, sessionManager);
                }catch (Exception ex){
                    Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                    DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
                }
            });
            builder.setNegativeButton(""+getString(R.string.cancel), (di,i)-> di.cancel());

            // Any exception while building the dialog is swallowed, so the button then does
            // nothing visible.
            builder.show();

        }catch (Exception ex){

        }

    }

    private void showCouponDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(""+getString(R.string.apply_coupon));
        builder.setMessage(R.string.enter_coupon_text_for_ride_details_screen);
// Set up the input
        final EditText input = new EditText(this);
// Specify the type of input expected: text with capitalised words
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        builder.setView(input);
// Set up the buttons
        builder.setPositiveButton(getString(R.string.apply), (di,i)->{

            // Only echoes the entered text in a toast; no request is made with it.
            Toast.makeText(SpecificTripDetailsActivity.this, ""+input.getText().toString(), Toast.LENGTH_SHORT).show();
        });
        builder.setNegativeButton(""+getString(R.string.cancel), (di,i)-> di.cancel());

        builder.show();
    }








    /**
     * Builds a reason list titled with the cancel charges, but picking a reason posts the
     * CANCEL_REASION request again rather than a cancel. Throws if the cancel-reasons model has
     * not been loaded yet.
     */
    private void showCancelDialog() throws Exception{

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cancel Charger  "+modelCancelReasion.getData().getCancel_charges());
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SpecificTripDetailsActivity.this , android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < modelCancelReasion.getData().getResponse_data().size(); i++) {

            arrayAdapter.add(""+modelCancelReasion.getData().getResponse_data().get(i).getReason());
        }

        builder.setNegativeButton(getResources().getString(R.string.cancel), (di,i)-> di.dismiss());

        builder.setAdapter(arrayAdapter, (d,w)->{



            try{
                data.put("booking_id",""+getIntent().getExtras().getString("BOOKING_ID"));
                data.put("segment_id","1");
                apiManagerNew._post("CANCEL_REASION", "https://api.rides.example/multi-service/public/api/user/cancel-reasons", data, sessionManager);
            }catch (Exception ex){

                Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
            }

            d.dismiss();
        });
        builder.show();
    }


    /**
     * Clears the shared map so only booking_id is sent, then empties the holder list so the
     * response's sections replace the old ones. Throws when the intent has no extras, which
     * callers catch and show.
     */
    private void callAPI() throws Exception{

        data.clear();
        data.put("booking_id",""+getIntent().getExtras().getString("BOOKING_ID"));
        apiManagerNew._post("TRIP_SPECIFIC_DETAIL", "https://api.rides.example/multi-service/public/api/user/booking/history/detail", data, sessionManager);
        placeholder.removeAllViews();
    }





    @Override
    public void onAPIRunningState(int state, String APINAME) {

        // A state of 0 marks a request as started; any other value is treated as finished, hiding
        // the progress dialog for invoices or the refresh spinner for all other requests.
        if (APINAME.equals("SEND_INVOVE")){

            if (state==0){

                progressDialog.show();
            }else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        }else {

            if (state==0){

                swiperefreshLayout.setRefreshing(true);
            }else {
                swiperefreshLayout.setRefreshing(false);
            }

        }
    }

    @Override
    public void onFetchComplete(Object response, String APINAME) {

        try {


            // Every parse or UI error in these branches lands in the outer catch and is only
            // logged, so a malformed response leaves the screen unchanged.
            switch (APINAME){


                case "TRIP_SPECIFIC_DETAIL" :


                    // Builds the holder sections first, then applies the server's flags for which
                    // bottom buttons appear.
                    modelSpecificTripDetails = SingletonGson.getInstance().fromJson(""+response,ModelSpecificTripDetails.class);
                    addHolder(modelSpecificTripDetails);
                    setVisibilityOfBottomButton(modelSpecificTripDetails.getData().getButton_visibility());
//                    set buttons visiblility


                    break;

                case "CANCEL_REASION" :

                    // Opens the reason picker straight from the response; positions in the adapter
                    // match indexes in getResponse_data, which the click handler relies on.
                    modelCancelReasion = SingletonGson.getInstance().fromJson(""+response,ModelCancelReasion.class);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Cancel Charger  "+modelCancelReasion.getData().getCancel_charges());
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(SpecificTripDetailsActivity.this , android.R.layout.select_dialog_singlechoice);

                    for (int i = 0; i < modelCancelReasion.getData().getResponse_data().size(); i++) {

                        arrayAdapter.add(""+modelCancelReasion.getData().getResponse_data().get(i).getReason());
                    }

                    // A charge of exactly "0" blanks the title set above, so no charge line
                    // appears; any other value, such as "50", stays in the title as "Cancel
                    // Charger  50".
                    if (modelCancelReasion.getData().getCancel_charges().equals("0")) builder.setTitle("");

                    builder.setNegativeButton(getResources().getString(R.string.cancel),  new DialogInterface.OnClickListener() {
                        @Override

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setAdapter(arrayAdapter, (d, w)->{



                        try{
//                cancel the ride with the chosen reason
                            data.clear();
                            data.put("booking_id",""+getIntent().getExtras().getString("BOOKING_ID"));
                            // The clicked position w indexes the same reason list the adapter was
                            // filled from, so choosing the third row sends the id of
                            // getResponse_data().get(2).
                            data.put("cancel_reason_id",""+modelCancelReasion.getData().getResponse_data().get(w).getId());
                            apiManagerNew._post("CANCEL_RIDE", "https://api.rides.example/multi-service/public/api/user/booking/cancel", data, sessionManager);
                        }catch (Exception ex){

                            Toast.makeText(this, ""+ex.getMessage(), Toast.LENGTH_SHORT).show();
                            DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
                        }

                        d.dismiss();
                    });
                    builder.show();
                    break;

                case "CANCEL_RIDE" :

                    // After a successful cancel, the details are reloaded so the sections and
                    // button visibility reflect the new booking state.
                    callAPI();

                    break;

                case "SEND_INVOVE" :
                    ModelMailInvoice modelMailInvoice = SingletonGson.getInstance().fromJson(""+response,ModelMailInvoice.class);
                    // Shows the server's message for the invoice request in a snackbar.
                    Snackbar.make(root, modelMailInvoice.getMessage() , Snackbar.LENGTH_SHORT).show();
                    break;
            }

        }catch (Exception ex){

            DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
        }

    }

    @Override
    public void onFetchResultZero(String response, String APINAME) {

        // Shows the server's response text for any request that returned no result, whatever its
        // name.
        Toast.makeText(this, ""+response, Toast.LENGTH_SHORT).show();
    }


    /**
     * Adds sections in a fixed order: map, description, pick and drop, family member, driver,
     * metering, receipt. Each section is added only when its visibility flag is true.
     */
    private void addHolder(ModelSpecificTripDetails modelSpecificTripDetails){

        if (modelSpecificTripDetails.getData().getHolder_map_image().isVisibility()){

            placeholder.addView(new HolderMapImage(this,this,modelSpecificTripDetails.getData().getHolder_map_image().getData().getMap_image()));
        }

        if (modelSpecificTripDetails.getData().getHolder_booking_description().isVisibility()){

            placeholder.addView(new HolderBookingDescription(modelSpecificTripDetails.getData().getHolder_booking_description().getData()));
        }


        if (modelSpecificTripDetails.getData().getHolder_pickdrop_location().isVisibility()){

            placeholder.addView(new HolderPickDropLocation(modelSpecificTripDetails.getData().getHolder_pickdrop_location().getData()));
        }

        // Only this section is guarded, so an exception while reading the family member data skips
        // just this section and the rest are still added.
        try {
            if (modelSpecificTripDetails.getData().getHolder_family_member().getVisibility()){
                placeholder.addView(new HolderChildDetails(modelSpecificTripDetails.getData().getHolder_family_member()));
            }
        }catch (Exception e){

        }

        if (modelSpecificTripDetails.getData().getHolder_driver().isVisibility()){


            // Passing this as the rating listener makes a submitted rating call onRate, which
            // reloads the screen.
            placeholder.addView(new HolderDriver(this,modelSpecificTripDetails.getData().getHolder_driver(),""+getIntent().getExtras().getString("BOOKING_ID"),this));
        }


        if (modelSpecificTripDetails.getData().getHolder_metering().isVisibility()){


            placeholder.addView(new HolderMetering(modelSpecificTripDetails.getData().getHolder_metering()));

        }




        if (modelSpecificTripDetails.getData().getHolder_receipt().isVisibility()){


            placeholder.addView(new HolderReceipt(this,modelSpecificTripDetails.getData().getHolder_receipt()));

        }
    }



    /**
     * GONE rather than INVISIBLE, so hidden buttons take no space in the bottom row.
     */
    private void setVisibilityOfBottomButton(ModelSpecificTripDetails.DataBeanXXXXXX.ButtonVisibilityBean buttonVisibility){

        trackingBtn.setVisibility(buttonVisibility.isTrack()?View.VISIBLE:View.GONE);
        canceTripBtn.setVisibility(buttonVisibility.isCancel()?View.VISIBLE:View.GONE);
        mailInvoiceBtn.setVisibility(buttonVisibility.isMail_invoice()?View.VISIBLE:View.GONE);
        supportBtn.setVisibility(buttonVisibility.isSupport()?View.VISIBLE:View.GONE);
        couponBtn.setVisibility(buttonVisibility.isCoupon()?View.VISIBLE:View.GONE);

    }


    @Override
    public void onRate() {

        try {

            // Reloads after a rating so the driver section shows the submitted state; errors
            // appear in a snackbar instead of a toast.
            callAPI();
        }catch (Exception ex){

            Snackbar.make(root, ""+ex.getMessage(), Snackbar.LENGTH_SHORT).show();
            DrarovelLog.logE("SpecificTripDetailsActivity", "Exception caught while calling API "+ ex.getMessage());
        }
    }
}
