/*
 * Reads every logged call once in onCreate and adds one HolderApiLogTable row per entry; the
 * activity is each row's click callback and shows the chosen entry in a dialog.
 */
package com.drarovel.all_in_one.database;

import android.os.Bundle;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.sam.placer.PlaceHolderView;

/**
 * Lists the logged API calls, newest first; a tap opens the call in ApiLogViewerDialog.
 */
public class ApiLogActivity extends BaseActivity implements HolderApiLogTable.OnApilog {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_log);
        PlaceHolderView list = findViewById(R.id.api_log_list);
        // Rows are loaded only here, so calls logged while the screen is open appear only after it
        // is recreated; an empty table leaves the list empty.
        for (ApiLogTable row : ApiLogTable.getAll(this)) {
            list.addView(new HolderApiLogTable(row, this));
        }
    }

    @Override
    public void OnLogClick(ApiLogTable apiLogTable) {
        ApiLogViewerDialog.getInstance(apiLogTable).show(getSupportFragmentManager(), "api_log");
    }
}
