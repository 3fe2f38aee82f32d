/*
 * Checks that OrderRecord maps the server's order status codes and create time, and that TrainInfo
 * splits a train's stop list and keeps its fields through a Parcel round trip.
 */
package com.norteren.mobile.ticket.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@Test
	public void orderRecordMapsTheServersStatusCodes() throws Exception {
		// Each pair is a server status and the record.status it must give: 0 and 6 give 2, 1 to 3
		// give 3, 4 gives 0, and 5 and 9 give -1.
		int[][] codes = { { 0, 2 }, { 6, 2 }, { 1, 3 }, { 2, 3 }, { 3, 3 }, { 4, 0 }, { 5, -1 }, { 9, -1 } };
		for (int[] code : codes) {
			OrderRecord record = new OrderRecord(new JSONObject("{\"status\":" + code[0]
					+ ",\"create_time\":2,\"users\":[{\"uname\":\"张三\"}]}"));
			assertEquals("code " + code[0], code[1], record.status);
			// A create_time of 2 must read back as 2000, so the record turns seconds into
			// milliseconds.
			assertEquals(2000L, record.createTime);
			assertEquals("张三", record.passengerName);
		}
	}

	@Test
	public void trainInfoSplitsItsStopsAndSurvivesAParcel() throws Exception {
		TrainInfo info = new TrainInfo(new JSONObject("{\"traincode\":\"D311\",\"stops\":[{\"name\":\"北京南\"},"
				+ "{\"name\":\"郑州东\"},{\"name\":\"武汉\"}],\"seats\":[\"二等座\",\"一等座\"]}"));
		assertEquals("北京南", info.origin);
		// The first stop becomes origin and is left out of stops, while the last stop stays in
		// stops and is also the destination.
		assertArrayEquals(new String[] { "郑州东", "武汉" }, info.stops);
		assertEquals("武汉", info.destination);
		info.date = "2026-12-17";
		Parcel parcel = Parcel.obtain();
		info.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		TrainInfo copy = (TrainInfo) TrainInfo.CREATOR.createFromParcel(parcel);
		assertEquals("D311", copy.trainCode);
		assertArrayEquals(info.stops, copy.stops);
		assertEquals("武汉", copy.destination);
		assertEquals("2026-12-17", copy.date);
		assertArrayEquals(info.seats, copy.seats);
	}
}
