/*
 * Loads two raw text resources into lookup tables and hands out a few random entries per name.
 * load first maps each name to a key from train_depart_cn, then groups the lines of train_tl by
 * their key. pickTickets joins the two, going from a name to its key and then to that key's list.
 * load must run before getNames or pickTickets return anything.
 */
package com.norteren.mobile.ticket.c;

import android.content.Context;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.KeyValue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum RouteCache {
	Instance;
	private Map<String, List<KeyValue>> ticketsByKey = new HashMap<String, List<KeyValue>>();
	private Map<String, String> keyByName = new HashMap<String, String>();
	private static int maxResults = 3;

	public final List<String> getNames() {
		return new ArrayList<String>(keyByName.keySet());
	}

	public final List<KeyValue> pickTickets(String name) {
		List<KeyValue> results = new ArrayList<KeyValue>();
		if (keyByName.containsKey(name)) {
			List<KeyValue> res = ticketsByKey.get(keyByName.get(name));
			// Shuffling reorders the cached list in place, so taking the first maxResults entries
			// afterwards gives a new random pick of up to three on each call.
			Collections.shuffle(res);
			for (int i = 0; i < maxResults && i < res.size(); i++) {
				results.add(res.get(i));
			}
		}
		return results;
	}

	public final void load(Context context) {
		// Fresh maps replace the old ones, so a second load starts clean. A failing read keeps the
		// lines read so far and goes on to the next file.
		keyByName = new HashMap<String, String>();
		try {
			InputStream is = null;
			BufferedReader br = null;
			String line;
			int i0;

			// each line: "<name> <key>"
			is = context.getResources().openRawResource(R.raw.train_depart_cn);
			br = new BufferedReader(new InputStreamReader(is));
			line = br.readLine();
			while (line != null) {
				// A line with no space gives -1 here, and substring then throws, which ends the
				// read of this file at that line.
				i0 = line.indexOf(' ');
				keyByName.put(line.substring(0, i0),
						line.substring(i0 + 1, line.length()));
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ticketsByKey = new HashMap<String, List<KeyValue>>();
		try {
			InputStream is = null;
			BufferedReader br = null;
			String line;
			int i0, i1;

			// each line: "<first> <key> <rest>"
			is = context.getResources().openRawResource(R.raw.train_tl);
			br = new BufferedReader(new InputStreamReader(is));
			line = br.readLine();
			while (line != null) {
				i0 = line.indexOf(' ');
				// For the line "a k rest", i0 is 1 and i1 is 3. That gives the key "k" and the
				// value " rest" plus the fixed suffix, with the leading space kept because
				// substring starts at i1.
				i1 = line.indexOf(' ', i0 + 1);
				KeyValue kv;
				kv = new KeyValue(line.substring(0, i0), line.substring(i1,
						line.length())
						+ " 95105105");
				String key = line.substring(i0 + 1, i1);
				if (ticketsByKey.containsKey(key)) {
					ticketsByKey.get(key).add(kv);
				} else {
					List<KeyValue> list = new ArrayList<KeyValue>();
					list.add(kv);
					ticketsByKey.put(key, list);
				}
				line = br.readLine();
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
