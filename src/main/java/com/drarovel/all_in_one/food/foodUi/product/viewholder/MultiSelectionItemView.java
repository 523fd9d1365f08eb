/*
 * Shows one tickable row of an option group: a title, a price with the currency in front, and a
 * checkbox. Each row model holds the entire option group, and the holder uses the row position to
 * choose which cell of that group it shows and edits. Ticks and unticks set the cell's selected
 * flag and move the group's shared selection counter. Once the counter reaches the group's max
 * selection, further ticks are undone and the group's message is toasted.
 */
package com.drarovel.all_in_one.food.foodUi.product.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;

public class MultiSelectionItemView extends ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean> {
    /**
     * Currency label put in front of each non-empty price. It is passed to every holder this model
     * creates.
     */
    String currency;
    public MultiSelectionItemView(ProductResponse.Data.ProductList.Product.ArrOptionBean payload, String currency) {
        super(payload, R.layout.holder_for_multi_selection);
        this.currency=currency;
    }

    @Override
    public boolean equalsById(@NonNull ListItemViewModel otherItem) {
        // Always false, so no other model is ever treated as the same item.
        return false;
    }

    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel otherItem) {
        // Always false, so the contents are never treated as unchanged.
        return false;
    }

    @Override
    public ListItemViewHolder<ProductResponse.Data.ProductList.Product.ArrOptionBean, ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        // The holder receives the currency because it builds the price text itself.
        return new ItemViewHolder(onClickListener, view,currency);
    }

    class ItemViewHolder extends ListItemViewHolder<ProductResponse.Data.ProductList.Product.ArrOptionBean, ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean>> {
        String currency;
        @Bind(R.id.txt_title)
        TextView txt_title;
        @Bind(R.id.txt_price)
        TextView txt_price;
        @Bind(R.id.checkBox)
        CheckBox checkBox;

        /**
         * The row view is kept so the limit toast has a context to show in.
         */
        View itemview;

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view, String currency) {
            super(onClickListener);
            this.itemview = view;
            this.currency=currency;
        }
        /**
         * Tapping the row's layout sends the model held by the base holder to the click listener.
         * The checkbox has its own listener, set in bindModel.
         */
        @OnClick(R.id.constraintLayout)
        void onClick() {
            onClickListener().onClick(itemModel);
        }



        /**
         * position picks the cell inside the group's cell list. Row 0 shows cell 0, row 1 shows
         * cell 1, and so on.
         */
        @Override
        public void bindModel(@NonNull final ListItemViewModel<ProductResponse.Data.ProductList.Product.ArrOptionBean> listViewItemModel, final int position) {
            super.bindModel(listViewItemModel, position);
            // A blank price shows nothing. Any other price becomes currency, space, price, so "Rs"
            // with "40" reads "Rs 40".
            txt_price.setText(!listViewItemModel.payload().getCell_contents().get(position).getPrice().equals("") ? currency+" "+listViewItemModel.payload().getCell_contents().get(position).getPrice() : "");
            txt_title.setText(listViewItemModel.payload().getCell_contents().get(position).getTitle());
            // This restores the cell's tick before this call attaches its listener (the listener of
            // an earlier bind is taken off first), so the restored tick is not counted again here.
            checkBox.setOnCheckedChangeListener(null);
            if(listViewItemModel.payload().getCell_contents().get(position).isSelected())
            {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // This listener is rebuilt on each bind with the current model and position. That way
            // a recycled row changes only the cell it now shows.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked)
                    {
                        // Only allow ticking while the maximum number of selections is not reached
                        if(listViewItemModel.payload().getNo_of_selection()<listViewItemModel.payload().getMax_selection())
                        {
                            // A tick within the limit selects the cell and adds one to the shared
                            // count. For example, a count of 1 under a max of 2 becomes 2.
                            listViewItemModel.payload().getCell_contents().get(position).setSelected(true);
                            listViewItemModel.payload().setNo_of_selection(listViewItemModel.payload().getNo_of_selection()+1);
                        }
                        else
                        {
                            // With the count already at the max, the cell is left unselected, the
                            // box is unticked and the group's message is toasted.
                            listViewItemModel.payload().getCell_contents().get(position).setSelected(false);
                            checkBox.setChecked(false);
                            Toast.makeText(itemview.getContext(), listViewItemModel.payload().getMessageX(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    else
                    {
                        // An untick deselects the cell and takes one off the shared count. This
                        // lets another cell in the group be ticked.
                        listViewItemModel.payload().getCell_contents().get(position).setSelected(false);
                        listViewItemModel.payload().setNo_of_selection(listViewItemModel.payload().getNo_of_selection()-1);
                    }
                }
            });
        }
    }
}
