package com.htc.videohub.engine.data.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;

import com.htc.videohub.engine.EngineContext;
import com.htc.videohub.engine.MediaSourceManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.LocalVideoResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.SearchQueryOptions;

import java.util.ArrayList;

public final class LocalContentWrapper extends BaseVideoContentWrapper implements MediaSource.DetailsSupplier
{
    public static final String MEDIA_SOURCE_NAME = "Local";
    public static final String LOCAL_VIDEO_PREFIX = "file://";

    /**
     * Title and description; used both as the searchable fields and for keyword matching in
     * buildSelection.
     */
    private static final String[] SEARCHABLE_COLUMNS = new String[] { Video.Media.TITLE, Video.Media.DESCRIPTION };
    
    public LocalContentWrapper(EngineContext engineContext)
    {
        super(engineContext);
    }
    
    @Override
    public String getName()
    {
        return MEDIA_SOURCE_NAME;
    }
    
    /**
     * Only handles the Local type with a non-empty id; the id is matched against the MediaStore
     * _ID column, and the first row is returned, or null when nothing matches.
     */
    @Override
    public BaseResult getItemDetails(ActiveConfiguration currentConfiguration, QueryOptions.DetailsType detailsType, String detailsId) throws MediaSourceException
    {
        BaseResult result = null;

        if (detailsType == QueryOptions.DetailsType.Local
             && detailsId != null
             && !detailsId.isEmpty())
        {           
            ArrayList<BaseResult> results = getData(mContext, null, null, detailsId);
            assert results.size()==1;
            if (results != null && results.size() > 0)
            {
                result = results.get(0);
            }
        }
        
        return result;
    }

    /**
     * Always null; queryLocal returns the full listing.
     */
    public ArrayList<BaseResult> getAll()
    {
        return null;
    }

    /**
     * Answers only the Local and All search categories; any other category gets null rather than
     * an empty list.
     */
    @Override
    public ArrayList<BaseResult> search(ActiveConfiguration currentConfiguration, SearchQueryOptions options) throws MediaSourceException
    {
        return (options.getSearchCategory() != SearchQueryOptions.SearchCategory.Local && options.getSearchCategory() != SearchQueryOptions.SearchCategory.All) ? null
                : super.search(currentConfiguration, options);
    }
    
    @Override
    public ArrayList<BaseResult> query(String queryType, Bundle queryParams) throws MediaSourceException
    {
        return null;
    }
    
    /**
     * Calls getData with no ids and 0 as the last argument.
     */
    public ArrayList<BaseResult> queryLocal() throws MediaSourceException
    {
        return getData(mContext, null, null, 0);
    }
        
    public static boolean isLocalUrl(String videoUrl)
    {
        return videoUrl != null && videoUrl.startsWith(LOCAL_VIDEO_PREFIX);
    }
    
    public static Bitmap getThumbnail(Context context, String videoUrl)
    {
        Bitmap bitmap = null;

        if (isLocalUrl(videoUrl))
        {
            ContentResolver c = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;

            try
            {
                // convert localUri id into long type and get original Video id
                long imgId = Long.valueOf(videoUrl.substring(LOCAL_VIDEO_PREFIX.length()));
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(c, imgId, MediaStore.Video.Thumbnails.MINI_KIND, options);
            }
            catch(NumberFormatException e)
            {
                e.printStackTrace();
                assert false;
            }
        }
        
        return bitmap;
    }
    
    @Override
    protected Uri getUri()
    {
        return Video.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * A null projection makes the content resolver return all columns, which getVideoResult
     * depends on.
     */
    @Override
    protected String[] getSqlProjection()
    {
        return null;
    }

    /**
     * bDesc is not read; results are always newest first by date added.
     */
    @Override
    protected String getOrderBy(boolean bDesc)
    {
        return Video.Media.DATE_ADDED + " DESC";
    }

    @Override
    protected String[] getSearchableFields()
    {
        return SEARCHABLE_COLUMNS;
    }

    /**
     * Adds an equality test on _ID when a details id is given, and a keyword match over title and
     * description when keywords are given; the channel ids and the processed flags do not affect
     * the selection.
     */
    @Override
    protected void buildSelection(StringBuilder selection, ArrayList<String> selectionArgs, String[] channelIds, String detailsId, String[] keyWords, boolean bProcessedOnly, boolean bUnprocessedOnly)
    {
        boolean ret;
        if (detailsId != null)
        {
            ret = ContentProviderHelper.appendQueryEqual(selection, selectionArgs, MediaStore.Video.VideoColumns._ID, detailsId);
            assert ret;
        }        
        
        if (keyWords != null)
        {
            ret = ContentProviderHelper.appendQueryKeyWords(selection, selectionArgs, SEARCHABLE_COLUMNS, keyWords);
            assert ret;
        }
    }

    /**
     * Maps one cursor row to a LocalVideoResult; any exception while reading columns is rethrown
     * as a ContentException carrying the cause.
     */
    @Override
    protected BaseResult getVideoResult(Cursor cur, String[] keyWords) throws MediaSourceException
    {
        LocalVideoResult localVideoResult = LocalVideoResult.createLocalVideoResult();
        if (localVideoResult != null)
        {
            try
            {                
                // set base video fields
                localVideoResult.setLocalVideoLink(cur.getString(cur.getColumnIndex(Video.Media.DATA)));
                localVideoResult.setLocalVideoDescription(cur.getString(cur.getColumnIndex(Video.Media.DESCRIPTION)));
                localVideoResult.setLocalVideoDateAdded(cur.getLong(cur.getColumnIndex(Video.Media.DATE_ADDED)));
                localVideoResult.setVideoID(cur.getString(cur.getColumnIndex(Video.Media._ID)));        
                localVideoResult.setVideoTitle(cur.getString(cur.getColumnIndex(Video.Media.TITLE)));
                localVideoResult.setVideoDuration(cur.getLong(cur.getColumnIndex(Video.Media.DURATION)));                
                localVideoResult.setVideoImageUrl(LOCAL_VIDEO_PREFIX + cur.getString(cur.getColumnIndex(Video.VideoColumns._ID)));
            }
            catch(Exception e)
            {
                e.printStackTrace();
                String errorMessage = getClass().getSimpleName() + "Query Local Data failed, Error message:" + e;
                throw new ContentException(errorMessage, e);
            }
        }
   
        return localVideoResult;
    }

    /**
     * Makes the manager route Local details requests to getItemDetails.
     */
    @Override
    public void onRegister(MediaSourceManager mediaSourceManager)
    {
        mediaSourceManager.registerDetailsSupplier(QueryOptions.DetailsType.Local, this);
    }
}
