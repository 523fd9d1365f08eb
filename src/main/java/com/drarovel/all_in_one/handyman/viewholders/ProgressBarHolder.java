package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Layout;

/** A loading row at the end of the provider list. */
@Layout(R.layout.holder_handyman_progress)
public class ProgressBarHolder {

    public ProgressBarHolder(Context context) {
    }
}
