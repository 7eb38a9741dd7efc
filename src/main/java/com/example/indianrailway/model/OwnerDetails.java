/*
 * Plain record of fourteen public String fields describing a registered vehicle and its owner,
 * each paired with a getter and a setter that return or store the value unchanged. It carries no
 * serialization annotations, so any name-based mapper would use the field names as written,
 * underscores and mixed case included.
 */
package com.example.indianrailway.model;

public class OwnerDetails {

    /**
     * Fields are public, so code can bypass the accessors. Every field starts null until it is
     * set.
     */
    public String maker;
    public String chasi_no;
    public String engine_no;
    public String owner_name;
    /**
     * vehicle_age, regn_dt, insUpto and fitUpto are Strings like the rest, so nothing here checks
     * them as numbers or dates.
     */
    public String vehicle_age;
    public String regn_no;
    public String regn_dt;
    public String rto;
    public String state;
    public String vh_class;
    public String fuel_type;
    /**
     * fuelNorms, insUpto and fitUpto use camelCase while the other fields use underscores, so
     * their key names differ in style if mapped by name.
     */
    public String fuelNorms;
    public String insUpto;
    public String fitUpto;


    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getChasi_no() {
        return chasi_no;
    }

    public void setChasi_no(String chasi_no) {
        this.chasi_no = chasi_no;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getVehicle_age() {
        return vehicle_age;
    }

    public void setVehicle_age(String vehicle_age) {
        this.vehicle_age = vehicle_age;
    }

    public String getRegn_no() {
        return regn_no;
    }

    public void setRegn_no(String regn_no) {
        this.regn_no = regn_no;
    }

    public String getRegn_dt() {
        return regn_dt;
    }

    public void setRegn_dt(String regn_dt) {
        this.regn_dt = regn_dt;
    }

    public String getRto() {
        return rto;
    }

    public void setRto(String rto) {
        this.rto = rto;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVh_class() {
        return vh_class;
    }

    public void setVh_class(String vh_class) {
        this.vh_class = vh_class;
    }

    public String getFuel_type() {
        return fuel_type;
    }

    public void setFuel_type(String fuel_type) {
        this.fuel_type = fuel_type;
    }

    public String getFuelNorms() {
        return fuelNorms;
    }

    public void setFuelNorms(String fuelNorms) {
        this.fuelNorms = fuelNorms;
    }

    public String getInsUpto() {
        return insUpto;
    }

    public void setInsUpto(String insUpto) {
        this.insUpto = insUpto;
    }

    public String getFitUpto() {
        return fitUpto;
    }

    public void setFitUpto(String fitUpto) {
        this.fitUpto = fitUpto;
    }

}
