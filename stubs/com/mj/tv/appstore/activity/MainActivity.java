package com.mj.tv.appstore.activity;

import android.app.Activity;

/**
 * Stand-in for the app store's own main screen, the target of the launcher's hand-off.
 */
public class MainActivity extends Activity {
}
