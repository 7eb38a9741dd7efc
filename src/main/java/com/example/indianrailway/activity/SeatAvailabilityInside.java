/*
 * Looks up seat availability for one train and shows the reply in a RecyclerView as a one-item
 * list. onCreate fills the class and quota spinners from Constant's arrays and sets up the loader.
 * The date button leads through getDateDialog to getSeatAvilableList, and each spinner selection
 * calls getSeatAvilableList too. That method builds a GET path from the intent's train and
 * stations (or from MainActivity.findlist), the chosen date and the spinner codes, and
 * getSeatAvilableResponseHandler parses the reply. The day, month and year fields, the client and
 * isCancelRequest are shared across these steps, so a picked date stays in effect for later
 * spinner changes.
 */
package com.example.indianrailway.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.adapter.AvalibilityInsidetAdapter;
import com.example.indianrailway.model.modelfind.Trains;
import com.example.indianrailway.model.modelseatcheck.Seatcheck;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Seat availability lookup for the train of the row or card that opened it. A request goes out on
 * every date pick and every class or quota selection, and the result is shown as a one-item list.
 */
public class SeatAvailabilityInside extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    private static final String TAG = "SeatAvailabilityInside";
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle , txtClass  , txtQuota ;
    private Button btngetDate;
    private Spinner spClass, spQuota;
    /**
     * Replaced by a new list on each reply whose response_code is 200, and holds only the one
     * parsed Seatcheck that the adapter shows.
     */
    public static ArrayList<Seatcheck> availabilityListObjectArrayList;
    /**
     * Shown when a request starts, and closed either by the response handler or by cancelling it.
     */
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private AvalibilityInsidetAdapter customAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Strings for the picked date, with the month counted from 1. All three stay null until the
     * first date pick, and until then requests use today's date.
     */
    private String day, month, year;
    LinearLayout adsLayout;
    private int firstTimeCall = 0;
    /**
     * A new client is made for each request, so the loader's cancel listener cancels the requests
     * of the client made last.
     */
    AsyncHttpClient client;
    /**
     * Starts true, and each new request sets it back to true, so one cancel does not silence later
     * requests.
     */
    private boolean isCancelRequest = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A train row's screen restored after the process was killed has lost the search results
        // it looks the train up in, so it goes back.
        if (getIntent().getStringExtra(Constant.TRAIN_NAME_OR_NO) == null && MainActivity.findlist == null) {
            finish();
            return;
        }
        setContentView(R.layout.seatavailabilityinside);
        setMyFontNormal(findViewById(android.R.id.content));
        findViews();

        // The ad area is made visible and filled only when connected and when
        // MainActivity.adsClass is set. Offline, adsLayout keeps the visibility from the layout.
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

        // Items need at least one hyphen, because getSeatAvilableList sends the part after it. The
        // closed spinner and its drop-down rows are both built by getView, with the normal font,
        // grey text and 15sp size.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
            this, android.R.layout.simple_list_item_1, Constant.seatAvailclass) {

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
        spClass.setAdapter(adapter1);

        // Quota items follow the same hyphenated form and styling as the class items.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
            this, android.R.layout.simple_list_item_1, Constant.seatAvailquota) {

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
        spQuota.setAdapter(adapter2);

        // The listeners are attached after the adapters. A Spinner also reports its first
        // selection once it is laid out, so opening the screen sends a request for today's date
        // before any date is picked.
        spClass.setOnItemSelectedListener(this);
        spQuota.setOnItemSelectedListener(this);
        progressDialog = new ProgressDialog(SeatAvailabilityInside.this);
        progressDialog.setMessage(getResources().getString(R.string.loader));
        // Cancelling the loader cancels the request, and clears isCancelRequest so that a reply
        // already on its way is ignored.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                client.cancelAllRequests(true);
                isCancelRequest = false;
                progressDialog.dismiss();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Binds the views and makes this activity the click listener of both buttons, so both go
     * through onClick.
     */
    private void findViews() {
        rootView = findViewById(R.id.rootView);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        txtClass = findViewById(R.id.txtClass);
        txtQuota = findViewById(R.id.txtQuota);
        spClass = findViewById(R.id.spClass);
        spQuota = findViewById(R.id.spQuota);
        btngetDate = findViewById(R.id.btngetDate);
        recyclerView = findViewById(R.id.recycler_view);
        adsLayout = findViewById(R.id.adsLayout);

        btnBack.setOnClickListener(this);
        btngetDate.setOnClickListener(this);

        txtTitle.setTypeface(setBoldFont());
        btngetDate.setTypeface(setBoldFont());
        txtClass.setTypeface(setBoldFont());
        txtQuota.setTypeface(setBoldFont());
    }

    @Override
    public void onClick(View view) {

        // btnBack goes through onBackPressed, so the toolbar button and the system back key leave
        // the same way.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btngetDate:
                getDateDialog();
                break;
        }
    }

    /**
     * Opens a picker that starts on today. Setting a date stores it in the day, month and year
     * fields, relabels the button and sends a request at once.
     */
    private void getDateDialog() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int years,
                                      int monthOfYear, int dayOfMonth) {
                    day = String.valueOf(dayOfMonth);
                    // monthOfYear counts from 0, so March arrives as 2 and is stored as "3".
                    month = String.valueOf(monthOfYear + 1);
                    year = String.valueOf(years);
                    String dayFromDate = getdayFromDate(day + "-" + month + "-" + year);
                    // The label joins three parts with hyphens: the day, the text getdayFromDate
                    // returns for that date, and the year.
                    btngetDate.setText(day + "-" + dayFromDate + "-" + year);
                    getSeatAvilableList(day, month);
                }
            }, mYear, mMonth, mDay);
        // The minimum is the moment the dialog opened, so today can still be picked but earlier
        // days cannot.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }


    /**
     * The date sent is the picked one, or today until a date is picked, in dd-MM-yyyy form:
     * two-digit day and month, then a four-digit year.
     */
    public void getSeatAvilableList(String day, String month) {
        // Offline, only a toast appears; the loader is not shown and nothing is sent.
        if (ConnectivityReceiver.isConnected()) {
            progressDialog.show();

            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            String seatavail_quota_code = "";

            for (int i = 0; i < Constant.seatAvailquota.length; i++) {
                if (Constant.seatAvailquota[i].equals(spQuota.getSelectedItem())) {
                    seatavail_quota_code = Constant.seatAvailquotaCode[i];
                }
            }

            // The selected text is split on hyphens and element 1 is sent. For example, an item
            // "Name-CODE" sends "CODE".
            String classa = spClass.getSelectedItem().toString();
            String qutaa = spQuota.getSelectedItem().toString();
            String classavail = classa.split("-")[1];
            String quataavail = qutaa.split("-")[1];
            // The fare card sends its train and stations; a train row of the search results sends
            // its position in MainActivity.findlist.
            String trainno = getIntent().getStringExtra(Constant.TRAIN_NAME_OR_NO);
            String srcstation = getIntent().getStringExtra("source");
            String dscstation = getIntent().getStringExtra("dest");
            // With no train extra, the POSTION extra (0 when absent) indexes the trains of the
            // first search result.
            if (trainno == null) {
                Trains train = MainActivity.findlist.get(0).getTrains().get(getIntent().getIntExtra(Constant.POSTION, 0));
                srcstation = train.getFrom_station().getCode();
                dscstation = train.getTo_station().getCode();
                trainno = train.getNumber();
            }
            // android.icu.util.Calendar exists only from API level 24. The calendar starts at now.
            // When a date has been picked, only its year, month and day are replaced, and
            // subtracting 1 makes the month zero-based again.
            android.icu.util.Calendar journey = android.icu.util.Calendar.getInstance();
            if (day != null) {
                journey.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            }
            // Day "5" and month "3" give day 5 of month index 2, which formats as "05-03-"
            // followed by the four-digit year.
            Date date = journey.getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(date);

            // The timeout is 30000 ms, which is 30 seconds.
            client = new AsyncHttpClient();
            client.setTimeout(30000);
            isCancelRequest = true;
            // The path gives the train, source, destination, date, class code, quota code and key
            // in that order, each after its own label segment, joined without encoding.
            client.get(this, Constant.RAILWAY_API + "check-seat/train/" + trainno
                    + "/source/" + srcstation
                    + "/dest/" + dscstation
                    + "/date/" + formattedDate
                    + "/pref/" + classavail
                    + "/quota/" + quataavail
                    + "/apikey/" + "YOUR_API_KEY" + "/",
                null, new getSeatAvilableResponseHandler());
        } else {
            Toast.makeText(this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both spinners land here and pass the stored date fields, so a class or quota change asks
     * again for the last picked date, or for today before any pick.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        getSeatAvilableList(day, month);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * The request is started from UI callbacks on the main thread, so these callbacks arrive there
     * and can touch the views directly.
     */
    public class getSeatAvilableResponseHandler extends AsyncHttpResponseHandler {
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
                // Runs only if the loader was not cancelled. Any parse or field error below is
                // caught, printed and closes the dialog.
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("search train", "" + response);
                    JSONObject requestData = new JSONObject(response);
                    // Success is judged by response_code in the JSON body, not by the HTTP status.
                    // Any other code shows the toast and clears the list.
                    if (requestData.getInt("response_code") == 200) {
                        Log.e(TAG, "onSuccess: " + response);
                        availabilityListObjectArrayList = new ArrayList<>();
                        // Gson maps the whole reply body onto one Seatcheck.
                        Seatcheck seatcheck = new Gson().fromJson(response, Seatcheck.class);
                        availabilityListObjectArrayList.add(seatcheck);

                        progressDialog.dismiss();
                        // A parsed reply with no availability is treated as no data, and the
                        // earlier result is cleared.
                        if (availabilityListObjectArrayList.get(0).getAvailability() == null) {
                            Toast.makeText(getApplicationContext(), "data not found.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            recyclerView.setAdapter(null);
                        } else {
                            // The adapter gets the one-item list and typefaceNormal.
                            customAdapter = new AvalibilityInsidetAdapter(SeatAvailabilityInside.this, availabilityListObjectArrayList,
                                typefaceNormal);
                            recyclerView.setAdapter(customAdapter);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "data not found.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        recyclerView.setAdapter(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Dismisses the loader on any failure.
            Log.e(TAG, "onFailure: "+error);
            // The list shown before the failure stays on screen.
            progressDialog.dismiss();
        }
    }
}
