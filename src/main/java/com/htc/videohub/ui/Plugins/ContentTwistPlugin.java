/*
 * Declares what a content-twist provider must supply: a name and placement for a target fragment,
 * a genre-based asynchronous query, launching details or playback for a result, provider strings
 * and logos as resource ids, and a check for whether it is enabled.
 */
package com.htc.videohub.ui.Plugins;

import android.content.Context;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.MainActivity;

/**
 *  Defines the interface for a Plugin that can be used as a ContentTwist
 */
public interface ContentTwistPlugin {

    String getName();

    int getTitleResourceId();

    int getTwistPlacementIndex();

    MainActivity.FragmentTag getTargetContentTwistTag();

	/**
	 * The returned operation stands for the query in progress, and results go to the handler
	 * passed in.
	 */
	SearchManager.AsyncOperation launchQuery(final ResultHandler handler, final int peelGenreId,
                                             Engine engine, Context context);

    void launchDetails(BaseResult result, Context context, int handle);

    void launchItem(BaseResult result, Engine engine, Context context);

    int getDetailsPageProviderString();

    int getDetailsPageProviderLogo();

    int getListItemProviderString();

    int getListItemProviderLogo();

    /**
     * Takes the engine as well as the context, so enablement can depend on engine configuration.
     */
    boolean isEnabled(final Context ctx, Engine engine);
}
