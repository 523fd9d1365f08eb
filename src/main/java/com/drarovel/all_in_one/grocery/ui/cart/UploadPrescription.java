/*
 * Adds the prescription upload row to the cart list. It shows the picked image from
 * GroceryCartActivity's static bitmap when one is set, and forwards taps on its clear control to
 * the list's click listener.
 */
package com.drarovel.all_in_one.grocery.ui.cart;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;

public class UploadPrescription extends ListItemViewModel<String> {

    public UploadPrescription(String data) {
        super(data, R.layout.holder_for_uploadprescription);
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel newItem) {
        return false;
    }

    /**
     * Id comparison always matches while content comparison never does, so two of these rows count
     * as the same item whose content has changed.
     */
    @Override
    public boolean equalsById(@NonNull ListItemViewModel newItem) {
        return true;
    }
    @Override
    public ListItemViewHolder<String, ListItemViewModel<String>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View layoutView) {
        return new ItemViewHolder(onClickListener, layoutView);
    }

    static final class ItemViewHolder extends ListItemViewHolder<String, ListItemViewModel<String>> {

        @Bind(R.id.img)
        ImageView img;

        ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View layoutView) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<String> item, int pos) {
            super.bindModel(item, pos);

            // With no bitmap, nothing is set on the image view during this bind.
            if(GroceryCartActivity.image_path!=null)
            {
                img.setImageBitmap(GroceryCartActivity.image_path);
            }
        }

        @OnClick(R.id.clearCart)
        void onClick() {
            onClickListener().onClick(itemModel);
        }
    }
}
