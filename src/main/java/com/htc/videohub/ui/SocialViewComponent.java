/*
 * Builds and drives a social feed screen with three panes: a list, a no-items view, and a sign-in
 * page with Twitter and Facebook buttons. All three are created in the constructor and start
 * invisible. Subclasses supply the abstract *Imp hooks for the engine, the no-items view, the
 * header and no-items button state, and UI refresh. showSocialSignin, onItems, onNoItems and
 * onItemsUpdate each decide which pane is visible. The mIsActive flag blocks a second sign-in or
 * header action while one is under way. It is set on click and cleared by the login error
 * handlers, by showSocialSignin when it shows the sign-in page, and by onItems and onNoItems.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.htc.lib1.cc.util.res.HtcResUtil;
import com.htc.lib1.cc.widget.HtcListView;
import com.htc.lib1.cc.widget.OnPullDownListener;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.BasicHandler;
import com.htc.videohub.engine.search.OAuthAuthenticateHandler;

public abstract class SocialViewComponent
{
	private static final String LOG_TAG = SocialViewComponent.class.getName();
	/**
	 * Request code passed to startActivityForResult when launching SocialLoginActivity.
	 */
	private static final int TWITTER_LOGIN_COMPLETE = 1;
	private Context mContext;
	private boolean mIsActive = false;
	private View mRoot;
	private HtcListView mListView;
	private BaseResultArrayAdapter mAdapter;
	private View mNoItems;
	private ViewGroup mSocialSigninPage;
	private View mTwitterButton;
	private View mFacebookButton;
	private TextView mDescriptionText;
	private NewItemNotificationControl mNewItemNotification;


	public abstract boolean getShouldShowSocialSigninImp();
	public abstract View createNoItemViewImp(LayoutInflater inflater, ViewGroup viewGroup);
	public abstract void setHeaderViewEnabledImp(boolean isEnabled);
	public abstract void scheduleUIRefreshImp();
	public abstract Engine getEngineImp();
	public abstract void setNoitemViewBtnEnabledImp(boolean isEnabled);
	public abstract void onHeaderViewClickedImp();

	
	protected View getRootView()
	{
		return mRoot;
	}
	protected HtcListView getListView()
	{
		return mListView;
	}
	
	protected BaseResultArrayAdapter getAdapter()
	{
		return mAdapter;
	}
	
	protected View getNoItemsView()
	{
		return mNoItems;
	}
	
	protected View getFacebookButton()
	{
		return mFacebookButton;
	}
	
	protected TextView getDescriptionText()
	{
		// All-caps is reapplied from the current locale on every call, so the returned view always
		// matches the locale.
		mDescriptionText.setAllCaps(HtcResUtil.isInAllCapsLocale(mContext));
		return mDescriptionText;
	}
	
	protected NewItemNotificationControl getNewItemNotification()
	{
		return mNewItemNotification;
	}
	
	protected boolean isActiveDialog()
	{
		return mIsActive;
	}
	
	protected void setActiveDialog(boolean isEnabled)
	{
		mIsActive = isEnabled;
	}
	
	protected void setNoItemView(View view)
	{
		mNoItems = view;
	}
	
	protected void setTWITTERBtnEnabled(boolean isEnable)
	{
		mTwitterButton.setEnabled(isEnable);
	}
	
	protected void setFACEBOOKBtnEnabled(boolean isEnable)
	{
		mFacebookButton.setEnabled(isEnable);
	}
	
	protected void setOnScrollListener(AbsListView.OnScrollListener l)
	{
		mListView.setOnScrollListener(l);
	}
	
	protected void setOnPullDownListener(OnPullDownListener l)
	{
		mListView.setOnPullDownListener(l);
	}
	
	protected void setOnNewItemNotificationClickListener(View.OnClickListener l)
	{
		AndroidUIUtils.hookupClickListener(mRoot, R.id.new_items_notification, l);
	}
	
	protected void setOnItemClickListener()
	{
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// Header rows are recognized by this item id rather than by their position.
			private static final int HEADER_ID = -1;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				if (id == HEADER_ID)
				{
					// While the engine is null, header taps are ignored and the flag stays clear.
					Engine engine = getEngineImp();

					// Prevent double-tap
					if (engine != null && !isActiveDialog())
					{
						setActiveDialog(true);
						onHeaderViewClickedImp();
					}

				}
				else
				{
					// Stays true unless the socialContentIntent URL was launched. An empty value
					// or any exception leaves it true, so the contentUrl fallback below runs.
					boolean clickHandled = true;
					try
					{
						// Adapter positions exclude header rows, so the header count is
						// subtracted. For example, with one header, list position 3 is adapter
						// item 2.
						BaseResult baseResult = mAdapter.getItem(position
								- mListView.getHeaderViewsCount());

						String intentUrl = baseResult.getString("socialContentIntent");
						if (!TextUtils.isEmpty(intentUrl))
						{
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(intentUrl)));
							clickHandled = false;
						}
					}
					catch (Exception e)
					{
						Log.e(LOG_TAG, e.toString());
						e.printStackTrace();
					}

					if (clickHandled)
					{
						// if there were any issues just load the regular link
						BaseResult baseResult = mAdapter.getItem(position
								- mListView.getHeaderViewsCount());
						String url = baseResult.getString("contentUrl");
						if (!TextUtils.isEmpty(url))
						{
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(url)));
						}
					}
				}

			}
		});
	}

	public SocialViewComponent(Context context, LayoutInflater inflater, ViewGroup container, BaseResultArrayAdapter adapter)
	{
		
		mContext = context;
		// Inflated with attachToRoot set to false, so the view is not yet a child of container.
		mRoot = inflater.inflate(R.layout.social_feed_details, container, false);
		
		ViewGroup layout = (ViewGroup)mRoot.findViewById(R.id.social_feed_layout);
		// This abstract hook is called from the base constructor, so it runs before any subclass
		// field initializers or constructor body.
		mNoItems = createNoItemViewImp(inflater, layout);
		// Index 0 makes the no-items view the first child of the layout.
		layout.addView(mNoItems, 0);
		
		mNewItemNotification = new NewItemNotificationControl(mContext, mRoot);
		
		mSocialSigninPage = (ViewGroup) mRoot.findViewById(R.id.social_sign_in_view);
		mFacebookButton = mSocialSigninPage.findViewById(R.id.social_sign_in_facebook);
		mTwitterButton = mSocialSigninPage.findViewById(R.id.social_sign_in_twitter);
		mDescriptionText = (TextView)mSocialSigninPage.findViewById(R.id.social_sign_in_info);
		
		mListView = (HtcListView)mRoot.findViewById(R.id.list);	
		mAdapter = adapter;
		
		//set List view/No item view/sign in page visibility
		mListView.setAdapter(mAdapter);
		// All three panes start invisible until one of the state methods chooses one.
		mListView.setVisibility(View.INVISIBLE);
		mNoItems.setVisibility(View.INVISIBLE);
		mSocialSigninPage.setVisibility(View.INVISIBLE);
		setOnItemClickListener();
	}

	protected void onOptionFacebookLogin()
	{
		// Java assertions run only when enabled, so this check is normally skipped at runtime.
		assert !getEngineImp().getSearchManager().getIsFacebookLoggedIn();
		
		scheduleUIRefreshImp();

		// mContext is cast to Activity, so this component needs an Activity context. Only the
		// error path resets the flag and the button.
		getEngineImp().getSearchManager().loginFacebookForResult(new BasicHandler()
		{
			@Override
			public void handle()
			{
				// Don't care.
			}

			@Override
			public void handleError(MediaSourceException reason)
			{
				Log.e(LOG_TAG, "Facebook login error: " + reason);
				setActiveDialog(false);
				// re-enable the Facebook sign-in button
				setFACEBOOKBtnEnabled(true);
			}
		},
		(Activity)mContext);
	}

	protected void onOptionTwitterLogin()
	{
		assert !getEngineImp().getSearchManager().getIsTwitterLoggedIn();

		OAuthAuthenticateHandler authHandler = new OAuthAuthenticateHandler()
		{
			@Override
			public void handleAuthenticate(String authUrl)
			{
				if (authUrl != null)
				{
					Log.v(LOG_TAG, "Launching authenticate URL: " + authUrl);
					if (TextUtils.isEmpty(authUrl))
						throw new IllegalArgumentException("Parameter url cannot by null or empty.");

					Log.d(LOG_TAG, String.format("Launching new Activity to display url '%s'.", authUrl));
					scheduleUIRefreshImp();
					// SocialLoginActivity reads the URL from URL_EXTRA_KEY and finishes itself
					// once the callback completes or fails.
					Intent i = new Intent(mContext, SocialLoginActivity.class);
					i.putExtra(SocialLoginActivity.URL_EXTRA_KEY, authUrl);
					((Activity)mContext).startActivityForResult(i, TWITTER_LOGIN_COMPLETE);
				}
				else
				{
					Log.e(LOG_TAG, "Expecting a non-null OAuth URL!");
				}
			}

			@Override
			public void handleError(MediaSourceException reason)
			{
				Log.e(LOG_TAG, "Error logging into Twitter: " + reason);
				setActiveDialog(false);
				// re-enable the Twitter sign-in button
				setTWITTERBtnEnabled(true);
			}
		};

		// The handler is called back with the authorize URL or with an error.
		getEngineImp().getSearchManager().loginTwitter(authHandler);
	}

	protected void showSocialSignin()
	{
		// When the subclass reports that sign-in is not needed, only the sign-in page is hidden.
		// The list and no-items views keep their current visibility.
		if (getShouldShowSocialSigninImp())
		{
			// Clearing the flag and enabling both buttons lets a new sign-in start.
			setActiveDialog(false);
			setTWITTERBtnEnabled(true);
			setFACEBOOKBtnEnabled(true);
			
			mNoItems.setVisibility(View.INVISIBLE);
			mSocialSigninPage.setVisibility(View.VISIBLE);
			// hide list view
			mListView.setVisibility(View.INVISIBLE);

			// Listeners are reattached each time the page is shown. Each click checks and then
			// sets the shared flag, so further taps on either button do nothing until it is
			// cleared.
			mTwitterButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (!isActiveDialog())
					{
						setActiveDialog(true);
						onOptionTwitterLogin();
					}
				}
			});

			mFacebookButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (!isActiveDialog())
					{
						setActiveDialog(true);
						onOptionFacebookLogin();
					}
				}
			});

		}
		else
		{
			mSocialSigninPage.setVisibility(View.INVISIBLE);
		}
	}

	protected void onItems()
	{
		mSocialSigninPage.setVisibility(View.INVISIBLE);
		mNoItems.setVisibility(View.INVISIBLE);
		mListView.setVisibility(View.VISIBLE);
		setActiveDialog(false);
		setHeaderViewEnabledImp(true);
	}

	protected void onNoItems()
	{
		mSocialSigninPage.setVisibility(View.INVISIBLE);
		mListView.setVisibility(View.INVISIBLE);
		mNoItems.setVisibility(View.VISIBLE);
		setActiveDialog(false);
		setNoitemViewBtnEnabledImp(true);
	}

	/**
	 * Unlike onItems, this leaves mIsActive and the header view state unchanged.
	 */
	protected void onItemsUpdate()
	{
		mSocialSigninPage.setVisibility(View.INVISIBLE);
		mNoItems.setVisibility(View.INVISIBLE);
		mListView.setVisibility(View.VISIBLE);
	}
}
