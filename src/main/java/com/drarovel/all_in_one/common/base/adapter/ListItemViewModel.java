package com.drarovel.all_in_one.common.base.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * One row of a RecyclerViewAdapter: its payload, its layout and the holder that shows it.
 */
public abstract class ListItemViewModel<T> {

    private final T payload;
    private final int layout;
    int position;

    public ListItemViewModel(T payload, @LayoutRes int layout) {
        this.payload = payload;
        this.layout = layout;
    }

    public T payload() {
        return payload;
    }

    public int layout() {
        return layout;
    }

    public int position() {
        return position;
    }

    public abstract ListItemViewHolder<T, ListItemViewModel<T>> createViewHolder(
            @NonNull ListItemViewHolder.OnClickListener onClickListener, @NonNull View itemView);

    public boolean equalsById(@NonNull ListItemViewModel<?> other) {
        return payload == other.payload;
    }

    public boolean equalsByContent(@NonNull ListItemViewModel<?> other) {
        return payload != null && payload.equals(other.payload);
    }
}
