/*
 * Orders schedule results for a channel guide. Results are grouped by mapped channel number and,
 * within a channel, sorted by air time.
 */
package com.htc.videohub.engine.search;

import android.text.format.Time;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;

import java.util.Comparator;

public class ChannelGuideComparator implements Comparator<BaseResult> {

	@Override
	public int compare(final BaseResult lhs, final BaseResult rhs) {
		int compVal = 0;
		assert(lhs.getType().equals(ScheduleResult.class.getSimpleName()));
		assert(rhs.getType().equals(ScheduleResult.class.getSimpleName()));
		// Type names are compared first. Only when both are ScheduleResult do the channel and time
		// rules apply, and other equal types compare as 0.
		compVal = lhs.getType().compareTo(rhs.getType());
		if (compVal == 0) {
			if (lhs.getType().equals(ScheduleResult.class.getSimpleName())) {
				//Compare by channel number, falling back to text comparison
				String channel1String = lhs.getString("channelMappedNumber");
				String channel2String = rhs.getString("channelMappedNumber");
		        try {
		            // Parsing as numbers makes "9" sort before "10". If either value is not
		            // numeric, plain string order is used, where "10" comes before "9".
		            Double channel1 = Double.parseDouble(channel1String);
		            Double channel2 = Double.parseDouble(channel2String);
					compVal = Double.compare(channel1, channel2);
		        } catch (NumberFormatException e) { 
		        	compVal = channel1String.compareTo(channel2String);
		        }
				if (compVal != 0) {
					return compVal;
				}
				//Compare by time to sort shows w/in channel by time
				Time scheduleTime1 = lhs.getTime("scheduleAirTime");
				Time scheduleTime2 = rhs.getTime("scheduleAirTime");
				// Same channel: the earlier air time sorts first.
				compVal = Time.compare(scheduleTime1, scheduleTime2);
			}
		}
		
		return compVal;

	}

}
