// Stand-in for the app's backend server (which can't be had here): the in-memory state and the
// answer of every POST endpoint of RequestServerApiInterface. Answers are computed from the
// requests: users, generation logs that move through progress on each poll, free times, orders
// and purchases (unpaid until a test calls markPaid).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.IntFunction;

final class StubState {

    /** APIResponse.Result the app counts as success (BaseVMRequest.parseResult: result == 1). */
    static final int OK = 1;
    static final int FAILED = 0;

    private static final Gson GSON = new Gson();
    private static final Gson ENVELOPE = new GsonBuilder().serializeNulls().create();

    /** An error answer: Result FAILED with this ErrCode and Reason. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    /** One request: its JSON body and the deviceId header the app stamps on every call. */
    static final class Call {
        final JsonObject body;
        final String deviceId;

        Call(JsonObject body, String deviceId) {
            this.body = body;
            this.deviceId = deviceId;
        }

        String str(String k) {
            JsonElement e = body.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String str(String k, String def) {
            String v = str(k);
            return v == null ? def : v;
        }

        int num(String k, int def) {
            try {
                return (int) body.get(k).getAsDouble();
            } catch (RuntimeException e) {
                return def;
            }
        }

        List<String> strs(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            else if (e != null && e.isJsonPrimitive()) out.add(e.getAsString());
            return out;
        }
    }

    static final class User {
        final String id;
        String deviceId, pushToken, discordCode;
        int freeTimes = 3, videoTimes = 1, remainPostTimes = 1;
        boolean deleted;
        final Set<String> paid = new LinkedHashSet<>();
        final Map<String, Long> delivered = new LinkedHashMap<>();
        final List<Object> records = new ArrayList<>();

        User(String id) {
            this.id = id;
        }
    }

    /** A generation log: image, video, upscale or Christmas collection. */
    static final class Task {
        String logId, userId, kind, styleCode = "", iconCode = "", modelName = "", initImgUrl = "", orderId = "",
                payload = "", homepageInfoCode = "", originImgUrl = "";
        int busType, width = 512, height = 512, aspectRatio = 1, imageNum = 1, seed, step, modelType = -1,
                polls, state, payState = 1, previewMask, retryTimes;
        long createTime, seq;
        JsonElement prompts = new JsonArray(), features = new JsonArray();
        boolean deleted;
    }

    static final class Order {
        String orderId, userId, productId, payload, extJson;
        int busType;
    }

    final StubCatalog c;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Fail> forced = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private long nextId = 100001, nextLog = 5000001, nextOrder = 1;
    private String lastUserId;
    Map<String, Object> announcement;
    int pollsToFinish = 3;
    boolean collectionsFail;
    final Map<String, Object> configSet = new HashMap<>();
    final Map<String, String> sceneTags = new HashMap<>();
    String flaggedWord;

    StubState(String baseUrl) {
        c = new StubCatalog(baseUrl);
        user();
        home();
        generation();
        shop();
        collection();
    }

    // ---- entry points used by StubServer ----

    synchronized String answer(String path, String bodyText, String deviceId) {
        String p = norm(path);
        hits.merge(p, 1, Integer::sum);
        Fail f = forced.remove(p);
        if (f != null) return envelope(FAILED, f.getMessage(), f.code, null);
        Function<Call, Object> route = routes.get(p);
        if (route == null) return envelope(FAILED, "unknown endpoint", 404, null);
        JsonObject body;
        try {
            JsonElement e = bodyText == null || bodyText.isBlank() ? null : JsonParser.parseString(bodyText);
            body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return envelope(FAILED, "bad request body", 400, null);
        }
        try {
            return envelope(OK, "success", null, route.apply(new Call(body, deviceId)));
        } catch (Fail e) {
            return envelope(FAILED, e.getMessage(), e.code, null);
        }
    }

    synchronized void failNext(String path, int code, String reason) {
        forced.put(norm(path), new Fail(code, reason));
    }

    synchronized void markPaid(String userId, String productId) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no such user: " + userId);
        u.paid.add(productId.toLowerCase(Locale.ROOT));
    }

    synchronized String lastUserId() {
        return lastUserId;
    }

    synchronized int hits(String path) {
        return hits.getOrDefault(norm(path), 0);
    }

    private static String norm(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    static String envelope(int result, String reason, Integer errCode, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("Result", result);
        o.addProperty("Reason", reason);
        o.addProperty("ErrCode", errCode);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return ENVELOPE.toJson(o);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** base with the entries a test set (set) laid over it. */
    static Map<String, Object> with(Map<String, Object> set, Map<String, Object> base) {
        base.putAll(set);
        return base;
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static List<Object> list(int n, IntFunction<Object> f) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(f.apply(i));
        return out;
    }

    static <T> List<Object> map(List<T> src, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T x : src) out.add(f.apply(x));
        return out;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 1))));
    }

    private void on(String path, Function<Call, Object> f) {
        routes.put(path, f);
    }

    private User user(Call call) {
        String id = call.str("userId");
        User u = id == null ? null : users.get(id);
        if (u == null && call.deviceId != null && devices.containsKey(call.deviceId)) u = users.get(devices.get(call.deviceId));
        if (u == null || u.deleted) throw new Fail(1001, "user not found");
        return u;
    }

    private boolean subscribed(User u) {
        for (String p : u.delivered.keySet()) if (c.subProduct(p) != null) return true;
        return false;
    }

    /** Hands over the user's paid purchases among wanted (paid subscriptions when wanted is null). */
    private List<String> deliver(User u, Set<String> wanted) {
        List<String> done = new ArrayList<>();
        for (String p : u.paid) {
            if (wanted == null ? c.subProduct(p) == null : !wanted.contains(p)) continue;
            done.add(p);
            if (u.delivered.putIfAbsent(p, System.currentTimeMillis()) == null && c.subProduct(p) != null) {
                Map<?, ?> ext = (Map<?, ?>) c.subProduct(p).get("extJson");
                u.freeTimes += (Integer) ext.get("createTimes");
                u.videoTimes += (Integer) ext.get("videoTimes");
            }
        }
        return done;
    }

    // ---- user, config and experiments ----

    private void user() {
        on("/aiart/user/info/deviceactive", call -> {
            String known = call.deviceId == null ? null : devices.get(call.deviceId);
            User u = known == null ? null : users.get(known);
            if (u == null || u.deleted) {
                u = new User(String.valueOf(nextId++));
                u.deviceId = call.deviceId;
                users.put(u.id, u);
                if (call.deviceId != null) devices.put(call.deviceId, u.id);
            }
            lastUserId = u.id;
            return m("userId", u.id);
        });
        on("/aiart/user/info/baseinfo", call -> {
            User u = user(call);
            List<Object> subs = new ArrayList<>();
            for (String p : u.delivered.keySet()) {
                Map<String, Object> prod = c.subProduct(p);
                if (prod == null) continue;
                long days = ((Number) prod.get("expiration")).longValue(), start = u.delivered.get(p);
                subs.add(m("expiration", prod.get("expiration"), "freeTrial", prod.get("freeTrial"),
                        "expirationUnit", "DAY", "freeTrialExpiration", prod.get("freeTrialExpiration"),
                        "productId", p, "productName", prod.get("productName"), "startTime", start,
                        "endTime", days == 0 ? 4102444800000L : start + days * 86_400_000L));
            }
            return m("userId", u.id, "hadFreetrial", false, "subscriptedProduct", subs, "userExperGroup", "",
                    "adjustAttributive", m("network", "Organic", "campaign", "", "adgroup", "", "creative", ""));
        });
        on("/aiart/user/info/delAccount", call -> {
            User u = user(call);
            u.deleted = true;
            if (u.deviceId != null) devices.remove(u.deviceId);
            return "success";
        });
        on("/aiart/user/info/uploadpushtoken", call -> {
            user(call).pushToken = call.str("pushToken");
            return "success";
        });
        on("/aiart/config/announce", call -> announcement);
        on("/aiart/config/globalapp", call -> with(configSet, m("timeLimitProPopupTimes", 1, "showSubPageDayColdStartTimes", 100,
                "coldStartLoadSeconds", 10, "guideSubPageColdStartShow", 1,
                "followConfig", m("instagramSwitch", 0, "instagramUrl", "", "xSwitch", 0, "xUrl", "", "tiktokSwitch", 0, "tiktokUrl", ""),
                "positivePopupWinFirstSwitch", 0, "positivePopupWinSecondSwitch", 0,
                "aiartPopupConfig", m("discordPopUpTimes", 0, "generatePopupTimes", 0, "subShowTimes", 0,
                        "speedButtonText", "Speed up", "subSpeedText", "Subscribe to speed up"),
                "textImgProgressImgRec", 1, "antifrudPopupWin", m("show", 0), "dayFreeGenerateTimes", 3,
                "generatePopupConfig", m("adPopupSwitch", false, "premiumButtonText", "Go Premium",
                        "adButtonText", "Watch an ad", "theme", "", "showText", ""),
                "smallImgMaskAlpha", 0f, "unSubListImgMaskAlpha", 0f, "unSubLargeImgMaskAlpha", 0f,
                "unSubFreeListImgMaskAlpha", 0f, "unSubFreeLargeImgMaskAlpha", 0f, "welcomePageShowScorePopup", 0,
                "subPopupVideoLimit", 3, "riskPopupText", "", "positivePopupWinSecondGenSwitch", 0,
                "timeLimitProPopupShow", 0, "avatarTrainSampleNumLower", 5, "avatarTrainSampleNumUpper", 20,
                "pushAuthPopupDays", 3, "creatingPushAuthPopupDays", 3, "aiArtAdGrayScale", 0, "aiArtAdvertiseActive", 0,
                "ossKey", "", "ossSecret", "", "aiArtPromptsLimit", 6, "noVectorSearchInDiscover", true, "promptTips", "",
                "homeAiartPageEntryShow", 1, "vipProductText", "", "userGenImgNoAdsLimit", 0)));
        on("/aiart/experiment/scenecurrentinfo", call -> m("busTag", sceneTags.getOrDefault(call.str("sceneCode"), "default"), "sceneCode", call.str("sceneCode")));
        on("/aiart/experiment/batchscenecurrentinfo", call -> {
            List<Object> out = new ArrayList<>();
            for (String s : call.strs("sceneCodes")) out.add(m("busTag", sceneTags.getOrDefault(s, "default"), "sceneCode", s));
            return out;
        });
        on("/aiart/image/imgsizescales", call -> c.scales);
        on("/cosai/user/buddha/binding-discord-link", call -> {
            User u = user(call);
            if (call.str("discordCode") == null || call.str("discordCode").isBlank()) throw new Fail(1002, "discordCode missing");
            u.discordCode = call.str("discordCode");
            return "success";
        });
        on("/aiart/discord/appuserbindinfo", call -> m("inviteChannelUrl", "https://discord.com/invite/aiart-example",
                "hasBind", user(call).discordCode != null));
        on("/aiart/evaluate/submit", call -> record(call, "evaluate"));
        on("/aiart/adverttracking/adreport", call -> {
            record(call, "adreport");
            return "success";
        });
    }

    private boolean record(Call call, String kind) {
        User u = user(call);
        u.records.add(m("kind", kind, "body", call.body.deepCopy()));
        return true;
    }

    // ---- home feed, styles, prompts, discover ----

    private void home() {
        on("/aiart/homePage/queryclassifyandbanner", call -> {
            List<Object> sort = new ArrayList<>();
            for (int i = 0; i < c.classifies.size(); i++) {
                if (i < c.banners.size()) sort.add(m("code", c.banners.get(i).get("bannerCode"), "type", "2"));
                sort.add(m("code", ((Map<?, ?>) c.classifies.get(i).get("classify")).get("code"), "type", "1"));
            }
            return m("bannerList", c.banners, "classifyList", c.classifies, "list", sort);
        });
        on("/aiart/homePage/homePageInfoInitQuery", call -> m("list", map(List.of(new Object[]{"Portrait", "cls_portrait", 0},
                new Object[]{"Video Styles", "cls_video", 1}, new Object[]{"Christmas Pack", StubCatalog.CHRISTMAS_CODE, 2}), t -> m(
                "classify", m("name", t[0], "description", t[0] + " tools", "code", t[1], "fileType", 0,
                        "filePath", c.img("tool_" + t[1], 256, 256), "listShowType", t[2]),
                "list", List.of(m("code", t[1] + "_1", "imgUrl", c.img(t[1] + "_1", 256, 256)))))));
        on("/aiart/homePage/homePageInfoQueryCondition", call ->
                m("list", page(c.classifyItems(call.str("configCode")), call.num("page", 1), call.num("pageSize", 12))));
        on("/aiart/homePage/queryAvailableStyle", call -> c.findItem(call.str("code"), call.str("iconCode")));
        on("/aiart/homePage/query-feature-list", call -> m("styleCode", call.str("code"), "featureClassList", List.of(m(
                "code", "hair", "featureName", "Hair", "featureList", list(3, i -> m("classsifyCode", "hair", "code", "hair_" + i,
                        "imageUrl", c.img("hair_" + i, 128, 128), "name", "Hair " + (i + 1), "prompt", "hair style " + i)))),
                "homePageList", c.styles, "defaultFeatureCode", List.of("hair_0"), "voiceList", List.of()));
        on("/aiart/homePage/query-style-tag-list", call -> List.of(
                m("tagCode", "tag_hot", "tag", "Hot", "iconUrl", c.img("tag_hot", 64, 64), "styleList", c.styles.subList(0, 3)),
                m("tagCode", "tag_art", "tag", "Art", "iconUrl", c.img("tag_art", 64, 64), "styleList", c.styles.subList(1, 4))));
        on("/aiart/homePage/queryTemplateByCode", call -> list(3, i -> m("imageUrl", c.img(call.str("code", "") + "_tpl" + i, 384, 512),
                "prompt", c.prompts.get(i), "sort", i, "aspectRatio", 0, "homeInfoCode", call.str("code", ""))));
        on("/aiart/homePage/queryDemosByCode", call -> list(2, i -> m("imageUrl", c.img(call.str("code", "") + "_demo" + i, 384, 512),
                "effectImageList", list(5, r -> m("aspectRatio", r, "targetImageUrl", c.img(call.str("code", "") + "_effect" + i + "_" + r, 384, 512))),
                "taskId", i, "localPath", "", "downloadSuccess", false)));
        on("/aiart/homePage/query-recommend-image", call -> c.pool.subList(0, 4));
        on("/aiart/prompt/selfcreationrecommend", call -> List.of(m("code", "rec_hot", "name", "Popular", "list", c.pool.subList(0, 4)),
                m("code", "rec_new", "name", "New", "list", c.pool.subList(4, 8))));
        on("/aiart/image/initimagelist", call -> list(3, i -> m("code", "init_" + i, "busType", 2,
                "imgUrl", c.img("init_" + i, 512, 512), "ratioIndex", 1)));
        on("/aiart/prompt/getPromptlist", call -> list(c.prompts.size(), i -> m("name", "Idea " + (i + 1), "text", c.prompts.get(i),
                "modelName", "", "sampleImgUrl", c.img("prompt_" + i, 256, 256), "code", "prompt_" + i, "busType", 0, "classify", 0)));
        on("/aiart/prompt/stylepromptlist", call -> list(c.styles.size(), i -> {
            Map<String, Object> st = c.styles.get(i);
            return m("id", i + 1L, "code", st.get("code"), "name", st.get("name"), "text", st.get("prompt"), "sampleImgUrl", st.get("imgUrl"),
                    "sampleOriImgUrl", st.get("imgUrl"), "classify", 0, "busType", 0,
                    "tips", i % 2 == 1 ? "Works best with a short subject and one colour" : "", "modelName", "", "negativeText", "blurry");
        }));
        // The prompt builder's tree, as deep as asked: subjects, their word groups (the "Subject" group gives the
        // prompt's subject) and at depth 3 the word lists under each group.
        on("/aiart/prompt/promptbuilderclassify", call -> map(List.of("Portrait", "Landscape"), name -> {
            String subject = name.toLowerCase(Locale.ROOT);
            return m("code", subject, "name", name, "parentCode", "", "children", map(List.of("Subject", "Lighting"), group -> {
                String code = subject + "_" + group.toLowerCase(Locale.ROOT);
                List<String> words = group.equals("Subject") ? List.of("cat", "robot", "castle") : List.of("sunset", "neon", "soft light");
                return m("patternUrl", c.img("pb_" + code, 128, 128), "name", group, "code", code, "parentCode", subject,
                        "children", call.num("depth", 2) < 3 ? List.of() : List.of(m("name", group + " ideas", "code", code + "_1",
                                "parentCode", code, "words", words, "children", List.of())));
            }));
        }));
        on("/aiart/prompt/getpromptlistbytype", call -> map(c.prompts, p -> m("text", p, "busType", call.num("busType", 6), "classify", 0)));
        on("/aiart/imgart/generate/styleclassify", call -> list(2, half -> m("img", map(c.styles.subList(half * 2, half * 2 + 2),
                st -> m("imgUrl", st.get("imgUrl"), "prompt", st.get("prompt"), "name", st.get("name"))))));
        on("/aiart/homePage/alldiscoverclassifytags", call -> map(c.tags, t -> m("classifyTag", t)));
        on("/aiart/homePage/allsearchkeywords", call -> List.of(m("isPrefill", 1, "keyword", "cat"),
                m("isPrefill", 0, "keyword", "castle"), m("isPrefill", 0, "keyword", "robot")));
        on("/aiart/homePage/allvideostylizationtransition", call -> map(c.classifyItems("cls_video"), o -> {
            Map<?, ?> st = (Map<?, ?>) o;   // the video list's styles, whose codes the stylization's details carry
            return m("mediaType", 0, "imgUrl", st.get("imgUrl"), "name", st.get("name"), "styleTag", st.get("code"));
        }));
        on("/aiart/imgart/generate/discoversearch", call -> {
            String tag = call.str("classifyTag"), key = call.str("keyword", "");
            List<Object> hits = new ArrayList<>();
            for (Map<String, Object> p : c.pool) if ((tag == null || tag.equals(p.get("classifyTag"))) && matches(p, key)) hits.add(p);
            return m("hits", page(hits, call.num("page", 1), call.num("pageSize", 20)));
        });
        on("/aiart/imgart/generate/vectorsearch", call -> {
            // Nearest first: entries that hold the words come before the rest.
            List<Object> near = new ArrayList<>(), rest = new ArrayList<>();
            for (Map<String, Object> p : c.pool)
                (matches(p, call.str("prompt", "")) ? near : rest).add(m("imageUrl", p.get("imgUrl"), "height", p.get("height"),
                        "width", p.get("width"), "prompts", List.of(p.get("prompt"))));
            near.addAll(rest);
            return page(near, call.num("page", 1), call.num("pageSize", 10));
        });
        on("/aiart/imgart/generate/genpromptmatchsearch", call -> {
            List<Object> hits = new ArrayList<>();
            for (Map<String, Object> p : c.pool) if (matches(p, call.str("keyword", ""))) hits.add(p);
            return m("hits", hits);
        });
        on("/aiart/imgart/generate/searchprompt", call -> {
            String prompt = call.str("prompt", "");
            List<String> words = new ArrayList<>(), high = new ArrayList<>(), found = new ArrayList<>();
            for (String w : prompt.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) words.add(w);
            for (String p : c.prompts)
                for (String w : words)
                    if (p.contains(w)) {
                        if (!high.contains(w)) high.add(w);
                        if (!found.contains(p)) found.add(p);
                    }
            if (!prompt.isBlank()) found.add(0, prompt + ", highly detailed, soft light");
            return m("userPrompt", prompt, "highLightList", high, "participles", words, "promptList", found);
        });
        on("/aiart/imgart/generate/txtimgprogressrec", call -> m("hits", c.pool.subList(4, 8)));
        on("/aiart/community/explore/recommend", call -> {
            int pg = call.num("page", 1), size = call.num("pageSize", 20);
            return m("list", page(map(c.pool, p -> m("busType", 0, "imgUrl", p.get("imgUrl"), "styleCode", p.get("styleCode"),
                    "seed", 0, "prompts", List.of(m("classify", 0, "text", p.get("prompt"))), "aspectRatio", 0, "steps", 20,
                    "initImage", m("imgUrl", "", "weight", 0))), pg, size), "page", pg, "pageSize", size);
        });
        on("/aiart/homePage/operate-list", call -> List.of(c.christmasConfig(System.currentTimeMillis())));
    }

    private static boolean matches(Map<String, Object> p, String key) {
        String k = key.toLowerCase(Locale.ROOT).trim();
        return (p.get("name") + " " + p.get("prompt") + " " + p.get("classifyTag")).toLowerCase(Locale.ROOT).contains(k);
    }

    // ---- generation logs ----

    private Task newTask(User u, String kind, int busType) {
        Task t = new Task();
        t.seq = nextLog++;
        t.logId = String.valueOf(t.seq);
        t.userId = u.id;
        t.kind = kind;
        t.busType = busType;
        t.createTime = System.currentTimeMillis();
        tasks.put(t.logId, t);
        return t;
    }

    private Task task(Call call, String... kinds) {
        Task t = tasks.get(call.str("logId", ""));
        if (t == null || t.deleted || !List.of(kinds).contains(t.kind)) throw new Fail(1004, "log not found");
        return t;
    }

    /** The user's logs of these kinds, newest first. */
    private List<Task> mine(User u, String... kinds) {
        List<Task> out = new ArrayList<>();
        for (Task t : tasks.values()) if (t.userId.equals(u.id) && !t.deleted && List.of(kinds).contains(t.kind)) out.add(0, t);
        return out;
    }

    /** Each poll moves a log on one step; after pollsToFinish polls it has its result. */
    private Task advance(Task t) {
        if (t.state < 2) {
            t.polls++;
            t.state = t.polls < pollsToFinish ? 1 : collectionsFail && "collection".equals(t.kind) ? 3 : 2;
        }
        return t;
    }

    private float progress(Task t) {
        return t.state == 2 ? 100f : Math.min(99, t.polls * 100 / Math.max(1, pollsToFinish));
    }

    private int remainSeconds(Task t) {
        return t.state == 2 ? 0 : Math.max(1, (pollsToFinish - t.polls) * 5);
    }

    private String media(Task t, int i, int w, int h, boolean videoFile) {
        return videoFile ? c.base + "img/" + t.logId + "_" + i + "_" + w + "x" + h + ".mp4" : c.img(t.logId + "_" + i, w, h);
    }

    /** A GenerationResult; fields the model defaults to ("" or 0) are not sent. */
    private Map<String, Object> result(Task t) {
        boolean video = t.kind.equals("video");
        List<Object> details = list(t.state == 2 ? t.imageNum : 0, i -> m("mediaType", video ? 1 : 0,
                "imgUrl", media(t, i, t.width, t.height, video), "logDetailId", t.logId + "-" + i, "logId", t.logId,
                "mimeType", video ? "video/mp4" : "image/png", "thumbnail", media(t, i, t.width / 2, t.height / 2, false),
                "styleTag", t.styleCode));
        return m("logId", t.logId, "state", t.state, "progress", progress(t), "remainCompleateTime", remainSeconds(t),
                "busType", t.busType, "outputType", video ? 1 : 0, "aspectRatio", t.aspectRatio, "width", t.width,
                "height", t.height, "imageNum", t.imageNum, "details", details, "prompts", t.prompts, "featureList", t.features,
                "initImgUrl", t.initImgUrl, "seed", t.seed, "step", t.step, "styleCode", t.styleCode, "iconCode", t.iconCode,
                "modelName", t.modelName, "modelType", String.valueOf(t.modelType), "userId", Long.parseLong(t.userId),
                "submitUserType", subscribed(users.get(t.userId)) ? 1 : 0, "createTime", String.valueOf(t.createTime),
                "antiFrud", flaggedWord != null && t.prompts.toString().contains(flaggedWord) ? 1 : 0);
    }

    private static int[] fit(int w, int h) {
        if (w <= 0 || h <= 0) return new int[]{512, 512};
        double k = Math.min(1.0, 512.0 / Math.max(w, h));
        return new int[]{Math.max(2, (int) (w * k) & ~1), Math.max(2, (int) (h * k) & ~1)};
    }

    private void generation() {
        on("/aiart/imgart/generate/drawimage", call -> {
            User u = user(call);
            if (u.freeTimes <= 0) throw new Fail(9002, "generation times used up");
            u.freeTimes--;
            Task t = newTask(u, "image", call.body.has("initImage") ? 2 : 0);
            t.aspectRatio = call.num("aspectRatio", 1);
            for (Map<String, Object> s : c.scales)
                if ((Integer) s.get("index") == t.aspectRatio) {
                    t.width = (Integer) s.get("widthPx");
                    t.height = (Integer) s.get("heightPx");
                }
            t.imageNum = Math.max(1, Math.min(4, call.num("images", 4)));
            t.styleCode = call.str("styleCode", "");
            t.iconCode = call.str("iconCode", "1");
            t.modelName = call.str("modelName", "");
            t.modelType = call.num("modelType", -1);
            t.seed = call.num("seed", 0);
            t.step = call.num("step", 0);
            if (call.body.get("prompts") != null) t.prompts = call.body.get("prompts");
            if (call.body.get("featureCodes") != null) t.features = call.body.get("featureCodes");
            if (call.body.get("initImage") != null && call.body.get("initImage").isJsonObject()) {
                JsonElement url = call.body.getAsJsonObject("initImage").get("imgUrl");
                t.initImgUrl = url == null || url.isJsonNull() ? "" : url.getAsString();
            }
            return m("logId", t.logId, "logState", t.state);
        });
        on("/aiart/imgart/generate/videostylization", call -> {
            User u = user(call);
            if (u.videoTimes <= 0) throw new Fail(9010, "video stylization times used up");
            u.videoTimes--;
            Task t = newTask(u, "video", 8);
            int[] s = fit(call.num("width", 512), call.num("height", 512));
            t.width = s[0];
            t.height = s[1];
            t.styleCode = call.str("styleCode", "");
            t.iconCode = call.str("iconCode", "4");
            t.initImgUrl = call.str("videoUrl", "");
            t.imageNum = 2;   // the stylized video with the watermark, then the one without
            return m("logId", t.logId, "logState", t.state);
        });
        on("/aiart/generation/engine/generationquery", call -> result(advance(task(call, "image", "video"))));
        on("/aiart/generation/engine/generationprogressquery", call -> result(advance(task(call, "image", "video"))));
        on("/aiart/generation/engine/generationlogsquery", call -> {
            User u = user(call);
            List<Object> out = new ArrayList<>();
            for (Task t : mine(u, "image", "video")) if (call.strs("logIds").contains(t.logId)) out.add(result(advance(t)));
            return out;
        });
        on("/aiart/user/generationlog/history", call -> {
            int pg = call.num("page", 1), size = call.num("pageSize", 20);
            return m("list", map(page(mine(user(call), "image", "video"), pg, size), this::result), "page", pg, "pageSize", size);
        });
        Function<Call, Object> delete = call -> {
            List<Task> gone = new ArrayList<>();
            for (Task t : mine(user(call), "image", "video")) if (call.strs("logId").contains(t.logId)) gone.add(t);
            if (gone.isEmpty()) throw new Fail(1004, "log not found");
            gone.forEach(t -> t.deleted = true);
            return "success";
        };
        on("/aiart/user/generationlog/dellog", delete);
        on("/aiart/avatar/delgenerationlog", delete);
        on("/aiart/imgart/generate/remaintimes", call -> {
            User u = user(call);
            return m("times", u.freeTimes, "videoStylizationTimes", u.videoTimes, "oldVersionVip", false);
        });
        on("/aiart/imgart/generate/upscaleimg", call -> {
            if (call.str("imgUrl", "").isBlank()) throw new Fail(1002, "imgUrl missing");
            Task t = newTask(user(call), "upscale", 0);
            t.originImgUrl = call.str("imgUrl");
            return m("logId", t.logId, "state", t.state);
        });
        on("/aiart/imgart/generate/upscalelogquery", call -> {
            Task t = advance(task(call, "upscale"));
            return m("failReason", "", "imgUrl", t.state == 2 ? c.img(t.logId + "_hd", 1024, 1024) : "", "logId", t.logId,
                    "originImgUrl", t.originImgUrl, "state", t.state, "userId", Long.parseLong(t.userId));
        });
    }

    // ---- products, orders, delivery, restore ----

    private void shop() {
        on("/aiart/homePage/queryavailablesubprolist", call -> m("defaultSelProType", "yearly", "list", c.subProducts));
        on("/aiart/homePage/querytimelimitproduct", call -> m("bubbleDiscountMedia", c.img("sale_bubble_off", 128, 64),
                "bubbleMedia", c.img("sale_bubble", 128, 64), "equities", List.of("Unlimited creations", "No ads", "HD downloads"),
                "limitSeconds", 86400, "popupWinMedia", c.img("sale_popup", 512, 640), "product", c.subProducts.get(1),
                "slogan", "Limited time offer"));
        on("/aiart/homePage/querysubpagemedia", call -> m("selectedStyle", call.str("playingInfoCode", ""),
                "type", "normal", "videoUrl", c.base + "img/subpage_" + call.str("scene") + "_360x640.mp4",
                // the paywall's selling block shows four equities
                "equities", List.of("Unlimited creations", "No ads", "HD downloads", "All styles")));
        on("/aiart/product/oncepayproductlist", call -> {
            Map<?, ?> ext = (Map<?, ?>) c.product(StubCatalog.CHRISTMAS_PRODUCT, "", 0, 0, 0, 9.99f).get("extJson");
            return List.of(m("productId", StubCatalog.CHRISTMAS_PRODUCT, "productName", "Christmas Photo Pack", "extJson", ext),
                    m("productId", "aiart_lifetime", "productName", "Lifetime", "extJson", c.subProduct("aiart_lifetime").get("extJson")));
        });
        // The subscription order and delivery bodies are RSA-encrypted for the real server; the
        // user is found from the deviceId header instead.
        on("/aiartpct/aiart/cod", call -> m("aiartDeveloperPayload", order(user(call), null, 0, "").payload));
        on("/aiartpct/aiart/dlv", call -> m("aiartOrderStatus", deliver(user(call), null).isEmpty() ? 2 : 8));
        on("/aiart/aiart/rst", call -> {
            User u = user(call);
            Set<String> wanted = new LinkedHashSet<>();
            JsonElement receipts = call.body.get("receipts");
            if (receipts != null && receipts.isJsonArray())
                for (JsonElement r : receipts.getAsJsonArray())
                    if (r.isJsonObject() && r.getAsJsonObject().has("productId"))
                        wanted.add(r.getAsJsonObject().get("productId").getAsString().toLowerCase(Locale.ROOT));
            return m("aiartSuccess", wanted.isEmpty() ? List.of() : deliver(u, wanted));
        });
        on("/aiart/oncepay/createorder", call -> {
            User u = user(call);
            if (call.str("productId", "").isBlank()) throw new Fail(1002, "productId missing");
            Order o = order(u, call.str("productId"), call.num("busType", 0), call.str("extJson", ""));
            return m("userId", u.id, "payWay", call.num("payWay", 2), "orderId", o.orderId, "developerPayload", o.payload);
        });
        on("/aiart/oncepay/verify", call -> {
            paidOrder(call);
            return "success";
        });
        on("/aiart/oncepay/deliver", call -> {
            Order o = paidOrder(call);
            User u = users.get(o.userId);
            deliver(u, Set.of(o.productId));
            // One answer for both models the app maps it to (AvatarDeliverResult, ChrisDeliverResult).
            Map<String, Object> a = m("userId", Long.parseLong(u.id), "orderId", o.orderId, "state", 2, "payState", 1);
            if (o.busType == 10) {
                Task t = collectionOf(o);
                if (t == null) t = collectionTask(u, o);
                t.payState = 1;
                t.previewMask = 0;
                a = album(t);
            }
            a.put("productId", o.productId);
            return a;
        });
    }

    private Order order(User u, String productId, int busType, String extJson) {
        Order o = new Order();
        o.orderId = "ORD" + (nextOrder++);
        o.userId = u.id;
        o.productId = productId == null ? null : productId.toLowerCase(Locale.ROOT);
        o.busType = busType;
        o.extJson = extJson;
        o.payload = "payload-" + o.orderId;
        orders.put(o.orderId, o);
        return o;
    }

    /** The order named by developerPayload, which must have been paid by its user. */
    private Order paidOrder(Call call) {
        User u = user(call);
        String payload = call.str("developerPayload");
        Order found = null;
        for (Order o : orders.values()) if (o.payload.equals(payload) && o.userId.equals(u.id)) found = o;
        if (found == null || found.productId == null) throw new Fail(2003, "order not found");
        if (!u.paid.contains(found.productId)) throw new Fail(2001, "purchase not paid");
        return found;
    }

    // ---- Christmas collection generation ----

    private Task collectionTask(User u, Order o) {
        Task t = newTask(u, "collection", 10);
        t.orderId = o.orderId;
        t.payload = o.payload;
        t.imageNum = 6;
        t.homepageInfoCode = StubCatalog.CHRISTMAS_CODE;
        try {
            JsonObject ext = JsonParser.parseString(o.extJson).getAsJsonObject();
            if (ext.has("initImgUrl")) t.initImgUrl = ext.get("initImgUrl").getAsString();
            if (ext.has("homepageInfoCode")) t.homepageInfoCode = ext.get("homepageInfoCode").getAsString();
        } catch (RuntimeException ignored) {
            // no usable extJson: defaults stay
        }
        return t;
    }

    private Task collectionOf(Order o) {
        for (Task t : tasks.values()) if (t.kind.equals("collection") && t.orderId.equals(o.orderId)) return t;
        return null;
    }

    private Map<String, Object> album(Task t) {
        return m("name", "Christmas Photo Pack", "coverImgUrl", t.state == 2 ? c.img(t.logId + "_0", 512, 512) : "",
                "createTime", String.valueOf(t.createTime), "failReason", "", "homepageInfoCode", t.homepageInfoCode,
                "logId", t.logId, "orderId", t.orderId, "orderDeveloperPayload", t.payload, "state", t.state,
                "payState", t.payState, "imgNum", t.imageNum, "previewMask", t.previewMask,
                "remainCompletedTime", remainSeconds(t), "height", 512, "width", 512, "initImgUrl", t.initImgUrl,
                "userId", Long.parseLong(t.userId), "retryTimes", t.retryTimes);
    }

    private void collection() {
        on("/aiart/imgart/collectiongen/purchaseinfoquery", call -> m("productId", StubCatalog.CHRISTMAS_PRODUCT,
                "homepageInfoCode", call.str("homepageInfoCode", StubCatalog.CHRISTMAS_CODE),
                "postPurchaseDesc", "Pay after your photos are ready", "postPurchaseTitle", "Try first",
                "prePurchaseDesc", "Get your full Christmas pack", "prePurchaseTitle", "Christmas Photo Pack"));
        on("/aiart/imgart/collectiongen/remainpostopportunities", call -> m("remainPostPurchaseTimes", user(call).remainPostTimes));
        on("/aiart/imgart/collectiongen/postpurchasesubmit", call -> {
            User u = user(call);
            Order o = orders.get(call.str("orderId"));
            if (o == null || !o.userId.equals(u.id)) throw new Fail(2003, "order not found");
            Task t = collectionOf(o);
            if (t != null) return m("logId", t.logId, "logState", t.state);
            if (u.remainPostTimes <= 0) throw new Fail(2002, "no pay-later chances left");
            u.remainPostTimes--;
            t = collectionTask(u, o);
            t.payState = 0;
            t.previewMask = 1;
            return m("logId", t.logId, "logState", t.state);
        });
        on("/aiart/imgart/collectiongen/loginfoquery", call -> {
            Task t = advance(task(call, "collection"));
            Map<String, Object> a = album(t);
            a.put("progress", progress(t));
            return a;
        });
        on("/aiart/imgart/collectiongen/logpagequery", call -> {
            return map(page(mine(user(call), "collection"), call.num("page", 1), call.num("pageSize", 20)), this::album);
        });
        on("/aiart/imgart/collectiongen/logdetailquery", call -> {
            Task t = task(call, "collection");
            return list(t.state == 2 ? t.imageNum : 0, i -> m("imgUrl", c.img(t.logId + "_" + i, 512, 512), "logDetailId",
                    t.logId + "-" + i, "logId", t.logId, "playTag", t.homepageInfoCode, "imgThumbnailUrl", c.img(t.logId + "_" + i, 256, 256)));
        });
        on("/aiart/imgart/collectiongen/shareunlockgenlog", call -> {
            task(call, "collection").previewMask = 0;
            return "success";
        });
        on("/aiart/imgart/collectiongen/retrysubmit", call -> {
            Task t = task(call, "collection");
            if (!call.str("initImgUrl", "").isBlank()) t.initImgUrl = call.str("initImgUrl");
            t.polls = 0;
            t.state = 0;
            t.retryTimes++;
            return m("logState", t.state, "logId", t.logId);
        });
    }
}
