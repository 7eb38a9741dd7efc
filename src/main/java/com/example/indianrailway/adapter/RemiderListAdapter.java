/*
 * Lists reminder options as tappable rows and, when one is tapped, schedules an alarm that long
 * before the first PNR's journey time. Each tap reloads the saved reminder list from PrefUtils as
 * JSON and builds an AddReminderData for that option and PNR. Unless an equal record already
 * exists, it subtracts the option's amount from the journey time. A reminder whose time is still
 * in the future is appended, written back as JSON and handed to AlarmReceiver.setAlarm, with the
 * option index as its id.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.MainActivity;
import com.example.indianrailway.model.AddReminderData;
import com.example.indianrailway.model.PNRData;
import com.example.indianrailway.model.modelpnr.Pnrdata;
import com.example.indianrailway.utils.AlarmReceiver;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemiderListAdapter extends RecyclerView.Adapter<RemiderListAdapter.ViewHolder> {
    private static final String TAG = "RemiderListAdapter";
    private Activity mContext;
    /**
     * One row per label; a label's index is used as both the reminder id and the alarm id.
     */
    private String[] data;
    public Typeface typefaceNormal;
    private ArrayList<Pnrdata> pnrData;
    /**
     * Reloaded from preferences on every tap, so entries that were added but not saved are dropped
     * on the next tap.
     */
    ArrayList<AddReminderData> addReminderDatas;
    /**
     * Gson needs this TypeToken to rebuild a List of AddReminderData, since a plain class literal
     * cannot carry the element type.
     */
    final Type type = new TypeToken<List<AddReminderData>>() {
    }.getType();
    AlarmReceiver alarmReceiver;
    private ProgressDialog progressDialog;

    public RemiderListAdapter(FragmentActivity activity, String[] remiderOption, ArrayList<Pnrdata> pnrStatusArrayList) {
        data = remiderOption;
        pnrData = pnrStatusArrayList;
        mContext = activity;
        typefaceNormal = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        alarmReceiver = new AlarmReceiver();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.loader));
        progressDialog.setCancelable(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.title.setText(data[position]);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty stored string means no reminders have been saved yet.
                if (PrefUtils.getReminderListInfo(mContext).equals("")) {
                    addReminderDatas = new ArrayList<>();
                } else {
                    addReminderDatas = new Gson().fromJson(PrefUtils.getReminderListInfo(mContext), type);
                }

                AddReminderData addReminderData = new AddReminderData();
                addReminderData.setId(position);
                addReminderData.setPnr1(pnrData.get(0).getPnr());
                addReminderData.setPnrData(new PNRData(pnrData.get(0)));
                // Uses AddReminderData.equals, so a tap that matches a saved reminder does nothing
                // at all.
                if (!addReminderDatas.contains(addReminderData)) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        // A doj without an HH:mm part makes parse throw; the catch logs it and no
                        // reminder is made.
                        Date date = dateFormat.parse(pnrData.get(0).getDoj() + " ");
                        Calendar otherCal = Calendar.getInstance();
                        otherCal.setTime(date);

                        // Option text starts with the amount, e.g. "30 Minutes"
                        // First token is the count: "2 Hours" moves the alarm 2 hours earlier.
                        // Text without a known unit leaves it at the journey time.
                        String[] splited = data[position].split(" ");
                        if (data[position].contains("Minutes")) {
                            otherCal.add(Calendar.MINUTE, -Integer.parseInt(splited[0]));
                        } else if (data[position].contains("Hour") || data[position].contains("Hours")) {
                            otherCal.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(splited[0]));
                        } else if (data[position].contains("Day") || data[position].contains("Days")) {
                            otherCal.add(Calendar.DATE, -Integer.parseInt(splited[0]));
                        }

                        // Stored without zero-padding, with the zero-based month shifted by one: 5
                        // March at 09:05 becomes date 5-3-year and time 9:5.
                        addReminderData.setDate(String.valueOf(otherCal.get(Calendar.DAY_OF_MONTH)) + "-" + String.valueOf(otherCal.get(Calendar.MONTH) + 1) + "-" + String.valueOf(otherCal.get(Calendar.YEAR)));
                        addReminderData.setOnOff(true);
                        addReminderData.setTime(String.valueOf(otherCal.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(otherCal.get(Calendar.MINUTE)));
                        // Added before the future-time check; if the time has already passed the
                        // list is not saved, so this entry lasts only until the next tap reloads
                        // the list.
                        addReminderDatas.add(addReminderData);
                        Calendar cal = Calendar.getInstance();
                        Log.e("current time", "" + cal.getTimeInMillis());
                        // A reminder time that has already passed is skipped without any message.
                        if (otherCal.getTimeInMillis() > cal.getTimeInMillis()) {
                            PrefUtils.setReminderListInfo(mContext, new Gson().toJson(addReminderDatas));
                            // The option index serves as the alarm's id and is passed along with
                            // the PNR.
                            alarmReceiver.setAlarm(mContext, otherCal, pnrData.get(0).getPnr(), position);
                            Toast.makeText(mContext, "Reminder created.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onClick: ", e);
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Applies the adapter's regular typeface to the single title view once, when the holder is
     * created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public ViewHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);

            title.setTypeface(typefaceNormal);

        }
    }

    /**
     * Schedules a wake-up alarm that starts now and repeats every 600000 ms (10 minutes), firing a
     * broadcast with request code 0 through an Intent that targets MainActivity.
     */
    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, MainActivity.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 600000, pi);
    }
}
