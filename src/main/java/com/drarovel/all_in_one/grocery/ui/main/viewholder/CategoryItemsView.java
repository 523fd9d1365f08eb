/*
 * Presents one home-screen cell content entry as a category tile with an image and a title. The
 * view model pairs the entry with the category layout and builds the holder. On each bind the
 * holder loads the entry's image through Glide at a fixed 400 by 400 size and sets the title text.
 * A tap on the image forwards the held model to the listener supplied at creation.
 */
package com.drarovel.all_in_one.grocery.ui.main.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;
import com.bumptech.glide.Glide;

public class CategoryItemsView extends ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean> {
    public CategoryItemsView(GroceryHomeModel.ResponseBean.DataBean.CellContentsBean payload) {
        super(payload, R.layout.holder_item_category_grocery);

    }

    @Override
    public ListItemViewHolder<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean, ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }


    static final class ItemViewHolder extends ListItemViewHolder<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean, ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean>> {
        @Bind(R.id.img) ImageView img;
        @Bind(R.id.txt_category) TextView txt_category;


        public ItemViewHolder(@NonNull ListItemViewHolder.OnClickListener onClickListener, View itemView) {
            super(onClickListener);
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<GroceryHomeModel.ResponseBean.DataBean.CellContentsBean> itemModel, int position) {
            super.bindModel(itemModel, position);

            // override(400,400) has Glide load the image at 400 by 400 pixels instead of the
            // view's measured size, so every tile's bitmap has the same bounded size.
            Glide.with(img.getContext()).load(itemModel.payload().getImage()).override(400,400).into(img);
            txt_category.setText(itemModel.payload().getTitle());

        }

        /**
         * Only a click on R.id.img triggers this handler; tapping the title text does nothing
         * here.
         */
        @SuppressWarnings("unused")
        @OnClick(R.id.img)
        void onClick() {
            onClickListener().onClick(itemModel);
        }
    }
}
