/*
 * Shows a full-screen WebView that loads one fixed website with JavaScript and zoom controls
 * turned on, keeps every link it follows inside that same view, and leaves through onBackPressed
 * when the back button is pressed.
 */
package com.example.indianrailway.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;

public class SeatBookActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout rootView;
    private WebView ivWebview;

    private ImageView btnBack;
    private TextView txtTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seatbookactivity);

        setMyFontNormal(findViewById(android.R.id.content));

        findView();
    }

    private void findView() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);

        ivWebview = findViewById(R.id.ivWebview);

        btnBack.setOnClickListener(this);

        // Without this client, a clicked link could be handed to an outside browser;
        // CustomWebViewClient loads it in this view instead.
        ivWebview.setWebViewClient(new CustomWebViewClient());
        WebSettings webSetting = ivWebview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(true);

        ivWebview.loadUrl("https://www.irctc.co.in");
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the load is already handled, because it was started
            // in this same view.
            view.loadUrl(url);
            return true;
        }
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
