/*
 * Keeps media sources in registration order, plus three lookup tables: content type to genre
 * supplier, details type to details supplier, and URI authority to plugin details supplier.
 * Registering a source calls its onRegister with this manager before the source is added to the
 * list. A later registration under an existing key replaces the earlier supplier and logs a
 * warning. Lookups for keys that were never registered return null.
 */
package com.htc.videohub.engine;

import android.net.Uri;

import com.htc.videohub.engine.data.provider.MediaSource;
import com.htc.videohub.engine.search.QueryOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaSourceManager {
    
    private static final String LOG_TAG = MediaSourceManager.class.getSimpleName();
    
    private final ArrayList<MediaSource> mMediaSources = new ArrayList<MediaSource>();
    
    private final Map<QueryOptions.ContentType, MediaSource.GenreSupplier> mGenreSuppliers = 
    	new HashMap<QueryOptions.ContentType, MediaSource.GenreSupplier>();
    private final Map<QueryOptions.DetailsType, MediaSource.DetailsSupplier> mDetailsSuppliers = 
    	new HashMap<QueryOptions.DetailsType, MediaSource.DetailsSupplier>();
    private final Map<String, MediaSource.UriDetailsSupplier> mUriDetailsSuppliers = 
        new HashMap<String, MediaSource.UriDetailsSupplier>(); 
    
    public MediaSourceManager() {
    }

    public boolean registerMediaSource(MediaSource mediaSource) {
        // onRegister runs before add, so the source is not yet in getAllMediaSources during its
        // own onRegister. If onRegister throws, the source is never listed.
        mediaSource.onRegister(this);
        return this.mMediaSources.add(mediaSource);
    }
    
    public void registerGenreSupplier(QueryOptions.ContentType genre, MediaSource.GenreSupplier supplier) {
        if (this.mGenreSuppliers.put(genre, supplier) != null) {
            Log.w(LOG_TAG, "Clobbering genre supplier for genre " + genre);
        }
    }
    
    public void registerDetailsSupplier(QueryOptions.DetailsType detailsType, MediaSource.DetailsSupplier supplier) {
        if (this.mDetailsSuppliers.put(detailsType, supplier) != null) {
            Log.w(LOG_TAG, "Clobbering details supplier for type " + detailsType);
        }
    }
      
    public void registerPluginDetailsSupplier(Uri uri, MediaSource.UriDetailsSupplier supplier) {
        String detailsAuthority = uri.getAuthority();
        if (this.mUriDetailsSuppliers.put(detailsAuthority, supplier) != null) {
            Log.w(LOG_TAG, "Clobbering details supplier for authority " + detailsAuthority);
        }
    }
    
    public MediaSource findMediaSourceByName(String name) {
        // The scan is linear, and the first source in registration order whose name equals the
        // argument wins.
        for (MediaSource mediaSource : this.mMediaSources) {
            if (mediaSource.getName().equals(name)) {
                return mediaSource;
            }
        }
        
        return null;
    }
    
    public MediaSource.GenreSupplier getGenreSupplier(QueryOptions.ContentType qType) {
        return this.mGenreSuppliers.get(qType);
    }
    
    public MediaSource.DetailsSupplier getDetailsSupplier(QueryOptions.DetailsType detailsType) {
        return this.mDetailsSuppliers.get(detailsType);
    }

    public MediaSource.UriDetailsSupplier getPluginDetailsSupplier(Uri uri) {
        return this.mUriDetailsSuppliers.get(uri.getAuthority());
    }
            
    public ArrayList<MediaSource> getAllMediaSources() {
        // This returns the manager's own list, so changes a caller makes to it change the
        // registry.
        return this.mMediaSources;
    }
}
