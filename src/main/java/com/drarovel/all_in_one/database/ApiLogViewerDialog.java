/*
 * Shows one stored API log entry in a bottom sheet: its name, its endpoint, the posted parameters,
 * and the response as a JSON tree. If the response cannot be bound as JSON, the raw text is shown
 * instead. The constructor also saves the entry in the arguments bundle under "data", and onCreate
 * reads it back from there, so the view code works both when the fragment is built directly and
 * when it is recreated from its arguments. Two share buttons send the request, or the request plus
 * the response, as plain text through a chooser.
 */
package com.drarovel.all_in_one.database;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.yuyh.jsonviewer.library.JsonRecyclerView;

public class ApiLogViewerDialog extends BottomSheetDialogFragment {


    @Bind(R.id.url)
    TextView url;
    @Bind(R.id.posting_param)
    TextView postingParam;
    @Bind(R.id.header)
    TextView header;
    @Bind(R.id.error_text)
    TextView errorText;
    @Bind(R.id.rv_json)
    JsonRecyclerView rvJson;
    @Bind(R.id.close_btn)
    ImageView closeBtn;
    @Bind(R.id.share_btn)
    TextView shareBtn;
    @Bind(R.id.share_with_response_btn)
    TextView shareWithResponseBtn;


    /**
     * This is the entry being shown. onCreate sets it from the arguments before onCreateView reads
     * it.
     */
    private ApiLogTable mData;

    /**
     * The no-argument constructor is the one the system uses to recreate the dialog; the entry
     * comes back from its arguments.
     */
    public ApiLogViewerDialog() {
    }

    /**
     * Arguments must be set for onCreate to work, so this constructor is the one callers need.
     */
    public ApiLogViewerDialog(ApiLogTable mData) {
        this.mData = mData;
        Bundle args = new Bundle();
        args.putSerializable("data", mData);
        setArguments(args);
    }


    public static ApiLogViewerDialog getInstance(ApiLogTable mData) {
        return new ApiLogViewerDialog(mData);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires arguments holding "data". With none, getArguments() returns null and this
        // line throws.
        mData = (ApiLogTable) getArguments().getSerializable("data");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.api_log_dialog, container, false);
        ButterKnife.bind(this, mView);

        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        header.setText(mData.getApiname() + "");
        url.setText("Endpoint: "+mData.getUrl());
        postingParam.setText(mData.getPostingparams() + "");
        // If bindJson throws, for example on a response that is not valid JSON, the tree is hidden
        // and the raw response text is shown in errorText.
        try {
            rvJson.bindJson(mData.getResponse());
            rvJson.setTextSize(16);
            rvJson.setScaleEnable(true);
        } catch (Exception e) {
            errorText.setVisibility(View.VISIBLE);
            rvJson.setVisibility(View.GONE);
            errorText.setText(mData.getResponse() + "");
        }


        closeBtn.setOnClickListener((View v) -> {
            dismiss();
        });
        shareBtn.setOnClickListener((View v) -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // This share leaves out the response and sends only the URL and the body on two lines.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "API: "+mData.getUrl()+"\nBODY: "+mData.getPostingparams());
            sendIntent.setType("text/plain");
            // A null chooser title lets the system use its default prompt.
            Intent  shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });


        shareWithResponseBtn.setOnClickListener((View v) -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // This is the same as the other share, with the response added as a third line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "API: "+mData.getUrl()+"\nBODY: "+mData.getPostingparams()+"\nRESPONSE: "+mData.getResponse());
            sendIntent.setType("text/plain");
            Intent  shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });

        return mView;
    }
}
