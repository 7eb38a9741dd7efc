/*
 * Shows one card per seat-map title string and opens SeatMapImageActivity for the tapped card,
 * passing the row index as the "position" extra. The normal typeface given to the constructor is
 * applied to every text view in a card when its holder is created, not at each bind, so recycled
 * rows keep their font.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.example.indianrailway.activity.SeatMapActivity;
import com.example.indianrailway.activity.SeatMapImageActivity;

public class SeatMapAdapter extends RecyclerView.Adapter<SeatMapAdapter.ViewHolder> {

    private static final String TAG = "TrainListAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    String[] seatMap;
    private Typeface typeface;

    public SeatMapAdapter(SeatMapActivity activity, Typeface typefaceNormal, String[] seatMap) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.seatMap = seatMap;
        typeface = typefaceNormal;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seat_map_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Titles are read straight from the array by index, so row order matches the order of
        // seatMap.
        holder.txtTrainNumber.setText(seatMap[position]);

        Log.e(TAG, "onBindViewHolder: "+seatMap[position]);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, SeatMapImageActivity.class);
                // Only the row index is passed to the next screen, not the title text.
                i.putExtra("position",position);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per array entry; an empty array gives an empty list.
        return seatMap.length;
    }

    /**
     * Recurses through nested ViewGroups and sets the normal typeface on each TextView leaf,
     * however deeply it is nested.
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
     * Holds the card, which receives the click listener, and the title view; the font is applied
     * here once for each holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout loutMain;
        private CardView cardView;
        private TextView txtTrainNumber;

        public ViewHolder(View rootview) {
            super(rootview);
            loutMain = rootview.findViewById(R.id.lout_main);
            cardView = rootview.findViewById(R.id.card_view);
            txtTrainNumber = rootview.findViewById(R.id.txtSeatMapTitle);
            setMyFontNormal(rootview.findViewById(R.id.lout_main));
        }

    }
}
