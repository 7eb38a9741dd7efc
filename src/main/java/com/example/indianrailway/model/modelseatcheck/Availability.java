/*
 * One availability entry: a date string and a status string, both readable only through getters.
 */
package com.example.indianrailway.model.modelseatcheck;

public class Availability {

    private String date;

    private String status;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
