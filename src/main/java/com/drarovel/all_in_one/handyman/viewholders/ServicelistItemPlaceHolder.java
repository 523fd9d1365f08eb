/*
 * Binds one service row that runs in one of two modes, fixed when it is built. In count mode, plus
 * and minus go through DataBaseStore, which returns the row's new count; the listener then gets
 * the cart's total count, this row's position and its amount. In check mode the count views are
 * hidden, the checkbox state is read from ServiceListActivity.bool_list, and a tap on the box is
 * only reported to the listener. The public constructors differ in where pricing comes from: the
 * whole list's data or the single service.
 */
package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.handyman.Models.ModelServiceList;
import com.drarovel.all_in_one.handyman.database.DataBaseStore;
import com.drarovel.all_in_one.handyman.handyman_ui.ServiceListActivity;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;

/**
 * One service. Counts (plus / minus) are kept in the local cart; only the service list under
 * provider pricing checks rows on and off instead.
 */
@Layout(R.layout.holder_handyman_service_item)
public class ServicelistItemPlaceHolder {

    public interface OnCountChangeListner {
        /** count: the cart's total count after the change. */
        void onCountChanged(int count, int position, int price);

        void OnServiceCheckChange(boolean checked, int position);
    }

    @com.sam.placer.annotations.View(R.id.service_name)
    TextView service_name;
    @com.sam.placer.annotations.View(R.id.service_price)
    TextView service_price;
    @com.sam.placer.annotations.View(R.id.service_count)
    TextView service_count;
    @com.sam.placer.annotations.View(R.id.btn_minus)
    View btn_minus;
    @com.sam.placer.annotations.View(R.id.btn_plus)
    View btn_plus;
    @com.sam.placer.annotations.View(R.id.service_check)
    CheckBox service_check;

    OnCountChangeListner listener;
    ModelServiceList.DataBean.ArrServicesBean item;
    DataBaseStore dataBaseStore;
    String priceType;
    Double hourlyCharges;
    String currency;
    int position;
    int count;
    boolean checkMode;

    public ServicelistItemPlaceHolder(Context context, OnCountChangeListner listener, String pricingTag, ModelServiceList.DataBean data,
                                      int position, int localCount, DataBaseStore dataBaseStore, String callerClassName) {
        // position indexes data's service list, so it must be in range or get throws; pricing
        // comes from the list-level data, not from the item.
        this(listener, pricingTag, data.getArr_services().get(position), localCount, dataBaseStore, callerClassName);
        this.position = position;
        priceType = data.getPrice_type_text();
        hourlyCharges = data.getHourly_amount();
        currency = data.getCurrency();
    }

    public ServicelistItemPlaceHolder(Context context, OnCountChangeListner listener, String pricingTag, ModelServiceList.DataBean.ArrServicesBean item,
                                      int localCount, DataBaseStore dataBaseStore, String callerClassName, boolean flag) {
        this(listener, pricingTag, item, localCount, dataBaseStore, callerClassName);
        // the provider profile sends its own prices per service: a missing type is a fixed price
        priceType = item.getPrice_type() == null ? "Fixed" : item.getPrice_type();
        hourlyCharges = item.getHourly_charges();
        currency = item.getCurrency();
    }

    private ServicelistItemPlaceHolder(OnCountChangeListner listener, String pricingTag, ModelServiceList.DataBean.ArrServicesBean item,
                                       int localCount, DataBaseStore dataBaseStore, String callerClassName) {
        this.listener = listener;
        this.item = item;
        this.count = localCount;
        this.dataBaseStore = dataBaseStore;
        // Check mode needs both conditions: a tag other than PRICING_AdMIN_TAG and a caller whose
        // class name equals ServiceListActivity's; every other caller gets count mode.
        checkMode = !"PRICING_AdMIN_TAG".equals(pricingTag) && ServiceListActivity.class.getName().equals(callerClassName);
    }

    @Resolve
    void onResolved() {
        service_name.setText(item.getName());
        // Only the exact text Fixed shows the item's own amount; any other value, null included,
        // shows the hourly rate, so currency USD with hourlyCharges 15.0 gives USD 15.0/Hour.
        service_price.setText("Fixed".equals(priceType) ? currency + " " + item.getAmount() : currency + " " + hourlyCharges + "/Hour");
        service_count.setText("" + count);
        int countVisibility = checkMode ? View.GONE : View.VISIBLE;
        service_count.setVisibility(countVisibility);
        btn_minus.setVisibility(countVisibility);
        btn_plus.setVisibility(countVisibility);
        service_check.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        if (checkMode) {
            // position is set only by the first public constructor; rows built by the second keep
            // 0 and read the first entry of bool_list.
            service_check.setChecked(ServiceListActivity.bool_list.get(position));
        }
    }

    @Click(R.id.btn_plus)
    void onPlus() {
        count = dataBaseStore.setDataInServiceTable(item, priceType, hourlyCharges, currency);
        changed();
    }

    @Click(R.id.btn_minus)
    void onMinus() {
        // At zero the store is not called, so minus never pushes the count below zero from here.
        if (count > 0) {
            count = dataBaseStore.removeInServiceTable(item.getId(), count);
            changed();
        }
    }

    @Click(R.id.service_check)
    void onCheck() {
        listener.OnServiceCheckChange(service_check.isChecked(), position);
    }

    private void changed() {
        service_count.setText("" + count);
        // The listener gets the store's total over the whole cart, not this row's count, and the
        // amount cast to int, so a fractional amount loses its fraction.
        listener.onCountChanged(dataBaseStore.getToatServiceCount(), position, (int) item.getAmount());
    }
}
