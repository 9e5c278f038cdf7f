package com.peel.secure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the IR code vendor's client library, which com.htc.common.PeelUtils calls for the
 * codesets of a brand and the discrete inputs of a codeset. It asks the vendor's code server
 * (targets/codesets/TYPE/BRAND and targets/inputs/CODESET) and hands back the JSON it answers;
 * the IR code server stand-in (stubs/servers) answers these through the JVM's HTTP proxy setting.
 */
public final class Utils {

    private static final String SERVER = "http://htcdemo.peel.com/targets/";

    private Utils() {
    }

    /** The codesets, with every key's IR data, of a brand of a device type (1 TV, 2 set-top box, 5 AVR). */
    public static String getAllCodesets(String userId, String brandId, String type) throws IOException {
        return get("codesets/" + type + "/" + brandId, userId);
    }

    /** The discrete input keys of a codeset of a device type. */
    public static Object getDiscreteCodesets(String userId, String type, String codeset) throws IOException {
        return get("inputs/" + codeset, userId);
    }

    private static String get(String path, String userId) throws IOException {
        String query = userId == null ? "" : "?userid=" + URLEncoder.encode(userId, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path + query).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
