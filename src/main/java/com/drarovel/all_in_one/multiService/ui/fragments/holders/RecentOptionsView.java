/*
 * Renders one recent-service card in a PlaceHolderView list. When the card is resolved it loads
 * the cell's image with Glide and swaps the progress bar for the image once the request ends. A
 * tap on the card hands the cell's title and data to the fragment-change callback given to the
 * constructor.
 */
package com.drarovel.all_in_one.multiService.ui.fragments.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;
import com.drarovel.all_in_one.multiService.ui.fragments.MultiHomeFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

@Layout(R.layout.recent_options_view)
public class RecentOptionsView {

    @View(R.id.ivServiceImage)
    ImageView ivServiceImage;
    @View(R.id.progressBar)
    ProgressBar progressBar ;
    Context context ;
    MultiHomeFragment.OnFrgamentChange onFrgamentChange ;
    ModelMultService.DataBean.CellContentsBean cellContentsBean ;
    String service_agent ;

    /**
     * Only stores its arguments; the annotated views are bound later by the placer library, so
     * nothing here touches ivServiceImage or progressBar.
     */
    public RecentOptionsView(Context context, ModelMultService.DataBean.CellContentsBean cellContentsBean , MultiHomeFragment.OnFrgamentChange onFrgamentChange ) {
        this.context = context ;
        this.cellContentsBean = cellContentsBean ;
        this.onFrgamentChange = onFrgamentChange ;



    }


    @Resolve
    public void onResolve()
    {

        Glide.with(context)
                .load(cellContentsBean.getImage())
                .listener(new RequestListener<Drawable>() {
                    // Failure and success both hide the spinner and show the image view, so a
                    // broken image link does not leave the card spinning; returning false lets
                    // Glide apply its own error or loaded drawable to the target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        progressBar.setVisibility(android.view.View.GONE);
                        ivServiceImage.setVisibility(android.view.View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(android.view.View.GONE);
                        ivServiceImage.setVisibility(android.view.View.VISIBLE);
                        return false;
                    }
                })

                .into(ivServiceImage);
    }

    /* to navigate to next screen */
    @Click(R.id.parent_relative)
    public void onClick() {
        // Runs on every tap; the receiver gets the cell's title as the first argument and the
        // whole cell as the second.
        onFrgamentChange.fragmentChangeListner(cellContentsBean.getTitle() , cellContentsBean);
    }


}
