/*
 * A small working stand-in for the two servers the app talks to, neither of which can be had here:
 *   - the railway web API (paths under /v2/: between, check-seat, fare, live, arrivals, pnr-status);
 *   - the app's own backend (POST /backend, form-encoded, by its "mode" parameter), plus the
 *     refund-rules page it points to (GET /refund-rules.html).
 * Nothing is canned: every reply is computed from the data files (default stubs/server/data/):
 *   stations.tsv  code, name, lat, lng
 *   classes.tsv   class code, name, fare per km
 *   quotas.tsv    quota code, share of a class's seats, fare surcharge in percent
 *   trains.tsv    number, name, run days at the origin (DAILY or MON,THU,..), classes CODE:seats, delay min
 *   stops.tsv     train, station, arr, dep ("HH:MM" or "-"), day of journey (1 = leaves origin), km
 *   bookings.tsv  pnr, train, class, from, to, journey offset (days after the server's start day),
 *                 passengers "BOOKING>CURRENT;..."
 *   refund-rules.html
 * TSV files: tab separated, "#" lines are comments, the first other line is a header.
 * Run days are those of the origin; a stop on day k is reached k-1 days after the train left.
 * The API always answers HTTP 200 with JSON; success or failure is in the body's response_code
 * (the backend's in "Status"). The key segment of API paths is accepted as given.
 *
 * Run alone: java stubs/server/standin/RailwayStandIn.java [port] [dataDir]
 */
package standin;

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
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RailwayStandIn {

    record Station(String code, String name, String lat, String lng) {}
    record Quota(String code, double share, int surchargePct) {}
    /** arr/dep in minutes of the day, -1 for none; day 1 = the day the train leaves its origin. */
    record Stop(String code, int arr, int dep, int day, int km) {
        long absArr() { return (day - 1) * 1440L + (arr >= 0 ? arr : dep); }
        long absDep() { return (day - 1) * 1440L + (dep >= 0 ? dep : arr); }
    }
    record Train(String number, String name, Set<DayOfWeek> days, Map<String, Integer> seats, int delay, List<Stop> stops) {
        int idx(String code) {
            for (int i = 0; i < stops.size(); i++) if (stops.get(i).code().equals(code)) return i;
            return -1;
        }
        boolean runsOn(LocalDate originDate) { return days.contains(originDate.getDayOfWeek()); }
    }
    record Booking(String pnr, String train, String cls, String from, String to, int offset, List<String[]> pax) {}

    /** A failed request: code and message end up in the reply body. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final Map<String, Double> rates = new LinkedHashMap<>();
    private final Map<String, Quota> quotas = new LinkedHashMap<>();
    private final Map<String, Train> trains = new LinkedHashMap<>();
    private final Map<String, Booking> bookings = new LinkedHashMap<>();
    private final Path dataDir;
    private final LocalDate startDay = LocalDate.now();
    private HttpServer server;
    private ExecutorService pool;

    private RailwayStandIn(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String[] r : rows("stations.tsv")) stations.put(r[0], new Station(r[0], r[1], r[2], r[3]));
        for (String[] r : rows("classes.tsv")) rates.put(r[0], Double.parseDouble(r[2]));
        for (String[] r : rows("quotas.tsv")) quotas.put(r[0], new Quota(r[0], Double.parseDouble(r[1]), Integer.parseInt(r[2])));
        Map<String, List<Stop>> stops = new HashMap<>();
        for (String[] r : rows("stops.tsv"))
            stops.computeIfAbsent(r[0], k -> new ArrayList<>()).add(
                    new Stop(r[1], minutes(r[2]), minutes(r[3]), Integer.parseInt(r[4]), Integer.parseInt(r[5])));
        for (String[] r : rows("trains.tsv")) {
            Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);
            if (r[2].equals("DAILY")) days.addAll(EnumSet.allOf(DayOfWeek.class));
            else for (String d : r[2].split(",")) days.add(dayOf(d.trim()));
            Map<String, Integer> seats = new LinkedHashMap<>();
            for (String c : r[3].split(",")) seats.put(c.split(":")[0], Integer.parseInt(c.split(":")[1]));
            trains.put(r[0], new Train(r[0], r[1], days, seats, Integer.parseInt(r[4]), stops.getOrDefault(r[0], List.of())));
        }
        for (String[] r : rows("bookings.tsv")) {
            List<String[]> pax = new ArrayList<>();
            for (String p : r[6].split(";")) pax.add(p.split(">"));
            bookings.put(r[0], new Booking(r[0], r[1], r[2], r[3], r[4], Integer.parseInt(r[5]), pax));
        }
    }

    private List<String[]> rows(String file) throws IOException {
        List<String[]> out = new ArrayList<>();
        boolean header = true;
        for (String line : Files.readAllLines(dataDir.resolve(file), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (header) { header = false; continue; }
            out.add(line.split("\t"));
        }
        return out;
    }

    // ---- public API ----

    public static RailwayStandIn start(int port, Path dataDir) throws IOException {
        RailwayStandIn s = new RailwayStandIn(dataDir);
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String apiBase() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/"; }

    public String backendUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/backend"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        RailwayStandIn s = start(port, data);
        System.out.println("API base: " + s.apiBase());
        System.out.println("Backend:  " + s.backendUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/refund-rules.html") && Files.exists(dataDir.resolve("refund-rules.html"))) {
                body = Files.readString(dataDir.resolve("refund-rules.html"));
                type = "text/html; charset=utf-8";
            } else if (path.replaceAll("/+$", "").equals("/backend")) {
                body = json(backend(form(ex)));
            } else if (path.startsWith("/v2/")) {
                Object reply;
                try {
                    reply = api(path.substring(4));
                } catch (Fail f) {
                    reply = err(f.code, f.getMessage());
                }
                body = json(reply);
            } else {
                body = json(err(404, "No such route: " + path));
            }
        } catch (RuntimeException e) {
            body = json(err(500, "Stand-in error: " + e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    /** Form parameters of the body (and the query string, if any). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + (q == null ? "" : "&" + q);
        Map<String, String> m = new HashMap<>();
        for (String kv : all.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
            m.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---- the app's backend ----

    private Object backend(Map<String, String> p) {
        String mode = p.getOrDefault("mode", "");
        if (mode.equals("setting")) {
            String url = backendUrl().replace("/backend", "/refund-rules.html");
            return obj("Status", true, "Data", obj("RefundRulesData", List.of(obj("FileUrl", url))));
        }
        if (mode.equals("routebynumber")) {
            Train t = trains.get(p.getOrDefault("trnno", "").trim());
            if (t == null) return obj("Status", false, "Message", "No train with number " + p.get("trnno") + ".");
            List<Object> route = new ArrayList<>();
            for (Stop s : t.stops()) {
                route.add(obj("station", obj("code", s.code(), "name", stations.get(s.code()).name()), "day", "" + s.day(),
                        "scharr", s.arr() < 0 ? "SOURCE" : clock(s.arr()), "schdep", s.dep() < 0 ? "DEST" : clock(s.dep())));
            }
            return obj("Status", true, "train", obj("number", t.number(), "name", t.name(),
                    "classes", new ArrayList<Object>(t.seats().keySet())), "route", route);
        }
        return obj("Status", false, "Message", "Unknown mode: " + mode + ".");
    }

    // ---- the railway API ----

    private Object api(String rest) {
        List<String> seg = new ArrayList<>();
        for (String s : rest.split("/")) if (!s.isEmpty()) seg.add(s);
        Map<String, String> p = new HashMap<>();
        for (int i = 1; i + 1 < seg.size(); i += 2) p.put(seg.get(i), seg.get(i + 1));
        String route = seg.isEmpty() ? "" : seg.get(0);
        Map<String, List<String>> need = Map.of(
                "between", List.of("source", "dest", "date"),
                "check-seat", List.of("train", "source", "dest", "date", "pref", "quota"),
                "fare", List.of("train", "source", "dest", "age", "pref", "quota", "date"),
                "live", List.of("train", "date"),
                "arrivals", List.of("station", "hours"),
                "pnr-status", List.of("pnr"));
        if (seg.size() % 2 == 0 || !need.containsKey(route) || !p.keySet().containsAll(need.get(route)))
            throw new Fail(404, "No such route: /v2/" + rest);
        switch (route) {
            case "between": return between(station(p.get("source")), station(p.get("dest")), date(p.get("date")));
            case "check-seat": return checkSeat(p);
            case "fare": return fare(p);
            case "live": date(p.get("date")); return live(train(p.get("train")));
            case "arrivals": return arrivals(station(p.get("station")), integer(p.get("hours")));
            default: return pnr(p.get("pnr"));
        }
    }

    private Object between(Station s, Station d, LocalDate date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Train t : trains.values()) {
            int i = t.idx(s.code()), j = t.idx(d.code());
            if (i < 0 || j <= i) continue;
            Stop a = t.stops().get(i), b = t.stops().get(j);
            if (!t.runsOn(date.minusDays(a.day() - 1))) continue;
            out.add(obj("number", t.number(), "name", t.name(),
                    "from_station", obj("code", s.code(), "name", s.name()),
                    "to_station", obj("code", d.code(), "name", d.name()),
                    "src_departure_time", clock(a.dep()), "dest_arrival_time", clock(b.arr()),
                    "travel_time", duration(b.absArr() - a.absDep())));
        }
        if (out.isEmpty())
            throw new Fail(404, "No trains found between " + s.code() + " and " + d.code() + " on that date.");
        out.sort(Comparator.comparing(m -> (String) m.get("src_departure_time")));
        return obj("response_code", 200, "total", "" + out.size(), "trains", out);
    }

    private Object checkSeat(Map<String, String> p) {
        Train t = train(p.get("train"));
        Stop a = t.stops().get(inOrder(t, station(p.get("source")), station(p.get("dest")))[0]);
        String cls = p.get("pref").toUpperCase();
        Integer seats = t.seats().get(cls);
        if (seats == null) throw new Fail(400, "Class " + cls + " is not available on train " + t.number() + ".");
        Quota q = quota(p.get("quota"));
        int share = (int) Math.round(seats * q.share());
        LocalDate date = date(p.get("date"));
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < 6; k++) {
            LocalDate day = date.plusDays(k), origin = day.minusDays(a.day() - 1);
            String status;
            if (!t.runsOn(origin)) status = "TRAIN NOT RUNNING";
            else {
                int free = share - booked(t, cls, origin);
                status = free > 0 ? "AVAILABLE-" + free : "WL-" + (1 - free);
            }
            list.add(obj("date", day.getDayOfMonth() + "-" + day.getMonthValue() + "-" + day.getYear(), "status", status));
        }
        return obj("response_code", 200, "availability", list);
    }

    /** Passengers booked in a class on the run of a train that left its origin on that date. */
    private int booked(Train t, String cls, LocalDate origin) {
        int n = 0;
        for (Booking b : bookings.values()) {
            if (!b.train().equals(t.number()) || !b.cls().equals(cls) || t.idx(b.from()) < 0) continue;
            LocalDate bOrigin = startDay.plusDays(b.offset()).minusDays(t.stops().get(t.idx(b.from())).day() - 1);
            if (bOrigin.equals(origin)) n += b.pax().size();
        }
        return n;
    }

    private Object fare(Map<String, String> p) {
        Train t = train(p.get("train"));
        Station s = station(p.get("source")), d = station(p.get("dest"));
        int[] ij = inOrder(t, s, d);
        String cls = p.get("pref").toUpperCase();
        if (!t.seats().containsKey(cls) || !rates.containsKey(cls))
            throw new Fail(400, "Class " + cls + " is not available on train " + t.number() + ".");
        Quota q = quota(p.get("quota"));
        int age = integer(p.get("age"));
        date(p.get("date"));
        int km = t.stops().get(ij[1]).km() - t.stops().get(ij[0]).km();
        double fare = km * rates.get(cls) * (1 + q.surchargePct() / 100.0) * (age < 12 ? 0.5 : 1);
        return obj("response_code", 200, "fare", "" + Math.round(fare),
                "train", obj("number", t.number(), "name", t.name()),
                "from_station", obj("code", s.code(), "name", s.name()),
                "to_station", obj("code", d.code(), "name", d.name()),
                "quota", obj("code", q.code()), "journey_class", obj("code", cls));
    }

    private Object live(Train t) {
        List<Object> days = new ArrayList<>();
        for (DayOfWeek dw : DayOfWeek.values())
            days.add(obj("code", dw.toString().substring(0, 3), "runs", t.days().contains(dw) ? "Y" : "N"));
        List<Object> route = new ArrayList<>();
        for (Stop s : t.stops()) {
            Station st = stations.get(s.code());
            route.add(obj("station", obj("code", st.code(), "name", st.name(), "lat", st.lat(), "lng", st.lng()),
                    "scharr", s.arr() < 0 ? "SOURCE" : clock(s.arr()), "schdep", s.dep() < 0 ? "DEST" : clock(s.dep()),
                    "actarr", s.arr() < 0 ? "SOURCE" : clock(s.arr() + t.delay()),
                    "actdep", s.dep() < 0 ? "DEST" : clock(s.dep() + t.delay()),
                    "latemin", "" + t.delay(), "distance", "" + s.km(), "day", "" + s.day()));
        }
        return obj("response_code", 200, "train", obj("number", t.number(), "name", t.name(), "days", days), "route", route);
    }

    private Object arrivals(Station s, int hours) {
        LocalDateTime now = LocalDateTime.now(), end = now.plusHours(hours);
        TreeMap<String, Object> due = new TreeMap<>();
        for (Train t : trains.values()) {
            int i = t.idx(s.code());
            if (i < 0) continue;
            Stop st = t.stops().get(i);
            for (int o = -3; o <= 1; o++) {
                LocalDate origin = now.toLocalDate().plusDays(o);
                if (!t.runsOn(origin)) continue;
                LocalDateTime at = origin.atStartOfDay().plusMinutes(st.absArr() + t.delay());
                if (at.isBefore(now) || !at.isBefore(end)) continue;
                due.put(at + " " + t.number(), obj("number", t.number(), "name", t.name(),
                        "scharr", st.arr() < 0 ? "SOURCE" : clock(st.arr()), "schdep", st.dep() < 0 ? "DEST" : clock(st.dep()),
                        "actarr", st.arr() < 0 ? "SOURCE" : clock(st.arr() + t.delay()),
                        "actdep", st.dep() < 0 ? "DEST" : clock(st.dep() + t.delay()),
                        "delayarr", st.arr() < 0 ? "-" : duration(t.delay()),
                        "delaydep", st.dep() < 0 ? "-" : duration(t.delay())));
            }
        }
        return obj("response_code", 200, "total", "" + due.size(), "trains", new ArrayList<>(due.values()));
    }

    private Object pnr(String number) {
        Booking b = bookings.get(number);
        if (b == null) throw new Fail(404, "Invalid PNR number.");
        Train t = train(b.train());
        Station from = station(b.from()), to = station(b.to());
        LocalDate d = startDay.plusDays(b.offset());
        String doj = String.format("%02d-%02d-%04d %s", d.getDayOfMonth(), d.getMonthValue(), d.getYear(),
                clock(t.stops().get(t.idx(b.from())).dep()));
        List<Object> pax = new ArrayList<>();
        for (int i = 0; i < b.pax().size(); i++)
            pax.add(obj("no", "" + (i + 1), "booking_status", b.pax().get(i)[0], "current_status", b.pax().get(i)[1]));
        return obj("response_code", 200, "pnr", b.pnr(), "doj", doj,
                "train", obj("number", t.number(), "name", t.name()),
                "boarding_point", obj("code", from.code(), "name", from.name()),
                "to_station", obj("code", to.code(), "name", to.name()),
                "journey_class", obj("code", b.cls()), "passengers", pax);
    }

    // ---- lookups and parsing ----

    private Station station(String code) {
        Station s = stations.get(code.toUpperCase());
        if (s == null) throw new Fail(404, "Unknown station code " + code + ".");
        return s;
    }

    private Train train(String number) {
        Train t = trains.get(number);
        if (t == null) throw new Fail(404, "No train with number " + number + ".");
        return t;
    }

    private Quota quota(String code) {
        Quota q = quotas.get(code.toUpperCase());
        if (q == null) throw new Fail(400, "Unknown quota " + code + ".");
        return q;
    }

    private static int[] inOrder(Train t, Station s, Station d) {
        int i = t.idx(s.code()), j = t.idx(d.code());
        if (i < 0 || j <= i)
            throw new Fail(400, "Train " + t.number() + " does not run from " + s.code() + " to " + d.code() + ".");
        return new int[] {i, j};
    }

    /** "d-M-yyyy" or "dd-MM-yyyy". */
    private static LocalDate date(String s) {
        try {
            String[] p = s.split("-");
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[1]), Integer.parseInt(p[0]));
        } catch (RuntimeException e) {
            throw new Fail(400, "Invalid date " + s + ".");
        }
    }

    private static int integer(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Fail(400, "Invalid number " + s + ".");
        }
    }

    private static DayOfWeek dayOf(String three) {
        for (DayOfWeek d : DayOfWeek.values()) if (d.toString().startsWith(three)) return d;
        throw new IllegalArgumentException("Bad run day " + three);
    }

    private static int minutes(String hhmm) {
        if (hhmm.equals("-")) return -1;
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Time of day "HH:MM", wrapping past midnight. */
    private static String clock(long m) { return duration(Math.floorMod(m, 1440)); }

    /** A length of time "HH:MM" (hours may pass 24). */
    private static String duration(long m) { return String.format("%02d:%02d", m / 60, m % 60); }

    // ---- JSON ----

    private static Map<String, Object> err(int code, String message) { return obj("response_code", code, "Message", message); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(quote(k.toString()) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : c) j.add(json(v));
            return j.toString();
        }
        return quote(o.toString());
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> {
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
            }
        }
        return b.append('"').toString();
    }
}
