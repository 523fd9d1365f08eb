/*
 * Shows the services of one segment near a location, loaded from the handyman API, and lets the
 * user choose services before going on to a provider or pricing list screen. onCreate reads the
 * launch arguments and opens a local store keyed by slug. onCreateView binds the views and starts
 * the request, and onSuccess fills the list with one item holder per service. There are two modes,
 * chosen by pricing_key: admin pricing counts quantities in the local store, while provider
 * pricing toggles checked services in selected_services. The static ServiceListActivity.bool_list
 * and the static selection are state shared with the item holders and the next screens.
 */
package com.drarovel.all_in_one.handyman.fragements;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.handyman.Models.ModelServiceList;
import com.drarovel.all_in_one.handyman.apis.ApiClientHandyMan;
import com.drarovel.all_in_one.handyman.apis.HandyManApiService;
import com.drarovel.all_in_one.handyman.apis.requestbodies.ServiceListRequestBody;
import com.drarovel.all_in_one.handyman.database.DataBaseStore;
import com.drarovel.all_in_one.handyman.handyman_ui.ProfileListAdminPricingActivity;
import com.drarovel.all_in_one.handyman.handyman_ui.ProfileListProviderPricingActivity;
import com.drarovel.all_in_one.handyman.handyman_ui.Selection;
import com.drarovel.all_in_one.handyman.handyman_ui.ServiceListActivity;
import com.drarovel.all_in_one.handyman.viewholders.ServicelistItemPlaceHolder;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.github.ybq.android.spinkit.SpinKitView;
import com.sam.placer.PlaceHolderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for every list item holder, which reports quantity changes and check
 * toggles by list position.
 */
public class ServiceListFragment extends Fragment implements ServicelistItemPlaceHolder.OnCountChangeListner {


    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    @Bind(R.id.placeholder_Servicelist)
    PlaceHolderView placeholder_Servicelist;


    @Bind(R.id.btn_proceed)
    RelativeLayout btn_proceed;

    @Bind(R.id.total_count_text)
    TextView total_count_text;
    @Bind(R.id.loader_spinkit)
    SpinKitView loader_spinkit;

    @Bind(R.id.back_arrow)
    AppCompatImageButton back_arrow;

    @Bind(R.id.services_heading)
    TextView services_heading;

    @Bind(R.id.no_Service_text)
    TextView no_Service_text;
    SessionManager sessionManager;
    /**
     * Collects each API subscription so that onDestroy can cancel the ones still pending.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    ApiClientHandyMan apiClientHandyMan = ApiClientHandyMan.getInstance();
    /**
     * The Retrofit service is built when the fragment is constructed, from the shared client
     * instance.
     */
    HandyManApiService handyManApiService = apiClientHandyMan.retrofit.create(HandyManApiService.class);
    DataBaseStore dataBaseStore;
    String service_agent;
    Double lat;
    Double lng;
    /**
     * Holds an empty string until onCreate replaces it with the launch argument, so the equals
     * checks never see null before then.
     */
    String pricing_key="";
    ModelServiceList modelServiceListData;
    String segment_id;
    /**
     * In provider mode this holds one {"service_type_id": id} object per checked service. In admin
     * mode it is rebuilt from the stored counts each time Proceed is pressed.
     */
    JSONArray selected_services = new JSONArray();
    String service_name;
    /**
     * Static, so the value survives across fragment instances. It is replaced by onActivityResult
     * and sent along with every Proceed intent.
     */
    public static Selection selection;
    //Handy man Admin pricing layout
    @Bind(R.id.llout_minimunAmount)
    LinearLayout llout_minimunAmount;
    @Bind(R.id.minimum_amount)
    TextView minimum_amount;
    @Bind(R.id.llout_hourlyAmount)
    LinearLayout llout_hourlyAmount;
    @Bind(R.id.hourly_amount)
    TextView hourly_amount;
    private Animation animationshow;
    private Animation animationhide;
    /**
     * Formats amounts with exactly two decimals, for example 12.5 becomes "12.50" and 3 becomes
     * "3.00".
     */
    private static DecimalFormat df = new DecimalFormat("0.00");
    String slug;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(getActivity());
        initAnimation();
        // Requires the fragment to be created with an arguments Bundle, because getArguments() is
        // dereferenced without a check.
        pricing_key = getArguments().getString("KEY_PRICING_TAG");
        // When the keys are absent, lat and lng fall back to 0.0. Bundle.getInt for segment_id
        // falls back to 0, which becomes the string "0".
        lat = getArguments().getDouble("lat", 0.0);
        lng = getArguments().getDouble("lng", 0.0);
        segment_id = getArguments().getInt("segment_id") + "";
        slug = getArguments().getString("slug");
        service_name = getArguments().getString("service_name")+" "+getResources().getString(R.string.tab_services);
        service_agent = getArguments().getString("service_agent");
        // Stored service counts are kept apart per slug, so each segment type reads and writes
        // only its own rows.
        dataBaseStore = new DataBaseStore(getActivity(), slug);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        // Binding has to happen before callApiAndSetData, which immediately touches
        // loader_spinkit.
        ButterKnife.bind(this, view);
        disposables.add(callApiAndSetData());
        back_arrow.setOnClickListener(view1 -> getActivity().getSupportFragmentManager().popBackStack());
        btn_proceed.setOnClickListener(view1 -> {
            if (pricing_key.equals("PRICING_AdMIN_TAG")) {
                // Empties the array by removing from the end, which keeps the lower indices valid
                // while removing. Clicking Proceed twice therefore never doubles the list.
                for (int i = selected_services.length()-1; i >= 0 ; i--) {
                    selected_services.remove(i);
                }

                // Adds one object for each unit of each stored count. For example, id 4 with count
                // 2 and id 9 with count 1 produce [{4},{4},{9}].
                for(int i=0;i<dataBaseStore.getDataValue().size();i++){
                    if(dataBaseStore.getDataValue().get(i).getCount()>0){
                        for(int j=0;j<dataBaseStore.getDataValue().get(i).getCount();j++){

                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("service_type_id",dataBaseStore.getDataValue().get(i).getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            selected_services.put(obj);
                        }
                    }
                }
                // Reads modelServiceListData, which is set only in onSuccess, so Proceed relies on
                // a finished successful load. The request code is 110, but onActivityResult does
                // not check it.
                startActivityForResult(new Intent(getActivity(), ProfileListAdminPricingActivity.class)
                                .putExtra("lat",lat)
                                .putExtra("lng",lng)
                                .putExtra("segment_id",segment_id)
                                .putExtra("slug",slug)
                                .putExtra("segment_price_id",modelServiceListData.getData().getSegment_price_id())
                                .putExtra("minimum_amount",df.format(modelServiceListData.getData().getMinimum_booking_amount()))
                                .putExtra("bill_description",modelServiceListData.getData().getMin_bill_description())
                                .putExtra("selection",selection)
                                .putExtra("selected_services",selected_services.toString())
                                .putExtra("KEY_PRICING_TAG", pricing_key)
                                .putExtra("service_agent",service_agent),
                        110);
            } else {
                startActivityForResult(new Intent(getActivity(), ProfileListProviderPricingActivity.class)
                                .putExtra("lat",lat)
                                .putExtra("lng",lng)
                                .putExtra("segment_id",segment_id)
                                .putExtra("slug",slug)
                                .putExtra("selection",selection)
                                .putExtra("minimum_amount",df.format(modelServiceListData.getData().getMinimum_booking_amount()))
                                .putExtra("bill_description",modelServiceListData.getData().getMin_bill_description())
                                .putExtra("segment_price_id",modelServiceListData.getData().getSegment_price_id())

                                .putExtra("selected_services",selected_services.toString())

                                .putExtra("KEY_PRICING_TAG", pricing_key)
                                .putExtra("service_agent",service_agent),
                        110);
            }
        });
        return view;
    }

    private void initAnimation() {
        animationshow = AnimationUtils.loadAnimation(getActivity(), R.anim.show_btn_animation);
        animationhide = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_btn_animation);
    }

    /**
     * Shows the loader and posts the segment id and coordinates. The request runs on the IO
     * scheduler and its result is delivered on the main thread. The returned Disposable must be
     * added to disposables by the caller.
     */
    Disposable callApiAndSetData() {
        loader_spinkit.setVisibility(View.VISIBLE);
        ServiceListRequestBody requestBody = new ServiceListRequestBody(segment_id, lat, lng);
        return handyManApiService.getServiceList(sessionManager.getAccessToken(), requestBody,sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ModelServiceList>() {
                    @Override
                    public void onSuccess(ModelServiceList modelServiceListMainClass) {
                        // Cleared before it is refilled, so it holds exactly one entry per
                        // returned service, indexed the same way as the list items.
                        ServiceListActivity.bool_list.clear();
                        modelServiceListData=modelServiceListMainClass;
                        loader_spinkit.setVisibility(View.GONE);
                        // A result of "1" means a usable payload. Any other value only shows the
                        // server message as a toast, and the list stays hidden.
                        if (modelServiceListMainClass.getResult().equals("1")) {
                            if (pricing_key.equals("PRICING_AdMIN_TAG")){
                                llout_minimunAmount.setVisibility(View.VISIBLE);
                                minimum_amount.setText( modelServiceListMainClass.getData().getCurrency()  +" "    +df.format(modelServiceListMainClass.getData().getMinimum_booking_amount()));

                                // The hourly row appears only when the price type text is anything
                                // other than "Fixed".
                                if(!modelServiceListMainClass.getData().getPrice_type_text().equals("Fixed")){
                                    llout_hourlyAmount.setVisibility(View.VISIBLE);
                                    hourly_amount.setText(modelServiceListMainClass.getData().getCurrency()+" "+df.format(modelServiceListMainClass.getData().getHourly_amount()));
                                }

                                // In admin mode every entry starts true. In provider mode, further
                                // down, every entry starts false until OnServiceCheckChange sets
                                // it.
                                for(int i=0;i<modelServiceListMainClass.getData().getArr_services().size();i++){
                                    ServiceListActivity.bool_list.add(true);
                                }
                                if(modelServiceListMainClass.getData().getArr_services().size()>0){
                                    // The button state comes from the total count already stored
                                    // for this slug, so quantities saved earlier can show the
                                    // button straight away.
                                    setProceedButton(dataBaseStore.getToatServiceCount());
                                }
                                else {
                                    no_Service_text.setVisibility(View.VISIBLE);
                                    // Returning here leaves the service list hidden and shows only
                                    // the empty text.
                                    return;
                                }
                            }else {
                                llout_minimunAmount.setVisibility(View.GONE);
                                llout_hourlyAmount.setVisibility(View.GONE);
                                total_count_text.setVisibility(View.GONE);

                            for(int j=0;j<modelServiceListMainClass.getData().getArr_services().size();j++){
                                ServiceListActivity.bool_list.add(false);
                            }
                                if(modelServiceListMainClass.getData().getArr_services().size()>0){
                                    // Uses the fragment's current selection, which persists when
                                    // the request is retried after an error.
                                    setProceedButton(selected_services.length());
                                }
                                else {
                                    no_Service_text.setVisibility(View.VISIBLE);
                                    return;
                                }

                            }
                            placeholder_Servicelist.setVisibility(View.VISIBLE);
                            for (int i = 0; i < modelServiceListMainClass.getData().getArr_services().size(); i++) {

                                    // Each item starts from the count stored for its service id,
                                    // which restores quantities chosen earlier.
                                    int valueFromLocalDB = dataBaseStore.getServiceTableCountById(modelServiceListMainClass.getData().getArr_services().get(i).getId());
                                        placeholder_Servicelist.addView(new ServicelistItemPlaceHolder(getActivity(), ServiceListFragment.this, pricing_key, modelServiceListMainClass.getData(), i, valueFromLocalDB, dataBaseStore,ServiceListActivity.class.getName()+""));
                            }
                            placeholder_Servicelist.getViewAdapter().notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), "" + modelServiceListMainClass.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            loader_spinkit.setVisibility(View.GONE);
                            // The check compares the exact class, so only UnknownHostException
                            // itself opens the retry dialog. Every error is logged.
                            if (e.getClass().equals(UnknownHostException.class)) {
                                Toast.makeText(getActivity(), "" + getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                                showInternetDialog("callApiAndSetData");
                            }
                            Log.d("ApiError",""+e.getMessage());
                        } catch (Throwable th) {
                            throw th;
                        }
                    }
                });
    }

    /**
     * A count below 1 hides the button with the hide animation. Otherwise the show animation plays
     * only when the button is not already visible, so repeated counts do not replay it. For
     * example, count 3 sets the text to "3" and shows the button.
     */
    void setProceedButton(int count) {
        total_count_text.setText(count+"");
        if (count < 1) {
            btn_proceed.startAnimation(animationhide);
            btn_proceed.setVisibility(View.GONE);
        } else {
            if (!btn_proceed.isShown()) {
                btn_proceed.startAnimation(animationshow);
            }
            btn_proceed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Retry sends the request again
     * through a new disposable, and Cancel finishes the host activity.
     */
    private void showInternetDialog(final String tag) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.it_seems_you_are_out_of_internet_connection)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int id) {
                        d.dismiss();
                        disposables.add(callApiAndSetData());

                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setCancelable(false);
        dialog.create().show();

    }

    /**
     * Only the count reaches the button. pos and perServicePrice have no effect here.
     */
    @Override
    public void onCountChanged(int count, int pos, int perServicePrice) {

        setProceedButton(count);
    }

    /**
     * Writes the checked state to the shared list by position and refreshes the holders so they
     * redraw from it. It then adds or removes one selection entry and updates the button from the
     * new length.
     */
    @Override
    public void OnServiceCheckChange(boolean boolVal, int pos) {
        ServiceListActivity.bool_list.set(pos,boolVal);
        placeholder_Servicelist.refresh();
        if (boolVal)
        {
            JSONObject obj = new JSONObject();
            try {
                obj.put("service_type_id", modelServiceListData.getData().getArr_services().get(pos).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            selected_services.put(obj);

            // While services are being checked the count text is hidden, because in provider mode
            // the button shows only selected_services.length() and no quantities.
            total_count_text.setVisibility(View.GONE);
            setProceedButton(selected_services.length());
        } else {
            // Builds a probe object that carries only the id to search for. It is never added to
            // selected_services.
            JSONObject obj = new JSONObject();
            try {
                obj.put("service_type_id", modelServiceListData.getData().getArr_services().get(pos).getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // remove the entry of the unchecked service, not the one at its list position
            for (int i = 0; i < selected_services.length(); i++) {
                JSONObject item = selected_services.optJSONObject(i);
                // optInt returns 0 when the key is missing. Only the first match is removed, which
                // removes one entry for each uncheck.
                if (item != null && item.optInt("service_type_id") == obj.optInt("service_type_id")) {
                    selected_services.remove(i);
                    break;
                }
            }

            setProceedButton(selected_services.length());
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent replaces the static selection, whatever the request or result code,
        // and the new value is sent with the next Proceed.
        if(data!=null){
            selection=(Selection)data.getSerializableExtra("selection");
        }
    }

    @Override
    public void onDestroy() {

        // Disposing the composite stops pending callbacks from being delivered, so onSuccess and
        // onError do not touch views after the fragment is destroyed.
        disposables.dispose();
        super.onDestroy();
    }

}
