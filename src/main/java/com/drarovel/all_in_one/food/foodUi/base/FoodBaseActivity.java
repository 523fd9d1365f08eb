/*
 * Sets up every food activity in a fixed order: set the layout, bind views, build a
 * DaggerActivityComponent and let the subclass inject itself, then call setupView and
 * bindObserver. Subclasses must assign viewModel during getDependancies, because bindObserver
 * dereferences it right after setup. The progress dialog is created on first use and reused
 * afterwards.
 */
package com.drarovel.all_in_one.food.foodUi.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.base.BaseViewModel;
import com.drarovel.all_in_one.food.di.components.ActivityComponent;
import com.drarovel.all_in_one.food.di.components.DaggerActivityComponent;
import com.drarovel.all_in_one.food.di.modules.FoodModule;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

import butterknife.ButterKnife;

/**
 * Food activity base: sets the layout, binds the views, injects, then lets the screen set itself
 * up and observe its view model. The view model's error messages show as toasts.
 */
public abstract class FoodBaseActivity<VM extends BaseViewModel> extends BaseActivity {

    public VM viewModel;
    private ProgressDialog progressDialog;

    protected abstract int provideId();

    protected abstract void getDependancies(ActivityComponent component);

    protected abstract void setupView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up views in it. Injection
        // must come before setupView so the screen can use its view model and other injected
        // members.
        super.onCreate(savedInstanceState);
        setContentView(provideId());
        ButterKnife.bind(this);
        // Each activity gets a new FoodModule holding itself as context, so its geocoder and
        // layout managers belong to this screen.
        getDependancies(DaggerActivityComponent.builder()
                .applicationComponent(((MyApplication) getApplication()).applicationComponent)
                .foodModule(new FoodModule(this)).build());
        setupView(savedInstanceState);
        bindObserver();
    }

    protected void bindObserver() {
        // The "" + message turns a null message into the text "null" instead of passing null to
        // makeText.
        viewModel.message.observe(this, message -> Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show());
    }

    protected void showDialog() {
        if (progressDialog == null) {
            // Created on the first call and kept, so repeated show calls reuse one dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
        }
        progressDialog.show();
    }

    protected void hideDialog() {
        // Does nothing if showDialog was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
