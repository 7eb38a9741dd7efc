/*
 * Shows one card per train from the first Findtrain in the list and wires three buttons per card:
 * seat availability, booking, and the live route. Binding fills the text fields and rebuilds a
 * chip cloud. The route button shows a shared progress dialog, then getRouteList sends an async
 * GET for today's live status. On a response_code of 200 the handler stores the parsed Livestatus
 * in MainActivity.routepnr and opens TrainRouteActivity. The fields progressDialog, client,
 * isCancelRequest and trainnamecode are shared by every row and by the response handler.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.example.indianrailway.activity.MainActivity;
import com.example.indianrailway.activity.SeatAvailabilityInside;
import com.example.indianrailway.activity.SeatBookActivity;
import com.example.indianrailway.activity.TrainRouteActivity;
import com.example.indianrailway.model.modelfind.Findtrain;
import com.example.indianrailway.model.modelfind.Trains;
import com.example.indianrailway.model.modellive.Livestatus;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;
import fisk.chipcloud.ChipListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Findlistadapter extends RecyclerView.Adapter<Findlistadapter.ViewHolder> {
    private static final String TAG = "TrainListAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Findtrain> data;
    private Typeface typeface, typefaceBold;
    /**
     * One dialog shared by the whole adapter; each new ViewHolder replaces it, so the last holder
     * built owns the instance that getRouteList's handler dismisses.
     */
    private ProgressDialog progressDialog;
    /**
     * Reset to true before each request and set false by a cancelled dialog, so onSuccess ignores
     * a response that arrives after the user backed out.
     */
    private boolean isCancelRequest = true;
    /**
     * Created anew on every getRouteList call and stays null until the first one; the dialog's
     * cancel listener depends on it.
     */
    private AsyncHttpClient client;
    /**
     * Train number read by getRouteList; binding leaves it at the last row bound, so the route
     * click resets it from its own row first.
     */
    String trainnamecode;

    /**
     * typefaceBold is not set here; each ViewHolder constructor loads it before any bind reads it.
     */
    public Findlistadapter(Activity context, ArrayList<Findtrain> data, Typeface typefaceNormal) {
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        this.data = data;
        this.typeface = typefaceNormal;
    }

    @Override
    public Findlistadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_train_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Only data.get(0) is read, and position indexes its train list, so every row comes
            // from that single Findtrain.
            holder.txtTrainNumber.setText(data.get(0).getTrains().get(position).getNumber());
            trainnamecode = (String) holder.txtTrainNumber.getText();
            holder.txtTrainName.setText(data.get(0).getTrains().get(position).getName());
            holder.txtFrom.setText(data.get(0).getTrains().get(position).getFrom_station().getName());
            holder.txtTo.setText(data.get(0).getTrains().get(position).getTo_station().getName());
            holder.tvDepartureTime.setText(data.get(0).getTrains().get(position).getSrc_departure_time() + "(Dep)");
            holder.tvArrivalTime.setText(data.get(0).getTrains().get(position).getDest_arrival_time() + "(Arr)");
            holder.tvTravelTime.setText(data.get(0).getTrains().get(position).getTravel_time());

            // Recycled holders keep their old chips, so the flexbox is emptied before a new
            // ChipCloud is attached to it.
            holder.flexbox.removeAllViews();
            ChipCloud chipCloud = new ChipCloud(activity, holder.flexbox,
                    new ChipCloudConfig()
                            .selectMode(ChipCloud.SelectMode.single)
                            .typeface(typefaceBold)
                            .checkedChipColor(activity.getResources().getColor(R.color.class_selected))
                            .checkedTextColor(activity.getResources().getColor(R.color.white))
                            .uncheckedChipColor(activity.getResources().getColor(R.color.class_unselected))
                            .uncheckedTextColor(activity.getResources().getColor(R.color.grey)));

            int len = 0;
            for (int i = 0; i < data.get(0).getTrains().size(); i++) {
                len++;
            }

            chipCloud.setChecked(0);
            chipCloud.setListener(new ChipListener() {
                @Override
                public void chipCheckedChange(int i, boolean b, boolean b1) {

                }
            });


        } catch (Exception e) {
            // Any failure while binding, such as a train with no from or to station, is logged and
            // leaves the row partly filled instead of crashing the list.
            Log.e("Adapter", "=============>", e);

        }

    }

    @Override
    public int getItemCount() {
        // The data list must hold at least one element, because get(0) runs before the null check;
        // a null train list gives zero rows.
        return data.get(0).getTrains() == null ? 0 : data.get(0).getTrains().size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private TextView txtTrainName, tvTravelTime, txtFrom, txtTrainNumber, txtTo, txtTravelTime, txtDay,
                txtClass, tvDay, tvFare, tvDepartureTime, tvArrivalTime;
        private FlexboxLayout flexbox;
        private CardView cardView;
        private ImageView btnAvailability, btnBook, btnTrainRoute;
        private LinearLayout layoutShowClass;

        public ViewHolder(View rootview) {
            super(rootview);
            loutMain = rootview.findViewById(R.id.lout_main);
            layoutShowClass = rootview.findViewById(R.id.layoutShowClass);
            cardView = rootview.findViewById(R.id.card_view);
            txtTrainNumber = rootview.findViewById(R.id.txtTrainNumber);
            txtTrainName = rootview.findViewById(R.id.txtTrainName);
            txtFrom = rootview.findViewById(R.id.txtFrom);
            tvDepartureTime = rootview.findViewById(R.id.tvDepartureTime);
            txtTo = rootview.findViewById(R.id.txtTo);
            tvArrivalTime = rootview.findViewById(R.id.tvArrivalTime);
            txtTravelTime = rootview.findViewById(R.id.txtTravelTime);
            tvTravelTime = rootview.findViewById(R.id.tvTravelTime);
            txtDay = rootview.findViewById(R.id.txtDay);
            tvDay = rootview.findViewById(R.id.tvDay);
            txtClass = rootview.findViewById(R.id.txtClass);
            tvFare = rootview.findViewById(R.id.tvFare);
            flexbox = rootview.findViewById(R.id.flexbox);
            btnAvailability = rootview.findViewById(R.id.btnAvailability);
            btnTrainRoute = rootview.findViewById(R.id.btnTrainRoute);
            btnBook = rootview.findViewById(R.id.btnBook);

            // Sets the adapter-wide bold face used by the chips in onBindViewHolder, so a holder
            // must exist before binding, which RecyclerView ensures.
            typefaceBold = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
            // The normal face is applied to the whole card first and the bold faces after it;
            // reversing the order would overwrite the bold ones.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));

            txtTrainName.setTypeface(typefaceBold);
            txtTrainNumber.setTypeface(typefaceBold);
            txtFrom.setTypeface(typefaceBold);
            txtTo.setTypeface(typefaceBold);
            txtTravelTime.setTypeface(typefaceBold);
            txtDay.setTypeface(typefaceBold);
            tvFare.setTypeface(typefaceBold);

            // Built per holder, but stored in the adapter field, so all rows end up showing and
            // dismissing the same dialog.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.loader));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Stops the request in flight; the flag change below also covers a response
                    // already delivered before the cancel took effect.
                    client.cancelAllRequests(true);
                    isCancelRequest = false;
                    progressDialog.dismiss();
                }
            });
            btnAvailability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SeatAvailabilityInside.class);
                    // Sends the row's adapter position under the Constant.POSTION key, which is -1
                    // (NO_POSITION) if the row is mid-update.
                    intent.putExtra(Constant.POSTION, getAdapterPosition());
                    activity.startActivity(intent);
                }
            });
            btnTrainRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ConnectivityReceiver.isConnected()) {
                        // Use the train shown in this row, not the last one bound
                        trainnamecode = txtTrainNumber.getText().toString();
                        progressDialog.show();
                        getRouteList();

                    } else {
                        Toast.makeText(activity, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens booking with no extras, so the booking screen gets nothing about which
                    // train was tapped.
                    Intent intent = new Intent(activity, SeatBookActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

    }

    public void setMyFontNormal(ViewGroup viewTree) {
        View view;
        // Walks the view tree depth-first; Button and EditText are TextView subclasses, so they
        // take the TextView branch and get the normal face.
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            view = viewTree.getChildAt(i);
            if (view instanceof ViewGroup) {
                setMyFontNormal((ViewGroup) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
            } else if (view instanceof Button) {
                ((TextView) view).setTypeface(typeface);
            } else if (view instanceof EditText) {
                ((TextView) view).setTypeface(typeface);
            }
        }
    }

    public void getRouteList() {

        String trainNumber = trainnamecode;

        Date date1 = Calendar.getInstance().getTime();
        // Pads day and month to two digits and the year to four, matching the date segment of the
        // request path.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy"); //Set your date format
        String date = dateFormat.format(date1); //Get Current date


        client = new AsyncHttpClient();
        // AsyncHttpClient takes milliseconds, so a request that is silent for 3 seconds ends in
        // onFailure.
        client.setTimeout(3000);
        // A fresh request starts uncancelled even if an earlier one was cancelled.
        isCancelRequest = true;
        // For train number 12345, the path becomes RAILWAY_API + "live/train/12345/date/" + the
        // dd-MM-yyyy date + "/apikey/...".
        client.get(activity, Constant.RAILWAY_API + "live/train/" + trainNumber + "/date/" + date + "/apikey/YOUR_API_KEY", null, new getRouteListResponseHandler());
    }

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
                // When false, the dialog was already dismissed by its cancel listener, so the body
                // is dropped without parsing.
                if (isCancelRequest) {

                    String myResponse = new String(responseBody);
                    Log.e("fare", "" + myResponse);
                    JSONObject jObjData = new JSONObject(myResponse);

                    // The HTTP status is ignored here; success depends on the response_code field
                    // in the JSON body, and a missing field throws into the catch below.
                    int rescode = jObjData.getInt("response_code");
                    if (rescode == 200) {
                        // The static list is replaced, so it always holds just this one Livestatus
                        // when TrainRouteActivity starts.
                        MainActivity.routepnr = new ArrayList<Livestatus>();
                        Gson gson = new Gson();
                        Livestatus livestatus = gson.fromJson(myResponse, Livestatus.class);
                        MainActivity.routepnr.add(livestatus);
                        progressDialog.dismiss();

                        Intent intent = new Intent(activity, TrainRouteActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "data not found", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                }

            } catch (Exception e) {

                // A body that is not valid JSON, or that Gson cannot map, only closes the dialog,
                // with no message to the user.
                e.printStackTrace();
                progressDialog.dismiss();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Log.e(TAG, "onFailure: ");
            // Timeouts and HTTP errors close the dialog silently; the user sees no toast.
            progressDialog.dismiss();
        }
    }
}
