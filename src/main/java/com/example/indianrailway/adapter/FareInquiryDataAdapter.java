/*
 * Shows one fare-inquiry card for the first Faretrain in the list, filled only when its train
 * number equals the number given to the constructor. The card shows the train, its stations, the
 * general fare and a single-select ChipCloud of classes. Its buttons open seat booking, open seat
 * availability with the train number and station codes as extras, or fetch today's live status.
 * getRouteList builds its request from trainnamecode, which onBindViewHolder sets, so the route
 * button needs a prior bind where the numbers matched. The response handler parses the reply, puts
 * a Livestatus into MainActivity.routepnr and starts TrainRouteActivity; the shared progress
 * dialog is dismissed on success, on a non-200 code, on a parse error and on failure.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.example.indianrailway.model.modelfare.Faretrain;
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

public class FareInquiryDataAdapter extends RecyclerView.Adapter<FareInquiryDataAdapter.ViewHolder> {
    private static final String TAG = "TrainListAdapter";


    private LayoutInflater inflater;
    private Activity activity;
    private ArrayList<Faretrain> data;
    private Typeface typeface;
    private int oneTime = 0;
    /**
     * Checked by the response handler before it acts on a reply; getRouteList sets it to true
     * before each request.
     */
    private boolean isCancelRequest = true;
    /**
     * Created in each ViewHolder constructor, so it holds the dialog of the most recently created
     * holder.
     */
    private ProgressDialog progressDialog;
    AsyncHttpClient client;
    /**
     * Filled during binding from the displayed train number and read by getRouteList to build the
     * request path.
     */
    String trainnamecode;
    private String trainNumber;
    private Typeface boldFont;

    /**
     * The normal typeface comes from the caller, while the bold one is loaded here from assets for
     * the labels and the chips.
     */
    public FareInquiryDataAdapter(Activity c, ArrayList<Faretrain> data, Typeface typefaceNormal,String trainNumber) {
        this.inflater = (LayoutInflater) c.getSystemService(c.LAYOUT_INFLATER_SERVICE);
        this.activity = c;
        this.data = data;
        this.typeface = typefaceNormal;
        this.trainNumber=trainNumber;
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public FareInquiryDataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fare_inquiry_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        try {
            // The local variable hides the field of the same name: the field holds the requested
            // number and this one holds the first result's number. When they differ, the card
            // keeps its inflated layout untouched.
            String  trainNumber = data.get(0).getTrain().getNumber();
            if(this.trainNumber .equals(trainNumber)) {
                holder.txtTrainNumber.setText(data.get(0).getTrain().getNumber());
                trainnamecode = (String) holder.txtTrainNumber.getText();
                holder.txtTrainName.setText(data.get(0).getTrain().getName());
                holder.txtFrom.setText(data.get(0).getFrom_station().getName());
                holder.txtTo.setText(data.get(0).getTo_station().getName());
                // Joins the currency string resource, the fare and a fixed class tag; a fare of
                // 250 shows as the resource text followed by "250(GEN)".
                holder.tvFare.setText(activity.getResources().getString(R.string.txt_rs) + data.get(0).getFare()+"(GEN)");

                //chipcloud
                holder.flexbox.removeAllViews();
                final ChipCloud chipCloud = new ChipCloud(activity, holder.flexbox, new ChipCloudConfig()
                        .selectMode(ChipCloud.SelectMode.single)
                        .typeface(boldFont)
                        .checkedChipColor(activity.getResources().getColor(R.color.class_selected))
                        .checkedTextColor(activity.getResources().getColor(R.color.white))
                        .uncheckedChipColor(activity.getResources().getColor(R.color.class_unselected))
                        .uncheckedTextColor(activity.getResources().getColor(R.color.grey)));
                // Marks index 0 as checked without a user click, so the listener below ignores
                // this call.
                chipCloud.setChecked(0);
                chipCloud.setListener(new ChipListener() {
                    @Override
                    public void chipCheckedChange(int index, boolean checked, boolean userClick) {
                        // Only taps change the fare text; programmatic checks such as
                        // setChecked(0) leave it as set above.
                        if (userClick) {
                            // Shows the same first fare for any chip, underlined through HTML and
                            // without the "(GEN)" suffix.
                            holder.tvFare.setText(Html.fromHtml("\u20B9" + " <u>" + data.get(0).getFare() + "</u>"));

                        }
                    }

                });
            }
        }
        catch (Exception ex)
        {
            // Any exception while binding, for example an empty data list or a missing station, is
            // logged and the card stays partly or wholly unfilled.
            Log.e(TAG, "onBindViewHolder: ", ex);
        }

    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list size; binding reads only element 0.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private CardView cardView;
        private TextView txtTrainNumber;
        private TextView txtTrainName;
        private TextView txtFrom;
        private TextView tvDepartureTime;
        private TextView txtTo;
        private TextView tvArrivalTime;
        private TextView txtTravelTime;
        private TextView tvTravelTime;
        private TextView txtDay;
        private TextView tvFare;
        private ImageView btnAvailability;
        private ImageView btnTrainRoute;
        private ImageView btnBook;
        private FlexboxLayout flexbox;

        public ViewHolder(View rootview) {
            super(rootview);

            loutMain = rootview.findViewById(R.id.lout_main);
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
            tvFare = rootview.findViewById(R.id.tvFare);
            flexbox = rootview.findViewById(R.id.flexbox);
            btnAvailability = rootview.findViewById(R.id.btnAvailability);
            btnTrainRoute = rootview.findViewById(R.id.btnTrainRoute);
            btnBook = rootview.findViewById(R.id.btnBook);
            setMyFontNormal(rootview.findViewById(R.id.lout_main));
            txtTrainNumber.setTypeface(boldFont);
            txtTrainName.setTypeface(boldFont);
            tvFare.setTypeface(boldFont);
            txtFrom.setTypeface(boldFont);
            txtTo.setTypeface(boldFont);
            txtTravelTime.setTypeface(boldFont);
            txtDay.setTypeface(boldFont);

            // Not cancelable, so the user cannot close it while a request runs; the response
            // handler dismisses it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.loader));
            progressDialog.setCancelable(false);

            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(activity, SeatBookActivity.class);
                    activity.startActivity(i);
                }
            });
            btnTrainRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown before the request is sent so it is already up when the
                    // handler dismisses it.
                    if (ConnectivityReceiver.isConnected()) {
                        progressDialog.show();
                        getRouteList();
                    } else {
                        Toast.makeText(activity, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnAvailability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, SeatAvailabilityInside.class);
                    // Passes the first result's train number and the source and destination
                    // station codes, not their names.
                    i.putExtra(Constant.TRAIN_NAME_OR_NO, data.get(0).getTrain().getNumber());
                    i.putExtra("source", data.get(0).getFrom_station().getCode());
                    i.putExtra("dest", data.get(0).getTo_station().getCode());
                    activity.startActivity(i);
                }
            });
        }
    }

    /**
     * Same depth-first walk as in the reminders adapter, but it applies the typeface passed to the
     * constructor.
     */
    public void setMyFontNormal(android.view.ViewGroup viewTree) {
        View view;
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            view = viewTree.getChildAt(i);
            if (view instanceof android.view.ViewGroup) {
                setMyFontNormal((android.view.ViewGroup) view);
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
        String trainRoute = trainnamecode;
        // Today's date in day-month-four-digit-year form with dashes, placed in the request path
        // after the train number.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(c);

        client = new AsyncHttpClient();
        // The timeout is in milliseconds, so a slow reply after three seconds goes to onFailure
        // and the dialog is dismissed.
        client.setTimeout(3000);
        isCancelRequest = true;
        // The path joins the train number, today's date and a key segment; each call gets a new
        // handler instance.
        client.get(Constant.RAILWAY_API + "live/train/" + trainRoute + "/date/" + formattedDate + "/apikey/YOUR_API_KEY", null, new getRouteListResponseHandler());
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
                if (isCancelRequest) {
                    String response = new String(responseBody);
                    Log.e("fare",""+response);
                    JSONObject jobj = new JSONObject(response);
                    // This code is read from the JSON body, separate from the HTTP status; only
                    // 200 opens the route screen, and a missing field throws and ends in the catch
                    // block.
                    int responceCode=jobj.getInt("response_code");
                    if (responceCode==200) {

                        // A fresh list replaces any earlier one, so MainActivity.routepnr holds
                        // only this reply's status.
                        MainActivity.routepnr = new ArrayList<Livestatus>();
                        // The whole response is parsed a second time, here into a Livestatus
                        // object.
                        Livestatus livestatus = new Gson().fromJson(response, Livestatus.class);
                        MainActivity.routepnr.add(livestatus);
                        progressDialog.dismiss();
                        Intent i = new Intent(activity,TrainRouteActivity.class);
                        activity.startActivity(i);

                    } else {
                        progressDialog.dismiss();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                progressDialog.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Called on a transport error, a timeout or a non-2xx status; the dialog must be
            // closed here because no success path runs.
            Log.e(TAG, "onFailure: ");
            progressDialog.dismiss();
        }
    }
}
