/*
 * Runs ticket booking on one screen in two modes. In Edit the user picks frequent customers and a
 * seat type; Confirm collapses the passenger list, locks the type and shows the agreement panel.
 * setMode switches every view between the two, and both the Back key and the top bar's back button
 * step from Confirm to Edit. Train details come from the "info" parcelable extra. buildOrder turns
 * the chosen passengers, seat type and device id into a TicketRequest, and validate and onSelected
 * keep the frequent list and the info view in step.
 */
package com.norteren.mobile.ticket.activity;

import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.Passenger;
import com.norteren.mobile.ticket.data.TicketRequest;
import com.norteren.mobile.ticket.data.TicketType;
import com.norteren.mobile.ticket.data.TrainInfo;
import com.norteren.mobile.ticket.c.PassengerStore;
import com.norteren.mobile.ticket.d.DeviceUtil;
import com.norteren.mobile.ticket.widget.CustomerCheckValidator;
import com.norteren.mobile.ticket.widget.CustomerInfoView;
import com.norteren.mobile.ticket.widget.FrequentCustomerView;
import com.norteren.mobile.ticket.widget.OnSelectedListener;
import com.norteren.mobile.ticket.widget.TicketInfoView;
import com.norteren.mobile.ticket.widget.TicketTypeView;
import com.norteren.mobile.ticket.widget.Topbar;
import com.norteren.mobile.ticket.widget.TopbarListener;

import java.util.List;

public class ReservationActivity extends BaseActivity implements
		OnSelectedListener, CustomerCheckValidator, TopbarListener {
	
	TrainInfo trainInfo;
	Topbar topbar;
	FrequentCustomerView frequentCustomerView;
	CustomerInfoView customerInfoView;
	Button confirmButton;
	View confirmPanel;
	CheckBox agreeCheckBox;
	TextView termsLink;
	/**
	 * Starts as Edit; onCreate also applies Edit through setMode once the views are bound.
	 */
	ReservationMode mode = ReservationMode.Edit;
	TicketInfoView ticketInfoView;
	TicketTypeView ticketTypeView;
	/**
	 * Copied into the checkbox each time Confirm mode is entered.
	 */
	boolean agreed = true;
	
	
	@Override
	public final void onSelected(int hash) {
		frequentCustomerView.deselectByHash(hash);
	}
	
	/**
	 * A mode other than Edit or Confirm is stored but changes no views.
	 */
	final void setMode(ReservationMode newMode) {
		mode = newMode;
		if (mode == ReservationMode.Edit) {
			frequentCustomerView.setVisibility(View.VISIBLE);
			customerInfoView.setExpanded(true);
			ticketTypeView.setTypeEnabled(true);
			confirmButton.setText(R.string.next_step);
			topbar.setTitle(getResources().getString(R.string.ticket_reservation));
			topbar.setLeftBackground(R.drawable.title_back_selector);
			topbar.hideRight();
			confirmPanel.setVisibility(View.GONE);
		} else if (mode == ReservationMode.Confirm) {
			frequentCustomerView.setVisibility(View.GONE);
			customerInfoView.setExpanded(false);
			ticketTypeView.setTypeEnabled(false);
			confirmButton.setText(R.string.confirm);
			topbar.setTitle(getResources().getString(R.string.ticket_confirmation));
			topbar.setLeftBackground(R.drawable.title_back_selector);
			topbar.hideRight();
			confirmPanel.setVisibility(View.VISIBLE);
			agreeCheckBox.setChecked(agreed);
			// A new listener is attached every time Confirm is entered, replacing the previous
			// one.
			agreeCheckBox.setOnCheckedChangeListener(new ReservationAgreeCheckListener(this));
		}
	}

	@Override
	@TargetApi(11)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_activity);
		frequentCustomerView = (FrequentCustomerView) findViewById(R.id.ticketreservation_frequentCustomerView);
		customerInfoView = (CustomerInfoView) findViewById(R.id.customerInfoView);
		confirmButton = (Button) findViewById(R.id.ticketreservation_btn_next);
		topbar = (Topbar) findViewById(R.id.register_topbar);
		ticketInfoView = (TicketInfoView) findViewById(R.id.reservelist_ticketInfo);
		ticketTypeView = (TicketTypeView) findViewById(R.id.reservearea_tickettypeview);
		confirmPanel = findViewById(R.id.reservelist_confirmpanel);
		agreeCheckBox = (CheckBox) findViewById(R.id.reservelist_ischeck);
		termsLink = (TextView) findViewById(R.id.reservelist_link);
		termsLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		termsLink.setOnClickListener(new ReservationClaimClickListener(this));
		frequentCustomerView.setListener(this);
		customerInfoView.setListener(this);
		confirmButton.setOnClickListener(new ReservationActionClickListener(this));
		topbar.setTopbarListener(this);
		// Pre-fills the customer info view with the passenger held by PassengerStore.
		customerInfoView.addInfo(PassengerStore.Instance.getPassenger());
		
		// getParcelableExtra returns null when "info" is missing, and the next line would then
		// throw NullPointerException.
		trainInfo = this.getIntent().getParcelableExtra("info");
		ticketInfoView.setFirstLine(trainInfo.trainCode);
		ticketInfoView.setSecondLine(trainInfo.origin);
		ticketInfoView.setFourthLine(trainInfo.destination);
		ticketInfoView.setThirdLine(trainInfo.date);
		
		ticketTypeView.setLabelText(TicketType.AdultTicket.getLabel(this));
		ticketTypeView.setTypes(trainInfo.seats);
		
		// Called last because setMode touches every view bound above.
		setMode(ReservationMode.Edit);
	}
	
	@Override
	public final boolean validate(boolean isSelected, Passenger info) {
		// Selecting fills an empty slot and deselecting removes the matching entry; the boolean
		// result comes from the info view.
		if (isSelected)
			return customerInfoView.fillEmptySlot(info);
		else return customerInfoView.removeMatching(info);
	}
	
	@Override
	public final void onBackClick() {
		// The top bar back button finishes in Edit, while the Back key in Edit goes through the
		// default handling in onBackPressed.
		if (mode == ReservationMode.Edit)
			finish();
		else if (mode == ReservationMode.Confirm)
			setMode(ReservationMode.Edit);
	}
	
	@Override
	public void onBackPressed() {
		if (mode == ReservationMode.Confirm)
			setMode(ReservationMode.Edit);
		else super.onBackPressed();
	}
	
	public final TicketRequest buildOrder() {
		TicketRequest request = new TicketRequest();
		List list = customerInfoView.getCustomerInfos();
		request.setTrainCode(trainInfo.trainCode);
		// ids follows the order of getCustomerInfos. For example, two listed passengers give an
		// array of length 2, and an empty list gives an empty array.
		String[] ids = new String[list.size()];
		for(int i = 0; i < ids.length; i++) {
			ids[i] = ((Passenger) list.get(i)).getUserId();
		}
		request.setArrUids(ids);
		request.setDate(trainInfo.date);
		request.setSeatType(ticketTypeView.getSelectedType());
		request.setDestination(trainInfo.destination);
		request.setMobId(DeviceUtil.getDeviceId(this));
		return request;
	}

	/**
	 * Left empty: setMode hides the right top bar button in both modes.
	 */
	@Override
	public final void onActionClick() {}
}
