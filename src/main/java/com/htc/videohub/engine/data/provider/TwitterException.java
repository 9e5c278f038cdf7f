/*
 * A DataException for Twitter failures. It can be built from a message and a cause, or from a
 * Twitter JSON error body. In the JSON case, each entry of the body's "errors" array becomes a
 * "code: message" line in the exception message.
 */
package com.htc.videohub.engine.data.provider;

import com.htc.videohub.engine.exceptions.DataException;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class TwitterException extends DataException {
    public TwitterException(String message, Throwable inner) {
        super(message, inner);
    }

    private static String makeMessage(JSONObject obj) {
        String ret = null;

        // A null body gives a null message.
        if (obj != null) {
            try {
                StringBuilder err = new StringBuilder();

                JSONArray errors = obj.getJSONArray("errors");
                for (int i = 0; i < errors.length(); i++) {
                    JSONObject error = errors.getJSONObject(i);
                    // Each entry starts with a newline, so a non-empty message begins with one.
                    err.append("\n");
                    err.append(error.getString("code"));
                    err.append(": ");
                    err.append(error.getString("message"));
                }

                ret = err.toString();
            } catch (Exception e) {
                ret = "Received unrecognized Twitter error: " + obj.toString();
            }
        }

        return ret;
    }

    public TwitterException(JSONObject obj) {
        super(makeMessage(obj));
    }
}
