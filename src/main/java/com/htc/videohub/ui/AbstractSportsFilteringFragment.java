/*
 * Shows sports types in a three-column grid, each cell with a logo, an upper-cased localized name
 * and a count bubble, and opens a per-sport fragment when a cell is tapped. Subclasses supply the
 * initial list, the async operation that loads the real list, and the fragment to open.
 * onActivityCreated builds the adapter and the grid; setupView starts the load, and its handler
 * clears mAsyncOperation and swaps the returned list into the adapter. GridViewWithBorderThree is
 * a grid view that draws divider lines over its cells.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcGridView;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.SportsTypeHandler;
import com.htc.videohub.ui.Settings.ErrorAndProgressFragment;

import java.util.ArrayList;

public abstract class AbstractSportsFilteringFragment extends ErrorAndProgressFragment {

  /**
   * Shared by the grid setup and by GridViewWithBorderThree, whose divider drawing assumes exactly
   * this many columns.
   */
  private static final int GRID_VIEW_COLUMN_SIZE = 3;
  private HtcGridView mGridView;
  private GridViewAdapter mGridViewAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sports_filtering, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The host activity must be a SportsFilteringActivity, or the cast below throws.
    String title = getActivity().getString(R.string.sports_filter_title);
    ((SportsFilteringActivity)getActivity()).getActionBarTitle().setPrimaryText(title);

    // The grid starts with the subclass's list until the async load replaces it.
    mGridViewAdapter = new GridViewAdapter(getActivity(), getSportsTypeList());
    mGridView = (HtcGridView)getView().findViewById(R.id.suggest_gridView);
    mGridView.setNumColumns(GRID_VIEW_COLUMN_SIZE);
    mGridView.setAdapter(mGridViewAdapter);
    mGridView.setOnItemClickListener(mGridItemClickListener);

  }


  @Override
  protected void setupView() {
    SportsTypeHandler sportsTypeHandler = new SportsTypeHandler() {
      @Override
      public void handleSportsTypeList(ArrayList<GameDetailsFields.SportsType> sports) {
      onQueryCompleted();
      mAsyncOperation = null;
        // The adapter exists only after onActivityCreated, so a result that arrives earlier is not
        // applied.
        if (mGridViewAdapter != null) {
          // The adapter keeps the list reference as is; notifyDataSetChanged makes the grid
          // re-read getCount and getView.
          mGridViewAdapter.setSportsList(sports);
          mGridViewAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void handleError(MediaSourceException err) {
        onQueryError(err);
      }
    };

    mAsyncOperation = getSportsTypeAsyncOperation(sportsTypeHandler);
    onQueryStarted();
  }

  protected abstract ArrayList<GameDetailsFields.SportsType> getSportsTypeList();

  protected abstract SearchManager.AsyncOperation getSportsTypeAsyncOperation(SportsTypeHandler sportsHandler);

  protected abstract Fragment getSportsFilteringLeaguesFragment(GameDetailsFields.Sport sport);

  public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GameDetailsFields.SportsType> mSportsTypeList = new ArrayList<GameDetailsFields.SportsType>();

    public GridViewAdapter(Context context, ArrayList<GameDetailsFields.SportsType> sports) {
      mContext = context;
      mSportsTypeList = sports;
    }

    public void setSportsList(ArrayList<GameDetailsFields.SportsType> sports) {
      mSportsTypeList = sports;
    }

    @Override
    public int getCount() {
      return mSportsTypeList.size();
    }

    @Override
    public Object getItem(int position) {
      return mSportsTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater;
      // Only a null convertView is inflated, and a recycled cell is refilled below; inflating with
      // no parent leaves the grid to give the cell its layout params.
      if (convertView == null) {
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.sports_filtering_grid_item, null);
      }

      final GameDetailsFields.SportsType sportsType = (GameDetailsFields.SportsType)getItem(position);
      ImageView typeLogo = (ImageView)convertView.findViewById(R.id.sports_type_logo);
      int resId = SportsLogoMappings.getDefaultTeamLogoResource(sportsType.getSport());
      typeLogo.setImageResource(resId);

      TextView typeName = (TextView)convertView.findViewById(R.id.sports_type_name);
      String sportsTypeName = getActivity().getResources().getString(sportsType.getSport().getStringId());
      // The localized sport name is upper-cased for the cell label, as the league fragment does
      // for its title.
      String capitalSportsTypeName = Utils.toLocalizedUpperString(mContext, sportsTypeName);
      typeName.setText(capitalSportsTypeName);

      FrameLayout bubbleLayout = (FrameLayout)convertView.findViewById(R.id.sports_type_bubble_layout);
      int favCount = sportsType.getCount();
      // The bubble is shown for a positive count and hidden otherwise, so a recycled row does not
      // keep a bubble from an earlier item.
      if (favCount > 0) {
        bubbleLayout.setVisibility(View.VISIBLE);
        ImageView bubble = (ImageView)bubbleLayout.findViewById(R.id.bubble_asset);
        int bubbleColor = HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(mContext);
        // mutate gives this cell its own drawable state, so tinting it with the theme colour does
        // not tint other images loaded from the same resource.
        bubble.getDrawable().mutate().setColorFilter(bubbleColor, PorterDuff.Mode.SRC_ATOP);
        TextView bubbleCount = (TextView)bubbleLayout.findViewById(R.id.bubble_count);
        // Counts up to 99 are shown as digits, so 7 shows "7"; 100 or more, such as 150, shows
        // "99+" in the smaller notification_info_xs size.
        if (favCount < 100) {
          bubbleCount.setText(Integer.toString(favCount));
        } else {
          bubbleCount.setText("99+");
          bubbleCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                  getActivity().getResources().getDimension(R.dimen.notification_info_xs));
        }
      } else {
        bubbleLayout.setVisibility(View.GONE);
      }

      return convertView;
    }
  }

  private AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      final GameDetailsFields.SportsType item = (GameDetailsFields.SportsType)mGridViewAdapter.getItem(position);

      FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      // Replacing the content of fragment_layout with the subclass's fragment for the tapped
      // sport, and adding the transaction to the back stack, lets Back return to this grid.
      fragmentTransaction.replace(R.id.fragment_layout, getSportsFilteringLeaguesFragment(item.getSport()));
      fragmentTransaction.addToBackStack(SportsFilteringForMyTeamsFragment.class.getSimpleName());
      fragmentTransaction.commit();

    }
  };

  public static class GridViewWithBorderThree extends HtcGridView {

    public GridViewWithBorderThree(Context context) {
      super(context);
    }

    public GridViewWithBorderThree(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    public GridViewWithBorderThree(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
      // The children are drawn first so the dividers land on top of them.
      super.dispatchDraw(canvas);

      int childCount = getChildCount();
      /*
       * only support for 3 column grid view
       */

      Paint localPaint;
      localPaint = new Paint();
      localPaint.setStyle(Paint.Style.STROKE);
      localPaint.setStrokeWidth(getResources().getDimension(R.dimen.two_px_divider));
      localPaint.setColor(getContext().getResources().getColor(R.color.divider_color)); // divider


      for (int i = 0; i < childCount; i++) {

        int j = i % GRID_VIEW_COLUMN_SIZE;
        // Lines are drawn once per row, from the row's first cell: eight children give i = 0, 3
        // and 6, so three rows, the last holding only two cells but still getting full lines.
        if (j == 0) {
          // draw horizontal line
          View cellView = getChildAt(i);
          // The horizontal divider runs from the row's left edge to the full canvas width, one
          // pixel above the cell bottom.
          canvas.drawLine(cellView.getLeft(), cellView.getBottom() - 1, canvas.getWidth(), cellView.getBottom() - 1,
              localPaint);
          // draw vertical line
          int x = cellView.getRight();
          // Two vertical dividers per row: the first at the first cell's right edge, the second
          // one middle_column_width further right, which assumes the middle column is that wide.
          for (int k = 0; k < (GRID_VIEW_COLUMN_SIZE - 1); k++) {
            canvas
                .drawLine(x, cellView.getTop(), x,
                    cellView.getBottom(), localPaint);
            x += (int) getResources().getDimension(
                R.dimen.middle_column_width);
          }
        }
      }
    }
  }
}
