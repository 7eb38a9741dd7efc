/*
 * Lets the user pick a source and destination station from an autocomplete list and a travel date,
 * then asks the railway API for trains between them and opens Findtraindata with the result.
 * Station picks land in fromStation and toStation, and the date lands in day, month, year and the
 * shown date text. The search button checks the picks and connectivity, shows the progress dialog
 * and calls getTrainList, whose response handler fills MainActivity.findlist before starting the
 * next screen. The progress dialog, the client field and isCancelRequest are shared by the search
 * path, the cancel listener and the handler, so a reply to a cancelled search is dropped.
 */
package com.example.indianrailway.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class FindTrainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FindTrainActivity.class.getSimpleName();
    /**
     * A new client replaces this one on every search, and the cancel listener acts on whichever
     * one is current.
     */
    AsyncHttpClient client;
    /**
     * Set only from a dropdown pick, never from typed text, and reset to empty after each answered
     * search; an empty value blocks the search.
     */
    String fromStation = "", toStation = "";
    String[] mStaStrings;
    private LinearLayout rootView;
    private RelativeLayout getDate;
    private ImageView btnBack;
    private TextView txtTitle, txtsource, txtDestination, txtTDate, txtCurrentDate;
    private AutoCompleteTextView etTrainSource, etTrainDestination;
    private Button btnSearch;
    private String day, month, year;
    private ProgressDialog progressDialog;
    /**
     * True while the latest request's reply should be handled. getTrainList sets it before each
     * request and the cancel listener clears it, so onSuccess ignores a reply that arrives after
     * the user cancelled.
     */
    private boolean isCancelRequest = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Hides the status bar for this screen; the flag is set before the content view is
        // attached.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findtrain);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        // Ads load only while online. Offline, the outer test fails and the ad area keeps the
        // visibility its layout gives it.
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                // The ad helper is a static field on MainActivity and may be null; then the area
                // is shown but nothing is loaded into it.
                if (MainActivity.adsClass != null) {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout,260);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }
        // Runs before findViews, so the bold typefaces that findViews applies to the titles and
        // the button are set last.
        setMyFontNormal(findViewById(android.R.id.content));

        findViews();

        // One adapter over this array backs both fields, so every pick is a full entry of the
        // list, in the form getTrainList splits.
        mStaStrings = getResources().getStringArray(R.array.list_of_stations);
        //Get the array list from string array.xml

        //Initialize AutoComplete Text View
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mStaStrings) {
            @NonNull
            @Override
            public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                // Reuses the stock simple_list_item_1 row, which is a TextView, and applies the
                // normal font, grey colour and 15sp size each time a row is bound.
                final TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }

            @NonNull
            @Override
            public View getDropDownView(final int position, final View convertView, @NonNull final ViewGroup parent) {
                // Built through getView as well, so the suggestion rows in the dropdown are styled
                // like the field rows.
                final TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }
        };

        etTrainSource.setAdapter(adapter);
        etTrainDestination.setAdapter(adapter);


        etTrainSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                // The item is read through the adapter, which holds the filtered suggestions, so
                // the position maps to the entry that was actually tapped.
                fromStation = adapter.getItem(position);

            }
        });
        etTrainDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                toStation = adapter.getItem(position);

            }
        });

        // Seeds the date with today, so a search works without opening the picker.
        Calendar cal = Calendar.getInstance();

        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH runs from 0 to 11, hence the +1. Nothing is zero-padded, so day 5 with
        // month index 2 shows as 5-3 followed by the year.
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));

        // getTrainList sends this shown text as the date segment of the request.
        txtCurrentDate.setText(day + "-" + month + "-" + year);

        // One dialog serves every search on this screen. It is cancelable by default, which is
        // what triggers the cancel listener below.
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

        // Starts the screen with the source field focused.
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
                // Both checks test the picked values, so text that was typed but not chosen from
                // the dropdown still gets the toast.
                if (fromStation.equals("")) {
                    Toast.makeText(this, "Enter Valid Source Station Name or code.", Toast.LENGTH_SHORT).show();
                } else if (toStation.equals("")) {
                    Toast.makeText(this, "Enter Valid Destination Station Name or code.", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request starts, so it covers the whole call
                    // and the user can cancel it.
                    if (ConnectivityReceiver.isConnected()) {
                        progressDialog.show();
                        getTrainList(fromStation, toStation, day, month);
                    } else {
                        Toast.makeText(this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void getDateDialog() {
        // Today's date both opens the picker and sets its lower bound.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int years, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is 0-based like Calendar, so the +1 matches the format built in
                // onCreate.
                day = String.valueOf(dayOfMonth);
                month = String.valueOf(monthOfYear + 1);
                year = String.valueOf(years);

                txtCurrentDate.setText(day + "-" + month + "-" + year);

            }
        }, mYear, mMonth, mDay);
        // Days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    public void getTrainList(String from, String to, String day, String month) {
        // station entries are "name-code"; the code follows the dash
        String[] fromst = from.split("-");
        String[] tost = to.split("-");

        String src_stcode, dst_stcode;
        // Index 1 is the code part. An entry with no dash would throw here, but only list entries
        // reach this method, because the picks come from the adapter.
        src_stcode = fromst[1];
        dst_stcode = tost[1];

        // The text is in day-month-year form, as built in onCreate or by the date picker.
        final String datefind = (String) txtCurrentDate.getText();

        // A fresh client per search with a 30 second timeout. Storing it in the field lets the
        // cancel listener abort it.
        client = new AsyncHttpClient();
        client.setTimeout(30000);

        // Reset before sending, so a cancel from an earlier search does not suppress this search's
        // reply.
        isCancelRequest = true;
        client.get(this, Constant.RAILWAY_API + "between/source/" + src_stcode + "/dest/" + dst_stcode + "/date/" + datefind + "/apikey/YOUR_API_KEY/", null, new getTrainResponseHandler());

    }

    /**
     * An inner class, so its callbacks can reach the activity's views, dialog and flag. By default
     * the library posts callbacks to the looper of the thread that created the handler, here the
     * main thread.
     */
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
                // False only after the user cancelled; the reply is then dropped, and the dialog
                // is already closed.
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("search train", "" + response);
                    // Success is decided by response_code in the body, not by the HTTP status.
                    // Parse errors and missing keys fall to the catch, which closes the dialog.
                    JSONObject json_data = new JSONObject(response);
                    if (json_data.getInt("response_code") == 200) {
                        Log.e(TAG, "onSuccess: " + response);

                        // A new one-element list replaces the previous results, and Findtraindata
                        // reads this static list when it starts.
                        MainActivity.findlist = new ArrayList<>();

                        // Gson maps the whole body onto Findtrain; JSONObject was used only to
                        // read the status code.
                        Findtrain findtrain = new Gson().fromJson(response, Findtrain.class);
                        MainActivity.findlist.add(findtrain);

                        // Clears the fields and the picks, so a later search on this screen needs
                        // fresh picks.
                        etTrainSource.setText("");
                        etTrainDestination.setText("");
                        fromStation = "";
                        toStation = "";
                        progressDialog.dismiss();

                        // Started only after findlist is set, because Findtraindata finishes at
                        // once when the list is null.
                        Intent intent = new Intent(FindTrainActivity.this, Findtraindata.class);
                        startActivity(intent);
                    } else {
                        // On an API error the text and the picks are cleared, as after a success.
                        etTrainSource.setText("");
                        etTrainDestination.setText("");
                        fromStation = "";
                        toStation = "";
                        progressDialog.dismiss();
                        // A body with no Message key throws here, and the catch closes the dialog
                        // instead.
                        Toast.makeText(FindTrainActivity.this, "" + json_data.getString("Message"), Toast.LENGTH_SHORT).show();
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
