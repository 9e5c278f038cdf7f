/*
 * Turns the state and sport strings of a game into enums, and then into a GameDetailsType that
 * holds the field lookup map for one sport, one coarse UI state and one detail level. GameState
 * matches a status string without regard to case and folds its eight values into the two usable
 * GameUIState values plus Error. Sport matches sport names the same way and falls back to
 * Unrecognized. The static initializer fills sTypeMap with keys of (detail level, lowercased UI
 * state, lowercased sport), and lookupGameDetailsType builds the same key shape from raw strings.
 * GameDetailsType can be sent through a Parcel by its constant name.
 */
package com.htc.videohub.engine.data.sports;

import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.R;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingBaseballFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingBasketballFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingCricketFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingFootballFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingGolfFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingHockeyFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingMotorsportFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewBaseballFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewBasketballFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewCricketFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewFootballFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewGolfFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewHockeyFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewMotorsportFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewRugbyFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewSoccerFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingOverviewTennisFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingRugbyFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingSoccerFields;
import com.htc.videohub.engine.data.sports.gamedetails.OngoingTennisFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingBaseballFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingBasketballFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingCricketFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingFootballFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingGolfFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingHockeyFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingMotorsportFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewBaseballFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewBasketballFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewCricketFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewFootballFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewGolfFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewHockeyFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewMotorsportFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewRugbyFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewSoccerFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingOverviewTennisFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingRugbyFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingSoccerFields;
import com.htc.videohub.engine.data.sports.gamedetails.UpcomingTennisFields;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameDetailsFields {

	/**
	 * Coarse state that picks which set of fields applies; GameState.getGameUIState produces it.
	 * Only Upcoming and Ongoing are registered in sTypeMap, so Error never finds a
	 * GameDetailsType.
	 */
	public static enum GameUIState {
        Upcoming("upcoming"),
		Ongoing("ongoing"),
		Error("ERROR");

		/**
		 * Text form returned by toString; lookupGameDetailsType puts it straight into the map key,
		 * so the registered values must stay lowercase to match the keys made by putTypeMap.
		 */
		private final String mJsonValue;
		
		GameUIState(String jsonValue) {
			mJsonValue = jsonValue;
		}
		
		@Override
		public String toString() {
			return mJsonValue;
		}
	}

    /**
     * Fine-grained status of a game as it appears in the data; getGameUIState folds it into the
     * coarser GameUIState.
     */
    public static enum GameState {
        Upcoming("upcoming"),
        Ongoing("ongoing"),
        Final("final"),
        Suspended("suspended"),
        Postponed("postponed"),
        Cancelled("cancelled"),
        Delayed("delayed"),
        Error("ERROR");

        private final String mJsonValue;

        GameState(String jsonValue) {
            mJsonValue = jsonValue;
        }

        @Override
        public String toString() {
            return mJsonValue;
        }

        /**
         * Matches by toString without regard to case, so "FINAL" and "final" both give Final. An
         * unknown string or null gives Error, because equalsIgnoreCase(null) is false for every
         * constant, so callers never get null back.
         */
        public static GameState getGameState(String state) {
            for (GameState gameState : GameState.values()) {
                if (gameState.toString().equalsIgnoreCase(state)) {
                    return gameState;
                }
            }
            return GameState.Error;
        }

        /**
         * All finished or interrupted states count as Ongoing here, so a final or cancelled game
         * still uses the ongoing field set. Error has no case and reaches the last return.
         * Example: Postponed gives Ongoing, and Error gives Error. A null argument would throw in
         * the switch, but getGameState never returns null.
         */
        public static GameUIState getGameUIState(GameState state) {
            switch(state) {
                case Upcoming:
                    return GameUIState.Upcoming;

                case Ongoing:
                case Final:
                case Suspended:
                case Delayed:
                case Postponed:
                case Cancelled:
                    return GameUIState.Ongoing;
            }

            return GameUIState.Error;
        }

        /**
         * Convenience for raw strings. For example, "delayed" goes to Delayed and then to Ongoing,
         * and "halftime" goes to Error and then to Error.
         */
        public static GameUIState getGameUIState(String gameState) {
            return getGameUIState(getGameState(gameState));
        }

        /**
         * Reverse of getGameUIState, built by testing every constant. Ongoing gives {Ongoing,
         * Final, Suspended, Postponed, Cancelled, Delayed}, Upcoming gives {Upcoming}, and Error
         * gives {Error}. A new set is built on each call, so the caller may change it.
         */
        public static Set<GameState> getGameStates(GameUIState state) {
            Set<GameState> statesSet = new HashSet<GameState>();
            for (GameState gameState : GameState.values()) {
                if (GameState.getGameUIState(gameState) == state) {
                    statesSet.add(gameState);
                }
            }

            return statesSet;
        }
    }

	/**
	 * Each constant holds its data name, whether the sport is played between teams, and an Android
	 * string resource id for its display name. Unrecognized has no GameDetailsType entries in
	 * sTypeMap.
	 */
	public static enum Sport {
        Baseball("baseball", true, R.string.sportsgenre_baseball),
		Basketball("basketball", true, R.string.sportsgenre_basketball),
        Cricket("cricket", true, R.string.sportstype_cricket),
		Football("football", true, R.string.sportsgenre_football),
        Golf("golf", false, R.string.sportstype_golf),
        Hockey("hockey", true, R.string.sportsgenre_hockey),
		Motorsport("motorsport", false, R.string.sportstype_motorsport),
		Rugby("rugby", true, R.string.sportstype_rugby),
		Soccer("soccer", true, R.string.sportsgenre_soccer),
		Tennis("tennis", false, R.string.sportstype_tennis),
		Unrecognized("unrecognized", false, R.string.sportstype_unrecognized);

		private final String mJsonValue;
		/**
		 * False for Golf, Motorsport, Tennis and Unrecognized; true for the other seven.
		 */
		private final boolean mIsTeamBased;
        private final int mStringId;
		
		Sport(String jsonValue, boolean isTeamBased, int id) {
			mJsonValue = jsonValue;
			mIsTeamBased = isTeamBased;
			mStringId = id;
		}
		
		@Override
		public String toString() {
			return mJsonValue;
		}

        public boolean getIsTeamBased() {
            return mIsTeamBased;
        }

        /**
         * Resource id to pass to a Resources or Context string lookup, not a display string
         * itself.
         */
        public int getStringId() {
            return mStringId;
        }
        /**
         * A null or unmatched name gives Unrecognized rather than null, so callers can always call
         * getIsTeamBased and getStringId on the result.
         */
        public static Sport getSport(String value) {
            if (value != null) {
                for (Sport sport : Sport.values()) {
                    if (sport.toString().equalsIgnoreCase(value.toLowerCase())) {
                        return sport;
                    }
                }
            }
            return Sport.Unrecognized;
	    }
    }

	/**
	 * Field names for one detail layout. Plain fields map to Boolean.TRUE, while array keys map to
	 * an Integer giving the most entries to use. containsKey tells whether a field is wanted, and
	 * get tells which kind of field it is.
	 */
	public static class FieldLookupMap {

		private final Map<String,Object> mMap;

		/**
		 * arrayMaxes must have at least as many entries as arrayMaxKeys, or the second loop throws
		 * ArrayIndexOutOfBoundsException; any extra entries are ignored. A name found in both
		 * arrays ends up with its Integer, because the array loop runs second. Example: fields
		 * {"a"}, keys {"b"} and maxes {5} give {a=TRUE, b=5}.
		 */
		public FieldLookupMap(String[] fields, String[] arrayMaxKeys, int[] arrayMaxes) {
			mMap = new HashMap<String,Object>(fields.length);
			for (String field : fields) {
				mMap.put(field, Boolean.TRUE);
			}
			for (int i = 0 ; i < arrayMaxKeys.length ; ++i) {
				mMap.put(arrayMaxKeys[i], arrayMaxes[i]);
			}
		}

		public boolean containsKey(String key) {
			return mMap.containsKey(key);
		}

		public Object get(String key) {
			return mMap.get(key);
		}

		/**
		 * Changes the map in place. Each GameDetailsType constant keeps one instance, so a put is
		 * seen by every later caller of getFieldLookupMap for that constant.
		 */
		public void put(String key, Object value) {
			mMap.put(key, value);
		}

		/**
		 * Returns the HashMap's live key view, not a copy, so removing from it removes the entry,
		 * and its order is not defined.
		 */
		public Set<String> getFields() {
			return mMap.keySet();
		}
	}

	/**
	 * One constant per sport and view combination (10 sports, 4 combinations each, 40 in all).
	 * Each constant carries that combination's FieldLookupMap, taken from the matching fields
	 * class.
	 */
	public static enum GameDetailsType implements Parcelable {
		UpcomingBaseball(UpcomingBaseballFields.FIELDDEFS),
		OngoingBaseball(OngoingBaseballFields.FIELDDEFS),
		UpcomingOverviewBaseball(UpcomingOverviewBaseballFields.FIELDDEFS),
		OngoingOverviewBaseball(OngoingOverviewBaseballFields.FIELDDEFS),

        UpcomingBasketball(UpcomingBasketballFields.FIELDDEFS),
        OngoingBasketball(OngoingBasketballFields.FIELDDEFS),
        UpcomingOverviewBasketball(UpcomingOverviewBasketballFields.FIELDDEFS),
        OngoingOverviewBasketball(OngoingOverviewBasketballFields.FIELDDEFS),

        UpcomingCricket(UpcomingCricketFields.FIELDDEFS),
        OngoingCricket(OngoingCricketFields.FIELDDEFS),
        UpcomingOverviewCricket(UpcomingOverviewCricketFields.FIELDDEFS),
        OngoingOverviewCricket(OngoingOverviewCricketFields.FIELDDEFS),

        UpcomingGolf(UpcomingGolfFields.FIELDDEFS),
        OngoingGolf(OngoingGolfFields.FIELDDEFS),
        UpcomingOverviewGolf(UpcomingOverviewGolfFields.FIELDDEFS),
        OngoingOverviewGolf(OngoingOverviewGolfFields.FIELDDEFS),

        UpcomingHockey(UpcomingHockeyFields.FIELDDEFS),
        OngoingHockey(OngoingHockeyFields.FIELDDEFS),
        UpcomingOverviewHockey(UpcomingOverviewHockeyFields.FIELDDEFS),
        OngoingOverviewHockey(OngoingOverviewHockeyFields.FIELDDEFS),

        UpcomingMotorsport(UpcomingMotorsportFields.FIELDDEFS),
        OngoingMotorsport(OngoingMotorsportFields.FIELDDEFS),
        UpcomingOverviewMotorsport(UpcomingOverviewMotorsportFields.FIELDDEFS),
        OngoingOverviewMotorsport(OngoingOverviewMotorsportFields.FIELDDEFS),

		UpcomingRugby(UpcomingRugbyFields.FIELDDEFS),
		OngoingRugby(OngoingRugbyFields.FIELDDEFS),
		UpcomingOverviewRugby(UpcomingOverviewRugbyFields.FIELDDEFS),
		OngoingOverviewRugby(OngoingOverviewRugbyFields.FIELDDEFS),

		UpcomingSoccer(UpcomingSoccerFields.FIELDDEFS),
		OngoingSoccer(OngoingSoccerFields.FIELDDEFS),
		UpcomingOverviewSoccer(UpcomingOverviewSoccerFields.FIELDDEFS),
		OngoingOverviewSoccer(OngoingOverviewSoccerFields.FIELDDEFS),

		UpcomingFootball(UpcomingFootballFields.FIELDDEFS),
		OngoingFootball(OngoingFootballFields.FIELDDEFS),
		UpcomingOverviewFootball(UpcomingOverviewFootballFields.FIELDDEFS),
		OngoingOverviewFootball(OngoingOverviewFootballFields.FIELDDEFS),

		UpcomingTennis(UpcomingTennisFields.FIELDDEFS),
		OngoingTennis(OngoingTennisFields.FIELDDEFS),
		UpcomingOverviewTennis(UpcomingOverviewTennisFields.FIELDDEFS),
		OngoingOverviewTennis(OngoingOverviewTennisFields.FIELDDEFS);

		private FieldLookupMap mMap;

		GameDetailsType(FieldLookupMap map) {
			mMap = map;
		}
		
		public FieldLookupMap getFieldLookupMap() {
			return mMap;
		}

		/**
		 * No file descriptors are written, so there are no special contents to report.
		 */
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(toString());
		}

		public static final Creator<GameDetailsType> CREATOR = new Creator<GameDetailsType>() {
				
				// valueOf throws IllegalArgumentException if the string is not one of the constant
				// names, so the read must stay paired with writeToParcel.
				public GameDetailsType createFromParcel(Parcel source) {
					String gameDetailsType = source.readString();
					return GameDetailsType.valueOf(gameDetailsType);
				}

				public GameDetailsType[] newArray(int size) {
					return new GameDetailsType[size];
				}
			};
	}

	/**
	 * Picks between the full game details layout and the shorter overview layout; it is the first
	 * part of every sTypeMap key.
	 */
	public static enum DetailLevelSelector {
		DetailsView,
		OverviewView;
	}

	/**
	 * Key is (detail level, UI state string, sport string), both strings lowercase. This
	 * declaration must stay above the static block, because static initializers run in text order
	 * and putTypeMap would otherwise find sTypeMap still null.
	 */
	public static final Map<Triple<DetailLevelSelector,String,String>, GameDetailsType> sTypeMap = new HashMap<Triple<DetailLevelSelector,String,String>, GameDetailsType>();

	static {
		// Registers four entries for each sport (two detail levels by two UI states), 40 in all.
		// Sport.Unrecognized and GameUIState.Error are never registered, so lookups for them
		// return null.
		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Baseball, GameDetailsType.UpcomingBaseball);
		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Baseball, GameDetailsType.OngoingBaseball);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Baseball, GameDetailsType.UpcomingOverviewBaseball);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Baseball, GameDetailsType.OngoingOverviewBaseball);

        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Basketball, GameDetailsType.UpcomingBasketball);
        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Basketball, GameDetailsType.OngoingBasketball);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Basketball, GameDetailsType.UpcomingOverviewBasketball);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Basketball, GameDetailsType.OngoingOverviewBasketball);

        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Cricket, GameDetailsType.UpcomingCricket);
        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Cricket, GameDetailsType.OngoingCricket);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Cricket, GameDetailsType.UpcomingOverviewCricket);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Cricket, GameDetailsType.OngoingOverviewCricket);

        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Golf, GameDetailsType.UpcomingGolf);
        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Golf, GameDetailsType.OngoingGolf);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Golf, GameDetailsType.UpcomingOverviewGolf);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Golf, GameDetailsType.OngoingOverviewGolf);

        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Hockey, GameDetailsType.UpcomingHockey);
        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Hockey, GameDetailsType.OngoingHockey);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Hockey, GameDetailsType.UpcomingOverviewHockey);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Hockey, GameDetailsType.OngoingOverviewHockey);

        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Motorsport, GameDetailsType.UpcomingMotorsport);
        GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Motorsport, GameDetailsType.OngoingMotorsport);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Motorsport, GameDetailsType.UpcomingOverviewMotorsport);
        GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Motorsport, GameDetailsType.OngoingOverviewMotorsport);

		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Rugby, GameDetailsType.UpcomingRugby);
		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Rugby, GameDetailsType.OngoingRugby);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Rugby, GameDetailsType.UpcomingOverviewRugby);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Rugby, GameDetailsType.OngoingOverviewRugby);

		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Soccer, GameDetailsType.UpcomingSoccer);
		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Soccer, GameDetailsType.OngoingSoccer);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Soccer, GameDetailsType.UpcomingOverviewSoccer);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Soccer, GameDetailsType.OngoingOverviewSoccer);

		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Tennis, GameDetailsType.UpcomingTennis);
		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Tennis, GameDetailsType.OngoingTennis);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Tennis, GameDetailsType.UpcomingOverviewTennis);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Tennis, GameDetailsType.OngoingOverviewTennis);

		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Upcoming, Sport.Football, GameDetailsType.UpcomingFootball);
		GameDetailsFields.putTypeMap(DetailLevelSelector.DetailsView, GameUIState.Ongoing, Sport.Football, GameDetailsType.OngoingFootball);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Upcoming, Sport.Football, GameDetailsType.UpcomingOverviewFootball);
		GameDetailsFields.putTypeMap(DetailLevelSelector.OverviewView, GameUIState.Ongoing, Sport.Football, GameDetailsType.OngoingOverviewFootball);
	}

	/**
	 * Lowercases both strings so that the keys agree with the lowercased sport used in
	 * lookupGameDetailsType. Example: (DetailsView, Upcoming, Baseball) gives the key
	 * (DetailsView, "upcoming", "baseball").
	 */
	private static void putTypeMap(DetailLevelSelector selector, GameUIState gameState, Sport sport, GameDetailsType gdt) {
		sTypeMap.put(new Triple<DetailLevelSelector, String, String>(selector, gameState.toString().toLowerCase(), sport.toString().toLowerCase()), gdt);
	}

	/**
	 * The state string goes through getGameState and getGameUIState, so any state folds to
	 * "upcoming", "ongoing" or "ERROR", while the sport is only lowercased and not checked against
	 * Sport. sport must not be null. An unknown sport or state returns null instead of throwing.
	 * Example: (OverviewView, "Final", "Soccer") gives "ongoing" and "soccer", which finds
	 * OngoingOverviewSoccer.
	 */
	public static GameDetailsType lookupGameDetailsType(DetailLevelSelector selector, String gameState, String sport) {
		GameDetailsType result = GameDetailsFields.sTypeMap.get(new Triple<DetailLevelSelector,String,String>(selector,
                GameState.getGameUIState(gameState).toString(),
                sport.toLowerCase()));
		return result;
	}

    /**
     * Pairs a Sport with a count, which is 0 unless the count is passed in. The fields are public,
     * so they can also be changed directly, not just read through the getters.
     */
    public static class SportsType {
        public Sport mSport;
        public int mCount = 0;

        public SportsType(Sport sport) {
            mSport = sport;
        }

        public SportsType(Sport sport, int count) {
            mSport = sport;
            mCount = count;
        }

        public Sport getSport() {
            return mSport;
        }

        public int getCount() {
            return mCount;
        }
    }
}
