/*
 * Serves the Tenor and time-zone paths with only part of the public APIs' behaviour: Tenor results
 * never page past the first cut, and the time answer covers UTC alone.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the servers the app talks to, which can't be had here: the catalog
 * (resource/api/ResourceApi.kt, /v1/api/...), the feature config (/v1/utils/feature_list), the
 * Kika theme/GIF/sticker API (/v1/... relative paths of app/talriza/KikaApi and KikaTalriZa), the
 * Tenor API (/v1/... of requests whose X-Forwarded-Host is api.tenor.com), the sound, font and weather APIs, the time server
 * (/api/timezone/...) and file downloads (/files/...).
 *
 * Every answer is computed from the catalog data file (catalog.json beside this class) and the
 * request: pages are cut by the offset and size the app sends, items are looked up by key,
 * unknown keys give 404, reports are stored. String values starting with "/files/" are answered
 * as absolute URLs on this server.
 *
 * Start from a test with {@code new ContentServer(dataFile).start(0)} (a free loopback port; the
 * return value is the base URL), or by hand with {@link #main(String[])}.
 */
public final class ContentServer {

    public static final String DEFAULT_DATA = "stubs/contentserver/catalog.json";

    static final String TENOR_HOST = "api.tenor.com";
    private static final Pattern CATEGORY = Pattern.compile("/v1/api/(\\w+)/category/([^/]+)/resources");
    private static final Pattern RESOURCE = Pattern.compile("/v1/api/(\\w+)/resource/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/files/([\\w.\\-]+)");

    private final JsonObject data;
    private final File dataDir;
    private final Gson gson = new Gson();
    private final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> fcmTokens = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<String>> likes = Collections.synchronizedMap(new LinkedHashMap<>());
    private HttpServer server;
    private String baseUrl;

    public ContentServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        dataDir = dataFile.getAbsoluteFile().getParentFile();
    }

    /**
     * Starts on the loopback address; port 0 takes a free port. Returns the base URL, e.g.
     * "http://127.0.0.1:40123".
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Bodies of the reports posted to /v1/api/user/report, in arrival order.
     */
    public List<JsonObject> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /**
     * Tokens posted to /v1/utils/fcm-token, in arrival order.
     */
    public List<String> getFcmTokens() {
        synchronized (fcmTokens) {
            return new ArrayList<>(fcmTokens);
        }
    }

    /**
     * {@code java -cp <class path> contentserver.ContentServer [port] [data file]}; port 8080 and
     * stubs/contentserver/catalog.json when left out.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        String url = new ContentServer(file).start(port);
        System.out.println("Content server stand-in at " + url);
    }

    // ---- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(parseForm(exchange));
            }
            route(exchange, path, query);
        } catch (NotFound e) {
            sendJson(exchange, 404, envelope(404, e.getMessage(), null));
        } catch (RuntimeException e) {
            sendJson(exchange, 400, envelope(400, String.valueOf(e.getMessage()), null));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        Matcher m;
        if ((m = FILE.matcher(path)).matches()) {
            sendFile(ex, m.group(1));
        } else if (path.startsWith("/api/timezone/")) {
            sendJson(ex, 200, serverTime(path.substring("/api/timezone/".length())));
        } else if (path.equals("/v1/utils/feature_list")) {
            sendJson(ex, 200, envelope(0, "ok", featureList(q)));
        } else if (path.equals("/v1/api/user/report")) {
            reports.add(JsonParser.parseString(q.getOrDefault("", "{}")).getAsJsonObject());
            sendJson(ex, 200, envelope(0, "ok", null));
        } else if ((m = CATEGORY.matcher(path)).matches()) {
            sendJson(ex, 200, envelope(0, "ok", category(m.group(1), m.group(2), q)));
        } else if ((m = RESOURCE.matcher(path)).matches()) {
            JsonObject item = new JsonObject();
            item.add("item", item(m.group(1), m.group(2)));
            sendJson(ex, 200, envelope(0, "ok", item));
        } else if (path.startsWith("/v1/api/")) {
            sendJson(ex, 200, envelope(0, "ok", page(path.substring("/v1/api/".length()), q)));
        } else if (TENOR_HOST.equals(ex.getRequestHeaders().getFirst("X-Forwarded-Host"))
                && path.startsWith("/v1/")) {
            sendJson(ex, 200, tenor(path.substring("/v1/".length()), q));
        } else if (path.startsWith("/v1/")) {
            sendJson(ex, 200, envelope(0, "ok", kika(path.substring("/v1/".length()), q)));
        } else {
            throw new NotFound(path);
        }
    }

    // ---- catalog

    private JsonObject type(String type) {
        JsonObject types = data.getAsJsonObject("types");
        if (!types.has(type)) {
            throw new NotFound("type " + type);
        }
        return types.getAsJsonObject(type);
    }

    private JsonElement item(String type, String key) {
        JsonObject items = type(type).getAsJsonObject("items");
        if (!items.has(key)) {
            throw new NotFound("item " + type + "/" + key);
        }
        JsonObject item = items.getAsJsonObject(key).deepCopy();
        if (!item.has("key")) {
            item.addProperty("key", key);
        }
        return absolute(item);
    }

    /**
     * A category as a section: its fields, with its items cut to [offset, offset + size). An item
     * named "type:key" is the item of another type.
     */
    private JsonObject section(String type, String key, int offset, int size) {
        JsonObject categories = type(type).getAsJsonObject("categories");
        if (!categories.has(key)) {
            throw new NotFound("category " + type + "/" + key);
        }
        JsonObject category = categories.getAsJsonObject(key);
        JsonObject section = new JsonObject();
        for (Entry<String, JsonElement> e : category.entrySet()) {
            if (!e.getKey().equals("items")) {
                section.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        section.addProperty("key", key);
        JsonArray keys = category.getAsJsonArray("items");
        JsonArray items = new JsonArray();
        for (int i = Math.max(offset, 0); i < keys.size() && i < offset + size; i++) {
            String[] ref = keys.get(i).getAsString().split(":", 2);
            items.add(ref.length == 2 ? item(ref[0], ref[1]) : item(type, ref[0]));
        }
        section.add("items", items);
        section.addProperty("total", keys.size());
        return section;
    }

    private JsonObject category(String type, String key, Map<String, String> q) {
        int offset = intParam(q, "offset", 0);
        int size = intParam(q, q.containsKey("pageSize") ? "pageSize" : "fetch_size", 20);
        JsonObject section = section(type, key, offset, size);
        int total = section.remove("total").getAsInt();
        int next = offset + size < total ? offset + size : -1;
        JsonObject result = new JsonObject();
        result.addProperty("offset", next);
        if ("sticker".equals(type)) {
            result.add("resources", section.get("items"));
            return result;
        }
        if (section.has("title")) {
            result.add("title", section.get("title"));
        }
        result.addProperty("key", key);
        JsonArray sections = new JsonArray();
        sections.add(section);
        result.add("sections", sections);
        return result;
    }

    /**
     * A page ("theme/page/home", "page/title/mix", "widget/page/new/widget", ...): its sections
     * cut to [offset, offset + size); each section is a category ("type:key") with its first
     * "preview" items (all when the page sets none).
     */
    private JsonObject page(String pageKey, Map<String, String> q) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(pageKey)) {
            throw new NotFound("page " + pageKey);
        }
        JsonObject page = pages.getAsJsonObject(pageKey);
        int offset = intParam(q, "offset", 0);
        int size = intParam(q, q.containsKey("pageSize") ? "pageSize" : "fetch_size", 20);
        int preview = page.has("preview") ? page.get("preview").getAsInt() : Integer.MAX_VALUE;
        JsonArray refs = page.getAsJsonArray("sections");
        JsonArray sections = new JsonArray();
        for (int i = Math.max(offset, 0); i < refs.size() && i < offset + size; i++) {
            String[] ref = refs.get(i).getAsString().split(":", 2);
            JsonObject section = section(ref[0], ref[1], 0, preview);
            section.remove("total");
            sections.add(section);
        }
        JsonObject result = new JsonObject();
        result.addProperty("offset", offset + size < refs.size() ? offset + size : -1);
        result.add("title", page.get("title"));
        result.add("key", page.get("key"));
        result.add("sections", sections);
        return result;
    }

    /**
     * Only "Etc/UTC" and "UTC" are answered; any other zone gives 404. The public time API this
     * path copies accepts other zone names too and returns more fields, such as the UTC offset and
     * day of week. Both datetime fields here are the same Instant text, ending in "Z".
     */
    private JsonObject serverTime(String zone) {
        if (!zone.equals("Etc/UTC") && !zone.equals("UTC")) {
            throw new NotFound("timezone " + zone);
        }
        Instant now = Instant.now();
        JsonObject time = new JsonObject();
        time.addProperty("timezone", zone);
        time.addProperty("unixtime", now.getEpochSecond());
        time.addProperty("utc_datetime", now.toString());
        time.addProperty("datetime", now.toString());
        return time;
    }

    /**
     * The feature list; a feature with "min_install_age" is left out for younger installs.
     */
    private JsonObject featureList(Map<String, String> q) {
        int installAge = intParam(q, "install_age", 0);
        JsonArray all = data.getAsJsonArray("features");
        JsonArray abTest = new JsonArray();
        for (JsonElement e : all) {
            JsonObject feature = e.getAsJsonObject();
            if (!feature.has("min_install_age") || feature.get("min_install_age").getAsInt() <= installAge) {
                abTest.add(feature);
            }
        }
        JsonObject result = new JsonObject();
        result.add("ab_test", abTest);
        return result;
    }

    // ---- Kika theme, GIF, sticker, sound, font, weather and user API (base URL path /v1/)

    private JsonObject kikaData() {
        return data.getAsJsonObject("kika");
    }

    private JsonArray kikaList(String listName, String key) {
        JsonObject lists = kikaData().getAsJsonObject(listName);
        if (!lists.has(key)) {
            throw new NotFound(listName + " " + key);
        }
        JsonArray result = new JsonArray();
        for (JsonElement k : lists.getAsJsonArray(key)) {
            result.add(kikaItem(k.getAsString()));
        }
        return result;
    }

    private JsonElement kikaItem(String key) {
        JsonObject items = kikaData().getAsJsonObject("items");
        if (!items.has(key)) {
            throw new NotFound("item " + key);
        }
        JsonObject item = items.getAsJsonObject(key).deepCopy();
        item.addProperty("key", key);
        return absolute(item);
    }

    private static JsonArray cut(JsonArray all, int offset, int size) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(offset, 0); i < all.size() && i < offset + size; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    private JsonElement kika(String path, Map<String, String> q) {
        Matcher m;
        if ((m = Pattern.compile("categories/([^/]+)/themes").matcher(path)).matches()) {
            return wrap("themeList", kikaList("themeCategories", m.group(1)));
        }
        if ((m = Pattern.compile("categories/([^/]+)/themesByPage").matcher(path)).matches()) {
            int page = intParam(q, "pageNum", 1);
            return wrap("themeList", cut(kikaList("themeCategories", m.group(1)), (page - 1) * 20, 20));
        }
        if ((m = Pattern.compile("categories/([^/]+)").matcher(path)).matches()) {
            return wrap("themeList", kikaList("themeCategories", m.group(1)));
        }
        if ((m = Pattern.compile("themes/([^/]+)").matcher(path)).matches() && !path.equals("themes/stat")) {
            return kikaItem(m.group(1));
        }
        if ((m = Pattern.compile("emojis/([^/]+)").matcher(path)).matches()) {
            return kikaItem(m.group(1));
        }
        switch (path) {
            case "emojis":
                return wrap("emoji_list", kikaList("lists", "emojis"));
            case "apps/update":
                return wrap("tipList", kikaList("lists", "update_tips"));
            case "emoticon/list":
                return wrap("emoticons", kikaList("lists", "emoticons"));
            case "want/search/theme/list": {
                String keyword = q.getOrDefault("keyword", "").toLowerCase();
                int pageNum = intParam(q, "pageNum", 1);
                int pageSize = intParam(q, "pageSize", 20);
                return wrap("themeList", cut(matching(kikaList("lists", "themes"), keyword), (pageNum - 1) * pageSize, pageSize));
            }
            case "home/theme/page":
            case "home/category/page": {
                // KikaApi's store pages (LayoutList): the layouts of the page, a layout's themes
                // taken from the theme category it names
                int pageNum = intParam(q, "pageNum", 1);
                int pageSize = intParam(q, "pageSize", 20);
                JsonArray layouts = new JsonArray();
                for (JsonElement e : cut(kikaData().getAsJsonObject("layouts").getAsJsonArray(path),
                        (pageNum - 1) * pageSize, pageSize)) {
                    JsonObject layout = e.getAsJsonObject().deepCopy();
                    if (layout.has("themes")) {
                        layout.add("items", kikaList("themeCategories", layout.remove("themes").getAsString()));
                    }
                    layouts.add(absolute(layout));
                }
                return wrap("layoutList", layouts);
            }
            case "stickers2/popular":
            case "stickers2/trending": {
                int page = intParam(q, "page", 0);
                int size = intParam(q, "size", 20);
                return wrap("stickers", cut(kikaList("lists", "stickers"), page * size, size));
            }
            case "open/stickers/search": {
                int pageNum = intParam(q, "pageNum", 1);
                int pageSize = intParam(q, "pageSize", 20);
                return wrap("stickers", cut(kikaList("lists", "stickers"), (pageNum - 1) * pageSize, pageSize));
            }
            case "open/stickers/series":
                return wrap("stickers", kikaList("stickerSeries", q.getOrDefault("key", "")));
            case "gif/tags":
                // KikaApi.getGifTags reads a GifTag.GifTagList
                return wrap("tagList", kikaList("lists", "gif_tags"));
            case "gif/search": {
                String word = q.containsKey("query") ? q.get("query") : q.getOrDefault("tagKey", "");
                int pageSize = intParam(q, "pageSize", 20);
                int pageNum = intParam(q, "pageNum", 1);
                // KikaTalriZa.searchGifsByTag (tagKey) reads a KikaGifList, KikaApi.searchGifs (query) a Gif.GifList
                return wrap(q.containsKey("tagKey") ? "gifList" : "resourceList",
                        cut(matching(kikaList("lists", "gifs"), word.toLowerCase()), (pageNum - 1) * pageSize, pageSize));
            }
            case "gif/search/customization": {
                // KikaTifsList: one tif per request, its GIFs the ones matching the typed text
                String text = q.getOrDefault("text", "").toLowerCase();
                JsonObject tif = new JsonObject();
                tif.addProperty("tag", text);
                tif.add("gifList", cut(matching(kikaList("lists", "gifs"), text), 0, intParam(q, "pageSize", 20)));
                JsonArray tifList = new JsonArray();
                tifList.add(tif);
                return wrap("tifList", tifList);
            }
            case "sounds":
                return wrap("sound_list", kikaList("lists", "sounds"));
            case "fonts":
                return wrap("font_list", kikaList("lists", "fonts"));
            case "weather":
                return weather(q);
            case "outUser/likeList": {
                JsonArray liked = new JsonArray();
                for (String key : likes.getOrDefault("themes", Collections.emptyList())) {
                    liked.add(kikaItem(key));
                }
                return wrap("themeList", liked);
            }
            case "outUser/like":
            case "outUser/cancelLike": {
                JsonObject body = JsonParser.parseString(q.getOrDefault("", "{}")).getAsJsonObject();
                String key = body.has("key") ? body.get("key").getAsString() : q.getOrDefault("key", "");
                kikaItem(key);
                List<String> themes = likes.computeIfAbsent("themes", k -> Collections.synchronizedList(new ArrayList<>()));
                themes.remove(key);
                if (path.equals("outUser/like")) {
                    themes.add(key);
                }
                return null;
            }
            case "statistics/collect":
            case "gif/statistics":
            case "themes/stat":
            case "users/update-info":
                return null;
            case "utils/fcm-token":
                fcmTokens.add(q.get("token"));
                return null;
            default:
                throw new NotFound(path);
        }
    }

    /**
     * Items whose title or tags contain the word; all items for an empty word.
     */
    private static JsonArray matching(JsonArray items, String word) {
        if (word.isEmpty()) {
            return items;
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            String text = (o.has("title") ? o.get("title").getAsString() : "") + " "
                    + (o.has("tags") ? o.get("tags").toString() : "");
            if (text.toLowerCase().contains(word)) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * Weather of the nearest place the data holds to lat/lon.
     */
    private JsonElement weather(Map<String, String> q) {
        double lat = Double.parseDouble(q.get("lat"));
        double lon = Double.parseDouble(q.get("lon"));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : kikaData().getAsJsonArray("weather")) {
            JsonObject place = e.getAsJsonObject();
            double d = Math.hypot(place.get("lat").getAsDouble() - lat, place.get("lon").getAsDouble() - lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        if (best == null) {
            throw new NotFound("weather");
        }
        JsonObject result = best.deepCopy();
        result.addProperty("lat", q.get("lat"));
        result.addProperty("lon", q.get("lon"));
        return result;
    }

    // ---- Tenor (requests meant for api.tenor.com)

    private JsonObject tenor(String path, Map<String, String> q) {
        JsonObject result = new JsonObject();
        // The limit is applied as given, with no upper bound, unlike the live Tenor API, which
        // caps it. A request without one gets 20.
        int limit = intParam(q, "limit", 20);
        switch (path) {
            // The pos parameter is ignored and next is always "0", so every call returns the same
            // first results. The live Tenor API returns a next position that the following request
            // passes back to reach later results.
            case "search":
                result.add("results", cut(matching(kikaList("lists", "gifs"), q.getOrDefault("q", "").toLowerCase()), 0, limit));
                result.addProperty("next", "0");
                return result;
            case "trending":
                result.add("results", cut(kikaList("lists", "gifs"), 0, limit));
                result.addProperty("next", "0");
                return result;
            case "categories":
                result.add("tags", kikaList("lists", "gif_tags"));
                return result;
            // The id is the hex hash of the key, so every caller with the same key gets the same
            // id. The live API hands out a new anonymous id on each request.
            case "anonid":
                result.addProperty("anon_id", Integer.toHexString(q.getOrDefault("key", "").hashCode()));
                return result;
            case "registershare":
                kikaItem(q.getOrDefault("id", ""));
                result.addProperty("status", "ok");
                return result;
            default:
                throw new NotFound(path);
        }
    }

    // ---- files

    /**
     * Files are made from their description in the data: "png" (a solid image of the given size
     * and color), "gif" (an image of the given size, one frame per color), "wav" (a key click:
     * a fading tone of the given pitch and length), "themepack", "zip" (the given entries: text,
     * or a file made from an entry's own description), "file" (a copy of the file at "path",
     * taken from the data file's folder) or "text".
     */
    private void sendFile(HttpExchange ex, String name) throws IOException {
        JsonObject files = data.getAsJsonObject("files");
        if (!files.has(name)) {
            throw new NotFound("file " + name);
        }
        JsonObject spec = files.getAsJsonObject(name);
        byte[] body = make(spec);
        String contentType;
        if (spec.has("type")) {
            contentType = spec.get("type").getAsString();
        } else {
            switch (spec.get("kind").getAsString()) {
                case "png":
                    contentType = "image/png";
                    break;
                case "gif":
                    contentType = "image/gif";
                    break;
                case "wav":
                    contentType = "audio/wav";
                    break;
                case "themepack":
                case "zip":
                    contentType = "application/zip";
                    break;
                default:
                    contentType = "application/octet-stream";
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        if (!"HEAD".equals(ex.getRequestMethod())) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private byte[] make(JsonObject spec) throws IOException {
        switch (spec.get("kind").getAsString()) {
            case "png":
                return png(spec.get("width").getAsInt(), spec.get("height").getAsInt(),
                        Long.decode(spec.get("color").getAsString()).intValue());
            case "gif": {
                JsonArray colors = spec.getAsJsonArray("colors");
                int[] rgb = new int[colors.size()];
                for (int i = 0; i < rgb.length; i++) {
                    rgb[i] = Long.decode(colors.get(i).getAsString()).intValue();
                }
                return gif(spec.get("width").getAsInt(), spec.get("height").getAsInt(), rgb);
            }
            case "wav":
                return wav(spec.get("hz").getAsInt(), spec.get("ms").getAsInt());
            case "themepack":
                return themePack(spec);
            case "zip": {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    for (Entry<String, JsonElement> e : spec.getAsJsonObject("entries").entrySet()) {
                        zip.putNextEntry(new ZipEntry(e.getKey()));
                        JsonElement v = e.getValue();
                        if (v.isJsonObject() && v.getAsJsonObject().has("kind")) {
                            zip.write(make(v.getAsJsonObject()));
                        } else {
                            String text = v.isJsonPrimitive() ? v.getAsString() : gson.toJson(v);
                            zip.write(text.getBytes(StandardCharsets.UTF_8));
                        }
                        zip.closeEntry();
                    }
                }
                return out.toByteArray();
            }
            case "file":
                return Files.readAllBytes(new File(dataDir, spec.get("path").getAsString()).toPath());
            default:
                return spec.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
        }
    }

    /**
     * A keyboard theme pack as the app's pack loader (keyboard.theme.pack.ThemePack with
     * app.theme.resources.ThemeResources) reads it once unzipped: assets/keyboard.conf,
     * res/colors.xml and the key images under res/drawable-xhdpi-v4, with res/drawable/*.xml marking
     * the images that are put together from their _normal and _pressed variants. Made from the
     * spec's "keyColor" (key text) and "background" (keyboard background), as "#rrggbb".
     */
    static byte[] themePack(JsonObject spec) throws IOException {
        String keyColor = spec.get("keyColor").getAsString();
        int background = 0xff000000 | Integer.parseInt(spec.get("background").getAsString().substring(1), 16);
        int key = 0x40ffffff;
        int keyPressed = 0x80ffffff;
        String colors = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <color name=\"key_text_color_normal\">" + keyColor + "</color>\n"
                + "    <color name=\"key_text_color_pressed\">" + keyColor + "</color>\n"
                + "    <color name=\"key_text_color_functional\">" + keyColor + "</color>\n"
                + "    <color name=\"key_hint_letter_color\">" + keyColor + "</color>\n"
                + "    <color name=\"spacebar_text_color\">" + keyColor + "</color>\n"
                + "    <color name=\"suggested_word_color\">" + keyColor + "</color>\n"
                + "</resources>\n";
        Map<String, Integer> images = new LinkedHashMap<>();
        images.put("keyboard_background", background);
        images.put("keyboard_preview", background);
        images.put("btn_keyboard_key_normal_normal", key);
        images.put("btn_keyboard_key_normal_pressed", keyPressed);
        images.put("btn_keyboard_key_functional_normal", key);
        images.put("btn_keyboard_key_functional_pressed", keyPressed);
        images.put("sym_keyboard_delete_normal", 0xffffffff);
        images.put("sym_keyboard_delete_pressed", 0xffcccccc);
        images.put("sym_keyboard_return_normal", 0xffffffff);
        images.put("sym_keyboard_return_pressed", 0xffcccccc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/keyboard.conf"));
            zip.write("Version:1\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("res/colors.xml"));
            zip.write(colors.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            for (String selector : new String[]{"btn_keyboard_key", "btn_keyboard_key_functional",
                    "sym_keyboard_delete", "sym_keyboard_return"}) {
                zip.putNextEntry(new ZipEntry("res/drawable/" + selector + ".xml"));
                zip.write("<selector xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n"
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            for (Entry<String, Integer> image : images.entrySet()) {
                zip.putNextEntry(new ZipEntry("res/drawable-xhdpi-v4/" + image.getKey() + ".png"));
                zip.write(png(8, 8, image.getValue()));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /**
     * A width x height PNG of one ARGB color.
     */
    static byte[] png(int width, int height, int argb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(argb >> 16 & 0xff);
                raw.write(argb >> 8 & 0xff);
                raw.write(argb & 0xff);
                raw.write(argb >>> 24 & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater())) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(new byte[]{8, 6, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /**
     * A GIF89a of width x height, one frame of one RGB color per entry of {@code rgb} (at most
     * four), half a second each, looping. The LZW data sends a clear code before every two pixel
     * codes, so the codes stay 3 bits wide.
     */
    static byte[] gif(int width, int height, int[] rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes(StandardCharsets.US_ASCII));
        writeLe16(out, width);
        writeLe16(out, height);
        out.write(0x91); // global color table of 4 entries, 2 bits of color resolution
        out.write(0);
        out.write(0);
        for (int i = 0; i < 4; i++) {
            int c = i < rgb.length ? rgb[i] : 0;
            out.write(c >> 16 & 0xff);
            out.write(c >> 8 & 0xff);
            out.write(c & 0xff);
        }
        if (rgb.length > 1) {
            out.writeBytes(new byte[]{0x21, (byte) 0xff, 0x0b});
            out.writeBytes("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII));
            out.writeBytes(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
        }
        for (int frame = 0; frame < rgb.length && frame < 4; frame++) {
            out.writeBytes(new byte[]{0x21, (byte) 0xf9, 0x04, 0x00});
            writeLe16(out, 50);
            out.writeBytes(new byte[]{0x00, 0x00});
            out.write(0x2c);
            writeLe16(out, 0);
            writeLe16(out, 0);
            writeLe16(out, width);
            writeLe16(out, height);
            out.write(0);
            out.write(2); // LZW minimum code size: clear 4, end 5
            ByteArrayOutputStream lzw = new ByteArrayOutputStream();
            int bits = 0;
            int count = 0;
            int pixels = width * height;
            for (int i = 0; i <= pixels; i++) {
                int code = i == pixels ? 5 : frame;
                if (i < pixels && i % 2 == 0) {
                    bits |= 4 << count;
                    count += 3;
                }
                bits |= code << count;
                count += 3;
                while (count >= 8) {
                    lzw.write(bits & 0xff);
                    bits >>>= 8;
                    count -= 8;
                }
            }
            if (count > 0) {
                lzw.write(bits & 0xff);
            }
            byte[] data = lzw.toByteArray();
            for (int i = 0; i < data.length; i += 255) {
                int n = Math.min(255, data.length - i);
                out.write(n);
                out.write(data, i, n);
            }
            out.write(0);
        }
        out.write(0x3b);
        return out.toByteArray();
    }

    /**
     * A 16-bit mono PCM WAVE of a {@code hz} tone fading out over {@code ms} milliseconds.
     */
    static byte[] wav(int hz, int ms) {
        int rate = 22050;
        int n = rate * ms / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe32(out, 36 + 2 * n);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe32(out, 16);
        writeLe16(out, 1);
        writeLe16(out, 1);
        writeLe32(out, rate);
        writeLe32(out, rate * 2);
        writeLe16(out, 2);
        writeLe16(out, 16);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLe32(out, 2 * n);
        for (int i = 0; i < n; i++) {
            writeLe16(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 12000 * (n - i) / n));
        }
        return out.toByteArray();
    }

    private static void writeLe16(ByteArrayOutputStream out, int v) {
        out.write(v & 0xff);
        out.write(v >>> 8 & 0xff);
    }

    private static void writeLe32(ByteArrayOutputStream out, int v) {
        writeLe16(out, v);
        writeLe16(out, v >>> 16);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }

    // ---- helpers

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(absolute(entry.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        return e;
    }

    private static JsonObject envelope(int code, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMsg", message);
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (payload != null) {
            o.add("data", payload);
        }
        return o;
    }

    private void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String v = q.get(name);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * A form body gives its fields; any other body is kept whole under the name "".
     */
    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            return parseQuery(text);
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("", text.isEmpty() ? "{}" : text);
        return map;
    }

    private static final class NotFound extends RuntimeException {
        NotFound(String what) {
            super("not found: " + what);
        }
    }
}
