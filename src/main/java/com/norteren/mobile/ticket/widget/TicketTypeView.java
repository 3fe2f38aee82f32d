/*
 * Layout that pairs a label with a spinner of ticket-type strings. onFinishInflate finds both
 * children and gives the spinner an empty adapter, so every other method needs inflation to have
 * finished. setTypes then swaps in an adapter over the given array, and getSelectedType reads the
 * chosen string back.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;

public class TicketTypeView extends RelativeLayout
{
	ArrayAdapter typeAdapter;
	Context context;
	TextView typeLabel;
	Spinner typeSpinner;

	public TicketTypeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public final String getSelectedType()
	{
		// This is null while the spinner has no items, as before any setTypes call or after
		// setTypes with an empty array.
		return (String)typeSpinner.getSelectedItem();
	}

	public final void setLabelText(String text)
	{
		typeLabel.setText(text);
	}

	public final void setTypeEnabled(boolean enabled)
	{
		Drawable drawable = null;
		// When enabled, one drawable serves as the spinner background and also appears at the
		// label's right end; when disabled, the spinner gets another background and the label gets
		// no drawable.
		if(enabled)
		{
			drawable = context.getResources().getDrawable(2130837504);
			typeSpinner.setBackgroundResource(2130837504);
		}
		else
		{
			typeSpinner.setBackgroundResource(2131165195);
		}

		typeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		typeLabel.setClickable(enabled);
		typeSpinner.setEnabled(enabled);
	}

	public final void setTypes(String[] types)
	{
		typeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, types);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		typeLabel = (TextView)findViewById(R.id.type_label);
		typeSpinner = (Spinner)findViewById(R.id.type_spinner);
		typeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setSelection(0);
	}
}
