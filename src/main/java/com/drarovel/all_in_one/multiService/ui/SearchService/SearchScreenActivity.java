/*
 * onCreate wires the back button, the list and a text watcher, then posts the location to the
 * segments endpoint. When the reply arrives, onFetchComplete collects the contents of every cell
 * titled exactly "ALL SERVICES" into services and runs filter. filter rebuilds shown and the
 * adapter together from the current search text on every edit. A tap indexes shown, so shown and
 * the adapter rows must stay in the same order.
 */
package com.drarovel.all_in_one.multiService.ui.SearchService;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Searches the services of the "ALL SERVICES" cell for the location in the "lat"/"lng" extras (the
 * same segments request as the home shell) by name. A tap returns RESULT_OK with "title" and the
 * chosen service as "data".
 */
public class SearchScreenActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    private static final String TAG = "SearchScreenActivity";
    /**
     * Every service collected from replies; appended to in onFetchComplete and read by filter.
     */
    private final List<ModelMultService.DataBean.CellContentsBean> services = new ArrayList<>();
    /**
     * The subset currently displayed, in adapter row order; a tap's position indexes this list.
     */
    private final List<ModelMultService.DataBean.CellContentsBean> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_screen);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        edtSearch = findViewById(R.id.edt_search);
        ListView list = findViewById(R.id.list_services);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ModelMultService.DataBean.CellContentsBean bean = shown.get(position);
            // The bean can travel as an Intent extra because CellContentsBean implements
            // Serializable.
            setResult(RESULT_OK, new Intent().putExtra("title", bean.getTitle()).putExtra("data", bean));
            finish();
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after every edit, so results follow the typed text without a
                // search button.
                filter();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The extras are concatenated into strings, so a missing "lat" or "lng" extra is sent as
        // the text "null".
        params.put("latitude", "" + getIntent().getSerializableExtra("lat"));
        params.put("longitude", "" + getIntent().getSerializableExtra("lng"));
        try {
            new ApiManagerNew(this, this)._postMatrix("MULTI_SERVICE_API", "https://demo.multiservice.example/multi-service/public/api/user/segments", params, new SessionManager(this));
        } catch (Exception e) {
            DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
    }

    private void filter() {
        // Trimmed and lowercased with Locale.ROOT so case is ignored the same way under any device
        // locale; an empty query matches every name, because contains("") is true.
        String typed = edtSearch.getText().toString().trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (ModelMultService.DataBean.CellContentsBean bean : services) {
            // Concatenating with "" turns a null name into "null", so a nameless service never
            // throws here and would match a query such as "nu".
            if (("" + bean.getName()).toLowerCase(Locale.ROOT).contains(typed)) {
                shown.add(bean);
                adapter.add(bean.getName());
            }
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        // The reply is parsed with the shared Gson instance into the segments model.
        ModelMultService model = SingletonGson.getInstance().fromJson("" + response, ModelMultService.class);
        for (ModelMultService.DataBean cell : model.getData()) {
            // Only cells whose title equals "ALL SERVICES" exactly contribute services; every
            // other cell is skipped.
            if ("ALL SERVICES".equals(cell.getCell_title())) {
                services.addAll(cell.getCell_contents());
            }
        }
        // Running filter here shows the fresh list under whatever text was typed before the reply
        // arrived.
        filter();
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // Concatenating with "" shows a null message as the text "null" instead of throwing.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
