/*
 * One train at a station, with its number, name and the scharr, actarr, delayarr, schdep, actdep
 * and delaydep strings as received. Getters are the only access, and nothing in the class sets or
 * converts these values.
 */
package com.example.indianrailway.model.modelpass;

public class Trains {

    private String number;

    private String name;

    private String scharr;

    private String actarr;

    private String delayarr;

    private String schdep;

    private String actdep;

    private String delaydep;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getScharr() {
        return scharr;
    }

    public String getActarr() {
        return actarr;
    }

    public String getDelayarr() {
        return delayarr;
    }

    public String getSchdep() {
        return schdep;
    }

    public String getActdep() {
        return actdep;
    }

    public String getDelaydep() {
        return delaydep;
    }
}
