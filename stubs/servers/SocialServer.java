package servers;

import static servers.StandIns.items;
import static servers.StandIns.obj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the social-information server that HtcSocialContentWrapper calls through
 * HtcSocialURLs (its address is ApplicationConfiguration's "SocialApi", or UseTestServerChecker's
 * social URL): tv/CC/SHOW and sports/CC/TEAM (a show's or a team's Twitter and Facebook accounts),
 * hashtags/CC/SHOW and sportshashtags/CC/TEAM (their hashtags), and add..., remove... of hashtags.
 * Accounts and hashtags come from the data file's "social" records (the Twitter account's name
 * from its "tweeter" record); the hashtags the app adds or removes live in memory.
 */
public final class SocialServer {

    private final StandIns.Data mData;
    final StandIns.Port port;
    /** The hashtags of a show or team, once the app changed them. */
    private final Map<String, Set<String>> mChanged = new ConcurrentHashMap<String, Set<String>>();

    SocialServer(StandIns.Data data, int portNumber) throws IOException {
        mData = data;
        port = new StandIns.Port(portNumber);
        port.handle("/", StandIns.jsonHandler("/", this::answer));
    }

    /** The address the app is given. */
    public String url() {
        return "http://127.0.0.1:" + port.number() + "/";
    }

    /** The hashtags of a show (or team) id. */
    public synchronized Set<String> hashTags(String id) {
        Set<String> tags = mChanged.get(id);
        if (tags == null) {
            String[] social = mData.find("social", 0, id);
            tags = new LinkedHashSet<String>(social == null ? new ArrayList<String>() : items(social[1], ","));
        }
        return tags;
    }

    private Object answer(StandIns.Request request) {
        String[] path = request.path.split("/");
        if (path.length != 3) {
            return null;
        }
        String id = path[2];
        switch (path[0]) {
        case "tv":
        case "sports": {
            String[] social = mData.find("social", 0, id);
            List<Object> accounts = new ArrayList<Object>();
            if (social != null && !social[2].isEmpty()) {
                String[] tweeter = mData.find("tweeter", 0, social[2]);
                accounts.add(obj("src", "Twitter", "name", tweeter == null ? social[2] : tweeter[1], "id", social[2]));
            }
            if (social != null && social.length > 3 && !social[3].isEmpty()) {
                accounts.add(obj("src", "Facebook", "name", social[3], "id", social[3]));
            }
            return obj("socialInfo", accounts);
        }
        case "hashtags":
        case "sportshashtags":
            return obj("hashtags", List.of(obj("src", "Twitter", "tags", new ArrayList<String>(hashTags(id)))));
        case "addhashtags":
        case "addsportshashtags":
        case "removehashtags":
        case "removesportshashtags":
            synchronized (this) {
                Set<String> tags = new LinkedHashSet<String>(hashTags(id));
                if (path[0].startsWith("add")) {
                    tags.addAll(request.list("hashtags"));
                } else {
                    tags.removeAll(request.list("hashtags"));
                }
                mChanged.put(id, tags);
            }
            return obj();
        default:
            return null;
        }
    }
}
