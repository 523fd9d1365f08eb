/*
 * Draws one day cell as the day title and the day of month on two lines. It marks the cell when
 * its slot id matches the stored selected id, and passes a tap, with all its values, to the
 * listener. setdate only changes the stored id, so the mark moves only after onResolved runs
 * again.
 */
package com.drarovel.all_in_one.handyman.viewholders;

import android.content.Context;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.handyman.Models.ModelTimeSlots;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/** One day of the week strip; the chosen day is marked. */
@Layout(R.layout.holder_handyman_date)
public class DateItemPlaceHolder {

    public interface OnDateTimeSelectedListner {
        void onDateSelected(int date_id, int position, int dayOfWeek, ModelTimeSlots.DataBean.TimeSlotsBean item, String markedDayOfMonth);
    }

    @View(R.id.date_text)
    TextView date_text;
    @Position
    int position;
    String dayOfMonth;
    ModelTimeSlots.DataBean.TimeSlotsBean item;
    OnDateTimeSelectedListner listener;
    int dayOfWeek;
    int selectedDateId;

    public DateItemPlaceHolder(Context context, String dayOfMonth, ModelTimeSlots.DataBean.TimeSlotsBean item, OnDateTimeSelectedListner listener,
                               int dayOfWeek, int selectedDateId) {
        this.dayOfMonth = dayOfMonth;
        this.item = item;
        this.listener = listener;
        this.dayOfWeek = dayOfWeek;
        this.selectedDateId = selectedDateId;
    }

    public void setdate(int date_id) {
        selectedDateId = date_id;
    }

    @Resolve
    void onResolved() {
        date_text.setText(item.getDay_title() + "\n" + dayOfMonth);
        // Selection goes by slot id, not by position: with selectedDateId 3, only the cell whose
        // item id is 3 is marked.
        date_text.setSelected(item.getId() == selectedDateId);
    }

    @Click(R.id.date_text)
    void onClick() {
        // position comes from the @Position field, which this class never assigns.
        listener.onDateSelected(item.getId(), position, dayOfWeek, item, dayOfMonth);
    }
}
