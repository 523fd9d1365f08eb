/*
 * Shows one grocery product as a list row and lets the user add or remove units of it in a local
 * cart table named "TABLE_FOR_" plus the slug. The outer view model carries the product payload
 * and the slug, and hands the slug to each holder it creates. The holder gets a
 * FoodDataBaseManager from Dagger in its constructor, reads the stored count when it binds, and
 * writes changes through the manager when a button is clicked. It learns the new count back by
 * observing the manager's product LiveData between onStart and onStop, and setView keeps the count
 * field that the next click builds on.
 */
package com.drarovel.all_in_one.grocery.ui.products.viewholder;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.grocery.data.remote.model.ProductsModel;
import com.drarovel.all_in_one.grocery.di.components.DaggerGroceryItemHolderComponent;
import com.drarovel.all_in_one.grocery.di.modules.GroceryItemModule;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class ProductItemVerticalView extends ListItemViewModel<ProductsModel.DataBean> {

    /**
     * Suffix of the cart table name, passed unchanged to every holder this model creates so all
     * reads and writes hit "TABLE_FOR_" plus this value.
     */
    String slug ;

    public ProductItemVerticalView(ProductsModel.DataBean payload,String slug) {
        // The payload and layout go to the base class; the row always inflates
        // holder_item_product_hor_grocery.
        super(payload, R.layout.holder_item_product_hor_grocery);
        this.slug = slug;
    }


    @Override
    public ListItemViewHolder<ProductsModel.DataBean, ListItemViewModel<ProductsModel.DataBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view,slug);
    }

    /**
     * Holder that is also an Observer of product updates, so one instance both binds the row and
     * reacts to database changes for it.
     */
    public final class ItemViewHolder extends ListItemViewHolder<ProductsModel.DataBean, ListItemViewModel<ProductsModel.DataBean>> implements Observer<FoodDataBaseManager.Product> {

        String slug ;

        @Bind(R.id.img)
        ImageView img;

        @Bind(R.id.txtName)
        TextView txtName;

        @Bind(R.id.txtQuantity)
        TextView txtQuantity;

        @Bind(R.id.txtAmount)
        TextView txtAmount;

        @Bind(R.id.add_product)
        Button add_product;


        @Bind(R.id.img_remove)
        ImageView img_remove;

        @Bind(R.id.img_add)
        ImageView img_add;

        @Bind(R.id.txt_count)
        TextView txt_count ;

        @Bind(R.id.add_remove_btn_group)
        Group add_remove_btn_group ;

        /**
         * Count last shown by setView; additems writes count + 1 and removeitems passes count, so
         * a click always works from the value on screen.
         */
        int count ;

        @Inject
        FoodDataBaseManager foodDataBaseManager;

        public ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener,
                              View itemView,String slug) {
            super(onClickListener);
            this.slug=slug;
            // Injection must finish before bindModel or onStart touch foodDataBaseManager; the
            // cast throws ClassCastException if the application object is not a MyApplication.
            DaggerGroceryItemHolderComponent.builder()
                    .applicationComponent(((MyApplication) itemView.getContext().getApplicationContext()).applicationComponent)
                    .groceryItemModule(new GroceryItemModule(this))
                    .build().injection(this);
        }

        @Override
        public void onStart() {
            super.onStart();
            // observeForever has no lifecycle owner, so only the removeObserver call in onStop
            // ends delivery to this holder.
            foodDataBaseManager.product.observeForever(this);
        }

        @Override
        public void onStop() {
            super.onStop();
            foodDataBaseManager.product.removeObserver(this);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<ProductsModel.DataBean> itemModel, int position) {
            super.bindModel(itemModel, position);
            Glide.with(img.getContext()).
                    load(itemModel.payload().getImage()).into(img);
            txtName.setText(itemModel.payload().getTitle());
            txtQuantity.setText(""+itemModel.payload().getWeight_unit());
            String amount = itemModel.payload().getCurrency()+" "+itemModel.payload().getPrice() ;
            txtAmount.setText(amount);

                // The count is read from the table on every bind because holders are reused; a
                // stored count of 2 shows the plus/minus group with "2", a stored 0 shows the add
                // button.
                setView(foodDataBaseManager.getProductCountById(itemModel.payload().getId(),"TABLE_FOR_"+slug));



            // The add listeners are attached only when the product is available. The else branch
            // greys the buttons and drops the listeners an earlier bind attached.
            if(itemModel.payload().isProduct_availability()){
                add_product.setTextColor(add_product.getContext().getResources().getColor( R.color.colorPrimary));
                add_product.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_grocery_selector));
                img_add.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_grocery_selector));
                img_add.setColorFilter(img_add.getContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                add_product.setOnClickListener(view-> additems(itemModel));
                img_add.setOnClickListener(view -> additems(itemModel));
            }
            else {
                add_product.setTextColor(add_product.getContext().getResources().getColor( R.color.light_gray));
                add_product.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_grocery_unselector));
                img_add.setBackground(img_add.getContext().getResources().getDrawable(R.drawable.button_grocery_unselector));
                img_add.setColorFilter(img_add.getContext().getResources().getColor(R.color.light_gray), PorterDuff.Mode.SRC_ATOP);
                add_product.setOnClickListener(null);
                img_add.setOnClickListener(null);
            }



            // The remove listener is attached whatever the availability, so a row already in the
            // cart can still be reduced.
            img_remove.setOnClickListener(view ->removeitems(itemModel));

            img.setOnClickListener(view->{
                // Only the image forwards the click to the list's listener; the buttons handle
                // their own clicks.
                onClickListener().onClick(itemModel);
            });
        }


        /**
         * Zero shows the single add button and hides the group; any other value, negative
         * included, shows the group instead.
         */
        void setView(int count){
            this.count=count ;
            txt_count.setText(""+count);
            if(count==0){
                add_product.setVisibility(View.VISIBLE);
                add_remove_btn_group.setVisibility(View.GONE);
            }else {
                add_remove_btn_group.setVisibility(View.VISIBLE);
                add_product.setVisibility(View.GONE);
            }
        }


        /**
         * Writes the product with count + 1 but leaves the count field alone; the field changes
         * only when onChanged or the next bind calls setView.
         */
        void additems(ListItemViewModel<ProductsModel.DataBean> itemModel){

            // With managed inventory, adding stops once count reaches stock_quantity. For example,
            // stock 3 and count 3 (or more) shows the toast.
            if(itemModel.payload().getManage_inventory() == 1){
                if(itemModel.payload().getStock_quantity()<=count){
                    Toast.makeText(img.getContext(),img.getContext().getString(R.string.out_of_stock),Toast.LENGTH_SHORT).show();
                }else {
                    foodDataBaseManager.addProducts(itemModel.payload().getId(), itemModel.payload().getProduct_id(),
                            itemModel.payload().getTitle(), itemModel.payload().getImage(),
                            itemModel.payload().getPrice(), itemModel.payload().getCurrency(), count + 1, itemModel.payload().getStore_id(),"TABLE_FOR_"+slug,"","");
                }
            }else {
                // Without managed inventory no stock limit applies, so each click asks for one
                // more unit.
                foodDataBaseManager.addProducts(itemModel.payload().getId(), itemModel.payload().getProduct_id(),
                        itemModel.payload().getTitle(), itemModel.payload().getImage(),
                        itemModel.payload().getPrice(), itemModel.payload().getCurrency(), count + 1, itemModel.payload().getStore_id(),"TABLE_FOR_"+slug,"","");
            }

        }

        void removeitems(ListItemViewModel<ProductsModel.DataBean> itemModel){
            // Sends the current count, not count - 1; how the stored row is reduced is left to the
            // manager.
            foodDataBaseManager.removeInServiceTable(itemModel.payload().getId(),count,itemModel.payload().getStore_id(),"TABLE_FOR_"+slug);
        }

        @Override
        public void onChanged(FoodDataBaseManager.Product product) {
            // A null product resets every observing holder to 0, while a non-null one updates only
            // the holder whose payload id matches; rows with other ids keep their count.
            if(product!=null){
                if(product.id==(itemModel.payload().getId()))
                    setView(product.count);
            }
            else{
                setView(0);
            }

        }
    }
}
