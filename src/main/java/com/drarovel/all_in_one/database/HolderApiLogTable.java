/*
 * Binds one API log entry into a list row using placer annotations. When the row is resolved, it
 * fills in the name, the formatted time, the body, the response and the URL. A tap on the row's
 * view reports the entry through OnApilog. getString turns a timestamp string in seconds into
 * formatted text.
 */
package com.drarovel.all_in_one.database;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.Calendar;
import java.util.Locale;

@Layout(R.layout.holder_api_log)
public class HolderApiLogTable {

    ApiLogTable mData;

    OnApilog onApilog;


    @View(R.id.url)
    TextView url;


    @View(R.id.postinf_params)
    TextView postinf_params;

    @View(R.id.response)
    TextView response;

    @View(R.id.date)
    TextView date;

    @View(R.id.apiname)
    TextView apiname;


    public HolderApiLogTable(ApiLogTable mData, OnApilog onApilog) {
        this.mData = mData;
        this.onApilog = onApilog;
    }

    @Resolve
    void setdataonBiew() {
        apiname.setText(mData.getApiname() + "");
        try {
            // If the timestamp is null or not a number, getString throws. The exception is
            // swallowed, so the date view keeps its previous text.
            date.setText(getString(mData.getTmestamp(), "E hh:mm: a") + "");
        } catch (Exception e) {

        }
        postinf_params.setText("BODY: " + mData.getPostingparams());
        response.setText("RESPONSE: " + mData.getResponse());
        url.setText(mData.getUrl() + "");

    }

    public interface OnApilog {
        void OnLogClick(ApiLogTable apiLogTable);
    }

    @Click(R.id.view)
    void onRootClick() {
        onApilog.OnLogClick(mData);
    }


    public static String getString(String timestamp, String pattern) throws Exception {

        // Appending "" turns a null timestamp into "null", which parseLong rejects. For example,
        // the input "60" becomes 60 seconds, which is 60000 ms below.
        long seconds = Long.parseLong(timestamp + "");// timestamp is in seconds
        // The Calendar uses the device time zone, and the format pattern from the caller decides
        // the output text.
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(seconds * 1000);
        String date = DateFormat.format(pattern + "", cal).toString();
        return date;
    }

}
