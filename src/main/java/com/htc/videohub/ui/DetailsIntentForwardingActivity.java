/*
 * Entry activity for outside detail links: it parses a view or details intent into a
 * DetailsIntentInfo, binds to the engine, and, when the engine is available, sends the original
 * intent on to DetailsActivity or sends the user to the main page. It finishes at once, without
 * binding, when the intent is missing, has another action, or carries no data URI. A parse failure
 * finishes it and opens the main page. On a successful parse it stays alive until
 * onEngineAvailable, where checkPeelDomain finishes it and starts the next screen.
 */
package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.htc.videohub.engine.Engine;
import com.htc.videohub.engine.Log;
import com.htc.videohub.engine.NavigationUtils;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;

public class DetailsIntentForwardingActivity extends Activity implements EngineServiceBinder.EngineBindObserver {

    private static final String LOG_TAG = DetailsIntentForwardingActivity.class.getSimpleName();
    
	private EngineServiceBinder mEngineBinder;

    private DetailsIntentInfo mIntentInfo;    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Starts true; only a successfully parsed intent clears it and keeps the activity alive
        // for the engine callback.
        boolean finish = true;
        Intent intentToDispatch = null;
        
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.getAction().equals(Intent.ACTION_VIEW) ||
               intent.getAction().equals("com.htc.intent.action.HTC_SENSE_TV_Details") ||
               intent.getAction().equals("com.htc.intent.action.HTC_SENSE_TV_Details.Browse")) {
                Uri contentUri = intent.getData();
                if(contentUri != null) {
                    try {
                    	// The marshaller signals a malformed intent with IllegalArgumentException,
                    	// which sends the user to the main page instead.
                    	mIntentInfo = DetailsIntentInfoMarshaller.createDetailsIntentInfo(intent);
                    	
                        finish = false;
                        
                        mEngineBinder = new EngineServiceBinder(this, this);
                        mEngineBinder.connectToEngineService();
                    } catch(IllegalArgumentException e) {
                    	Log.e(LOG_TAG, e.toString());
                    	
                    	finish = true;
                        intentToDispatch = navigateToMainActivityIntent();
                    }
                }
            }
        }
        
        if(finish) {
            // finish runs before startActivity here, the same order that checkPeelDomain uses.
            finish();
        }        
        
        if(intentToDispatch != null) {
            startActivity(intentToDispatch);
        }  

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the engine connection made in onCreate; the binder is null when onCreate finished
		// early.
		if (mEngineBinder != null) {
			mEngineBinder.disconnectedFromEngineService();
			mEngineBinder = null;
		}
	}

    @Override
    public void onEngineAvailable() {
    	checkPeelDomain();        
    }
    
    @Override
    public void onEngineBindingFailed(EngineBindFailedException reason) {
        ExceptionHandler.onMediaSourceException(reason, this);
    }
        
    public Engine getEngine() {
        return mEngineBinder.getEngine();
    }
    
	private void checkPeelDomain() {
		
		// mIntentInfo is set in onCreate before binding starts, so it is present whenever this
		// callback path runs.
		String peeldomain = mIntentInfo.getPeelDomain();
		
		boolean bSuccessed = false;
		Engine engine = getEngine();
		
		finish();

		// Forwards only when the intent carries a domain, the engine's configuration is set up
		// with a domain, and the two are equal; every other case opens the main page.
		if(peeldomain != null) {
			if (engine.getPeelConfiguration().isConfigured() && engine.getPeelConfiguration().getPeelDomain() != null) {
	        	if(engine.getPeelConfiguration().getPeelDomain().equals(peeldomain)) {
		            startActivity(forwardDetailsActivityIntent(getIntent()));
	        		bSuccessed = true;
	        	}
			}
		}
		
		if(!bSuccessed) {
	        startActivity(navigateToMainActivityIntent());
		}		
	}
	
	private Intent navigateToMainActivityIntent() {
       // Targets the ForYou page on its WhatsNew tab; NEW_TASK with CLEAR_TASK starts a fresh task
       // and removes the existing activities.
       Intent intent = NavigationUtils.NavigateToMainPage(null,
                                                  BrowseNavigator.BrowsePage.ForYou.name(),
                                                  null,
                                                  BrowseNavigator.TabSection.ForYou_WhatsNew.name());
       intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
       return intent;
	}
    
	private Intent forwardDetailsActivityIntent(Intent sourcesIntent) {
	    // Copies the incoming intent so that its data URI and extras reach DetailsActivity;
	    // FORWARD_RESULT hands any result back to this activity's caller, and the Internal extra
	    // is set to false.
	    Intent intent = new Intent(sourcesIntent);

        intent.setClass(this, DetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        intent.putExtra("Internal", false);
       
        return intent;
    }
}
