package com.example.indianrailway.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.indianrailway.model.AddReminderData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Alarms do not survive a reboot: on BOOT_COMPLETED this sets every saved PNR reminder again.
 * AlarmReceiver enables it with the first alarm and disables it on a cancel.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || PrefUtils.getReminderListInfo(context).equals("")) {
            return;
        }
        ArrayList<AddReminderData> addReminderDatas = new Gson().fromJson(PrefUtils.getReminderListInfo(context),
                new TypeToken<List<AddReminderData>>() {
                }.getType());
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        // Reminders are saved as "d-M-yyyy" and "H:m" without padding.
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy H:m");
        for (AddReminderData reminder : addReminderDatas) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(reminder.getDate() + " " + reminder.getTime()));
                alarmReceiver.setAlarm(context, calendar, reminder.getPnr1(), reminder.getId());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
