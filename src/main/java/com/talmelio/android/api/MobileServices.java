package com.talmelio.android.api;

import android.content.Context;

/**
 * Both calls take a Context from the caller to open or close the window.
 */
public interface MobileServices {
	/**
	 * Called to open the Talmelio API internal user interface.
	 */
	public abstract void openTalmelioWindow(Context context);

	/**
	 * Called to close the Talmelio API internal user interface.
	 */
	public abstract void closeTalmelioWindow(Context context);
}
