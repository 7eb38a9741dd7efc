/*
 * Plain holder for a booking-date reminder: a reservation type, a journey date and day, and a
 * reminder date, day and time, all Strings, plus the int id, each reached through a getter and a
 * setter.
 */
package com.example.indianrailway.model;

public class BookReminderData {
    /** Keys the reminder's alarm; unique among the saved reminders. */
    int id;
    /**
     * Fields are package-private, so classes in this package can read or write them without the
     * accessors. No date or time format is checked anywhere in this class.
     */
    String reminderday;
    String reservationType;
    String journyDate;
    String reminderDate;
    String reminderTime;
    String journyday;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessors return or store values as they are; an unset String is null and an unset id is 0.
     */
    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getReservationType() {
        return reservationType;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public String getJournyDate() {
        return journyDate;
    }

    public void setJournyDate(String journyDate) {
        this.journyDate = journyDate;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public String getReminderday() {
        return reminderday;
    }

    public void setReminderday(String reminderday) {
        this.reminderday = reminderday;
    }

    public String getJournyday() {
        return journyday;
    }

    public void setJournyday(String journyday) {
        this.journyday = journyday;
    }
}
