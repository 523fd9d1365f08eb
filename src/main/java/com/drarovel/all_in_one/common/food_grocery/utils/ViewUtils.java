package com.drarovel.all_in_one.common.food_grocery.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List helpers shared by the food and grocery screens.
 */
public class ViewUtils {

    public interface OnNextPageListener {
        void onNextPage();
    }

    /** Calls the listener when the last visible row is within threshold rows of the end. */
    public static void setOnNextPageListener(RecyclerView recyclerView, int threshold, OnNextPageListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (dy > 0 && lm != null && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1 - threshold) {
                    listener.onNextPage();
                }
            }
        });
    }
}
