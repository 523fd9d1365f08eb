/*
 * Shows the cart's payment methods as a nested list within one row. Each bind rebuilds one
 * PaymentItemView per method. A tap sets the selected flag on the chosen method only, reports its
 * id to the hosting screen through OnPaymentSelect and re-binds, so the rows reflect the new
 * choice. The selection is stored on the shared PaymentMethod objects, so other holders of the
 * same list see it too.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

/**
 * The cart's payment methods; a tap marks one and tells the hosting screen (OnPaymentSelect).
 */
public class CartPaymentView extends ListItemViewModel<List<CartResponse.DataBean.PaymentMethod>> {

    public interface OnPaymentSelect {
        void setPaymentSelection(int payment_id);
    }

    public CartPaymentView(List<CartResponse.DataBean.PaymentMethod> payload, int selectedPaymentId) {
        super(payload, R.layout.holder_for_payment_list);
    }

    @Override
    public ListItemViewHolder<List<CartResponse.DataBean.PaymentMethod>, ListItemViewModel<List<CartResponse.DataBean.PaymentMethod>>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        // The view's context is cast to OnPaymentSelect, so the hosting activity must implement
        // it. Otherwise this throws ClassCastException when the holder is created.
        return new ItemViewHolder(onClickListener, (OnPaymentSelect) view.getContext());
    }

    static final class ItemViewHolder extends ListItemViewHolder<List<CartResponse.DataBean.PaymentMethod>, ListItemViewModel<List<CartResponse.DataBean.PaymentMethod>>> {
        @Bind(R.id.rv_list)
        RecyclerView rv_list;
        OnPaymentSelect onPaymentSelect;
        /**
         * Each row tap of the inner adapter is routed to onPayment with the tapped row's model.
         */
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this::onPayment);

        ItemViewHolder(@NonNull OnClickListener onClickListener, OnPaymentSelect onPaymentSelect) {
            super(onClickListener);
            this.onPaymentSelect = onPaymentSelect;
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<List<CartResponse.DataBean.PaymentMethod>> model, int position) {
            super.bindModel(model, position);
            // The layout manager and adapter are set only on the first bind. Later binds reuse
            // them and only swap the rows.
            if (rv_list.getAdapter() == null) {
                rv_list.setLayoutManager(new LinearLayoutManager(rv_list.getContext()));
                rv_list.setAdapter(recyclerViewAdapter);
            }
            // Fresh row models are built from the current payload on every bind, so changes to the
            // selected flags show after a re-bind.
            List<ListItemViewModel> rows = new ArrayList<>();
            for (CartResponse.DataBean.PaymentMethod method : model.payload()) {
                rows.add(new PaymentItemView(method));
            }
            recyclerViewAdapter.swapItemsAndNotify(rows);
        }

        /**
         * The chosen method is matched by reference, not by id. With three methods and a tap on
         * the second, the flags become false, true, false. The id goes to the host before the
         * re-bind, and bindModel is called with position 0 to redraw the rows.
         */
        void onPayment(ListItemViewModel row) {
            CartResponse.DataBean.PaymentMethod chosen = (CartResponse.DataBean.PaymentMethod) row.payload();
            for (CartResponse.DataBean.PaymentMethod method : itemModel.payload()) {
                method.setSelected_index(method == chosen);
            }
            onPaymentSelect.setPaymentSelection(chosen.getId());
            bindModel(itemModel, 0);
        }
    }
}
