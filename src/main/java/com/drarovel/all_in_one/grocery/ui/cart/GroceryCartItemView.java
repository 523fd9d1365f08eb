/*
 * Shows one product row of the grocery cart: it wraps a product bean with the horizontal product
 * layout, and its holder shows the image, name, unit, price, quantity controls and an out-of-stock
 * label. The plus, minus and delete buttons do not change the bean; they report the variant id and
 * target quantity through OnItemUpdate, and the hosting activity rebuilds the cart. Identity
 * comparison uses the bean's equalsById and content comparison its equals, and both return false
 * for any other row type.
 */
package com.drarovel.all_in_one.grocery.ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.bumptech.glide.Glide;

public class GroceryCartItemView extends ListItemViewModel<CartResponse.DataBean.ProductDetailsBean> {

    public GroceryCartItemView(CartResponse.DataBean.ProductDetailsBean payload) {
        super(payload, R.layout.holder_item_product_hor_grocery);
    }

    @Override
    public ListItemViewHolder<CartResponse.DataBean.ProductDetailsBean, ListItemViewModel<CartResponse.DataBean.ProductDetailsBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }

    @Override
    public boolean equalsById(@NonNull ListItemViewModel itemViewModel) {
        if (itemViewModel instanceof GroceryCartItemView) {
            CartResponse.DataBean.ProductDetailsBean payload = (CartResponse.DataBean.ProductDetailsBean) itemViewModel.payload();
            return this.payload().equalsById(payload);
        }
        return false;
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel itemViewModel) {
        if (itemViewModel instanceof GroceryCartItemView) {
            CartResponse.DataBean.ProductDetailsBean payload = (CartResponse.DataBean.ProductDetailsBean) itemViewModel.payload();
            return this.payload().equals(payload);
        }
        return false;
    }


    /**
     * Receives the variant id and the wanted new quantity; 0 means remove the product.
     */
    public interface OnItemUpdate {
        void onUpdate(int variant_id, int qty);
    }

    class ItemViewHolder extends ListItemViewHolder<CartResponse.DataBean.ProductDetailsBean, ListItemViewModel<CartResponse.DataBean.ProductDetailsBean>> {
        @Bind(R.id.add_remove_btn_group)
        Group add_remove_btn_group;

        @Bind(R.id.add_product)
        Button add_product;

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.txtName)
        TextView txtName;
        @Bind(R.id.txtQuantity)
        TextView txtQuantity;
        @Bind(R.id.txtAmount)
        TextView txtAmount;
        @Bind(R.id.txt_count)
        TextView txt_count;

        @Bind(R.id.txt_out_of_stock)
        TextView txt_out_of_stock;
        @Bind(R.id.img_delete)
        ImageButton img_delete;


        OnItemUpdate onItemUpdate;

        ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View view) {
            super(onClickListener);
            // The listener is the view's context, so the host activity must implement OnItemUpdate
            // or creating the holder throws ClassCastException.
            onItemUpdate = (OnItemUpdate) view.getContext();
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<CartResponse.DataBean.ProductDetailsBean> itemViewModel, int position) {
            super.bindModel(itemViewModel, position);
            Glide.with(img.getContext()).load(itemViewModel.payload().getProduct_cover_image()).into(img);
            txtName.setText(itemViewModel.payload().getProduct_name());
            txtQuantity.setText(itemViewModel.payload().getWeight_unit());
            txtAmount.setText(itemViewModel.payload().getCurrency() + " " + itemViewModel.payload().getProduct_price());
            // Delete is shown on every cart row, whatever the quantity.
            img_delete.setVisibility(View.VISIBLE);
            setView(itemViewModel.payload().getQuantity());
            // The label only marks the row; the add, remove and delete buttons stay usable.
            if (itemViewModel.payload().isItem_out_of_stock()) {
                txt_out_of_stock.setVisibility(View.VISIBLE);
            } else {
                txt_out_of_stock.setVisibility(View.GONE);
            }

        }

        /**
         * A count of 0 shows only the add button; any other count hides it and shows the
         * plus/minus group with the count.
         */
        void setView(int qty) {
            txt_count.setText("" + qty);
            if (qty == 0) {
                add_product.setVisibility(View.VISIBLE);
                add_remove_btn_group.setVisibility(View.GONE);
            } else {
                add_remove_btn_group.setVisibility(View.VISIBLE);
                add_product.setVisibility(View.GONE);
            }
        }

        /**
         * When inventory is managed (flag 1), adding stops once the quantity reaches current
         * stock: with stock 5 and 5 in the cart a toast appears, and with 4 in the cart it
         * requests 5. When it is not managed, it always requests quantity + 1.
         */
        @OnClick({R.id.add_product, R.id.img_add})
        void onaddClick() {
            if (itemModel.payload().getManage_inventory() == 1) {
                if (itemModel.payload().getCurrent_stock() <= itemModel.payload().getQuantity()) {
                    Toast.makeText(img.getContext(), img.getContext().getString(R.string.out_of_stock), Toast.LENGTH_SHORT).show();
                } else {
                    onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(), itemModel.payload().getQuantity() + 1);
                }
            } else {
                onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(), itemModel.payload().getQuantity() + 1);
            }
        }

        /**
         * Requests quantity − 1 with no lower bound check here; from 1 it asks for 0, which the
         * activity handles as a delete.
         */
        @OnClick(R.id.remove_product)
        void OnremoveClick() {
            onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(), itemModel.payload().getQuantity() - 1);
        }

        /**
         * Always requests 0, which removes the product whatever its quantity.
         */
        @OnClick(R.id.img_delete)
        void OndeleteClick() {
            onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(), 0);
        }

    }
}
