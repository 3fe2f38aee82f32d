/*
 * Loads the route cache off the UI thread, then gives searchInput a one-line drop-down adapter of
 * the cached names for autocompletion.
 */
package com.norteren.mobile.ticket.activity;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.norteren.mobile.ticket.c.RouteCache;

final class TelephoneAdapterLoadTask extends AsyncTask<Object, Void, Void> {

	final TelephoneBookActivity activity;
	
	TelephoneAdapterLoadTask(TelephoneBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Object... params) {
		// RouteCache.Instance is shared; AsyncTask runs onPostExecute only after this finishes, so
		// getNames sees the loaded data.
		RouteCache.Instance.load(activity);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.searchInput.setAdapter(new ArrayAdapter<String>(activity, 
	    					android.R.layout.simple_dropdown_item_1line, RouteCache.Instance.getNames()));
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
