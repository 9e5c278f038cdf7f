/*
 * Fans each item-details callback out to every handler in its collection, in iteration order. The
 * varargs constructor wraps the array in a fixed-size list; the Iterable one stores the caller's
 * collection itself.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;

import java.util.Arrays;

public class ItemDetailsHandlerAggregator implements ItemDetailsHandler
{
	Iterable<ItemDetailsHandler> mCollection;
	
	public ItemDetailsHandlerAggregator(Iterable<ItemDetailsHandler> iterable)
	{
		mCollection = iterable;
	}
	
	public ItemDetailsHandlerAggregator(ItemDetailsHandler ... items)
	{
		mCollection = Arrays.asList(items);
	}	
	
	@Override
	public void handleError(MediaSourceException mse)
	{
		// A handler that throws stops the rest from being called.
		for (ItemDetailsHandler item : mCollection)
		{
			item.handleError(mse);
		}
	}

	@Override
	public void handleItemDetails(BaseResult itemDetails)
	{
		for (ItemDetailsHandler item : mCollection)
		{
			item.handleItemDetails(itemDetails);
		}
	}

}
