/*
 * Puts one fixed image resource into an ImageView, whatever the row holds, so the property name is
 * null.
 */
package com.htc.videohub.ui.PropertyMap;

import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.data.BaseResult;

public class MapImageResource extends MapView<ImageView>
{
	private final int mResourceId;

	public MapImageResource(int viewId, int resourceId, View root)
	{
		super(null, viewId, root);
		mResourceId = resourceId;
	}

	@Override
	public void populate(int position, BaseResult resultItem)
	{
		mView.setImageResource(mResourceId);
	}
}
