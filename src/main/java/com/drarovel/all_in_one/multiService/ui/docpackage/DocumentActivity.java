package com.drarovel.all_in_one.multiService.ui.docpackage;

import android.os.Bundle;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;

/**
 * The document step after sign-up, when the configuration asks for user documents. Upload is not
 * part of this build, so the page says so.
 */
public class DocumentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.multi_documents);
        ((TextView) findViewById(R.id.page_body)).setText(R.string.multi_documents_body);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }
}
