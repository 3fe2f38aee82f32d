/*
 * Click handler that opens a list dialog titled with the id-type hint and offering the
 * R.array.id_types entries. The tapped position goes to a RegisterIdTypeSelectListener, which
 * stores it on the register activity.
 */
package com.norteren.mobile.ticket.activity;

import android.app.AlertDialog;
import android.view.View;

import com.norteren.mobile.ticket.R;

final class RegisterIdTypeClickListener implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterIdTypeClickListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.id_type_hint).setItems(R.array.id_types, new RegisterIdTypeSelectListener(this))
                .show();
    }
}
