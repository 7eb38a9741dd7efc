/*
 * One passenger of a PNR reply: its no, booking_status and current_status, all strings that
 * nothing in this class sets or interprets.
 */
package com.example.indianrailway.model.modelpnr;

public class Passengers {

    private String no;

    private String booking_status;

    private String current_status;

    public String getNo() {
        return no;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public String getCurrent_status() {
        return current_status;
    }
}
