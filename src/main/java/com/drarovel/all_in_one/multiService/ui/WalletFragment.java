/*
 * Shows the wallet balance. onCreateView binds the views, creates the session and API helpers and
 * posts the WALLET_BALANCE request, whose reply lands in onFetchComplete and is written to the
 * balance text. The add-money button opens AddMoneyToWalletActivity for a result. Only a RESULT_OK
 * under the ADD_MONEY code posts the balance request again, so a cancelled top-up leaves the shown
 * figure as it is.
 */
package com.drarovel.all_in_one.multiService.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.Apis;
import com.drarovel.all_in_one.multiService.utils.SessionManager;

import org.json.JSONObject;

/**
 * The wallet tab: the user's balance (WALLET_BALANCE) and a button to add money.
 */
public class WalletFragment extends Fragment implements ApiManagerNew.APIFETCHER {

    /**
     * Request code matched in onActivityResult; it must differ from any other request code this
     * fragment starts activities with.
     */
    private static final int ADD_MONEY = 115;
    private TextView tvBalance;
    private ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        tvBalance = view.findViewById(R.id.tvWalletBalance);
        // Both helpers are created here, before fetchBalance runs, because that method uses them.
        sessionManager = new SessionManager(getContext());
        apiManagerNew = new ApiManagerNew(this, getContext());
        view.findViewById(R.id.btnAddMoney).setOnClickListener(v ->
                startActivityForResult(new Intent(getContext(), AddMoneyToWalletActivity.class), ADD_MONEY));
        fetchBalance();
        return view;
    }

    private void fetchBalance() {
        try {
            apiManagerNew._post(Apis.Tags.WALLET_BALANCE, Apis.EndPoints.WALLET_BALANCE, null, sessionManager);
        } catch (Exception e) {
            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_MONEY && resultCode == Activity.RESULT_OK) {
            fetchBalance();
        }
    }

    @Override
    public void onAPIRunningState(int state, String tag) {
    }

    @Override
    public void onFetchComplete(Object response, String tag) {
        try {
            // Reads data.wallet_money as a string; for example, {"data":{"wallet_money":"250.00"}}
            // shows 250.00 as given, with no formatting.
            tvBalance.setText(new JSONObject("" + response).getJSONObject("data").getString("wallet_money"));
        } catch (Exception e) {
            // Any parse failure, such as a missing data object, clears the text rather than
            // leaving an older balance on screen.
            tvBalance.setText("");
        }
    }

    @Override
    public void onFetchResultZero(String message, String tag) {
        // getContext() is null once the fragment is detached, so the toast is skipped when the
        // reply comes late.
        if (getContext() != null) {
            Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
        }
    }
}
