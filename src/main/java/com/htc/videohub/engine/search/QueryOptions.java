/*
 * Base for every query's options: a result cap, a 1-based start item, a content type and an
 * optional sort comparator, each with a plain getter and setter. Subclasses add the fields one
 * kind of query needs. A subclass can also preset a sort order, as ScheduleQueryOptions does in
 * its constructor.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Comparator;

/**
 * Options common to all queries: how many results, from which item, of which content type, and
 * in which order. A maximum of Integer.MAX_VALUE means no limit is asked of the server.
 */
public class QueryOptions {

    /**
     * Kind of content a browse, genre or On Demand query covers.
     */
    public enum ContentType {
        Any,
        TvShows,
        Movies,
        Sports,
        Family,
        News,
        Social
    }

    /**
     * Kind of item whose details are asked for; picks the media source that supplies them.
     */
    public enum DetailsType {
        AnyShow,
        TvShow,
        TvEpisode,
        Movie,
        Sports,
        OfflineSports,
        SportsTeam,
        Channel,
        CastAndCrew,
        Family,
        News,
        Social,
        Local,
        Plugin
    }

    /**
     * Where a details request came from; picks the tab the details screen opens on.
     */
    public enum RequestType {
        Generic,
        OnDemand,
        SocialOfficial,
        SocialFan
    }

    /**
     * The default of Integer.MAX_VALUE stands for no cap; the setter stores any value it is given.
     */
    private int mMaxResults = Integer.MAX_VALUE;
    private int mStartItemNumber = 1;
    /**
     * Defaults to Any, so a query covers every content type until it is narrowed.
     */
    private ContentType mContentType = ContentType.Any;
    /**
     * Null by default; a subclass or caller must set a comparator to get sorted results.
     */
    private Comparator<BaseResult> mSortComparator;

    public int getMaxResults() {
        return mMaxResults;
    }

    public void setMaxResults(int maxResults) {
        mMaxResults = maxResults;
    }

    /**
     * The first item wanted, counted from 1.
     */
    public int getStartItemNumber() {
        return mStartItemNumber;
    }

    public void setStartItemNumber(int startItemNumber) {
        mStartItemNumber = startItemNumber;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    /**
     * Null when the results keep the order the source gives.
     */
    public Comparator<BaseResult> getSortComparator() {
        return mSortComparator;
    }

    public void setSortComparator(Comparator<BaseResult> sortComparator) {
        mSortComparator = sortComparator;
    }
}
