/*
 * Pulls a Facebook id and a Twitter id out of a JSON object's "socialInfo" entries into one
 * result. The nested SocialEntryResult parses each entry into src, name and id strings, and the
 * src value, compared without regard to case, decides which field receives the id. A JSON problem
 * in one entry is printed and skipped so that the other entries are still read, while a
 * DataException from entry parsing passes out to the caller.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.text.TextUtils;

import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.exceptions.DataException;
import com.htc.videohub.engine.search.ResultVisitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HtcSocialInfoResult extends BaseResult {
	
	private static String LOG_TAG = HtcSocialInfoResult.class.getSimpleName();

	public HtcSocialInfoResult(String mediaSourceName) {
		super(mediaSourceName);
	}

	@Override
	public void visit(ResultVisitor visitor) {
		visitor.visit(this);
	}

	public static final String SOCIAL_FACEBOOK_ID = "facebookId";
	public static final String SOCIAL_TWITTER_ID = "twitterId";

	public String getSocialTwitterId() {
		return getString(SOCIAL_TWITTER_ID);
	}

	public String getSocialFacebookId() {
		return getString(SOCIAL_FACEBOOK_ID);
	}

	/*
	 * This JSON is a list of social entries (src, name, id) holding the Facebook and Twitter ids
	 */
	public static HtcSocialInfoResult parseJSON(JSONObject obj, Context ctx) throws DataException {

		// With no "socialInfo" key, the result is returned with neither id set.
		HtcSocialInfoResult res = new HtcSocialInfoResult("Peel");
		/*
		 * "socialInfo" is usually an array of entries but will sometimes be a single object;
		 * a single object is wrapped into an array
		 */
		if (obj.has("socialInfo"))
		{
			try {
				JSONArray children = JSONHelper.getJSONArray(obj, "socialInfo");
				JSONObject innerObj;
				SocialEntryResult innerData;
				for (int i = 0;i < children.length();i++)
				{
					try {
						innerObj = children.getJSONObject(i);
						innerData= SocialEntryResult.parseJSON(innerObj, ctx);
						if (innerData!=null)
						{
							String source = innerData.getString(SocialEntryResult.SOURCE);
							if (!TextUtils.isEmpty(source)) {
								// Entries whose source is neither Facebook nor Twitter are
								// ignored.
								if (source.equalsIgnoreCase("Facebook")) {
									res.add(SOCIAL_FACEBOOK_ID,innerData.getString(SocialEntryResult.ID));
								} else if (source.equalsIgnoreCase("Twitter")) {
									String id = innerData.getString(SocialEntryResult.ID);
									// A Twitter id is kept only when Utils.isLongString accepts
									// it; a Facebook id is stored without this check.
									if (!Utils.isStringNullOrEmpty(id) && Utils.isLongString(id)) {
										res.add(SOCIAL_TWITTER_ID,id);
									}
								}
							}
						}
					}catch (JSONException e) {
						e.printStackTrace();
						// Swallow
					}
				}

			} catch (JSONException e) {
				// Reached when "socialInfo" is neither an array nor an object; the result then
				// comes back with no ids.
				e.printStackTrace();
				// Swallow
			}

		}
		return res;
	}

	public static class SocialEntryResult extends BaseResult {

		public SocialEntryResult(String mediaSourceName) {
			super(mediaSourceName);
		}

		@Override
		public void visit(ResultVisitor visitor) {
			visitor.visit(this);
		}
		public static final String SOURCE = "src";
		public static final String NAME = "name";
		public static final String ID = "id";
		
		/**
		 * All three fields are marked Required, and every entry is parsed with this same table.
		 */
		private static final JSONMapping.JSONPair<?>[] SOCIAL_ENTRY_PAIRS = new JSONMapping.JSONPair[] {
			new JSONMapping.StringPair(SOURCE, "src", JSONMapping.PairRequirement.Required),
			new JSONMapping.StringPair(NAME, "name", JSONMapping.PairRequirement.Required),
			new JSONMapping.StringPair(ID, "id", JSONMapping.PairRequirement.Required)
		};	
		public static SocialEntryResult parseJSON(JSONObject obj, Context ctx) throws DataException {
			// Entries carry the source name "HtcSocial", unlike the "Peel" used for the outer
			// result.
			SocialEntryResult data = new SocialEntryResult("HtcSocial");
			data.parseJSONPairs(obj, SOCIAL_ENTRY_PAIRS, ctx);
			return data;
		}
	}
	
}
