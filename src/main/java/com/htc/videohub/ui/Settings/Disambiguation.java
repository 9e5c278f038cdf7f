/*
 * Runs the settings flow that resolves an ambiguous TV provider into one lineup.
 * checkDisambiguation first asks the engine for sub-lineups. With two or more it asks for
 * disambiguation info, which either ends at once, opens a lineup chooser, or opens a chain of
 * single-choice question dialogs that walks down a tree of DisambiguationResult nodes. The engine
 * queries, the dialogs and their shared click listener all work through the same fields: the
 * pending operation, the current dialog, the current tree node and an array that maps list items
 * to results. Each outcome goes to the registered OnDisambiguationListener.
 */
package com.htc.videohub.ui.Settings;

import android.content.DialogInterface;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.Button;

import com.htc.lib1.cc.widget.HtcAlertDialog;
import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.SearchManager;
import com.htc.videohub.engine.Utils;
import com.htc.videohub.engine.cache.HttpCacheOptions;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.DisambiguationResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.DisambiguationResultHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.ui.JavaUtils;
import com.htc.videohub.ui.R;

import java.util.ArrayList;

public class Disambiguation
{
    /**
     * The QType values setupQuestions handles; for any other type it builds no items and returns
     * null.
     */
    private static final String QUESTIONTYPE_DIFFERENCE  = "DIFFERENCE";
    private static final String QUESTIONTYPE_EXISTS  = "EXISTS";
    /**
     * Compared case-insensitively with a child's channelName in an EXISTS question to decide which
     * of the two fixed answer slots that child fills.
     */
    private static final String QUESTIONTYPE_RESPONSE_YES  = "yes";
    private static final String QUESTIONTYPE_RESPONSE_NO  = "no";
    private final EngineBaseActivity mActivity;
    /**
     * The pending engine query; while it is non-null, checkDisambiguation will not start another
     * one.
     */
    protected SearchManager.AsyncOperation mAsyncOperation = null;
    /**
     * The list dialog now in use, either the question sequence or the lineup chooser; the
     * confirmation dialog from promptRequestDisambiguation is never stored here. While non-null it
     * also blocks checkDisambiguation.
     */
    private HtcAlertDialog mDialog;
    private String mQuestionString;
    private String mAnswerString;
    private OnDisambiguationListener mDisambiguationListener;
    /**
     * The current node of the question tree; mOnClickListener replaces it with the chosen child,
     * so its "question" entry decides whether another step follows.
     */
    private DisambiguationResult mDisambiguationResult;
    /**
     * The sub-lineups from the first query, kept only when there are two or more;
     * promptChooseLineup lists them and onResume checks them.
     */
    private ArrayList<BaseResult> mChooseLineupResults;
    private LineupResult mChooseLineupResult;
    /**
     * Runs parallel to the items of the showing list dialog, so the item index a click reports
     * picks the matching result.
     */
    private Object[] mResultArray;
	private SettingsUserConfig mUserConfig;
    /**
     * The positive button of the showing list dialog; it stays disabled until an item is picked.
     */
    private Button mBtnNext;

    public Disambiguation(EngineBaseActivity activity)
    {
        mActivity = activity;
    }

    private final Engine getEngine()
    {
        return mActivity.getEngine();
    }

    public static interface OnDisambiguationListener
    {
        public void onDisambiguationComplete();
        public void onDisambiguationComplete(DisambiguationResult disambiguationResult);
        public void onDisambiguationComplete(LineupResult disambiguationResult);
        public void onDisambiguationSkipped();
        public void onDisambiguationCancelled();
    }

    public void setOnDisambiguationListener(OnDisambiguationListener listener)
    {
        mDisambiguationListener = listener;
    }

    public void cancelActiveQuery()
    {
        // Progress is ended only when a query is pending, matching the startProgress call made
        // when that query began.
        if(mAsyncOperation != null)
        {
            mAsyncOperation.cancel();
            mActivity.endProgress();
            mAsyncOperation = null;
        }
    }

    public void onPause()
    {
        cancelActiveQuery();
        // A showing dialog is dismissed but the reference is kept so onResume can show it again; a
        // dialog that was already hidden is dropped, which lets checkDisambiguation run again.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        else if (mDialog != null && mDialog.isShowing() == false)
        {
            mDialog = null;
        }
    }

    public void onResume()
    {
        // The dialog is shown again only while there is a result for it to show.
        if(mDialog != null && ( mDisambiguationResult != null || mChooseLineupResults != null ) )
        {
            setDialogDimMode(mDialog);
            mDialog.show();
        }
    }    

    /**
     * Starts the flow unless a query or a list dialog is already active, so calling it again on
     * every resume does not stack queries or dialogs.
     */
    public void checkDisambiguation(SettingsUserConfig userConfig)
    {
    	Engine engine = getEngine();
        if(mAsyncOperation == null && mDialog == null)
        {
            SearchManager searchManager = engine.getSearchManager();
            assert(searchManager != null);
			mUserConfig = userConfig;
            ResultHandler subProviderHandler = new ResultHandler()
            {
                @Override
				public void handleResults(ArrayList<BaseResult> results)
                {
                    // Cleared first so the query counts as finished before any follow-up query or
                    // dialog starts.
                    mAsyncOperation = null;
                    mChooseLineupResults = null;
                    // Two or more sub-lineups (say 3) mean the provider is ambiguous, so the list
                    // is kept and the disambiguation query starts. Null, zero or one result ends
                    // the flow at once through the no-argument complete callback.
                    if (results != null &&
                    	results.size() > 1)
                    {
						mChooseLineupResults = results;
						queryDisambiguationInfo();
	                    // This runs after queryDisambiguationInfo has already called startProgress
	                    // for its own query.
	                    mActivity.endProgress();
                    }
                    else
                    {
	                    mActivity.endProgress();
	            		if (mDisambiguationListener != null)
	            		{
	            			mDisambiguationListener.onDisambiguationComplete();
	            		}
                    }
                }
                @Override
				public void handleError(MediaSourceException e)
                {
                	assert(mActivity != null);
                	mChooseLineupResults = null;
                    mAsyncOperation = null;
                	mActivity.endProgress();
                    mActivity.onMediaSourceException(e);
            		if (mDisambiguationListener != null)
            		{
            			mDisambiguationListener.onDisambiguationCancelled();
            		}
                }
            };

            // Only checked by the assert; the query below is built from the state manager's
            // initial user config, not from this value.
            String providerSelection = mUserConfig.getProviderConfig().getProviderSelection();
            assert(!JavaUtils.UtilsString.isNullOrEmpty(providerSelection));
            mActivity.startProgress();
            mAsyncOperation = searchManager.querySubLineups(subProviderHandler, 
            												mActivity.getStateManager().getInitialUserConfig(),
			            									null,
			            									HttpCacheOptions.NonCachedQuery);
        }
    }

    /**
     * Asks the engine for disambiguation info for mUserConfig. A null result falls back to the
     * lineup chooser. A result without a question ends the flow with that result. A result with a
     * question starts the question dialogs.
     */
    public void queryDisambiguationInfo()
    {
		DisambiguationResultHandler disambiguationResultHandler = new DisambiguationResultHandler()
		{
			@Override
			public void handleDisambiguationResult(BaseResult result)
			{
                mAsyncOperation = null;
                mActivity.endProgress();
                if (result == null)
                {
                	promptChooseLineup();
                }
                else
                {
                	mDisambiguationResult = (DisambiguationResult)result;
                	Object question = mDisambiguationResult.get("question");
					if (question == null)
					{
						if (mDisambiguationListener != null)
						{
							// The completion is reported to the tracker only when a listener is
							// set.
							getEngine().getPeelTracker().reportOobeProviderDisambiguateComplete(mUserConfig.getPeelProviderId());
							mDisambiguationListener.onDisambiguationComplete(mDisambiguationResult);
						}
					}
					else
					{
						promptRequestDisambiguation();
					}
                }
            }
            @Override
			public void handleError(MediaSourceException e)
            {
                mAsyncOperation = null;
                mActivity.endProgress();
                mActivity.onMediaSourceException(e);
        		if (mDisambiguationListener != null)
        		{
        			mDisambiguationListener.onDisambiguationCancelled();
        		}
            }
		};
		mActivity.startProgress();
		mAsyncOperation = mActivity.getEngine().getSearchManager().queryDisambiguationInfo( disambiguationResultHandler, mUserConfig );
	}

	/**
	 * Shows a confirmation dialog before the questions. Continue opens the first question and Skip
	 * reports a skip. The dialog is not kept in mDialog, so onPause and onResume leave it alone.
	 */
	public void promptRequestDisambiguation()
	{
		HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(mActivity); 
		
		alertDialogBuilder.setTitle(R.string.oobe_disambiguation_title);

		alertDialogBuilder
		.setMessage(R.string.disambiguation_init_question)
		.setCancelable(true)
		.setPositiveButton(R.string.local_va_continue,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.dismiss();
				promptDisambiguationSequence();
			}
		})
		.setNegativeButton(R.string.local_va_skip,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id)
			{
				dialog.cancel();
		    if (mDisambiguationListener != null)
		    {
		      mDisambiguationListener.onDisambiguationSkipped();
		    }
			}
		})
		.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				if (mDisambiguationListener != null)
				{
					mDisambiguationListener.onDisambiguationCancelled();
				}
			}
		}
		);
		
		// The tracker report is made when the dialog is built, before the user answers.
		getEngine().getPeelTracker().reportOobeProviderConfirm(mUserConfig.getPeelProviderId(), mUserConfig.getPostalCode());
		
		HtcAlertDialog alertDialog = alertDialogBuilder.create();
		setDialogDimMode(alertDialog);
		alertDialog.show();
	}

    /**
     * Shows one question for mDisambiguationResult as a single-choice list. Next moves to the
     * chosen child and calls this method again while that child still has a question. Skip and
     * cancel end the sequence.
     */
    public void promptDisambiguationSequence()
    {
        HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(mActivity); 
        alertDialogBuilder.setCancelable(true);
        
        alertDialogBuilder.setPositiveButton(R.string.va_next,new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog,int id) 
            {
                // mDialog is cleared before any recursive call so the next question can store its
                // own dialog.
                mDialog.dismiss();
                mDialog = null;
    			getEngine().getPeelTracker().reportOobeProviderDisambiguateQuestion(mQuestionString, mAnswerString);
                
                // mDisambiguationResult is now the child picked in mOnClickListener, so the tree
                // advances one level for each Next.
                Object question = mDisambiguationResult.get("question");
    			if (question == null)
    			{
    				if (mDisambiguationListener != null)
    				{
    					getEngine().getPeelTracker().reportOobeProviderDisambiguateComplete(mUserConfig.getPeelProviderId());
    					mDisambiguationListener.onDisambiguationComplete(mDisambiguationResult);
    				}
    			}
    			else
    			{
    				promptDisambiguationSequence();
    			}
            }
        });
        
        alertDialogBuilder.setNegativeButton(R.string.local_va_skip,new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog,int which) 
            {
                mDialog.cancel();
                mDialog = null;
        		if (mDisambiguationListener != null)
        		{
						// Here the tracker logs a completion even though the listener is told the
						// user skipped.
						getEngine().getPeelTracker().reportOobeProviderDisambiguateComplete(mUserConfig.getPeelProviderId());
            mDisambiguationListener.onDisambiguationSkipped();
        		}
            }
        });
        
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() 
        {
        @Override
        				public void onCancel(DialogInterface dialog) 
        				{
        					mDialog = null;
        					if (mDisambiguationListener != null)
        					{
        						mDisambiguationListener.onDisambiguationCancelled();
        					}
        				}});
        
        // Must run before setSingleChoiceItems: it sets the title and fills mResultArray, which
        // the item click listener reads.
        CharSequence[] cs = setupQuestions(alertDialogBuilder, mDisambiguationResult);
        // -1 means nothing is preselected, so Next stays disabled until the user picks an item.
        alertDialogBuilder.setSingleChoiceItems(cs, -1, mOnClickListener);
        mDialog = alertDialogBuilder.create();
        setDialogDimMode(mDialog);
        mDialog.show();

        // getButton is used only after show, so the dialog has already built its buttons.
        mBtnNext = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mBtnNext.setEnabled(false);
    }
    
    /**
     * Builds the item labels and mResultArray from the node's "question" and "children" entries
     * and sets the title. It returns null for an unknown question type.
     */
    private CharSequence[] setupQuestions(HtcAlertDialog.Builder alertDialogBuilder, DisambiguationResult disambiguationResult)
    {
    	CharSequence[] cs = null;
    	DisambiguationResult.QuestionResult questionResult = (DisambiguationResult.QuestionResult)disambiguationResult.get("question");
    	ArrayList<DisambiguationResult> channelResults = disambiguationResult.getArrayList("children");
    	String channelNumber = questionResult.getString("channelNumber");
    	String questionType = questionResult.getString("QType");
    	if (questionType.equals(QUESTIONTYPE_DIFFERENCE))
		{
			mQuestionString = mActivity.getResources().getString(R.string.channel_difference, channelNumber);
			alertDialogBuilder.setTitle(mQuestionString);
			// One item for each child, in child order, so the index of item i matches
			// mResultArray[i].
			cs = new CharSequence[channelResults.size()];
			mResultArray = new Object[channelResults.size()];
			int i = 0;
                for (DisambiguationResult channelResult : channelResults)
				{
					DisambiguationResult.DisambiguationChannelResult dcr = (DisambiguationResult.DisambiguationChannelResult)channelResult.get("channel");
    				String channelName = dcr.getString("channelName");
    				// A child without a channel name still gets an item, using the "none" label,
    				// so the indices stay aligned.
    				if (JavaUtils.UtilsString.isNullOrEmpty(channelName))
    				{
    					cs[i] = mActivity.getString(R.string.channel_difference_none);
    					mResultArray[i] = channelResult;
    					i++;
    				}
    				else
    				{
    					cs[i] = channelName;
    					mResultArray[i] = channelResult;
    					i++;
    				}
				}
		}
		else if (questionType.equals(QUESTIONTYPE_EXISTS))
		{
			mQuestionString = mActivity.getResources().getString(R.string.channel_exists, channelNumber);
			alertDialogBuilder.setTitle(mQuestionString);
			// Slot 0 always holds the "yes" child and slot 1 the "no" child, whatever order the
			// children come in.
			mResultArray = new Object[2];
                for (DisambiguationResult channelResult : channelResults)
                {
                    DisambiguationResult.DisambiguationChannelResult dcr = (DisambiguationResult.DisambiguationChannelResult)channelResult.get("channel");
    				String response = dcr.getString("channelName");
    				// For example, children named "No" and "YES" fill slot 1 and then slot 0;
    				// picking the first item then selects the "YES" child.
    				if (response.equalsIgnoreCase(QUESTIONTYPE_RESPONSE_YES))
    				{
    					mResultArray[0] = channelResult;
    				}
    				else if (response.equalsIgnoreCase(QUESTIONTYPE_RESPONSE_NO))
    				{
    					mResultArray[1] = channelResult;
    				}
                    else
                    {
                        assert(false);
                    }
                }
			// The fixed labels follow the slot order, so item 0 is the yes answer and item 1 is
			// the no answer.
			cs = new CharSequence[]{mActivity.getString(R.string.channel_exists_yes),
									mActivity.getString(R.string.channel_exists_no) };
		}
    	
    	return cs;
    }

    /**
     * Shared by both list dialogs. It enables Next and stores the picked entry as the new tree
     * node or as the chosen lineup, depending on its type.
     */
    private final DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
        	mBtnNext.setEnabled(true);
			Log.v("TEST", ">" + which);
			// which is the item index in the showing dialog, and it lines up with mResultArray as
			// filled by the same dialog's builder.
			Object result = mResultArray[which]; 
			if (result instanceof DisambiguationResult)
			{
				mDisambiguationResult = (DisambiguationResult)result;
				Log.v("TEST", "DisambiguationResult");
			}
			else if (result instanceof LineupResult)
			{
				mChooseLineupResult = (LineupResult)result;
				Log.v("TEST", "LineupResult");
			}
      else
      {
				assert(false);
			}
		}
	};
	
	/**
	 * Lists the kept sub-lineups so the user can choose one. Next passes the chosen LineupResult
	 * to the listener. There is no Skip button, only cancel.
	 */
	public void promptChooseLineup()
	{
		HtcAlertDialog.Builder alertDialogBuilder = new HtcAlertDialog.Builder(mActivity); 
		
		alertDialogBuilder.setTitle(R.string.oobe_disambiguation_title);
		alertDialogBuilder.setCancelable(true);
		
		alertDialogBuilder.setPositiveButton(R.string.va_next,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				mDialog.dismiss();
				mDialog = null;
				mDisambiguationListener.onDisambiguationComplete(mChooseLineupResult);
			}
		});
		
		alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() 
		{public void onCancel(DialogInterface dialog) 
			{
				if (mDisambiguationListener != null)
				{
				mDisambiguationListener.onDisambiguationCancelled();
			}
			}});

		// This replaces the title set a few lines above.
		alertDialogBuilder.setTitle(mActivity.getResources().getString(R.string.oobe_select_provider));
		
		CharSequence[] cs = new CharSequence[mChooseLineupResults.size()];
		mResultArray = new Object[mChooseLineupResults.size()];
		int i = 0;
        for (BaseResult baseResult : mChooseLineupResults)
        {
            LineupResult lineupResult = (LineupResult)baseResult;
            String providerName = lineupResult.getString("friendlyName");
            // Uses the lineup's "name" when it has no "friendlyName".
            if (Utils.isStringNullOrEmpty(providerName))
            {
                providerName = lineupResult.getString("name");
            }
            cs[i] = providerName;
            mResultArray[i] = lineupResult;
            i++;
        }
        alertDialogBuilder.setSingleChoiceItems(cs, -1, mOnClickListener);
		
		mDialog = alertDialogBuilder.create();
		setDialogDimMode(mDialog);
		mDialog.show();
        mBtnNext = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        mBtnNext.setEnabled(false);
	}
	
	/**
	 * Applies the theme's background dim amount to the dialog window and turns on dimming behind
	 * it.
	 */
	private void setDialogDimMode(HtcAlertDialog dialog)
	{
		TypedValue typedValue = new TypedValue();
		if (mActivity != null && dialog != null)
		{
			// Passing true resolves attribute references down to the final float value.
			mActivity.getTheme().resolveAttribute(android.R.attr.backgroundDimAmount,typedValue,true);
			dialog.getWindow().setDimAmount(typedValue.getFloat());
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
    }
}
