/*
 * Remembers, for each video id, the most recently chosen channel id and name. Entries are kept in
 * insertion order in a LinkedHashMap and stored in the private "ChannelList" preferences file as
 * one string per video id, in the form channelId|channelName|timestamp. read replaces the
 * in-memory map with whatever parses from the file, write replaces the file with the whole map,
 * and clean drops entries older than a day. Nothing is saved on its own, so callers read before
 * lookups and write after changes.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTimeUtils;

public class GameChannelList {
	 
	private final Context mContext;
	
	private final static String PREFERNCES_KEY = "ChannelList";
	
	private final Map<String, GameChannelNode> mNodeMap;
	
	public GameChannelList(Context context) {
		mContext = context;
		mNodeMap = new LinkedHashMap<String, GameChannelNode>();
	}

	public void read() {
		SharedPreferences sp = mContext.getSharedPreferences( PREFERNCES_KEY, Context.MODE_PRIVATE );
		
		// The map is cleared before parsing, so read discards any unsaved in-memory changes.
		mNodeMap.clear();

		if(sp != null) {
			Map<String, ?> prefMap = sp.getAll();
			
			if(prefMap!=null && !prefMap.isEmpty()) {
				Set<String> keys = prefMap.keySet();
				
				for(String key : keys) {
					// The cast expects every value in the file to be a String; any other stored
					// type throws ClassCastException. Values that fail to deserialize are skipped.
					String value = (String) prefMap.get(key);
					GameChannelNode gcn = new GameChannelNode(key);
					if(gcn.deserialize(value))
						mNodeMap.put(key, gcn);
				}
			}
		}
	}
	
	public void write() {
		SharedPreferences sp = mContext.getSharedPreferences( PREFERNCES_KEY, Context.MODE_PRIVATE );
		
		SharedPreferences.Editor spEditor = sp.edit();

		if(spEditor!=null) {
		
			// The file is cleared first so entries removed from the map, for example by clean,
			// disappear from storage too.
			spEditor.clear();
			
			Set<String> keys = mNodeMap.keySet();
			for(String key : keys) {
				GameChannelNode value = mNodeMap.get(key);
				
				spEditor.putString(value.getKey(), value.serialize());
			}
			
			spEditor.commit();
		}
	}
	
	public void clean() {
		
		ArrayList<GameChannelNode> nodeList = new ArrayList<GameChannelNode>();
		// Iterates over a copy because removing from mNodeMap while iterating its own values would
		// throw ConcurrentModificationException.
		nodeList.addAll(mNodeMap.values());
		
		for(GameChannelNode node : nodeList) {
			if(node.isExpired())
				mNodeMap.remove(node.getKey());
		}
	}
	
	public GameChannelNode getMRUChannelForShow(String videoId) {
		return mNodeMap.get(videoId);
	}
	
	public void setMRUChannelForShow(String videoId, String channelId, String channelName) {
		// Removing first moves the key to the end of the LinkedHashMap's order, since a plain put
		// on an existing key keeps its old position. The new node also gets a fresh timestamp.
		mNodeMap.remove(videoId);
		mNodeMap.put(videoId, new GameChannelNode(videoId, channelId, channelName));
	}
	
	public class GameChannelNode {
		
		private String mVideoId;
		private String mChannelId;
		private String mChannelName;
		private Time mTimeStamp;
		
		private final static long NODELIFETIME_MS = 86400000L; // 1000 * 60 * 60 * 24 ms per day
		
		/**
		 * This constructor sets only the video id; channel id and name stay null until
		 * deserialize fills them.
		 */
		public GameChannelNode(String videoId) {
			mVideoId = videoId;		
			mChannelId = null;
			// Set to now here; deserialize overwrites it with the stored time.
			mTimeStamp = new Time();
			mTimeStamp.setToNow();
		}
		
		public GameChannelNode(String videoId, String channelId, String channelName) {
			mVideoId = videoId;		
			mChannelId = channelId;
			mChannelName = channelName;
			mTimeStamp = new Time();
			mTimeStamp.setToNow();
		}

		public String getVideoId() {
			return mVideoId;
		}

		public String getChannelId() {
			return mChannelId;
		}

		public String getChannelName() {
			return mChannelName;
		}

		private boolean isExpired() {
			// Determine if the time stamp is more than a day (24 hours) before 'now'
			return DateTimeUtils.currentTimeMillis() - mTimeStamp.toMillis(false /* ignoreDaylightSavings */)
					> NODELIFETIME_MS;
		}

		@Override
		public int hashCode() {

			// Hash and equality use only the owning list and the video id. Channel fields and
			// timestamp are ignored, so two nodes for the same video in the same list are equal.
			final int prime = 31;

			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((mVideoId == null) ? 0 : mVideoId.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {

			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			GameChannelNode other = (GameChannelNode) obj;
			if (!getOuterType().equals(other.getOuterType())) {
				return false;
			}
			if (mVideoId == null) {
				if (other.mVideoId != null) {
					return false;
				}
			} else if (!mVideoId.equals(other.mVideoId)) {
				return false;
			}
			return true;
		}

		private String getKey() {
			return mVideoId;
		}

		private String serialize() {
			// The fields are joined with '|'. A channel name containing '|' splits into more than
			// three parts on read, so that entry is dropped.
			return mChannelId 
					+ "|" + mChannelName
					+ "|" + mTimeStamp;
		}

		/**
		 * The stored time is Time.toString(), whose bracketed fields end with the time in seconds.
		 */
		private boolean parseTimeStamp(String text) {
			try {
				// Takes the digits after the last comma, leaving off the closing bracket. For
				// example "...,120]" gives 120 seconds, stored as 120000 ms. Any parse failure
				// returns false, so the entry is rejected.
				mTimeStamp.set(Long.parseLong(text.substring(text.lastIndexOf(',') + 1, text.length() - 1)) * 1000L);
				return true;
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				return false;
			}
		}
		
		private boolean deserialize(String value) {
			boolean success = true;
			
			// The pipe is escaped because split takes a regular expression, where '|' means
			// alternation.
			String[] arr = value.split("\\|");

			// The timestamp is checked before the channel fields are assigned, so a rejected value
			// never sets the channel id or name.
			if(arr.length == 3 && parseTimeStamp(arr[2])) {
				mChannelId = arr[0];
				mChannelName = arr[1];
			} else {
				success = false;
			}

			return success;
		}
		
		private GameChannelList getOuterType() {
			return GameChannelList.this;
		}
	}

}
