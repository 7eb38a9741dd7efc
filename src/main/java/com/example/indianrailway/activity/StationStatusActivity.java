/*
 * Lets the user pick a station from a suggestion list, fetches its arrivals from the railway API,
 * then opens StationStatusDataActivity to show them. onCreate wires up the suggestion adapter, the
 * pick listener and a cancellable progress dialog. A click on the search button checks the pick
 * and connectivity, shows the dialog and calls getStationStatus. The response handler then parses
 * the body into the static stationStatuses list and starts the next screen. The isCancelRequest
 * flag is shared by the dialog's cancel listener and the handler, and the list reaches the data
 * screen only through the static field.
 */
package com.example.indianrailway.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.model.modelpass.Passtrain;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class StationStatusActivity extends BaseActivity implements View.OnClickListener {

private static final String TAG = "StationStatusActivity";
/**
 * Cleared by the progress dialog's cancel listener and set to true again at the start of every
 * request; onSuccess does nothing while it is false.
 */
private boolean isCancelRequest =true;
public static final String HTML = "html";
/**
 * Holds the full suggestion text the user last picked. It stays "" until a suggestion is chosen
 * and is not reset after a request.
 */
String fromStation = "";
private ProgressDialog progressDialog;
/**
 * Read by StationStatusDataActivity after it is started. Each successful response replaces it with
 * a new one-element list, so it holds only the latest result.
 */
public static ArrayList<Passtrain> stationStatuses;
AsyncHttpClient client;
private TextView txtStationNameCode,txtTitle;
private AutoCompleteTextView etStationNameCode;
private Button btnGetStationStatus;
private ImageView btnBack;
private LinearLayout loutMain;
String[] mStaStrings;
private LinearLayout linearLayout3;
private FrameLayout flAdplaceholder;


@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, so the window is laid out without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stationstatus);
        findViews();
        // These station entries are the data for the suggestion adapter built below.
        mStaStrings = getResources().getStringArray(R.array.list_of_stations);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if(ConnectivityReceiver.isConnected()){

        adsLayout.setVisibility(View.VISIBLE);
        if(ConnectivityReceiver.isConnected()){
        adsLayout.setVisibility(View.VISIBLE);
        // Ad calls are made only when MainActivity.adsClass has been set; otherwise the layout is
        // left visible with nothing loaded into it here.
        if(MainActivity.adsClass != null){
        MainActivity.adsClass.showFacebbokFullscreenAds();
        MainActivity.adsClass.loadFacebookNativeAds(this,adsLayout,400);
        }


        }else{
        adsLayout.setVisibility(View.GONE);
        }
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, mStaStrings) {


// Each suggestion row is the stock simple_list_item_1 TextView restyled with the normal typeface,
// grey text and size 15 (setTextSize(float) takes scaled pixels).
@Override
public View getView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setTypeface(setNormalFont());
        v.setTextColor(getResources().getColor(R.color.grey));
        v.setTextSize(15);
        return v;
        }

// Dropdown rows are built through the same super.getView and get identical styling.
@Override
public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(setNormalFont());
        view.setTextColor(getResources().getColor(R.color.grey));
        view.setTextSize(15);
        return view;
        }

        };
        etStationNameCode.setAdapter(adapter);

        etStationNameCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> parent, View arg1, int position, long id){
        fromStation = adapter.getItem(position);
        }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loader));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
@Override
public void onCancel(DialogInterface dialogInterface) {
        // client is assigned in getStationStatus right after the dialog is shown, so it is already
        // set by the time the user can cancel.
        client.cancelAllRequests(true);
        // a response already on its way is ignored
        isCancelRequest = false;
        progressDialog.dismiss();
        }
        });

        }

private void findViews() {
        loutMain = findViewById(R.id.lout_main);
        btnBack = findViewById(R.id.btnBack);
        txtTitle = findViewById(R.id.txtTitle);
        txtStationNameCode = findViewById(R.id.txtStationNameCode);
        etStationNameCode = findViewById(R.id.et_StationNameCode);
        btnGetStationStatus = findViewById(R.id.btnGetStationStatus);
        btnGetStationStatus.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        // The normal font goes over the whole content view first, and the three bold setTypeface
        // calls come after it, so they are the last ones applied.
        setMyFontNormal(findViewById(android.R.id.content));
        txtTitle.setTypeface(setBoldFont());
        btnGetStationStatus.setTypeface(setBoldFont());
        txtStationNameCode.setTypeface(setBoldFont());


        }



@Override
public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack:
        onBackPressed();
        break;

        case R.id.btnGetStationStatus:
        // An empty fromStation means no suggestion was picked, so no request is sent.
        if(fromStation.equals("")){
        Toast.makeText(StationStatusActivity.this, "Enter Valid Station Name or code.", Toast.LENGTH_SHORT).show();
        }
        else {
        if (ConnectivityReceiver.isConnected()) {
        // The dialog is shown before the request starts, so every handler path below has a dialog
        // to dismiss.
        progressDialog.show();
        getStationStatus(fromStation);
        } else {
        Toast.makeText(StationStatusActivity.this, "No Internet Connected.", Toast.LENGTH_SHORT).show();
        }
        }
        break;

        default:
        break;
        }

        }

public void getStationStatus(String from) {
        // Takes the text after the first '-' as the station code for the URL: for a pick
        // "ABC-XYZ", sname is "XYZ". The value must contain at least one '-' for fromst[1] to
        // exist.
        String[] fromst = from.split("-");
        String sname=fromst[1];
        // A new client is made per request, so the cancel listener cancels only the latest
        // request.
        client = new AsyncHttpClient();
        // The timeout is 30000 ms, that is 30 seconds.
        client.setTimeout(30000);
        isCancelRequest = true;
        // sname is concatenated into the path as is, with no URL encoding.
        client.get(this, Constant.RAILWAY_API + "arrivals/station/" + sname + "/hours/8/apikey/YOUR_API_KEY/", null, new getStationStatusResponseHandler());
        }

/**
 * An inner, non-static class, so its callbacks can reach the activity's dialog, flag and fields.
 * It is created from onClick, so loopj runs its callbacks on the main thread.
 */
public class getStationStatusResponseHandler extends AsyncHttpResponseHandler {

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
        // Once the user has cancelled, the whole body is skipped; the cancel listener has already
        // dismissed the dialog in that case.
        if (isCancelRequest) {
        String response = new String(responseBody);
        Log.e("search train", "" + response);
        JSONObject json_data = new JSONObject(response);
        // Success is decided by the response_code field in the JSON body, not by the HTTP
        // statusCode argument.
        if (json_data.getInt("response_code") == 200) {
        Log.e(TAG, "onSuccess: " + response);
        stationStatuses = new ArrayList<Passtrain>();
        Gson gson = new Gson();
        // The whole body maps onto one Passtrain object, so the list always has exactly one
        // element when the data screen opens.
        Passtrain passtrain = gson.fromJson(response, Passtrain.class);
        stationStatuses.add(passtrain);
        progressDialog.dismiss();
        Intent intent = new Intent(StationStatusActivity.this, StationStatusDataActivity.class);
        startActivity(intent);

        } else {
        progressDialog.dismiss();
        // Shows the body's "Message" field. If that field is missing, getString throws
        // JSONException and no toast appears.
        Toast.makeText(StationStatusActivity.this, ""+json_data.getString("Message"), Toast.LENGTH_SHORT).show();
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
        // HTTP errors and timeouts end here with a log line and the dialog closed, and no message
        // to the user.
        Log.e(TAG, "onFailure: " + error);
        progressDialog.dismiss();
        }
        }
        }
