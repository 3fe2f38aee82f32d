/*
 * Hosts the app's three-tab home screen. onCreate builds one tab per index, and each tab launches
 * its own activity behind an image indicator. Tab ids are the index as text, so onTabChanged can
 * parse them back into currentTab. The static tabHost and currentTab drive the Back key: Back
 * first returns to tab 0, and only on tab 0 does it ask through dialog 0 whether to exit.
 * updateTopbar refreshes the top bar title and its left and right buttons on every tab switch.
 */
package com.norteren.mobile.ticket.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.widget.Topbar;

public class MainActivity extends TabActivity implements OnTabChangeListener {
	
	/**
	 * Static, so other classes can reach the host of the most recently created instance; it is
	 * assigned in onCreate.
	 */
	public static TabHost tabHost;
	/**
	 * Starts at 0 because the first added tab is the one shown first; it is updated only in
	 * onTabChanged.
	 */
	private int currentTab = 0;
	private final int tabCount = 3;
	private final int secondTab = 1;
	private final int firstTab = 0;
	private final int thirdTab = 2;
	private View[] tabIndicators;
	private TabSpec[] tabSpecs;
	private Topbar topbar;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Only the first down event of Back is handled here; the up event and auto-repeats from a
		// held key fall through to the default dispatch.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
				keyEvent.getRepeatCount() == 0) {
			// From any other tab, Back jumps to tab 0 instead of leaving. On tab 0 it shows the
			// exit confirmation that onCreateDialog builds for id 0.
			if (currentTab == firstTab)
				showDialog(0);
			else tabHost.setCurrentTab(firstTab);
			// Consuming the event keeps the default Back handling from finishing the activity.
			return true;
		} return super.dispatchKeyEvent(keyEvent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		tabHost = getTabHost();
		topbar = (Topbar) findViewById(R.id.register_topbar);
		if (tabHost != null) {
			tabHost.setOnTabChangedListener(this);
			tabSpecs = new TabSpec[tabCount];
			tabIndicators = new View[tabCount];
			// Index 0 opens TelephoneBookActivity, 1 opens TombActivity, and any other index, here
			// 2, falls to default and opens MyBookActivity.
			for (int i = 0; i < tabCount; i++) {
				Intent intent = null;
				int image = 0;
				switch (i) {
				case firstTab:
					intent = new Intent().setClass(this, TelephoneBookActivity.class);
					image = R.drawable.btn_contact_selector;
					break;
				case secondTab:
					intent = new Intent().setClass(this, TombActivity.class);
					image = R.drawable.btn_main_selector;
					break;
				default:
					intent = new Intent().setClass(this, MyBookActivity.class);
					image = R.drawable.btn_order_selector;
					break;
				}
				// The tab tag is the index written as decimal text, for example "2". onTabChanged
				// turns it back into an int.
				tabSpecs[i] = tabHost.newTabSpec(String.valueOf(i));
				tabSpecs[i].setContent(intent);
				tabIndicators[i] = LayoutInflater.from(this).inflate(R.layout.tab_imageview, null);
				((ImageView) tabIndicators[i].findViewById(R.id.tab_image)).setBackgroundResource(image);
				tabSpecs[i].setIndicator(tabIndicators[i]);
				tabHost.addTab(tabSpecs[i]);
			}
		}
		// Runs outside the null check, so topbar must be present in the layout even when no tabs
		// were built.
		updateTopbar(firstTab);
	}
	
	private void updateTopbar(int selected) {		   
		// Every case currently sets the same app name title. Each switch also rebuilds the
		// listener and the left and right backgrounds.
		switch (selected) {
		case firstTab:
			topbar.setTitle(getResources().getString(R.string.app_name));
			break;
		case secondTab:
			topbar.setTitle(getResources().getString(R.string.app_name));
			break;
		case thirdTab:
			topbar.setTitle(getResources().getString(R.string.app_name));
			break;
		}
		
		topbar.setTopbarListener(new MainOptionsListener(this));
		topbar.setLeftBackground(R.drawable.setting_selector);
		topbar.setRightBackground(R.drawable.help_selector);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Integer.valueOf throws NumberFormatException on a non-numeric tag, and only the numeric
		// tags made in onCreate are added.
		int selected = Integer.valueOf(tabId);
		updateTopbar(selected);
		currentTab = selected;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// The positive button runs ExitClickListener. The negative button has a null listener,
			// so it only dismisses the dialog.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.exit_title).
							setMessage(R.string.exit_message).setPositiveButton(
							R.string.okay, new ExitClickListener(this)).setNegativeButton(
							R.string.cancel, null).create();
			break;
		default:
			break;
		}
		return dialog;
	}
}
