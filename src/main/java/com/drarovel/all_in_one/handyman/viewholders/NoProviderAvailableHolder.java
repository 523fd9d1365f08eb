package com.drarovel.all_in_one.handyman.viewholders;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Layout;

/** Shown when no provider serves the segment here. */
@Layout(R.layout.holder_handyman_no_provider)
public class NoProviderAvailableHolder {
}
