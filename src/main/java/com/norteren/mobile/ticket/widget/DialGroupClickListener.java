package com.norteren.mobile.ticket.widget;

import android.view.View;
import android.widget.CheckBox;

import com.norteren.mobile.ticket.R;

/**
 * Makes the group's check boxes act like radio buttons.
 */
final class DialGroupClickListener
	implements android.view.View.OnClickListener
{
	final CheckBox checkBox;
	final DialGroup group;

	DialGroupClickListener(DialGroup dialgroup, CheckBox checkbox)
	{
		group = dialgroup;
		checkBox = checkbox;
	}

	public final void onClick(View view)
	{
		// Unchecks every option first and then checks only this listener's box, so exactly one
		// stays checked.
		int i = group.optionContainer.getChildCount();
		for(int j = 0; j < i; j++)
		{
			View view1 = group.optionContainer.getChildAt(j);
			((CheckBox)view1.findViewById(R.id.checkBox)).setChecked(false);
		}

		checkBox.setChecked(true);
	}
}
