/*
 * Shows one line of text in the holder_handyman_text layout: the constructor keeps the string, and
 * onResolved copies it into holder_text, which this class never assigns itself.
 */
package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** A section heading of the provider list. */
@Layout(R.layout.holder_handyman_text)
public class CommonTextHolder {

    @View(R.id.holder_text)
    TextView holder_text;
    String text;

    public CommonTextHolder(Context context, String text) {
        this.text = text;
    }

    @Resolve
    void onResolved() {
        holder_text.setText(text);
    }
}
