/*
 * Holds a train search result: a list of trains with a total, response code and debit kept as
 * strings. Trains here resolves to the type in this package, so it is separate from the Trains
 * used by the pass-through result.
 */
package com.example.indianrailway.model.modelfind;

import java.util.ArrayList;

public class Findtrain
{
    /**
     * Null until set. The getter returns this same list, so changes a caller makes to it show up
     * here.
     */
    private ArrayList<Trains> trains;

    /**
     * Nothing here ties this string to trains.size().
     */
    private String total;

    private String response_code;

    private String debit;

    public ArrayList<Trains> getTrains ()
    {
        return trains;
    }

    public void setTrains (ArrayList<Trains> trains)
    {
        this.trains = trains;
    }

    public String getTotal ()
    {
        return total;
    }

    public void setTotal (String total)
    {
        this.total = total;
    }

    public String getResponse_code ()
    {
        return response_code;
    }

    public void setResponse_code (String response_code)
    {
        this.response_code = response_code;
    }

    public String getDebit ()
    {
        return debit;
    }

    public void setDebit (String debit)
    {
        this.debit = debit;
    }
	
	
}
