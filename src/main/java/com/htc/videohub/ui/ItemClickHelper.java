/*
 * Builds long-press context menus for program and channel results and carries out the entry the
 * user picks. The public onCreateContextMenu finds the pressed item, either from the view's tag or
 * from the adapter at the position in the menu info. It fills the menu under groupId from the
 * item's current favorite, hidden, reminder and air-time state, and returns that item or null. The
 * public onContextItemSelected acts only on entries of the same group and dispatches on the entry
 * id. It either starts a details activity or launches an asynchronous engine write whose callbacks
 * show a toast and forward completion to an optional PostSettingHandler, and its
 * ItemSelectedReturnType result tells the caller whether and how to refresh.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.htc.videohub.engine.ChannelManager;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.FavoriteManager;
import com.htc.videohub.engine.HiddenShowManager;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.TimeUtil;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.QueryOptions;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.widget.FastGridView;

import java.util.ArrayList;

public class ItemClickHelper
{
	/**
	 * Entry ids shared by menu building and selection: program entries use 1 to 4, channel entries
	 * 11 to 14, and MENU_ITEM_WATCH_NOW (20) is added for both item types.
	 */
	public static final int MENU_ITEM_PROGRAM_DETAILS = 1;
	public static final int MENU_ITEM_PROGRAM_FAVORITE = 2;
	public static final int MENU_ITEM_PROGRAM_HIDE = 3;
	public static final int MENU_ITEM_PROGRAM_REMINDER = 4;
	public static final int MENU_ITEM_CHANNEL_FAVORITE = 11;
	public static final int MENU_ITEM_CHANNEL_HIDE = 12;
	public static final int MENU_ITEM_CHANNEL_PROGRAM_SCHEDULE = 13;	
	public static final int MENU_ITEM_CHANNEL_WATCH_NOW = 14;
	public static final int MENU_ITEM_WATCH_NOW = 20;

	
	private static final String LOG_TAG = ItemClickHelper.class.getSimpleName();

	/**
	 * Selects which branch of the private onCreateContextMenu fills the menu; it is not derived
	 * from the item's class, so a pair that does not match adds nothing.
	 */
	enum ItemType
	{
		Program,
		Channel
	};

	/**
	 * None means nothing was handled (null item, another group, or an unknown id).
	 * Processed_RefreshUI comes back for the favorite toggles and for hiding a program,
	 * Processed_RefreshData only for hiding a channel, and every other handled entry gives
	 * Processed.
	 */
	enum ItemSelectedReturnType
	{
		None,
		Processed,
		Processed_RefreshUI,
		Processed_RefreshData
	};

	/**
	 * Adds entries for an already resolved item; when the item's class does not match itemType the
	 * menu is left empty, header included.
	 */
	private static void onCreateContextMenu(Context context, Engine engine, ContextMenu menu, BaseResult item, int groupId, ItemType itemType)
	{
		switch(itemType)
		{
		case Program:
			{
				if (item instanceof ProgramResult)
				{
					ProgramResult program = (ProgramResult) item;

					String videoId = program.getToString("videoID");
					String title = program.getString("showTitle");

					// The program type string maps to a details type and then to a favorite
					// category, so the favorite lookup uses the list that matches the show's kind.
					QueryOptions.DetailsType detailsType = EngineUtils.fromVideoProgramType(program.getString("videoProgramType"));
					FavoriteManager.FavoriteType favType = EngineUtils.fromDetailsType(detailsType);

					boolean future = false;
					boolean airing = false;
					
					// Only schedule entries have an air time, so plain program results never get
					// the watch-now or reminder entries.
					if (item instanceof ScheduleResult)
					{
						ScheduleResult scheduleResult = (ScheduleResult)item;
						
						// Times are compared in UTC; future is true only when the start is
						// strictly later than now, e.g. start 20:00 and now 19:30 gives true,
						// while now exactly 20:00 gives false.
						Time now = TimeUtil.getCurrentTime("UTC");
						Time start = scheduleResult.getTime("scheduleAirTime");
						
						future = now.before(start);
						
						airing = scheduleResult.isShowingAt(now);
					}
					
					menu.setHeaderTitle(title);
					menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_DETAILS, 0, R.string.contextmenu_item_details);

					ActiveConfiguration ac = engine.getPeelConfiguration().getActiveConfiguration();
					// The lookup pair uses the bare title; isFavorite only picks which label the
					// single MENU_ITEM_PROGRAM_FAVORITE entry gets.
					NameValuePair fav = new NameValuePair(videoId, title);

					boolean isFavorite = FavoriteManager.isFavorite(ac, favType, fav);
					boolean isHidden = TvDetailsUtils.isShowHidden(engine, item);

					// Both labels share one id and the selection path re-reads the state before
					// toggling, so the label only reflects the state when the menu was opened.
					if (isFavorite)
					{
						menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_FAVORITE, 0, R.string.contextmenu_item_unfavorite);
					}
					else
					{
						menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_FAVORITE, 0, R.string.contextmenu_item_favorite);
					}

					if (!isHidden)
					{
						menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_HIDE, 0, R.string.contextmenu_item_hide);
					}
					else
					{
						menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_HIDE, 0, R.string.contextmenu_item_show);
					}
					
					if (airing)
					{
						menu.add(groupId, ItemClickHelper.MENU_ITEM_WATCH_NOW, 0, R.string.contextmenu_item_watch_now);
					}
					
					if (future)
					{
						// As with favorites, set and remove share MENU_ITEM_PROGRAM_REMINDER and
						// the toggle decides the direction.
						if(!TvDetailsUtils.HasReminder(item))
						{
							// user doesn't have a reminder for this item
							menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_REMINDER, 0, R.string.contextmenu_item_set_reminder);
						}
						else
						{
							menu.add(groupId, ItemClickHelper.MENU_ITEM_PROGRAM_REMINDER, 0, R.string.contextmenu_item_remove_reminder);					
						}						
					}
				}					
				
				break;
			}
		case Channel:
			{
				// The assert runs only with assertions enabled; the instanceof check below keeps a
				// wrong item from throwing ClassCastException when they are off.
				assert (item instanceof ChannelResult);
				if (item instanceof ChannelResult)
				{				
					ChannelResult channel = (ChannelResult)item;
					// The header uses the same channel_details_title format, display number then
					// call sign, as the channel schedule screen opened on selection.
					String channelTitle = context.getString(R.string.channel_details_title, channel.getString("channelMappedNumberForDisplay"), channel.getToString("channelCallSign"));
					menu.setHeaderTitle((CharSequence) channelTitle);   
					menu.add(groupId, MENU_ITEM_CHANNEL_PROGRAM_SCHEDULE, 0, R.string.contextmenu_item_channel_program_schedule); 
	
					// only show "Add as a favorite" for non favorite channels to prevent
					// unfavoriting a channel that's not favorited in the first place.
					boolean isFavorite = channel.getIsFavorite();
					int stringId;
					if (isFavorite)
					{
						stringId = R.string.contextmenu_item_channel_remove_favorite;
					}
					else
					{
						stringId = R.string.contextmenu_item_channel_add_favorite;
					}
					menu.add(groupId, MENU_ITEM_CHANNEL_FAVORITE, 0, stringId);
					// The hide entry always has the hide label, and watch-now is always offered
					// for channels, while programs get it only when airing.
					menu.add(groupId, MENU_ITEM_CHANNEL_HIDE, 0, R.string.contextmenu_item_channel_hide); 
					menu.add(groupId, MENU_ITEM_WATCH_NOW, 0, R.string.contextmenu_item_watch_now);
				}	
				break;
			}
		}
	}

	/**
	 * Flips the item's favorite flag in memory before the asynchronous write, so a UI refresh
	 * shows the new state at once; the error handler only reports the exception, and the success
	 * toast shows the new state.
	 */
	private static void toggleChannelFavorite(final Activity activity, Engine engine,
			BaseResult item)
	{
		final boolean favorite = !item.getIsFavorite();
		item.setIsFavorite(favorite);
		ResultHandler handler = new ResultHandler()
		{
			@Override
			public void handleError(MediaSourceException exception)
			{
				ExceptionHandler.onMediaSourceException(exception, activity);				
			}

			@Override
			public void handleResults(ArrayList<BaseResult> results)
			{
				UIUtils.showToast(activity, UIUtils.ToastType.Favorite, favorite);
			}
		};

		ChannelManager channelManager = engine.getChannelManager();
		// The channel's channelPrgsvcid keys both the manager write and the tracker report.
		String channel = item.getString("channelPrgsvcid");
		if (favorite)
		{
			channelManager.addFavorite(handler, channel);
			engine.getPeelTracker().reportFavoriteChannelSet(channel);
		}
		else
		{
			channelManager.removeFavorite(handler, channel);
			engine.getPeelTracker().reportFavoriteChannelRemoved(channel);
		}
	}

	/**
	 * Reads the favorite state at call time and issues the opposite write, returning the engine's
	 * operation. On success the toast shows the new state (!isFavorite); errors go only to
	 * resultHandler, so with a null resultHandler a failure shows nothing here.
	 */
	public static SearchManager.AsyncOperation toggleProgramFavorite(final Activity activity, ActiveConfiguration ac, FavoriteManager.FavoriteType favType, NameValuePair fav, Engine engine,
			final PostSettingHandler resultHandler)
	{
		final boolean isFavorite = FavoriteManager.isFavorite(ac, favType, fav);

		PostSettingHandler writeHandler = new PostSettingHandler()
		{

			@Override
			public void handleError(MediaSourceException exception)
			{
				if (resultHandler != null)
				{
					resultHandler.handleError(exception);
				}
			}

			@Override
			public void completePostSetting()
			{
				if (resultHandler != null)
				{
					resultHandler.completePostSetting();
				}
				UIUtils.showToast(activity, UIUtils.ToastType.Favorite, !isFavorite);
			}
		};

		if (!isFavorite)
		{
			return engine.getFavoriteManager().addFavorite(ac, favType, fav, writeHandler);
		}
		else
		{
			return engine.getFavoriteManager().removeFavorite(ac, favType, fav, writeHandler);
		}
	}

	/**
	 * Handles one entry id for a resolved item; a null item gives None without looking at the id.
	 */
	private static ItemSelectedReturnType onContextItemSelected(final Activity activity, final Engine engine, int itemId, final BaseResult item, final PostSettingHandler resultHandler)
	{
		ItemSelectedReturnType rt;

		if (item == null)
		{
			rt = ItemSelectedReturnType.None;
		}
		else
		{
			switch (itemId)
			{
			case ItemClickHelper.MENU_ITEM_PROGRAM_DETAILS:
				{
					String videoId = item.getToString("videoID");
					String title = item.getString("showTitle");
					// Without a videoID no activity starts, yet the entry still counts as
					// Processed.
					if (!JavaUtils.UtilsString.isNullOrEmpty(videoId))
					{
						Intent intent = DetailsIntentInfoMarshaller.createSendableIntent(
								activity,
								videoId,
								EngineUtils.fromVideoProgramType(item.getString("videoProgramType")),
								item.getToString("VideoImageURL"),
								title,
								item.getToString("episodeID"));
						activity.startActivity(intent);
					}
					rt = ItemSelectedReturnType.Processed;
					break;
				}
			case ItemClickHelper.MENU_ITEM_PROGRAM_FAVORITE:
				{
					String videoId = item.getToString("videoID");
					String title = item.getString("showTitle");

					QueryOptions.DetailsType detailsType = EngineUtils.fromVideoProgramType(item.getString("videoProgramType"));
					FavoriteManager.FavoriteType favType = EngineUtils.fromDetailsType(detailsType);

					ActiveConfiguration ac = engine.getPeelConfiguration().getActiveConfiguration();

					NameValuePair fav = new NameValuePair(videoId, title);						
					// Append the genres to the title when the item has any.
					if (!Utils.UtilsList.isNullOrEmpty(item.getGenres()))
					{
						// The genres are joined with ", " and combined with the title by
						// composeByDoubleColon, e.g. title "News" with genres Talk and Politics
						// passes "News" and "Talk, Politics"; the hide path builds the pair the
						// same way.
						fav = new NameValuePair(videoId, Utils.composeByDoubleColon(title, TextUtils.join(", ", item.getGenres())));
					}
					// The returned operation is dropped and Processed_RefreshUI is returned right
					// away, before the write completes; completion reaches the caller only through
					// resultHandler.
					toggleProgramFavorite(activity, ac, favType, fav, engine, resultHandler);
					rt = ItemSelectedReturnType.Processed_RefreshUI;
					break;
				}
			case ItemClickHelper.MENU_ITEM_PROGRAM_HIDE:
				{
					final String videoId = item.getToString("videoID");
					final String title = item.getString("showTitle");

					Log.v(LOG_TAG, "MENU_ITEM_PROGRAM_HIDE + refresh UI");
					// The state read now decides hide versus unhide; handleResults reads it again
					// after the write to learn the outcome.
					final boolean isShowHidden = TvDetailsUtils.isShowHidden(engine, item);
					final HiddenShowManager hiddenShowManager = engine.getHiddenShowManager();
					final ActiveConfiguration activeConfiguration = engine.getPeelConfiguration().getActiveConfiguration();
					final QueryOptions.DetailsType detailsType = EngineUtils.fromVideoProgramType(item.getString("videoProgramType"));
					final FavoriteManager.FavoriteType favType = EngineUtils.fromDetailsType(detailsType);
					final Engine theEngine = engine;
					// Used only when hiding also removes the favorite: completion goes on to
					// resultHandler, but errors are reported through ExceptionHandler instead of
					// resultHandler.
					final PostSettingHandler postSettingHandler = new PostSettingHandler() {
						@Override
						public void completePostSetting() {
							if (resultHandler != null)
							{
								resultHandler.completePostSetting();
							}
						}

						@Override
						public void handleError(MediaSourceException mse) {
							Log.e(LOG_TAG, "hideUnHideHandler error" + mse.getStackTrace());
							ExceptionHandler.onMediaSourceException(mse, activity);
						}
						
					};					
					
					SearchManager.GenericResultHandler hideUnHideHandler = new SearchManager.GenericResultHandler()
					{
						@Override
						public void handleResults()
						{
							// Rechecked after the write, so true means the show is now hidden;
							// favorite state is checked by videoId alone.
							boolean isShowAfterHidden = hiddenShowManager.isShowHidden(activeConfiguration, videoId);
							boolean isFavorite = FavoriteManager.isFavorite(activeConfiguration, favType, videoId);
							
							// if we're hiding the show, also remove it from favorites if it's a favorite
							if(isShowAfterHidden && isFavorite)
							{
								NameValuePair fav = new NameValuePair(videoId, title);
								// Append the genres to the title when the item has any.
								if (!Utils.UtilsList.isNullOrEmpty(item.getGenres()))
								{
									fav = new NameValuePair(videoId, Utils.composeByDoubleColon(title, TextUtils.join(", ", item.getGenres())));
								}
								
								// toggleProgramFavorite sees the show as a favorite and removes
								// it; resultHandler then completes only after this second write,
								// through postSettingHandler.
								toggleProgramFavorite(activity, activeConfiguration, favType, fav, theEngine, postSettingHandler);
							}
							else
							{
								// Nothing more to write, so completion is reported at once; the
								// hide toast below shows in both paths.
								if (resultHandler != null)
								{
									resultHandler.completePostSetting();
								}
							}
							
							UIUtils.showToast(activity, UIUtils.ToastType.Hide_program, isShowAfterHidden);
						}

	                    @Override
	                    public void handleError(MediaSourceException mse) {
	                        Log.e(LOG_TAG, "hideUnHideHandler error" + mse.getStackTrace());
	                        ExceptionHandler.onMediaSourceException(mse, activity);
	                    }
					};

					if (isShowHidden)
					{
						hiddenShowManager.unhideShowAsync(activeConfiguration, hideUnHideHandler, videoId);
					}
					else
					{
						// Hiding stores the id with its title, while unhiding needs only the id.
						hiddenShowManager.hideShowAsync(activeConfiguration, hideUnHideHandler, new NameValuePair(videoId, title));
					}
					rt = ItemSelectedReturnType.Processed_RefreshUI;
					break;
				}
			case ItemClickHelper.MENU_ITEM_PROGRAM_REMINDER:
				{
					// Reminder entries are added only for ScheduleResult items, so this cast holds
					// for menus built here; another item type arriving with this id would throw
					// ClassCastException.
					ScheduleResult scheduleItem = (ScheduleResult)item;
					TvDetailsUtils.toggleReminder(activity, engine, scheduleItem);
					rt = ItemSelectedReturnType.Processed;
					break;
				}
			case ItemClickHelper.MENU_ITEM_CHANNEL_PROGRAM_SCHEDULE:
				{
					String channelNumber = item.getString("channelMappedNumberForDisplay");
					String channelTitle = activity.getString(R.string.channel_details_title, channelNumber, item.getToString("channelCallSign"));
					// Builds the channel title with the same format as the menu header and opens
					// the channel details screen, using the activity's base context for the
					// intent.
					Intent intent = DetailsIntentInfoMarshaller.createSendableIntentChannelDetails(activity.getBaseContext(),
							item.getToString("channelPrgsvcid"),
							QueryOptions.DetailsType.Channel,
							"",
							channelTitle,
							item.getToString("channelName"),
							item.getToString("channelCallSign"));
					activity.startActivity(intent);	
					rt = ItemSelectedReturnType.Processed;
					break;
				}
			case ItemClickHelper.MENU_ITEM_CHANNEL_FAVORITE:
				{
					toggleChannelFavorite(activity, engine, item);
					rt = ItemSelectedReturnType.Processed_RefreshUI;
					break;
				}
			case ItemClickHelper.MENU_ITEM_CHANNEL_HIDE:
				{
					// The current hidden state only picks the toast text: the write always goes to
					// hideChannel, and the toast shows the opposite of the state read here.
					final String channelPrgsvcid = item.getToString("channelPrgsvcid");
					final boolean isHidden = engine.getHiddenShowManager().isShowHidden(engine.getPeelConfiguration().getActiveConfiguration(), channelPrgsvcid);
					ResultHandler toggleChannelHideChannelHandler = new ResultHandler()
					{
						@Override
						public void handleResults(ArrayList<BaseResult> list)
						{
							if (resultHandler != null)
							{
								resultHandler.completePostSetting();
							}
							UIUtils.showToast(activity, UIUtils.ToastType.Hide_channel, !isHidden);
						}

	                    @Override
	                    public void handleError(MediaSourceException mse) {
	                        Log.e(LOG_TAG, "toggleChannelHideChannelHandler error" + mse.getStackTrace());
	                        ExceptionHandler.onMediaSourceException(mse, activity);
	                    }						
						
					};

					ChannelManager channelManager = engine.getChannelManager();
					channelManager.hideChannel(toggleChannelHideChannelHandler, channelPrgsvcid);

					rt = ItemSelectedReturnType.Processed_RefreshData;
					break;
				}
				
			case ItemClickHelper.MENU_ITEM_WATCH_NOW:
			{
				IrUtils.changeChannel(activity, engine, null, item);

				rt = ItemSelectedReturnType.Processed;
				break;
				
			}

			default:
				{
					// Ids from this group that no entry matches are logged and give None.
					Log.w(LOG_TAG, "Unspecified menuItemId " + itemId);
					rt = ItemSelectedReturnType.None;
				}
			}
		}

		return rt;
	}

	/**
	 * Resolves the pressed item and fills the menu only when one is found, returning the item or
	 * null. With both menu info and a view, the item is the adapter item at the position carried
	 * by one of three menu info types.
	 */
	public static BaseResult onCreateContextMenu(Context context, Engine engine, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, int groupId, ItemType itemType)
	{
		BaseResult item;

		// Without menu info the item is taken from the view's tag.
		if (menuInfo == null || v == null)
		{
			item = (BaseResult) v.getTag();
		}
		else
		{
			item = null;

			int selectedViewPosition = -1;
			Adapter viewAdapter = null;

			if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
			{
				AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
				selectedViewPosition = adapterContextMenuInfo.position;

				// Each branch casts v to the view class that goes with its menu info type, so v
				// must be the view that raised the menu.
				viewAdapter = ((AdapterView<?>) v).getAdapter();
			}
			else if (menuInfo instanceof HorizontalViews.AdapterContextMenuInfo)
			{
				HorizontalViews.AdapterContextMenuInfo adapterContextMenuInfo = (HorizontalViews.AdapterContextMenuInfo) menuInfo;
				selectedViewPosition = adapterContextMenuInfo.position;

				viewAdapter = ((HorizontalViews) v).getAdapter();
			}
			else if (menuInfo instanceof FastGridView.ContextMenuInfo)
			{
				FastGridView.ContextMenuInfo fastGridContextMenuInfo = (FastGridView.ContextMenuInfo) menuInfo;
				selectedViewPosition = fastGridContextMenuInfo.position;
				viewAdapter = ((FastGridView) v).getAdapter();
			}
			else
			{
				// With assertions disabled an unknown menu info type leaves the position at -1, so
				// no item is found and no menu is built.
				assert (false);
			}

			// The position must lie in [0, count): position 5 with 5 items fails the check and
			// leaves item null.
			if (selectedViewPosition >= 0 && viewAdapter != null && selectedViewPosition < viewAdapter.getCount())
			{
				item = (BaseResult) viewAdapter.getItem(selectedViewPosition);
			}
		}

		if (item != null)
		{
			onCreateContextMenu(context, engine, menu, item, groupId, itemType);
		}

		return item;
	}

	/**
	 * Same as the overload below with no PostSettingHandler, so asynchronous completion is not
	 * reported back to the caller.
	 */
	public static ItemSelectedReturnType onContextItemSelected(Activity activity, Engine engine, MenuItem item, BaseResult childView, int groupId)
	{
		return onContextItemSelected(activity, engine, item, childView, groupId, null);
	}
	
	public static ItemSelectedReturnType onContextItemSelected(Activity activity, Engine engine, MenuItem item, BaseResult childView, int groupId, PostSettingHandler resultHandler)
	{
		ItemSelectedReturnType rt;

		// Entries whose group id differs from groupId are left alone and give None, so only the
		// menu this caller built is handled.
		if (groupId == item.getGroupId())
		{
			rt = onContextItemSelected(activity, engine, item.getItemId(), childView, resultHandler);
		}
		else
		{
			rt = ItemSelectedReturnType.None;
		}
		return rt;
	}		
}
