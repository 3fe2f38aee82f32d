/*
 * Submit handler that checks the registration form with RegisterActivity.validateInput. Only when
 * the check passes does it start a new RegisterSubmitTask, which it keeps on the activity.
 */
package com.norteren.mobile.ticket.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener
{
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(View view)
    {
        if (RegisterActivity.validateInput(activity))
        {
            activity.submitTask = new RegisterSubmitTask(activity);
            // From Honeycomb on, execute runs tasks one at a time on a shared serial executor, so
            // the thread pool executor is used to let this task run without waiting behind others.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                activity.submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
            else
                activity.submitTask.execute(0);
        }
    }
}
