/*
 * Shows one delivery time slot as a list row with its text and a radio-style image, and reports
 * taps on the row to the list's click listener. The Selection passed in is shared by reference
 * with the holder. Whether a slot shows as chosen therefore depends on that object's selected time
 * matching the slot id at bind time.
 */
package com.drarovel.all_in_one.grocery.ui.cart;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;

import java.util.ArrayList;

public class TimeHolderItem extends ListItemViewModel<CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean> {
    CartResponse.DataBean.Selection selection;

    public TimeHolderItem(CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean data, CartResponse.DataBean.Selection selection) {
        super(data, R.layout.holder_for_time_item);
        this.selection = selection;
    }

    /**
     * Both comparisons always return false, so no two time items are ever reported as equal by id
     * or by content.
     */
    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel newItem) {
        return false;
    }

    @Override
    public boolean equalsById(@NonNull ListItemViewModel newItem) {
        return false;
    }
    @Override
    public ListItemViewHolder<CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean, ListItemViewModel<CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View layoutView) {
        return new ItemViewHolder(onClickListener, selection);
    }

    public final class ItemViewHolder extends ListItemViewHolder<CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean, ListItemViewModel<CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean>> implements RecyclerViewAdapter.OnItemClickListener {
        ArrayList<ListItemViewModel> data = new ArrayList<>();
        CartResponse.DataBean.Selection selection;
        @Bind(R.id.txt_time)
        TextView txt_time;

        @Bind(R.id.img)
        ImageView img;

        @Bind(R.id.root)
        LinearLayout root;

        RecyclerViewAdapter recyclerViewAdapter;

        /**
         * selection must not be null, because bindModel reads its selected time on every bind.
         */
        public ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, CartResponse.DataBean.Selection selection) {
            super(onClickListener);
            this.selection = selection;

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void bindModel(@NonNull ListItemViewModel<CartResponse.TimeSlotDetailsBean.ServiceTimeSlotBean> itemModel, int position) {
            super.bindModel(itemModel, position);

            txt_time.setText(itemModel.payload().getSlot_time_text());

            // The slot is shown as selected when the shared Selection's time id equals this slot's
            // id. For example, a selected time of 7 marks only the slot with id 7. Every other row
            // gets the unselected drawable, so rebinding refreshes the radio state.
            if(selection.getSelectedTime()==itemModel.payload().getId())
            {
                img.setBackground(img.getContext().getResources().getDrawable(R.drawable.radio_bg_selected));

            }
            else {
                img.setBackground(img.getContext().getResources().getDrawable(R.drawable.radio_bg_unselect));

            }

        }

        /**
         * A tap anywhere on the root layout forwards this row's model to the listener given at
         * creation; the holder itself does not change the selection.
         */
        @OnClick(R.id.root)
        void onClick() {
            onClickListener().onClick(itemModel);

        }




        @Override
        public void onItemClick(@NonNull ListItemViewModel item) {
        }
    }
}
