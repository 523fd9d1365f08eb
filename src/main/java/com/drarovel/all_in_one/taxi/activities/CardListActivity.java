package com.drarovel.all_in_one.taxi.activities;

import com.drarovel.all_in_one.multiService.ui.NewCardListActivity;

/**
 * The user's saved cards, as the card picker lists them.
 */
public class CardListActivity extends NewCardListActivity {
}
