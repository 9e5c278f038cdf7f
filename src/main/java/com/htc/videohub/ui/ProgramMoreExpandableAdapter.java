/*
 * Builds an expandable list of titled sections, each shown as a header plus child rows that lay
 * out its results three per grid row, followed by a provider attribution footer. Callers pass
 * IItemData objects, and each one creates the IItemView that goes into a master list. Each
 * notifyDataSetChanged or notifyDataSetInvalidated rebuilds a filtered inner list from that master
 * list, leaving out hidden sections and appending the footer. Every group and child query reads
 * only the inner list. View-type numbers stay distinct across view classes through per-class base
 * offsets registered in the constructor, and tapping a grid item opens a details screen for that
 * result.
 */
package com.htc.videohub.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListAdapter;

import com.htc.lib1.cc.widget.HtcExpandableListView;
import com.htc.lib1.cc.widget.HtcGridView;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.data.provider.SocialContentWrapper;
import com.htc.videohub.engine.search.QueryOptions.ContentType;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.ui.UIUtils.PoweredBy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProgramMoreExpandableAdapter extends BaseExpandableListAdapter {
    public static final String LOG_TAG = ProgramMoreExpandableAdapter.class.getSimpleName();

    private Fragment mFragment = null;

    /**
     * Master list of every section view in insertion order, including sections currently hidden;
     * positions reported to the list never index into it directly.
     */
    private List<IItemView> mItemViewList = new ArrayList<IItemView>();
    /**
     * The list that all group and child methods index into. Only updateViewInner rebuilds it, so
     * changes to mItemViewList stay invisible until a notify call.
     */
    private List<IItemView> mItemViewListInner = new ArrayList<IItemView>();
    /**
     * Running totals of view types handed out by registerNewType; each registration's base offset
     * is the total before it was added.
     */
    private int mGroupTypeCount = 0;
    private int mChildTypeCount = 0;
    /**
     * Type offsets for each concrete view class. The lookup result is dereferenced directly, so
     * every IItemView class placed in the lists must be registered first.
     */
    private Map<Class<? extends IItemView>, MetaData> mMetaMap = new HashMap<Class<? extends IItemView>, MetaData>();
    /**
     * Footer appended after the visible sections; it stays null until a non-empty powered-by set
     * is supplied.
     */
    private ProviderFooterView mProviderFooterView;

    public interface IItemView {
        public int getGroupType();
        public View getGroupView(View convertView, ViewGroup parent);
        public boolean isEmpty();
        public IItemData getIItemData();
        public int getChildType(int childPosition);
        public int getChildTypeCount();
        public int getChildrenCount();
        public View getChildView(int childPosition, View convertView, ViewGroup parent, Object fragment);
    }
    public interface IRegularView {}

    public interface IItemData {
        /**
         * A section starts in STATE_LOADING, and setResults moves it to STATE_NORMAL or
         * STATE_EMPTY.
         */
        public static final int STATE_NORMAL = 0;
        public static final int STATE_EMPTY = 1;
        public static final int STATE_LOADING = 2;

        public long getBeginMillis();
        public IItemView createView();
        public void setTitle(String title);
        public String getTitle();
        public void setHideWhenEmpty(boolean isForceHide);
        public boolean getHideWhenEmpty();
        public void setResults(ArrayList<BaseResult> resultList);
        public int getQueryMode();
        public int getState();
    }

    /**
     * Holds the results of one titled section and splits them into chunks of mItemSize results,
     * one chunk per child row.
     */
    public static class NormalData implements IItemData {
        public static final int DEFAULT_ITEM_SIZE = 3;
        private ContentType mContentType;
        private String mTitle;
        private long mBeginMillis;
        private int mItemSize = DEFAULT_ITEM_SIZE;
        private int mItemState = STATE_LOADING;
        private int mQueryMode = 0;
        private List<BaseResult> mResultList = new ArrayList<BaseResult>();
        private boolean mIsForceHide = false;

        public NormalData(long start, int queryMode, String title, ContentType type) {
            mBeginMillis = start;
            mQueryMode = queryMode;
            mTitle = title;
            mContentType = type;
        }

        public long getBeginMillis() {
            return mBeginMillis;
        }

        public int getQueryMode() {
            return mQueryMode;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getState() {
            return mItemState;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        /**
         * Replaces the stored results rather than appending to them. A null or empty list marks
         * the section STATE_EMPTY, and nothing in this class returns it to STATE_LOADING.
         */
        public void setResults(ArrayList<BaseResult> list) {
            mResultList.clear();
            if (list != null && list.size() > 0) {
                Log.d(LOG_TAG, "results.size() " + mBeginMillis + " = " + list.size());
                mResultList.addAll(list);
                mItemState = STATE_NORMAL;
            } else {
                mItemState = STATE_EMPTY;
            }
        }

        public void setHideWhenEmpty(boolean isForceHide) {
            mIsForceHide = isForceHide;
        }

        public boolean getHideWhenEmpty() {
            return mIsForceHide;
        }

        /**
         * Loading and empty sections still report one child, so a placeholder row can show the
         * spinner or the no-items view; a normal section reports one row per chunk.
         */
        public int getCount() {
            return mItemState != STATE_NORMAL ? 1 : calCount();
        }

        public ContentType getContentType() {
            return mContentType;
        }

        /**
         * Returns a copy of chunk index. With 7 results and a size of 3, index 2 gives begin 6 and
         * last min(9, 7) = 7, so one result. The index must be below the chunk count, or subList
         * throws.
         */
        public List<BaseResult> makeSubList(final int index) {
            final int max = mResultList.size();
            final int begin = mItemSize * index;
            int last = (begin + mItemSize) >= max ? max : (begin + mItemSize);
            return new ArrayList<BaseResult>(mResultList.subList(begin, last));
        }

        /**
         * Ceiling division: 7 results give 2 full chunks with remainder 1, so 3 rows; 6 results
         * give exactly 2.
         */
        private int calCount() {
            final int remain = mResultList.size() % mItemSize;
            int c = mResultList.size() / mItemSize;
            if (remain > 0)
                c += 1;
            return c;
        }

        public IItemView createView() {
            return new NormalView(this);
        }
    }

    /**
     * Renders one NormalData as a separator header and one grid row per chunk.
     */
    private static class NormalView implements IItemView, IRegularView {
        private NormalData mItemHolder;

        public NormalView(NormalData holder) {
            if (holder == null)
                throw new IllegalArgumentException("NormalView: You cannot set null as parameter");

            mItemHolder = holder;
        }

        public IItemData getIItemData() {
            return mItemHolder;
        }

        /**
         * A section is hidden only if it opted in to hiding and has no results yet or none at all;
         * without the flag it always shows, with placeholder rows.
         */
        public boolean isEmpty() {
            return (mItemHolder.getHideWhenEmpty()) &&
                    (mItemHolder.getState() == IItemData.STATE_EMPTY || mItemHolder.getState() == IItemData.STATE_LOADING);
        }

        public int getGroupType() {
            return 0;
        }

        public View getGroupView(View convertView, ViewGroup parent) {
            HtcListItemSeparator separator;

            // The tag caches the separator so that recycled headers skip findViewById; the
            // distinct group type keeps recycled views of this layout.
            if (convertView == null) {
                Context ctx = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(ctx);
                convertView = inflater.inflate(R.layout.on_xxxx_listitem_section_title, null);
                separator = (HtcListItemSeparator) convertView.findViewById(R.id.title);
                convertView.setTag(separator);
            } else {
                separator = (HtcListItemSeparator) convertView.getTag();
            }
            separator.setText(0, mItemHolder.getTitle());

            // Setting a listener makes the header clickable, so the empty listener takes the tap
            // instead of the list treating it as a group click.
            convertView.setOnClickListener(new NoActionClickListener());
            return convertView;
        }

        public int getChildTypeCount() {
            return 1;
        }

        public int getChildType(int position) {
            return 0;
        }

        public int getChildrenCount() {
            return mItemHolder.getCount();
        }

        public View getChildView(int position, View convertView, ViewGroup parent, Object extra) {
            NormalViewTag tag;

            // The tag caches the grid, no-items and loading views, exactly one of which is made
            // visible per state below.
            if (convertView == null) {
                Context ctx = parent.getContext();
                LayoutInflater inflater = LayoutInflater.from(ctx);
                convertView = inflater.inflate(R.layout.on_xxxx_listitem_section_content, null);

                tag = new NormalViewTag();
                tag.mGridView = (HtcGridView) convertView.findViewById(R.id.content);
                tag.mNoItemView = convertView.findViewById(R.id.noitems);
                tag.mLoadingView = convertView.findViewById(R.id.loading);
                convertView.setTag(tag);
            } else {
                tag = (NormalViewTag) convertView.getTag();
            }

            switch (mItemHolder.getState()) {
            case IItemData.STATE_NORMAL:
                tag.mGridView.setVisibility(View.VISIBLE);
                tag.mNoItemView.setVisibility(View.GONE);
                tag.mLoadingView.setVisibility(View.GONE);

                // A recycled row keeps its grid adapter and only swaps in the new chunk. The click
                // listener is replaced on every bind, so taps index into this row's chunk.
                final ListAdapter adapter = tag.mGridView.getAdapter();
                final List<BaseResult> subList = mItemHolder.makeSubList(position);
                if (adapter != null) {
                    updateAdapter(adapter, subList);
                } else {
                    final ListAdapter newAdapter = createAdapter(parent.getContext(), subList, mItemHolder.getContentType());
                    tag.mGridView.setAdapter(newAdapter);
                }
                tag.mGridView.setOnItemClickListener(createOnItemClickListener(subList));
                // extra carries the outer adapter's fragment; when it is null or not a Fragment,
                // context-menu registration is skipped.
                registerForContextMenu(extra, tag.mGridView);
                break;
            case IItemData.STATE_EMPTY:
                tag.mGridView.setVisibility(View.GONE);
                tag.mNoItemView.setVisibility(View.VISIBLE);
                tag.mLoadingView.setVisibility(View.GONE);
                break;
            // Any state other than STATE_NORMAL or STATE_EMPTY, which here means STATE_LOADING,
            // shows the loading view.
            default:
                tag.mGridView.setVisibility(View.GONE);
                tag.mNoItemView.setVisibility(View.GONE);
                tag.mLoadingView.setVisibility(View.VISIBLE);
                break;
            }
            return convertView;
        }

        private ListAdapter createAdapter(Context ctx, List<BaseResult> list, ContentType type) {
            return new ProgramGridItemAdapter(ctx, R.layout.program_grid_item, list, type, 0);
        }

        /**
         * Only a ProgramGridItemAdapter is refreshed; any other adapter type is left unchanged.
         */
        private void updateAdapter(ListAdapter adapter, List<BaseResult> list) {
            if (adapter instanceof ProgramGridItemAdapter) {
                ProgramGridItemAdapter _adapter = (ProgramGridItemAdapter)adapter;
                _adapter.setAll(list);
            }
        }

        private OnItemClickListener createOnItemClickListener(List<BaseResult> list) {
            return new GridItemClickListener(list);
        }

        private void registerForContextMenu(Object extra, View view) {
            if (extra != null && extra instanceof Fragment) {
                Fragment frag = (Fragment)extra;
                frag.registerForContextMenu(view);
            }
        }

        public static class NormalViewTag {
            public HtcGridView mGridView;
            public View mNoItemView;
            public View mLoadingView;
        }
    }

    /**
     * Childless group that shows the powered-by attribution. It is not an IRegularView, so
     * getAllItemData and reset skip or drop it.
     */
    private static class ProviderFooterView implements IItemView {
        private final EnumSet<PoweredBy> mPoweredBy;

        public ProviderFooterView(EnumSet<PoweredBy> poweredBy) {
            mPoweredBy = poweredBy;
        }

        @Override
        public IItemData getIItemData() {
            return null;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public int getGroupType() {
            return 0;
        }

        /**
         * The content depends only on the fixed mPoweredBy set, and the footer has its own group
         * type, so a recycled view is returned as it is.
         */
        public View getGroupView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                Context ctx = parent.getContext();
                convertView = UIUtils.createPoweredByView(ctx, mPoweredBy, true);
            }
            return convertView;
        }

        @Override
        public int getChildTypeCount() {
            return 1;
        }

        @Override
        public int getChildType(int position) {
            return 0;
        }

        @Override
        public int getChildrenCount() {
            return 0;
        }

        @Override
        public View getChildView(int position, View convertView, ViewGroup parent, Object fragment) {
            return null;
        }
    }

    /**
     * Base offsets that turn one view class's local type numbers into adapter-wide ones.
     */
    private static class MetaData {
        public int mGroupBase = 0;
        public int mChildBase = 0;
    }

    /**
     * Registers NormalView at group and child base 0 and the footer at base 1, giving type counts
     * of 2. The inner list stays empty, and getGroupCount stays 0, until the first notify call.
     * poweredBySet must be non-null.
     */
    public ProgramMoreExpandableAdapter(List<IItemData> list, EnumSet<PoweredBy> poweredBySet) {
        registerNewType(NormalView.class, 1, 1);
        registerNewType(ProviderFooterView.class, 1, 1);
        if (list != null) {
            for (IItemData item : list) {
                mItemViewList.add(item.createView());
            }
        }
        setupProviderView(poweredBySet);
    }

    /**
     * Appends a view for each item, then rebuilds the inner list and refreshes the list through
     * notifyDataSetChanged.
     */
    public void addItems(List<IItemData> list) {
        if (list != null) {
            for (IItemData item : list) {
                mItemViewList.add(item.createView());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the data of regular sections only, hidden ones included, so the footer never appears
     * in it.
     */
    public List<IItemData> getAllItemData() {
        List<IItemData> list = new ArrayList<IItemData>();
        for (IItemView item : mItemViewList) {
            if (item instanceof IRegularView) {
                list.add(item.getIItemData());
            }
        }
        return list;
    }

    /**
     * Drops sections that begin before now and returns how many were dropped. With begin times
     * 100, 200 and 300 and now = 250, two are removed and 2 is returned.
     */
    public int reset(long now, EnumSet<PoweredBy> poweredBySet) {
        int clearCount = 0;
        Iterator<IItemView> iterator = mItemViewList.iterator();
        while (iterator.hasNext()) {
            IItemView item = iterator.next();
            if (item instanceof IRegularView) {
                if (item.getIItemData().getBeginMillis() < now) {
                    iterator.remove();
                    ++clearCount;
                }
            } else {
                // Any non-regular view in the master list is removed without being counted.
                iterator.remove();
            }
        }
        setupProviderView(poweredBySet);

        notifyDataSetChanged();
        return clearCount;
    }

    /**
     * The footer is replaced only when the set differs from the current one. An empty set leaves
     * any existing footer in place, and a null set throws.
     */
    private void setupProviderView(EnumSet<PoweredBy> poweredBySet) {
        if (!poweredBySet.isEmpty()) {
            if (mProviderFooterView == null || !mProviderFooterView.mPoweredBy.equals(poweredBySet)) {
                mProviderFooterView = new ProviderFooterView(poweredBySet);
            }
        }
    }

    /**
     * Expands every group now in the inner list, the footer included; groups added later are not
     * covered by this call.
     */
    public void expand(HtcExpandableListView view) {
        for (int i = 0; i < mItemViewListInner.size(); ++i) {
            view.expandGroup(i);
        }
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return mItemViewListInner.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false, since
        // filtering shifts positions.
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupTypeCount() {
        return mGroupTypeCount;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // For example, the footer's local type 0 plus its base 1 gives 1, and a NormalView's 0 + 0
        // gives 0, both below getGroupTypeCount() = 2.
        IItemView item = mItemViewListInner.get(groupPosition);
        MetaData data = mMetaMap.get(item.getClass());
        return (data.mGroupBase + item.getGroupType());
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        IItemView item = mItemViewListInner.get(groupPosition);
        return item.getGroupView(convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; taps inside a row are handled by its grid's own item listener.
        return false;
    }

    @Override
    public int getChildTypeCount() {
        return mChildTypeCount;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        IItemView item = mItemViewListInner.get(groupPosition);
        MetaData data = mMetaMap.get(item.getClass());
        return (data.mChildBase + item.getChildType(childPosition));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        IItemView item = mItemViewListInner.get(groupPosition);
        return item.getChildrenCount();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        IItemView item = mItemViewListInner.get(groupPosition);
        // Passes the fragment from setFragment so that NormalView can register grids for context
        // menus; before setFragment it is null.
        return item.getChildView(childPosition, convertView, parent, mFragment);
    }

    @Override
    public void notifyDataSetChanged() {
        // The inner list must be rebuilt before observers are told, or the list would query stale
        // positions and counts.
        updateViewInner();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        updateViewInner();
        super.notifyDataSetInvalidated();
    }

    /**
     * The footer is appended only when at least one section is visible, so a list whose sections
     * are all hidden shows nothing.
     */
    private void updateViewInner() {
        // Filtering...
        mItemViewListInner.clear();
        for (int i = 0; i < mItemViewList.size(); ++i) {
            if (!mItemViewList.get(i).isEmpty())
                mItemViewListInner.add(mItemViewList.get(i));
        }

        // Add provider view..
        if (mItemViewListInner.size() > 0 && mProviderFooterView != null) {
            mItemViewListInner.add(mProviderFooterView);
        }
    }

    /**
     * Gives the class the current totals as its bases, then grows the totals. Registering the same
     * class again replaces its offsets and raises the counts again.
     */
    public void registerNewType(Class<? extends IItemView> c, int groupTypeCount, int childTypeCount) {
        MetaData data = new MetaData();
        data.mGroupBase = mGroupTypeCount;
        data.mChildBase = mChildTypeCount;

        mGroupTypeCount += groupTypeCount;
        mChildTypeCount += childTypeCount;

        mMetaMap.put(c, data);
    }

    /**
     * Keeps its own copy of the row's chunk, so the tapped position maps into that chunk.
     */
    public static class GridItemClickListener implements OnItemClickListener {
        private List<BaseResult> mBaseResultList = new ArrayList<BaseResult>();

        public GridItemClickListener(List<BaseResult> list) {
            if (list != null) {
                mBaseResultList.addAll(list);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(LOG_TAG, "onItemClick: " + position + ", " + mBaseResultList.get(position).getString("showTitle"));

            Intent intentSend = null;
            BaseResult baseResult = mBaseResultList.get(position);
            Context ctx = view.getContext();
            // Social results open the Social details page under a generated id. Other results open
            // a page of the type derived from videoProgramType, and a tap on a result without a
            // videoID does nothing.
            if (SocialVideoResult.class.isInstance(baseResult)) {
                String str = SocialContentWrapper.GenerateDetailID((SocialVideoResult)baseResult);
                intentSend = DetailsIntentInfoMarshaller.createSendableIntent(ctx,
                        str,
                        DetailsType.Social,
                        baseResult.getString("VideoImageURL"),
                        baseResult.getString("showTitle"));
                ctx.startActivity(intentSend);
            } else {
                String strTemp = baseResult.getToString("videoID");
                if (!JavaUtils.UtilsString.isNullOrEmpty(strTemp)) {
                    // decide type
                    DetailsType type = EngineUtils.fromVideoProgramType(baseResult.getString("videoProgramType"));
                    // launch detail page
                    intentSend = DetailsIntentInfoMarshaller.createSendableIntent(ctx,
                            baseResult.getToString("videoID"),
                            type,
                            baseResult.getToString("VideoImageURL"),
                            baseResult.getToString("showTitle"),
                            0,
                            baseResult.getToString("episodeID"));
                    ctx.startActivity(intentSend);
                }
            }
        }
    }

    /**
     * Empty listener used to absorb taps on section headers.
     */
    public static class NoActionClickListener implements OnClickListener {
        public void onClick(View v) {
        }
    }
}
