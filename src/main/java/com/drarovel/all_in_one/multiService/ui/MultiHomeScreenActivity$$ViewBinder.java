/*
 * Binds three views of MultiHomeScreenActivity for ButterKnife. bind looks up each id as a
 * required view in the source, casts it to the field's type and assigns it to the target; a
 * missing view fails with the quoted field name. unbind nulls the same three fields, so the
 * activity no longer holds those views.
 */
package com.drarovel.all_in_one.multiService.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MultiHomeScreenActivity$$ViewBinder<T extends MultiHomeScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation, "field 'mBottomNav'");
    target.mBottomNav = finder.castView(view, R.id.navigation, "field 'mBottomNav'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'");
    target.loading_view = finder.castView(view, R.id.loading_view, "field 'loading_view'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.mBottomNav = null;
    target.loading_view = null;
    target.frameLayout = null;
  }
}
