/*
 * Shows one stored cart entry (ProductsTable) as a row with its own add and remove stepper, keyed
 * by varient_id. The holder is injected the same way as the product row's and casts its Context to
 * OnRemoveItems. bindModel shows the title, price, option text and image, and takes the count from
 * the payload. Add and remove write to FoodDataBaseManager under varient_id. While observing
 * (onStart to onStop), a matching or null update feeds setView, and a count of 0 tells the host to
 * remove rows.
 */
package com.drarovel.all_in_one.food.foodUi.product.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.data.local.ProductsTable;
import com.drarovel.all_in_one.food.di.components.DaggerItemHolderComponent;
import com.drarovel.all_in_one.food.di.modules.ItemHolderModule;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class FoodVariantItemView extends ListItemViewModel<ProductsTable> {

    /**
     * Implemented by the host screen and called from setView whenever a row's count reaches 0,
     * including at bind time.
     */
    public interface OnRemoveItems {
        void onRemoveItems();
    }

    public FoodVariantItemView(ProductsTable payload) {
        super(payload, R.layout.holder_for_variant);
    }

    @Override
    public ListItemViewHolder<ProductsTable, ListItemViewModel<ProductsTable>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener,
                                                                                                View itemView) {
        return new FoodProductsViewHolder(onClickListener, itemView);
    }

    public final class FoodProductsViewHolder extends ListItemViewHolder<ProductsTable, ListItemViewModel<ProductsTable>>
            implements Observer<FoodDataBaseManager.Product> {
        @Inject
        FoodDataBaseManager foodDataBaseManager;
        /**
         * Quantity last passed to setView; additems sends count + 1 and removeitems passes it
         * unchanged.
         */
        int count;
        OnRemoveItems onRemoveItems;


        @Bind(R.id.img_resto)
        ImageView img_resto;

        @Bind(R.id.dish_name)
        TextView dish_name;

        @Bind(R.id.dish_price)
        TextView dish_price;

        @Bind(R.id.dish_option)
        TextView dish_option;

        @Bind(R.id.dish_type)
        ImageView dish_type;

        @Bind(R.id.add_product)
        Button add_product;

        @Bind(R.id.llout_add_remove)
        LinearLayout llout_add_remove;

        @Bind(R.id.img_add)
        ImageButton img_add;

        @Bind(R.id.img_remove)
        ImageButton img_remove;

        @Bind(R.id.txt_count)
        TextView txt_count;

        public FoodProductsViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener,
                                      View itemView) {
            super(onClickListener);

            DaggerItemHolderComponent.builder()
                    .applicationComponent(((MyApplication) itemView.getContext().getApplicationContext()).applicationComponent)
                    .itemHolderModule(new ItemHolderModule(this))
                    .build()
                    .inject(this);

            // The row's Context must implement OnRemoveItems or this cast throws
            // ClassCastException.
            onRemoveItems=(OnRemoveItems)itemView.getContext();
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<ProductsTable> itemModel, int position) {
            super.bindModel(itemModel, position);
            dish_name.setText(itemModel.payload().getProduct_title());
            // The stored price text is shown as is, with no currency prefix, unlike the product
            // row.
            dish_price.setText(itemModel.payload().getProduct_price());
            dish_option.setText(itemModel.payload().getOption_text());
            Log.e("#########################",itemModel.payload().getOption_text());
            // The starting count comes from the payload, so an entry stored with 0 calls
            // onRemoveItems while it is still being bound.
            setView(itemModel.payload().getProduct_count());
            // The product image must be non-null; an empty string hides the image view.
            if (itemModel.payload().getProduct_image().equals("")){
                img_resto.setVisibility(View.GONE);
            }else {
                img_resto.setVisibility(View.VISIBLE);
                Glide.with(img_resto.getContext()).load(itemModel.payload().getProduct_image()).override(400,400).into(img_resto);
            }


            // Every entry gets the available styling and add listeners, with no availability or
            // inventory check.
            add_product.setTextColor(add_product.getContext().getResources().getColor(R.color.white));
            add_product.setBackground(add_product.getContext().getResources().getDrawable(R.drawable.button_selector));

            img_add.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_selector));
            img_add.setColorFilter(img_add.getContext().getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);

            add_product.setOnClickListener(view -> additems(itemModel));
            img_add.setOnClickListener(view -> additems(itemModel));

            img_remove.setOnClickListener(view-> removeitems(itemModel));

        }

        /**
         * The whole row (itemLayout) is the click target here, not just the image as in the
         * product row.
         */
        @OnClick(R.id.itemLayout)
        void onClick() {
            onClickListener().onClick(itemModel);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Paired with removeObserver in onStop, because observeForever keeps delivering
            // updates until it is removed.
            foodDataBaseManager.product.observeForever(this);
        }


        @Override
        public void onStop() {
            super.onStop();
            foodDataBaseManager.product.removeObserver(this);
        }

        /**
         * At 0 the visibility is left unchanged and the host is notified instead. Any other count
         * shows the stepper and hides the add button.
         */
        void setView(int count) {
            this.count = count;
            txt_count.setText(count + "");
            if (count == 0) {
                onRemoveItems.onRemoveItems();
            } else {
                llout_add_remove.setVisibility(View.VISIBLE);
                add_product.setVisibility(View.GONE);
            }
        }

        /**
         * Writes count + 1 as the new total under varient_id, so each option combination keeps its
         * own quantity. Unlike the product row, there is no stock check.
         */
        void additems(ListItemViewModel<ProductsTable> model) {
            foodDataBaseManager.addProductsFood(model.payload().getVarient_id(),
                    model.payload().getProduct_id(),
                    model.payload().getProduct_title(),
                    model.payload().getProduct_image(),
                    model.payload().getProduct_price(),
                    model.payload().getCurrency(), count + 1,
                    model.payload().getRestaurant_id(),
                    "FOOD_TABLE_PRODUCTS","","");
        }

        /**
         * Removes by varient_id using the count currently shown, with product_id passed alongside.
         */
        void removeitems(ListItemViewModel<ProductsTable> model){
            foodDataBaseManager.removeInServiceTableFood(model.payload().getVarient_id(),
                    count,
                    model.payload().getRestaurant_id(),
                    "FOOD_TABLE_PRODUCTS",
                    model.payload().getProduct_id());

        }

        /**
         * Matches updates on id against varient_id and uses product.count directly, so only this
         * entry's row changes. A null update sets the count to 0, which calls onRemoveItems.
         */
        @Override
        public void onChanged(FoodDataBaseManager.Product product) {
            if (product!=null){
                if (product.id==itemModel.payload().getVarient_id()){
                    setView(product.count);
                }

            }else {
                setView(0);
            }
        }


    }
}
