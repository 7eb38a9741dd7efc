/*
 * Lets the user pick a source station, a destination station and a travel date, then searches
 * trains between them through the railway API. Station names come from a string-array resource
 * shown in two AutoCompleteTextViews that share one adapter. Only a tap on a suggestion sets
 * fromStation or toStation, so typed text alone does not count. On search, getTrainList takes the
 * station codes from the picked entries and sends a GET that includes the displayed date.
 * getTrainResponseHandler parses the reply into Findtrain, stores it in MainActivity.findlist and
 * opens Findtraindata. The station picks, the date fields and isCancelRequest are shared by the
 * click handlers, the date picker and the response handler.
 */
package com.example.indianrailway.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.model.modelfind.Findtrain;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class SeatAvailability extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SeatAvailability";
    AsyncHttpClient client;
    /**
     * Station entries as picked from the suggestion list. Each stays empty until a suggestion is
     * tapped and is reset to empty after every reply that carries a response code.
     */
    String
            fromStation = "",
            toStation = "";
    String[] mStaStrings;
    private TextView txtTitle;
    private TextView txtTDate;
    private TextView txtsource;
    private TextView txtDestination;
    private ImageView btnBack;
    private RelativeLayout getDate;
    private TextView txtCurrentDate;
    private Button btnSearch;
    private AutoCompleteTextView etTrainSource;
    private AutoCompleteTextView etTrainDestination;
    private ProgressDialog progressDialog;

    private LinearLayout rootView;
    /**
     * True while the running search's reply should be used. getTrainList sets it and the dialog's
     * cancel listener clears it.
     */
    private boolean isCancelRequest = true;
    /**
     * Selected travel date as unpadded strings, with month 1-based. They start as today and change
     * only through the date picker.
     */
    private String day, month, year;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seat_availability);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 260);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }

        ViewGroup v = findViewById(android.R.id.content);
        setMyFontNormal(v);
        findViews();

        mStaStrings = getResources().getStringArray(R.array.list_of_stations);
        // One adapter feeds both station fields. Each row gets the normal font, grey text and a
        // size of 15 sp.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mStaStrings) {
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
                // Drop-down rows are built by getView's superclass call rather than a separate
                // drop-down layout, so they look the same as the main rows.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }
        };
        etTrainSource.setAdapter(adapter);
        etTrainDestination.setAdapter(adapter);
        etTrainSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // Stores the tapped suggestion's text. Later edits to the field do not clear it,
                // so the search uses the last tapped entry.
                fromStation = adapter.getItem(position);
            }
        });
        etTrainDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                toStation = adapter.getItem(position);
            }
        });
        Calendar cal = Calendar.getInstance();
        day = String.valueOf(cal.get(Calendar.DATE));
        // Calendar.MONTH is 0-based, hence the +1. For example, DATE 5 with MONTH 2 gives day "5"
        // and month "3", and the label reads "5-3-" followed by the year, with no zero padding.
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));

        // This label text is what getTrainList later sends as the date, so the API receives it in
        // this unpadded day-month-year form.
        txtCurrentDate.setText(day + "-" + month + "-" + year);

        progressDialog = new ProgressDialog(SeatAvailability.this);
        progressDialog.setMessage(getResources().getString(R.string.loader));

        // setCancelable is not called here, so the dialog stays cancelable. Cancelling cancels
        // the request and clears isCancelRequest, so a success already on its way shows "please
        // try again!" instead of opening results.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // cancelAllRequests(true) lets the library interrupt the running request.
                client.cancelAllRequests(true);
                isCancelRequest = false;
                progressDialog.dismiss();
            }
        });

    }

    private void findViews() {
        rootView = findViewById(R.id.rootView);
        getDate = findViewById(R.id.getDate);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        etTrainSource = findViewById(R.id.et_TrainSource);
        etTrainDestination = findViewById(R.id.et_TrainDestination);
        txtCurrentDate = findViewById(R.id.txtCurrentDate);
        txtsource = findViewById(R.id.txtsource);
        txtDestination = findViewById(R.id.txtDestination);
        txtTDate = findViewById(R.id.txtTDate);
        btnSearch = findViewById(R.id.btnSearch);
        etTrainSource.requestFocus();
        btnBack.setOnClickListener(this);
        getDate.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        txtTitle.setTypeface(setBoldFont());
        txtsource.setTypeface(setBoldFont());
        txtDestination.setTypeface(setBoldFont());
        txtTDate.setTypeface(setBoldFont());
        btnSearch.setTypeface(setBoldFont());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.getDate:
                getDateDialog();
                break;
            case R.id.btnSearch:

                // fromStation is checked first, so when both are empty only the source message
                // appears.
                if (fromStation.equals("")) {
                    Toast.makeText(this, "Enter Valid Source Station Name or code.", Toast.LENGTH_SHORT).show();
                } else if (toStation.equals("")) {
                    Toast.makeText(this, "Enter Valid Destination Station Name or code.", Toast.LENGTH_SHORT).show();
                } else {
                    if (ConnectivityReceiver.isConnected()) {
                        // The dialog is shown before the request is sent, and the response handler
                        // dismisses it.
                        progressDialog.show();
                        getTrainList(fromStation, toStation, day, month);
                    } else {
                        Toast.makeText(this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Opens a date picker that starts at today. setMinDate with the current time blocks earlier
     * days.
     */
    private void getDateDialog() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                day = String.valueOf(dayOfMonth);
                // monthOfYear is 0-based, so the +1 gives the calendar month. For example, day 9
                // with index 11 stores "9" and "12" and shows "9-12-" followed by the year.
                month = String.valueOf(monthOfYear + 1);
                year = String.valueOf(years);
                txtCurrentDate.setText(day + "-" + month + "-" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }


    public void getTrainList(String from, String to, String day, String month) {
        // Each picked entry must contain a "-". Index 1 is the text between the first and second
        // dash, so "Name-CODE" gives "CODE". An entry with no dash throws
        // ArrayIndexOutOfBoundsException here, before any request is made.
        String[] fromst = from.split("-");
        String[] tost = to.split("-");
        String src_stcode = fromst[1];
        String dst_stcode = tost[1];
        // Uses the displayed date text, in the form set in onCreate or by the picker.
        String datefind = (String) txtCurrentDate.getText();


        // A new client is made for each search. The cancel listener acts on whichever client this
        // field last held.
        client = new AsyncHttpClient();

        // Sets a 30-second timeout on the client used for this search.
        client.setTimeout(30000);
        // Reset before sending, so the reply to this search is accepted even after an earlier
        // cancel.
        isCancelRequest = true;
        // The source code, destination code and date become path segments under
        // Constant.RAILWAY_API, and no query parameters are sent. Passing this activity as the
        // context ties the request to it inside the library.
        client.get(this, Constant.RAILWAY_API + "between/source/" + src_stcode + "/dest/" + dst_stcode + "/date/" + datefind + "/apikey/YOUR_API_KEY/", null, new getTrainResponseHandler());

    }

    public class getTrainResponseHandler extends AsyncHttpResponseHandler {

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
                // False only after the user cancelled the dialog while this request was running.
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("search train", "" + response);

                    JSONObject json_data = new JSONObject(response);
                    // Success is judged by the "response_code" field in the body, not by the HTTP
                    // status. A missing field throws, and the catch below closes the dialog.
                    if (json_data.getInt("response_code") == 200) {
                        Log.e(TAG, "onSuccess: " + response);
                        // findlist is replaced rather than appended to, so it holds just this one
                        // search result.
                        MainActivity.findlist = new ArrayList<>();
                        Findtrain findtrain = new Gson().fromJson(response, Findtrain.class);

                        MainActivity.findlist.add(findtrain);
                        // Clearing both fields and both picks means that coming back from the
                        // results screen requires fresh station picks.
                        etTrainSource.setText("");
                        etTrainDestination.setText("");
                        fromStation = "";
                        toStation = "";
                        progressDialog.dismiss();
                        Intent intent = new Intent(SeatAvailability.this, Findtraindata.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(SeatAvailability.this, "please try again!", Toast.LENGTH_SHORT).show();
                        // On a non-200 code the fields and the picks are cleared, as after a
                        // success.
                        etTrainSource.setText("");
                        etTrainDestination.setText("");
                        fromStation = "";
                        toStation = "";
                        progressDialog.dismiss();
                        // The server's "Message" text is shown after the generic toast. If that
                        // key is missing, getString throws and the catch runs dismiss on the
                        // already closed dialog.
                        Toast.makeText(SeatAvailability.this, "" + json_data.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(SeatAvailability.this, "please try again!", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Connection errors, timeouts and non-2xx statuses end here. Only the dialog is closed
            // and no toast is shown.
            Log.e(TAG, "onFailure: " + error);
            progressDialog.dismiss();

        }
    }
}
