/*
 * Lists rooms from the content provider and, on a tap, records the chosen room and its provider
 * configuration before moving the settings flow forward. onActivityCreated creates the cursor
 * adapter and starts a loader whose callbacks swap query results into it and show progress while
 * loading. It then installs a click listener that reads the tapped row from the adapter's cursor.
 * A status bar tap scrolls the list back to the top.
 */
package com.htc.videohub.ui.Settings;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.RoomManager;
import com.htc.videohub.engine.contentprovider.VideoHubContract;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.StatusBarTapReceiver;

public class SelectRoomFragment extends BaseFragment implements StatusBarTapReceiver.IStatusBarTapListener
{
    protected static String SETTINGS_TAG = "NOOBE";

    private HtcListView mRoomList;
    private RoomCursorAdapter mRoomAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View fragView = inflater.inflate(R.layout.settings_select_room, container, false);

        return fragView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // getView only returns the inflated layout after onCreateView has returned, so the list is
        // looked up here.
        mRoomList = (HtcListView) getView().findViewById(R.id.room_list);
        mRoomAdapter = new RoomCursorAdapter(mActivity, 2);
        
        // Have the LoaderManager spin up a Loader to fetch the list of rooms
        final int ROOM_LOADER = 1;
        LoaderManager.LoaderCallbacks<Cursor> roomLoaderFactory = new RoomLoaderFactory();
        // initLoader reuses an existing loader with id 1 if there is one, otherwise it calls
        // onCreateLoader. The adapter set just after stays empty until onLoadFinished swaps in a
        // cursor.
        getLoaderManager().initLoader(ROOM_LOADER, null, roomLoaderFactory);
        mRoomList.setAdapter(mRoomAdapter);
        
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Cursor cursor = mRoomAdapter.getCursor();
                // Moves the adapter's cursor to the tapped row so that both the _id read and the
                // Room constructor see that row.
                cursor.moveToPosition(position);
                int roomIdColumn = cursor.getColumnIndex("_id");
                long roomId = cursor.getLong(roomIdColumn);
                
                RoomManager.Room room = new RoomManager.Room(cursor);
                // Stores the room under SELECTED_ROOM for later steps, selects its provider
                // configuration by room id, then moves to the next state.
                mActivity.getStateManager().putExtraParcelable("SELECTED_ROOM", room);
                mActivityState.selectProviderConfig(getEngine(), roomId);
                mActivityState.onNext();
            }
        };
        mRoomList.setOnItemClickListener(clickListener);
    }


    @Override
    protected void setupView()
    {
    }

    
    private class RoomLoaderFactory implements LoaderManager.LoaderCallbacks<Cursor>
    {
        /**
         * Keeps startProgress and endProgress paired: set when loading starts, cleared on the
         * first results after that.
         */
        private boolean mLoading = false;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args)
        {
            String[] projection = VideoHubContract.RoomColumns.ALL;

            CursorLoader cl = new CursorLoader(mActivity, VideoHubContract.CONTENT_ROOMS,
                    projection, null, null, null);

            mActivity.startProgress();
            mLoading = true;
            return cl;
        }

        /**
         * This method is called when the ContentProvider has alerted us to a change of data.
         * It is passed a new cursor, which we then feed to the Adapter.
         *
         * @param roomCursor the new Cursor returned when the ContentProvider has notified us of
         *                   a change to data it cares about
         */
        @Override
        public void onLoadFinished(Loader<Cursor> roomLoader, Cursor roomCursor)
        {
            mRoomAdapter.swapCursor(roomCursor);
            if (mLoading)
            {
                mActivity.endProgress();
                mLoading = false;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> roomLoader)
        {
            mRoomAdapter.swapCursor(null);
            // After a reset the old cursor is gone, so progress is shown again unless it is
            // already showing.
            if (!mLoading)
            {
                mActivity.startProgress();
                mLoading = true;
            }
        }
    }


    @Override
    public void onStatusBarTapped()
    {
        if (mRoomList != null) {
            mRoomList.smoothScrollToPositionFromTop(0, 0);
        }
    }
    
}
