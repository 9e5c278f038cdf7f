package com.htc.videohub.ui;

/**
 * Receives the call-back of an AutoRefreshTimer when its refresh time has come.
 */
interface AutoRefresher{
	/**
	 * Called from AutoRefreshTimer.run on the thread of the timer's Handler.
	 */
	void onRefreshTime();
}
