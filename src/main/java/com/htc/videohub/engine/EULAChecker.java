package com.htc.videohub.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Check the EULA state and allow the user to accept the current EULA. */
public final class EULAChecker {
    /** Default when no EULA version has been accepted yet. */
    private static final int INVALID_EULA_VERSION = -1;
    /**
     * Preference key; changing it makes previously stored acceptances unreadable, so users would
     * be asked again.
     */
    private static final String ACCEPTED_EULA_VERSION = "ACCEPTED_EULA_VERSION";
    
    private final int mCurrentEULAVersion;
    private final Context mContext;
    private int mLastEULAAccepted;

    public EULAChecker(Context context) {
        mContext = context;
        mCurrentEULAVersion = mContext.getResources().getInteger(R.integer.current_eula_version);
        // Restore the last accepted eula, or flag as not accepted by default.
        mLastEULAAccepted = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(
            ACCEPTED_EULA_VERSION, INVALID_EULA_VERSION);
    }
    
    /**
     * If the accepted EULA is for the same or later version as the current.
     * <p>
     * If the current version is raised, this will report not meeting the
     * current requirement.
     * 
     * @return true if the EULA is current, false if it is not.
     */
    public boolean isEULACurrent() {
        // A stored version newer than the current one still counts as accepted; with no stored
        // value, -1 is below any non-negative current version.
        return mLastEULAAccepted >= mCurrentEULAVersion;
    }
    
    /**
     * Flag the user as having accepted the current EULA.
     * <p>
     * This also updates the locally stored record of what version the user
     * has accepted.
     */
    public void userAcceptedCurrentEULA() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(ACCEPTED_EULA_VERSION, mCurrentEULAVersion);
        // The in-memory value changes only after the write succeeds, so a failed commit leaves
        // isEULACurrent reporting the old state.
        if (editor.commit()) {
            // Local change was safely stored, so update the in-memory record.
            mLastEULAAccepted = mCurrentEULAVersion;
        }
    }
}
