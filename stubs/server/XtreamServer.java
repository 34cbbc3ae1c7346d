/*
 * Stand-in for an Xtream Codes IPTV server (no real one can be had here). A small HTTP server on
 * 127.0.0.1 that answers from the JSON files in its data folder (read again on every request):
 *   player_api.php      login (no action), get_live/vod/series_categories, get_live_streams,
 *                       get_vod_streams, get_series, get_series_info&series_id=,
 *                       get_vod_info&vod_id=, get_simple_data_table&stream_id= (GET query or POST form)
 *   xmltv.php           XMLTV guide, programmes built from each channel's list around "now"
 *   /playlist.m3u       M3U playlist of the same data
 *   /live|movie|series/<user>/<pass>/<id>.<ext>, /<user>/<pass>/<id>,
 *   /timeshift/<user>/<pass>/<minutes>/<yyyy-MM-dd:HH-mm>/<id>.<ext>   small body, 401 / 404 otherwise
 *   POST to any other path  body read and counted (speed test upload)
 * Run: java stubs/server/XtreamServer.java [port, default 8080] [data dir, default stubs/server/data]
 * Tests: XtreamServer s = XtreamServer.start(0, dataDir); s.port(); s.url(); s.stop();
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request builds a new Data from the folder, so edits to the JSON files take effect on the
 * next request without a restart. handle tries exact paths first, then path shapes by segment
 * count.
 */
public final class XtreamServer {
    /**
     * Formats the start and end fields of get_simple_data_table as local time in the account's
     * zone, through Data.time.
     */
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Pattern letter Z appends a numeric offset such as +0100 after the local time, as XMLTV start
     * and stop attributes carry.
     */
    private static final DateTimeFormatter XMLTV = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");
    /**
     * Parses the start segment of a timeshift path; the result is read as local time in the
     * account's zone.
     */
    private static final DateTimeFormatter SHIFT = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");

    private final HttpServer server;
    private final ExecutorService pool;
    /**
     * Only the folder path is kept; its files are parsed again for each request.
     */
    private final Path dataDir;

    private XtreamServer(HttpServer server, ExecutorService pool, Path dataDir) {
        this.server = server;
        this.pool = pool;
        this.dataDir = dataDir;
    }

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument. The data folder comes from the second, else
        // stubs/server/data when it exists under the working directory, else data.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Path.of(args.length > 1 ? args[1] : Files.isDirectory(Path.of("stubs/server/data")) ? "stubs/server/data" : "data");
        XtreamServer s = start(port, dir);
        // Reads the folder a second time just to print the credentials. start has already bound
        // the port, so a bad account.json throws only after the server is running.
        Map<String, Object> account = new Data(dir).account;
        System.out.println("Xtream stand-in at " + s.url() + "  user " + account.get("username")
                + "  password " + account.get("password") + "  data " + dir.toAbsolutePath());
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static XtreamServer start(int port, Path dataDir) throws IOException {
        // Binds to the loopback address only, so only this machine can reach it. A backlog of 0
        // leaves the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A cached pool adds threads as concurrent requests arrive. Daemon threads do not by
        // themselves keep the JVM running.
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "xtream-stand-in");
            t.setDaemon(true);
            return t;
        });
        XtreamServer s = new XtreamServer(http, pool, dataDir);
        // One context at the root catches every path; all routing happens inside handle.
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() {
        // With port 0 this reports the port the OS actually assigned at bind time.
        return server.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        // A delay of 0 stops at once without waiting for exchanges in progress; shutdownNow then
        // interrupts the pool threads.
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The whole body is read before routing, so form fields can be merged and upload sizes
            // counted.
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            // For .php paths, body form fields are merged over the query, so a POST value replaces
            // a query value with the same name.
            if (path.endsWith(".php")) q.putAll(params(new String(body, StandardCharsets.UTF_8)));
            Data d = new Data(dataDir);
            String host = ex.getRequestHeaders().getFirst("Host");
            // Links use the Host header the client sent, so returned URLs match the address the
            // client used. Without that header they fall back to loopback and the bound port.
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            // Drops the leading slash and splits on slashes: /live/u/p/7.ts gives live, u, p,
            // 7.ts. split drops trailing empty parts, and / alone gives one empty segment.
            String[] seg = path.substring(1).split("/");
            // Checks only credentials from the query or form. Media paths carry their own
            // credentials, which stream checks.
            boolean authed = d.authed(q.get("username"), q.get("password"));
            switch (path) {
                case "/player_api.php":
                    boolean action = q.containsKey("action");
                    // Wrong credentials give auth 0. No action gives the login answer. An action
                    // gives api's result, which is null for an unknown action.
                    Object answer = !authed ? Map.of("user_info", Map.of("auth", 0)) : action ? api(d, q, base) : login(d, host, port());
                    // A failed login without an action is still 200 with auth 0, while an action
                    // with wrong credentials is 401. An unknown action from a valid user is 400
                    // with an error body.
                    send(ex, !authed ? (action ? 401 : 200) : answer == null ? 400 : 200, "application/json",
                            answer == null ? "{\"error\":\"unknown action\"}" : Json.write(answer));
                    return;
                case "/xmltv.php":
                    if (authed) send(ex, 200, "application/xml", xmltv(d, base));
                    else send(ex, 401, "text/plain", "wrong username or password");
                    return;
                case "/playlist.m3u":
                    // The playlist is served without any credential check; m3u writes the
                    // account's own username and password into each URL.
                    send(ex, 200, "audio/x-mpegurl", m3u(d, base));
                    return;
                default:
            }
            // Path shapes: four segments with a type prefix; six for timeshift (minutes in seg[3],
            // start in seg[4], file in seg[5]); any three segments as a live stream with no
            // prefix.
            if (seg.length == 4 && (seg[0].equals("live") || seg[0].equals("movie") || seg[0].equals("series"))) {
                stream(ex, d, seg[0], seg[1], seg[2], seg[3], null, null);
            } else if (seg.length == 6 && seg[0].equals("timeshift")) {
                stream(ex, d, "timeshift", seg[1], seg[2], seg[5], seg[3], seg[4]);
            } else if (seg.length == 3) {
                stream(ex, d, "live", seg[0], seg[1], seg[2], null, null);
            } else if (ex.getRequestMethod().equals("POST")) {
                send(ex, 200, "text/plain", "received " + body.length + " bytes");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            // Any exception, for example from a malformed data file or a bad time zone id, becomes
            // a 500 with the exception text.
            send(ex, 500, "text/plain", e.toString());
        } finally {
            // Closing in finally releases the exchange on every path, including after a failed
            // send.
            ex.close();
        }
    }

    private static Map<String, Object> login(Data d, String host, int port) {
        // Copies the account, so removing timezone leaves Data's map unchanged; every other
        // account key goes into user_info.
        Map<String, Object> user = new LinkedHashMap<>(d.account);
        user.remove("timezone");
        user.put("auth", 1);
        String p = String.valueOf(port);
        // Strips a trailing port from the Host value, so localhost:8080 becomes localhost; the
        // port is reported separately.
        String hostName = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("url", hostName);
        // The bound port is reported as a string for http, https and rtmp alike.
        info.put("port", p);
        info.put("https_port", p);
        info.put("server_protocol", "http");
        info.put("rtmp_port", p);
        // The zone id, taken from account.json or the system default, moves from user_info into
        // server_info.
        info.put("timezone", d.zone.getId());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user_info", user);
        out.put("server_info", info);
        return out;
    }

    /** The answer to one player_api.php action, or null for an unknown action. */
    private static Object api(Data d, Map<String, String> q, String base) {
        // The action value is never null here, because handle calls api only when the key exists
        // and params stores an empty string for a bare key. An empty or unknown action falls to
        // default.
        switch (q.get("action")) {
            // Categories are returned as stored under the live, movie or series key; a missing key
            // gives an empty list through Data.list.
            case "get_live_categories": return Data.list(d.categories.get("live"));
            case "get_vod_categories": return Data.list(d.categories.get("movie"));
            case "get_series_categories": return Data.list(d.categories.get("series"));
            case "get_live_streams": return streams(d.live, base);
            case "get_vod_streams": return streams(d.movies, base);
            case "get_series": return streams(d.series, base);
            case "get_vod_info": {
                // An unknown or absent vod_id gives empty info and movie_data lists with status
                // 200, not an error.
                Map<String, Object> m = Data.find(d.movies, "stream_id", q.get("vod_id"));
                return m == null ? Map.of("info", List.of(), "movie_data", List.of()) : vodInfo(m, base);
            }
            case "get_series_info": {
                Map<String, Object> s = Data.find(d.series, "series_id", q.get("series_id"));
                return s == null ? Map.of("info", List.of(), "episodes", List.of()) : seriesInfo(s, base);
            }
            case "get_simple_data_table": {
                Map<String, Object> ch = Data.find(d.live, "stream_id", q.get("stream_id"));
                List<Object> listings = new ArrayList<>();
                if (ch != null) {
                    long now = Instant.now().getEpochSecond();
                    // Start of the archive window: tv_archive_duration 3 puts it 259200 seconds
                    // before now.
                    long archiveFrom = now - 86400L * Data.num(ch, "tv_archive_duration");
                    boolean archive = Data.num(ch, "tv_archive") == 1;
                    for (Prog p : guide(ch, d.zone)) {
                        Map<String, Object> e = new LinkedHashMap<>();
                        // The id is the stream id text followed by the start minute: stream 5 with
                        // start 3600 gives 560.
                        e.put("id", Data.str(ch, "stream_id") + p.start() / 60);
                        e.put("epg_id", Data.str(ch, "stream_id"));
                        // The title and description are sent as Base64 of their UTF-8 bytes.
                        e.put("title", b64(p.title()));
                        e.put("lang", "en");
                        e.put("start", d.time(p.start(), PLAIN));
                        e.put("end", d.time(p.stop(), PLAIN));
                        e.put("description", b64(p.desc()));
                        e.put("channel_id", Data.str(ch, "epg_channel_id"));
                        e.put("start_timestamp", String.valueOf(p.start()));
                        e.put("stop_timestamp", String.valueOf(p.stop()));
                        // guide's slots touch without gaps, so at most one of them contains now.
                        e.put("now_playing", p.start() <= now && now < p.stop() ? 1 : 0);
                        // A programme has archive only when the channel has tv_archive 1, the
                        // programme has fully ended, and it began no earlier than the archive
                        // window.
                        e.put("has_archive", archive && p.stop() <= now && p.start() >= archiveFrom ? 1 : 0);
                        listings.add(e);
                    }
                }
                return Map.of("epg_listings", listings);
            }
            default: return null;
        }
    }

    /** Live, VOD or series rows without the nested parts. */
    private static List<Object> streams(List<Map<String, Object>> rows, String base) {
        List<Object> out = new ArrayList<>();
        for (int n = 0; n < rows.size(); n++) {
            Map<String, Object> row = rows.get(n);
            // Each row is copied, so removing keys leaves the parsed rows intact. num is inserted
            // first to lead the output order; a num key in the data overwrites its value but keeps
            // that position.
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("num", n + 1);
            r.putAll(row);
            // These nested keys feed guide, the info answers and the playlist; list answers leave
            // them out.
            r.remove("programmes");
            r.remove("slot_minutes");
            r.remove("info");
            r.remove("seasons");
            // An icon or cover starting with / is made absolute against base; other values, such
            // as full URLs, stay unchanged.
            if (r.containsKey("stream_icon")) r.put("stream_icon", link(base, Data.str(row, "stream_icon")));
            if (r.containsKey("cover")) r.put("cover", link(base, Data.str(row, "cover")));
            out.add(r);
        }
        return out;
    }

    private static Object vodInfo(Map<String, Object> m, String base) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", m.get("name"));
        info.put("movie_image", link(base, Data.str(m, "stream_icon")));
        info.put("backdrop_path", List.of());
        info.put("rating", m.get("rating"));
        // Fields from the movie's info object go in last, so they override name, movie_image or
        // rating when keys clash.
        info.putAll(Data.map(m.get("info")));
        Map<String, Object> data = new LinkedHashMap<>();
        // movie_data always has these five keys; any that are absent from the row become JSON
        // null.
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) data.put(k, m.get(k));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("info", info);
        out.put("movie_data", data);
        return out;
    }

    private static Object seriesInfo(Map<String, Object> s, String base) {
        String cover = link(base, Data.str(s, "cover"));
        Map<String, Object> episodes = new LinkedHashMap<>();
        // Episodes are grouped under each season's number as a string key. Two seasons with the
        // same number leave only the later list, at the earlier position.
        for (Object o : Data.list(s.get("seasons"))) {
            Map<String, Object> season = Data.map(o);
            String number = Data.str(season, "season_number");
            List<Object> eps = new ArrayList<>();
            for (Object e : Data.list(season.get("episodes"))) {
                Map<String, Object> ep = Data.map(e);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("movie_image", cover);
                info.put("plot", Data.str(ep, "plot"));
                info.put("duration", Data.str(ep, "duration"));
                info.put("rating", Data.str(s, "rating"));
                info.put("releasedate", Data.str(season, "air_date"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", Data.str(ep, "id"));
                // The episode number is the position in the season list, not a stored value: the
                // second episode of season 1 of Show gives Show - S01E02 - followed by its title.
                r.put("title", String.format("%s - S%02dE%02d - %s", Data.str(s, "name"),
                        Data.num(season, "season_number"), eps.size() + 1, Data.str(ep, "title")));
                r.put("container_extension", Data.str(ep, "container_extension"));
                r.put("info", info);
                r.put("direct_source", "");
                eps.add(r);
            }
            episodes.put(number, eps);
        }
        // The series row itself, minus seasons and series_id, becomes info, with cover replaced by
        // its absolute link.
        Map<String, Object> info = new LinkedHashMap<>(s);
        info.remove("seasons");
        info.remove("series_id");
        info.put("cover", cover);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("info", info);
        out.put("episodes", episodes);
        return out;
    }

    private static String xmltv(Data d, String base) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"xtream-stand-in\">\n");
        // All channel elements come first, then all programmes; both are keyed by epg_channel_id,
        // which is empty when the row lacks it.
        for (Map<String, Object> ch : d.live) {
            b.append("<channel id=\"").append(esc(Data.str(ch, "epg_channel_id"))).append("\"><display-name>")
                    .append(esc(Data.str(ch, "name"))).append("</display-name>");
            String icon = link(base, Data.str(ch, "stream_icon"));
            // A channel without stream_icon gets no icon element, because link returns an empty
            // path unchanged.
            if (!icon.isEmpty()) b.append("<icon src=\"").append(esc(icon)).append("\"/>");
            b.append("</channel>\n");
        }
        for (Map<String, Object> ch : d.live) {
            for (Prog p : guide(ch, d.zone)) {
                b.append("<programme start=\"").append(d.time(p.start(), XMLTV)).append("\" stop=\"").append(d.time(p.stop(), XMLTV))
                        .append("\" channel=\"").append(esc(Data.str(ch, "epg_channel_id"))).append("\"><title>")
                        .append(esc(p.title())).append("</title><desc>").append(esc(p.desc())).append("</desc></programme>\n");
            }
        }
        return b.append("</tv>\n").toString();
    }

    private static String m3u(Data d, String base) {
        String user = Data.str(d.account, "username"), pass = Data.str(d.account, "password");
        // Wraps the account credentials in slashes: a live entry becomes
        // base/live/user/pass/<id>.ts, and live entries always use .ts.
        String auth = "/" + user + "/" + pass + "/";
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (Map<String, Object> ch : d.live) {
            entry(b, Data.str(ch, "epg_channel_id"), Data.str(ch, "name"), link(base, Data.str(ch, "stream_icon")),
                    d.categoryName("live", ch), base + "/live" + auth + Data.str(ch, "stream_id") + ".ts");
        }
        for (Map<String, Object> m : d.movies) {
            entry(b, "", Data.str(m, "name"), link(base, Data.str(m, "stream_icon")), d.categoryName("movie", m),
                    base + "/movie" + auth + Data.str(m, "stream_id") + "." + Data.str(m, "container_extension"));
        }
        for (Map<String, Object> s : d.series) {
            for (Object o : Data.list(s.get("seasons"))) {
                Map<String, Object> season = Data.map(o);
                // n restarts for each season, so the E number counts within a season, as in
                // seriesInfo titles.
                int n = 0;
                for (Object e : Data.list(season.get("episodes"))) {
                    Map<String, Object> ep = Data.map(e);
                    String name = String.format("%s S%02d E%02d", Data.str(s, "name"), Data.num(season, "season_number"), ++n);
                    entry(b, "", name, link(base, Data.str(s, "cover")), d.categoryName("series", s),
                            base + "/series" + auth + Data.str(ep, "id") + "." + Data.str(ep, "container_extension"));
                }
            }
        }
        return b.toString();
    }

    private static void entry(StringBuilder b, String id, String name, String logo, String group, String url) {
        // Writes one #EXTINF line with duration -1, the attributes, and the name again after the
        // comma, then the URL on its own line.
        b.append("#EXTINF:-1 tvg-id=\"").append(id).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                .append(logo).append("\" group-title=\"").append(group).append("\",").append(name).append('\n')
                .append(url).append('\n');
    }

    /** A media path: 401 for wrong credentials, 404 for an unknown id or a time outside the archive. */
    private static void stream(HttpExchange ex, Data d, String type, String user, String pass, String file,
                               String minutes, String start) throws IOException {
        // Checks the credentials from the path against account.json; the query's credentials play
        // no part here.
        if (!d.authed(user, pass)) {
            send(ex, 401, "text/plain", "wrong username or password");
            return;
        }
        // Cuts the extension at the last dot: 12.ts gives 12, a.b.mkv gives a.b, and a bare 12
        // stays 12. The extension is not compared with the item's.
        String id = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        Map<String, Object> item;
        if (type.equals("movie")) item = Data.find(d.movies, "stream_id", id);
        else if (type.equals("series")) item = d.episode(id);
        else item = Data.find(d.live, "stream_id", id);
        // The body names the item by title when it has one, as episodes do, else by name, e.g.
        // live 5 News.
        String text = item == null ? null : type + " " + id + " " + Data.str(item, item.containsKey("title") ? "title" : "name");
        if (item != null && start != null) {
            try {
                // The start is read as local time in the account's zone. A parse or number failure
                // reaches the catch and gives 404.
                long from = LocalDateTime.parse(start, SHIFT).atZone(d.zone).toEpochSecond();
                long now = Instant.now().getEpochSecond();
                // Minutes must be positive. The start must be no later than now and within the
                // archive days, with 60 seconds of slack at the old end; a channel without
                // tv_archive 1 never plays back.
                boolean inArchive = Data.num(item, "tv_archive") == 1 && Integer.parseInt(minutes) > 0 && from <= now
                        && from >= now - 86400L * Data.num(item, "tv_archive_duration") - 60;
                text = inArchive ? text + " from " + start + " for " + minutes + " min" : null;
            } catch (RuntimeException e) {
                text = null;
            }
        }
        if (text == null) send(ex, 404, "text/plain", "no such stream");
        else send(ex, 200, "video/mp2t", text + "\n");
    }

    /** The guide of one channel: its programme list repeated in slots from a few days back to the end of tomorrow. */
    private static List<Prog> guide(Map<String, Object> ch, ZoneId zone) {
        List<Prog> out = new ArrayList<>();
        List<Object> titles = Data.list(ch.get("programmes"));
        if (titles.isEmpty()) return out;
        // Slot length in seconds: slot_minutes 30 gives 1800; a missing, zero or non-numeric value
        // gives 3600; a negative value is raised to 1 minute.
        long slot = 60L * Math.max(1, Data.num(ch, "slot_minutes") == 0 ? 60 : Data.num(ch, "slot_minutes"));
        LocalDate today = LocalDate.now(zone);
        // Begins at midnight tv_archive_duration days ago, at least one day back, and ends at the
        // midnight after tomorrow.
        long from = today.minusDays(Math.max(1, Data.num(ch, "tv_archive_duration"))).atStartOfDay(zone).toEpochSecond();
        long to = today.plusDays(2).atStartOfDay(zone).toEpochSecond();
        // The first slot is aligned down to a multiple of the slot length in epoch seconds, so
        // slot boundaries and titles stay the same across requests.
        for (long t = from - Math.floorMod(from, slot); t < to; t += slot) {
            // The title index is the slot number since the epoch modulo the list size: with 3
            // titles and 3600-second slots, the slot starting at 7200 plays index 2.
            Map<String, Object> p = Data.map(titles.get((int) Math.floorMod(t / slot, (long) titles.size())));
            out.add(new Prog(t, t + slot, Data.str(p, "title"), Data.str(p, "desc")));
        }
        return out;
    }

    /**
     * One generated programme: start and stop in epoch seconds, with its title and description.
     */
    private record Prog(long start, long stop, String title, String desc) {
    }

    private static String link(String base, String path) {
        // Only values starting with / are treated as server paths and prefixed with base.
        return path.startsWith("/") ? base + path : path;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        // The ampersand is replaced first, so the entities added after it are not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        // A key without = maps to an empty string, and a repeated key keeps its last value.
        // URLDecoder also turns + into a space.
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // Video bodies get no charset parameter; every other type is labelled utf-8.
        ex.getResponseHeaders().set("Content-Type", type.startsWith("video") ? type : type + "; charset=utf-8");
        boolean head = ex.getRequestMethod().equals("HEAD");
        // For HEAD, -1 sends the headers with no body. Otherwise the length is the UTF-8 byte
        // count, not the char count.
        ex.sendResponseHeaders(code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}

/** The data folder: account.json, categories.json, live.json, movies.json, series.json. */
final class Data {
    /**
     * Filled once per instance, and handle creates a new instance for each request.
     */
    final Map<String, Object> account, categories;
    final List<Map<String, Object>> live, movies, series;
    final ZoneId zone;

    /**
     * A missing file or bad JSON throws, so all five files must exist and parse.
     */
    Data(Path dir) throws IOException {
        account = map(read(dir, "account.json"));
        categories = map(read(dir, "categories.json"));
        live = maps(read(dir, "live.json"));
        movies = maps(read(dir, "movies.json"));
        series = maps(read(dir, "series.json"));
        // A missing or empty timezone uses the JVM default; an unknown zone id throws from
        // ZoneId.of.
        zone = str(account, "timezone").isEmpty() ? ZoneId.systemDefault() : ZoneId.of(str(account, "timezone"));
    }

    boolean authed(String user, String pass) {
        // Both values must be present and match as strings; a numeric password in JSON is compared
        // by its text, so 1234 matches "1234".
        return user != null && pass != null && user.equals(str(account, "username")) && pass.equals(str(account, "password"));
    }

    String categoryName(String type, Map<String, Object> row) {
        // categories maps each type to a list of rows; a missing type or unmatched category_id
        // gives an empty name.
        Map<String, Object> c = find(maps(categories.get(type)), "category_id", str(row, "category_id"));
        return c == null ? "" : str(c, "category_name");
    }

    Map<String, Object> episode(String id) {
        // Searches every season of every series and returns the first episode with that id, so an
        // id shared across series resolves to the earliest one.
        for (Map<String, Object> s : series)
            for (Object season : list(s.get("seasons"))) {
                Map<String, Object> ep = find(maps(map(season).get("episodes")), "id", id);
                if (ep != null) return ep;
            }
        return null;
    }

    String time(long epochSecond, DateTimeFormatter f) {
        return Instant.ofEpochSecond(epochSecond).atZone(zone).format(f);
    }

    private static Object read(Path dir, String name) throws IOException {
        return Json.parse(Files.readString(dir.resolve(name)));
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        // Compares text, so a stored number 7 matches "7". A null value never matches, because str
        // returns an empty string, not null.
        for (Map<String, Object> r : rows) if (str(r, key).equals(value)) return r;
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        // Anything that is not a map, including null, gives a new empty map, so lookups chain
        // without null checks; writes to that map are not kept anywhere.
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        // Anything that is not a list, including null, gives a new empty list, so loops over
        // absent keys simply run zero times.
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        // Non-object elements become empty maps rather than being dropped, so list positions and
        // num values keep their order.
        for (Object e : list(o)) out.add(map(e));
        return out;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        // A missing key and JSON null both read as empty text. Numbers give their toString, so a
        // Double prints as 3.0.
        return v == null ? "" : v.toString();
    }

    static int num(Map<String, Object> m, String key) {
        String s = str(m, key);
        // Only plain integers count; 2.5, 1e3 or other text read as 0. A value outside int range
        // makes parseInt throw.
        return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
    }
}

/** A minimal JSON reader and writer: objects, arrays, strings, numbers, true, false, null. */
final class Json {
    private final String s;
    /**
     * The cursor into s; every read advances it, and one instance parses one text.
     */
    private int i;

    private Json(String s) {
        this.s = s;
    }

    static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        j.ws();
        // Any non-space text left after the first value is rejected with an error naming the
        // position.
        if (j.i != text.length()) throw j.error();
        return v;
    }

    private Object value() {
        ws();
        if (i >= s.length()) throw error();
        char c = s.charAt(i);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i++;
            ws();
            if (eat('}')) return m;
            // Keys must be quoted. A trailing comma before the closing brace fails, because
            // string() then finds no opening quote.
            do {
                ws();
                String k = string();
                ws();
                expect(':');
                // A duplicate key keeps its last value at the first key's position.
                m.put(k, value());
                ws();
            } while (eat(','));
            expect('}');
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i++;
            ws();
            if (eat(']')) return l;
            do {
                l.add(value());
                ws();
            } while (eat(','));
            expect(']');
            return l;
        }
        if (c == '"') return string();
        // Literals match by prefix only, so truex reads as true, and the leftover text then fails
        // the caller's check.
        for (String word : new String[]{"true", "false", "null"}) {
            if (s.startsWith(word, i)) {
                i += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        String n = s.substring(start, i);
        if (n.isEmpty()) throw error();
        // Integers become Long, and values with a fraction or exponent become Double; an integer
        // too large for long throws.
        return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
    }

    private String string() {
        expect('"');
        StringBuilder b = new StringBuilder();
        // An unterminated string runs past the end and throws StringIndexOutOfBoundsException, not
        // the parser's own error.
        while (s.charAt(i) != '"') {
            char c = s.charAt(i++);
            if (c == '\\') {
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    // Takes exactly four hex digits as one char; a character outside the basic
                    // plane arrives as two such escapes.
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    // Any other escaped character, such as a quote, backslash or slash, is kept as
                    // written after the backslash.
                    default: b.append(e);
                }
            } else {
                b.append(c);
            }
        }
        i++;
        return b.toString();
    }

    private boolean eat(char c) {
        if (i >= s.length() || s.charAt(i) != c) return false;
        i++;
        return true;
    }

    private void expect(char c) {
        if (!eat(c)) throw error();
    }

    private void ws() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("bad JSON at " + i);
    }

    static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(v, b);
        return b.toString();
    }

    private static void write(Object v, StringBuilder b) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof Map) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(sep);
                // Keys go through String.valueOf, so non-string keys still come out quoted.
                write(String.valueOf(e.getKey()), b);
                b.append(':');
                write(e.getValue(), b);
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            String sep = "";
            for (Object e : (List<?>) v) {
                b.append(sep);
                write(e, b);
                sep = ",";
            }
            b.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            // Numbers use toString, so Long 5 prints 5 and Double 2.0 prints 2.0.
            b.append(v);
        } else {
            // Strings, and any other object through toString, are written quoted.
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c == '\n') b.append("\\n");
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
