package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;

import com.drarovel.all_in_one.R;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** The first row of the provider list: let the server pick the provider. */
@Layout(R.layout.holder_handyman_auto_assign)
public class AutomaticAssignPlaceHolder {

    public interface OnAutoSelectedListner {
        void onAOnAutoAssignClicked();
    }

    /** Its enabled state says whether auto-assign can be used (the row may not be bound yet). */
    public android.view.View btn_auto_assign;
    @View(R.id.btn_auto_assign)
    android.view.View button;
    OnAutoSelectedListner listener;

    public AutomaticAssignPlaceHolder(Context context, OnAutoSelectedListner listener) {
        this.listener = listener;
        btn_auto_assign = new android.view.View(context);
    }

    @Resolve
    void onResolved() {
        button.setEnabled(btn_auto_assign.isEnabled());
    }

    @Click(R.id.btn_auto_assign)
    void onClick() {
        if (btn_auto_assign.isEnabled()) {
            listener.onAOnAutoAssignClicked();
        }
    }
}
