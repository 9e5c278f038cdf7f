/*
 * Builds an EngineContext for tests from the Robolectric application, a new test set of
 * configuration URLs on each call, and a MediaSourceManager filled once with the given sources.
 * The configuration manager and Peel configuration are created on first request and then reused.
 * Both getters are synchronized, so concurrent first calls still build a single instance.
 */
package com.htc.videohub.engine;

import android.content.Context;

import com.htc.videohub.engine.data.provider.MediaSource;
import com.htc.videohub.engine.data.provider.PeelConfiguration;

import org.robolectric.RuntimeEnvironment;

/**
 * An engine context on the test's application, its empty configuration database and the given
 * media sources only, without the engine service and its servers.
 */
public class LocalEngineContext extends EngineContext {
    private final MediaSourceManager mSources = new MediaSourceManager();
    private ConfigurationManager mConfigurationManager;
    private PeelConfiguration mPeelConfiguration;

    public LocalEngineContext(MediaSource... sources) {
        super(null);
        // Sources are registered in argument order. With no arguments the manager stays empty, as
        // HttpQueryWrapperTest relies on.
        for (MediaSource source : sources) {
            mSources.registerMediaSource(source);
        }
    }

    @Override
    public Context getContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public ConfigurationUrls getConfigurationUrls() {
        return new TestApplicationConfiguration();
    }

    @Override
    public MediaSourceManager getMediaSourceManager() {
        return mSources;
    }

    @Override
    public synchronized ConfigurationManager getConfigurationManager() {
        if (mConfigurationManager == null) {
            // The manager is handed this context, so it sees the overridden application, URLs and
            // sources.
            mConfigurationManager = new ConfigurationManager(this);
        }
        return mConfigurationManager;
    }

    @Override
    public synchronized PeelConfiguration getPeelConfiguration() {
        if (mPeelConfiguration == null) {
            try {
                mPeelConfiguration = new PeelConfiguration(this);
            } catch (Exception e) {
                // Any failure from the constructor is rethrown unchecked. The field stays null, so
                // the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return mPeelConfiguration;
    }
}
