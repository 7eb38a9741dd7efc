package com.example.indianrailway.model.modellive;

/**
 * One weekday of the train's run days; runs is "Y" or "N".
 */
public class Days {

    private String code;

    private String runs;

    public String getCode() {
        return code;
    }

    public String getRuns() {
        return runs;
    }
}
