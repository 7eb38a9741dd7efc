package com.example.indianrailway.model;

import com.example.indianrailway.model.modelpnr.Pnrdata;

/**
 * The journey of a PNR as a reminder keeps it: filled from the PNR-status reply when the reminder
 * is made, and read back by AlarmReceiver and AlarmHistoryListAdapter.
 */
public class PNRData {

    private String pnr;
    private String trainName;
    private String boardingDate;
    private String boardingTime;
    private String boardingName;
    private String destinationName;
    private String fromStation;
    private String toStation;
    private String arrivalDate;
    private String arrivalTime;

    /**
     * doj is "dd-MM-yyyy HH:mm"; the reply carries no arrival of its own, so the arrival is the doj
     * as the PNR card shows it.
     */
    public PNRData(Pnrdata pnrdata) {
        String[] doj = pnrdata.getDoj().split(" ");
        pnr = pnrdata.getPnr();
        trainName = pnrdata.getTrain().getName();
        boardingDate = doj[0];
        boardingTime = doj[1];
        boardingName = pnrdata.getBoarding_point().getName();
        destinationName = pnrdata.getTo_station().getName();
        fromStation = pnrdata.getBoarding_point().getCode();
        toStation = pnrdata.getTo_station().getCode();
        arrivalDate = boardingDate;
        arrivalTime = boardingTime;
    }

    public String getPnr() {
        return pnr;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getBoardingDate() {
        return boardingDate;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public String getBoardingName() {
        return boardingName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getFromStation() {
        return fromStation;
    }

    public String getToStation() {
        return toStation;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }
}
