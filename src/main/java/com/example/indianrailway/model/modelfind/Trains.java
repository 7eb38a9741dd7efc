/*
 * One train found between two stations: its number, name, end stations, departure and arrival
 * times and travel time. There is no constructor or setter, so every field is null unless filled
 * by reflection, such as a JSON deserializer.
 */
package com.example.indianrailway.model.modelfind;

public class Trains {

    private String number;

    private String name;

    private From_station from_station;

    private To_station to_station;

    private String src_departure_time;

    private String dest_arrival_time;

    private String travel_time;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public From_station getFrom_station() {
        return from_station;
    }

    public To_station getTo_station() {
        return to_station;
    }

    public String getSrc_departure_time() {
        return src_departure_time;
    }

    public String getDest_arrival_time() {
        return dest_arrival_time;
    }

    public String getTravel_time() {
        return travel_time;
    }
}
