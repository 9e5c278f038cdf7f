/*
 * Maps integer genre keys to PeelGenre constants, each carrying a genre group, its key and a
 * string resource id for its display name. getGenre scans the constants in declaration order and
 * returns the first one whose key matches, so when keys repeat the table order decides which
 * constant is returned. GENRE_ALL gives the All entry its key.
 */
package com.htc.videohub.engine.data;

import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.R;

public class GenreMapping {

	/**
	 * Key of the All entry; unlike every other key in the table it is negative.
	 */
	public static final int GENRE_ALL = -1;
	
	/**
	 * Each constant fixes its group, key and resource id at construction; getGenre matches on the
	 * key, and callers resolve getStringId to a label.
	 */
	public enum PeelGenre 
	{
		All(GenreTypes.MovieAndTV, GENRE_ALL,R.string.genre_all),
		// real genres
		Action_And_Adventure(GenreTypes.MovieAndTV, 1,R.string.genre_action_and_adventure),
	    Non_Fiction(GenreTypes.MovieAndTV, 3,R.string.genre_nonfiction),
	    Comedy(GenreTypes.MovieAndTV, 4,R.string.genre_comedy),
	    Drama(GenreTypes.MovieAndTV, 5,R.string.genre_drama),
	    Documentary(GenreTypes.MovieAndTV, 8,R.string.genre_documentary),
	    SciFi_And_Fantasy(GenreTypes.MovieAndTV, 11,R.string.genre_scifi_and_fantasy),
	    Music_And_Dance(GenreTypes.MovieAndTV, 14,R.string.genre_music_and_dance),
	    Thriller(GenreTypes.MovieAndTV, 19,R.string.genre_thriller),
	    War(GenreTypes.MovieAndTV, 20,R.string.genre_war),
	    Western(GenreTypes.MovieAndTV, 21,R.string.genre_western),
	    Other(GenreTypes.MovieAndTV, 41,R.string.genre_other),
	    Animation(GenreTypes.MovieAndTV, 44,R.string.genre_animation),  
	    Event(GenreTypes.MovieAndTV, 55,R.string.genre_event),
	    Business(GenreTypes.MovieAndTV, 74,R.string.genre_business),
	    Kids(GenreTypes.MovieAndTV, 78,R.string.genre_kids),
	    Lifestyle(GenreTypes.MovieAndTV, 87,R.string.genre_lifestyle),
	    Entertainment(GenreTypes.MovieAndTV, 100,R.string.genre_entertainment),
	    Foreign(GenreTypes.MovieAndTV, 112,R.string.genre_foreign),
	    GameShow(GenreTypes.MovieAndTV, 115,R.string.genre_gameshow),
	    Special(GenreTypes.MovieAndTV, 128,R.string.genre_special),
	    Talk(GenreTypes.MovieAndTV, 137,R.string.genre_talk),
	    News(GenreTypes.MovieAndTV, 156,R.string.genre_news),
	    Reality(GenreTypes.MovieAndTV, 174,R.string.genre_reality),
	    Biography(GenreTypes.MovieAndTV, 175,R.string.genre_biography),
	    Holiday(GenreTypes.MovieAndTV, 176,R.string.genre_holiday),
	    Soap(GenreTypes.MovieAndTV, 177,R.string.genre_soap),
		Variety(GenreTypes.MovieAndTV, 178,R.string.genre_variety),
		Shopping(GenreTypes.MovieAndTV,301,R.string.genre_shopping),
		
	    
		// Sports genres:
		Sports_Baseball(GenreTypes.Sports, 58,R.string.sportsgenre_baseball),
		Sports_Basketball(GenreTypes.Sports, 59,R.string.sportsgenre_basketball),
		Sports_Football(GenreTypes.Sports, 111,R.string.sportsgenre_football),
		Sports_Hockey(GenreTypes.Sports, 122,R.string.sportsgenre_hockey),
		Sports_News_And_Talk(GenreTypes.Sports, 157,R.string.sportsgenre_news_and_talk),
		/**
		 * Other is declared earlier with key 41, so getGenre(41) returns Other and never this
		 * constant.
		 */
		Sports_Other(GenreTypes.Sports, 41,R.string.sportsgenre_other), //same id as regular genre::other
		Sports_Soccer(GenreTypes.Sports, 199,R.string.sportsgenre_soccer);
		
		
		private final GenreTypes mGenreType;
		private final int mPeelKey;
		private final int mStringId;
		
		private PeelGenre(final GenreTypes genreType, final int key,int stringid)
		{
			mGenreType = genreType;
			mPeelKey = key;
			mStringId = stringid;
		}
		
		private GenreTypes getGenreType()
		{
			return mGenreType;
		}
		
		public int getPeelKey()
		{
			return mPeelKey;
		}
		
		public int getStringId()
		{
			return mStringId;
		}

	}

	/**
	 * Private grouping of the constants into ordinary movie/TV genres and sports genres; it is not
	 * visible outside GenreMapping.
	 */
	private enum GenreTypes {
		MovieAndTV,
		Sports
	}

	/**
	 * Linear scan over values(), which builds a new copy of the constant array on each call; for
	 * example getGenre(111) returns Sports_Football and getGenre(-1) returns All.
	 */
	public static PeelGenre getGenre(int id)
	{
		PeelGenre[] genres = PeelGenre.values();
		for (int i = 0; i < genres.length; i++)
		{
			if (genres[i].getPeelKey() == id)
			{
				return genres[i];
			}
		}
		
		// An unknown id is logged. With assertions enabled the assert then throws AssertionError;
		// otherwise the method returns null, which callers must check.
		Log.e(GenreMapping.class.getSimpleName(), "Unrecognized genre id: "
				+ id);
		assert (false);
		return null;
	}
}
