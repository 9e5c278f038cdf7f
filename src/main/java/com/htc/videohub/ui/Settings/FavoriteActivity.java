/*
 * Abstract settings activity for picking favorite shows and movies; it supplies the layout and
 * title ids and wires the Next and Back buttons. Next copies the hosted fragment's favorite shows
 * and movies into the state manager's initial user config, runs the onNextClicked hook, and then
 * advances the state manager. Back closes the search bar if it is showing and otherwise steps
 * back. Search queries go to the hosted fragment, which must be a FavoriteFragment.
 */
package com.htc.videohub.ui.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.htc.videohub.ui.R;

public abstract class FavoriteActivity extends SearchEngineBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.settings_activity_default;
    }

    @Override
    protected int getActivityPrimaryTitle() {
        return R.string.oobe_select_favorite;
    }

    @Override
    protected int getActivitySecondaryTitle() {
        return 0; // no secondary title for this activity
    }

    @Override
    protected void setupTransitionButtons() {
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        Button backBtn = (Button) findViewById(R.id.backBtn);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The cast throws ClassCastException if the hosted fragment is not a
                // FavoriteFragment.
                FavoriteFragment f = (FavoriteFragment) getFragment();

                // The selections are stored before onNextClicked and onNext, so both the subclass
                // hook and the next step see them.
                getStateManager().getInitialUserConfig().setFavoriteShows(f.getFavoriteShows());
                getStateManager().getInitialUserConfig().setFavoriteMovies(f.getFavoriteMovies());

                // Callback for extended class to apply whatever setting they need to
                onNextClicked();

                getStateManager().onNext();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first Back press only closes an open search bar; a later press leaves the
                // screen.
                if (isSearchShowing()) {
                    showSearchBar(false);
                } else {
                    getStateManager().onBack();
                }
            }
        });
    }

    @Override
    public void setNextButton(boolean isEnabled) {
        // The button is looked up on each call rather than cached.
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setEnabled(isEnabled);
    }

    @Override
    protected void doSearch(String query) {
        FavoriteFragment f = (FavoriteFragment) getFragment();
        f.doSearch(query);
    }

    /**
     * Applies settings when the next button is clicked.
     */
    protected void onNextClicked() {
    }
}
