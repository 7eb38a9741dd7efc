/*
 * Shows the saved booking reminders as cards in a RecyclerView and lets the user delete one after
 * a confirmation dialog. Binding fills each card from a BookReminderData. A confirmed delete
 * cancels that entry's alarm through ReminderReciver and removes the entry from both the adapter
 * list and the JSON list stored by PrefUtils. It then writes the JSON list back and refreshes the
 * rows. Both typefaces are loaded in the constructor, before any ViewHolder exists, because each
 * holder reads them while it is built.
 */
package com.example.indianrailway.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.indianrailway.R;
import com.example.indianrailway.fargment.ExistingReminderFragment;
import com.example.indianrailway.model.BookReminderData;
import com.example.indianrailway.service.ReminderReciver;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ExistingRemiderListAdapter extends RecyclerView.Adapter<ExistingRemiderListAdapter.ViewHolder> {

    private static final String TAG = "ExistingRemiderListAdap";
    public Typeface normalFont;
    /**
     * Gson needs this captured generic type to rebuild the stored JSON as BookReminderData
     * objects; a raw List class would lose the element type.
     */
    final Type type = new TypeToken<List<BookReminderData>>() {}.getType();
    /**
     * Rebuilt from preferences on every confirmed delete, separately from datas, so the stored
     * copy can be trimmed and saved back.
     */
    ArrayList<BookReminderData> addReminderDatas;
    private Typeface boldFont;
    private Activity mContext;
    private ArrayList<BookReminderData> datas;

    public ExistingRemiderListAdapter(FragmentActivity activity, ArrayList<BookReminderData> bookReminderDataArrayList) {
        this.datas = bookReminderDataArrayList;
        this.mContext = activity;
        // Loaded once per adapter from the app's assets folder and shared by every row, instead of
        // being read again for each view.
        normalFont = Typeface.createFromAsset(activity.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        boldFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
    }

    @Override
    public ExistingRemiderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.existing_reminder_list, parent, false);
        return new ExistingRemiderListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvType.setText(datas.get(position).getReservationType());
        holder.tvJournyDate.setText(datas.get(position).getJournyday() + ", " + datas.get(position).getJournyDate());
        holder.tvRemiderDate.setText(datas.get(position).getReminderday() + ", " + datas.get(position).getReminderDate());
        // Joins day, date and time; for day "Mon", date "d" and time "t" it shows "Mon,d t", with
        // no space after the comma, unlike the line above.
        holder.tvAlarmTime.setText(datas.get(position).getReminderday() + "," + datas.get(position).getReminderDate() + " " + datas.get(position).getReminderTime());

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                builder1.setMessage("Are you sure?");
                builder1.setCancelable(true);

                builder1.setPositiveButton(
                        "Delete",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // When the stored list string is empty the handler skips
                                // everything, so no alarm is cancelled and no row is removed.
                                if (!PrefUtils.getBookingReminderListInfo(mContext).equals("")) {
                                    ReminderReciver reminderReciver = new ReminderReciver();
                                    addReminderDatas = new Gson().fromJson(PrefUtils.getBookingReminderListInfo(mContext), type);
                                    // The entry's id picks its alarm; the same index picks the
                                    // adapter row and the stored entry, which keep the same order.
                                    reminderReciver.cancelAlarm(mContext, datas.get(position).getId());
                                    // Runs after cancelAlarm because the id is read from this same
                                    // entry; removing it first would cancel the next entry's
                                    // alarm.
                                    datas.remove(position);
                                    addReminderDatas.remove(position);
                                    PrefUtils.setBookReminderListInfo(mContext, new Gson().toJson(addReminderDatas));
                                    // A full rebind gives every remaining row a listener that
                                    // captures its new position, so later deletes hit the right
                                    // index.
                                    notifyDataSetChanged();
                                    // Uses the fragment's static view to show the empty state once
                                    // the last reminder is gone.
                                    if (datas.size() <= 0) {
                                        ExistingReminderFragment.noReminderView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                        });
                builder1.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A non-static inner class, so it uses the adapter's typefaces and setMyFontNormal, which must
     * already be set by the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView tvType;
        private TextView txtJourny;
        private TextView txtReminder;
        private TextView tvJournyDate;
        private TextView tvRemiderDate;
        private TextView tvAlarmTime;
        private ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            tvType = itemView.findViewById(R.id.tvType);
            txtJourny = itemView.findViewById(R.id.txtJourny);
            txtReminder = itemView.findViewById(R.id.txtReminder);
            tvJournyDate = itemView.findViewById(R.id.tvJournyDate);
            tvRemiderDate = itemView.findViewById(R.id.tvRemiderDate);
            tvAlarmTime = itemView.findViewById(R.id.tvAlarmTime);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            // The normal font goes on the whole tree first and the bold font on four labels after
            // it; the reverse order would overwrite the bold with normal.
            setMyFontNormal(itemView.findViewById(R.id.lout_main));

            tvType.setTypeface(boldFont);
            tvAlarmTime.setTypeface(boldFont);
            txtJourny.setTypeface(boldFont);
            txtReminder.setTypeface(boldFont);
        }
    }

    /**
     * Walks the tree depth-first, recursing into nested groups and giving each TextView the normal
     * font; a group with no children leaves the loop at once.
     */
    public void setMyFontNormal(android.view.ViewGroup viewTree) {
        View view;
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            view = viewTree.getChildAt(i);
            if (view instanceof android.view.ViewGroup) {
                setMyFontNormal((android.view.ViewGroup) view);
            } else if (view instanceof TextView) {
                ((TextView) view).setTypeface(normalFont);
            } else if (view instanceof Button) {
                ((TextView) view).setTypeface(normalFont);
            } else if (view instanceof EditText) {
                ((TextView) view).setTypeface(normalFont);
            }
        }
    }
}
