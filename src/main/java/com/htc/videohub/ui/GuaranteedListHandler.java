/*
 * Adapts the engine's search-result and item-details callbacks into one abstract handleList call
 * that always gets a non-null list. A null or empty result, or null item details, becomes a fresh
 * empty list. A handler built with no property name serves handleResults, and one built with a
 * name serves handleItemDetails, which reads that array property.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.engine.search.ResultHandler;

import java.util.ArrayList;

/**
 * Base {@link com.htc.videohub.engine.search.ResultHandler} and item details handler
 * that guarantees {@link #handleList(ArrayList)} is always called with a list.
 * If no list was delivered, an empty list is passed instead.
 * 
 */
public abstract class GuaranteedListHandler 
implements ResultHandler, ItemDetailsHandler
{
    /**
     * Null selects the handleResults path and non-null selects handleItemDetails, as the asserts
     * in each method require.
     */
    private final String mPropertyName;
    
    GuaranteedListHandler()
    {
        mPropertyName = null;
    }
    
    GuaranteedListHandler(String propertyName)
    {
        mPropertyName = propertyName;
    }
    
    abstract void handleList(ArrayList<BaseResult> results);

    @Override
    public void handleResults(ArrayList<BaseResult> results) 
    {
        assert mPropertyName == null;
        
        if (JavaUtils.UtilsList.isNullOrEmpty(results)) onNoList();
        else handleList(results);
    }
    
    @Override
    public void handleItemDetails(BaseResult itemDetails) 
    {
        assert mPropertyName != null;

        if (itemDetails == null)
        {
            onNoList();
            return;
        }

        ArrayList<BaseResult> list = itemDetails.getArrayList(mPropertyName);
        
        if (JavaUtils.UtilsList.isNullOrEmpty(list)) onNoList();
        else handleList(list);
    }

    /**
     * Every empty case funnels through here, so subclasses never receive null.
     */
    private void onNoList()
    {
        ArrayList<BaseResult> list = new ArrayList<BaseResult>();
        handleList(list);
    }
}
