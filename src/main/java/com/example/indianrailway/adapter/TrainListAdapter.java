/*
 * Lists the stops of one train's route in a RecyclerView. Each row also shows the train's number,
 * name and class chips, plus buttons for booking, seat availability and the route. All rows read
 * from the first Seat in the list: its train supplies the header and classes, and its route list
 * supplies one row per stop. The route button calls getRouteList, which posts a routebynumber
 * request, and getRouteListResponseHandler stores the parsed reply in MainActivity.routeLists
 * before starting TrainRouteActivity. The shared progressDialog and isCancelRequest fields connect
 * that request to the user's cancel action.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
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
import com.example.indianrailway.model.RouteList;
import com.example.indianrailway.model.modelseat.Seat;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.utils.Constant;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;
import fisk.chipcloud.ChipListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class TrainListAdapter extends RecyclerView.Adapter<TrainListAdapter.ViewHolder> {

    private static final String TAG = "TrainListAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface typeface, typefaceBold;
    /**
     * Set to true by getRouteList and to false by the dialog's cancel listener. onSuccess acts on
     * a reply only while it is true.
     */
    private boolean isCancelRequest = true;
    /**
     * Replaced by each new ViewHolder, so the route button on any row shows the dialog built by
     * the latest holder.
     */
    private ProgressDialog progressDialog;
    /**
     * A new client is created on each getRouteList call, so the cancel listener reaches the most
     * recent request.
     */
    private AsyncHttpClient client;
    private ArrayList<Seat> data;

    /**
     * Keeps the caller's list itself rather than a copy. typeface is the normal font used by
     * setMyFontNormal.
     */
    public TrainListAdapter(Activity trainListActivity, ArrayList<Seat> availabilityDatum, Typeface typeface) {

        inflater = (LayoutInflater) trainListActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = trainListActivity;
        data = availabilityDatum;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_train_list, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            // The number, name and classes come from element 0's train and are the same in every
            // row. Only the route fields change with position.
            holder.txtTrainNumber.setText("(" + data.get(0).getTrain().getNumber() + ")");
            holder.txtTrainName.setText(data.get(0).getTrain().getName());

            // The route entry at this position supplies the station name, day and scheduled
            // departure and arrival.
            holder.txtFrom.setText(data.get(0).getRoute().get(position).getStation().getName());
            holder.txtTo.setText(data.get(0).getRoute().get(position).getStation().getName());
            holder.tvDay.setText(data.get(0).getRoute().get(position).getDay());
            holder.tvDepartureTime.setText(data.get(0).getRoute().get(position).getSchdep());
            holder.tvArrivalTime.setText(data.get(0).getRoute().get(position).getScharr());

            // A recycled holder still holds the chips from its last bind. Without clearing them,
            // each rebind would add another set.
            holder.flexbox.removeAllViews();

            // typefaceBold is set by the ViewHolder constructor, which onCreateViewHolder runs
            // before any bind. Single select mode allows one checked class chip at a time.
            ChipCloud chipCloud = new ChipCloud(activity, holder.flexbox,
                    new ChipCloudConfig().selectMode(ChipCloud.SelectMode.single)
                            .typeface(typefaceBold)
                            .checkedChipColor(activity.getResources().getColor(R.color.class_selected))
                            .checkedTextColor(activity.getResources().getColor(R.color.white))
                            .uncheckedChipColor(activity.getResources().getColor(R.color.class_unselected))
                            .uncheckedTextColor(activity.getResources().getColor(R.color.grey)));

            int noOfClass = 0;
            // Adds one chip per class, in list order.
            for (int j = 0; j < data.get(0).getTrain().getClasses().size(); j++) {
                chipCloud.addChip(data.get(0).getTrain().getClasses().get(j));
                noOfClass++;
            }
            // Preselects the first class chip.
            chipCloud.setChecked(0);

            chipCloud.setListener(new ChipListener() {
                @Override
                public void chipCheckedChange(int index, boolean isCheckedChange, boolean isUserClick) {
                }
            });

            // Opens the booking screen with a plain intent that carries no extras.
            holder.btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SeatBookActivity.class);
                    activity.startActivity(intent);
                }
            });

            holder.btnTrainRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks connectivity before showing the dialog. The train number comes from
                    // element 0, so every row requests the same route.
                    if (ConnectivityReceiver.isConnected()) {
                        progressDialog.show();
                        getRouteList(data.get(0).getTrain().getNumber());
                    } else {
                        Toast.makeText(activity, "No Internet Connected.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the seat-availability screen with a plain intent that carries no extras.
            holder.btnAvailability.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SeatAvailabilityInside.class);
                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }
    }

    @Override
    public int getItemCount() {
        // A null route list gives zero rows. An empty outer list still throws on data.get(0).
        return data.get(0).getRoute() == null ? 0 : data.get(0).getRoute().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loutMain, layoutShowClass;
        private CardView cardView;
        private TextView txtTrainNumber, txtTrainName, txtFrom,
                tvDepartureTime, txtTo, tvArrivalTime, txtTravelTime, tvTravelTime, txtDay, tvDay,
                txtClass, tvFare;
        private FlexboxLayout flexbox;
        private ImageView btnAvailability, btnTrainRoute, btnBook;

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


            btnAvailability = rootview.findViewById(R.id.btnAvailability);
            btnTrainRoute = rootview.findViewById(R.id.btnTrainRoute);
            btnBook = rootview.findViewById(R.id.btnBook);

            flexbox = rootview.findViewById(R.id.flexbox);

            // typefaceBold is an adapter field, loaded again from assets for each holder. The
            // bound chip clouds also read it.
            typefaceBold = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
            // The normal font goes on first, and the bold calls below override it on the chosen
            // fields.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));

            txtTrainName.setTypeface(typefaceBold);
            txtTrainNumber.setTypeface(typefaceBold);
            txtFrom.setTypeface(typefaceBold);
            txtTo.setTypeface(typefaceBold);
            txtTravelTime.setTypeface(typefaceBold);
            txtDay.setTypeface(typefaceBold);
            tvFare.setTypeface(typefaceBold);

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.loader));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancels the request on the current client. Clearing the flag makes a success
                    // response already on its way get ignored.
                    client.cancelAllRequests(true);
                    isCancelRequest = false;
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Recursively descends into every nested group and gives each leaf TextView the normal
     * typeface. Buttons and EditTexts extend TextView, so they match the first leaf branch.
     */
    public void setMyFontNormal(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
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
     * Sends the device's ANDROID_ID, DeviceType "1", mode "routebynumber" and the train number as
     * form parameters. Setting isCancelRequest back to true matters because an earlier cancel left
     * it false, and the new reply would otherwise be ignored.
     */
    public void getRouteList(String TrainNumber) {
        String deviceId = android.provider.Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        RequestParams params = new RequestParams();
        params.put("mode", "routebynumber");
        params.put("DeviceId", deviceId);
        params.put("DeviceType", "1");
        params.put("trnno", TrainNumber);
        client = new AsyncHttpClient();
        // The timeout is 30000 ms, which is 30 seconds.
        client.setTimeout(30000);
        isCancelRequest = true;
        // Posts to Constant.SEARCH_TRAIN. The reply arrives on a new getRouteListResponseHandler,
        // which shares the adapter's dialog and flag.
        client.post(activity, Constant.SEARCH_TRAIN, params, new TrainListAdapter.getRouteListResponseHandler());
    }

    public class getRouteListResponseHandler extends AsyncHttpResponseHandler {

        public getRouteListResponseHandler() {
        }

        @Override
        public void onStart() {
            // called before request is started
            super.onStart();
            Log.e(TAG, "onStart: ");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            Log.e(TAG, "onFinish: ");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            // called when response HTTP status is "200 OK"
            try {
                // Drops the reply if the user cancelled the dialog after the request was sent.
                if (isCancelRequest == true) {

                    // Decodes the body with the platform default charset.
                    String responce = new String(response);

                    Log.e("fare", responce + "");
                    JSONObject mainJson = new JSONObject(responce);
                    // A missing or non-boolean Status key throws a JSONException, and the catch
                    // below dismisses the dialog.
                    boolean status = mainJson.getBoolean("Status");
                    if (status == true) {
                        // Replaces the static list with a new one that holds a single RouteList,
                        // parsed by Gson from the same text. The list is filled before
                        // TrainRouteActivity is started.
                        MainActivity.routeLists = new ArrayList<RouteList>();
                        RouteList routeList = new Gson().fromJson(responce, RouteList.class);
                        MainActivity.routeLists.add(routeList);
                        progressDialog.dismiss();
                        Intent intent = new Intent(activity, TrainRouteActivity.class);
                        activity.startActivity(intent);
                    } else {
                        // A false Status only closes the dialog and shows no message.
                        progressDialog.dismiss();
                    }

                }
            } catch (Exception e) {
                // A parse or other error is printed, and the dialog is closed so it does not stay
                // on screen.
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Log.e(TAG, "onFailure: ");
            progressDialog.dismiss();
        }
    }
}
