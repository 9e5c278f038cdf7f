/*
 * Shows image-URL data in an HtcListItemColorIcon. It passes the view, Engine and options to
 * AbstractMapImageURL and fills in the three hooks for scale type, resource image and bitmap. Each
 * hook acts only when the view is an HtcListItemColorIcon and does nothing otherwise.
 */
package com.htc.videohub.ui.PropertyMap;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.htc.lib1.cc.widget.HtcListItemColorIcon;
import com.htc.videohub.engine.Engine;

public class MapHtcListItemColorIconURL extends AbstractMapImageURL
{

	public MapHtcListItemColorIconURL(String propertyName, int viewId, View rootView, Engine engine, MapImageURLOptions options)
	{
		// The view is looked up under rootView and cast. A view of another type throws
		// ClassCastException here.
		super(propertyName, (HtcListItemColorIcon)rootView.findViewById(viewId), engine, options);
	}
	public MapHtcListItemColorIconURL(String propertyName, HtcListItemColorIcon v, Engine engine, MapImageURLOptions options)
	{
		super(propertyName, v, engine, options);
	}

	@Override protected void setScaleType(View mView, ImageView.ScaleType scaleType) 
	{
		if (mView instanceof HtcListItemColorIcon)
		{
			((HtcListItemColorIcon) mView).setScaleType(scaleType);
		}
	}
	@Override protected void setImageResource(View mView, int resId) 
	{
		if (mView instanceof HtcListItemColorIcon)
		{
			((HtcListItemColorIcon) mView).setColorIconImageResource(resId);
		}
		
	}
	@Override protected void setImageBitmap(View mView, Bitmap preview) 
	{
		if (mView instanceof HtcListItemColorIcon)
		{
			((HtcListItemColorIcon) mView).setColorIconImageBitmap(preview);
		}
		
	}
}
