package com.drarovel.all_in_one.taxi.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.Apis;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The user's saved cards, one line each.
 */
public class CardListActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    TextView txt_cards;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        txt_cards = findViewById(R.id.txt_cards);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        try {
            new ApiManagerNew(this, this)._post(Apis.Tags.VIEW_CARDS, Apis.EndPoints.VIEW_CARDS, new HashMap<>(), new SessionManager(this));
        } catch (Exception e) {
            txt_cards.setText(e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            JSONArray cards = new JSONObject("" + response).getJSONArray("data");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < cards.length(); i++) {
                text.append("**** ").append(cards.getJSONObject(i).optString("card_number")).append('\n');
            }
            txt_cards.setText(text.toString().trim());
        } catch (Exception e) {
            txt_cards.setText(e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        txt_cards.setText(message);
    }
}
