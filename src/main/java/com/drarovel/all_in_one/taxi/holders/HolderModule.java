package com.drarovel.all_in_one.taxi.holders;

import android.content.Context;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * One service segment of the taxi home.
 */
@Layout(R.layout.holder_module)
public class HolderModule {

    @View(R.id.module_name)
    TextView moduleName;

    private final ModelAppConfiguration.DataBean.SegmentsBean segment;

    public HolderModule(Context context, ModelAppConfiguration.DataBean.SegmentsBean segment) {
        this.segment = segment;
    }

    @Resolve
    void onResolved() {
        moduleName.setText(segment.getName());
    }
}
