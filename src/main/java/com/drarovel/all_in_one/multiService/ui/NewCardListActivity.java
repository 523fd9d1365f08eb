/*
 * Shows the saved cards returned by the VIEW_CARDS post and hands the chosen card's id back to the
 * caller. onCreate wires the list and the back arrow, then fires the request. onFetchComplete
 * parses the reply's data array into three index-aligned lists and sets an adapter over the names,
 * and a row tap reads the id at the same position, so entries must be added to all the lists
 * together.
 */
package com.drarovel.all_in_one.multiService.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.Apis;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The user's saved cards; a tap returns its "card_id". */
public class NewCardListActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    /**
     * Parallel to cardNames and cardTokens: index i in each describes the same card, which the tap
     * handler relies on when it maps a row position to an id.
     */
    final List<String> cardIds = new ArrayList<>();
    final List<String> cardNames = new ArrayList<>();
    protected final List<String> cardTokens = new ArrayList<>();
    protected ListView card_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card_list);
        card_list = findViewById(R.id.card_list);
        // A ListView shows its empty view while it has no adapter or an empty one, so this text is
        // visible until cards arrive.
        card_list.setEmptyView(findViewById(R.id.no_card_text));
        card_list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("card_id", cardIds.get(position)));
            finish();
        });
        findViewById(R.id.back_arrow).setOnClickListener(v -> finish());
        try {
            // Exceptions thrown while starting the request are only logged; the list then keeps
            // showing the empty view.
            new ApiManagerNew(this, this)._post(Apis.Tags.VIEW_CARDS, Apis.EndPoints.VIEW_CARDS, null, new SessionManager(this));
        } catch (Exception e) {
            DrarovelLog.logE(Apis.Tags.VIEW_CARDS, "" + e);
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            JSONArray cards = new JSONObject("" + response).getJSONArray("data");
            for (int i = 0; i < cards.length(); i++) {
                cardIds.add(cards.getJSONObject(i).getString("id"));
                cardTokens.add(cards.getJSONObject(i).optString("token"));
                // Each row reads like "VISA **** 4242", built from card_type and card_number; a
                // missing card_type yields an empty prefix because optString returns "" for absent
                // keys.
                cardNames.add(cards.getJSONObject(i).optString("card_type") + " **** " + cards.getJSONObject(i).getString("card_number"));
            }
        } catch (Exception e) {
            DrarovelLog.logE(tag, "" + e);
        }
        // The adapter is set even after an exception, showing whatever cards were read before
        // parsing stopped.
        card_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cardNames));
    }

    /**
     * A zero-result reply replaces the empty view's text with the server's message.
     */
    @Override
    public void onFetchResultZero(String message, String tag) {
        ((TextView) findViewById(R.id.no_card_text)).setText(message);
    }
}
