package com.example.indianrailway.utils;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.example.indianrailway.R;
import com.example.indianrailway.activity.PNRStatusActivity;
import com.example.indianrailway.model.AddReminderData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//Notifications for PNR reminders
public class AlarmReceiver extends WakefulBroadcastReceiver {

    AlarmManager mAlarmManager;
    PendingIntent mPendingIntent;
    Calendar mCalendar;
    public Ringtone ringtone;
    ArrayList<AddReminderData> addReminderDatas;
    final Type type = new AddReminderListType().getType();

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Send notification to user
        int mReceivedID = Integer.parseInt(intent.getStringExtra(Constant.EXTRA_REMINDER_ID));
        String mReceivedPnr = intent.getStringExtra(Constant.EXTRA_REMINDER_PNR);
        mCalendar = Calendar.getInstance();
        // Nothing happens when no reminder list has been stored.
        if (!PrefUtils.getReminderListInfo(context).equals("")) {
            addReminderDatas = new Gson().fromJson(PrefUtils.getReminderListInfo(context), type);
            AddReminderData addReminderData = new AddReminderData();
            addReminderData.setId(mReceivedID);
            addReminderData.setPnr1(mReceivedPnr);
            // The lookup goes through AddReminderData.equals with a probe holding only the ID and
            // pnr1. It finds an entry only if equals compares on those fields.
            if (addReminderDatas.contains(addReminderData) && addReminderDatas.indexOf(addReminderData) != -1) {
                int pos = addReminderDatas.indexOf(addReminderData);
                String mTitle = addReminderDatas.get(pos).getPnrData().getPnr() + " -  " + addReminderDatas.get(pos).getPnrData().getTrainName();
                String text = addReminderDatas.get(pos).getPnrData().getBoardingDate() + " " + addReminderDatas.get(pos).getPnrData().getBoardingTime() + " " + addReminderDatas.get(pos).getPnrData().getBoardingName() + " " + addReminderDatas.get(pos).getPnrData().getDestinationName();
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
                        if (ringtone.isPlaying()) {
                            ringtone.stop();
                        }
                    }
                }, 10000);
                Intent editIntent = new Intent(context, PNRStatusActivity.class);
                editIntent.putExtra(Constant.clickNotification, true);
                editIntent.putExtra(Constant.clickNotificationPnr, addReminderDatas.get(pos).getPnrData().getPnr());
                // The ID travels as a string here, the same way setAlarm writes it and onReceive
                // parses it.
                editIntent.putExtra(Constant.EXTRA_REMINDER_ID, Integer.toString(mReceivedID));
                editIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The reminder ID is both the notification ID and the request code. A later alarm
                // with the same ID replaces this notification and its tap intent.
                mNotificationManager.notify(mReceivedID, new NotificationCompat.Builder(context)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_notification))
                        .setSmallIcon(R.drawable.iv_notification)
                        .setContentTitle(mTitle)
                        .setTicker(text)
                        .setContentText(text)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(PendingIntent.getActivity(context, mReceivedID, editIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true)
                        .setOnlyAlertOnce(true)
                        .build());
                // Removing the fired entry and saving the list makes each PNR reminder one-shot.
                addReminderDatas.remove(pos);
                PrefUtils.setReminderListInfo(context, new Gson().toJson(addReminderDatas));
                context.startActivity(editIntent);
            }
        }
    }

    /**
     * Schedules a one-shot broadcast to this receiver at the wall-clock time in calendar, carrying
     * the ID and PNR. The ID and the PNR also key the PendingIntent, so reminders of two PNRs at
     * the same offset stay apart.
     */
    public void setAlarm(Context context, Calendar calendar, String pnr, int ID) {
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class).setData(Uri.fromParts("pnr", pnr, null));
        intent.putExtra(Constant.EXTRA_REMINDER_ID, Integer.toString(ID));
        intent.putExtra(Constant.EXTRA_REMINDER_PNR, pnr);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same ID before creating
        // this one.
        mPendingIntent = PendingIntent.getBroadcast(context, ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar c = Calendar.getInstance();
        // This turns the wall-clock target into an offset from now. A target 90 minutes ahead
        // gives 5,400,000 ms added to elapsedRealtime. A past target gives a negative offset, and
        // the alarm is delivered at once.
        long diff = (calendar.getTimeInMillis() - c.getTimeInMillis());
        // ELAPSED_REALTIME_WAKEUP wakes the device, so the reminder comes on time while it sleeps.
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, (SystemClock.elapsedRealtime() + diff), mPendingIntent);
        // Enable BootReceiver to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the alarm scheduled under pnr and ID by setAlarm. The reminder is still in the saved
     * list when this runs.
     */
    public void cancelAlarm(Context context, String pnr, int ID) {
        // If the alarm has been set, cancel it.
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matching uses the request code and Intent.filterEquals, which ignores extras. So this
        // intent, with the same data, matches the one built in setAlarm.
        mPendingIntent = PendingIntent.getBroadcast(context, ID,
                new Intent(context, AlarmReceiver.class).setData(Uri.fromParts("pnr", pnr, null)), 0);
        mAlarmManager.cancel(mPendingIntent);
        // Disable BootReceiver, once no other reminder is saved, so that it doesn't
        // automatically restart the alarm when the device is rebooted.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        if (PrefUtils.getReminderListInfo(context).equals("")
                || new Gson().<List<AddReminderData>>fromJson(PrefUtils.getReminderListInfo(context), type).size() <= 1) {
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    class AddReminderListType extends TypeToken<List<AddReminderData>> {
    }

}
