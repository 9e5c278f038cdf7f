/*
 * Sorts disambiguation results alphabetically by the name of their attached channel. Results whose
 * channel or channel name is missing go after all named ones.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.DisambiguationResult;

import java.util.Comparator;

public class DisambiguationResultComparator implements Comparator<DisambiguationResult> {
	/**
	 * A shared instance is enough because the comparator keeps no state.
	 */
	public static final DisambiguationResultComparator SINGLETON = new DisambiguationResultComparator();

	private String getChannelName(DisambiguationResult r) {
		// Returns null when there is no "channel" entry. A value of another type would make the
		// cast throw ClassCastException.
		DisambiguationResult.DisambiguationChannelResult c = (DisambiguationResult.DisambiguationChannelResult) r.get("channel");
		return (c == null ? null :
							c.getString("channelName"));
	}

	@Override
	public int compare(DisambiguationResult lhs, DisambiguationResult rhs) {
		String lhsChannelName = getChannelName(lhs);
		String rhsChannelName = getChannelName(rhs);

		// Two nulls compare equal. null against "ABC" returns 1, so the unnamed result sorts last.
		// Two names use String.compareTo.
		return (lhsChannelName == null && rhsChannelName == null ? 0 :
								   (lhsChannelName == null ? 1 :
														   (rhsChannelName == null ? -1 : lhsChannelName.compareTo(rhsChannelName))));
	}
}
