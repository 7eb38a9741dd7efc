/*
 * Lets the user pick a train, a source station and a destination station from auto-complete lists
 * plus a travel date, then asks the railway API for the fare of that trip. On a valid reply it
 * hands the parsed result to FareInquiryData. The three selections are held in string fields that
 * only dropdown item clicks set, so the search button's checks pass only after a pick from each
 * list. The date lives both in the day, month and year fields and in the shown date text, and the
 * request reads the text. The parsed reply is stored in the static fareinquiry list before the
 * result screen starts, and the non-cancelable loader is dismissed on every reply path.
 */
package com.example.indianrailway.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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
import com.example.indianrailway.model.modelfare.Faretrain;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class FareInquiryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These three stay empty until an item is picked from the matching dropdown, and are reset to
     * empty after each request that returns a JSON body; the search button treats empty as not
     * chosen.
     */
    String fromStation = "";
    String toStation = "";
    String trainNameOrNo = "";
    private ProgressDialog progressDialog;
    /**
     * Day and month are kept as strings without zero padding and with a one-based month; onCreate
     * sets them to today and the picker replaces them.
     */
    private String day;
    private String month;
    private String year;
    private static final String TAG="FareInquiryActivity";
    String[] mStaStrings, mTrainStrings;
    private LinearLayout rootView;
    private ImageView btnBack;
    private TextView txtTitle;
    private TextView txtsource;
    private AutoCompleteTextView etTrainNorName;
    private AutoCompleteTextView etTrainSource;
    private AutoCompleteTextView etTrainDestination;
    private RelativeLayout getDate;
    private TextView txtCurrentDate;
    private TextView txttrainnamecode;
    private TextView txtdestination;
    private TextView txttraveldate;
    private Button btnfareInquiry;
    /**
     * Holds the latest parsed reply as a one-element list. FareInquiryData reads element 0, so the
     * list must be filled before that screen starts; each successful reply replaces it.
     */
    public static ArrayList<Faretrain> fareinquiry;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fareinquiry);

        LinearLayout adsLayout=findViewById(R.id.adsLayout);
        if (ConnectivityReceiver.isConnected()) {
            adsLayout.setVisibility(View.VISIBLE);
            if (ConnectivityReceiver.isConnected()) {
                adsLayout.setVisibility(View.VISIBLE);
                if(MainActivity.adsClass!=null)
                {
                    MainActivity.adsClass.showFacebbokFullscreenAds();
                    MainActivity.adsClass.loadFacebookNativeAds(this,adsLayout,40);
                }
            } else {
                adsLayout.setVisibility(View.GONE);
            }
        }

        ViewGroup rootView = findViewById(android.R.id.content);
        setMyFontNormal(rootView);
        findViews();


        // The station strings feed both station fields through one shared adapter, and the train
        // strings feed the train field.
        mStaStrings = getResources().getStringArray(R.array.list_of_stations);
        mTrainStrings = getResources().getStringArray(R.array.list_of_train);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mStaStrings) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is the stock one-line text view, restyled with the app's normal font.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Dropdown rows reuse getView, so list and dropdown rows get the same font, grey
                // colour and 15sp size.
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(setNormalFont());
                v.setTextColor(getResources().getColor(R.color.grey));
                v.setTextSize(15);
                return v;
            }
        };


        final ArrayAdapter<String> trainAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mTrainStrings) {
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
        etTrainNorName.setAdapter(trainAdapter);
        etTrainSource.setAdapter(adapter);
        etTrainDestination.setAdapter(adapter);

        etTrainNorName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only a click on a suggestion sets the selection; typed text alone leaves it
                // empty and the search is refused.
                trainNameOrNo = trainAdapter.getItem(position).toString();
            }
        });
        etTrainSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                fromStation = adapter.getItem(position);
            }
        });

        etTrainDestination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                toStation = adapter.getItem(position);
            }
        });

        Calendar cal = Calendar.getInstance();
        day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so 1 is added and January (0) is stored as 1. The day is
        // not padded, so the 7th shows as 7.
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        year = String.valueOf(cal.get(Calendar.YEAR));
        txtCurrentDate.setText(day + "-" + month + "-" + year);

        // Built once and reused for every request; because it is not cancelable, each reply
        // handler must dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader));
        progressDialog.setCancelable(false);

    }

    private void findViews() {
        rootView = findViewById(0);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        etTrainNorName = findViewById(R.id.etTrainNorName);
        etTrainSource = findViewById(R.id.et_TrainSource);
        etTrainDestination = findViewById(R.id.et_TrainDestination);
        getDate = findViewById(R.id.getDate);
        txtCurrentDate = findViewById(R.id.txtCurrentDate);
        txttrainnamecode = findViewById(R.id.txttrainnamecode);
        txtsource = findViewById(R.id.txtsource);
        txtdestination = findViewById(R.id.txtdestination);
        txttraveldate = findViewById(R.id.txttraveldate);
        btnfareInquiry = findViewById(R.id.btnfareInquiry);

        etTrainNorName.requestFocus();
        btnfareInquiry.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        getDate.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
        txttrainnamecode.setTypeface(setBoldFont());
        txtsource.setTypeface(setBoldFont());
        txtdestination.setTypeface(setBoldFont());
        txttraveldate.setTypeface(setBoldFont());
        btnfareInquiry.setTypeface(setBoldFont());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                onBackPressed();
            }
            break;
            case R.id.getDate: {
                getDateDialog();
            }
            break;
            case R.id.btnfareInquiry: {
                // The checks run in a fixed order and stop at the first empty selection, so each
                // press shows at most one toast.
                if (trainNameOrNo.equals("")) {
                    Toast.makeText(this, "Enter Valid Train Name Or No.", Toast.LENGTH_SHORT).show();
                } else if (fromStation.equals("")) {
                    Toast.makeText(this, "Enter Valid Source Station Name.", Toast.LENGTH_SHORT).show();
                } else if (toStation.equals("")) {
                    Toast.makeText(this, "Enter Valid Destination Station Name.", Toast.LENGTH_SHORT).show();
                } else {
                    // The loader appears only when a request is actually sent.
                    if (ConnectivityReceiver.isConnected()) {
                        progressDialog.show();
                        getTrainList(fromStation, toStation, day, month);
                    } else {
                        Toast.makeText(this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
    }

    private void getDateDialog() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // The picker opens on today. Its month is zero-based like Calendar's and gets 1 added, the
        // same as in onCreate.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int years, int monthOfYear, int dayOfMonth) {
                day = String.valueOf(dayOfMonth);
                month = String.valueOf(monthOfYear + 1);
                year = String.valueOf(years);
                txtCurrentDate.setText(day + "-" + month + "-" + year);
            }
        }, mYear, mMonth, mDay);
        // Dates before today cannot be picked; today stays selectable.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }


    public void getTrainList(String from, String to, String day, String month) {
        // Each station entry must contain a hyphen. The part after the first hyphen, up to any
        // next one, is used as the station code, so an entry X-ABC gives ABC.
        String fromst[] = from.split("-");
        String tost[] = to.split("-");
        String src_stcode = fromst[1];
        String dst_stcode = tost[1];
        // The date segment is the shown date text in d-m-yyyy form, which onCreate and the picker
        // keep in step with the date fields.
        String datefind = txtCurrentDate.getText().toString();
        // The train number is the first space-separated token of the typed text, so A B gives A.
        String trainno = String.valueOf(etTrainNorName.getText()).split(" ")[0];
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds: 60000 is 60 seconds.
        client.setTimeout(60000);
        // The train, the two codes and the date go into path segments; the remaining segments are
        // fixed text.
        String url = Constant.RAILWAY_API + "fare/train/" + trainno + "/source/" + src_stcode + "/dest/" + dst_stcode + "/age/23/pref/SL/quota/GN/date/" + datefind + "/apikey/YOUR_API_KEY/";
        client.get(url, null, new getTrainResponseHandler());
    }

    /**
     * Receives the fare reply. Every branch that ends the request dismisses the loader, and the
     * success branch opens the result screen.
     */
    public class getTrainResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            Log.e(TAG,"onFinish: ");
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The body is decoded with the platform's default charset.
                String response = new String(responseBody);
                Log.e("search train", "" + response);
                JSONObject json_data = new JSONObject(response);

                // The reply's own response_code field, not the HTTP status, decides the branch; a
                // body without that field throws and lands in the catch.
                int respCode = json_data.getInt("response_code");
                if (respCode == 200) {
                    Log.e(TAG, "onSuccess: "+response );
                    // A fresh list replaces any earlier reply, so index 0 holds this reply.
                    fareinquiry = new ArrayList<>();
                    Faretrain faretrain = new Gson().fromJson(response, Faretrain.class);
                    fareinquiry.add(faretrain);
                    // Inputs and selections are cleared so the next search needs new picks.
                    etTrainNorName.setText("");
                    etTrainSource.setText("");
                    etTrainDestination.setText("");
                    fromStation = "";
                    toStation = "";
                    // Its first space-separated token is passed on and compared with the number in
                    // the response; then the train selection is cleared like the stations.
                    String trainParts[] = trainNameOrNo.split(" ");
                    trainNameOrNo = "";
                    progressDialog.dismiss();
                    Intent intent=new Intent(FareInquiryActivity.this, FareInquiryData.class);
                    intent.putExtra(Constant.TRAIN_NAME_OR_NO,trainParts[0]);
                    startActivity(intent);
                } else {
                    trainNameOrNo = "";
                    fromStation = "";
                    toStation = "";
                    etTrainNorName.setText("");
                    etTrainSource.setText("");
                    etTrainDestination.setText("");
                    progressDialog.dismiss();
                    Toast.makeText(FareInquiryActivity.this, "" + json_data.getString("Message"), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // JSON errors, missing keys and Gson failures end here; the loader is closed.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // HTTP failures end here; only the loader is closed, and the selections stay as they
            // were.
            Log.e(TAG, "onFailure: "+error);
            progressDialog.dismiss();
        }
    }


}
