/*
 * Checks that lookupGameDetailsType picks a GameDetailsType from the view level, the game state
 * and the sport. Both "Soccer" and "tennis" are accepted as sport names, and a state it does not
 * know gives null.
 */
package com.htc.videohub.engine.data.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.htc.videohub.engine.data.sports.GameDetailsFields.DetailLevelSelector;
import com.htc.videohub.engine.data.sports.GameDetailsFields.GameDetailsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game's view follows from the view level, the state the server gives and the sport. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsFieldsTest {

    @Test
    public void aGameStateAndSportPickTheirView() {
        assertEquals(GameDetailsType.OngoingSoccer,
                GameDetailsFields.lookupGameDetailsType(DetailLevelSelector.DetailsView, "final", "Soccer"));
        assertEquals(GameDetailsType.UpcomingOverviewTennis,
                GameDetailsFields.lookupGameDetailsType(DetailLevelSelector.OverviewView, "upcoming", "tennis"));
        // An unrecognized state yields null instead of a default type.
        assertNull(GameDetailsFields.lookupGameDetailsType(DetailLevelSelector.DetailsView, "ERROR", "soccer"));
    }
}
