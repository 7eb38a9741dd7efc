/*
 * Holds app-wide keys and lookup tables: intent-extra and preference names, user-facing option
 * labels with their code arrays, and an email-format check.
 */
package com.example.indianrailway.utils;

import android.util.Patterns;

public class Constant {
    public static final String CONTEXT_MODE = "mode";
    public static final String LANGUAGE = "language";
    /**
     * Not final, so other code can change it at runtime.
     */
    public static String SEARCH_TRAIN = "";
    /**
     * Base address of the railway web API, which every enquiry request starts with. Not final
     * either, so it can point at another server.
     */
    public static String RAILWAY_API = "https://api.railwayapi.com/v2/";
    public static final String POSTION = "position";
    public static final String clickNotification = "clickNotification";
    public static final String clickNotificationPnr = "clickNotificationPnr";
    public static final String TRAIN_NAME_OR_NO = "trainnameandno";
    public static final String SPACE = " ";
    public static final String WEBVIEW_MIME_TYPE = "text/html";
    public static final String SHARED_PREFS = "NewWAllpaperPreferences";
    /**
     * ReminderReciver stores an int under this key, but AlarmReceiver stores a string, so each
     * reader must use the getter matching its writer.
     */
    public static final String EXTRA_REMINDER_ID = "Reminder_ID";
    public static final String EXTRA_REMINDER_PNR = "Reminder_PNR";
    /**
     * The name and code arrays pair up by index: quota with quotaCode, concession with
     * concessionCode, age with ageCode, and seatAvailquota with seatAvailquotaCode. For example,
     * index 1 gives "TATKAL" and "TQ". Keep each pair the same length and order.
     */
    public static String[] quota = {"GENERAL", "TATKAL", "PREMIUM"};
    public static String[] quotaCode = {"GN", "TQ", "PT"};
    public static String[] concession = {"NONE"};
    public static String[] concessionCode = {"ZZZZZZ"};
    public static String[] age = {"ADULT[12 and above]", "CHILD[5-11]", "SENIOR FEMALE[58 and above]", "SENIOR MALE[60 and above]"};
    public static String[] ageCode = {"30", "8", "61", "60"};
    public static int Priority = 3;
    /**
     * Thirteen labels, in order from shortest to longest lead time.
     */
    public static String[] remiderOption = {"5 Minutes Before", "15 Minutes Before", "30 Minutes Before", "1 Hour Before", "2 Hour Before", "4 Hour Before", "8 Hours Before", "12 Hours Before", "1 Day Before", "7 Days Before", "15 Days Before", "30 Days Before", "60 Days Before"};
    public static String[] seatAvailquota = {"GENERAL-GN", "TATKAL-TQ", "PREMIUM-PT", "LADIES-LD", "DEFENCE-DF", "FOREIGN-FT", "DUTY PASS-DP", "HANDICAPED-HP", "PARLIAMENT HOUSE-PH", "LOWER BERTH-SS", "YUVA-YU"};
    public static String[] seatAvailquotaCode = {"GN", "TQ", "PT", "LD", "DF", "FT", "DP", "HP", "PH", "SS", "YU"};
    /**
     * Unlike the other lists, no code array is paired with this one; each label carries its code
     * after the dash.
     */
    public static String[] seatAvailclass = {"SLEEPER CLASS-SL", "FIRST AC-1A", "SECOND AC-2A", "THIRD AC-3A", "SECOND SEATING-2S", "AC CHAIR CAR-CC", "FIRST CLASS-FC"};

    public static boolean isValidEmailAddress(String emailAddress) {
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }
}
