/*
 * Adapter for a team detail list whose items are SportsTeamDetailResult objects of three kinds:
 * team info, latest game and upcoming games. getItemViewType maps each item's result type to a
 * view type, and that type selects both the row layout in getLayoutId and the property map built
 * in createPropertyMap, which binds result property paths such as "latestGame.homeTeam.name" to
 * views found under the row's root view. Team logos load through MapImageURL with the sport's
 * primary default logo from SportsLogoMappings as the default drawable, and the team row also
 * loads a blurred copy of the logo as its background. The private MapView subclasses fill the
 * latest game header, the upcoming game text and the upcoming section header. No row is enabled.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcImageButton;
import com.htc.lib1.cc.widget.HtcListItem;
import com.htc.lib1.cc.widget.HtcListItem2LineText;
import com.htc.lib1.cc.widget.HtcListItemSeparator;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.SportsTeamPropertyToUrlMap;
import com.htc.videohub.ui.PropertyMap.Test;

public class SportsTeamDetailListItemAdapter extends BaseResultArrayAdapter {

    // for reminder feature
    private static final boolean ENABLE_REMINDER = false;

    /**
     * These ids are the switch keys for both layout and property map; with VIEWTYPE_SIZE returned
     * by getViewTypeCount, every id must stay in the range 0 to VIEWTYPE_SIZE - 1.
     */
    public static final int VIEWTYPE_TEAM = 0;
    public static final int VIEWTYPE_LATEST = 1;
    public static final int VIEWTYPE_UPCOMING = 2;
    public static final int VIEWTYPE_SIZE = 3;

    private final Engine mEngine;
    /**
     * Read once from R.string.sports_missing_data_default and passed to the two location
     * MapTextViews of the latest game row.
     */
    private final String mTextViewDefaultValue;

    public SportsTeamDetailListItemAdapter(Context context) {

        super(context, 0, null);

        // getContext() must return a DetailsActivity or this cast throws ClassCastException; the
        // engine is read once here and shared by every image map.
        DetailsActivity activity = (DetailsActivity)getContext();
        mEngine = activity.getEngine();

        mTextViewDefaultValue = context.getString(R.string.sports_missing_data_default);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View rootView) {

        BaseResult result = getItem(position);
        MapAggregate viewList = null;
        // An item with view type -1 matches no case, so null is returned as the property map.
        switch (getItemViewType(position)) {
            case VIEWTYPE_TEAM:
                viewList = getTeamPropertyMap(result, rootView);
                break;
            case VIEWTYPE_LATEST:
                viewList = getLatestGamePropertyMap(result, rootView);
                break;
            case VIEWTYPE_UPCOMING:
                viewList = getUpcomingGamesPropertyMap(result, rootView);
                break;
            default:
                break;
        }

        return viewList;
    }

    @Override
    protected int getLayoutId(int position) {

        // An unknown view type returns 0, the same -1 case that yields a null property map.
        int layoutId = 0;
        switch (getItemViewType(position)) {
            case VIEWTYPE_TEAM:
                layoutId = R.layout.sports_team_poster_art_view;
                break;
            case VIEWTYPE_LATEST:
                layoutId = R.layout.sports_team_latestgame;
                break;
            case VIEWTYPE_UPCOMING:
                layoutId = R.layout.sports_team_upcoming_games;
                break;
            default:
                break;
        }
        return layoutId;
    }

    /**
     * TeamInfo, LatestGame and Upcoming map to the three view types; a null result or any other
     * result type gives -1.
     */
    public static int getViewTypeByResult(SportsTeamDetailResult result) {

        int viewType = -1;
        if (result != null) {
            switch (result.getResultType()) {
                case TeamInfo:
                    viewType = VIEWTYPE_TEAM;
                    break;
                case LatestGame:
                    viewType = VIEWTYPE_LATEST;
                    break;
                case Upcoming:
                    viewType = VIEWTYPE_UPCOMING;
                    break;
                default:
                    break;
            }
        }
        return viewType;
    }

    private MapAggregate getTeamPropertyMap(BaseResult result, final View rootView) {

        // The result's sport string selects the primary default logo, which becomes the default
        // drawable for the team image.
        String soprtString = result.getString("sport");
        GameDetailsFields.Sport sportType = GameDetailsFields.Sport.getSport(soprtString);

        // Team ImageView
        MapImageURLOptions teamImageOptions = new MapImageURLOptions()
                .setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(sportType))
                .setPropertyValueToUrlMap(
                        new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        // Pixel sizes of the logo, used only to size the blur output; getFraction with base and
        // parent base 1 returns the raw fraction stored in the resource.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.sports_team_logo_width);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.sports_team_logo_height);
        float defaultScale = getContext().getResources().getFraction(R.dimen.default_list_item_icon_scale,
                1, 1);

        // Background image
        MapImageURLOptions backgroundImageOptions = new MapImageURLOptions();
        // Same URL mapping and size string as the team image, and the map below reads the same
        // statsId property, so the background shows the team's own image.
        backgroundImageOptions.setPropertyValueToUrlMap(
                new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));
        backgroundImageOptions.setScaleForDefaultImage(defaultScale);
        backgroundImageOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);
        // The blur works at one eighth of the logo size with integer division; for example a 240
        // by 180 pixel logo is blurred at 30 by 22.
        backgroundImageOptions.setOnImageDownloadedProcessor(
                new ImageProcessor.BlurImageProcessor(
                        getContext(),
                        width / 8 /*BLUR_OUTPUT_WIDTH*/,
                        height / 8 /* BLUR_OUTPUT_HEIGHT*/,
                        0.2 /*BLUR_BRIGHTNESS_FACTOR*/,
                        1.2 /*BLUR_SATURATION_FACTOR*/));

        // The record view receives the wins, loses and ties property names together in one
        // mapping.
        return new MapAggregate(
                new MapImageURL("statsId", R.id.poster_art_image, rootView, mEngine, teamImageOptions),
                new MapTextView.MapSportsRecordTextView(
                        new String[] {
                                "record.wins",
                                "record.loses",
                                "record.ties"
                        },
                        R.id.record, rootView),
                new MapImageURL("statsId", R.id.background, rootView, mEngine, backgroundImageOptions)
                );
    }

    /**
     * Does nothing for a null root, a string id of zero or less, a view that is missing or a view
     * that is not a TextView.
     */
    private void setTextViewDefaultString(View rootView, int viewId, int stringId) {

        if (rootView == null || stringId <= 0) {
            return;
        }
        View view = rootView.findViewById(viewId);
        if (view != null && view instanceof TextView) {
            ((TextView)view).setText(stringId);
        }
    }

    /**
     * Unlike the team row there is no background image; home and away logos share one options
     * object and so the same sport default logo.
     */
    private MapAggregate getLatestGamePropertyMap(BaseResult result, View rootView) {

        String soprtString = result.getString("sport");
        GameDetailsFields.Sport sportType = GameDetailsFields.Sport.getSport(soprtString);

        MapImageURLOptions teamImageOptions = new MapImageURLOptions()
                .setDefaultDrawableResourceId(SportsLogoMappings.getDefaultTeamLogoResource(sportType))
                .setPropertyValueToUrlMap(
                        new SportsTeamPropertyToUrlMap(getEngine(), "400x300"));

        // Set directly because the at-sign text is fixed and comes from no result property.
        setTextViewDefaultString(rootView, R.id.at_symbol, R.string.sports_at);

        // Only the two location fields get the placeholder value; names and scores use the plain
        // MapTextView constructor.
        return new MapAggregate(
                new MapTextView(
                        "latestGame.awayTeam.location", R.id.away_location, rootView, mTextViewDefaultValue),
                new MapTextView("latestGame.awayTeam.name", R.id.away_name, rootView),
                new MapTextView(
                        "latestGame.homeTeam.location", R.id.home_location, rootView, mTextViewDefaultValue),
                new MapTextView("latestGame.homeTeam.name", R.id.home_name, rootView),
                new MapImageURL(
                        "latestGame.awayTeam.statsId", R.id.away_img, rootView, mEngine, teamImageOptions),
                new MapImageURL(
                        "latestGame.homeTeam.statsId", R.id.home_img, rootView, mEngine, teamImageOptions),
                new MapTextView("latestGame.homeTeam.score", R.id.home_record, rootView),
                new MapTextView("latestGame.awayTeam.score", R.id.away_record, rootView),
                new MapHtcListItemSeparatorText("latestGame.date", R.id.header, rootView)
                );
    }

    private MapAggregate getUpcomingGamesPropertyMap(BaseResult result, View rootView) {

        // rootView must contain R.id.item as an HtcListItem, otherwise the cast or the call
        // throws.
        final HtcListItem listitem = (HtcListItem)rootView.findViewById(R.id.item);
        listitem.setVerticalDividerEnabled(false);

        new MapViewClickable.OnClickListener() {

            @Override
            public void onClick(View v) {

                getAssociatedBaseResult();
            }
        };

        // The two-line text map gets an empty property name because its populate reads the
        // upcomingGames fields itself.
        MapAggregate set = new MapAggregate(
                new MapVisibility("upcomingGames.number",
                        R.id.header, R.id.item_divider, rootView),
                new MapHtcListItem2LineText("", R.id.text, rootView)
                );
        return set;
    }

    @Override
    public int getItemViewType(int position) {

        BaseResult result = getItem(position);
        // Items that are null or not a SportsTeamDetailResult get view type -1.
        return (result != null && result instanceof SportsTeamDetailResult)
                ? getViewTypeByResult(((SportsTeamDetailResult)result)) : -1;
    }

    @Override
    public int getViewTypeCount() {

        // Android requires every non-negative view type from getItemViewType to be below this
        // count for row recycling.
        return VIEWTYPE_SIZE;
    }

    @Override
    public boolean isEnabled(int position) {

        // Every row is disabled, so the list treats none of them as selectable.
        return false;
    }

    /**
     * Example: with home name "A" and away name "B" the primary text is sportsteam_upcoming_games
     * formatted with "A" then "B", and the secondary text is the upcomingGames.date string
     * unchanged.
     */
    private static class MapHtcListItem2LineText extends MapView<HtcListItem2LineText> {

        public MapHtcListItem2LineText(String propertyNames, int resourceId, View rootView) {

            super(propertyNames, resourceId, rootView);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {

            String main = mView.getContext().getString(R.string.sportsteam_upcoming_games,
                    resultItem.getString("upcomingGames.homeTeam.name"),
                    resultItem.getString("upcomingGames.awayTeam.name"));
            mView.setPrimaryText(main);
            mView.setSecondaryText(resultItem.getString("upcomingGames.date"));
        }

    }

    /**
     * Shows mOnRes when mTestForOn accepts the result, otherwise mOffRes.
     */
    private static class MapHtcImageButton extends MapView<HtcImageButton> {

        private Test<BaseResult> mTestForOn;
        private int mOnRes;
        private int mOffRes;

        public MapHtcImageButton(String propertyName, int resourceId, View rootView,
                Test<BaseResult> testForOn, int onRes, int offRes) {

            super(propertyName, resourceId, rootView);

            mTestForOn = testForOn;
            mOnRes = onRes;
            mOffRes = offRes;
        }

        @Override
        public void populate(int position, BaseResult resultItem) {

            mView.setIconResource(mTestForOn.test(resultItem) ? mOnRes : mOffRes);
        }
    }

    /**
     * Switches an upcoming game row between a section header and a plain divider.
     */
    private static class MapVisibility extends MapView<HtcListItemSeparator> {

        private View mDivider;

        public MapVisibility(String propertyName, int separatorId, int dividerId, View rootView) {

            super(propertyName, separatorId, rootView);
            // dividerId must resolve under rootView, or populate throws when it sets the divider's
            // visibility.
            mDivider = rootView.findViewById(dividerId);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {

            // Only upcomingGames.number equal to 0 shows the header with its title and hides the
            // divider; a null or any other number hides the header and shows the divider. The key
            // is fixed, whatever propertyName was passed.
            Integer number = resultItem.getInteger("upcomingGames.number");
            if (number != null && number == 0) {
                mView.setVisibility(View.VISIBLE);
                // sets the text
                mView.setText(0, R.string.sportsteam_upcoming_games_title);
                mDivider.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.GONE);
                mDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private static class MapHtcListItemSeparatorText extends MapView<HtcListItemSeparator> {

        public MapHtcListItemSeparatorText(String propertyName, int resourceId, View rootView) {

            super(propertyName, resourceId, rootView);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {

            String showString;
            String status = resultItem.getString("latestGame.state");
            // A state of "ongoing" shows the on-now string; any other state, including null,
            // formats sportsteam_lastmatch with the value of mPropertyName, which is
            // latestGame.date for this adapter.
            if ("ongoing".equals(status)) {
                showString = mView.getContext().getString(R.string.content_twist_onnow);
            } else {
                String date = resultItem.getString(mPropertyName);
                showString = mView.getContext().getString(R.string.sportsteam_lastmatch, date);
            }

            mView.setText(0, showString);
        }
    }

}
