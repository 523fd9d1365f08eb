/*
 * PlaceHolderView item that, when resolved, titles the cell and fills a three-column grid with one
 * ServiceOptionsView per service. Each tile gets the location, the callback and the total service
 * count. It uses the same layout as the horizontal row holder; only the layout manager and the
 * tile type differ. The constructor and the @View injection set the fields, and onResolve reads
 * them.
 */
package com.drarovel.all_in_one.multiService.ui.fragments;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.ui.fragments.holders.ServiceOptionsView;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.List;

/**
 * The home screen's "ALL SERVICES" grid: its title and one ServiceOptionsView tile a service.
 */
@Layout(R.layout.set_service_view_holder)
public class SetServiceViewHolderVertical {

    @View(R.id.tvCellTitle)
    TextView tvCellTitle;
    @View(R.id.rowPlaceholder)
    PlaceHolderView rowPlaceholder;

    Context context;
    List<ModelMultService.DataBean.CellContentsBean> cellContents;
    String cellTitleText;
    /**
     * Boxed Doubles that are passed to every tile unchanged; this class does not check them for
     * null.
     */
    Double lat, lng;
    MultiHomeFragment.OnFrgamentChange onFrgamentChange;

    public SetServiceViewHolderVertical(Context context, List<ModelMultService.DataBean.CellContentsBean> cellContents,
                                        String cellTitleText, Double lat, Double lng,
                                        MultiHomeFragment.OnFrgamentChange onFrgamentChange) {
        this.context = context;
        this.cellContents = cellContents;
        this.cellTitleText = cellTitleText;
        this.lat = lat;
        this.lng = lng;
        this.onFrgamentChange = onFrgamentChange;
    }

    @Resolve
    void onResolve() {
        tvCellTitle.setText(cellTitleText);
        // Three columns: seven services, for example, fill rows of 3, 3 and 1.
        rowPlaceholder.setLayoutManager(new GridLayoutManager(context, 3));
        // Clearing first keeps a repeated resolve from duplicating tiles.
        rowPlaceholder.removeAllViews();
        for (ModelMultService.DataBean.CellContentsBean bean : cellContents) {
            rowPlaceholder.addView(new ServiceOptionsView(context, bean, lat, lng, onFrgamentChange, cellContents.size()));
        }
    }
}
