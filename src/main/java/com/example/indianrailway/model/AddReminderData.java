/*
 * Holds one saved reminder: a PNR string, date and time strings, an on/off flag, an attached
 * PNRData and an integer Id, with equality decided by the PNR and the Id.
 */
package com.example.indianrailway.model;

public class AddReminderData {
    public boolean onOff;

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    PNRData pnrData;

    public PNRData getPnrData() {
        return pnrData;
    }

    public void setPnrData(PNRData pnrData) {
        this.pnrData = pnrData;
    }

    /**
     * equals treats -1 in the receiving object as "ignore the Id".
     */
    public int Id;

   public String date;
    public String time;
    public String pnr1;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "AddReminderData{" +
                "onOff=" + onOff +
                ", pnrData=" + pnrData +
                ", Id=" + Id +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", pnr1='" + pnr1 + '\'' +
                '}';
    }

    public String getPnr1() {
        return pnr1;

    }

    public void setPnr1(String pnr1) {
        this.pnr1 = pnr1;
    }


    /**
     * When this object's Id is -1, only pnr1 is compared; otherwise pnr1 and Id must both match.
     * So {Id -1, pnr1 "A"} equals {Id 5, pnr1 "A"}, while {Id 5, pnr1 "A"} equals only records
     * with Id 5. This object's pnr1 must be non-null, or the comparison throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {

        if (o != null && o instanceof AddReminderData) {
            if (this.getId() == -1) {
                    return this.getPnr1().equals(((AddReminderData) o).getPnr1());
            } else {
                if (this.getPnr1().equals(((AddReminderData) o).getPnr1())) {
                        return this.getId() == ((AddReminderData) o).getId();
                } else
                    return false;
            }
        } else
            return false;
    }
}
