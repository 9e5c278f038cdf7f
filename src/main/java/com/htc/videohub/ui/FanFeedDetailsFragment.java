/*
 * Shows a social fan feed for the current shows or sports, built around a set of hashtags.
 * performMetaQuery asks the hash tag manager for tags for mShowIds and mSportsIds. onMetaData
 * renders those tags into the list header through HashTagListMap, and performRealQuery turns the
 * "tags" of its input results into a Twitter content search of at most 150 items. Tapping the
 * header or the no-items button opens a HashTagListDialog; its additions and removals are posted
 * for the first show id, and then performQuery runs again. The tweet menu item, shown only while
 * logged in to Twitter, first fetches the current Twitter user and then opens ComposeTwitterDialog
 * with the same tag set offered as insertable chips.
 */
package com.htc.videohub.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.videohub.engine.PeelTracker;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.TwitterUserResult;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.exceptions.AuthenticationException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.HashTagSocialContentQueryOptions;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.PropertyMap.MapAggregate;
import com.htc.videohub.ui.PropertyMap.MapTextView;
import com.htc.videohub.ui.PropertyMap.PropertyMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FanFeedDetailsFragment extends SocialFeedDetailsFragment {
    /**
     * Upper bound handed to setMaxResults for the hashtag social content search.
     */
    private static final int MAX_TWITTER_RESULTS = 150;

    /**
     * Created in setupHeaderView, so onMetaData must not run before the header has been set up.
     */
    private HashTagListMap mHeaderViewPropertyMap;
    private View mHeaderView;
    /**
     * Kept from setupHeaderView because onHeaderViewClicked and HashTagListMap inflate views
     * later; it is null until then.
     */
    private LayoutInflater mInflater;
    /**
     * Container that HashTagListMap empties and refills with one TextView per hashtag on every
     * populate.
     */
    LinearLayout mHeaderHashTagsLayout;
    /*
     * Event Handlers
     */

    private ResultHandler mTwitterUserResultHandler = new DetailsFragment.ResultHandlerHelper() {
        @Override
        public void onResults(ArrayList<BaseResult> results) {
            // A null or empty result opens no compose dialog; otherwise only the first result is
            // used, cast to TwitterUserResult.
            if(!JavaUtils.UtilsList.isNullOrEmpty(results)) {
                onTwitterUser( (TwitterUserResult)results.get(0) );
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the options menu callbacks below, including the tweet item, would never be
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    protected void setupView() {
        //report page view
        getEngine().getPeelTracker().reportSocialPageViewed(PeelTracker.PeelEvent.SocialFanPageViewed, mShowIds, mSportsIds, 
                        getEngine().getSearchManager().getIsTwitterLoggedIn(), getEngine().getSearchManager().getIsFacebookLoggedIn());

    } // end setupView()

    @Override
    protected void setupHeaderView(LayoutInflater inflater) {
        // Inflated without a parent; mList.addHeaderView is what attaches it to the list.
        mHeaderView = inflater.inflate(R.layout.fan_details_header, null);
        mInflater = inflater;
        mHeaderHashTagsLayout = (LinearLayout) mHeaderView.findViewById(R.id.hashtags_layout);
        // Reads the "tags" property of the metadata results into the header.
        mHeaderViewPropertyMap = new HashTagListMap("tags", R.id.hashtags, mHeaderView, R.string.list_of_hashtags_separator);
        mList.addHeaderView(mHeaderView);
        mList.setHeaderDividersEnabled(false);
    } // end setupHeaderView

    @Override
    protected void setHeaderViewEnabled(boolean enabled) {
        mHeaderView.setEnabled(enabled);
    }
    @Override
    protected void setNoitemViewBtnEnabled(boolean enable){
       View noitemsview=  mSocialViewComponent.getNoItemsView();
       
       // Despite its name, this is the add-hashtag button inside the no-items view, and only that
       // button's enabled state is changed.
       View headerview= noitemsview.findViewById(R.id.add_hashtag_button);
       headerview.setEnabled(enable);
    } // end setNoitemViewBtnEnabled()

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fan_feed_details_options_menu, menu);
        // Hidden at inflation time; onPrepareOptionsMenu reveals it only while the user is logged
        // in to Twitter.
        menu.findItem(R.id.fan_feed_details_option_tweet).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    } // end onCreateOptionsMenu()

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Only the tweet item is consumed here; every other item's handled flag comes from the
        // superclass.
        if (item.getItemId() == R.id.fan_feed_details_option_tweet) {
            onComposeTweet();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    } // end onOptionsItemSelected()

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Only offer tweeting while logged in to Twitter
        if (getEngine() != null)
        {
            // When getEngine() is null this block is skipped, so the item keeps its previous
            // visibility, which starts out hidden.
            boolean isLoggedin = getEngine().getSearchManager().getIsTwitterLoggedIn();
            menu.findItem(R.id.fan_feed_details_option_tweet).setVisible(isLoggedin);
        }

        super.onPrepareOptionsMenu(menu);
    } // end onPrepareOptionsMenu()

    /*
     * If there are no hashtags, then we need to instruct the user on how to add them.
     */
    @Override
    protected View createNoItemView(LayoutInflater inflater, ViewGroup container) {
        View noItemView = inflater.inflate(R.layout.noitems_fanfeed, container, false);

        View addHashtagButton = noItemView.findViewById(R.id.add_hashtag_button);
        addHashtagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps while a dialog is active are ignored; the flag is cleared again in
                // the dialog's onComplete or onCancel.
                if(!mSocialViewComponent.isActiveDialog())
                	{
                	mSocialViewComponent.setActiveDialog(true);
                	FanFeedDetailsFragment.this.onHeaderViewClicked();
                	}
            }
        });
        
        return noItemView;
    } // end createNoItemView()

    @Override
    protected void onHeaderViewClicked() {
        // The editor is seeded with the tags from the latest metadata results.
        Set<String> hashTags = EngineUtils.getResultSet(mMetaDataResults, "tags");

        View header = mInflater.inflate(R.layout.hashtag_dialog_header, null);
        HashTagListDialog dialog = new HashTagListDialog(getActivity(), hashTags);

        DetailsIntentInfo detailsInfo = DetailsIntentInfoUtils.fromObject(getActivity());
        dialog.setTitle(detailsInfo.getTitle(), header);
        dialog.setOnEditorCompleteListener(new HashTagListDialog.OnDialogCompleteListener() {
            @Override
            public void onComplete(Set<String> addedHashTags, Set<String> removedHashTags) {
                mSocialViewComponent.setActiveDialog(false);
                setHeaderViewEnabled(true);
                // With no show id (for example, a sports-only page), the dialog closes and nothing
                // is posted, even if tags were changed.
                if(!Utils.UtilsList.isNullOrEmpty(mShowIds)) {
                    
                    
                    // Only the first show id is ever used; the assert documents that exactly one
                    // is expected.
                    assert mShowIds.size() == 1;
                    String showId = mShowIds.get(0);
                    getEngine().getHashTagManager().addAndRemoveHashTags(getEngine().getPeelConfiguration().getCurrentPeelApiConfig(), 
                                                                         showId, addedHashTags, removedHashTags, new PostSettingHandler() {
                        // A failed post is ignored, so the feed keeps showing the old tags and no
                        // re-query happens.
                        @Override
                        public void handleError(MediaSourceException e) {
                            // Nothing especially fancy here
                        }
                        // Runs only after a successful post, so the header and feed are rebuilt
                        // from the updated server-side tag list.
                        @Override
                        public void completePostSetting() {
                            // We have to re-query for the hashTag data.
                            performQuery();
                        }
                    } );
                }
            }

            @Override
            public void onCancel() {
                mSocialViewComponent.setActiveDialog(false);
                setHeaderViewEnabled(true);
            }
        });
        dialog.show();
    } // end onHeaderViewClicked()

    @Override
    protected synchronized void onAuthException(AuthenticationException e)
    {
        // After the superclass has handled the error, the Twitter-only sign-in prompt is shown.
        super.onAuthException(e);
        showSocialSignin();
    }
    
    @Override
    protected boolean useBrandingIcon() {
        return false;
    } // end useBrandingIcon()
    
    @Override
    protected SearchManager.AsyncOperation performMetaQuery() {
        PeelApiConfig config = getEngine().getPeelConfiguration().getCurrentPeelApiConfig();
        // Both show and sport ids are sent, and the answer is delivered through
        // mMetaResultHandler.
        return (getEngine().getHashTagManager().queryLotsOfHashTags(config, mShowIds, mSportsIds, mMetaResultHandler));
    } // end performMetaQuery()

    @Override
    protected boolean metaDataShouldBeVisible() {
        // Right now we have a full-sized header view to show them
        return true;
    }
    
    @Override   
    protected boolean onMetaData(ArrayList<BaseResult> results) {
        // Populate runs first, but it ignores a null or empty list, so in that case the previously
        // shown tag views stay in the header.
        mHeaderViewPropertyMap.populate(results);
        boolean hasMetaData = false;

        // Handle displaying metadata if there is any
        if(!JavaUtils.UtilsList.isNullOrEmpty(results)) {
            // Example: results that are present but carry no "tags" make the no-items view appear
            // and the method return false. A null or empty results list also returns false, but
            // without calling onNoItems.
            ArrayList<String> hashTags = new ArrayList<String>( EngineUtils.getResultSet(results, "tags"));
            if(!JavaUtils.UtilsList.isNullOrEmpty(hashTags)) {
                hasMetaData = true;
            }
            else {
                mSocialViewComponent.onNoItems();
            }
        }

        return hasMetaData;
    } // end onMetaData()

    @Override
    protected SearchManager.AsyncOperation performRealQuery(ArrayList<BaseResult> inputResults) {
        // Precondition: the caller must check getShouldShowSocialSignin first, because this search
        // needs a Twitter login.
        assert !getShouldShowSocialSignin();

        HashTagSocialContentQueryOptions request = new HashTagSocialContentQueryOptions();
        request.setMaxResults(MAX_TWITTER_RESULTS);

        {
            // The tags carried by the input results become the search filter; a result set without
            // tags gives an empty hashtag list.
            ArrayList<String> hashtags = new ArrayList<String>( EngineUtils.getResultSet(inputResults, "tags"));
            request.setHashTags(hashtags);

            return getEngine().getSearchManager().searchSocialContent(mListResultHandler, request);
        }
    } // end performRealQuery()

    @Override
    protected void showSocialSignin() {
        // do not want friends second row string.
        mSocialViewComponent.getDescriptionText().setText(R.string.social_sign_in_description_fans);
        // Fan feeds search Twitter only, so the Facebook sign-in option is removed.
        mSocialViewComponent.getFacebookButton().setVisibility(View.GONE);
        mSocialViewComponent.showSocialSignin();
    } // end showSocialSignin()

    @Override
    protected boolean getShouldShowSocialSignin() {
        // Only the Twitter login state matters here; the Facebook login state has no effect on
        // whether the prompt appears.
        return !getEngine().getSearchManager().getIsTwitterLoggedIn();
    } // end getShouldShowSocialSignin()

    private void onComposeTweet() {
        getEngine().getPeelTracker().reportSocialTweetEvent(PeelTracker.PeelEvent.SocialTweetInitiated, mShowIds, mSportsIds);
        // The user lookup is registered with mCanceller; its result reaches onTwitterUser through
        // mTwitterUserResultHandler.
        mCanceller.track( getEngine().getSearchManager().getCurrentTwitterUser(mTwitterUserResultHandler) );
    } // end onComposeTweet()

    // Reports how far the user has scrolled through the fan feed.
    @Override
    protected void onScrolledTo(int itemIndex) {
        if(getEngine()!=null)
        {
        	 

            // Each scroll report carries the item index reached along with the login state of both
            // networks.
            getEngine().getPeelTracker().reportSocialScrollEvent(PeelTracker.PeelEvent.SocialFanPageScrolled, 
                            mShowIds, mSportsIds, getEngine().getSearchManager().getIsTwitterLoggedIn(), 
                            getEngine().getSearchManager().getIsFacebookLoggedIn(), itemIndex);
           
        }
    }

    private void onTwitterUser(TwitterUserResult twitterUserResult) {
        DetailsIntentInfo detailsInfo = DetailsIntentInfoUtils.fromObject(getActivity());

        String hintText = getString(R.string.compose_tweet_message_hint_format, detailsInfo.getTitle());
        // The same metadata tag set shown in the header becomes the clickable chips in the compose
        // dialog.
        Iterable<String> tags = EngineUtils.getResultSet(mMetaDataResults, "tags");

        ComposeTwitterDialog dialog = new ComposeTwitterDialog(hintText, tags, twitterUserResult);
        dialog.showDialog();
    }

    // This map works in conjunction with a layout that expects a linear layout inside it.
    class HashTagListMap extends MapTextView {
        /**
         * Resolved once from resources when the map is constructed.
         */
        private final String mSuppliedSeparator;
        public HashTagListMap(String propertyName, int resourceId, View rootView, int separatorResourceId) {
            super(propertyName, resourceId, rootView);
            mSuppliedSeparator = rootView.getContext().getString(separatorResourceId);
        }

        @Override
        public void populate(int position, BaseResult resultItem) {
            // Single-item form used by the PropertyMap contract; position is ignored, and the item
            // is wrapped in a one-element list.
            List<BaseResult> result = Arrays.asList(resultItem);
            populate(result);
        }

        public void populate(List<BaseResult> resultItems) {
            // A null or empty list leaves the current tag views untouched rather than clearing
            // them.
            if (!JavaUtils.UtilsList.isNullOrEmpty(resultItems)) {
                // Remove any views that are already present
                if(mHeaderHashTagsLayout.getChildCount() > 0) {
                    mHeaderHashTagsLayout.removeAllViews();
                }
                
                // For the header map, mPropertyName is "tags".
                Set<String> resultSet = EngineUtils.getResultSet(resultItems, mPropertyName);
                // a Set is the only way right now that we would get this property list
                if(resultSet != null) { 
                    Iterator<String> hashTagIterator = resultSet.iterator();
                    int count = 0;
                    while(hashTagIterator.hasNext()) {
                        String hashTag = hashTagIterator.next();
                        // Works because of the default parent layout.
                        TextView tv = (TextView) mInflater.inflate(R.layout.hashtag_textview_template, null);
                        // The first tag loses the template's padding so the row starts flush;
                        // later tags keep it as spacing between tags.
                        if(count == 0) {
                            tv.setPadding(0, 0, 0, 0);
                        }
                        tv.setText(hashTag);
                        mHeaderHashTagsLayout.addView(tv);
                        count++;
                    }
                }
            }
        }
    } // end class HashTagListMap

    /**
     * The constructor builds the dialog and already shows it through mBuilder.show(); showDialog
     * then calls show on the same dialog.
     */
    private class ComposeTwitterDialog {
        private final HtcEditText mMessageView;
        private final TextView mCharactersLeftView;
        private final HtcAlertDialog mDialog;
        private final Button mTweetButton;
        /**
         * Limit used for the characters-left counter and for enabling the tweet button.
         */
        private static final int MAX_NUMBER_OF_CHARACTERS_IN_TWEET = 160;

        final ResultHandler mPostToTwitterResultHandler = new DetailsFragment.ResultHandlerHelper() {
            @Override
            public void onResults(ArrayList<BaseResult> results) {
                // The dialog is dismissed only on success; this handler does nothing else.
                onTweetSuccessful();
                
            }
        }; 

        public ComposeTwitterDialog(String hintText, Iterable<String> hashtags, TwitterUserResult twitterUserResult) {
            View titleView = View.inflate(getActivity(), R.layout.compose_tweet_title, null);
            getTitleViewPropertyMap(titleView).populate(0, twitterUserResult);

            View mainView = View.inflate(getActivity(), R.layout.compose_tweet, null);
            mMessageView = (HtcEditText) mainView.findViewById(R.id.message);
            mMessageView.addTextChangedListener(mMessageTextWatcher);
            mMessageView.setHint(hintText);
            mMessageView.setMode(2);
            mMessageView.setMinLines(getActivity().getResources().getInteger(R.integer.compose_tweet_input_lines));
            
            mCharactersLeftView = (TextView) mainView.findViewById(R.id.characters_left);
            HashtagLayout layout = (HashtagLayout) mainView.findViewById(R.id.hashtags);
            layout.setDefaultHorizontalSpacing((getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_m)));
            layout.setDefaultVerticalSpacing((getActivity().getResources().getDimensionPixelOffset(R.dimen.margin_m)));
            layout.addHashTags(hashtags, mHashtagClickListener);

            HtcAlertDialog.Builder mBuilder = new HtcAlertDialog.Builder(getActivity()).setCustomTitle(titleView)
                        .setView(mainView).setPositiveButton(getActivity().getString(R.string.compose_tweet_button_tweet), mTweetButtonClickListener)
                        .setNegativeButton(getActivity().getString(R.string.va_cancel),
                                     new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDialog.dismiss();
                                    }
                        });
            // The dialog has to be shown before getButton can return the positive button, so
            // mDialog comes from show() here.
            mDialog = mBuilder.show();

            // mTweetButton must be set before the initial count update below, which disables it
            // for the empty message.
            mTweetButton = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Start disabled until some text has been entered.
            onMessageCharacterCountChanged(0);
        }

        public void showDialog() {
            mDialog.show();
        }

        private PropertyMap getTitleViewPropertyMap(View root) {
            return new MapAggregate(new MapTextView("socialUserName", R.id.user_name, root), new MapTextView.FormatString("socialUserId",
                                    R.id.user_id, root, R.string.twitter_screen_name_format));
        }

        private DialogInterface.OnClickListener mTweetButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onTweetMessage();
            }
        };

        private TextWatcher mMessageTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including hashtag insertions, so the counter and button
                // always match the current length.
                onMessageCharacterCountChanged(s.length());
            }
        };

        private View.OnClickListener mHashtagClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // The clicked chip's own text is the tag that gets inserted.
                onInsertHashTag(textView.getText().toString());
            }
        };

        private void onMessageCharacterCountChanged(int newCharacterCount) {
            // Example: 0 characters gives 160 left and a disabled button; 10 gives 150 and an
            // enabled button; 161 gives -1, shows -1 and disables the button.
            int charactersLeft = MAX_NUMBER_OF_CHARACTERS_IN_TWEET - newCharacterCount;
            // Shows the number of characters left, which also drives the button state.
            mCharactersLeftView.setText(getString(R.string.characters_left_in_tweet_format, charactersLeft));
            boolean enabled = charactersLeft >= 0 && charactersLeft < MAX_NUMBER_OF_CHARACTERS_IN_TWEET;
            mTweetButton.setEnabled(enabled);
        }

        private void onInsertHashTag(String hashTag) {
            String text = getString(R.string.compose_tweet_hashtag_insert_format, hashTag);
            // The selection can be reported as negative when there is none, so both ends are
            // clamped to 0, which inserts at the start.
            int start = Math.max(mMessageView.getSelectionStart(), 0);
            int end = Math.max(mMessageView.getSelectionEnd(), 0);
            // min and max order the ends, so a backward selection (for example, start 8 and end 3)
            // still replaces characters 3 to 8 with the formatted tag.
            mMessageView.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
        }

        private void onTweetMessage() {
            String message = mMessageView.getText().toString();
            // The progress indicator is shown before posting; this class does not hide it again.
            getProgress().show();
            getEngine().getPeelTracker().reportSocialTweetEvent(PeelTracker.PeelEvent.SocialTweetPosted, mShowIds, mSportsIds);

            // On success, mPostToTwitterResultHandler dismisses the dialog.
            getEngine().getSearchManager().updateTwitterStatus(mPostToTwitterResultHandler, message);
        }
        
        private void onTweetSuccessful() {
            mDialog.dismiss();
        }
    } // end class ComposeTwitterDialog
} // end public class FanFeedDetailsFragment
