package com.htc.videohub.engine.data;

import android.content.Context;

import com.htc.videohub.engine.R;
import com.htc.videohub.engine.Utils;

/**
 * On Demand Price mapping utility. 
 * 
 * The upstream API returns On Demand types as plain strings. We need to map these strings to proper localized
 * string resources.
 */
public class OnDemandPriceMapping {
	private String mValue;

	public OnDemandPriceMapping(String onDemandPrice, Context ctx) {
		// The replacement runs once, when the object is built, so the text follows the locale in
		// use at that moment.
		mValue = OnDemandType.replaceOnDemandTypes(onDemandPrice, ctx);
	}

	public String toString() {
		return mValue;
	}

	/**
	 * Enum mapping between On Demand types and an R.string resource for them. 
	 */
	public enum OnDemandType {
		Free("free", R.string.ondemandtype_free),
		VOD("VOD", R.string.ondemandtype_vod),
		Subscription("subscription", R.string.ondemandtype_subscription),
		DTO("DTO", R.string.ondemandtype_dto),
		Purchase("purchase", R.string.ondemandtype_purchase),
		Rental("rental", R.string.ondemandtype_rental);

		private final String mPeelOnDemandIdentifier;
		private final int mStringId;

		OnDemandType(String peelOnDemandIdentifier, int stringid) {
			mPeelOnDemandIdentifier = peelOnDemandIdentifier;
			mStringId = stringid;
		}

		public String getPeelKey() {
			return mPeelOnDemandIdentifier;
		}

		public int getStringId() {
			return mStringId;
		}

		/**
		 * Utility function to replace Peel On Demand Types in a particular string with a local Android string resource.
		 * @param identifier any String from the Peel API that has a substring to be replaced as a local string resource
		 * @param ctx Application Context
		 * @return a String with all replaceable strings replaced.
		 */
		public static String replaceOnDemandTypes(String identifier, Context ctx) {
			// TODO: Should allow for concurrency/efficiency, such that the string is only iterated through once for all possibles
			if (!Utils.isStringNullOrEmpty(identifier)) {
				String replacementString = identifier;
				// Keys are replaced in declaration order and match as plain substrings, so "free"
				// inside a longer word is replaced too, and text put in by an earlier key can be
				// matched by a later one.
				for (OnDemandType onDemandTypes : OnDemandType.values()) {
					replacementString = replacementString.replace(onDemandTypes.getPeelKey(),
						ctx.getString(onDemandTypes.getStringId()));
				}
				return replacementString;
			}
			// Null or empty input is returned as it is, without a Context lookup.
			return identifier;
		}
	}
}
