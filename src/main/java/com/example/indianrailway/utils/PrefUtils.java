/*
 * Wraps the app's default SharedPreferences as one getter and setter pair per key, each holding a
 * single string. Every getter returns "" when its key was never written, and callers treat "" as
 * "nothing saved". The reminder keys hold Gson-encoded lists that callers parse and write back
 * whole. Every setter uses commit, so the write is finished when it returns.
 */
package com.example.indianrailway.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    /**
     * Each key is used by exactly one getter and setter pair below; renaming a key loses the data
     * stored under the old name.
     */
    public static final String PREF_TRAIN_LIST = "pref_indian_railway";
    public static final String PREF_SEAT_TRAIN_LIST = "pref_indian_railway_seat";
    public static final String PREF_TRAIN_LIVE_STATUS = "pref_indian_railway_live_status";
    public static final String PREF_REMINDER_LIST = "pref_reminder_list";
    public static final String PREF_BOOKING_REMINDER = "pref_booking_reminder";
    public static final String PREF_PNR_LIST = "pref_pnr_list";
    public static final String PREF_ROUTE_LIST = "pref_route_list";
    public static final String RATE_APP_DIALOG = "pref_rate_app_dialog";

    /**
     * Train list
     */
    public static String getTrainListInfo(Context context) {
        // The "" default lets callers test for emptiness before parsing.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_TRAIN_LIST, "");
    }

    public static void setTrainListInfo(Context context, String bytes) {
        // commit writes synchronously, unlike apply.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_TRAIN_LIST, bytes).commit();
    }

    /**
     * Train between seat avilability
     */
    public static String getTrainSeatInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_SEAT_TRAIN_LIST, "");
    }

    public static void setTrainSeatInfo(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_SEAT_TRAIN_LIST, bytes).commit();
    }

    /**
     * live train status
     */

    public static String getLiveTrainInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_TRAIN_LIVE_STATUS, "");
    }

    public static void setLiveTrainInfo(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_TRAIN_LIVE_STATUS, bytes).commit();
    }

    /**
     * Reminder list
     */

    public static String getReminderListInfo(Context context) {
        // Holds the PNR reminder list that AlarmReceiver reads, trims and writes back.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_REMINDER_LIST, "");
    }

    public static void setReminderListInfo(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_REMINDER_LIST, bytes).commit();
    }

    /**
     * Booking Reminder
     */

    public static String getBookingReminderListInfo(Context context) {
        // Holds the booking reminder list shared by ReminderReciver and TimeServices.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_BOOKING_REMINDER, "");
    }

    /**
     * Its name differs from the getter's, but it writes the same key.
     */
    public static void setBookReminderListInfo(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_BOOKING_REMINDER, bytes).commit();
    }

    /**
     * Pnr list
     */

    public static String getPnrListInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_PNR_LIST, "");
    }

    public static void setPnrListInfo(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_PNR_LIST, bytes).commit();
    }

    /**
     * Route list
     */

    public static String getRouteListInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                PREF_ROUTE_LIST, "");
    }

    public static void setRouteListInfo(Context context, String bytes) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_ROUTE_LIST, bytes).commit();
    }

    /**
     * RateAppDialog
     */

    public static void setRateAppDialog(Context context, String bytes) {
        // The value is stored as a string; the meaning of its contents lies with the callers.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(RATE_APP_DIALOG, bytes).commit();
    }

    public static String getRateAppDialog(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                RATE_APP_DIALOG, "");
    }


}
