/*
 * Gives a Player that turns clip numbers into system sound effects and plays them only while the
 * AUDIO_FEEDBACK preference is on. The preference is read again on every play() call, so changing
 * the setting affects the very next key. After release(), the player stays silent.
 */
package com.htc.videohub.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;

/**
 * Audio feedback of the remote keys and channel changes, played through the system sound
 * effects while the "AUDIO_FEEDBACK" setting is on.
 */
public class SoundClips {

    public static final boolean DEFAULT_AUDIO_FEEDBACK = true;

    /** Clip numbers: 0 a channel change, 1 a navigation key, 2 the select key. */
    public interface Player {
        void play(int clip);

        void release();
    }

    public static Player getPlayer(Context context) {
        // The application context is kept rather than the caller's context, so a player does not
        // hold on to an activity.
        return new EffectPlayer(context.getApplicationContext());
    }

    private static class EffectPlayer implements Player {
        private Context mContext;

        EffectPlayer(Context context) {
            mContext = context;
        }

        @Override
        public void play(int clip) {
            if (mContext == null) {
                return;
            }
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // A preference that was never written counts as on, through DEFAULT_AUDIO_FEEDBACK.
            if (!preferences.getBoolean("AUDIO_FEEDBACK", DEFAULT_AUDIO_FEEDBACK)) {
                return;
            }
            AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // Without an audio service, the clip is dropped silently.
            if (audio == null) {
                return;
            }
            int effect;
            switch (clip) {
                case 1:
                    effect = AudioManager.FX_FOCUS_NAVIGATION_UP;
                    break;
                case 2:
                    effect = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                // Clip 0 and any unknown number both play the plain key click.
                default:
                    effect = AudioManager.FX_KEY_CLICK;
                    break;
            }
            audio.playSoundEffect(effect);
        }

        @Override
        public void release() {
            // Once the context is cleared, play() returns at its first check; get a new player
            // from getPlayer instead of reusing this one.
            mContext = null;
        }
    }
}
