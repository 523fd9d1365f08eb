/*
 * Shows one on/off switch in a list row and passes user changes to the hosting screen. The row's
 * Boolean payload sets the switch state on each bind. The holder gets its callback by casting the
 * view's Context to OnSwitchChange, so the Activity that inflates this list must implement that
 * interface. A change is passed on only when the new state differs from the payload.
 */
package com.drarovel.all_in_one.food.foodUi.main.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;

public class FoodFilterView extends ListItemViewModel<Boolean> {

    /**
     * Holds the same Boolean that is handed to the base class as payload; the holder reads the
     * payload, not this field.
     */
    Boolean type;

    public FoodFilterView(Boolean type) {
        super(type, R.layout.holder_for_foodfilter);
        this.type=type;
        Log.e("#####dkd",""+this.type);
    }

    @Override
    public ListItemViewHolder<Boolean, ListItemViewModel<Boolean>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new ItemViewHolder(onClickListener, view);
    }

    class ItemViewHolder extends ListItemViewHolder<Boolean, ListItemViewModel<Boolean>> {

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view) {
            super(onClickListener);
            // Throws ClassCastException when the holder is created if the view's Context does not
            // implement OnSwitchChange.
            onSwitchChange = (OnSwitchChange) view.getContext();

        }

        OnSwitchChange onSwitchChange;

        @Bind(R.id.switch1)
        Switch switch1;



        @Override
        public void bindModel(@NonNull ListItemViewModel<Boolean> listViewItemModel, int adapterPosition) {
            super.bindModel(listViewItemModel, adapterPosition);
            // Shows the bound model's payload. A null value throws on unboxing here.
            switch1.setChecked(listViewItemModel.payload());

            switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.e("##@@@",""+isChecked);
                    // Skips the callback when the new state equals the model's payload, so a
                    // switch reporting the value the model already holds does not count as a user
                    // change.
                    if(isChecked!=listViewItemModel.payload())
                    {
                        onSwitchChange.onSwitchChange(isChecked);
                    }

                }
            });

        }
    }

    /**
     * Callback the hosting Context implements to receive each new switch state, true meaning on.
     */
    public interface OnSwitchChange {

        public void onSwitchChange(boolean state);

    }

}
