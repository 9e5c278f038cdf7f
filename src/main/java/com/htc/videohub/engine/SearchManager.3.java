package com.htc.videohub.engine;
import com.htc.videohub.engine.data.AddUserResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.NameValuePair;
import com.htc.videohub.engine.data.OnDemandHostResultData;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.UserSettingResult;
import com.htc.videohub.engine.data.WebViewResult;
import com.htc.videohub.engine.data.provider.ActiveConfiguration;
import com.htc.videohub.engine.data.provider.PeelApiConfig;
import com.htc.videohub.engine.data.provider.PeelConfiguration;
import com.htc.videohub.engine.data.provider.PeelContentWrapper;
import com.htc.videohub.engine.data.provider.ProviderConfig;
import com.htc.videohub.engine.exceptions.MediaSourceException;
import com.htc.videohub.engine.exceptions.NullDataException;
import com.htc.videohub.engine.search.ChannelGuideHandler;
import com.htc.videohub.engine.search.ChannelGuideQueryOptions;
import com.htc.videohub.engine.search.DisambiguationResultHandler;
import com.htc.videohub.engine.search.ErrorHandler;
import com.htc.videohub.engine.search.PostAddUserHandler;
import com.htc.videohub.engine.search.PostChannelSettingHandler;
import com.htc.videohub.engine.search.PostSettingHandler;
import com.htc.videohub.engine.search.PostUserSettingHandler;
import com.htc.videohub.engine.search.ResultHandler;
import com.htc.videohub.engine.search.WebViewHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchManager {

  private final EngineContext mEngineContext;

  public interface AsyncOperation {
    /**
     * Cancel the query.
     */
    public abstract void cancel();
  }

  /**
   * Base for channel guide queries. Subclasses fill mResults in performTask, and respondToUI hands
   * that value to the handler unchanged. Unlike SimpleCallResultHandlerTask, no postProcessResults
   * step is applied, and the active configuration is not kept.
   */
  protected abstract static class ChannelGuideResultHandlerTask extends BaseTask {

    protected ArrayList<ArrayList<BaseResult>> mResults;
    protected final ChannelGuideHandler mResultHandler;

    public ChannelGuideResultHandlerTask(ActiveConfiguration activeConfig, ChannelGuideHandler resultHandler) {
      super(resultHandler);
      mResultHandler = resultHandler;
    }

    @Override
    protected void respondToUI() {
      mResultHandler.handleChannelGuideResults(mResults);
    }
  }

  /**
   * Template for single-list queries. performTask is final, so every subclass gets
   * postProcessResults applied to whatever getResults returns. Subclasses supply only getResults.
   */
  protected abstract class SimpleCallResultHandlerTask extends BaseTask {
    private ArrayList<BaseResult> mResults;
    private final ResultHandler mResultHandler;
    final ActiveConfiguration mActiveConfig;

    public SimpleCallResultHandlerTask(ActiveConfiguration activeConfig, ResultHandler resultHandler) {
      super(resultHandler);
      mResultHandler = resultHandler;
      mActiveConfig = activeConfig;
    }

    protected abstract ArrayList<BaseResult> getResults() throws MediaSourceException;

    @Override
    protected void respondToUI() {
      mResultHandler.handleResults(mResults);
    }

    @Override
    final
    protected void performTask() throws MediaSourceException {
      // The raw results are stored before post-processing. postProcessResults therefore works on
      // the same list that respondToUI later delivers.
      mResults = getResults();
      postProcessResults(mActiveConfig, mResults);
    }
  }

  public interface GenericResultHandler extends ErrorHandler {

    /**
     * Handle the results of a method call.
     */
    public abstract void handleResults();
  }

  /**
   * Asynchronously asks Peel for provider disambiguation. The returned handle can cancel the task.
   */
  public AsyncOperation queryDisambiguationInfo(final DisambiguationResultHandler disambiguationResultHandler, final PeelApiConfig userConfig) {
    // The "Peel" source is looked up on the calling thread, before the task is queued. The assert
    // only fires when assertions are enabled; otherwise a missing source surfaces later as a
    // NullPointerException inside performTask.
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(disambiguationResultHandler) {
      private BaseResult mDisambiguationResult;

      @Override
      protected void performTask() throws MediaSourceException {
        // A NullDataException is swallowed here, so mDisambiguationResult stays null. The handler
        // is then still called, with null, rather than being routed to the error path.
        try {
          mDisambiguationResult = peelMediaSource.getProviderDisambiguation(userConfig);
        } catch (NullDataException e) {

        }
      }

      @Override
      protected void respondToUI() {
        disambiguationResultHandler.handleDisambiguationResult(mDisambiguationResult);
      }

    };
    return executeSingleTask(task);
  }

  /**
   * Posts channel visibility to Peel, then writes the provider's channels to the local database.
   * The handler is notified only after both steps finish.
   */
  public AsyncOperation postWriteDatabaseChannels(final GenericResultHandler resultHandler, final PeelApiConfig peelApiConfig, final ProviderConfig providerConfig) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        // Peel is updated before the local database. If either Peel post throws, the local write
        // below is skipped and the task fails, so the database never records a selection that Peel
        // did not accept.
        postChannelsToPeel(peelApiConfig, providerConfig.getChannels());

        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        peelconfig.postWriteDatabaseChannels(providerConfig);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Splits the channels by their selected flag. Every channel lands in exactly one of the two
   * sets, keyed by program service id. Because sets are used, a duplicate id is sent only once per
   * list. If an id appears both selected and unselected, it ends up in both lists.
   */
  private void postChannelsToPeel(PeelApiConfig peelApiConfig, List<DbChannelRecord> channels) throws MediaSourceException {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);
    Set<String> shownChannels = new HashSet<String>();
    Set<String> hiddenChannels = new HashSet<String>();

    for (DbChannelRecord channel : channels) {
      if (channel.getIsSelected()) shownChannels.add(channel.getPrgSvcId());
      else hiddenChannels.add(channel.getPrgSvcId());
    }

    // Post the channels as two lists {shown, hidden}
    peelMediaSource.postAddChannels(peelApiConfig, shownChannels);
    // Removal is posted after addition. An empty list is still posted; no call is skipped.
    peelMediaSource.postRemoveChannels(peelApiConfig, hiddenChannels);
  }

  public AsyncOperation postChannelsToPeel(final PostChannelSettingHandler resultHandler, final PeelApiConfig peelApiConfig, final List<DbChannelRecord> channels) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        postChannelsToPeel(peelApiConfig, channels);
      }

      @Override
      protected void respondToUI() {
        resultHandler.completeChannelSetting();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Runs the initial-setup database write off the UI thread. The arguments are passed through to
   * PeelConfiguration as given.
   */
  public AsyncOperation postWriteDatabaseOOBE(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final ArrayList<String> peelProviderList, final boolean deleteAllIrRemotes) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        peelconfig.postWriteDatabaseOOBE(userConfiguration, providerConfiguration, onDemandHostList, peelProviderList, deleteAllIrRemotes);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postDeleteAllRooms(final GenericResultHandler resultHandler) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        mEngineContext.getPeelConfiguration().postDeleteAllRooms();
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseNewProvider(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final ArrayList<String> peelProviderList) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        peelconfig.postWriteDatabaseNewProvider(userConfiguration, providerConfiguration, onDemandHostList, peelProviderList);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseCopyProvider(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final DbProviderConfiguration providerConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList, final long sourceProviderConfigId) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        peelconfig.postWriteDatabaseCopyProvider(userConfiguration, providerConfiguration, onDemandHostList, sourceProviderConfigId);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseBindIrRoomToEpgRoom(final GenericResultHandler resultHandler, final long epgProviderId, final long irProviderId) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        peelConfig.postWriteDatabaseBindIrRoomToEpgRoom(epgProviderId, irProviderId);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseModifiedProvider(final GenericResultHandler resultHandler, final DbProviderConfiguration providerConfiguration) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelconfig = mEngineContext.getPeelConfiguration();
        peelconfig.writeDatabaseProviderConfig(providerConfiguration);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postWriteDatabaseOnDemand(final GenericResultHandler resultHandler, final DbUserConfiguration userConfiguration, final ArrayList<OnDemandHostResultData> onDemandHostList) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        peelConfig.postWriteDatabaseOnDemand(userConfiguration, onDemandHostList);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postSetUserFavorites(final long userConfigurationId, final Set<NameValuePair> shows, final Set<NameValuePair> movies, final Set<NameValuePair> sportsTeams, final Set<NameValuePair> sportsLeagues, final GenericResultHandler resultHandler) {
    BaseTask task = new BaseTask(resultHandler) {

      @Override
      protected void performTask() throws MediaSourceException {
        // Each null category is left untouched, so a caller can update one kind of favorite
        // without clearing the others.
        if (shows != null) mEngineContext.getPeelConfiguration().setFavoriteShows(userConfigurationId, shows);
        if (movies != null) mEngineContext.getPeelConfiguration().setFavoriteMovies(userConfigurationId, movies);
        if (sportsTeams != null) mEngineContext.getPeelConfiguration().setFavoriteSportsTeams(userConfigurationId, sportsTeams);
        if (sportsLeagues != null) mEngineContext.getPeelConfiguration().setFilterSportsLeagues(userConfigurationId, sportsLeagues);

        // The save and the reload run only if at least one category was given. With all four null,
        // nothing is written, but the handler is still told the call succeeded.
        if (shows != null || movies != null || sportsTeams != null || sportsLeagues != null) {
          PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
          peelConfig.postSaveUserFavoritesToDatabase(userConfigurationId);
          // The reload comes after the save, so the in-memory configuration reflects what was just
          // persisted.
          peelConfig.ReloadConfiguration();
        }
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }


  public AsyncOperation postDeleteProvider(final GenericResultHandler resultHandler, final long providerConfigurationId) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        final PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        // An unknown id makes this a no-op, and the handler still receives success.
        ProviderConfig providerConfiguration = peelConfig.getProviderConfiguration(providerConfigurationId);
        if (providerConfiguration != null) {
          // -1 marks a provider with no IR remote. Only a real remote is deleted through the IR
          // manager, and that happens before the database row goes away, while the remote id can
          // still be read from it.
          if (providerConfiguration.getIrRemoteId() != -1L) {
            mEngineContext.getIrManager().sendIrDeleteRemote(providerConfiguration.getIrRemoteId());
          }
          peelConfig.postWriteDatabaseDeleteProvider(providerConfigurationId);
        }
      }

      @Override
      protected void respondToUI() {
        // Room listeners are notified on the UI side, ahead of the caller's handler. This runs
        // even when no provider matched the id.
        mEngineContext.getRoomManager().notifyRoomsDataChange();
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postRenameProvider(final GenericResultHandler resultHandler, final long providerConfigurationId, final String newName) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        final PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        ProviderConfig providerConfiguration = peelConfig.getProviderConfiguration(providerConfigurationId);
        if (providerConfiguration != null) {
          // Same -1 rule as delete: only an attached IR remote is renamed, and that happens before
          // the database rename.
          if (providerConfiguration.getIrRemoteId() != -1L) {
            mEngineContext.getIrManager().sendIrRenameRemote(providerConfiguration.getIrRemoteId(), newName);
          }
          peelConfig.postWriteDatabaseRenameProvider(providerConfigurationId, newName);
        }
      }

      @Override
      protected void respondToUI() {
        // As with delete, room listeners are notified before the handler, whether or not anything
        // was renamed.
        mEngineContext.getRoomManager().notifyRoomsDataChange();
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Despite the name, this only calls postGenerateRemoteId. Any validation happens inside that
   * call.
   */
  public AsyncOperation postValidateRoomNameAndGenerateRemoteId(final GenericResultHandler resultHandler, final DbProviderConfiguration providerConfiguration) {
    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        PeelConfiguration peelConfig = mEngineContext.getPeelConfiguration();
        peelConfig.postGenerateRemoteId(providerConfiguration);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleResults();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Creates a Peel user. The result, possibly as returned by the source, goes to
   * postCreateNewUser.
   */
  public AsyncOperation postAddPeelUser(final PostAddUserHandler resultHandler, final PeelApiConfig userConfig) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      private AddUserResult mResult;

      @Override
      protected void performTask() throws MediaSourceException {
        mResult = peelMediaSource.addUser(userConfig);
      }

      @Override
      protected void respondToUI() {
        resultHandler.postCreateNewUser(mResult);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postAddPeelProvider(final PostUserSettingHandler resultHandler, final PeelApiConfig userConfig) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      private UserSettingResult mResult;

      @Override
      protected void performTask() throws MediaSourceException {
        mResult = peelMediaSource.addProvider(userConfig);
      }

      @Override
      protected void respondToUI() {
        resultHandler.postCreateNewProvider(mResult);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation postOnDemandSetting(final PostSettingHandler resultHandler, final PeelApiConfig userConfig, final Set<String> onDemandHostIds) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      @Override
      protected void performTask() throws MediaSourceException {
        peelMediaSource.postOnDemandSetting(userConfig, onDemandHostIds);
      }

      @Override
      protected void respondToUI() {
        resultHandler.completePostSetting();
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Asynchronously query the channel guide.
   *
   * @param resultHandler receives the channel guide results
   * @param queryOptions  configuration for query
   * @return AsyncOperation handle for cancelling the query.
   */
  public AsyncOperation queryChannelGuide(final ChannelGuideHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    // The active configuration is captured when the query is issued, not when the task runs. A
    // configuration change made in between does not affect this query.
    final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    ChannelGuideResultHandlerTask task = new ChannelGuideResultHandlerTask(activeConfig, resultHandler) {
      protected void performTask() throws MediaSourceException {
        mResults = peelMediaSource.queryChannelGuide(activeConfig, queryOptions);
      }
    };
    return executeSingleTask(task);
  }

  /**
   * Fetches web view content for the given source and delivers it to handleWebView.
   */
  public AsyncOperation queryWebView(final WebViewHandler resultHandler, final WebViewResult.WebViewSource source) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    BaseTask task = new BaseTask(resultHandler) {
      private WebViewResult mResult;

      @Override
      protected void performTask() throws MediaSourceException {
        mResult = peelMediaSource.getWebView(source);
      }

      @Override
      protected void respondToUI() {
        resultHandler.handleWebView(mResult);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation queryShowingNow(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    // Captured at call time and passed to both the Peel query and postProcessResults, so both see
    // the same configuration.
    final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
      protected ArrayList<BaseResult> getResults() throws MediaSourceException {
        // The final false argument is passed unchanged to the media source. The list is copied
        // into an ArrayList<BaseResult> because generics are invariant, and the task contract
        // requires that type.
        ArrayList<ScheduleResult> results = peelMediaSource.getForYouNow(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getMaxResults(), false);
        return new ArrayList<BaseResult>(results);
      }
    };
    return executeSingleTask(task);
  }

  public AsyncOperation queryUserRecommendationsOnNow(final ResultHandler resultHandler, final ChannelGuideQueryOptions queryOptions) {
    final PeelContentWrapper peelMediaSource = (PeelContentWrapper) mEngineContext.getMediaSourceManager().findMediaSourceByName("Peel");
    assert (peelMediaSource != null);

    // Captured at call time, as in queryShowingNow.
    final ActiveConfiguration activeConfig = mEngineContext.getPeelConfiguration().getActiveConfiguration();

    SimpleCallResultHandlerTask task = new SimpleCallResultHandlerTask(activeConfig, resultHandler) {
      protected ArrayList<BaseResult> getResults() throws MediaSourceException {
        ArrayList<ScheduleResult> results = peelMediaSource.getUserRecommendationsOnNow(activeConfig, queryOptions.getContentType(), queryOptions.getGenre(), queryOptions.getMaxResults(), false);
        return new ArrayList<BaseResult>(results);
      }
    };
    return executeSingleTask(task);
  }

}
