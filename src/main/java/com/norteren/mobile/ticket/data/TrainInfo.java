/*
 * Holds one train's code, route, date and seat types, built from server JSON or restored from a
 * Parcel. writeToParcel fixes the field order that TrainInfoCreator reads back.
 */
package com.norteren.mobile.ticket.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainInfo implements Parcelable {
	public String trainCode;
	public String origin;
	public String[] stops;
	public String destination;
	public String date;
	public String[] seats;

	public TrainInfo() {
		super();
	}

	/**
	 * The JSON form leaves date unset, so it stays null unless the caller assigns it.
	 */
	public TrainInfo(JSONObject json) {
		super();
		trainCode = json.optString("traincode");
		JSONArray arr = json.optJSONArray("stops");
		int l = arr.length();
		origin = arr.optJSONObject(0).optString("name");

		// The first stop becomes origin and the rest fill stops, so stops A, B, C give origin A,
		// stops {B, C} and destination C. The array therefore needs at least two entries.
		stops = new String[l - 1];
		for (int i = 0; i < l - 1; i++) {
			stops[i] = arr.optJSONObject(i + 1).optString("name");
		}

		destination = stops[l - 2];

		JSONArray arrSeats = json.optJSONArray("seats");
		int ls = arrSeats.length();
		seats = new String[ls];
		for (int i = 0; i < ls; i++) {
			seats[i] = arrSeats.optString(i);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(trainCode);
		dest.writeString(origin);
		dest.writeStringArray(stops);
		dest.writeString(destination);
		dest.writeString(date);
		dest.writeStringArray(seats);
	}

	public static final Parcelable.Creator CREATOR = new TrainInfoCreator();
}
