/*
 * Makes the options of a DialGroup act as a single choice: a click unchecks the checkBox view in
 * every child of optionContainer, then checks the box this listener was built with.
 */
package com.norteren.mobile.ticket.widget;

import android.view.View;
import android.widget.CheckBox;

import com.norteren.mobile.ticket.R;

final class DialGroupClickListener
	implements View.OnClickListener
{
	final CheckBox checkBox;
	final DialGroup group;

	DialGroupClickListener(DialGroup dialGroup, CheckBox box)
	{
		group = dialGroup;
		checkBox = box;
	}

	public final void onClick(View view)
	{
		int count = group.optionContainer.getChildCount();
		for(int i = 0; i < count; i++)
		{
			View option = group.optionContainer.getChildAt(i);
			((CheckBox)option.findViewById(R.id.checkBox)).setChecked(false);
		}

		checkBox.setChecked(true);
	}
}
