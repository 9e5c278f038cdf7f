/*
 * Collects schedule results in a flat list and narrows them through chained calls that each return
 * this. getFirstRunShowing filters the flat list. dividedByTimeGroup copies the list into a
 * two-level map keyed first by air time in milliseconds and then by a season_number episode key.
 * getClosestShowing and filterBySDHDPreference prune that map, and getUniqueResult reads it back
 * out as a list. Filters on the flat list only change the grouping if they run before
 * dividedByTimeGroup, and the map-based steps see nothing until it has run.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.data.ScheduleResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Groups schedule results by air time and episode, and filters them
 * by first run and SD/HD preference.
 */
public class RefinedScheduleResultList{
	/**
	 * Maps air time in milliseconds to an episode key, and that key to every result sharing both;
	 * only dividedByTimeGroup adds entries.
	 */
	Map<Long, HashMap<String, ArrayList<ScheduleResult>>> uniqueTimeHashMap = new HashMap<Long, HashMap<String, ArrayList<ScheduleResult>>>();
	ArrayList<ScheduleResult> unfilteredList = new ArrayList<ScheduleResult>();
	/**
	 * Only stored by the setter and returned by the getter; no filtering method here reads it.
	 */
	boolean mContainsFirstRun = false;
	

	/**
	 * Looks at the flat list only, so it can report non-empty even after the grouped map has been
	 * pruned to nothing.
	 */
	public boolean isEmpty() {
		if (unfilteredList == null)
			return true;
		
		return unfilteredList.isEmpty();
	}

	public void add(ScheduleResult result) {
		unfilteredList.add(result);
	}
	
	public void addAll(ArrayList<ScheduleResult> results) {
		unfilteredList.addAll(results);
	}
	
	public ArrayList<ScheduleResult> getResultFromList() {
		return unfilteredList;
	}
	

	public void setContainsFirstRun(boolean containsFirstRun) {
		mContainsFirstRun = containsFirstRun;
	}

	public boolean getContainsFirstRun() {
		return mContainsFirstRun;
	}

	/**
	 * Replaces the flat list with the results TvDetailsUtils.IsFirstRun accepts and leaves the
	 * grouped map untouched, so it must run before dividedByTimeGroup to affect grouping.
	 */
	public RefinedScheduleResultList getFirstRunShowing() {
		ArrayList<ScheduleResult> firstRunResult = new ArrayList<ScheduleResult>();
		for (ScheduleResult result : unfilteredList) {
			boolean isFirstRun = TvDetailsUtils.IsFirstRun(result);
			
			if (isFirstRun)
				firstRunResult.add(result);
		}
		
		unfilteredList = firstRunResult;
		return this;
	}
	
	/**
	 * Appends to the existing map without clearing it, so calling it twice puts every result into
	 * its group twice.
	 */
	public RefinedScheduleResultList dividedByTimeGroup () {
		for (ScheduleResult result : unfilteredList) {
			long  scheduleTime = result.getTime("scheduleAirTime").toMillis(true);
			String episodeSeason = result.getToString("tvEpisodeSeason");
			String episodeNumber = result.getToString("tvEpisodeNumber");
			// For season "2" and number "5" the key is "2_5"; results at the same time with equal
			// keys share one list.
			String episodeId = episodeSeason + "_" + episodeNumber;
			
			if (!uniqueTimeHashMap.containsKey(scheduleTime)) {
				HashMap<String, ArrayList<ScheduleResult>> newResults = new HashMap<String, ArrayList<ScheduleResult>>();
				ArrayList<ScheduleResult> episodeList = new ArrayList<ScheduleResult>();
				episodeList.add(result);
				newResults.put(episodeId, episodeList);
				uniqueTimeHashMap.put(scheduleTime, newResults);
			} else {
				HashMap<String, ArrayList<ScheduleResult>> newResults = uniqueTimeHashMap.get(scheduleTime);
				ArrayList<ScheduleResult> episodeList;
                if (!newResults.containsKey(episodeId)) {
                    episodeList = new ArrayList<ScheduleResult>();
                } else {
                    episodeList = newResults.get(episodeId);
                }

				episodeList.add(result);
				newResults.put(episodeId, episodeList);
				uniqueTimeHashMap.put(scheduleTime, newResults);
			}
		}
		
		return this;
	}
	
	/**
	 * Keeps only the group with the smallest air time. The map must hold at least one time, or
	 * keys.get(0) throws IndexOutOfBoundsException.
	 */
	public RefinedScheduleResultList getClosestShowing () {
		List<Long> keys = new LinkedList<Long>(uniqueTimeHashMap.keySet());
		Collections.sort(keys);
		
		Long theClosestTime = keys.get(0);
		HashMap<String, ArrayList<ScheduleResult>>  theClosestShowingMap = uniqueTimeHashMap.get(keys.get(0));
		uniqueTimeHashMap.clear();
		uniqueTimeHashMap.put(theClosestTime, theClosestShowingMap);
		
		return this;
	}
	
	public RefinedScheduleResultList filterBySDHDPreference (boolean isPreferHD) {
		
		if (uniqueTimeHashMap.entrySet().size() > 0) {
			// The loop works over a copy because the live map is cleared and refilled inside it.
			Map<Long, HashMap<String, ArrayList<ScheduleResult>>> oldUniqueTimeHashMap = new HashMap<Long, HashMap<String, ArrayList<ScheduleResult>>>(uniqueTimeHashMap);
			uniqueTimeHashMap.clear();
			
			for (Map.Entry<Long, HashMap<String, ArrayList<ScheduleResult>>> timeEntry : oldUniqueTimeHashMap.entrySet()) {
				HashMap<String, ArrayList<ScheduleResult>> newResults = new HashMap<String, ArrayList<ScheduleResult>>();
				
				for (Map.Entry<String, ArrayList<ScheduleResult>> episodeEntry : timeEntry.getValue().entrySet()) {
					ArrayList<ScheduleResult> hdList = new ArrayList<ScheduleResult>();
					ArrayList<ScheduleResult> nonHdList = new ArrayList<ScheduleResult>();
					ArrayList<ScheduleResult> returnedList = new ArrayList<ScheduleResult>();
					
					for (ScheduleResult result : episodeEntry.getValue()) {
						if (result.getIsHD()) {
							hdList.add(result);
						} else {
							nonHdList.add(result);
						}						
					}
					
					// Example: an episode with one HD and one SD result keeps only the HD one when
					// isPreferHD is true, and only the SD one when it is false. An episode with
					// only SD results keeps all of them whatever the preference, and an empty
					// group stays empty.
					if (hdList != null && !hdList.isEmpty() && nonHdList != null && !nonHdList.isEmpty()) {
						if (isPreferHD) {
							returnedList.addAll(hdList);
						} else {
							returnedList.addAll(nonHdList);
						}
					} else if (hdList != null && !hdList.isEmpty()) {
						returnedList.addAll(hdList);
					} else if (nonHdList != null && !nonHdList.isEmpty()) {
						returnedList.addAll(nonHdList);
					}
	
					newResults.put(episodeEntry.getKey(), returnedList);
				}
				
				uniqueTimeHashMap.put(timeEntry.getKey(), newResults);
			}
		}
		return this;
	}
	
	/**
	 * Returns null, not an empty list, when the map holds no times. With isFilterDuplicatedResult
	 * true, each episode group adds only its first result. The order follows HashMap iteration,
	 * not air time.
	 */
	public ArrayList<ScheduleResult> getUniqueResult (boolean isFilterDuplicatedResult) {
		ArrayList<ScheduleResult> result = null;
		
		if (uniqueTimeHashMap.entrySet().size() > 0) {
			result = new ArrayList<ScheduleResult>();
			for (Map.Entry<Long, HashMap<String, ArrayList<ScheduleResult>>> timeEntry : uniqueTimeHashMap.entrySet()) {
				for (Map.Entry<String, ArrayList<ScheduleResult>> episodeEntry : timeEntry.getValue().entrySet()) {
					if (episodeEntry.getValue() == null || episodeEntry.getValue().isEmpty()) {
						continue;
					} else {
						if (!isFilterDuplicatedResult) {
							result.addAll(episodeEntry.getValue());
						} else {
							result.add(episodeEntry.getValue().get(0));
						}
					}
				}
			}
		}
		
		return result;
	}
	
}
