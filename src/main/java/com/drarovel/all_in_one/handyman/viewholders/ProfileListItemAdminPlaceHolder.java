/*
 * Fills a provider row with the full name and a details line made from rating, distance and
 * amount, and sends each of its two click targets to its own callback. A tap on the row sends the
 * provider id, the row position and the stored coordinates; the select button sends only the id.
 */
package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.handyman.Models.ModelProfileList;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** One provider: a tap opens the profile, the button picks the provider for booking. */
@Layout(R.layout.holder_handyman_provider)
public class ProfileListItemAdminPlaceHolder {

    public interface OnSelectButtonClickListner {
        void onSelectButtonClicked(int provider_id);
    }

    public interface OnProfileItemClickListner {
        void onProfieItemCick(int provider_id, int position, String provider_lat, String provider_lng);
    }

    @View(R.id.provider_name)
    TextView provider_name;
    @View(R.id.provider_details)
    TextView provider_details;
    @Position
    int position;
    Context context;
    ModelProfileList.DataBean data;
    OnSelectButtonClickListner selectListener;
    OnProfileItemClickListner profileListener;

    /**
     * The bound on L makes one listener object implement both interfaces; it is stored twice, once
     * under each type, so each click calls only its own method.
     */
    public <L extends OnSelectButtonClickListner & OnProfileItemClickListner> ProfileListItemAdminPlaceHolder(
            Context context, ModelProfileList.DataBean data, String segment_id, L listener) {
        this.context = context;
        this.data = data;
        this.selectListener = listener;
        this.profileListener = listener;
    }

    public ModelProfileList.DataBean getData() {
        return data;
    }

    @Resolve
    void onResolved() {
        provider_name.setText(data.getFirst_name() + " " + data.getLast_name());
        // Rating, distance and amount fill the placeholders of provider_details in that order.
        provider_details.setText(context.getString(R.string.provider_details, data.getRating(), data.getDistance(), data.getAmount()));
    }

    @Click(R.id.provider_row)
    void onRowClick() {
        // Latitude and longitude are passed on unparsed, as the strings held in data.
        profileListener.onProfieItemCick(data.getId(), position, data.getLatitude(), data.getLongitude());
    }

    @Click(R.id.btn_select_provider)
    void onSelectClick() {
        selectListener.onSelectButtonClicked(data.getId());
    }
}
