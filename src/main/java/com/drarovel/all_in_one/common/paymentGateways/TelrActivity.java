/*
 * Top up the user's wallet through the Telr mobile SDK's web-view payment page, then report the
 * top-up to the backend. onCreate reads the TOKEN, FLAG and TOP_UP_AMOUNT extras. FLAG "1" opens a
 * plain sale, and FLAG "2" opens a sale that carries the earlier token as its first reference.
 * Card details come back through an EventBus event, which starts an ADD_MONEY_IN_WALLET post. Its
 * reply reaches onFetchComplete, which for FLAG "1" chains a SAVECARD_TELR post and then opens the
 * card list or the wallet screen.
 */
package com.drarovel.all_in_one.common.paymentGateways;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelAddMoney;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.taxi.activities.CardListActivity;
import com.drarovel.all_in_one.taxi.activities.WalletActivity;
import com.telr.mobile.sdk.activity.WebviewActivity;
import com.telr.mobile.sdk.entity.request.payment.Address;
import com.telr.mobile.sdk.entity.request.payment.App;
import com.telr.mobile.sdk.entity.request.payment.Billing;
import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.request.payment.Name;
import com.telr.mobile.sdk.entity.request.payment.Tran;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the ApiManagerNew callback, so both backend posts report back into onFetchComplete on
 * this instance.
 */
@Keep

public class TelrActivity extends BaseActivity
        implements ApiManagerNew.APIFETCHER {

    /**
     * Both request builders copy the store id and key into every MobileRequest, so editing them
     * changes both payment paths.
     */
    public static final String STORE_ID = "YOUR_TELR_STORE_ID";
    public static final String KEY = "YOUR_TELR_AUTH_KEY";
    /**
     * Passed to the SDK's WebviewActivity as the securityEnabled extra by both launch methods.
     */
    public static final boolean isSecurityEnabled = true;
    public static final String EMAIL = "payments@mail.example";

        /**
         * onCreate overwrites this with intentvalue before either request is built, so the initial
         * "1" never reaches a request.
         */
        private String amount = "1";
    EditText text_currency, text_language;

    /**
     * Built with this activity as both context and listener, so post replies arrive in
     * onFetchComplete.
     */
    ApiManagerNew apiManagerNew;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telr2);
        // Must be created before sendMessage or sendMessage2 runs, because the request builders
        // read user details and the language from it.
        sessionManager = new SessionManager(this);
        apiManagerNew = new ApiManagerNew(this ,this);

        // Paired with the unregister in onDestroy. The card-details event is only received while
        // the activity is registered.
        EventBus.getDefault().register(this);

        // The "" + prefix turns a missing extra into the string "null". For example, an absent
        // FLAG becomes "null", matches neither branch below, and no payment page opens.
        NEW_TOKEN = "" + getIntent().getExtras().getString("TOKEN");
        FLAG = "" + getIntent().getExtras().getString("FLAG");
        intentvalue = getIntent().getStringExtra("TOP_UP_AMOUNT");
        // An empty amount falls back to "1", for example "" becomes "1" and "75" stays "75". This
        // value later also decides where SAVECARD_TELR redirects.
        if (intentvalue.equals("")) {
            intentvalue = "1";
        }
        else {
            intentvalue = getIntent().getStringExtra("TOP_UP_AMOUNT");
        }

        amount = intentvalue;

        // FLAG selects the request type: "1" sends a new payment without a reference, and "2"
        // sends a payment tied to NEW_TOKEN. Any other value launches nothing.
        if(FLAG.equals("1"))
        {
            sendMessage();
        }
        else if(FLAG.equals("2"))
        {
            sendMessage2();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Launches the SDK web view with a request that has no first reference. It also passes the
     * class names the SDK opens on success or failure. The request code is 101, and
     * onActivityResult handles the outcome.
     */
    public void sendMessage() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequest());
        intent.putExtra("successClass","com.drarovel.all_in_one.common.paymentGateways.SuccessTransationActivity");
        intent.putExtra("failedClass","com.drarovel.all_in_one.common.paymentGateways.FailedTransationActivity");
        intent.putExtra("securityEnabled", isSecurityEnabled);
        intent.putExtra("wallet_amount", "" + amount);
        startActivityForResult(intent, 101);
    }

    /**
     * Identical to sendMessage except that the request carries NEW_TOKEN as its first reference,
     * so the two launch methods must be kept in step.
     */
    public void sendMessage2() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequestWithContAuth(NEW_TOKEN));
        intent.putExtra("successClass","com.drarovel.all_in_one.common.paymentGateways.SuccessTransationActivity");
        intent.putExtra("failedClass","com.drarovel.all_in_one.common.paymentGateways.FailedTransationActivity");
        intent.putExtra("securityEnabled", isSecurityEnabled);
        intent.putExtra("wallet_amount", "" + amount);
        startActivityForResult(intent, 101);
    }

    /**
     * Builds the same request as getMobileRequest but also sets the transaction's first reference
     * to ref. Any field changed in one builder needs the same change in the other.
     */
    private MobileRequest getMobileRequestWithContAuth(String ref) {

        MobileRequest mobileRequest = new MobileRequest();
        mobileRequest.setStore(STORE_ID);
        mobileRequest.setKey(KEY);

        App app = new App();
        app.setId("123456789");
        app.setName("SampleApp");
        // A missing user_id is sent as the string "null" because of the "" + prefix.
        app.setUser("" + sessionManager.getUserDetails().get("user_id"));
        app.setVersion("0.0.1");
        app.setSdk("123");
        mobileRequest.setApp(app);

        Tran tran = new Tran();
        tran.setTest("0");
        tran.setType("sale");
        tran.setClazz("paypage");
        // new BigInteger(128, Random) is uniform over 0 to 2^128−1, so the cart id is a decimal
        // string of up to 39 digits. A fresh id is drawn for every request.
        tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
        tran.setDescription("Test Mobile API");
        tran.setLanguage("" + sessionManager.getLanguage());
        tran.setCurrency("SAR");
        tran.setAmount(amount);
        // Links this sale to the token of an earlier transaction, which is the only difference
        // from getMobileRequest.
        tran.setFirstref(ref);
        mobileRequest.setTran(tran);

        Billing billing = new Billing();

        Address address = new Address();
        address.setCity("Riyadh");
        address.setCountry("SA");
        address.setRegion("Saudi Arabia");
        address.setLine1("Riyadh");
        billing.setAddress(address);

        Name name = new Name();
        name.setFirst("" + sessionManager.getUserDetails().get("user_first_name"));
        name.setLast("" + sessionManager.getUserDetails().get("user_last_name"));
        name.setTitle("Miss");
        billing.setName(name);

        // Unlike the name fields, the email has no "" + prefix, so a missing value is passed as
        // null rather than "null".
        billing.setEmail(sessionManager.getUserDetails().get("user_email"));
        billing.setPhone("966500000000");
        mobileRequest.setBilling(billing);

        return mobileRequest;
    }

    /**
     * Builds a sale request with no first reference, used for FLAG "1".
     */
    private MobileRequest getMobileRequest() {

        MobileRequest mobileRequest = new MobileRequest();
        mobileRequest.setStore(STORE_ID);
        mobileRequest.setKey(KEY);

        App app = new App();
        app.setId("123456789");
        app.setName("SampleApp");
        app.setUser("" + sessionManager.getUserDetails().get("user_id"));
        app.setVersion("0.0.1");
        app.setSdk("123");
        mobileRequest.setApp(app);

        Tran tran = new Tran();
        tran.setTest("0");
        tran.setType("sale");
        tran.setClazz("paypage");
        tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
        tran.setDescription("Test Mobile API");
        tran.setLanguage("" + sessionManager.getLanguage());
        tran.setCurrency("SAR");
        tran.setAmount(amount);
        mobileRequest.setTran(tran);

        Billing billing = new Billing();

        Address address = new Address();
        address.setCity("Riyadh");
        address.setCountry("SA");
        address.setRegion("Saudi Arabia");
        address.setLine1("Riyadh");
        billing.setAddress(address);

        Name name = new Name();
        name.setFirst("" + sessionManager.getUserDetails().get("user_first_name"));
        name.setLast("" + sessionManager.getUserDetails().get("user_last_name"));
        name.setTitle("Miss");
        billing.setName(name);

        billing.setEmail(sessionManager.getUserDetails().get("user_email"));
        billing.setPhone("966500000000");
        mobileRequest.setBilling(billing);

        return mobileRequest;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes this screen. On RESULT_OK it stays open and waits
        // for the EventBus event that carries the card details. The request code is not checked.
        if (resultCode != RESULT_OK) finish();
    }
    /**
     * Card data copied from the event, later sent as the SAVECARD_TELR parameters.
     */
    String TOKEN = "";
    String CARD_NO = "";
    String EXPIRY_DATE = "";
    String NEW_TOKEN ="";
    String FLAG ="0";
    /**
     * A one-shot guard: it starts at 1, and the first event forces it to 2, so any later event is
     * ignored.
     */
    int ID = 1;

    /**
     * Delivered on the main thread, so the toasts and activity starts in the reply path run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomMessageEB event) {
        if(ID==1) {
            ID = event.getId();
            TOKEN = event.getToken();
            EXPIRY_DATE = event.getExpiry_date();
            CARD_NO = event.getCard_number();

            HashMap<String, String> param = new HashMap<>();
            param.put("amount", "" + intentvalue);
            // ID is set to 2 before the post, so if _post throws, the exception is only printed
            // and the event is not processed again.
            ID = 2;
            try {
                apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://demo.backend.example/multi-service/public/api/user/wallet/addMoney", param, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The top-up amount as received, defaulting to "1". It is posted to the wallet API and also
     * chooses the screen after a card save.
     */
    String intentvalue = "";
    @Override
    public void onFetchComplete(Object response, String apiName) {
        if (apiName.equals("ADD_MONEY_IN_WALLET")) {
            // FLAG "1" means a new card was used, so after the wallet top-up succeeds the card
            // token is saved with a second post.
            if(FLAG.equals("1")) {
                // The reply is parsed as ModelAddMoney and only its message is shown.
                Toast.makeText(this, "" + SingletonGson.getInstance().fromJson("" + response, ModelAddMoney.class).getMessage(), Toast.LENGTH_SHORT).show();

                HashMap<String, String> param2 = new HashMap<>();
                param2.put("token", "" + TOKEN);
                param2.put("last_4digit", "" + CARD_NO);
                param2.put("expire_date", "" + EXPIRY_DATE);
                param2.put("type", "1");
                // Type "1" and slug "telr" are sent unchanged with every card save.
                param2.put("slug", "telr");

                try {
                    apiManagerNew._post("SAVECARD_TELR", "https://demo.backend.example/multi-service/public/api/user/telr-save-card", param2, sessionManager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(FLAG.equals("2"))
            {
                Toast.makeText(this, "" + SingletonGson.getInstance().fromJson("" + response, ModelAddMoney.class).getMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, WalletActivity.class));
                finish();
            }

        }
        if (apiName.equals("SAVECARD_TELR")) {
            // The destination depends on the amount text. For example, "1" (including the
            // empty-amount default) shows the message and opens CardListActivity, while "50" opens
            // WalletActivity without a toast.
            if(intentvalue.equals("1")) {
            ModelSaveCard modelSaveCard = SingletonGson.getInstance().fromJson("" + response, ModelSaveCard.class);
            Toast.makeText(this, "" + modelSaveCard.getMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, CardListActivity.class));
                finish();
            }else {
                ModelSaveCard modelSaveCard = SingletonGson.getInstance().fromJson("" + response, ModelSaveCard.class);
                startActivity(new Intent(this, WalletActivity.class));
                finish();
            }
        }
    }

    /**
     * Nothing happens on this callback or on onAPIRunningState, so the screen stays as it is and
     * no progress is shown.
     */
    @Override
    public void onFetchResultZero(String apiName, String msg) {

    }

    @Override
    public void onAPIRunningState(int progressVisibility, String apiName) {

    }
}
