/*
 * Connects GroceryHistoryDetail's three view fields to their views through ButterKnife: bind looks
 * up each view by id as required and casts it to the field's type, and unbind sets the same three
 * fields back to null.
 */
package com.drarovel.all_in_one.grocery.ui.history;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;

public class GroceryHistoryDetail$$ViewBinder<T extends GroceryHistoryDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The field rv_list is filled from the rv_orderDetails id. The quoted string names the field
    // in the error ButterKnife raises when the view is missing or has the wrong type.
    target.rv_list = finder.castView(finder.findRequiredView(source, R.id.rv_orderDetails, "field 'rv_list'"), R.id.rv_orderDetails, "field 'rv_list'");
    target.tracking_btn = finder.castView(finder.findRequiredView(source, R.id.tracking_btn, "field 'tracking_btn'"), R.id.tracking_btn, "field 'tracking_btn'");
    target.order_no = finder.castView(finder.findRequiredView(source, R.id.order_no, "field 'order_no'"), R.id.order_no, "field 'order_no'");
  }

  @Override
  public void unbind(T target) {
    target.rv_list = null;
    target.tracking_btn = null;
    target.order_no = null;
  }
}
