/*
 * Turns a team-detail JSON object into one flat key/value result, then splits it into rows for
 * display. parseSportsJSON sends every top-level key through processChildObject, which recurses
 * into nested objects and joins their keys with dots, so {"latestGame":{"homeTeam":{"name":...}}}
 * is stored under "latestGame.homeTeam.name". Arrays become lists. A key containing ".peelIds"
 * gives a list of strings, and any other array gives one Upcoming result per element, stored under
 * UPCOMINGGAMES. getResultsForAdapter and copyMappedFields then read the parsed Source result back
 * through the key lists TEAMFIELDS and LATESTGAMEFIELDS.
 */
package com.htc.videohub.engine.data;

import android.text.TextUtils;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.sports.GameDetailsResult;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SportsTeamDetailResult extends BaseResult {
	private static final String LOG_TAG = SportsTeamDetailResult.class.getSimpleName();
	
	/**
	 * Keys are the dot-joined JSON paths built by processChildObject, so each must match the
	 * nesting of the incoming JSON exactly to find a value.
	 */
	public final static String NAME = "name";
	public final static String SPORT = "sport";
	public final static String STATS_ID = "statsId";
	public final static String LEAGUE = "league";
	public final static String LOCATION = "location";
	public final static String RECORD_WINS = "record.wins";
	public final static String RECORD_LOSES = "record.loses";
	public final static String RECORD_TIES = "record.ties";
	public final static String LATESTGAME = "latestGame";
	public final static String LATESTGAME_STATE = "latestGame.state";
	public final static String LATESTGAME_DATE = "latestGame.date";
	public final static String LATESTGAME_HOMETEAM_STATSID = "latestGame.homeTeam.statsId";
	public final static String LATESTGAME_HOMETEAM_NAME = "latestGame.homeTeam.name";
	public final static String LATESTGAME_HOMETEAM_LOCATION = "latestGame.homeTeam.location";
	public final static String LATESTGAME_HOMETEAM_SCORE = "latestGame.homeTeam.score";
	public final static String LATESTGAME_AWAYTEAM_STATSID = "latestGame.awayTeam.statsId";
	public final static String LATESTGAME_AWAYTEAM_NAME = "latestGame.awayTeam.name";
	public final static String LATESTGAME_AWAYTEAM_LOCATION = "latestGame.awayTeam.location";
	public final static String LATESTGAME_AWAYTEAM_SCORE = "latestGame.awayTeam.score";
	public final static String UPCOMINGGAMES = "upcomingGames";
	public final static String UPCOMINGGAMES_NUMBER = "upcomingGames.number";
	public final static String UPCOMINGGAMES_DATE = "upcomingGames.date";
	public final static String UPCOMINGGAMES_STATSID ="upcomingGames.statsId";
	public final static String UPCOMINGGAMES_PEELIDSID ="upcomingGames.peelIds";
	public final static String UPCOMINGGAMES_HOMETEAM_STATSID = "upcomingGames.statsId";
	public final static String UPCOMINGGAMES_HOMETEAM_NAME = "upcomingGames.homeTeam.name";
	public final static String UPCOMINGGAMES_HOMETEAM_LOCATION = "upcomingGames.homeTeam.location";
	public final static String UPCOMINGGAMES_AWAYTEAM_STATSID = "upcomingGames.awayTeam.statsId";
	public final static String UPCOMINGGAMES_AWAYTEAM_NAME = "upcomingGames.awayTeam.name";
	public final static String UPCOMINGGAMES_AWAYTEAM_LOCATION = "upcomingGames.awayTeam.location";

	/**
	 * Keys copied into the TeamInfo row and by copyMappedFields; keys with no value in the source
	 * are skipped rather than copied as null.
	 */
	public final static String[] TEAMFIELDS = {
        NAME,
        SPORT,
        STATS_ID,
        LEAGUE,
        LOCATION,
        RECORD_WINS,
        RECORD_LOSES,
        RECORD_TIES,
    };	

	public final static String[] LATESTGAMEFIELDS = {
		LATESTGAME_STATE,
		LATESTGAME_DATE,
		LATESTGAME_HOMETEAM_STATSID,
		LATESTGAME_HOMETEAM_NAME,
		LATESTGAME_HOMETEAM_LOCATION,
		LATESTGAME_HOMETEAM_SCORE,
		LATESTGAME_AWAYTEAM_STATSID,
		LATESTGAME_AWAYTEAM_NAME,
		LATESTGAME_AWAYTEAM_LOCATION,
		LATESTGAME_AWAYTEAM_SCORE,
	};

	/**
	 * Keys carried by each Upcoming result, because every array element is parsed with the array's
	 * own key as its path prefix.
	 */
	public final static String[] UPCOMINGGAMEFIELDS = {
        UPCOMINGGAMES_NUMBER,
		UPCOMINGGAMES_DATE,
		UPCOMINGGAMES_STATSID,
		UPCOMINGGAMES_PEELIDSID,
		UPCOMINGGAMES_HOMETEAM_STATSID,
		UPCOMINGGAMES_HOMETEAM_NAME,
		UPCOMINGGAMES_HOMETEAM_LOCATION,
		UPCOMINGGAMES_AWAYTEAM_STATSID,
		UPCOMINGGAMES_AWAYTEAM_NAME,
		UPCOMINGGAMES_AWAYTEAM_LOCATION,
	};

	/**
	 * Source marks the whole parsed result; the other three mark the single-purpose rows that
	 * getResultsForAdapter builds from it.
	 */
	public enum ResultType {
		Source,
		TeamInfo,
		LatestGame,
		Upcoming		
	}
	private ResultType mResultType;
	public SportsTeamDetailResult(String mediaSourceName) {
		this(mediaSourceName, ResultType.Source);
	}

	public SportsTeamDetailResult(String mediaSourceName, ResultType type) {
		super(mediaSourceName);
		mResultType = type;
	}

	public ResultType getResultType() {
		return mResultType;
	}
	
	/**
	 * Returns null, after a warning, unless this is a Source result. Otherwise the list holds a
	 * TeamInfo row first, then a LatestGame row only when latestGame.state is non-empty, then the
	 * Upcoming results in array order. The Upcoming entries are the same objects this result
	 * holds, so changes to them show in both places.
	 */
	public ArrayList<SportsTeamDetailResult> getResultsForAdapter() {
		ArrayList<SportsTeamDetailResult> stdrList = null;
		
		if ( mResultType != ResultType.Source ) {
			Log.w(LOG_TAG, "Can't do getResultsForAdapter for none-source data");
		} else {
			
			stdrList = new ArrayList<SportsTeamDetailResult>();
			SportsTeamDetailResult teamResult = new SportsTeamDetailResult("Peel",ResultType.TeamInfo);
			copyMappedTeamFields(teamResult);
			stdrList.add(teamResult);
		
			// An empty or missing state counts as no latest game, so no LatestGame row is added
			// even when other latestGame fields were parsed.
			String lateGameStatus = getString(LATESTGAME_STATE);
			if (!TextUtils.isEmpty(lateGameStatus)) {
				SportsTeamDetailResult latestGameResult = new SportsTeamDetailResult("Peel",ResultType.LatestGame);
				copyMappedLatestGameFields(latestGameResult);
				stdrList.add(latestGameResult);
			}
			
			ArrayList<SportsTeamDetailResult> upComingResultList = (ArrayList<SportsTeamDetailResult>)this.get(UPCOMINGGAMES);
			if (null != upComingResultList && upComingResultList.size() > 0) {
				stdrList.addAll(upComingResultList);
			}
			
		}
		return stdrList;
	}
	
	
	@Override
	public void visit(ResultVisitor visitor) {
		visitor.visit(this);
	}
		
	/**
	 * Copies the team and latest-game fields, then gives the target a new list of upcoming games
	 * whose elements are the same result objects as here.
	 */
	public void copyMappedFields(BaseResult result) {
		this.copyMappedTeamFields(result);
		this.copyMappedLatestGameFields(result);

		ArrayList<SportsTeamDetailResult> upComingResultList = (ArrayList<SportsTeamDetailResult>)this.get(UPCOMINGGAMES);
		if (null != upComingResultList && upComingResultList.size() > 0) {
			ArrayList<SportsTeamDetailResult> newUpComingResultList = new ArrayList<SportsTeamDetailResult>(upComingResultList);
			result.add(UPCOMINGGAMES, newUpComingResultList);
		}
	}
	
	private void copyMappedTeamFields(BaseResult result) {
		for (String fieldName : TEAMFIELDS) {
			if (this.get(fieldName) != null) {
				result.copyFieldFrom(this, fieldName);
			}
		}
	}

	private void copyMappedLatestGameFields(BaseResult result) {
		for (String fieldName : LATESTGAMEFIELDS) {
			if (this.get(fieldName) != null) {
				result.copyFieldFrom(this, fieldName);
			}
		}
	}
	
	private void copyMappedUpcomingGameFields(BaseResult result) {
		for (String fieldName : UPCOMINGGAMEFIELDS) {
			if (this.get(fieldName) != null) {
				result.copyFieldFrom(this, fieldName);
			}
		}
	}

	
	/**
	 * Starts with an empty key path, so each top-level key is stored as it is, such as "name" or
	 * "sport"; nested values get dotted keys from the recursion.
	 */
	public static SportsTeamDetailResult parseSportsJSON(JSONObject json) throws DataException {
		SportsTeamDetailResult result = new SportsTeamDetailResult("Peel");

		Iterator<String> iter = json.keys();
		while (iter.hasNext()) {
			String childKey = iter.next();
			GameDetailsResult.JsonRef childRef = new GameDetailsResult.JsonObjectRef(json,childKey);
			processChildObject(childRef, "", result);
		}
		return result;
	}

	private static void processChildObject(GameDetailsResult.JsonRef ref, String currentKeyPath, SportsTeamDetailResult result) {
		processChildObject(ref, currentKeyPath, result, true);
	}
	
	/**
	 * appendObjectStringToPath is false only for array elements: the element reuses the array's
	 * key as its path, so fields inside an upcomingGames element become "upcomingGames.date" and
	 * similar.
	 */
	private static void processChildObject(GameDetailsResult.JsonRef ref, String currentKeyPath, SportsTeamDetailResult result, boolean appendObjectStringToPath) {
		String key = null;

		if (!TextUtils.isEmpty(currentKeyPath)) {
			key = (appendObjectStringToPath) ? currentKeyPath + "." +ref.getKeyString() : currentKeyPath;
		} else {
			key = ref.getKeyString();
		}

		JSONArray jsonArray = ref.getJSONArray();
		if (null != jsonArray ) {
			int arraySize = jsonArray.length();
			
			// Needs a dot before peelIds, so it matches nested paths such as
			// "upcomingGames.peelIds" but not a top-level "peelIds" key. An element that can't be
			// read as a string ends the loop, and the ids read before it are still stored.
			if (key.contains(".peelIds")) {
				ArrayList<String> peelIdsArr = new ArrayList<String>(arraySize);
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
						String idStr = jsonArray.getString(i);
						peelIdsArr.add(idStr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				result.add(key, peelIdsArr);
			} else {
				// Every other array, whatever its key, becomes a list of Upcoming results stored
				// under UPCOMINGGAMES, each element parsed into its own result rather than into
				// the parent.
				ArrayList<SportsTeamDetailResult> stdrList = new ArrayList<SportsTeamDetailResult>(arraySize);
				for (int i = 0; i < arraySize; i++) {
					SportsTeamDetailResult res = new SportsTeamDetailResult("Peel",ResultType.Upcoming);
					GameDetailsResult.JsonRef arrayElementRef = new GameDetailsResult.JsonArrayElementRef(jsonArray, i);
					processChildObject(arrayElementRef, key, res, false);
					// Records the element's zero-based position in the array; for example, the
					// third game gets 2.
					res.add(UPCOMINGGAMES_NUMBER, Integer.valueOf(i));
					stdrList.add(res);
				}
				result.add(UPCOMINGGAMES, stdrList);
			}
		} else {
			JSONObject jsonObject = ref.getJSONObject();
			if (null != jsonObject) {
				Iterator<String> childKeyIter = jsonObject.keys();
				while (childKeyIter.hasNext()) {
					String childKey = childKeyIter.next();
					GameDetailsResult.JsonRef childRef = new GameDetailsResult.JsonObjectRef(jsonObject, childKey);
					processChildObject(childRef, key, result);
				}
			} else {
				// A leaf value; a null string is skipped, so that key is simply missing from the
				// result.
				String value = ref.getString();
				if (null != value) {
					result.add(key, value);
				}
			}
		}
	}


}
