/*
 * Collects the range and count of posts a social query returned for each provider, plus the
 * options of that query. A result page fills it through add(). include() then merges a later page
 * into an existing instance, so one object describes everything shown so far. getCount() totals
 * the counts across providers, and include() never touches the stored query options.
 */
package com.htc.videohub.engine.search;

import android.text.format.Time;

import com.htc.videohub.engine.search.SocialContentQueryOptions.SocialProvider;

import java.util.EnumMap;
import java.util.Map;

/**
 * What a social query returned, per provider: the oldest ("from") and newest ("to") post shown
 * and how many; and the query it answered, so that older or newer posts can be asked for next.
 */
public class SocialResultMetadata {

    /**
     * The range of posts one provider returned.
     */
    public static class ProviderMetadata {
        private String mFromId;
        private Time mFromTime;
        private String mToId;
        private Time mToTime;
        private int mCount;

        public ProviderMetadata() {
        }

        public ProviderMetadata(String fromId, Time fromTime, String toId, Time toTime) {
            mFromId = fromId;
            mFromTime = fromTime;
            mToId = toId;
            mToTime = toTime;
        }

        public String getFromId() {
            return mFromId;
        }

        public Time getFromTime() {
            return mFromTime;
        }

        public void setFrom(String fromId, Time fromTime) {
            mFromId = fromId;
            mFromTime = fromTime;
        }

        public String getToId() {
            return mToId;
        }

        public Time getToTime() {
            return mToTime;
        }

        public void setTo(String toId, Time toTime) {
            mToId = toId;
            mToTime = toTime;
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            mCount = count;
        }

        public void incrementCount() {
            mCount++;
        }
    }

    /**
     * EnumMap keeps one entry per provider and iterates in the enum's declaration order; add() for
     * a provider already present replaces its metadata.
     */
    private final Map<SocialProvider, ProviderMetadata> mProviders =
            new EnumMap<SocialProvider, ProviderMetadata>(SocialProvider.class);
    private SocialContentQueryOptions mQueryOptions;

    public void add(SocialProvider provider, ProviderMetadata metadata) {
        mProviders.put(provider, metadata);
    }

    /**
     * Null when the provider was not queried.
     */
    public ProviderMetadata get(SocialProvider provider) {
        return mProviders.get(provider);
    }

    /**
     * Posts returned by all providers together.
     */
    public int getCount() {
        // Starts at zero, so metadata with no providers counts 0.
        int count = 0;
        for (ProviderMetadata metadata : mProviders.values()) {
            count += metadata.getCount();
        }
        return count;
    }

    public SocialContentQueryOptions getQueryOptions() {
        return mQueryOptions;
    }

    public void setQueryOptions(SocialContentQueryOptions queryOptions) {
        mQueryOptions = queryOptions;
    }

    /**
     * Widens this metadata by a later page of the same query (older or newer posts), so that its
     * ranges span both pages.
     */
    public void include(SocialResultMetadata other) {
        for (Map.Entry<SocialProvider, ProviderMetadata> entry : other.mProviders.entrySet()) {
            ProviderMetadata added = entry.getValue();
            ProviderMetadata mine = mProviders.get(entry.getKey());
            // A provider seen only in the later page starts from empty metadata (null bounds,
            // count 0), so this object never stores the other's ProviderMetadata instances.
            if (mine == null) {
                mine = new ProviderMetadata();
                mProviders.put(entry.getKey(), mine);
            }
            // The earlier from time wins and its id moves with it; a null time on the added side
            // never replaces a bound. Example: mine starts at 10:00 and added at 09:00, so
            // mine.after(added) is true and the range now starts at 09:00.
            if (added.getFromTime() != null
                    && (mine.getFromTime() == null || mine.getFromTime().after(added.getFromTime()))) {
                mine.setFrom(added.getFromId(), added.getFromTime());
            }
            // The same rule for the newer end, where the later to time wins: 11:00 here and 12:00
            // added gives 12:00.
            if (added.getToTime() != null
                    && (mine.getToTime() == null || mine.getToTime().before(added.getToTime()))) {
                mine.setTo(added.getToId(), added.getToTime());
            }
            // Counts simply add, e.g. 20 + 15 = 35, with no check for posts that appear in both
            // pages.
            mine.setCount(mine.getCount() + added.getCount());
        }
    }
}
