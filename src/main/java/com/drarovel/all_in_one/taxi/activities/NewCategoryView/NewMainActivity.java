package com.drarovel.all_in_one.taxi.activities.NewCategoryView;

import com.drarovel.all_in_one.taxi.activities.MainActivity;

/**
 * The taxi booking home when vehicles are grouped by category; in its plainest form the same home.
 */
public class NewMainActivity extends MainActivity {
}
