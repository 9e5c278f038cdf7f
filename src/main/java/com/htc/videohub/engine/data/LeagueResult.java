/*
 * Holds one sports league read from JSON. parseJSON fills the id, name and alias (required) and
 * the sports type (optional) through the pair table. It then sets the favorite-teams count to 0
 * and the filtered flag to false, and the setters can change both later.
 */
package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.data.JSONMapping.JSONPair;
import com.htc.videohub.engine.data.JSONMapping.PairRequirement;
import com.htc.videohub.engine.data.JSONMapping.StringPair;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class LeagueResult extends BaseResult {
	public static final String TEAM_LEAGUE_NAME = "teamLeagueName";
	public static final String TEAM_LEAGUE_ALIAS = "teamLeagueAlias";
	public static final String TEAM_LEAGUE_SPORTS_TYPE = "teamLeagueSportsType";
	public static final String TEAM_LEAGUE_ID = "teamLeagueId";
	public static final String TEAM_LEAGUE_FAVORITE_TEAMS_COUNT = "teamLeagueFavoriteTeamsCount";
	public static final String TEAM_LEAGUE_IS_FILTERED = "teamLeagueIsFiltered";


	/**
	 * A missing id, name or alias makes parseJSON throw DataException; a missing sports type is
	 * stored as null.
	 */
	private static final JSONPair<?>[] LEAGUES_PAIRS =
	{
		new StringPair(TEAM_LEAGUE_ID, "id", PairRequirement.Required),
		new StringPair(TEAM_LEAGUE_NAME, "name", PairRequirement.Required),
		new StringPair(TEAM_LEAGUE_ALIAS, "alias", PairRequirement.Required),
		new StringPair(TEAM_LEAGUE_SPORTS_TYPE, "sportsType", PairRequirement.Optional)
	};

	public LeagueResult(String mediaSourceName)
	{
		super(mediaSourceName);
	}

	@Override
	public void visit(ResultVisitor visitor)
	{
		visitor.visit(this);
	}

	public static LeagueResult parseJSON(JSONObject obj, Context applicationContext) throws DataException
	{
		LeagueResult res = new LeagueResult("Peel");
		res.parseJSONPairs(obj, LEAGUES_PAIRS, applicationContext);

		res.setFavoriteTeamsCount(0);
		res.setIsFiltered(false);

		return res;
	}

	public void setFavoriteTeamsCount(int count)
	{
		add(TEAM_LEAGUE_FAVORITE_TEAMS_COUNT, count);
	}

	public void setIsFiltered(boolean selected)
	{
		add(TEAM_LEAGUE_IS_FILTERED, selected);
	}

	/**
	 * Reads the flag stored by setIsFiltered. parseJSON sets it on every successful parse, but a
	 * LeagueResult built only with the constructor has it only after setIsFiltered is called.
	 */
	public boolean getIsFiltered()
	{
		return getBoolean(TEAM_LEAGUE_IS_FILTERED);
	}
}
