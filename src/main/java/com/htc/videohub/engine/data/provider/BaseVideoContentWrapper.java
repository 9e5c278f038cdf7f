/*
 * Queries a content provider for video rows and turns them into results, with subclasses supplying
 * the URI, projection, sort order, selection builder and row conversion. getDataInternal builds
 * the selection, runs the query and walks the cursor. It skips the first start valid rows and
 * collects rows until limit, pushing snapshots to an optional IncrementalResultUpdate at most once
 * per MIN_UPDATE_INTERVAL and stopping when the task is cancelled. The getData overloads and
 * search all map onto it; passing earlier results as preData switches it to unprocessed-only mode,
 * where new rows go to the front of the list.
 */
package com.htc.videohub.engine.data.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseVideoContentWrapper implements MediaSource<Uri> {
	private static final String LOG_TAG = BaseVideoContentWrapper.class
			.getSimpleName();

	protected final EngineContext mEngineContext;
	protected final Context mContext;

	protected abstract String getOrderBy(boolean bProcessedOnly);
	protected abstract String[] getSearchableFields();
	protected abstract String[] getSqlProjection();
	protected abstract Uri getUri();
	protected abstract void buildSelection(StringBuilder selection, ArrayList<String>selectionArgs, String[] sources, String postId, String[] keyWords, boolean bProcessedOnly, boolean bUnprocessedOnly);
	protected abstract BaseResult getVideoResult(Cursor cur, final String[] keywordFilter) throws MediaSourceException;

	/**
	 * Rows are appended in cursor order unless only unprocessed rows are wanted; then each row is
	 * inserted at index 0, so the rows end up in reverse order ahead of any preData entries.
	 */
	protected void addResultToList(List<BaseResult> results, BaseResult result, boolean bProcessedOnly, boolean bUnProcessedOnly){
		if(bProcessedOnly || !bUnProcessedOnly){			
			results.add(result);
		} else{
			results.add(0, result);
		}
		
	}
	/**
	 * Milliseconds between incremental UI updates.
	 */
	private static final long MIN_UPDATE_INTERVAL = 2000;
	
	protected BaseVideoContentWrapper(EngineContext engineContext) {
		mEngineContext = engineContext;
		mContext = mEngineContext.getContext();
	}

	protected ArrayList<BaseResult> getDataInternal(Context context, SearchManager.IncrementalResultUpdate update, String[] sources, String postId, String[] keyWords, int start, int limit) 
			 throws MediaSourceException{
		
		return getDataInternal(context, null, update, sources, postId, keyWords, start, limit, false);
	}
	
	protected ArrayList<BaseResult> getDataInternal(Context context, ArrayList<BaseResult> preData, SearchManager.IncrementalResultUpdate update, String[] sources, String postId, String[] keyWords, int start, int limit, boolean bProcessedOnly) throws MediaSourceException {

		final ContentResolver cr = context.getContentResolver();

		// When preData is given, rows are added into the caller's own list rather than a copy.
		ArrayList<BaseResult> data = (preData != null)?preData:new ArrayList<BaseResult>();
		final List<BaseResult> resultList = Collections.synchronizedList(data);
		boolean stop = false;
		
		// Construct query for sources and keyWords
		StringBuilder query = new StringBuilder();
		ArrayList<String> params = new ArrayList<String>();	
		
		// Unprocessed-only mode is on exactly when earlier results were passed in.
		boolean bUnProcessedOnly = (preData != null)?true:false;
		
		
		buildSelection(query, params, sources, postId, keyWords, bProcessedOnly, bUnProcessedOnly);
		
		String[] sqlParms = params.toArray(new String[params.size()]);

		Log.d(LOG_TAG, "SQL=" + query);
		// Request all content
		Cursor cursor = null;

		int seq = 0;
		assert(start >= 0);
		String selection = query.toString();
		try {
			// The sort order depends only on whether preData was given, not on bProcessedOnly.
			String order = getOrderBy(!bUnProcessedOnly);
			 cursor = cr.query(
					 getUri(),
					 getSqlProjection(),
					 selection,
					 sqlParms,
					 order);
			 
			// This ContentException is thrown inside the try, so the outer catch wraps it a second
			// time before it leaves the method.
			if (cursor == null) {
				throw new ContentException("No Social Content Provider");
			}
	
			// On an empty cursor isAfterLast is already true, so the loop body never runs.
			cursor.moveToPosition(0);
			BaseResult videoResult = null;
			if(update != null)
				stop = update.isTaskCancelled();
			long nextUpdate = System.currentTimeMillis()+MIN_UPDATE_INTERVAL;
			// Example: with start 2 and limit 3, valid rows 1 and 2 are skipped, rows 3 to 5 are
			// added, and the loop stops. The limit check counts preData entries too, because they
			// are already in resultList.
			while (!cursor.isAfterLast() && !stop) {
				try
				{				
					  // A null result means the row was filtered out, and it does not count toward
					  // start.
					  videoResult = getVideoResult(cursor, keyWords);
					  if (videoResult != null) {
						  //only count the valid data
						  seq ++;
						  // results before the start position are skipped
						  if(seq > start){
							  addResultToList(resultList,videoResult, bProcessedOnly, bUnProcessedOnly);
							  final long now = System.currentTimeMillis(); 
							  if((now > nextUpdate) && update != null)
							  {
								  nextUpdate = now + MIN_UPDATE_INTERVAL;
								  // A copy is passed so that later additions do not change the
								  // list the UI received.
								  update.updateUI(new ArrayList<BaseResult>(resultList));
							  }
							  if(limit > 0 && resultList.size() >= limit) {
								  stop = true;
							  }
						  }
					  }

					  //  In case we try to stop the update.
					  if(update != null && update.isTaskCancelled())
						  stop = true;
				  }
				  catch(Exception e)
				  {
					  // An exception on one row is printed and only that row is skipped; the
					  // cursor still advances.
					  e.printStackTrace();
				  }
				
				cursor.moveToNext();

			}
		}
		
		catch(Exception e)
		{
			final String message = getClass().getSimpleName() + "Query Video Data failed, Error message:" +  e;
			e.printStackTrace();
			throw new ContentException(message, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Construct result
		return new ArrayList<BaseResult>(resultList);
	}
	
	/**
	 * This returns null here, so getData with isNeedPeel true behaves like false unless a subclass
	 * overrides this method.
	 */
	protected ArrayList<BaseResult> getProcessedData(Context context, SearchManager.IncrementalResultUpdate update, String[] sources, String postId, String[] keyWords, int start, int limit) throws MediaSourceException {
		return null;
	}
	
	protected ArrayList<BaseResult> getData(Context context, SearchManager.IncrementalResultUpdate update, String[] sources, int limit)
			 throws MediaSourceException{
		return getData(context, update, sources, limit, false);
	}
	
	protected ArrayList<BaseResult> getData(Context context, SearchManager.IncrementalResultUpdate update, String[] sources, int limit, boolean isNeedPeel) throws MediaSourceException {
		final ArrayList<BaseResult> pPeelResult = isNeedPeel?getProcessedData(context, update, sources, null, null, 0, limit):null;
		return getDataInternal(context, pPeelResult, update, sources, null, null, 0, limit, false);
	}

	protected ArrayList<BaseResult> getData(Context context, SearchManager.IncrementalResultUpdate update, String[] sources, String postId) throws MediaSourceException {
		// Looking up a post id returns at most one result.
		return getDataInternal(context, update, sources, postId, null, 0, 1);
	}
	
	/**
	 * startItem is 1-based, and it is turned into a count of rows to skip: startItem 1 skips none.
	 * It must be at least 1, or the start assert fails when assertions are enabled.
	 */
	protected ArrayList<BaseResult> getData(Context context, SearchManager.IncrementalResultUpdate update, String sources[], String[] keyWords, int startItem, int maxItems) throws MediaSourceException {
		// Construct query for sources and keyWords
		return getDataInternal(context, update, sources, null, keyWords, startItem-1, maxItems);
	}


	@Override
	public ArrayList<BaseResult> search(ActiveConfiguration activeConfig, SearchQueryOptions options)
			throws MediaSourceException {

		// search passes no update callback and no source filter, only the normalized query words
		// and the paging values.
		return getData(mContext, null, null, options.normalizeQueryString()
				.getWords(), options.getStartItemNumber(), options
				.getMaxResults());
	}

}
