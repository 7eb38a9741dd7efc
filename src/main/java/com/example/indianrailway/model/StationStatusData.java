/*
 * Holds one train's arrival and departure status at a station as plain strings mapped by Gson.
 * Each @SerializedName fixes the capitalised JSON key, so a Java field can be renamed without
 * changing the wire format. @Expose only has effect when the Gson instance is built to exclude
 * fields that lack it. The class only stores values and never parses or checks them.
 */
package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationStatusData {

    /**
     * The key must match the JSON exactly, case included: "TrainNumber" and "trainNumber" are
     * different keys, and an unmatched key leaves the field null.
     */
    @SerializedName("TrainNumber")
    @Expose
    private String trainNumber;
    @SerializedName("TrainName")
    @Expose
    private String trainName;
    @SerializedName("SrcDstn")
    @Expose
    private String srcDstn;
    /**
     * Delays and the scheduled and expected times below are kept as raw strings, so any arithmetic
     * or comparison needs the caller to parse them first.
     */
    @SerializedName("ArrDelay")
    @Expose
    private String arrDelay;
    @SerializedName("SchArr")
    @Expose
    private String schArr;
    @SerializedName("ExpArr")
    @Expose
    private String expArr;
    @SerializedName("DepDelay")
    @Expose
    private String depDelay;
    @SerializedName("SchDep")
    @Expose
    private String schDep;
    @SerializedName("ExpDep")
    @Expose
    private String expDep;

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getSrcDstn() {
        return srcDstn;
    }

    public void setSrcDstn(String srcDstn) {
        this.srcDstn = srcDstn;
    }

    public String getArrDelay() {
        return arrDelay;
    }

    public void setArrDelay(String arrDelay) {
        this.arrDelay = arrDelay;
    }

    public String getSchArr() {
        return schArr;
    }

    public void setSchArr(String schArr) {
        this.schArr = schArr;
    }

    public String getExpArr() {
        return expArr;
    }

    public void setExpArr(String expArr) {
        this.expArr = expArr;
    }

    public String getDepDelay() {
        return depDelay;
    }

    public void setDepDelay(String depDelay) {
        this.depDelay = depDelay;
    }

    public String getSchDep() {
        return schDep;
    }

    public void setSchDep(String schDep) {
        this.schDep = schDep;
    }

    public String getExpDep() {
        return expDep;
    }

    public void setExpDep(String expDep) {
        this.expDep = expDep;
    }
}
