/*
 * Displays the live status stored in TrainLiveStatus.routeLists. The train name goes into the
 * title and the list goes to TrainLiveStatusDataAdapter in a vertical RecyclerView. onCreate
 * leaves early when the static list is null. Otherwise it relies on the list holding at least one
 * element, because the title reads element 0.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.adapter.TrainLiveStatusDataAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class TrainLiveStatusData extends BaseActivity implements View.OnClickListener{
    private LinearLayout rootView;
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
        if (TrainLiveStatus.routeLists == null) {
            finish();
            return;
        }
        // The layout must be set before the font pass and findViews, which both look views up in
        // it.
        this.setContentView(R.layout.trainlivestatusdata);
        showRateDialog();
        setMyFontNormal(findViewById(android.R.id.content));
        findViews();

        // adsLayout is assigned in findViews, so that call comes first.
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize(true) lets RecyclerView skip re-measuring itself when the adapter's
        // contents change.
        recyclerView.setHasFixedSize(true);
        // The adapter gets the shared static list itself, plus BaseActivity's typefaceNormal.
        TrainLiveStatusDataAdapter customAdapter = new TrainLiveStatusDataAdapter(this, TrainLiveStatus.routeLists, typefaceNormal);
        recyclerView.setAdapter(customAdapter);
        // Element 0 is the single Livestatus that TrainLiveStatus adds on success; an empty list
        // would make get(0) throw IndexOutOfBoundsException.
        txtTitle.setText(TrainLiveStatus.routeLists.get(0).getTrain().getName());
        // The selected state is what lets a TextView set to marquee ellipsizing scroll a long
        // train name.
        txtTitle.setSelected(true);
        txtTitle.setTypeface(setBoldFont());

    }

    private void findViews() {
        rootView = findViewById(0);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        recyclerView = findViewById(R.id.recycler_view);
        adsLayout = findViewById(R.id.adsLayout);
        btnBack.setOnClickListener(this);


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
