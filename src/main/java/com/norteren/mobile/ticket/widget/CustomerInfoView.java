/*
 * Editable list of up to 5 passenger rows, each a CustomerInfoItem inflated into itemContainer. A
 * row added to an empty container is read-only, with its editor hidden and actions shown. Later
 * rows are editable, and setExpanded sets them editable or not while keeping row 0 read-only.
 * Removing a row reports its stored hash to the OnSelectedListener and refills an emptied list
 * with a new Passenger.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.data.Passenger;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoView extends LinearLayout implements ViewClickCallback {
	LinearLayout itemContainer;
	Button addButton;

	OnSelectedListener listener;
	Context context;

	private void removeItem(CustomerInfoItem item) {
		if (listener != null) {
			// The listener gets the hash saved in the row at setInfo, before the row leaves the
			// container.
			listener.onSelected(item.infoHash);
		}

		itemContainer.removeView(item); // 移除该联系人

		// Keeps at least one row: removing the last one adds a new row, which becomes the
		// read-only first row.
		boolean noCustomer = itemContainer.getChildCount() == 0;
		if (noCustomer) {// 如果没有联系人了则添加一个
			addInfo(new Passenger());
		}
	}

	public final List getCustomerInfos() {
		List<Passenger> retval = new ArrayList<Passenger>();
		int itemCount = itemContainer.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			retval.add(((CustomerInfoItem) itemContainer.getChildAt(i)).getInfo());
		}
		return retval;
	}

	@Override
	public final void onViewClick(View view) {
		// The clicked view must be the CustomerInfoItem itself, since it is cast to one.
		removeItem((CustomerInfoItem) view);
	}

	public final void setListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public final void setExpanded(boolean expanded) {
		if (expanded) {
			addButton.setVisibility(View.VISIBLE);
			if (itemContainer.getChildCount() == 0) {
				this.addInfo(new Passenger());
			}
		} else {
			addButton.setVisibility(View.GONE);
			int childCount = itemContainer.getChildCount();
			// Collapsing drops every row whose name, ID number and serial all equal the empty
			// string; the rows are gathered first and removed afterwards, so removal does not
			// shift the indexes being walked.
			List<View> itemsToRemove = new ArrayList<View>();
			for (int i = 0; i < childCount; i++) {
				CustomerInfoItem item = (CustomerInfoItem) itemContainer.getChildAt(i);
				Passenger info = item.getInfo();
				boolean emptyInfo = info.getName().equals("") && info.getIdNumber().equals("") && info.getSerial().equals("");
				if (emptyInfo) {
					itemsToRemove.add(item);
				}
			}
			for (View itemToRemove : itemsToRemove) {
				itemContainer.removeView(itemToRemove);
			}
		}
		int childCount = itemContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			CustomerInfoItem item = (CustomerInfoItem) itemContainer.getChildAt(i);
			if (i == 0) {
				item.setEditable(false);
			} else {
				item.setEditable(expanded);
			}
		}
	}

	public final boolean addInfo(Passenger contact) {
		// Full at 5 rows: returns false without adding. Example: with 4 rows a fifth is added, the
		// call returns true, and the add button is hidden.
		if (itemContainer.getChildCount() == 5) {
			return false;
		}
		CustomerInfoItem item = (CustomerInfoItem) LayoutInflater.from(context).inflate(R.layout.item_customer_info, null);
		item.setInfo(contact);
		item.setListener(this);
		if (itemContainer.getChildCount() == 0) {
			item.setEditable(false);
			item.hideEditor();
			item.setActionsVisible(true);
		} else {
			item.setEditable(true);
			item.setActionsVisible(false);
		}
		itemContainer.addView(item);// 用itemView 赋值个人信息

		if (itemContainer.getChildCount() == 5) {
			addButton.setVisibility(View.GONE);
		}

		return true;
	}

	public final boolean fillEmptySlot(Passenger contact) {
		int emptyItemIndex = -1;

		// Reuses the first row whose three fields are all empty; otherwise it appends through
		// addInfo, which returns false when 5 rows are present.
		int itemCount = itemContainer.getChildCount();
		for (int i = 0; i < itemCount; i++) {
			Passenger info = ((CustomerInfoItem) itemContainer.getChildAt(i)).getInfo();
			if (info.getName().equals("") && info.getIdNumber().equals("") && info.getSerial().equals("")) {
				emptyItemIndex = i;
				break;
			}
		}

		if (emptyItemIndex != -1) {
			((CustomerInfoItem) itemContainer.getChildAt(emptyItemIndex)).setInfo(contact);
			return true;
		} else {
			return this.addInfo(contact);
		}
	}

	public final boolean removeMatching(Passenger contact) {
		int itemCount = itemContainer.getChildCount();
		// Only the first matching row is removed; the method returns true whether or not any row
		// matched.
		for (int i = 0; i < itemCount; i++) {
			CustomerInfoItem child = ((CustomerInfoItem) itemContainer.getChildAt(i));
			if (child.matchesInfo(contact)) {
				removeItem(child);
				break;
			}
		}

		return true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		itemContainer = (LinearLayout) findViewById(R.id.customerItemContainer);
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(new AddCustomerClickListener(this));
	}

	public CustomerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
