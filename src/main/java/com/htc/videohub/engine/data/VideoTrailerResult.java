/*
 * Holds one video trailer's fields as strings keyed by the VIDEO_TRAILER_* constants, and orders
 * trailers by their modified date. parseJSON creates an instance and hands the JSON object and
 * VIDEO_TRAILER_RESULT_PAIRS to the inherited parseJSONPairs, which fills the entries that the
 * getters later read back by key. compareTo parses both modified dates as UTC and compares the
 * other trailer against this one, so sorting a list puts the newest trailer first.
 */
package com.htc.videohub.engine.data;

import android.content.Context;
import android.text.format.Time;

import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.DataException;

import java.text.ParseException;

import org.json.JSONObject;

public class VideoTrailerResult extends BaseResult implements Comparable<VideoTrailerResult>{
	public static final String VIDEO_TRAILER_TITLE = "videoTrailerTitle";
	public static final String VIDEO_TRAILER_AUDIOLANGUAGE = "videoTrailerAudioLanguage";
	public static final String VIDEO_TRAILER_DURATION = "videoTrailerDuration";
	public static final String VIDEO_TRAILER_HTMLVIDEOURL = "videoTrailerHtmlVideoUrl";
	public static final String VIDEO_TRAILER_IMAGE = "videoTrailerImage";
	public static final String VIDEO_TRAILER_MEDIATYPE = "videoTrailerMediaType";
	public static final String VIDEO_TRAILER_MODIFIEDDATE = "videoTrailerModifiedDate";
	
    /**
     * Each pair maps an internal key to the JSON field name exactly as written, including the
     * upper-case "AUDIOLANGUAGE", and marks whether that field is Required or Optional.
     */
    protected static JSONMapping.JSONPair<?>[] VIDEO_TRAILER_RESULT_PAIRS = {
                                    new JSONMapping.StringPair(VIDEO_TRAILER_TITLE, "title", JSONMapping.PairRequirement.Required),
                                    new JSONMapping.StringPair(VIDEO_TRAILER_AUDIOLANGUAGE, "AUDIOLANGUAGE", JSONMapping.PairRequirement.Optional),
                                    new JSONMapping.StringPair(VIDEO_TRAILER_DURATION, "duration", JSONMapping.PairRequirement.Required),
                                    new JSONMapping.StringPair(VIDEO_TRAILER_HTMLVIDEOURL, "htmlvideourl", JSONMapping.PairRequirement.Required),
                                    new JSONMapping.StringPair(VIDEO_TRAILER_IMAGE, "image", JSONMapping.PairRequirement.Optional),
                                    new JSONMapping.StringPair(VIDEO_TRAILER_MEDIATYPE, "mediaType", JSONMapping.PairRequirement.Required),
                                    new JSONMapping.StringPair(VIDEO_TRAILER_MODIFIEDDATE, "modifiedDate", JSONMapping.PairRequirement.Required)
    };

	
	public VideoTrailerResult(String mediaSource) {
		super(mediaSource);
	}
	
	public String getAudioLanguage(){ return this.getString(VIDEO_TRAILER_AUDIOLANGUAGE);}
	public String getDuration(){ return this.getString(VIDEO_TRAILER_DURATION);}
	public String getHtmlVideoUrl(){ return this.getString(VIDEO_TRAILER_HTMLVIDEOURL);}
	public String getImageUrl(){ return this.getString(VIDEO_TRAILER_IMAGE);}
	public String getMediaType(){ return this.getString(VIDEO_TRAILER_MEDIATYPE);}
	public String getModifiedDate(){ return this.getString(VIDEO_TRAILER_MODIFIEDDATE);}
	
	public static VideoTrailerResult parseJSON(JSONObject jsonResults, Context context)
			throws DataException {
	
		// The media source is always "Peel", whatever the JSON holds.
		VideoTrailerResult videoTrailer = new VideoTrailerResult("Peel");
		videoTrailer.parseJSONPairs(jsonResults, VIDEO_TRAILER_RESULT_PAIRS, context);
		
		return videoTrailer;
	}

	@Override
	public int compareTo(VideoTrailerResult another) {
		
		// The assert is only checked when assertions are enabled; otherwise a null argument fails
		// with a NullPointerException at another.getModifiedDate().
		assert another!=null;
		
		int result = 0;
		
		try {
			// The argument order is reversed on purpose: if this trailer is newer,
			// Time.compare(other, this) is negative, so this sorts first.
			result = Time.compare(TimeUtil.parseTrailerModifiedDateInUTC(another.getModifiedDate()),
				     TimeUtil.parseTrailerModifiedDateInUTC(this.getModifiedDate()));
		
		} catch (ParseException e) {
			// On a ParseException the result stays 0, so a trailer with an unparsable date
			// compares as equal to the other one.
			e.printStackTrace();
		}

		return result;
	}
}
