/*
 * Runs a once-a-minute check of the stored booking reminders while the service is alive. Each run
 * re-reads the JSON list from preferences and builds the current time as "day-month-year HH:mm".
 * It then posts a toast on the main thread for every entry whose reminder date and time, joined by
 * a space, equal that string. The executor is created in onCreate and shut down in onDestroy.
 * onBind returns null, so the service can only be started, not bound.
 */
package com.example.indianrailway.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.example.indianrailway.model.BookReminderData;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimeServices extends Service {

    private static final int NOTIFICATION_ID = 3;
    private static final String TAG = "TimeServices";
    /**
     * Shared with the scheduled task and overwritten on every run.
     */
    String time;
    Calendar calander;
    SimpleDateFormat simpleDateFormat;
    private ArrayList<BookReminderData> bookReminderDataArrayList;
    final Type type = new BookReminderListType().getType();
    private ScheduledExecutorService scheduleTaskExecutor;


    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null refuses all bind requests.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Compare the stored booking reminders with the current time once a minute
        scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
        // Initial delay 0 runs the first check at once; fixed rate then repeats it every minute.
        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                bookReminderDataArrayList = new ArrayList<>();
                // Nothing is stored until the first reminder is saved.
                if (!PrefUtils.getBookingReminderListInfo(getApplicationContext()).equals("")) {
                    bookReminderDataArrayList = new Gson().fromJson(PrefUtils.getBookingReminderListInfo(getApplicationContext()), type);
                }

                calander = Calendar.getInstance();

                simpleDateFormat = new SimpleDateFormat("HH:mm");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                time = simpleDateFormat.format(calander.getTime());
                // Day and month are not zero-padded, but HH:mm pads to 24-hour form. Day 5 and
                // MONTH 2 give "5-3-", then the year, a space and, for example, "09:07". Stored
                // reminders must use the same form to match.
                String currentDate = calander.get(Calendar.DATE) + "";
                // Calendar.MONTH counts from 0, hence the +1.
                String currentMonth = (calander.get(Calendar.MONTH) + 1) + "";
                String currentYear = calander.get(Calendar.YEAR) + "";
                String dateTime = currentDate + "-" + currentMonth + "-" + currentYear + " " + time;
                for (int i = 0; i < bookReminderDataArrayList.size(); i++) {
                    String d = bookReminderDataArrayList.get(i).getReminderDate() + " " + bookReminderDataArrayList.get(i).getReminderTime();
                    Log.e(TAG, "remider time: " + d);
                    if (d.equals(dateTime)) {
                        // A toast needs a looper, which this executor thread has not: it goes to
                        // the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TimeServices.this, "Sucsess", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                // This seconds form is only logged; matching uses the minute string.
                String dateTimeWithSeconds = currentDate + "-" + currentMonth + "-" + currentYear + " " + sdf.format(calander.getTime());
                Log.e(TAG, "date: " + dateTimeWithSeconds);
            }
        }, 0, 1, TimeUnit.MINUTES);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The minute checks end with the service.
        scheduleTaskExecutor.shutdownNow();

    }

    /**
     * Captures List<BookReminderData> so Gson can build typed elements.
     */
    class BookReminderListType extends TypeToken<List<BookReminderData>> {
    }
}
