/*
 * A live-status train: its number, its name and its list of Days entries, all readable only.
 */
package com.example.indianrailway.model.modellive;

import java.util.ArrayList;

public class Train {

    private String number;

    private String name;

    private ArrayList<Days> days;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Days> getDays() {
        return days;
    }
}
