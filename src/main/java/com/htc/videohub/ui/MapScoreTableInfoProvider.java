package com.htc.videohub.ui;

public interface MapScoreTableInfoProvider {
    /**
     * A period layout id equal to this value selects the built-in column layouts that adapt to the
     * column count.
     */
    static final int DEFAULT_PERIOD_LAYOUT = 0;

    int getPeriodLayoutId();

    int getHeaderViewId();

    int getAwayViewId();

    int getHomeViewId();

    //Returns number of periods (quarters for instance) that are always visible.
    //Periods beyond this number stay hidden while they have no score.
    int getAlwaysVisiblePeriods();

    //Every so often a report will have an array with a max number of columns - that's captured in these properties.
    String getHomeTeamLinescoresMaxKey();
    String getAwayTeamLinescoresMaxKey();
    /**
     * Parallel arrays: getArrayMaxes()[i] is the max length for getArrayMaxKeys()[i], so both must
     * have the same length and order.
     */
    String[] getArrayMaxKeys();
    int[] getArrayMaxes();

    String getPeriodHeader(int period);
}
