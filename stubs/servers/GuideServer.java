package servers;

import static servers.StandIns.items;
import static servers.StandIns.obj;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the TV-guide (EPG) server that the engine's URL classes call (PeelURLs,
 * PeelUserConfigURLs; parsed by PeelContentWrapper and the data classes): the countries service
 * (countries/...), the guide of each country (epg/schedules/..., users/...; the country's
 * "domainName" names this stand-in), the ads and tracking addresses (ads/..., insights/...) and the
 * pages that its trailers and on-demand offers open (pages/...).
 * Lineups, channels and programs come from the data file: every channel repeats its daily cycle of
 * shows from 00:00 UTC, so a schedule is computed for any time window. Users, their rooms, hidden
 * shows and favourites live in memory; signed requests are checked against the user's key.
 */
public final class GuideServer {

    private static final DateTimeFormatter PEEL_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZoneOffset.UTC);
    private static final long MINUTE = 60000L;
    private static final long DAY_MS = 24 * 60 * MINUTE;
    /** The days before and after today that searches and upcoming lists look at. */
    private static final int DAYS_BEFORE = 1, DAYS_AFTER = 7;
    /** The answer to a request signed with another key than the user's. */
    private static final String INVALID_KEY = "{\"message\":\"Invalid key\"}";

    private final StandIns.Data mData;
    final StandIns.Port port;
    private final Map<String, User> mUsers = new ConcurrentHashMap<String, User>();
    private final AtomicInteger mNextUser = new AtomicInteger(1);

    /** A user of the guide: its key, its rooms' settings and what it hid or liked. */
    private static final class User {
        final String id;
        final String key = UUID.randomUUID().toString().replace("-", "");
        final Map<String, Map<String, Object>> rooms = new LinkedHashMap<String, Map<String, Object>>();
        final Set<String> hidden = Collections.synchronizedSet(new LinkedHashSet<String>());
        final Set<String> favorites = Collections.synchronizedSet(new LinkedHashSet<String>());
        final Set<String> favoriteChannels = Collections.synchronizedSet(new LinkedHashSet<String>());
        final Set<String> onDemandHosts = Collections.synchronizedSet(new LinkedHashSet<String>());
        /** The prgsvcids of the channels each room removed (removechannels), by room id. */
        final Map<String, Set<String>> removedChannels = new ConcurrentHashMap<String, Set<String>>();

        User(String id) {
            this.id = id;
        }
    }

    /** One showing of a show on a channel (a station, known by its call sign). */
    static final class Airing {
        final long start;
        final int minutes;
        final String[] show;
        final String callSign;
        /** The first showing of the show on its channel that day: a new episode of a TV show. */
        final boolean first;

        Airing(long start, int minutes, String[] show, String callSign, boolean first) {
            this.start = start;
            this.minutes = minutes;
            this.show = show;
            this.callSign = callSign;
            this.first = first;
        }

        long end() {
            return start + minutes * MINUTE;
        }

        String type() {
            return show[1];
        }

        /** A TV show has an episode a day, a game is one showing, a movie is itself. */
        String episodeId() {
            if (type().equals("TVSHOW")) {
                return show[0] + "-" + DAY.format(Instant.ofEpochMilli(start));
            }
            return type().equals("SPORTS") ? show[0] + "-" + PEEL_TIME.format(Instant.ofEpochMilli(start)) : show[0];
        }
    }

    GuideServer(StandIns.Data data, int portNumber) throws IOException {
        mData = data;
        port = new StandIns.Port(portNumber);
        port.handle("/countries/", StandIns.jsonHandler("/countries/", this::countries));
        port.handle("/epg/schedules/", StandIns.jsonHandler("/epg/schedules/", r -> signedRight(r) ? guide(r) : INVALID_KEY));
        port.handle("/users/", StandIns.jsonHandler("/users/", r -> signedRight(r) ? users(r) : INVALID_KEY));
        port.handle("/ads/", StandIns.jsonHandler("/ads/", request -> request.path.startsWith("foryoucount")
                ? obj("numberOfAds", "0") : request.path.startsWith("foryou") ? "{}" : null));
        port.handle("/insights/", StandIns.jsonHandler("/insights/", request -> "{}"));
        port.handle("/pages/", exchange -> StandIns.send(exchange, 200, "text/html", page(new StandIns.Request(exchange, "/pages/").path)));
    }

    /** The base address of the countries service, the ads and tracking, and the add-user call. */
    public String url() {
        return "http://127.0.0.1:" + port.number() + "/";
    }

    /** The guide's "domain", as the country details give it: the app adds https:// or http://. */
    public String domain() {
        return "127.0.0.1:" + port.number();
    }

    // ---------------------------------------------------------------------------------------------
    // countries/...

    private Object countries(StandIns.Request request) {
        if (request.path.equals("all")) {
            List<Object> countries = new ArrayList<Object>();
            for (String[] c : mData.all("country")) {
                countries.add(obj("countryCode", c[0], "countryName", c[1]));
            }
            return countries;
        }
        if (request.path.equals("beingmaintained")) {
            return obj("beingMaintained", false);
        }
        if (request.path.startsWith("info/")) {
            String[] c = mData.find("country", 0, request.path.substring("info/".length()));
            if (c == null) {
                return new ArrayList<Object>();
            }
            return Collections.singletonList(obj("countryCode", c[0], "countryName", c[1], "providerSelection", c[2],
                    "timezone", c[3], "languages", c[4], "domainName", domain(), "genres", genres(c[5]), "sportsGenres", genres(c[6])));
        }
        return null;
    }

    private static List<Object> genres(String ids) {
        List<Object> genres = new ArrayList<Object>();
        for (String id : items(ids, ",")) {
            genres.add(obj("id", Integer.parseInt(id)));
        }
        return genres;
    }

    // ---------------------------------------------------------------------------------------------
    // users/...

    private Object users(StandIns.Request request) {
        if (request.path.equals("adduser")) {
            User user = new User("u" + mNextUser.getAndIncrement());
            mUsers.put(user.id, user);
            return obj("id", user.id, "key", user.key);
        }
        if (request.path.startsWith("updateuser/")) {
            User user = user(request.path.substring("updateuser/".length()));
            List<Object> rooms = new ArrayList<Object>();
            synchronized (user.rooms) {
                Map<String, Object> room = user.rooms.computeIfAbsent(request.get("roomid", "1"), r -> new LinkedHashMap<String, Object>());
                for (String key : new String[] {"countryCode", "zipcode", "providerid", "age"}) {
                    if (request.params.containsKey(key)) {
                        room.put(key, request.params.get(key));
                    }
                }
                if (request.params.containsKey("langpreference")) {
                    room.put("langpreference", request.list("langpreference"));
                }
                for (Map.Entry<String, Map<String, Object>> entry : user.rooms.entrySet()) {
                    Map<String, Object> answer = obj("id", user.id, "roomid", entry.getKey(), "userkey", user.key);
                    answer.putAll(entry.getValue());
                    rooms.add(answer);
                }
            }
            return obj("users", rooms);
        }
        return obj("message", "unknown call");
    }

    /** The user of an id, made on the spot for an id this stand-in has not handed out (it keeps no disk). */
    private User user(String id) {
        return mUsers.computeIfAbsent(id, User::new);
    }

    /**
     * A request signed with a user's key ("sign", an HMAC-SHA1 of the URL without its unsigned
     * parameters and of the POST body) must match it; requests without "sign" pass.
     */
    private boolean signedRight(StandIns.Request request) {
        String sign = request.params.get("sign");
        User user = sign == null ? null : mUsers.get(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (user == null) {
            return true;
        }
        String body = request.rawBody.isEmpty() ? "" : "&" + request.rawBody.replace("%20", "+");
        for (String unsigned : new String[] {"version|sign|roomid", "version|sign"}) {
            StringBuilder query = new StringBuilder();
            for (String pair : request.rawQuery.split("&")) {
                if (!pair.split("=")[0].matches(unsigned)) {
                    query.append(query.length() == 0 ? "?" : "&").append(pair);
                }
            }
            try {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(user.key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
                byte[] code = mac.doFinal((request.url + query + body).getBytes(StandardCharsets.UTF_8));
                if (Base64.getEncoder().encodeToString(code).equals(sign)) {
                    return true;
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // epg/schedules/...

    private Object guide(StandIns.Request request) {
        String path = request.path;
        String api = path.contains("/") ? path.substring(0, path.indexOf('/')) : path;
        String arg = path.contains("/") ? path.substring(path.indexOf('/') + 1) : "";
        String country = request.get("country", "");
        long now = System.currentTimeMillis();
        switch (api) {
        case "version":
            // every version the app says it has is supported
            return obj("version", Integer.parseInt(request.get("version", "0")));
        case "beingmaintained":
            return obj("beingMaintained", false);
        case "regions":
            return obj("regions", regions(country, ""));
        case "subregionsbyregion":
            return obj("subRegions", regions(country, arg));
        case "lineups":
            return obj("lineup", lineups(country, arg.equals("null") ? "" : arg, null));
        case "lineupsbyregion":
            // a region country's lineups name their places as REGION or REGION/SUB-REGION
            return obj("lineup", lineups(country, arg + (request.get("subregioncode", "").isEmpty() ? "" : "/" + request.get("subregioncode", "")), null));
        case "chooselineup":
            return obj("lineup", lineups(country, arg.equals("null") ? "" : arg, request.get("mso", "")));
        case "disambiguate": {
            List<String> headends = new ArrayList<String>();
            for (Object lineup : lineups(country, arg.equals("null") ? "" : arg, request.get("mso", ""))) {
                headends.add((String) ((Map<?, ?>) lineup).get("headendid"));
            }
            return disambiguation(headends.isEmpty() ? Collections.singletonList(request.get("providerid", "")) : headends);
        }
        case "channellineups":
            return obj("channelLineup", channels(arg), "userAssignedChannels", false);
        case "stillrunning": {
            long start = time(request.get("start", PEEL_TIME.format(Instant.ofEpochMilli(now))));
            long end = start + (long) (Double.parseDouble(request.get("window", "1")) * 60 * MINUTE);
            List<Airing> airings = new ArrayList<Airing>();
            for (Airing airing : onLineup(arg, start, end)) {
                if (!hidden(request, airing)) {
                    airings.add(airing);
                }
            }
            airings.sort(Comparator.comparing((Airing a) -> channelNumber(arg, a.callSign)).thenComparingLong(a -> a.start));
            return schedules(arg, airings, null);
        }
        case "schedulebychannel": {
            long start = time(request.get("start", PEEL_TIME.format(Instant.ofEpochMilli(now))));
            String provider = request.get("providerid", "");
            String[] channel = channel(provider, arg);
            List<Airing> airings = new ArrayList<Airing>();
            for (Airing airing : onLineup(provider, start, start + DAY_MS)) {
                if (channel != null && airing.callSign.equals(channel[2])) {
                    airings.add(airing);
                }
            }
            return schedules(provider, airings, null);
        }
        case "scheduleforshowid":
            return upcoming(request, request.get("providerid", ""), a -> a.show[0].equals(arg) || a.episodeId().equals(arg));
        case "upcoming":
            if (arg.startsWith("person/")) {
                String person = arg.substring("person/".length());
                return upcoming(request, provider(request), a -> cast(a.show).stream().anyMatch(c -> c[0].equals(person)));
            }
            if (arg.startsWith("sportsteam/")) {
                String team = arg.substring("sportsteam/".length());
                return upcoming(request, provider(request), a -> a.type().equals("SPORTS") && SportsServer.teams(mData, a).stream().anyMatch(t -> t[0].equals(team)));
            }
            return null;
        case "upcomingfavoritesandpopular":
        case "userrecommendationsforfeeds":
            return forYou(request, arg);
        case "programinfo":
            return programInfo(arg);
        case "basicsearch":
            return search(request);
        case "popular": {
            List<Object> programs = new ArrayList<Object>();
            List<String[]> shows = new ArrayList<String[]>(mData.all("show"));
            shows.sort(Comparator.comparingInt((String[] s) -> -Integer.parseInt(s[7])));
            int first = Integer.parseInt(request.get("start", "0"));
            int limit = Integer.parseInt(request.get("limit", "100"));
            for (int i = first; i < shows.size() && programs.size() < limit; i++) {
                programs.add(program(shows.get(i), null));
            }
            return obj("programs", programs);
        }
        case "personinfo": {
            List<Object> people = new ArrayList<Object>();
            for (String id : request.list("personids")) {
                for (String[] show : mData.all("show")) {
                    String[] person = cast(show).stream().filter(c -> c[0].equals(id)).findFirst().orElse(null);
                    if (person != null) {
                        people.add(obj("1", person[0], "2", person[1], "4", person[2]));
                        break;
                    }
                }
            }
            return obj("personinfo", people);
        }
        case "ovdhosts":
            return obj("hosts", onDemandHosts(country));
        case "recentlyaddedondemandandpopular":
            return onDemand(request, arg);
        case "adduserovdhosts":
            return replace(user(arg).onDemandHosts, request.list("hostids"));
        case "gethidden": {
            List<Object> shows = new ArrayList<Object>();
            for (String id : new ArrayList<String>(user(arg).hidden)) {
                shows.add(obj("showid", id));
            }
            return obj("shows", shows);
        }
        case "hideshow":
            user(arg).hidden.addAll(request.list("showids"));
            return obj("status", "ok");
        case "unhideshow":
            user(arg).hidden.removeAll(request.list("showids"));
            return obj("status", "ok");
        case "favorite":
            user(arg).favorites.addAll(request.list("ids"));
            return obj("status", "ok");
        case "unfavorite":
            user(arg).favorites.removeAll(request.list("ids"));
            return obj("status", "ok");
        case "addfavchannels":
            return replace(user(arg).favoriteChannels, request.list("prgsvcids"));
        case "addchannels":
            removedChannels(user(arg), request).removeAll(request.list("prgsvcids"));
            return obj("status", "ok");
        case "removechannels":
            removedChannels(user(arg), request).addAll(request.list("prgsvcids"));
            return obj("status", "ok");
        default:
            return null;
        }
    }

    private static long time(String peelTime) {
        return LocalDateTime.parse(peelTime, DateTimeFormatter.ofPattern("yyyyMMddHHmm")).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private String provider(StandIns.Request request) {
        String provider = request.get("providerid", "");
        User user = mUsers.get(request.get("userid", ""));
        if (provider.isEmpty() && user != null) {
            synchronized (user.rooms) {
                for (Map<String, Object> room : user.rooms.values()) {
                    if (room.get("providerid") != null) {
                        provider = (String) room.get("providerid");
                    }
                }
            }
        }
        return provider;
    }

    private boolean hidden(StandIns.Request request, Airing airing) {
        User user = mUsers.get(request.get("userid", ""));
        return user != null && user.hidden.contains(airing.show[0]);
    }

    /** The channels that the request's room of the user removed. */
    private static Set<String> removedChannels(User user, StandIns.Request request) {
        return user.removedChannels.computeIfAbsent(request.get("roomid", "1"), r -> Collections.synchronizedSet(new HashSet<String>()));
    }

    /** Replaces a user's set (on-demand hosts, favourite channels) with the request's list. */
    private static Map<String, Object> replace(Set<String> set, List<String> with) {
        synchronized (set) {
            set.clear();
            set.addAll(with);
        }
        return obj("status", "ok");
    }

    // --- lineups and channels

    /** The lineups of a place, one a provider (mso), or all those of the mso given. */
    private List<Object> lineups(String country, String zip, String mso) {
        List<Object> lineups = new ArrayList<Object>();
        Set<String> msos = new HashSet<String>();
        for (String[] l : mData.all("lineup")) {
            boolean here = l[2].isEmpty() || zip.isEmpty() || items(l[2], ",").contains(zip);
            if (l[1].equalsIgnoreCase(country) && here && (mso == null ? msos.add(l[3].toUpperCase(Locale.US)) : l[3].equalsIgnoreCase(mso))) {
                lineups.add(obj("headendid", l[0], "mso", l[3], "name", l[4], "boxtype", l[5], "type", l[6],
                        "location", zip.isEmpty() ? l[1] : zip, "lineupcount", Integer.toString(channelRecords(l[0]).size()), "beta", false));
            }
        }
        return lineups;
    }

    /** The channel records of a lineup: headend id, number, call sign, prgsvcid, name, quality, language, tier. */
    private List<String[]> channelRecords(String provider) {
        List<String[]> channels = new ArrayList<String[]>();
        for (String[] c : mData.all("channel")) {
            if (c[0].equalsIgnoreCase(provider)) {
                channels.add(c);
            }
        }
        return channels;
    }

    private List<Object> channels(String provider) {
        List<Object> channels = new ArrayList<Object>();
        for (String[] c : channelRecords(provider)) {
            channels.add(channel(c));
        }
        return channels;
    }

    private static Map<String, Object> channel(String[] c) {
        return obj("callsign", c[2], "channelnumber", c[1], "prgsvcid", c[3], "name", c[4], "type", c[5], "lang", c[6], "tier", Integer.valueOf(c[7]));
    }

    /** A channel of a lineup by call sign or prgsvcid. */
    private String[] channel(String provider, String id) {
        for (String[] c : channelRecords(provider)) {
            if (c[2].equalsIgnoreCase(id) || c[3].equals(id)) {
                return c;
            }
        }
        return null;
    }

    private int channelNumber(String provider, String callSign) {
        String[] channel = channel(provider, callSign);
        return channel == null ? Integer.MAX_VALUE : Integer.parseInt(channel[1].replaceAll("[^0-9].*", ""));
    }

    // --- regions, disambiguation, on demand and trailers

    /** The regions of a country (parent ""), or the sub-regions of a region. */
    private List<Object> regions(String country, String parent) {
        List<Object> regions = new ArrayList<Object>();
        for (String[] r : mData.all("region")) {
            if (r[0].equalsIgnoreCase(country) && (r.length > 3 ? r[3] : "").equalsIgnoreCase(parent)) {
                regions.add(obj("region", r[2], "code", r[1]));
            }
        }
        return regions;
    }

    /**
     * disambiguate: tells a provider's lineups at a place apart. The question names the first
     * channel number whose channel differs between them; each answer (the channel there, "" for
     * none) keeps the lineups that show it, and asks again while they are several.
     */
    private Map<String, Object> disambiguation(List<String> headends) {
        Map<String, Object> answer = obj("providers", headends);
        List<String> numbers = new ArrayList<String>();
        for (String headend : headends) {
            for (String[] c : channelRecords(headend)) {
                if (!numbers.contains(c[1])) {
                    numbers.add(c[1]);
                }
            }
        }
        for (String number : numbers) {
            Map<String, List<String>> byChannel = new LinkedHashMap<String, List<String>>();
            for (String headend : headends) {
                String name = "";
                for (String[] c : channelRecords(headend)) {
                    name = c[1].equals(number) ? c[4] : name;
                }
                byChannel.computeIfAbsent(name, n -> new ArrayList<String>()).add(headend);
            }
            if (byChannel.size() > 1) {
                List<Object> children = new ArrayList<Object>();
                for (Map.Entry<String, List<String>> entry : byChannel.entrySet()) {
                    Map<String, Object> child = disambiguation(entry.getValue());
                    child.put("channel", obj("name", entry.getKey(), "number", number));
                    children.add(child);
                }
                answer.put("question", obj("channelNumber", number, "QType", "DIFFERENCE"));
                answer.put("children", children);
                return answer;
            }
        }
        return answer;
    }

    /** ovdhosts: the on-demand hosts of a country. */
    private List<Object> onDemandHosts(String country) {
        List<Object> hosts = new ArrayList<Object>();
        for (String[] h : mData.all("ovdhost")) {
            if (items(h[1], ",").stream().anyMatch(c -> c.equalsIgnoreCase(country))) {
                hosts.add(obj("id", h[0], "name", h[2], "description", h[3]));
            }
        }
        return hosts;
    }

    /**
     * A show's on-demand offers ("31": host or host:seasons, "32": the host, offer, price and its
     * page) and its trailers ("60", each with its page).
     */
    private void onDemandAndTrailers(Map<String, Object> program, String[] show) {
        List<Object> hosts = new ArrayList<Object>();
        List<Object> sources = new ArrayList<Object>();
        for (String[] offer : mData.all("ondemand")) {
            String[] host = mData.find("ovdhost", 0, offer[0]);
            if (offer[1].equalsIgnoreCase(show[0]) && host != null) {
                hosts.add(offer[5].isEmpty() ? host[2] : host[2] + ":" + offer[5]);
                Map<String, Object> source = obj("name", host[2], "display_price", offer[3].isEmpty() ? offer[2] : offer[2] + " " + offer[3], "video", url() + "pages/ondemand/" + host[0] + "/" + show[0]);
                if (!offer[3].isEmpty()) {
                    source.put("price", Double.valueOf(offer[3]));
                }
                sources.add(source);
            }
        }
        if (!hosts.isEmpty()) {
            program.put("31", hosts);
            program.put("32", sources);
        }
        List<Object> trailers = new ArrayList<Object>();
        for (String[] t : mData.all("trailer")) {
            if (t[0].equalsIgnoreCase(show[0])) {
                trailers.add(obj("title", t[1], "mediaType", t[2], "duration", t[3], "modifiedDate", t[4],
                        "htmlvideourl", url() + "pages/trailer/" + show[0] + "/" + (trailers.size() + 1)));
            }
        }
        if (!trailers.isEmpty()) {
            program.put("60", trailers);
        }
    }

    /**
     * recentlyaddedondemandandpopular: the shows that the user's on-demand hosts offer, of the
     * type and genre asked (and added since "dateadded"), the favourites ("showids") first, then
     * the most popular; "start" counts from 1.
     */
    private Map<String, Object> onDemand(StandIns.Request request, String userId) {
        User user = user(userId);
        String filter = request.get("filter", "all");
        List<String> genres = request.list("genres");
        Set<String> favourites = new HashSet<String>(request.list("showids"));
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate since = LocalDate.parse(request.get("dateadded", "19700101"), DateTimeFormatter.BASIC_ISO_DATE);
        Map<String, LocalDate> added = new LinkedHashMap<String, LocalDate>();
        for (String[] offer : mData.all("ondemand")) {
            String[] show = mData.find("show", 0, offer[1]);
            LocalDate day = today.minusDays(Long.parseLong(offer[4]));
            if (show != null && user.onDemandHosts.contains(offer[0]) && !day.isBefore(since)
                    && (filter.equals("all") || filter.startsWith(show[1].toLowerCase(Locale.US).substring(0, 4)))
                    && (genres.isEmpty() || !Collections.disjoint(genres, items(show[3], ",")))) {
                added.merge(show[0], day, (a, b) -> a.isAfter(b) ? a : b);
            }
        }
        List<String[]> shows = new ArrayList<String[]>();
        for (String id : added.keySet()) {
            shows.add(mData.find("show", 0, id));
        }
        shows.sort(Comparator.comparing((String[] s) -> !favourites.contains(s[0])).thenComparingInt(s -> -Integer.parseInt(s[7])));
        List<Object> programs = new ArrayList<Object>();
        int limit = Integer.parseInt(request.get("limit", "100"));
        for (int i = Math.max(0, Integer.parseInt(request.get("start", "1")) - 1); i < shows.size() && programs.size() < limit; i++) {
            Map<String, Object> program = program(shows.get(i), null);
            program.put("41", added.get(shows.get(i)[0]).toString());
            programs.add(program);
        }
        return obj("programs", programs);
    }

    /** pages/trailer/SHOW/N and pages/ondemand/HOST/SHOW: the pages that trailers and on-demand offers open. */
    private String page(String path) {
        List<String> at = items(path, "/");
        if (at.size() != 3) {
            return null;
        }
        int n = 0;
        for (String[] t : mData.all("trailer")) {
            if (at.get(0).equals("trailer") && t[0].equalsIgnoreCase(at.get(1)) && Integer.toString(++n).equals(at.get(2))) {
                return html(t[1], t[2] + " of " + mData.find("show", 0, t[0])[2] + ", " + t[3] + " s");
            }
        }
        for (String[] offer : mData.all("ondemand")) {
            if (at.get(0).equals("ondemand") && offer[0].equalsIgnoreCase(at.get(1)) && offer[1].equalsIgnoreCase(at.get(2))) {
                return html(mData.find("ovdhost", 0, offer[0])[2] + ": " + mData.find("show", 0, offer[1])[2], offer[2] + " " + offer[3]);
            }
        }
        return null;
    }

    private static String html(String title, String text) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }

    // --- the schedule

    /** Every airing of the data file that overlaps [from, to), in time order. */
    static List<Airing> airings(StandIns.Data data, long from, long to) {
        List<Airing> airings = new ArrayList<Airing>();
        for (String[] cycle : data.all("cycle")) {
            List<String> slots = items(cycle[1], ",");
            for (long day = Math.floorDiv(from, DAY_MS) * DAY_MS - DAY_MS; day < to; day += DAY_MS) {
                long start = day;
                Set<String> shown = new HashSet<String>();
                for (int i = 0; start < day + DAY_MS; i = (i + 1) % slots.size()) {
                    String[] slot = slots.get(i).split("/");
                    int minutes = Integer.parseInt(slot[1].trim());
                    boolean first = shown.add(slot[0].trim());
                    if (start + minutes * MINUTE > from && start < to) {
                        airings.add(new Airing(start, minutes, data.find("show", 0, slot[0].trim()), cycle[0], first));
                    }
                    start += minutes * MINUTE;
                }
            }
        }
        airings.sort(Comparator.comparingLong((Airing a) -> a.start));
        return airings;
    }

    /**
     * The shows (id, type, title, genres, rating, description, cast, popularity) on the air in
     * [from, to) on the channel with the call sign, or on any channel if it is null, by the data
     * file.
     */
    public List<String[]> showsOnAir(String callSign, long from, long to) {
        List<String[]> shows = new ArrayList<String[]>();
        for (Airing airing : airings(mData, from, to)) {
            if (callSign == null || callSign.equals(airing.callSign)) {
                shows.add(airing.show);
            }
        }
        return shows;
    }

    /** The airings of [from, to) on the channels of a lineup. */
    private List<Airing> onLineup(String provider, long from, long to) {
        List<Airing> airings = new ArrayList<Airing>();
        for (Airing airing : airings(mData, from, to)) {
            if (channel(provider, airing.callSign) != null) {
                airings.add(airing);
            }
        }
        return airings;
    }

    private interface Filter {
        boolean keep(Airing airing);
    }

    /**
     * The coming airings (from now to a week on) on a lineup that the filter keeps, but those on
     * channels that the user's room removed.
     */
    private Map<String, Object> upcoming(StandIns.Request request, String provider, Filter filter) {
        long now = System.currentTimeMillis();
        User user = mUsers.get(request.get("userid", ""));
        Set<String> removed = user == null ? Collections.<String>emptySet() : removedChannels(user, request);
        List<Airing> airings = new ArrayList<Airing>();
        for (Airing airing : onLineup(provider, now, now + DAYS_AFTER * DAY_MS)) {
            if (filter.keep(airing) && !removed.contains(channel(provider, airing.callSign)[3])) {
                airings.add(airing);
            }
        }
        return schedules(provider, airings, null);
    }

    private Map<String, Object> schedules(String provider, List<Airing> airings, Map<Airing, String> matches) {
        List<Object> schedules = new ArrayList<Object>();
        for (Airing airing : airings) {
            String[] channel = channel(provider, airing.callSign);
            Instant start = Instant.ofEpochMilli(airing.start);
            Map<String, Object> schedule = obj("15", airing.callSign, "16", channel == null ? "" : channel[1],
                    "18", DateTimeFormatter.ISO_LOCAL_DATE.withZone(ZoneOffset.UTC).format(start),
                    "19", DateTimeFormatter.ISO_LOCAL_TIME.withZone(ZoneOffset.UTC).format(start).substring(0, 8),
                    "20", String.format(Locale.US, "%02d:%02d:00", airing.minutes / 60, airing.minutes % 60),
                    "17", Integer.parseInt(airing.show[7]),
                    "22", airing.type().equals("TVSHOW") && airing.first ? "New" : "",
                    "program", program(airing.show, airing));
            if (matches != null && matches.get(airing) != null) {
                schedule.put("34", matches.get(airing));
            }
            schedules.add(schedule);
        }
        return obj("schedules", schedules);
    }

    /**
     * For You: the airings of the lineup in the window ("startfilter": starting in it, else also
     * those running at its start) that pass the genre and type filters, are not hidden and are not
     * on a channel that the user's room removed; the user's favourite shows and channels first,
     * then the most popular, each channel's airings in time order.
     */
    private Map<String, Object> forYou(StandIns.Request request, String userId) {
        User user = user(userId);
        String provider = request.get("providerid", provider(request));
        long start = time(request.get("start", PEEL_TIME.format(Instant.now())));
        long end = start + (long) (Double.parseDouble(request.get("window", "1")) * 60 * MINUTE);
        boolean startsIn = Boolean.parseBoolean(request.get("startfilter", "false"));
        String filter = request.get("filter", "all");
        List<String> genres = request.list("genres");
        Set<String> shows = new HashSet<String>(request.list("showids"));
        shows.addAll(user.favorites);
        Set<String> channels = new HashSet<String>(request.list("prgsvcids"));
        channels.addAll(user.favoriteChannels);
        Set<String> reminders = new HashSet<String>(request.list("reminderids"));
        Set<String> removed = removedChannels(user, request);
        Map<Airing, String> matches = new LinkedHashMap<Airing, String>();
        for (Airing airing : onLineup(provider, start, end)) {
            String[] channel = channel(provider, airing.callSign);
            boolean type = filter.equals("all") || filter.startsWith(airing.type().toLowerCase(Locale.US).substring(0, 4));
            boolean genre = genres.isEmpty() || !Collections.disjoint(genres, items(airing.show[3], ","));
            if ((!startsIn || airing.start >= start) && type && genre && !user.hidden.contains(airing.show[0])
                    && !removed.contains(channel[3])) {
                matches.put(airing, shows.contains(airing.show[0]) || reminders.contains(airing.episodeId()) ? "show"
                        : channels.contains(channel[3]) ? "channel" : null);
            }
        }
        List<Airing> airings = new ArrayList<Airing>(matches.keySet());
        airings.sort(Comparator.comparing((Airing a) -> matches.get(a) == null)
                .thenComparingInt(a -> -Integer.parseInt(a.show[7])).thenComparingLong(a -> a.start));
        // each channel's airings in time order (the channel guide reads them so), in the places
        // that its airings take in that order
        Map<String, List<Airing>> onChannel = new LinkedHashMap<String, List<Airing>>();
        for (Airing airing : airings) {
            onChannel.computeIfAbsent(airing.callSign, c -> new ArrayList<Airing>()).add(airing);
        }
        for (List<Airing> channelAirings : onChannel.values()) {
            channelAirings.sort(Comparator.comparingLong((Airing a) -> a.start));
        }
        for (int i = 0; i < airings.size(); i++) {
            airings.set(i, onChannel.get(airings.get(i).callSign).remove(0));
        }
        if (Boolean.parseBoolean(request.get("removedupe", "false"))) {
            Set<String> once = new HashSet<String>();
            airings.removeIf(a -> !once.add(a.show[0]));
        }
        long limit = Long.parseLong(request.get("limit", "100"));
        return schedules(provider, airings.subList(0, (int) Math.min(limit, airings.size())), matches);
    }

    // --- programs

    /** [id, name, role] of each member of a show's cast. */
    private static List<String[]> cast(String[] show) {
        List<String[]> cast = new ArrayList<String[]>();
        for (String member : items(show[6], ",")) {
            cast.add(member.split("/"));
        }
        return cast;
    }

    /** A TV show's seasons: the most that its on-demand offers give, else one. */
    private int seasons(String[] show) {
        int seasons = 1;
        for (String[] offer : mData.all("ondemand")) {
            if (offer[1].equalsIgnoreCase(show[0]) && !offer[5].isEmpty()) {
                seasons = Math.max(seasons, Integer.parseInt(offer[5]));
            }
        }
        return seasons;
    }

    /** The season of a TV show's airing: its seasons share the guide's days in turn, the first season the first days. */
    private int season(Airing airing) {
        int days = DAYS_BEFORE + DAYS_AFTER + 1;
        long day = Math.floorDiv(airing.start, DAY_MS) - Math.floorDiv(System.currentTimeMillis(), DAY_MS) + DAYS_BEFORE;
        return (int) (Math.min(Math.max(day, 0), days - 1) * seasons(airing.show) / days) + 1;
    }

    /** A show, or one of its episodes or games when an airing is given, in the guide's numbered fields. */
    private Map<String, Object> program(String[] show, Airing airing) {
        Map<String, Object> program = obj("6", show[0], "2", show[1], "11", show[2], "12", show[5], "13", show[3], "36", show[4]);
        onDemandAndTrailers(program, show);
        List<Object> cast = new ArrayList<Object>();
        for (String[] member : cast(show)) {
            cast.add(obj("castid", member[0], "name", member[1], "role", member[2]));
        }
        program.put("27", cast);
        if (show[1].equals("TVSHOW")) {
            program.put("35", Integer.toString(seasons(show)));
        }
        if (airing == null) {
            if (!show[1].equals("TVSHOW")) {
                program.put("1", show[0]);
            }
            return program;
        }
        program.put("1", airing.episodeId());
        program.put("39", String.format(Locale.US, "%02d:%02d:00", airing.minutes / 60, airing.minutes % 60));
        LocalDate day = Instant.ofEpochMilli(airing.start).atZone(ZoneOffset.UTC).toLocalDate();
        if (show[1].equals("TVSHOW")) {
            // an episode a day counted from 2020, in its season
            program.put("3", season(airing));
            program.put("28", (int) (day.toEpochDay() - LocalDate.of(2020, 1, 1).toEpochDay() + 1));
            program.put("4", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US) + " " + day.getDayOfMonth() + " "
                    + day.getMonth().getDisplayName(TextStyle.FULL, Locale.US));
            program.put("9", day.toString());
        } else if (show[1].equals("SPORTS")) {
            List<String[]> teams = SportsServer.teams(mData, airing);
            if (teams.size() == 2) {
                program.put("4", teams.get(0)[2] + " vs " + teams.get(1)[2]);
                program.put("33", teams.get(0)[2] + "," + teams.get(1)[2]);
                program.put("30", teams.get(0)[0] + "," + teams.get(1)[0]);
            }
        }
        return program;
    }

    /** programinfo/ID for a show, an episode or a game; programinfo/ID/season/N for a season's episodes in the guide's days. */
    private Object programInfo(String arg) {
        String[] parts = arg.split("/");
        String id = parts[0];
        String showId = id.contains("-") ? id.substring(0, id.indexOf('-')) : id;
        String[] show = mData.find("show", 0, showId);
        if (show == null) {
            return null;
        }
        // an episode or a game names its day or its start: look there, else at the guide's days
        long from = Math.floorDiv(System.currentTimeMillis(), DAY_MS) * DAY_MS - DAYS_BEFORE * DAY_MS;
        long to = from + (DAYS_BEFORE + DAYS_AFTER + 1) * DAY_MS;
        if (!id.equals(showId) && id.matches(".*-\\d{8}(\\d{4})?")) {
            String date = id.substring(id.indexOf('-') + 1);
            from = time(date.length() == 8 ? date + "0000" : date);
            to = from + (date.length() == 8 ? DAY_MS : MINUTE);
        }
        List<Airing> airings = new ArrayList<Airing>();
        for (Airing airing : airings(mData, from, to)) {
            if (airing.show[0].equals(showId) && airing.start >= from) {
                airings.add(airing);
            }
        }
        if (parts.length == 3 && parts[1].equals("season")) {
            List<Object> episodes = new ArrayList<Object>();
            Set<String> seen = new HashSet<String>();
            for (Airing airing : airings) {
                if (parts[2].equals(Integer.toString(season(airing))) && seen.add(airing.episodeId())) {
                    episodes.add(program(show, airing));
                }
            }
            return obj("programs", episodes);
        }
        for (Airing airing : airings) {
            if (airing.episodeId().equals(id) && !id.equals(showId)) {
                return obj("programs", program(show, airing));
            }
        }
        return id.equals(showId) ? obj("programs", program(show, null)) : null;
    }

    /** basicsearch: channels, movies, shows and games whose name, title or cast holds the keywords. */
    private Object search(StandIns.Request request) {
        String words = request.get("keywords", "").toLowerCase(Locale.US);
        String category = request.get("category", "all");
        int limit = Integer.parseInt(request.get("limit", "20"));
        Map<String, List<Object>> found = new LinkedHashMap<String, List<Object>>();
        for (String kind : new String[] {"channels", "movies", "shows", "sports"}) {
            found.put(kind, new ArrayList<Object>());
        }
        if (category.equals("all") || category.equals("channels")) {
            Set<String> seen = new HashSet<String>();
            String provider = provider(request);
            for (String[] l : mData.all("lineup")) {
                for (String[] c : channelRecords(l[0])) {
                    boolean mine = provider.isEmpty() ? l[1].equalsIgnoreCase(request.get("country", l[1])) : l[0].equalsIgnoreCase(provider);
                    if (mine && (c[4].toLowerCase(Locale.US).contains(words) || c[2].toLowerCase(Locale.US).contains(words))
                            && seen.add(c[3]) && found.get("channels").size() < limit) {
                        found.get("channels").add(channel(c));
                    }
                }
            }
        }
        for (String[] show : mData.all("show")) {
            String kind = show[1].equals("MOVIE") ? "movies" : show[1].equals("SPORTS") ? "sports" : "shows";
            boolean match = show[2].toLowerCase(Locale.US).contains(words)
                    || cast(show).stream().anyMatch(c -> c[1].toLowerCase(Locale.US).contains(words));
            if ((category.equals("all") || category.equals(kind)) && match && found.get(kind).size() < limit) {
                found.get(kind).add(program(show, null));
            }
        }
        return obj("search results", found);
    }
}
