/*
 * PlaceHolderView item that, once bound, sets the cell title and fills a horizontal nested list
 * with one RecentOptionsView per service. The constructor only stores the context, services, title
 * and callback. The @View fields are injected before the @Resolve method runs, and that method
 * does all the view work. Every tile receives the same callback unchanged.
 */
package com.drarovel.all_in_one.multiService.ui.fragments;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.ui.fragments.holders.RecentOptionsView;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.List;

/**
 * The home screen's "RECENTS" row: its title and one RecentOptionsView tile a service, side by
 * side.
 */
@Layout(R.layout.set_service_view_holder)
public class SetServiceViewHolder {

    @View(R.id.tvCellTitle)
    TextView tvCellTitle;
    @View(R.id.rowPlaceholder)
    PlaceHolderView rowPlaceholder;

    Context context;
    List<ModelMultService.DataBean.CellContentsBean> cellContents;
    String cellTitleText;
    MultiHomeFragment.OnFrgamentChange onFrgamentChange;

    public SetServiceViewHolder(Context context, List<ModelMultService.DataBean.CellContentsBean> cellContents,
                                String cellTitleText, MultiHomeFragment.OnFrgamentChange onFrgamentChange) {
        this.context = context;
        this.cellContents = cellContents;
        this.cellTitleText = cellTitleText;
        this.onFrgamentChange = onFrgamentChange;
    }

    @Resolve
    void onResolve() {
        tvCellTitle.setText(cellTitleText);
        // A horizontal, non-reversed layout puts the tiles in a single row that scrolls sideways.
        rowPlaceholder.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Clearing first keeps a repeated resolve from appending a second copy of every tile.
        rowPlaceholder.removeAllViews();
        for (ModelMultService.DataBean.CellContentsBean bean : cellContents) {
            rowPlaceholder.addView(new RecentOptionsView(context, bean, onFrgamentChange));
        }
    }
}
