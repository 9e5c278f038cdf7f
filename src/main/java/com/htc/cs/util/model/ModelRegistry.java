package com.htc.cs.util.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.htc.cs.util.model.attribute.UserPreferencesModel;
import com.htc.cs.util.model.exception.DuplicateModelException;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A singleton-based registry that keeps track of all the {@link Model Models} used by an app.  Models can be added and
 * removed at any time during the lifespan of the app.
 */
public class ModelRegistry {

    /**
     * The logger for this class
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ModelRegistry.class);

    /**
     * A callback to invoke while iterating over the models available in a registry
     */
    public interface Closure {
        /**
         * Perform an operation on the specified model
         * @param model the model
         */
        public void call(Model model);
    }

    /**
     * Special name for the app's main model
     */
    public static final String APP_MAIN = "app:main";

    /**
     * The name of the app's model that contains configuration data
     */
    public static final String APP_CONFIG = "app:config";

    /**
     * The name of a model that contains all the user preferences settings
     */
    public static final String APP_USER_PREFS = "app:user_prefs";

    /**
     * The meta-data entry that identifies the location of the model definition XML
     */
    private static final String MODELS_METADATA_NAME = "com.htc.cs.models";

    /**
     * The name of the default model collection class
     */
    private static final String DEFAULT_MAIN_COLLECTION_CLASSNAME = BasicModelCollection.class.getName();

    /**
     * The singleton instance of the registry
     */
    private static ModelRegistry sInstance = null;

    /**
     * The application context; needed to get resources
     */
    private Context appContext;

    /**
     * Definitions for every model read in from the resources
     */
    private Map<String, ModelMetaDataDescriptor> descriptors;

    /**
     * The model store
     */
    private Map<String, Model> models;

    /**
     * Gets the singleton instance of the model registry
     * @param context a context
     * @return the single instance associated with the context's application
     * @throws IllegalArgumentException if context is null
     */
    public static ModelRegistry get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // The class lock makes sure only one registry is built; the context from the first call
        // wins and later contexts are ignored.
        synchronized(ModelRegistry.class) {
            if (sInstance == null) {
                sInstance = new ModelRegistry(context);
                LOGGER.debug("Created new instance: {}", sInstance);

                // Runs inside the class lock, so other callers wait until the meta-data models
                // exist before they get the instance.
                sInstance.init();
            }

            return sInstance;
        }
    }

    /**
     * Private constructor
     * @param context the application context
     */
    private ModelRegistry(Context context) {
        descriptors = new HashMap<String, ModelMetaDataDescriptor>();
        models = new HashMap<String, Model>();

        // Keeps the application context rather than the given one, so the process-wide singleton
        // never holds an Activity or other short-lived context.
        appContext = context.getApplicationContext();
    }

    /**
     * Initialize the model registry
     */
    private void init() {
        createModelsUsingModelMetaData(loadModelMetaData());
    }

    /**
     * Adds a model to the registry
     * @param model the model to add
     * @return the previous model associated with the model's name or null if there wasn't one
     * @throws IllegalArgumentException if model is null
     * @throws IllegalStateException if model name is not valid
     * @throws DuplicateModelException if a model with the same name exists in the registry
     */
    public Model registerModel(Model model) throws DuplicateModelException {
        if (model == null) {
            throw new IllegalArgumentException("Model is NULL");
        }

        // Name lookup, duplicate check and insert share one lock so two threads cannot register
        // the same name.
        synchronized(this) {
            String key = model.getName();

            if (TextUtils.isEmpty(key)) {
                throw new IllegalStateException("Model name is empty");
            }

            if (models.containsKey(key)) {
                throw new DuplicateModelException(key);
            }

            // The containsKey check above means this put always returns null.
            return models.put(key, model);
        }
    }

    /**
     * Removes a model from the registry
     * @param modelName the model name
     * @return the model that was registered with the specified name or null if there wasn't one
     * @throws IllegalArgumentException if modelName is null or empty
     */
    public Model unregisterModel(String modelName) {
        if (TextUtils.isEmpty(modelName)) {
            throw new IllegalArgumentException("Model name is empty");
        }

        synchronized(this) {
            return models.remove(modelName);
        }
    }

    /**
     * Removes a model from the registry
     * @param model the model to unregister
     * @return the model that was registered or null if there wasn't one
     * @throws IllegalArgumentException if the model name is null or empty
     */
    public Model unregisterModel(Model model) {
        // The model must not be null; the name is validated by the String overload.
        return unregisterModel(model.getName());
    }

    /**
     * Gets the model associated with the specified name, creating it from the meta-data if it isn't registered yet
     * @param name the model name
     * @return the associated model or null if there isn't one
     * @throws IllegalArgumentException if name is null or empty
     */
    public Model getModel(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Model name is empty");
        }

        synchronized(this) {
            // Lazy creation: an unregistered name is built from its parsed definition; a name with
            // no definition leaves the store unchanged and null is returned.
            if (!models.containsKey(name)) {
                createModelUsingMetaData(name);
            }

            return models.get(name);
        }
    }

    /**
     * Gets the model associated with the specified name.  If the model is not found, an exception is raised.  To attempt
     * to find the model and not throw an exception, use {@link #getModel(String)}.
     * @param modelName the model name
     * @param modelType the model class expected
     * @return the model
     * @throws IllegalArgumentException if modelName is null/empty or if there is no model registered with that name
     * @throws IllegalStateException if the model is not of the specified type
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> T getModel(String modelName, Class<? extends Model> modelType) {
        Model model = getModel(modelName);

        if (model == null) {
            throw new IllegalArgumentException(String.format("Unknown model name: %s", modelName));
        } else if (!modelType.isAssignableFrom(model.getClass())) {
            throw new IllegalStateException(String.format("Model class [%s] is not of type [%s]", model.getClass().getName(), modelType.getName()));
        }
        
        return (T) model;
    }

    /**
     * Gets an unmodifiable view of all the names of the registered models
     * @return an unmodifiable view of all the model names in the registry
     */
    public synchronized Set<String> getModelNames() {
        // The view is backed by the map, so it reflects later registrations and removals.
        return Collections.unmodifiableSet(models.keySet());
    }

    /**
     * Gets an unmodifiable view of all the models registered
     * @return an unmodifiable view of all the models registered
     */
    public synchronized Set<Model> getModels() {
        // Copies the values under the lock, so the returned set is a snapshot that later changes
        // do not affect.
        return Collections.unmodifiableSet(new HashSet<Model>(models.values()));
    }

    /**
     * Iterate through each of the models in the registry
     * @param closure the logic to perform on each model
     */
    public synchronized void mapModels(Closure closure) {
        // The closure runs while the registry lock is held. It must not register or unregister
        // models, because changing the map during this iteration fails.
        for (Model model : models.values()) {
            closure.call(model);
        }
    }

    /**
     * Shortcut method for getting the root application model
     * @return the root application model
     */
    public Model getAppModel() {
        return getAppModel(Model.class);
    }

    /**
     * Shortcut method to get the root application model
     * @return the root application model
     */
    public <T extends Model> T getAppModel(Class<T> modelType) {
        return getModel(APP_MAIN, modelType);
    }

    /**
     * Shortcut method for getting the root application configuration model
     * @return the root application configuration model
     */
    public Model getAppConfigModel() {
        return getAppConfigModel(Model.class);
    }

    /**
     * Shortcut method to get the root application configuration model
     * @return the root application configuration model
     */
    public <T extends Model> T getAppConfigModel(Class<T> modelType) {
        return getModel(APP_CONFIG, modelType);
    }

    /**
     * Shortway for getting the user preferences model
     * @return the user preferences model
     */
    public UserPreferencesModel getAppUserPreferencesModel() {
        return getAppUserPreferencesModel(UserPreferencesModel.class);
    }

    /**
     * Shortway method for getting the user preferences model
     * @return the user preferences model
     */
    @SuppressWarnings("unchecked")
    public <T extends UserPreferencesModel> T getAppUserPreferencesModel(Class<T> modelType) {
        // The String/Class overload already checked the type, so this cast cannot fail.
        return (T) getModel(APP_USER_PREFS, modelType);
    }

    /**
     * Creates a model and associates it to the model collection if it hasn't already been created
     * @param modelName the name of the model
     */
    private void createModelUsingMetaData(String modelName) {
        synchronized(this) {
            // Names without a parsed definition are ignored, so callers get null rather than an
            // exception.
            if (descriptors.containsKey(modelName)) {
                createModelUsingModelMetaData(null, descriptors.get(modelName));
            }
        }
    }

    /**
     * Creates models based on the meta-data specified, creating child models along the way.
     * @param rootDescriptor the root of the models to create; ignored if null
     */
    private void createModelsUsingModelMetaData(ModelMetaDataDescriptor rootDescriptor) {
        if (rootDescriptor != null) {
            synchronized(this) {
                createModelUsingModelMetaData(null, rootDescriptor);
            }
        }
    }

    /**
     * Creates a model and associates it to the model collection if it hasn't already been created
     * @param parent the parent model collection
     * @param descriptor the definition of the model to create
     */
    private void createModelUsingModelMetaData(ModelCollection parent, ModelMetaDataDescriptor descriptor) {
        // A model already in the store is reused, so only missing models are instantiated.
        Model theModel = models.get(descriptor.getName());

        if (theModel == null) {
            LOGGER.debug("Create model: name={} classname={}", descriptor.getName(), descriptor.getClassName());

            // May be null when the class is missing, not a Model, lacks a (Context, String)
            // constructor, or its constructor throws; each case is logged by instantiateModel.
            theModel = instantiateModel(descriptor.getClassName(), descriptor.getName());
        }

        if (parent != null && theModel != null) {
            LOGGER.debug("Adding model {} to collection {}", theModel.getName(), parent.getName()); 

            parent.addModel(theModel);
        }

        if (descriptor.getChildren() != null) {
            for (ModelMetaDataDescriptor childDescriptor : descriptor.getChildren()) {
                // Children are created only when the parent model is a ModelCollection; otherwise
                // the child definitions are skipped without notice.
                if (theModel instanceof ModelCollection) {
                    createModelUsingModelMetaData((ModelCollection) theModel, childDescriptor);
                }
            }
        }
    }

    /**
     * Instantiates a model through its (Context, String) constructor
     * @param className the model class name
     * @param modelName the model name
     * @return the new model or null if it couldn't be created
     */
    private Model instantiateModel(String className, String modelName) {
        Model model = null;
        Class<?> clazz = null; 
        Constructor<?> ctr = null;

        try {
            clazz = Class.forName(className);
            LOGGER.info("Found model class: {}", clazz.getName());
        } catch (ClassNotFoundException ex) {
            LOGGER.error("Model class [{}] not found", className);
        }

        if (clazz != null) {
            if (!Model.class.isAssignableFrom(clazz)) {
                LOGGER.error("Model class [{}] does not implement the [{}] interface.",
                             clazz.getName(), Model.class.getName());
            } else {
                try {
                    // Only the exact (Context, String) signature is accepted. A non-public
                    // constructor is found here but can fail on invocation with
                    // IllegalAccessException, which is logged.
                    ctr = clazz.getDeclaredConstructor(Context.class, String.class);
                } catch (NoSuchMethodException ex) {
                    LOGGER.error("Model class [{}] has no constructor whose signature matches (Context, String)", clazz);
                }

                if (ctr != null) {
                    Object obj = null;

                    try {
                        // The application context is passed, so models never hold a short-lived
                        // context.
                        obj = ctr.newInstance(appContext, modelName);
                    } catch (IllegalArgumentException ex) {
                        LOGGER.error("Invoking model constructor: illegal argument", ex);
                    } catch (IllegalAccessException ex) {
                        LOGGER.error("Invoking model constructor: illegal access", ex);
                    } catch (InstantiationException ex) {
                        LOGGER.error("Invoking model constructor: instantiation exception", ex);
                    } catch (InvocationTargetException ex) {
                        LOGGER.error("The model constructor raised an exception", ex);
                    }

                    // Stays null when any construction exception was caught above.
                    if (obj != null) {
                        model = (Model) obj;
                    }
                }
            }
        }

        return model;
    }

    /**
     * Reads the model definitions from the XML resource referenced by the manifest meta-data
     * @return the root descriptor or null if none could be loaded
     */
    private ModelMetaDataDescriptor loadModelMetaData() {
        LOGGER.info("Loading model meta data from resources...");

        ModelMetaDataDescriptor rootDescriptor = null;
        String myPackageName = "<unknown>";
        Bundle metaDataBundle = null;

        try {
            myPackageName = appContext.getPackageName();

            // GET_META_DATA is required, or applicationInfo.metaData is not filled in.
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(myPackageName, PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            metaDataBundle = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException ex) {
            LOGGER.error("Couldn't find my package name", ex);
        }

        if (metaDataBundle == null) {
            LOGGER.trace("No AndroidManifest meta-data available for: [{}]", myPackageName);
        } else {
            // getInt returns 0 when the key is missing or not an int, and 0 is never a valid
            // resource id.
            int resId = metaDataBundle.getInt(MODELS_METADATA_NAME);

            if (resId == 0) {
                LOGGER.trace("No model meta-data resource found: [{}]", myPackageName);
            } else {
                Resources resources = appContext.getResources();
                XmlResourceParser parser = resources.getXml(resId);

                if (parser == null) {
                    LOGGER.error("Unable to load model meta data");
                } else {
                    try {
                        // Skips the start-document event and any leading non-tag events to reach
                        // the first element.
                        int event = -1;
                        LOGGER.trace("Parser at: event={} name={}", parser.getEventType(), parser.getName());

                        // prime the parser; skip ahead until a START_TAG is reached
                        while ((event = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                            if (event == XmlResourceParser.START_TAG) {
                                break;
                            }

                            LOGGER.trace("Skipping: event={} name={}", event, parser.getName());
                        }

                        // <models>
                        LOGGER.trace("Parser at: event={} name={}", parser.getEventType(), parser.getName());
                        // Fails with XmlPullParserException unless the first element is <models>;
                        // the catch below then leaves the root null.
                        parser.require(XmlResourceParser.START_TAG, null, "models");

                        rootDescriptor = parseMainModel(parser);
                        // The root is stored under APP_MAIN; its descendants were already stored
                        // by the parse methods, so every parsed definition can be looked up by
                        // name for lazy creation in getModel.
                        descriptors.put(rootDescriptor.getName(), rootDescriptor);
                    } catch (XmlPullParserException ex) {
                        LOGGER.error("Parser error", ex);
                    } catch (IOException ex) {
                        LOGGER.error("IO error", ex);
                    }
                }
            }
        }

        return rootDescriptor;
    }

    /**
     * Parses the &lt;models&gt; container into the app's main model collection
     */
    private ModelMetaDataDescriptor parseMainModel(XmlPullParser parser) throws XmlPullParserException, IOException {
        AttributeSet attrSet = Xml.asAttributeSet(parser);

        // <models>
        String collectionName = APP_MAIN;
        // The class attribute on <models> is optional; when it is absent BasicModelCollection is
        // used.
        String collectionClassName = attrSet.getAttributeValue(null, "class");

        if (collectionClassName == null) {
            collectionClassName = DEFAULT_MAIN_COLLECTION_CLASSNAME;
        }

        ModelMetaDataDescriptor collectionDescriptor = new ModelMetaDataDescriptor(collectionName, collectionClassName);

            // iterate through the models defined as children of the <models> container
            while (parser.nextTag() == XmlResourceParser.START_TAG) {
                String tagName = parser.getName();

                if ("model-collection".equals(tagName)) {
                    ModelMetaDataDescriptor descriptor = parseModelCollection(parser);
                    collectionDescriptor.addChild(descriptor);
                } else if ("model".equals(tagName)) {
                    ModelMetaDataDescriptor descriptor = parseModel(parser);
                    collectionDescriptor.addChild(descriptor);
                } else {
                    // Any other element aborts the whole parse; nothing from the resource is used.
                    throw new XmlPullParserException("Expecting a model or model-collection tag but got " + tagName);
                }
            }

        // </models>
        parser.require(XmlResourceParser.END_TAG, null, "models");

        LOGGER.info("Main model collection definition: name={} classname={}", collectionName, collectionClassName);

        // Only direct children are stored here; deeper ones were stored by the recursive
        // parseModelCollection calls. A later definition with the same name replaces an earlier
        // one.
        for (ModelMetaDataDescriptor child : collectionDescriptor.getChildren()) {
            descriptors.put(child.getName(), child);
        }

        return collectionDescriptor;
    }

    /**
     * Parses a &lt;model-collection&gt; element and its children
     */
    private ModelMetaDataDescriptor parseModelCollection(XmlPullParser parser) throws XmlPullParserException, IOException {
        AttributeSet attrSet = Xml.asAttributeSet(parser);

        // <model-collection>
        String collectionName = attrSet.getAttributeValue(null, "name");
        String collectionClassName = attrSet.getAttributeValue(null, "class");

        ModelMetaDataDescriptor collectionDescriptor = new ModelMetaDataDescriptor(collectionName, collectionClassName);

            // iterate through the models defined as children of the <model-collection> container
            while (parser.nextTag() == XmlResourceParser.START_TAG) {
                String tagName = parser.getName();

                if ("model-collection".equals(tagName)) {
                    ModelMetaDataDescriptor descriptor = parseModelCollection(parser);
                    collectionDescriptor.addChild(descriptor);
                } else if ("model".equals(tagName)) {
                    ModelMetaDataDescriptor descriptor = parseModel(parser);
                    collectionDescriptor.addChild(descriptor);
                } else {
                    throw new XmlPullParserException("Expecting a model or model-collection tag but got " + tagName);
                }
            }

        // </model-collection>
        parser.require(XmlResourceParser.END_TAG, null, "model-collection");

        LOGGER.info("Found model collection definition: name={} classname={}", collectionName, collectionClassName);

        // Same rule as in parseMainModel: direct children only; nested definitions were stored by
        // the recursive call.
        for (ModelMetaDataDescriptor child : collectionDescriptor.getChildren()) {
            descriptors.put(child.getName(), child);
        }

        return collectionDescriptor;
    }

    /**
     * Parses a single &lt;model&gt; element
     */
    private ModelMetaDataDescriptor parseModel(XmlPullParser parser) throws XmlPullParserException, IOException {
        AttributeSet attrSet = Xml.asAttributeSet(parser);

        // <model>
        String name = attrSet.getAttributeValue(null, "name");
        String className = attrSet.getAttributeValue(null, "class");

        // A <model> must be empty: the next tag must be its own end tag, or require throws.
        parser.nextTag();

        // </model>
        parser.require(XmlResourceParser.END_TAG, null, "model");

        LOGGER.info("Found model definition: name={} classname={}", name, className);

        return new ModelMetaDataDescriptor(name, className);
    }

    /**
     * Struct that defines the model meta-data
     */
    private static class ModelMetaDataDescriptor {

        private String name;

        private String className;

        private List<ModelMetaDataDescriptor> children;

        private ModelMetaDataDescriptor(String name, String className) {
            this.name = name;
            this.className = className;
            this.children = new ArrayList<ModelMetaDataDescriptor>();
        }

        public String getName() {
            return this.name;
        }

        public String getClassName() {
            return this.className;
        }

        public List<ModelMetaDataDescriptor> getChildren() {
            return this.children;
        }

        public void addChild(ModelMetaDataDescriptor child) {
            this.children.add(child);
        }

    }

}
