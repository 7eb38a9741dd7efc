/*
 * Shows, in a vertical list, the fare reply that FareInquiryActivity stored in its static
 * fareinquiry list. The list is built only when the train number in that reply matches the token
 * passed in the intent. If they differ, a toast says no train was found and the list stays empty.
 * The screen also opens a rate dialog from the base class and, when connected, loads ads into its
 * ads layout like the other screens.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.adapter.FareInquiryDataAdapter;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;

public class FareInquiryData extends BaseActivity implements View.OnClickListener {
    private ImageView btnBack;
    private TextView txtTitle;
    private RecyclerView recyclerView;
    private String trainNumber;
    /**
     * Set only when the reply's train number equals the intent extra; it guards building the list.
     */
    private boolean isFoundTrain=false;
    LinearLayout adsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Restored after the process was killed, the list is gone: back to the search.
        if (FareInquiryActivity.fareinquiry == null) {
            finish();
            return;
        }
            setContentView(R.layout.fareinquirydata);
        showRateDialog();
        ViewGroup rootView = findViewById(android.R.id.content);
        setMyFontNormal(rootView);
        // The extra is the first token of the train selection made on the search screen.
        trainNumber = getIntent().getStringExtra(Constant.TRAIN_NAME_OR_NO);
        findViews();
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 250);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }

        // This local reads the number from the reply at index 0 and shadows the field, which holds
        // the intent extra. Both must match exactly, for example reply 123 and extra 123, for the
        // list to be shown.
        String trainNumber = FareInquiryActivity.fareinquiry.get(0).getTrain().getNumber();
        if (this.trainNumber.equals(trainNumber)) {
            isFoundTrain=true;
            txtTitle.setText(FareInquiryActivity.fareinquiry.get(0).getTrain().getNumber());
        }
        if(isFoundTrain) {
            // The adapter gets the reply's train number and the base class's normal typeface.
            FareInquiryDataAdapter trainListAdapter = new FareInquiryDataAdapter(this, FareInquiryActivity.fareinquiry, typefaceNormal, trainNumber);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(trainListAdapter);
        }else{
            Toast.makeText(this, "No Train Found!", Toast.LENGTH_SHORT).show();
        }
    }

    private void findViews() {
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
            case R.id.btnBack: {
                onBackPressed();
            }
            break;
        }
    }
}
