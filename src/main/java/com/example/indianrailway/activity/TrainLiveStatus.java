/*
 * Lets the user pick a train from a suggestion list, fetches its live running status for the
 * device's current date, then opens TrainLiveStatusData to display it. A tap on a suggestion
 * stores the chosen text. The search button then checks that text and connectivity, shows a
 * cancellable progress dialog and calls getRouteList. The response handler parses the reply into
 * the static routeLists list. The isCancelRequest flag is shared by the cancel listener and the
 * handler, and the pick and input field are cleared after any reply whose response_code can be
 * read.
 */
package com.example.indianrailway.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class TrainLiveStatus extends BaseActivity implements View.OnClickListener {
    private ImageView btnBack;
    private ProgressDialog progressDialog;
    private Button btnGetStatus;
    private AutoCompleteTextView etTrainNoOrCode;
    private TextView txtTitle, txttrainnamecode;
    /**
     * A new client is made in every getRouteList call, and the cancel listener cancels through
     * whichever one was made last.
     */
    AsyncHttpClient client;
    String trainNameOrNo = "";
    String[] mTrainStrings;
    /**
     * Set to true at the start of every request and to false when the dialog is cancelled;
     * onSuccess ignores a reply while it is false.
     */
    private boolean isCancelRequest = true;
    private static final String TAG = "TrainLiveStatus";
    /**
     * Read by TrainLiveStatusData after it starts. Each successful reply replaces it with a new
     * one-element list.
     */
    public static ArrayList<Livestatus> routeLists;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, so the window is created without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainlivestatus);

        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if(ConnectivityReceiver.isConnected()){
            adsLayout.setVisibility(View.VISIBLE);
            if(ConnectivityReceiver.isConnected()){
                adsLayout.setVisibility(View.VISIBLE);
                // Ad calls happen only when MainActivity.adsClass is non-null; otherwise the
                // layout stays visible with nothing loaded here.
                if(MainActivity.adsClass != null){
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this,adsLayout,400);
                }

            }else{
                adsLayout.setVisibility(View.GONE);
            }
        }
        // The normal typeface goes over the whole content view before findViews sets the bold
        // typefaces, so the bold ones are applied last.
        setMyFontNormal(findViewById(android.R.id.content));
        findViews();
        // These train entries feed the suggestion adapter below.
        mTrainStrings = getResources().getStringArray(R.array.list_of_train);


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mTrainStrings) {
            // Each suggestion row is restyled with the normal typeface, grey text and size 15 in
            // scaled pixels.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }

            // Dropdown rows are built through the same super.getView and styled identically.
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(setNormalFont());
                view.setTextColor(getResources().getColor(R.color.grey));
                view.setTextSize(15);
                return view;
            }
        };
        etTrainNoOrCode.setAdapter(adapter);

        etTrainNoOrCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // getItem reads from the adapter's filtered list, so position gives the tapped
            // suggestion even after typing has narrowed the list.
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // trainNameOrNo is filled only by picking a suggestion. The empty check in onClick
                // relies on this.
                trainNameOrNo = adapter.getItem(position);


            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // client is assigned in getRouteList right after the dialog is shown, so it exists
                // by the time a cancel can happen.
                client.cancelAllRequests(true);
                // a response already on its way is ignored
                isCancelRequest = false;
                progressDialog.dismiss();
            }
        });

    }

    private void findViews() {
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        txttrainnamecode = findViewById(R.id.txttrainnamecode);
        etTrainNoOrCode = findViewById(R.id.et_trainNoOrCode);
        btnGetStatus = findViewById(R.id.btnGetStatus);
        btnGetStatus.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
        txttrainnamecode.setTypeface(setBoldFont());
        btnGetStatus.setTypeface(setBoldFont());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnGetStatus:
                // This is empty when nothing has been picked yet or when the last reply cleared
                // the pick.
                if(trainNameOrNo.equals("")){
                    Toast.makeText(TrainLiveStatus.this, "Enter Train No or Name.", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (ConnectivityReceiver.isConnected()) {
                        // The dialog is shown before the request starts, so each handler path has
                        // a dialog to close.
                        progressDialog.show();
                        getRouteList();
                    } else {
                        Toast.makeText(TrainLiveStatus.this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }

    }


    public void getRouteList() {
        // The train number is the text before the first space: for a pick "12345 Some Express",
        // trainNo is "12345". A pick with no space is sent whole.
        String[] trainParts = trainNameOrNo.split(" ");
        client = new AsyncHttpClient();
        // The timeout here is 3000 ms, that is 3 seconds.
        client.setTimeout(3000);
        String trainNo = trainParts[0];
        Date date = Calendar.getInstance().getTime();
        // The pattern gives two-digit day, two-digit month and four-digit year joined by '-'. The
        // annotation silences the lint warning about a SimpleDateFormat with the default locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(date);
        isCancelRequest = true;
        // trainNo and the date are concatenated into the path with no URL encoding.
        client.get(this, Constant.RAILWAY_API + "live/train/"+trainNo+"/date/"+formattedDate+"/apikey/YOUR_API_KEY", null, new getRouteListResponseHandler());

    }

    /**
     * An inner class, so its callbacks can use the activity's dialog, flag, input field and
     * trainNameOrNo.
     */
    public class getRouteListResponseHandler extends AsyncHttpResponseHandler {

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
                // A reply that arrives after the user cancelled is skipped entirely.
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("search train", "" + response);
                    JSONObject json_data = new JSONObject(response);
                    // Success is judged by the response_code field in the body, not by the HTTP
                    // statusCode argument.
                    if (json_data.getInt("response_code") == 200) {
                        Log.e(TAG, "onSuccess: " + response);
                        routeLists = new ArrayList<Livestatus>();
                        Gson gson = new Gson();
                        // The whole body becomes one Livestatus, so routeLists holds exactly one
                        // element when the data screen opens.
                        Livestatus livestatus = gson.fromJson(response, Livestatus.class);
                        routeLists.add(livestatus);
                        progressDialog.dismiss();
                        // Clearing both the text and trainNameOrNo forces a fresh pick before the
                        // next search.
                        etTrainNoOrCode.setText("");
                        trainNameOrNo = "";
                        Intent intent = new Intent(TrainLiveStatus.this, TrainLiveStatusData.class);
                        startActivity(intent);

                    } else {
                        progressDialog.dismiss();
                        // A non-200 reply closes the dialog and clears the pick without showing
                        // the user any message.
                        trainNameOrNo = "";
                        etTrainNoOrCode.setText("");
                    }


                }
            } catch (Exception e) {
                // A JSON error thrown before a dismiss closes the progress dialog here.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // HTTP errors and timeouts (after 3 seconds here) only log and close the dialog.
            Log.e(TAG, "onFailure: " + error);
            progressDialog.dismiss();
        }
    }

}
