/*
 * Describes one menu product row and builds the holder that renders it. The holder gets
 * FoodDataBaseManager through Dagger and casts the row's Context to OnCustomized. bindModel fills
 * in the food type tint, name, price and image, and takes the cart count from the local store. Add
 * and remove clicks change the stored quantity directly for plain products, or pass products that
 * have options or variants to the host's onCustomizedClick. Between onStart and onStop the holder
 * observes FoodDataBaseManager.product and refreshes its counter when an update matches its
 * product_id.
 */
package com.drarovel.all_in_one.food.foodUi.product.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;
import com.drarovel.all_in_one.food.di.components.DaggerItemHolderComponent;
import com.drarovel.all_in_one.food.di.modules.ItemHolderModule;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class FoodProductsItemView extends ListItemViewModel<ProductResponse.Data.ProductList.Product> {

    /**
     * Implemented by the host screen for products with options or variants. hasCount tells whether
     * the store already holds any quantity for that product_id.
     */
    public interface OnCustomized{
        void onCustomizedClick(ListItemViewModel<ProductResponse.Data.ProductList.Product> model, boolean hasCount);
    }

    public FoodProductsItemView(ProductResponse.Data.ProductList.Product payload) {
        super(payload, R.layout.holder_for_menu_items);
    }

    @Override
    public ListItemViewHolder<ProductResponse.Data.ProductList.Product, ListItemViewModel<ProductResponse.Data.ProductList.Product>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener,
                                                                                                                                                        View itemView) {
        return new FoodProductsViewHolder(onClickListener, itemView);
    }

    public final class FoodProductsViewHolder extends ListItemViewHolder<ProductResponse.Data.ProductList.Product, ListItemViewModel<ProductResponse.Data.ProductList.Product>>
            implements Observer<FoodDataBaseManager.Product> {
        /**
         * Filled by the Dagger injection in the constructor, so it is ready before bindModel,
         * additems or onStart use it.
         */
        @Inject
        FoodDataBaseManager foodDataBaseManager;
        /**
         * Last quantity shown by setView. additems writes count + 1 and removeitems passes count,
         * so both rely on setView having run with the stored value.
         */
        int count;
        OnCustomized onCustomized;

        @Bind(R.id.dish_type)
        ImageView dish_type;

        @Bind(R.id.img_resto)
        ImageView img_resto;

        @Bind(R.id.dish_name)
        TextView dish_name;

        @Bind(R.id.dish_price)
        TextView dish_price;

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


        View itemView;

        public FoodProductsViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener,
                                      View itemView) {
            super(onClickListener);

            // The cast requires the app's Application to be MyApplication. Injection happens first
            // because every later method reads foodDataBaseManager.
            DaggerItemHolderComponent.builder()
                    .applicationComponent(((MyApplication) itemView.getContext().getApplicationContext()).applicationComponent)
                    .itemHolderModule(new ItemHolderModule(this))
                    .build()
                    .inject(this);

            // The row's Context must implement OnCustomized, otherwise this cast throws
            // ClassCastException while the holder is being built.
            onCustomized=(OnCustomized)itemView.getContext();
            this.itemView=itemView;
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<ProductResponse.Data.ProductList.Product> itemModel, int position) {
            super.bindModel(itemModel, position);

            // A food_type of 1 picks foodVeg and 2 picks foodNonVeg. Any other value, such as 0 or
            // 3, falls through to foodEgg. SRC_IN tints only the icon's drawn pixels.
            if (itemModel.payload().getFood_type() == 1){
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodVeg), android.graphics.PorterDuff.Mode.SRC_IN);
            }else if (itemModel.payload().getFood_type() == 2){
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodNonVeg), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            else{
                dish_type.setColorFilter(ContextCompat.getColor(dish_type.getContext(), R.color.foodEgg), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            dish_name.setText(itemModel.payload().getProduct_name());
            // Currency and price are joined by one space, so currency "$" and price 120 display as
            // "$ 120".
            dish_price.setText(itemModel.payload().getCurrency()+ " "+itemModel.payload().getProduct_price());
            // The count comes from the local store rather than the payload, so a recycled row
            // shows the current cart quantity for this product_id.
            setView(foodDataBaseManager.getProductCountByProductId(itemModel.payload().getProduct_id(),"FOOD_TABLE_PRODUCTS"));
            // The cover image must be non-null because equals is called on it; an empty string
            // hides the image view.
            if (itemModel.payload().getProduct_cover_image().equals("")){
                img_resto.setVisibility(View.GONE);
            }else {
                img_resto.setVisibility(View.VISIBLE);
                Glide.with(img_resto.getContext()).load(itemModel.payload().getProduct_cover_image()).override(600,600).into(img_resto);
            }
            // Only available products get add listeners. Unavailable ones are shown in light grey
            // and lose any listener an earlier bind set.
            if (itemModel.payload().isProduct_availability()){
                add_product.setTextColor(add_product.getContext().getResources().getColor(R.color.white));
                add_product.setBackground(add_product.getContext().getResources().getDrawable(R.drawable.button_selector));

                img_add.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_selector));
                img_add.setColorFilter(img_add.getContext().getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);


                add_product.setOnClickListener(view -> additems(itemModel));
                img_add.setOnClickListener(view -> additems(itemModel));
            } else{
                add_product.setTextColor(add_product.getContext().getResources().getColor(R.color.light_gray));
                add_product.setBackground(add_product.getContext().getResources().getDrawable(R.drawable.button_grocery_unselector));

                img_add.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_grocery_unselector));
                img_add.setColorFilter(img_add.getContext().getResources().getColor(R.color.light_gray), android.graphics.PorterDuff.Mode.SRC_ATOP);
                add_product.setOnClickListener(null);
                img_add.setOnClickListener(null);
            }
            // The remove listener is set whether or not the product is available, so a quantity
            // already in the cart can still be lowered.
            img_remove.setOnClickListener(view-> removeitems(itemModel));

        }

        /**
         * Fired by the img_resto click wired in the binder; it passes the currently bound model to
         * the shared list listener.
         */
        @OnClick(R.id.img_resto)
        void onClick() {
            onClickListener().onClick(itemModel);
        }

        @Override
        public void onStart() {
            super.onStart();
            // observeForever has no lifecycle owner, so the removeObserver in onStop is what stops
            // updates and releases this holder.
            foodDataBaseManager.product.observeForever(this);
        }


        @Override
        public void onStop() {
            super.onStop();
            foodDataBaseManager.product.removeObserver(this);
        }

        /**
         * A count of 0 shows the add button and hides the stepper. Any other value, for example 3,
         * hides the button and shows the stepper reading "3".
         */
        void setView(int count) {
            this.count = count;
            txt_count.setText(count + "");
            if (count == 0) {
                add_product.setVisibility(View.VISIBLE);
                llout_add_remove.setVisibility(View.GONE);
            } else {
                llout_add_remove.setVisibility(View.VISIBLE);
                add_product.setVisibility(View.GONE);
            }
        }

        /**
         * Plain products (no options and no variants) write count + 1 straight to the store. With
         * manage_inventory 1, only an exact match of stock_quantity and count blocks the write:
         * stock 5 and count 5 show the out_of_stock toast and store nothing.
         */
        void additems(ListItemViewModel<ProductResponse.Data.ProductList.Product> model) {
            if (model.payload().getArr_option().size()==0 && model.payload().getArr_variant().size()==0) {
                if (model.payload().getManage_inventory() == 1) {
                    if (model.payload().getStock_quantity() == count) {
                        Toast.makeText(img_add.getContext(),
                                img_add.getContext().getString(R.string.out_of_stock),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The quantity argument is the new total, count + 1, not an increment, so
                        // a stale count would overwrite the stored value.
                        foodDataBaseManager.addProductsFood(model.payload().getId(),
                                model.payload().getProduct_id(),
                                model.payload().getProduct_name(),
                                model.payload().getProduct_cover_image(),
                                model.payload().getProduct_price(),
                                model.payload().getCurrency(), count + 1,
                                model.payload().getRestaurant_id(),
                                "FOOD_TABLE_PRODUCTS", "","");
                    }
                }else {
                    foodDataBaseManager.addProductsFood(model.payload().getId(),
                            model.payload().getProduct_id(),
                            model.payload().getProduct_name(),
                            model.payload().getProduct_cover_image(),
                            model.payload().getProduct_price(),
                            model.payload().getCurrency(), count + 1,
                            model.payload().getRestaurant_id(),
                            "FOOD_TABLE_PRODUCTS", "","");
                }
            }else {
                // Customizable products are never written here. The host gets the product, with
                // hasCount false when the store holds none of this product_id and true otherwise.
                if (foodDataBaseManager.getProductCountByProductId(model.payload().getProduct_id(),"FOOD_TABLE_PRODUCTS")==0){
                    onCustomized.onCustomizedClick(model,false);
                }else{
                    onCustomized.onCustomizedClick(model,true);
                }
            }
        }
        /**
         * Plain products send the shown count to removeInServiceTableFood. Customizable products
         * reach the host only when the store holds some of this product_id; with zero stored, the
         * click does nothing.
         */
        void removeitems(ListItemViewModel<ProductResponse.Data.ProductList.Product> model){
            if (model.payload().getArr_option().size()==0 && model.payload().getArr_variant().size()==0) {
                foodDataBaseManager.removeInServiceTableFood(model.payload().getId(),
                        count,
                        model.payload().getRestaurant_id(),
                        "FOOD_TABLE_PRODUCTS",
                        model.payload().getProduct_id());
            }else {
                if (foodDataBaseManager.getProductCountByProductId(model.payload().getProduct_id(),"FOOD_TABLE_PRODUCTS")!=0){
                    onCustomized.onCustomizedClick(model,true);
                }
            }
        }

        /**
         * A null update resets the row to 0. An update for this product_id makes the row re-read
         * the stored count rather than use the emitted value. Updates for other products are
         * ignored.
         */
        @Override
        public void onChanged(FoodDataBaseManager.Product product) {
            if (product!=null){
                if (product.product_id==itemModel.payload().getProduct_id()){
                    Log.e("%%%%%%%%%%%%%%%",itemModel.payload().getId()+"");
                    Log.e("%%%%%%%%%%%%%%%",foodDataBaseManager.getProductCountByProductId(itemModel.payload().getProduct_id(),"FOOD_TABLE_PRODUCTS")+"");
                    setView(foodDataBaseManager.getProductCountByProductId(itemModel.payload().getProduct_id(),"FOOD_TABLE_PRODUCTS"));
                }
            }else {
                setView(0);
            }
        }
    }
}
