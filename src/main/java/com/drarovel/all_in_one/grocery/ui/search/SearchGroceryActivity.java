/*
 * Runs a grocery search and acts on the result the user picks. setupView builds a SearchRequest
 * from the intent extras segment_id, lat and longg and hands it to the view model together with a
 * stream of typed text. bindObserver puts result lists into the adapter and, when subcategory data
 * arrives, opens ProductsScreen with the category saved by the last click. The segment_id and slug
 * extras are read again for every screen this activity opens.
 */
package com.drarovel.all_in_one.grocery.ui.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.base.adapter.RecyclerViewAdapter;
import com.drarovel.all_in_one.common.food_grocery.data.remote.request.SearchRequest;
import com.drarovel.all_in_one.grocery.HomeCategoryActivity;
import com.drarovel.all_in_one.grocery.base.GroceryBaseActivity;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;
import com.drarovel.all_in_one.grocery.di.components.GroceryActivityComponent;
import com.drarovel.all_in_one.grocery.ui.products.ProductsScreen;
import com.apsalar.sdk.ApSingleton;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;

/**
 * Search screen whose result click either opens a category screen or loads subcategories,
 * depending on viewModel.isStore.
 */
public class SearchGroceryActivity extends GroceryBaseActivity<SearchGroceryViewModel> implements RecyclerViewAdapter.OnItemClickListener {
    RecyclerViewAdapter recyclerViewAdapter ;

    /**
     * Set in onItemClick before fetchCategories so that the tabData observer can put the clicked
     * category into the ProductsScreen intent.
     */
    GroceryHomeModel.ResponseBean.DataBean.CellContentsBean category ;
    @Bind(R.id.search_view)
    SearchView search_view ;
    @Bind(R.id.rv_list)
    RecyclerView rv_list ;

    @Override
    protected void getDependancies(GroceryActivityComponent groceryActivityComponent) {
        groceryActivityComponent.injection(this);
    }

    @Override
    protected int provideId() {
        return R.layout.activity_search_resto;
    }


    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Keeps the search field expanded from the start, so typing can begin without tapping an
        // icon.
        search_view.setIconifiedByDefault(false);
         rv_list.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAdapter = new RecyclerViewAdapter(this);
        rv_list.setAdapter(recyclerViewAdapter);

        // The request is built once here; the query text reaches the view model only through the
        // stream returned by fromView.
        viewModel.setUpSearchObservable
                (fromView(search_view),
                        new SearchRequest(getIntent().getExtras().getInt("segment_id"),getIntent().getExtras().getDouble("lat"),
                                getIntent().getExtras().getDouble("longg"),1,""));
    }

    @Override
    protected void bindObserver() {
        super.bindObserver();
        viewModel.dataitem.observe(this,items->{
            // Each new list replaces the adapter's items completely rather than being appended.
            recyclerViewAdapter.swapItemsAndNotify(items);
        });
        viewModel.tabData.observe(this, data ->{
            // The data is cast to Serializable to be put in the intent; the delivery address is
            // whatever selected_addrees holds at that moment, possibly null.
            startActivity(new Intent(ApSingleton.getContext(), ProductsScreen.class)
                    .putExtra("sub_categories",(Serializable) data)
                    .putExtra("category",category)
                    .putExtra("segment_id",getIntent().getExtras().getInt("segment_id")).putExtra("slug",getIntent().getExtras().getString("slug"))
                    .putExtra("delivery_address",viewModel.selected_addrees.getValue()));
        });
    }

    // Emits the query text on every change and on submit.
    public Observable<String> fromView(SearchView searchView) {

        // A PublishSubject delivers only to current subscribers; the view model receives this
        // stream in the same setupView call, before any text can be typed.
        final PublishSubject<String> subject = PublishSubject.create();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String text) {
                subject.onNext(text);
                // Returning true marks the submit as handled by this listener, so SearchView takes
                // no default action of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String text) {

                subject.onNext(text);
                return true;
            }
        });

        return subject;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Drops focus from the search field when the screen pauses, so it is not still focused
        // when the screen comes back.
        search_view.clearFocus();
    }
    @Override
    public void onItemClick(@NonNull ListItemViewModel itemViewModel) {
        // Store results open HomeCategoryActivity directly; other results first fetch
        // subcategories, and the tabData observer opens the next screen.
        if(viewModel.isStore){
            startActivity(new Intent(ApSingleton.getContext(), HomeCategoryActivity.class)
                    .putExtra("segment_id",getIntent().getExtras().getInt("segment_id")).putExtra("slug",getIntent().getExtras().getString("slug"))
                    .putExtra("selected_addrees",viewModel.selected_addrees.getValue())
                    .putExtra("business_segment_id",((GroceryHomeModel.ResponseBean.DataBean.CellContentsBean)itemViewModel.payload()).getBusiness_segment_id())
                    .putExtra("title",((GroceryHomeModel.ResponseBean.DataBean.CellContentsBean)itemViewModel.payload()).getTitle()));

        }else {
            // The payload is assumed to be a CellContentsBean in both branches; any other type
            // throws ClassCastException here.
            category = (GroceryHomeModel.ResponseBean.DataBean.CellContentsBean)itemViewModel.payload() ;
            viewModel.fetchCategories(getIntent().getExtras().getInt("segment_id"),((GroceryHomeModel.ResponseBean.DataBean.CellContentsBean)itemViewModel.payload()).getId());
        }
    }
}
