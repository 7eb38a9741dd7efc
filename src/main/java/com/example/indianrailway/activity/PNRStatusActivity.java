/*
 * Looks up the status of a PNR through the railway API. The number comes either from this screen's
 * input or, on launch, from a notification intent that carries it. Both paths show the shared
 * progress dialog and call getPnrStatus, whose handler either parses the reply into
 * pnrStatusArrayList and opens PNRStatusData or shows the API's message. The client field and
 * isCancelRequest are shared with the dialog's cancel listener, so a cancelled lookup is aborted
 * and any late reply is ignored.
 */
package com.example.indianrailway.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.model.modelpnr.Pnrdata;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class PNRStatusActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PNRStatusActivity.class.getSimpleName();

    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtpnrstatus, txtTitle;
    private EditText etPnrNumber;
    private Button btnGetPnrStatus;
    private ProgressDialog progressDialog;
    /**
     * Public and static, so it can be reached without an instance. It is null before the first
     * successful lookup and is replaced by a new one-element list on each successful lookup.
     */
    public static ArrayList<Pnrdata> pnrStatusArrayList;
    /**
     * A new client is created for each lookup, and the cancel listener aborts requests on
     * whichever one is current.
     */
    AsyncHttpClient client;
    /**
     * Set true before each request and false on cancel; onSuccess handles a reply only while it is
     * true.
     */
    private boolean isCancelRequest = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnrstatus);

        // Ads load only while online. When the ad helper on MainActivity is null, the area is
        // shown but stays empty.
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout,400);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }

        setMyFontNormal(findViewById(android.R.id.content));

        findViews();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader));

        // Cancelling aborts the call in flight on the current client and marks a response already
        // on its way to be ignored.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                client.cancelAllRequests(true);
                isCancelRequest = false;
                progressDialog.dismiss();
            }
        });
        Intent intent = getIntent();
        // Both extras are read on every launch. Without the boolean extra, its default of false
        // skips the automatic lookup.
        boolean clickNotification = intent.getBooleanExtra(Constant.clickNotification, false);
        String pnrNo = intent.getStringExtra(Constant.clickNotificationPnr);

        // This path skips the length and connectivity checks that the button makes, and sends the
        // extra's value as it is.
        if (clickNotification == true) {
            progressDialog.show();

            getPnrStatus(pnrNo);
        }
    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        txtpnrstatus = findViewById(R.id.txtpnrstatus);
        etPnrNumber = findViewById(R.id.et_PnrNumber);
        btnGetPnrStatus = findViewById(R.id.btnGetPnrStatus);

        btnGetPnrStatus.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        txtTitle.setTypeface(setBoldFont());
        txtpnrstatus.setTypeface(setBoldFont());
        btnGetPnrStatus.setTypeface(setBoldFont());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnGetPnrStatus:
                // The entry must be longer than 9 characters, so 10 or more. A shorter entry is
                // only logged, with no message for the user.
                if (etPnrNumber.getText().length() > 9) {
                    if (ConnectivityReceiver.isConnected()) {
                        // Shown before the request, so the user can cancel the lookup while it
                        // runs.
                        progressDialog.show();
                        getPnrStatus(etPnrNumber.getText().toString());
                    } else {
                        Toast.makeText(this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(TAG, "onClick: invalid");
                }
                break;
        }
    }

    public void getPnrStatus(String pnr) {
        etPnrNumber.getText().length();

        // 30000 ms gives a 30 second timeout.
        client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Reset here, so an earlier cancel does not drop this lookup's reply.
        isCancelRequest = true;
        client.get(this, Constant.RAILWAY_API + "pnr-status/pnr/" + pnr + "/apikey/YOUR_API_KEY/", null, new getPnrStatusResponseHandler());
    }

    public class getPnrStatusResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            Log.e(TAG, "onFinish: ");
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // False only after a cancel; the reply is then dropped, and the dialog is already
                // closed.
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("search train", "" + response);
                    JSONObject json_data = new JSONObject(response);

                    // Success is decided by response_code in the body, not by the HTTP status.
                    // Parse errors are printed and close the dialog.
                    if (json_data.getInt("response_code") == 200) {
                        Log.e(TAG, "onSuccess: " + response);

                        // The previous result is discarded and replaced by a list that holds only
                        // this response.
                        pnrStatusArrayList = new ArrayList<>();

                        // Gson maps the full body onto Pnrdata; JSONObject was used only for the
                        // status check.
                        Pnrdata pnrdata = new Gson().fromJson(response, Pnrdata.class);
                        pnrStatusArrayList.add(pnrdata);

                        progressDialog.dismiss();
                        // Only the success path clears the input; after an API error the number
                        // stays in the field for editing.
                        etPnrNumber.setText("");
                        Intent intent = new Intent(PNRStatusActivity.this, PNRStatusData.class);
                        startActivity(intent);
                    } else {
                        // A body with no Message key throws here, and the catch still closes the
                        // dialog.
                        Toast.makeText(PNRStatusActivity.this, "" + json_data.getString("Message"), Toast.LENGTH_SHORT).show();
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
            // Network errors and timeouts only log and close the dialog; the user sees no toast.
            Log.e(TAG, "onFailure: " + error);
            progressDialog.dismiss();

        }
    }
}
