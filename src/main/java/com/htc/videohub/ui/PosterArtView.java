/*
 * Shows a poster area for one result item, using one of several inflated layouts: a placeholder,
 * and landscape and portrait variants for movies and for TV. switchPosterArt picks a variant pair,
 * shows the landscape view, looks up its child widgets into fields and then re-runs populate with
 * the stored item. populate may also be called first, in which case it only stores the item until
 * a scene is chosen. populate fills the play and info buttons, the poster image, a blurred
 * portrait background and the season and episode counts, mirroring each change onto the portrait
 * widgets when they exist.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.ImageUrlPicker;
import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.VideoTrailerResult;
import com.htc.videohub.ui.PropertyMap.MapImageURL;
import com.htc.videohub.ui.PropertyMap.MapImageURLOptions;

import java.util.ArrayList;
import java.util.List;

public class PosterArtView extends FrameLayout {
    /**
     * Scenes for switchPosterArt; NONE shows a placeholder with no portrait partner, and while it
     * is shown populate fills nothing.
     */
    public enum PosterArtScene {
        NONE,
        MOVIE,
        TV
    }

    /**
     * These landscape-side references, and the Port ones below, are looked up inside the current
     * poster views by switchPosterArt and stay null until the first MOVIE or TV switch, which is
     * why populate checks each one before use.
     */
    private ImageView mImageViewPreview;
    private HtcIconButton mButtonPlay;
    private HtcIconButton mButtonInfo;

    private ImageView mImageViewPreviewPort;
    private HtcIconButton mButtonPlayPort;
    private HtcIconButton mButtonInfoPort;

    private TextView mTextViewSeason;
    private TextView mTextViewEpisode;
    private LinearLayout mSeasonArea;
    private LinearLayout mEpisodeArea;

    private TextView mTextViewSeasonPort;
    private TextView mTextViewEpisodePort;
    private LinearLayout mSeasonAreaPort;
    private LinearLayout mEpisodeAreaPort;

    /**
     * Last non-null item given to populate; it is re-applied on each scene change and read again
     * by the info dialog when the button is clicked.
     */
    private BaseResult mBaseResult;

    /**
     * Copied into the image options only when a poster's image map is first built, so setting a
     * new listener afterwards does not reach an already built map.
     */
    private MapImageURLOptions.ImageDisplayedListener mImageDisplayedListener = null;

    private View mNonePoster;
    private View mMoviePosterPort;
    private View mMoviePosterLand;
    private View mTVPosterPort;
    private View mTVPosterLand;
    /**
     * The landscape-side poster currently shown; mCurrentPosterPort is its portrait partner and is
     * null for NONE.
     */
    private View mCurrentPoster;
    private View mCurrentPosterPort;

    public PosterArtView(Context context) {
        this(context, null);
    }

    public PosterArtView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterArtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // All poster variants are inflated once as children of this frame, and switching scenes
        // only changes visibility, so nothing is inflated again later.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.poster_art_view, this, true);

        mNonePoster = findViewById(R.id.no_poster);

        mMoviePosterPort = findViewById(R.id.movie_poster_port);
        mMoviePosterLand = findViewById(R.id.movie_poster_land);

        mTVPosterPort = findViewById(R.id.tv_poster_port);
        mTVPosterLand = findViewById(R.id.tv_poster_land);
    }

    public void resume() {

    }

    public void pause() {

    }

    /**
     * Choosing the scene already shown does nothing, because the landscape views are compared by
     * identity. Only the landscape view's visibility is changed here; e.g. going from TV to MOVIE
     * hides the TV landscape view, shows the movie one, looks up all widget fields again and
     * re-runs populate.
     */
    public void switchPosterArt(PosterArtScene scene) {
        View newPoster, newPortPoster = null;
        switch (scene) {
            case MOVIE:
                newPoster = mMoviePosterLand;
                newPortPoster = mMoviePosterPort;
                break;

            case TV:
                newPoster = mTVPosterLand;
                newPortPoster = mTVPosterPort;
                break;

            // NONE leaves newPortPoster null, so the portrait widget fields keep their earlier
            // references; populate returns before using them because the placeholder is the
            // current poster.
            case NONE :
                newPoster = mNonePoster;
                break;

            default:
                return;
        }

        if (newPoster != mCurrentPoster) {
            if (mCurrentPoster != null) {
                mCurrentPoster.setVisibility(View.GONE);
            }

            mCurrentPoster = newPoster;
            mCurrentPosterPort = newPortPoster;

            if (mCurrentPoster != null) {
                mCurrentPoster.setVisibility(View.VISIBLE);

                // The variant layouts share the same child ids, so these lookups serve both movie
                // and TV; where a layout lacks a child the field becomes null and populate skips
                // that part.
                mImageViewPreview = (ImageView)mCurrentPoster.findViewById(R.id.poster_art_image);
                mButtonPlay = (HtcIconButton)mCurrentPoster.findViewById(R.id.poster_art_play);
                mButtonInfo = (HtcIconButton)mCurrentPoster.findViewById(R.id.poster_art_info);
                mTextViewSeason = (TextView)mCurrentPoster.findViewById(R.id.poster_art_season);
                mTextViewEpisode = (TextView)mCurrentPoster.findViewById(R.id.poster_art_episode);
                mSeasonArea = (LinearLayout)mCurrentPoster.findViewById(R.id.poster_art_season_area);
                mEpisodeArea = (LinearLayout)mCurrentPoster.findViewById(R.id.poster_art_episode_area);

                if (mCurrentPosterPort != null) {
                    mImageViewPreviewPort = (ImageView)mCurrentPosterPort.findViewById(R.id.poster_art_image);
                    mButtonPlayPort = (HtcIconButton)mCurrentPosterPort.findViewById(R.id.poster_art_play);
                    mButtonInfoPort = (HtcIconButton)mCurrentPosterPort.findViewById(R.id.poster_art_info);
                    mTextViewSeasonPort = (TextView)mCurrentPosterPort.findViewById(R.id.poster_art_season);
                    mTextViewEpisodePort = (TextView)mCurrentPosterPort.findViewById(R.id.poster_art_episode);
                    mSeasonAreaPort = (LinearLayout)mCurrentPosterPort.findViewById(R.id.poster_art_season_area);
                    mEpisodeAreaPort = (LinearLayout)mCurrentPosterPort.findViewById(R.id.poster_art_episode_area);
                }
                // Fills the newly shown poster at once; populate ignores a null item, so before
                // the first populate this call does nothing.
                populate(mBaseResult);
            }
        }
    }

    public void setImageDisplayedListener(MapImageURLOptions.ImageDisplayedListener imageListener) {
        mImageDisplayedListener = imageListener;
    }

    /**
     * The item is stored before the scene check, so a later switchPosterArt can apply it; with no
     * scene chosen or the placeholder shown, nothing else happens.
     */
    public void populate(BaseResult resultItem) {
        if (resultItem == null)
            return;

        mBaseResult = resultItem;

        if (mCurrentPoster == null || mCurrentPoster == mNonePoster)
            return;

        if (mButtonPlay != null) {
            mButtonPlay.setIconResource(R.drawable.common_media_play_medium);
            if (mButtonPlayPort != null)
                mButtonPlayPort.setIconResource(R.drawable.common_media_play_medium);

            // Only the first trailer is used; a missing or empty list hides play on both
            // orientations and removes the click handler, so no earlier trailer can be launched.
            List<VideoTrailerResult> videoTrailers = (List<VideoTrailerResult>)resultItem.get("ShowVideoTrailers");
            if (videoTrailers != null && videoTrailers.size() > 0) {
                final VideoTrailerResult vtr = videoTrailers.get(0);
                OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrailerActivity.launch(getContext(), vtr.getHtmlVideoUrl());
                    }};

                mButtonPlay.setVisibility(View.VISIBLE);
                mButtonPlay.setOnClickListener(listener);

                if (mButtonPlayPort != null) {
                    mButtonPlayPort.setVisibility(View.VISIBLE);
                    mButtonPlayPort.setOnClickListener(listener);
                }
            } else {
                mButtonPlay.setVisibility(View.GONE);
                mButtonPlay.setOnClickListener(null);

                if (mButtonPlayPort != null) {
                    mButtonPlayPort.setVisibility(View.GONE);
                    mButtonPlayPort.setOnClickListener(null);
                }
            }
        }

        if (mButtonInfo != null) {
            mButtonInfo.setIconResource(R.drawable.icon_btn_info_dark);
            if (mButtonInfoPort != null)
                mButtonInfoPort.setIconResource(R.drawable.icon_btn_info_dark);

            ArrayList<ActorResult> actors = (ArrayList<ActorResult>)resultItem.get("showCast");
            ArrayList<ActorResult> directorList = (ArrayList<ActorResult>)resultItem.get("showDirectors");
            String description = resultItem.getString("showDescription");

            // Any non-null cast or director list counts, even an empty one, while the description
            // must be non-empty; e.g. no cast, no directors and an empty description hide the info
            // buttons.
            if (actors != null || directorList != null || !TextUtils.isEmpty(description)) {
                mButtonInfo.setVisibility(View.VISIBLE);
                if (mButtonInfoPort != null)
                    mButtonInfoPort.setVisibility(View.VISIBLE);
            } else {
                mButtonInfo.setVisibility(View.GONE);
                if (mButtonInfoPort != null)
                    mButtonInfoPort.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden, and reads mBaseResult at
            // click time, so the dialog shows the latest populated item rather than the one
            // current when the listener was made.
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View buttonView) {

                    if (mBaseResult == null)
                        return;

                    final String title = mBaseResult.getString("showTitle");
                    ArrayList<ActorResult> actors = (ArrayList<ActorResult>)mBaseResult.get("showCast");
                    ArrayList<ActorResult> directorList = (ArrayList<ActorResult>)mBaseResult.get("showDirectors");

                    LayoutInflater inflater = (LayoutInflater)PosterArtView.this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.program_info_dialog, null);

                    HtcAlertDialog.Builder dialogBuilder =
                            new HtcAlertDialog.Builder(PosterArtView.this.getContext());

                    dialogBuilder.setTitle(title);

                    TextView showDescriptionTitle = (TextView)view.findViewById(R.id.showDescriptionTitle);
                    TextView showDescriptionInfo = (TextView)view.findViewById(R.id.showDescriptionInfo);
                    String showDescription = mBaseResult.getString("showDescription");
                    // Each dialog section is shown only when it has content; otherwise it keeps
                    // the visibility the dialog layout gives it.
                    if (!TextUtils.isEmpty(showDescription)) {
                        showDescriptionTitle.setVisibility(View.VISIBLE);
                        showDescriptionInfo.setVisibility(View.VISIBLE);
                        showDescriptionInfo.setText(showDescription);
                    }

                    TextView directorTitle = (TextView)view.findViewById(R.id.directorTitle);
                    TextView directorInfo = (TextView)view.findViewById(R.id.directorInfo);
                    String directorName = "";
                    // Only the first director's name is shown.
                    if (directorList != null)
                        directorName = directorList.get(0).getString("actorName");
                    if (!TextUtils.isEmpty(directorName)) {
                        directorTitle.setVisibility(View.VISIBLE);
                        directorInfo.setVisibility(View.VISIBLE);
                        directorInfo.setText(directorName);
                    }

                    TextView castAndCrewTitle = (TextView)view.findViewById(R.id.castAndCrewTitle);
                    TextView castAndCrewInfo = (TextView)view.findViewById(R.id.castAndCrewInfo);
                    StringBuilder castString = new StringBuilder();
                    if (actors != null) {
                        // Names are joined with the separator string between them, e.g. three
                        // actors A, B and C give A, separator, B, separator, C; a null list leaves
                        // the builder empty and the section stays as laid out.
                        for (int i=0; i < actors.size(); i++) {
                            if (i >= 1)
                                castString.append(PosterArtView.this.getContext().getResources().getString(R.string.channel_guide_shows_separator));
                            castString.append(actors.get(i).getString("actorName"));
                        }
                    }
                    if (!TextUtils.isEmpty(castString.toString())) {
                        castAndCrewTitle.setVisibility(View.VISIBLE);
                        castAndCrewInfo.setVisibility(View.VISIBLE);
                        castAndCrewInfo.setText(castString);
                    }

                    dialogBuilder.setView(view);
                    dialogBuilder.setCancelable(true);

                    dialogBuilder.show();
                }};

            mButtonInfo.setOnClickListener(listener);
            if (mButtonInfoPort != null)
                mButtonInfoPort.setOnClickListener(listener);
        }

        if (mImageViewPreview != null) {
            // The image map is built once per poster view and cached in its tag, so the setup
            // below, including the landscape-or-portrait size choice and the blurred background,
            // runs only the first time a given poster is populated; later items reuse the cached
            // map.
            MapImageURL imageMap = (MapImageURL)mCurrentPoster.getTag();
            if (imageMap == null) {
                MapImageURLOptions options = new MapImageURLOptions();
                options.setUseDifferentViewForLandscapeImage(mCurrentPoster, mImageViewPreview, mCurrentPosterPort, mImageViewPreviewPort, true);
                options.setDefaultDrawableResourceId(0);

                float scaleValue = getContext().getResources().getFraction(R.dimen.default_list_item_icon_scale, 1, 1);
                options.setScaleForDefaultImage(scaleValue);

                // Search result item thumbnail dimension.
                int landscapeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_landscape_width);
                int landscapeHeight = getContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_thumbnail_landscape_height);

                // The landscape target is three quarters of the search thumbnail size, e.g. a 400
                // by 240 pixel thumbnail gives a 300 by 180 target, the int cast dropping any
                // fraction.
                int targetImageLandscapeWidth = (int)(landscapeWidth * 0.75f);
                int targetImageLandscapeHeight = (int)(landscapeHeight * 0.75f);
                int targetImagePortraitWidth = getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_width);
                int targetImagePortraitHeight = getContext().getResources().getDimensionPixelSize(R.dimen.program_grid_item_image_height);

                int targetImageWidth = targetImageLandscapeWidth;
                int targetImageHeight = targetImageLandscapeHeight;

                ArrayList<String> availableShowImageRatios = resultItem.getArrayList("ShowImageResolutions");
                boolean hasLandscapeImage = ImageUrlPicker.hasValidLandscapeImage(availableShowImageRatios);
                // When the item lists no valid landscape ratio, the portrait grid size is
                // requested instead, so the search for an optimal image aims at a portrait image.
                if (!hasLandscapeImage) {
                    targetImageWidth = targetImagePortraitWidth;
                    targetImageHeight = targetImagePortraitHeight;
                }

                options.setFindOptimalImageRatherThanUseProperty(targetImageWidth, targetImageHeight);
                options.setResizeImageForLandscape(landscapeWidth, landscapeHeight);
                options.setResizeImageForPortrait(targetImagePortraitWidth, targetImagePortraitHeight);

                options.setDefaultBackgroundDrawableResourceId(R.drawable.common_photo_frame);

                options.setImageDisplayedListener(mImageDisplayedListener);

                options.setIsUseDynamicHeightWhenLandscape(true);

                imageMap = new MapImageURL("VideoImageURL", R.id.poster_art_image, mCurrentPoster, getEngine(), options);
                mCurrentPoster.setTag(imageMap);

                if (mCurrentPosterPort != null) {
                    MapImageURLOptions blurOptions = new MapImageURLOptions();
                    blurOptions.setScaleForDefaultImage(scaleValue);
                    blurOptions.setFindOptimalImageRatherThanUseProperty(targetImageWidth, targetImageHeight);
                    blurOptions.setScaleTypeForPostDownloadImage(ImageView.ScaleType.CENTER_CROP);

                    // The blur processor is given one eighth of the thumbnail size, e.g. 400 by
                    // 240 becomes 50 by 30, and the result goes into the portrait view's
                    // background image.
                    blurOptions.setOnImageDownloadedProcessor(new ImageProcessor.BlurImageProcessor(getContext(),
                            landscapeWidth/8, landscapeHeight/8, 0.2, 1.2));

                    // This map is not stored anywhere, so the blurred background is loaded only
                    // during this first pass for the poster.
                    MapImageURL imageMapBlur = new MapImageURL("VideoImageURL", R.id.poster_art_image_background, mCurrentPosterPort, getEngine(), blurOptions);
                    imageMapBlur.populate(0, resultItem);
                }
            }

            // Runs on every populate, loading the current item's image through the cached or
            // freshly built map.
            imageMap.populate(0, resultItem);
        }

        if (mTextViewSeason != null) {
            String season = resultItem.getString("tvNumSeasons");
            int seasonNum = 0;
            // A missing or non-numeric count makes parseInt throw, leaving seasonNum at 0; e.g.
            // "3" shows the season area, while "0", "abc" or null hides it.
            try {
                seasonNum = Integer.parseInt(season);
            } catch (NumberFormatException e) {
            }
            if (seasonNum > 0) {
                mSeasonArea.setVisibility(View.VISIBLE);
                mTextViewSeason.setText(season);

                // The portrait season text is set only when its text view exists, and its area is
                // shown only if that was found as well.
                if (mTextViewSeasonPort != null) {
                    mTextViewSeasonPort.setText(season);
                    if (mSeasonAreaPort != null)
                        mSeasonAreaPort.setVisibility(View.VISIBLE);
                }
            } else {
                mSeasonArea.setVisibility(View.GONE);

                if (mSeasonAreaPort != null)
                    mSeasonAreaPort.setVisibility(View.GONE);
            }
        }

        if (mTextViewEpisode != null) {
            String episode = resultItem.getString("tvNumEpisodes");
            // Unlike the season count, any non-null episode string is shown, including "0" or an
            // empty one.
            if (episode != null) {
                mEpisodeArea.setVisibility(View.VISIBLE);
                mTextViewEpisode.setText(episode);

                if (mTextViewEpisodePort != null) {
                    mTextViewEpisodePort.setText(episode);
                    if (mEpisodeAreaPort != null)
                        mEpisodeAreaPort.setVisibility(View.VISIBLE);
                }
            } else {
                mEpisodeArea.setVisibility(View.GONE);

                if (mEpisodeAreaPort != null)
                    mEpisodeAreaPort.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null when the hosting context is not a VideoCenterContext; that value is passed
     * straight to the image maps built in populate.
     */
    public Engine getEngine() {
        Context context = getContext();
        if (context instanceof VideoCenterContext) {
            return ((VideoCenterContext)context).getEngine();
        }
        return null;
    }

    /**
     * Null until a MOVIE or TV scene has been switched to, since the field is only looked up in
     * switchPosterArt.
     */
    public HtcIconButton getButtonInfoPort() {
        return mButtonInfoPort;
    }
}
