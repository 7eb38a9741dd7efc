/*
 * Shows the live status fetched by TrainScheduleActivity. It reads that activity's static
 * routeLists1, gives it to TrainScheduleDataAdapter in a vertical RecyclerView, and titles the
 * screen with the number and name of the list's first entry. It needs TrainScheduleActivity to
 * have filled that list before starting this screen.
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
import com.example.indianrailway.adapter.TrainScheduleDataAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class TrainScheduleData extends BaseActivity implements View.OnClickListener {
    LinearLayout adsLayout;
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the list is gone: back to the search.
        if (TrainScheduleActivity.routeLists1 == null) {
            finish();
            return;
        }
        setContentView(R.layout.trainscheduledata);
        // findView must run before the ad check below, because it is what binds adsLayout.
        findView();
        // Same ad handling as the search screen: a null adsClass leaves the ad area visible but
        // empty.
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
        showRateDialog();
        setMyFontNormal(findViewById(android.R.id.content));

        // typefaceNormal is not declared here, so it comes from BaseActivity. The adapter gets the
        // shared static list itself.
        TrainScheduleDataAdapter trainListAdapter = new TrainScheduleDataAdapter(this, TrainScheduleActivity.routeLists1, typefaceNormal);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(trainListAdapter);
        // The title reads "(number) name", for example "(12345) Some Express", taken from element
        // 0. Selecting the view on the next line lets a TextView set to marquee ellipsizing scroll
        // a long title.
        txtTitle.setText("(" + TrainScheduleActivity.routeLists1.get(0).getTrain().getNumber() + ") " + TrainScheduleActivity.routeLists1.get(0).getTrain().getName());
        txtTitle.setSelected(true);

    }

    private void findView() {
        rootView = findViewById(0);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        recyclerView = findViewById(R.id.recycler_view);
        adsLayout = findViewById(R.id.adsLayout);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

        }
    }
}
