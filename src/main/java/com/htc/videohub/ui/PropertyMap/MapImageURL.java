/*
 * Shows image-URL data in a plain ImageView. It passes the view, Engine and options to
 * AbstractMapImageURL and fills in the hooks for scale type, resource image and bitmap. Each hook
 * does nothing unless the view is an ImageView.
 */
package com.htc.videohub.ui.PropertyMap;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.htc.videohub.engine.Engine;

public class MapImageURL extends AbstractMapImageURL
{

	public MapImageURL(String propertyName, int viewId, View rootView, Engine engine, MapImageURLOptions options)
	{
		// The view id is looked up under rootView and cast to ImageView. Any other view type
		// throws ClassCastException.
		super(propertyName, (ImageView)rootView.findViewById(viewId), engine, options);
	}
	public MapImageURL(String propertyName, ImageView v, Engine engine, MapImageURLOptions options)
	{
		super(propertyName, v, engine, options);
	}

	@Override protected void setScaleType(View mView, ImageView.ScaleType scaleType) 
	{
		if (mView instanceof ImageView)
		{
			((ImageView) mView).setScaleType(scaleType);
		}
	}
	@Override protected void setImageResource(View mView, int resId) 
	{
		if (mView instanceof ImageView)
		{
			((ImageView) mView).setImageResource(resId);
		}
		
	}
	@Override protected void setImageBitmap(View mView, Bitmap preview) 
	{
		if (mView instanceof ImageView)
		{
			((ImageView) mView).setImageBitmap(preview);
		}
		
	}
}
