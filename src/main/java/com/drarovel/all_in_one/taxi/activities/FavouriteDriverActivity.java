/*
 * Lists the user's favourite drivers. onCreate sends the VIEW_FAVOURITE_DRIVER request through
 * ApiManagerNew, with this activity as the callback, and each pull-to-refresh sends the same
 * request again. Results come back through the APIFETCHER methods. onFetchComplete turns the JSON
 * into one row per driver in the placeholder list, onFetchResultZero shows the error message in a
 * snackbar, and onAPIRunningState drives the refresh spinner.
 */
package com.drarovel.all_in_one.taxi.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.holders.HolderFavouriteDriver;
import com.drarovel.all_in_one.taxi.models.ModelFavouriteDrivers;
import com.google.android.material.snackbar.Snackbar;
import com.sam.placer.PlaceHolderView;

public class FavouriteDriverActivity extends com.drarovel.all_in_one.multiService.baseClass.BaseActivity implements ApiManagerNew.APIFETCHER {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.swiperefreshLayout)
    SwipeRefreshLayout swiperefreshLayout;
    @Bind(R.id.placeholder)
    PlaceHolderView placeholder;
    @Bind(R.id.root)
    LinearLayout root;

    private final String TAG = "FavouriteDriverActivity";
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_driver);


        ButterKnife.bind(FavouriteDriverActivity.this);
        // Passing this twice makes the activity both the context and the listener that gets the
        // results of every request this manager sends.
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);

        try {
            // No parameters are sent, only the session manager. A thrown exception is just logged,
            // so the list stays empty.
            apiManagerNew._post("VIEW_FAVOURITE_DRIVER", "https://services.example/multi-service/public/api/user/favourite/drivers", null, sessionManager);
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }

        back.setOnClickListener(v -> finish());

        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    apiManagerNew._post("VIEW_FAVOURITE_DRIVER", "https://services.example/multi-service/public/api/user/favourite/drivers", null, sessionManager);
                    // onFetchComplete only appends rows, so the old rows are cleared here. Without
                    // this, each refresh would add the whole list again below the previous one.
                    placeholder.removeAllViews();
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "" + e.getMessage());
                }
            }
        });

    }

    @Override
    public void onAPIRunningState(int count, String apiTag) {
        // The spinner follows the count that ApiManagerNew reports: zero shows it and any other
        // value hides it.
        if (count == 0) {
            swiperefreshLayout.setRefreshing(true);
        } else {
            swiperefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onFetchComplete(Object result, String apiTag) {
        // result + "" gives Gson the response as a string. Each entry of getData() becomes its own
        // HolderFavouriteDriver, which also gets root and the placeholder. An empty list adds no
        // rows.
        ModelFavouriteDrivers modelFavouriteDrivers = SingletonGson.getInstance().fromJson(result + "", ModelFavouriteDrivers.class);
        for (int i = 0; i < modelFavouriteDrivers.getData().size(); i++) {
            placeholder.addView(new HolderFavouriteDriver(FavouriteDriverActivity.this, modelFavouriteDrivers.getData().get(i), sessionManager, root, placeholder));
        }
    }

    @Override
    public void onFetchResultZero(String errorMsg, String apiTag) {
        // The "" prefix makes a null message show as the text "null" instead of failing.
        Snackbar.make(root, "" + errorMsg, Snackbar.LENGTH_SHORT).show();

    }
}
