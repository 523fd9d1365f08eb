/*
 * Binds one business entry of the food home list: title, delivery time, distance, rating, average
 * cost, opening time, style tags and image. Where a field is null it shows a placeholder or leaves
 * the view empty. The view model also compares entries by id and by content. The holder sends a
 * tap on the row root to the list's click listener with the bound model. segment_id goes from the
 * model into each holder it creates.
 */
package com.drarovel.all_in_one.food.foodUi.main.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;
import com.drarovel.all_in_one.food.data.remote.model.HomePageModel;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FoodMainListItemView extends ListItemViewModel<HomePageModel.Data.CellContents> {

    /**
     * Segment id given at construction and passed on to each holder that createViewHolder makes.
     */
    int segment_id;

    public FoodMainListItemView(HomePageModel.Data.CellContents payload, int segment_id) {
        super(payload, R.layout.holder_for_resto);
        this.segment_id = segment_id;
    }

    @Override
    public ListItemViewHolder<HomePageModel.Data.CellContents, ListItemViewModel<HomePageModel.Data.CellContents>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, segment_id);
    }




    /**
     * True only when the other model is also a FoodMainListItemView and the two payloads match by
     * their own equalsById; any other model type gives false.
     */
    @Override
    public boolean equalsById(@NonNull ListItemViewModel itemModel) {
        if (itemModel instanceof FoodMainListItemView) {
            HomePageModel.Data.CellContents payload = ((FoodMainListItemView) itemModel).payload();
            return payload().equalsById(payload);
        }
        return false;
    }

    /**
     * Uses the same type check as equalsById but compares the payloads with equals, so content
     * equality depends on how CellContents defines equals.
     */
    @Override
    public boolean equalsByContent(@NonNull ListItemViewModel itemModel) {
        if (itemModel instanceof FoodMainListItemView) {
            HomePageModel.Data.CellContents payload = ((FoodMainListItemView) itemModel).payload();
            return payload().equals(payload);
        }
        return false;
    }

    /**
     * Static, so it holds no reference to an outer view model and reads all data from the model
     * passed to bindModel.
     */
    final static class ItemViewHolder extends ListItemViewHolder<HomePageModel.Data.CellContents, ListItemViewModel<HomePageModel.Data.CellContents>> {
        @Bind(R.id.img_resto)
        ImageView img_resto;
        @Bind(R.id.card_rating)
        CardView card_rating;
        @Bind(R.id.txt_dish_name)
        TextView txt_dish_name;

        @Bind(R.id.txt_dish_type)
        TextView txt_dish_type;

        @Bind(R.id.txt_delivery_time)
        TextView txt_delivery_time;

        @Bind(R.id.txt_delivery_distance)
        TextView txt_delivery_distance;

        @Bind(R.id.txt_minimum_charge)
        TextView txt_minimum_charge;

        @Bind(R.id.txt_resto_rating)
        TextView txt_resto_rating;

        @Bind(R.id.isopen)
        TextView isopen;


        int segment_id;

        public ItemViewHolder(OnClickListener onClickListener, int segment_id) {
            super(onClickListener);
            this.segment_id = segment_id;
        }

        SimpleDateFormat sdf, sdf2;

        @SuppressLint("RestrictedApi")
        @Override
        public void bindModel(@NonNull ListItemViewModel<HomePageModel.Data.CellContents> listItemModel, int position) {
            super.bindModel(listItemModel, position);

            // A null title or time shows "-", while a null distance below shows an empty string
            // instead.
            txt_dish_name.setText((listItemModel.payload().getTitle() == null) ? "-" : listItemModel.payload().getTitle());
            txt_delivery_time.setText((listItemModel.payload().getTime() == null) ? "-" : listItemModel.payload().getTime());



            // Any exception while reading or setting the distance is printed, and binding goes on
            // with the rest of the fields.
            try {
                txt_delivery_distance.setText((listItemModel.payload().getDistance() == null) ? "" : listItemModel.payload().getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hides the whole rating card when no rating is present, so no empty badge is shown.
            // Otherwise the rating is turned into text by string concatenation.
            if (listItemModel.payload().getRating() != null) {
                card_rating.setVisibility(View.VISIBLE);
                txt_resto_rating.setText("" + listItemModel.payload().getRating());
            } else {
                card_rating.setVisibility(View.GONE);
            }

            // Set only when the amount is non-empty. Otherwise the view is left empty.
            // Example: currency "$", amount "300", amount_for "2" gives avg_cost + " $ 300 " +
            // for_two + " 2 " + persons.
            txt_minimum_charge.setText("");
            if(listItemModel.payload().getAmount() != null&&!listItemModel.payload().getAmount().equals("")){
                txt_minimum_charge.setText(txt_minimum_charge.getContext().getString(R.string.avg_cost) + " "+listItemModel.payload().getCurrency()+" "+ listItemModel.payload().getAmount()+" "+txt_minimum_charge.getContext().getString(R.string.for_two)  + " "+ listItemModel.payload().getAmount_for()+" "+txt_minimum_charge.getContext().getString(R.string.persons));
            }
            // For a closed business, open_time is parsed as 24-hour and shown as 12-hour in the
            // default locale. For example, "18:30" becomes "Opens at 06:30 PM" in English. A parse
            // failure is only printed, and an open business leaves the label empty.
            isopen.setText("");
            if(!listItemModel.payload().is_business_segment_open()){
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
                try {
                    if(listItemModel.payload().getOpen_time()!=null){
                        if(!listItemModel.payload().getOpen_time().equals("")){
                            // DateFormat.parse reads only from the start of the string, so a value
                            // such as "18:30:00" still parses as 18:30. The date part defaults to
                            // the epoch day, and the output pattern ignores it.
                            Date openTime = parseFormat.parse(listItemModel.payload().getOpen_time());
                            parseFormat = new SimpleDateFormat("hh:mm aa");
                            isopen.setText("Opens at "+parseFormat.format(openTime));
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }



            // Styles are joined with commas and no spaces, for example ["Pizza","Pasta"] becomes
            // "Pizza,Pasta". An empty or null list shows "-".
            if(listItemModel.payload().getStyle() != null){
                if(listItemModel.payload().getStyle().size()==0){
                    txt_dish_type.setText("-");
                }else{
                    txt_dish_type.setText(TextUtils.join(",", listItemModel.payload().getStyle()));
                }
            } else {
                txt_dish_type.setText("-");
            }


            // Glide loads the business image resized to 600 by 600 pixels.
            Glide.with(img_resto.getContext()).load(listItemModel.payload().getImage()).override(600, 600)
                    .into(img_resto);

        }

        /**
         * A tap anywhere on root_resto sends the bound itemModel to the listener given when the
         * holder was created.
         */
        @OnClick(R.id.root_resto)
        void onClick() {
            onClickListener().onClick(itemModel);
        }

    }
}
