/*
 * Social content query options built from a list of social info results: setSocialInfos stores
 * them and derives deduplicated Facebook and Twitter id sets from them. All three getters return
 * null until setSocialInfos has been called.
 */
package com.htc.videohub.engine.search;

import android.text.TextUtils;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserSocialContentQueryOptions extends SocialContentQueryOptions {

    private List<HtcSocialInfoResult> mSocialInfos;

    public UserSocialContentQueryOptions() {
        super();
    }

    public List<HtcSocialInfoResult> getSocialInfos() {
        return mSocialInfos;
    }

    /**
     * Replaces all three collections on each call. Every element must be an HtcSocialInfoResult,
     * or the cast throws ClassCastException. Empty or null ids are skipped, and a repeated id is
     * stored once.
     */
    public void setSocialInfos(final ArrayList<BaseResult> socialInfos) {
        mSocialInfos = new ArrayList<HtcSocialInfoResult>(socialInfos.size());
        mFacebookIds = new HashSet<String>(socialInfos.size());
        mTwitterIds = new HashSet<String>(socialInfos.size());
        for(BaseResult res : socialInfos) {
            HtcSocialInfoResult socialInfo = (HtcSocialInfoResult)res;
            mSocialInfos.add(socialInfo);
            String facebookId = socialInfo.getSocialFacebookId();
            if (!TextUtils.isEmpty(facebookId)) mFacebookIds.add(facebookId);
            String twitterId = socialInfo.getSocialTwitterId();            
            if (!TextUtils.isEmpty(twitterId)) mTwitterIds.add(twitterId);
        }        
    }
    
    private Set<String> mFacebookIds;
    
    public Set<String> getFacebookIds() {
        return mFacebookIds;
    }
    
    private Set<String> mTwitterIds;
    
    public Set<String> getTwitterIds() {
        return mTwitterIds;
    }
}
