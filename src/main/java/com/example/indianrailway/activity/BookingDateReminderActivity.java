/*
 * Lets the user pick a journey date and a reservation type, works out with bookingOpens when
 * booking opens, and saves that moment as a reminder. The saved reminders live as one Gson JSON
 * list in PrefUtils' booking-reminder string. setReminder reads that list, appends to it and
 * writes it back, and ExistingReminderFragment below lists the same entries. Each new entry gets
 * an id that is also handed to ReminderReciver.setAlarm, and TimeServices is started after every
 * save.
 */
package com.example.indianrailway.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.indianrailway.R;
import com.example.indianrailway.fargment.ExistingReminderFragment;
import com.example.indianrailway.model.BookReminderData;
import com.example.indianrailway.network.ConnectivityReceiver;
import com.example.indianrailway.service.ReminderReciver;
import com.example.indianrailway.service.TimeServices;
import com.example.indianrailway.utils.Constant;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reminds the user of the day that booking opens for a journey date and reservation type, and
 * lists the reminders already saved.
 */
public class BookingDateReminderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows journeyDate as d-M-yyyy; it is set in onCreate and again after each date picked.
     */
    private TextView txtCurrentDate;
    /**
     * Its items are Constant.quota in order, so in onClick the selected position indexes that same
     * array.
     */
    private Spinner spReservationType;
    /**
     * The journey day picked; the picker offers no day before today.
     */
    private Calendar journeyDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_date_reminder);
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (ConnectivityReceiver.isConnected() && MainActivity.adsClass != null) {
            adsLayout.setVisibility(View.VISIBLE);
            MainActivity.adsClass.showFacebbokFullscreenAds();
            MainActivity.adsClass.loadFacebookNativeAds(this, adsLayout, 80);
        }
        setMyFontNormal(findViewById(android.R.id.content));

        ImageView btnBack = findViewById(R.id.btnBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        RelativeLayout getDate = findViewById(R.id.getDate);
        Button btnSetReminder = findViewById(R.id.btnSetReminder);
        txtCurrentDate = findViewById(R.id.txtCurrentDate);
        spReservationType = findViewById(R.id.spReservationType);
        btnBack.setOnClickListener(this);
        getDate.setOnClickListener(this);
        btnSetReminder.setOnClickListener(this);
        txtTitle.setTypeface(setBoldFont());
        btnSetReminder.setTypeface(setBoldFont());

        spReservationType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Constant.quota));
        // Starts on today, since journeyDate is created from the current time.
        txtCurrentDate.setText(new SimpleDateFormat("d-M-yyyy").format(journeyDate.getTime()));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.reminderContainer, new ExistingReminderFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.getDate:
                getDateDialog();
                break;
            case R.id.btnSetReminder:
                setReminder(Constant.quota[spReservationType.getSelectedItemPosition()]);
                break;
        }
    }

    private void getDateDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // set changes only year, month and day. The time of day kept from creation does
                // not matter, because bookingOpens overwrites hour, minute, second and
                // millisecond.
                journeyDate.set(year, monthOfYear, dayOfMonth);
                txtCurrentDate.setText(new SimpleDateFormat("d-M-yyyy").format(journeyDate.getTime()));
            }
        }, journeyDate.get(Calendar.YEAR), journeyDate.get(Calendar.MONTH), journeyDate.get(Calendar.DAY_OF_MONTH));
        // Today is the earliest selectable day, because the current moment is passed as the
        // minimum.
        datePickerDialog.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Saves the reminder in the shapes TimeServices compares ("d-M-yyyy" and "HH:mm") and sets a
     * ReminderReciver alarm under the entry's id, one above the highest saved. A moment already past
     * is not saved.
     */
    private void setReminder(String reservationType) {
        Calendar reminder = bookingOpens(journeyDate, reservationType);
        // The moment must be strictly later than now. A GENERAL journey 50 days ahead opens 10
        // days in the past, and a TATKAL journey picked for today opens yesterday at 10:00, so
        // both stop here with nothing saved.
        if (!reminder.after(Calendar.getInstance())) {
            Toast.makeText(this, "Booking for this journey date is already open.", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<BookReminderData> reminders = new ArrayList<>();
        // An empty stored string means no list has been saved yet, and the empty list above
        // stands.
        if (!PrefUtils.getBookingReminderListInfo(this).equals("")) {
            reminders = new Gson().fromJson(PrefUtils.getBookingReminderListInfo(this),
                    new TypeToken<List<BookReminderData>>() {
                    }.getType());
        }
        SimpleDateFormat date = new SimpleDateFormat("d-M-yyyy");
        SimpleDateFormat day = new SimpleDateFormat("EEEE");
        BookReminderData bookReminderData = new BookReminderData();
        // Each saved id raises the new id to at least that id plus one. Saved ids 2, 7 and 4 give
        // 8 unless the new entry starts higher, and an empty list leaves its starting id.
        for (BookReminderData saved : reminders) {
            bookReminderData.setId(Math.max(bookReminderData.getId(), saved.getId() + 1));
        }
        bookReminderData.setReservationType(reservationType);
        // Dates use the same d-M-yyyy pattern as txtCurrentDate. The day fields hold the full
        // weekday name in the default locale.
        bookReminderData.setJournyDate(date.format(journeyDate.getTime()));
        bookReminderData.setJournyday(day.format(journeyDate.getTime()));
        bookReminderData.setReminderDate(date.format(reminder.getTime()));
        bookReminderData.setReminderday(day.format(reminder.getTime()));
        // The pattern is 24-hour, and coming from bookingOpens it is always 08:00 or 10:00.
        bookReminderData.setReminderTime(new SimpleDateFormat("HH:mm").format(reminder.getTime()));
        reminders.add(bookReminderData);
        // The whole list, old entries plus the new one, is written back as one JSON string before
        // the alarm is set.
        PrefUtils.setBookReminderListInfo(this, new Gson().toJson(reminders));
        // The alarm gets the same id as the stored entry.
        new ReminderReciver().setAlarm(this, reminder, bookReminderData.getId());
        startService(new Intent(this, TimeServices.class));
        Toast.makeText(this, "Reminder created.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Booking for GENERAL opens 60 days before the journey day at 08:00 (the advance reservation
     * period since November 2024); TATKAL and PREMIUM open the day before the journey at 10:00.
     */
    static Calendar bookingOpens(Calendar journeyDate, String reservationType) {
        // Only the exact, case-sensitive string GENERAL takes the 60-day rule. Every other
        // reservation type gets the one-day rule.
        boolean general = reservationType.equals("GENERAL");
        // Cloned so that the caller's Calendar, the activity's journeyDate field, is not shifted.
        Calendar opens = (Calendar) journeyDate.clone();
        // Calendar.add rolls over months and years, so a journey on the 1st of a month under the
        // one-day rule opens on the last day of the month before. A GENERAL journey 70 days ahead
        // opens 10 days from now at 08:00.
        opens.add(Calendar.DATE, general ? -60 : -1);
        opens.set(Calendar.HOUR_OF_DAY, general ? 8 : 10);
        opens.set(Calendar.MINUTE, 0);
        opens.set(Calendar.SECOND, 0);
        // Clearing seconds and milliseconds puts the moment exactly on the hour, so the HH:mm that
        // setReminder stores loses nothing.
        opens.set(Calendar.MILLISECOND, 0);
        return opens;
    }
}
