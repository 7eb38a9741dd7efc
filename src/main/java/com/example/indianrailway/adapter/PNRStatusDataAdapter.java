/*
 * Shows a PNR booking in a single RecyclerView card: train, boarding and destination stations,
 * class, and the booking, current and seat status of one passenger, all read from the first
 * Pnrdata in the list. The card's route button sends an AsyncHttpClient GET for today's live
 * status of the bound train number and shows a progress dialog while it waits. The response
 * handler parses the JSON, puts a Livestatus into MainActivity.routepnr and opens
 * TrainRouteActivity. Binding, the click handlers, the request and the dialog's cancel listener
 * all share the adapter fields trainnamecode, client, progressDialog and isCancelRequest.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.AlarmActivity;
import com.example.indianrailway.activity.MainActivity;
import com.example.indianrailway.activity.RefundPolicyActivity;
import com.example.indianrailway.activity.TrainRouteActivity;
import com.example.indianrailway.model.modellive.Livestatus;
import com.example.indianrailway.model.modelpnr.Pnrdata;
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

public class PNRStatusDataAdapter extends RecyclerView.Adapter<PNRStatusDataAdapter.ViewHolder> {

    private static final String TAG = "TrainListAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Pnrdata> data;
    /**
     * Each getRouteList call creates a new client, and the dialog's cancel listener cancels all
     * requests on whichever client was made last.
     */
    AsyncHttpClient client;
    private Typeface typeface, typefaceBold;
    /**
     * Set true at the start of each request and false when the user cancels the loader; the
     * handler acts on a response only while it is true.
     */
    private boolean isCancelRequest = true;
    String fromStation = "";
    /**
     * Created in each ViewHolder constructor, so this field holds the dialog of the most recently
     * created holder. The route button shows it, and the handler dismisses it after a failure, an
     * error or any parsed response.
     */
    private ProgressDialog progressDialog;
    /**
     * Train number read back from the last bound row's text view; getRouteList puts it into the
     * request URL.
     */
    String trainnamecode;

    /**
     * Handles the live-status GET started by getRouteList; onStart and onFinish only log.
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
                // Responses arriving after the user cancelled the loader are ignored
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("fare", "" + response);
                    // A body that is not JSON, or that has no response_code, throws here and falls
                    // to the catch, which only hides the loader.
                    JSONObject jsonObject = new JSONObject(response);
                    int res_code = jsonObject.getInt("response_code");

                    if (res_code == 200) {
                        // A fresh single-element list replaces any earlier route data in the
                        // static field before the route screen is started.
                        MainActivity.routepnr = new ArrayList<>();
                        Livestatus livestatus = new Gson().fromJson(response, Livestatus.class);

                        MainActivity.routepnr.add(livestatus);
                        progressDialog.dismiss();
                        Intent i = new Intent(activity, TrainRouteActivity.class);
                        activity.startActivity(i);

                    } else {
                        // Any response_code other than 200 just closes the loader, with no message
                        // to the user.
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
            // Reached on HTTP errors and on connection errors such as the 3000 ms timeout set in
            // getRouteList; only the loader is closed.
            Log.e(TAG, "onFailure: ");
            progressDialog.dismiss();
        }
    }

    /**
     * Keeps the activity for resources, dialogs and navigation, the PNR list whose first element
     * every binding reads, and the normal typeface that setMyFontNormal applies.
     */
    public PNRStatusDataAdapter(Activity activity, ArrayList<Pnrdata> pnrdata, Typeface typefaceNormal) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.data = pnrdata;
        typeface = typefaceNormal;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pnr_status_data_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A missing nested object in the PNR data throws here, and the catch below logs it. Any
        // fields not yet set and all three button listeners are then left unset.
        try {
            // Only data.get(0) is read, so any entries after the first have no effect.
            holder.txtPnrNumber.setText("PNR # " + data.get(0).getPnr());
            holder.txtBoardingName.setText(data.get(0).getBoarding_point().getName());
            holder.txtTrainNumber.setText(data.get(0).getTrain().getNumber());
            // The text is read back from the view after it is set, and getRouteList later sends
            // this value.
            trainnamecode = holder.txtTrainNumber.getText().toString();
            holder.txtTrainName.setText(data.get(0).getTrain().getName());
            holder.txtBoardingCode.setText(data.get(0).getBoarding_point().getCode());
            holder.txtBoardingDateTime.setText(data.get(0).getDoj());
            holder.txtClasss.setText(activity.getResources().getString(R.string.txt_class) + ": " + data.get(0).getJourney_class().getCode());

            holder.txtDestinationName.setText(data.get(0).getTo_station().getName());
            holder.txtDestinationCode.setText(data.get(0).getTo_station().getCode());
            // The arrival field is filled from the same doj value as the boarding field.
            holder.txtArrivalDateTime.setText(data.get(0).getDoj());

            // getItemCount returns 1, so position is always 0 and these rows show the first
            // passenger; an empty passenger list throws here and is caught below.
            holder.txtBookingData.setText(data.get(0).getPassengers().get(position).getBooking_status());
            holder.txtCurrentData.setText(data.get(0).getPassengers().get(position).getCurrent_status());
            holder.txtSeat.setText(data.get(0).getPassengers().get(position).getNo());

            holder.btnRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no connection a toast is shown, and neither the dialog nor the request
                    // starts.
                    if (ConnectivityReceiver.isConnected()) {

                        // The dialog is shown before the request so that the handler can dismiss
                        // it on each outcome.
                        progressDialog.show();
                        getRouteList();
                    } else {
                        Toast.makeText(activity, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            holder.btnAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AlarmActivity.class);
                    activity.startActivity(intent);
                }
            });
            holder.btnRefundPloicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, RefundPolicyActivity.class);
                    activity.startActivity(intent);

                }
            });
        }catch (Exception e){
            Log.e(TAG, "onBindViewHolder: ", e);
        }

    }

    @Override
    public int getItemCount() {

        // Fixed at one card, however many PNRs or passengers the data holds.
        return 1;
    }

    /**
     * Walks the view tree depth-first, recursing into each nested ViewGroup and giving each
     * TextView leaf the normal typeface.
     */
    public void setMyFontNormal(ViewGroup viewTree) {

        for (int i = 0; i < viewTree.getChildCount(); i++) {

            View child = viewTree.getChildAt(i);

            if (child instanceof ViewGroup) {

                setMyFontNormal((ViewGroup) child);

            } else if (child instanceof TextView) {

                ((TextView) child).setTypeface(typeface);

            } else if (child instanceof Button) {

                ((TextView) child).setTypeface(typeface);

            } else if (child instanceof EditText) {

                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    /**
     * Looks up every view of one PNR card, sets its fonts, and creates the shared progress dialog
     * with its cancel behaviour.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loutMain;
        private CardView cardView;
        private LinearLayout linearLayout2;
        private TextView txtTrainNumber, txtTrainName, txtTrainType, txtBoardingName, txtBoardingCode, txtBoardingDateTime, txtDepartureHaltTime, txtTotalFare, txtClasss,
                txtDestinationName, txtDestinationCode, txtArrivalDateTime, txtArrivalHaltTime, txtTravelDistance, txtPantry, txtPnrNumber;
        private ImageView btnRoute, btnLiveStatus, btnRefundPloicy, btnAlarm;
        private TextView tbooking, txtBookingData, tcurrent, txtCurrentData, tseat, txtSeat;

        public ViewHolder(View rootview) {
            super(rootview);
            loutMain = rootview.findViewById(R.id.lout_main);
            cardView = rootview.findViewById(R.id.card_view);

            txtPnrNumber = rootview.findViewById(R.id.txtPnrNumber);

            linearLayout2 = rootview.findViewById(R.id.linearLayout2);

            btnRoute = rootview.findViewById(R.id.btnRoute);
            btnLiveStatus = rootview.findViewById(R.id.btnLiveStatus);
            btnRefundPloicy = rootview.findViewById(R.id.btnRefundPloicy);
            btnAlarm = rootview.findViewById(R.id.btnAlarm);

            txtTrainNumber = rootview.findViewById(R.id.txtTrainNumber);
            txtTrainName = rootview.findViewById(R.id.txtTrainName);
            txtTrainType = rootview.findViewById(R.id.txtTrainType);
            txtBoardingName = rootview.findViewById(R.id.txtBoardingName);
            txtBoardingCode = rootview.findViewById(R.id.txtBoardingCode);
            txtBoardingDateTime = rootview.findViewById(R.id.txtBoardingDateTime);
            txtDepartureHaltTime = rootview.findViewById(R.id.txtDepartureHaltTime);
            txtTotalFare = rootview.findViewById(R.id.txtTotalFare);
            txtClasss = rootview.findViewById(R.id.txtClasss);
            txtDestinationName = rootview.findViewById(R.id.txtDestinationName);
            txtDestinationCode = rootview.findViewById(R.id.txtDestinationCode);
            txtArrivalDateTime = rootview.findViewById(R.id.txtArrivalDateTime);
            txtArrivalHaltTime = rootview.findViewById(R.id.txtArrivalHaltTime);
            txtTravelDistance = rootview.findViewById(R.id.txtTravelDistance);
            txtPantry = rootview.findViewById(R.id.txtPantry);

            tbooking = rootview.findViewById(R.id.tbooking);
            txtBookingData = rootview.findViewById(R.id.txtBookingData);
            tcurrent = rootview.findViewById(R.id.tcurrent);
            txtCurrentData = rootview.findViewById(R.id.txtCurrentData);
            tseat = rootview.findViewById(R.id.tseat);
            txtSeat = rootview.findViewById(R.id.txtSeat);

            // The bold font is loaded from assets once for each holder created and is stored in
            // the adapter-wide field.
            typefaceBold = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
            // The normal font goes on all text first; the bold calls below must come after it, or
            // they would be overwritten.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));

            txtPnrNumber.setTypeface(typefaceBold);

            txtTrainName.setTypeface(typefaceBold);
            txtTrainNumber.setTypeface(typefaceBold);
            txtTrainType.setTypeface(typefaceBold);
            tbooking.setTypeface(typefaceBold);
            tcurrent.setTypeface(typefaceBold);
            tseat.setTypeface(typefaceBold);
            txtTotalFare.setTypeface(typefaceBold);
            txtClasss.setTypeface(typefaceBold);
            txtTravelDistance.setTypeface(typefaceBold);
            txtPantry.setTypeface(typefaceBold);
            txtDestinationName.setTypeface(typefaceBold);
            txtBoardingName.setTypeface(typefaceBold);
            txtPantry.setTypeface(typefaceBold);

            // This assignment replaces the adapter-wide dialog each time a holder is created.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.loader));
            // Back-press cancel cancels the pending request and marks it unwanted, so a response
            // already on its way does not navigate.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                    // client is already set here, because the dialog is shown only just before
                    // getRouteList assigns it, on the same thread.
                    client.cancelAllRequests(true);
                    isCancelRequest = false;
                    progressDialog.dismiss();
                }
            });

        }

    }

    /**
     * Requests today's live status for trainnamecode; the handler, not this method, deals with the
     * result.
     */
    public void getRouteList() {
        String train = trainnamecode;

        // This is the android.icu Calendar, which needs API level 24 or higher; the date is then
        // formatted as two-digit day, two-digit month and four-digit year for the path segment
        // after date/.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);

        client = new AsyncHttpClient();
        // 3000 ms timeout; a slower server ends in onFailure.
        client.setTimeout(3000);
        // Reset so that a cancel from an earlier request does not suppress this request's
        // response.
        isCancelRequest = true;
        // Each call builds a new client and handler, but they all share the adapter's
        // isCancelRequest flag; a cancel also cancels the request itself.
        client.get(activity, Constant.RAILWAY_API + "live/train/" + train + "/date/" + formattedDate + "/apikey/YOUR_API_KEY", null, new PNRStatusDataAdapter.getRouteListResponseHandler());
    }

}
