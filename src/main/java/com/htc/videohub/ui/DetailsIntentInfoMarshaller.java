/*
 * Builds Android intents that open a details screen, and turns such intents back into a
 * DetailsIntentInfo. Every builder puts a parcelable CoreInfo (id, details type, request type)
 * under one extra key. Most builders also put a DetailsInfo (image URL, titles, other text, result
 * index, base result) under a second key. createDetailsIntentInfo reads those extras back. If the
 * core extra is absent, it instead builds a CoreInfo from the query parameters of the intent's
 * data URI. The returned object wraps both parts, and its detail getters fall back to null or -1
 * when no DetailsInfo was sent.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.QueryOptions.DetailsType;
import com.htc.videohub.engine.search.QueryOptions.RequestType;

/**
 * Helps create and unpack DetailsIntent.
 */
public final class DetailsIntentInfoMarshaller {

    /**
     * Addresses DetailsActivity explicitly with ACTION and carries only the core extra. The
     * request type is Generic, and domain and prgsvcid stay null.
     */
    public static Intent createSendableIntent(Context context, String id,
            DetailsType detailsType) {
        Intent detailsIntent = new Intent(context, DetailsActivity.class);
        detailsIntent.setAction(ACTION);
        detailsIntent.putExtra(CORE_EXTRA_NAME, new CoreInfo(id,
                detailsType, DEFAULT_REQUEST_TYPE, null, null));
        return detailsIntent;
    }

    /**
     * Builds an implicit intent from the caller's action with no component set, so delivery
     * depends on which activities handle that action. The core extra matches the explicit builder.
     */
    private static Intent createSendableIntentWithAction(Context context, String id,
            DetailsType detailsType, String action) {
        Intent detailsIntent = new Intent(action);
        detailsIntent.putExtra(CORE_EXTRA_NAME, new CoreInfo(id,
                detailsType, DEFAULT_REQUEST_TYPE, null, null));
        return detailsIntent;
    }

    /**
     * Same as the three-argument builder, except the caller's request type replaces Generic in the
     * core extra.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType, RequestType requestType) {
        Intent detailsIntent = new Intent(context, DetailsActivity.class);
        detailsIntent.setAction(ACTION);
        detailsIntent.putExtra(CORE_EXTRA_NAME, new CoreInfo(id, detailsType, requestType, null, null));
        return detailsIntent;
    }

    /**
     * Passes an empty ep_range, so the stored other info is "" rather than null.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType,
            String previewImageUrl, String title, int resultIndex) {
        return createSendableIntent(context, id, detailsType, previewImageUrl, title, resultIndex, "");
    }

    /**
     * The (String, String, String, int) DetailsInfo constructor stores ep_range as other info and
     * sets title2 to "". The result index is kept as given.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType,
            String previewImageUrl, String title, int resultIndex, String ep_range) {
        Intent intent = createSendableIntent(context, id, detailsType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(previewImageUrl, title, ep_range, resultIndex));
        return intent;
    }

    /**
     * Same as the previous builder, but the core extra carries the caller's request type instead
     * of Generic.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType,
            RequestType requestType, String previewImageUrl, String title, int resultIndex, String ep_range) {
        Intent intent = createSendableIntent(context, id, detailsType, requestType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(previewImageUrl, title, ep_range, resultIndex));
        return intent;
    }

    /**
     * Delegates with an empty ep_range. The three-string DetailsInfo constructor used there sets
     * the result index to -1.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType,
            String previewImageUrl, String title) {
        return createSendableIntent(context, id, detailsType, previewImageUrl, title, "");
    }

    /**
     * DetailsInfo stores ep_range as other info, sets title2 to "" and the index to -1.
     * createDetailsIntentInfo accepts only ACTION_VIEW and TV_ACTION, so an intent built here with
     * TV_BROWSE_ACTION would be refused if passed to it.
     */
    public static Intent createSendableIntentWithAction(Context context, String id,
            DetailsType detailsType, String previewImageUrl, String title, String ep_range, String action) {
        Intent detailsIntent = DetailsIntentInfoMarshaller.createSendableIntentWithAction(context, id, detailsType, action);
        detailsIntent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(previewImageUrl, title, ep_range));
        return detailsIntent;
    }

    /**
     * The three-string DetailsInfo constructor gives a result index of -1 and an empty title2.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType,
            String previewImageUrl, String title, String ep_range) {
        Intent intent = createSendableIntent(context, id, detailsType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(previewImageUrl, title, ep_range));
        return intent;
    }
    
    /**
     * Same as the previous builder, but with the caller's request type in the core extra.
     */
    public static Intent createSendableIntent(Context context, String id, DetailsType detailsType,
            RequestType requestType, String previewImageUrl, String title, String ep_range) {
        Intent intent = createSendableIntent(context, id, detailsType, requestType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(previewImageUrl, title, ep_range));
        return intent;
    }
    
    /**
     * Four string arguments select the constructor that maps channelSet to title2 and
     * channelNumRange to other info, with index -1.
     */
    public static Intent createSendableIntentChannelDetails(Context context, String id, DetailsType detailsType,
            String previewImageUrl, String title, String channelSet, String channelNumRange) {
        Intent intent = createSendableIntent(context, id, detailsType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(previewImageUrl, title, channelSet, channelNumRange));
        return intent;
    }
    
    /**
     * The constructor stores the title argument as the title, uses "" for image URL, title2 and
     * other info, sets the index to -1 and keeps the BaseResult.
     */
    public static Intent createSendableIntentSocialDetails(Context context, String id, DetailsType detailsType,
            String title, BaseResult baseresult) {
        Intent intent = createSendableIntent(context, id, detailsType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(baseresult, title));
        return intent;
    }
    
    /**
     * The id key depends on the derived details type: statsId for OfflineSports, teamID for
     * SportsTeam, videoID for all others. For example, a SportsTeam result sends its teamID value
     * as the id. The title is read from showTitle inside DetailsInfo(BaseResult).
     */
    public static Intent createSendableIntent(Context context, BaseResult baseresult, RequestType requestType) {
        DetailsType detailsType = EngineUtils.fromBaseResult(baseresult);
        String id;
        switch (detailsType) {
        case OfflineSports:
            id = baseresult.getString("statsId");
            break;
        case SportsTeam:
            id = baseresult.getString("teamID");
            break;
        default:
            id = baseresult.getString("videoID");
        }
        Intent intent = createSendableIntent(context, id, detailsType, requestType);
        intent.putExtra(DETAILS_EXTRA_NAME, new DetailsInfo(baseresult));
        return intent;
    }

    
    /**
     * One of the two actions that createDetailsIntentInfo accepts.
     */
    public static final String ACTION = Intent.ACTION_VIEW;
    /**
     * The other action accepted by createDetailsIntentInfo.
     */
    public static final String TV_ACTION = "com.htc.intent.action.HTC_SENSE_TV_Details";
	/**
	 * Not among the actions createDetailsIntentInfo accepts.
	 */
	public static final String TV_BROWSE_ACTION = "com.htc.intent.action.HTC_SENSE_TV_Details.Browse";

    /**
     * Whether this key is present decides whether parsing uses the extras or the data URI.
     */
    private static final String CORE_EXTRA_NAME = "DetailsIntentInfoExtraName";
    private static final QueryOptions.RequestType DEFAULT_REQUEST_TYPE = QueryOptions.RequestType.Generic;


    /**
     * Key for the optional DetailsInfo extra, which is read only when the core extra is present.
     */
    private static final String DETAILS_EXTRA_NAME = "DetailsIntentResultsFromCallerExtraName";

    /**
     * Checks the action before anything else: a null action, or any action other than ACTION_VIEW
     * or TV_ACTION, throws IllegalArgumentException before any extra is examined.
     */
    public static DetailsIntentInfo createDetailsIntentInfo(Intent intent) throws IllegalArgumentException {
        if (intent.getAction() == null) {
            throw new IllegalArgumentException("DetailsIntentInfoMarshaller.createDetailsIntentInfo: intent must have an action.");
        } else if (!intent.getAction().equals(Intent.ACTION_VIEW) && !intent.getAction().equals(TV_ACTION)) {
            throw new IllegalArgumentException(String.format("DetailsIntentInfoMarshaller.createDetailsIntentInfo: " +
                    "intent action must be ACTION_VIEW, but is %1$s.", intent.getAction()));
        }
        CoreInfo core = null;
        DetailsInfo details = null;
        boolean bSuccess = false;
        // The core extra takes priority. When it is present the data URI is ignored, and the
        // details extra is optional.
        if (intent.hasExtra(CORE_EXTRA_NAME)) {
            core = intent.getParcelableExtra(CORE_EXTRA_NAME);

            if (intent.hasExtra(DETAILS_EXTRA_NAME)) {
                details = intent.getParcelableExtra(DETAILS_EXTRA_NAME);
            }
            // Success depends only on the key being present, not on the value read from it.
            bSuccess = true;
        } else {
            // URI fallback: it needs a non-empty id and type. domain and prgsvcid may be missing
            // and are then stored as null. This path never builds a DetailsInfo.
            Uri data = intent.getData();
            if (data != null) {
                String id = data.getQueryParameter(DETAIL_ID);
                String type = data.getQueryParameter(DETAIL_TYPE);
                String domain = data.getQueryParameter(DETAIL_DOMAIN);
                String prgsvcid = data.getQueryParameter(DETAIL_PRGSVCID);

                if (!JavaUtils.UtilsString.isNullOrEmpty(id)
                        && !JavaUtils.UtilsString.isNullOrEmpty(type)) {
                    try {
                        // type must exactly match the name of a VideoResult.ProgramType constant,
                        // since valueOf is case-sensitive. An unknown name throws, and the catch
                        // replaces that exception with one carrying a fixed message.
                        VideoResult.ProgramType programType = VideoResult.ProgramType.valueOf(type);
                        DetailsType detailsType = EngineUtils.fromVideoProgramType(programType);
                        core = new CoreInfo(id, detailsType, DEFAULT_REQUEST_TYPE, domain, prgsvcid);
                        bSuccess = true;
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException(String.format("Should contains both 'id' and 'type'"));
                    }
                }
            }
        }
        
        // Reached with false when there is no core extra and either the URI is missing or its id
        // or type is empty.
        if (!bSuccess) {
            throw new IllegalArgumentException(String.format(
                "DetailsIntentInfoMarshaller.createDetailsIntentInfo must have an extra called %1$s. or have data",
                CORE_EXTRA_NAME));
        }

        return new DetailsIntentInfoImpl(core, details);
    }
    
    /**
     * Query parameter names read from the data URI in the fallback path.
     */
    private static final String DETAIL_ID = "id";
    private static final String DETAIL_TYPE = "type";  
    private static final String DETAIL_DOMAIN = "domain";
    private static final String DETAIL_PRGSVCID = "prgsvcid";
    
    /**
     * Read-only view over the parsed parts. The core getters delegate straight to mCore, while
     * each detail getter first checks that a DetailsInfo arrived.
     */
    private static class DetailsIntentInfoImpl implements DetailsIntentInfo {    
        public DetailsIntentInfoImpl(CoreInfo core, DetailsInfo details) {
            mCore = core;
            mDetails = details;
        }

        public String getId() {
            return mCore.getId();
        }

        public DetailsType getDetailsType() {
            return mCore.getDetailsType();
        }
        
        public RequestType getRequestType() {
            return mCore.getRequestType();
        }

        public String getPeelDomain(){
            return mCore.getPeelDomain();
        }
        
        public String getPrgSvcid(){
            return mCore.getPrgSvcid();
        }
        
        /**
         * Null when the intent carried no details extra, as in the URI path.
         */
        public String getPreviewImageUrl() {
            return containsDetailInfo() ? mDetails.getPreviewImageUrl() : null;
        }
               
        public String getOtherInfo() {
            return containsDetailInfo() ? mDetails.getOtherInfo() : null;
        }

        public String getTitle() {
            return containsDetailInfo() ? mDetails.getTitle() : null;
        }

        public String getTitle2() {
            return containsDetailInfo() ? mDetails.getTitle2() : null;
        }
        
        /**
         * -1 matches the default index DetailsInfo stores, so "no details" and "details without an
         * index" look the same to callers.
         */
        public int getResultIndex() {
            return containsDetailInfo() ? mDetails.getResultIndex() : -1;
        }

        public BaseResult getBaseResult() {
            return containsDetailInfo() ? mDetails.getBaseResult() : null;
        }

        private boolean containsDetailInfo() {
            return mDetails != null;
        }


        private final CoreInfo mCore;
        private final DetailsInfo mDetails;
    }

    /**
     * Parcelable carrier for the identity of the item to show. The two enums travel as their
     * constant names, and domain and prgsvcid may be null.
     */
    private static class CoreInfo implements Parcelable {
        public CoreInfo(String id, DetailsType detailsType, RequestType requestType, String domain, String ProgramId) {
            // Only checked when Java assertions are enabled; otherwise an empty or null id is
            // stored unchanged.
            assert !JavaUtils.UtilsString.isNullOrEmpty(id);
            mId = id;
            mDetailsType = detailsType;
            mRequestType = requestType;
            mPeelDomain = domain;
            mPrgSvcid = ProgramId;
        }

        public String getId() {
            return mId;
        }

        public DetailsType getDetailsType() {
            return mDetailsType;
        }
        
        public RequestType getRequestType() {
            return mRequestType;
        }

        public String getPeelDomain(){
            return mPeelDomain;
        }
        
        public String getPrgSvcid(){
            return mPrgSvcid;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mDetailsType.name());
            dest.writeString(mRequestType.name());
            dest.writeString(mPeelDomain);
            dest.writeString(mPrgSvcid);
        }

        /**
         * Android's Parcelable mechanism uses this CREATOR to rebuild instances; it delegates to
         * the private parcel constructor.
         */
        public static final Parcelable.Creator<CoreInfo> CREATOR
                = new Parcelable.Creator<CoreInfo>() {
            @Override
            public CoreInfo createFromParcel(Parcel in) {
                return new CoreInfo(in);
            }

            @Override
            public CoreInfo[] newArray(int size) {
                return new CoreInfo[size];
            }
        };

        /**
         * Reads in the order writeToParcel wrote. valueOf restores each enum from its name and
         * throws if the name is not a constant.
         */
        private CoreInfo(Parcel in) {
            mId = in.readString();
            mDetailsType = QueryOptions.DetailsType.valueOf(in.readString());
            mRequestType = QueryOptions.RequestType.valueOf(in.readString());
            mPeelDomain = in.readString();
            mPrgSvcid = in.readString();
        }

        private final String mId;
        private final DetailsType mDetailsType;
        private final RequestType mRequestType;
        private final String mPeelDomain;
        private final String mPrgSvcid; 
    }

    /**
     * Optional display data sent with the intent. Every constructor chains to the six-argument
     * one; unless given, title2 defaults to "", the index to -1 and the base result to null.
     */
    private static class DetailsInfo implements Parcelable {
        /**
         * Three strings mean image URL, title and other info; title2 becomes "" and the index -1.
         */
        public DetailsInfo(String previewImageUrl, String title, String otherInfo) {
            this(previewImageUrl, title, otherInfo, -1);
        }

        /**
         * With four strings the third is title2 and the fourth is other info. This differs from
         * the (String, String, String, int) form, where the third is other info.
         */
        public DetailsInfo(String previewImageUrl, String title, String title2, String otherInfo) {
            this(previewImageUrl, title, title2, otherInfo, -1);
        }
        
        /**
         * The third string is other info here, and title2 is set to "".
         */
        public DetailsInfo(String previewImageUrl, String title, String otherInfo, int resultIndex) {
            this(previewImageUrl, title, "", otherInfo, resultIndex);
        }
        
        public DetailsInfo(String previewImageUrl, String title, String title2, String otherInfo, int resultIndex) {
            this(previewImageUrl, title, title2, otherInfo, resultIndex, null);
        }

        /**
         * The title comes from the result's showTitle via getToString. Image URL, title2 and other
         * info are "", and the index is -1.
         */
        public DetailsInfo(BaseResult baseresult) {
            this("", baseresult.getToString("showTitle"), "", "", -1, baseresult);
        }
        
        /**
         * The socialState argument becomes the title, and the result is kept alongside.
         */
        public DetailsInfo(BaseResult baseresult, String socialState) {
            this("", socialState, "", "", -1, baseresult);
        }

        public DetailsInfo(String previewImageUrl, String title, String title2, String otherInfo,
                int resultIndex, BaseResult baseResult) {
            mPreviewImageUrl = previewImageUrl;
            mTitle = title;
            mTitle2 = title2;
            mOtherInfo = otherInfo;
            mResultIndex = resultIndex;
            mBaseResult = baseResult;
        }

        public String getPreviewImageUrl() {
            return mPreviewImageUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getTitle2() {
            return mTitle2;
        }
        
        public String getOtherInfo() {
            return mOtherInfo;
        }

        public int getResultIndex() {
            return mResultIndex;
        }
        
        public BaseResult getBaseResult() {
            return mBaseResult;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mPreviewImageUrl);
            dest.writeString(mTitle);
            dest.writeString(mTitle2);
            dest.writeString(mOtherInfo);
            dest.writeInt(mResultIndex);
            dest.writeParcelable(mBaseResult, flags);
        }

        // Fields are read back in the same order they are written
        public static final Parcelable.Creator<DetailsInfo> CREATOR
                = new Parcelable.Creator<DetailsInfo>() {
            @Override
            public DetailsInfo createFromParcel(Parcel in) {
                return new DetailsInfo(in);
            }

            @Override
            public DetailsInfo[] newArray(int size) {
                return new DetailsInfo[size];
            }
        };

        /**
         * readParcelable uses BaseResult's class loader to load the concrete class recorded by
         * writeParcelable.
         */
        private DetailsInfo(Parcel in) {
            mPreviewImageUrl = in.readString();
            mTitle = in.readString();
            mTitle2 = in.readString();
            mOtherInfo = in.readString();
            mResultIndex = in.readInt();
            mBaseResult = in.readParcelable(BaseResult.class.getClassLoader());
        }

        private final String mPreviewImageUrl;
        private final String mTitle;
        private final String mTitle2;
        private final String mOtherInfo;
        private final int mResultIndex;
        private final BaseResult mBaseResult;
    }
}
