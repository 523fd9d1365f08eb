/*
 * Serves as the base for list view models that fetch items of type T with a request parameter of
 * type R. The list and a status are exposed as LiveData. A fetch runs only when the device is
 * connected: it posts FETCHING and adds the observer a subclass returns from onFetchData to the
 * shared disposable. fetchDataIfNecessary skips the fetch while the list holds items, and onReset
 * empties the list so the next such call fetches again.
 */
package com.drarovel.all_in_one.common.base.adapter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drarovel.all_in_one.common.NetworkConnection;
import com.drarovel.all_in_one.common.Status;
import com.drarovel.all_in_one.common.base.BaseViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePaginatedViewModel<T, R> extends BaseViewModel {

    public MutableLiveData<List<T>> dataResponse = new MutableLiveData<>();
    public MutableLiveData<Status> status = new MutableLiveData<>();
    NetworkConnection networkConnection;
    CompositeDisposable compositeDisposable;

    public BasePaginatedViewModel(CompositeDisposable compositeDisposable, NetworkConnection networkConnection) {
        super(compositeDisposable, networkConnection);
        this.compositeDisposable = compositeDisposable;
    }

    public LiveData<List<T>> getData(){
        return dataResponse;
    }

    /**
     * Sets an empty list rather than null, and isEmpty treats both as empty. setValue here must be
     * called on the main thread.
     */
    public void onReset(){
        onCleared();
        status.setValue(Status.IDLE);
        dataResponse.setValue(new ArrayList<>());
    }

    public void fetchDataIfNecessary(R param){
        if(isEmpty()) fetchData(param);
    }

    public void fetchDataIfNecessary(R param,String loadingType){
        if(isEmpty()) fetchData(param, loadingType);
    }

    public boolean isEmpty(){
        return dataResponse.getValue()==null || dataResponse.getValue().size()==0;
    }

    protected void fetchData(R param) {
        if(checkInternetConnection()) {
            // postValue lets a fetch start from any thread.
            status.postValue(Status.FETCHING);
            compositeDisposable.add(onFetchData(param));
        }
    }
    protected void fetchData(R param,String loadingType){
        if(checkInternetConnection()) {
            status.postValue(Status.FETCHING);
            compositeDisposable.add(onFetchData(param,loadingType));
        }
    }


    //implement these where necessary

    public DisposableSingleObserver<List<T>> onFetchData(R param){
        return null;
    }

    public DisposableSingleObserver<List<T>> onFetchData(R param, String loadingType){
        return null;
    }

}
