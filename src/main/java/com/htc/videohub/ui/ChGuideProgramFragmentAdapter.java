package com.htc.videohub.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.DateUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Pager adapter holding one program list fragment per page start time of the
 * Channel Guide, so the programs are split up into manageably sized chunks.
 */
public class ChGuideProgramFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Page start times in epoch milliseconds, one per page; their order is the page order.
     */
    private ArrayList<Long> mPages = null;
    /**
     * Live fragments indexed by page position; null until postInit runs, and a slot is null while
     * its page is not instantiated.
     */
    private ChGuideProgramListFragment[] mFragments = null;
    private ChGuideMainFragment mChannelGuide = null;
    private Context mContext = null;
    private boolean mFavoriteChannelsOnly = false;
    private int mUniqueId = 0;

    public ChGuideProgramFragmentAdapter(ChGuideMainFragment channelGuide, FragmentManager fm, Context context, boolean favoriteChannelsOnly, int uniqueId){
        super(fm);

        mChannelGuide = channelGuide;

        mPages = new ArrayList<Long>();

        mContext = context;

        mFavoriteChannelsOnly = favoriteChannelsOnly;

        mUniqueId = uniqueId;
    }

    /**
     * Refreshes the given program list fragment if it exists.
     * @param fragment
     */
    private void safelyRefreshFragment(ChGuideProgramListFragment fragment){
        if (null != fragment){
            fragment.onResumeRelay();
        }
    }

    /**
     * Called when the screen changes to a new index so that we can refresh
     * the fragment being displayed and its neighbours.
     *
     * @param index index of the fragment
     */
    public void onRefresh(int index) {
        // Before postInit there is nothing to refresh; index must still be within 0..length-1.
        if (null != mFragments) {
            safelyRefreshFragment(mFragments[index]); //refresh the current fragment
            if (index < (mFragments.length - 1)) {
                safelyRefreshFragment(mFragments[index + 1]); //the next fragment if we are not at the end
            }
            if (index > 0){
                safelyRefreshFragment(mFragments[index - 1]); // the previous fragment if we are not at the front index
            }
        }
    }

    /**
     * Must run after the page keys are added, since the fragment array is sized from mPages once
     * and is not resized by later add or clear calls.
     */
    public void postInit(){
        int count = mPages.size();
        mFragments = new ChGuideProgramListFragment[count];
    }

    @Override
    public Object instantiateItem(ViewGroup viewPager, int position) {
        // The base class may return an existing fragment from the FragmentManager instead of
        // calling getItem, so the slot is recorded here rather than in getItem.
        ChGuideProgramListFragment newFrag = (ChGuideProgramListFragment)super.instantiateItem(viewPager, position);
        mFragments[position] = newFrag;
        return newFrag;
    }

    @Override
    public void destroyItem(ViewGroup viewPager, int position, Object object) {
        super.destroyItem(viewPager, position, object);
        // Clearing the slot keeps onRefresh from touching a fragment whose view is gone.
        mFragments[position] = null;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        long epochTime = mPages.get(position);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(mContext, epochTime, flags);
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0f;
    }

    @Override
    public Fragment getItem(int position) {
        assert(position >= 0);
        assert(position < mPages.size());

        ChGuideProgramListFragment newFrag = new ChGuideProgramListFragment();
        newFrag.setConfiguration(mChannelGuide, mPages.get(position), mFavoriteChannelsOnly);
        return newFrag;
    }

    public void add(Long pageKey){
        mPages.add(pageKey);
    }

    public void addAll(Collection<Long> collection){
        mPages.addAll(collection);
    }

    public void clear(){
        mPages.clear();
    }

    @Override
    public long getItemId(int position) {
        // combine the adapter's unique id with the position
        return mUniqueId * 100 + position;
    }

}
