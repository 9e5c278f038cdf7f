/*
 * Shows a TV show's on-demand season guide: a header with the show image, season and episode
 * counts, description and a row of provider logos, plus an expandable list run by
 * TvSeasonsOnDemandListManager. onCreateView inflates the layout and caches its views, with both
 * the list and the empty-state view hidden. performQuery needs an attached activity; it hands the
 * list and empty view to the list manager, then requests the item details, whose handler fills the
 * header. The details request is tracked on mCanceller and untracked as soon as either handler
 * callback runs.
 */
package com.htc.videohub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.MoreExpandableHtcListView;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.ItemDetailsHandler;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.HashSet;

public class TvSeasonsOnDemandFragment extends DetailsFragment {
    /**
     * Kept from onCreateView so the details handler can later inflate one logo template per
     * provider.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Root of the inflated layout; getTitleViewPropertyMap looks up the header image inside it.
     */
    private View mView;
    private TextView mSeasonTextView;
    private TextView mEpisodeTextView;
    private TextView mDescriptionText;
    private MoreExpandableHtcListView mListView;
    private View mNoItems;
    /**
     * Container that receives one inflated logo for each distinct provider logo URL.
     */
    private ViewGroup mProviderLOGOs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opts in to the options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mLayoutInflater = inflater;
        mView = mLayoutInflater.inflate(R.layout.tv_details_on_demand_season_guide, container, false);
        mListView = (MoreExpandableHtcListView)mView.findViewById(R.id.main_list);
        mNoItems = mView.findViewById(R.id.noitems);
        mSeasonTextView = (TextView)mView.findViewById(R.id.season_number);
        mEpisodeTextView = (TextView)mView.findViewById(R.id.episode_number);
        mDescriptionText = (TextView)mView.findViewById(R.id.description);
        mProviderLOGOs = (ViewGroup)mView.findViewById(R.id.demand_provider);

        // Both start hidden; showing the list or the empty view is left to the list manager, which
        // receives both in performQuery.
        mListView.setVisibility(View.GONE);
        mNoItems.setVisibility(View.GONE);

        disableRefreshTimer();

        return mView;
    }

    @Override
    protected void performQuery() {
        // Skipped when the fragment is not attached, because the intent info, the list manager and
        // the error handler all need the activity.
        if(getActivity()!=null){
            DetailsIntentInfo intentInfo = DetailsIntentInfoUtils.fromObject(getActivity());
            // The manager is not kept in a field; it is given the list, the empty view, the item
            // id and type, the progress view and the canceller it works with.
            new TvSeasonsOnDemandListManager(getActivity(), getEngine(), mListView, mNoItems, intentInfo.getId(), intentInfo.getDetailsType(), getProgress(), mCanceller);

            ItemDetailsHandler itemDetailsHandler = new ItemDetailsHandler() {
                @Override
                public void handleError(MediaSourceException e) {
                    // untrack runs first on both paths so the finished request no longer counts as
                    // pending.
                    mCanceller.untrack();
                    ExceptionHandler.onMediaSourceException(e, getActivity());
                }

                @Override
                public void handleItemDetails(final BaseResult itemDetails) {
                    mCanceller.untrack();
                    // Fills only the header image at position 0, using the map built by
                    // getTitleViewPropertyMap.
                    getTitleViewPropertyMap().populate(0,itemDetails);
                    //set number of seasons
                    if(mSeasonTextView != null) {
                        String seasons = itemDetails.getString("tvNumSeasons");
                        // Integer.parseInt throws NumberFormatException on null or non-numeric
                        // text, which is swallowed and leaves 0, so the season text is set only
                        // for a positive count: "3" is shown, "0" or a missing value is not.
                        int seasonsNum = 0;
                        try {
                            seasonsNum = Integer.parseInt(seasons);
                        } catch (NumberFormatException e) {
                        }
                        if(seasonsNum > 0){
                            mSeasonTextView.setText(seasons);
                        }
                    }
                    //set number of episodes
                    if(mEpisodeTextView != null) {
                        String episodes = itemDetails.getString("tvNumEpisodes");
                        // Unlike the season count, any non-null episode string is shown without a
                        // numeric check.
                        if(episodes != null){
                            mEpisodeTextView.setText(episodes);
                        }
                    }
                    //set description
                    if(mDescriptionText != null) {
                        String description = itemDetails.getString("showDescription");
                        mDescriptionText.setText(description);
                    }
                    //set provider logo
                    ArrayList<BaseResult> dataSourceResults = (ArrayList<BaseResult>) itemDetails.get("showDataSources");
                    if(dataSourceResults != null) {
                        // URLs that already have a logo, so providers sharing one host logo get a
                        // single image. Example: URLs A, B, A give two logos with ids 1 and 2.
                        HashSet<String> logoURLSet = new HashSet<String>();
                        int logoCounter = 1;
                        for (BaseResult providerResult : dataSourceResults) {
                            final String logoURL = providerResult.getString("dataSourceHostLogoUrl");
                            if(!logoURLSet.contains(logoURL)){
                                // With attachToRoot true the template is added to mProviderLOGOs
                                // and the container, not the new view, is returned, hence the
                                // lookup by id below.
                                mLayoutInflater.inflate(R.layout.ondemand_logo_template, mProviderLOGOs, true);

                                // findViewById returns the first match; every earlier logo has
                                // already been renamed to a counter id, so the only view still
                                // carrying R.id.logo_id is the one just inflated.
                                final ImageView logo = (ImageView) mProviderLOGOs.findViewById(R.id.logo_id);
                                logo.setId(logoCounter);
                                logoCounter++;

                                ViewTreeObserver viewTreeObserver = logo.getViewTreeObserver();
                                // The logo is made visible only after a layout pass puts its left
                                // edge past zero; the listener stays registered and checks again
                                // on every later layout.
                                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout () {
                                        if (logo.getLeft() > 0) {
                                            logo.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                                // Loads the provider's logo URL as the view's background,
                                // stretched with FIT_XY.
                                PropertyMap logoPropertyMap = new MapAggregate(new MapImageURL("dataSourceHostLogoUrl", logo,getEngine(),new MapImageURLOptions().setAsBackgroundImage(true).setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_XY)));
                                logoPropertyMap.populate(0, providerResult);
                                // Recorded after populating so later providers with the same URL
                                // are skipped.
                                logoURLSet.add(logoURL);
                            }
                        }
                    }
                }
            };
            // The returned request is tracked so the canceller can cancel it; the handler above
            // untracks it when a response arrives.
            mCanceller.track(getEngine().getSearchManager().getItemDetails(intentInfo.getDetailsType(), intentInfo.getId(), itemDetailsHandler));
        }
    }

    @Override
    public void onStatusBarTapped() {
        if (mListView != null) {
            // Scrolls the season list back to its first item, flush with the top.
            mListView.smoothScrollToPositionFromTop(0, 0);
        }
    }

    /**
     * Builds a new map on each call, binding the VideoImageURL property to R.id.ondemand_image
     * inside mView, with a default video icon as fallback and FIT_XY for the downloaded image.
     */
    private PropertyMap getTitleViewPropertyMap() {
        final PropertyMap propertyMap;
        final MapImageURLOptions imageURLOptions;
        imageURLOptions = new MapImageURLOptions();
        imageURLOptions.setDefaultDrawableResourceId(R.drawable.icon_default_video_l);
        imageURLOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.FIT_XY);

        propertyMap = new MapAggregate(new MapImageURL("VideoImageURL", R.id.ondemand_image, mView,getEngine(), imageURLOptions));
        return propertyMap;
    }
}
