package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Starts the stand-ins of the servers that the app talks to and that can't be had here: the
 * TV-guide server (GuideServer), the sports server (SportsServer) and the IR brand and code server
 * (IrCodeServer), each on its own port of 127.0.0.1, all answering from the data file
 * stubs/servers/data.txt (or the file named by the system property servers.data); the ports are
 * ephemeral unless the system properties servers.guide.port, servers.sports.port and
 * servers.ir.port name them. It points the app at them through the settings it reads: the
 * device-config binding of ApplicationConfiguration (guide, countries, ads, tracking and sports
 * addresses) as the config service stand-in takes it, and, for the hosts that remote setup names
 * with no setting of their own, the JVM's: the IR stand-in is the JVM's HTTP proxy, a hosts file
 * (jdk.net.hosts.file) lets the app's own lookup of those names succeed, and HTTPS clients trust
 * the stand-ins' certificate. Not a server of its own: the listener, JSON and data helpers.
 */
public final class StandIns {

    public static GuideServer guide;
    public static SportsServer sports;
    public static IrCodeServer ir;
    public static TwitterServer twitter;
    public static SocialServer social;

    private static SSLContext sTls;

    private StandIns() {
    }

    /** Starts the stand-ins once, and points the JVM's proxy, host lookup and TLS trust at them. */
    public static synchronized void start() throws IOException {
        if (guide != null) {
            return;
        }
        Data data = new Data(Paths.get(System.getProperty("servers.data", "stubs/servers/data.txt")));
        // the JVM takes its hosts file when it first looks a name up, so this comes first
        String named = System.getProperty("jdk.net.hosts.file");
        Path hosts = named != null ? Paths.get(named) : Files.createTempFile("servers", ".hosts");
        StringBuilder lines = new StringBuilder("127.0.0.1 localhost\n");
        Path system = Paths.get("/etc/hosts");
        if (Files.isReadable(system)) {
            lines.append(new String(Files.readAllBytes(system), StandardCharsets.UTF_8)).append('\n');
        }
        for (String host : data.all("proxied").get(0)) {
            lines.append("127.0.0.1 ").append(host).append('\n');
        }
        Files.write(hosts, lines.toString().getBytes(StandardCharsets.UTF_8));
        if (named == null) {
            hosts.toFile().deleteOnExit();
            System.setProperty("jdk.net.hosts.file", hosts.toString());
        }
        guide = new GuideServer(data, Integer.getInteger("servers.guide.port", 0));
        sports = new SportsServer(data, Integer.getInteger("servers.sports.port", 0));
        ir = new IrCodeServer(data, Integer.getInteger("servers.ir.port", 0));
        twitter = new TwitterServer(data, Integer.getInteger("servers.twitter.port", 0));
        social = new SocialServer(data, Integer.getInteger("servers.social.port", 0));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(ir.port.number()));
        // the device-config binding that ApplicationConfiguration reads (keys to URLs), as the
        // config service stand-in (com.htc.cs.dm.core.CoreConfigService) takes it: dm.config.KEY
        String[][] binding = {{"PeelCountry", guide.url()}, {"NonPeelCountry", guide.url()}, {"PeelAds", guide.url() + "ads/"},
            {"PeelTracking", guide.url() + "insights/"}, {"SportsApi", sports.url()},
            {"TwitterApi", twitter.url()}, {"SocialApi", social.url()}};
        for (String[] entry : binding) {
            if (System.getProperty("dm.config." + entry[0]) == null) {
                System.setProperty("dm.config." + entry[0], entry[1]);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The listener

    /**
     * One port of 127.0.0.1 that speaks plain HTTP (also as a proxy: a request for any host) and
     * HTTPS, with the same handlers: the first byte of a connection (22 opens a TLS handshake)
     * picks the JDK server that answers it.
     */
    static final class Port {
        private final HttpServer mHttp;
        private final HttpsServer mHttps;
        private final ServerSocket mFront;
        private final ExecutorService mPool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });

        Port(int number) throws IOException {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            mHttp = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            mHttps = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
            mHttps.setHttpsConfigurator(new HttpsConfigurator(tls()));
            mHttp.setExecutor(mPool);
            mHttps.setExecutor(mPool);
            mHttp.start();
            mHttps.start();
            mFront = new ServerSocket(number, 50, loopback);
            mPool.execute(() -> {
                while (true) {
                    try {
                        Socket client = mFront.accept();
                        mPool.execute(() -> relay(client));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }

        int number() {
            return mFront.getLocalPort();
        }

        void handle(String path, HttpHandler handler) {
            mHttp.createContext(path, handler);
            mHttps.createContext(path, handler);
        }

        private void relay(Socket client) {
            try (Socket c = client) {
                PushbackInputStream in = new PushbackInputStream(c.getInputStream());
                int first = in.read();
                if (first < 0) {
                    return;
                }
                in.unread(first);
                InetSocketAddress target = (first == 22 ? mHttps : mHttp).getAddress();
                try (Socket back = new Socket(target.getAddress(), target.getPort())) {
                    mPool.execute(() -> {
                        try {
                            in.transferTo(back.getOutputStream());
                            back.shutdownOutput();
                        } catch (IOException closed) {
                            // the other direction ended the connection
                        }
                    });
                    back.getInputStream().transferTo(c.getOutputStream());
                }
            } catch (IOException closed) {
                // the client went away
            }
        }
    }

    /**
     * A self-signed certificate for 127.0.0.1 made by the JDK's keytool, one per JVM (its file is
     * named by the system property servers.keystore); the JVM's HTTPS clients trust it. The TLS
     * provider is Conscrypt where it is installed (Robolectric installs it), else the JDK's.
     */
    static synchronized SSLContext tls() throws IOException {
        if (sTls == null) {
            try {
                char[] pass = "stand-in".toCharArray();
                String path = System.getProperty("servers.keystore");
                if (path == null) {
                    Path store = Files.createTempFile("servers", ".p12");
                    Files.delete(store);
                    store.toFile().deleteOnExit();
                    Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                            "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "7",
                            "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", new String(pass))
                            .redirectErrorStream(true).start();
                    keytool.getInputStream().readAllBytes();
                    if (keytool.waitFor() != 0) {
                        throw new IOException("keytool failed");
                    }
                    path = store.toString();
                    System.setProperty("servers.keystore", path);
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(Paths.get(path))) {
                    keys.load(in, pass);
                }
                boolean conscrypt = Security.getProvider("Conscrypt") != null;
                String provider = conscrypt ? "Conscrypt" : "SunJSSE";
                KeyManagerFactory km = KeyManagerFactory.getInstance(conscrypt ? "PKIX" : "SunX509", provider);
                km.init(keys, pass);
                TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX", provider);
                tm.init(keys);
                SSLContext tls = SSLContext.getInstance("TLS", provider);
                tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
                sTls = tls;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return sTls;
    }

    // ---------------------------------------------------------------------------------------------
    // Requests and answers

    /** A request: its URL as the client wrote it (no query), its path below the handler's prefix and its GET and POST parameters, decoded. */
    static final class Request {
        final String url;
        final String path;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final String rawQuery;
        final String rawBody;

        Request(HttpExchange exchange, String prefix) throws IOException {
            String full = exchange.getRequestURI().getRawPath();
            url = (exchange instanceof HttpsExchange ? "https://" : "http://") + exchange.getRequestHeaders().getFirst("Host") + full;
            path = URLDecoder.decode(full.substring(Math.min(full.length(), full.indexOf(prefix) + prefix.length())), "UTF-8");
            rawQuery = exchange.getRequestURI().getRawQuery();
            rawBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parse(rawQuery);
            parse(rawBody);
        }

        private void parse(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String get(String key, String otherwise) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? otherwise : value;
        }

        /** A comma-separated parameter (the app sends collections that way) as a list. */
        List<String> list(String key) {
            List<String> values = new ArrayList<String>();
            for (String value : get(key, "").split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
            return values;
        }
    }

    /** Sends a body with a status; null sends 404 with no body. */
    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A handler that answers a JSON value computed from the request, or 404 for null. */
    interface Answer {
        Object answer(Request request) throws IOException;
    }

    static HttpHandler jsonHandler(String prefix, Answer answer) {
        return exchange -> {
            try {
                Object value = answer.answer(new Request(exchange, prefix));
                send(exchange, 200, "application/json", value == null ? null : value instanceof String ? (String) value : json(value));
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", e.toString());
            }
        };
    }

    /** A JSON object of the given keys and values, in that order. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static String json(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            String comma = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(comma);
                write(out, String.valueOf(entry.getKey()));
                out.append(':');
                write(out, entry.getValue());
                comma = ",";
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            String comma = "";
            for (Object item : (Collection<?>) value) {
                out.append(comma);
                write(out, item);
                comma = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    // ---------------------------------------------------------------------------------------------
    // The data file

    /** The data file: records of one line, "kind | field | field ...", '#' starts a comment. */
    static final class Data {
        private final List<String[]> mRecords = new ArrayList<String[]>();

        Data(Path file) throws IOException {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    String[] fields = line.split("\\|", -1);
                    for (int i = 0; i < fields.length; i++) {
                        fields[i] = fields[i].trim();
                    }
                    mRecords.add(fields);
                }
            }
        }

        /** The records of a kind, without the kind. */
        List<String[]> all(String kind) {
            List<String[]> records = new ArrayList<String[]>();
            for (String[] record : mRecords) {
                if (record[0].equals(kind)) {
                    String[] fields = new String[record.length - 1];
                    System.arraycopy(record, 1, fields, 0, fields.length);
                    records.add(fields);
                }
            }
            return records;
        }

        /** The first record of a kind whose field at index equals value, or null. */
        String[] find(String kind, int index, String value) {
            for (String[] record : all(kind)) {
                if (record.length > index && record[index].equalsIgnoreCase(value)) {
                    return record;
                }
            }
            return null;
        }
    }

    /** Splits a data field into its non-empty items. */
    static List<String> items(String field, String separator) {
        List<String> items = new ArrayList<String>();
        for (String item : field.split(separator)) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
