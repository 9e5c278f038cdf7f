/*
 * Builds a schedule entry for an upcoming or on-demand game from a GameDetailsResult. The
 * constructor first copies the mapped and header fields, then sets fixed schedule values and
 * derives the title from the copied game type.
 */
package com.htc.videohub.engine.data.sports;

import android.text.format.Time;

import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.VideoResult;

/**
 * Result class that contains OnDemand/Upcoming sports schedule data, built from a {@link GameDetailsResult}
 * as a {@link ScheduleResult}.
 */
public class OfflineGameScheduleResult extends ScheduleResult{

    public OfflineGameScheduleResult(String mediaSourceName, GameDetailsResult gds){
        super(mediaSourceName);
        // Must come first: getVideoTitle reads GAMEDETAILSTYPE and team or event names that exist
        // only after this copy.
        gds.copyMappedFields(this); //Copy mapped fields from the game details onto this result

        // Populate some fields common among all offline/upcoming sports schedule
        setDuration(0L);
        setProgramType(VideoResult.ProgramType.Sports);
        setVideoId("");
        // If gds had no lookup map, nothing was copied, and the switch on a null type throws
        // NullPointerException.
        setVideoTitle(getVideoTitle());
        setIsHD(false);
        setIsOnNext(false);
        setIsFirstRun(true);
        final Time scheduleAirTime = new Time();
        // The air time is a freshly constructed Time, with no time taken from the game data.
        setScheduleAirTime(scheduleAirTime);
    }

    private String getVideoTitle(){
        String retVal = null;
        final GameDetailsFields.GameDetailsType gdt = (GameDetailsFields.GameDetailsType) get(GameDetailsResult.GAMEDETAILSTYPE);
        switch(gdt){
            case UpcomingHockey:
            case UpcomingBaseball:
            case UpcomingBasketball:
            case UpcomingCricket:
            case UpcomingRugby:
            case UpcomingSoccer:
            case OngoingCricket:
            case OngoingHockey:
            case OngoingSoccer:
            case OngoingBasketball:
            case OngoingBaseball:
            case OngoingRugby:
            case UpcomingOverviewSoccer:
            case UpcomingOverviewBaseball:
            case UpcomingOverviewBasketball:
            case UpcomingOverviewCricket:
            case UpcomingOverviewHockey:
            case UpcomingOverviewRugby:
            case OngoingOverviewBasketball:
            case OngoingOverviewBaseball:
            case OngoingOverviewCricket:
            case OngoingOverviewHockey:
            case OngoingOverviewRugby:
            case OngoingOverviewSoccer:
                // Team sports get "away @ home", e.g. "Lions @ Tigers".
                retVal = constructTeamCompareTitle("status.awayTeam.name", "status.homeTeam.name");
                break;
            case UpcomingFootball:
            case OngoingFootball:
            case UpcomingOverviewFootball:
            case OngoingOverviewFootball:
                retVal = constructTeamCompareTitle("status.awayTeam.name", "status.homeTeam.name");
                break;
            case UpcomingTennis:
            case OngoingTennis:
            case OngoingMotorsport:
            case UpcomingMotorsport:
            case OngoingGolf:
            case UpcomingGolf:
            case UpcomingOverviewGolf:
            case UpcomingOverviewTennis:
            case UpcomingOverviewMotorsport:
            case OngoingOverviewGolf:
            case OngoingOverviewTennis:
            case OngoingOverviewMotorsport:
                // Tennis, motorsport and golf have no two-team pairing, so the event name is the
                // title.
                retVal = (String) get("status.eventName");
                break;
            default: //Use sports type as fallback title
                // Any other type falls back to the sport string.
                retVal = (String) get(GameDetailsResult.SPORT);
        }

        return retVal;
    }

    private String constructTeamCompareTitle(String awayTeamField, String homeTeamField){
        String retVal;
        final String awayTeamName = (String) get(awayTeamField);
        final String homeTeamName = (String) get(homeTeamField);
        // A missing name appears as the text "null" through string concatenation.
        retVal = awayTeamName + " @ " + homeTeamName;
        return retVal;
    }
}
