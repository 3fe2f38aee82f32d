/*
 * Screen that looks up telephone entries for a typed station code pair and can dial phoneNumber
 * repeatedly through a floating overlay. searchContacts asks RouteCache for matching entries and
 * loads them into the DialGroup. dial places the call, uses up one attempt and shows the overlay;
 * redial calls dial again only while attempts remain. The overlay is added to the window manager
 * in onCreate and removed in onDestroy. hideFloatView runs on resume, on an overlay dial request
 * and on destroy, and resets the count each time.
 */
package com.norteren.mobile.ticket.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.norteren.mobile.ticket.application.TicketApplication;
import com.norteren.mobile.ticket.c.RouteCache;
import com.norteren.mobile.ticket.widget.DialActionListener;
import com.norteren.mobile.ticket.widget.DialFloatView;
import com.norteren.mobile.ticket.widget.DialGroup;
import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.List;

public class TelephoneBookActivity extends BaseActivity implements DialActionListener
{
    Button dialButton;

    DialGroup dialGroup;

    private Button searchButton;

    AutoCompleteTextView searchInput;

    EditText repeatCountEdit;

    private TelephonyManager telephonyManager;

    private WindowManager windowManager;

    private DialFloatView floatView;

    /**
     * Remaining dial attempts. Each dial decrements it, and redial does nothing once it reaches
     * zero or below.
     */
    int dialCount = 0;

    private TelephoneCallStateListener phoneStateListener = new TelephoneCallStateListener(this);

    /**
     * Obtained by reflection in onCreate; it stays null when that lookup fails.
     */
    private ITelephony iTelephony;

    String phoneNumber;

    /**
     * Stores the count under repeatCount in the sp preferences, the value onCreate shows when the
     * screen opens.
     */
    final void saveRepeatCount(int count)
    {
        SharedPreferences.Editor editor = getSharedPreferences("sp", MODE_PRIVATE).edit();
        editor.putInt("repeatCount", count);
        editor.commit();
    }

    /**
     * Hides the keyboard and dropdown and moves focus to the container before searching. An empty
     * result clears the options and shows a toast; otherwise the list replaces the options and the
     * marquee restarts.
     */
    public final void searchContacts()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        searchInput.dismissDropDown();
        searchInput.clearFocus();
        findViewById(R.id.telephone_container).requestFocus();
        String stationCodePair = searchInput.getText().toString();
        List list = RouteCache.Instance.pickTickets(stationCodePair);
        if (list.size() == 0)
        {
            dialGroup.clearOptions();
            Toast.makeText(this, R.string.tel_alert, Toast.LENGTH_SHORT).show();
        }
        else
        {
            dialGroup.setOptions(list);
            dialGroup.resetMarquee();
        }
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer. Each call uses up one
     * attempt and makes the overlay visible.
     */
    public final void dial()
    {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);

        --dialCount;
        floatView.setVisibility(View.VISIBLE);
    }

    /**
     * With dialCount 3, three redials each place a call and a fourth does nothing.
     */
    public final void redial()
    {
        if (dialCount > 0)
        {
            dial();
        }
    }

    /**
     * Zeroing dialCount stops any further redials. The null check lets this run once onDestroy has
     * released the overlay.
     */
    public final void hideFloatView()
    {
        dialCount = 0;
        if (floatView != null)
            floatView.setVisibility(View.GONE);
    }

    /**
     * Called by the overlay, which gets this activity through setListener in onCreate; it ends the
     * current repeat sequence.
     */
    @Override
    public final void onDialRequested()
    {
        hideFloatView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone);
        dialButton = (Button) findViewById(R.id.start_query);

        dialGroup = (DialGroup) findViewById(R.id.dial_group);
        searchButton = (Button) findViewById(R.id.clear_query);
        searchInput = (AutoCompleteTextView) findViewById(R.id.route_station_code_pair);

        repeatCountEdit = (EditText) findViewById(R.id.repeat_count);
        // Shows the saved repeat count, or 10 when none is stored; appending "" turns the int into
        // text.
        repeatCountEdit.setText(getSharedPreferences("sp", MODE_PRIVATE).getInt("repeatCount", 10) + "");
        repeatCountEdit.setSelectAllOnFocus(true);
        repeatCountEdit.addTextChangedListener(new TelephoneCountResetWatcher(this));

        dialButton.setOnClickListener(new TelephoneQueryClickListener(this));
        // From Honeycomb on, the default executor is serial, so the thread pool lets this load run
        // without waiting behind other tasks.
        AsyncTask adapterLoadTask = new TelephoneAdapterLoadTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            adapterLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
        else
            adapterLoadTask.execute((Object[]) null);
        searchButton.setOnClickListener(new TelephoneSearchClickListener(this));
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state listening starts here and is stopped in onDestroy with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        try
        {
            // getITelephony is a hidden method, so it is reached by reflection. Any failure is
            // only logged and leaves iTelephony null.
            Method getITelephonyMethod = TelephonyManager.class.getDeclaredMethod("getITelephony", (Class[]) null);
            getITelephonyMethod.setAccessible(true);
            iTelephony = (ITelephony) getITelephonyMethod.invoke(telephonyManager, (Object[]) null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        searchInput.setOnEditorActionListener(new TelephoneEditorActionListener(this));
        searchInput.addTextChangedListener(new TelephoneAutoCompleteWatcher(this));

        // Inflated with no parent because it goes into its own window rather than the activity
        // layout.
        floatView = (DialFloatView) LayoutInflater.from(this).inflate(R.layout.float_control, null);
        floatView.setVisibility(View.GONE);
        floatView.setListener(this);

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = ((TicketApplication) getApplication()).getLayoutParams();
        // TYPE_PHONE puts the overlay in a window above other apps. FLAG_NOT_TOUCH_MODAL lets
        // touches outside it pass to the windows behind.
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Left/top gravity makes x and y offsets from the top-left corner, so on a 1080x1920
        // display the overlay starts at (440, 860).
        wmParams.x = windowManager.getDefaultDisplay().getWidth() / 2 - 100;
        wmParams.y = windowManager.getDefaultDisplay().getHeight() / 2 - 100;
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(floatView, wmParams);
    }

    @Override
    protected void onDestroy()
    {
        // The overlay belongs to the window manager, so it must be removed here or it outlives the
        // activity. Nulling it makes a second removal impossible. Call states stop reaching it.
        super.onDestroy();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        hideFloatView();
        if (floatView != null)
        {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Returning to the screen ends any repeat sequence and hides the overlay.
        hideFloatView();
    }
}
