/*
 * Gson model for one entry of an availability result: the capitalized JSON keys named in
 * @SerializedName fill four String fields, which the getters and setters expose unchanged.
 */
package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every value, including the departure date, stays a String, so parsing or formatting is left to
 * callers. A key absent from the JSON leaves its field null.
 */
public class AvailabilityListObject {

    @SerializedName("TrainSerialNumber")
    @Expose
    private String trainSerialNumber;
    @SerializedName("TrainDateOfDeparture")
    @Expose
    private String trainDateOfDeparture;
    /**
     * The two statuses are kept side by side exactly as received; nothing here combines or
     * compares them.
     */
    @SerializedName("TrainStatus")
    @Expose
    private String trainStatus;
    @SerializedName("SecondTrainStatus")
    @Expose
    private String secondTrainStatus;

    public String getTrainSerialNumber() {
        return trainSerialNumber;
    }

    public void setTrainSerialNumber(String trainSerialNumber) {
        this.trainSerialNumber = trainSerialNumber;
    }

    public String getTrainDateOfDeparture() {
        return trainDateOfDeparture;
    }

    public void setTrainDateOfDeparture(String trainDateOfDeparture) {
        this.trainDateOfDeparture = trainDateOfDeparture;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public String getSecondTrainStatus() {
        return secondTrainStatus;
    }

    public void setSecondTrainStatus(String secondTrainStatus) {
        this.secondTrainStatus = secondTrainStatus;
    }

}
