package com.htc.videohub.ui.PropertyMap;

import android.view.View;

import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.engine.data.BaseResult;

import java.util.Map;
import java.util.Set;

/**
 * Binds joined property values to the primary and secondary lines of an HtcListItem2LineText.
 */
public class MapHtcListItem2LineText extends MapView<HtcListItem2LineText>
{
	protected String[] mPropertyKeysPrimary = null;
	protected String[] mPropertyKeysSecondary = null;
	protected String mSeparator = null;

	public MapHtcListItem2LineText(String propertyName, int viewId, View rootView)
	{
		super(propertyName, viewId, rootView);
	}
	/**
	 * <code>MapHtcListItem2LineText</code> provides a way to configure
	 * multiple fields to bind to the UI control.
	 * @param propertyNamesPrimary - properties joined for the primary text
	 * @param propertyNamesSecondary - properties joined for the secondary text
	 * @param viewId - view id from R.resource that will receive the property
	 * @param rootView - root parent of passed in view id
	 * @param separator - text placed between joined values
	 */
	public MapHtcListItem2LineText(String[] propertyNamesPrimary, String[] propertyNamesSecondary, int viewId, View rootView, String separator)
	{
		super(null, viewId, rootView);
		mPropertyKeysPrimary = propertyNamesPrimary;
		mPropertyKeysSecondary = propertyNamesSecondary;
		mSeparator = separator;
	}
	public MapHtcListItem2LineText(String[] propertyNamesPrimary, String[] propertyNamesSecondary, int viewId, View rootView)
	{
		// The values are joined with a single space by default.
		this(propertyNamesPrimary, propertyNamesSecondary, viewId, rootView, " ");
	}

	@Override
	public void populate(int position, BaseResult resultItem)
	{
		// The single-property constructor leaves both key arrays null and the separator null;
		// getJoinedString receives them as they are.
		String textPrimary = resultItem.getJoinedString(mPropertyKeysPrimary, mSeparator);
		String textSecondary = resultItem.getJoinedString(mPropertyKeysSecondary, mSeparator);

		setTextView(textPrimary, textSecondary);
	}


	/**
	 * Every primary and secondary key maps to this item; the single property name is not mapped
	 * here.
	 */
	@Override
	public void gatherMappings( Map<String, Object> dest, Set<PropertyMap> current)
	{
		if (mPropertyKeysPrimary != null)
		{
			for (String key: mPropertyKeysPrimary)
			{
				dest.put(key, this);
			}
		}

		if (mPropertyKeysSecondary != null)
		{
			for (String key: mPropertyKeysSecondary)
			{
				dest.put(key, this);
			}
		}
	}

	public void setTextView(String primary, String secondary)
	{
		int visibility = View.VISIBLE;
		// The view is hidden only when both lines are null; one null line is still passed to the
		// view.
		if (primary == null && secondary == null)
		{
			visibility = View.GONE;
		}
		else
		{
			mView.setPrimaryText(primary);
			mView.setSecondaryText(secondary);
		}
		mView.setVisibility(visibility);
	}
}
