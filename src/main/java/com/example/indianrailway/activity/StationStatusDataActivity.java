/*
 * Shows the arrivals that StationStatusActivity stored in its static stationStatuses field, using
 * StationStatusDataAdapter in a vertical RecyclerView. onCreate first leaves if that list is null,
 * then inflates the layout, looks up the views, sets up ads and binds the adapter. The static list
 * is the only input; nothing is read from the Intent.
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
import com.example.indianrailway.adapter.StationStatusDataAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class StationStatusDataActivity extends BaseActivity implements View.OnClickListener {

        private static final String TAG = "PNRStatusData";
        private ImageView btnBack;
              private TextView txtTitle;
        private RecyclerView recyclerView;
        LinearLayout adsLayout;


@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the list is gone: back to the search.
        if (StationStatusActivity.stationStatuses == null) {
        finish();
        return;
        }
        // The layout must be inflated before findViews, or every lookup there returns null.
        setContentView(R.layout.stationstatusdata);

        showRateDialog();

        findViews();
        // adsLayout is assigned in findViews, so that call has to come before this block.
        if(ConnectivityReceiver.isConnected()){
        adsLayout.setVisibility(View.VISIBLE);
        if(ConnectivityReceiver.isConnected()){
        adsLayout.setVisibility(View.VISIBLE);
        if(MainActivity.adsClass != null){
        MainActivity.adsClass.showFacebbokFullscreenAds();
        MainActivity.adsClass.loadFacebookNativeAds(this,adsLayout,80);
        }


        }else{
        adsLayout.setVisibility(View.GONE);
        }
        }

        // The adapter receives the shared static list itself together with BaseActivity's
        // typefaceNormal; no local copy is made here.
        StationStatusDataAdapter stationStatusDataAdapter = new StationStatusDataAdapter(this, StationStatusActivity.stationStatuses,typefaceNormal);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // DefaultItemAnimator animates item adds, removes and moves in the list.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(stationStatusDataAdapter);




        }




/**
 * Looks up the views and wires the back button. The title only gets the bold typeface here; its
 * text comes from the layout.
 */
private void findViews() {
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        recyclerView = findViewById(R.id.recycler_view);
        adsLayout = findViewById(R.id.adsLayout);

        btnBack.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
        }


@Override
public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
        onBackPressed();
        break;
        default:
        break;
        }
}

}
