/*
 * Lets the user pick a country code, type a phone number and a message, and open a chat in one of
 * two WhatsApp app packages through a send link. Both button listeners follow the same path: look
 * up the input views, run validationSuccess, build the link, restrict the view intent to one
 * package, and start it only if an activity resolves it. validationSuccess reads the mPhone field,
 * so each listener assigns that field before calling it. A banner ad is also loaded once in
 * onCreate.
 */
package com.dorvarel.quickchat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hbb20.CountryCodePicker;

import java.net.URLEncoder;

public class MainActivity extends AppCompatActivity {


    private Button btnSendNow;
    private Button btnSendNowNew;
    private CountryCodePicker ccp;
    private EditText mPhone, mMessage;
    private AdView mAdview;

    //Firebase Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Adding logo to the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true); // show or hide the default home button
        actionBar.setLogo(R.mipmap.ic_launcher); //setting actionbar logo
        actionBar.setDisplayUseLogoEnabled(true);

        //Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Button for WhatsApp Business
        btnSendNowNew = findViewById(R.id.btnSendNowNew);
        btnSendNowNew.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The views are looked up on every click and stored in fields because
                // validationSuccess reads mPhone and would meet a null field on the first click
                // without this assignment.
                ccp = findViewById(R.id.ccp);
                mPhone = findViewById(R.id.mPhone);
                mMessage = findViewById(R.id.mMessage);


                if(validationSuccess()){

                    PackageManager pm = getPackageManager();
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);

                    try {

                        // For country code 91, number 9876543210 and message "hi there", this
                        // gives phone=919876543210&text=hi+there, since URLEncoder turns spaces
                        // into plus signs. The phone text is appended as typed, without encoding.
                        String url = "https://api.whatsapp.com/send?phone=" + ccp.getSelectedCountryCode() + mPhone.getText().toString() + "&text=" + URLEncoder.encode(mMessage.getText().toString(), "UTF-8");
                        Log.v("URL:", url);
                        // Limits the intent to the business app package. If it is not installed,
                        // resolveActivity returns null and the click does nothing, with no message
                        // to the user.
                        i.setPackage("com.whatsapp.w4b");
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(pm) != null) {
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Button for normal WhatsApp
        btnSendNow = findViewById(R.id.btnSendNow);
        btnSendNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ccp = findViewById(R.id.ccp);
                mPhone = findViewById(R.id.mPhone);
                mMessage = findViewById(R.id.mMessage);

                if(validationSuccess()){
                    PackageManager pm = getPackageManager();
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);

                    try {

                        String url = "https://api.whatsapp.com/send?phone=" + ccp.getSelectedCountryCode() + mPhone.getText().toString() + "&text=" + URLEncoder.encode(mMessage.getText().toString(), "UTF-8");
                        Log.v("URL:", url);

                        // Same flow as the other button; only the target package differs.
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(pm) != null) {
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        // Banner AD
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
    }

    /**
     * Rejects only an exactly empty number and shows a toast, so whitespace-only or non-digit text
     * passes.
     */
    private Boolean validationSuccess() {

        Boolean valid = false;

        if (mPhone.getText().toString().equalsIgnoreCase("")) {
            valid = false;
            Toast.makeText(getApplicationContext(), "Please enter phone number", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }
    @Override
    public void onBackPressed() {
        // Closes this activity directly instead of relying on the default back handling.
        finish();
    }
}
