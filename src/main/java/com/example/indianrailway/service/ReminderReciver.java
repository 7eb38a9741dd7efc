/*
 * Fires booking-date reminders. setAlarm schedules a wake-up broadcast keyed by a reminder id.
 * When it arrives, onReceive finds that id in the JSON list stored under the booking-reminder
 * preference, posts a notification, plays the alarm sound for at most ten seconds, deletes the
 * entry and opens BookingDateReminderActivity. The id passed to setAlarm must be the id of an
 * entry in that stored list, because onReceive looks the reminder up by it. cancelAlarm rebuilds
 * the same PendingIntent from the id to drop an alarm that has not fired yet.
 */
package com.example.indianrailway.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.BookingDateReminderActivity;
import com.example.indianrailway.model.BookReminderData;
import com.example.indianrailway.utils.Constant;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReminderReciver extends WakefulBroadcastReceiver {


    /**
     * Kept in a field so the delayed stop task can reach the instance that onReceive started.
     */
    private Ringtone ringtone;
    /**
     * Gson needs the full generic type to build BookReminderData elements; a plain List class
     * would give maps.
     */
    final Type type = new BookReminderListType().getType();
    private ArrayList<BookReminderData> bookReminderDataArrayList;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Send notification to user
        bookReminderDataArrayList = new ArrayList<>();
        // The empty string is the preference default when nothing is saved, and Gson parses an
        // empty string to null, so that case becomes an empty list instead.
        if (PrefUtils.getBookingReminderListInfo(context).equals("")) {
            bookReminderDataArrayList = new ArrayList<>();
        } else {
            bookReminderDataArrayList = new Gson().fromJson(PrefUtils.getBookingReminderListInfo(context), type);
        }

        // The extra is the id of a stored reminder. When it is absent it defaults to 0.
        int mReceivedID = intent.getIntExtra(Constant.EXTRA_REMINDER_ID, 0);
        int position = 0;
        // Linear search from the start; with duplicate ids the first match is used and removed.
        while (bookReminderDataArrayList.get(position).getId() != mReceivedID) {
            position++;
        }
        String journyType = bookReminderDataArrayList.get(position).getReservationType();
        String journyDate = bookReminderDataArrayList.get(position).getJournyDate();
        String journyDay = bookReminderDataArrayList.get(position).getJournyday();

        // The same intent opens the activity from the notification tap and is also started
        // directly below. NEW_TASK is required to start an activity from a receiver's context, and
        // SINGLE_TOP reuses an instance already on top.
        Intent editIntent = new Intent(context, BookingDateReminderActivity.class);
        editIntent.putExtra(Constant.clickNotification, true);
        editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using the reminder id as the notification id gives each reminder its own notification.
        // The id is also the PendingIntent request code, so taps of different reminders stay
        // separate. The text is the reservation type, a space, the day, a comma and the date.
        mNotificationManager.notify(mReceivedID, new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_notification))
                .setSmallIcon(R.drawable.iv_notification)
                .setContentTitle("Booking Date Reminder")
                .setContentText(journyType + " " + journyDay + "," + journyDate)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(PendingIntent.getActivity(context, mReceivedID, editIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build());
        // Falls back to the notification sound when no alarm sound is configured.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        ringtone = RingtoneManager.getRingtone(context, alert);
        ringtone.play();
        // Stop the alert sound after ten seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The check skips stop when the sound has already ended within the 10000 ms.
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            }
        }, 10000);
        // The fired entry is removed and the list saved back, so each reminder fires only once.
        bookReminderDataArrayList.remove(position);
        // Written back with commit, so the shortened list is stored before the activity starts.
        PrefUtils.setBookReminderListInfo(context, new Gson().toJson(bookReminderDataArrayList));
        context.startActivity(editIntent);
    }

    /**
     * Schedules a broadcast to this receiver at calendar's wall-clock time. ID is the reminder's id;
     * it keys the PendingIntent and travels as the int extra.
     */
    public void setAlarm(Context context, Calendar calendar, int ID) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device. set is
        // one-shot, so nothing repeats.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getPendingIntent(context, ID));
    }

    /**
     * Cancels the alarm that setAlarm scheduled under ID.
     */
    public void cancelAlarm(Context context, int ID) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager matches on request code and Intent.filterEquals, so the rebuilt intent
        // finds the alarm that setAlarm scheduled under the same ID.
        alarmManager.cancel(getPendingIntent(context, ID));
    }

    private PendingIntent getPendingIntent(Context context, int ID) {
        Intent intent = new Intent(context, ReminderReciver.class);
        intent.putExtra(Constant.EXTRA_REMINDER_ID, ID);
        // The intents differ only in their extras, which filterEquals ignores, so the ID request
        // code keeps each reminder's alarm distinct. FLAG_UPDATE_CURRENT refreshes the extras when
        // the same ID is scheduled again.
        return PendingIntent.getBroadcast(context, ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The anonymous-style subclass lets TypeToken capture List<BookReminderData> at runtime.
     */
    class BookReminderListType extends TypeToken<List<BookReminderData>> {
    }

}
