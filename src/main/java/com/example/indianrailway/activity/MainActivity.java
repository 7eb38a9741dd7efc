/*
 * Hosts HomeFragment and sends the About and Settings buttons to their activities. Each creation
 * builds a new AdsClass and starts loading the fullscreen ad, replacing the static instance that
 * other screens read. Its static fields live as long as the process, not this activity, so other
 * screens read and fill them without holding a MainActivity.
 */
package com.example.indianrailway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.fargment.HomeFragment;
import com.example.indianrailway.model.RouteList;
import com.example.indianrailway.model.modelfind.Findtrain;
import com.example.indianrailway.model.modellive.Livestatus;
import com.example.indianrailway.network.AdsClass;

import java.util.ArrayList;

/**
 * Home screen host: HomeFragment's tiles, and buttons for About and Settings. It also holds the
 * static lists that hand search results from one screen to the next.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced by every onCreate. Other screens check it for null, since it stays unset until this
     * activity has been created in the current process.
     */
    public static AdsClass adsClass;
    /**
     * These static lists start null in a new process and keep their last contents when this
     * activity is destroyed.
     */
    public static ArrayList<Findtrain> findlist;
    public static ArrayList<Livestatus> routepnr;
    public static ArrayList<RouteList> routeLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the title gets the bold font below, which would otherwise be reset to
        // normal.
        setMyFontNormal(findViewById(android.R.id.content));

        // HomeFragment shows the interstitial when it is created, so it must be loading by then.
        adsClass = new AdsClass(this);
        adsClass.loadFBFullScreenAds();

        TextView txtTitle = findViewById(R.id.txtTitle);
        Button btnAbout = findViewById(R.id.btnAbout);
        Button btnSettings = findViewById(R.id.btnSettings);
        txtTitle.setTypeface(setBoldFont());
        btnAbout.setOnClickListener(this);
        btnSettings.setOnClickListener(this);

        // After recreation the restored HomeFragment is kept; only the first creation adds one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }
}
