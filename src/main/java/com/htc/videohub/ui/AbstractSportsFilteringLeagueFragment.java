/*
 * Lists the leagues of one sport, which the fragment reads from its arguments. onActivityCreated
 * sets the upper-cased sport name as the action bar title and installs the subclass's adapter;
 * setupView then starts the subclass's league query with the sport's toString value, and
 * SportsTypeLeagueHandler puts the results into that adapter.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcListView;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.Settings.ErrorAndProgressFragment;

import java.util.ArrayList;

public abstract class AbstractSportsFilteringLeagueFragment extends ErrorAndProgressFragment  {
  private GameDetailsFields.Sport mSport;
  private BaseResultArrayAdapter mAdapter;
  private HtcListView mListView;

  /**
   * Needed for re-creation by the system; a fragment built only through this constructor has no
   * arguments, so onActivityCreated would fail reading the sport.
   */
  public AbstractSportsFilteringLeagueFragment() {
  }

  /**
   * The sport is kept in the fragment's arguments, so a fragment rebuilt by the system still has it.
   */
  public AbstractSportsFilteringLeagueFragment(GameDetailsFields.Sport sport) {
    Bundle args = new Bundle();
    args.putSerializable(SportsFilteringUtils.SPORTS_TYPE, sport);
    setArguments(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sports_filtering_leagues, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    mSport = (GameDetailsFields.Sport) getArguments().getSerializable(SportsFilteringUtils.SPORTS_TYPE);
    String sportsTypeName = getActivity().getResources().getString(mSport.getStringId());
    String capitalSportsTypeName = Utils.toLocalizedUpperString(getActivity(), sportsTypeName);
    ((SportsFilteringActivity)getActivity()).getActionBarTitle().setPrimaryText(capitalSportsTypeName);
    mAdapter = getAdapter();
    mListView = (HtcListView)getView().findViewById(R.id.list);
    mListView.setAdapter(mAdapter);
  }

  @Override
  protected void setupView() {
    // mSport is set only in onActivityCreated, so this must run after it.
    mAsyncOperation = getSportsTypeLeagueAsyncOperation(new SportsTypeLeagueHandler(), mSport.toString());
    onQueryStarted();
  }

  protected abstract BaseResultArrayAdapter getAdapter();

  protected abstract SearchManager.AsyncOperation getSportsTypeLeagueAsyncOperation(ResultHandler sportsLeagueHandler, String league);


  private class SportsTypeLeagueHandler implements ResultHandler {

    @Override
    public void handleResults(ArrayList<BaseResult> gameLeagues) {
      onQueryCompleted();
      mAsyncOperation = null;
      // A result arriving before the adapter exists is not applied; setAll replaces the rows and
      // notifyDataSetChanged redraws the list.
      if (mAdapter != null) {
        mAdapter.setAll(gameLeagues);
        mAdapter.notifyDataSetChanged();
      }

    }

    @Override
    public void handleError(MediaSourceException err) {
      // On error the operation reference stays set and the adapter is left untouched.
      onQueryError(err);
    }
  }
}
