/*
 * Holds the result of a fare lookup: the train, the two stations, the quota and the journey class
 * as nested objects, plus the fare, debit and response code as strings. It has no serialization
 * annotations, so a name-based mapper must match these underscore field names exactly. Getters and
 * setters store and return values without checks.
 */
package com.example.indianrailway.model.modelfare;

public class Faretrain {

	private Train train;

	/**
	 * The fare stays a string, so the class does no number parsing or currency handling.
	 */
	private String fare;

	private From_station from_station;

	private To_station to_station;

	private Quota quota;

	private String debit;

	private Journey_class journey_class;

	/**
	 * The response code is a string, so callers must compare it as text and not as a number.
	 */
	private String response_code;

	public Train getTrain() {
		return train;
	}

	public void setTrain(Train train) {
		this.train = train;
	}

	public To_station getTo_station() {
		return to_station;
	}

	public void setTo_station(To_station to_station) {
		this.to_station = to_station;
	}

	public Quota getQuota() {
		return quota;
	}

	public void setQuota(Quota quota) {
		this.quota = quota;
	}

	public String getResponse_code() {
		return response_code;
	}

	public void setResponse_code(String response_code) {
		this.response_code = response_code;
	}

	public From_station getFrom_station() {
		return from_station;
	}

	public void setFrom_station(From_station from_station) {
		this.from_station = from_station;
	}

	public String getFare() {
		return fare;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public String getDebit() {
		return debit;
	}

	public void setDebit(String debit) {
		this.debit = debit;
	}

	public Journey_class getJourney_class() {
		return journey_class;
	}

	public void setJourney_class(Journey_class journey_class) {
		this.journey_class = journey_class;
	}
	


}
