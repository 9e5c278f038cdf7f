/*
 * Turns fields of a BaseResult row into the text of a single-line centered list item. The base
 * class and its nested variants each build a string in their own way: joined properties,
 * comma-separated lists, clock times, start-plus-offset times, relative times, durations, fixed or
 * chosen strings, and format-string wrappers. Most populate overrides end in setTextView, which
 * hides the view for null text and otherwise sets the text and shows it. Variants that read a
 * second property override gatherMappings to also put that name into the dest map with this item
 * as value. Variants with fixed text put nothing there.
 */
package com.htc.videohub.ui.PropertyMap;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;

import com.htc.lib1.cc.widget.HtcListItem1LineCenteredText;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;
import com.htc.videohub.ui.ResultStringConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapHtcListItem1LineCenteredText extends MapView<HtcListItem1LineCenteredText>
{
	/**
	 * Fallback text, used only by the base populate when the property read gives null. A null
	 * value means there is no fallback.
	 */
	private final String mDefaultValue;
	/**
	 * When this is non-null, the base populate joins these keys and ignores mPropertyName. Only
	 * the array constructor sets it.
	 */
	protected String[] mPropertyKeys = null;

	public MapHtcListItem1LineCenteredText(String propertyName, int viewId, View rootView)
	{
		super(propertyName, viewId, rootView);
		mDefaultValue = null;
	}
	public MapHtcListItem1LineCenteredText(String propertyName, int viewId, View rootView,
											String defaultValue)
	{
		super(propertyName, viewId, rootView);
		mDefaultValue = defaultValue;
	}

	/**
	 * <code>MapHtcListItem1LineCenteredText</code> provides a way to configure
	 * multiple fields to bind to the UI control.
	 * @param propertyNames - properties whose values are joined with spaces
	 * @param viewId - view id from R.resource that will receive the property
	 * @param rootView - root parent of passed in view id
	 */
	public MapHtcListItem1LineCenteredText(String[] propertyNames, int viewId, View rootView)
	{
		// There is no single property name here, because populate reads every key in mPropertyKeys
		// instead.
		super(null, viewId, rootView);
		mPropertyKeys = propertyNames;
		mDefaultValue = null;
	}

	@Override
	public void populate(int position, BaseResult resultItem)
	{
		// With keys {"a","b"} holding "Foo" and "Bar", the result is "Foo Bar". A space goes in
		// only once some text has built up, so an empty first value gives no leading space.
		String newText = "";
		if (this.mPropertyKeys != null )
		{
			for (int i = 0; i < mPropertyKeys.length; i++)
			{
				if (!newText.isEmpty()) {
					newText += " ";
				}
				newText += resultItem.getString(this.mPropertyKeys[i]);
			}
		}
		else //no list of keys
		{
			newText = resultItem.getString(this.mPropertyName);
		}

		// newText can only be null on the single-property path, because the joined path starts
		// from an empty string.
		if (newText == null && this.mDefaultValue != null) {
			newText = this.mDefaultValue;
		}
		// If the text is still null, the view is left exactly as it was, not hidden. The
		// subclasses differ here, because they pass null on to setTextView.
		if (newText != null) {
			setTextView(newText);
		}
	}
	/**
	 * For null, the view is set to GONE and its old text stays in it. For any other string, the
	 * text is written and the view is made VISIBLE again, which undoes an earlier hide.
	 */
	public void setTextView(String title)
	{
		int visibility = View.VISIBLE;
		if (title == null)
		{
			visibility = View.GONE;
		}
		else
		{
			mView.setText(title);
		}
		mView.setVisibility(visibility);
	}

	// A simple subclass that does not need to override gatherMappings()
	public static class FormatArrayListString extends MapHtcListItem1LineCenteredText {
		/**
		 * String resource that takes the comma-joined list as its single format argument.
		 */
		private final int mFormatStringId;
		/**
		 * Limit on how many usable entries are joined. The check runs after the count goes up, so
		 * a limit of 0 or less still lets one entry through.
		 */
		private final int mMaxResults;
		
		public FormatArrayListString(String propertyName, int viewId, View rootView, int formatStringId, int numMaxResults)
		{
			super(propertyName, viewId, rootView); 
			mFormatStringId = formatStringId;
			mMaxResults = numMaxResults;
		}
		
		@Override
		public void populate(int position, BaseResult resultItem)
		{
			// When getText returns null, setTextView hides the view.
			setTextView(getText(resultItem));
		}
		
		/**
		 * Entries that are null, or whose toString is null or empty, are skipped and not counted.
		 * Example: entries "A", "", "B", "C" with a limit of 2 give "A, B", which is then put into
		 * the format resource.
		 */
		private String getText(BaseResult resultItem){
			int countResults = 0;
			String ret = null;
			ArrayList<BaseResult> arrayList = resultItem.getArrayList(mPropertyName);
			
			if(null != arrayList){
				for(BaseResult i : arrayList){
					if(i == null) continue;
					
					final String value = i.toString();
					if(JavaUtils.UtilsString.isNullOrEmpty(value)) continue;
					
					if(ret == null){
						ret = value;
					}else{
						ret += ", " + value;	
					}
					
					++countResults;
					if(countResults >= mMaxResults) break;
				}
			}
			
			// The format is applied only when at least one entry was collected. A missing list, or
			// one with nothing usable, gives null.
			return (ret != null)?mView.getContext().getString(mFormatStringId, ret):null;
		}
	}
	
	/**
	 * Presents the results from a BaseResult's ArrayList as a simple
	 * list (string array) with each entry seperated by ","
	 * 
	 * Can use ResultStringConverter if entries for presentation need
	 * to be retrieved from the BaseResult
	 */
	public static class StringArray extends MapHtcListItem1LineCenteredText
	{
		/**
		 * Optional. When it is null, the property's list is used directly as the strings to show.
		 */
		private final ResultStringConverter mConverter;
		
		public StringArray(String propertyName, int viewId, View rootView)
		{
			super(propertyName, viewId, rootView);
			mConverter = null;
		}
		
		public StringArray(String propertyName, int viewId, View rootView, ResultStringConverter converter)
		{
			super(propertyName, viewId, rootView);
			mConverter = converter;
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			List<String> results = getStringResults(resultItem);
			String strResulted = null;
			
			// A null or empty list leaves strResulted null, so the view is hidden. ["x","y","z"]
			// becomes "x, y, z".
			if(null != results && (results.size() !=0)){
				final StringBuilder strBldr = new StringBuilder();
				String endChar = "";
				
				for(String entry : results){
					strBldr.append(endChar).append(entry);
					// The separator is set only after the first append, so it comes before each
					// later entry and never before the first.
					endChar = ", ";
				}
				
				strResulted = strBldr.toString();
			}

			setTextView(strResulted);
		}
		
		private List<String> getStringResults(BaseResult resultItem){
			List<String> ret;
			
			// Without a converter, the stored list is returned as it is, which may be null. With a
			// converter, a new list of the converted strings is built.
			if(mConverter == null){
				ret = resultItem.getArrayList(mPropertyName);
			}else{
				ret = new ArrayList<String>();
				final List<BaseResult> arrayList = resultItem.getArrayList(mPropertyName);

				// With a converter a null list gives an empty result.
				if(arrayList != null){
					for(BaseResult entry : arrayList){
						ret.add(mConverter.convert(entry));
					}
				}
			}
			return ret;
		}
	}
	
	public static class TimeText extends MapHtcListItem1LineCenteredText
	{
		public TimeText(String propertyName, int viewId, View rootView)
		{
			super(propertyName, viewId, rootView);
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			String txt = null;

			// A missing time hides the view. The Time is copied before the zone switch, so the
			// stored object is not changed, and only the clock time is shown.
			final Time startTime = resultItem.getTime(mPropertyName);
			if (startTime != null)
			{
				// Convert to user's timezone
				final Time t = new Time(startTime);
				t.switchTimezone(Time.getCurrentTimezone());
					
				txt = DateUtils.formatDateTime(mView.getContext(), t.toMillis(false),
						DateUtils.FORMAT_SHOW_TIME);
			}

			setTextView(txt);
		}
	}
	public static class TimeOffset extends MapHtcListItem1LineCenteredText
	{
		/**
		 * Name of the property holding the offset. getTimeOffset applies it to the start time to
		 * give the shown end time.
		 */
		private final String mTimeOffsetName;

		public TimeOffset(String startTimePropertyName, int viewId, View rootView, String offsetTimePropertyName)
		{
			super(startTimePropertyName, viewId, rootView);
			mTimeOffsetName = offsetTimePropertyName;
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			String txt = null;
			Time startTime = resultItem.getTime(mPropertyName);
			Long offset = resultItem.getLong(mTimeOffsetName);

			// Both the start time and the offset must be there. If either is missing, txt stays
			// null and the view is hidden.
			if (offset != null && startTime != null)
			{
				Time endTime = TimeUtil.getTimeOffset(startTime, offset);
				
				// Convert to user's timezone before displaying
				endTime.switchTimezone(Time.getCurrentTimezone());
	
				txt = DateUtils.formatDateTime(mView.getContext(), endTime.toMillis(false),
						DateUtils.FORMAT_SHOW_TIME);
			}

			setTextView(txt);
		}


		@Override
		public void gatherMappings(
		        Map<String, Object> dest,
                Set<PropertyMap> current)
		{
			// The offset property goes into dest as well as the start-time property, because this
			// item reads both.
			dest.put(mTimeOffsetName, this);
			super.gatherMappings(dest, current);
		}
	}
	/**
	 * TimeInterval displays 2 time's as timeA + something as timeB
	 */
	public static class TimeInterval extends MapHtcListItem1LineCenteredText
	{
		/**
		 * Name of the offset property. Applied to the start time, it gives the second time of the
		 * interval.
		 */
		private final String mTimeOffsetName;

		public TimeInterval(String startTimePropertyName, int viewId, View rootView, String offsetTimePropertyName)
		{
			super(startTimePropertyName, viewId, rootView);
			mTimeOffsetName = offsetTimePropertyName;
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
            String txt = null;
			Time startTime = resultItem.getTime(mPropertyName);
			Long offset = resultItem.getLong(mTimeOffsetName);

			if (offset != null && startTime != null)
			{
                // The start is switched to the current zone before the offset is applied, so the
                // end is worked out from the local start.
                startTime.switchTimezone(Time.getCurrentTimezone());

                Time endTime = TimeUtil.getTimeOffset(startTime, offset);

				// Convert to user's timezone before displaying
				endTime.switchTimezone(Time.getCurrentTimezone());

                String str_start;
                String str_end;

                str_start = DateUtils.formatDateTime(mView.getContext(), startTime.toMillis(false), DateUtils.FORMAT_SHOW_TIME);
                str_end = DateUtils.formatDateTime(mView.getContext(), endTime.toMillis(false), DateUtils.FORMAT_SHOW_TIME);
                
                // The formatted start and end fill the two placeholders of the interval resource,
                // in that order.
                txt = mView.getContext().getString(R.string.propertymap_timeintervals, str_start, str_end);
			}

			setTextView(txt);
		}

		@Override
		public void gatherMappings(
		        Map<String, Object> dest,
                Set<PropertyMap> current)
		{
			dest.put(mTimeOffsetName, this);
			super.gatherMappings(dest, current);
		}
	}
	
	public static class RelativeTimeFormat extends MapHtcListItem1LineCenteredText
	{
		/**
		 * Format string resolved once, at construction, from the root view's context. It takes the
		 * text field first and the relative time second.
		 */
		private final String mFormatStr;
		/**
		 * Property holding the event time. mPropertyName holds the text that goes before the
		 * relative time.
		 */
		private final String mTimePropertyName;
		
		public RelativeTimeFormat(String propertyName, int viewId, View rootView, int formatStrId, String timePropertyName)
		{
			super(propertyName, viewId, rootView);
			mFormatStr = rootView.getContext().getString(formatStrId);
			mTimePropertyName = timePropertyName;
		}
		
		@Override
		public void populate(int position, BaseResult resultItem)
		{
            String txt = null;
            final Time evtTime = resultItem.getTime(mTimePropertyName);
            final String textField = resultItem.getString(mPropertyName);
            
            // Both the time and the text are needed. If either is missing, the view is hidden.
            if(evtTime != null && textField != null){
                // Convert to user's timezone before getting relative time
                final Time localTime = new Time(evtTime);
                localTime.switchTimezone(Time.getCurrentTimezone());
                
                // DateUtils measures the span against the current time, giving text like "5
                // minutes ago" or "in 2 hours".
                final String relativeTime = (String) DateUtils.getRelativeTimeSpanString(localTime.toMillis(true));
                txt = String.format(mFormatStr, textField, relativeTime);
            }
            setTextView(txt);
		}
		
		@Override
		public void gatherMappings(
		        Map<String, Object> dest,
                Set<PropertyMap> current)
		{
			// The time property goes into dest too, next to the text property that super adds.
			dest.put(mTimePropertyName, this);
			super.gatherMappings(dest, current);
		}
	}
	
	public static class RelativeTime extends MapHtcListItem1LineCenteredText
	{
		public RelativeTime(String propertyName, int viewId, View rootView)
		{

			super(propertyName, viewId, rootView); 
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			String txt = null;

			// Convert to local time before getting the relative time
			// (now, 3mins, 2hrs, ...)
			Long startTime = resultItem.getLong(mPropertyName);
			// The Long is read as epoch milliseconds through Time.set(long). A missing value hides
			// the view.
			if (startTime != null)
			{
				Time t = new Time();
				t.set(startTime.longValue());
				t.switchTimezone(Time.getCurrentTimezone());
				txt = (String)DateUtils.getRelativeTimeSpanString(t.toMillis(true));
			}

			setTextView(txt);
		}
	}

	public static class SimpleTimeFormat extends MapHtcListItem1LineCenteredText
	{
		/**
		 * strftime-style pattern from the given resource, resolved once at construction.
		 */
		private final String mFormatStr;

		public SimpleTimeFormat(String propertyName, int viewId, View rootView, int formatStrId)
		{
			super(propertyName, viewId, rootView);
			mFormatStr = rootView.getContext().getString(formatStrId);
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			String txt = null;
			Time startTime = resultItem.getTime(mPropertyName);

			if (startTime != null)
			{
				// Time.format uses whatever zone the stored Time carries, because no zone switch
				// is made here.
				txt = startTime.format(mFormatStr);
			}
			
			setTextView(txt);
		}
	}

    /**
     * strftime pattern for a 12-hour clock with zero-padded hour, minutes and AM/PM, for example
     * "03:07 PM". Time.format accepts it.
     */
    public static final String DEFAULT_TIMEFORMAT_HOURSMINUTES = "%I:%M %p";
    
	/**
	 * Converts a duration in milliseconds into minutes or seconds text
	 */
	public static class DurationTextOptional extends MapHtcListItem1LineCenteredText
	{
		/**
		 * Context used to resolve the duration strings, instead of the view's own context.
		 */
		Context mContext;
		
		public DurationTextOptional(String propertyName, int viewId, View rootView,
					Context context)
		{
			super(propertyName, viewId, rootView); 
			mContext = context;
		}

		@Override
		public void populate(int itemIndex, BaseResult resultItem)
		{
			if (mView == null)
				return;

			String txt = null;
			Long duration = resultItem.getLong(mPropertyName);

			if (duration != null)
			{
				// 150000 ms gives 2 minutes, and the 30 extra seconds are dropped. 45000 ms gives
				// 0 minutes, so it falls through to 45 seconds. Anything under 1000 ms shows 0
				// seconds.
				int minutes = (int)(duration/60000);
				// Display in minutes
				if (minutes > 0)
				{
					txt = mContext.getString(R.string.time_duration_minutes, minutes);
				}
				// Display in seconds
				else
				{
					int seconds = (int)(duration/1000);
					txt = mContext.getString(R.string.time_duration_seconds, seconds);
				}
			}

			setTextView(txt);
		}
	}

	public static class SimpleChoose extends MapHtcListItem1LineCenteredText
	{
		private final String mYes;
		private final String mNo;
		/**
		 * Decides per row whether mYes or mNo is shown.
		 */
		private final Test<BaseResult> mTest;

		/**
		 * Select between two options depending on a condition. @see {@link Test}
		 * @param viewId - view id
		 * @param yesId - text (R.string.*) for positive response
		 * @param noId - text (R.string.*) for negative response
		 * @param test - {@link Test} which takes a BaseResult and returns true or false
		 * @param rootView - root parent of viewId
		 */
		public SimpleChoose(int viewId, int yesId, int noId, Test<BaseResult> test, View rootView)
		{
			// The property name is empty because the shown text comes from the two resolved
			// resources, not from row data.
			super("", viewId, rootView);
			mYes = rootView.getContext().getString(yesId);
			mNo = rootView.getContext().getString(noId);
			mTest = test;
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			// One of the two strings is always set, so this view is never hidden here.
			setTextView(mTest.test(resultItem) ? mYes : mNo);
		}

		@Override
		public void gatherMappings(
		        Map<String, Object> dest,
                Set<PropertyMap> current)
		{
		}
	}
	
	/**
	 * Lets an inner mapping fill the view, then wraps the shown text
	 * in a format string.
	 */
	public static class FormatWrapper extends MapHtcListItem1LineCenteredText {

		private final int mFormatStringId;
		/**
		 * Mapping that runs first. Its visible result is then wrapped.
		 */
		private final MapTextView mInner;
		
		public FormatWrapper(int viewId, View root, int formatStringId, MapTextView inner) {
			super("", viewId, root);
			mFormatStringId = formatStringId;
			mInner = inner;
		}

		@Override
		public void populate(int position, BaseResult resultItem) {
			mInner.populate(position, resultItem);
			// The wrap happens only if this item's own view is visible after the inner mapping
			// runs. Its current text becomes the single format argument.
			if (mView.getVisibility() == View.VISIBLE) {
				mView.setText(
					mView.getContext().getString(mFormatStringId, mView.getText())
				);
			}
		}

		@Override
		public void gatherMappings(
		        Map<String, Object> dest,
                Set<PropertyMap> current)
		{}
	}

	public static class Simple extends MapHtcListItem1LineCenteredText
	{
		/**
		 * Text resolved once, at construction. It is set on every populate and ignores the row.
		 */
		private final String mText;

		public Simple(int viewId, int textId, View rootview)
		{
			super("", viewId, rootview);
			mText = rootview.getContext().getString(textId);

		}

		@Override
		public void populate(int itemIndex, BaseResult resultItem)
		{
			setTextView(mText);
		}

		@Override
		public void gatherMappings(
		        Map<String, Object> dest,
                Set<PropertyMap> current)
		{
		}
	}
	
	/**
	 * Formats one or more property values, read with getToString, into a format string.
	 * Shows nothing if any of the values is null or empty.
	 * <p>
	 * With multiple property names, each of them is mapped to this item through gatherMappings.
	 */
	public static class FormatString extends MapHtcListItem1LineCenteredText{
		protected final int mFormatStringId;
		/**
		 * Set only by the varargs constructor. When non-null, these names replace mPropertyName
		 * both for reading and in gatherMappings.
		 */
		protected final String[] mPropertyNames;
		
		public FormatString(String propertyName, int viewId, View rootView, int formatStrId){
			super(propertyName, viewId, rootView); 
			mFormatStringId = formatStrId;
			mPropertyNames = null;
		}
		
		public FormatString(int viewId, View rootView, int formatStrId, String... propertyNames){
			super("", viewId, rootView); 
			mFormatStringId = formatStrId;
			mPropertyNames = propertyNames;
		}

		@Override
		public void populate(int position, BaseResult resultItem)
		{
			setTextView(getText(resultItem));
		}
		
		protected String getText(BaseResult resultItem){
			String ret = null;
			String [] values;
			
			if(this.mPropertyNames != null){
				values = new String[this.mPropertyNames.length];
				for(int i=0; i< values.length; ++i){
					values[i] = resultItem.getToString(this.mPropertyNames[i]);
					// The first null or empty value stops the loop and returns null, which hides
					// the view. Values {"2","5"} go into the resource as its first and second
					// arguments.
					if(JavaUtils.UtilsString.isNullOrEmpty(values[i])) return ret;
				}
			}
			else{
				values = new String[1];
				values[0] = resultItem.getToString(this.mPropertyName);

				if(JavaUtils.UtilsString.isNullOrEmpty(values[0])) return ret;
			}
			
			// The cast passes the array as the varargs list itself, so each value fills its own
			// placeholder.
			ret = this.mView.getContext().getString(this.mFormatStringId, (Object[])values);
			return ret;
		}
		
		@Override
		public void gatherMappings(Map<String, Object> dest, Set<PropertyMap> current){
			// Each property name goes into dest with this item as its value. super is used only in
			// the single-property case.
			if(this.mPropertyNames != null){
				for(String str: this.mPropertyNames){
					dest.put(str, this);
				}
			}
			else{
				super.gatherMappings(dest, current);
			}
		}
	}
	
	public static class FormatStringIfNot0 extends FormatString{
		public FormatStringIfNot0(String propertyName, int viewId, View rootView, int formatStrId){
			super(propertyName, viewId, rootView, formatStrId); 
		}

		public FormatStringIfNot0(int viewId, View rootView, int formatStringId, String... propertyNames){
			super(viewId, rootView, formatStringId, propertyNames); 
		}

		@Override
		public void populate(int position, BaseResult resultItem){
			// Only the single-property form checks for zero. An exact "0" hides the view, while
			// "00" or "0.0" are still shown, because this is a string compare.
			boolean setText = true;
			if(this.mPropertyNames == null){
				String value = resultItem.getToString(this.mPropertyName);
				if(!JavaUtils.UtilsString.isNullOrEmpty(value)){
					setText = !value.equals("0");
        		}
			}
			
			if(setText) super.populate(position, resultItem);
			else this.setTextView(null);
		}
	}
	
	/** 
	 * Simple subclass that simply sets varied background images for each row
	 */
	public static class AlternateBackground extends MapHtcListItem1LineCenteredText {

		private final int [] mBgColorResIds;
		
		public AlternateBackground(String propertyName, int viewId, View rootView, int[] bgColorResIds){
			super(propertyName, viewId, rootView);
			mBgColorResIds = bgColorResIds;
		}

		@Override
		public void populate(int position, BaseResult resultItem){
			// The background resource cycles with the row position. With 2 ids, position 5 picks
			// index 1. An empty array throws ArithmeticException on the modulo.
			this.mView.setBackgroundResource(this.mBgColorResIds[(position % this.mBgColorResIds.length)]);
			super.populate(position, resultItem);
		}
	}
}
