/*
 * Adapter that shows several result lists as one flat sequence. mResults holds whole lists in
 * order, and positions run across them: getCount sums their sizes, and getItem walks the lists,
 * subtracting each size until the position falls inside one. Mutators change the chain of lists
 * and notify observers unless notification is switched off. getView inflates or reuses a row and
 * binds its item through a PropertyMap stored as the view's tag; subclasses supply the layout and
 * the map.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.htc.lib1.cc.widget.HtcCheckBox;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcLoveButton;
import com.htc.lib1.cc.widget.HtcRadioButton;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.ImageManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * AdapterView.Adapter which views a LinkedList of results.
 */
public abstract class BaseResultArrayAdapter extends BaseAdapter{
	/**
	 * Each element is a caller's whole list, not a single item, so one add call can contribute
	 * many rows.
	 */
	protected LinkedList<List<? extends BaseResult>> mResults = new LinkedList<List<? extends BaseResult>>();
	protected Context mContext;
	protected int mLayoutId;
	protected LayoutInflater mLayoutInflater;
	/**
	 * When false, mutators skip notifyDataSetChanged and the caller must notify the adapter
	 * itself.
	 */
	protected boolean mNotifyOnChange = true;

	public BaseResultArrayAdapter(Context context, int resource, List<? extends BaseResult> programs)
	{
		super();
		mContext = context;
		mLayoutId = resource;
		// A null list is skipped because getCount and getItem call size() on every element.
		if (programs!=null)
			mResults.add(programs);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clear(){
		mResults.clear();
		if (mNotifyOnChange)notifyDataSetChanged();
	}

	public void setAll(List<? extends BaseResult> list){
		mResults.clear();
		mResults.add(list);
		if (mNotifyOnChange)notifyDataSetChanged();
	}

    public void addAll(List<? extends BaseResult> list){
    	mResults.add(list);
    	if (mNotifyOnChange)notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, this never notifies, even when mNotifyOnChange is true.
     */
    public void addAllFront(List<? extends BaseResult> list){
    	mResults.addFirst(list);
    }

	 public void addInLocation(int index, List<? extends BaseResult> list){
		 	mResults.add(index, list);
	    	if (mNotifyOnChange)notifyDataSetChanged();
	    }

	/**
	 * Keeps only the first trimTo items across all lists. Example: lists sized 3, 4 and 5 with
	 * trimTo 5; the totals become 3 and then 7, the third list is dropped because 7 >= 5, and the
	 * excess of 2 cuts the last list down to its first 2 items.
	 */
	public void trimToCount(int trimTo){


		int numberOfTotalItemsEncountered = 0;
		Iterator<List<? extends BaseResult>> i = mResults.iterator();
		while( i.hasNext() ) {
			List<? extends BaseResult> listResult = i.next();
			// Once the running total reaches trimTo, every later list is removed whole.
			if (numberOfTotalItemsEncountered >= trimTo) {
				i.remove();
				continue;
			}
			else {
				int sizeOfThisnode = listResult.size();
				numberOfTotalItemsEncountered+=sizeOfThisnode;
			}

		}

		//now we have the last node, which might be a node which says to only keep a portion...
		int numberOfItemsToRemoveFromLastNode = numberOfTotalItemsEncountered-trimTo;
		if (numberOfItemsToRemoveFromLastNode>0 && !mResults.isEmpty())
		{
			List<? extends BaseResult> oldLastNode = mResults.removeLast();
			int numberOfItemsToKeepInLastNode = oldLastNode.size() - numberOfItemsToRemoveFromLastNode;
			if ( numberOfItemsToKeepInLastNode >0){
				// subList returns a view backed by the removed list rather than a separate copy.
				List<? extends BaseResult> newLastNode = oldLastNode.subList(0, numberOfItemsToKeepInLastNode);
				mResults.add(newLastNode);
			}
		}

		if (mNotifyOnChange)notifyDataSetChanged();
	}

	public Engine getEngine(){
		Context  c = mContext;
		// The context must implement VideoCenterContext, or this cast throws ClassCastException.
		VideoCenterContext videoCenterContext = (VideoCenterContext)c;
		return videoCenterContext.getEngine();
	}

	public ImageManager GetImageManager(){
		Engine engine = getEngine();
		return engine!=null?engine.getImageManager():null;
	}

	public Context getContext(){
		return mContext;
	}

	public void setNotifyOnChange(boolean val) {
		mNotifyOnChange=val;
	}

	protected abstract int getLayoutId(int position);

	protected abstract PropertyMap createPropertyMap(int position, View convertView);

	@Override
	public BaseResult getItem(int position) {

		// Example: lists sized 3 and 4, position 5. In the first list the index is 5, not below 3,
		// so baseIndex becomes 3; in the second the index is 2, which returns its third item. A
		// position past the end returns null.
		int baseIndex=0;
		BaseResult result = null;
		Iterator<List<? extends BaseResult>> i =mResults.iterator();
		while( i.hasNext() )
		{
			List<? extends BaseResult> list = i.next();
			int index = position-baseIndex;
			int sizeOfCurrentList = list.size();
			if (index < sizeOfCurrentList)
			{
				result = list.get(index);
				break;
			}
			else {
				baseIndex+=sizeOfCurrentList;
				}
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted ahead of it.
		return position;
	}

	@Override
	public int getCount() {
		int count = 0;
		Iterator<List<? extends BaseResult>> i =mResults.iterator();
		while( i.hasNext() )
		{
			List<? extends BaseResult> list = i.next();
			count+=list.size();
		}
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PropertyMap viewList = null;
		assert(mLayoutInflater != null);

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(getLayoutId(position), null);
			viewList = createPropertyMap(position, convertView);
			convertView.setTag(viewList);
		} else {
			try
			{
				// A tag that is some other PropertyMap type throws ClassCastException here; the
				// exception is printed and viewList stays null. Missing tags and sports live-lite
				// aggregates are rebuilt instead of being reused.
				viewList=(MapAggregate) convertView.getTag();
				if (viewList==null)
				{
					viewList = createPropertyMap(position, convertView);
					convertView.setTag(viewList);
				}
				else if(viewList instanceof MapAggregate.SportsLiveLiteMapAggregate)
				{
					viewList = createPropertyMap(position, convertView);
					convertView.setTag(viewList);
				}
			}catch(ClassCastException e)
			{
				e.printStackTrace();
			}

			assert(viewList!=null);
		}

		// getItem returns null for a position beyond the total count.
		BaseResult result=getItem(position);
		assert(result != null);

		viewList.populate(position, result);

		// Check if the list item ends with a checkbox/lovebutton/radiobutton,
		// If any of the 3 items exist, also need to setLastComponentAlign to true.
		if (convertView instanceof HtcListItem) {
			View lastView = ((HtcListItem) convertView).getChildAt(
					((HtcListItem) convertView).getChildCount()-1);
			if (lastView instanceof HtcCheckBox || lastView instanceof HtcLoveButton || lastView instanceof HtcRadioButton) {
				((HtcListItem) convertView).setLastComponentAlign(true);
			}
		}

		return convertView;
	}
	
	/**
	 * Empty lifecycle hook for subclasses.
	 */
	public void onStop() {}
}
