package com.htc.videohub.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.ReminderManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.VideoDataSourceResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapOnlyProgressBar;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.MapToVisibility;
import com.htc.videohub.ui.PropertyMap.MapView;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.htc.videohub.ui.PropertyMap.MapViewColor;
import com.htc.videohub.ui.PropertyMap.PropertyIsNotEmptyString;
import com.htc.videohub.ui.PropertyMap.PropertyMap;
import com.htc.videohub.ui.PropertyMap.Test;

import java.util.ArrayList;

/**
 * Base panel for sports details: subclasses supply the layout and property maps, while this class
 * owns the player-options animator and its auto-revert timer.
 */
abstract class SportsDetailsView extends FrameLayout {
	
	// channels have not yet been loaded
	static final int LOADING_CHANNELS = -1;
	
	/**
	 * True when the item carries either a video id or a non-empty peel id list; false only when
	 * both are null or empty.
	 */
	private static final Test<BaseResult> mScheduleStateTest = new Test<BaseResult>() {

		@Override
		public boolean test(BaseResult item) {
			final ArrayList<String> peelIdList = item.getArrayList("peelids");
			final String videoId = item.getString("videoID");
			
			return !JavaUtils.UtilsString.isNullOrEmpty(videoId) || !JavaUtils.UtilsList.isNullOrEmpty(peelIdList);
		}
	};
	
	/**
	 * True only when "videoID" is a non-empty string.
	 */
	private static final Test<BaseResult> mLiveOnTVTest = new PropertyIsNotEmptyString("videoID");
	
	// number of channels, or LOADING_CHANNELS while they are still loading
	private int mNumOfChannels = LOADING_CHANNELS;
	
	/**
	 * Child 0 is the default view and the next child is the alternate remotes view; the animation
	 * code compares against child 0.
	 */
	private ViewAnimator mTVDetailsViewAnimator;
	private Animation[] mForwardAnimations;
	private Animation[] mBackAnimations;
	
	// The amount of time that must pass before we leave the current
	// view mode in the view animator and return to the default one
	// (EG if we're showing the alternate views and no one is
	// interacting with the system then return to the default player
	// options view.)
	static final long ALTERNATE_CHANNEL_VIEW_LIFETIME = 3000;
	
	// reset the view after ALTERNATE_CHANNEL_VIEW_LIFETIME milliseconds of inactivity
	private Runnable mAnimationTimeoutAction = new Runnable() {
		
		// Posted by resetAnimationTimeout; if it fires while the default view is already showing,
		// it does nothing.
		@Override
		public void run() {
			
			// only run back animation if not in default view
			if(mTVDetailsViewAnimator.getChildAt(0) != mTVDetailsViewAnimator.getCurrentView()) {
				// The back animations must be set before showPrevious, or the forward slide would
				// be replayed in the wrong direction.
				mTVDetailsViewAnimator.setInAnimation(mBackAnimations[0]);
				mTVDetailsViewAnimator.setOutAnimation(mBackAnimations[1]);
				mTVDetailsViewAnimator.showPrevious();
			}
		}
	};
	
	// For animation timeouts
	private Handler mAnimationTimeoutHandler = new Handler();
	
	/**
	 * Placeholder text used when a mapped property has no value.
	 */
	protected final String mTextViewDefaultValue;
	
	public SportsDetailsView(Context context) {
		super(context);
		mTextViewDefaultValue = context.getString(R.string.sports_missing_data_default);
	}
	
	SportsDetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextViewDefaultValue = context.getString(R.string.sports_missing_data_default);
	}

	SportsDetailsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextViewDefaultValue = context.getString(R.string.sports_missing_data_default);
	}
	
	// the hosting context is expected to be a DetailsActivity
	protected Engine getEngine() {
		// Throws ClassCastException if this view is hosted by any other context type.
		DetailsActivity activity = (DetailsActivity) getContext();
		return activity.getEngine();
	}
	
	// used to distinguish a posting where the channels have not yet loaded
	public void setNumOfChannels(boolean isLoading, int numOfChannels) {
		// Any count passed while isLoading is true is discarded, so a count of -1 can never be
		// confused with loading when isLoading is false only if callers never pass -1.
		mNumOfChannels = isLoading ? LOADING_CHANNELS : numOfChannels;
	}
	
	// the subclass must implement this to inflate the appropriate layout resource
	protected abstract int getLayoutResource();
	
	public abstract void onViewCreated(View mRootView);
	
	/**
	 * Must run before any property map or animation method is used, because it is what sets the
	 * animator and the animation arrays.
	 */
	public void inflateView(Context context) {
		// Pull in the view associated with this panel
		// Inflate the view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// the subclass, will choose which layout to inflate and should override it
		View mRootView = inflater.inflate(getLayoutResource(), this, true);
		
		// The inflated layout must contain R.id.viewanimator, or the animation methods throw a
		// NullPointerException.
		mTVDetailsViewAnimator = (ViewAnimator) mRootView.findViewById(R.id.viewanimator);
		
		// Loads animations between the default view and the alternate view panel
		mForwardAnimations = new Animation[2];
		mBackAnimations = new Animation[2];
		
		mForwardAnimations[0] = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
		mForwardAnimations[1] = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left);
		mBackAnimations[0] = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);
		mBackAnimations[1] = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right);
		
		// The revert timer starts only when the forward slide finishes, so the 3000 ms count
		// begins once the alternate view is fully shown.
		mForwardAnimations[0].setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				resetAnimationTimeout();
			}
		});
		
		// The forward animations become the defaults, so a first showNext slides in from the
		// right.
		mTVDetailsViewAnimator.setInAnimation(mForwardAnimations[0]);
		mTVDetailsViewAnimator.setOutAnimation(mForwardAnimations[1]);
		
		// call after the base fields are set
		onViewCreated(mRootView);
	}
	
	/**
	 * Offer up more time before automatically reverting back to the
	 * default state of the panel.
	 */
	private void resetAnimationTimeout() {
		// Removing first keeps at most one pending revert; without it, repeated clicks would stack
		// reverts that fire early.
		mAnimationTimeoutHandler.removeCallbacks(mAnimationTimeoutAction);
		mAnimationTimeoutHandler.postDelayed(mAnimationTimeoutAction, ALTERNATE_CHANNEL_VIEW_LIFETIME);
	}
	
	/**
	 * Full map for the TV details panel; the visibility entries depend on mNumOfChannels at the
	 * moment populate runs.
	 */
	protected PropertyMap getTVDetailsLayout(View root) {
		// USE TO POPULATE SPORTS TV DETAILS VIEW
		return new MapAggregate(
				getShowingTitleMap(root),
				getChannelMap(root),
				getHDContentMap(root),
				getBtnDescriptionMap(root),
				getBtnImageMap(root),
				getBtnClickMap(root),
				new MapViewColor(R.id.tv_details_list_item_btn_area, HtcStyleActivity.HtcUIStyler.getThemeCategoryColor(getContext()), root),
				
				new MapTextView("status.venue", R.id.location, root, mTextViewDefaultValue, View.GONE),
				
				new MapOnlyProgressBar( "scheduleAirTime", R.id.progressbar, root, "videoDuration"),
				
				// only show the root when there is a video id
				new MapToVisibility.VisibilityIf(root, View.VISIBLE, View.GONE, mLiveOnTVTest),
				
				// if no video id or peel ids, then no tv guide data is visible
				new MapToVisibility.VisibilityIf(R.id.viewanimator, root, View.VISIBLE, View.GONE, mScheduleStateTest),
				
				// while buttons are loading
				new MapToVisibility.VisibilityIf(R.id.progressbar, root, View.VISIBLE, View.INVISIBLE, mLoadingRemoteBtnStateTest),
				
				new MapToVisibility.VisibilityIf(R.id.tv_details_list_item_btn_area, root, View.VISIBLE, View.INVISIBLE, mRemoteBtnStateTest),
				
				new MapToVisibility.VisibilityIf(R.id.remote_loader, root, View.VISIBLE, View.GONE, mRemoteBtnStateTest));
	}
	
	/**
	 * We return a special partial view map here which only maps the properties for
	 * the schedule button so we can easily update the view to reflect user actions on the
	 * button, such as toggling reminders, while still keeping the listener for the button
	 * to the current BaseResult
	 * 
	 * Because this is an update map, we don't yet worry about live video / guide data
	 * and as such don't test/set their visibility
	 * 
	 * @return The partial property map for the TV details panel
	 */
	public PropertyMap getUpdatingTVDetailsLayout() {
		// The visibility pairings here differ from getTVDetailsLayout (the progress bar and button
		// area use mRemoteBtnStateTest, the loader uses the loading test), so updating with this
		// map can leave a different visible state than the full map.
		return new MapAggregate(
				getChannelMap(this),
				getBtnImageMap(this),
				getBtnClickMap(this),
				getHDContentMap(this),
				getBtnDescriptionMap(this),
				new MapOnlyProgressBar("scheduleAirTime", R.id.progressbar, this, "videoDuration"),
				new MapToVisibility.VisibilityIf(R.id.progressbar, this, View.VISIBLE, View.INVISIBLE, mRemoteBtnStateTest),
				new MapToVisibility.VisibilityIf(R.id.tv_details_list_item_btn_area, this, View.VISIBLE, View.INVISIBLE, mRemoteBtnStateTest),
				new MapToVisibility.VisibilityIf(R.id.remote_loader, this, View.VISIBLE, View.GONE, mLoadingRemoteBtnStateTest)
		);
	}
	
	/**
	 * Slides to the alternate remotes view, only if the current view is the default view
	 */
	public void animateRemotesView() {
		// only run forward animation if in default view
		if(mTVDetailsViewAnimator.getChildAt(0) == mTVDetailsViewAnimator.getCurrentView()) {
			mTVDetailsViewAnimator.setInAnimation(mForwardAnimations[0]);
			mTVDetailsViewAnimator.setOutAnimation(mForwardAnimations[1]);
			mTVDetailsViewAnimator.showNext();
		}
	}
	
	private final Test<BaseResult> mLoadingRemoteBtnStateTest = new Test<BaseResult>() {

		@Override
		public boolean test(BaseResult item) {
			// Reads the panel's channel state, not the item, so every item gives the same answer.
			return mNumOfChannels == LOADING_CHANNELS;
		}
	};
	
	private final Test<BaseResult> mRemoteBtnStateTest = new Test<BaseResult>() {

		@Override
		public boolean test(BaseResult item) {
			// Zero channels and LOADING_CHANNELS both give false.
			return mNumOfChannels > 0;
		}
	};
	
	/**
	 * The layout must contain all three alt_remote_btn ids, otherwise a null root reaches the map.
	 */
	public PropertyMap[] getAltRemoteBtnLayouts() {
		PropertyMap[] maps = new PropertyMap[] {
				getAltRemoteBtnLayout(findViewById(R.id.alt_remote_btn1)),
				getAltRemoteBtnLayout(findViewById(R.id.alt_remote_btn2)),
				getAltRemoteBtnLayout(findViewById(R.id.alt_remote_btn3))
		};
		
		return maps;
	}
	
	private PropertyMap getAltRemoteBtnLayout(final View root) {
		return new MapView<View>("", R.id.remote_button_inside, root) {
			
			private PropertyMap mChildren = new MapAggregate(
					new MapTextView("channelCallSign", R.id.btn_sign, root, ""),
					new MapTextView.AddChannelTextView("channelMappedNumberForDisplay", R.id.btn_des, root),
					getAltBtnClickMap(root)
					);

			@Override
			public void populate(int index, BaseResult base) {
				// A null result hides both the button and its container, which lets unused
				// alternate slots collapse.
				if(base != null) {
					mView.setVisibility(View.VISIBLE);
					root.setVisibility(View.VISIBLE);
					mChildren.populate(index, base);
				}else {
					mView.setVisibility(View.GONE);
					root.setVisibility(View.GONE);
				}
			}
		};
	}
	
	private void setupText(TextView mView, String text) {
		// Null or empty text collapses the view with GONE instead of showing a blank line.
		if(text == null || text.equalsIgnoreCase("")) {
			mView.setVisibility(View.GONE);
		}else {
			mView.setVisibility(View.VISIBLE);
			mView.setText(text);
		}
	}
	
	private PropertyMap getShowingTitleMap(View rootView) {
		return new MapTextView("", R.id.showing_title, rootView) {
			
			@Override
			public void populate(int index, BaseResult item) {
				
				// Display TV show episode name as title
				final VideoResult.ProgramType videoProgramType = VideoResult.parseProgramType(item.getString("videoProgramType"));
				final boolean isTVShow = videoProgramType == VideoResult.ProgramType.TVShow;
				String title = null;
				
				if(isTVShow) {
					title = item.getString("tvEpisodeName");
				}
				
				// A whitespace-only episode name counts as missing, so "  " falls back to
				// showTitle.
				if(title == null || title.trim().equalsIgnoreCase("")) {
					// fall back to the show title when there is no usable episode name
					title = item.getString("showTitle");
				}
				setupText(mView, title);
			}
		};
	}
	
	private PropertyMap getChannelMap(View rootView) {
		return new MapTextView("", R.id.channel, rootView) {
			@Override
			public void populate(int index, BaseResult item) {
				String result = null;
				final String callSign = item.getString("channelCallSign");
				final String number = item.getString("channelMappedNumberForDisplay");
				// Both parts are required; if either is blank the channel line is hidden rather
				// than half filled.
				if (!JavaUtils.UtilsString.isNullOrTrimmedEmpty(callSign) && !JavaUtils.UtilsString.isNullOrTrimmedEmpty(number)) {
					final Context context = mView.getContext();
					result = String.format(context.getString(R.string.sports_tvdetails_channel_map_format), number, callSign);
				}
				setupText(mView, result);
			}
		};
	}
	
	private PropertyMap getHDContentMap(View rootView) {
		return new MapToVisibility.VisibleIf(R.id.hd_charm, rootView, new Test<BaseResult>() {

			@Override
			public boolean test(BaseResult item) {
				boolean result = false;
				
				// Schedules carry an HD flag on the channel, while other results rely on the data
				// source's quality.
				if(item instanceof ScheduleResult) {
					result = item.getBoolean("channelIsHD");
				}else {
					// otherwise use the data source quality
					final String dataSourceQualityString = item.getToString("dataSourceQuality");
					
					if(!JavaUtils.UtilsString.isNullOrEmpty(dataSourceQualityString)) {
						// valueOf throws IllegalArgumentException if the string does not exactly
						// match an enum constant name.
						final VideoDataSourceResult.VideoQualityType dataSourceQuality = VideoDataSourceResult.VideoQualityType.valueOf(dataSourceQualityString);
						result = dataSourceQuality == VideoDataSourceResult.VideoQualityType.HD;
					}
				}
				
				return result;
			}
			
		});
	}
	
	private PropertyMap getBtnDescriptionMap(View rootView) {
		return new MapTextView("", R.id.btn_des, rootView) {
			@Override
			public void populate(int index, BaseResult item) {
				String result = null;
				final boolean hasReminder = isRemindered(item);
				final Context context = rootView.getContext();
				TvDetailsUtils.WhenOn when = null;
				if (item instanceof ScheduleResult) {
					when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) item);
				}
				
				// For results that are not schedules, or for AFTER, result stays null and the
				// description is hidden.
				if(when == TvDetailsUtils.WhenOn.CURRENTLY || when == TvDetailsUtils.WhenOn.SOON) {
					result = context.getString(R.string.details_schedule_watch_now);
				}
				else
					if(when == TvDetailsUtils.WhenOn.LATER) {
						result = hasReminder ? context.getString(R.string.details_schedule_cancel) : context.getString(R.string.details_schedule_remind_me);
					}
				setupText(mView, result);
			}
		};
	}
	
	private boolean isRemindered(final BaseResult item) {
		final boolean isRemindered;
		// ShowResult tracks reminders with a remind-me type; other results use the
		// "hasScheduledReminder" flag, which defaults to false.
		if (item instanceof ShowResult) {
			isRemindered = ((ShowResult) item).getRemindMeType() != ReminderManager.RemindMeType.None;
		} else {
			final BaseResult r = item;
			isRemindered = EngineUtils.getBooleanProperty(r, "hasScheduledReminder", false);
		}
		return isRemindered;
	}
	
	private PropertyMap getBtnImageMap(View rootView) {
		return new MapView<ImageView>("", R.id.remote_btn, rootView) {
			@Override
			public void populate(int index, BaseResult item) {
				final boolean hasReminder = isRemindered(item);
				mView.setVisibility(View.VISIBLE);
				TvDetailsUtils.WhenOn when = null;
				if (item instanceof ScheduleResult) {
					when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) item);
				}
				
				if(when == TvDetailsUtils.WhenOn.CURRENTLY || when == TvDetailsUtils.WhenOn.SOON) {
					mView.setImageResource(R.drawable.icon_btn_ir_remote_dark);
				}else if (when == TvDetailsUtils.WhenOn.LATER) {
					mView.setImageResource(R.drawable.icon_indicator_timer_dark);
				}else if (when == TvDetailsUtils.WhenOn.AFTER) {
					mView.setVisibility(View.GONE);

					View btnArea = rootView.findViewById(R.id.remote_button_inside);
					if (btnArea != null) {
						btnArea.setVisibility(View.GONE);
					}
				}

				// change the image color if there is a reminder
				if(hasReminder) {
					// mutate() keeps the tint on this drawable instance, so other views sharing
					// the same resource stay untinted.
					mView.getDrawable().mutate().setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeOverlayColor(mView.getContext()), PorterDuff.Mode.SRC_ATOP);
				}
				else {
					mView.getDrawable().mutate().clearColorFilter();
				}
			}
		};
	}
	
	private PropertyMap getAltBtnClickMap(View rootView) {
		final MapViewClickable.OnClickListener clickImageListener = new MapViewClickable.OnClickListener() {
			@Override
			public void onClick(View v) {
				final BaseResult result = getAssociatedBaseResult();
				
				TvDetailsUtils.WhenOn when = null;
				if (result instanceof ScheduleResult) {
					when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) result);
				}
				// Each alternate button acts on the result bound to its own slot, not on the
				// panel's main item.
				final Action action = getClickAction(when, result, rootView, R.id.btn_des, R.id.remote_btn);
				action.perform();
				
				if (mOnChannelChanged != null) {
					mOnChannelChanged.onChannelChanged(result);
				}

				// update timeout
				resetAnimationTimeout();
			}
		};
		
		return new MapViewClickable(null, R.id.remote_button_inside, rootView, 0, clickImageListener);
	}
	
	private PropertyMap getBtnClickMap(View rootView) {
		final MapViewClickable.OnClickListener clickImageListener = new MapViewClickable.OnClickListener() {
			@Override
			public void onClick(View v) {
				final BaseResult result = getAssociatedBaseResult();
				
				TvDetailsUtils.WhenOn when = null;
				if (result instanceof ScheduleResult) {
					when = TvDetailsUtils.WhenOn.fromResult((ScheduleResult) result);
				}
				
				final Action action = getClickAction(when, result, rootView, R.id.btn_des, R.id.remote_btn);
				action.perform();
				
				// check if device is IR capable and user is IR-paired.
				// If true, we're good to update the IR view to show which channel was selected
				final Engine engine = getEngine();
				if (engine != null) {
					// An id of -1 means no IR remote is set up; the listener is told about a
					// channel change only when a remote exists.
					final long id = engine.getPeelConfiguration().getProviderConfiguration().getIrRemoteId();
					if (id != -1 && mOnChannelChanged != null) {
						mOnChannelChanged.onChannelChanged(result);
					}
				}
			}
		};
		
		return new MapViewClickable(null, R.id.tv_details_list_item_btn_area, rootView, 0, clickImageListener);
	}
	
	private Action getClickAction(final TvDetailsUtils.WhenOn when, final BaseResult result, final View rootView, final int btnDescriptionId, final int btnImageId) {
		final Action action;
		// CURRENTLY, SOON, AFTER and null all change the channel; only LATER toggles a reminder.
		if (when == TvDetailsUtils.WhenOn.CURRENTLY || when == TvDetailsUtils.WhenOn.SOON) {
			action = new ChannelChangeAction(rootView, result);
		} else if (when == TvDetailsUtils.WhenOn.LATER) {
			action = new ToggleReminderClickAction(rootView, result, btnDescriptionId, btnImageId);
		} else {
			action = new ChannelChangeAction(rootView, result);
		}
		return action;
	}
	
	private OnChannelChanged mOnChannelChanged = null;
	
	public void setOnChannelChanged(OnChannelChanged callback) {
		mOnChannelChanged = callback;
	}
	
	public static interface OnChannelChanged {
		void onChannelChanged(BaseResult context);
	}
	
	private class ChannelChangeAction implements Action {
		private final View mView;
		private final BaseResult mResult;
		
		protected ChannelChangeAction(View view, BaseResult result) {
			mView = view;
			mResult = result;
		}
		
		@Override
		public void perform() {
			final Context context = mView.getContext();
			// The view's context must implement VideoCenterContext, or the cast throws.
			IrUtils.changeChannelEvenWhenNotPlayable(context, ((VideoCenterContext) context).getEngine(), mView, mResult);
		}
	}
	
	private class ToggleReminderClickAction implements Action {
		private final View mView;
		private final BaseResult mResult;
		private final ImageView mImageView;
		private final TextView mDesView;
		
		protected ToggleReminderClickAction(View view, BaseResult result, int btnDescriptionId, int btnImageId) {
			mView = view;
			mResult = result;
			// The ids are looked up under the given root, so the description and image update in
			// the row that was clicked.
			mDesView = (TextView) view.findViewById(btnDescriptionId);
			mImageView = (ImageView) view.findViewById(btnImageId);
		}
		
		@Override
		public void perform() {
			final Context context = mView.getContext();
			// The result is cast to ScheduleResult, which holds because this action is only built
			// for LATER, and LATER is only derived from a ScheduleResult.
			TvDetailsUtils.toggleReminder(context, ((VideoCenterContext) context).getEngine(), (ScheduleResult) mResult);
			
			// Reminder state is read again after toggling so the label and tint reflect the new
			// state.
			final boolean hasReminder = isRemindered(mResult);
			
			if(hasReminder) {
				mDesView.setText(context.getString(R.string.details_schedule_cancel));
				mImageView.getDrawable().mutate().setColorFilter(HtcStyleActivity.HtcUIStyler.getThemeOverlayColor(context), PorterDuff.Mode.SRC_ATOP);
			}else {
				mDesView.setText(context.getString(R.string.details_schedule_remind_me));
				mImageView.getDrawable().mutate().clearColorFilter();
			}
		}
	}
	
	/**
	 * Define the aggregate layout of the views for the Sports details view
	 * comparing two teams
	 * 
	 * @param root top view used as the root from which view ids are found and mapped
	 * @param propAwayMajor property mapped onto the away team major 
	 * @param propAwayMinor property mapped onto the away team minor
	 * @param propAwayImg property mapped onto the away team image
	 * @param propHomeMajor property mapped onto the home team major
	 * @param propHomeMinor property mapped onto the home team minor
	 * @param propHomeImg property mapped onto the home team image
	 * @param categoryResId string resource to show below the VS
	 * @return the aggregate property map
	 */
	protected PropertyMap getComparisonLayoutPropertyMap(View root,
			String propAwayMajor,
			String propAwayMinor,
			String propAwayImg,
			String propHomeMajor,
			String propHomeMinor,
			String propHomeImg,
			int categoryResId) {
		
		// Team 1 is the away side and team 2 is the home side; missing text shows
		// mTextViewDefaultValue.
		return new MapAggregate(
				new MapTextView(propAwayMajor, R.id.player1_major, root, mTextViewDefaultValue, 0),
				new MapTextView(propAwayMinor, R.id.player1_minor, root, mTextViewDefaultValue, 0),
				UIUtils.getMapImageURLForHeadshot(propAwayImg, R.id.player1_img, root, getEngine()),
				
				new MapTextView(propHomeMajor, R.id.player2_major, root, mTextViewDefaultValue, 0),
				new MapTextView(propHomeMinor, R.id.player2_minor, root, mTextViewDefaultValue, 0),
				
				UIUtils.getMapImageURLForHeadshot(propHomeImg, R.id.player2_img, root, getEngine()),
				
				new MapTextView.Simple(R.id.category, categoryResId, root));
	}
	
	// subclasses may override to pause their own work
	public void pause() {
	}
	
	public abstract PropertyMap getViewMap();
}
