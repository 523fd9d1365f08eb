package com.drarovel.all_in_one.taxi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.paymentGateways.TelrActivity;
import com.drarovel.all_in_one.multiService.ui.NewCardListActivity;

/**
 * The Telr card list: a saved card's row pays TOP_UP_AMOUNT with that card (FLAG "2" and its
 * TOKEN); "Add card" opens the Telr page for a new card (FLAG "1", no TOKEN). Without an amount
 * TelrActivity charges 1 and comes back here once the card is saved.
 */
public class CardListActivity extends NewCardListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String amount = getIntent().getStringExtra("TOP_UP_AMOUNT") == null ? "" : getIntent().getStringExtra("TOP_UP_AMOUNT");
        card_list.setOnItemClickListener((parent, view, position, id) -> openTelr("2", cardTokens.get(position), amount));
        View addCard = findViewById(R.id.add_card);
        addCard.setVisibility(View.VISIBLE);
        addCard.setOnClickListener(v -> openTelr("1", "", amount));
    }

    private void openTelr(String flag, String token, String amount) {
        startActivity(new Intent(this, TelrActivity.class).putExtra("FLAG", flag).putExtra("TOKEN", token).putExtra("TOP_UP_AMOUNT", amount));
    }
}
