/*
 * Adds a trailing footer row to a result list adapter. Tapping the footer asks for more results,
 * and the footer shows a see-more, loading, no-more or error state. getCount reports one row more
 * than the data holds, and the footer sits at the index equal to the data count with its own view
 * type. The click handler sets the footer to Loading, calls the SearchMoreCaller, and the callback
 * maps the returned Status to a FooterState that is applied to the same view.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.List;

public abstract class SearchResultArrayAdapter extends BaseResultArrayAdapter {
  private enum ItemType {
    Normal,
    Footer,
  }

  private enum FooterState {
    Normal,
    Loading,
    NoMoreResults,
    Error,
  }
  
  public interface SearchMoreCaller {
    public void searchMore(SearchFragment.SearchMoreFinishedHandler finishedHandler);
  }
  private final SearchMoreCaller mSearchMoreCaller;

  private FooterState mFooterState;
  /**
   * Indexed by FooterState ordinal, so this order must match that enum, from see_more for Normal
   * through error for Error.
   */
  private final int[] mStateViewIds = {
    R.id.see_more,
    R.id.spinner,
    R.id.no_more_results,
    R.id.error
  };
  
  public SearchResultArrayAdapter(Context context, int resource,
                        List<BaseResult> objects, SearchMoreCaller searchMoreCaller) {
    super(context, resource, objects);
    
    mFooterState = FooterState.Normal;

    mSearchMoreCaller = searchMoreCaller;
  }

  @Override
  protected PropertyMap createPropertyMap(int position, View rootView) {
    return new MapAggregate();
  }
  
  @Override
  public int getItemViewType(int position) {
    // Data rows occupy 0 to n-1 of the base count, so position n is the footer.
    return (position == super.getCount()) ? ItemType.Footer.ordinal() : ItemType.Normal.ordinal();
  }

  @Override
  public int getViewTypeCount() {
    return ItemType.values().length;
  }

  public int getFooterIndex() {
    return super.getCount();
  }
  
  @Override
  public int getCount() {
    // Account for the footer
    return super.getCount() + 1;
  }

  @Override
  protected int getLayoutId(int position) {
    return (position == getFooterIndex()) ? R.layout.search_footer : mLayoutId;
  }
  
  /**
   * Only the Normal state leaves the footer clickable, so no second request can start while one is
   * loading, and the footer stays disabled after no-more or an error.
   */
  private void applyFooterViewState(View view) {
    if (mFooterState == FooterState.Normal) {
      view.setEnabled(true);
    } else {
      view.setEnabled(false);
    }
    
    // Show the appropriate state item and hide all others
    for (int i=0; i<mStateViewIds.length; i++) {
      View v = view.findViewById(mStateViewIds[i]);
      if (i == mFooterState.ordinal()) {
        v.setVisibility(View.VISIBLE);
      } else {
        v.setVisibility(View.GONE);
      }
    }
  }
  
  private final View.OnClickListener  mFooterClickListener = 
      new View.OnClickListener() {
    @Override
    public void onClick(final View view) {
      mFooterState = FooterState.Loading;
      applyFooterViewState(view);
      
      final View footerView = view;
      final SearchFragment.SearchMoreFinishedHandler onFinished = new SearchFragment.SearchMoreFinishedHandler() {
        @Override
        public void onFinished(Status status) {
          if (status == Status.Success) {
            mFooterState = FooterState.Normal;
          } else {
            if (status == Status.NoMoreResults) {
              mFooterState = FooterState.NoMoreResults;
            } else {
              mFooterState = FooterState.Error;
            }
          }
          applyFooterViewState(footerView);          
        }
      };
      mSearchMoreCaller.searchMore(onFinished);
    }
  };

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v;
    if (position == getFooterIndex()) {
      // The footer is inflated fresh on each call without reusing convertView, and its state is
      // reapplied from mFooterState, which lives in the adapter rather than in the view.
      v = mLayoutInflater.inflate(R.layout.search_footer, null);
      v.setOnClickListener(mFooterClickListener);
      applyFooterViewState(v);
    } else {
      v = super.getView(position, convertView, parent);
    }
    
    return v;
  }
}
