/*
 * Shows an editable dialog of hashtags: an edit field with an add button, and a layout of tag
 * buttons that each offer removal. Edits go straight into the tag set, while two change sets
 * record what was added and removed. When the dialog is dismissed, the completion listener
 * receives those sets if anything changed, or onCancel otherwise. Typed text is forced to start
 * with '#', validated with com.twitter.Regex patterns and checked case-insensitively for
 * duplicates before it is added. Title and tag set should be set before show(), which builds the
 * view from the current state.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.lib1.cc.widget.HtcEditText;
import com.htc.lib1.cc.widget.HtcIconButton;
import com.htc.videohub.ui.PropertyMap.MapViewClickable;
import com.twitter.Regex;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;

public class HashTagListDialog {

    private final Activity mActivity;
    /**
     * Created again on every show(); the button listeners and dismiss() act on this reference.
     */
    private HtcAlertDialog mMainDialog = null;
    private HtcEditText mNewEditText;
    private View mDialogRoot;
    private HtcIconButton mAddButton;

    /**
     * Tags added since the change sets were last cleared, in insertion order. A tag sits in at
     * most one of the added and removed sets, because addHashTag and removeHashTag each drop it
     * from the other.
     */
    private Set<String> mAddedHashTagSet = new LinkedHashSet<String>();
    private Set<String> mRemovedHashTagSet = new LinkedHashSet<String>();
    /**
     * The set being edited; when a caller supplies it, that same set object is changed in place by
     * add and remove.
     */
    private Set<String> mHashTagSet;

    /**
     * Trimmed, '#'-prefixed contents of the edit field, kept current by mNewHashTagWatch.
     */
    private String mNewHashTag = new String();
    private String mTitle = new String();
    /**
     * Lower-cased copies of the tags, used only for the case-insensitive duplicate check;
     * rebuildLayout refills it from mHashTagSet.
     */
    private ArrayList<String> mHashTagList = new ArrayList<String>();

    private OnDialogCompleteListener mCompleteListener;

    private View mCustomTitle;

    public HashTagListDialog(Activity activity) {

        mActivity = activity;
        mHashTagSet = new LinkedHashSet<String>();
        mCompleteListener = null;

    }

    public HashTagListDialog(Activity activity, Set<String> hahTagSet) {
        mActivity = activity;
        mHashTagSet = hahTagSet;
        mCompleteListener = null;
    }

    /**
     * Replaces the edited set and resets both change sets, so a later dismiss reports only changes
     * made against this set.
     */
    public void setHasTagSet(Set<String> hahTagSet) {
        this.mHashTagSet = hahTagSet;
        mRemovedHashTagSet.clear();
        mAddedHashTagSet.clear();
    }

    /**
     * With a custom view, show() writes the title into its R.id.title child if one exists and uses
     * the view as the dialog title; without one, the plain title text is used.
     */
    public void setTitle(final String title, View customView) {
        mCustomTitle = customView;
        mTitle = title;
    }

    public void setOnEditorCompleteListener(OnDialogCompleteListener completeListener) {
        mCompleteListener = completeListener;
    }
    /**
     * Inflates and fills a new dialog view on every call, so the tags shown always come from the
     * current mHashTagSet.
     */
    public void show() {
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.hashtag_custom_dialog, null);

        setupLayout(dialogView);
        if (mCustomTitle == null) {
            builder.setTitle(mTitle);
        } else {
            TextView title = (TextView)mCustomTitle.findViewById(R.id.title);
            if (title != null) {
                title.setText(mTitle);
            }

            builder.setCustomTitle(mCustomTitle);
        }

        builder.setCancelable(true);

        builder.setView(dialogView);

        builder.setNegativeButton(mActivity.getString(R.string.va_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                            int which) {
                        // Emptying both change sets before dismissing makes the dismiss listener
                        // report onCancel rather than onComplete.
                        if (hasChanged()) {
                            mAddedHashTagSet.clear();
                            mRemovedHashTagSet.clear();
                        }
                        mMainDialog.dismiss();
                    }
                });

        builder.setPositiveButton(mActivity.getString(R.string.va_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mMainDialog.dismiss();
            }
        });


        mMainDialog = builder.create();
        // OK, Cancel and a back press (the dialog is cancelable) all end in this listener, so this
        // is the single place where the result is delivered.
        mMainDialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if ( mCompleteListener != null ) {
                    if ( hasChanged() ) {
                        mCompleteListener.onComplete( mAddedHashTagSet , mRemovedHashTagSet  );
                    } else {
                        mCompleteListener.onCancel();
                    }
                }
            }
        });
        mMainDialog.show();
    }

    /**
     * Needs show() to have run first, because mMainDialog is dereferenced; the reference is
     * cleared afterwards.
     */
    public void dismiss() {

        mMainDialog.dismiss();
        if ( mCompleteListener != null ) {
            mCompleteListener.onCancel();
        }
        mMainDialog = null;
    }

    /**
     * Keeps the root view for later rebuilds and routes the add button and the field's editor
     * action to the same validate-and-add path.
     */
    private void setupLayout(View dialogView) {
        mDialogRoot = dialogView;

        mAddButton = (HtcIconButton)dialogView.findViewById(R.id.add_entry);
        mAddButton.setIconResource(R.drawable.icon_btn_add_light);

        mAddButton.setOnClickListener(new MapViewClickable.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateAndAddNewHashtag();
            }
        });


        /*
         * Set up the EditText.
         */
        mNewEditText = (HtcEditText)dialogView.findViewById(R.id.new_entry_edit);
        mNewEditText.setHint(R.string.hashtag_dialog_add_entry_hint);
        mNewEditText.setOnEditorActionListener(mTextListener);
        mNewEditText.addTextChangedListener(mNewHashTagWatch);

        mNewEditText.setMode(0);
        mNewEditText.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {

                ScrollView scrollView = (ScrollView)dialogView.findViewById(R.id.scroll_view);
                scrollView.post(new Runnable() {
                    public void run() {
                    }
                });
            }

        });

        rebuildLayout(dialogView);

    }


    /**
     * The duplicate check runs after the validity check, so its message wins when both fail. For
     * example, typing '#News' while '#news' is listed is rejected as a duplicate, because the
     * comparison uses lower-cased text.
     */
    private void validateAndAddNewHashtag() {
        boolean isHashTag = true;
        String warningMsg = "";
        if ( !isValidHashTag( mNewHashTag ) ) {
            isHashTag = false;
            warningMsg = mActivity.getString(R.string.toast_invalid_hashtag);
        }

        if ( mHashTagList.contains( mNewHashTag.toLowerCase() ) ) {
            isHashTag = false;
            warningMsg = mActivity.getString(R.string.toast_duplicate_hashtag);
        }

        if ( isHashTag ) {
            /* Add the hashTag to the dialog */
            if ( addHashTag( mNewHashTag ) ) {
                //Clear the edit and redraw the hash tag box
                mNewHashTag = "";
                updateEditText( mNewHashTag, 0 );
                // Redraws every tag button, including the new one, and scrolls to the bottom.
                rebuildLayout( mDialogRoot  );

            }
        }
        else {
            //not valid
            Toast info = Toast.makeText(mDialogRoot.getContext(), warningMsg, Toast.LENGTH_SHORT);
            info.setGravity(Gravity.CENTER, 0, 0);
            info.show();
        }
    }
    /**
     * Discards all tag buttons and the lower-cased list, then recreates both from mHashTagSet in
     * its iteration order, which keeps the duplicate check in step with what is displayed.
     */
    private void rebuildLayout(View dialogView) {

        final HashtagLayout layout = (HashtagLayout)dialogView.findViewById(R.id.content_list);
        layout.setDefaultHorizontalSpacing( mActivity.getResources().
                getDimensionPixelOffset(R.dimen.margin_m));
        layout.setDefaultVerticalSpacing( mActivity.getResources().
                getDimensionPixelOffset(R.dimen.margin_m));

        //Clear the buttons
        layout.removeAllViews();
        mHashTagList.clear();

        final View removeTagInformation = dialogView.findViewById(R.id.remove_tag_information);
        final ScrollView scrollView = (ScrollView)dialogView.findViewById(R.id.scroll_view);
        // The hint about removing tags is shown only when there is at least one tag.
        if ( mHashTagSet.isEmpty() ) {

            removeTagInformation.setVisibility( View.GONE );
        } else {
            removeTagInformation.setVisibility( View.VISIBLE );

            for ( String r : mHashTagSet ) {
                mHashTagList.add( r.toLowerCase() );
                // Clicking a tag opens a one-item dialog titled with that tag; picking the item
                // removes the tag and redraws this layout.
                layout.addHashTag( r , new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final TextView tv = (TextView)v;

                        final String subject = (String)tv.getText();

                        String[] dialogSelectionItem = new String[]{
                                mActivity.getResources().getString( R.string.hashtag_dialog_remove_prompt )
                        };

                        HtcAlertDialog.Builder dialogBuilder = new HtcAlertDialog.Builder (mActivity)
                        .setTitle( subject  )
                        .setItems( dialogSelectionItem  , new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Redraw only if the tag was actually in the set.
                                if ( removeHashTag( subject ) ) {
                                    rebuildLayout( dialogView );
                                }
                                dialog.dismiss();
                            }
                        });

                        HtcAlertDialog dialog = dialogBuilder.create();
                        dialog.show();


                    }

                }
                        );
            }

            //Scroll to bottom after redraw
            scrollView.post(new Runnable() {
                // Posted so the scroll runs after the new buttons have been laid out, leaving the
                // newest tag in view.
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }


    }


    /**
     * Returning true marks every editor action as handled, including ones that add nothing.
     */
    TextView.OnEditorActionListener mTextListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView text, int actionCode,
                KeyEvent arg2) {
            /* Done action or an unspecified action (enter key) adds the typed tag */
            if ( !(TextUtils.isEmpty(mNewHashTag) )
                && ( ( actionCode == EditorInfo.IME_ACTION_DONE ) ||
                        ( actionCode == 0 ) ) ) {
                validateAndAddNewHashtag();
            }

            return true;
        }
    };



    /**
     * Normalizes the field on each change. For example, 'a#b' becomes '#ab' with the cursor at 2,
     * 'news' becomes '#news' with the cursor at the end, and ' #news ' is trimmed to '#news'.
     * Rewriting the text calls this watcher again, but the new text already starts with '#' and is
     * trimmed, so the second pass changes nothing.
     */
    private final TextWatcher mNewHashTagWatch = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            final String toTestNewHashTag = s.toString();

            mNewHashTag = toTestNewHashTag.trim();
            if ( mNewHashTag.startsWith( "#" , 1 ) && !mNewHashTag.startsWith( "#" ) ) {
                //Moves a '#' typed as the second character to the front
                mNewHashTag = "#" + mNewHashTag.substring( 0 , 1 ) + mNewHashTag.substring( 2 );

                updateEditText( mNewHashTag , 2 );

            } else if ( !mNewHashTag.startsWith( "#" ) && mNewHashTag.length() > 0 ) {
                mNewHashTag = "#" + mNewHashTag;
                updateEditText( mNewHashTag , mNewHashTag.length() );
            } else if ( !toTestNewHashTag.equals( mNewHashTag ) ) {
                updateEditText( mNewHashTag , mNewHashTag.length() );
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {}
    };


    private void updateEditText( final String newHashTag , final int index ) {
        // Texts of length 0 or 1, such as a lone '#' left after trimming, clear the field instead;
        // index must lie within the new text's length.
        if ( newHashTag.length() > 1 ) {
            mNewEditText.setText( newHashTag );
            mNewEditText.setSelection( index );

        } else {
            mNewEditText.setText( "" );
            mNewEditText.setSelection( 0 );
        }
    }


    /**
     * True when any tag was added or removed since the change sets were last cleared.
     */
    private boolean hasChanged() {
        return !( mAddedHashTagSet.isEmpty() && mRemovedHashTagSet.isEmpty() );

    }

    /**
     * Adds only tags not already in the set, by exact case-sensitive match; an existing tag
     * returns false and leaves the change sets untouched.
     */
    private boolean addHashTag( String hastTag ) {
        boolean result = false;
        if ( mHashTagSet.add( hastTag ) ) {
            mHashTagList.add( hastTag.toLowerCase() );

            mAddedHashTagSet.add( hastTag );
            mRemovedHashTagSet.remove( hastTag );
            result = true;
        }
        return result;
    }

    /**
     * Mirror of addHashTag: a tag removed after being added in this session leaves the added set
     * and enters the removed set.
     */
    private boolean removeHashTag( String hastTag ) {

        boolean result = false;

        if ( mHashTagSet.remove( hastTag ) ) {
            mHashTagList.remove( hastTag.toLowerCase() );

            mAddedHashTagSet.remove( hastTag );
            mRemovedHashTagSet.add( hastTag );

            result = true;
        }
        return result;
    }

    /**
     * Non-empty text passes only if it contains a '#' somewhere, the whole string matches
     * Regex.VALID_HASHTAG, and it does not wholly match Regex.INVALID_HASHTAG_MATCH_END; matches()
     * tests the full string, not a substring.
     */
    public boolean isValidHashTag(String hashTag) {

        if(hashTag == null || hashTag.isEmpty()){
            return false;
        }
        boolean containsHashTag = false;
        for(char c : hashTag.toCharArray()){

            if(c == '#'){
                containsHashTag = true;
                break;
            }
        }

        if(containsHashTag){

            Matcher validHashTagMatch = Regex.VALID_HASHTAG.matcher(hashTag);
            Matcher invalidHashTagMatch = Regex.INVALID_HASHTAG_MATCH_END.matcher(hashTag);

            if (validHashTagMatch.matches() && !invalidHashTagMatch.matches()) {
                return true;
            }
            else {
                return false;
            }
        }else{

            return false;
        }
    }



    /**
     * onComplete is called on dismissal after changes, and onCancel on dismissal without changes
     * and from dismiss().
     */
    interface OnDialogCompleteListener {
        /* Provides the tags added and removed while the dialog was open. */

        void onComplete(Set<String> addedHashTagSet , Set<String> removedHashTagSet);
        void onCancel();
    }


}
