/*
 * Fetches refund rules from the server and shows the first rule's file in a WebView. onCreate sets
 * up ads and fonts, shows a blocking progress dialog and calls getRefundRulesList. That method
 * posts the device id and fixed mode values to Constant.SEARCH_TRAIN. The inner response handler
 * checks the JSON "Status" flag, parses the body with Gson into RefundPolicy and loads the first
 * refund rule's file URL into ivWebview. Every path that reaches the handler dismisses the dialog.
 * isCancelRequest is shared between the cancel listener and the handler and decides whether a late
 * reply is still used.
 */
package com.example.indianrailway.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.model.RefundPolicy;
import com.example.indianrailway.model.RefundRulesDatum;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class RefundPolicyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RefundPolicyActivity";
    AsyncHttpClient client;
    private TextView txtTitle;
    private ImageView btnBack;
    private ProgressDialog progressDialog;
    private LinearLayout rootView;
    /**
     * True while the reply to the current request should be used. getRefundRulesList sets it and
     * the dialog's cancel listener clears it.
     */
    private boolean isCancelRequest = true;

    /**
     * Holds a single RefundPolicy, rebuilt on each successful reply.
     */
    private ArrayList<RefundPolicy> refundPolicyArrayList;
    private WebView ivWebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_policy);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 40);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }
        ViewGroup v = findViewById(android.R.id.content);
        // BaseActivity's normal font is applied to the content root first. findViews runs
        // afterwards, so the bold title font it sets is applied last.
        setMyFontNormal(v);
        findViews();
        ivWebview = findViewById(R.id.ivWebview);
        progressDialog = new ProgressDialog(RefundPolicyActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loader));
        // With setCancelable(false), the back key and outside taps do not cancel the dialog. The
        // listener below therefore fires only on an explicit cancel() call.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Shortens the existing client's connect timeout to 100 ms. Clearing
                // isCancelRequest next makes onSuccess ignore any reply that still arrives.
                client.setConnectTimeout(100);
                isCancelRequest = false;
                progressDialog.dismiss();
            }
        });
        // The dialog is shown before the request starts and stays up until the handler dismisses
        // it.
        progressDialog.show();
        getRefundRulesList();

    }

    public void getRefundRulesList() {
        // ANDROID_ID is sent as deviceid so the server gets a per-device identifier along with
        // devicetype "1".
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        RequestParams params = new RequestParams();
        params.put("mode", "setting");
        params.put("deviceid", deviceId);
        params.put("devicetype", "1");
        client = new AsyncHttpClient();
        // Sets a 30-second timeout on the client used for this request.
        client.setTimeout(30000);
        // Reset before sending, so the reply to this new request is accepted even after an earlier
        // cancel.
        isCancelRequest = true;
        // The handler is created here on the main thread, so the library calls it back on that
        // thread and it can touch views and the dialog.
        client.post(Constant.SEARCH_TRAIN, params, new getRefundRulesResponseHandler());
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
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

    public class getRefundRulesResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                if (isCancelRequest) {
                    // Decodes the body with the platform default charset.
                    String response = new String(responseBody);
                    Log.e("station train", "" + response);
                    JSONObject json_data = new JSONObject(response);
                    // The body must be JSON with a boolean "Status". A non-JSON body or a missing
                    // key throws and lands in the catch, which dismisses the dialog.
                    if (json_data.getBoolean("Status")) {

                        // The same text is parsed twice: once with JSONObject for the Status check
                        // and once with Gson into the RefundPolicy model.
                        RefundPolicy refundPolicy = new Gson().fromJson(response, RefundPolicy.class);

                        refundPolicyArrayList = new ArrayList<>();
                        refundPolicyArrayList.add(refundPolicy);
                        ivWebview.setWebViewClient(new CustomWebViewClient());
                        WebSettings webSetting = ivWebview.getSettings();
                        // JavaScript is turned on so the page loaded from the rule's URL can run
                        // its scripts.
                        webSetting.setJavaScriptEnabled(true);
                        webSetting.setDisplayZoomControls(true);

                        progressDialog.dismiss();
                        // Loads the file URL of the first entry in the parsed refund-rules list. A
                        // missing data object or an empty list throws here. The catch then calls
                        // dismiss again on the already closed dialog.
                        ivWebview.loadUrl(refundPolicyArrayList.get(0).getData().getRefundRulesData().get(0).getFileUrl());


                    } else {
                        progressDialog.dismiss();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Network errors and non-2xx statuses end here. Only the dialog is closed and no
            // message is shown to the user.
            Log.e(TAG, "onFailure: ");

            progressDialog.dismiss();

        }
    }

    /**
     * Keeps link navigation inside ivWebview. Each clicked URL is loaded into the same view, and
     * returning true tells the WebView the load was handled.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String request) {
            view.loadUrl(request);
            return true;
        }

    }
}
