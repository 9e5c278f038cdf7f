/*
 * Favorites step of setup. It uses the setup favorites fragment, saves through OOBESettingsSaver
 * and relabels Next as finish. On Next it reports the fragment's total show count and the combined
 * count of favorite movies and shows, e.g. 3 movies and 2 shows report 5.
 */
package com.htc.videohub.ui.Settings;

import android.widget.Button;

import com.htc.videohub.ui.R;

public class OOBEFavoriteActivity extends FavoriteActivity {

    @Override
    protected BaseFragment createFragment() {
        return new OOBEFavoriteFragment();
    }

    @Override
    public SettingsSaver getSettingsSaver() {
        return new OOBESettingsSaver();
    }

    @Override
    protected void setupTransitionButtons() {
        // The base button setup runs first; this override only changes the Next label.
        super.setupTransitionButtons();

        // change the text of the 'Next' button
        Button nextBtn = (Button) findViewById(R.id.nextBtn);
        nextBtn.setText( R.string.va_finish );
    }

    @Override
    protected void onNextClicked() {
        FavoriteFragment f = (FavoriteFragment) getFragment();
        getEngine().getPeelTracker().reportOobeFavoritePrograms( f.getTotalShowCount(), (f.getFavoriteMovies().size() + f.getFavoriteShows().size()));
    }
}
