/*
 * Lists eleven seat-map titles, read from string resources, in a RecyclerView through
 * SeatMapAdapter, under a title bar with a back button and an ad area. onCreate must fill seatMap
 * before the adapter is built, because the adapter is given the array itself. findViews must run
 * before the ad block and the list setup, which use the views it binds.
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
import com.example.indianrailway.adapter.SeatMapAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class SeatMapActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PNRStatusActivity";
    /**
     * Public and static, and refilled on every onCreate. It holds eleven titles, as many as
     * SeatMapImageActivity.SeatImg has images.
     */
    public static String[] seatMap;

    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;
    private RecyclerView recycler_view;

    LinearLayout adsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seatmap);

        // Filled here rather than in a static initializer, because getResources needs the created
        // activity.
        seatMap = new String[]{

            getResources().getString(R.string.seatmap_1),
            getResources().getString(R.string.seatmap_2),
            getResources().getString(R.string.seatmap_3),
            getResources().getString(R.string.seatmap_4),
            getResources().getString(R.string.seatmap_5),
            getResources().getString(R.string.seatmap_6),
            getResources().getString(R.string.seatmap_7),
            getResources().getString(R.string.seatmap_8),
            getResources().getString(R.string.seatmap_9),
            getResources().getString(R.string.seatmap_10),
            getResources().getString(R.string.seatmap_11),
        };

        setMyFontNormal(findViewById(android.R.id.content));

        findViews();

        // Ads are shown only when connected and when MainActivity.adsClass is set. Offline, the
        // area keeps its layout visibility.
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);

            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 80);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }

        // SeatMapAdapter gets the normal typeface and the title array, and the list uses a
        // vertical linear layout with the default item animator.
        SeatMapAdapter trainListAdapter = new SeatMapAdapter(this, typefaceNormal, seatMap);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(trainListAdapter);
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        recycler_view = findViewById(R.id.recycler_view);

        btnBack.setOnClickListener(this);

        adsLayout = findViewById(R.id.adsLayout);

        txtTitle.setTypeface(setBoldFont());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }
}
