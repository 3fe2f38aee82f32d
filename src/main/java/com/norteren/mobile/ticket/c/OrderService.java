/*
 * Sends a ticket order to the server and turns its JSON reply into an OrderStatus. submitOrder
 * flattens a TicketRequest into form parameters and posts them through HttpClient. It then maps
 * the reply's status field with OrderStatus.fromCode. For an AlreadyOrdered reply it looks up
 * names in PassengerStore, so passengers should be recorded there before ordering.
 */
package com.norteren.mobile.ticket.c;

import com.norteren.mobile.ticket.net.HttpClient;
import com.norteren.mobile.ticket.net.NameValue;
import com.norteren.mobile.ticket.data.TicketRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public enum OrderService {
	Instance;

	public static OrderStatus submitOrder(TicketRequest t) {
		OrderStatus en;

		List<NameValue> params = new ArrayList<NameValue>();
		params.add(new NameValue("traincode", t.getTrainCode()));
		params.add(new NameValue("des", t.getDestination()));
		params.add(new NameValue("seat", t.getSeatType()));
		params.add(new NameValue("date", t.getDate()));
		// Each uid is sent under the same repeated key arrUid[], so two passengers give two
		// entries in request order.
		for (int i = 0; i < t.getArrUids().length; i++) {
			params.add(new NameValue("arrUid[]", t.getArrUids()[i]));
		}
		params.add(new NameValue("mobId", t.getMobId()));
		params.add(new NameValue("apiType", "json"));
		params.add(new NameValue("mobiletag", "1"));

		JSONObject json = HttpClient.Instance.post(
				"http://www.trainticket.example/qiangpiao/ajax/addOrder", params);
		if (json != null) {
			try {
				en = OrderStatus.fromCode(json.getInt("status"));
				if (en == OrderStatus.AlreadyOrdered) {
					// uids of the passengers that already hold an order, turned into their names
					JSONArray arr = json.getJSONArray("arrErrUser");
					String[] res = new String[arr.length()];
					// A uid with no match fills its slot with "", so res keeps the server's
					// length and order.
					for (int i = 0; i < res.length; i++) {
						res[i] = PassengerStore.Instance.getNameById(arr
								.getString(i));
					}
					// The names array is stored on the AlreadyOrdered constant itself, which every
					// caller shares, and it stays there until a later AlreadyOrdered reply
					// replaces it.
					en.result = res;
				}
			} catch (JSONException e) {
				// A reply without a status or arrErrUser field ends here as OtherError, just like
				// a null reply below.
				en = OrderStatus.OtherError;
				e.printStackTrace();
			}
		} else {
			en = OrderStatus.OtherError;
		}
		return en;
	}

}
