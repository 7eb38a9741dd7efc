/*
 * Shows PNR status results that another screen has already fetched. onCreate reads the static list
 * PNRStatusActivity.pnrStatusArrayList, which must be filled before this activity starts, and
 * binds it to a vertical RecyclerView through PNRStatusDataAdapter. While the device is connected,
 * the ad area is made visible. If the shared ads helper in MainActivity exists, it shows a
 * fullscreen ad and loads a native ad into that area. The back button closes the screen.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.adapter.PNRStatusDataAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class PNRStatusData extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PNRStatusData";
    private ImageView AlarmOnOff;
    private ImageView btnBack;
    private RecyclerView recyclerView;

    private TextView txtTitle;
    LinearLayout adsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Hides the status bar for this screen. It is set on the window before the content view is
        // attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the list is gone: back to the search.
        if (PNRStatusActivity.pnrStatusArrayList == null) {
            finish();
            return;
        }
        setContentView(R.layout.pnrstatusdata);
        showRateDialog();
        findViews();

        // Ads are requested only while connected. Offline, adsLayout keeps the visibility given in
        // the layout.
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 200);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }

        }

        // typefaceNormal comes from BaseActivity, so the rows use the same normal font as the
        // other screens.
        PNRStatusDataAdapter pnrStatusDataAdapter = new PNRStatusDataAdapter(PNRStatusData.this, PNRStatusActivity.pnrStatusArrayList, typefaceNormal);

        // A LinearLayoutManager stacks the rows in one vertical scrolling column. Without a layout
        // manager, RecyclerView draws nothing.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(pnrStatusDataAdapter);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    private void findViews() {
        adsLayout = findViewById(R.id.adsLayout);
        btnBack = findViewById(R.id.btnBack);
        AlarmOnOff = findViewById(R.id.AlarmOnOff);
        txtTitle = findViewById(R.id.txtTitle);
        recyclerView = findViewById(R.id.recycler_view);

        btnBack.setOnClickListener(this);
        AlarmOnOff.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
    }

    @Override
    public void onClick(View view) {
        // Any view id other than btnBack falls through the switch without effect.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }
}
