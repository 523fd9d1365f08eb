/*
 * Wraps one cart line as a list item model that uses the holder_for_cart_items layout and builds
 * an ItemViewHolder for it. The holder fills the row from the payload: name, price with currency,
 * cover image, a food-type tint, quantity, stock label and a customization summary. It turns add,
 * remove and delete taps into OnItemUpdate.onUpdate calls that carry the requested new quantity.
 * The hosting Context must implement OnItemUpdate. equalsById and equalsByContent let the adapter
 * compare two models, first by the payload's own id check and then by full payload equality.
 */
package com.drarovel.all_in_one.food.foodUi.cart.viewholder;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.remote.model.CartResponse;
import com.bumptech.glide.Glide;

public class CartItemView extends ListItemViewModel<CartResponse.DataBean.ProductDetailsBean> {
    public CartItemView(CartResponse.DataBean.ProductDetailsBean payload)
    {
        super(payload, R.layout.holder_for_cart_items);
    }

    @Override
    public ListItemViewHolder<CartResponse.DataBean.ProductDetailsBean, ListItemViewModel<CartResponse.DataBean.ProductDetailsBean>> createViewHolder(
            ListItemViewHolder.OnClickListener onClickListener,
            View view)
    {
        return new ItemViewHolder(onClickListener, view);
    }

    @Override
    public boolean equalsById(@NonNull ListItemViewModel<?> anotherViewModel)
    {
        // A model of any other type never matches, so mixed lists only compare cart rows with cart
        // rows.
        if (anotherViewModel instanceof CartItemView)
        {
            CartResponse.DataBean.ProductDetailsBean anotherItem = ((CartItemView)anotherViewModel).payload();

            // Identity is delegated to ProductDetailsBean.equalsById, so what counts as the same
            // row is decided by the bean.
            return payload().equalsById(anotherItem);
        }

        return false;
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel<?> anotherViewModel)
    {
        if (anotherViewModel instanceof CartItemView)
        {
            CartResponse.DataBean.ProductDetailsBean anotherItem = ((CartItemView)anotherViewModel).payload();

            // Content equality relies on ProductDetailsBean.equals. If two payloads are equal, the
            // adapter treats the row as unchanged.
            return payload().equals(anotherItem);
        }

        return false;
    }

    /**
     * Its view fields are filled by CartItemView$ItemViewHolder$$ViewBinder, and its click methods
     * are called by that binder's listeners.
     */
    class ItemViewHolder extends ListItemViewHolder<CartResponse.DataBean.ProductDetailsBean, ListItemViewModel<CartResponse.DataBean.ProductDetailsBean>> {

        @Bind(R.id.dish_name)
        TextView item_name;
        @Bind(R.id.dish_price)
        TextView item_price;
        @Bind(R.id.txt_count)
        TextView item_total;
        @Bind(R.id.dish_type)
        ImageView dish_type;
        @Bind(R.id.img_resto)
        ImageView img_resto;
        @Bind(R.id.txt_out_of_stock)
        TextView txt_out_of_stock;
        @Bind(R.id.txt_customization)
        TextView txt_customization;
        OnItemUpdate onItemUpdate ;
        ItemViewHolder(@NonNull OnClickListener listener , View view)
        {
            super(listener);
            // The row view's Context is cast to OnItemUpdate here, so building a holder inside a
            // Context that does not implement it throws ClassCastException.
            onItemUpdate = (OnItemUpdate) view.getContext();

        }

        @Override
        public void bindModel(
                @NonNull ListItemViewModel<CartResponse.DataBean.ProductDetailsBean> viewModel,
                int adapterPosition) {
            // The base binding runs before any field is read. The click handlers later read the
            // payload through itemModel rather than this parameter.
            super.bindModel(viewModel, adapterPosition);
            item_name.setText(viewModel.payload().getProduct_name());
            // For example, currency "USD" and total 12.5 show as "USD 12.5".
            item_price.setText(viewModel.payload().getCurrency()+" "+viewModel.payload().getTotal_price());
            // An empty cover path hides the image. Any other path is loaded by Glide and scaled to
            // 400 by 400 pixels.
            if (viewModel.payload().getProduct_cover_image().equals(""))
            {
                img_resto.setVisibility(View.GONE);
            }
            else {

                img_resto.setVisibility(View.VISIBLE);
                Glide.with(img_resto.getContext()).load(viewModel.payload().getProduct_cover_image()).override(400,400).into(img_resto);
            }

            // Food type 1 tints the icon foodVeg, 2 tints it foodNonVeg, and any other value tints
            // it foodEgg. SRC_IN keeps the icon's shape and replaces its colour.
            if(viewModel.payload().getFood_type() == 1)
            {
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodVeg), PorterDuff.Mode.SRC_IN);

            }
            else if(viewModel.payload().getFood_type() == 2)
            {
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodNonVeg), PorterDuff.Mode.SRC_IN);

            }
            else
            {
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodEgg), PorterDuff.Mode.SRC_IN);
            }

            setView(viewModel.payload().getQuantity());
            // The out-of-stock label shows only for a line beyond stock.
            if(viewModel.payload().isItem_out_of_stock())
            {
                txt_out_of_stock.setVisibility(View.VISIBLE);
            } else {
                txt_out_of_stock.setVisibility(View.GONE);
            }
            // With no heading and options "Cheese" and "Olives" this becomes "Cheese,Olives". With
            // heading "Size", title "Large" and no options it becomes "Size : Large" followed by a
            // newline, and options then follow on the next line.
            String txt_arr_option = "";
            if(!viewModel.payload().getVariant_title_heading().equals("")){
                txt_arr_option = viewModel.payload().getVariant_title_heading()+" : "+viewModel.payload().getVariant_title()+"\n";

            }
            for(int i = 0; i< viewModel.payload().getArr_option().size(); i++){
                if(txt_arr_option.equals("") || txt_arr_option.endsWith("\n")){
                    txt_arr_option = txt_arr_option+viewModel.payload().getArr_option().get(i).getOption_name();
                }else{
                    txt_arr_option = txt_arr_option+","+viewModel.payload().getArr_option().get(i).getOption_name();
                }

            }
            // When there is no heading and no options, the text stays empty and the customization
            // line shows blank.
            txt_customization.setText(txt_arr_option);
        }
        void setView(int qty)
        {
            // The int is turned into text by concatenation, so 3 shows as "3".
            item_total.setText(qty+"");
        }

        @OnClick(R.id.img_add)
        void onaddClick()
        {
           // Sends the current quantity plus one, for example 2 becomes 3, with the variant and
           // product ids. The displayed count only changes when the list is rebound with new data.
           onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(),itemModel.payload().getQuantity() +1,itemModel.payload().getProduct_id());
        }
        @OnClick(R.id.img_remove)
        void OnremoveClick()
        {
           // Sends the quantity minus one with no lower bound here: 1 sends 0, and 0 would send
           // -1.
           onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(),itemModel.payload().getQuantity() -1,itemModel.payload().getProduct_id());
        }
        @OnClick(R.id.img_delete)
        void OnDeleteClick()
        {
            // Delete always asks for quantity 0 for this variant and product.
            onItemUpdate.onUpdate(itemModel.payload().getProduct_variant_id(),0,itemModel.payload().getProduct_id());
        }
    }

    /**
     * Implemented by the Context that hosts the cart list. Arguments are in the order variant id,
     * new quantity, product id.
     */
    public interface OnItemUpdate {
        void onUpdate(int variant_id , int qty,int menu_item);
    }
}
