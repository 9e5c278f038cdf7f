package com.htc.videohub.ui;

/**
 * Callback interface to relay pause and resume events to nested fragments.
 */
interface NestedFragmentRelay
{
    /**
     * Called when this fragment's parent pauses.
     */
    void onPauseRelay();

    /**
     * Called when this fragment's parent resumes.
     */
    void onResumeRelay();
}
