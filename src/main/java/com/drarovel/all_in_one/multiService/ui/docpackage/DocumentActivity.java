package com.drarovel.all_in_one.multiService.ui.docpackage;

import com.drarovel.all_in_one.multiService.baseClass.PlainActivity;

/**
 * The document step after sign-up, when the configuration asks for user documents. Upload is not
 * part of this build, so the page says so.
 */
public class DocumentActivity extends PlainActivity {
}
