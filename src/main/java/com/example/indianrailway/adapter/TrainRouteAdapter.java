/*
 * Shows the route of the first Livestatus in the given list as one RecyclerView row per route
 * entry. Each row lists the station with the train number, actual arrival and departure, minutes
 * late and distance. Its map icon opens a geo URI for that station. The item holder's constructor
 * first applies the normal typeface to the whole row, then switches the label views to a bold
 * asset font. The list must hold at least one entry with a non-null route, because every count and
 * bind reads data.get(0).
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.model.modellive.Livestatus;

import java.util.ArrayList;

/**
 * Reads the caller's list directly and keeps no copy of it.
 */
public class TrainRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The codes only need to differ; getItemViewType below always returns TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;

    private ArrayList<Livestatus> data;
    private LayoutInflater inflater;
    private Typeface typeface, boldFont;
    private Activity activity;

    public TrainRouteAdapter(Activity c, ArrayList<Livestatus> data, Typeface typefaceNormal) {
        this.activity = c;
        this.data = data;
        this.typeface = typefaceNormal;
        // One bold Typeface per adapter, created before any holder can exist, because
        // ItemViewHolder reads it in its constructor.
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returned as null when viewType matches neither code.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_ITEM) {
            // attachToRoot is false: RecyclerView attaches the row itself, and parent only
            // supplies layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.route_item_layout, parent, false);
            viewHolder = new ItemViewHolder(itemView);

        } else if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.route_header_layout, parent, false);
            viewHolder = new HeaderViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.txtHeaderTrainName.setText(data.get(0).getTrain().getName());
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Trailing space included: station ABC on train 12345 gives "ABC (12345) ".
            itemViewHolder.txtStationName.setText(data.get(0).getRoute().get(position).getStation().getName() + " (" + data.get(0).getTrain().getNumber() + ") ");
            itemViewHolder.txtRouteArr.setText(data.get(0).getRoute().get(position).getActarr());
            itemViewHolder.txtRouteDep.setText(data.get(0).getRoute().get(position).getActdep());
            // "15" becomes "15 (Min)"; the distance line below appends " (Kms)" the same way.
            itemViewHolder.txtRouteHalt.setText(data.get(0).getRoute().get(position).getLatemin() + " (Min)");
            itemViewHolder.txtRouteDistance.setText(data.get(0).getRoute().get(position).getDistance() + " (Kms)");

            // Rebinding a recycled row replaces its previous listener, so a click always uses the
            // stop most recently bound there.
            itemViewHolder.btnShowonMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String lati = data.get(0).getRoute().get(position).getStation().getLat();
                    String longi = data.get(0).getRoute().get(position).getStation().getLng();

                    // Lat "28.6" and lng "77.2" give geo:28.6,77.2; the strings are not parsed or
                    // checked.
                    Uri gmmIntentUri = Uri.parse("geo:" + lati + "," + longi);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // When no activity in the named package resolves the URI, nothing is started
                    // and the click is silently dropped.
                    if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(mapIntent);
                    }
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports TYPE_ITEM, so the header layout is never inflated.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Throws when data is empty or its first entry has a null route.
        return data.get(0).getRoute().size();
    }

    /**
     * Depth-first walk that sets the normal typeface on every TextView under viewTree, including
     * ones inside nested groups.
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
     * Non-static inner class, so it is created only by this adapter.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeaderTrainName;

        public HeaderViewHolder(View view) {
            super(view);
            this.txtHeaderTrainName = view.findViewById(R.id.txtHeaderTrainName);
        }
    }

    /**
     * Non-static so the constructor can call setMyFontNormal and read boldFont from the adapter.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout loutMain;
        private CardView routeListCardView;
        private TextView txtStationName;
        private ImageView btnShowonMap;

        private TextView tArrival, txtRouteArr, tDept, txtRouteDep, tHalt, txtRouteHalt,
                tDistance, txtRouteDistance;

        public ItemViewHolder(View rootview) {
            super(rootview);

            loutMain = rootview.findViewById(R.id.lout_main);
            routeListCardView = rootview.findViewById(R.id.routeListCardView);
            txtStationName = rootview.findViewById(R.id.txtStationName);
            btnShowonMap = rootview.findViewById(R.id.btnShowonMap);
            tArrival = rootview.findViewById(R.id.tArrival);
            txtRouteArr = rootview.findViewById(R.id.txtRouteArr);
            tDept = rootview.findViewById(R.id.tDept);
            txtRouteDep = rootview.findViewById(R.id.txtRouteDep);
            tHalt = rootview.findViewById(R.id.tHalt);
            txtRouteHalt = rootview.findViewById(R.id.txtRouteHalt);
            tDistance = rootview.findViewById(R.id.tDistance);
            txtRouteDistance = rootview.findViewById(R.id.txtRouteDistance);

            // Must run before the bold calls below; in the reverse order the walk would overwrite
            // the bold labels with the normal typeface.
            setMyFontNormal(rootview.findViewById(R.id.lout_main));
            txtStationName.setTypeface(boldFont);
            tArrival.setTypeface(boldFont);
            tDept.setTypeface(boldFont);
            tHalt.setTypeface(boldFont);
            tDistance.setTypeface(boldFont);

        }
    }
}
