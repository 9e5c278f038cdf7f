/*
 * Adapter for a list of actor results: each row binds the result's actorName value to its
 * item_title text view, passing the common_empty string as well, and every position uses the one
 * layout given at construction.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;

public class ActorListItemAdapter extends BaseResultArrayAdapter {

  public ActorListItemAdapter(Context context, int layoutId, List<BaseResult> objects) {
    super(context, layoutId, objects);
  }

  @Override
  protected PropertyMap createPropertyMap(int position, View rootView) {
    return new MapAggregate(
        new MapTextView("actorName", R.id.item_title, rootView,
          getContext().getString(R.string.common_empty)));
  }

  @Override
  protected int getLayoutId(int pos) {
    return mLayoutId;
  }

}
