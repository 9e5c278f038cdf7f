/*
 * Tracks, per screen context, whether its quick tips have already been shown, loading these flags
 * from the ConfigurationManager at construction and writing changes back on a background executor.
 * shouldShowTipsFor answers true only for contexts not yet marked, and only while no tips are on
 * screen. A broadcast to QuickTipReceiver with a true state requests a reset, which the next
 * shouldShowTipsFor call carries out by clearing and saving every context's flag.
 */
package com.htc.videohub.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.htc.videohub.engine.exceptions.MediaSourceException;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class QuickTipManager {
    public enum QuickTipContext {
        Main,
        ForYou,
        Detail,
        ChannelGuide
    }

    public interface QuickTipsProvider {
        void showQuickTips();

        void setShowQuickTips(boolean showTips);

        void dismissQuickTips();

        void hideQuickTips();
    }

    private static final String KEY_QUICKTIPS_SHOWN_PREFIX = "QuickTipsShown_";
    /**
     * Static so the receiver, which holds no manager instance, can request a reset; it is read and
     * cleared in shouldShowTipsFor.
     */
    private static boolean sResetQuickTipSettings = false;

    private boolean mShowing = false;
    /**
     * Indexed by QuickTipContext ordinal, one slot per enum value.
     */
    private final boolean[] mQuickTipsShown = new boolean[QuickTipContext.values().length];
    private final ConfigurationManager mConfigurationManager;

    public QuickTipManager(ConfigurationManager configurationManager) throws MediaSourceException {
        mConfigurationManager = configurationManager;
        loadState();
    }

    public boolean shouldShowTipsFor(QuickTipContext context) {
        boolean retval = false;
        if (!mShowing) {
            // A pending reset is applied only while tips are not showing, and before the slot is
            // read, so after a reset every context is eligible again.
            if (sResetQuickTipSettings) {
                sResetQuickTipSettings = false;
                resetQuickTipsShown();
            }
            retval = !mQuickTipsShown[context.ordinal()];
        }
        return retval;
    }

    private void resetQuickTipsShown() {
        for (QuickTipContext context : QuickTipContext.values()) {
            setQuickTipsShown(context, false);
        }
    }

    public void setQuickTipsShown(QuickTipContext context, boolean value) {
        // Only real changes are saved, so repeated calls with the same value start no background
        // store.
        if (mQuickTipsShown[context.ordinal()] != value) {
            mQuickTipsShown[context.ordinal()] = value;
            saveStateAsync(context, value);
        }
    }

    public void setQuickTipsShowing(boolean value) {
        mShowing = value;
    }

    private void loadState() throws MediaSourceException {
        QuickTipContext[] contexts = QuickTipContext.values();
        for (int i = 0; i < mQuickTipsShown.length; i++) {
            mQuickTipsShown[i] = mConfigurationManager.loadQuickTipsShown(createKey(contexts[i]));
        }
    }

    private void saveStateAsync(final QuickTipContext context, final boolean value) {
        Callable<Void> f = new Callable<Void>() {
            @Override
            public Void call() {
                try {
                    mConfigurationManager.storeQuickTipsShown(createKey(context), value);
                } catch (MediaSourceException e) {
                }
                return null;
            }
        };
        runAsync(f);
    }

    private void runAsync(Callable<Void> f) {
        FutureTask<Void> future = new FutureTask<Void>(f);
        SearchManager.LIFO_THREAD_POOL_EXECUTOR.execute(future);
    }

    private String createKey(QuickTipContext quickTipContext) {
        // One key per context, such as QuickTipsShown_Detail for Detail.
        return KEY_QUICKTIPS_SHOWN_PREFIX + quickTipContext.name();
    }

    public static class QuickTipReceiver extends BroadcastReceiver {
        private static final String QUICK_TIP_STATE = "state";

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean state = intent.getBooleanExtra(QUICK_TIP_STATE, false);
            // A false or missing state extra leaves any earlier reset request pending.
            if (state) {
                sResetQuickTipSettings = true;
            }
        }
    }
}
