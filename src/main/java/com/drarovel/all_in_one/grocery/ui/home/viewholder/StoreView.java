/*
 * Wraps a STORE_CELL's list of store contents as one row that holds a vertical nested list. On
 * each bind, the holder builds a StoreItemView per content and hands them to its own adapter. It
 * passes any tap on a nested store up to the outer click listener, so the outer screen sees the
 * tapped StoreItemView and not this row.
 */
package com.drarovel.all_in_one.grocery.ui.home.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;

import java.util.ArrayList;
import java.util.List;

public class StoreView extends ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> {

    int segment_id;

    public StoreView(List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean> item) {
        super(item, R.layout.holder_for_list);
    }

    @Override
    public ListItemViewHolder<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>, ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>>> createViewHolder(ListItemViewHolder.OnClickListener listener, View view) {
        return new ItemViewHolder(listener);
    }

    final static class ItemViewHolder extends ListItemViewHolder<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>, ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>>> implements RecyclerViewAdapter.OnItemClickListener {
        @Bind(R.id.rv_list)
        RecyclerView rv_list;
        /**
         * One adapter per holder, created with the holder as its item click listener. It is reused
         * across binds, and its items are replaced each time.
         */
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this);

        public ItemViewHolder(@NonNull OnClickListener onClickListener) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<List<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> itemViewModel, int position) {
            super.bindModel(itemViewModel, position);
            // The layout manager and adapter are set again on every bind, so a recycled holder
            // shows the new payload's stores.
            rv_list.setLayoutManager(new LinearLayoutManager(rv_list.getContext(), RecyclerView.VERTICAL, false));
            rv_list.setAdapter(recyclerViewAdapter);
            ArrayList<ListItemViewModel> storeList = new ArrayList<>();

            // Store order follows the cell's content order, and an empty payload gives an empty
            // nested list.
            for (int i = 0; i < itemViewModel.payload().size(); i++) {
                storeList.add(new StoreItemView(itemViewModel.payload().get(i)));
            }
            recyclerViewAdapter.swapItemsAndNotify(storeList);

        }

        @Override
        public void onItemClick(@NonNull ListItemViewModel itemViewModel) {


            // Forwards the nested StoreItemView unchanged to the listener this row was created
            // with.
            onClickListener().onClick(itemViewModel);

        }
    }
}
