package com.htc.videohub.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * Utility class for navigating the VideoHub UI.
 */
public class BrowseNavigator {

  public static final String DEVICE_BROWSE_ACTION = "com.htc.intent.action.VideoCenter";
  public static final String TV_BROWSE_ACTION = "com.htc.intent.action.HTC_SENSE_TV_Video";

  /**
   * Utility class for marshalling browse intents
   */
  public static final class BrowseIntentMarshaller
  {
    public static Intent createTVIntent()
    {
      return new Intent(TV_BROWSE_ACTION);
    }

    public static Intent createDeviceIntent()
    {
      return new Intent(DEVICE_BROWSE_ACTION);
    }

    /**
     * Adds extra fields to indicate what the UI should look like when the
     * application starts
     *
     * @param browseIntent A browse Intent, either created from {@link #createTVIntent()} or {@link #createDeviceIntent()}.
     * @param bp The browse page to display within the {@link MainActivity} instance launched by the Intent.
     * @param section The browse sub section of the currently-visible page
     * @param pageArguments Arguments for the page in the form of a {@link Bundle}. May be null.
     *
     * @return An Intent to be used to launch {@link MainActivity}.
     */
    public static Intent addBrowseInfo(Intent browseIntent, BrowsePage bp, TabSection section, Bundle pageArguments)
    {
      // The enums are stored as Serializable extras and read back with getSerializable in
      // getBrowseInfo. The keys used here must stay in step with those reads.
      browseIntent.putExtra(PAGE_EXTRA_KEY, bp);
      browseIntent.putExtra(SECTION_EXTRA_KEY, section);
      // A null pageArguments is stored as a null extra. getBrowseInfo then returns null for it.
      browseIntent.putExtra(ARGUMENTS_EXTRA_KEY, pageArguments);
      return browseIntent;
    }

    /**
     * Adds an IR command to change the channel and input to the launch intent
     *
     * @param browseIntent A browse Intent, either created from {@link #createTVIntent()} or {@link #createDeviceIntent()}.
     * @param irInfo The IR info regarding the channel.
     */
    public static Intent addLaunchIRInfo(Intent browseIntent, Bundle irInfo)
    {
      // Marks the launch action and stores the IR bundle for MainActivity to act on at startup.
      browseIntent.putExtra(LAUNCHACTION_EXTRA_KEY, LaunchAction.IR_change_channel_and_input);
      browseIntent.putExtra(LAUNCHACTION_DATA_EXTRA_KEY, irInfo);
      return browseIntent;
    }

    /**
     * Get the browse info from the intent
     *
     * @param browseIntent the intent used to start the app
     * @return A marshalled representation of the page data embedded in the incoming intent
     */
    public static BrowseInfo getBrowseInfo(Intent browseIntent)
    {
      // With no extras, or with any key absent, the defaults hold: the For You page, the What's
      // New tab and no launch action.
      Bundle intentArguments = browseIntent.getExtras();
      BrowsePage browsePage = BrowsePage.ForYou;
      TabSection tabSection = TabSection.ForYou_WhatsNew;
      LaunchAction launchAction = LaunchAction.None;
      Bundle launchActionData = null;
      Bundle pageArguments = null;
      if (intentArguments != null)
      {
        if (intentArguments.containsKey(PAGE_EXTRA_KEY))
        {
          // A key that is present but holds null yields null rather than the default. A value of
          // another type throws ClassCastException.
          browsePage = (BrowsePage) intentArguments.getSerializable(PAGE_EXTRA_KEY);
        }
        if (intentArguments.containsKey(SECTION_EXTRA_KEY))
        {
          tabSection = (TabSection) intentArguments.getSerializable(SECTION_EXTRA_KEY);
        }
        if (intentArguments.containsKey(LAUNCHACTION_EXTRA_KEY))
        {
          launchAction = (LaunchAction) intentArguments.getSerializable(LAUNCHACTION_EXTRA_KEY);
        }
        if (intentArguments.containsKey(ARGUMENTS_EXTRA_KEY))
        {
          pageArguments = intentArguments.getBundle(ARGUMENTS_EXTRA_KEY);
        }
        if (intentArguments.containsKey(LAUNCHACTION_DATA_EXTRA_KEY))
        {
          launchActionData = intentArguments.getBundle(LAUNCHACTION_DATA_EXTRA_KEY);
        }
      }

      return new BrowseInfo(browsePage, tabSection, pageArguments, launchAction, launchActionData);
    }
  }

  /**
   * Extra key names shared by the write and read sides above. Changing any of them breaks intents
   * built with the old names.
   */
  public static final String ARGUMENTS_EXTRA_KEY = "PageArgs";
  public static final String PAGE_EXTRA_KEY = "BrowsePage";
  public static final String SECTION_EXTRA_KEY = "TabSection";
  public static final String LAUNCHACTION_EXTRA_KEY = "LaunchAction";
  public static final String LAUNCHACTION_DATA_EXTRA_KEY = "LaunchAction_Data";

  /**
   * An enum representing the pages within the browse interface
   */
  public static enum BrowsePage
  {
    /** Value indicating we should launch into the main page of the browse application */
    ForYou,

    /** Value indicating we should launch into the "My Picks" page within the browse application */
    MyPicks,

    Movie,

    Tv,

    /**
     * Value indicating we should launch into the sports page within
     * the browse application
     */
    Sports,

    /**
     * Value indicating we should launch into the social page within the
     * browse application
     */
    Social,

    /**
     * Value indicating we should launch into the news page within the
     * browse application
     */
    News,

    /**
     * Value indicating we should launch into the channel guide page within the browse application
     */
    ChannelGuide

  }

  /**
   * Kinds of content queries
   */
  public static enum Query
  {
    /**
     * A query for content set on the "For you - Family" page
     */
    Family,

    /**
     * A query for content set on the "Movie Genre-browse" page
     */
    Genre,

    /**
     * A query for content set on the "Local Video" page
     */
    LocalVideo,

    /**
     * A query for OnDemand (VOD) content
     */
    OnDemand,

    /**
     * A query for on-later content
     */
    OnLater,

    /**
     * A query for on-now content
     */
    OnNow,

    /**
     * A value indicating content associated with a user's reminders
     */
    Reminder,

    /**
     * A query for content scheduled on the "For you - Scheduled" page
     */
    Scheduled,

    /**
     * A query for social content
     */
    Social,

    /**
     * A query for content scheduled on the "What's New - This Week" page */
    ThisWeek,

    /**
     * Indicates no query at all
     */
    None
  }

  /**
   * An enum for indicating which top-level section of the UI we want to start up in.
   * <p>
   * In general, this corresponds to which tab we want to enter into for the main {@link BrowsePage} page
   */
  public static enum TabSection
  {

    /** The tab/section associated the "For You - What's New" page */
    ForYou_WhatsNew,

    /** The tab/section associated the "For You - This Week" page */
    ForYou_ThisWeek,

    /** The tab/section associated the "For You - Scheduled" page */
    ForYou_Scheduled,

    /** The tab/section associated the "For You - Local" page */
    ForYou_Local,

    /** The tab/section associated the "For You - Social" page */
    ForYou_Social,

    /** The tab/section associated the "Genre Browse" page */
    Genre_Browse,

    /** The tab/section associated the "Content Browse" page */
    Content_Browse,

    /** The tab/section associated the "Content Browse - On Now" page */
    Content_OnNow,

    /** The tab/section associated the "Content Browse - On Later" page */
    Content_OnLater,

    /** The tab/section associated the "Content Browse - On Demand" page */
    Content_OnDemand,

    /** The tab/section associated the "My Picks - More" page */
    More

  }

  /**
   * An enum for indicating what action the {@link MainActivity} should perform on start-up
   */
  public static enum LaunchAction
  {
    /** Specifies we should change the interface to represent a newly executed IR command that changes both the channel and input source */
    IR_change_channel_and_input,

    /** Specifies that no LaunchAction is needed on start up */
    None
  }

  /** A small class encapsulating the data passed by a browsing intent */
  public static final class BrowseInfo
  {

    /**
     * All fields are stored exactly as passed. Both Bundle fields and the enum fields may be null.
     */
    public BrowseInfo(BrowsePage browsePage, TabSection targetSection, Bundle args, LaunchAction actionToTake, Bundle actionData)
    {
      mBrowsePage = browsePage;
      mTabSection = targetSection;
      mPageArgs = args;
      mLaunchAction = actionToTake;
      mLaunchActionData = actionData;
    }

    /** @return The {@link BrowsePage} to display on start up */
    public BrowsePage getBrowsePage()
    {
      return mBrowsePage;
    }

    /** @return The {@link LaunchAction} to take on start up. If {@link LaunchAction#None} is returned, no action is needed */
    public LaunchAction getLaunchAction()
    {
      return mLaunchAction;
    }

    /**
     * @return The arguments (as a {@link Bundle}) intended to be used for the page being launched. May be null
     */
    public Bundle getPageArguments()
    {
      return mPageArgs;
    }

    /**
     * @return The data (as a {@link Bundle}) to be employed by a {@link LaunchAction} that requires context-specific information
     */
    public Bundle getLaunchActionData()
    {
      return mLaunchActionData;
    }

    /**
     * @return The {@link TabSection} associated with the target {@link #mBrowsePage} page for this info
     */
    public TabSection getTabSection()
    {
      return mTabSection;
    }

    private BrowsePage mBrowsePage;
    private TabSection mTabSection;
    private LaunchAction mLaunchAction;
    private Bundle mLaunchActionData;
    private Bundle mPageArgs;
  }

}
