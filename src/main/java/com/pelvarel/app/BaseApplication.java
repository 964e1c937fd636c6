/*
 * Hooks subclass setup into the creation of the application, calling initialize after the
 * framework's own onCreate has run.
 */
package com.pelvarel.app;

import android.app.Application;

/**
 * Base application: runs initialize() once the application is created.
 */
public abstract class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	/**
	 * Called from onCreate; subclasses set up their shared instances here.
	 */
	protected abstract void initialize();
}
