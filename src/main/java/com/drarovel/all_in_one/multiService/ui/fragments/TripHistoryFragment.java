/*
 * newInstance packs the segments model, a segment title, a type and a location into the fragment's
 * arguments. onCreateView reads them back, picks the segment to select from the "ALL SERVICES"
 * cell, adds one TripSegment tile per service and calls onClick for the selection. onClick is also
 * the tiles' callback: it swaps a history fragment for that segment into historyContainer as a
 * child fragment, and passes segment_id and type to it as arguments.
 */
package com.drarovel.all_in_one.multiService.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.food.foodUi.order.FoodListHistoryFragment;
import com.drarovel.all_in_one.grocery.ui.history.GroceryListHistoryFragment;
import com.drarovel.all_in_one.multiService.ui.trip.TripSegment;
import com.drarovel.all_in_one.taxi.Fragments.TripHistoryTaxiFragment;
import com.sam.placer.PlaceHolderView;

/**
 * The orders tab: a tile a service segment on top, and below it the order history of the
 * selected segment (food, grocery, or the past list for taxi, delivery and handyman).
 */
public class TripHistoryFragment extends Fragment implements TripSegment.onClickInter {

    private ModelMultService data;
    private String segmentType;
    private int type;
    private PlaceHolderView segments;

    public static Fragment newInstance(ModelMultService data, String segmentType, int type, double lat, double lng) {
        TripHistoryFragment fragment = new TripHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putString("segment_type", segmentType);
        args.putInt("type", type);
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_history, container, false);
        data = (ModelMultService) getArguments().getSerializable("data");
        segmentType = getArguments().getString("segment_type");
        // 2 is used only when the arguments lack the "type" key.
        type = getArguments().getInt("type", 2);
        segments = view.findViewById(R.id.segmentPlaceholder);
        segments.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ModelMultService.DataBean.CellContentsBean selected = null;
        for (ModelMultService.DataBean cell : data.getData()) {
            if (!"ALL SERVICES".equals(cell.getCell_title())) {
                continue;
            }
            for (ModelMultService.DataBean.CellContentsBean bean : cell.getCell_contents()) {
                // The first service becomes the default, and any later one whose title equals
                // segmentType replaces it. With services TAXI, FOOD, GROCERY and segmentType
                // "FOOD", selected ends as FOOD; with "X" it stays TAXI. When several titles
                // match, the last one wins.
                if (selected == null || bean.getTitle().equals(segmentType)) {
                    selected = bean;
                }
            }
            // Tiles are added only after the selection is settled, so each one receives the chosen
            // id.
            for (ModelMultService.DataBean.CellContentsBean bean : cell.getCell_contents()) {
                segments.addView(new TripSegment(getContext(), bean, this, selected.getId()));
            }
        }
        if (selected != null) {
            onClick(slugOf(selected), selected.getId());
        }
        return view;
    }

    private static String slugOf(ModelMultService.DataBean.CellContentsBean bean) {
        // The null check comes first because comparing a null Integer with 2 would unbox and
        // throw. Worked cases: sub-group 2 gives "GROCERY" even when the group is 2; otherwise
        // group 2 gives "HANDYMAN"; anything else falls back to the title, which onClick compares
        // with "FOOD", "GROCERY" and "DELIVERY".
        if (bean.getSegment_sub_group() != null && bean.getSegment_sub_group() == 2) {
            return "GROCERY";
        }
        return bean.getSegment_group_id() == 2 ? "HANDYMAN" : bean.getTitle();
    }

    @Override
    public void onClick(String segment, int segmentId) {
        // Redraws the segment tiles before the history below is swapped.
        segments.refresh();
        String slug = segment;
        // The id takes precedence over the passed name for slug: it becomes the title of the
        // service with that id in any cell, with the last match winning, and stays the passed name
        // when no id matches. The branches below still test the passed segment, not slug.
        for (ModelMultService.DataBean cell : data.getData()) {
            for (ModelMultService.DataBean.CellContentsBean bean : cell.getCell_contents()) {
                if (bean.getId() == segmentId) {
                    slug = bean.getTitle();
                }
            }
        }
        Fragment history;
        if ("FOOD".equals(segment)) {
            history = new FoodListHistoryFragment(slug);
        } else if ("GROCERY".equals(segment)) {
            history = new GroceryListHistoryFragment(slug);
        } else {
            // Every segment other than FOOD and GROCERY, taxi included, gets the past-trips list.
            history = new TripHistoryTaxiFragment();
        }
        Bundle args = new Bundle();
        args.putInt("segment_id", segmentId);
        args.putInt("type", type);
        history.setArguments(args);
        // replace removes whatever history fragment was shown in the container before.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(R.id.historyContainer, history);
        // Rides list the taxi module; delivery its segment, handyman the handyman module (7) of
        // the past list. Data needs the tabs' view, so it is handed on once the fragment is in.
        if ("DELIVERY".equals(segment) || "HANDYMAN".equals(segment)) {
            int module = "HANDYMAN".equals(segment) ? 7 : segmentId;
            // The cast holds because DELIVERY and HANDYMAN both fall to the else branch above,
            // which creates a TripHistoryTaxiFragment.
            transaction.runOnCommit(() -> ((TripHistoryTaxiFragment) history).Data(module));
        }
        // commit only schedules the transaction; the runOnCommit callback runs after it has
        // executed.
        transaction.commit();
    }
}
