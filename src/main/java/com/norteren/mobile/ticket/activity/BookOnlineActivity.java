/*
 * Drives the online booking screen. onCreate wires the buttons, the search field and a station
 * popup, then starts a background task that loads order dates. The static helpers take the
 * activity as an argument so that its listeners and tasks can reach its views. They show a checked
 * train, run the train check in the background, fill the popup with the train's stops and open
 * login. When login returns with request code 1, the date on screen is copied into trainInfo and
 * the reservation screen is started with it. queryTask and loadTask are kept so that a second
 * start is skipped while one is still running.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.TrainInfo;

public class BookOnlineActivity extends BaseActivity {

	private Button queryButton;
	private Button nextButton;
	EditText searchInput;
	TextView trainNameView;
	TextView stationView;
	TextView dateView;
	PopupWindow popupWindow;
	ScrollView popupContent;
	TrainInfo trainInfo = null;
	private BookOnlineOrderDateTask loadTask;
	BookOnlineTrainCheckTask queryTask;
	String ticketNumber;

	/**
	 * info.stops needs at least one entry, because the last stop is taken as the default station.
	 */
	static void showTrainInfo(BookOnlineActivity activity, TrainInfo info) {
		activity.trainNameView.setBackgroundResource(R.drawable.online_train_bg);
		activity.trainNameView.setText(info.trainCode);
		activity.stationView.setBackgroundResource(R.drawable.online_station_bg);
		// 默认选中终点站
		activity.stationView.setText(info.stops[info.stops.length - 1]);
	}

	static void startTrainCheck(BookOnlineActivity activity) {
		// A new check starts only when none exists or the previous one is no longer RUNNING, so
		// repeated taps during a check do nothing. From Honeycomb on, executeOnExecutor puts the
		// task on the thread pool instead of the serial queue that plain execute uses there.
		if ((activity.queryTask == null) || (activity.queryTask.getStatus() != AsyncTask.Status.RUNNING)) {
			activity.queryTask = new BookOnlineTrainCheckTask(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				activity.queryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			} else {
				activity.queryTask.execute((Object[]) null);
			}
		}
	}

	static void hideKeyboard(BookOnlineActivity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus() must return a view here, so this is meant to be called while something
		// in the activity holds focus.
		if (inputMethodManager.isActive())
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	static void startLogin(BookOnlineActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		// Request code 1 is the value onActivityResult checks before it moves on to the
		// reservation screen.
		activity.startActivityForResult(intent, 1);
	}

	static void fillStationList(BookOnlineActivity activity) {
		LinearLayout stationList = (LinearLayout) activity.popupContent.findViewById(R.id.showtrain_list);
		// Clearing first keeps the rows from piling up when another train is checked and the popup
		// is filled again.
		stationList.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int index = 0; index < activity.trainInfo.stops.length; index++) {
			LinearLayout item = (LinearLayout) inflater.inflate(R.layout.showtrain_item, null);
			((TextView) item.findViewById(R.id.showtrain_item_name)).setText(activity.trainInfo.stops[index]);
			String station = activity.trainInfo.stops[index];
			// Each row's listener holds its own station name, so a tap reports that stop.
			item.setOnClickListener(new BookOnlineItemClickListener(activity, station));
			stationList.addView(item);
		}
		// The station view opens the dropdown only once this method has run, because this is where
		// its click listener is set.
		activity.stationView.setOnClickListener(new BookOnlineDropDownClickListener(activity));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Anything other than a successful return from the login request (code 1) is ignored.
		if ((resultCode != RESULT_OK) || (requestCode != 1)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, ReservationActivity.class);
		// trainInfo must already hold a checked train; the date shown on screen is copied into it
		// just before it is sent as the "info" extra.
		this.trainInfo.date = this.dateView.getText().toString();
		intent.putExtra("info", this.trainInfo);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_main);

		this.queryButton = ((Button) findViewById(R.id.online_find));
		this.queryButton.setOnClickListener(new BookOnlineSubmitClickListener(this));
		this.nextButton = ((Button) findViewById(R.id.online_next));
		this.nextButton.setOnClickListener(new BookOnlineNextClickListener(this));
		this.searchInput = ((EditText) findViewById(R.id.search_input));
		this.searchInput.addTextChangedListener(new BookOnlineInputClearWatcher(this));
		this.trainNameView = ((TextView) findViewById(R.id.listview_order_subtitle));
		this.stationView = ((TextView) findViewById(R.id.listview_order_info));
		this.dateView = ((TextView) findViewById(R.id.online_date));
		// The popup height turns 230 dp into pixels with the screen density and adds 0.5 to round.
		// For example, density 2.0 gives 460.5, which the cast truncates to 460 px.
		this.popupWindow = new PopupWindow(findViewById(R.id.root_online), ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (230.0F * getResources().getDisplayMetrics().density + 0.5F));
		this.popupContent = ((ScrollView) LayoutInflater.from(this).inflate(R.layout.showtrain, null));
		this.popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.data_bg));
		this.popupWindow.setContentView(this.popupContent);
		// Focusable, touchable and outside-touchable, together with the background drawable set
		// above, let the rows take taps and let a touch outside close the popup.
		this.popupWindow.setFocusable(true);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setOutsideTouchable(true);
		// This uses the same single-run guard as startTrainCheck, so the order-date load starts
		// once for each onCreate.
		if ((this.loadTask == null) || (this.loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			this.loadTask = new BookOnlineOrderDateTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
			else
				this.loadTask.execute((Object[]) null);
		}
	}
}
