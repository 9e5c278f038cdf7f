/*
 * Shows a dialog listing the on-demand sources for the item the hosting DetailsActivity is
 * showing. onCreate takes the engine and intent info from that activity and builds the dialog
 * layout. onCreateDialog puts that layout's view into an HtcAlertDialog. Each onStart installs a
 * new empty OnDemandListAdapter and asks the engine's search manager for item details. The handler
 * then fills the adapter from the "showDataSources" list. Each row shows the source name, its
 * price text and the host logo. Tapping a row performs an OnDemandClickAction, which launches a
 * deep link for that row's "videoID".
 */
package com.htc.videohub.ui.layout.interchangeablearea2;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.OnDemandPriceMapping;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.ui.Action;
import com.htc.videohub.ui.AndroidUIUtils;
import com.htc.videohub.ui.AsyncOperationCanceller;
import com.htc.videohub.ui.BaseResultArrayAdapter;
import com.htc.videohub.ui.ClickActionViewTagUtils;
import com.htc.videohub.ui.DetailsActivity;
import com.htc.videohub.ui.DetailsIntentInfo;
import com.htc.videohub.ui.ExceptionHandler;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.layout.interchangeablearea2.impl.InterchangeableAreaMovieOndemandDialogLayoutImpl;

import java.util.ArrayList;
import java.util.List;

public class MovieOnDemandDialogFragment extends DialogFragment
{
    /**
     * Created anew in each onCreate.
     */
    protected AsyncOperationCanceller mCanceller;

    private static final String STATE_DIALOG_TITLE = "dialogTitle";

    /**
     * Android uses this no-argument constructor when it recreates the fragment, so the title is
     * then restored from the saved state in onCreate.
     */
    public MovieOnDemandDialogFragment(){
    }

    public MovieOnDemandDialogFragment(String title){
        mDialogTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved title overrides the one given to the constructor, so it survives recreation,
        // where only the no-argument constructor runs.
        if (savedInstanceState != null) {
            mDialogTitle = savedInstanceState.getString(STATE_DIALOG_TITLE);
        }
        // The host activity must be a DetailsActivity; any other host throws ClassCastException
        // here and again when the intent info is read.
        mEngine = ((DetailsActivity)getActivity()).getEngine();
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        mDialog = new MovieOndemandDialogPropertyMapLayout(new InterchangeableAreaMovieOndemandDialogLayoutImpl( layoutInflater, null));
        mIntentInfo = ((DetailsActivity)getActivity()).getInfo();
        mCanceller = new AsyncOperationCanceller();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the title under the key that onCreate reads back.
        outState.putString(STATE_DIALOG_TITLE, mDialogTitle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog's content is the view of the layout built in onCreate, so onCreate must run
        // before this method.
        return new HtcAlertDialog.Builder(getActivity())
            .setTitle(mDialogTitle)
            .setView(mDialog.getView()).show();
    }

    @Override
    public void onStart(){
        super.onStart();
        // With no engine, no query is made, and the list stays as it was.
        if (mEngine != null){
            queryForDetails();
        }
    }

    private void queryForDetails(){
        // Every onStart installs a new empty adapter, so rows from an earlier start are dropped
        // until the new query answers.
        final OnDemandListAdapter adapter = new OnDemandListAdapter(this.getActivity(), R.layout.movie_ondemand_dialog_listitem, new ArrayList<BaseResult>());
        mDialog.setOnDemandListViewAdapter(adapter);

        ItemDetailsHandler itemDetailsHandler = new ItemDetailsHandler()
        {
            @Override
            public void handleItemDetails(BaseResult itemDetails)
            {
                // The "showDataSources" value must be an ArrayList of BaseResult, or this cast
                // throws. When it is absent, the adapter stays empty.
                ArrayList<BaseResult> dataSourceResults = (ArrayList<BaseResult>)itemDetails.get("showDataSources");
                if (dataSourceResults != null)
                {
                    adapter.setAll(dataSourceResults);
                }
            }
            @Override
            public void handleError(MediaSourceException msEx)
            {
                // Query failures are reported through the shared handler, using this fragment's
                // activity.
                ExceptionHandler.onMediaSourceException(msEx, getActivity());
            }
        };
        // The item type and id come from the activity's intent info, and the result arrives
        // asynchronously in the handler above.
        mEngine.getSearchManager().getItemDetails(mIntentInfo.getDetailsType(), mIntentInfo.getId(), itemDetailsHandler);
    }

    /**
     * Built in onCreate; holds the list view that the adapter is set on.
     */
    private MovieOndemandDialogPropertyMapLayout mDialog;
    private DetailsIntentInfo mIntentInfo;
    /**
     * May be null; then onStart skips the query.
     */
    private Engine mEngine;
    private String mDialogTitle;

    /**
     * Each row in the dialog's list is one BaseResult from the details query.
     */
    class OnDemandListAdapter extends BaseResultArrayAdapter {
        public OnDemandListAdapter(Context context, int resource,
                List<BaseResult> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = super.getView(position, convertView, parent);
            BaseResult result = getItem(position);

            // If the row layout has no provider view, the row keeps whatever the base adapter
            // bound.
            HtcListItem2LineText listItem = (HtcListItem2LineText)itemView.findViewById(R.id.provider);
            if (listItem != null) {
                // Set the primary text to the data source.
                String dataSource = (String)result.get("dataSourceType");
                // A null or empty source leaves the primary text unchanged. Otherwise the source
                // name fills the details_watch_now_format string.
                if (!JavaUtils.UtilsString.isNullOrEmpty(dataSource)){
                    listItem.getPrimaryTextView().setText(getContext().getString(R.string.details_watch_now_format, dataSource));
                }
                // Set the secondary text to the price info.
                OnDemandPriceMapping priceMapping = (OnDemandPriceMapping)result.get("dataSourceOnDemandPriceMapping");
                // Without a price mapping, the secondary text keeps its previous value, which may
                // come from a recycled row.
                if (priceMapping != null){
                    listItem.getSecondaryTextView().setText(priceMapping.toString());
                }
            }
            return itemView;
        }

        @Override
        protected PropertyMap createPropertyMap(final int position, View itemView) {
            BaseResult currentItem = getItem(position);
            // The action is kept as a tag on the row view. It captures this row's "videoID" and
            // its result at bind time.
            ClickActionViewTagUtils.attach(itemView,
                    new OnDemandClickAction(getItem(position).getString("videoID"), currentItem));
            // The listener reads the action back from the clicked view's tag, so a rebound row
            // performs its newest action.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickActionViewTagUtils.get(v).perform();
                }
            });

            MapAggregate mapAgg = new MapAggregate();
            // Loads the image at the row's "dataSourceHostLogoUrl" through the engine and sets it
            // as the background of provider_icon.
            MapImageURL dataSourceHostLogo = new MapImageURL("dataSourceHostLogoUrl", R.id.provider_icon, itemView, mEngine,
                    new MapImageURLOptions().setAsBackgroundImage(true));

            // The aggregate returned holds only the logo map, because the text fields are set in
            // getView.
            mapAgg = new MapAggregate(dataSourceHostLogo);

            return mapAgg;
        }

        @Override
        protected int getLayoutId(int position) {
            // Every position uses the same row layout that the constructor received.
            return R.layout.movie_ondemand_dialog_listitem;
        }

        private class OnDemandClickAction implements Action {
            private final String mItemId;
            private final BaseResult mResult;
            public OnDemandClickAction(String itemId, BaseResult result) {
                mItemId = itemId;
                mResult = result;
            }
            @Override
            public void perform() {
                // Launches the deep link using the adapter's context and the id and result
                // captured when the row was bound.
                AndroidUIUtils.launchDeepLink(getContext(), getEngine(), mItemId, mResult);
            }
        }
    };
}
