/*
 * Shows the train search result held in MainActivity.findlist as a vertical list under the title
 * "Passing Train", with a back button and ads while online. It reads the static list rather than
 * intent extras, so it leaves at once when that list is missing.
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
import com.example.indianrailway.adapter.Findlistadapter;
import com.example.indianrailway.network.ConnectivityReceiver;

public class Findtraindata extends BaseActivity implements View.OnClickListener {
    LinearLayout adsLayout;
    private static final String TAG = Findtraindata.class.getSimpleName();
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the list is gone: back to the search.
        if (MainActivity.findlist == null) {
            // Finishing here, before setContentView, touches no views. FindTrainActivity sets this
            // list just before it starts this screen.
            finish();
            return;
        }
        // Reuses the showseatavailabilitydata layout, which supplies the back button, title, list
        // and ad area looked up in findView.
        setContentView(R.layout.showseatavailabilitydata);
        setMyFontNormal(findViewById(android.R.id.content));
        // Must run before the ads block, which uses the adsLayout field assigned in findView.
        findView();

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
        // showRateDialog is inherited from BaseActivity and runs each time this screen is created.
        showRateDialog();

        // The adapter gets the shared list itself, which holds the one parsed Findtrain response,
        // and the base activity's normal typeface.
        Findlistadapter trainListAdapter = new Findlistadapter(Findtraindata.this, MainActivity.findlist, typefaceNormal);

        txtTitle.setText("Passing Train");
        // LinearLayoutManager lays items out vertically by default.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(trainListAdapter);
    }

    private void findView() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        recyclerView = findViewById(R.id.recycler_view);
        adsLayout = findViewById(R.id.adsLayout);

        btnBack.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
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
