package com.norteren.mobile.ticket.activity;

import android.app.Activity;

/**
 * Base of the app's screens; each screen draws its own top bar.
 */
public class BaseActivity extends Activity {
}
