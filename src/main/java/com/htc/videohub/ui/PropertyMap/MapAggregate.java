/*
 * Groups several property maps under one, so a caller can treat them as one. Each call to
 * populate, onStart, onStop or gatherMappings is passed to every child in the collection's
 * iteration order.
 */
package com.htc.videohub.ui.PropertyMap;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.sports.GameDetailsFields;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public class MapAggregate implements PropertyMap{
    private Iterable<PropertyMap> mCollection;

    /**
     * Behaves exactly like its parent when forwarding calls. It adds only a game details type,
     * which callers can read back.
     */
    public static class SportsLiveLiteMapAggregate extends MapAggregate{
        private GameDetailsFields.GameDetailsType mGampType;

        public SportsLiveLiteMapAggregate(GameDetailsFields.GameDetailsType type, PropertyMap... collection){
            super(collection);
            mGampType = type;
        }

        public GameDetailsFields.GameDetailsType getGameDetailsType(){
            return mGampType;
        }

    }

    public MapAggregate(Iterable<PropertyMap> collection){
        mCollection = collection;
    }

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list view, so the children run in
     * argument order.
     */
    public MapAggregate(PropertyMap... collection){
        mCollection=Arrays.asList(collection);
    }

    @Override
    public void populate(int position, BaseResult item){
        // An empty collection makes this a no-op.
        for(PropertyMap vr : mCollection){
            vr.populate(position, item);
        }
    }

    @Override
    public void onStart(BaseResult item){
        for(PropertyMap vr : mCollection){
            vr.onStart(item);
        }
    }
    @Override
    public void onStop(BaseResult item){
        for(PropertyMap vr : mCollection){
            vr.onStop(item);
        }
    }

    @Override
    public void gatherMappings(Map<String, Object> map_storage, Set<PropertyMap> property_maps) {
        // Every child receives the same map_storage and property_maps instances.
        for(PropertyMap vr : mCollection){
            vr.gatherMappings(map_storage, property_maps);
        }
    }

}
