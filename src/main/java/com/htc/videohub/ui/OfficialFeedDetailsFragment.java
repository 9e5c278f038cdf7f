/*
 * Fragment for a show's official social feed from Facebook and Twitter. performMetaQuery fetches
 * the social account info for the show and sports ids. onMetaData removes each provider without an
 * account id from mSocialProviders and reports whether any provider is left. performRealQuery
 * searches social content from the providers that remain. Sign-in is offered only when the user is
 * logged in to neither service. With exactly one login, a header in the list, and its copy in the
 * no-items view, offers a login to the other service.
 */
package com.htc.videohub.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.exceptions.AuthenticationException;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.SocialContentQueryOptions;
import com.htc.videohub.engine.search.UserSocialContentQueryOptions;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class OfficialFeedDetailsFragment extends SocialFeedDetailsFragment
{
	/**
	 * Passed as the result cap of the social content query built in performRealQuery.
	 */
	protected static final int MAX_FACEBOOK_RESULTS = 25;

	private boolean mHeaderVisible;
	private View mHeaderView;
	private View mHeaderViewLayout;

	/**
	 * Starts with every provider. onMetaData only removes entries and nothing in this class adds
	 * them back, so the set can only shrink.
	 */
	EnumSet<SocialContentQueryOptions.SocialProvider> mSocialProviders = EnumSet.allOf(SocialContentQueryOptions.SocialProvider.class);

	@Override
	protected boolean useBrandingIcon()
	{
		return true;
	}

	@Override
	protected SearchManager.AsyncOperation performMetaQuery()
	{
		return performMetaQuery(getEngine(), mShowIds, mSportsIds, mMetaResultHandler);
	}

	/**
	 * Splits the details info into plain show ids and sports ids through getShowIds, then runs the
	 * same query the instance method runs.
	 */
	public static SearchManager.AsyncOperation performMetaQuery(Engine engine, DetailsIntentInfo showIds, ResultHandler resultHandler)
	{
		List<String> sportsIds = new ArrayList<String>();
		List<String> onlyShowIds = new ArrayList<String>();

		getShowIds( showIds, onlyShowIds, sportsIds );

		return performMetaQuery(engine, onlyShowIds, sportsIds, resultHandler);
	}

	private static SearchManager.AsyncOperation performMetaQuery(Engine engine, List<String> onlyShowIds, List<String> sportsIds, ResultHandler resultHandler)
	{
		// The query uses whichever Peel API configuration is current when it is called, not one
		// captured earlier.
		PeelApiConfig peelConfig = engine.getPeelConfiguration().getCurrentPeelApiConfig();
		return engine.getSearchManager().queryLotsOfHtcSocialInformation( peelConfig, onlyShowIds, sportsIds, resultHandler );
	}

	@Override
	protected SearchManager.AsyncOperation performRealQuery(ArrayList<BaseResult> htcSocialInfos)
	{
		// Precondition: the user is logged in to at least one provider, because otherwise the
		// sign-in view is shown instead of results.
		assert(!getShouldShowSocialSignin());
		// Runs before the search so the tracking event and the login header reflect the current
		// login state.
		setupView();

		UserSocialContentQueryOptions socialContentQuery = new UserSocialContentQueryOptions();
		socialContentQuery.setMaxResults(MAX_FACEBOOK_RESULTS);
		socialContentQuery.setProvidersFlag(mSocialProviders);
		socialContentQuery.setSocialInfos(htcSocialInfos);
		return getEngine().getSearchManager().searchSocialContent(mListResultHandler, socialContentQuery);
	}

	@Override
	protected boolean onMetaData( ArrayList<BaseResult> results )
	{
		// Only the first result is read, and it is cast to HtcSocialInfoResult.
		HtcSocialInfoResult htcSocialInfo = (HtcSocialInfoResult)results.get(0);

		String facebookId = htcSocialInfo.getSocialFacebookId();
		String twitterId = htcSocialInfo.getSocialTwitterId();

		// drop the providers that have no id for this show
		if ( JavaUtils.UtilsString.isNullOrEmpty(facebookId) ) mSocialProviders.remove(SocialContentQueryOptions.SocialProvider.FACEBOOK);
		if ( JavaUtils.UtilsString.isNullOrEmpty(twitterId) ) mSocialProviders.remove(SocialContentQueryOptions.SocialProvider.TWITTER);

		boolean searchGeneralPosts = false;

		// For example, an empty Facebook id and a Twitter id of "abc" leave only TWITTER in the
		// set, so this returns true. If both ids are empty, it returns false.
		if ( mSocialProviders.size() > 0 )
			searchGeneralPosts = true;

		return searchGeneralPosts;
	}

	@Override
	protected void showSocialSignin()
	{
		mSocialViewComponent.getDescriptionText().setText(R.string.social_sign_in_description_official);
		mSocialViewComponent.showSocialSignin();
	}

	@Override
	protected boolean getShouldShowSocialSignin()
	{
		// True only when the user is logged in to neither Facebook nor Twitter.
		return (!(getEngine().getSearchManager().getIsFacebookLoggedIn() || getEngine().getSearchManager().getIsTwitterLoggedIn()));
	}

	@Override
	protected void setupView()
	{
		super.setupView();

		// Facebook and Twitter Tracking Update
		getEngine().getPeelTracker().reportSocialPageViewed(PeelTracker.PeelEvent.SocialOfficialPageViewed,
				mShowIds, mSportsIds,
				getEngine().getSearchManager().getIsTwitterLoggedIn(),
				getEngine().getSearchManager().getIsFacebookLoggedIn());

		// offer a login for the provider the user isn't signed in to
		if ( !getShouldShowSocialSignin() )
		{
			SearchManager searchManager = getEngine().getSearchManager();
			// With exactly one login, the header offers the other service, so a Facebook-only user
			// sees the Twitter login. With both logins the header is hidden.
			if ( searchManager.getIsFacebookLoggedIn() && !searchManager.getIsTwitterLoggedIn() )
			{
				fillInHeaderView( R.drawable.icon_twitter_branding, R.string.settings_main_twitter_login);
			}
			else if ( !searchManager.getIsFacebookLoggedIn() && searchManager.getIsTwitterLoggedIn() )
			{
				fillInHeaderView( R.drawable.icon_facebook_branding, R.string.settings_main_facebook_login );
			}
			else
			{
				hideHeaderView();
			}
		}
	}

	@Override
	protected void setupHeaderView( LayoutInflater inflater )
	{
		// add the header.
		mHeaderViewLayout = inflater.inflate(R.layout.official_details_header, null);
		// Visibility is toggled on this inner header_view, while the inflated layout itself stays
		// attached to the list.
		mHeaderView = mHeaderViewLayout.findViewById(R.id.header_view);
		mList.addHeaderView(mHeaderViewLayout);

	}
	
	@Override
	protected void setHeaderViewEnabled(boolean enabled)
	{
		mHeaderView.setEnabled(enabled);	
	}
	
	@Override
	protected void setNoitemViewBtnEnabled(boolean enabled)
	{	
		// The no-items view holds its own header_view, which must be kept in step with the list
		// header.
		View noItemsHeaderView = mSocialViewComponent.getNoItemsView().findViewById(R.id.header_view);
		noItemsHeaderView.setEnabled(enabled);
	}

	/**
	 * Fills the list header and the no-items header with the same icon and text. It sets
	 * mHeaderVisible so that onHeaderViewClicked will respond.
	 */
	private void fillInHeaderView( int iconId, int stringId )
	{
		// fill in the icon and text for the header
		ImageView view = (ImageView)mHeaderView.findViewById(R.id.social_logo);
		view.setImageResource(iconId);
		TextView text = (TextView)mHeaderView.findViewById(R.id.social_login_text);
		text.setText(stringId);
		mHeaderView.setVisibility(View.VISIBLE);
		mHeaderVisible = true;
		mList.setHeaderDividersEnabled(true);
		
		View noItemsHeaderView =  mSocialViewComponent.getNoItemsView().findViewById(R.id.header_view);
		noItemsHeaderView.setVisibility(View.VISIBLE);
		ImageView viewNoView = (ImageView)noItemsHeaderView.findViewById(R.id.social_logo);
		viewNoView.setImageResource(iconId);
		TextView textNoView = (TextView)noItemsHeaderView.findViewById(R.id.social_login_text);
		textNoView.setText(stringId);
	}

	@Override
	protected void onHeaderViewClicked()
	{
		// only handle this event if we need to show the header
		if ( getEngine() != null && mHeaderVisible )
		{
			// Starts the login for whichever single provider is missing. If the user is logged in
			// to both or neither, a click does nothing.
			SearchManager searchManager = getEngine().getSearchManager();
			if ( searchManager.getIsFacebookLoggedIn() && !searchManager.getIsTwitterLoggedIn() )
			{
				mSocialViewComponent.onOptionTwitterLogin();
			}
			else if ( !searchManager.getIsFacebookLoggedIn() && searchManager.getIsTwitterLoggedIn() )
			{
				mSocialViewComponent.onOptionFacebookLogin();
			}
		}
	}

	/**
	 * Hides both header copies and clears mHeaderVisible so later clicks are ignored.
	 */
	private void hideHeaderView()
	{
		mHeaderView.setVisibility(View.GONE);
		mList.setHeaderDividersEnabled(false);
		mHeaderVisible = false;
		
		View noItemsHeaderView =  mSocialViewComponent.getNoItemsView().findViewById(R.id.header_view);
		noItemsHeaderView.setVisibility(View.GONE);
	}


	@Override
	protected synchronized void onAuthException( AuthenticationException ex )
	{
		super.onAuthException(ex);

		// always reset the UI
		setupView();
	}

	@Override
	protected View createNoItemView(LayoutInflater inflater, ViewGroup container)
	{
		View view = inflater.inflate(R.layout.noitems_officialfeed, container, false);
		
		View noItemsHeaderView =  view.findViewById(R.id.header_view);
		noItemsHeaderView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// The active-dialog flag is set before the click is handled, so repeated taps
				// cannot open a second login dialog.
				if ( !mSocialViewComponent.isActiveDialog() ) {
					mSocialViewComponent.setActiveDialog(true);
					onHeaderViewClicked();
				}					
			}			
		});
		
		return view;
	}
	
	@Override
	protected void onScrolledTo(int position)
	{
        // Tracking is skipped while no engine is available.
        if ( getEngine() != null ) {
            getEngine().getPeelTracker().reportSocialScrollEvent(PeelTracker.PeelEvent.SocialOfficialPageScrolled,
                    mShowIds, mSportsIds,
                    getEngine().getSearchManager().getIsTwitterLoggedIn(),
                    getEngine().getSearchManager().getIsFacebookLoggedIn(),
                    position);
        }
	}
}
