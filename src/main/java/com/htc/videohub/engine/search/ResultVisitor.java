/*
 * Each overload casts its argument to the parent type and calls that overload, so a visit climbs
 * the type tree to visit(BaseResult). A subclass overrides only the overloads it needs and still
 * receives the subtypes below them. For example, an override of visit(ShowResult) is reached for a
 * MovieResult through visit(MovieResult). It is reached for a TVEpisodeResult through
 * visit(TVEpisodeResult) and then visit(TVShowResult).
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.ActorResult;
import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.data.BeingMaintainedResult;
import com.htc.videohub.engine.data.ChannelResult;
import com.htc.videohub.engine.data.DisambiguationResult;
import com.htc.videohub.engine.data.FacebookResult;
import com.htc.videohub.engine.data.FacebookUserResult;
import com.htc.videohub.engine.data.FamilyVideoResult;
import com.htc.videohub.engine.data.GenreResult;
import com.htc.videohub.engine.data.HtcSocialInfoResult;
import com.htc.videohub.engine.data.LeagueResult;
import com.htc.videohub.engine.data.LineupResult;
import com.htc.videohub.engine.data.LocalVideoResult;
import com.htc.videohub.engine.data.MovieResult;
import com.htc.videohub.engine.data.NewsVideoResult;
import com.htc.videohub.engine.data.OpensenseVideoResult;
import com.htc.videohub.engine.data.PeelIdToHashTagsResult;
import com.htc.videohub.engine.data.PluginVideoResult;
import com.htc.videohub.engine.data.ProgramResult;
import com.htc.videohub.engine.data.ProviderResult;
import com.htc.videohub.engine.data.ScheduleResult;
import com.htc.videohub.engine.data.ShowResult;
import com.htc.videohub.engine.data.SocialContentResult;
import com.htc.videohub.engine.data.SocialUserResult;
import com.htc.videohub.engine.data.SocialVideoResult;
import com.htc.videohub.engine.data.SportsShowResult;
import com.htc.videohub.engine.data.SportsTeamDetailResult;
import com.htc.videohub.engine.data.SportsTypeResult;
import com.htc.videohub.engine.data.TVEpisodeResult;
import com.htc.videohub.engine.data.TVShowResult;
import com.htc.videohub.engine.data.TeamResult;
import com.htc.videohub.engine.data.TwitterMediaResult;
import com.htc.videohub.engine.data.TwitterResult;
import com.htc.videohub.engine.data.TwitterUserResult;
import com.htc.videohub.engine.data.UserAssignedChannelsResult;
import com.htc.videohub.engine.data.VersionResult;
import com.htc.videohub.engine.data.VideoDataSourceResult;
import com.htc.videohub.engine.data.VideoResult;
import com.htc.videohub.engine.data.sports.GameDetailsResult;

/**
 * Visitor over the result types: each BaseResult subclass calls the visit method of its own type.
 * By default a visit is handed to the visit of the parent type, down to visit(BaseResult), which
 * does nothing; a visitor overrides the visits of the types it handles.
 */
public abstract class ResultVisitor {

    /**
     * End of every chain; it is empty, so a result whose type the visitor does not handle is
     * ignored without error.
     */
    public void visit(BaseResult result) {
    }

    public void visit(ActorResult result) {
        // The cast picks the overload, because Java chooses overloads by static type. Without it
        // this call would resolve to the same method and recurse until the stack overflows.
        visit((BaseResult) result);
    }

    public void visit(BeingMaintainedResult result) {
        visit((BaseResult) result);
    }

    public void visit(ChannelResult result) {
        visit((BaseResult) result);
    }

    public void visit(DisambiguationResult result) {
        visit((BaseResult) result);
    }

    /**
     * This nested type goes straight to visit(BaseResult), skipping visit(DisambiguationResult),
     * so overriding that overload alone does not catch it.
     */
    public void visit(DisambiguationResult.DisambiguationChannelResult result) {
        visit((BaseResult) result);
    }

    public void visit(DisambiguationResult.QuestionResult result) {
        visit((BaseResult) result);
    }

    public void visit(GenreResult result) {
        visit((BaseResult) result);
    }

    public void visit(HtcSocialInfoResult result) {
        visit((BaseResult) result);
    }

    public void visit(HtcSocialInfoResult.SocialEntryResult result) {
        visit((BaseResult) result);
    }

    public void visit(LeagueResult result) {
        visit((BaseResult) result);
    }

    public void visit(LineupResult result) {
        visit((BaseResult) result);
    }

    public void visit(PeelIdToHashTagsResult result) {
        visit((BaseResult) result);
    }

    public void visit(ProviderResult result) {
        visit((BaseResult) result);
    }

    public void visit(SportsTeamDetailResult result) {
        visit((BaseResult) result);
    }

    public void visit(SportsTypeResult result) {
        visit((BaseResult) result);
    }

    public void visit(TeamResult result) {
        visit((BaseResult) result);
    }

    public void visit(TwitterMediaResult result) {
        visit((BaseResult) result);
    }

    public void visit(UserAssignedChannelsResult result) {
        visit((BaseResult) result);
    }

    public void visit(VersionResult result) {
        visit((BaseResult) result);
    }

    public void visit(VideoDataSourceResult result) {
        visit((BaseResult) result);
    }

    /**
     * GameDetailsResult goes straight to visit(BaseResult).
     */
    public void visit(GameDetailsResult result) {
        visit((BaseResult) result);
    }

    public void visit(ProgramResult result) {
        visit((BaseResult) result);
    }

    public void visit(ScheduleResult result) {
        // A schedule climbs through visit(ProgramResult), so an override there also receives
        // schedules.
        visit((ProgramResult) result);
    }

    public void visit(VideoResult result) {
        visit((BaseResult) result);
    }

    /**
     * Every show passes through visit(VideoResult), and so do movies, episodes, sports shows, and
     * local, plugin and opensense videos.
     */
    public void visit(ShowResult result) {
        visit((VideoResult) result);
    }

    public void visit(MovieResult result) {
        visit((ShowResult) result);
    }

    public void visit(TVShowResult result) {
        visit((ShowResult) result);
    }

    public void visit(TVEpisodeResult result) {
        // An episode goes to visit(TVShowResult) next, so code that must tell episodes from shows
        // has to override this overload too.
        visit((TVShowResult) result);
    }

    public void visit(SportsShowResult result) {
        visit((ShowResult) result);
    }

    public void visit(LocalVideoResult result) {
        visit((VideoResult) result);
    }

    public void visit(PluginVideoResult result) {
        visit((VideoResult) result);
    }

    public void visit(OpensenseVideoResult result) {
        // Family, news and social videos all pass here before reaching visit(VideoResult).
        visit((VideoResult) result);
    }

    public void visit(FamilyVideoResult result) {
        visit((OpensenseVideoResult) result);
    }

    public void visit(NewsVideoResult result) {
        visit((OpensenseVideoResult) result);
    }

    public void visit(SocialVideoResult result) {
        visit((OpensenseVideoResult) result);
    }

    public void visit(SocialContentResult result) {
        // Facebook and Twitter posts pass here, so one override handles both.
        visit((BaseResult) result);
    }

    public void visit(FacebookResult result) {
        visit((SocialContentResult) result);
    }

    public void visit(TwitterResult result) {
        visit((SocialContentResult) result);
    }

    public void visit(SocialUserResult result) {
        // Facebook and Twitter users pass here, so one override handles both.
        visit((BaseResult) result);
    }

    public void visit(FacebookUserResult result) {
        visit((SocialUserResult) result);
    }

    public void visit(TwitterUserResult result) {
        visit((SocialUserResult) result);
    }
}
