/*
 * Holds the states of a social feed query in a nested enum, where each state records whether an
 * update may run. The outer enum has no constants and only groups them.
 */
package com.htc.videohub.ui;

public enum SocialUtils {
	;
	
	public enum State
	{
		NO_QUERY(false),
		PERFORMING_META_QUERY(false),
		META_QUERY_COMPLETE(false),
		PERFORMING_REAL_QUERY(false),
		/**
		 * Updates are allowed only after the real query completes or while a new-item count query
		 * runs.
		 */
		REAL_QUERY_COMPLETE(true),
		PERFORMING_NEW_ITEM_COUNT_QUERY(true);

		private final boolean mCanDoUpdate;
		public boolean getCanDoUpdate() { return mCanDoUpdate; }
		
		private State(boolean argCanDoUpdate) {
			mCanDoUpdate = argCanDoUpdate;
		}
	}
}
