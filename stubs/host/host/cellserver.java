// Stand-in for the cell-location service that the cell tower screen POSTs to (the URL stored under
// config.item_celltowers; test/launcher use only). Request body: {token, radio, mcc, mnc, cells:[{lac, cid}],
// address}. The reply is computed from that body and the cells in stubs/host/data/cells.txt (read on every
// request, path relative to the working directory, which must be the project root; the system property
// host.data names another data folder): {"status":"ok","lat":..,"lon":..,"address":".."} for
// the first listed cell the file holds, {"status":"error","message":".."} otherwise.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class cellserver {
    private static HttpServer server;
    private static Path datafile;

    private cellserver() { }

    /** Starts on 127.0.0.1 at an ephemeral port with the default data file; returns the URL to store. */
    public static String start() throws IOException { return start(0, null); }

    /** Starts on 127.0.0.1:port (0 = any free port); data null = the default data file. Returns the URL. */
    public static synchronized String start(int port, Path data) throws IOException {
        stop();
        datafile = data != null ? data : Paths.get(System.getProperty("host.data", "stubs/host/data"), "cells.txt");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", cellserver::handle);
        server.start();
        return url();
    }

    /** http://127.0.0.1:<port>/v2/process.php, or null when stopped. Any path on the server answers alike. */
    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/process.php";
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            Object parsed = "POST".equals(ex.getRequestMethod()) ? new reader(body(ex.getRequestBody())).value() : null;
            reply = parsed instanceof Map ? locate((Map<?, ?>) parsed) : error("Invalid request: POST a JSON object");
        } catch (RuntimeException | StackOverflowError e) {
            reply = error("Invalid request: " + e);
        }
        ipstackserver.send(ex, 200, "application/json", reply);
    }

    private static String locate(Map<?, ?> req) {
        if (req.get("token") == null || String.valueOf(req.get("token")).trim().isEmpty()) return error("Invalid token");
        if (!(req.get("cells") instanceof List) || ((List<?>) req.get("cells")).isEmpty()) return error("Invalid request: no cells");
        long mcc = num(req.get("mcc")), mnc = num(req.get("mnc"));
        List<String> lines;
        try { lines = Files.readAllLines(datafile, StandardCharsets.UTF_8); }
        catch (IOException e) { throw new IllegalStateException("cannot read " + datafile.toAbsolutePath()); }
        for (Object c : (List<?>) req.get("cells")) {
            if (!(c instanceof Map)) return error("Invalid request: a cell is not an object");
            long lac = num(((Map<?, ?>) c).get("lac")), cid = num(((Map<?, ?>) c).get("cid"));
            for (String line : lines) {
                String[] r = line.split("\\|");
                if (line.startsWith("#") || r.length < 7) continue;
                if (num(r[0]) == mcc && num(r[1]) == mnc && num(r[2]) == lac && num(r[3]) == cid) {
                    boolean address = "1".equals(String.valueOf(req.get("address")).replaceFirst("\\.0$", ""));
                    return "{\"status\":\"ok\",\"lat\":" + Double.parseDouble(r[4]) + ",\"lon\":" + Double.parseDouble(r[5])
                            + (address ? ",\"address\":" + ipstackserver.q(r[6].trim()) : "") + "}";
                }
            }
        }
        return error("No matches found");
    }

    /** A number from a JSON number or numeric text ("01" = 1); -1 when absent or not a number. */
    private static long num(Object o) {
        try { return o == null ? -1 : (long) Double.parseDouble(String.valueOf(o).trim()); }
        catch (NumberFormatException e) { return -1; }
    }

    private static String error(String message) {
        return "{\"status\":\"error\",\"message\":" + ipstackserver.q(message) + "}";
    }

    private static String body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    /** Minimal JSON reader: objects to Map, arrays to List, strings to String, numbers to Double. */
    private static final class reader {
        private final String s;
        private int i;

        reader(String s) { this.s = s; }

        Object value() {
            skip();
            if (i >= s.length()) throw new IllegalArgumentException("unexpected end of JSON");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (next('}')) return m;
                do { skip(); String k = (String) value(); expect(':'); m.put(k, value()); } while (next(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (next(']')) return l;
                do { l.add(value()); } while (next(','));
                expect(']');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch != '\\') { b.append(ch); continue; }
                    ch = s.charAt(++i);
                    if (ch == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    else b.append("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(ch)));
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && "+-.0123456789eEtruefalsn".indexOf(s.charAt(i)) >= 0) i++;
            String word = s.substring(start, i);
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            try { return Double.valueOf(word); }
            catch (NumberFormatException e) { throw new IllegalArgumentException("bad JSON at " + start); }
        }

        private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private boolean next(char c) {
            skip();
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void expect(char c) { if (!next(c)) throw new IllegalArgumentException("expected " + c + " at " + i); }
    }

    /** Runs it alone: java host.cellserver [port]; prints the URL to store under config.item_celltowers. */
    public static void main(String[] args) throws IOException {
        System.out.println("cell stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0, null));
    }
}
