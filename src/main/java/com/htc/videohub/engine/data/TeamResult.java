/*
 * Holds one sports team as a key/value result, filled either from JSON by parseJSON or directly by
 * the four-argument constructor. parseJSON reads the required id, sport and name through
 * TEAM_PAIRS, encodes each entry of the required "leagues" array as "id__alias", and reads
 * coordinates and place names from the required "locationData" object. getString and getToString
 * add two derived fields. The nested comparators order teams by name, by rank or by distance from
 * a given address. The Parcelable creator rebuilds a team through BaseResult's parcel constructor.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamResult extends BaseResult {

	public final static String TEAM_ID = "teamID";
	public final static String TEAM_SPORTS_TYPE = "teamSportsType";
	public final static String TEAM_NAME = "teamName";
	public final static String TEAM_LOCATION = "location";
	public final static String TEAM_NAME_ABBR = "teamNameAbbr";
	public final static String TEAM_LEAGUES = "teamLeagues";
	public final static String TEAM_POPULAR_RANK = "teamPopularRank";
	/**
	 * Not stored by parseJSON; getString and getToString answer this key with the team name.
	 */
	public final static String VIDEO_TITLE = "showTitle";
	
	public final static String LOCATION_LATITUDE = "locationLatitude";
	public final static String LOCATION_LONGTITUDE = "locationLongtitude";
	public final static String LOCATION_LOCALITY = "locationLocality";
	public final static String LOCATION_LOCALITY_ABBR = "locationLocalityAbbr";
	public final static String LOCATION_ADMINAREA = "locationAdminArea";
	public final static String LOCATION_COUNTRY = "locationCountry";

	/**
     * The <code>JSONPair</code>s for a <code>TeamResult</code>.
     */
    private static final JSONMapping.JSONPair<?>[] TEAM_PAIRS = {
        new JSONMapping.StringPair(TEAM_ID, "statsId", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(TEAM_SPORTS_TYPE, "sport", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(TEAM_NAME, "name", JSONMapping.PairRequirement.Required),
        new JSONMapping.StringPair(TEAM_LOCATION, "location", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(TEAM_NAME_ABBR, "nameAbbr", JSONMapping.PairRequirement.Optional),
        new JSONMapping.IntegerPair(TEAM_POPULAR_RANK, "rank", JSONMapping.PairRequirement.Optional)
        };
    
    /**
     * All optional, so a locationData object without coordinates still parses, and
     * TeamLocComparator then ranks such teams instead of measuring their distance.
     */
    private static final JSONMapping.JSONPair<?>[] LOCATIONDATA_PAIRS = {
        new JSONMapping.DoublePair(LOCATION_LATITUDE, "latitude", JSONMapping.PairRequirement.Optional),
        new JSONMapping.DoublePair(LOCATION_LONGTITUDE, "longitude", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(LOCATION_LOCALITY, "locality", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(LOCATION_LOCALITY_ABBR, "localityAbbr", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(LOCATION_ADMINAREA, "adminArea", JSONMapping.PairRequirement.Optional),
        new JSONMapping.StringPair(LOCATION_COUNTRY, "country", JSONMapping.PairRequirement.Optional),
        };	
	
	public TeamResult(String mediaSourceName) {
		super(mediaSourceName);
	}
	
	/**
	 * Sets only id, name and sport; leagues and location stay absent until updateLeagues or other
	 * adds fill them.
	 */
	public TeamResult(String mediaSourceName,String id, String name, String sport) {
		super(mediaSourceName);
		add(TEAM_ID, id);
		add(TEAM_NAME,name);
		add(TEAM_SPORTS_TYPE,sport);
	}
	
	
	@Override
	public void visit(ResultVisitor visitor) {
		visitor.visit(this);
	}

	public static TeamResult parseJSON(JSONObject json, Context ctx) throws DataException {
		TeamResult result = new TeamResult("Peel");
        result.parseJSONPairs(json, TEAM_PAIRS, ctx);
        
        // A missing or malformed "leagues" array, or a league object that can't be read, fails the
        // whole parse with DataException; an empty array gives an empty list.
        try{
	    	// We need to parse the many possible leagues for a team
        	JSONArray leagueListArray = json.getJSONArray("leagues");
        	ArrayList<String> leagueList = new ArrayList<String>(leagueListArray.length());
        	for ( int i = 0; i <leagueListArray.length(); i ++) {
        		JSONObject leagueObj = leagueListArray.getJSONObject(i);
        		LeagueResult lr = LeagueResult.parseJSON(leagueObj, ctx);
        		// For example, a league with id "L1" and alias "ABC" is stored as "L1__ABC".
        		String leagueString = lr.getString("teamLeagueId") + "__" + lr.getString("teamLeagueAlias");
        		leagueList.add(leagueString);
        	}
        	result.add(TEAM_LEAGUES, leagueList);
        	
        }catch (JSONException e) {
			throw new DataException("TeamResult.parseJSON: could not parse required JSON element \"leagues\"!", e);
		}
        
        try{
        	// locationData must be present as an object, even though every field inside it is
        	// optional.
        	JSONObject locationData = json.getJSONObject("locationData");
        	result.parseJSONPairs(locationData, LOCATIONDATA_PAIRS, ctx);
        }catch (JSONException e) {
			throw new DataException("TeamResult.parseJSON: could not parse required JSON element \"locationData\"!", e);
		}
        
        return result;
	}
	
	@Override
	public String getToString(String fieldName) {
	    // VIDEO_TITLE is answered with the team name. The league list is sorted and then joined
	    // with ", ", so ["L2__B","L1__A"] gives "L1__A, L2__B".
	    if (VIDEO_TITLE.equals(fieldName)) {
	        return super.getToString(TEAM_NAME);
	    } else if (TEAM_LEAGUES.equals(fieldName)) {
			ArrayList<String> leagues;
			leagues = super.getArrayList(TEAM_LEAGUES);
			Collections.sort(leagues);
			return TextUtils.join(", ", leagues);
	    } else {
	        return super.getToString(fieldName);
	    }
	}

	@Override
	public String getString(String fieldName) {
	    if (VIDEO_TITLE.equals(fieldName)) {
	        return super.getString(TEAM_NAME);
	    } else if (TEAM_LEAGUES.equals(fieldName)) {
			ArrayList<String> leagues;
			leagues = super.getArrayList(TEAM_LEAGUES);
			Collections.sort(leagues);
			return TextUtils.join(", ", leagues);
	    } else {
	        return super.getString(fieldName);
	    }
	}
	
	/**
	 * Replaces the whole list stored under TEAM_LEAGUES rather than appending to it.
	 */
	public void updateLeagues(ArrayList<String> leagueList) {
		add(TEAM_LEAGUES,leagueList);
	}
	
	/**
	 * putAll copies entry references, so the copy shares value objects such as the league list
	 * with this team until either one stores a new value under that key.
	 */
	public TeamResult createCopyForMultiLeagues() {
		TeamResult result = new TeamResult(getMediaSourceName());
		result.getMap().putAll(this.getMap());
		return result;
	}
	
	/**
	 * Orders teams by TEAM_NAME using String.compareTo, so upper and lower case affect the order.
	 */
	public static class TeamComparator implements Comparator<BaseResult> {
		public int compare(BaseResult team1, BaseResult team2) {
			return team1.getString(TEAM_NAME).compareTo(team2.getString(TEAM_NAME));
		};
	}

	/**
	 * A lower TEAM_POPULAR_RANK sorts first; for example, rank 1 comes before rank 4.
	 */
	public static class TeamRankComparator implements Comparator<BaseResult> {
		public int compare(BaseResult team1, BaseResult team2) {
			return team1.getInteger(TEAM_POPULAR_RANK).compareTo(team2.getInteger(TEAM_POPULAR_RANK));
		};
	}
	
	public static class TeamLocComparator implements Comparator<BaseResult> {
		/**
		 * Reference point that every distance is measured from, set once from the address's
		 * latitude and longitude.
		 */
		Location mCurrentloc = new Location("currentLoc");
		public TeamLocComparator(Address localAddress) {
			mCurrentloc.setLatitude(localAddress.getLatitude());
			mCurrentloc.setLongitude(localAddress.getLongitude());
		}
		/**
		 * Teams with coordinates come first, ordered by distance; teams without coordinates follow,
		 * ordered by rank, with teams that have no rank last.
		 */
		public int compare(BaseResult team1, BaseResult team2) {
			int result = 0;
			boolean team1HasLocation = team1.getDouble(LOCATION_LATITUDE) != null && team1.getDouble(LOCATION_LONGTITUDE) != null;
			boolean team2HasLocation = team2.getDouble(LOCATION_LATITUDE) != null && team2.getDouble(LOCATION_LONGTITUDE) != null;
			if (!team1HasLocation || !team2HasLocation){
				// When exactly one team has coordinates, it goes first (-1 when that team is
				// team1). When neither has them, rank order decides.
				result = team1HasLocation != team2HasLocation ? (team1HasLocation ? -1 : 1) : compareRank(team1, team2);
			} else {
				Location loc1 = new Location(team1.getString(TEAM_NAME));
				loc1.setLatitude(team1.getDouble(LOCATION_LATITUDE));
				loc1.setLongitude(team1.getDouble(LOCATION_LONGTITUDE));
				Location loc2 = new Location(team2.getString(TEAM_NAME));
				loc2.setLatitude(team2.getDouble(LOCATION_LATITUDE));
				loc2.setLongitude(team2.getDouble(LOCATION_LONGTITUDE));
				
				// Distances are in metres from the reference point; for example, 5,000 against
				// 12,000 puts team1 first.
				Float d1 = new Float(loc1.distanceTo(mCurrentloc));
				Float d2 = new Float(loc2.distanceTo(mCurrentloc));
				result = d1.compareTo(d2);
			}
			return result;
		};

		private static int compareRank(BaseResult team1, BaseResult team2) {
			Integer r1 = team1.getInteger(TEAM_POPULAR_RANK);
			Integer r2 = team2.getInteger(TEAM_POPULAR_RANK);
			if (r1 == null || r2 == null) {
				// When one rank is missing, the ranked team comes first, so rank 3 against none
				// gives -1; two missing ranks compare equal.
				return r1 == r2 ? 0 : (r1 == null ? 1 : -1);
			}
			return r1.compareTo(r2);
		}
	}
	
	@Override
    protected boolean isParcelable() {
    	return true;
	}

	/**
	 * Rebuilds a team from a parcel through the protected constructor, which leaves all of the
	 * reading to BaseResult.
	 */
	public static final Parcelable.Creator<TeamResult> CREATOR = new Parcelable.Creator<TeamResult>() {
        public TeamResult createFromParcel(Parcel parcel) {
            return new TeamResult(parcel);
        }

        public TeamResult[] newArray(int size) {
            return new TeamResult[size];
        }
	};

	protected TeamResult(Parcel in) {
		super(in);
	}	
}
