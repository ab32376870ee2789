/*
 * The server replacement: stands for the app's servers, its REST API (TwineCredentials.apiBaseUrl)
 * and the file storage uploads post to and media are loaded from (the CDN). It keeps everything in
 * memory and answers from what it was sent and what it holds: accounts made by sign-up, passwords,
 * auth tokens, profiles and their edits, likes, views and fans, uploaded files, and the action-token
 * settings by which it checks the signature (the Action-Token header) of the requests they name.
 * It starts with the few users of SEED. Requests reach it through replacement.ServerRedirect (the
 * property twine.server); the salt is the property twine.key.SALT_PRODUCTION, as the app reads it.
 * The inbox API (TwineCredentials.inboxBaseUrl) is another host, dispatched in handle: it keeps the
 * conversations, knows users by inbox user id only, and queues for each user the realtime events
 * (the pusher's) that GET events hands out.
 * The version file is one of the stored files: it starts at versionCode 1 and publish replaces it.
 * While maintain has set a maintenance window, every API call is answered with under_maintenance.
 * The GIF search (api.giphy.com) is a further host, dispatched in handle: it holds the GIFs of
 * GIF_SEED and the stickers of STICKER_SEED, serves their images from the storage, finds them by title and tags, and trends those
 * sent most in messages, then the newest. ai_contents writes about-me texts and ice breakers from
 * the keywords sent and the caller's profile. An encounter pairs the caller with a user of a fitting
 * zodiac or personality type (both chosen from the channel's options) in a conversation of that kind.
 * The store's products (credit_products) are what the billing stand-in sells; a purchase is credited
 * once per purchase token, and the ads network's reward callback (appodeal_rewards) gives a reward
 * video's credits.
 * Run by hand: java -cp <classes and Gson> replacement.AppServer [port] (default 8080).
 */
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.time.Year;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class AppServer {

    private static final String CDN = "https://cdn-v2.prod-service.example";
    private static final int PAGE = 10;
    private static final String SEED = """
            [{"name": "Mei", "gender": "female", "age": 27, "location": "Wan Chai", "likes": [2],
              "user_setting": {"public_profile_show_age": true}},
             {"name": "Ka Ho", "gender": "male", "age": 31, "location": "Sha Tin", "likes": [1, 3],
              "user_setting": {"public_profile_show_age": true}},
             {"name": "Wing", "gender": "female", "age": 24, "location": "Central", "likes": [2]}]""";
    /** The report reasons of the channel, sent in each user's channel_setting. */
    private static final String REPORT_CONFIG = """
            {"feed_reasons": [{"key": "fake", "title": "Fake profile", "sub_reasons": [
                {"key": "photos", "title": "Photos of someone else", "has_free_text": false},
                {"key": "other", "title": "Something else", "has_free_text": true}]},
              {"key": "underage", "title": "Under 18", "sub_reasons": [{"key": "looks", "title": "Looks under 18", "has_free_text": false}]}],
             "inbox_reasons": [{"key": "message", "title": "Inappropriate message", "sub_reasons": [
                {"key": "rude", "title": "Rude or abusive", "has_free_text": false},
                {"key": "scam", "title": "Asks for money", "has_free_text": true}]}]}""";

    /** What spending coins costs (spend_credit_rules): a hi, a reminder, unlocking a viewer, and unlocking all fans for some days. */
    private static final String SPEND_RULES = """
            {"send_charm": 10, "remind_user": 5, "credit_cost": 20, "items": [{"credits": 50, "days": 1}, {"credits": 120, "days": 7}]}""";

    /**
     * What the channel offers its users' filter: genders, distances (km; 9999 is the whole country),
     * countries, and the countries whose users it limits (the model's blocked_users; while there are
     * any the filter shows its country row).
     */
    private static final String FILTER_OPTIONS = """
            {"genders": ["male", "female", "both"], "distances": [5, 10, 25, 50, 100, 9999],
             "countries": ["HK", "MO", "TW", "SG", "MY"], "blocked_users": ["US"]}""";

    /**
     * The channel's credit rules: what a say-hi costs, and what each side earns below the threshold by
     * uploading a video, inviting a friend and watching a reward video.
     */
    private static final String CREDIT_RULES = """
            {"say_hi_cost": 10, "like_cost": 0,
             "male_rule": {"credit_threshold": 100, "upload_video_credits": 20, "invite_friend_credits": 30, "video_reward": {"credits": 5}},
             "female_rule": {"credit_threshold": 100, "upload_video_credits": 20, "invite_friend_credits": 30, "video_reward": {"credits": 5}}}""";
    /** How long after a reward video the next one earns credits. */
    private static final Duration REWARD_VIDEO_COOLDOWN = Duration.ofHours(1);
    /** What the store sells: coin packs and power account plans, each at its price in its currency. */
    private static final String PRODUCTS = """
            {"coin": [{"product_id": "coin_100", "label": "100 coins", "coins": 100, "price": "38.00", "currency": "HKD", "enabled": true},
                      {"product_id": "coin_300", "label": "300 coins", "coins": 300, "price": "98.00", "currency": "HKD", "enabled": true}],
             "pa": [{"product_id": "pa_30", "label": "1 month", "duration": 30, "price": "78.00", "currency": "HKD",
                     "plan_type": "recurring", "enabled": true}]}""";

    /**
     * What the channel offers the profile editor: labels (the tags), religions and how seriously one
     * takes them, the profile questions one may answer, and the AI about-me generator.
     */
    private static final String PROFILE_OPTIONS = """
            {"labels": [{"id": 1, "name": "Foodie"}, {"id": 2, "name": "Traveller"}, {"id": 3, "name": "Gamer"}],
             "religions": [{"key": "buddhism", "label": "Buddhism"}, {"key": "christianity", "label": "Christianity"},
                {"key": "none", "label": "None"}],
             "seriousnesses": [{"key": "somewhat", "label": "Somewhat"}, {"key": "very", "label": "Very"}],
             "profile_questions": [{"id": 1, "title": "My perfect weekend"}, {"id": 2, "title": "I'm looking for"},
                {"id": 3, "title": "My favourite food"}],
             "about_me_generator_enabled": true}""";

    /** The GIFs of the GIF search, oldest first, each with the colour of the image served for it. */
    private static final String GIF_SEED = """
            [{"id": "wave-hello", "title": "Waving hello", "tags": ["hi", "hello", "wave"], "color": "#FFC107"},
             {"id": "happy-dance", "title": "Happy dance", "tags": ["happy", "dance", "yay"], "color": "#4CAF50"},
             {"id": "cat-hello", "title": "Cat says hello", "tags": ["cat", "hello", "cute"], "color": "#2196F3"},
             {"id": "coffee-time", "title": "Coffee time", "tags": ["coffee", "morning"], "color": "#795548"}]""";
    /** The stickers of the sticker keyboard (the GIF service's stickers, key twine.key.STICKER_KEY), oldest first. */
    private static final String STICKER_SEED = """
            [{"id": "red-heart", "title": "Red heart", "tags": ["love", "heart"], "color": "#E91E63"},
             {"id": "thumbs-up", "title": "Thumbs up", "tags": ["ok", "yes", "like"], "color": "#8BC34A"},
             {"id": "big-laugh", "title": "Big laugh", "tags": ["lol", "funny"], "color": "#FF9800"}]""";
    /** The channel's zodiac signs, in the order of the elements fire, earth, air, water, over and over. */
    private static final List<String> ZODIACS = List.of("Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
            "Sagittarius", "Capricorn", "Aquarius", "Pisces");
    private static final List<String> ELEMENTS = List.of("fire", "earth", "air", "water");
    private static final List<String> PERSONALITY_TYPES = List.of("Introvert", "Extrovert", "Ambivert");
    private static final List<String> PROFESSIONS = List.of("Student", "Engineer", "Teacher", "Designer", "Nurse", "Other");
    private static final int GIF_WIDTH = 160;
    private static final int GIF_HEIGHT = 120;

    /** Event ids only grow, across the servers of one process too, as a client's "after" expects. */
    private static final java.util.concurrent.atomic.AtomicLong EVENT_IDS = new java.util.concurrent.atomic.AtomicLong();
    private static final java.util.Random RANDOM = new java.util.Random();
    private final HttpServer http;
    private final String salt = System.getProperty("twine.key.SALT_PRODUCTION", "");
    private final List<Route> routes = new ArrayList<>();
    private final List<Route> inboxRoutes = new ArrayList<>();
    private final List<Route> gifRoutes = new ArrayList<>();
    private final List<JsonObject> gifs = new ArrayList<>();
    private final String gifKey = System.getProperty("twine.key.GIPHY_API_KEY", "");
    private final List<JsonObject> stickers = new ArrayList<>();
    private final String stickerKey = System.getProperty("twine.key.STICKER_KEY", "");
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>();
    /** The token each account signed up or verified with (Google id token, login link token). */
    private final Map<Integer, String> signUpTokens = new HashMap<>();
    /** Tokens of the links that requests for a new password mail out, to the account each is for. */
    private final Map<String, Integer> resetTokens = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Set<Integer>> viewers = new HashMap<>();
    /** The viewers and fans each user unlocked one by one. */
    private final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
    /** The reports made on each user: by, reason, sub_reason, description. */
    private final Map<Integer, List<JsonObject>> reports = new HashMap<>();
    /** The charms (say-hi's) each user received, newest first. */
    private final Map<Integer, List<JsonObject>> charms = new HashMap<>();
    private final Map<Integer, JsonObject> media = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<Integer, JsonObject> conversations = new LinkedHashMap<>();
    /** Realtime events: id, to (inbox user id), channel, event, data (a JSON text). */
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<Integer, Set<Integer>> inboxBlocks = new HashMap<>();
    /** The purchase tokens already credited: a purchase counts once, however often it is sent. */
    private final Set<String> purchaseTokens = new HashSet<>();
    private JsonArray actionTokenSettings;
    private JsonObject maintenance;
    private String settingsChangedAt;
    private int nextId = 1;

    public AppServer(int port) throws IOException {
        JsonArray seeds = JsonParser.parseString(SEED).getAsJsonArray();
        seeds.forEach(seed -> newUser(seed.getAsJsonObject()));
        for (int i = 0; i < seeds.size(); i++) {
            for (JsonElement liked : seeds.get(i).getAsJsonObject().getAsJsonArray("likes")) {
                like(i + 1, liked.getAsInt());
            }
        }
        renewActionTokens();
        publish("app-staging/version/app_version.json", "{\"versionCode\": 1}");
        routes();
        inboxRoutes();
        aiRoutes();
        gifRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Listening at " + server.address() + " (run the app with -Dtwine.server=" + server.address() + ")");
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Stores a file as an upload would, e.g. a new version file. */
    public synchronized void publish(String key, String json) {
        files.put(key, json.getBytes(StandardCharsets.UTF_8));
        fileTypes.put(key, "application/json");
    }

    /** From now on the API answers every call with this maintenance window (times in ms); null ends it. */
    public synchronized void maintain(String message, long startTime, long endTime) {
        maintenance = message == null ? null : object("message", message, "error_type", "under_maintenance",
                "start_time", startTime, "end_time", endTime);
    }

    /** From now on the account answers as banned (its user_status), as the app checks at log-in. */
    public synchronized void ban(int userId) {
        user(userId).addProperty("user_status", "banned");
    }

    /** For tests: the account is a paid power account until the given time, as a purchase would make it. */
    public synchronized void paid(int userId, Instant until) {
        user(userId).addProperty("power_account_active_until", until.truncatedTo(ChronoUnit.SECONDS).toString());
        user(userId).getAsJsonObject("channel_setting").addProperty("subscription_active", true);
    }

    /** The token of the reset link last mailed to this address by a request for a new password, or null. */
    public synchronized String mailedResetToken(String email) {
        JsonObject user = findBy("email", email);
        return resetTokens.entrySet().stream().filter(e -> user != null && e.getValue() == id(user)).map(Map.Entry::getKey)
                .reduce((first, last) -> last).orElse(null);
    }

    /**
     * For tests: sets one of the account's channel settings, as the channel's configuration would (e.g. channel_flag_o, which
     * lets fans be unlocked one by one by an ad instead of all for some days by coins).
     */
    public synchronized void channel(int userId, String setting, boolean value) {
        user(userId).getAsJsonObject("channel_setting").addProperty(setting, value);
    }

    /** The reports made on a user, each as "reason/sub_reason: description". */
    public synchronized List<String> reportsOn(int userId) {
        return reports.getOrDefault(userId, List.of()).stream()
                .map(r -> text(r, "reason") + "/" + text(r, "sub_reason") + ": " + text(r, "description")).collect(Collectors.toList());
    }

    /** New scopes for the signed paths: requests signed with the old ones are refused from now on. */
    public synchronized void renewActionTokens() {
        String scope = Long.toString(System.nanoTime(), 36);
        actionTokenSettings = JsonParser.parseString("[{\"scope\": \"session-" + scope + "\", \"api_path_regex\": \"sessions\","
                + " \"encrypted_fields\": [\"user_identity\", \"password\", \"token\"]},"
                + " {\"scope\": \"account-" + scope + "\", \"api_path_regex\": \"users|users/\\\\d+/password\","
                + " \"encrypted_fields\": [\"email\", \"password\"]}]").getAsJsonArray();
        settingsChangedAt = Instant.now().toString() + "/" + scope;
    }

    private void routes() {
        on("POST", "users", c -> signUp(c.body, c.query("login_type")));
        on("POST", "sessions", this::logIn);
        on("PUT", "users/(\\d+)/password", c -> {
            JsonObject me = c.self();
            String email = text(c.body, "email");
            if (email != null && !email.equalsIgnoreCase(text(me, "email"))) {
                if (findBy("email", email) != null) {
                    throw new Refusal(422, "email_has_already_been_taken", "This email is already used.");
                }
                me.addProperty("email", email);
            }
            setPassword(me, text(c.body, "password"));
            return object("email", text(me, "email"), "can_logout", true);
        });
        on("GET", "email_validations", c -> object("is_available", findBy("email", c.query("email")) == null));
        on("GET", "onboarding", c -> JsonParser.parseString("{\"age_range\": \"18,99\", \"gender_options\": [\"Female\", \"Male\"],"
                + " \"preference_options\": [\"Female\", \"Male\"], \"login_methods\": [\"email\", \"google\"]}"));
        on("GET", "google_accounts", c -> {
            JsonObject user = bySignUpToken(c.query("account_id"));
            return user == null ? new JsonObject() : object("name", text(user, "name"), "gender", text(user, "gender"));
        });
        on("POST", "users/(\\d+)/google_verifications", c -> {
            JsonObject me = c.self();
            JsonObject owner = bySignUpToken(text(c.body, "id_token"));
            if (owner != null && owner != me) {
                throw new Refusal(422, "cannot_verify_google_account", "This Google account is already used.");
            }
            signUpTokens.put(id(me), text(c.body, "id_token"));
            return object("name", text(me, "name"));
        });
        on("POST", "action_token_settings", c -> settingsChangedAt.equals(text(c.body, "last_changed_at"))
                ? object("settings", new JsonArray(), "last_changed_at", settingsChangedAt)
                : object("settings", actionTokenSettings, "last_changed_at", settingsChangedAt));
        on("GET", "channels/([^/]+)/settings", c -> object("labels_enabled", true, "photo_required", false));
        on("GET", "users/(\\d+)", Call::self);
        on("DELETE", "users/(\\d+)", c -> {
            users.remove(Integer.parseInt(c.group(1)));
            return null;
        });
        on("PUT", "users/(\\d+)", c -> {
            JsonObject me = c.self();
            for (String key : List.of("name", "gender", "about_you", "about_me", "tags", "label_ids", "questions_and_answers",
                    "location", "occupation", "education", "religion", "religion_seriousness",
                    "looking_for", "looking_for_countries", "looking_for_min_age", "looking_for_max_age",
                    "looking_for_distance", "feed_ignore_limited_countries", "language_preference", "ispeak_languages", "ethnicity",
                    "device_id", "zodiac", "personality_type", "profession", "zodiac_encounter_enabled", "personality_encounter_enabled")) {
                if (c.body.has(key)) {
                    me.add(key, c.body.get(key));
                }
            }
            return me;
        });
        on("GET", "users/(\\d+)/settings", c -> c.self().get("user_setting"));
        on("PUT", "users/(\\d+)/settings", c -> {
            c.self().add("user_setting", c.body.get("user_setting"));
            return c.body.get("user_setting");
        });
        on("PUT", "users/(\\d+)/feed_search_hidden", c -> {
            c.self().add("feed_search_hidden", c.body.get("feed_search_hidden"));
            return object("feed_search_hidden", c.body.get("feed_search_hidden"));
        });
        on("PUT", "users/(\\d+)/location", c -> {
            JsonObject me = c.self();
            me.add("country_code", c.body.get("country_code"));
            me.add("location", c.body.get("location_name"));
            return null;
        });
        on("PUT", "users/(\\d+)/labels", c -> {
            JsonArray labels = new JsonArray();
            for (JsonElement name : c.body.getAsJsonArray("labels")) {
                labels.add(object("id", labels.size() + 1, "name", name, "selected", true));
            }
            c.self().add("labels", labels);
            return labels;
        });
        on("POST", "users/(\\d+)/invites", c -> {
            c.self().addProperty("invited_by", text(c.body, "invitee_id"));
            return null;
        });
        on("GET", "users/(\\d+)/inbox_user_id", c -> object("inbox_user_id", c.self().get("inbox_user_id")));
        on("DELETE", "blocks/(\\d+)", c -> {
            JsonArray blocked = c.me().getAsJsonArray("blocked_user_ids");
            blocked.remove(new JsonPrimitive(Integer.parseInt(c.group(1))));
            return null;
        });
        on("POST", "blocks/(\\d+)", c -> {
            c.me().getAsJsonArray("blocked_user_ids").add(Integer.parseInt(c.group(1)));
            return null;
        });
        on("POST", "users/(\\d+)/likes", c -> {
            like(id(c.me()), id(user(Integer.parseInt(c.group(1)))));
            return null;
        });
        on("POST", "users/(\\d+)/charms", c -> {
            JsonObject me = c.me();
            int coins = "coin".equals(text(c.body, "charm_option")) ? spendRule(me, "send_charm") : 0;
            spend(me, coins);
            like(id(me), id(user(Integer.parseInt(c.group(1)))));
            charms.computeIfAbsent(Integer.parseInt(c.group(1)), k -> new ArrayList<>()).add(0, object("id", nextId++,
                    "sender_id", id(me), "name", text(me, "name"), "profile_photo_url", photoUrl(me), "message", text(c.body, "message"),
                    "coin_received", coins, "created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()));
            int left = Math.max(0, me.has("number_of_remaining_charm_by_watching_ads_today")
                    ? me.get("number_of_remaining_charm_by_watching_ads_today").getAsInt() - 1 : 0);
            me.addProperty("number_of_remaining_charm_by_watching_ads_today", left);
            return object("remaining_say_hi", left);
        });
        on("POST", "users/(\\d+)/reminders", c -> {
            user(Integer.parseInt(c.group(1)));
            c.me();
            return null;
        });
        on("POST", "users/(\\d+)/rewind", c -> object("credits", c.me().get("credits")));
        on("POST", "users/(\\d+)/encounters", this::encounter);
        on("GET", "users/(\\d+)/fans/count", c -> object("count", c.self().get("my_fans_count")));
        on("GET", "feed_users", c -> {
            JsonObject me = c.me();
            JsonArray list = new JsonArray();
            c.queries("ids[]").forEach(id -> list.add(feedUser(user(Integer.parseInt(id)), me)));
            return list;
        });
        on("POST", "screen_views", c -> {
            c.me();
            return null;
        });
        on("POST", "users/(\\d+)/reports", c -> {
            List<JsonObject> made = reports.computeIfAbsent(id(user(Integer.parseInt(c.group(1)))), k -> new ArrayList<>());
            if (made.stream().anyMatch(report -> report.get("by").getAsInt() == id(c.me()))) {
                throw new Refusal(422, "already_flagged_user", "You have already reported this user.");
            }
            made.add(object("by", id(c.me()), "reason", text(c.body, "reason"), "sub_reason", text(c.body, "sub_reason"),
                    "description", text(c.body, "description")));
            c.me().getAsJsonArray("blocked_user_ids").add(Integer.parseInt(c.group(1)));
            likes.getOrDefault(id(c.me()), new LinkedHashSet<>()).remove(Integer.parseInt(c.group(1)));
            return null;
        });
        on("GET", "credit_products", c -> products(c.query("type")));
        on("POST", "purchases", c -> {
            JsonObject me = c.me();
            JsonObject product = null;
            for (String type : List.of("coin", "pa")) {
                for (JsonElement listed : products(type)) {
                    product = text(listed.getAsJsonObject(), "product_id").equals(text(c.body, "product_id")) ? listed.getAsJsonObject() : product;
                }
            }
            if (product == null) {
                throw new Refusal(422, "invalid_product", "No such product.");
            }
            if (purchaseTokens.add(text(c.body, "product_token"))) {
                if (product.has("coins")) {
                    me.addProperty("credits", me.get("credits").getAsInt() + product.get("coins").getAsInt());
                } else {
                    Instant until = me.has("power_account_active_until") ? Instant.parse(text(me, "power_account_active_until")) : Instant.now();
                    me.addProperty("power_account_active_until", (until.isAfter(Instant.now()) ? until : Instant.now())
                            .plus(Duration.ofDays(product.get("duration").getAsInt())).truncatedTo(ChronoUnit.SECONDS).toString());
                }
            }
            return object("credits", me.get("credits"));
        });
        on("GET", "appodeal_rewards", c -> {
            JsonObject user = user(Integer.parseInt(c.query("user_id")));
            Instant next = user.has("next_video_rewardable_time_utc") ? Instant.parse(text(user, "next_video_rewardable_time_utc")) : Instant.MIN;
            if (next.isBefore(Instant.now())) {
                JsonObject rule = user.getAsJsonObject("channel_setting").getAsJsonObject("credit_rules").getAsJsonObject("male_rule");
                user.addProperty("credits", user.get("credits").getAsInt() + rule.getAsJsonObject("video_reward").get("credits").getAsInt());
                user.addProperty("next_video_rewardable_time_utc", Instant.now().plus(REWARD_VIDEO_COOLDOWN).truncatedTo(ChronoUnit.SECONDS).toString());
            }
            return null;
        });
        on("GET", "users/(\\d+)/charms", c -> new Gson().toJsonTree(charms.getOrDefault(id(c.self()), List.of())));
        on("GET", "charms/unviewed_count", c -> object("count", c.me().get("unread_charms_count")));
        on("GET", "feed", c -> {
            JsonObject me = c.me();
            List<String> seen = c.queries("seen_ids[]");
            Set<Integer> liked = likes.getOrDefault(id(me), Set.of());
            return page(others(me).stream().filter(u -> !seen.contains(String.valueOf(id(u))) && !liked.contains(id(u)))
                    .collect(Collectors.toList()), me, c.query("page"));
        });
        on("GET", "feed/daily_set", c -> {
            JsonObject me = c.me();
            Set<Integer> liked = likes.getOrDefault(id(me), Set.of());
            return page(others(me).stream().filter(u -> !liked.contains(id(u))).limit(5).collect(Collectors.toList()), me, "1");
        });
        on("POST", "feed/daily_set/report", c -> {
            for (JsonElement id : c.body.getAsJsonArray("ids")) {
                like(id(c.me()), id.getAsInt());
            }
            return object("liked", likes.get(id(c.me())).size());
        });
        on("PUT", "feed/(\\d+)/seen", c -> {
            JsonObject seen = user(Integer.parseInt(c.group(1)));
            if (viewers.computeIfAbsent(id(seen), k -> new LinkedHashSet<>()).add(id(c.me()))) {
                seen.addProperty("who_viewed_me_count", seen.get("who_viewed_me_count").getAsInt() + 1);
            }
            return null;
        });
        on("GET", "video_feed", c -> {
            JsonArray videos = new JsonArray();
            for (JsonObject video : media.values()) {
                JsonObject owner = users.get(video.get("user_id").getAsInt());
                if (video.has("thumbnail_url") && owner != c.me()) {
                    videos.add(object("id", video.get("id"), "name", text(owner, "name"), "location", text(owner, "location"),
                            "full_url", text(video, "url"), "large_thumbnail_url", text(video, "thumbnail_url"),
                            "user", object("id", id(owner))));
                }
            }
            return object("videos", videos, "page", Integer.parseInt(c.query("page")));
        });
        on("GET", "who_online", c -> {
            List<JsonObject> others = others(c.me());
            return object("users", page(others, c.me(), c.query("page")), "total_pages", (others.size() + PAGE - 1) / PAGE);
        });
        on("GET", "users/(\\d+)/fans", c -> feedPage(c, fans(id(c.self()))));
        on("POST", "fans/(\\d+)/unlock", c -> {
            JsonObject me = c.me();
            int left = me.get("number_of_remaining_fans_to_unlock_today").getAsInt();
            if (!fans(id(me)).contains(Integer.parseInt(c.group(1))) || left == 0) {
                throw new Refusal(422, "cannot_unlock_fan", "This fan cannot be unlocked today.");
            }
            me.addProperty("number_of_remaining_fans_to_unlock_today", left - 1);
            unlocked.computeIfAbsent(id(me), k -> new LinkedHashSet<>()).add(Integer.parseInt(c.group(1)));
            return object("my_fans_count", me.get("my_fans_count"), "number_of_remaining_fans_to_unlock_today", left - 1);
        });
        on("POST", "users/(\\d+)/fans/unlock", c -> {
            JsonObject rule = null;
            for (JsonElement item : c.self().getAsJsonObject("channel_setting").getAsJsonObject("spend_credit_rules").getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("days").getAsInt() == c.body.get("days").getAsInt()) {
                    rule = item.getAsJsonObject();
                }
            }
            if (rule == null) {
                throw new Refusal(422, "invalid_days", "There is no such unlock.");
            }
            spend(c.self(), rule.get("credits").getAsInt());
            String until = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .format(Instant.now().plus(Duration.ofDays(rule.get("days").getAsInt())).atZone(java.time.ZoneOffset.UTC));
            c.self().addProperty("unlocked_fans_until", until);
            return object("until", until);
        });
        on("DELETE", "users/(\\d+)/fans/count", c -> {
            c.self().addProperty("my_fans_count", 0);
            return null;
        });
        on("GET", "users/(\\d+)/likes", c -> feedPage(c, likes.getOrDefault(id(c.self()), Set.of())));
        on("GET", "users/(\\d+)/viewers", c -> {
            JsonObject page = feedPage(c, viewers.getOrDefault(id(c.self()), Set.of()));
            page.add("meta", object("viewed_me_count", c.self().get("who_viewed_me_count"),
                    "next_cursor", page.getAsJsonObject("paging").get("cursor")));
            return page;
        });
        on("DELETE", "users/(\\d+)/viewers/count", c -> {
            c.self().addProperty("who_viewed_me_count", 0);
            return null;
        });
        on("POST", "users/(\\d+)/viewers/unlock", c -> {
            JsonObject me = c.me();
            int viewer = id(user(Integer.parseInt(c.group(1))));
            if (!viewers.getOrDefault(id(me), Set.of()).contains(viewer)) {
                throw new Refusal(422, "cannot_unlock_viewer", "This user has not viewed your profile.");
            }
            int left = me.get("number_of_remaining_who_viewed_me_to_unlock_today").getAsInt();
            if ("coin".equals(text(c.body, "unlock_option"))) {
                spend(me, spendRule(me, "credit_cost"));
            } else if (left == 0) {
                throw new Refusal(422, "no_unlock_left", "No more viewers can be unlocked today.");
            } else {
                me.addProperty("number_of_remaining_who_viewed_me_to_unlock_today", --left);
            }
            unlocked.computeIfAbsent(id(me), k -> new LinkedHashSet<>()).add(viewer);
            return object("viewed_me_count", me.get("who_viewed_me_count"), "remaining_viewed_me_to_unlock_today", left);
        });
        on("GET", "ice_breaks", c -> JsonParser.parseString("[{\"id\": 1, \"content\": \"Hi %s! How is your day?\"},"
                + " {\"id\": 2, \"content\": \"What do you do for fun, %s?\"}]"));
        on("GET", "places", c -> {
            JsonArray places = new JsonArray();
            for (JsonObject user : users.values()) {
                String place = text(user, "location");
                if (place != null && place.toLowerCase().contains(c.query("query").toLowerCase())) {
                    places.add(object("name", place, "address", place + ", " + c.query("country_code")));
                }
            }
            return object("places", places);
        });
        on("POST", "photos", c -> newMedia(c, "photos", "photo"));
        on("POST", "videos", c -> newMedia(c, "videos", "video"));
        on("POST", "photo_verifications", c -> {
            JsonObject answer = (JsonObject) newMedia(c, "verification_photos", "verification_photo");
            // The selfie waits for a reviewer: the account's verification is under way.
            c.me().add("verification_result", object("status", "verifying",
                    "taken_photo_url", answer.getAsJsonObject("verification_photo").get("url")));
            return answer;
        });
        on("DELETE", "(photos|videos)/(\\d+)", c -> {
            JsonObject item = ownMedia(c);
            media.remove(id(item));
            c.me().getAsJsonArray(c.group(1)).remove(item);
            return null;
        });
        on("PUT", "(photos|videos)/(\\d+)/submission", c -> {
            // Its file is in: it waits for approval, as the app reads it (unapproved).
            ownMedia(c).addProperty("status", "unapproved");
            return null;
        });
        on("PUT", "(photos|videos)/(\\d+)/primary", c -> {
            JsonObject item = ownMedia(c);
            c.me().addProperty("primary_photo_id", c.group(1).equals("photos") ? id(item) : 0);
            c.me().addProperty("primary_video_id", c.group(1).equals("videos") ? id(item) : 0);
            return null;
        });
    }

    private void inboxRoutes() {
        on("POST", "inbox_users/profiles", c -> {
            c.me();
            JsonArray profiles = new JsonArray();
            c.body.getAsJsonArray("inbox_user_ids").forEach(inboxId -> users.values().stream()
                    .filter(u -> u.get("inbox_user_id").getAsInt() == inboxId.getAsInt()).findFirst()
                    .ifPresent(u -> profiles.add(object("id", id(u), "inbox_user_id", u.get("inbox_user_id"), "name", text(u, "name"),
                            "profile_photo_url", photoUrl(u), "verified", false))));
            return profiles;
        });
        onInbox("GET", "me", c -> object("inbox_user_id", inboxId(c), "free_chat_ads_left", c.me().get("free_chat_ads_left")));
        onInbox("GET", "conversations", c -> {
            int me = inboxId(c);
            String before = c.query("before");
            JsonArray list = new JsonArray();
            conversations.values().stream().filter(conversation -> isIn(conversation, me))
                    .map(conversation -> conversationFor(conversation, me))
                    .filter(view -> before == null || String.valueOf(text(view, "last_message_created_at")).compareTo(before) < 0)
                    .sorted((a, b) -> String.valueOf(text(b, "last_message_created_at")).compareTo(String.valueOf(text(a, "last_message_created_at"))))
                    .limit(PAGE).forEach(list::add);
            return list;
        });
        onInbox("GET", "conversations/(\\d+)", c -> conversationFor(conversation(c), inboxId(c)));
        onInbox("GET", "conversations/with/(\\d+)", c -> {
            JsonObject conversation = conversationWith(inboxId(c), Integer.parseInt(c.group(1)));
            if (conversation == null) {
                throw new Refusal(404, "not_found", "No conversation with this user.");
            }
            return conversationFor(conversation, inboxId(c));
        });
        onInbox("POST", "conversations", c -> {
            int me = inboxId(c);
            int receiver = c.body.get("receiver_inbox_user_id").getAsInt();
            if (inboxBlocks.getOrDefault(receiver, Set.of()).contains(me)) {
                throw new Refusal(422, "blocked", "This user does not take messages from you.");
            }
            if (c.body.has("direct_chat") && c.body.get("direct_chat").getAsBoolean()) {
                c.me().addProperty("free_chat_ads_left", Math.max(0, c.me().get("free_chat_ads_left").getAsInt() - 1));
                c.me().addProperty("free_chat_available", c.me().get("free_chat_ads_left").getAsInt() > 0);
            }
            JsonObject conversation = conversation(me, receiver);
            newMessage(conversation, me, c.body.getAsJsonObject("message"));
            return conversationFor(conversation, me);
        });
        onInbox("DELETE", "conversations/(\\d+)", c -> {
            conversation(c).getAsJsonArray("left_user_ids").add(inboxId(c));
            return null;
        });
        onInbox("POST", "conversations/(\\d+)/messages", c -> {
            JsonArray posts = new JsonArray();
            for (String[] kind : List.of(new String[]{"photo", "jpg", "image/jpeg"}, new String[]{"video", "mp4", "video/mp4"},
                    new String[]{"audio", "m4a", "audio/mp4"})) {
                // A photo, video or recording of the sender's device: it gets its address in the storage, and the post to upload it.
                if (c.body.has(kind[0] + "_path") && c.body.get("attached_" + kind[0]).isJsonObject()) {
                    String key = "inbox/" + UUID.randomUUID() + "." + kind[1];
                    c.body.getAsJsonObject("attached_" + kind[0]).addProperty(kind[0] + "_url", CDN + "/" + key);
                    if (kind[0].equals("video")) {
                        c.body.getAsJsonObject("attached_video").addProperty("thumbnail_url", CDN + "/" + key);
                    }
                    posts.add(object("url", CDN + "/", "fields", object("key", key, "Content-Type", kind[2], "success_action_status", "201")));
                }
            }
            return object("message", newMessage(conversation(c), inboxId(c), c.body), "presigned_post", posts);
        });
        onInbox("PUT", "conversations/(\\d+)/messages/(\\d+)", c -> {
            JsonObject message = message(conversation(c), c.group(2));
            message.add("viewed_at", c.body.get("viewed_at"));
            pushOthers(conversation(c), inboxId(c), "message_updated", object("conversation_id", id(conversation(c)), "message", message));
            return message;
        });
        onInbox("DELETE", "conversations/(\\d+)/messages/(\\d+)", c -> {
            JsonObject conversation = conversation(c);
            JsonObject message = message(conversation, c.group(2));
            conversation.getAsJsonArray("messages").remove(message);
            pushOthers(conversation, inboxId(c), "message_deleted", object("conversation_id", id(conversation), "message_id", message.get("id")));
            return null;
        });
        onInbox("PUT", "conversations/(\\d+)/seen", c -> {
            JsonObject conversation = conversation(c);
            JsonArray messages = conversation.getAsJsonArray("messages");
            conversation.getAsJsonObject("seen").add(String.valueOf(inboxId(c)),
                    messages.isEmpty() ? new JsonPrimitive(0) : messages.get(messages.size() - 1).getAsJsonObject().get("id"));
            pushOthers(conversation, inboxId(c), "conversation_updated", object("conversation_id", id(conversation)));
            return null;
        });
        onInbox("PUT", "conversations/(\\d+)/media", c -> {
            JsonObject conversation = conversation(c);
            mark(conversation, "media_enabled_user_ids", inboxId(c), c.body.get("enabled").getAsBoolean());
            pushOthers(conversation, inboxId(c), "conversation_updated", object("conversation_id", id(conversation)));
            return conversationFor(conversation, inboxId(c));
        });
        onInbox("POST", "conversations/(\\d+)/likes", c -> {
            JsonObject conversation = conversation(c);
            int me = inboxId(c);
            int liked = c.body.get("inbox_user_id").getAsInt();
            mark(conversation, "liked_user_ids", me, true);
            if (conversation.has("type")) {
                // In an encounter a like completes the liker's half of the heart.
                mark(conversation, "matched_user_ids", me, true);
            }
            if (conversation.getAsJsonArray("liked_user_ids").contains(new JsonPrimitive(liked))) {
                mark(conversation, "matched_user_ids", me, true);
                mark(conversation, "matched_user_ids", liked, true);
            }
            pushOthers(conversation, me, "conversation_updated", object("conversation_id", id(conversation)));
            return conversationFor(conversation, me);
        });
        onInbox("POST", "conversations/(\\d+)/prompts/(\\d+)/(click|shown|allow)", c -> {
            JsonObject conversation = conversation(c);
            for (JsonElement prompt : conversation.getAsJsonArray("conversation_prompts")) {
                if (prompt.getAsJsonObject().get("id").getAsString().equals(c.group(2)) && !c.group(3).equals("shown")) {
                    prompt.getAsJsonObject().addProperty("closed", true);
                }
            }
            if (c.group(3).equals("allow")) {
                mark(conversation, "media_enabled_user_ids", inboxId(c), true);
            }
            return conversationFor(conversation, inboxId(c));
        });
        onInbox("POST", "blocks", c -> {
            inboxBlocks.computeIfAbsent(inboxId(c), k -> new LinkedHashSet<>()).add(c.body.get("inbox_user_id").getAsInt());
            return null;
        });
        onInbox("POST", "messages/(\\d+)/reports", c -> {
            int me = inboxId(c);
            for (JsonObject conversation : conversations.values()) {
                for (JsonElement message : conversation.getAsJsonArray("messages")) {
                    int sender = message.getAsJsonObject().get("inbox_user_id").getAsInt();
                    if (isIn(conversation, me) && sender != me && message.getAsJsonObject().get("id").getAsString().equals(c.group(1))) {
                        JsonObject report = c.body.deepCopy();
                        report.add("message_id", message.getAsJsonObject().get("id"));
                        report.addProperty("inbox_user_id", me);
                        conversation.getAsJsonArray("reports").add(report);
                        inboxBlocks.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(sender);
                        return null;
                    }
                }
            }
            throw new Refusal(404, "not_found", "No such message.");
        });
        onInbox("DELETE", "blocks/(\\d+)", c -> {
            inboxBlocks.getOrDefault(inboxId(c), new LinkedHashSet<>()).remove(Integer.parseInt(c.group(1)));
            return null;
        });
        onInbox("GET", "users/(\\d+)/can_send_message", c -> {
            int receiver = Integer.parseInt(c.group(1));
            if (users.values().stream().noneMatch(u -> u.get("inbox_user_id").getAsInt() == receiver)) {
                throw new Refusal(404, "account_is_not_found", "No account was found.");
            }
            boolean blocked = inboxBlocks.getOrDefault(receiver, Set.of()).contains(inboxId(c));
            return object("can_send", !blocked, "reasons", blocked ? List.of("blocked") : List.of());
        });
        onInbox("GET", "events", c -> {
            int me = inboxId(c);
            long after = c.query("after") == null ? 0 : Long.parseLong(c.query("after"));
            JsonArray list = new JsonArray();
            events.stream().filter(e -> e.get("to").getAsInt() == me && e.get("id").getAsLong() > after).forEach(list::add);
            return list;
        });
    }

    /** About-me texts and ice breakers, written from the keywords sent and the caller's name, age and place. */
    private void aiRoutes() {
        on("POST", "ai_contents", c -> {
            JsonObject me = c.me();
            List<String> keywords = new ArrayList<>();
            c.body.getAsJsonArray("keywords").forEach(keyword -> keywords.add(keyword.getAsString()));
            if (keywords.isEmpty()) {
                throw new Refusal(422, "keywords_required", "Pick at least one keyword.");
            }
            String name = text(me, "name");
            String place = text(me, "location");
            String all = keywords.size() == 1 ? keywords.get(0)
                    : String.join(", ", keywords.subList(0, keywords.size() - 1)) + " and " + keywords.get(keywords.size() - 1);
            List<String> texts = switch (String.valueOf(text(c.body, "kind"))) {
                case "about_me" -> List.of(
                        "I'm " + name + (me.get("age").isJsonNull() ? "" : ", " + me.get("age").getAsInt())
                                + (place == null ? "" : ", from " + place) + ". I'm into " + all + ".",
                        "Ask me about " + all + ": I could talk about " + (keywords.size() == 1 ? "it" : "them") + " all day.",
                        "Looking for someone who enjoys " + keywords.get(0) + " as much as I do.");
                case "ice_breaker" -> keywords.stream()
                        .map(keyword -> "Hi, I'm " + name + "! What do you like most about " + keyword + "?").collect(Collectors.toList());
                default -> throw new Refusal(422, "unknown_kind", "No such kind of content.");
            };
            JsonArray suggestions = new JsonArray();
            texts.forEach(content -> suggestions.add(object("content", content)));
            return suggestions;
        });
    }

    /** The GIF search, of GIFs and of stickers: trending and search, paged by limit and offset, as the GIF service answers. */
    private void gifRoutes() {
        for (String kind : List.of("gifs", "stickers")) {
            for (JsonElement seed : JsonParser.parseString(kind.equals("gifs") ? GIF_SEED : STICKER_SEED).getAsJsonArray()) {
                JsonObject gif = seed.getAsJsonObject();
                String key = kind + "/" + text(gif, "id") + ".gif";
                files.put(key, gifImage(Color.decode(text(gif, "color"))));
                fileTypes.put(key, "image/gif");
                JsonObject image = object("url", CDN + "/" + key, "width", GIF_WIDTH, "height", GIF_HEIGHT);
                gif.add("images", object("original", image, "preview", image, "desktop_image", image, "mobile_image", image));
                gif.addProperty("type", kind.equals("gifs") ? "gif" : "sticker");
                (kind.equals("gifs") ? gifs : stickers).add(0, gif);
            }
        }
        gifRoutes.add(new Route("GET", Pattern.compile("v1/(gifs|stickers)/trending"), c -> gifPage(c, (c.group(1).equals("gifs") ? gifs : stickers)
                .stream().sorted((a, b) -> gifUses(text(b, "id")) - gifUses(text(a, "id"))).collect(Collectors.toList()))));
        gifRoutes.add(new Route("GET", Pattern.compile("v1/(gifs|stickers)/search"), c -> {
            List<String> words = List.of(c.query("q").toLowerCase().trim().split("\\s+"));
            return gifPage(c, (c.group(1).equals("gifs") ? gifs : stickers).stream().filter(gif -> words.stream()
                    .allMatch(word -> text(gif, "title").toLowerCase().contains(word)
                    || gif.getAsJsonArray("tags").contains(new JsonPrimitive(word)))).collect(Collectors.toList()));
        }));
    }

    /** How many messages sent this GIF or sticker. */
    private int gifUses(String id) {
        int uses = 0;
        for (JsonObject conversation : conversations.values()) {
            for (JsonElement message : conversation.getAsJsonArray("messages")) {
                JsonObject content = message.getAsJsonObject().getAsJsonObject("giphy_content");
                String sticker = text(message.getAsJsonObject(), "sticker_url");
                uses += content != null && id.equals(text(content, "id")) || sticker != null && sticker.endsWith("/" + id + ".gif") ? 1 : 0;
            }
        }
        return uses;
    }

    private JsonObject gifPage(Call c, List<JsonObject> found) {
        if (!(c.group(1).equals("gifs") ? gifKey : stickerKey).equals(c.query("api_key"))) {
            throw new Refusal(403, "invalid_api_key", "The API key is not valid.");
        }
        // Offset and limit must both be sent here: when either is missing, parsing fails and
        // handle answers 400 bad_request, whereas the GIF service treats them as optional.
        int offset = Integer.parseInt(c.query("offset"));
        JsonArray data = new JsonArray();
        found.stream().skip(offset).limit(Integer.parseInt(c.query("limit"))).forEach(data::add);
        // The answer has no meta object, which the GIF service's answers carry beside data and
        // pagination.
        return object("data", data, "pagination", object("total_count", found.size(), "count", data.size(), "offset", offset));
    }

    private static byte[] gifImage(Color color) {
        BufferedImage image = new BufferedImage(GIF_WIDTH, GIF_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, GIF_WIDTH, GIF_HEIGHT);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "gif", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static int inboxId(Call c) {
        return c.me().get("inbox_user_id").getAsInt();
    }

    private static boolean isIn(JsonObject conversation, int inboxId) {
        JsonPrimitive id = new JsonPrimitive(inboxId);
        return conversation.getAsJsonArray("user_ids").contains(id) && !conversation.getAsJsonArray("left_user_ids").contains(id);
    }

    /** The conversation the path names, which the caller must take part in. */
    private JsonObject conversation(Call c) {
        JsonObject conversation = conversations.get(Integer.parseInt(c.group(1)));
        if (conversation == null || !isIn(conversation, inboxId(c))) {
            throw new Refusal(404, "not_found", "No such conversation.");
        }
        return conversation;
    }

    private JsonObject conversationWith(int me, int other) {
        return conversations.values().stream().filter(conversation -> isIn(conversation, me)
                && conversation.getAsJsonArray("user_ids").contains(new JsonPrimitive(other))).findFirst().orElse(null);
    }

    /** Their conversation, begun when there is none yet. */
    private JsonObject conversation(int me, int receiver) {
        JsonObject conversation = conversationWith(me, receiver);
        if (conversation == null) {
            int id = nextId++;
            conversation = object("id", id, "user_ids", List.of(me, receiver), "messages", new JsonArray(), "seen", new JsonObject(),
                    "left_user_ids", new JsonArray(), "liked_user_ids", new JsonArray(), "matched_user_ids", new JsonArray(),
                    "media_enabled_user_ids", new JsonArray(), "conversation_prompts", new JsonArray(), "reports", new JsonArray());
            conversations.put(id, conversation);
            push(receiver, "conversation_created", object("conversation_id", id));
        }
        return conversation;
    }

    private static JsonObject message(JsonObject conversation, String messageId) {
        for (JsonElement message : conversation.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("id").getAsString().equals(messageId)) {
                return message.getAsJsonObject();
            }
        }
        throw new Refusal(404, "not_found", "No such message.");
    }

    private static void mark(JsonObject conversation, String list, int inboxId, boolean on) {
        JsonArray ids = conversation.getAsJsonArray(list);
        ids.remove(new JsonPrimitive(inboxId));
        if (on) {
            ids.add(inboxId);
        }
    }

    /** The message as the sender (0: the system) wrote it, with its id, sender and time; the others are told. */
    private JsonObject newMessage(JsonObject conversation, int sender, JsonObject sent) {
        JsonObject message = sent.deepCopy();
        message.addProperty("id", nextId++);
        message.addProperty("conversation_id", id(conversation));
        message.addProperty("inbox_user_id", sender);
        message.addProperty("created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        message.addProperty("status", "sent");
        message.addProperty("is_local", false);
        conversation.getAsJsonArray("messages").add(message);
        conversation.getAsJsonObject("seen").add(String.valueOf(sender), message.get("id"));
        for (JsonElement other : conversation.getAsJsonArray("user_ids")) {
            if (other.getAsInt() != sender) {
                push(other.getAsInt(), "message_created", object("conversation_id", id(conversation), "is_conversation_request",
                        "request".equals(text(conversationFor(conversation, other.getAsInt()), "type")),
                        "is_system_message", sender == 0, "message", message));
            }
        }
        return message;
    }

    /**
     * The conversation as this participant sees it: the participants (inbox user ids only), its
     * messages, what they have not read, and whether it is a request (someone else started it and
     * they have not answered).
     */
    private static JsonObject conversationFor(JsonObject conversation, int me) {
        JsonObject view = conversation.deepCopy();
        JsonArray users = new JsonArray();
        JsonArray seenTimestamp = new JsonArray();
        for (JsonElement id : conversation.getAsJsonArray("user_ids")) {
            users.add(object("inbox_user_id", id));
            JsonElement seen = conversation.getAsJsonObject("seen").get(id.getAsString());
            seenTimestamp.add(object("inbox_user_id", id, "seen_message_id", seen == null ? 0 : seen.getAsLong()));
        }
        view.remove("user_ids");
        view.remove("seen");
        view.remove("reports");
        view.add("users", users);
        view.add("seen_timestamp", seenTimestamp);
        JsonArray messages = conversation.getAsJsonArray("messages");
        JsonElement mySeen = conversation.getAsJsonObject("seen").get(String.valueOf(me));
        long seenId = mySeen == null ? 0 : mySeen.getAsLong();
        int unread = 0;
        boolean answered = false;
        for (JsonElement element : messages) {
            JsonObject message = element.getAsJsonObject();
            boolean mine = message.get("inbox_user_id").getAsInt() == me;
            answered |= mine;
            if (!mine && message.get("id").getAsLong() > seenId) {
                unread++;
            }
        }
        view.addProperty("last_message_created_at", messages.isEmpty() ? null
                : text(messages.get(messages.size() - 1).getAsJsonObject(), "created_at"));
        view.addProperty("new_messages_count", unread);
        view.addProperty("status", unread > 0 ? "unread" : "read");
        if (!conversation.has("type")) {
            view.addProperty("type", answered || messages.isEmpty()
                    || conversation.getAsJsonArray("matched_user_ids").contains(new JsonPrimitive(me)) ? "normal" : "request");
        }
        return view;
    }

    private void push(int to, String event, JsonObject data) {
        events.add(object("id", EVENT_IDS.incrementAndGet(), "to", to, "channel", "private-inbox-" + to, "event", event,
                "data", new Gson().toJson(data)));
    }

    private void pushOthers(JsonObject conversation, int sender, String event, JsonObject data) {
        for (JsonElement other : conversation.getAsJsonArray("user_ids")) {
            if (other.getAsInt() != sender) {
                push(other.getAsInt(), event, data);
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            Call c = new Call(exchange);
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
            if (host.startsWith("cdn") || host.contains("storage")) {
                storage(exchange, c);
                return;
            }
            boolean inbox = host.startsWith("inbox");
            boolean gif = host.contains("giphy");
            if (!inbox && !gif && maintenance != null) {
                send(exchange, 503, new Gson().toJson(maintenance).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            if (!inbox && !gif) {
                checkActionToken(c);
            }
            Route route = (inbox ? inboxRoutes : gif ? gifRoutes : routes).stream().filter(r -> r.matches(c)).findFirst()
                    .orElseThrow(() -> new Refusal(404, "not_found", "No such endpoint."));
            answer = route.handler.answer(c);
            if (answer == null) {
                status = 204;
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = object("message", refusal.getMessage(), "error_type", refusal.type);
        } catch (RuntimeException e) {
            status = 400;
            answer = object("message", String.valueOf(e), "error_type", "bad_request");
        }
        send(exchange, status, status == 204 ? null : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** Uploads (multipart posts with the fields the API gave) are kept; GET serves them back. */
    private void storage(HttpExchange exchange, Call c) throws IOException {
        String key = c.path;
        if (c.method.equals("POST")) {
            Map<String, byte[]> parts = multipart(c.raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            key = new String(parts.get("key"), StandardCharsets.UTF_8);
            files.put(key, parts.get("file"));
            fileTypes.put(key, parts.containsKey("Content-Type") ? new String(parts.get("Content-Type"), StandardCharsets.UTF_8) : null);
            send(exchange, 201, null, null);
        } else if (files.containsKey(key)) {
            send(exchange, 200, files.get(key), fileTypes.get(key));
        } else {
            send(exchange, 404, null, null);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Computes the signature as ActionTokenInterceptor does, for the first setting naming the path. */
    private void checkActionToken(Call c) {
        for (JsonElement element : actionTokenSettings) {
            JsonObject setting = element.getAsJsonObject();
            if (!c.path.matches(text(setting, "api_path_regex"))) {
                continue;
            }
            List<String> fields = new ArrayList<>();
            setting.getAsJsonArray("encrypted_fields").forEach(f -> fields.add(f.getAsString()));
            Map<String, String> values = new HashMap<>();
            String deviceId = bodyValues(c.body, fields, values);
            Map<String, List<String>> query = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> entry : c.query.entrySet()) {
                String key = entry.getKey().replace("[]", "");
                if (key.equals("device_id") || key.equals("user_identity")) {
                    deviceId = entry.getValue().get(entry.getValue().size() - 1);
                }
                if (fields.contains(key)) {
                    query.computeIfAbsent(key, k -> new ArrayList<>()).addAll(entry.getValue());
                }
            }
            query.forEach((key, list) -> values.put(key, list.stream().sorted().collect(Collectors.joining(","))));
            String data = fields.stream().map(f -> values.getOrDefault(f, "")).collect(Collectors.joining("/"));
            String expected = sha256(deviceId + salt + text(setting, "scope") + "/" + c.path + data);
            if (!expected.equals(c.header("Action-Token"))) {
                throw new Refusal(403, "invalid_action_token", "The request is not signed as the server asks.");
            }
            return;
        }
    }

    /** Like the interceptor: device id at any visited level, nested objects only under listed fields. */
    private static String bodyValues(JsonObject body, List<String> fields, Map<String, String> values) {
        String deviceId = null;
        List<JsonObject> stack = new ArrayList<>(List.of(body));
        while (!stack.isEmpty()) {
            JsonObject current = stack.remove(stack.size() - 1);
            for (Map.Entry<String, JsonElement> entry : current.entrySet()) {
                JsonElement value = entry.getValue();
                if (entry.getKey().equals("device_id") || entry.getKey().equals("user_identity")) {
                    deviceId = plain(value);
                }
                if (!fields.contains(entry.getKey())) {
                    continue;
                }
                if (value.isJsonArray()) {
                    if (value.getAsJsonArray().size() > 0) {
                        List<String> items = new ArrayList<>();
                        value.getAsJsonArray().forEach(item -> items.add(plain(item)));
                        Collections.sort(items);
                        values.put(entry.getKey(), String.join(",", items));
                    }
                } else if (value.isJsonObject()) {
                    stack.add(value.getAsJsonObject());
                } else {
                    values.put(entry.getKey(), plain(value));
                }
            }
        }
        return deviceId;
    }

    private static String plain(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject signUp(JsonObject form, String loginType) {
        String email = text(form, "email");
        if (email != null && findBy("email", email) != null) {
            throw new Refusal(422, "email_has_already_been_taken", "This email is already used.");
        }
        JsonObject user = newUser(form);
        user.addProperty("device_id", form.has("deviceId") ? text(form, "deviceId") : text(form, "device_id"));
        user.addProperty("looking_for", text(form, "preference"));
        // The form names the gender chosen as profile_property and the genders looked for as profile_list.
        if (form.has("profile_property")) {
            user.addProperty("gender", text(form.getAsJsonObject("profile_property"), "value").toLowerCase());
        }
        if (form.has("profile_list")) {
            JsonArray genders = form.getAsJsonArray("profile_list");
            user.addProperty("looking_for", genders.size() == 1 ? genders.get(0).getAsString().toLowerCase() : "both");
        }
        if (text(user, "location") == null) {
            user.addProperty("location", text(form, "city"));
        }
        user.addProperty("country_code", text(form, "country_code"));
        user.addProperty("auth_token", UUID.randomUUID().toString());
        user.add("main_auth_token", user.get("auth_token"));
        user.add("main_device_id", user.get("device_id"));
        user.addProperty("login_type", loginType);
        if (text(form, "token") != null) {
            signUpTokens.put(id(user), text(form, "token"));
        }
        // The password chosen at sign-up comes as input_code (empty for a Google sign-up).
        if (text(form, "input_code") != null && !text(form, "input_code").isEmpty()) {
            setPassword(user, text(form, "input_code"));
        }
        // A new account is offered a random reward: a discount drawn at random, with bonus coins, for three days.
        JsonArray discounts = new JsonArray();
        discounts.add(object("reward_type", "random_reward", "discount_type", "power_account",
                "discount_percentage", List.of(10, 20, 30, 50).get(RANDOM.nextInt(4)), "reward_value", List.of(10, 20, 50).get(RANDOM.nextInt(3)),
                "expired_at", Instant.now().plus(Duration.ofDays(3)).truncatedTo(ChronoUnit.SECONDS).toString()));
        user.add("discounts", discounts);
        return user;
    }

    private JsonObject newUser(JsonObject form) {
        int id = nextId++;
        JsonObject user = object("id", id, "name", text(form, "name"), "email", text(form, "email"), "gender", text(form, "gender"),
                "year_of_birth", form.has("age") ? Year.now().getValue() - form.get("age").getAsInt() : 0,
                "location", text(form, "location") != null ? text(form, "location") : text(form, "location_name"),
                "inbox_user_id", 1000 + id, "free_chat_ads_left", 3, "free_chat_available", true, "direct_chat_enabled", true, "unlocked_fans_payment_type", "coin", "credits", 0, "unread_charms_count", 0, "who_viewed_me_count", 0,
                "my_fans_count", 0, "number_of_remaining_who_viewed_me_to_unlock_today", 3,
                "number_of_remaining_fans_to_unlock_today", 3,
                "created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), "branchio_url", "https://hongkongcupid.app.link/" + id);
        user.add("age", form.get("age"));
        user.add("profile_settings", object("about_enabled", true, "education_enabled", true, "occupation_enabled", true));
        // Every account has its settings, with its id as the app reads them (UserSetting.user_id).
        user.add("user_setting", form.has("user_setting") ? form.get("user_setting") : new JsonObject());
        user.getAsJsonObject("user_setting").addProperty("user_id", id);
        user.add("channel_setting", object("report_config", JsonParser.parseString(REPORT_CONFIG),
                "credit_rules", JsonParser.parseString(CREDIT_RULES), "spend_credit_rules", JsonParser.parseString(SPEND_RULES)));
        JsonParser.parseString(FILTER_OPTIONS).getAsJsonObject().entrySet()
                .forEach(option -> user.getAsJsonObject("channel_setting").add(option.getKey(), option.getValue()));
        JsonParser.parseString(PROFILE_OPTIONS).getAsJsonObject().entrySet()
                .forEach(option -> user.getAsJsonObject("channel_setting").add(option.getKey(), option.getValue()));
        user.getAsJsonObject("channel_setting").add("zodiac_options", options(ZODIACS));
        user.getAsJsonObject("channel_setting").add("personality_type_options", options(PERSONALITY_TYPES));
        user.getAsJsonObject("channel_setting").add("profession_options", options(PROFESSIONS));
        for (String list : List.of("photos", "videos", "blocked_user_ids", "labels")) {
            user.add(list, new JsonArray());
        }
        users.put(id, user);
        return user;
    }

    private JsonObject logIn(Call c) {
        JsonObject body = c.body;
        String password = text(body, "password");
        JsonObject user;
        if (body.has("id_token")) {
            user = bySignUpToken(text(body, "id_token"));
        } else if (body.has("token")) {
            Integer reset = resetTokens.remove(text(body, "token"));
            if (reset != null && password != null) {
                setPassword(users.get(reset), password);
            }
            user = reset != null ? users.get(reset) : bySignUpToken(text(body, "token"));
        } else if (password != null) {
            user = findBy("email", text(body, "user_identity"));
        } else if (findBy("auth_token", c.header("Authorization")) == null && findBy("email", text(body, "user_identity")) != null) {
            // Not signed in, an account's address: a new password is asked for, by a link with a reset token.
            resetTokens.put(UUID.randomUUID().toString(), id(findBy("email", text(body, "user_identity"))));
            return new JsonObject();
        } else {
            JsonObject me = c.me();
            String identity = text(body, "user_identity");
            user = identity != null && (identity.equals(text(me, "device_id")) || identity.equalsIgnoreCase(text(me, "email"))) ? me : null;
        }
        if (user == null) {
            throw new Refusal(404, "account_is_not_found", "No account was found.");
        }
        if (password != null && !password.equals(passwords.get(id(user)))) {
            // A wrong password is answered as an unknown account, the failed log-in the app shows the message of.
            throw new Refusal(404, "account_is_not_found", "The e-mail address or the password is wrong.");
        }
        return user;
    }

    private JsonElement newMedia(Call c, String folder, String answerKey) {
        JsonObject me = c.me();
        int id = nextId++;
        boolean video = folder.equals("videos");
        String key = folder + "/" + id + (video ? ".mp4" : ".jpg");
        JsonObject item = object("id", id, "user_id", id(me), "name", key, "url", CDN + "/" + key, "status", "unapproved");
        if (video) {
            item.addProperty("thumbnail_url", CDN + "/" + key);
        }
        media.put(id, item);
        if (me.has(folder)) {
            me.getAsJsonArray(folder).add(item);
        }
        JsonArray posts = new JsonArray();
        posts.add(object("url", CDN + "/", "fields", object("key", key, "Content-Type", text(c.body, "content_type"),
                "success_action_status", "201")));
        return object("presigned_post", posts, answerKey, item);
    }

    private JsonObject ownMedia(Call c) {
        JsonObject item = media.get(Integer.parseInt(c.group(2)));
        if (item == null || item.get("user_id").getAsInt() != id(c.me())) {
            throw new Refusal(404, "not_found", "No such media.");
        }
        return item;
    }

    private static JsonArray products(String type) {
        return JsonParser.parseString(PRODUCTS).getAsJsonObject().getAsJsonArray("pa".equals(type) ? "pa" : "coin");
    }

    /**
     * An encounter: the first other user with the same kind of profile field, encounters of that kind
     * on and no conversation with the caller yet, whose zodiac is of the caller's element or whose
     * personality type is the caller's. The pair gets a conversation of that kind, and its
     * compatibility text, that both are told of; the answer names that user (code) and the text.
     */
    private JsonElement encounter(Call c) {
        JsonObject me = c.self();
        String type = text(c.body, "encounter_type");
        String field = "zodiac".equals(type) ? "zodiac" : "personality_type";
        String mine = propertyName(me, field);
        if (mine == null) {
            throw new Refusal(422, "missing_" + field, "Please fill in your " + type + " first.");
        }
        int myInboxId = me.get("inbox_user_id").getAsInt();
        for (JsonObject other : others(me)) {
            String theirs = propertyName(other, field);
            JsonElement enabled = other.get(type + "_encounter_enabled");
            int otherInboxId = other.get("inbox_user_id").getAsInt();
            if (theirs == null || enabled == null || !enabled.getAsBoolean() || conversationWith(myInboxId, otherInboxId) != null) {
                continue;
            }
            String description;
            if (field.equals("zodiac")) {
                int element = ZODIACS.indexOf(mine) % ELEMENTS.size();
                if (element < 0 || element != ZODIACS.indexOf(theirs) % ELEMENTS.size()) {
                    continue;
                }
                description = mine + " and " + theirs + " are both " + ELEMENTS.get(element) + " signs.";
            } else if (mine.equals(theirs)) {
                description = "You are both " + mine + "s.";
            } else {
                continue;
            }
            JsonObject conversation = conversation(myInboxId, otherInboxId);
            conversation.addProperty("type", type);
            conversation.addProperty("compatibility_description", description);
            push(myInboxId, "conversation_created", object("conversation_id", id(conversation)));
            return object("code", id(other), "message", description);
        }
        return object("code", null, "message", null);
    }

    /** The shown name of a profile field the user chose (zodiac, personality type), or null. */
    private static String propertyName(JsonObject user, String field) {
        JsonElement property = user.get(field);
        return property == null || !property.isJsonObject() ? null : text(property.getAsJsonObject(), "name");
    }

    private static JsonArray options(List<String> names) {
        JsonArray options = new JsonArray();
        names.forEach(name -> options.add(object("id", options.size() + 1, "title", name, "name", name, "value", name.toLowerCase())));
        return options;
    }

    private void like(int who, int liked) {
        if (likes.computeIfAbsent(who, k -> new LinkedHashSet<>()).add(liked)) {
            JsonObject fan = users.get(liked);
            fan.addProperty("my_fans_count", fan.get("my_fans_count").getAsInt() + 1);
            if (likes.getOrDefault(liked, Set.of()).contains(who)) {
                match(users.get(who), fan);
            }
        }
    }

    /** A like answering a like is a match: the pair's conversation gets a system message that both are told of. */
    private void match(JsonObject first, JsonObject second) {
        int one = first.get("inbox_user_id").getAsInt();
        int other = second.get("inbox_user_id").getAsInt();
        JsonObject conversation = conversation(one, other);
        mark(conversation, "matched_user_ids", one, true);
        mark(conversation, "matched_user_ids", other, true);
        newMessage(conversation, 0, object("message_type", "text", "content", "You two have been matched!"));
    }

    /** The cost that the user's channel sets for an action (its spend_credit_rules). */
    private static int spendRule(JsonObject user, String action) {
        return user.getAsJsonObject("channel_setting").getAsJsonObject("spend_credit_rules").get(action).getAsInt();
    }

    /** Takes the coins from the user's credits, or refuses when there are too few. */
    private static void spend(JsonObject user, int coins) {
        int credits = user.get("credits").getAsInt();
        if (credits < coins) {
            throw new Refusal(422, "not_enough_credits", "You do not have enough coins.");
        }
        user.addProperty("credits", credits - coins);
    }

    private Set<Integer> fans(int id) {
        return likes.entrySet().stream().filter(e -> e.getValue().contains(id)).map(Map.Entry::getKey)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private List<JsonObject> others(JsonObject me) {
        JsonArray blocked = me.getAsJsonArray("blocked_user_ids");
        return users.values().stream().filter(u -> u != me && !blocked.contains(new JsonPrimitive(id(u))))
                .collect(Collectors.toList());
    }

    /** FeedUserResponse: one page of the users with the ids, the cursor being the next offset. */
    private JsonObject feedPage(Call c, Set<Integer> ids) {
        int from = c.query("cursor") == null ? 0 : Integer.parseInt(c.query("cursor"));
        List<JsonObject> list = ids.stream().map(users::get).collect(Collectors.toList());
        JsonArray page = new JsonArray();
        list.stream().skip(from).limit(PAGE).forEach(u -> page.add(feedUser(u, c.me())));
        return object("users", page, "paging", object("cursor", from + PAGE < list.size() ? String.valueOf(from + PAGE) : null));
    }

    private JsonArray page(List<JsonObject> list, JsonObject me, String page) {
        JsonArray users = new JsonArray();
        list.stream().skip((long) (page == null ? 0 : Integer.parseInt(page) - 1) * PAGE).limit(PAGE)
                .forEach(u -> users.add(feedUser(u, me)));
        return users;
    }

    private JsonObject feedUser(JsonObject user, JsonObject me) {
        int id = id(user);
        boolean liked = likes.getOrDefault(id(me), Set.of()).contains(id);
        JsonObject feedUser = object("id", id, "inbox_user_id", user.get("inbox_user_id"), "name", text(user, "name"),
                "gender", text(user, "gender"), "age", user.get("age"), "location", text(user, "location"),
                "online", true, "matched", liked && likes.getOrDefault(id, Set.of()).contains(id(me)),
                "unlocked", unlocked.getOrDefault(id(me), Set.of()).contains(id),
                "interaction_info", object("liked", liked), "zodiac", propertyName(user, "zodiac"),
                "personality_type", propertyName(user, "personality_type"));
        feedUser.add("photos", user.get("photos"));
        feedUser.add("videos", user.get("videos"));
        feedUser.add("user_setting", user.get("user_setting"));
        if (user.has("primary_photo_id")) {
            feedUser.add("primary_photo", media.get(user.get("primary_photo_id").getAsInt()));
        }
        return feedUser;
    }

    private JsonObject user(int id) {
        JsonObject user = users.get(id);
        if (user == null) {
            throw new Refusal(404, "not_found", "No such user.");
        }
        return user;
    }

    private JsonObject findBy(String key, String value) {
        return value == null ? null : users.values().stream().filter(u -> value.equalsIgnoreCase(text(u, key))).findFirst().orElse(null);
    }

    private JsonObject bySignUpToken(String token) {
        return token == null ? null : signUpTokens.entrySet().stream().filter(e -> token.equals(e.getValue()))
                .map(e -> users.get(e.getKey())).findFirst().orElse(null);
    }

    private static String photoUrl(JsonObject user) {
        return user.getAsJsonArray("photos").isEmpty() ? null : text(user.getAsJsonArray("photos").get(0).getAsJsonObject(), "url");
    }

    /** An account with a password says so, and may log out (it can log in again). */
    private void setPassword(JsonObject user, String password) {
        passwords.put(id(user), password);
        user.addProperty("can_logout", true);
        user.addProperty("has_password", true);
    }

    private static int id(JsonObject user) {
        return user.get("id").getAsInt();
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            json.add((String) keysAndValues[i], value instanceof JsonElement ? (JsonElement) value
                    : value == null ? JsonNull.INSTANCE : new Gson().toJsonTree(value));
        }
        return json;
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split >= 0 && name.find() && name.start() < split) {
                String content = part.substring(split + 4, part.length() - 2);
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    /** One request: its path relative to the API root, its query, its JSON body and its caller. */
    private final class Call {
        final String method;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] raw;
        final JsonObject body;
        final HttpExchange exchange;
        Matcher matcher;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().substring(1);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int index = pair.indexOf('=');
                if (index >= 0) {
                    query.computeIfAbsent(URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8), k -> new ArrayList<>())
                            .add(URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
                }
            }
            raw = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            body = type.startsWith("application/json") && raw.length > 0
                    ? JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String query(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(values.size() - 1);
        }

        List<String> queries(String name) {
            return query.getOrDefault(name, List.of());
        }

        String group(int group) {
            return matcher.group(group);
        }

        /** The user whose auth token the request carries. */
        JsonObject me() {
            String token = header("Authorization");
            JsonObject user = findBy("auth_token", token);
            if (user == null) {
                throw new Refusal(401, "unauthorized", "Please log in again.");
            }
            return user;
        }

        /** The caller, who must be the user the path names. */
        JsonObject self() {
            JsonObject me = me();
            if (id(me) != Integer.parseInt(group(1))) {
                throw new Refusal(403, "forbidden", "This belongs to another user.");
            }
            return me;
        }
    }

    private interface Handler {
        JsonElement answer(Call call);
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void onInbox(String method, String path, Handler handler) {
        inboxRoutes.add(new Route(method, Pattern.compile(path), handler));
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        boolean matches(Call call) {
            Matcher matcher = path.matcher(call.path);
            if (method.equals(call.method) && matcher.matches()) {
                call.matcher = matcher;
                return true;
            }
            return false;
        }
    }

    /** An error answer in the form the app's BaseError reads (message, error_type). */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String type;

        Refusal(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }
}
