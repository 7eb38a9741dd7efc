/*
 * A static help screen: it shows helpline details from the helplinenumber layout, applies normal
 * and bold fonts, wires the back button and shows ads when the device is online.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.network.ConnectivityReceiver;

public class HelplineNumber extends BaseActivity implements View.OnClickListener {
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle,txtHelpTitle1,txtHelpTitle2,link3 ;
    LinearLayout adslayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helplinenumber);
        // The normal font goes on first, and findViews then sets bold on the title and on both
        // section headings.
        setMyFontNormal(findViewById(android.R.id.content));

        findViews();

        // Runs after findViews. Ads load only while online, and when the ad helper on MainActivity
        // is null the area is shown but stays empty.
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this,adsLayout,10);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        txtHelpTitle1 = findViewById(R.id.txtHelpTitle1);
        txtHelpTitle2 = findViewById(R.id.txtHelpTitle2);
          adslayout= findViewById(R.id.adsLayout);

        btnBack.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
        txtHelpTitle1.setTypeface(setBoldFont());
        txtHelpTitle2.setTypeface(setBoldFont());
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any other id falls through
        // without action.
        switch (view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }
}
