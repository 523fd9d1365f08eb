/*
 * Shows one time slot of a CartResponse as a date button in a list, using layout
 * holder_for_date_item. Each item carries the slot payload, a Selection and a comma-separated date
 * string. On every bind the holder copies the item's selection and date, writes the text before
 * the first comma on the button, and colours it as selected when the selection's selected date
 * equals the slot id. Taps go to the adapter's click listener with the bound item.
 */
package com.drarovel.all_in_one.grocery.ui.cart;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;

/**
 * selection is held by reference. If several items hold the same Selection object, a change to it
 * shows on each of them at their next bind.
 */
public class DateHolderItem extends ListItemViewModel<CartResponse.TimeSlotDetailsBean> {
    CartResponse.DataBean.Selection selection;
    String date;

    public DateHolderItem(CartResponse.TimeSlotDetailsBean payload, CartResponse.DataBean.Selection selection, String date) {
        super(payload, R.layout.holder_for_date_item);
        this.selection = selection;
        this.date = date;
    }

    /**
     * Changes only this item's reference. A holder shows it from its next bind.
     */
    public void setSelection(CartResponse.DataBean.Selection selection) {
        this.selection = selection;
    }




    @Override
    public ListItemViewHolder<CartResponse.TimeSlotDetailsBean, ListItemViewModel<CartResponse.TimeSlotDetailsBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        // The holder starts with selection and date as they are right now; each bind takes those
        // of the item it shows.
        return new ItemViewHolder(onClickListener,selection,date);
    }

    /**
     * Both comparisons return false for every other item, so no two items ever count as having the
     * same content or identity.
     */
    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel other) {
        return false;
    }

    @Override
    public boolean equalsById(@NonNull ListItemViewModel other) {
        return false;
    }

    public final class ItemViewHolder extends ListItemViewHolder<CartResponse.TimeSlotDetailsBean, ListItemViewModel<CartResponse.TimeSlotDetailsBean>>
            implements RecyclerViewAdapter.OnItemClickListener {
        @Bind(R.id.btn_date)
        Button btn_date;
        /**
         * These copies are overwritten on every bind (366-367), so the values passed to the
         * constructor matter only before the first bind.
         */
        CartResponse.DataBean.Selection selection;
        String date;


        public ItemViewHolder(@NonNull ListItemViewHolder
                                      .OnClickListener onClickListener,CartResponse.DataBean.Selection selection,String date) {
            super(onClickListener);
            this.selection = selection;
            this.date = date;

        }

        @Override
        public void onItemClick(@NonNull ListItemViewModel itemViewModel) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void bindModel(@NonNull ListItemViewModel<CartResponse.TimeSlotDetailsBean> model, int position) {

            super.bindModel(model, position);
            selection = ((DateHolderItem) model).selection;
            date = ((DateHolderItem) model).date;

            // For a date of "A,B", dates[0] is "A". A string with no comma is shown whole, and an
            // empty string gives an empty label.
            String []dates= date.split(",");

            btn_date.setText(dates[0]);

            // Both branches set the background and the text colour. A recycled holder therefore
            // never keeps the colours from the slot it showed before.
            if (selection.getSelectedDate() == itemModel.payload().getId()) {
                btn_date.setBackgroundColor(btn_date.getContext().getResources().getColor(R.color.colorPrimary));
                btn_date.setTextColor(btn_date.getContext().getResources().getColor(R.color.white));

                Log.e("!!!!!!!!!!!!!!!!!", "true "+itemModel.payload().getId()+" "+selection.getSelectedDate());
            } else {
                Log.e("!!!!!!!!!!!!!!!!!", "true "+itemModel.payload().getId()+" "+selection.getSelectedDate());
                btn_date.setBackgroundColor(btn_date.getContext().getResources().getColor(R.color.white));
                btn_date.setTextColor(btn_date.getContext().getResources().getColor(R.color.text_color_dark));

            }

        }
        /**
         * Nothing here changes the colours on tap. The listener gets itemModel, and the button
         * shows a new state only when it is bound again.
         */
        @OnClick (R.id.btn_date)
        void onClick() {
            onClickListener().onClick(itemModel);
        }
    }
}
