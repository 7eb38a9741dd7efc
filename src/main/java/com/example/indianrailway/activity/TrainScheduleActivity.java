/*
 * Lets the user pick a train from a fixed suggestion list, fetches that train's live status for
 * today over HTTP, and hands the parsed result to the next screen. Picking a suggestion stores its
 * text in TrainNumber. The schedule button then shows the progress dialog and calls getRouteList,
 * whose response handler parses the JSON body into a Livestatus. On success the handler stores it
 * in the static routeLists1, clears the selection and starts TrainScheduleData, which reads that
 * static list. isCancelRequest is shared by the dialog's cancel listener and the handler, so the
 * reply to a cancelled request is ignored.
 */
package com.example.indianrailway.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.model.modellive.Livestatus;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class TrainScheduleActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TrainScheduleActivity";
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle, txtRrainnamecode;
    private AutoCompleteTextView etTrainNoOrCode;
    /**
     * Holds the whole suggestion text picked from the dropdown, not just the number. Empty means
     * nothing is picked, and the schedule button then does nothing. Typing without picking a
     * suggestion leaves it unchanged.
     */
    String TrainNumber = "";
    private String[] mTrainStrings;
    private Button btnGetTrainSchedule, btnGetStatus;
    private ProgressDialog progressDialog;
    /**
     * True while the current request's result should be used. getRouteList sets it back to true
     * before each call, and the cancel listener sets it to false.
     */
    private boolean isCancelRequest = true;
    AsyncHttpClient client;
    /**
     * Static so TrainScheduleData can read the result without it going through the Intent. It
     * stays null until the first successful response, and each later success replaces it with a
     * new one-element list.
     */
    public static ArrayList<Livestatus> routeLists1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainschedule);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        // Ads are only set up when connected. adsClass is a static field on MainActivity and may
        // be null, in which case the ad area is made visible but nothing is loaded into it.
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 400);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }
        setMyFontNormal(findViewById(android.R.id.content));
        // Each entry is expected to begin with the train number followed by a space, since
        // getRouteList keeps only the text before the first space.
        mTrainStrings = getResources().getStringArray(R.array.list_of_train);
        findViews();
        // Both the field's view and the dropdown rows get the normal font, grey text and size 15
        // (sp, the default unit of setTextSize).
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getApplicationContext(), android.R.layout.simple_list_item_1, mTrainStrings) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }
        };
        etTrainNoOrCode.setAdapter(adapter);
        etTrainNoOrCode.setTextColor(getResources().getColor(R.color.grey));

        etTrainNoOrCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the picked text, then hides the soft keyboard. getCurrentFocus can return
                // null, hence the check before asking InputMethodManager.
                TrainNumber = adapter.getItem(i);

                View v = TrainScheduleActivity.this.getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) TrainScheduleActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // One dialog is created here and reused for every request; onClick shows it right before
        // getRouteList.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader));
        // Cancelling cancels the HTTP call, sets the flag and closes the dialog; onSuccess drops a
        // result already on its way. client is always set by then, because the dialog is shown
        // just before getRouteList runs.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                client.cancelAllRequests(true);
                isCancelRequest = false;
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Binds the views and routes the back and schedule buttons to this activity's onClick. The
     * title, the train label and the button get the bold font.
     */
    private void findViews() {
        rootView = findViewById(0);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        txtRrainnamecode = findViewById(R.id.txtRrainnamecode);
        etTrainNoOrCode = findViewById(R.id.et_trainNoOrCode);
        btnGetTrainSchedule = findViewById(R.id.btnGetTrainSchedule);
        btnGetTrainSchedule.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
        txtRrainnamecode.setTypeface(setBoldFont());
        btnGetTrainSchedule.setTypeface(setBoldFont());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnGetTrainSchedule:
                // Without a picked suggestion the button is silently ignored; without a connection
                // a toast replaces the request.
                if (!TrainNumber.equals("")) {
                    if (ConnectivityReceiver.isConnected()) {
                        progressDialog.show();
                        getRouteList(TrainNumber);
                    } else {
                        Toast.makeText(TrainScheduleActivity.this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

        }
    }


    /**
     * Sends the live-status request for the text before the first space of trainnum, so an entry
     * "12345 Some Express" gives trainNo "12345". The date is today in dd-MM-yyyy, so single-digit
     * days and months get a leading zero. A new client is made on each call with a 3000 ms
     * timeout, and the cancel listener acts on that latest client.
     */
    public void getRouteList(String trainnum) {
        String[] split = trainnum.split(" ");
        String trainNo = split[0];
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat(
                "dd-MM-yyyy");
        String formattedDate = df.format(date);
        client = new AsyncHttpClient();
        client.setTimeout(3000);
        // Reset so that a request made after an earlier cancel is not ignored.
        isCancelRequest = true;
        client.get(this, Constant.RAILWAY_API + "live/train/" + trainNo + "/date/" + formattedDate + "/apikey/YOUR_API_KEY", null, new getRouteListResponseHandler());
    }

    /**
     * Receives the outcome of getRouteList's request. onStart and onFinish only log; onSuccess and
     * onFailure drive the dialog and the navigation.
     */
    public class getRouteListResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            Log.e(TAG, "onStart: ");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            Log.e(TAG, "onFinish: ");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // A 2xx HTTP reply can still carry an error, so the JSON response_code is checked
                // too. Any value other than 200 shows a toast. A body that fails to parse lands in
                // the catch, which only closes the dialog.
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("fare", "" + response);
                    JSONObject data = new JSONObject(response);
                    int responseCode = data.getInt("response_code");
                    if (responseCode == 200) {
                        // A fresh list each time, so the next screen sees only the latest result,
                        // at index 0.
                        routeLists1 = new ArrayList<>();
                        Livestatus livestatus = new Gson().fromJson(response, Livestatus.class);
                        routeLists1.add(livestatus);
                        progressDialog.dismiss();
                        // Clearing the field and TrainNumber before moving on means that on return
                        // the user must pick a train again before the button does anything.
                        etTrainNoOrCode.setText("");
                        TrainNumber = "";
                        Intent intent = new Intent(TrainScheduleActivity.this, TrainScheduleData.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(getApplicationContext(), "data not found", Toast.LENGTH_SHORT).show();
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
            // HTTP errors and timeouts only close the dialog; the user gets no message.
            Log.e(TAG, "onFailure: ");
            progressDialog.dismiss();
        }


    }
}
