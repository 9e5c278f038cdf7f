/*
 * Change event for an app's authorization: it adds an authorization code, a data JSON string and a
 * hash to the base fields, and broadcasts under ConfigManager.ACTION_AUTHORIZATION_CHANGE.
 * Instances come from the remove, add and update factories, or are rebuilt from a Parcel through
 * CREATOR. The parcel layout is the base fields followed by code, data JSON and hash. The Parcel
 * constructor reads them back in exactly the order writeToParcel writes them.
 */
package com.htc.cs.dm.config;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("NullableProblems")
public class AuthorizationChangeEvent extends ChangeEvent implements Parcelable {
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AuthorizationChangeEvent> CREATOR =
            new Parcelable.Creator<AuthorizationChangeEvent>() {
                @Override
                public AuthorizationChangeEvent createFromParcel(Parcel parcel) {
                    return new AuthorizationChangeEvent(parcel);
                }

                @Override
                public AuthorizationChangeEvent[] newArray(int length) {
                    return new AuthorizationChangeEvent[length];
                }
            };

    public int authorizationCode;
    public String authorizationDataJson;
    public String authorizationHash;

    public AuthorizationChangeEvent(Parcel parcel) {
        super(parcel);
        // These reads must come after super(parcel) and follow the write order below; swapping the
        // two string reads would silently put the hash in the data field.
        authorizationCode = parcel.readInt();
        authorizationDataJson = parcel.readString();
        authorizationHash = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(authorizationCode);
        parcel.writeString(authorizationDataJson);
        parcel.writeString(authorizationHash);
    }

    public static AuthorizationChangeEvent createRemoveEvent(String appID) {
        // A remove event has no config ID, data or hash, and its code is -1, the same value as
        // ConfigManager.AUTHORIZATION_CODE_UNDEFINED.
        return new AuthorizationChangeEvent(appID, Action.REMOVE, null, -1, null, null);
    }

    public static AuthorizationChangeEvent createAddEvent(String appID, String configID, int authCode, String authDataJson, String authHash) {
        return new AuthorizationChangeEvent(appID, Action.ADD, configID, authCode, authDataJson, authHash);
    }

    public static AuthorizationChangeEvent createUpdateEvent(String appID, String configID, int authCode, String authDataJson, String authHash) {
        return new AuthorizationChangeEvent(appID, Action.UPDATE, configID, authCode, authDataJson, authHash);
    }

    private AuthorizationChangeEvent(
            String appID, Action action, String configID, int authCode, String authDataJson, String authHash) {
        super(appID, action, configID);
        this.authorizationCode = authCode;
        this.authorizationDataJson = authDataJson;
        this.authorizationHash = authHash;
    }

    @Override
    public String getBroadcastAction() {
        return ConfigManager.ACTION_AUTHORIZATION_CHANGE;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // The hash is left out of this string.
        return String.format("<%s appID=%s, action=%s, configID=%s, authorizationCode=%d, authorizationDataJson=%s>",
                getClass().getSimpleName(), appID, action, configID, authorizationCode, authorizationDataJson);
    }
}
