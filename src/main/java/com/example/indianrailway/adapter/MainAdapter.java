/*
 * Lists menu tiles from two parallel arrays, image resource ids and titles, with one row per
 * image. Tapping a row's image passes the whole title array and that row's position to the
 * registered callback, which decides what to open.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.callback.OnClickCallback;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> {

    int[] imgLogo;
    String[] txtTitle;
    Activity activity;
    private Typeface typeface;
    /**
     * Stays null until setItemClickCallback runs; a tap before that throws, and the exception is
     * caught in the click listener.
     */
    private OnClickCallback<String[], Integer> mSingleCallback;

    public MainAdapter(int[] imgUrl, String[] title, Activity homeActivity) {

        imgLogo = imgUrl;
        txtTitle = title;
        activity = homeActivity;
        // Loaded once here and shared by every row, instead of being read from assets on each
        // bind.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf");

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.imgLogo.setImageResource(imgLogo[position]);
        holder.txtTitle.setText(txtTitle[position]);
        holder.txtTitle.setTypeface(typeface);

        holder.imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the full title array, not just this row's title, so the receiver
                    // indexes it with position.
                    mSingleCallback.onClickCallBack(txtTitle, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setItemClickCallback(final OnClickCallback callback) {
        this.mSingleCallback = callback;
    }

    @Override
    public int getItemCount() {
        // The row count follows the image array, so txtTitle must be at least as long, or binding
        // throws ArrayIndexOutOfBoundsException.
        return imgLogo.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public ImageView imgLogo;

        public MyViewHolder(View view) {
            super(view);

            txtTitle = view.findViewById(R.id.txtTitle);
            imgLogo = view.findViewById(R.id.imgLogo);
        }
    }
}
