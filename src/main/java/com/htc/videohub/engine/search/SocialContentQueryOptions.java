/*
 * Holds the social providers to query, as an EnumSet that starts with all of them; hasProvider
 * answers whether to ask one. SocialDataComparator orders the posts.
 */
package com.htc.videohub.engine.search;

import android.text.format.Time;

import com.htc.videohub.engine.data.BaseResult;

import java.util.Comparator;
import java.util.EnumSet;

/**
 * A query of social posts from the chosen providers (all by default).
 */
public class SocialContentQueryOptions extends QueryOptions {

    public enum SocialProvider {
        FACEBOOK,
        TWITTER
    }

    /**
     * Newest post first: by "contentDate", then by "contentId" (numeric when both ids are
     * numbers); posts without a date come last.
     */
    public static class SocialDataComparator implements Comparator<BaseResult> {
        @Override
        public int compare(BaseResult lhs, BaseResult rhs) {
            Time lhsTime = lhs.getTime("contentDate");
            Time rhsTime = rhs.getTime("contentDate");
            if (lhsTime == null || rhsTime == null) {
                // If a date is missing, two nulls give 0, a null lhs gives 1 and a null rhs gives
                // -1, so undated posts go last.
                return lhsTime == rhsTime ? 0 : (lhsTime == null ? 1 : -1);
            }
            // The arguments are swapped, so later times sort first.
            int compare = Time.compare(rhsTime, lhsTime);
            if (compare == 0) {
                // The ids are swapped too, so the larger id comes first. For instance "10" sorts
                // before "9" numerically.
                compare = compareIds(rhs.getString("contentId"), lhs.getString("contentId"));
            }
            return compare;
        }

        private static int compareIds(String id1, String id2) {
            if (id1 == null || id2 == null) {
                // A null id counts as smallest, so after the swap a post without an id sorts after
                // one that has an id.
                return id1 == id2 ? 0 : (id1 == null ? -1 : 1);
            }
            try {
                return Long.compare(Long.parseLong(id1), Long.parseLong(id2));
            } catch (NumberFormatException e) {
                return id1.compareTo(id2);
            }
        }
    }

    private EnumSet<SocialProvider> mProviders = EnumSet.allOf(SocialProvider.class);

    public boolean hasProvider(SocialProvider provider) {
        return mProviders.contains(provider);
    }

    public void setProvidersFlag(EnumSet<SocialProvider> providers) {
        // Copies the set, so later changes to the caller's EnumSet leave this query unchanged.
        mProviders = EnumSet.copyOf(providers);
    }
}
