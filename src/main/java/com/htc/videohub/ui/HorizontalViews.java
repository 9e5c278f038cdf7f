package com.htc.videohub.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * HorizontalViews allow selections from multiple views (analogous to AdapterView)
 */
public class HorizontalViews extends LinearLayout {
    
    /**
     * Observer is registered on this adapter only while it is the current one.
     */
    private BaseResultArrayAdapter mAdapter;

    private LocalDataSetObserver mLocalDataSetObserver = new LocalDataSetObserver();
    
    private AdapterView.OnItemClickListener mOnItemClickListener;
    
    private ContextMenu.ContextMenuInfo mContextMenuInfo;

    
    public HorizontalViews(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HorizontalViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    
    /**
     * public in AdapterView
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * public in AdapterView
     */
    public void setAdapter(BaseResultArrayAdapter adapter) {
        // Unregistering the old adapter first keeps its later changes from rebuilding this layout.
        if(null != mAdapter) {
            mAdapter.unregisterDataSetObserver(mLocalDataSetObserver);
        }
        mAdapter = adapter;
        if(null != adapter) {
            mAdapter.registerDataSetObserver(mLocalDataSetObserver);
        }

        // Views are built at once, including for a null adapter, which leaves the layout empty.
        populateLayout();
    }
    
    /**
     * Every change rebuilds all children from scratch; no views are recycled, so cost grows with
     * adapter size.
     */
    private void populateLayout() {
        removeAllViews();
        if(null == mAdapter || mAdapter.getCount() <= 0) {
            return;
        }
        for(int i=0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(i, null, null);
            // Captured per view so each listener reports its own adapter index and id.
            final int position = i; // views as final
            final long id = mAdapter.getItemId(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mOnItemClickListener) {
                        // The parent argument is null because this is not an AdapterView.
                        mOnItemClickListener.onItemClick(null, v, position, id);
                    }
                }});
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Stored before showing the menu so getContextMenuInfo returns info for the
                    // long-pressed item.
                    mContextMenuInfo = createContextMenuInfo(v, position, id);
                    showContextMenuForChild(v);
                    // Consumes the long press so no regular click follows it.
                    return true;
                }});
            addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private class LocalDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateLayout();
        }

        @Override
        public void onInvalidated() {
            populateLayout();
        }
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    
    // the same fields as AdapterView's, although position in HorizontalViews is the adapter element index (view positions)  
    public static class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {
        public AdapterContextMenuInfo(View targetView, int position, long id) {
            this.targetView = targetView;
            this.position = position;
            this.id = id;
        }
        
        /**
         * The child view for which the context menu is being displayed. This
         * will be one of the children of this HorizontalViews.
         */
        public View targetView;

        /**
         * The position in the adapter for which the context menu is being
         * displayed.
         */
        public int position;

        /**
         * The row id of the item for which the context menu is being displayed.
         */
        public long id;
    }

    ContextMenu.ContextMenuInfo createContextMenuInfo(View view, int position, long id) {
        return new AdapterContextMenuInfo(view, position, id);
    }

    
    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return mContextMenuInfo;
    }
}
