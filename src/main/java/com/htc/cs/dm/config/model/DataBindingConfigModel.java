package com.htc.cs.dm.config.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.htc.cs.dm.config.TimeoutException;
import com.htc.cs.dm.config.UnavailableException;
import com.htc.cs.dm.config.model.event.CoreAuthorizationAddEvent;
import com.htc.cs.dm.config.model.event.CoreAuthorizationChangeEvent;
import com.htc.cs.dm.config.model.event.CoreAuthorizationRemoveEvent;
import com.htc.cs.dm.config.model.event.CoreConfigAddEvent;
import com.htc.cs.dm.config.model.event.CoreConfigChangeEvent;
import com.htc.cs.dm.config.model.event.CoreConfigRemoveEvent;
import com.htc.cs.dm.config.model.event.DataBindingAuthorizationAddEvent;
import com.htc.cs.dm.config.model.event.DataBindingAuthorizationChangeEvent;
import com.htc.cs.dm.config.model.event.DataBindingAuthorizationRemoveEvent;
import com.htc.cs.dm.config.model.event.DataBindingConfigAddEvent;
import com.htc.cs.dm.config.model.event.DataBindingConfigChangeEvent;
import com.htc.cs.dm.config.model.event.DataBindingConfigRemoveEvent;
import com.htc.cs.util.model.BaseModelCollection;
import com.htc.cs.util.model.Model;
import com.htc.cs.util.model.ModelHandlerTask;
import com.htc.cs.util.model.event.ModelBusProvider;
import com.htc.cs.util.model.event.ModelEvent;
import com.squareup.otto.Subscribe;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@code DataBindingConfigModel} is a {@link BaseModelCollection} that supports an authorization
 * data representation and a config representation. {@link Model}s may extend this class and
 * implement the {@link #parseAuthorizationDataRepresentation(String, int, String)} and
 * {@link #parseConfigRepresentation(String, String)} methods to translate from a String-based
 * representation of authorization data and config data, respectively, to an object-based
 * representation (using data-binding).
 * <p>
 * The represented authorization and config are available through
 * {@link #getAuthorizationData()} and {@link #getConfig()}, respectively. Internally, this
 * {@code Model} keeps its authorization and config in sync with the singleton
 * {@link CoreConfigModel} instance by listening to its add, change and remove events.
 * <p>
 * Calling {@link #getAuthorizationData()}, {@link #getAuthorizationCode()}, {@link #getConfig()}
 * or {@link #getConfigID()} before the model is available may throw an UnavailableException.
 */
public abstract class DataBindingConfigModel<ConfigBindingType, AuthorizationDataBindingType>
		extends BaseModelCollection {
	private static final Logger LOGGER = LoggerFactory.getLogger(DataBindingConfigModel.class);
	/**
	 * true to wait until the model becomes available before fetching terminates; otherwise,
	 * fetching will throw an {@link UnavailableException} if the model is unavailable. The wait
	 * is bounded by {@link #OPTIONS_WAIT_UNTIL_AVAILABLE_TIMEOUT}.
	 * <p>
	 * Type: {@code Boolean}
	 * <br>
	 * Default: {@link #DEFAULT_WAIT_UNTIL_AVAILABLE false}
	 */
	public static final String OPTIONS_WAIT_UNTIL_AVAILABLE = "waitUntilAvailable";
	
	/**
	 * Number of seconds to wait for the model to become available before fetching throws a
	 * {@code TimeoutException}.
	 * <p>
	 * Type: {@code Integer}
	 * <br>
	 * Default: <tt>{@value #DEFAULT_WAIT_UNTIL_AVAILABLE_TIMEOUT}</tt>
	 * @see #OPTIONS_WAIT_UNTIL_AVAILABLE
	 */
	public static final String OPTIONS_WAIT_UNTIL_AVAILABLE_TIMEOUT = "waitUntilAvailableTimeout";
	
	/**
	 * {@value #DEFAULT_WAIT_UNTIL_AVAILABLE}
	 * @see #OPTIONS_WAIT_UNTIL_AVAILABLE
	 */
	public static final boolean DEFAULT_WAIT_UNTIL_AVAILABLE = false;
	
	/**
	 * {@value #DEFAULT_WAIT_UNTIL_AVAILABLE_TIMEOUT}
	 * @see #OPTIONS_WAIT_UNTIL_AVAILABLE_TIMEOUT
	 */
	public static final int DEFAULT_WAIT_UNTIL_AVAILABLE_TIMEOUT = 30;
	
	/**
	 * <tt>"{@value}"</tt>
	 */
	private static final String UNDEFINED_CONFIG_ID = "undefined";
	
	/**
	 * Default authorization code, as returned by {@link #getDefaultAuthorizationCode()}.
	 */
	protected int defaultAuthorizationCode;
	
	/**
	 * Default authorization data binding, as returned by
	 * {@link #getDefaultAuthorizationDataBinding()}. Denotes an "undefined" authorization.
	 */
	protected AuthorizationDataBindingType defaultAuthorizationDataBinding;
	
	/**
	 * Default config binding, as returned by {@link #getDefaultConfigBinding()}. Denotes an
	 * "undefined" config.
	 */
	protected ConfigBindingType defaultConfigBinding;
    
	/**
	 * The configID that this Model represents.
	 */
    protected String configID;
	
	/**
	 * The String-based authorization data this model represents (may be {@code null}).
	 */
    protected String authorizationDataJson;
    
    /**
     * The String-based config data this model represents.
     */
    protected String configJson;
    
    /**
     * The authorization code binding this Model represents. Reserved for internal use only.
     */
    protected AtomicReference<Integer> authorizationCodeBinding = new AtomicReference<Integer>();
	
	/**
	 * The authorization data this Model represents. Reserved for internal use only.
	 */
    protected AtomicReference<AuthorizationDataBindingType> authorizationDataBinding = new AtomicReference<AuthorizationDataBindingType>();
	
	/**
	 * The config this Model represents. Reserved for internal use only.
	 */
	protected AtomicReference<ConfigBindingType> configBinding = new AtomicReference<ConfigBindingType>();
	
	/**
	 * An application {@link Context}.
	 */
	protected Context appContext;
	
    /**
	 * The {@link CoreConfigModel} that keeps our configuration data up-to-date. We react to its
	 * events and update our bindings accordingly. Reserved for internal use only.
	 */
	private CoreConfigModel coreConfigModel;
	
    /**
     * Handles authorization-related events.
     */
	private AuthorizationEventHandler authorizationEventHandler;
	
	/**
	 * Handles config-related events.
	 */
	private ConfigEventHandler configEventHandler;
	
    /**
     * Creates the model, adds the {@link CoreConfigModel} to this collection, initializes the
     * bindings to their defaults and registers the event handlers.
     */
	protected DataBindingConfigModel(Context context, String name) {
		super(context, name);
		this.appContext = context.getApplicationContext();
		coreConfigModel = CoreConfigModel.get(context);
		// The core model becomes a member of this collection, so collection-level operations such
		// as fetch also reach it.
		addModel(coreConfigModel);
		
		// These overridable getters run from the base constructor, before any subclass field
		// initializers or constructor body. Overrides must therefore return values that do not
		// depend on subclass instance state.
		defaultAuthorizationCode = getDefaultAuthorizationCode();
		defaultAuthorizationDataBinding = getDefaultAuthorizationDataBinding();
		defaultConfigBinding = getDefaultConfigBinding();
		
        configID = UNDEFINED_CONFIG_ID;
		authorizationDataJson = null;
		configJson = null;
		
		// Starting from the defaults means the first defined binding posts an add event rather
		// than a change event.
		authorizationCodeBinding.set(defaultAuthorizationCode);
		authorizationDataBinding.set(defaultAuthorizationDataBinding);
        configBinding.set(defaultConfigBinding);
		
		// And finally, bind to events.
		authorizationEventHandler = new AuthorizationEventHandler();
		// Registration happens last, once every field the handlers read has been initialized.
		ModelBusProvider.get().register(authorizationEventHandler);
		configEventHandler = new ConfigEventHandler();
		ModelBusProvider.get().register(configEventHandler);
	}
	
    /**
     * {@inheritDoc}
     * <p>
     * Resets the authorization and config bindings to their defaults; the underlying
     * representations (i.e. {@link #authorizationDataJson} and {@link #configJson}) are cleared.
     */
    @Override
	public void onReset(Model.ResetType type, Bundle options) {
        LOGGER.trace("model={}, type={}, options={}", this, type, options);
		super.onReset(type, options);
        // Resetting to the defaults posts remove events for any binding that was defined, and no
        // event for one that was already undefined.
        setAuthorizationBinding(UNDEFINED_CONFIG_ID, defaultAuthorizationCode, null, defaultAuthorizationDataBinding);
        setConfigBinding(UNDEFINED_CONFIG_ID, null, defaultConfigBinding);
	}
	
    @Override
	public void onDispose(Bundle options) {
        LOGGER.trace("model={}, options={}", this, options);
		// The null checks let dispose run more than once without unregistering twice.
		if (authorizationEventHandler != null) {
			ModelBusProvider.get().unregister(authorizationEventHandler);
            authorizationEventHandler = null;
		}
		if (configEventHandler != null) {
			ModelBusProvider.get().unregister(configEventHandler);
            configEventHandler = null;
		}
		// The handlers are unregistered before the parent disposes, so no core event updates this
		// model while it is being torn down.
		super.onDispose(options);
	}
	
    /**
     * {@inheritDoc}
     * @see #OPTIONS_WAIT_UNTIL_AVAILABLE
     * @see #OPTIONS_WAIT_UNTIL_AVAILABLE_TIMEOUT
     */
    @Override
	public void onFetch(ModelHandlerTask handlerTask, Bundle options)
            throws Exception {
        LOGGER.trace("model={}, options={}", this, options);
		// Only sync from the core model afterwards if it was already available before fetching.
		final boolean syncWithCore = coreConfigModel.isAvailable();
		
        // A missing option falls back to its default: no waiting, and 30 seconds.
        final boolean waitUntilAvailable = options.getBoolean(OPTIONS_WAIT_UNTIL_AVAILABLE, DEFAULT_WAIT_UNTIL_AVAILABLE);
		final int timeoutInSeconds =
                options.getInt(OPTIONS_WAIT_UNTIL_AVAILABLE_TIMEOUT, DEFAULT_WAIT_UNTIL_AVAILABLE_TIMEOUT);
		
		// The AvailabilityHandler counts down until both the authorization and config bindings
		// have been added, which lets us block until the model is available without polling.
		AvailabilityHandler availabilityHandler = null;
		if (waitUntilAvailable) {
			// The handler starts observing before super.onFetch(), so add events posted while
			// fetching are counted and not missed.
			availabilityHandler = new AvailabilityHandler(appContext);
			availabilityHandler.observe();
		}
		
		try {
			super.onFetch(handlerTask, options);
			// On a successful fetch there is nothing to wait for, so the handler stops observing
			// the bus right away.
			if (availabilityHandler != null) {
				availabilityHandler.dispose();
			}
		}
		// An UnavailableException indicates that the authorization or config bindings were
		// *not* completed. If we opted to wait, let the AvailabilityHandler wait for them.
        catch (UnavailableException ex) {
            int authorizationCode = ex.getReasonCode();
            String responseJson = ex.getReasonJson();
			LOGGER.debug("Config content unavailable: code={}, data={}", authorizationCode, responseJson);
			// Without the wait option, the original exception is rethrown, which keeps its reason
			// code and JSON for the caller.
			if (!waitUntilAvailable) {
				throw ex;
			}
			// This blocks for up to timeoutInSeconds and always unregisters the handler
			// afterwards. It throws TimeoutException unless an authorization add event and a config
			// add event both arrived. With a
			// timeout of 0, it succeeds only if both events were already counted during the fetch.
			availabilityHandler.waitUntilAvailable(timeoutInSeconds);
		}
		
		// If CoreConfigModel was already available before this operation, make sure that this
		// instance is properly sync'd with it.
		if (syncWithCore) {
			LOGGER.debug("Syncing data from CoreConfigModel...");
			// The core model was already available, so its current values are pulled directly
			// rather than relying on events. The update methods post add or change events only
			// when the binding actually moves away from, or between, defined values.
			updateAuthorizationBinding(coreConfigModel.getConfigID(), coreConfigModel.getAuthorizationCode(),
					coreConfigModel.getAuthorizationDataJson());
			updateConfigBinding(coreConfigModel.getConfigID(), coreConfigModel.getConfigJson());
		}
		else {
			LOGGER.debug("Nothing to sync from CoreConfigModel");
		}
	}

	/**
     * @return The authorization code this Model represents.
     * @throws {@link UnavailableException} if the model is unavailable
	 */
    public int getAuthorizationCode() {
		checkAvailable();
        return authorizationCodeBinding.get();
	}
	
    /**
	 * @return The authorization data binding that this Model represents.
     * @throws {@link UnavailableException} if the model is unavailable
	 */
	public AuthorizationDataBindingType getAuthorizationData() {
		checkAvailable();
		return authorizationDataBinding.get();
	}
	
	/**
	 * Default authorization code, used to denote that the authorization is "undefined."
	 * <p>
	 * The default is <em>-1</em>.
	 * 
	 * @return Default authorization code.
	 */
    protected int getDefaultAuthorizationCode() {
		// -1 together with the default data binding marks the authorization as undefined.
		// Subclasses that override this change what counts as undefined.
		return -1;
	}
    
    /**
     * Default authorization data binding, used to denote that the authorization representation
     * is "undefined." If the model does not have data-bound authorization support, this method
     * can simply return {@code null}, which is the default.
     * 
     * @return Default authorization data binding of the correct type.
     */
    protected AuthorizationDataBindingType getDefaultAuthorizationDataBinding() {
        // A null default means a parsed null binding is treated as undefined, unless the code
        // differs from the default code.
        return null;
    }
    
    /**
     * Replaces the authorization binding and posts an add, change or remove event as appropriate.
     */
    protected void setAuthorizationBinding(String configID, int authorizationCode, String authorizationDataJson,
            AuthorizationDataBindingType authorizationDataBinding) {
        LOGGER.debug("New authorization binding (model={}): configID={}, code={}, data={}", this, configID, authorizationCode, authorizationDataBinding);
        final ModelEvent event;
        // The new authorization is undefined if both the binding and the code are the defaults.
        boolean isNewUndefined = authorizationDataBinding == defaultAuthorizationDataBinding
                && authorizationCode == defaultAuthorizationCode;
        // The existing authorization is undefined if both the current binding and the current
        // code are the defaults.
        boolean isExistingUndefined = (this.authorizationDataBinding.get() == defaultAuthorizationDataBinding
                && authorizationCodeBinding.get() == defaultAuthorizationCode);
        if (isExistingUndefined) {
            event = (isNewUndefined)
                    ? null
                    : new DataBindingAuthorizationAddEvent<>(this, configID,
                            authorizationCode, authorizationDataBinding);
        }
        else {
            if (isNewUndefined) {
                // The move from defined to undefined is reported as a removal.
                event = new DataBindingAuthorizationRemoveEvent(this);
            }
            else {
                event = new DataBindingAuthorizationChangeEvent<>(this, configID,
                        authorizationCode, authorizationDataBinding);
            }
        }
        // Update the state before posting the event.
        this.configID = configID;
        this.authorizationDataJson = authorizationDataJson;
        this.authorizationCodeBinding.set(authorizationCode);
        this.authorizationDataBinding.set(authorizationDataBinding);
        // Post event, if any.
        if (event != null) {
            postEvent(event);
        }
    }
    
    /**
     * Parses the given authorization representation and applies it as the authorization binding.
     */
    protected void updateAuthorizationBinding(String configID, int authorizationCode,
            String authorizationDataJson) {
        LOGGER.debug("Updating authorization binding (model={})...", this);
        LOGGER.debug("  Current: configID={}, authorizationCode={}, authorizationDataJson={}", this.configID, authorizationCodeBinding.get(), this.authorizationDataJson);
        LOGGER.debug("  Update: configID={}, authorizationCode={}, authorizationDataJson={}", configID, authorizationCode, authorizationDataJson);
        // Update the authorization.
        AuthorizationDataBindingType authorizationDataBinding =
                parseAuthorizationDataRepresentation(configID, authorizationCode, authorizationDataJson);
        // Now that we've structurally updated the model, we are considered "available" and can
        // proceed to post update events, if necessary.
        isAvailable = true;
        // Update the bindings and post an event, if necessary.
        setAuthorizationBinding(configID, authorizationCode, authorizationDataJson, authorizationDataBinding);
    }
    
    /**
     * Replaces the config binding and posts an add, change or remove event as appropriate.
     */
    protected void setConfigBinding(String configID, String configJson, ConfigBindingType configBinding) {
        LOGGER.debug("New config binding (model={}): {}", this, configBinding);
        final ModelEvent event;
        // Condition that determines if the new config binding is undefined
        boolean isNewUndefined = (configBinding == defaultConfigBinding);
        // Condition that determines if the existing config binding is undefined
        boolean isExistingUndefined = (this.configBinding.get() == defaultConfigBinding);
        if (isExistingUndefined) {
            event = (isNewUndefined)
                    ? null
                    : new DataBindingConfigAddEvent<>(this, configID, configBinding);
        }
        else {
            // The move from defined to undefined is reported as a removal, and a move between
            // defined values is reported as a change.
            event = (isNewUndefined)
                    ? new DataBindingConfigRemoveEvent(this)
                    : new DataBindingConfigChangeEvent<>(this, configID, configBinding);
        }
        // Update the state before posting the event.
        this.configID = configID;
        this.configJson = configJson;
        this.configBinding.set(configBinding);
        // Post event, if any.
        if (event != null) {
            postEvent(event);
        }
    }
    
    /**
     * Parses the given config representation and applies it as the config binding.
     */
    protected void updateConfigBinding(String configID, String configJson) {
        LOGGER.debug("Updating config binding (model={})...", this);
        LOGGER.debug("  Current: configID={}, configJson={}", this.configID, this.configJson);
        LOGGER.debug("  Update: configID={}, configJson={}", configID, configJson);
        // Update the json.
        this.configJson = configJson;
        // Parse the config representation.
        ConfigBindingType configBinding = parseConfigRepresentation(configID, configJson);
        // Now that we've structurally updated the model, we are considered "available" and can
        // proceed to post update events, if necessary.
        isAvailable = true;
        // Update the bindings and post an event, if necessary.
        setConfigBinding(configID, configJson, configBinding);
    }
	
	/**
	 * @return The config binding that this Model represents.
     * @throws {@link UnavailableException} if the model is unavailable
	 */
    public ConfigBindingType getConfig() {
		checkAvailable();
		return configBinding.get();
	}
	
	/**
	 * Default config binding, used to denote that the config representation is "undefined." If
	 * the model does not have data-bound config support, this method can simply return
	 * {@code null}, which is the default.
	 * 
     * @return Default config binding of the correct type.
	 */
    protected ConfigBindingType getDefaultConfigBinding() {
        return null;
	}
	
	/**
     * Parses the authorization representation.
	 * 
	 * @param configID The config ID.
	 * @param authorizationCode The authorization code.
	 * @param authorizationDataJson String-based authorization data.
	 * @return An object-based representation of authorization.
	 */
    protected abstract AuthorizationDataBindingType parseAuthorizationDataRepresentation(String configID,
            int authorizationCode, String authorizationDataJson);
	
	/**
     * Parses the config representation.
     * 
     * @param configID The config ID.
     * @param configJson String-based config data.
     * @return An object-based representation of config.
     */
    protected abstract ConfigBindingType parseConfigRepresentation(String configID, String configJson);
	
    /**
     * @return The config ID currently applied to this model. May be "undefined".
     * @throws UnavailableException if the model is unavailable
     */
    public String getConfigID() {
        checkAvailable();
        return configID;
    }
    
    /**
     * Counts down until both an authorization binding and a config binding have been added.
     */
    private static class AvailabilityHandler {
        private Context context;
        
        private CountDownLatch countDownLatch;
        
        private CountDownLatch configLatch;
        
        /**
         * Constructor
         * @param context Application context.
         */
        public AvailabilityHandler(Context context) {
            this.context = context;
        }
        
        /**
         * Registers the event bus so we can start listening.
         */
        public void observe() {
            LOGGER.trace("registering handler");
            // One latch waits for an authorization add and the other for a config add. The
            // subscriptions match on event class alone, so add events from any model posted on the
            // bus count down. Change and remove events never count down.
            countDownLatch = new CountDownLatch(1);
            configLatch = new CountDownLatch(1);
            ModelBusProvider.get().register(this);
        }
        
        /**
         * Disposes this handler and ceases observing model events.
         */
        public void dispose() {
            LOGGER.trace("unregistering handler");
            ModelBusProvider.get().unregister(this);
            this.countDownLatch = null;
            this.configLatch = null;
        }
        
        @Subscribe
        public void onDataBindingAuthorizationAdd(DataBindingAuthorizationAddEvent<Model> event) {
            LOGGER.trace("onDataBindingAuthorizationAdd: event={}", event);
            // This is called only while registered, which is the same period in which the latch is
            // non-null.
            countDownLatch.countDown();
        }
        
        @Subscribe
        public void onDataBindingConfigAdd(DataBindingConfigAddEvent<Model> event) {
            LOGGER.trace("onDataBindingConfigAdd: event={}", event);
            configLatch.countDown();
        }
        
        /**
         * Waits up to the given number of seconds until the model is available, then disposes
         * this handler.
         * 
         * @param timeoutInSeconds Number of seconds to wait.
         * @throws InterruptedException when your thread is interrupted
         * @throws TimeoutException on timeout
         */
        public void waitUntilAvailable(int timeoutInSeconds) throws InterruptedException,
                TimeoutException {
            LOGGER.trace("timeout={} seconds", timeoutInSeconds);
            // Blocking the main looper thread while waiting for bus events can stall delivery of
            // the very events that would release the latch.
            ensureNotOnMainThread(this.context);
            // observe() creates the latch, and dispose() clears it. Waiting is only valid between
            // these two calls.
            if (countDownLatch == null) {
                throw new IllegalStateException(
                        "You must call \"observe\" prior to waiting for availability.");
            }
            try {
                // await returns false when the time runs out before the count reaches zero.
                long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutInSeconds);
                if (!countDownLatch.await(timeoutInSeconds, TimeUnit.SECONDS)
                        || !configLatch.await(deadline - System.nanoTime(), TimeUnit.NANOSECONDS)) {
                    LOGGER.trace("timeout");
                    throw new TimeoutException();
                }
                LOGGER.trace("available");
            }
            finally {
                // The handler is unregistered on success, on timeout and on interruption alike, so
                // it never stays subscribed after a wait.
                dispose();
            }
        }
        
        private void ensureNotOnMainThread(Context context) {
            Looper looper = Looper.myLooper();
            // myLooper() is null on threads without a looper, and such threads may wait.
            if (looper != null && looper == context.getMainLooper()) {
                RuntimeException re =
                        new IllegalStateException(
                                "calling this from your main thread can lead to deadlock");
                LOGGER.error("calling this from your main thread can lead to deadlock and/or ANRs", re);
                throw re;
            }
        }
    }
    
    /**
     * Keeps the config binding in sync with the config events of the {@code CoreConfigModel}.
     */
    private class ConfigEventHandler {
        
        // Informs us that a config has been added.
        @Subscribe
        public void onCoreConfigAdd(CoreConfigAddEvent event) {
            LOGGER.trace("event={}", event);
            // Add and change events from the core model take the same path: re-parse, then post
            // add or change depending on the previous binding.
            updateConfigBinding(event.getConfigID(), event.getConfigJson());
        }
        
        // Informs us that the config has been changed.
        @Subscribe
        public void onCoreConfigChange(CoreConfigChangeEvent event) {
            LOGGER.trace("event={}", event);
            updateConfigBinding(event.getConfigID(), event.getConfigJson());
        }
        
        // Informs us that the config has been removed.
        @Subscribe
        public void onCoreConfigRemove(CoreConfigRemoveEvent event) {
            LOGGER.trace("event={}", event);
            // Removal resets configID to "undefined", which also changes what getConfigID()
            // reports for the authorization binding.
            setConfigBinding(UNDEFINED_CONFIG_ID, null, defaultConfigBinding);
        }
    }
    
    /**
     * Keeps the authorization binding in sync with the authorization events of the
     * {@code CoreConfigModel}.
     */
    private class AuthorizationEventHandler {
        
        // Informs us that an authorization has been added.
        @Subscribe
        public void onCoreAuthorizationAdd(CoreAuthorizationAddEvent event) {
            LOGGER.trace("event={}", event);
            // Add and change events from the core model take the same path: re-parse, then post
            // add or change depending on the previous binding.
            updateAuthorizationBinding(event.getConfigID(), event.getAuthorizationCode(), event.getAuthorizationDataJson());
        }
        
        // Informs us that the authorization has been changed.
        @Subscribe
        public void onCoreAuthorizationChange(CoreAuthorizationChangeEvent event) {
            LOGGER.trace("event={}", event);
            updateAuthorizationBinding(event.getConfigID(), event.getAuthorizationCode(), event.getAuthorizationDataJson());
        }
        
        // Informs us that the authorization has been removed.
        @Subscribe
        public void onCoreAuthorizationRemove(CoreAuthorizationRemoveEvent event) {
            LOGGER.trace("event={}", event);
            // Authorization removal restores both default code and default binding, so this posts
            // a remove event only if the authorization was defined.
            setAuthorizationBinding(UNDEFINED_CONFIG_ID, defaultAuthorizationCode, null, defaultAuthorizationDataBinding);
        }
    }
}
