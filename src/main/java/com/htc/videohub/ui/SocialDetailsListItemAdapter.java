/*
 * Adapter for the social details list. The list holds either a description row followed by a watch
 * row, or only the watch row, depending on what SocialDetailsFragment passes to setHasDescription.
 * While hasDescription is true, position 0 gets the description layout and bindings. Every other
 * row uses the list item layout, with a "watch now" text naming the source and a provider icon.
 * Both row maps choose the source the same way: Facebook when socialContentSource equals Facebook
 * in any case and the video source is not a YouTube URL, otherwise YouTube.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.view.View;

import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.lib1.cc.widget.HtcListItemColorIcon;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.videopsychic.YouTube;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SocialDetailsListItemAdapter extends BaseResultArrayAdapter {
    private final static int DESCRIPTION_ITEM = 0;
    private final static int YOUTUBE_DRAWABLE_ID = R.drawable.icon_launcher_video_center;
    private final static int FACEBOOK_DRAWABLE_ID = R.drawable.icon_launcher_facebook;
    private final static int FAMILY_DRAWABLE_ID = R.drawable.icon_launcher_video_center;
    private final static String YOUTUBE_NAME = "YouTube";
    private final static String FACEBOOK_NAME = "Facebook";
    private final static String FAMILY_NAME = "Family";
    private final static int LAYOUT_ID = R.layout.social_details_list_item;
    private boolean hasDescription = true;
    /**
     * Source name to icon; the YouTube and Family entries share one drawable.
     */
    private final Map<String, Integer> mIconMap = new HashMap<String, Integer>();

    public SocialDetailsListItemAdapter(Context context) {
        super(context, LAYOUT_ID, new ArrayList<BaseResult>());
        mIconMap.put(FACEBOOK_NAME, FACEBOOK_DRAWABLE_ID);
        mIconMap.put(YOUTUBE_NAME, YOUTUBE_DRAWABLE_ID);
        mIconMap.put(FAMILY_NAME, FAMILY_DRAWABLE_ID);
    }

    @Override
    protected PropertyMap createPropertyMap(int position, View view) {
    	// Only position 0, and only while a description exists, gets the description bindings;
    	// otherwise position 0 is bound as a watch row.
    	if (hasDescription && position == DESCRIPTION_ITEM) {
    		TvDetailsUtils.makeExpandableTextView(view, R.id.social_details_description);
    		return new MapAggregate(
	    			new MapTextView("socialContentVideoDescription", R.id.social_details_description, view, View.GONE),
                    new MapTextView.DurationTextOptional("", R.id.social_details_duration, view, view.getContext(), View.GONE));
    	}
    	return new MapAggregate(
                    new MapDescription(view, R.string.social_details_list_item_watch_now, View.GONE),
    				new MapProviderImage(view));
    }

    @Override
    protected int getLayoutId(int position) {
    	// Must agree with createPropertyMap, since the description ids exist only in
    	// social_details_description.
    	return (hasDescription && (position == DESCRIPTION_ITEM))?
    			R.layout.social_details_description
    			: LAYOUT_ID;
    }

    @Override
    public int getItemViewType(int position) {
    	return (position == DESCRIPTION_ITEM)?
        		DESCRIPTION_ITEM
        		: 1;
    }

    @Override
    public int getViewTypeCount() {
    	// Two view types with a description, one without.
    	return hasDescription? 2: 1;
    }

    public void setHasDescription(Boolean hasDescription) {
    	this.hasDescription = hasDescription; 
    }

	class MapDescription extends MapView<HtcListItem1LineCenteredText> {
    	protected final int mFormatStringId;

    	public MapDescription(View view, int formatStringId) {
            super("socialContentSource", R.id.social_details_list_item_description, view);
            mFormatStringId = formatStringId;
    	}

    	/**
    	 * goneVisibility is applied when no message is produced.
    	 */
    	public MapDescription(View view, int formatStringId, int goneVisibility) {
            super("socialContentSource", R.id.social_details_list_item_description, view, goneVisibility);
            mFormatStringId = formatStringId;
    	}

    	@Override
    	public void populate(int offset, BaseResult resultItem) {
            String origin = resultItem.getString(mPropertyName);
            String videoSource = resultItem.getToString("socialContentVideoSource");
            String source;
            if (origin.equalsIgnoreCase(FACEBOOK_NAME)
            && !YouTube.isYouTubeUrl(videoSource)) {
            	source = FACEBOOK_NAME;
            } else {
            	source = YOUTUBE_NAME;
            }
            Context context = getContext();
            // Substitutes the chosen source into the format string; for example, a Facebook post
            // whose video source is not YouTube gets "Facebook".
            String message = context.getString(mFormatStringId, source);
            int visibility = View.VISIBLE;
            if (message == null) {
            	visibility = mGoneVisibility;
            } else {
            	// Trimmed before display.
            	mView.setText(message.trim());
            }
            mView.setVisibility(visibility);
    	}
    }

    class MapProviderImage extends MapView<HtcListItemColorIcon> {
    	public MapProviderImage(View view) {
            super("socialContentSource", R.id.provider_image, view);
    	}

    	@Override
    	public void populate(int offset, BaseResult resultItem) {
            String origin = resultItem.getString(mPropertyName);
            String videoSource = resultItem.getToString("socialContentVideoSource");
            String source;
            if (origin.equalsIgnoreCase(FACEBOOK_NAME)
            && !YouTube.isYouTubeUrl(videoSource)) {
            	source = FACEBOOK_NAME;
            } else {
            	source = YOUTUBE_NAME;
            }
            assert mIconMap.containsKey(source);
            // source is always one of the two names put in the constructor, so this branch always
            // sets the icon.
            if (mIconMap.containsKey(source)) {
	            mView.setVisibility(View.VISIBLE);
	            mView.setColorIconImageDrawable(getContext().getResources().getDrawable(mIconMap.get(source)));
            }
    	}
    }
}
