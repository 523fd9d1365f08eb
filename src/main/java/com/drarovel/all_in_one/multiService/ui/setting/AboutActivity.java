/*
 * Shows the installed app version together with one text page fetched from the server. The "from"
 * extra picks the page: "1" loads about_us and keeps the layout's title, "2" loads privacy_policy
 * and any other value loads refund_policy, and each of these last two sets its own title. Each
 * branch posts the slug to the same CMS endpoint with the tag "CMS_PAGES". The reply arrives in
 * onFetchComplete, is parsed into ModelAboutUs and is shown as HTML when its result is "1". A zero
 * result shows the message in a snackbar, and the loading state is ignored.
 */
package com.drarovel.all_in_one.multiService.ui.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drarovel.all_in_one.R;
import com.drarovel.all_in_one.multiService.baseClass.BaseActivity;
import com.drarovel.all_in_one.multiService.model.ModelAboutUs;
import com.drarovel.all_in_one.multiService.utils.ApiManagerNew;
import com.drarovel.all_in_one.multiService.utils.DrarovelLog;
import com.drarovel.all_in_one.multiService.utils.SessionManager;
import com.drarovel.all_in_one.multiService.utils.SingletonGson;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

public class AboutActivity extends BaseActivity implements ApiManagerNew.APIFETCHER {

    @Bind(R.id.bck)
    LinearLayout bck;
    @Bind(R.id.about_us_text)
    TextView titleText;
    @Bind(R.id.versionnametextV)
    TextView versionnametextV;
    @Bind(R.id.abouustextv)
    TextView abouustextv;
    @Bind(R.id.root)
    LinearLayout root;
    private SessionManager sessionManager;
    private ApiManagerNew apiManagerNew;
    /**
     * Used as the log tag for the API error logged in onCreate.
     */
    private final String TAG=AboutActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
         sessionManager = new SessionManager(this);
         apiManagerNew=new ApiManagerNew(this,this);

        try {
            // Flag 0 asks for no optional package details; only versionName is read.
            PackageInfo packageInfo=getPackageManager().getPackageInfo(getPackageName(),0);
            versionnametextV.setText("Version Name :"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String from=getIntent().getStringExtra("from");

        // Branch "1" leaves the title text from the layout unchanged.
        if (from.equals("1")){


                try {
                    HashMap<String,String> hs=new HashMap<>();
                    hs.put("slug","about_us");
                    apiManagerNew._post("CMS_PAGES", "https://backend.example/multi-service/public/api/user/cms/pages", hs, sessionManager);
                } catch (Exception e) {
                    // Only this branch reports a failed request to the user and to the log; the
                    // other two branches only print the stack trace.
                    Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    DrarovelLog.logE(TAG,"Exception caught while calling API "+e.getMessage());
                }



        }
        else if (from.equals("2")){
            titleText.setText(getResources().getString(R.string.Privacy_policy));

            HashMap<String,String> hs=new HashMap<>();
            hs.put("slug","privacy_policy");
            try {
                apiManagerNew._post("CMS_PAGES", "https://backend.example/multi-service/public/api/user/cms/pages", hs, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else {

            // Every value other than "1" and "2" ends up here, so refund_policy is the default
            // page.
            titleText.setText(getResources().getString(R.string.Refund_policy));

            HashMap<String,String> hs=new HashMap<>();
            hs.put("slug","refund_policy");

            try {
                apiManagerNew._post("CMS_PAGES", "https://backend.example/multi-service/public/api/user/cms/pages", hs, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }




        bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });





    }


    @Override
    public void onAPIRunningState(int state, String tag) {

    }

    @Override
    public void onFetchComplete(Object object, String TAG) {
        try{
            ModelAboutUs modelAboutUs=SingletonGson.getInstance().fromJson(object+"",ModelAboutUs.class);

            // The result is compared as the string "1"; any other value shows the no-pages message
            // instead of text.
            if (modelAboutUs.getResult().equals("1")){
                // Html.fromHtml turns the description's markup into styled text. Appending ""
                // means a null description would appear as the word "null".
                abouustextv.setText(Html.fromHtml(modelAboutUs.getData().getDescription()+""));
            }
            else {

                Snackbar.make(root,"No Pages are added from admin panel",Snackbar.LENGTH_SHORT).show();
            }

        }
        catch (Exception e){

        }

    }

    @Override
    public void onFetchResultZero(String msg, String TAG) {
       // Shows the server's message in a snackbar, with "" added so a null message appears as
       // "null".
       Snackbar.make(root,""+msg,Snackbar.LENGTH_SHORT).show();
    }
}
