package com.htc.videohub.ui;

/**
 * An action to perform when something else happens.
 */
public interface Action {
	/**
	 * Perform the action
	 */
	void perform();
}
