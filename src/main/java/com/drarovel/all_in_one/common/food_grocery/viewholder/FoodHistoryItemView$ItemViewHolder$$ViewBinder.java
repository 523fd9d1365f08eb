/*
 * Binds FoodHistoryItemView.ItemViewHolder's four view fields to views found by id in the source,
 * and clears them again on unbind.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;

public class FoodHistoryItemView$ItemViewHolder$$ViewBinder<T extends FoodHistoryItemView.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txtName, "field 'txtName'");
    view = (View) finder.findRequiredView(source, R.id.txtAmount, "field 'txtAmount'");
    target.txtAmount = (TextView) finder.castView(view, R.id.txtAmount, "field 'txtAmount'");
    view = (View) finder.findRequiredView(source, R.id.txtOption, "field 'txtOption'");
    target.txtOption = (TextView) finder.castView(view, R.id.txtOption, "field 'txtOption'");
    view = (View) finder.findRequiredView(source, R.id.dish_type, "field 'dish_type'");
    target.dish_type = (ImageView) finder.castView(view, R.id.dish_type, "field 'dish_type'");
  }

  @Override
  public void unbind(T target) {
    target.txtName = null;
    target.txtAmount = null;
    target.txtOption = null;
    target.dish_type = null;
  }
}
