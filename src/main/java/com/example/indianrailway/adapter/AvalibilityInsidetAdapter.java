/*
 * Lists per-date seat availability, one row per entry in the availability list of the first
 * Seatcheck in data, showing its date and status. onCreateViewHolder builds every row as an
 * ItemViewHolder, and onBindViewHolder fills it from that entry at the row's position. Only
 * element 0 of data is read.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.model.modelseatcheck.Seatcheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AvalibilityInsidetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Must hold at least one element, since getItemCount and onBindViewHolder both read index 0.
     */
    private ArrayList<Seatcheck> data;
    private Typeface typeface;
    private Typeface boldFont;

    public AvalibilityInsidetAdapter(Activity c, ArrayList<Seatcheck> data, Typeface typefaceNormal) {
        this.activity = c;
        this.data = data;
        this.typeface = typefaceNormal;
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.availbility_inside__item_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder holder1 = (HeaderViewHolder) holder;
        } else if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
            try {
                inFormat.parse(data.get(0).getAvailability().get(position).getStatus());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The date is shown with a leading space; the status text is shown as it arrives.
            itemViewHolder.txtTrainDateOfDeparture.setText(" " + data.get(0).getAvailability().get(position).getDate());
            itemViewHolder.txtTrainStatus.setText(data.get(0).getAvailability().get(position).getStatus());

        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the first Seatcheck's availability list; an empty list
        // shows no rows.
        return data.get(0).getAvailability().size();
    }

    /**
     * Same recursive font walk as the reminder adapter, using this adapter's normal typeface.
     */
    public void setMyFontNormal(ViewGroup viewTree) {
        View view = null;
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

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private CardView cardView;
        private TextView txtTrainDateOfDeparture;
        private TextView txtClassOne;
        private TextView txtTrainStatus;

        public ItemViewHolder(View rootview) {
            super(rootview);
            loutMain = rootview.findViewById(R.id.lout_main);
            cardView = rootview.findViewById(R.id.card_view);
            txtTrainDateOfDeparture = rootview.findViewById(R.id.txtTrainDateOfDeparture);
            txtClassOne = rootview.findViewById(R.id.txtClassOne);
            txtTrainStatus = rootview.findViewById(R.id.txtTrainStatus);
            // Normal font on the whole row first, then bold on the date so it overrides the normal
            // font.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));
            txtTrainDateOfDeparture.setTypeface(boldFont);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeaderTrainName;

        public HeaderViewHolder(View view) {
            super(view);
            txtHeaderTrainName = view.findViewById(R.id.txtHeaderTrainName);
        }
    }
}
