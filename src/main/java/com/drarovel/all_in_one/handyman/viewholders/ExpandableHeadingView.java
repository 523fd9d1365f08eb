/*
 * Writes the cart's total service count into the selected_services string and shows it as the
 * heading text.
 */
package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.handyman.database.DataBaseStore;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** The heading over the cart's services at checkout, with their total count. */
@Layout(R.layout.holder_handyman_text)
public class ExpandableHeadingView {

    @View(R.id.holder_text)
    TextView holder_text;
    Context context;
    DataBaseStore dataBaseStore;

    public ExpandableHeadingView(Context context, DataBaseStore dataBaseStore) {
        this.context = context;
        this.dataBaseStore = dataBaseStore;
    }

    @Resolve
    void onResolved() {
        // The count is read from the store on each resolve and is not kept here, so a heading that
        // is not resolved again keeps showing the older total.
        holder_text.setText(context.getString(R.string.selected_services, dataBaseStore.getToatServiceCount()));
    }
}
