package com.htc.videohub.engine.search;

import android.text.format.Time;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;

import java.util.Comparator;

public class DetailsComparator implements Comparator<BaseResult> {
	/**
	 * Reference time used to decide which schedules are on now.
	 */
	private Time mTime;
	public DetailsComparator(Time t) {
		mTime = t;
	}

	@Override
	public int compare(BaseResult lhs, BaseResult rhs) {
		int compVal = 0;
		assert(lhs.getType().equals(ScheduleResult.class.getSimpleName()));
		assert(rhs.getType().equals(ScheduleResult.class.getSimpleName()));
		compVal = lhs.getType().compareTo(rhs.getType());
		if (compVal == 0) {
			if (lhs instanceof ScheduleResult) {
				ScheduleResult schedule0 = (ScheduleResult) lhs;
				ScheduleResult schedule1 = (ScheduleResult) rhs;

				//Compare by On Now first.
				Boolean onNow0 = schedule0.isShowingAt(mTime);
				Boolean onNow1 = schedule1.isShowingAt(mTime);
				Boolean firstRun0 = lhs.getBoolean("scheduleIsFirstRun");
				Boolean firstRun1 = rhs.getBoolean("scheduleIsFirstRun");
				//On Now gets higher sort priority than other ordering
				if (onNow0 != onNow1) {
					//Since Sort orders Smallest to Largest, reversing the logic here such that smaller is -1, larger is 1.
					compVal = onNow0 ? -1 : 1;
				}
				else if (onNow0 && onNow1 && (firstRun0 != firstRun1)) {
						compVal = firstRun0 ? -1 : 1;
				}
				else {
					//If both have the same "onNow" status then do secondary comparison by time, then season/episode, then channel number
					//First compare on time to sort shows w/in channel by time
					Time scheduleTime1 = lhs.getTime("scheduleAirTime");
					Time scheduleTime2 = rhs.getTime("scheduleAirTime");
					compVal = Time.compare(scheduleTime1, scheduleTime2);
					//If time is equal then compare by season, episode and channel number
					if (compVal == 0) {
						// compare by season, then episode number
						String season1 = lhs.getToString("tvEpisodeSeason");
						String episode1 = lhs.getToString("tvEpisodeNumber");
						String season2 = rhs.getToString("tvEpisodeSeason");
						String episode2 = rhs.getToString("tvEpisodeNumber");
						Integer series1, series2, number1, number2;
						// A missing or non-numeric season or episode is caught and skipped,
						// falling through to channel comparison.
						try {
							series1 = Integer.parseInt(season1);
							series2 = Integer.parseInt(season2);
							compVal = series1.compareTo(series2);
							if (compVal != 0)
								return compVal;
							number1 = Integer.parseInt(episode1);
							number2 = Integer.parseInt(episode2);
							compVal = number1.compareTo(number2);
							if (compVal != 0)
								return compVal;

						} catch (Exception e) {
							e.printStackTrace();
						}

						//Compare by channel number, falling back to text comparison
						String channel1String = lhs.getString("channelMappedNumber");
						String channel2String = rhs.getString("channelMappedNumber");


						//Digital channel numbers can have a "-" to handle multiple channels broadcasting on same frequency
						//Doing a hack here to treat just as a ordinal behind the decimal
						final char subChannelSeparator = '-';
						final char decimalUnicode = '.';

						// "5-2" becomes "5.2" and sorts as 5.2; note "5-10" becomes 5.1, which
						// sorts before 5.2.
						channel1String = channel1String.replace(subChannelSeparator, decimalUnicode);
						channel2String = channel2String.replace(subChannelSeparator, decimalUnicode);

						try {
							Double channel1 = Double.parseDouble(channel1String);
							Double channel2 = Double.parseDouble(channel2String);
							compVal = Double.compare(channel1, channel2);
						} catch (NumberFormatException e) {
							compVal = channel1String.compareTo(channel2String);
						}
					}
				}
			}
		}
		
		return compVal;
	}

}
