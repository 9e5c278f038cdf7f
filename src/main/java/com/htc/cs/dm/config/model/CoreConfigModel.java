/*
 * Holds one process-wide snapshot of the device-management config and authorization for this app,
 * and posts add, change or remove model events whenever that snapshot moves. A fetch asks
 * ConfigManager for the config with metadata, then splits the reply into authorization fields and
 * config fields and applies each through its update method. Change-event handlers later feed the
 * same update and clear methods, so fetched and pushed data reach the fields and the events by one
 * route. All field writes happen under the instance lock, and getters call checkAvailable before
 * reading.
 */
package com.htc.cs.dm.config.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.htc.cs.dm.config.AuthorizationChangeEvent;
import com.htc.cs.dm.config.ChangeEvent;
import com.htc.cs.dm.config.ConfigChangeEvent;
import com.htc.cs.dm.config.ConfigManager;
import com.htc.cs.dm.config.ConfigManagerFuture;
import com.htc.cs.dm.config.DMException;
import com.htc.cs.dm.config.UnauthorizedException;
import com.htc.cs.dm.config.model.event.CoreAuthorizationAddEvent;
import com.htc.cs.dm.config.model.event.CoreAuthorizationChangeEvent;
import com.htc.cs.dm.config.model.event.CoreAuthorizationRemoveEvent;
import com.htc.cs.dm.config.model.event.CoreConfigAddEvent;
import com.htc.cs.dm.config.model.event.CoreConfigChangeEvent;
import com.htc.cs.dm.config.model.event.CoreConfigRemoveEvent;
import com.htc.cs.dm.config.receiver.ChangeEventReceiverController;
import com.htc.cs.util.model.BaseModel;
import com.htc.cs.util.model.Model;
import com.htc.cs.util.model.ModelHandlerTask;
import com.htc.cs.util.model.event.ModelEvent;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Class represents config from DM. */
public class CoreConfigModel extends BaseModel {

  private static final Logger LOGGER = LoggerFactory.getLogger(CoreConfigModel.class);

  /** {@link Long} time out in milliseconds. Default: 15 seconds. */
  public static final String OPTIONS_KEY_TIMEOUT = "timeout";

  /** Default time out value in milliseconds for {@link #OPTIONS_KEY_TIMEOUT}. */
  public static final long DEFAULT_TIMEOUT_MS = 15000L;

  /**
   * Set once in the constructor; namespace is the app's package name and is compared with the
   * appID of every incoming change event.
   */
  protected ConfigManager configMgr;
  protected String managedNamespace;

  // Authorization data
  protected int authorizationCode = -1;
  /**
   * -1 is the sentinel for "no authorization"; it picks ADD over CHANGE in
   * updateAuthorizationRepresentation and makes getConfigJson throw.
   */
  protected String authorizationDataJson;

  // Config data
  protected String configID;
  /**
   * null here is the sentinel for "no config" and picks ADD over CHANGE in
   * updateConfigRepresentation.
   */
  protected String configJson;

  /**
   * Guarded by the CoreConfigModel class lock in get, not by the instance lock.
   */
  private static CoreConfigModel sInstance = null;

  private CoreConfigModel(Context appCtx, String namespace) {
    super(appCtx, namespace);
    managedNamespace = appCtx.getPackageName();
    configMgr = ConfigManager.get(appCtx);
  }

  /** Gets the singleton instance of the core config model. */
  public static CoreConfigModel get(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("context is null");
    }
    // The context of the first successful call builds the instance; contexts passed to later calls
    // are only checked for null.
    synchronized (CoreConfigModel.class) {
      if (sInstance == null) {
        sInstance = new CoreConfigModel(context, "app:core_config");
        LOGGER.debug("Created new instance: {}", sInstance);
      }
      return sInstance;
    }
  }

  @Override
  public synchronized void onReset(Model.ResetType type, Bundle options) {
    LOGGER.trace("model={}, type={}, options={}", this, type, options);
    super.onReset(type, options);

    // Both clears post remove events, so listeners learn of a reset the same way they learn of a
    // REMOVE change event.
    clearAuthorizationRepresentation();
    clearConfigRepresentation();
    // unregister change event receiver
    ChangeEventReceiverController.get(appContext).unregisterReceiver();
  }

  @Override
  public void onFetch(ModelHandlerTask task, Bundle options) throws Exception {
    LOGGER.trace("model={}, options={}", this, options);
    super.onFetch(task, options);

    // The finally block calls registerReceiver even when the fetch throws, so a failed or
    // timed-out fetch still ends with the receiver registered.
    try {
      // unregister change event receiver just in case
      ChangeEventReceiverController.get(appContext).unregisterReceiver();
      fetchConfigAndUpdate(options);
    } finally {
      // register change event receiver
      ChangeEventReceiverController.get(appContext).registerReceiver();
    }
  }

  /** Applies an authorization change event for the managed namespace. */
  public void updateAuthorizationRepresentationFromChangeEvent(
      Context context, AuthorizationChangeEvent event) {
    LOGGER.debug("Update authorization from change event: event={}", event);

    synchronized (this) {
      final String eventAppID = event.appID;
      final ChangeEvent.Action eventAction = event.action;
      // Events for another appID are logged and dropped without touching state, because the model
      // tracks only its own package.
      if (TextUtils.equals(eventAppID, managedNamespace)) {
        if (ChangeEvent.Action.REMOVE.equals(eventAction)) {
          clearAuthorizationRepresentation();
        } else if (ChangeEvent.Action.ADD.equals(eventAction)) {
          // ADD and UPDATE take the same path, and the event posted follows the model's current
          // state, not the incoming action: an UPDATE arriving while authorizationCode is -1 posts
          // an add event.
          updateAuthorizationRepresentation(
              event.configID, event.authorizationCode, event.authorizationDataJson);
        } else if (ChangeEvent.Action.UPDATE.equals(eventAction)) {
          updateAuthorizationRepresentation(
              event.configID, event.authorizationCode, event.authorizationDataJson);
        } else {
          throw new IllegalStateException("Unknown change event action: " + eventAction);
        }
      } else {
        LOGGER.info(
            "Expecting change events for [{}] but received change event for [{}]",
            managedNamespace,
            eventAppID);
      }
    }
  }

  /** Applies a config change event for the managed namespace. */
  public void updateConfigRepresentationFromChangeEvent(
      Context context, ConfigChangeEvent event) {
    LOGGER.debug("Update configuration from change event: event={}", event);

    synchronized (this) {
      final String eventAppID = event.appID;
      final ChangeEvent.Action eventAction = event.action;
      if (TextUtils.equals(eventAppID, managedNamespace)) {
        if (ChangeEvent.Action.REMOVE.equals(eventAction)) {
          clearConfigRepresentation();
        } else if (ChangeEvent.Action.ADD.equals(eventAction)) {
          // As with authorization, the posted event is ADD or CHANGE according to whether
          // configJson is currently null, whatever the incoming action.
          updateConfigRepresentation(event.configID, event.configJson);
        } else if (ChangeEvent.Action.UPDATE.equals(eventAction)) {
          updateConfigRepresentation(event.configID, event.configJson);
        } else {
          throw new IllegalStateException("Unknown change event action: " + eventAction);
        }
      } else {
        LOGGER.info(
            "Expecting change event for [{}] but received change event for [{}]: model={}",
            managedNamespace,
            eventAppID,
            this);
      }
    }
  }

  /** Fetches config from DM and updates the config and authorization */
  private void fetchConfigAndUpdate(Bundle options) throws DMException {
    LOGGER.trace("options={}", options);

    // 1. Make the call to the DM
    final Bundle dmBundle = fetchConfigFromDM((options != null) ? options : Bundle.EMPTY);
    if (dmBundle == null) {
      throw new IllegalStateException("No result bundle!");
    }

    // 2. Update
    // get meta bundle
    final Bundle metaBundle = dmBundle.getBundle("meta");
    if (metaBundle == null) {
      throw new IllegalStateException("No meta bundle!");
    }

    // get data
    final String dmConfigID = metaBundle.getString("configID");
    // Bundle.getInt returns 0 when the key is absent, and 0 is the authorized value that
    // getConfigJson checks for.
    final int dmAuthorizationCode = metaBundle.getInt("authorizationCode");
    final String dmAuthorizationDataJson =
        metaBundle.getString("authorizationDataJson");
    final String dmConfigJson = dmBundle.getString("configJson");

    // Both updates write the shared configID field, so the config update runs second and its
    // configID is the one that stays; here both receive the same value.
    updateAuthorizationRepresentation(dmConfigID, dmAuthorizationCode, dmAuthorizationDataJson);
    updateConfigRepresentation(dmConfigID, dmConfigJson);
  }

  protected Bundle fetchConfigFromDM(Bundle options) throws DMException {
    // make a copy so we don't mutate the caller's bundle due to inclusion of meta
    final Bundle optionsCopy = new Bundle(options);
    // The timeout comes from the caller's bundle; with no "timeout" key it falls back to 15000 ms.
    final Long timeout = options.getLong(OPTIONS_KEY_TIMEOUT, DEFAULT_TIMEOUT_MS);

    // include meta data
    optionsCopy.putBoolean("includeMeta", true);

    // send the command and wait for response
    final ConfigManagerFuture future = configMgr.getConfig(optionsCopy);
    // Blocks the calling thread for up to the timeout; exceptions from getResult propagate out
    // through onFetch.
    final Bundle bundle = future.getResult(timeout, TimeUnit.MILLISECONDS);
    return bundle;
  }

  protected synchronized void clearAuthorizationRepresentation() {
    // Only the authorization fields are reset; configID and availability are left as they were.
    authorizationCode = -1;
    authorizationDataJson = null;
    postEvent(new CoreAuthorizationRemoveEvent(this));
  }

  protected synchronized void updateAuthorizationRepresentation(
      String configID, int authorizationCode, String authorizationDataJson) {

    String activityName = null;
    ModelEvent event;
    // The choice tests the current value before it is overwritten. With current -1 and new 0 it
    // posts an add event; with current 0 and new 3 it posts a change event. If the new code is
    // itself -1, the next update is again reported as ADD.
    if (-1 == this.authorizationCode) {
      activityName = "ADD";
      event =
          new CoreAuthorizationAddEvent(
              this, configID, authorizationCode, authorizationDataJson);
    } else {
      activityName = "CHANGE";
      event =
          new CoreAuthorizationChangeEvent(
              this, configID, authorizationCode, authorizationDataJson);
    }

    LOGGER.debug("Updating authorization...");
    LOGGER.debug(
        "  Current: configID={}, authorizationCode={}, authorizationDataJson={}",
        this.configID,
        this.authorizationCode,
        this.authorizationDataJson);
    LOGGER.debug(
        "  Update: changeAction={}, configID={}, authorizationCode={}, authorizationDataJson={}",
        activityName,
        configID,
        authorizationCode,
        authorizationDataJson);

    this.configID = configID;
    this.authorizationCode = authorizationCode;
    this.authorizationDataJson = authorizationDataJson;
    // Any successful update marks the model available, which is what lets the getters below pass
    // checkAvailable.
    this.isAvailable = true;

    // post event
    postEvent(event);
  }

  protected synchronized void clearConfigRepresentation() {
    // configID is shared with the authorization side, so clearing config also blanks the configID
    // the authorization getters return.
    configID = null;
    configJson = null;
    postEvent(new CoreConfigRemoveEvent(this));
  }

  protected synchronized void updateConfigRepresentation(String configID, String configJson) {
    String activityName = null;
    ModelEvent event;
    // An update that stores a null configJson leaves the model in the "no config" state, so the
    // next update is again an ADD.
    if (null == this.configJson) {
      activityName = "ADD";
      event = new CoreConfigAddEvent(this, configID, configJson);
    } else {
      activityName = "CHANGE";
      event = new CoreConfigChangeEvent(this, configID, configJson);
    }

    LOGGER.debug("Updating config...");
    LOGGER.debug("  Current: configID={}, configJson={}", this.configID, this.configJson);
    LOGGER.debug(
        "  Update: changeAction={}, configID={}, configJson={}",
        activityName,
        configID,
        configJson);

    this.configID = configID;
    this.configJson = configJson;
    this.isAvailable = true;

    // post event
    postEvent(event);
  }

  public String getConfigID() {
    checkAvailable();
    return configID;
  }

  public int getAuthorizationCode() {
    checkAvailable();
    return authorizationCode;
  }

  public String getAuthorizationDataJson() {
    checkAvailable();
    return authorizationDataJson;
  }

  /**
   * Get the core config.
   *
   * @return the configuration JSON blob.
   * @throws UnauthorizedException (including authorizationCode and authorizationDataJson) if
   *     unauthorized.
   */
  public String getConfigJson() throws UnauthorizedException {
    checkAvailable();
    // 0 means authorized
    if (0 != authorizationCode) {
      throw new UnauthorizedException(
          authorizationCode, authorizationDataJson, "Unauthorized");
    } else {
      return configJson;
    }
  }
}
