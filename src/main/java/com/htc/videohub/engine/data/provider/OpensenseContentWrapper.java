/*
 * Turns rows of the social stream content provider into video results. Rows are selected by
 * account type, post id, type bits and click-action keywords. Each row's click-action JSON is
 * decoded into a menu item whose intent carries the link and any video metadata already cached in
 * its extras. For rows not yet flagged as processed, the link, or links found in the title, are
 * looked up on the web through Psychic, and the row is written back with the processed flag.
 * Subclasses supply the map from account type to display name, which limits genres and accounts.
 */
package com.htc.videohub.engine.data.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.htc.lib2.opensense.social.SocialContract;
import com.htc.sphere.intent.GsonUtils;
import com.htc.sphere.intent.MenuUtils;
import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.OpensenseVideoResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.OpensenseQueryOptions;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;
import com.htc.videohub.engine.videopsychic.Psychic;
import com.htc.videohub.engine.web.HttpQueryWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONObject;

public abstract class OpensenseContentWrapper
    extends BaseVideoContentWrapper
    implements MediaSource.GenreSupplier, MediaSource.DetailsSupplier
{
    public static final String LOG_TAG = OpensenseContentWrapper.class.toString();
    protected static final String STREAM_ACCOUNT_TYPE_STR = "stream_account_type";
    protected static final String STREAM_AVATAR_URL_STR = "stream_avatar_url";
    protected static final String STREAM_BODY_STR = "stream_body_str";
    protected static final String STREAM_COVER_URI_HQ_STR = "stream_cover_uri_hq_str";
    protected static final String STREAM_COVER_URI_LQ_STR = "stream_cover_uri_lq_str";
    protected static final String STREAM_COVER_URI_MQ_STR = "stream_cover_uri_mq_str";
    protected static final String STREAM_CLICK_ACTION_STR = "stream_click_action_str";
    protected static final String STREAM_ATTACHMENT_CLICK_ACTION_STR = "stream_attachment_click_action_str";
    protected static final String STREAM_ID = "_id";
    protected static final Uri STREAM_CONTENT_URI = SocialContract.Stream.CONTENT_URI;
    protected static final String STREAM_ORDER = "stream_timestamp DESC";
    protected static final String STREAM_ORDER_ASC = "stream_timestamp ASC";
    /**
     * Type bits accepted by unfiltered queries: text 0x1, video 0x4 and link 0x8, which combine to
     * 13.
     */
    protected static final long STREAM_QUERY_TYPE = 0x1 | 0x4 |0x8;
    protected static final long STREAM_TYPE_TEXT    = 0x1;   
    protected static final long STREAM_TYPE_VIDEO   = 0x4;
    protected static final long STREAM_TYPE_LINK = 0x8;
    protected static final String STREAM_POST_ID_STR = "stream_post_id";
    protected static final String STREAM_POSTER_NAME_STR = "stream_poster_name_str";
    protected static final String STREAM_STREAM_TYPE_INT = "stream_type";
    protected static final String STREAM_TITLE_FORMAT_STR = "stream_title_format_str";
    protected static final String STREAM_TITLE_STR = "stream_title_str";
    protected static final String STREAM_TIMESTAMP_LONG = "stream_timestamp";
    /**
     * Intent extra keys for video metadata found on the web and for the processed flag, read back
     * from a row's click-action JSON on later queries.
     */
    private static final String DESCRIPTION_EXTRA = "VC_Description";
    private static final String TITLE_EXTRA = "VC_Title";
    private static final String VIDEOPROVIDER_EXTRA = "VC_Provider";
    private static final String VIDEOIMAGEURL_EXTRA = "VC_ImageUrl";
    private static final String VIDEOLINK_EXTRA = "VC_VideoLink";
    private static final String VIDEOSTREAMLINK_EXTRA = "VC_VideoStreamLink";
    private static final String PROCESSED_EXTRA = "VC_Processed";
    private static final String VIDEO_DURATION = "VC_Duration";
    private static final String VIDEO_NATIVE_ID = "VC_NativeId";
    private static final String[] SQL_DATASOURCE_PROJECTION = new String[] { STREAM_ACCOUNT_TYPE_STR };
    public abstract HashMap<String, String> getDataSources();
    private static final String[] SEARCHABLE_COLUMNS = new String[] { STREAM_TITLE_STR };
    private static final String EMPTY = "";
    /**
     * Once wrapped in parentheses as a where clause, this becomes (0==0) GROUP BY
     * (stream_account_type), so the query returns one row per account type.
     */
    private static final String GROUPBY = "0==0) GROUP BY (";
    private static final String HTTP_REGEX = "|^http(s)?://[a-z0-9-]+(.[a-z0-9-]+)*(:[0-9]+)?(/.*)?$|i";
    private static final String HTTP_STR = "http";
    private static final String LIMIT = " limit ";
    protected HttpQueryWrapper mHttpQueryWrapper = null;     
	protected OpensenseContentWrapper(HttpQueryWrapper httpQueryWrapper, EngineContext engineContext) {
		super(engineContext);
		mHttpQueryWrapper = httpQueryWrapper;
    }
    @Override
    public BaseResult getItemDetails(ActiveConfiguration activeConfig, QueryOptions.DetailsType detailsType, String itemID) throws MediaSourceException {
    	BaseResult result =null;
        if(itemID!=null && !itemID.isEmpty()) {
            int index = itemID.indexOf(":");
            if(index>0) {
            	String postID = itemID.substring(0, index);
                String accountType = itemID.substring(index + 1);
                if(!postID.isEmpty() && !accountType.isEmpty()) {
                	// The post id selects the row and the single account type narrows the sources;
                	// no progress callback is passed.
                	ArrayList<BaseResult> results = getData(mContext, null, new String[] {accountType}, postID);
                	assert(results.size()==1); // strictly check # of results
                	if(results != null && results.size()>0) {	       	
                		result = results.get(0);          	
                	}
                } 	
            }
        }
        return result;
    }    
    public ArrayList<BaseResult> queryOpensense(OpensenseQueryOptions queryOptions, SearchManager.IncrementalResultUpdate incrementalResultUpdate) throws MediaSourceException {
    	return queryOpensense(queryOptions, incrementalResultUpdate, false);
    }
    public ArrayList<BaseResult> queryOpensense(OpensenseQueryOptions queryOptions, SearchManager.IncrementalResultUpdate incrementalResultUpdate, boolean bProcessed) throws MediaSourceException {
    	// A null options object falls back to null sources and a maximum of 0; bProcessed is
    	// passed to the base getData unchanged.
    	return queryOptions!=null?getData(mContext, incrementalResultUpdate, queryOptions.getSources(), queryOptions.getMaxResults(), bProcessed):getData(mContext, incrementalResultUpdate, null, 0, bProcessed);
    }    
	public String[] getAllAccounts() {
		// The keys of the subclass map are the account types; the map is fetched twice, once for
		// its keys and once to size the array.
		return getDataSources().keySet().toArray(new String[getDataSources().size()]);
	}
	@Override
    public ArrayList<BaseResult> search(ActiveConfiguration activeConfig, SearchQueryOptions queryOptions) throws MediaSourceException {
        return null;
    }
	/**
	 * Builds the key that getItemDetails parses, e.g. video id 42 and source com.example give
	 * 42:com.example; returns null if the result or either part is null.
	 */
	public static String GenerateDetailID(OpensenseVideoResult result) {
		String id = null;
		if(result!=null && result.getVideoID()!=null && result.getDataSource()!=null) {
			id = result.getVideoID() + ":" + result.getDataSource();
		}
		return id;
	}
    @Override
    public ArrayList<GenreResult> getGenres(QueryOptions.ContentType contentType) throws MediaSourceException {
    	ContentResolver cr = mContext.getContentResolver();
		ArrayList<GenreResult> genreResults = new ArrayList<GenreResult>();
		String sqlWhereClause = GROUPBY + STREAM_ACCOUNT_TYPE_STR;
		int currentIndex = 0;
		Cursor cur = null;
		try {
			cur = cr.query(getUri(), SQL_DATASOURCE_PROJECTION, sqlWhereClause, null, null);
			if (cur == null) {
				// This exception is caught by the catch below and rewrapped with the generic
				// message.
				throw new ContentException("No Opensense social Content Provider");
			}
			// The first moveToNext moves the cursor from before the first row onto it, so an empty
			// cursor ends the loop at once.
			for (cur.moveToNext(); !cur.isAfterLast(); cur.moveToNext()) {
				String datasource = cur.getString(cur.getColumnIndex(STREAM_ACCOUNT_TYPE_STR));
				GenreResult result = new GenreResult(getName());
				// Account types missing from the subclass map are skipped, so genre ids count only
				// mapped rows: for rows A mapped, B unmapped and C mapped, the ids are 0 and 1.
				String name = getDataSources().get(datasource);
				if(name!=null) {
					result.setGenre(Integer.toString(currentIndex), getDataSources().get(datasource));				
					genreResults.add(result);
					currentIndex++;				
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			String msg = getClass().getSimpleName() + "Query genres";
			throw new ContentException(msg, ex);
		} finally {
			if (cur != null) { 
				cur.close();
			}
		}		
		return genreResults;
    }

    @Override
    protected Uri getUri() {
        return STREAM_CONTENT_URI;
    }
    @Override
    protected String[] getSqlProjection() {
    	// A null projection asks the provider for every column.
    	return null; // default all
    }
    @Override
    protected String getOrderBy(boolean bDesc) {
    	return bDesc?STREAM_ORDER:STREAM_ORDER_ASC;
    }
    protected String getLimit(int limit) {
    	// For example, 20 gives " limit 20", while 0 or a negative value gives the empty string
    	// and no limit clause.
    	return limit>0?LIMIT+Integer.toString(limit):EMPTY;
    }
    @Override
    protected void buildSelection(StringBuilder selection, ArrayList<String> selectionArgs, String[] sources, String id, String[] keywords, boolean bFiltered, boolean bUnprocessedOnly) {
    	  // Each helper appends one condition with its arguments; ret feeds only the asserts.
    	  boolean ret = false;    	          
    	  if(sources!=null) {
    		  ret = ContentProviderHelper.appendQuerySources(selection, selectionArgs, STREAM_ACCOUNT_TYPE_STR, sources);
    		  assert(ret);
    	  }
    	  if(id!=null) {
    		  ret = ContentProviderHelper.appendQueryEqual(selection, selectionArgs, STREAM_POST_ID_STR, id);
    		  assert(ret);
    	  }    	 
    	  // The filtered path keeps only rows with the video bit and adds the processed-marker
    	  // keyword check over both click-action columns.
    	  if(bFiltered) {
    		  ret = ContentProviderHelper.appendQueryBits(selection, selectionArgs, STREAM_STREAM_TYPE_INT, STREAM_TYPE_VIDEO);
    		  assert(ret);
    		  ret = ContentProviderHelper.appendQueryKeyWords(selection, selectionArgs, new String[] {STREAM_CLICK_ACTION_STR, STREAM_ATTACHMENT_CLICK_ACTION_STR}, new String[] {PROCESSED_EXTRA});
    		  assert(ret); 
    	  } else {
    		  ret = ContentProviderHelper.appendQueryBits(selection, selectionArgs, STREAM_STREAM_TYPE_INT, STREAM_QUERY_TYPE);
    		  assert(ret);
    		  // In the unfiltered path, the marker check is added once per click column, using the
    		  // overload with a trailing false.
    		  if(bUnprocessedOnly) {
	        	  ret = ContentProviderHelper.appendQueryKeyWords(selection, selectionArgs, new String[] {STREAM_CLICK_ACTION_STR}, new String[] {PROCESSED_EXTRA}, false);
	        	  assert(ret);
	        	  ret = ContentProviderHelper.appendQueryKeyWords(selection, selectionArgs, new String[] {STREAM_ATTACHMENT_CLICK_ACTION_STR}, new String[] {PROCESSED_EXTRA}, false);
	        	  assert(ret);    		  
    		  }
    	  }
    	  if(keywords!=null) {
    		  // Keywords are matched against the searchable fields, which here are only the title
    		  // column.
    		  ret = ContentProviderHelper.appendQueryKeyWords(selection, selectionArgs, getSearchableFields(), keywords);               
              assert(ret); 
    	  }
    }
    protected JSONObject getVideoDetail(String url) throws MediaSourceException {
    	// The only route to a web lookup; findLink, findLinkInTitleFormat and getVideoResult all
    	// call it.
    	return getVideoDetailFromVideoProviders(url, mHttpQueryWrapper);
    }
    private JSONObject getVideoDetailFromVideoProviders(String url, HttpQueryWrapper httpQuery) throws MediaSourceException {
    	JSONObject videoDetail = null;
	    try {    	    	    
	    	// Any failure during discovery, runtime errors included, is rethrown as a
	    	// ContentException that wraps the cause.
	    	videoDetail = Psychic.discover(url, httpQuery);	    	    	
	    } catch(Exception ex) {
	    	ex.printStackTrace();
	        String msg = getClass().getSimpleName() + "Query genres";
	        throw new ContentException(msg, ex);
	    }
	    return videoDetail;
    }
	/**
	 * Overridable hook; returning false makes getVideoResult build results only from cached intent
	 * extras.
	 */
	protected boolean needQueryWeb() {
		return true;
	}
	protected boolean ifUseIntent() {
		return false;
	}

	@Override
	protected ArrayList<BaseResult> getProcessedData(Context context,
			SearchManager.IncrementalResultUpdate incrementalResultUpdate, String[] accounts,
			String id, String[] keyWords, int limit, int maxResults)
			throws MediaSourceException {
		// id, keyWords and limit are not used; the call always passes true as its last flag.
		// incrementalResultUpdate must be non-null.
		ArrayList<BaseResult> retResults = getDataInternal(context, null, incrementalResultUpdate, accounts, null, null, 0, maxResults, true);
		// The UI receives a copy, so later changes to the returned list do not reach it.
		incrementalResultUpdate.updateUI(new ArrayList<BaseResult>(retResults));
		return retResults;
	}
    
    @Override
    protected BaseResult getVideoResult(Cursor cur, String[] keyWords) throws MediaSourceException {
    	return getVideoResult(cur, keyWords, STREAM_ATTACHMENT_CLICK_ACTION_STR);
    }    
    /**
     * Builds one result from the current cursor row, or returns null. For an unprocessed row it
     * may run a web lookup and store the found metadata in the intent extras. If that yields
     * nothing, any row with the video bit gets a result built from cached extras. It then fills
     * the social fields, applies the keyword hook and writes the row back.
     */
    protected BaseResult getVideoResult(Cursor cur, String[] keyWords, String clickColumnName) throws MediaSourceException {
    	OpensenseVideoResult result = null;
    	try {    		
    	   	long type = cur.getLong(cur.getColumnIndex(STREAM_STREAM_TYPE_INT));
         	// Starts as true, so a row without click JSON, menu item or intent is never looked up
         	// on the web and never written back.
         	boolean bProcessed = true;
         	String url = null;
         	String videoTitle = null;
         	String videoDescription = null;
         	String videoProvider = null;
         	String videoProviderUrl = null;
         	String videoStreamUrl = null;
         	String videoImageUrl = null;
         	String videoNativeId = null;
         	long sVideoDuration = 0;
         	MenuUtils.SimpleMenuItem menuItem = null;
         	Intent linkIntent = null;
         	int linkInvokeMethod = -1;
         	String itemJsonString = cur.getString(cur.getColumnIndexOrThrow(clickColumnName));
         	if(itemJsonString==null){
         		// When the attachment column is empty, the plain click-action column is used, and
         		// clickColumnName is updated so that the write-back goes to the column actually
         		// read.
         		clickColumnName = STREAM_CLICK_ACTION_STR;
         		itemJsonString = cur.getString(cur.getColumnIndexOrThrow(clickColumnName));
         	}
         	if(itemJsonString!=null) {            		
         		Gson gson = GsonUtils.getGson();
         		menuItem = gson.fromJson(itemJsonString, new TypeToken<MenuUtils.SimpleMenuItem>() {}.getType());
         		if(menuItem!=null) {
         			linkIntent = menuItem.getIntent();
         			linkInvokeMethod = menuItem.getInvokeMethod();
         			if(linkIntent!=null) {         			
	         			if(linkIntent.getData()!=null)
	         				url = linkIntent.getData().toString();
	         			bProcessed = linkIntent.getBooleanExtra(PROCESSED_EXTRA, false);    	    			    
	         			videoTitle = linkIntent.getStringExtra(TITLE_EXTRA);
	         			videoDescription = linkIntent.getStringExtra(DESCRIPTION_EXTRA);
	         			videoProvider = linkIntent.getStringExtra(VIDEOPROVIDER_EXTRA);
	         			videoProviderUrl = linkIntent.getStringExtra(VIDEOLINK_EXTRA);
	         			videoStreamUrl = linkIntent.getStringExtra(VIDEOSTREAMLINK_EXTRA);
	         			videoImageUrl = linkIntent.getStringExtra(VIDEOIMAGEURL_EXTRA);
	         			videoNativeId = linkIntent.getStringExtra(VIDEO_NATIVE_ID);
	         			String sVideoDuration2 = linkIntent.getStringExtra(VIDEO_DURATION);
	         			if(sVideoDuration2!=null){
	         				try {
								// A non-numeric duration is logged and leaves 0, which the
								// fallback below treats as no duration.
								sVideoDuration = Long.valueOf(sVideoDuration2);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
	         			}
         			}
         		}    	              		
         	}    
	        String dataSource = cur.getString(cur.getColumnIndexOrThrow(STREAM_ACCOUNT_TYPE_STR));    	        
	        if(!bProcessed && needQueryWeb()) {
	        	JSONObject video = null;
	            // The masked value is 4 or 0, so the test passes whenever the video bit is set.
	            if ((type & STREAM_TYPE_VIDEO) > 1 && url!=null) {    	            	   
	                video = getVideoDetail(url);
	            } else {
	           	    // Otherwise, lk1 links in the title format are tried first, then http links in
	           	    // the title text, the latter only for rows with the text bit.
	           	    int index = cur.getColumnIndex(STREAM_TITLE_FORMAT_STR);              
	                if(index>=0) {
	                  video = findLinkInTitleFormat(cur.getString(index));	                                	                         
	                }
	                if(video == null && (type & STREAM_TYPE_TEXT)>0) {
	                  video = findLink(cur.getString(cur.getColumnIndexOrThrow(STREAM_TITLE_STR)));	 	              	                   	                       	                    
	                } 
	            }                
	            // A lookup that returns an object with an error key counts as no result.
	            if(video!=null && !video.has("error")) { 
	              result = OpensenseVideoResult.parseVideo(video, mContext, dataSource);	
	              // A parsed video without a showTitle value is dropped.
	              if(result!=null && result.get("showTitle")==null) result = null;
	              // The found metadata is copied into the intent extras so that it can be written
	              // back with the row.
	              if(result!=null && linkIntent!=null) {
	            	  linkIntent.putExtra(VIDEOIMAGEURL_EXTRA, result.getString("VideoImageURL"));
		              linkIntent.putExtra(VIDEOLINK_EXTRA, result.getString("opensenseProviderVideoUrl"));
		              linkIntent.putExtra(VIDEOSTREAMLINK_EXTRA, result.getString("opensenseStreamVideoUrl"));
		              linkIntent.putExtra(TITLE_EXTRA, result.getString("showTitle"));
		              linkIntent.putExtra(DESCRIPTION_EXTRA, result.getString("videoDescription"));
		              linkIntent.putExtra(VIDEOPROVIDER_EXTRA, result.getString("opensenseVideoDataProvider"));
		              linkIntent.putExtra(VIDEO_NATIVE_ID, result.getString("opensenseNativeID"));
		              linkIntent.putExtra(VIDEO_DURATION, result.getToString("videoDuration"));
	              }
	              
	            }	                                     
	        } 
	        // Fallback for video rows: cached extras are used where present, and the intent data
	        // url stands in for missing provider and stream urls.
	        if (((type & STREAM_TYPE_VIDEO)>0) && result==null) {
	        	result = OpensenseVideoResult.parseVideo(null, mContext, dataSource);
	        	if(videoProviderUrl!=null) {  
	        		result.setProviderVideoUrl(videoProviderUrl);	        		
	        	} else {
	        		result.setProviderVideoUrl(url);
	        	}
	        	if(videoStreamUrl!=null) {  
	        		result.setStreamVideoUrl(videoStreamUrl);	        		
	        	} else {
	        		result.setStreamVideoUrl(url);
	        	}		      
	            if(videoTitle!=null) {
	            	// An empty cached title shows the provider url; a null one falls back to the
	            	// stream title column.
	            	if(videoTitle.isEmpty()) {
	            		result.setVideoTitle(result.getProviderVideoUrl());		            			
		            } else {
	            		result.setVideoTitle(videoTitle);
	            	}
	            } else {
	               result.setVideoTitle(cur.getString(cur.getColumnIndexOrThrow(STREAM_TITLE_STR)));		            
	            }	    
	            if(videoProvider!=null) {
	            	result.setVideoProvider(videoProvider);
	            } else {
	            	result.setDefaultVideoProvider();
	            }
	            if(videoDescription!=null) {
	            	result.setVideoDescription(videoDescription);
	            }
	            if(videoNativeId !=null) {
	            	result.setVideoNativeId(videoNativeId);
	            }
	            if(sVideoDuration>0){
	            	result.setVideoDuration(sVideoDuration);
	            }
	            if(linkIntent!=null) {
	            	result.setOpensenseIntent(linkIntent);	
	            }
	            if(linkInvokeMethod != -1) {
	            	result.setOpensenseInvokeMethod(linkInvokeMethod);
	            }
	        }
	        if(result!=null) {	           
	            String largeUrl = cur.getString(cur.getColumnIndexOrThrow(STREAM_COVER_URI_LQ_STR));
	            if(largeUrl!=null&&!largeUrl.isEmpty()) // prefer social content over metadata thumbnail
	            	result.setVideoImageUrl(largeUrl);
	            else
	            	result.setVideoImageUrl(videoImageUrl);
	            result.setPosterComment(cur.getString(cur.getColumnIndexOrThrow(STREAM_TITLE_STR)));
	            result.setPosterName(cur.getString(cur.getColumnIndexOrThrow(STREAM_POSTER_NAME_STR)));
	            result.setDataSource(cur.getString(cur.getColumnIndexOrThrow(STREAM_ACCOUNT_TYPE_STR)));
	            result.setPosterAvatar(cur.getString(cur.getColumnIndexOrThrow(STREAM_AVATAR_URL_STR)));
	            result.setVideoID(cur.getString(cur.getColumnIndexOrThrow(STREAM_POST_ID_STR)));       
	            result.setPostTime(TimeUtil.parseTimeInUTC(cur.getLong(cur.getColumnIndexOrThrow(STREAM_TIMESTAMP_LONG))));
	            // Runs after all fields are set, so the hook can inspect the complete result.
	            if(!containKeywords(keyWords, result)) result = null;
	        }
	      	      		
	      	// Unprocessed rows are written back whether or not a result was built or kept.
	      	if(!bProcessed) {	    
	    	  writeBackToStream(cur, linkIntent, menuItem, clickColumnName);	    		    	
	      	}
      	} catch(Exception ex) {
      		ex.printStackTrace();
      		String msg = getClass().getSimpleName() + "Query Opensense Data failed, Error message:" + ex;
      		// Any failure while reading the row, including cursor column errors, becomes a
      		// ContentException.
      		throw new ContentException(msg, ex);
      	}
      	return result;
    }
	@Override
	protected String[] getSearchableFields() {
		return SEARCHABLE_COLUMNS;
	}
	/**
	 * Default hook accepts every result; subclasses can filter on keyWords.
	 */
	protected boolean containKeywords(String[] keyWords, BaseResult result) {
		return true;
	}
    protected JSONObject findLink(String str) throws MediaSourceException {
        if(str!=null) {
	        int pos = 0;	        
	        int length = str.length();
	        while (pos >= 0 && pos < length) {
	            pos = str.indexOf(HTTP_STR, pos);
	            if (pos >= 0) {	                		                
	                Scanner s = new Scanner(str.substring(pos));
	                String url = s.next();
	                if (url.matches(HTTP_REGEX)) {	                	
	                	JSONObject video = getVideoDetail(url);
		                if(video!=null && !video.has("error")) return video;
	                }
	                pos+=url.length();	                
	            }
	        }
        }
        return null;
    }    
    protected JSONObject findLinkInTitleFormat(String str) {
    	JSONObject video = null;
    	if(str!=null&&str.length()!=0) {
	        try {
	            Scanner s = new Scanner(str);
	            while (s.hasNextInt()) {
	                s.nextInt(); // id
	                s.nextInt(); // action	                               
	                String type = s.next(); // type
	                String url;
	                if(type.equals("lk1")) {
	                	url = s.next();
	                	url = url.trim();
		                if (url.matches(HTTP_REGEX)) {	 
		                	video = getVideoDetail(url);
		                	if(video != null && !video.has("error"))
		                		return video;
		                }
	                } else {
	                	// Non-lk1 groups still use up their url token, which keeps the scanner
	                	// aligned on the next group.
	                	s.next(); // url, type is others then we skip it
	                }	                
	            }
	          
	        } catch (Exception e) {
	        	// A short group throws from the scanner; the exception is logged and the method
	        	// returns the value it holds so far.
	        	e.printStackTrace();
	            String msg =  getClass().getSimpleName() + "excepetion in TitleFormat" + str;
	            Log.w(LOG_TAG, msg);
	        }   
    	}
    	return video;
    }
	/**
	 * Returns the number of rows updated, which is 0 when there is no menu item or intent. The
	 * menu item is serialized again and stored in the column it was read from.
	 */
	protected int writeBackToStream(Cursor cur, Intent linkIntent, MenuUtils.SimpleMenuItem menuItem, String clickColumnName) {
		int effected = 0;
		if(menuItem!=null) {
      	  ContentValues values = new ContentValues();
			if (linkIntent != null) {
				linkIntent.putExtra(PROCESSED_EXTRA, true);             
				values.put(clickColumnName, GsonUtils.getGson().toJson(menuItem));
				// Rows with a cached title get their type column set to the video bit alone, e.g.
				// a link row of type 8 becomes 4.
				if (linkIntent.getExtras().getString(TITLE_EXTRA) != null)
					values.put(STREAM_STREAM_TYPE_INT, STREAM_TYPE_VIDEO);
	      	  
				long ID = cur.getLong(cur.getColumnIndexOrThrow(STREAM_ID));
				ContentResolver cr = mContext.getContentResolver();
				// The update targets the cursor row by its _id.
				effected = cr.update(getUri(), values, STREAM_ID + "=" + Long.toString(ID), null);
			}
      	}
		return effected;	
	}
}
