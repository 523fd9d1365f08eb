/*
 * Connects the four view fields of FoodOrderHistoryDetails to views in its layout by id, and
 * clears them on unbind.
 */
package com.drarovel.all_in_one.food.foodUi.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;

public class FoodOrderHistoryDetails$$ViewBinder<T extends FoodOrderHistoryDetails> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description in its message when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.rv_orderDetails, "field 'rv_orderDetails'");
    target.rv_orderDetails = finder.castView(view, R.id.rv_orderDetails, "field 'rv_orderDetails'");
    view = finder.findRequiredView(source, R.id.cancel_trip_btn, "field 'cancel_trip_btn'");
    target.cancel_trip_btn = finder.castView(view, R.id.cancel_trip_btn, "field 'cancel_trip_btn'");
    view = finder.findRequiredView(source, R.id.tracking_btn, "field 'tracking_btn'");
    target.tracking_btn = finder.castView(view, R.id.tracking_btn, "field 'tracking_btn'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'order_no'");
    target.order_no = finder.castView(view, R.id.order_no, "field 'order_no'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.rv_orderDetails = null;
    target.cancel_trip_btn = null;
    target.tracking_btn = null;
    target.order_no = null;
  }
}
