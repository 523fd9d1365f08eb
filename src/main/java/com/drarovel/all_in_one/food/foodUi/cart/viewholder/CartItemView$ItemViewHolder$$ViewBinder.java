/*
 * Binds the cart row's views into an ItemViewHolder's fields and connects its add, remove and
 * delete icons to the holder's click methods through ButterKnife's Finder. bind looks up each id
 * in the source, then casts it to the field's declared type. unbind clears the seven view fields,
 * but the click listeners stay attached to the views.
 */
package com.drarovel.all_in_one.food.foodUi.cart.viewholder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarovel.all_in_one.R;

public class CartItemView$ItemViewHolder$$ViewBinder<T extends CartItemView.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent from the
    // row layout, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.dish_name, "field 'item_name'");
    target.item_name = finder.castView(view, R.id.dish_name, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.dish_price, "field 'item_price'");
    target.item_price = finder.castView(view, R.id.dish_price, "field 'item_price'");
    // The txt_count view is stored in the field item_total, which the holder fills with the
    // quantity.
    view = finder.findRequiredView(source, R.id.txt_count, "field 'item_total'");
    target.item_total = finder.castView(view, R.id.txt_count, "field 'item_total'");
    view = finder.findRequiredView(source, R.id.dish_type, "field 'dish_type'");
    target.dish_type = finder.castView(view, R.id.dish_type, "field 'dish_type'");
    view = finder.findRequiredView(source, R.id.img_resto, "field 'img_resto'");
    target.img_resto = finder.castView(view, R.id.img_resto, "field 'img_resto'");
    view = finder.findRequiredView(source, R.id.txt_out_of_stock, "field 'txt_out_of_stock'");
    target.txt_out_of_stock = finder.castView(view, R.id.txt_out_of_stock, "field 'txt_out_of_stock'");
    view = finder.findRequiredView(source, R.id.txt_customization, "field 'txt_customization'");
    target.txt_customization = finder.castView(view, R.id.txt_customization, "field 'txt_customization'");
    view = finder.findRequiredView(source, R.id.img_add, "method 'onaddClick'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap does not send two quantity updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onaddClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_remove, "method 'OnremoveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnremoveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_delete, "method 'OnDeleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDeleteClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.item_name = null;
    target.item_price = null;
    target.item_total = null;
    target.dish_type = null;
    target.img_resto = null;
    target.txt_out_of_stock = null;
    target.txt_customization = null;
  }
}
