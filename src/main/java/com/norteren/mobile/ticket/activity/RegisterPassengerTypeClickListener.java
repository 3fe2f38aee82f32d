package com.norteren.mobile.ticket.activity;

import android.app.AlertDialog;
import android.view.View;

import com.norteren.mobile.ticket.R;

final class RegisterPassengerTypeClickListener implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterPassengerTypeClickListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The position picked in R.array.passenger_types is passed as "which". The select listener
        // writes the name into passengerTypeView.
        builder.setTitle(R.string.passenger_type_hint)
                .setItems(R.array.passenger_types, new RegisterPassengerTypeSelectListener(this)).show();
    }
}
