/*
 * Lists saved train reminders, each showing its PNR journey details and the alarm's weekday, date
 * and time, and lets the user delete one. A delete asks for confirmation, then cancels the alarm
 * through AlarmReceiver. It removes the entry from the shown list and from the JSON copy read back
 * from PrefUtils, writes that copy back, and toggles the fragment's static empty view. Both lists
 * are trimmed at the same position, so they are assumed to be in the same order.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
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
import com.example.indianrailway.fargment.AlarmHistoryFragment;
import com.example.indianrailway.model.AddReminderData;
import com.example.indianrailway.utils.AlarmReceiver;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlarmHistoryListAdapter extends RecyclerView.Adapter<AlarmHistoryListAdapter.ViewHolder> {
    ArrayList<AddReminderData> data;
    /**
     * Gson needs this token to rebuild List<AddReminderData>, because generic element types are
     * erased at runtime.
     */
    final Type type = new AddReminderListType().getType();
    Activity mContext;
    AlarmReceiver alarmReceiver;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1.
     */
    String daystring[] = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday","Saturday"};
    /**
     * Indexed by the stored month number minus one, so "03" maps to March.
     */
    String monthstring[] = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    private Typeface normalFont;
    private Typeface boldFont;
    /**
     * Parsed again from preferences on each delete, so it is a separate list from data.
     */
    ArrayList<AddReminderData> addReminderDatas;

    public AlarmHistoryListAdapter(Activity context, ArrayList<AddReminderData> data, Typeface tfNormal) {
        this.data = data;
        normalFont = tfNormal;
        mContext = context;
        alarmReceiver = new AlarmReceiver();
        boldFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_alarm_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // pos is the row's position at bind time. The delete path calls notifyDataSetChanged,
        // which rebinds every row, so each row's captured pos follows its new index.
        final int pos = position;
        holder.tvTrainName.setText(data.get(position).getPnrData().getTrainName());
        Date dateMini = null;
        try {
            // The stored date is dd-MM-yyyy and is parsed here only to find its weekday.
            dateMini = new SimpleDateFormat("dd-MM-yyyy").parse(data.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateMini);
        System.out.println("day of week: " + calendar.get(Calendar.DAY_OF_WEEK));
        String separated[] = data.get(position).getDate().split("-");
        // Built from the weekday name, then the day, month name and year split out of the stored
        // text, then the stored time. A stored day 05, month 03 gives "<weekday> 05 - March -
        // <year> <time>". The month comes from the split text, not from the calendar.
        holder.tvAlarmTime.setText(daystring[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + separated[0] + " - " +
                monthstring[Integer.parseInt(separated[1].trim()) - 1] + " - " + separated[2] + " " +
                data.get(position).getTime());
        holder.tvTrainpnr.setText("PNR # " + data.get(position).getPnrData().getPnr());
        holder.tvSoureStation.setText(data.get(position).getPnrData().getBoardingName());
        holder.tvDestinationStation.setText(data.get(position).getPnrData().getDestinationName());
        holder.tvSoureCode.setText(data.get(position).getPnrData().getFromStation());
        holder.tvDestinationCode.setText(data.get(position).getPnrData().getToStation());
        holder.tvSoureDate.setText(data.get(position).getPnrData().getBoardingDate() + " " + data.get(position).getPnrData().getBoardingTime());
        holder.tvDestinationDate.setText(data.get(position).getPnrData().getArrivalDate() + " " + data.get(position).getPnrData().getArrivalTime());
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelable, so back or an outside tap closes it without deleting.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                builder1.setMessage("Are you sure?");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "Delete",
                        new DeleteClickListener());
                builder1.setNegativeButton(
                        "Cancel",
                        new CancelClickListener());

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }

            class DeleteClickListener implements DialogInterface.OnClickListener {
                public void onClick(final DialogInterface dialog, final int id) {
                    // Nothing is deleted when no reminder JSON is stored, which is checked as an
                    // empty string.
                    if (!PrefUtils.getReminderListInfo(mContext).equals("")) {
                        AlarmReceiver alarmReceiver = new AlarmReceiver();
                        addReminderDatas =
                                new Gson()
                                        .fromJson(PrefUtils.getReminderListInfo(mContext), type);
                        // The alarm must be cancelled before data.remove(pos), because after the
                        // removal data.get(pos) would return the next reminder.
                        alarmReceiver.cancelAlarm(mContext, data.get(pos).getPnr1(), data.get(pos).getId());
                        data.remove(pos);
                        addReminderDatas.remove(pos);
                        // Writing the trimmed list back makes the delete persist across launches.
                        PrefUtils.setReminderListInfo(mContext, new Gson().toJson(addReminderDatas));
                        notifyDataSetChanged();
                        // When the last reminder is removed, the fragment's static noReminderView
                        // is shown; otherwise it stays hidden.
                        if (data.size() > 0){
                            AlarmHistoryFragment.noReminderView.setVisibility(View.GONE);
                        }else {
                            AlarmHistoryFragment.noReminderView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            class CancelClickListener implements DialogInterface.OnClickListener {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTrainName, tvSoureStation, tvDestinationStation, tvSoureCode, tvDestinationCode, tvSoureDate, tvDestinationDate, tvAlarmTime, tvTrainpnr;
        ImageView ivDelete;
        LinearLayout lout_main;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTrainName = itemView.findViewById(R.id.tvTrainName);
            tvSoureStation = itemView.findViewById(R.id.tvSoureStation);
            tvDestinationStation = itemView.findViewById(R.id.tvDestinationStation);
            tvSoureCode = itemView.findViewById(R.id.tvSoureCode);
            tvDestinationCode = itemView.findViewById(R.id.tvDestinationCode);
            tvSoureDate = itemView.findViewById(R.id.tvSoureDate);
            tvDestinationDate = itemView.findViewById(R.id.tvDestinationDate);
            tvAlarmTime = itemView.findViewById(R.id.tvAlarmTime);
            tvTrainpnr = itemView.findViewById(R.id.tvTrainpnr);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            lout_main = itemView.findViewById(R.id.lout_main);
            // The normal font is applied to the whole row first and the bold fonts after it, so
            // the bold ones win on the name, stations and PNR.
            setMyFontNormal(itemView.findViewById(R.id.lout_main));
            tvTrainName.setTypeface(boldFont);
            tvSoureStation.setTypeface(boldFont);
            tvDestinationStation.setTypeface(boldFont);
            tvTrainpnr.setTypeface(boldFont);
        }
    }

    /**
     * Walks the view tree recursively, descending into every ViewGroup and giving each TextView
     * the normal font, including buttons and edit fields, which are TextView subclasses.
     */
    public void setMyFontNormal(ViewGroup viewTree) {
        View view = null;
        for (int i = 0; i < viewTree.getChildCount(); ++i) {
            view = viewTree.getChildAt(i);
            if (view instanceof ViewGroup) {
                setMyFontNormal((ViewGroup) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(normalFont);
            } else if (view instanceof Button) {
                ((TextView) view).setTypeface(normalFont);
            } else if (view instanceof EditText) {
                ((TextView) view).setTypeface(normalFont);
            }
        }
    }

    class AddReminderListType extends TypeToken<List<AddReminderData>> {
    }
}
