/*
 * Shows a section heading row whose payload is the heading text, with an optional note and a
 * mandatory marker. The model stores the note and flag and passes them to a static holder at
 * creation. Bind sets the heading, sets the note when it is non-empty, and shows or hides the
 * marker.
 */
package com.drarovel.all_in_one.common.food_grocery.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewHolder;
import com.drarovel.all_in_one.common.base.adapter.ListItemViewModel;

public class TitleListItemView extends ListItemViewModel<String> {

    /**
     * Defaults for the one-argument constructor: no note and no mandatory marker.
     */
    String optional = "";
    boolean mandatory = false;

    public TitleListItemView(String payload) {
        super(payload, R.layout.holder_for_title);
    }

    public TitleListItemView(String payload, String optional, boolean mandatory) {
        super(payload, R.layout.holder_for_title);
        this.optional = optional;
        this.mandatory = mandatory;
    }

    @Override
    public ListItemViewHolder<String, ListItemViewModel<String>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener, View view) {
        return new TitleListItemView.ItemViewHolder(onClickListener, view, optional, mandatory);
    }

    static final class ItemViewHolder extends ListItemViewHolder<String, ListItemViewModel<String>> {

        @Bind(R.id.txt_heading)
        TextView txt_heading;

        @Bind(R.id.txt_optional)
        TextView txt_optional;

        @Bind(R.id.txt_mendatory)
        TextView txt_mendatory;

        /**
         * Fixed when the holder is created; bind shows these values whichever model it is given.
         */
        String optional = "";
        boolean mandatory = false;

        public ItemViewHolder(@NonNull OnClickListener onClickListener, View view, String optional, boolean mandatory) {
            super(onClickListener);
            this.optional = optional;
            this.mandatory = mandatory;
        }

        @Override
        public void bindModel(@NonNull ListItemViewModel<String> model, int position) {
            super.bindModel(model, position);
            // The note must be non-null. An empty note leaves txt_optional untouched, so it keeps
            // the layout's text or whatever an earlier bind set.
            if (!optional.equals("")) {
                txt_optional.setText(optional);
            }

            if (mandatory) {
                txt_mendatory.setVisibility(View.VISIBLE);
            } else {
                txt_mendatory.setVisibility(View.GONE);
            }

            txt_heading.setText(model.payload());
        }
    }
}
