/*
 * Sets up every food fragment. onCreateView inflates the layout, binds views and injects through a
 * new DaggerFoodFragmentComponent; then onViewCreated runs setupView and bindObserver. Subclasses
 * must assign viewModel in getDependancies, which runs before onViewCreated, otherwise
 * bindObserver fails with a null pointer.
 */
package com.drarovel.all_in_one.food.foodUi.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarovel.all_in_one.common.MyApplication;
import com.drarovel.all_in_one.common.base.BaseViewModel;
import com.drarovel.all_in_one.food.di.components.DaggerFoodFragmentComponent;
import com.drarovel.all_in_one.food.di.components.FoodFragmentComponent;
import com.drarovel.all_in_one.food.di.modules.FoodModule;

import butterknife.ButterKnife;

/**
 * Food fragment base: inflates the layout, binds the views, injects, then lets the screen set
 * itself up and observe its view model.
 */
public abstract class FoodBaseFragment<VM extends BaseViewModel> extends Fragment {

    public VM viewModel;

    protected abstract int provideId();

    protected abstract void getDependancies(FoodFragmentComponent component);

    protected abstract void setupView(View view, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false inflates without attaching, because the fragment framework adds the
        // returned view to the container itself.
        View view = inflater.inflate(provideId(), container, false);
        ButterKnife.bind(this, view);
        // requireActivity and requireContext throw if the fragment is not attached; onCreateView
        // is only called while it is attached.
        getDependancies(DaggerFoodFragmentComponent.builder()
                .applicationComponent(((MyApplication) requireActivity().getApplication()).applicationComponent)
                .foodModule(new FoodModule(requireContext())).build());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view, savedInstanceState);
        bindObserver();
    }

    protected void bindObserver() {
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed.
        // Without it, a fragment whose view is rebuilt from the back stack would stack observers
        // and show duplicate toasts.
        viewModel.message.observe(getViewLifecycleOwner(), message -> Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show());
    }
}
