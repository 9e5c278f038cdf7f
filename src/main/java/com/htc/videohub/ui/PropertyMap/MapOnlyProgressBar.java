package com.htc.videohub.ui.PropertyMap;

import android.text.format.Time;
import android.view.View;
import android.widget.ProgressBar;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.VideoHubUITimeUtils;

import java.util.Map;
import java.util.Set;

/**
 * Shows the progress through a show's air time on a ProgressBar, where the property name holds the
 * air start time.
 */
public class MapOnlyProgressBar extends MapView<ProgressBar> {
    
    private String mDuration;
    
    /**
     * Maps an air time and the duration it airs for to the progress of a ProgressBar.
     * 
     * @param airTime the name of the property metadata key for air time
     * @param androidResourceId the ProgressBar
     * @param rootView the view used to find the ProgressBar
     * @param duration name of the property metadata key for duration of time airing for.
     */
    public MapOnlyProgressBar(final String airTime,
            final int androidResourceId, final View rootView, final String duration) {
        
        super(airTime, androidResourceId, rootView);
        mDuration = duration;
    }

    @Override
    public void populate(final int position, final BaseResult result) {
        
        boolean isOnNext = result.getIsOnNext();
        Time startAirTime = result.getTime(mPropertyName);
        // The duration is in the same millisecond units as Time.toMillis, because the two are
        // divided below.
        Long totalDurationAiring = result.getLong(mDuration);
        Time now = TimeUtil.getCurrentTime("UTC");
        assert(null != now);
        // Missing data leaves the bar as it was, neither hidden nor updated.
        if (null == totalDurationAiring || null == startAirTime) {
            return;
        }
        long timeElapsed =
            (now.toMillis(false) - startAirTime.toMillis(false));

        if (!isOnNext) {
            // Example: 30 minutes elapsed of a 60 minute airing gives 50. A zero duration gives
            // Infinity when time has elapsed and NaN at zero elapsed time; NaN fails both
            // comparisons and so shows as 0.
            float airProgressAsPercentage =
                (float) (timeElapsed / totalDurationAiring.doubleValue() * 100);
            
            if (0 > airProgressAsPercentage) {
                // Not airing yet.
                mView.setVisibility(View.INVISIBLE);
            } else {
                // Progress is capped at 100 after the show ends, so the bar stays full instead of
                // hidden.
                if (100 < airProgressAsPercentage) {
                    airProgressAsPercentage = 100;
                }
                // Part way through airing.
                mView.setProgress((int) airProgressAsPercentage);
                mView.setVisibility(View.VISIBLE);
            }
        } else /* i.e. if (isAiringNext) */ {
            // Both branches hide the bar, so a show that airs next never shows progress.
            if ((0 > timeElapsed) &&
                    (-timeElapsed <= VideoHubUITimeUtils.getShowingNextTimeSpan())) {
                // Airing next, within the showing-next time span.
                mView.setVisibility(View.INVISIBLE);
            } else {
                // Outside the showing-next time span.
                mView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void gatherMappings(Map<String, Object> mapInto, Set<PropertyMap> visitedPropertyMaps) {
        // The duration key is registered as well, so changes to either the air time or the
        // duration reach this map.
        mapInto.put(mDuration, this);
        super.gatherMappings(mapInto, visitedPropertyMaps);
    }
}
