/*
 * Provides one shared Gson instance that turns Android Intent, Uri, Bundle and ComponentName
 * values into JSON and back. getGson registers the four adapters on first use and caches the
 * result. The adapters call one another through the Gson context: an Intent writes its data,
 * extras and component through the Uri, Bundle and ComponentName adapters, and a Bundle hands any
 * Intent value back to the Intent adapter, so intents nested in extras round-trip. Only booleans,
 * whole numbers, strings, string arrays and intents come back out of a Bundle.
 */
package com.htc.sphere.intent;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class GsonUtils {

    /**
     * Adapters are registered on this builder only once, because sGson is non-null after the first
     * create.
     */
    private static final GsonBuilder BUILDER = new GsonBuilder();
    private static Gson sGson;

    /**
     * The class lock makes sure a single thread registers the adapters and builds the instance,
     * and every later call gets the same cached Gson.
     */
    public static synchronized Gson getGson() {
        if (sGson == null) {
            BUILDER.registerTypeAdapter(ComponentName.class, new ComponentNameAdapter());
            BUILDER.registerTypeAdapter(Intent.class, new IntentAdapter());
            BUILDER.registerTypeAdapter(Uri.class, new UriAdapter());
            BUILDER.registerTypeAdapter(Bundle.class, new BundleAdapter());
            sGson = BUILDER.create();
        }
        return sGson;
    }

    private static final class IntentAdapter implements InstanceCreator<Intent>,
            JsonSerializer<Intent>, JsonDeserializer<Intent> {
        private static final String ARG_ACTION = "intent-action";
        private static final String ARG_DATA = "intent-data";
        private static final String ARG_EXTRAS = "intent-extras";
        private static final String ARG_COMPONENT = "intent-component";
        private static final String ARG_FLAG = "intent-flag";
        private static final String ARG_TYPE = "intent-type";
        private static final String ARG_PACKAGE = "intent-package";
        /**
         * BundleAdapter uses this to tell a nested object that holds an intent from any other
         * object. "intent-package" is not among the keys tested, so an object holding only that
         * key does not match.
         */
        private static final boolean isIntent(JsonObject json) {
            return (json.has(ARG_ACTION) || json.has(ARG_DATA) || json.has(ARG_EXTRAS) ||
                    json.has(ARG_COMPONENT) || json.has(ARG_FLAG) || json.has(ARG_TYPE));
        }
        @Override
        public Intent createInstance(Type type) {
            return new Intent();
        }
        @Override
        public JsonElement serialize(Intent intent, Type typeOfSrc,
                JsonSerializationContext context) {
            // Only fields that differ from a fresh Intent are written. A zero flag word and null
            // fields are left out, so an empty Intent serializes as {}.
            final JsonObject json = new JsonObject();
            final String action = intent.getAction();
            final Uri uri = intent.getData();
            final Bundle extras = intent.getExtras();
            final String mimetype = intent.getType();
            final ComponentName component = intent.getComponent();
            final String packageName = intent.getPackage();
            final int flag = intent.getFlags();
            if (flag!=0)
                json.addProperty(ARG_FLAG, flag);
            if (action!=null)
                json.addProperty(ARG_ACTION, action);
            if (uri!=null)
                json.add(ARG_DATA, context.serialize(uri, Uri.class));
            if (extras!=null)
                json.add(ARG_EXTRAS, context.serialize(extras, Bundle.class));
            if (component!=null)
                json.add(ARG_COMPONENT, context.serialize(component, ComponentName.class));
            if (mimetype!=null)
                json.addProperty(ARG_TYPE, mimetype);
            if (packageName!=null)
                json.addProperty(ARG_PACKAGE, packageName);
            return json;
        }
        @Override
        public Intent deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // for example when it is an array.
            final JsonObject myJson = json.getAsJsonObject();
            final Intent intent = new Intent();
            if (myJson.has(ARG_FLAG)) {
                int flag = myJson.getAsJsonPrimitive(ARG_FLAG).getAsInt();
                if (flag!=0) {
                    intent.setFlags(flag);
                }
            }
            // Process action
            if (myJson.has(ARG_ACTION)) {
                String action = myJson.getAsJsonPrimitive(ARG_ACTION).getAsString();
                if (action!=null)
                    intent.setAction(action);
            }
            // Process data
            Uri uri = null;
            // Data and type are collected first and applied together. On Android, setData clears
            // the type and setType clears the data, so setting them one after the other would lose
            // the first.
            if (myJson.has(ARG_DATA)) {
                uri = context.deserialize(myJson.get(ARG_DATA), Uri.class);
            }
            String mimeType = null;
            if (myJson.has(ARG_TYPE)) {
                mimeType = myJson.getAsJsonPrimitive(ARG_TYPE).getAsString();
            }
            if (uri!=null) {
                if (mimeType!=null) {
                    intent.setDataAndType(uri, mimeType);
                } else {
                    intent.setData(uri);
                }
            } else if (mimeType!=null) {
                intent.setType(mimeType);
            }
            // Process extras
            if (myJson.has(ARG_EXTRAS)) {
                // The extras go through BundleAdapter, and putExtras merges them into the intent's
                // extras.
                Bundle extras = context.deserialize(myJson.get(ARG_EXTRAS), Bundle.class);
                if (extras!=null)
                    intent.putExtras(extras);
            }
            // Process component
            if (myJson.has(ARG_COMPONENT)) {
                ComponentName component = context.deserialize(myJson.get(ARG_COMPONENT),
                        ComponentName.class);
                if (component!=null)
                    intent.setComponent(component);
            }
            // Process package
            if (myJson.has(ARG_PACKAGE)) {
                String packageName = myJson.getAsJsonPrimitive(ARG_PACKAGE).getAsString();
                // An empty package string is treated as absent.
                if (!TextUtils.isEmpty(packageName))
                    intent.setPackage(packageName);
            }
            return intent;
        }
    }

    private static final class UriAdapter implements InstanceCreator<Uri>,
            JsonSerializer<Uri>, JsonDeserializer<Uri> {
        @Override
        public Uri createInstance(Type type) {
            // Gson calls this only to get an instance to fill in. deserialize below always builds
            // its own value with Uri.parse.
            return Uri.EMPTY;
        }
        @Override
        public JsonElement serialize(Uri uri, Type typeOfSrc,
                JsonSerializationContext context) {
            // The toString form is what Uri.parse reads back in deserialize.
            return new JsonPrimitive(uri.toString());
        }
        @Override
        public Uri deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            return Uri.parse(json.getAsString());
        }
    }

    private static final class BundleAdapter implements InstanceCreator<Bundle>,
            JsonSerializer<Bundle>, JsonDeserializer<Bundle> {
        @Override
        public Bundle createInstance(Type type) {
            return new Bundle();
        }
        @Override
        public JsonElement serialize(Bundle bundle, Type typeOfSrc,
                JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            // Each value is written according to its runtime class. Intents go through
            // IntentAdapter, and strings, numbers and booleans become JSON primitives. Anything
            // else goes to Gson's default serialization for that class.
            Set<String> keys = bundle.keySet();
            for (String k : keys) {
                Object v = bundle.get(k);
                if (v instanceof Intent)
                    json.add(k, context.serialize(v, Intent.class));
                else if (v instanceof String)
                    json.addProperty(k, (String) v);
                else if (v instanceof Number)
                    json.addProperty(k, (Number) v);
                else if (v instanceof Boolean)
                    json.addProperty(k, (Boolean) v);
                else
                    json.add(k, context.serialize(v));
            }
            return json;
        }

        @Override
        public Bundle deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            // Each JSON entry becomes a bundle entry by its shape. Primitives keep their kind,
            // objects that pass isIntent become Intent parcelables, and arrays become string
            // arrays. Other objects and JSON nulls add nothing.
            Bundle bundle = new Bundle();
            JsonObject myJson = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = myJson.entrySet();
            for (Map.Entry<String, JsonElement> entry : entries) {
                String k = entry.getKey();
                JsonElement node = entry.getValue();
                if (node.isJsonPrimitive()) {
                    JsonPrimitive primitive = node.getAsJsonPrimitive();
                    if (primitive.isBoolean())
                        bundle.putBoolean(k, primitive.getAsBoolean());
                    else if (primitive.isNumber()) {
                        // Only whole numbers are restored, and any other number is skipped. The
                        // parser keeps no Integer or Long type, so a value that fits an int is
                        // read back as an int and a larger one as a long.
                        if (primitive.getAsString().matches("-?\\d+")) {
                            long n = primitive.getAsLong();
                            // For example, 5 survives the int cast and is stored with putInt.
                            // 3000000000 becomes -1294967296 when cast to int, the comparison
                            // fails, and it is stored with putLong.
                            if (n == (int) n)
                                bundle.putInt(k, (int) n);
                            else
                                bundle.putLong(k, n);
                        }
                    } else if (primitive.isString())
                        bundle.putString(k, primitive.getAsString());
                } else if (node.isJsonObject() &&
                        IntentAdapter.isIntent(node.getAsJsonObject())) {
                    // An object whose keys match none of the intent keys is not stored at all.
                    bundle.putParcelable(k, context.deserialize(node, Intent.class));
                } else if (node.isJsonArray()) {
                    // Numbers and booleans in an array come back as text. For example, [1, "x",
                    // true] becomes the string array {"1", "x", "true"}.
                    JsonArray jsonArray = node.getAsJsonArray();
                    if (jsonArray != null) {
                        String jsonString = null;
                        ArrayList<String> stringArray = new ArrayList<String>();
                        for (int index = 0; index < jsonArray.size(); index++) {
                            try {
                                // Each array element is read as a string. Elements that are
                                // no string, number or boolean (a null or an object) are skipped,
                                // and the others are kept in order.
                                jsonString = jsonArray.get(index).getAsString();
                                stringArray.add(jsonString);
                            } catch (ClassCastException | UnsupportedOperationException e) {
                                e.getStackTrace();
                            }
                        }
                        // An array with no readable element adds no key to the bundle.
                        if ((stringArray != null) && (stringArray.size() > 0)) {
                            String [] stringArrayToAdd = new String [stringArray.size()];
                            stringArray.toArray(stringArrayToAdd);
                            bundle.putStringArray(k, stringArrayToAdd);
                        }
                    }
                }
            }
            return bundle;
        }
    }

    private static final class ComponentNameAdapter implements JsonSerializer<ComponentName>,
			JsonDeserializer<ComponentName> {

		@Override
		public JsonElement serialize(ComponentName component, Type typeOfSrc,
				JsonSerializationContext context) {
			// The component is written as a two-element array, package name first and then class
			// name.
			JsonArray json = new JsonArray();
		    final JsonPrimitive packageName=new JsonPrimitive(component.getPackageName());
            final JsonPrimitive className=new JsonPrimitive(component.getClassName());

            json.add(packageName);
            json.add(className);

			return json;
		}

		@Override
		public ComponentName deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// The array must hold at least two elements. A shorter one makes JsonArray.get throw
			// IndexOutOfBoundsException.
			JsonArray ja = json.getAsJsonArray();
			String packageName = ja.get(0).getAsString();
			String className = ja.get(1).getAsString();
			return new ComponentName(packageName, className);
		}
    }

}
