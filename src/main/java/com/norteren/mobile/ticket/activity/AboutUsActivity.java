/*
 * Shows the about screen from its layout and gives the back button an AboutUsClickListener bound
 * to this activity; there is no other state here.
 */
package com.norteren.mobile.ticket.activity;

import android.os.Bundle;
import android.widget.Button;

import com.norteren.mobile.ticket.R;

public class AboutUsActivity extends BaseActivity {
	private Button actionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_main);
		this.actionButton = ((Button) findViewById(R.id.back_button));
		this.actionButton.setOnClickListener(new AboutUsClickListener(this));
	}
}
