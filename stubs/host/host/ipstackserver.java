// Stand-in for the IP geolocation service at http://api.ipstack.com/<ip>?access_key=... (test/launcher use
// only). It answers as an HTTP proxy would: the app's fixed URL reaches it once http.proxyHost/http.proxyPort
// point at it (useasproxy), with no change to the app. Each reply is computed from the requested IP and the
// ranges in stubs/host/data/ipranges.txt (read on every request, path relative to the working directory,
// which must be the project root; the system property host.data names another data folder). It also draws
// the flags it links to: GET http://api.ipstack.com/flags/<cc>.svg, plain coloured bands.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

public final class ipstackserver {
    public static final String host = "api.ipstack.com";
    private static HttpServer server;
    private static Path datafile;

    private ipstackserver() { }

    /** Starts on 127.0.0.1 at an ephemeral port with the default data file; returns the port. */
    public static int start() throws IOException { return start(0, null); }

    /** Starts on 127.0.0.1:port (0 = any free port); data null = the default data file. Returns the port. */
    public static synchronized int start(int port, Path data) throws IOException {
        stop();
        datafile = data != null ? data : Paths.get(System.getProperty("host.data", "stubs/host/data"), "ipranges.txt");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ipstackserver::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** The port it listens on, or -1 when stopped. */
    public static synchronized int port() { return server == null ? -1 : server.getAddress().getPort(); }

    /** Routes plain-http HttpURLConnection traffic of this JVM through the stand-in (127.* stays direct). */
    public static void useasproxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Stops the server and removes the proxy properties if they point at it. */
    public static synchronized void stop() {
        if (server == null) return;
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))
                && "127.0.0.1".equals(System.getProperty("http.proxyHost"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String reqhost = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
                    : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if (!reqhost.matches("(?i)api\\.ipstack\\.com|127\\.0\\.0\\.1|localhost")) {
                send(ex, 502, "text/plain", "This stand-in serves " + host + " (or 127.0.0.1) only, not " + reqhost + "\n");
            } else if (path.matches("/flags/[A-Za-z]{2}\\.svg")) {
                String[] r = findcc(path.substring(7, 9).toUpperCase(Locale.ROOT));
                if (r == null) send(ex, 404, "text/plain", "No flag for " + path.substring(7, 9) + "\n");
                else send(ex, 200, "image/svg+xml", flag(r[8]));
            } else if (!"GET".equals(ex.getRequestMethod()) || !path.matches("/[^/]+")) {
                send(ex, 200, "application/json", error(404, "404_not_found", "The requested resource does not exist."));
            } else if (query == null || !query.matches("(.*&)?access_key=[^&]+.*")) {
                send(ex, 200, "application/json", error(101, "missing_access_key",
                        "You have not supplied an API Access Key. [Required format: access_key=YOUR_ACCESS_KEY]"));
            } else {
                String ip = path.substring(1);
                long n = ipv4(ip);
                String[] r = n < 0 ? null : findip(n);
                if (n < 0) send(ex, 200, "application/json", error(106, "invalid_ip_address", "The IP Address supplied is invalid."));
                else if (r == null) send(ex, 200, "application/json", error(404, "ip_not_found", "No location is known for " + ip + "."));
                else send(ex, 200, "application/json", "{\"ip\":" + q(ip) + ",\"type\":\"ipv4\",\"country_code\":" + q(r[1])
                        + ",\"country_name\":" + q(r[2]) + ",\"region_name\":" + q(r[3]) + ",\"city\":" + q(r[4])
                        + ",\"zip\":" + q(r[5]) + ",\"latitude\":" + Double.parseDouble(r[6]) + ",\"longitude\":" + Double.parseDouble(r[7])
                        + ",\"location\":{\"country_flag\":" + q("http://" + host + "/flags/" + r[1].toLowerCase(Locale.ROOT) + ".svg") + "}}");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "Stand-in failure: " + e + "\n");
        }
    }

    /** Dotted IPv4 text as a number, or -1 when it is not one. */
    static long ipv4(String s) {
        if (!s.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return -1;
        long v = 0;
        for (String p : s.split("\\.")) {
            int b = Integer.parseInt(p);
            if (b > 255) return -1;
            v = v * 256 + b;
        }
        return v;
    }

    private static List<String> lines() {
        try { return Files.readAllLines(datafile, StandardCharsets.UTF_8); }
        catch (IOException e) { throw new IllegalStateException("cannot read " + datafile.toAbsolutePath(), e); }
    }

    /** The data line (split on |) whose range holds the address, or null. */
    private static String[] findip(long n) {
        for (String line : lines()) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] r = line.split("\\|");
            long lo, hi;
            if (r[0].contains("/")) {
                int bits = Integer.parseInt(r[0].substring(r[0].indexOf('/') + 1));
                long size = 1L << (32 - bits);
                lo = ipv4(r[0].substring(0, r[0].indexOf('/'))) & ~(size - 1) & 0xFFFFFFFFL;
                hi = lo + size - 1;
            } else {
                lo = ipv4(r[0].substring(0, r[0].indexOf('-')));
                hi = ipv4(r[0].substring(r[0].indexOf('-') + 1));
            }
            if (n >= lo && n <= hi) return r;
        }
        return null;
    }

    private static String[] findcc(String cc) {
        for (String line : lines()) {
            String[] r = line.split("\\|");
            if (!line.startsWith("#") && r.length > 8 && r[1].equals(cc)) return r;
        }
        return null;
    }

    /** A 60x40 SVG of equal bands: spec "h:#c1,#c2,..." (stacked) or "v:..." (side by side). */
    static String flag(String spec) {
        String[] c = spec.substring(2).split(",");
        boolean h = spec.startsWith("h");
        StringBuilder b = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"60\" height=\"40\" viewBox=\"0 0 60 40\">");
        for (int i = 0; i < c.length; i++) {
            String from = String.format(Locale.ROOT, "%.2f", (h ? 40.0 : 60.0) * i / c.length);
            String size = String.format(Locale.ROOT, "%.2f", (h ? 40.0 : 60.0) / c.length);
            b.append(h ? "<rect x=\"0\" y=\"" + from + "\" width=\"60\" height=\"" + size
                       : "<rect x=\"" + from + "\" y=\"0\" width=\"" + size + "\" height=\"40")
             .append("\" fill=\"").append(c[i].trim()).append("\"/>");
        }
        return b.append("</svg>\n").toString();
    }

    private static String error(int code, String type, String info) {
        return "{\"success\":false,\"error\":{\"code\":" + code + ",\"type\":" + q(type) + ",\"info\":" + q(info) + "}}";
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Runs it alone: java host.ipstackserver [port]; prints the port. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, null);
        System.out.println("ipstack stand-in on 127.0.0.1:" + port + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }
}
