package com.drarovel.all_in_one.taxi.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.Apis;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The user's wallet balance.
 */
public class WalletActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    TextView txt_wallet_money;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_balance);
        txt_wallet_money = findViewById(R.id.txt_wallet_money);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        try {
            new ApiManagerNew(this, this)._post(Apis.Tags.WALLET_BALANCE, Apis.EndPoints.WALLET_BALANCE, new HashMap<>(), new SessionManager(this));
        } catch (Exception e) {
            txt_wallet_money.setText(e.getMessage());
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            txt_wallet_money.setText(new JSONObject("" + response).getJSONObject("data").getString("wallet_money"));
        } catch (Exception e) {
            txt_wallet_money.setText(e.getMessage());
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        txt_wallet_money.setText(message);
    }
}
