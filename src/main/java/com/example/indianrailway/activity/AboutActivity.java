/*
 * Shows a fullscreen about screen. The normal font is applied to the whole content tree, the app
 * name is shown with its version name, and a back button closes the screen. When a connection
 * exists, the shared ads object from MainActivity shows a fullscreen ad and fills the ads layout
 * with a native ad.
 */
package com.example.indianrailway.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.network.ConnectivityReceiver;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;
    private ImageView imgAboutLogo;
    private TextView txtAboutAppName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        ViewGroup rootView = findViewById(android.R.id.content);
        setMyFontNormal(rootView);
        findViews();

        LinearLayout adsLayout=findViewById(R.id.adsLayout);
        // Without a connection the ads layout keeps the visibility set in the layout file, and the
        // ad calls run only once MainActivity has created its ads object.
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if(MainActivity.adsClass!=null)
                {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(AboutActivity.this,adsLayout,400);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }

    }


    private void findViews() {
        rootView = findViewById(0);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        imgAboutLogo = findViewById(R.id.imgAboutLogo);
        txtAboutAppName = findViewById(R.id.txtAboutAppName);
        try {
            // Flag 0 asks for the basic package info of the app's own package. A version name of
            // 1.2 gives the text app name followed by (V1.2). If the lookup throws, the name line
            // keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            txtAboutAppName.setText(getResources().getString(R.string.app_name) + "(V" + version + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        btnBack.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                onBackPressed();
            }
            break;
        }
    }

}
