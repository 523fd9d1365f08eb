/*
 * Writes and reads the API_LOG table through DataBaseService, opening a new helper on each call
 * and closing it with try-with-resources. save inserts one row stamped with the current time;
 * getAll copies every row, ordered by id descending, into plain instances read through getters.
 */
package com.drarovel.all_in_one.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarovel.all_in_one.common.DataBaseService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One logged API call (name, URL, posted fields, reply, epoch seconds) and the table that keeps
 * them, newest first.
 */
public class ApiLogTable implements Serializable {

    private String apiname;
    private String url;
    private String postingparams;
    private String response;
    private String tmestamp;

    public static void save(Context context, String apiname, String url, String postingparams, String response) {
        ContentValues values = new ContentValues();
        values.put("apiname", apiname);
        values.put("url", url);
        values.put("postingparams", postingparams);
        values.put("response", response);
        // Stored as whole seconds in text: 12,345 ms since the epoch becomes "12" after integer
        // division.
        values.put("tmestamp", "" + System.currentTimeMillis() / 1000);
        try (DataBaseService db = new DataBaseService(context)) {
            db.getWritableDatabase().insert("API_LOG", null, values);
        }
    }

    public static List<ApiLogTable> getAll(Context context) {
        List<ApiLogTable> list = new ArrayList<>();
        try (DataBaseService db = new DataBaseService(context);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT apiname, url, postingparams, response, tmestamp FROM API_LOG ORDER BY id DESC", null)) {
            while (c.moveToNext()) {
                ApiLogTable row = new ApiLogTable();
                // Column indexes 0 to 4 follow the order of the SELECT list; reordering that list
                // means changing these indexes too.
                row.apiname = c.getString(0);
                row.url = c.getString(1);
                row.postingparams = c.getString(2);
                row.response = c.getString(3);
                row.tmestamp = c.getString(4);
                list.add(row);
            }
        }
        // An empty table yields an empty list, never null.
        return list;
    }

    public String getApiname() {
        return apiname;
    }

    public String getUrl() {
        return url;
    }

    public String getPostingparams() {
        return postingparams;
    }

    public String getResponse() {
        return response;
    }

    public String getTmestamp() {
        return tmestamp;
    }
}
