/*
 * Loads a grocery category screen through two reactive requests and turns the replies into
 * LiveData for the UI. fetchCategories asks the network service for a segment's tabs, unwraps them
 * through tabs, and posts them to tabData. onFetchData, reached directly or through
 * fetchNextPagedata, asks for the category's home cells and maps each cell type to a list row
 * model that is posted to dataResponse. Both paths read the access token and language from the
 * session manager on every call, run on an io scheduler, and report progress through the inherited
 * status and message LiveData.
 */
package com.drarovel.all_in_one.grocery.ui.home.viewholder;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.adapter.BasePaginatedViewModel;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TitleListItemView;
import com.drarovel.all_in_one.grocery.data.remote.GroceryNetworkService;
import com.drarovel.all_in_one.grocery.data.remote.model.GroceryHomeModel;
import com.drarovel.all_in_one.grocery.data.remote.model.ModelTab;
import com.drarovel.all_in_one.grocery.data.remote.request.GroceryHomeCategoryRequest;
import com.drarovel.all_in_one.grocery.ui.main.viewholder.CategoryView;
import com.drarovel.all_in_one.grocery.ui.main.viewholder.GroceryMainBannerHolder;
import com.drarovel.all_in_one.grocery.ui.main.viewholder.ProductView;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeCategoryViewModel extends BasePaginatedViewModel<ListItemViewModel, GroceryHomeCategoryRequest> implements Serializable {
    /**
     * Filled only by fetchCategories on success; observers get the list that tabs returned,
     * unchanged.
     */
    public MutableLiveData<List<ModelTab.DataBean>> tabData = new MutableLiveData<>();
    public int current_page,totalPages;
    public GroceryHomeModel.ResponseBean.DataBean.CellContentsBean category;
    /**
     * Kept across onFetchData calls. Each reply's rows are appended after the rows of earlier
     * replies, and the whole accumulated list is posted, so a second page posts the first page's
     * rows followed by its own. Nothing in this class clears it.
     */
    List<ListItemViewModel> dataList = new ArrayList<>();
    GroceryNetworkService groceryNetworkService;
    FoodDataBaseManager foodDataBaseManager;
    SessionManager sessionManager;


    public HomeCategoryViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection, SessionManager sessionManager,
                                 GroceryNetworkService groceryNetworkService, FoodDataBaseManager foodDataBaseManager) {
        super(compositeDisposable, networkConnection);
        this.sessionManager = sessionManager;
        this.groceryNetworkService = groceryNetworkService;
        this.foodDataBaseManager = foodDataBaseManager;
    }


    public DisposableSingleObserver<List<ModelTab.DataBean>> fetchCategories(int segment_id, int category_id) {
        // FETCHING is posted before the request is built, and COMPLETED or ERROR follows from the
        // observer. postValue is used because no observeOn is applied, so the callbacks run on an
        // io thread.
        status.postValue(Status.FETCHING);
        return groceryNetworkService.getTabs(segment_id, category_id, sessionManager.getAccessToken(), sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .map(HomeCategoryViewModel::tabs)
                .subscribeWith(new DisposableSingleObserver<List<ModelTab.DataBean>>() {
                    @Override
                    public void onSuccess(List<ModelTab.DataBean> update) {
                        tabData.postValue(update);
                        status.postValue(Status.COMPLETED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.postValue(e.getMessage());
                        status.postValue(Status.ERROR);
                    }
                });
    }

    /** The sub-categories of a tabs reply; the server's message as the error when it sent none. */
    public static List<ModelTab.DataBean> tabs(ModelTab modelTab) throws Exception {
        if (!"1".equals(modelTab.getResult())) {
            throw new Exception(modelTab.getMessage());
        }
        return modelTab.getData();
    }

    public void fetchNextPagedata(GroceryHomeCategoryRequest groceryHomeRequest, String slug) {
        onFetchData(groceryHomeRequest, slug);
    }

    @Override
    public DisposableSingleObserver<List<ListItemViewModel>> onFetchData(GroceryHomeCategoryRequest groceryHomeRequest, String slug) {
        // Unlike fetchCategories, this path posts no FETCHING status before the request.
        return groceryNetworkService.doCallForHomeCategory(groceryHomeRequest, sessionManager.getAccessToken(), sessionManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .map(new Function<GroceryHomeModel, List<ListItemViewModel>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public List<ListItemViewModel> apply(GroceryHomeModel groceryHomeModel) {
                        // The reply's segment id is handed on to the category and product rows.
                        int segment_id = groceryHomeModel.getData().getBusiness_segment_id();
                        List<GroceryHomeModel.ResponseBean.DataBean> respData = groceryHomeModel.getData().getResponse_data();
                        // Rows follow the reply's cell order. Cell titles other than the five
                        // handled below add nothing. A null cell title throws here, and the error
                        // ends in onError.
                        for (int i = 0; i < respData.size(); i++) {
                            if (respData.get(i).getCell_title().equals("BANNER_CELL")) {
                                dataList.add(new GroceryMainBannerHolder(respData.get(i).getCell_contents()));
                            }
                            else if (respData.get(i).getCell_title().equals("CATEGORY_CELL")) {
                                dataList.add(new CategoryView(respData.get(i).getCell_contents(), segment_id));
                            }
                            else if (respData.get(i).getCell_title().equals("STORE_CELL")) {
                                dataList.add(new StoreView(respData.get(i).getCell_contents()));
                            }
                            else if (respData.get(i).getCell_title().equals("PRODUCT_CELL")) {
                                // Product rows also carry the slug passed to onFetchData.
                                dataList.add(new ProductView(respData.get(i).getCell_contents(), segment_id, slug));
                            }
                            else if (respData.get(i).getCell_title().equals("TITLE")) {
                                // Only the first content's title is used. A TITLE cell with empty
                                // contents throws IndexOutOfBoundsException inside map, which ends
                                // in onError with no rows posted.
                                dataList.add(new TitleListItemView(respData.get(i).getCell_contents().get(0).getTitle()));
                            }
                        }
                        // Returns the shared list itself, so dataResponse receives the same list
                        // object on every call.
                        return dataList;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<List<ListItemViewModel>>() {
                    @Override
                    public void onSuccess(List<ListItemViewModel> update) {
                        dataResponse.postValue(update);
                        status.postValue(Status.COMPLETED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.postValue(e.getMessage());
                        status.postValue(Status.ERROR);
                    }
                });
    }
}
