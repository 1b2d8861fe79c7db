/*
 * An Activity subclass that declares no members of its own.
 */
package com.brimero.engine.ui.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
