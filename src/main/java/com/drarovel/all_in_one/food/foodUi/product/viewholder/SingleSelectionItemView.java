/*
 * Shows one row of a single-choice variant group: a title, a price with the currency in front, and
 * a radio button. As with the check rows, the model holds the whole group and the row position
 * picks the cell. The radio button only mirrors the cell's selected flag, and nothing here changes
 * that flag. A tap on the row root just passes the model to the click listener, so any change of
 * selection has to come from outside this class.
 */
package com.drarovel.all_in_one.food.foodUi.product.viewholder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;

public class SingleSelectionItemView extends ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrVariantBean> {
    /**
     * Prefix used for non-empty prices.
     */
    String currency;
    public SingleSelectionItemView(ProductResponse.Data.ProductList.Product.ArrVariantBean payload, String currency) {
        super(payload, R.layout.holder_for_one_selection);
        this.currency=currency;
    }

    @Override
    public boolean equalsById(@NonNull ListItemViewModel model) {
        // Always false, so this row never matches another model by id.
        return false;
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel model) {
        // Always false for content as well.
        return false;
    }

    @Override
    public ListItemViewHolder<ProductResponse.Data.ProductList.Product.ArrVariantBean, ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrVariantBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View itemView) {
        return new ItemViewHolder(onClickListener, itemView,currency);
    }


    class ItemViewHolder extends ListItemViewHolder<ProductResponse.Data.ProductList.Product.ArrVariantBean, ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrVariantBean>> {
        String currency;
        View itemview;

        @Bind(R.id.radioButton)
        RadioButton radioButton;

        @Bind(R.id.txt_title)
        TextView txt_title;

        @Bind(R.id.txt_price)
        TextView txt_price;


        /**
         * The whole row root is the tap target. The model held by the base holder goes to the
         * listener.
         */
        @OnClick(R.id.one_selection_root)
        void onClick() {
            onClickListener().onClick(itemModel);
        }

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View itemView,String currency) {
            super(onClickListener);
            this.itemview = itemView;
            this.currency=currency;
        }

        /**
         * position selects the cell within the group's cell list. The radio state is set on every
         * bind, so a recycled row never shows the previous cell's choice.
         */
        @Override
        public void bindModel(@NonNull final ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrVariantBean> model, final int position) {
            super.bindModel(model, position);
            // A null title shows as an empty label. The price uses the same format as the check
            // rows: "Rs" and "40" give "Rs 40", and an empty price gives a blank label.
            txt_title.setText(model.payload().getCell_contents().get(position).getTitle() == null ? "" : model.payload().getCell_contents().get(position).getTitle());
            txt_price.setText(!model.payload().getCell_contents().get(position).getPrice().equals("") ? currency+" "+model.payload().getCell_contents().get(position).getPrice() : "");


            // The radio button has no listener, so setting its checked state here cannot feed back
            // into the model.
            if(model.payload().getCell_contents().get(position).isSelected()){

                radioButton.setChecked(true);
            }

            else
            {
                radioButton.setChecked(false);
            }


        }
    }
}
