/*
 * Posts engine notifications chosen by the "notification_type" extra of each start intent. It
 * first binds the engine service. A request that arrives before the engine is ready is held and
 * replayed in onEngineAvailable. TV_ACTIVE posts a notification that opens MainForwardingActivity
 * and stops at once. CONFIGURATION_CHANGED checks the provider configuration: for an unknown
 * country it queries the country details, and otherwise it checks the provider lists. Either path
 * may post a configuration-changed notification that opens a settings task. Async queries are
 * tracked in mAsyncOperations, and the service stops itself when no work is left, when binding
 * fails, or after a single reply.
 */
package com.htc.videohub.ui;

import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.IBinder;

import com.htc.videohub.engine.DbProviderConfiguration;
import com.htc.videohub.engine.NotificationManager;
import com.htc.videohub.engine.NotificationService;
import com.htc.videohub.engine.data.CountryResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.EngineBindFailedException;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.search.CountryHandler;
import com.htc.videohub.ui.Settings.StateManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationBuilderService extends Service implements EngineServiceBinder.EngineBindObserver
{

    /**
     * Start intent received before the engine was bound. A newer intent replaces an older pending
     * one, so only the latest request is replayed by onEngineAvailable, which also clears it.
     */
    private Intent mIntent;

    /**
     * Holds the pending engine queries so onDestroy can cancel them. Callbacks also ask it whether
     * other work is still outstanding before they stop the service.
     */
    private AsyncOperationCanceller mAsyncOperations = new AsyncOperationCanceller();

    private EngineServiceBinder mEngineBinder;
    /**
     * Selects between queuing and processing in onStartCommand; volatile so the write made in
     * onEngineAvailable is seen by later reads.
     */
    private volatile boolean mEngineAvailable;

    @Override
    public void onCreate() 
    {
        super.onCreate();

        // Binding is asynchronous: the outcome arrives through onEngineAvailable or
        // onEngineBindingFailed, so intents delivered before then must be queued.
        mEngineBinder = new EngineServiceBinder(this, this);
        mEngineBinder.connectToEngineService();
    }
    
    @Override
    public IBinder onBind(Intent intent) 
    {
        // Start-only service; returning null means no client can bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent carries no notification type, so nothing is queued or processed for it.
        if (intent != null)
        {
            if (mEngineAvailable)
            {
                processIntent(intent);
            }
            else
            {
                // keep the intent until the engine is bound
                mIntent = intent;
            }
        }
        
        // If the process is killed before stopSelf, the system restarts the service and delivers
        // the last intent again, so the notification request is retried.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // cancel any current async queries and unbind the engine service
        mAsyncOperations.cancelAll();

        mEngineBinder.disconnectedFromEngineService();
        super.onDestroy();
    }    
        
    /**
     * Launcher-style main intent for MainForwardingActivity, marked with the NOTIFICATION_INTENT
     * extra. It uses the LaunchTvActive ordinal as request code with FLAG_UPDATE_CURRENT, so each
     * call refreshes the same PendingIntent rather than adding a new one.
     */
    private PendingIntent createNotificationIntent()
    {
        Intent notificationIntent = new Intent(this, MainForwardingActivity.class);
        
        notificationIntent.putExtra("NOTIFICATION_INTENT", true);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed to start an activity from a service context, and RESET_TASK_IF_NEEDED
        // returns an existing task to its launch state.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        
        return PendingIntent.getActivity(this, NotificationManager.PendingIntentId.LaunchTvActive.ordinal(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onEngineAvailable() {
            mEngineAvailable = true;
            // The field is cleared before processing so the same intent cannot be handled a second
            // time.
            if ( mIntent != null ) {
                Intent processIntent = mIntent;
                mIntent = null;
                processIntent( processIntent );
            }
    }
    @Override
    public void onEngineBindingFailed(EngineBindFailedException cause) {
        // Without an engine no notification can be built, so the service ends and any queued
        // intent is dropped.
        stopSelf();
    }

    /**
     * Receives the country-details reply for the UNKNOWNCOUNTRY case and keeps the provider
     * configuration id the notification belongs to.
     */
    private class NotificationCountryHandler implements CountryHandler
    {
        final long mDbProviderId;

        NotificationCountryHandler( long dbProviderId )
        {
            mDbProviderId = dbProviderId;
        }

        private void startProviderSetup( CountryResult country )
        {
            // A missing or empty selection becomes "". Otherwise only zipcode, region or subregion
            // are accepted, case-insensitively: "Region" passes, while any other mode returns
            // without a notification.
            String providerSelection = country.getString("countryProviderSelection");
            if  ( JavaUtils.UtilsString.isNullOrEmpty(providerSelection) )
            {
                providerSelection = "";
            }
            else if ( !(providerSelection.equalsIgnoreCase("zipcode")
                    || providerSelection.equalsIgnoreCase("region")
                    || providerSelection.equalsIgnoreCase("subregion")) )
            {
                return;
            }

            String peelDomain = country.getString("countryDomainName");

            ArrayList<String> languageInfo = country.<String>getArrayList("countryLanguages");

            // the user doesn't have support for the current configured country
            // start up the app in the current configured state, and then have
            // them launch the country selection process from there

            Intent startMainActivity = StateManager.getUpdateCountryActivityIntent( NotificationBuilderService.this, mDbProviderId, providerSelection, peelDomain, languageInfo.get(0));

            // A one-intent task stack, so that tapping the notification starts the update-country
            // activity as the root of a new back stack.
            TaskStackBuilder stackBuilderCountryDetails = TaskStackBuilder.create(NotificationBuilderService.this);
            stackBuilderCountryDetails.addNextIntent(startMainActivity);

            PendingIntent pendingIntentCountryDetails = stackBuilderCountryDetails.getPendingIntent(NotificationManager.PendingIntentId.LaunchConfigurationChange.ordinal(), PendingIntent.FLAG_UPDATE_CURRENT);

            mEngineBinder.getEngine().getNotificationManager().showConfigurationChangedNotification(
                    getResources().getString(R.string.notification_configuration_country_available_title),
                    getResources().getString(R.string.notification_configuration_country_available_action),
                    pendingIntentCountryDetails,
                    mDbProviderId);
        }


        /**
         * Calls stopSelf directly, without checking outstanding operations, so the service ends
         * whether or not a notification was posted.
         */
        @Override
        public void handleCountryDetails(CountryResult country)
        {
            startProviderSetup( country );
            stopSelf();
        }

        @Override
        public void handleError(MediaSourceException ex)
        {
            ex.printStackTrace();
            stopSelf();
        }
    }
    
    /**
     * Requires a bound engine, since every branch dereferences mEngineBinder.getEngine(). Each
     * branch either stops the service itself or leaves a tracked async callback responsible for
     * stopping it.
     */
    private void processIntent( Intent intent )
    {
        // check for notification type
        NotificationService.NotificationType type = (NotificationService.NotificationType)intent.getSerializableExtra("notification_type");
        switch(type)
        {
            case TV_ACTIVE:
            {
                mEngineBinder.getEngine().getNotificationManager().showTVActiveNotification(this.createNotificationIntent());
                stopSelf();
                break;
            }
            case CONFIGURATION_CHANGED:
            {
                // With no configuration there is nothing to report, so the service stops without
                // querying.
                if ( !mEngineBinder.getEngine().getPeelConfiguration().isConfigured() )
                {
                    stopSelf();
                    break;
                }

                // the configuration value changed
                ProviderConfig providerConfig = mEngineBinder.getEngine().getPeelConfiguration().getProviderConfiguration();
                ProviderConfig.ConfigurationState configurationState = providerConfig.getConfigurationState();

                if ( configurationState == ProviderConfig.ConfigurationState.UNKNOWNCOUNTRY )
                {
                    // query the country details of the configured country

                    long dbProviderId = mEngineBinder.getEngine().getPeelConfiguration().getProviderConfiguration().getProviderConfigurationId();

                    // The notification manager decides per provider id whether the notification
                    // should appear. If it should not, the country query is skipped entirely.
                    if ( !mEngineBinder.getEngine().getNotificationManager().shouldShowConfigurationChangedNotification(dbProviderId) )
                    {
                        stopSelf();
                        break;
                    }

                    String currentCountryCode = mEngineBinder.getEngine().getPeelConfiguration().getCountryCode();
                    NotificationCountryHandler countryHandler = new NotificationCountryHandler(dbProviderId);
                    // Tracked so onDestroy can cancel it; NotificationCountryHandler stops the
                    // service when the reply or error arrives.
                    mAsyncOperations.track( mEngineBinder.getEngine().getSearchManager().queryCountryDetails( countryHandler, currentCountryCode ) );
                }
                else
                {
                    // One handler serves every operation started by checkProviderLists. Each reply
                    // untracks one operation and stops the service only when none remain: with
                    // three tracked, only the third callback stops it.
                    PeelConfiguration.ProviderConfigurationChanged providerChangedHandler = new PeelConfiguration.ProviderConfigurationChanged() {
                        @Override
                        public void onProviderChanged( long dbProviderConfigurationId, boolean configurationChanged, List<LineupResult> lineup, boolean mustSelectLineup)
                        {
                            mAsyncOperations.untrack();

                            if (mEngineBinder.getEngine().getNotificationManager().shouldShowConfigurationChangedNotification(dbProviderConfigurationId)) {
                                // A notification is posted only when the provider configuration
                                // actually changed and the manager allows it for that id.
                                if ( configurationChanged )
                                {
                                    Intent startMainActivity = StateManager.getStartProviderForNotificationService(NotificationBuilderService.this, mEngineBinder.getEngine(), dbProviderConfigurationId);
                                    // Marks the launch as coming from a notification, the same
                                    // extra the TV-active intent carries.
                                    startMainActivity.putExtra("NOTIFICATION_INTENT", true);

                                    TaskStackBuilder stackBuilderOobeProvider = TaskStackBuilder.create(NotificationBuilderService.this);
                                    stackBuilderOobeProvider.addNextIntent(startMainActivity);

                                    PendingIntent pendingIntentOobeProvider = stackBuilderOobeProvider.getPendingIntent(NotificationManager.PendingIntentId.LaunchConfigurationChange.ordinal(), PendingIntent.FLAG_UPDATE_CURRENT);

                                    // The room name of that configuration, looked up by id, fills
                                    // the placeholder in the action text.
                                    DbProviderConfiguration dbProviderConfig = mEngineBinder.getEngine().getPeelConfiguration().getAllDbProviderConfigurations().get(dbProviderConfigurationId);
                                    String roomName = dbProviderConfig.getRoomName();

                                    mEngineBinder.getEngine().getNotificationManager().showConfigurationChangedNotification(
                                            getResources().getString(R.string.notification_configuration_provider_available_title),
                                                getResources().getString(R.string.notification_configuration_provider_available_action, roomName),
                                            pendingIntentOobeProvider,
                                            dbProviderConfigurationId);
                                }
                            }

                            if (!mAsyncOperations.hasOutstandingOperations())
                            {
                                stopSelf();
                            }
                        }

                        @Override
                        public void onError(MediaSourceException e) {
                            mAsyncOperations.untrack();
                            e.printStackTrace();
                            if (!mAsyncOperations.hasOutstandingOperations())
                            {
                                stopSelf();
                            }
                        }
                    };

                    mAsyncOperations.trackAll( mEngineBinder.getEngine().getPeelConfiguration().checkProviderLists( providerChangedHandler ) );

                    // If checkProviderLists started no operations, no callback will ever arrive to
                    // stop the service, so it stops here.
                    if (!mAsyncOperations.hasOutstandingOperations())
                    {
                        stopSelf();
                    }
                }
                break;
            }
        }
    }
  
}
