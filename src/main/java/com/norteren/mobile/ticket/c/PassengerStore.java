/*
 * Keeps the app's passengers in memory in one enum instance: a list of added passengers, one
 * current passenger and a name lookup by user id. setPassenger and addPassenger both record the
 * name under the user id, so getNameById finds anyone passed through either one, and it gives an
 * empty string for an unknown id.
 */
package com.norteren.mobile.ticket.c;

import com.norteren.mobile.ticket.data.IdType;
import com.norteren.mobile.ticket.data.Passenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum PassengerStore {
	Instance;

	private List<Passenger> passengers = new ArrayList<Passenger>();
	/**
	 * The starting passenger is not put into nameById, so its id resolves to an empty string until
	 * it is passed to setPassenger.
	 */
	private Passenger passenger = new Passenger("1", "12345678", "王某某",
			"12345678", IdType.IDCardGen2, "12346879681351");
	// passenger name keyed by user id
	private Map<String, String> nameById = new HashMap<String, String>();

	public final Passenger getPassenger() {
		return passenger;
	}
	
	public final String getNameById(String id) {
		String res = nameById.get(id);
		if (res == null) return "";
		return res;
	}
	
	public final void setPassenger(Passenger passenger) {
		this.passenger = passenger;
		nameById.put(passenger.getUserId(), passenger.getName());
	}

	public final List<Passenger> getPassengers() {
		return passengers;
	}

	public final void addPassenger(Passenger passenger) {
		passengers.add(passenger);
		nameById.put(passenger.getUserId(), passenger.getName());
	}
}
