// Stand-in for ExpandablePlaceHolderView (com.sam.placer): the app only adds rows and refreshes,
// so it is a PlaceHolderView; the expand/collapse annotations are not used by the app.
package com.sam.placer;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandablePlaceHolderView extends PlaceHolderView {

    public ExpandablePlaceHolderView(Context context) {
        super(context);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
