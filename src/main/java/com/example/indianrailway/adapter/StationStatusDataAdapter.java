/*
 * Shows the trains at a station in a RecyclerView, taking every row from the trains list of the
 * first Passtrain in the supplied list. onCreateViewHolder inflates a row. The ViewHolder looks up
 * the row's views, gives the whole row the normal typeface and then sets bold on the headline
 * fields. onBindViewHolder fills in the train name and number, scheduled and actual arrival and
 * departure, and both delays for one position. The list needs a first element with a non-null
 * trains list, because getItemCount reads it without any check.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.StationStatusDataActivity;
import com.example.indianrailway.model.modelpass.Passtrain;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

public class StationStatusDataAdapter extends RecyclerView.Adapter<StationStatusDataAdapter.ViewHolder> {

    private static final String TAG = "TrainListAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    private Typeface typeface,typefaceBold;
    private boolean isCancelRequest = true;
    private ProgressDialog progressDialog;
    private AsyncHttpClient client;
    private ArrayList<Passtrain> data;

    /**
     * Keeps the caller's list itself rather than a copy. The typeface passed in is the normal font
     * that setMyFontNormal applies.
     */
    public StationStatusDataAdapter(StationStatusDataActivity stationstatusActivity, ArrayList<Passtrain> passtrains, Typeface typeface) {

        inflater = (LayoutInflater) stationstatusActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = stationstatusActivity;
        data = passtrains;
        this.typeface = typeface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_status_list, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {

            // Every row reads from element 0, and position picks the entry in its trains list, so
            // row 3 shows data.get(0).getTrains().get(3). Any exception is logged, and the row
            // keeps whatever text the recycled holder had for the fields not yet set.
            holder.txtTrainName.setText(data.get(0).getTrains().get(position).getName());
            // The number is shown in parentheses, so 12345 becomes "(12345)".
            holder.txtTrainNumber.setText("(" + data.get(0).getTrains().get(position).getNumber() + ")");

            holder.txtSchArr.setText(data.get(0).getTrains().get(position).getScharr());
            holder.txtExpArr.setText(data.get(0).getTrains().get(position).getActarr());
            holder.txtArrDelay.setText(data.get(0).getTrains().get(position).getDelayarr());

            holder.txtSchDep.setText(data.get(0).getTrains().get(position).getSchdep());
            holder.txtExpDep.setText(data.get(0).getTrains().get(position).getActdep());
            holder.txtDepDelay.setText(data.get(0).getTrains().get(position).getDelaydep());

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the first element's trains list. An empty outer list throws
        // here, outside any try block.
        return data.get(0).getTrains().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView routeListCardView;
        private LinearLayout loutMain;
        private TextView txtTrainNumber, txtTrainName, txtSourceDestination, txtArrival, txtSchArr, txtExpArr,
                txtArrDelay, txtDestinationName, txtSchDep, txtExpDep,txtDepDelay;


        public ViewHolder(View rootview) {
            super(rootview);

            loutMain = rootview.findViewById(R.id.lout_main);
            routeListCardView = rootview.findViewById(R.id.routeListCardView);
            txtTrainNumber = rootview.findViewById(R.id.txtTrainNumber);
            txtTrainName = rootview.findViewById(R.id.txtTrainName);
            txtSourceDestination = rootview.findViewById(R.id.txtSourceDestination);
            txtArrival = rootview.findViewById(R.id.txtArrival);
            txtSchArr = rootview.findViewById(R.id.txtSchArr);
            txtExpArr = rootview.findViewById(R.id.txtExpArr);
            txtArrDelay = rootview.findViewById(R.id.txtArrDelay);
            txtDestinationName = rootview.findViewById(R.id.txtDestinationName);
            txtSchDep = rootview.findViewById(R.id.txtSchDep);
            txtExpDep = rootview.findViewById(R.id.txtExpDep);
            txtDepDelay  = rootview.findViewById(R.id.txtDepDelay);

            // typefaceBold is an adapter field, loaded again from assets each time a holder is
            // created.
            typefaceBold = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
            // The normal font goes on the whole row first, and the bold calls below then override
            // it on the chosen fields. Swapping the two steps would turn those fields back to
            // normal.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));

            txtTrainNumber.setTypeface(typefaceBold);
            txtTrainName.setTypeface(typefaceBold);
            txtArrival.setTypeface(typefaceBold);
            txtDestinationName.setTypeface(typefaceBold);
            txtSourceDestination.setTypeface(typefaceBold);

            // Each new holder builds a dialog and stores it in the shared adapter field, so the
            // field holds the dialog of the most recently created holder. Cancelling it shortens
            // the client's connect timeout to 100 ms and clears isCancelRequest.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getResources().getString(R.string.loader));
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    client.setConnectTimeout(100);
                    isCancelRequest = false;
                    progressDialog.dismiss();
                }
            });
        }
    }
    /**
     * Walks the view tree recursively and descends into every nested group. Leaf TextViews get the
     * normal typeface, and Buttons and EditTexts, which extend TextView, match the first leaf
     * branch.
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
}
