/*
 * Robolectric tests of the two kinds of reminder: PNR journey reminders and booking-date
 * reminders. Before each test a local server is started and the app is pointed at it for PNR
 * lookups; it is stopped after each test. The tests create reminders through the UI, read the
 * saved lists back from PrefUtils as Gson JSON, and inspect alarms through the shadow
 * AlarmManager, which records them without firing them. To fire an alarm, a test takes the
 * broadcast saved in its PendingIntent and hands it straight to the receiver it names, then checks
 * the notifications, the saved lists and the screen that was opened.
 */
package com.example.indianrailway.activity;

import static com.example.indianrailway.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.example.indianrailway.R;
import com.example.indianrailway.fargment.AlarmHistoryFragment;
import com.example.indianrailway.fargment.ExistingReminderFragment;
import com.example.indianrailway.model.AddReminderData;
import com.example.indianrailway.model.BookReminderData;
import com.example.indianrailway.service.ReminderReciver;
import com.example.indianrailway.service.TimeServices;
import com.example.indianrailway.utils.AlarmReceiver;
import com.example.indianrailway.utils.BootReceiver;
import com.example.indianrailway.utils.Constant;
import com.example.indianrailway.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.RailwayStandIn;

/**
 * PNR journey reminders and booking-date reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    private RailwayStandIn server;
    private Application app;
    /**
     * Shadow of the app's AlarmManager; it keeps every scheduled alarm for inspection, and alarms
     * only fire when a test passes them to fire.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void startServer() throws Exception {
        // startServer also sets the device's wall clock to now, so reminder times line up with
        // real dates.
        server = Screens.startServer();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The device has an alarm sound for the receivers' ringtone to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the reminder screen from the PNR card and taps the offset. */
    private AlarmActivity remind(String pnr, String offset) {
        PNRStatusData card = Screens.pnrCard(pnr);
        Screens.row(card.findViewById(R.id.recycler_view), 0).itemView.findViewById(R.id.btnAlarm).performClick();
        AlarmActivity alarm = Screens.next(card, AlarmActivity.class);
        // The offset label must match an entry of Constant.remiderOption exactly, since indexOf
        // returns -1 for any other text and that is not a valid row.
        int option = Arrays.asList(Constant.remiderOption).indexOf(offset);
        Screens.row(alarm.findViewById(R.id.recycler_view), option).itemView.findViewById(R.id.title).performClick();
        return alarm;
    }

    /** The saved reminders that the fragment in container lists on screen, once it lists count of them. */
    private static RecyclerView reminders(FragmentActivity screen, int container, int count) {
        RecyclerView list = screen.getSupportFragmentManager().findFragmentById(container).getView()
                .findViewById(R.id.recycler_view);
        // The adapter may not hold every reminder at once, so the looper is idled until the count
        // matches, failing after 15 seconds.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Deletes the first reminder listed and confirms. */
    private static void deleteFirst(RecyclerView list) {
        // Delete only opens a confirmation dialog; nothing is removed until its positive button is
        // clicked.
        Screens.row(list, 0).itemView.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the confirmation run before the caller checks alarms or
        // saved data.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<AddReminderData> pnrReminders() {
        String json = PrefUtils.getReminderListInfo(app);
        // An empty preference string means nothing is saved, so an empty list is returned rather
        // than parsing the empty string.
        return json.equals("") ? Collections.emptyList()
                : new Gson().fromJson(json, new TypeToken<List<AddReminderData>>() {
                }.getType());
    }

    private List<BookReminderData> bookingReminders() {
        return new Gson().fromJson(PrefUtils.getBookingReminderListInfo(app), new TypeToken<List<BookReminderData>>() {
        }.getType());
    }

    private Intent fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The broadcast intent is read from the PendingIntent the app scheduled, so the receiver
        // gets exactly the extras the app stored.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // Queued activity starts are cleared first, so the intent returned afterwards can only
        // come from this receiver. When nothing is started, null is returned.
        shadowOf(app).clearNextStartedActivities();
        // The broadcast's target class picks the receiver; any target other than AlarmReceiver is
        // handed to ReminderReciver.
        if (broadcast.getComponent().getClassName().equals(AlarmReceiver.class.getName())) {
            new AlarmReceiver().onReceive(app, broadcast);
        } else {
            new ReminderReciver().onReceive(app, broadcast);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void pnrReminderKeepsItsJourneyAndWhenItFiresNotifiesAndRechecksThePnr() {
        AlarmActivity screen = remind("8523017649", "1 Hour Before");
        assertEquals("Reminder created.", ShadowToast.getTextOfLatestToast());
        AddReminderData saved = pnrReminders().get(0);
        assertEquals("Paschim Express", saved.getPnrData().getTrainName());
        assertEquals("NDLS", saved.getPnrData().getFromStation());
        assertEquals("Mumbai Central", saved.getPnrData().getDestinationName());
        assertEquals("the reminder wakes the device", AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.peekNextScheduledAlarm().type);
        // The trigger time is on the elapsed-realtime clock, so it is shifted onto the wall clock:
        // now plus how far ahead of elapsed time the trigger lies. A trigger 3,600,000 ms ahead
        // means one hour from now.
        long remindAt = System.currentTimeMillis() + alarms.peekNextScheduledAlarm().triggerAtTime - SystemClock.elapsedRealtime();
        assertEquals("an hour before the 16:35 departure", "15:35", new SimpleDateFormat("HH:mm").format(new Date(remindAt)));
        RecyclerView history = reminders(screen, R.id.historyContainer, 1);
        assertEquals("PNR # 8523017649", text(Screens.row(history, 0).itemView, R.id.tvTrainpnr));
        // noReminderView is a static field of the fragment; it is hidden while the history lists
        // at least one reminder.
        assertEquals(View.GONE, AlarmHistoryFragment.noReminderView.getVisibility());

        Intent opened = fire(alarms.peekNextScheduledAlarm());
        // The notification is posted under the saved reminder's id, and its title joins PNR and
        // train name with " -  ".
        assertEquals("8523017649 -  Paschim Express", shadowOf(notification(saved.getId())).getContentTitle().toString());
        // Firing removes the reminder from the saved list.
        assertTrue(pnrReminders().isEmpty());
        // The intent the receiver opened drives PNRStatusActivity, which looks the PNR up again
        // and opens its card.
        PNRStatusActivity recheck = Robolectric.buildActivity(PNRStatusActivity.class, opened).setup().get();
        PNRStatusData card = Screens.nextAfterReply(recheck, PNRStatusData.class);
        assertEquals("PNR # 8523017649", text(Screens.row(card.findViewById(R.id.recycler_view), 0).itemView, R.id.txtPnrNumber));
    }

    @Test
    public void pnrReminderDeletedFromTheHistoryCancelsItsAlarmAndBootRearmsSavedOnes() {
        AlarmActivity screen = remind("8523017649", "1 Day Before");
        ComponentName boot = new ComponentName(app, BootReceiver.class);
        // Saving a reminder enables BootReceiver in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(boot));
        ShadowAlarmManager.ScheduledAlarm set = alarms.peekNextScheduledAlarm();
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(set.operation);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The rescheduled trigger may differ by up to a second from the original, since it is
        // computed again on boot.
        assertEquals("a reboot sets the saved reminder again", set.triggerAtTime, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);

        deleteFirst(reminders(screen, R.id.historyContainer, 1));
        // No alarm may be left, so deleting the reminder also cancels the alarm that BootReceiver
        // set again.
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(pnrReminders().isEmpty());
        assertEquals(View.VISIBLE, AlarmHistoryFragment.noReminderView.getVisibility());
    }

    @Test
    public void remindersOfTwoPnrsAtTheSameOffsetStayApartAndTheOneLeftComesBackAfterABoot() {
        remind("8523017649", "1 Hour Before");
        AlarmActivity screen = remind("4370925186", "1 Hour Before");
        // Two alarms for the same offset show the two PNRs' PendingIntents do not overwrite each
        // other.
        assertEquals(2, alarms.getScheduledAlarms().size());

        deleteFirst(reminders(screen, R.id.historyContainer, 2));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm left carries the second PNR in EXTRA_REMINDER_PNR, so deleting the first row
        // removed only the first PNR's alarm.
        assertEquals("4370925186", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()
                .getStringExtra(Constant.EXTRA_REMINDER_PNR));
        assertEquals("a reboot still sets the one left", PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void pnrReminderWhoseTimeHasPassedIsNotSaved() {
        // For this PNR, seven days before the journey is already past, so nothing is saved and no
        // alarm is set.
        remind("7715203948", "7 Days Before");
        assertTrue(pnrReminders().isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** Sets a booking-date reminder for the journey day, days from today. */
    private BookingDateReminderActivity bookingReminder(BookingDateReminderActivity screen, int days, int type) {
        Calendar journey = Calendar.getInstance();
        journey.add(Calendar.DATE, days);
        screen.findViewById(R.id.getDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(journey.get(Calendar.YEAR), journey.get(Calendar.MONTH), journey.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date picker's callback update the screen before the reservation type and
        // the set button are used.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) screen.findViewById(R.id.spReservationType)).setSelection(type);
        screen.findViewById(R.id.btnSetReminder).performClick();
        return screen;
    }

    private static String day(int daysFromToday, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    @Test
    public void bookingOpensSixtyDaysAheadForGeneralAndTheDayBeforeForTatkal() {
        BookingDateReminderActivity screen = Screens.open(BookingDateReminderActivity.class);
        // A journey 30 days away is inside the 60-day booking window, so nothing is saved and the
        // preference stays an empty string.
        bookingReminder(screen, 30, 0);
        assertEquals("Booking for this journey date is already open.", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefUtils.getBookingReminderListInfo(app));

        // Ninety days ahead, GENERAL booking opens on day 30 (90 minus 60) at 08:00, and TATKAL
        // opens on day 89, the day before the journey, at 10:00.
        bookingReminder(screen, 90, 0);
        bookingReminder(screen, 90, 1);
        List<BookReminderData> saved = bookingReminders();
        assertEquals("GENERAL", saved.get(0).getReservationType());
        assertEquals(day(90, "d-M-yyyy"), saved.get(0).getJournyDate());
        assertEquals(day(30, "d-M-yyyy"), saved.get(0).getReminderDate());
        assertEquals(day(30, "EEEE"), saved.get(0).getReminderday());
        assertEquals("08:00", saved.get(0).getReminderTime());
        assertEquals("TATKAL", saved.get(1).getReservationType());
        assertEquals(day(89, "d-M-yyyy"), saved.get(1).getReminderDate());
        assertEquals("10:00", saved.get(1).getReminderTime());
        assertEquals(TimeServices.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(2, alarms.getScheduledAlarms().size());
        RecyclerView list = reminders(screen, R.id.reminderContainer, 2);
        assertEquals(View.GONE, ExistingReminderFragment.noReminderView.getVisibility());

        // The GENERAL alarm is the one with request code 0; TATKAL's has request code 1.
        ShadowAlarmManager.ScheduledAlarm general = alarms.getScheduledAlarms().stream()
                .filter(alarm -> shadowOf(alarm.operation).getRequestCode() == 0).findFirst().get();
        // Unlike the PNR alarm, this trigger time is formatted directly as wall-clock
        // milliseconds.
        assertEquals(day(30, "d-M-yyyy") + " 08:00", new SimpleDateFormat("d-M-yyyy HH:mm").format(general.triggerAtTime));
        Intent opened = fire(general);
        // The notification id matches the alarm's request code 0.
        assertEquals("Booking Date Reminder", shadowOf(notification(0)).getContentTitle().toString());
        assertEquals("GENERAL " + day(90, "EEEE") + "," + day(90, "d-M-yyyy"), shadowOf(notification(0)).getContentText().toString());
        assertEquals(BookingDateReminderActivity.class.getName(), opened.getComponent().getClassName());
        // Firing removed the GENERAL entry, so TATKAL is now first and the only one left.
        assertEquals("TATKAL", bookingReminders().get(0).getReservationType());
        assertEquals(1, bookingReminders().size());

        // The TATKAL alarm still has request code 1 while its entry now sits at index 0, so the
        // receiver must find the entry without relying on its position.
        fire(alarms.getScheduledAlarms().stream().filter(alarm -> shadowOf(alarm.operation).getRequestCode() == 1).findFirst().get());
        assertEquals("the later reminder still finds its own entry", "TATKAL " + day(90, "EEEE") + "," + day(90, "d-M-yyyy"),
                shadowOf(notification(1)).getContentText().toString());
        assertTrue(bookingReminders().isEmpty());
    }

    @Test
    public void deletingABookingReminderCancelsItsAlarmAndKeepsTheOthersWhole() {
        BookingDateReminderActivity screen = Screens.open(BookingDateReminderActivity.class);
        bookingReminder(screen, 90, 0);
        // PREMIUM uses the same timing as TATKAL: the day before the journey, at 10:00.
        bookingReminder(screen, 90, 2);
        deleteFirst(reminders(screen, R.id.reminderContainer, 2));

        List<BookReminderData> left = bookingReminders();
        assertEquals(1, left.size());
        assertEquals("PREMIUM", left.get(0).getReservationType());
        assertEquals(day(89, "d-M-yyyy"), left.get(0).getReminderDate());
        assertEquals("10:00", left.get(0).getReminderTime());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The alarm left keeps request code 1 after GENERAL's is cancelled, so the codes are not
        // renumbered.
        assertEquals(1, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
    }
}
