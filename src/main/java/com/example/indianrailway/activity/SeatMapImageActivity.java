/*
 * Shows one seat-layout image, chosen by the "position" intent extra from the eleven drawables in
 * SeatImg, in a TouchImageView under a title bar with a back button.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.view.TouchImageView;

public class SeatMapImageActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;

    private TouchImageView imageView;
    private int postion;
    public static int[] SeatImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seatmapimage);

        // Order matters here, because the extra is used directly as an index: 0 is the first
        // drawable, and only values from 0 to 10 have an image.
        SeatImg = new int[]{

            R.drawable.iv_sleeper,
            R.drawable.iv_garib_rath_81,
            R.drawable.iv_garib_rath_78,
            R.drawable.iv_three_tier,
            R.drawable.iv_second_tier,
            R.drawable.iv_one_tier,
            R.drawable.iv_cc_shatabdi,
            R.drawable.iv_ec_shatabdi,
            R.drawable.iv_second_sitting,
            R.drawable.iv_first_class,
            R.drawable.iv_double_decker,
        };

        setMyFontNormal(findViewById(android.R.id.content));

        rootView = findViewById(R.id.rootView);

        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);

        // A missing extra gives 0, which shows the first image.
        postion = getIntent().getIntExtra("position", 0);
        imageView = findViewById(R.id.imgSeatMapView);
        imageView.setImageResource(SeatImg[postion]);

        btnBack.setOnClickListener(this);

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
