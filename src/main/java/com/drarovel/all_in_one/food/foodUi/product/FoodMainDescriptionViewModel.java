/*
 * Loads a restaurant's products from the network and turns them into the rows of one list: an
 * optional banner row, the restaurant header, a filter row, and then for each category a title row
 * followed by its product rows. fetchData keeps the response in a field. setFilter later rebuilds
 * the list from that stored response with only one food type, so it needs fetchData to have stored
 * a response first. Each builder posts whether banners exist, refills the category-position map
 * and publishes its list with postValue. getVarientList builds the rows for one product's variants
 * and options.
 */
package com.drarovel.all_in_one.food.foodUi.product;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.BaseViewModel;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.common.food_grocery.data.local.FoodDataBaseManager;
import com.drarovel.all_in_one.common.food_grocery.viewholder.TitleListItemView;
import com.drarovel.all_in_one.food.data.remote.NetworkService;
import com.drarovel.all_in_one.food.data.remote.model.ProductResponse;
import com.drarovel.all_in_one.food.data.remote.request.ProductRequest;
import com.drarovel.all_in_one.food.foodUi.main.viewholder.FoodFilterView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodMainItemBanners;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductHeaderItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.FoodProductsItemView;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.MultiSelectionSecond;
import com.drarovel.all_in_one.food.foodUi.product.viewholder.MultiSelectionView;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FoodMainDescriptionViewModel extends BaseViewModel {
    /**
     * Set to FETCHING when fetchData starts, then to COMPLETED or ERROR when it ends.
     */
    public MutableLiveData<Status> status = new MutableLiveData<Status>();
    /**
     * Full list from the last successful fetchData call. It is empty when the response result is
     * not "1".
     */
    public MutableLiveData<List<ListItemViewModel>> items = new MutableLiveData<>();
    /**
     * List from the last setFilter call, kept apart from the full list in items.
     */
    public MutableLiveData<List<ListItemViewModel>> filterData = new MutableLiveData<>();
    /**
     * True when the list just built starts with a banner row, false otherwise. It is posted again
     * each time a list is built.
     */
    public MutableLiveData<Boolean> booleanByValue = new MutableLiveData<>();
    NetworkService networkService;
    SessionManager sessionManager;
    FoodDataBaseManager foodDataBaseManager;
    /**
     * Last response received by fetchData. It is set inside the map step even when the result is
     * not "1", and setFilter reads it.
     */
    ProductResponse data;
    /**
     * Category name to a running count. The count starts at the number of rows before the first
     * title and goes up once for each title and once for each product row added. For example, with
     * one row before them, categories with 2 and 3 products give the first title 1 and the second
     * title 4. Insertion order follows the category order of the
     * response.
     */
    LinkedHashMap<String, Integer> hashMap = new LinkedHashMap<String, Integer>();

    public FoodMainDescriptionViewModel(
            CompositeDisposable compositeDisposable,
            NetworkConnection networkConnection,
            NetworkService networkService,
            SessionManager sessionManager,
            FoodDataBaseManager foodDataBaseManager
    ) {
        super(compositeDisposable, networkConnection);
        this.networkService = networkService;
        this.foodDataBaseManager = foodDataBaseManager;
        this.sessionManager = sessionManager;
    }

    /**
     * Rebuilds the list from the stored response, keeping only products whose food type equals
     * filter, and posts it to filterData. The stored data goes in as a single item with no
     * scheduler, so the whole build runs on the calling thread before this method returns.
     * viewStatus sets the state of the filter row. The returned observer has already received the
     * result.
     */
    public Observer<List<ListItemViewModel>> setFilter(int filter, boolean viewStatus) {
        Log.e("####", viewStatus + " " + filter);

        return Observable.fromArray(data.getData())
                .map(new Function<ProductResponse.Data, List<ListItemViewModel>>() {
                         @Override
                         public List<ListItemViewModel> apply(ProductResponse.Data data) throws Exception {
                             List<ListItemViewModel> list = new ArrayList<ListItemViewModel>();
                             if (data.getRestaurant().getBanners().size() > 0) {
                                 booleanByValue.postValue(true);
                                 list.add(new FoodMainItemBanners(data.getRestaurant().getBanners()));
                             } else {
                                 booleanByValue.postValue(false);
                             }
                             list.add(new FoodProductHeaderItemView(data.getRestaurant()));
                             list.add(new FoodFilterView(viewStatus));
                             hashMap.clear();
                             // Positions start after the fixed rows: 3 when there is a banner row,
                             // 2 when there is none.
                             int count = list.size();
                             for (int i = 0; i < data.getArr_product().size(); i++) {
                                 for (int j = 0; j < data.getArr_product().get(i).getProduct().size(); j++) {
                                     ProductResponse.Data.ProductList product_list = data.getArr_product().get(i);
                                     if (product_list.getProduct().get(j).getFood_type() == filter) {
                                         // A category gets its title only at its first matching
                                         // product. A category with no product of this type gets
                                         // neither a title nor a map entry, and a later category
                                         // with the same name adds no second title.
                                         if (!hashMap.containsKey(product_list.getCategory_name())) {
                                             hashMap.put(product_list.getCategory_name(), count);
                                             list.add(new TitleListItemView(product_list.getCategory_name()));
                                             count++;
                                         }
                                         // Writes the quantity stored in the local products table
                                         // into the product before its row is made, so the row
                                         // carries that count.
                                         product_list.getProduct().get(j).setProduct_count(foodDataBaseManager.getProductCountById(product_list.getProduct().get(j).getId(), "FOOD_TABLE_PRODUCTS"));
                                         list.add(new FoodProductsItemView(product_list.getProduct().get(j)));


                                         count++;

                                     }
                                 }
                             }
                             return list;
                         }
                     }
                )
                .subscribeWith(new Observer<List<ListItemViewModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ListItemViewModel> data) {
                        filterData.postValue(data);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the restaurant's products with the session's access token and language, builds the
     * full list on the io scheduler and posts it to items. The caller gets the observer back, so
     * it can dispose it and drop the result.
     */
    public DisposableSingleObserver<List<ListItemViewModel>> fetchData(ProductRequest productRequest, boolean open_status) {
        status.postValue(Status.FETCHING);
        return networkService.doCallForRestoProducts(productRequest, sessionManager.getAccessToken(), sessionManager.getLanguage())
                .map(new Function<ProductResponse, List<ListItemViewModel>>() {

                    @Override
                    public List<ListItemViewModel> apply(ProductResponse productResponse) throws Exception {
                        data = productResponse;
                        List<ListItemViewModel> list = new ArrayList<ListItemViewModel>();

                        // Only a result of "1" builds rows. Any other result gives an empty list,
                        // which still ends with status COMPLETED.
                        if (productResponse.getResult().equals("1")) {


                            if (data.getData().getRestaurant().getBanners().size() > 0) {
                                booleanByValue.postValue(true);
                                list.add(new FoodMainItemBanners(data.getData().getRestaurant().getBanners()));
                            } else {
                                booleanByValue.postValue(false);
                            }
                            list.add(new FoodProductHeaderItemView(data.getData().getRestaurant()));
                            // The filter row always starts in the false state here. setFilter
                            // instead takes this state from its caller.
                            list.add(new FoodFilterView(false));

                            hashMap.clear();

                            int count = list.size();
                            for (int i = 0; i < data.getData().getArr_product().size(); i++) {
                                for (int j = 0; j < data.getData().getArr_product().get(i).getProduct().size(); j++) {
                                    ProductResponse.Data.ProductList product_list = data.getData().getArr_product().get(i);
                                    // Each product is stamped with the restaurant id from the
                                    // request.
                                    product_list.getProduct().get(j).setRestaurant_id(productRequest.getId());
                                    // The title goes in before the first product of a category, so
                                    // a category with no products adds no title and no map entry.
                                    // A repeated category name overwrites the earlier position in
                                    // the map.
                                    if (j == 0) {
                                        hashMap.put(product_list.getCategory_name(), count);
                                        list.add(new TitleListItemView(product_list.getCategory_name()));
                                        count++;
                                    }
                                    // When open_status is false, every product is marked
                                    // unavailable before its row is made.
                                    if (!open_status) {
                                        product_list.getProduct().get(j).setProduct_availability(false);
                                    }
                                    list.add(new FoodProductsItemView(product_list.getProduct().get(j)));
                                    count++;

                                }
                            }


                        }

                        return list;
                    }
                }).subscribeOn(Schedulers.io())

                .subscribeWith(new DisposableSingleObserver<List<ListItemViewModel>>() {
                    @Override
                    public void onSuccess(List<ListItemViewModel> items) {
                        FoodMainDescriptionViewModel.this.items.postValue(items);
                        status.postValue(Status.COMPLETED);

                    }

                    // Errors from the request and from building the list both end here. The
                    // throwable's message goes to message and the status becomes ERROR.
                    @Override
                    public void onError(Throwable e) {

                        message.postValue(e.getMessage());
                        status.postValue(Status.ERROR);
                    }

                });
    }

    /**
     * Builds the choice rows for one product on the io scheduler. Each variant gets a title row,
     * plus a selection row only when it is mandatory. Each option then gets a title row and a
     * selection row, so variants always come before options. The title's second text puts the
     * message inside spaced brackets, so "Choose 1" becomes " ( Choose 1 ) ".
     */
    public Single<List<ListItemViewModel>> getVarientList(ListItemViewModel<ProductResponse.Data.ProductList.Product> listViewItemModel) {
        return Single.create(new SingleOnSubscribe<List<ListItemViewModel>>() {
            @Override
            public void subscribe(SingleEmitter<List<ListItemViewModel>> e) throws Exception {
                List<ListItemViewModel> viewModels = new ArrayList<>();

                for (int i = 0; i < listViewItemModel.payload().getArr_variant().size(); i++) {
                    viewModels.add(new TitleListItemView(listViewItemModel.payload().getArr_variant().get(i).getCell_title()," ( "+listViewItemModel.payload().getArr_variant().get(i).getMessageX()+" ) ",listViewItemModel.payload().getArr_variant().get(i).isMandatory()));
                    if(listViewItemModel.payload().getArr_variant().get(i).isMandatory()) {
                        viewModels.add(new MultiSelectionSecond(listViewItemModel.payload().getArr_variant().get(i), listViewItemModel.payload().getCurrency()));
                    }
                }
                for (int j = 0; j < listViewItemModel.payload().getArr_option().size(); j++) {
                    viewModels.add(new TitleListItemView(listViewItemModel.payload().getArr_option().get(j).getCell_title()," ( "+listViewItemModel.payload().getArr_option().get(j).getMessageX()+" ) ",listViewItemModel.payload().getArr_option().get(j).isMandatory()));
                    viewModels.add(new MultiSelectionView(listViewItemModel.payload().getArr_option().get(j), listViewItemModel.payload().getCurrency()));
                }
                e.onSuccess(viewModels);
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Appends each number followed by a comma, so [3, 7] gives "3,7," with a trailing comma and an
     * empty list gives an empty string.
     */
    public String GetStringArray(ArrayList<Integer> arr) {
        String str = "";
        for (int i : arr) {
            str += i + ",";
        }
        return str;
    }
}
