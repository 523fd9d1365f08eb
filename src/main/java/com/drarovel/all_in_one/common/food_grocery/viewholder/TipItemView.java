/*
 * A cart list row whose payload is the currency string shown beside a tip field. createViewHolder
 * builds the holder with the row view's context as the OnTipAdded receiver, and the add button
 * sends the field's trimmed text to that receiver.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * Tip row of the cart: the typed amount goes to the hosting screen (OnTipAdded).
 */
public class TipItemView extends ListItemViewModel<String> {

    public interface OnTipAdded {
        void onTipchange(String tip);
    }

    public TipItemView(String currency) {
        super(currency, R.layout.holder_for_tip);
    }

    @Override
    public ListItemViewHolder<String, ListItemViewModel<String>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        // The cast throws ClassCastException unless view.getContext() implements OnTipAdded, so
        // the hosting screen must implement it.
        return new ItemViewHolder(onClickListener, (OnTipAdded) view.getContext());
    }

    static final class ItemViewHolder extends ListItemViewHolder<String, ListItemViewModel<String>> {
        @Bind(R.id.txt_currency)
        TextView txt_currency;
        @Bind(R.id.edt_tip)
        EditText edt_tip;
        OnTipAdded onTipAdded;

        ItemViewHolder(@NonNull OnClickListener onClickListener, OnTipAdded onTipAdded) {
            super(onClickListener);
            this.onTipAdded = onTipAdded;
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<String> model, int position) {
            super.bindModel(model, position);
            // The payload is the currency passed to the constructor, so every bind shows that same
            // string.
            txt_currency.setText(model.payload());
        }

        @OnClick(R.id.btn_add_tip)
        void onAddTip() {
            // Nothing is parsed or checked here: an empty field reaches onTipchange as an empty
            // string, and " 5 " arrives as "5".
            onTipAdded.onTipchange(edt_tip.getText().toString().trim());
        }
    }
}
