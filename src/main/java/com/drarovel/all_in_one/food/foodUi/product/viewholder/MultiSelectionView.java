/*
 * For an option group, builds a nested vertical list holding one check row per cell, and every row
 * shares the same group payload. Each bind first rebuilds the group's selection counter by
 * counting cells already marked selected. Only then are the rows handed to a new adapter. From
 * there the rows' checkboxes move the same counter up and down, so the max-selection test always
 * sees the count of the cells currently ticked.
 */
package com.drarovel.all_in_one.food.foodUi.product.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;

import java.util.ArrayList;

public class MultiSelectionView extends ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean> {
    /**
     * Currency label, passed down to each check row.
     */
    String currency;
    public MultiSelectionView(ProductResponse.Data.ProductList.Product.ArrOptionBean payload, String currency) {
        super(payload, R.layout.holder_for_option);
        this.currency=currency;
    }


    @Override
    public ListItemViewHolder<ProductResponse.Data.ProductList.Product.ArrOptionBean, ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view,currency);
    }

    /**
     * Passed to the nested adapter as its item click listener. onItemClick does nothing, so
     * selection changes only through the rows' checkboxes.
     */
    class ItemViewHolder extends ListItemViewHolder<ProductResponse.Data.ProductList.Product.ArrOptionBean, ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean>>implements RecyclerViewAdapter.OnItemClickListener{
        String currency;
        @Bind(R.id.rv_list2)
        RecyclerView rv_list2;
        View itemview;
        RecyclerViewAdapter recyclerViewAdapter;
        ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean> listViewItemModel;

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view, String currency) {
            super(onClickListener);
            this.itemview = view;
            this.currency=currency;
        }

        @Override
        public void bindModel(@NonNull final ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean> listViewItemModel, final int position) {
            super.bindModel(listViewItemModel, position);
            this.listViewItemModel = listViewItemModel;
            // Making a new adapter and layout manager on every bind means a recycled holder shows
            // only the current group's rows.
            recyclerViewAdapter = new RecyclerViewAdapter(this);
            final RecyclerView recyclerView = rv_list2;
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(recyclerViewAdapter);
            try {
                ArrayList<ListItemViewModel> listViewItemModels = new ArrayList<>();
                // The shared selection counter starts from the cells already selected each time
                // the group is bound.
                listViewItemModel.payload().setNo_of_selection(0);
                // Row i is built for cell i. For example, four cells with only the second one
                // selected give four rows and a counter of 1.
                for (int i=0; i<listViewItemModel.payload().getCell_contents().size(); i++) {

                    listViewItemModels.add(new MultiSelectionItemView(listViewItemModel.payload(),currency));
                    if (listViewItemModel.payload().getCell_contents().get(i).isSelected()) {
                        listViewItemModel.payload().setNo_of_selection(listViewItemModel.payload().getNo_of_selection() + 1);
                    }
                }
                // An exception anywhere in this block is caught and dropped, and this swap is
                // skipped.
                recyclerViewAdapter.swapItemsAndNotify(listViewItemModels);
            } catch (Exception e) {

            }

        }

        /**
         * Clicks reported here have no effect. Selection is changed only by the checkboxes in the
         * rows.
         */
        @Override
        public void onItemClick(@NonNull ListItemViewModel listItemViewModel) {

        }
    }
}
