/*
 * Holds a list of trains with total, response code and debit strings. Trains resolves to this
 * package's own type, which is separate from the search model's Trains type of the same name.
 */
package com.example.indianrailway.model.modelpass;

import java.util.ArrayList;

public class Passtrain {


	/**
	 * Null until set. The getter returns the stored list itself.
	 */
	private ArrayList<Trains> trains;

	private String total;

	private String response_code;

	private String debit;

	public ArrayList<Trains> getTrains() {
		return trains;
	}

	public void setTrains(ArrayList<Trains> trains) {
		this.trains = trains;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getResponse_code() {
		return response_code;
	}

	public void setResponse_code(String response_code) {
		this.response_code = response_code;
	}

	public String getDebit() {
		return debit;
	}

	public void setDebit(String debit) {
		this.debit = debit;
	}

	
}
