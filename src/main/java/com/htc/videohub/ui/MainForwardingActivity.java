package com.htc.videohub.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.htc.videohub.engine.UseTestServerChecker;

/**
 * Empty Activity that forwards its intent to MainActivity, or switches between
 * test and production servers when the intent asks for it.
 */
public class MainForwardingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        UseTestServerChecker checker = new UseTestServerChecker(this, intent);
        // The switch branch runs only when a change is needed and was applied; if either is false
        // the intent is forwarded unchanged.
        if (checker.getNeedUpdate() && checker.updateToNewValue()) {
            // Urls need to be switched.  Notify the user!
            int stringId;
            if (checker.getNewValue()) {
                stringId = R.string.toast_switching_to_test_servers;
            } else {
                stringId = R.string.toast_switching_to_production_servers;
            }
            String params = checker.getToastStr(this);
            String msg = getString(stringId, params);
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

            // Now finish, and finish the entire affinity as well.
            finishAffinity();
        } else {
            startActivity(forwardMainActivityIntent(intent));
            finish();
        }
    }

    private Intent forwardMainActivityIntent(Intent intent) {
        // Copy the intent so the one returned by getIntent is left unmodified.
        intent = new Intent(intent);
        intent.setClass(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK starts MainActivity as the root of a fresh task,
        // dropping any existing instances.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FORWARD_RESULT passes any result from MainActivity straight back to whoever started this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT |
                Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);

        // Marks the launch as coming from outside the app.
        intent.putExtra("Internal", false);

        return intent;
    }

}
