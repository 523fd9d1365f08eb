/*
 * Attaches views from the inflated layout to a DeliveryProductsSteps activity through ButterKnife.
 * bind looks up six views by id and stores them in the target's fields, then sends clicks on the
 * next-screen button to target.onNextScreen. unbind sets the same six fields back to null.
 */
package com.drarovel.all_in_one.delivery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drarovel.all_in_one.R;

public class DeliveryProductsSteps$$ViewBinder<T extends DeliveryProductsSteps> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // and castView converts the found View to the type of the target field.
    view = finder.findRequiredView(source, R.id.place_holder_view, "field 'placeHolderView'");
    target.placeHolderView = finder.castView(view, R.id.place_holder_view, "field 'placeHolderView'");
    view = finder.findRequiredView(source, R.id.iv_decrease_mover, "field 'imgDecreaseMover'");
    target.imgDecreaseMover = finder.castView(view, R.id.iv_decrease_mover, "field 'imgDecreaseMover'");
    view = finder.findRequiredView(source, R.id.iv_increase_mover, "field 'imgIncreaseMover'");
    target.imgIncreaseMover = finder.castView(view, R.id.iv_increase_mover, "field 'imgIncreaseMover'");
    view = finder.findRequiredView(source, R.id.tv_mover, "field 'tvMover'");
    target.tvMover = finder.castView(view, R.id.tv_mover, "field 'tvMover'");
    view = finder.findRequiredView(source, R.id.ll_frame, "field 'll_frame'");
    target.ll_frame = finder.castView(view, R.id.ll_frame, "field 'll_frame'");
    view = finder.findRequiredView(source, R.id.tv_additional_cost, "field 'tv_additional_cost'");
    target.tv_additional_cost = finder.castView(view, R.id.tv_additional_cost, "field 'tv_additional_cost'");
    // The button is looked up only to get a listener and is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnNextScreen, "method 'onNextScreen'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not run onNextScreen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextScreen();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listener stays attached to the button.
   */
  @Override public void unbind(T target) {
    target.placeHolderView = null;
    target.imgDecreaseMover = null;
    target.imgIncreaseMover = null;
    target.tvMover = null;
    target.ll_frame = null;
    target.tv_additional_cost = null;
  }
}
