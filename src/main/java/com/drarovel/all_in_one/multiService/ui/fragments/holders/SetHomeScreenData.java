/*
 * Builds the home screen body from a ModelMultService response. On resolve it walks every data
 * cell in order: BANNERS cells feed a card slider, RECENTS cells add a SetServiceViewHolder, and
 * ALL SERVICES cells add a SetServiceViewHolderVertical to placeHolderBelow. Cells with any other
 * title are skipped. Location and the navigation callback are passed on to the child holders. The
 * slider's adapter wraps each banner cell in a CollectionItems and loads its image into a fixed
 * banner layout.
 */
package com.drarovel.all_in_one.multiService.ui.fragments.holders;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.ui.fragments.ModelMultService;
import com.drarovel.all_in_one.multiService.ui.fragments.MultiHomeFragment;
import com.drarovel.all_in_one.multiService.ui.fragments.SetServiceViewHolder;
import com.drarovel.all_in_one.multiService.ui.fragments.SetServiceViewHolderVertical;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.bumptech.glide.Glide;
import com.github.islamkhsh.CardSliderAdapter;
import com.github.islamkhsh.CardSliderViewPager;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.ArrayList;

@Layout(R.layout.set_home_screen_data)
public class SetHomeScreenData {

    Context context ;

    ModelMultService multService;

    @View(R.id.slider)
    CardSliderViewPager slider;

    @View(R.id.placeHolderBelow)
    public PlaceHolderView placeHolderBelow;

    Double lat, lng;


    MultiHomeFragment.OnFrgamentChange onFrgamentChange;



    public SetHomeScreenData(Context context , ModelMultService multService , Double lat, Double lng, MultiHomeFragment.OnFrgamentChange onFrgamentChange) {

        this.context = context ;
        this.multService = multService ;
        this.lat = lat;
        this.lng = lng;
        this.onFrgamentChange = onFrgamentChange;
    }

    @Resolve
    public void setData()
    {

        SessionManager sessionManager = new SessionManager(context) ;
        // Logs the ride config's vehicle-type flag; every getter in this chain must return
        // non-null, or this throws before any content is built.
        Log.e("MainScreenView",""+sessionManager.getAppConfig().getData().getRide_config().isCategory_vehicle_type_module());


        // Shared by every BANNERS cell in the loop, so banners accumulate: cells with 3 and 2
        // items leave the slider holding all 5.
        ArrayList<CollectionItems> dashboardItems = new ArrayList<>();
        // A recycled row still holds the rows of the services shown before; the new list replaces them.
        placeHolderBelow.removeAllViews();

        for (int i=0; i< multService.getData().size() ; i++)
        {

            // Titles are matched exactly, case included, and equals is called on the title, so a
            // cell with a null title throws NullPointerException here.
            if (multService.getData().get(i).getCell_title().equals("BANNERS")
                    &&
              multService.getData().get(i).getCell_contents().size() > 0 )
            {

                for (int z=0; z< multService.getData().get(i).getCell_contents().size(); z++)
                {
                    dashboardItems.add(new CollectionItems(multService.getData().get(i).getCell_contents().get(z)));
                }

                // A new adapter is built for each BANNERS cell and replaces the previous one, so
                // the last adapter set holds the full accumulated list.
                adapter = new MyAdapter(dashboardItems);
                slider.setAdapter(adapter);



            }
            else if ( multService.getData().get(i).getCell_title().equals("RECENTS")
                    && multService.getData().size() > 0 )
            {
                // Each RECENTS cell adds one child holder with its contents and display title, in
                // response order.
                placeHolderBelow.addView(new SetServiceViewHolder(
                        context,
                        multService.getData().get(i).getCell_contents(),
                        multService.getData().get(i).getCell_title_text() ,
                        onFrgamentChange
                ));
            }


            else if (multService.getData().get(i).getCell_title().equals("ALL SERVICES")
                    && multService.getData().size() > 0 )
            {

                // ALL SERVICES cells also receive the location, which the recents holder does not
                // take.
                placeHolderBelow.addView(new SetServiceViewHolderVertical(
                        context,
                        multService.getData().get(i).getCell_contents() ,
                        multService.getData().get(i).getCell_title_text() ,
                        lat ,
                        lng ,
                        onFrgamentChange
                ));
            }
        }
    }

    /**
     * Wraps one banner cell so it can be handed to the slider adapter.
     */
    class CollectionItems
    {
        ModelMultService.DataBean.CellContentsBean cellContents ;



        public CollectionItems(ModelMultService.DataBean.CellContentsBean cellContents) {
            this.cellContents = cellContents;
        }

    }



    /**
     * Assigned in setData whenever a BANNERS cell is found, and stays null if none is.
     */
    MyAdapter adapter;
    public class MyAdapter extends CardSliderAdapter<CollectionItems> {

        public MyAdapter(ArrayList<CollectionItems> list) {
            super(list);
        }

        ImageView imageView;
        @Override
        public void bindView(int position, android.view.View view, CollectionItems item) {


            imageView = view.findViewById(R.id.img);

            // An empty image string skips the Glide load; a null image would throw here, since
            // equals is called on it.
            if (!item.cellContents.getImage().equals("")) {

                imageView = view.findViewById(R.id.img);

                Glide.with(imageView.getContext()).
                        load(item.cellContents.getImage())
                        .into(imageView);

                imageView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                    }
                });

            }

        }
        /**
         * Every banner page uses the same layout whatever its position; bindView expects that
         * layout to contain R.id.img.
         */
        @Override
        public int getItemContentLayout(int position)     {
            return R.layout.holder_item_for_banner1;
        }

    }



}
