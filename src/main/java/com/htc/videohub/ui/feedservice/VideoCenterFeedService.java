/*
 * Exposes the feed data through a bound service. onBind hands every client the same IFeedService
 * stub. The stub's sync call runs VideoCenterDataSource.sync with the application context and
 * returns its list, and its truncateData call forwards to VideoCenterDataSource.truncateData. The
 * other stub calls only log or do nothing.
 */
package com.htc.videohub.ui.feedservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.htc.libfeedframework.FeedData;
import com.htc.libfeedframework.service.HtcFeedService;
import com.htc.libfeedframework.service.IFeedService;
import com.htc.libfeedframework.service.IFeedServiceCallback;
import com.htc.videohub.engine.Log;
import com.htc.videohub.ui.feedservice.datasource.VideoCenterDataSource;

import java.util.List;

public class VideoCenterFeedService extends HtcFeedService
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d(LOG_TAG,"onCreate");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();		
		Log.d(LOG_TAG,"onDestroy");
	}

	/**
	 * Created once per service instance, so every bind shares this stub.
	 */
	private IFeedService.Stub m_Binder = new IFeedService.Stub(){

		@Override
		public void register(IFeedServiceCallback cb) throws RemoteException
		{
			
		}

		@Override
		public void unregister() throws RemoteException
		{
			
		}

		@Override
		public Bundle onHostCommand(int commandId, Bundle commandArgument) throws RemoteException
		{
			Log.d(LOG_TAG,"onHostCommand:"+commandId);			
			return null;
		}

		@Override
		public List<FeedData> sync(boolean bSyncToLatest) throws RemoteException
		{
			Log.d(LOG_TAG,">>sync");
			// The returned list is the data source's shared static list, which the next sync
			// clears and refills.
			List<FeedData> htcFeedDataList = VideoCenterDataSource.sync(getApplicationContext(), bSyncToLatest);
			Log.d(LOG_TAG, "<<sync, " + htcFeedDataList.size());
			return htcFeedDataList;			
		}

		@Override
		public int truncateData(long feedId) throws RemoteException
		{
			int count = VideoCenterDataSource.truncateData(feedId);
			return count;
		}		
		
	};
	
	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d(LOG_TAG,"onBind: intent:" + intent);
		return m_Binder;
	}
}
