/*
 * Feeds a RecyclerView with the schedule of the first Livestatus in the list, one row per route
 * entry. Each row shows the station name with the train number, station code, actual arrival and
 * departure, minutes late, distance and day. Each row also has seven day slots that show a day's
 * code only when that day's runs value is "Y". The holder applies the normal typeface to the row,
 * then bolds the station name and labels. Binding is wrapped in a single try, so a malformed entry
 * is logged rather than thrown out of onBindViewHolder.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.example.indianrailway.activity.TrainScheduleData;
import com.example.indianrailway.model.modellive.Livestatus;

import java.util.ArrayList;

public class TrainScheduleDataAdapter extends RecyclerView.Adapter<TrainScheduleDataAdapter.ViewHolder> {
    private static final String TAG = "TrainListAdapter";
    private LayoutInflater inflater;
    private Typeface typeface, boldFont;
    private Activity activity;
    int lastSize = 0;
    private ArrayList<Livestatus> data;


    /**
     * Requires the concrete TrainScheduleData activity; it is kept as an Activity for the system
     * inflater and the asset font.
     */
    public TrainScheduleDataAdapter(TrainScheduleData context, ArrayList<Livestatus> routeLists, Typeface typefaceNormal) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        this.data = routeLists;
        this.typeface = typefaceNormal;
        // Loaded once and shared by every ViewHolder, whose constructor reads it.
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row layout is used for every position, so no view types are declared.
        return new ViewHolder
                (LayoutInflater.from(parent.getContext()).inflate
                        (R.layout.train_schedule_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every field is filled inside one try. If a step throws, for example on an out-of-range
        // index or a null runs value, the later fields keep whatever an earlier bind left in this
        // recycled holder.
        try {
            // Station ABC on train 12345 shows "ABC (12345)".
            holder.tvStationName.setText(data.get(0).getRoute().get(position).getStation().getName()
                    + " (" + data.get(0).getTrain().getNumber() + ")");
            holder.tvStationCode.setText(data.get(0).getRoute().get(position).getStation().getCode());
            holder.tvArrivalTime.setText(data.get(0).getRoute().get(position).getActarr());
            holder.tvDepartureTime.setText(data.get(0).getRoute().get(position).getActdep());
            holder.tvHaltTime.setText(data.get(0).getRoute().get(position).getLatemin() + " (Min)");
            holder.tvDistance.setText(data.get(0).getRoute().get(position).getDistance() + " (Kms)");
            // A day value of 2 shows as "2 (Day)"; the late and distance lines append " (Min)" and
            // " (Kms)" the same way.
            holder.tvDay.setText(data.get(0).getRoute().get(position).getDay() + " (Day)");

            // Reads days 0 to 6 by fixed index, so the train's days list needs at least seven
            // entries. The values are stored on the holder only for the checks below.
            holder.runsday = data.get(0).getTrain().getDays().get(0).getRuns();
            holder.runsday2 = data.get(0).getTrain().getDays().get(1).getRuns();
            holder.runsday3 = data.get(0).getTrain().getDays().get(2).getRuns();
            holder.runsday4 = data.get(0).getTrain().getDays().get(3).getRuns();
            holder.runsday5 = data.get(0).getTrain().getDays().get(4).getRuns();
            holder.runsday6 = data.get(0).getTrain().getDays().get(5).getRuns();
            holder.runsday7 = data.get(0).getTrain().getDays().get(6).getRuns();


            // Show a day's code only when the train runs on that day
            if (holder.runsday.equals("Y")) {
                // Each slot is set on every bind, including the blank case, so a recycled holder
                // never keeps a day code from another row.
                holder.tvRunsday.setText(data.get(0).getTrain().getDays().get(0).getCode());
            } else {
                holder.tvRunsday.setText("");
            }

            // equals is called on the runs value, so null throws into the catch; anything other
            // than exactly "Y", such as "N" or "y", blanks the slot.
            if (holder.runsday2.equals("Y")) {
                holder.tvRunsday2.setText(data.get(0).getTrain().getDays().get(1).getCode());
            } else {
                holder.tvRunsday2.setText("");
            }

            if (holder.runsday3.equals("Y")) {
                holder.tvRunsday3.setText(data.get(0).getTrain().getDays().get(2).getCode());
            } else {
                holder.tvRunsday3.setText("");
            }

            if (holder.runsday4.equals("Y")) {
                holder.tvRunsday4.setText(data.get(0).getTrain().getDays().get(3).getCode());
            } else {
                holder.tvRunsday4.setText("");
            }

            if (holder.runsday5.equals("Y")) {
                holder.tvRunsday5.setText(data.get(0).getTrain().getDays().get(4).getCode());
            } else {
                holder.tvRunsday5.setText("");
            }

            if (holder.runsday6.equals("Y")) {
                holder.tvRunsday6.setText(data.get(0).getTrain().getDays().get(5).getCode());
            } else {
                holder.tvRunsday6.setText("");
            }

            if (holder.runsday7.equals("Y")) {
                holder.tvRunsday7.setText(data.get(0).getTrain().getDays().get(6).getCode());
            } else {
                holder.tvRunsday7.setText("");
            }

        } catch (Exception e) {
            // The failure is logged under TAG and goes no further, so the remaining rows still
            // bind.
            Log.e(TAG, "onBindViewHolder: ");
        }

    }

    @Override
    public int getItemCount() {
        // A null route gives zero rows, but get(0) still throws if data itself is empty.
        return data.get(0).getRoute() == null ? 0 : data.get(0).getRoute().size();
    }

    /**
     * Recurses into nested groups, so every TextView at any depth under viewTree gets the normal
     * typeface.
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
     * Non-static so its constructor can use setMyFontNormal and boldFont from the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private CardView cardView;
        private TextView txtStationCode, tvStationName, tvStationCode,
                txtArrivalTime, tvArrivalTime, txtDept, tvDepartureTime, txtDistance,
                tvDistance, txtHalt, tvHaltTime, txtPlatform, tvPlatForm, txtDays, tvDay, txtRunDays,
                tvRunsday, tvRunsday2, tvRunsday3, tvRunsday4, tvRunsday5, tvRunsday6, tvRunsday7;
        /**
         * Set again on every bind from the train's days; they hold only the last bound values.
         */
        String runsday, runsday2, runsday3, runsday4, runsday5, runsday6, runsday7;

        public ViewHolder(View rootview) {
            super(rootview);

            loutMain = rootview.findViewById(R.id.lout_main);
            cardView = rootview.findViewById(R.id.card_view);
            tvStationName = rootview.findViewById(R.id.tvStationName);
            txtStationCode = rootview.findViewById(R.id.txtStationCode);
            tvStationCode = rootview.findViewById(R.id.tvStationCode);
            txtArrivalTime = rootview.findViewById(R.id.txtArrivalTime);
            tvArrivalTime = rootview.findViewById(R.id.tvArrivalTime);
            txtDept = rootview.findViewById(R.id.txtDept);
            tvDepartureTime = rootview.findViewById(R.id.tvDepartureTime);
            txtHalt = rootview.findViewById(R.id.txtHalt);
            tvHaltTime = rootview.findViewById(R.id.tvHaltTime);
            txtDistance = rootview.findViewById(R.id.txtDistance);
            tvDistance = rootview.findViewById(R.id.tvDistance);
            txtPlatform = rootview.findViewById(R.id.txtPlatform);
            tvPlatForm = rootview.findViewById(R.id.tvPlatForm);
            txtDays = rootview.findViewById(R.id.txtDays);
            tvDay = rootview.findViewById(R.id.tvDay);
            txtRunDays = rootview.findViewById(R.id.txtRunDays);
            tvRunsday = rootview.findViewById(R.id.tvRunsday);
            tvRunsday2 = rootview.findViewById(R.id.tvRunsday2);
            tvRunsday3 = rootview.findViewById(R.id.tvRunsday3);
            tvRunsday4 = rootview.findViewById(R.id.tvRunsday4);
            tvRunsday5 = rootview.findViewById(R.id.tvRunsday5);
            tvRunsday6 = rootview.findViewById(R.id.tvRunsday6);
            tvRunsday7 = rootview.findViewById(R.id.tvRunsday7);

            // Runs before the bold calls so the labels set below end up bold rather than being
            // reset to the normal typeface.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));
            tvStationName.setTypeface(boldFont);
            txtStationCode.setTypeface(boldFont);
            txtArrivalTime.setTypeface(boldFont);
            txtDept.setTypeface(boldFont);
            txtHalt.setTypeface(boldFont);
            txtDistance.setTypeface(boldFont);
            txtPlatform.setTypeface(boldFont);
            txtDays.setTypeface(boldFont);
        }
    }
}
