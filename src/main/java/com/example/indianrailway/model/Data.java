/*
 * Gson model of one train record: capitalized JSON keys fill fields for names, numbers, type, run
 * days, source and destination, times, distance, speed, catering, coaches and a nested list of
 * route entries. Fields whose JSON shape is not fixed are typed Object, and every other scalar
 * arrives as a String. Accessors read and write the fields directly, with no conversion or
 * validation, so any parsing happens in callers.
 */
package com.example.indianrailway.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("TrainName")
    @Expose
    private String trainName;
    /**
     * Kept as a String, so a train number keeps any leading zeros it arrives with.
     */
    @SerializedName("TrainNumber")
    @Expose
    private String trainNumber;
    @SerializedName("TrainType")
    @Expose
    private String trainType;
    @SerializedName("TrainGroup")
    @Expose
    private String trainGroup;
    @SerializedName("SpecialInfo")
    @Expose
    private String specialInfo;
    /**
     * RunsOn and Runsday are separate JSON keys mapped to separate fields; nothing here keeps them
     * consistent.
     */
    @SerializedName("RunsOn")
    @Expose
    private String runsOn;
    /**
     * Like the other Object fields below, this takes whatever JSON value arrives: Gson fills it
     * with null, a String, a Double, a List or a map depending on the JSON. Callers check the type
     * before casting.
     */
    @SerializedName("PrimaryKey")
    @Expose
    private Object primaryKey;
    /**
     * Station names and station codes come from separate keys and are stored independently;
     * neither is derived from the other here.
     */
    @SerializedName("SourceStation")
    @Expose
    private String sourceStation;
    @SerializedName("SourceStationCode")
    @Expose
    private String sourceStationCode;
    @SerializedName("DestinationStation")
    @Expose
    private String destinationStation;
    @SerializedName("DestinationStationCode")
    @Expose
    private String destinationStationCode;
    /**
     * Times are stored as received; nothing here checks a format or computes TotalTime from the
     * departure and arrival values.
     */
    @SerializedName("DepartureTime")
    @Expose
    private String departureTime;
    @SerializedName("ArrivalTime")
    @Expose
    private String arrivalTime;
    @SerializedName("TotalTime")
    @Expose
    private String totalTime;
    /**
     * Distance and speed are Strings, so arithmetic needs parsing first, and a non-numeric value
     * would only fail at that point.
     */
    @SerializedName("Distance")
    @Expose
    private String distance;
    @SerializedName("Speed")
    @Expose
    private String speed;
    /**
     * Pantry and the two catering fields are free-form Strings; no boolean meaning is imposed on
     * them here.
     */
    @SerializedName("Pantry")
    @Expose
    private String pantry;
    @SerializedName("BoardCatering")
    @Expose
    private String boardCatering;
    @SerializedName("ECatering")
    @Expose
    private String eCatering;
    /**
     * Coaches is a String while CoachesNew is an Object, so the two coach values have to be read
     * differently.
     */
    @SerializedName("Coaches")
    @Expose
    private String coaches;
    @SerializedName("CoachesNew")
    @Expose
    private Object coachesNew;
    @SerializedName("Runsday")
    @Expose
    private String runsday;
    /**
     * TrainCode is an Object while TrainNumber is a String, so one cannot stand in for the other
     * without a type check.
     */
    @SerializedName("TrainCode")
    @Expose
    private Object trainCode;
    @SerializedName("TrainSrc")
    @Expose
    private Object trainSrc;
    /**
     * ArrDepart and DArriveDeparts are distinct keys, each stored separately as a raw Object.
     */
    @SerializedName("ArrDepart")
    @Expose
    private Object arrDepart;
    @SerializedName("DArriveDeparts")
    @Expose
    private Object dArriveDeparts;
    @SerializedName("RinfoSourceStationCode")
    @Expose
    private Object rinfoSourceStationCode;
    /**
     * Each element is a nested RouteListObjectsList parsed from the array under the same key. The
     * list keeps the JSON order and is null when the key is absent.
     */
    @SerializedName("RouteListObjectsList")
    @Expose
    private List<RouteListObjectsList> routeListObjectsList = null;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public List<RouteListObjectsList> getRouteListObjectsList() {
        return routeListObjectsList;
    }

    /**
     * Stores the given list reference directly, without copying.
     */
    public void setRouteListObjectsList(List<RouteListObjectsList> routeListObjectsList) {
        this.routeListObjectsList = routeListObjectsList;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getTrainGroup() {
        return trainGroup;
    }

    public void setTrainGroup(String trainGroup) {
        this.trainGroup = trainGroup;
    }

    public String getSpecialInfo() {
        return specialInfo;
    }

    public void setSpecialInfo(String specialInfo) {
        this.specialInfo = specialInfo;
    }

    public String getRunsOn() {
        return runsOn;
    }

    public void setRunsOn(String runsOn) {
        this.runsOn = runsOn;
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Object primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSourceStation() {
        return sourceStation;
    }

    public void setSourceStation(String sourceStation) {
        this.sourceStation = sourceStation;
    }

    public String getSourceStationCode() {
        return sourceStationCode;
    }

    public void setSourceStationCode(String sourceStationCode) {
        this.sourceStationCode = sourceStationCode;
    }

    public String getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    public String getDestinationStationCode() {
        return destinationStationCode;
    }

    public void setDestinationStationCode(String destinationStationCode) {
        this.destinationStationCode = destinationStationCode;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPantry() {
        return pantry;
    }

    public void setPantry(String pantry) {
        this.pantry = pantry;
    }

    public String getBoardCatering() {
        return boardCatering;
    }

    public void setBoardCatering(String boardCatering) {
        this.boardCatering = boardCatering;
    }

    public String getECatering() {
        return eCatering;
    }

    public void setECatering(String eCatering) {
        this.eCatering = eCatering;
    }

    public String getCoaches() {
        return coaches;
    }

    public void setCoaches(String coaches) {
        this.coaches = coaches;
    }

    public Object getCoachesNew() {
        return coachesNew;
    }

    public void setCoachesNew(Object coachesNew) {
        this.coachesNew = coachesNew;
    }

    public String getRunsday() {
        return runsday;
    }

    public void setRunsday(String runsday) {
        this.runsday = runsday;
    }

    public Object getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(Object trainCode) {
        this.trainCode = trainCode;
    }

    public Object getTrainSrc() {
        return trainSrc;
    }

    public void setTrainSrc(Object trainSrc) {
        this.trainSrc = trainSrc;
    }

    public Object getArrDepart() {
        return arrDepart;
    }

    public void setArrDepart(Object arrDepart) {
        this.arrDepart = arrDepart;
    }

    public Object getDArriveDeparts() {
        return dArriveDeparts;
    }

    public void setDArriveDeparts(Object dArriveDeparts) {
        this.dArriveDeparts = dArriveDeparts;
    }

    public Object getRinfoSourceStationCode() {
        return rinfoSourceStationCode;
    }

    public void setRinfoSourceStationCode(Object rinfoSourceStationCode) {
        this.rinfoSourceStationCode = rinfoSourceStationCode;
    }

}
