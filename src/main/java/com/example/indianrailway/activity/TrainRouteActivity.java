/*
 * Displays a train's route from the static MainActivity.routepnr list, with the train name as the
 * title and the list handed to TrainRouteAdapter in a vertical RecyclerView. The null check has to
 * run before findView, because findView already reads element 0 of that list for the title. After
 * that come the layout, ads and adapter setup, in the same order as the other result screens.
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
import com.example.indianrailway.adapter.TrainRouteAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class TrainRouteActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;
    private RecyclerView addHeaderRecyclerView;
    LinearLayout adsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the list is gone: back to the search.
        if (MainActivity.routepnr == null) {
            finish();
            return;
        }
        // The layout must be inflated before findView, which looks up and fills the title.
        setContentView(R.layout.trainrouteactivity);
        showRateDialog();
        setMyFontNormal(findViewById(android.R.id.content));
        // findView reads routepnr.get(0), so the list must hold at least one element by now; an
        // empty list throws IndexOutOfBoundsException.
        findView();

        // adsLayout is assigned in findView, so that call has to come before this block.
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
        addHeaderRecyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize(true) lets RecyclerView skip re-measuring itself when the adapter's
        // contents change.
        addHeaderRecyclerView.setHasFixedSize(true);
        // The adapter receives the shared static list itself along with BaseActivity's
        // typefaceNormal.
        TrainRouteAdapter customAdapter = new TrainRouteAdapter(this, MainActivity.routepnr, typefaceNormal);
        addHeaderRecyclerView.setAdapter(customAdapter);
    }

    private void findView() {
        rootView = findViewById(0);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        // The selected state lets a marquee-ellipsized title scroll when the train name is too
        // long to fit.
        txtTitle.setSelected(true);
        txtTitle.setText(MainActivity.routepnr.get(0).getTrain().getName());
        txtTitle.setTypeface(setBoldFont());
        addHeaderRecyclerView = findViewById(R.id.add_header);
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
