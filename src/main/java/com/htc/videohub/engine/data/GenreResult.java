/*
 * Wraps a single genre as a result record that holds its numeric id and a localized name, built
 * either from an id directly or from a JSON object's "id" field. Both factories resolve the id
 * through GenreMapping and store the name text taken from the context's resources, so an id with
 * no mapping ends in a DataException. The record can be parceled, dispatched to a ResultVisitor
 * and sorted by name.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONObject;

public class GenreResult extends BaseResult implements Comparable<GenreResult> {

	public GenreResult(String mediaSourceName) {
		super(mediaSourceName);
	}

	@Override
	public void visit(ResultVisitor visitor) {
		visitor.visit(this);
	}

	/*----------------------------------------------
	 * Parcelable
	 *----------------------------------------------*/

	@Override
	protected boolean isParcelable() {
		return true;
	}

	private GenreResult(Parcel in) {
		super(in);
	}

	/**
	 * The genre name doubles as the string form, and compareTo relies on it for ordering.
	 */
	@Override
	public String toString() { return getString(GENRE_NAME); }

	public static final Parcelable.Creator<GenreResult> CREATOR = new Parcelable.Creator<GenreResult>() {
		public GenreResult createFromParcel(Parcel in) {
			return new GenreResult(in);
		}

		public GenreResult[] newArray(int size) {
			return new GenreResult[size];
		}
	};

	/*----------------------------------------------
	 * Keys and mapping
	 *----------------------------------------------*/

	public static final String GENRE_ID = "genreID";	
	public static final String GENRE_NAME = "genreName";

	/**
	 * Only the id is read from JSON; the name is filled in afterwards from GenreMapping rather
	 * than taken from the payload.
	 */
	private static final JSONMapping.JSONPair<?>[] GENRE_PAIRS = new JSONMapping.JSONPair[] {
		new JSONMapping.IntegerPair(GENRE_ID, "id", JSONMapping.PairRequirement.Required)
	};	
	
	public static GenreResult createGenre(int id, Context ctx) throws DataException {
		GenreResult res = new GenreResult("Peel");
		GenreMapping.PeelGenre genre = GenreMapping.getGenre(id);
		if (genre == null) throw new DataException("Invalid Genre Id: " + id);
		
		res.add(GENRE_ID, id);
		res.add(GENRE_NAME, ctx.getString(genre.getStringId()));
		
		return res;	
	}
	
	public static GenreResult parseJSON(JSONObject obj, Context ctx) throws DataException {
		GenreResult res = new GenreResult("Peel");
		res.parseJSONPairs(obj, GENRE_PAIRS, ctx);		
		int id = res.getInteger(GENRE_ID);
		GenreMapping.PeelGenre genre = GenreMapping.getGenre(id);
		if (genre == null) throw new DataException("Invalid Genre Id: " + id);
		res.add(GENRE_NAME, ctx.getString(genre.getStringId()));
		return res;
	}

	@Override
	public int compareTo(GenreResult another) {
		// Orders by name using String.compareTo, which is case-sensitive; a null argument makes
		// this result sort after it.
		return another != null ? toString().compareTo(another.toString()) : 1;
	}

	public void setGenreName(String name) {
		add(GENRE_NAME,name);
	}

	public void setGenre(String id,String name) {
		// The id goes through Integer.valueOf, so a non-numeric string throws
		// NumberFormatException before the name is set.
		add(GENRE_ID,Integer.valueOf(id));
		add(GENRE_NAME,name);
	}
}
