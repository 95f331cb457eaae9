// Stand-in for the app's backend server (which can't be had here): the small data set it serves
// (styles, home feed, banners, AI tools, prompts, discover pool, products), built in code. Every
// image URL points at the server's own /img/ placeholders. Keys are the JSON names the app's
// response models read.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StubCatalog {

    static final String CHRISTMAS_PRODUCT = "aiart_christmas_pack";
    static final String CHRISTMAS_CODE = "chris_photo_pack";

    final String base;
    final List<Map<String, Object>> styles = new ArrayList<>();
    final List<Map<String, Object>> classifies = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> pool = new ArrayList<>();
    final List<Map<String, Object>> subProducts = new ArrayList<>();
    final List<Map<String, Object>> scales = new ArrayList<>();
    final List<String> tags = List.of("Anime", "Portrait", "Landscape", "Animal");
    final List<String> prompts = List.of(
            "a cat astronaut floating above the moon",
            "a castle on a cliff at sunset, fantasy art",
            "portrait of a robot reading a book, soft light",
            "a watercolor forest with a small red house");

    StubCatalog(String base) {
        this.base = base;
        String[][] st = {{"style_anime", "Anime"}, {"style_oil", "Oil Painting"},
                {"style_cyber", "Cyberpunk"}, {"style_water", "Watercolor"}};
        for (int i = 0; i < st.length; i++) {
            styles.add(StubState.m("code", st[i][0], "imgUrl", img(st[i][0], 256, 256), "name", st[i][1],
                    "prompt", st[i][1].toLowerCase(Locale.ROOT) + " style", "userLevel", i == 3 ? 1 : 0,
                    "showProTag", i == 3 ? 1 : 0, "desc", st[i][1], "iconCode", "1", "modelType", 1));
        }
        String[][] cl = {{"cls_trending", "Trending", "2"}, {"cls_portrait", "Portrait", "3"}, {"cls_video", "Video Styles", "4"}};
        for (String[] c : cl) {
            boolean video = c[0].equals("cls_video");
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < (video ? 3 : 4); i++) items.add(modeItem(c[0] + "_" + (i + 1), c[1] + " " + (i + 1), c[2], c[0], i));
            classifies.add(StubState.m("classify", StubState.m("code", c[0], "name", c[1],
                    "classifyUrl", img(c[0], 128, 128), "listShowType", video ? 1 : 0, "isVideo", video), "list", items));
        }
        for (int i = 0; i < 2; i++) {
            Map<String, Object> cls = classifies.get(i);
            Map<?, ?> info = (Map<?, ?>) ((List<?>) cls.get("list")).get(0);
            banners.add(StubState.m("startTime", 0L, "endTime", 4102444800000L, "bannerCode", "banner_" + (i + 1),
                    "bannerName", "Banner " + (i + 1), "bannerTitle", "Try " + info.get("name"), "redirectType", 2,
                    "showUrl", img("banner_" + (i + 1), 640, 320), "showMediaType", 1,
                    "extJson", StubState.m("url", "", "classify", cls.get("classify"), "info", info,
                            "code", info.get("code"), "name", info.get("name"), "prompt", info.get("prompt"), "listShowType", 0),
                    "index", i));
        }
        // Pool entries carry the keys the discover, search, recommend and inspiration models read.
        for (int i = 0; i < 12; i++) {
            String tag = tags.get(i % 4), id = "disc_" + (i + 1);
            String prompt = prompts.get(i % prompts.size()) + ", " + tag.toLowerCase(Locale.ROOT);
            Map<String, Object> style = styles.get(i % styles.size());
            pool.add(StubState.m("classifyTag", tag, "dataId", id, "height", 512, "width", 384,
                    "imgUrl", img(id, 384, 512), "name", tag + " " + (i / 4 + 1), "prompt", prompt,
                    "styleCode", style.get("code"), "styleName", style.get("name"),
                    "thumbnailImgUrl", img(id, 192, 256), "modelName", "", "modelType", 1,
                    "code", id, "sampleImgUrl", img(id, 384, 512), "text", prompt));
        }
        subProducts.add(product("aiart_weekly", "Weekly", 7, 0, 0, 4.99f));
        subProducts.add(product("aiart_yearly", "Yearly", 365, 1, 3, 29.99f));
        subProducts.add(product("aiart_lifetime", "Lifetime", 0, 0, 0, 59.99f));
        Object[][] sc = {{"Vertical", "3:4", 384, 512, 0}, {"Square", "1:1", 512, 512, 1},
                {"Tall", "9:16", 288, 512, 2}, {"Horizontal", "4:3", 512, 384, 3}, {"Wide", "16:9", 512, 288, 4}};
        for (Object[] s : sc) scales.add(StubState.m("name", s[0], "desc", s[1], "widthPx", s[2], "heightPx", s[3], "index", s[4]));
    }

    String img(String name, int w, int h) {
        return base + "img/" + name + "_" + w + "x" + h + ".png";
    }

    Map<String, Object> modeItem(String code, String name, String iconCode, String parent, int i) {
        String prompt = prompts.get(i % prompts.size());
        return StubState.m("showType", 0, "modelType", -1, "code", code, "imgUrl", img(code, 384, 512),
                "iconUrl", img(code + "_icon", 64, 64), "prompt", prompt, "thumbnailUrl", img(code, 192, 256),
                "name", name, "iconCode", iconCode, "thumbnailResultUrl", img(code + "_result", 192, 256),
                "generateTips", "", "userLevel", i == 3 ? 1 : 0, "editBtnText", "Create", "showBtnPrint", 0,
                "actualEffectPreview", 0, "featureTag", 0, "sameGenPrompt", prompt, "faceCheck", 0, "parentCode", parent);
    }

    /** The home item with this code, or a plain one made for it. */
    Map<String, Object> findItem(String code, String iconCode) {
        for (Map<String, Object> c : classifies)
            for (Object o : (List<?>) c.get("list"))
                if (((Map<?, ?>) o).get("code").equals(code)) return StubState.cast(o);
        return modeItem(code == null ? "item" : code, "Style", iconCode == null ? "1" : iconCode, "", 0);
    }

    List<Object> classifyItems(String code) {
        for (Map<String, Object> c : classifies)
            if (((Map<?, ?>) c.get("classify")).get("code").equals(code)) return StubState.cast(c.get("list"));
        return new ArrayList<>();
    }

    Map<String, Object> product(String id, String name, int days, int trial, int trialDays, float price) {
        return StubState.m("productId", id, "productName", name, "expirationUnit", "DAY", "expiration", days,
                "freeTrialExpiration", trialDays, "freeTrial", trial,
                "extJson", StubState.m("price", price, "discountRate", 2.0f, "currency", "USD", "origProductId", "",
                        "images", 4, "videoTimes", 10, "createTimes", 100, "groupLevel", 1,
                        "platformProductType", days == 0 ? 1 : 0, "lifetime", days == 0 ? 1 : 0,
                        "position", List.of("subPage", "guide"), "recommendTag", days == 365 ? 1 : 0));
    }

    Map<String, Object> subProduct(String productId) {
        for (Map<String, Object> p : subProducts) if (p.get("productId").equals(productId)) return p;
        return null;
    }

    Map<String, Object> christmasConfig(long now) {
        // ChrisModeItemBean has defaults for every field; only the ones that differ are sent.
        Map<String, Object> info = StubState.m("code", CHRISTMAS_CODE, "createTime", now, "updateTime", now, "iconCode", "5",
                "iconName", "Christmas", "iconUrl", img("chris_icon", 64, 64), "imgUrl", img("chris_cover", 384, 512),
                "name", "Christmas Photo Pack", "prompt", "christmas portrait, snow, warm lights", "editBtnText", "Create",
                "thumbnailResultUrl", img("chris_result", 192, 256), "thumbnailUrl", img("chris_cover", 192, 256));
        return StubState.m("code", "operate_christmas", "desc", "Your own Christmas photo pack",
                "startTime", String.valueOf(now - 86_400_000L), "endTime", String.valueOf(now + 30L * 86_400_000L),
                "operateName", "Christmas", "operateShowUrl", img("chris_popup", 512, 640),
                "operateTitle", "Christmas Photo Pack", "redirectType", 2, "showTimes", 1,
                "suspendShowUrl", img("chris_float", 128, 128),
                "extJson", StubState.m("classify", StubState.m("code", "cls_christmas", "name", "Christmas"), "info", info),
                "operateMediaType", 1, "suspendMediaType", 1);
    }
}
