/*
 * Keeps a source list of results and exposes a filtered list that an android.widget.Filter
 * rebuilds from a text constraint. performFiltering walks the source list and keeps only
 * TeamResult entries whose team name, abbreviation, leagues, locality or locality abbreviation
 * contains the constraint, ignoring case. publishResults then passes the matches to setList, which
 * appends them to the filtered list and notifies observers. The filtered list is created by the
 * first published result, so a filter pass must publish before getCount or getItem are called.
 */
package com.htc.videohub.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.TeamResult;

import java.util.ArrayList;

class SportsTeamAdapter extends BaseAdapter implements Filterable {

    /**
     * The caller's list is held by reference, not copied, so anything the caller adds to it shows
     * up in the next filter pass; every pass starts from this full list.
     */
    private final ArrayList<BaseResult> mOrigList;
    /**
     * List the adapter actually reports; null until the first publishResults.
     */
    private ArrayList<BaseResult> mSportsTeamList;
    private IgnoreCaseFilter mFilter;

    public SportsTeamAdapter(ArrayList<BaseResult> origList) {

        mOrigList = origList;
        mFilter = new IgnoreCaseFilter();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Appends rather than replaces, so results of successive filter passes accumulate unless
     * clear() runs in between; notifyDataSetChanged makes attached views re-query the count and
     * items.
     */
    private void setList(ArrayList<BaseResult> sportsTeamList) {

        if (mSportsTeamList == null) {
            mSportsTeamList = new ArrayList<BaseResult>();
        }
        mSportsTeamList.addAll(sportsTeamList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live filtered list rather than a copy, or null before any filter pass has
     * published.
     */
    public ArrayList<BaseResult> getResults() {

        return mSportsTeamList;
    }

    @Override
    public int getCount() {

        return mSportsTeamList.size();
    }

    @Override
    public Object getItem(int position) {

        return mSportsTeamList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return null;
    }

    /**
     * Empties the filtered list but keeps the instance and does not notify observers, so attached
     * views refresh only on the next publish.
     */
    public void clear() {

        if (null != mSportsTeamList) {
            mSportsTeamList.clear();
        }
    }

    /**
     * Case-insensitive substring match over five team fields of each TeamResult.
     */
    private class IgnoreCaseFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();
            // A new list each pass, so the published values never share storage with the source
            // list.
            ArrayList<BaseResult> results = new ArrayList<BaseResult>();
            if (mOrigList != null) {
                for (BaseResult result : mOrigList) {
                    // Entries that are not TeamResult are dropped, even when the constraint is
                    // null.
                    if (result instanceof TeamResult) {
                        String name = ((TeamResult)result).getString("teamName");
                        String nameAbbr = ((TeamResult)result)
                                .getString("teamNameAbbr");
                        String league = ((TeamResult)result)
                                .getString("teamLeagues");
                        String locality = ((TeamResult)result)
                                .getString("locationLocality");
                        // A field that is null or empty is skipped, and a match in any one field
                        // keeps the team. Example: constraint "LA" is lowercased to "la" and
                        // matches locality "Dallas" as "dallas". An empty constraint matches any
                        // team with at least one non-empty field, because every string contains
                        // "".
                        String localityAbbr = ((TeamResult)result)
                                .getString("locationLocalityAbbr");
                        // A null constraint keeps every team
                        if (null == constraint
                                || (!TextUtils.isEmpty(name) && name.toLowerCase().contains(
                                        constraint.toString().toLowerCase()))
                                || (!TextUtils.isEmpty(nameAbbr) && nameAbbr.toLowerCase()
                                        .contains(
                                                constraint.toString().toLowerCase()))
                                || (!TextUtils.isEmpty(league) && league.toLowerCase()
                                        .contains(
                                                constraint.toString().toLowerCase()))
                                || (!TextUtils.isEmpty(locality) && locality.toLowerCase()
                                        .contains(
                                                constraint.toString().toLowerCase()))
                                || (!TextUtils.isEmpty(localityAbbr) && localityAbbr
                                        .toLowerCase().contains(
                                                constraint.toString().toLowerCase()))) {
                            results.add(result);
                        }
                    }
                }
            }
            // publishResults reads only values; count is filled for Filter callers that check it.
            filterResults.count = results.size();
            filterResults.values = results;
            return filterResults;
        }

        /**
         * The cast is sound because performFiltering always stores an ArrayList of BaseResult in
         * values.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (null != results.values) {
                setList((ArrayList<BaseResult>)results.values);
            }
        }
    }
}
