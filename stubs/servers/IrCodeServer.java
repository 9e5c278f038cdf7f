package servers;

import static servers.StandIns.items;
import static servers.StandIns.obj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the IR brand and code server used by remote setup: com.htc.common.PeelUtils asks
 * it for the brands of a device type (targets/brands/TYPE?country=CC, at the addresses PeelUtils
 * names, reached through the JVM's HTTP proxy, which is this stand-in) and posts learned keys and
 * chosen devices (targets/learned/USER, targets/userdevices/USER); the vendor library
 * (com.peel.secure.Utils) asks it for a brand's codesets (targets/codesets/TYPE/BRAND) and a
 * codeset's discrete inputs (targets/inputs/CODESET). Brands and codesets come from the data file;
 * each key's IR frame is computed from the codeset's NEC address and the key's command.
 */
public final class IrCodeServer {

    /** The carrier of NEC codes, in Hz; frames count carrier cycles. */
    private static final int FREQUENCY = 38000;

    private final StandIns.Data mData;
    final StandIns.Port port;
    /** What the app posted (learned keys, chosen devices), newest last. */
    final List<String> posted = new CopyOnWriteArrayList<String>();

    IrCodeServer(StandIns.Data data, int portNumber) throws IOException {
        mData = data;
        port = new StandIns.Port(portNumber);
        port.handle("/targets/", StandIns.jsonHandler("/targets/", this::answer));
    }

    /** The address of the IR stand-in (also the JVM's HTTP proxy). */
    public String url() {
        return "http://127.0.0.1:" + port.number() + "/";
    }

    private Object answer(StandIns.Request request) {
        String[] path = request.path.split("/");
        switch (path[0]) {
        case "brands":
            return brands(path[1], request.get("country", "us"));
        case "codesets": {
            List<Object> codesets = new ArrayList<Object>();
            String[] brand = mData.find("brand", 0, path[2]);
            for (String[] codeset : mData.all("codeset")) {
                if (brand != null && brand[1].equals(path[1]) && codeset[1].equals(brand[0])) {
                    codesets.add(codeset(codeset[0], codeset[2], codeset[3], codeset[4]));
                }
            }
            return obj("codesets", codesets);
        }
        case "inputs": {
            String[] codeset = mData.find("codeset", 0, path[1]);
            String[] inputs = mData.find("inputs", 0, path[1]);
            return codeset == null || inputs == null ? null : obj("codesets", List.of(codeset(codeset[0], codeset[2], codeset[3], inputs[1])));
        }
        case "learned":
        case "userdevices":
            posted.add(request.path + "?" + request.rawBody);
            return obj("status", "ok");
        default:
            return null;
        }
    }

    /** The brands of a device type sold in a country, in the nesting the app reads: {"brands":{"brands":[...]}}. */
    private Map<String, Object> brands(String type, String country) {
        List<Object> brands = new ArrayList<Object>();
        for (String[] brand : mData.all("brand")) {
            if (brand[1].equals(type) && (brand[4].isEmpty() || items(brand[4].toLowerCase(Locale.US), ",").contains(country.toLowerCase(Locale.US)))) {
                brands.add(obj("id", Integer.parseInt(brand[0]), "brandName", brand[3], "rank", Integer.parseInt(brand[2])));
            }
        }
        return obj("brands", obj("brands", brands));
    }

    /** A codeset with its keys ("name/function id/command, ..."), every value a string as the app's parser wants. */
    private static Map<String, Object> codeset(String id, String rank, String address, String keys) {
        List<Object> irData = new ArrayList<Object>();
        int addr = Integer.decode(address);
        for (String key : items(keys, ",")) {
            String[] k = key.split("/");
            int command = Integer.decode(k[2].trim());
            long code = addr | (~addr & 0xFF) << 8 | command << 16 | (long) (~command & 0xFF) << 24;
            irData.add(obj("funName", k[0].trim(), "funId", k[1].trim(), "UES", Integer.toString(Integer.parseInt(id) * 1000 + Integer.parseInt(k[1].trim())),
                    "displayName", k[0].trim().replace('_', ' '), "rank", Integer.toString(irData.size() + 1),
                    "binaryIR", String.format("%08X", code), "ir", obj("type", "Full_Repeat", "frequency", Integer.toString(FREQUENCY),
                            "repeatcount", "1", "mainframe", necFrame(code))));
        }
        return obj("codesetid", id, "rank", rank, "keys", irData);
    }

    /**
     * An NEC frame in carrier cycles: a 9 ms mark and 4.5 ms space, 32 bits sent low bit first
     * (562.5 us mark, then 562.5 us space for 0 or 1687.5 us for 1), a closing mark, and the space
     * that fills the frame to 108 ms.
     */
    static String necFrame(long code) {
        List<Integer> micros = new ArrayList<Integer>(List.of(9000, 4500));
        for (int bit = 0; bit < 32; bit++) {
            micros.add(562);
            micros.add((code >> bit & 1) == 1 ? 1687 : 562);
        }
        micros.add(562);
        micros.add(108000 - micros.stream().mapToInt(Integer::intValue).sum());
        StringBuilder frame = new StringBuilder();
        for (int us : micros) {
            frame.append(frame.length() == 0 ? "" : " ").append(Math.round(us * (double) FREQUENCY / 1000000));
        }
        return frame.toString();
    }
}
