package servers;

import static servers.StandIns.obj;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the sports server that SportsMediaSource calls through SportsUrls (its address is
 * ApplicationConfiguration's "SportsApi", or UseTestServerChecker's sports URL): sports/v1/
 * gamesoverview, gamedetails/statsId:ID, leagues, teams and teamdetails/statsId:ID. The games are
 * the airings of each league's show in the guide (GuideServer.airings), between the league's teams
 * taken in turn; a game's state, clock and score follow the clock, its goals come from its id, and
 * a team's record counts its games of the week before.
 */
public final class SportsServer {

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    /** A game lasts 105 minutes: two halves of 45 and a break of 15. */
    private static final int GAME_MINUTES = 105;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);

    private final StandIns.Data mData;
    final StandIns.Port port;

    SportsServer(StandIns.Data data, int portNumber) throws IOException {
        mData = data;
        port = new StandIns.Port(portNumber);
        port.handle("/sports/v1/", StandIns.jsonHandler("/sports/v1/", this::answer));
    }

    /** The address the app is given; SportsUrls adds sports/v1/. */
    public String url() {
        return "http://127.0.0.1:" + port.number() + "/";
    }

    private Object answer(StandIns.Request request) {
        long now = System.currentTimeMillis();
        String path = request.path;
        if (path.equals("gamesoverview")) {
            boolean upcoming = Boolean.parseBoolean(request.get("upcoming", "false"));
            List<Object> games = new ArrayList<Object>();
            for (GuideServer.Airing airing : games(upcoming ? now : now - 12 * HOUR, upcoming ? now + 7 * 24 * HOUR : now + 12 * HOUR)) {
                if (!upcoming || airing.start > now) {
                    games.add(game(airing, now));
                }
            }
            return obj("games", games);
        }
        if (path.startsWith("gamedetails/statsId:")) {
            String id = path.substring("gamedetails/statsId:".length());
            String[] league = mData.find("league", 0, id.split("-")[0]);
            if (league == null || id.indexOf('-') < 0) {
                return null;
            }
            long start = Long.parseLong(id.substring(id.indexOf('-') + 1)) * MINUTE;
            for (GuideServer.Airing airing : games(start, start + MINUTE)) {
                if (airing.start == start && airing.show[0].equals(league[4])) {
                    return game(airing, now);
                }
            }
            return null;
        }
        if (path.equals("leagues")) {
            List<Object> leagues = new ArrayList<Object>();
            for (String[] league : mData.all("league")) {
                if (league[1].equalsIgnoreCase(request.get("sport", league[1]))) {
                    leagues.add(league(league));
                }
            }
            return obj("leagues", leagues);
        }
        if (path.equals("teams")) {
            List<Object> teams = new ArrayList<Object>();
            for (String[] team : mData.all("team")) {
                if (team[1].equals(request.get("leagueId", team[1]))) {
                    String[] league = mData.find("league", 0, team[1]);
                    teams.add(obj("statsId", team[0], "sport", league[1], "name", team[2], "location", team[3], "nameAbbr", team[4],
                            "rank", teams.size() + 1, "leagues", Arrays.asList(league(league)), "locationData", obj("locality", team[3])));
                }
            }
            return obj("teams", teams);
        }
        if (path.startsWith("teamdetails/statsId:")) {
            return teamDetails(path.substring("teamdetails/statsId:".length()), now);
        }
        return null;
    }

    private static Map<String, Object> league(String[] league) {
        return obj("id", league[0], "name", league[2], "alias", league[3], "sportsType", league[1]);
    }

    /** The games starting in [from, to): the airings of the leagues' shows. */
    private List<GuideServer.Airing> games(long from, long to) {
        List<GuideServer.Airing> games = new ArrayList<GuideServer.Airing>();
        for (GuideServer.Airing airing : GuideServer.airings(mData, from, to)) {
            if (airing.start >= from && mData.find("league", 4, airing.show[0]) != null) {
                games.add(airing);
            }
        }
        return games;
    }

    /** The home and away team records (stats id, league, name, location, short name) of a game, or none. */
    static List<String[]> teams(StandIns.Data data, GuideServer.Airing airing) {
        String[] league = data.find("league", 4, airing.show[0]);
        List<String[]> teams = new ArrayList<String[]>();
        for (String[] team : data.all("team")) {
            if (league != null && team[1].equals(league[0])) {
                teams.add(team);
            }
        }
        if (teams.size() < 2) {
            return new ArrayList<String[]>();
        }
        // the pair is drawn from the game's start time
        int draw = Long.hashCode(airing.start * 2654435761L);
        int n = teams.size();
        int home = Math.floorMod(draw, n);
        int away = (home + 1 + Math.floorMod(draw >> 8, n - 1)) % n;
        return Arrays.asList(teams.get(home), teams.get(away));
    }

    private static String statsId(String[] league, GuideServer.Airing airing) {
        return league[0] + "-" + airing.start / MINUTE;
    }

    /** The goals a team scores in a game by the given minute of play: from none to three, at minutes fixed by the game. */
    private static int score(String gameId, String team, int minute) {
        int hash = (gameId + team).hashCode() * 0x9E3779B9;
        hash ^= hash >>> 15;
        int goals = 0;
        for (int i = 0; i < Math.floorMod(hash, 4); i++) {
            if (1 + Math.floorMod(hash >> (2 + 7 * i), 90) <= minute) {
                goals++;
            }
        }
        return goals;
    }

    /** The minute of play at a time: the clock stops at 45 for the break and at 90 at the end. */
    private static int minute(GuideServer.Airing airing, long now) {
        int elapsed = (int) ((now - airing.start) / MINUTE);
        return elapsed < 45 ? elapsed : elapsed < 60 ? 45 : Math.min(90, elapsed - 15);
    }

    private static String state(GuideServer.Airing airing, long now) {
        return now < airing.start ? "upcoming" : now < airing.start + GAME_MINUTES * MINUTE ? "ongoing" : "final";
    }

    private Map<String, Object> game(GuideServer.Airing airing, long now) {
        String[] league = mData.find("league", 4, airing.show[0]);
        String id = statsId(league, airing);
        String state = state(airing, now);
        int minute = minute(airing, now);
        long elapsed = (now - airing.start) / MINUTE;
        Map<String, Object> status = obj("date", ISO.format(Instant.ofEpochMilli(airing.start)),
                "startDate", ISO.format(Instant.ofEpochMilli(airing.start)), "eventName", league[2]);
        List<String[]> teams = teams(mData, airing);
        if (teams.size() == 2) {
            status.put("venue", teams.get(0)[3] + " Stadium");
            String[] sides = {"homeTeam", "awayTeam"};
            for (int i = 0; i < 2; i++) {
                String[] team = teams.get(i);
                Map<String, Object> side = obj("statsId", team[0], "name", team[2], "location", team[3], "shortName", team[4],
                        "record", record(team[0], airing.start));
                if (!state.equals("upcoming")) {
                    side.put("score", Integer.toString(score(id, team[0], minute)));
                }
                status.put(sides[i], side);
            }
        }
        if (state.equals("ongoing")) {
            status.put("timeclock", String.format(Locale.US, "%02d:00", minute));
            status.put("timeframe", elapsed < 45 ? "1st Half" : elapsed < 60 ? "Halftime" : "2nd Half");
        } else if (state.equals("final")) {
            status.put("timeframe", "Final");
        }
        return obj("sport", league[1], "state", state, "statsId", id, "league", league[3], "leagueId", league[0],
                "displayLeague", league[2], "peelIds", Arrays.asList(airing.episodeId() + "_" + airing.start / 1000), "status", status);
    }

    /** A team's wins, losses and ties in the games of its league that ended in the week before a time. */
    private Map<String, Object> record(String teamId, long before) {
        int wins = 0, losses = 0, ties = 0;
        for (GuideServer.Airing game : games(before - 7 * 24 * HOUR, before - GAME_MINUTES * MINUTE)) {
            List<String[]> teams = teams(mData, game);
            String[] league = mData.find("league", 4, game.show[0]);
            for (int i = 0; i < teams.size(); i++) {
                if (teams.get(i)[0].equals(teamId)) {
                    String id = statsId(league, game);
                    int mine = score(id, teamId, 90), theirs = score(id, teams.get(1 - i)[0], 90);
                    wins += mine > theirs ? 1 : 0;
                    losses += mine < theirs ? 1 : 0;
                    ties += mine == theirs ? 1 : 0;
                }
            }
        }
        return obj("wins", Integer.toString(wins), "losses", Integer.toString(losses), "ties", Integer.toString(ties));
    }

    /** A team, its record, its latest game and its next five games. */
    private Object teamDetails(String teamId, long now) {
        String[] team = mData.find("team", 0, teamId);
        if (team == null) {
            return null;
        }
        String[] league = mData.find("league", 0, team[1]);
        Map<String, Object> record = record(teamId, now);
        Map<String, Object> details = obj("name", team[2], "sport", league[1], "statsId", team[0], "league", league[3],
                "location", team[3], "record", obj("wins", record.get("wins"), "loses", record.get("losses"), "ties", record.get("ties")));
        List<Object> upcoming = new ArrayList<Object>();
        for (GuideServer.Airing airing : games(now - 7 * 24 * HOUR, now + 7 * 24 * HOUR)) {
            List<String[]> teams = teams(mData, airing);
            if (teams.isEmpty() || !(teams.get(0)[0].equals(teamId) || teams.get(1)[0].equals(teamId))) {
                continue;
            }
            Map<String, Object> game = game(airing, now);
            @SuppressWarnings("unchecked")
            Map<String, Object> status = (Map<String, Object>) game.get("status");
            if (airing.start <= now) {
                details.put("latestGame", obj("state", game.get("state"), "date", status.get("date"),
                        "homeTeam", status.get("homeTeam"), "awayTeam", status.get("awayTeam")));
            } else if (upcoming.size() < 5) {
                upcoming.add(obj("date", status.get("date"), "statsId", game.get("statsId"), "peelIds", game.get("peelIds"),
                        "homeTeam", status.get("homeTeam"), "awayTeam", status.get("awayTeam")));
            }
        }
        details.put("upcomingGames", upcoming);
        return details;
    }
}
