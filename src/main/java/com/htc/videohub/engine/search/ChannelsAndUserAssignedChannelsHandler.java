package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.UserAssignedChannelsResult;

import java.util.ArrayList;

/**
 * Handler for channel and user-assigned channel requests
 */
public interface ChannelsAndUserAssignedChannelsHandler extends ErrorHandler {
	/**
	 * Handle the receipt of the result.
	 *
	 * @param results
	 *            Resulting data
	 */
	void handleChannels(ArrayList<ChannelResult> results);

	/**
	 * Delivers user-assigned channels separately from the channel list.
	 */
	void handleUserAssignedChannels(UserAssignedChannelsResult results);
}
