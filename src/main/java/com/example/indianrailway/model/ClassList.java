/*
 * Gson model for one class entry: the class names and the fare as Strings, plus a seat
 * availability value of open type.
 */
package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassList {

    @SerializedName("TrainAvailableClasses")
    @Expose
    private String trainAvailableClasses;
    @SerializedName("Fare")
    @Expose
    private String fare;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: null, a String, a
     * Double for numbers, a List for arrays or a map for objects. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("SeatAvail")
    @Expose
    private Object seatAvail;

    public String getTrainAvailableClasses() {
        return trainAvailableClasses;
    }

    public void setTrainAvailableClasses(String trainAvailableClasses) {
        this.trainAvailableClasses = trainAvailableClasses;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public Object getSeatAvail() {
        return seatAvail;
    }

    public void setSeatAvail(Object seatAvail) {
        this.seatAvail = seatAvail;
    }

}
