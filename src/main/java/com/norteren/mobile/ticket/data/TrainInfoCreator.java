package com.norteren.mobile.ticket.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TrainInfo from a Parcel by reading its six fields in the same order writeToParcel
 * wrote them. newArray gives a TrainInfo array of the requested size.
 */
final class TrainInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		TrainInfo info = new TrainInfo();
		info.trainCode = in.readString();
		info.origin = in.readString();
		info.stops = in.createStringArray();
		info.destination = in.readString();
		info.date = in.readString();
		info.seats = in.createStringArray();
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		return new TrainInfo[size];
	}
}
