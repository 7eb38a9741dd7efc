/*
 * Builds the reminder screen for the PNR that PNRStatusActivity left in its static list.
 * RemiderListAdapter binds the offsets in Constant.remiderOption to that PNR, and
 * AlarmHistoryFragment below it lists the reminders already saved. The screen reads static state
 * owned by other screens, the PNR list and MainActivity.adsClass, so it must cope with either
 * being null.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.adapter.RemiderListAdapter;
import com.example.indianrailway.fargment.AlarmHistoryFragment;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;

/**
 * Journey reminders for the PNR on the PNR card: the offsets to pick from, and the reminders
 * already saved.
 */
public class AlarmActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag goes on the window before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the PNR is gone: back to the search.
        if (PNRStatusActivity.pnrStatusArrayList == null) {
            // The return matters as well as finish: without it the layout would still be built and
            // the adapter handed a null list.
            finish();
            return;
        }
        setContentView(R.layout.alarm_activity);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        // adsClass is static and set only in MainActivity.onCreate, so it is null when this screen
        // runs in a process where MainActivity was never created.
        if (ConnectivityReceiver.isConnected() && MainActivity.adsClass != null) {
            adsLayout.setVisibility(View.VISIBLE);
            MainActivity.adsClass.showFacebbokFullscreenAds();
            MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 80);
        }
        setMyFontNormal(findViewById(android.R.id.content));

        ImageView btnBack = findViewById(R.id.btnBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        btnBack.setOnClickListener(this);
        // This comes after the tree walk above, which would otherwise give the title the normal
        // font.
        txtTitle.setTypeface(setBoldFont());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RemiderListAdapter(this, Constant.remiderOption, PNRStatusActivity.pnrStatusArrayList));

        // After recreation the fragment manager restores the fragment it already had, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.historyContainer, new AlarmHistoryFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }
}
