/*
 * Binds one service tile in a list built with the placer annotations: the annotated fields are
 * filled from the nav_history_view layout, onResolve paints the tile from its CellContentsBean,
 * and a tap records the tile's id as the shared selection and passes a type string and the id to
 * the callback given at construction. The highlight depends only on the static selected id, so
 * tiles already drawn keep their colors until they are resolved again.
 */
package com.drarovel.all_in_one.multiService.ui.trip;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;
import com.bumptech.glide.Glide;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.nav_history_view)
public class TripSegment {

    /**
     * This is static, so one value is shared by every TripSegment. It holds a segment id (compared
     * with getId()). Each constructor call and each click overwrites it for all tiles.
     */
    static     int selectedSegmentId = 0;
    @Position
    int pos;

    @View(R.id.sagment_view)
    LinearLayout sagment_view;
    @View(R.id.tvModuleName)
    TextView tvModuleName;
    @View(R.id.image_view)
    AppCompatImageView imageView;

    Context mContext;

    ModelMultService.DataBean.CellContentsBean segmentsBean;

    /**
     * selectedId becomes the shared selected id, so the value passed to the last tile built decides
     * which tile is highlighted.
     */
    public TripSegment(Context mContext, ModelMultService.DataBean.CellContentsBean segmentsBean, onClickInter onClickInter, int selectedId) {

        this.mContext = mContext;
        this.segmentsBean =segmentsBean;
        this.onClickInter =onClickInter;
        this.selectedSegmentId =selectedId;
    }

    @Resolve
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResolve() {
        // The tile is highlighted when the shared id equals this tile's id. For example, shared id
        // 5 and tile id 5 give the filled background with white text, and any other id gives the
        // module background with primary-colored text.
        if(selectedSegmentId==segmentsBean.getId()){
            sagment_view.setBackground(mContext.getResources().getDrawable(R.drawable.custom_item_fill));
            tvModuleName.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else {
            sagment_view.setBackground(mContext.getResources().getDrawable(R.drawable.custom_item_module));
            tvModuleName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        tvModuleName.setText(segmentsBean.getName());
        // Glide loads the bean's image address into the tile's image view without blocking this
        // call.
        Glide.with(mContext).load(segmentsBean.getImage()).into(imageView);
    }

    /**
     * Receives the type string chosen in onRootClick together with the tapped segment's id.
     */
    public interface onClickInter{
        public void onClick(String type,int segmentId);
    }

    onClickInter onClickInter;

    @Click(R.id.sagment_view)
    public void onRootClick(){
        // This is set before the callback runs, so any tile resolved afterwards sees this one as
        // selected.
        selectedSegmentId = segmentsBean.getId();
        Log.e("######",""+segmentsBean.getSegment_group_id());

        // The null check comes first so a missing sub group is never unboxed. Sub group 2 wins
        // over group 2: a bean with both reports GROCERY, and a bean with neither passes its own
        // title as the type.
        if(segmentsBean.getSegment_sub_group()!=null && segmentsBean.getSegment_sub_group()==2)
            onClickInter.onClick("GROCERY",segmentsBean.getId());
        else if (segmentsBean.getSegment_group_id() == 2)
            onClickInter.onClick("HANDYMAN",segmentsBean.getId());
        else
            onClickInter.onClick(segmentsBean.getTitle(),segmentsBean.getId());

    }

}
