/*
 * Feeds a RecyclerView with one row per route entry of the first Livestatus in the list it is
 * given. onCreateViewHolder inflates a row layout chosen by view type. The holder constructors
 * look up the row's views and give the label views a bold asset font. onBindViewHolder copies the
 * entry's station name, train number, actual arrival and departure, minutes late and distance into
 * those views. Each row's map icon opens a geo URI built from that station's coordinates. Every
 * read goes through data.get(0), so counting and binding need at least one entry with a non-null
 * route.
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
 * Keeps no copy of the route: every count and bind reads the caller's list, so edits to that list
 * appear once RecyclerView is told to rebind.
 */
public class TrainLiveStatusDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two codes only need to differ from each other; onCreateViewHolder compares viewType
     * against them to pick a layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 2;

    private ArrayList<Livestatus> data;
    private LayoutInflater inflater;
    private Typeface typeface, boldFont;
    private Activity activity;

    public TrainLiveStatusDataAdapter(Activity c, ArrayList<Livestatus> data, Typeface typefaceNormal) {
        this.activity = c;
        this.data = data;
        this.typeface = typefaceNormal;
        // Loaded once per adapter and reused by every holder, since ItemViewHolder reads this
        // field in its constructor; the activity must be non-null here.
        boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null, and is returned as null, for any viewType other than the two codes.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_ITEM) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed
            // only so the layout's params are resolved.
            View itemView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.route_item_layout,
                            parent, false);
            viewHolder = new ItemViewHolder(itemView);

        } else if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.route_header_layout,
                            parent, false);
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

            // For a station named ABC on train 12345 this shows "ABC (12345)"; the train number is
            // the same on every row.
            itemViewHolder.txtStationName.setText(data.get(0).getRoute().get(position).getStation().getName() + " (" + data.get(0).getTrain().getNumber() + ")");
            itemViewHolder.txtRouteArr.setText(data.get(0).getRoute().get(position).getActarr());
            itemViewHolder.txtRouteDep.setText(data.get(0).getRoute().get(position).getActdep());
            // The raw value gets a unit suffix, so "15" shows as "15 (Min)"; distance below is
            // treated the same way with " (Kms)".
            itemViewHolder.txtRouteHalt.setText(data.get(0).getRoute().get(position).getLatemin() + " (Min)");
            itemViewHolder.txtRouteDistance.setText(data.get(0).getRoute().get(position).getDistance() + " (Kms)");

            // A new listener is set on every bind, so a recycled row replaces the one left by the
            // stop it showed before.
            itemViewHolder.btnShowonMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, so the coordinates are read from
                    // that route entry when the click happens.
                    String lati = data.get(0).getRoute().get(position).getStation().getLat();
                    String longi = data.get(0).getRoute().get(position).getStation().getLng();

                    // The coordinate strings are inserted exactly as given: lat "28.6" and lng
                    // "77.2" give geo:28.6,77.2.
                    Uri gmmIntentUri = Uri.parse("geo:" + lati + "," + longi);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    // resolveActivity returns null when no installed app in that package handles
                    // the URI; the click then does nothing, and startActivity is never reached.
                    if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(mapIntent);
                    }
                }
            });
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports TYPE_ITEM, so only route_item_layout rows are built and the
        // header branches are not reached.
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Throws if data is empty or the first entry's route is null; an empty route list shows no
        // rows.
        return data.get(0).getRoute().size();
    }

    /**
     * Recurses depth-first into nested groups, so every TextView at any depth gets the normal
     * typeface that was passed to the constructor.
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
     * Non-static so it can read adapter state; instances are only created through this adapter.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeaderTrainName;

        public HeaderViewHolder(View view) {
            super(view);
            this.txtHeaderTrainName = view.findViewById(R.id.txtHeaderTrainName);

        }
    }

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
            // Only the station name and the four label views get bold; the value views keep the
            // typeface set by the layout.
            txtStationName.setTypeface(boldFont);
            tArrival.setTypeface(boldFont);
            tDept.setTypeface(boldFont);
            tHalt.setTypeface(boldFont);
            tDistance.setTypeface(boldFont);

        }
    }
}
