/*
 * Serves rooms, each a provider configuration row with a name, an IR remote id and an EPG name,
 * and tells listeners when rooms or the active room change. queryRooms runs a QueryCommand through
 * ConfigurationManager. The command translates room column names into provider_configuration
 * columns, computes RoomActive from the active configuration id and returns a detached copy of the
 * result. Room-data changes go through the content resolver: notifyRoomsDataChange fires a change
 * on the rooms URI, and the registered observer relays it to local listeners on the main thread.
 * Active-room changes go to listeners directly, and onDestroy unregisters the observer.
 */
package com.htc.videohub.engine;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.engine.exceptions.DatabaseException;
import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomManager {
	// Map from room columns to the actual columns in the provider
	// configuration table.
	private final static Map<String, String> sColumnMappings = new HashMap<String, String>();

	static {
		sColumnMappings.put("_id", "_id");
		// "RemoteId" is served from the RoomId column and "EpgName" from ProviderName; names that
		// map to themselves pass through without an alias.
		sColumnMappings.put("RemoteId", "RoomId");
		sColumnMappings.put("RoomName", "RoomName");
		sColumnMappings.put("EpgName", "ProviderName");
	}

	public interface ActiveRoomChangedListener {
		void onActiveRoomChanged();
	}

	public interface RoomDataChangedListener {
		void onRoomDataChanged();
	}

	private final Context mContext;
	private final ConfigurationManager mConfigurationManager;
	private RoomChangeObserver mRoomChangeObserver;

	// Listeners
	private final List<RoomDataChangedListener> mRoomChangeListeners = new ArrayList<RoomDataChangedListener>();
	private final List<ActiveRoomChangedListener> mActiveRoomChangeListeners = new ArrayList<ActiveRoomChangedListener>();

	/**
	 * Column contract for the IR provider's room table, used by RemoteManager.loadRemotes;
	 * URI_REMOTES joins the authority and the table name into a content URI.
	 */
	public static class RemoteContract {
		public static final String CONTENT_AUTHORITY = "com.htc.provider.ir";
		public static final String TABLE_NAME = "room";
		public static final Uri URI_REMOTES = Uri
				.parse("content://" + CONTENT_AUTHORITY + "/" + TABLE_NAME);

		/** Identifies a set of columns that define the contents of the remote. */
		public static final class RemoteColumns implements BaseColumns {
			public static final String REMOTE_ID = BaseColumns._ID;
			public static final String REMOTE_NAME = "name";
			public static final String REMOTE_SETUP_COMPLETED = "is_setup_completed";

			public static final String[] ALL = { REMOTE_ID, REMOTE_NAME,
					REMOTE_SETUP_COMPLETED };
		}

	}

	/**
	 * Only the configuration id is final; name, remote id and EPG name can be changed from within
	 * the package. Parcelable lets a room travel in an Intent or Bundle, with fields written and
	 * read in the same order.
	 */
	public static class Room implements Parcelable {
		public static final long mInvalidIrRemoteIdValue = -1L;
		public static final long mInvalidProviderConfigurationIdValue = -1L;
		private final long mProviderConfigurationId;
		private String mRoomName;
		private long mIrRemoteId;
		private String mEpgName;

		/**
		 * When roomName is null or empty, the EPG name is used instead. Example: (5, -1, "",
		 * "Cable") yields the room name "Cable". If both are missing, the name stays null or
		 * empty.
		 */
		public Room(long providerConfigurationId, long remoteId,
				String roomName, String epgName) {
			mProviderConfigurationId = providerConfigurationId;

			mRoomName = roomName;
			mIrRemoteId = remoteId;
			mEpgName = epgName;

			// Fall back to the EPG name when no room name is given
			if (Utils.isStringNullOrEmpty(mRoomName)) {
				mRoomName = mEpgName;
			}
		}

		/**
		 * Rooms built this way have no IR remote (-1) and no EPG name.
		 */
		Room(long roomId, String roomName) {
			this(roomId, mInvalidIrRemoteIdValue, roomName, null);
		}

		/**
		 * Expects the aliased column names produced by QueryCommand. The id columns are read as
		 * strings and parsed, so a null or non-numeric value throws NumberFormatException, and a
		 * missing column throws IllegalArgumentException.
		 */
		public Room(Cursor data) {
			this(Long.valueOf(data.getString(data
					.getColumnIndexOrThrow("_id"))),
					Long.valueOf(data
							.getString(data
									.getColumnIndexOrThrow("RemoteId"))),
					data.getString(data
							.getColumnIndexOrThrow("RoomName")),
					data.getString(data
							.getColumnIndexOrThrow("EpgName")));
		}

		public long getProviderConfigurationId() {
			return mProviderConfigurationId;
		}

		/**
		 * 
		 * @return The room name, expected to be non-null.
		 */
		public String getRoomName() {
			assert mRoomName != null;
			return mRoomName;
		}

		/**
		 * 
		 * @return EPG Name, or null or empty for IR-only rooms.
		 */
		public String getEpgName() {
			return mEpgName;
		}

		public boolean isIrOnlyRoom() {
			return Utils.isStringNullOrEmpty(mEpgName);
		}

		public long getIrRemoteId() {
			return mIrRemoteId;
		}

		/**
		 * Returns the EPG name when one is set, otherwise the caller's fallback text.
		 */
		public String getSecondaryText(String ifNotDefaultLocale) {
			if (Utils.isStringNullOrEmpty(mEpgName)) {
				return ifNotDefaultLocale;
			} else {
				return mEpgName;
			}
		}

		void setRemoteId(long remoteId) {
			mIrRemoteId = remoteId;
		}

		/**
		 * 
		 * @param roomName
		 *            Must be non-null.
		 */
		void setRoomName(String roomName) {
			// The assert fires only with assertions enabled; otherwise a null argument is ignored
			// and the old name is kept.
			assert roomName != null;
			if (roomName != null) {
				mRoomName = roomName;
			}
		}

		void setEpgName(String epgName) {
			assert epgName != null;
			if (epgName != null) {
				mEpgName = epgName;
			}
		}

		/**
		 * Implement the Parcelable interface
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Implement the Parcelable interface
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The order must match Room(Parcel): configuration id, remote id, room name, EPG name.
			dest.writeLong(mProviderConfigurationId);
			dest.writeLong(mIrRemoteId);
			dest.writeString(mRoomName);
			dest.writeString(mEpgName);
		}

		/**
		 * Implement the Parcelable interface
		 */
		public static final Parcelable.Creator<Room> CREATOR = new Parcelable.Creator<Room>() {
			@Override
			public Room createFromParcel(Parcel in) {
				return new Room(in);
			}

			@Override
			public Room[] newArray(int size) {
				return new Room[size];
			}

		};

		/**
		 * Reads in writeToParcel order and goes through the main constructor, so the empty-name
		 * fallback is applied again.
		 */
		private Room(Parcel in) {
			this(in.readLong(), in.readLong(), in.readString(), in.readString());
		}
	}

	/**
	 * Queries the rooms from the provider configuration table and keeps a
	 * deep copy of the resulting cursor.
	 */
	class QueryCommand implements ConfigurationManager.DBCommand {
		Cursor mCursor = null;
		String[] mProjection = null;

		/**
		 * RoomActive becomes an SQL expression. Example: with active id 7 it is "_id is 7 as
		 * RoomActive", which gives 1 on that row and 0 elsewhere. Mapped columns get an "as" alias
		 * so the cursor exposes room names, and columns absent from sColumnMappings are skipped.
		 * The active id is read once here, so the flag reflects the moment of construction.
		 */
		public QueryCommand(String[] projection) {
			assert projection != null;
			final long activeRoomId = loadActiveRoomId();

			int index = 0;
			// Map internal projection to external projection
			mProjection = new String[projection.length];
			for (String column : projection) {
				if (column.equals("RoomActive")) {
					mProjection[index++] = BaseColumns._ID + " is "
							+ activeRoomId + " as " + column;
				} else {
					String mappedColumn = sColumnMappings.get(column);
					if (mappedColumn != null) {
						if (mappedColumn.equals(column)) {
							mProjection[index++] = column;
						} else {
							mProjection[index++] = mappedColumn + " as "
									+ column;
						}
					}
				}
			}
		}

		@Override
		public boolean execute(SQLiteDatabase db) {
			// The cursor is copied before it is closed, so the result stays usable after the
			// database call ends. Rows are ordered by a localized clause on RoomName, then
			// EpgName.
			final Cursor data = db.query(
					"provider_configuration",
					mProjection, null, null, null, null,
					Utils.DbUtils.createCollateLocalizedClause(
							"RoomName",
							"EpgName"));

			mCursor = Utils.DbUtils.makeDeepCopy(data);
			data.close();
			return false;
		}
	}

	private class RoomChangeObserver extends ContentObserver {

		public RoomChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			// Runs on the handler's thread, here the main looper, and fans the change out to the
			// room-data listeners.
			RoomManager.this.onRoomsDataChange();
		}

	}

	// Public API
	public RoomManager(Context context,
			ConfigurationManager configurationManager)
			throws MediaSourceException {
		mContext = context;
		mConfigurationManager = configurationManager;

		// Binding the observer to the main looper makes listener callbacks arrive on the main
		// thread. The true flag also reports changes on descendant URIs of the rooms URI.
		final Handler handler = new Handler(context.getMainLooper());
		mRoomChangeObserver = new RoomChangeObserver(handler);

		context.getContentResolver().registerContentObserver(
				VideoHubContract.CONTENT_ROOMS, true, mRoomChangeObserver);
	}

	/**
	 * A DatabaseException yields -1, the invalid id, which QueryCommand then compares against.
	 */
	private long loadActiveRoomId() {
		long roomId = Room.mInvalidProviderConfigurationIdValue;
		try {
			roomId = mConfigurationManager.loadProviderConfigurationId();
		} catch (DatabaseException e) {
			// Just return the invalid ID if there is an error
		}
		return roomId;
	}

	/**
	 * A null projection selects all room columns. Returns the copied cursor set by
	 * QueryCommand.execute, or null if execute did not run; the caller owns the cursor and must
	 * close it.
	 */
	public Cursor queryRooms(String[] projection) {
		final String[] columns = projection != null ? projection
				: VideoHubContract.RoomColumns.ALL;

		final QueryCommand queryCommand = new QueryCommand(columns);
		mConfigurationManager.executeDBCommand(queryCommand, false);
		return queryCommand.mCursor;
	}

	// Observer Pattern
	public void addRoomsDataChangeListener(RoomDataChangedListener listener) {
		mRoomChangeListeners.add(listener);
	}

	public void removeRoomsDataChangeListener(RoomDataChangedListener listener) {
		mRoomChangeListeners.remove(listener);
	}

	public void notifyRoomsDataChange() {
		// The local listeners get notified via the ContentObserver callbacks to
		// be consistent.
		mContext.getContentResolver().notifyChange(
				VideoHubContract.CONTENT_ROOMS, null);
	}

	private void onRoomsDataChange() {
		// Iterates from the end so that a listener removing itself during its callback does not
		// cause another listener to be skipped.
		for (int index = mRoomChangeListeners.size() - 1; index >= 0; --index) {
			mRoomChangeListeners.get(index).onRoomDataChanged();
		}
	}

	public void addActiveRoomChangeListener(ActiveRoomChangedListener listener) {
		mActiveRoomChangeListeners.add(listener);
	}

	public void removeActiveRoomChangeListener(
			ActiveRoomChangedListener listener) {
		mActiveRoomChangeListeners.remove(listener);
	}

	public void notifyActiveRoomChange() {
		// Uses the same backward order as the room-data dispatch, but calls listeners directly
		// instead of going through the content resolver.
		for (int index = mActiveRoomChangeListeners.size() - 1; index >= 0; --index) {
			mActiveRoomChangeListeners.get(index).onActiveRoomChanged();
		}
	}

	/**
	 * After this call, notifyRoomsDataChange no longer reaches this instance's listeners.
	 */
	public void onDestroy() {
		if (mContext != null) {
			mContext.getContentResolver().unregisterContentObserver(
					mRoomChangeObserver);
		}
	}
}
