/*
 * Lets the user build a top-up amount, typed in or added from three configured wallet packages,
 * and then pick one of the payment options listed in the stored app configuration. The chosen
 * option's slug or name decides the route: some hand the amount to a card or gateway screen and
 * close this one, some start a screen for a result, and PAYPAL first asks the backend for web-view
 * data. Results come back through onActivityResult (request codes 101, 1010, 112) or a
 * CustomMessageEB event, and each success posts the amount to the wallet addMoney endpoint through
 * ApiManagerNew. When that post completes, onFetchComplete shows the server message and returns
 * RESULT_OK with an "ok" extra.
 */
package com.drarovel.all_in_one.multiService.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.common.paymentGateways.CustomMessageEB;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.customization.CCAvenue.CcVenueModel;
import com.drarovel.all_in_one.multiService.customization.FlutterWavePaymentGatewaySDK;
import com.drarovel.all_in_one.multiService.customization.MaxicashPay;
import com.drarovel.all_in_one.multiService.customization.Ozow;
import com.drarovel.all_in_one.multiService.customization.paypalwebview.Paypal_WebView;
import com.drarovel.all_in_one.multiService.customization.paytm.PaytmPayment;
import com.drarovel.all_in_one.multiService.model.ModelAddMoney;
import com.drarovel.all_in_one.multiService.model.ModelAppConfiguration;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.drarovel.all_in_one.multiService.walletTransfer.WalletTransferActivityNew;
import com.drarovel.all_in_one.taxi.activities.CardListActivity;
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
 * Implements APIFETCHER so that ApiManagerNew reports progress to onAPIRunningState and responses
 * to onFetchComplete. Each response carries the tag that was passed to _post, and the tag selects
 * how it is handled.
 */
public class AddMoneyToWalletActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until that call has
     * run.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.ed_enter_money)
    EditText edEnterMoney;
    @Bind(R.id.am_first_txt)
    TextView amFirstTxt;
    @Bind(R.id.am_second_txt)
    TextView amSecondTxt;
    @Bind(R.id.am_third_txt)
    TextView amThirdTxt;
    @Bind(R.id.txt_add_money)
    Button txtAddMoney;

    private SessionManager sessionManager;
    ProgressDialog progressDialog;
    /**
     * Sent to the Telr WebviewActivity as the "securityEnabled" extra in sendMessage.
     */
    public static final boolean isSecurityEnabled = true;
    CcVenueModel ccVenueModel;
    ApiManagerNew apiManagerNew;
    /**
     * Written only by sendMessage. It is then read as the Telr transaction amount and as the
     * amount posted by the request-code 101 path and by onEvent.
     */
    String amount = "";
    /**
     * STORE_ID and KEY are copied into every MobileRequest that getMobileRequest builds.
     */
    public static final String STORE_ID = "YOUR_TELR_STORE_ID";
    public static final String KEY = "YOUR_TELR_AUTH_KEY";
    /**
     * Starts at 1. The 101, 1010 and event paths post only while it is 1, and they set it to 2
     * before posting. After any one of them fires, the other two do nothing for the life of this
     * instance, because nothing resets it.
     */
    int ID = 1;

    private final String TAG = "AddMoneyToWalletActivity";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_to_wallet);
        // Binding has to follow setContentView so that the annotated view ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        // Registration lets onEvent receive CustomMessageEB on the main thread. The matching
        // unregister call is in onDestroy.
        EventBus.getDefault().register(this);
        sessionManager = new SessionManager(this);
        // The activity serves both as the context and as the APIFETCHER callback for every request
        // made on this screen.
        apiManagerNew = new ApiManagerNew(AddMoneyToWalletActivity.this, this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        Log.e("##", String.valueOf(sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package()));
        // Each label is the user's currency followed by a package amount; for example, currency
        // "$" and amount 50 give "$50". If there are fewer than three packages, get throws at the
        // first missing index. The catch swallows it, and that label and the ones after it keep
        // their layout text.
        try {
            // Both branches set the same three labels, so this flag does not change what is shown.
            if (sessionManager.getAppConfig().getData().getRide_config().isCategory_vehicle_type_module()) {

                amFirstTxt.setText(sessionManager.getUserDetails().get("currency") + "" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(0).getAmount());
                amSecondTxt.setText(sessionManager.getUserDetails().get("currency") + "" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(1).getAmount());
                amThirdTxt.setText(sessionManager.getUserDetails().get("currency") + "" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(2).getAmount());
            } else {
                amFirstTxt.setText(sessionManager.getUserDetails().get("currency") + "" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(0).getAmount());
                amSecondTxt.setText(sessionManager.getUserDetails().get("currency") + "" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(1).getAmount());
                amThirdTxt.setText(sessionManager.getUserDetails().get("currency") + "" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(2).getAmount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddMoneyToWalletActivity.this.finish();
            }
        });

        // A tap adds package 0's amount to the current field value through setAmount. A
        // non-numeric field or a missing package is only logged, and the field is left unchanged.
        // The other two labels do the same with packages 1 and 2.
        amFirstTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setAmount(Double.valueOf("" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(0).getAmount()));
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "" + e.getMessage());
                }

            }
        });

        amSecondTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    setAmount(Double.valueOf("" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(1).getAmount()));
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "" + e.getMessage());
                }
            }
        });

        amThirdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    setAmount(Double.valueOf("" + sessionManager.getAppConfig().getData().getGeneral_config().getUser_wallet_package().get(2).getAmount()));
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "" + e.getMessage());
                }
            }
        });


        // The amount is not checked here. Each route in the payment picker decides for itself
        // whether an empty or invalid field matters.
        txtAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectMethodPaymentMethod();
            }
        });

    }

    /**
     * Handles results from the screens started for a result and dispatches them by request code.
     * The outer catch silently drops any exception, such as one from a null Intent or a missing
     * extra, so such a result has no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Telr payment page result
            if (requestCode == 101 && resultCode == RESULT_OK) {
                // A "success" extra equal to "success" counts as paid. Any other value leads to
                // reading the "failed" extra, and nothing is done with it.
                String creds = data.getStringExtra("success");
                if (creds.equals("success")) {
                    if (ID == 1) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("amount", "" + amount);

                        // ID is set to 2 before the post, so a repeated result or a later event
                        // cannot credit the wallet twice.
                        ID = 2;

                        try {
                            apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://demo.multiservice.example/multi-service/public/api/user/wallet/addMoney",
                                    hashMap, sessionManager);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    String failed = data.getStringExtra("failed");
                    if (failed.equals("failed")) {
                    }
                }
            }
            // YOPayments wallet transfer result
            if (requestCode == 1010 && resultCode == RESULT_OK) {
                if (ID == 1) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("amount", "" + data.getStringExtra("TOP_UP_AMOUNT"));
                    ID = 2;
                    try {
                        apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://demo.multiservice.example/multi-service/public/api/user/wallet/addMoney",
                                hashMap, sessionManager);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Paytm / Flutterwave result
            if (requestCode == 112 && resultCode == RESULT_OK) {
                String creds = data.getStringExtra("success");
                if (creds.equals("success")) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("amount", "" + edEnterMoney.getText().toString());

                    try {
                        apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://demo.multiservice.example/multi-service/public/api/user/wallet/addMoney",
                                hashMap, sessionManager);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String failed = data.getStringExtra("failed");
                    if (failed.equals("failed")) {
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Adds AMOUNT to the number in the field and treats an empty field as 0. For example, field
     * "20" plus package 50.0 gives "70.0", because the sum is a double. Text that cannot be parsed
     * throws NumberFormatException to the click listener, which logs it.
     */
    private void setAmount(Double AMOUNT) throws Exception {
        double currentamount = (edEnterMoney.getText().toString().equals("")) ? 0
                : Double.parseDouble("" + edEnterMoney.getText().toString());
        edEnterMoney.setText("" + (currentamount + AMOUNT));
    }

    /**
     * Posts a fixed order_id to the ccavenue-config endpoint under the tag CCVENUE.
     */
    private void calLApiForGetCCAvenueDetails() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", "65790");
        try {
            apiManagerNew._post("CCVENUE", "https://demo.multiservice.example/multi-service/public/api/ccavenue-config",
                    hashMap, sessionManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-empty field and then offers a single "Credit Card" choice. That choice passes
     * the amount and currency to NewCardListActivity and closes this screen.
     */
    private void onSelectMethod() {
        if (edEnterMoney.getText().toString().equals("")) {
            Toast.makeText(AddMoneyToWalletActivity.this, R.string.please_enter_valid_amount, Toast.LENGTH_SHORT).show();
            return;
        } else {

            final CharSequence[] options;

            options = new CharSequence[]{"Credit Card"};
            AlertDialog.Builder builder = new AlertDialog.Builder(AddMoneyToWalletActivity.this);
            builder.setTitle("" + getResources().getString(R.string.select_payment_method));
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddMoneyToWalletActivity.this,
                    android.R.layout.select_dialog_singlechoice);
            for (int i = 0; i < options.length; i++) {
                arrayAdapter.add("" + options[i]);
            }

            builder.setNegativeButton("" + getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            builder.setAdapter(arrayAdapter, (dialog, which) -> {


                if (which == 0) {

                    // Because of FLAG_ACTIVITY_FORWARD_RESULT and the finish that follows, any
                    // result set by the card screen goes to this activity's caller rather than
                    // back here.
                    Intent intent = new Intent(AddMoneyToWalletActivity.this, NewCardListActivity.class)
                            .addCategory("FROM_WALLET")
                            .putExtra("TOP_UP_AMOUNT", edEnterMoney.getText().toString())
                            .putExtra("CURRENCY", (String) sessionManager.getUserDetails().get("currency"))
                            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                }


                dialog.dismiss();
            });

            builder.show();
        }

    }

    /**
     * Holds the id of the option last picked in onSelectMethodPaymentMethod and is written only
     * there.
     */
    String PAYMENT_ID = "";


    /**
     * Lists the configured payment options in their stored order, so the dialog's which index
     * points to the same entry in getPaymentOption. The branches below are tested in order and the
     * first match wins. All but one compare the slug exactly; PAYTM is matched by name, and PAYPAL
     * ignores case. Any option that matches none of them falls through to CardListActivity.
     */
    public void onSelectMethodPaymentMethod() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddMoneyToWalletActivity.this);
        builder.setTitle(R.string.payment);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddMoneyToWalletActivity.this,
                android.R.layout.select_dialog_singlechoice);

        for (int i = 0; i < sessionManager.getAppConfig().getData().getPaymentOption().size(); i++) {
            arrayAdapter.add("" + sessionManager.getAppConfig().getData().getPaymentOption().get(i).getName());
        }
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    PAYMENT_ID = "" + sessionManager.getAppConfig().getData().getPaymentOption().get(which).getId();
                    // CONEKTA and STRIPE both go to NewCardListActivity with the slug, amount,
                    // option id, currency and an empty KEY. This screen then finishes, so the card
                    // flow reports to this screen's caller.
                    if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equals("CONEKTA") ||
                            sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equals("STRIPE")
                    ) {
                        Intent intent = new Intent(AddMoneyToWalletActivity.this, NewCardListActivity.class)
                                .addCategory("FROM_WALLET")
                                .putExtra("PAYMENT_TYPE", sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug())
                                .putExtra("TOP_UP_AMOUNT", "" + edEnterMoney.getText().toString())
                                .putExtra("PAYMENT_ID", "" + sessionManager.getAppConfig().getData().getPaymentOption().get(which).getId())
                                .putExtra("CURRENCY", (String) sessionManager.getUserDetails().get("currency"))
                                .putExtra("KEY", "")
                                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                    } else if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equals("OZOH")) {
                        // Whole amounts are sent without a decimal part, so "70.0" becomes "70",
                        // while "70.5" is sent as typed. An empty or non-numeric field throws
                        // NumberFormatException here. The catch below logs it and no screen is
                        // started.
                        startActivity(
                                new Intent(AddMoneyToWalletActivity.this, Ozow.class)
                                        .addCategory("FROM_WALLET")
                                        .putExtra("TOP_UP_AMOUNT", ((Double.parseDouble(edEnterMoney.getText().toString()) % 1 == 0) ? ("" + (int) Double.parseDouble(edEnterMoney.getText().toString())) : edEnterMoney.getText().toString()))
                                        .putExtra("PAYMENT_ID", "" + sessionManager.getAppConfig().getData().getPaymentOption().get(which).getId())
                                        .putExtra("params", (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getParams()))
                                        .putExtra("CURRENCY", (String) sessionManager.getUserDetails().get("currency"))
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        finish();
                    } else if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equals("MaxiCash")) {
                        startActivity(
                                new Intent(AddMoneyToWalletActivity.this, MaxicashPay.class)
                                        .addCategory("FROM_WALLET")
                                        .putExtra("TOP_UP_AMOUNT", edEnterMoney.getText().toString())
                                        .putExtra("PAYMENT_ID", "" + sessionManager.getAppConfig().getData().getPaymentOption().get(which).getId())
                                        .putExtra("params", (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getParams()))
                                        .putExtra("CURRENCY", (String) sessionManager.getUserDetails().get("currency"))
                                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                        finish();
                    } else if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getName().equals("PAYTM")) {
                        Intent intent = new Intent(AddMoneyToWalletActivity.this, PaytmPayment.class);
                        intent.putExtra("amount", "" + edEnterMoney.getText().toString());
                        // The outcome returns through onActivityResult with code 112, and this
                        // screen stays open to receive it.
                        startActivityForResult(intent, 112);
                    } else if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equals("FLUTTERWAVE")) {
                        Intent intent = new Intent(AddMoneyToWalletActivity.this, FlutterWavePaymentGatewaySDK.class);
                        intent.putExtra("amount", "" + edEnterMoney.getText().toString());
                        startActivityForResult(intent, 112);

                    } else if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equals("YOPayments")) {
                        // An empty field only shows a toast. Otherwise the wallet transfer screen
                        // is started and reports back with code 1010.
                        if (!edEnterMoney.getText().toString().equals("")) {
                            Intent intent = new Intent(AddMoneyToWalletActivity.this, WalletTransferActivityNew.class);
                            intent.putExtra("TOP_UP_AMOUNT", "" + edEnterMoney.getText().toString());
                            startActivityForResult(intent, 1010);

                        } else {
                            Toast.makeText(AddMoneyToWalletActivity.this, "" + getResources().getString(R.string.please_enter_valid_amount), Toast.LENGTH_SHORT).show();

                        }

                    } else if (sessionManager.getAppConfig().getData().getPaymentOption().get(which).getSlug().equalsIgnoreCase("PAYPAL")) {
                        // This request only asks the backend for PayPal web-view data. The PAYPAL
                        // branch of onFetchComplete opens the web view once the response arrives.
                        if (!edEnterMoney.getText().toString().equals("")) {

                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("currency", "" + sessionManager.getUserDetails().get("currency"));
                            hashMap.put("amount", "" + edEnterMoney.getText().toString());
                            hashMap.put("for", "" + "1");
                            hashMap.put("segment_type", "" + "WALLET");

                            try {
                                apiManagerNew._post("PAYPAL", "https://demo.multiservice.example/multi-service/public/api/user/paypal",
                                        hashMap, sessionManager);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(AddMoneyToWalletActivity.this, "" + getResources().getString(R.string.please_enter_valid_amount), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The fallback starts the card list without asking for a result and does
                        // not finish this screen.
                        Intent intent = new Intent(AddMoneyToWalletActivity.this, CardListActivity.class);
                        intent.putExtra("TOP_UP_AMOUNT", "" + edEnterMoney.getText().toString());
                        startActivity(intent);
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    DrarovelLog.logE(TAG, "Exception caught while calling API " + e.getMessage());


                }
                // This also runs after a caught exception, so the dialog closes whether or not the
                // chosen route started.
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * A value of 0 means a request has started and shows the loading dialog. Any other value hides
     * it, and hide keeps the dialog so later requests can reuse it. Exceptions are ignored.
     */
    @Override
    public void onAPIRunningState(int value, String tag) {
        try {
            if (value == 0) {
                progressDialog.show();
            } else {
                progressDialog.hide();
            }
        } catch (Exception e) {

        }

    }

    /**
     * The result is turned into a string and parsed by the shared Gson instance into the model for
     * its tag. Tags other than ADD_MONEY_IN_WALLET and PAYPAL, including CCVENUE, have no branch
     * here.
     */
    @Override
    public void onFetchComplete(Object result, String tag) {
        if (tag.equals("ADD_MONEY_IN_WALLET")) {

            // The server's message is shown, and RESULT_OK with "ok"="Done" lets the caller know
            // the wallet was credited before this screen closes.
            Toast.makeText(AddMoneyToWalletActivity.this, ""
                    + ((ModelAddMoney) SingletonGson.getInstance().fromJson("" + result, ModelAddMoney.class)).getMessage(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("ok", "Done");
            setResult(RESULT_OK, intent);
            finish();


        }

        if (tag.equals("PAYPAL")) {
            // The web_view_data from the response goes to Paypal_WebView together with the current
            // amount. This screen stays open underneath it.
            Model_Paypal_Webview wave_front_model = (Model_Paypal_Webview) SingletonGson.getInstance().fromJson("" + result, Model_Paypal_Webview.class);
            startActivity(new Intent(AddMoneyToWalletActivity.this, Paypal_WebView.class).putExtra("data", (wave_front_model.getData().getWeb_view_data()))
                    .putExtra("TOP_UP_AMOUNT", "" + edEnterMoney.getText().toString()));

        }
    }

    /**
     * A zero result for any tag gets no handling, so the user sees no message for it.
     */
    @Override
    public void onFetchResultZero(String tag, String message) {

    }

    /**
     * The amount is stored first because getMobileRequest, and later the 101 result or onEvent,
     * read the field rather than a parameter. The payment page is given the success and failed
     * activity class names and reports back with code 101.
     */
    public void sendMessage(String amount) {
        this.amount = amount;
        Intent i = new Intent(this, WebviewActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        i.putExtra("com.telr.mobile.sdk.MESSAGE", getMobileRequest());
        i.putExtra("successClass", "com.drarovel.all_in_one.common.paymentGateways.SuccessTransationActivity");
        i.putExtra("failedClass", "com.drarovel.all_in_one.common.paymentGateways.FailedTransationActivity");
        i.putExtra("securityEnabled", isSecurityEnabled);
        i.putExtra("wallet_amount", "" + amount);
        startActivityForResult(i, 101);
    }

    /**
     * Builds the Telr request from the store credentials, the user id, language, first and last
     * name and email from the session, and fixed transaction, currency, address and phone values.
     * A new cart id is generated on each call.
     */
    private MobileRequest getMobileRequest() {
        MobileRequest mobileReq = new MobileRequest();
        mobileReq.setStore(STORE_ID);
        mobileReq.setKey(KEY);

        App app = new App();
        app.setId("123456789");
        app.setName("SampleApp");
        app.setUser("" + sessionManager.getUserDetails().get("user_id"));
        app.setVersion("0.0.1");
        app.setSdk("123");
        mobileReq.setApp(app);

        Tran tran = new Tran();
        tran.setTest("0");
        tran.setType("auth");
        tran.setClazz("paypage");
        // new BigInteger(128, Random) is uniform over 0 to 2^128−1, so the cart id is a decimal
        // string of up to 39 digits that differs on each call.
        tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
        tran.setDescription("Test Mobile API");
        tran.setLanguage("" + sessionManager.getLanguage());
        tran.setCurrency("SAR");
        // The amount is the string stored by sendMessage and is passed unchanged.
        tran.setAmount(amount);
        mobileReq.setTran(tran);

        Billing bill = new Billing();

        Address addr = new Address();
        addr.setCity("Riyadh");
        addr.setCountry("SA");
        addr.setRegion("Saudi Arabia");
        addr.setLine1("Riyadh");
        bill.setAddress(addr);

        Name name = new Name();
        name.setFirst("" + sessionManager.getUserDetails().get("user_first_name"));
        name.setLast("" + sessionManager.getUserDetails().get("user_last_name"));
        name.setTitle("Miss");
        bill.setName(name);

        // The cast throws ClassCastException if the session stores a non-String value under
        // user_email.
        bill.setEmail((String) sessionManager.getUserDetails().get("user_email"));
        bill.setPhone("966500000000");

        mobileReq.setBilling(bill);
        return mobileReq;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops onEvent from firing on a destroyed activity
        // and releases the bus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it posts through ApiManagerNew and may show the progress
     * dialog. The event's id is stored in ID but replaced by 2 before the post, so only the first
     * event, while ID is still 1, credits the wallet with the amount from sendMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomMessageEB customMessageEB) {
        if (ID == 1) {
            ID = customMessageEB.getId();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("amount", "" + amount);

            ID = 2;

            try {
                apiManagerNew._post("ADD_MONEY_IN_WALLET", "https://demo.multiservice.example/multi-service/public/api/user/wallet/addMoney",
                        hashMap, sessionManager);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
