/*
 * One passenger row: it shows a Passenger's fields in three text views, switches between editable
 * and read-only, and shows or hides its editor and action areas. The child views are looked up in
 * onFinishInflate, so setInfo, setEditable and the other setters work only after the layout is
 * inflated. matchesInfo passes the hash taken at setInfo to the other Passenger's matchesHash,
 * rather than comparing against the live object.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.Passenger;

public class CustomerInfoItem extends LinearLayout {
	/**
	 * Hash of the Passenger at the last setInfo, and 0 before that; CustomerInfoView hands it to
	 * its listener when the row is removed.
	 */
	int infoHash = 0;
	Passenger info;
	TextView nameView;
	TextView idView;
	TextView phoneView;
	View removeButton;
	LinearLayout focusGroup;

	View editorArea;
	View expandArea;

	ViewClickCallback listener;
	Context context;

	public final Passenger getInfo() {
		return this.info;
	}

	public final void setInfo(Passenger info) {
		this.info = info;
		nameView.setText(this.info.getName());
		// phoneView shows getIdNumber and idView shows getSerial.
		phoneView.setText(this.info.getIdNumber());
		idView.setText(this.info.getSerial());
		infoHash = info.hashCode();
	}

	public final void setListener(ViewClickCallback listener) {
		this.listener = listener;
	}

	public final void setEditable(boolean editable) {
		if (editable) {
			removeButton.setVisibility(View.VISIBLE);
			nameView.setEnabled(true);
			phoneView.setEnabled(true);
			idView.setEnabled(true);
		} else {
			removeButton.setVisibility(View.GONE);
			nameView.setEnabled(false);
			phoneView.setEnabled(false);
			idView.setEnabled(false);
			// Moves focus onto focusGroup so it leaves the text fields that were just disabled.
			focusGroup.requestFocus();
		}
	}

	public final void hideEditor() {
		editorArea.setVisibility(View.GONE);
	}

	public final void setActionsVisible(boolean visible) {
		if (visible) {
			expandArea.setVisibility(View.VISIBLE);
		} else {
			expandArea.setVisibility(View.GONE);
		}
	}

	public CustomerInfoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		removeButton = findViewById(R.id.removeButton);
		nameView = (TextView) findViewById(R.id.nameView);
		phoneView = (TextView) findViewById(R.id.phoneView);
		idView = (TextView) findViewById(R.id.idView);
		focusGroup = (LinearLayout) findViewById(R.id.focusGroup);
		editorArea = findViewById(R.id.editorArea);
		expandArea = findViewById(R.id.showOrExpandArea);
		removeButton.setOnClickListener(new CustomerInfoItemClickListener(this));
	}

	public final boolean matchesInfo(Passenger other) {
		return other.matchesHash(infoHash);
	}
}
