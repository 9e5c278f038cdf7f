/*
 * Serves family videos through the Opensense base wrapper, narrowed to local data: no web query,
 * no genre list and no named queries, and search runs only for the Family or All categories.
 */
package com.htc.videohub.engine.data.provider;

import android.database.Cursor;
import android.os.Bundle;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.FamilyVideoResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Content wrapper for family videos.
 */

public class FamilyContentWrapper extends OpensenseContentWrapper implements MediaSource.DetailsSupplier {

	public static final String MEDIA_SOURCE_NAME = "Family";

	public FamilyContentWrapper(HttpQueryWrapper httpQueryWrapper,	EngineContext cxt) {
		super(httpQueryWrapper, cxt);
	}

	@Override
	public String getName() {
		return MEDIA_SOURCE_NAME;
	}

	@Override
	public HashMap<String, String> getDataSources() {
		// The data source table comes from FamilyVideoResult.
		return FamilyVideoResult.DATA_SOURCES;
	}

	@Override
	public ArrayList<GenreResult> getGenres(QueryOptions.ContentType contentType)
		throws MediaSourceException {
		// Returns null for every content type, including Family, for which onRegister makes this
		// the genre supplier.
		return null;
	}

	@Override
	protected BaseResult getVideoResult(Cursor cur, String[] keyWords) throws MediaSourceException {
		// Delegates to the base overload, naming stream_click_action_str as the extra key.
		return getVideoResult(cur, keyWords, "stream_click_action_str");
	}

	@Override
	protected boolean needQueryWeb() {
		// Returns false, telling the base wrapper not to query the web.
		return false;
	}

	@Override
	public ArrayList<BaseResult> search(ActiveConfiguration activeConfig, SearchQueryOptions searchQueryOptions)
		throws MediaSourceException {
		// Other categories yield null rather than an empty list, so callers must handle null.
		if(searchQueryOptions.getSearchCategory() == SearchQueryOptions.SearchCategory.Family
				|| searchQueryOptions.getSearchCategory() == SearchQueryOptions.SearchCategory.All) {
			return super.search(activeConfig, searchQueryOptions); 
		}
		return null;
	}

	@Override
	public void onRegister(MediaSourceManager mediaSourceManager) {
		mediaSourceManager.registerGenreSupplier(QueryOptions.ContentType.Family, this);
		mediaSourceManager.registerDetailsSupplier(QueryOptions.DetailsType.Family, this);
	}

	@Override
	public ArrayList<BaseResult> query(String queryName, Bundle queryOptions) throws MediaSourceException {
		// Named queries are not supported; the result is always null.
		return null;
	}
}
