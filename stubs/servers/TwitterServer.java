package servers;

import static servers.StandIns.items;
import static servers.StandIns.obj;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the Twitter API that TwitterContentWrapper calls through TwitterUrls (its address
 * is ApplicationConfiguration's "TwitterApi"): the bearer token (oauth2/token), the OAuth sign-in
 * (oauth/request_token, oauth/access_token) and 1.1/search/tweets.json, statuses/user_timeline,
 * home_timeline and update, account/verify_credentials. Users and tweets come from the data file's
 * "tweeter" and "tweet" records, a tweet dated its minutes before the stand-in started; the
 * statuses the app posts are added in memory. Twitter's sign-in page (oauth/authenticate) is a
 * plain stand-in: it signs in the data file's first tweeter and sends the browser back to the
 * app's callback with the verifier. Tokens are checked; signatures are not.
 */
public final class TwitterServer {

    private static final Pattern OAUTH_TOKEN = Pattern.compile("oauth_token=\"([^\"]*)\"");

    private final StandIns.Data mData;
    final StandIns.Port port;
    /** The tweets, newest first: id, user id, time (ms), text, link, user name. */
    private final List<String[]> mTweets = new CopyOnWriteArrayList<String[]>();
    /** Issued tokens: bearer tokens; request tokens to their callback, verified ones to their user, access tokens to their user. */
    private final Set<String> mBearers = ConcurrentHashMap.newKeySet();
    private final Map<String, String> mRequests = new ConcurrentHashMap<String, String>();
    private final Map<String, String> mVerified = new ConcurrentHashMap<String, String>();
    private final Map<String, String> mAccess = new ConcurrentHashMap<String, String>();

    TwitterServer(StandIns.Data data, int portNumber) throws IOException {
        mData = data;
        long now = System.currentTimeMillis();
        for (String[] tweet : data.all("tweet")) {
            mTweets.add(new String[] {tweet[0], tweet[1], Long.toString(now - Long.parseLong(tweet[2]) * 60000L), tweet[3], tweet[4],
                data.find("tweeter", 0, tweet[1])[2]});
        }
        mTweets.sort((a, b) -> Long.compare(Long.parseLong(b[2]), Long.parseLong(a[2])));
        port = new StandIns.Port(portNumber);
        port.handle("/", this::handle);
    }

    /** The address the app is given. */
    public String url() {
        return "http://127.0.0.1:" + port.number() + "/";
    }

    /** The data file's tweeter that the sign-in page signs in: the first (user id, screen name, name, follows). */
    public String[] signInUser() {
        return mData.all("tweeter").get(0);
    }

    /** Expires every token issued so far, bearer and access tokens: a request with one is refused as expired. */
    public void expireTokens() {
        mBearers.clear();
        mAccess.clear();
    }

    /** The users whose tweets are on a user's home timeline: those the user follows, and the user. */
    public List<String> homeUsers(String userId) {
        List<String> users = items(mData.find("tweeter", 0, userId)[3], ",");
        users.add(userId);
        return users;
    }

    /**
     * The tweets (id, user id, time, text, link, user name) of the users if given, else those
     * holding any of the terms, newest first.
     */
    public List<String[]> tweets(List<String> terms, List<String> userIds) {
        List<String[]> tweets = new ArrayList<String[]>();
        for (String[] tweet : mTweets) {
            boolean found = userIds != null && userIds.contains(tweet[1]);
            for (int i = 0; userIds == null && i < terms.size(); i++) {
                found |= tweet[3].toLowerCase(Locale.US).contains(terms.get(i).toLowerCase(Locale.US));
            }
            if (found) {
                tweets.add(tweet);
            }
        }
        return tweets;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            StandIns.Request request = new StandIns.Request(exchange, "/");
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Matcher token = OAUTH_TOKEN.matcher(auth == null ? "" : auth);
            String oauthToken = token.find() ? URLDecoder.decode(token.group(1), "UTF-8") : null;
            String user = oauthToken == null ? null : mAccess.get(oauthToken);
            boolean app = user != null || (auth != null && auth.startsWith("Bearer ") && mBearers.contains(auth.substring(7)));
            switch (request.path) {
            case "oauth2/token": {
                String bearer = UUID.randomUUID().toString();
                mBearers.add(bearer);
                send(exchange, 200, obj("token_type", "bearer", "access_token", bearer));
                return;
            }
            case "oauth/request_token": {
                Matcher callback = Pattern.compile("oauth_callback=\"([^\"]*)\"").matcher(auth == null ? "" : auth);
                String requestToken = UUID.randomUUID().toString();
                mRequests.put(requestToken, callback.find() ? URLDecoder.decode(callback.group(1), "UTF-8") : "oob");
                StandIns.send(exchange, 200, "application/x-www-form-urlencoded",
                        "oauth_token=" + requestToken + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
                return;
            }
            case "oauth/authenticate": {
                // the sign-in page: the first tweeter signs in
                String requestToken = request.get("oauth_token", "");
                String callback = mRequests.get(requestToken);
                if (callback == null) {
                    StandIns.send(exchange, 403, "text/html", "<html><body>This sign-in request is unknown.</body></html>");
                    return;
                }
                String verifier = UUID.randomUUID().toString();
                mVerified.put(requestToken + " " + verifier, signInUser()[0]);
                String back = callback + "?oauth_token=" + URLEncoder.encode(requestToken, "UTF-8") + "&oauth_verifier=" + verifier;
                exchange.getResponseHeaders().set("Location", back);
                StandIns.send(exchange, 302, "text/html", "<html><body><a href=\"" + back + "\">Back to the app</a></body></html>");
                return;
            }
            case "oauth/access_token": {
                String signedIn = mVerified.remove(oauthToken + " " + request.get("oauth_verifier", ""));
                if (signedIn == null) {
                    error(exchange);
                    return;
                }
                mRequests.remove(oauthToken);
                String access = UUID.randomUUID().toString();
                mAccess.put(access, signedIn);
                StandIns.send(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + access + "&oauth_token_secret="
                        + UUID.randomUUID() + "&user_id=" + signedIn + "&screen_name=" + mData.find("tweeter", 0, signedIn)[1]);
                return;
            }
            default:
                break;
            }
            if (request.path.equals("1.1/search/tweets.json") && app) {
                send(exchange, 200, obj("statuses", tweets(request, items(request.get("q", ""), " OR "), null)));
            } else if (request.path.equals("1.1/statuses/user_timeline.json") && app) {
                send(exchange, 200, tweets(request, null, List.of(request.get("user_id", ""))));
            } else if (request.path.equals("1.1/statuses/home_timeline.json") && user != null) {
                send(exchange, 200, tweets(request, null, homeUsers(user)));
            } else if (request.path.equals("1.1/statuses/update.json") && user != null) {
                synchronized (mTweets) {
                    long id = 1;
                    for (String[] tweet : mTweets) {
                        id = Math.max(id, Long.parseLong(tweet[0]) + 1);
                    }
                    String[] tweet = {Long.toString(id), user, Long.toString(System.currentTimeMillis()), request.get("status", ""), "",
                        mData.find("tweeter", 0, user)[2]};
                    mTweets.add(0, tweet);
                    send(exchange, 200, tweet(tweet));
                }
            } else if (request.path.equals("1.1/account/verify_credentials.json") && user != null) {
                send(exchange, 200, user(user));
            } else if (request.path.startsWith("1.1/")) {
                error(exchange);
            } else {
                StandIns.send(exchange, 404, "application/json", null);
            }
        } catch (RuntimeException e) {
            StandIns.send(exchange, 500, "text/plain", e.toString());
        }
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        StandIns.send(exchange, status, "application/json", StandIns.json(json));
    }

    private static void error(HttpExchange exchange) throws IOException {
        send(exchange, 401, obj("errors", List.of(obj("code", 89, "message", "Invalid or expired token."))));
    }

    /** The tweets of the users if given, else those holding any of the terms, paged by since_id, max_id and count. */
    private List<Object> tweets(StandIns.Request request, List<String> terms, List<String> userIds) {
        long since = Long.parseLong(request.get("since_id", "0"));
        long max = Long.parseLong(request.get("max_id", Long.toString(Long.MAX_VALUE)));
        int count = Integer.parseInt(request.get("count", "20"));
        List<Object> tweets = new ArrayList<Object>();
        for (String[] tweet : tweets(terms, userIds)) {
            long id = Long.parseLong(tweet[0]);
            if (id > since && id <= max && tweets.size() < count) {
                tweets.add(tweet(tweet));
            }
        }
        return tweets;
    }

    private Map<String, Object> tweet(String[] tweet) {
        SimpleDateFormat date = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.US);
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<Object> urls = new ArrayList<Object>();
        if (!tweet[4].isEmpty()) {
            urls.add(obj("url", tweet[4], "expanded_url", tweet[4]));
        }
        return obj("id", Long.parseLong(tweet[0]), "id_str", tweet[0], "created_at", date.format(new Date(Long.parseLong(tweet[2]))),
                "text", tweet[3], "retweet_count", 0, "user", user(tweet[1]), "entities", obj("urls", urls));
    }

    private Map<String, Object> user(String id) {
        String[] tweeter = mData.find("tweeter", 0, id);
        return obj("id", Long.parseLong(id), "id_str", id, "screen_name", tweeter[1], "name", tweeter[2]);
    }
}
