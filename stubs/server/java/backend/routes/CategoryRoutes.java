// Stand-in for the shop's HTTP back end: the category area (catalogue tree, search suggestions and word analysis,
// the goods list of a category or keyword with its sort orders, filters and pages, the filter properties, the price
// and sales of listed goods, the cart count).
package backend.routes;

import backend.Backend;
import backend.Request;
import backend.Response;
import backend.Router;
import backend.Routes;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryRoutes implements Routes {
    /** Goods per page of a list; small, so that the small data set has more than one page. */
    static final int PAGE_SIZE = 2;
    /** The category id of the list over all goods (the keyword search). */
    static final String ALL = "9999";
    static final String[] GROUPS = {"jiaju", "jiancai", "zhuangshi"};

    @Override
    public void register(Router router) {
        router.get("/solr_api/solr-manage/catalog", CategoryRoutes::catalog);
        router.post("/suggestion", CategoryRoutes::suggestion);
        router.post("/solr_api/analysis", CategoryRoutes::analysis);
        router.get("/app_json/*", CategoryRoutes::goodsList);
        router.get("/category-*", CategoryRoutes::properties);
        router.get("/mem_ajax", CategoryRoutes::pricesAndSales);
        // The goods list asks its base host for the cart count; the cart is the one GoodsRoutes keeps.
        router.get("/mll_api/api/cart_info", GoodsRoutes::cart);
    }

    /** {categorySortMap: {jiaju|jiancai|zhuangshi: [{parentCat: {cat_id, cat_name, pinyin}, subCatList: [{cat_name, pinyin, help_img, parent_id}]}]}} */
    static Response catalog(Request request) throws Exception {
        JSONObject map = new JSONObject();
        for (String group : GROUPS) map.put(group, new JSONArray());
        JSONArray all = Backend.data().array("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject parent = all.getJSONObject(i);
            JSONArray subs = new JSONArray();
            JSONArray children = parent.optJSONArray("children");
            for (int j = 0; children != null && j < children.length(); j++) {
                JSONObject child = children.getJSONObject(j);
                subs.put(new JSONObject().put("cat_name", child.optString("cat_name")).put("pinyin", child.optString("pinyin"))
                        .put("help_img", child.optString("help_img")).put("parent_id", parent.optString("cat_id")));
            }
            JSONObject parentCat = new JSONObject().put("cat_id", parent.optString("cat_id"))
                    .put("cat_name", parent.optString("cat_name")).put("pinyin", parent.optString("pinyin"));
            map.getJSONArray(parent.optString("group", "jiaju")).put(new JSONObject().put("parentCat", parentCat).put("subCatList", subs));
        }
        return Response.json(new JSONObject().put("categorySortMap", map));
    }

    /**
     * Form {(the word, under the name the app sends it), from}: {catogyList: [{name, type, url}], keywordList: [{name, type, url}]},
     * the categories whose name holds the word and the goods names, brands and styles that hold it (type 1: a goods list).
     */
    static Response suggestion(Request request) throws Exception {
        String word = request.form.containsKey("") ? request.form.get("") : request.param("word", "");
        word = word.trim().toLowerCase(Locale.ROOT);
        JSONArray categories = new JSONArray();
        JSONArray keywords = new JSONArray();
        if (!word.isEmpty()) {
            for (JSONObject category : categories()) {
                if (category.optString("cat_name").toLowerCase(Locale.ROOT).contains(word) || category.optString("pinyin").startsWith(word)) {
                    categories.put(new JSONObject().put("name", category.optString("cat_name")).put("type", "1")
                            .put("url", "/category-" + category.optString("pinyin") + "/"));
                }
            }
            LinkedHashSet<String> names = new LinkedHashSet<>();
            for (JSONObject goods : goods()) {
                for (String field : new String[] {"goods_name", "brand_name", "style_name"}) {
                    String name = goods.optString(field);
                    if (name.toLowerCase(Locale.ROOT).contains(word)) names.add(name);
                }
            }
            for (String name : names) {
                keywords.put(new JSONObject().put("name", name).put("type", "1").put("url", "/category-" + ALL + "/?keywords=" + encode(name)));
            }
        }
        return Response.json(new JSONObject().put("catogyList", categories).put("keywordList", keywords));
    }

    /** Form {word}: {analyseValues: [...]}, the known words (category names, brands, styles) found in it, in the order they stand. */
    static Response analysis(Request request) throws Exception {
        final String word = request.param("word", "");
        LinkedHashSet<String> vocabulary = new LinkedHashSet<>();
        for (JSONObject category : categories()) vocabulary.add(category.optString("cat_name"));
        for (JSONObject goods : goods()) {
            vocabulary.add(goods.optString("brand_name"));
            vocabulary.add(goods.optString("style_name"));
        }
        List<String> found = new ArrayList<>();
        for (String term : vocabulary) {
            if (!term.isEmpty() && word.contains(term)) found.add(term);
        }
        found.sort(Comparator.comparingInt(word::indexOf));
        return Response.json(new JSONObject().put("analyseValues", new JSONArray(found)));
    }

    /**
     * /app_json/category-PINYIN/[list-SEGMENTS/][?keywords=K][&page=N]: the goods of that category (9999: all goods),
     * narrowed to the keyword and to the filter segments (bN brand, sN style), sorted by the o segment (o1 as listed,
     * o2 newest, o3 most clicked, o4 most sold, o5 price up, o6 price down), one page. Without page the list comes
     * wrapped ({list: {...}}); a page URL (dopage_url_*) answers the bare list.
     */
    static Response goodsList(Request request) throws Exception {
        ListUrl url = ListUrl.parse(request.path.substring("/app_json".length()), request.param("keywords"));
        if (url == null) return Response.text(404, "text/plain", "no such list");
        List<JSONObject> found = url.goods();
        int maxPage = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = Math.max(1, Math.min(Integer.parseInt(request.param("page", "1")), Math.max(maxPage, 1)));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) data.put(listed(found.get(i)));

        String self = url.toString();
        JSONObject list = new JSONObject()
                .put("current_page", page).put("max_page", maxPage)
                .put("goto_page_url", self)
                .put("defaultSort", url.withOrder("o1").toString())
                .put("order", url.order)
                .put("order_add_time_url", url.withOrder("o2").toString())
                .put("order_click_count_url", url.withOrder("o3").toString())
                .put("order_total_sold_yes_count_url", url.withOrder("o4").toString())
                .put("order_effect_price_url", url.withOrder("o5".equals(url.order) ? "o6" : "o5").toString())
                .put("dopage_url_first", pageUrl(self, 1))
                .put("dopage_url_end", pageUrl(self, Math.max(maxPage, 1)))
                .put("dopage_url_next", pageUrl(self, Math.min(page + 1, Math.max(maxPage, 1))))
                .put("dopage_url_previous", pageUrl(self, Math.max(page - 1, 1)))
                .put("hasOnline", false)
                .put("basePriceUrl", "")
                .put("re_select_url", self)
                .put("goods_list", data);
        return Response.json(request.query.containsKey("page") ? list : new JSONObject().put("list", list));
    }

    /**
     * /category-PINYIN/[list-SEGMENTS/]?propertyList=1[&keywords=K]: [{name, value, core_url, all_core_cat_url, sort,
     * core_list: [{name, url, is_hot}]}], the brands and styles of the list's goods; each url picks one of them, is_hot
     * marks those most of the goods have.
     */
    static Response properties(Request request) throws Exception {
        ListUrl url = ListUrl.parse(request.path, request.param("keywords"));
        if (url == null || !"1".equals(request.param("propertyList"))) return Response.text(404, "text/plain", "no such page");
        ListUrl plain = url.withoutFilters();
        List<JSONObject> found = plain.goods();
        JSONArray groups = new JSONArray();
        String[][] kinds = {{"品牌", "brand_name", "b"}, {"风格", "style_name", "s"}};
        for (int k = 0; k < kinds.length; k++) {
            List<String> values = values(kinds[k][1]);
            JSONArray core = new JSONArray();
            int most = 0;
            for (String value : values) most = Math.max(most, count(found, kinds[k][1], value));
            for (int i = 0; i < values.size(); i++) {
                int count = count(found, kinds[k][1], values.get(i));
                if (count == 0) continue;
                JSONObject choice = new JSONObject().put("name", values.get(i)).put("url", plain.withFilter(kinds[k][2] + (i + 1)).toString());
                if (count == most) choice.put("is_hot", "1");
                core.put(choice);
            }
            if (core.length() == 0) continue;
            String chosen = url.filterValue(kinds[k][2]);
            groups.put(new JSONObject().put("name", kinds[k][0]).put("value", chosen == null ? "" : chosen)
                    .put("core_url", plain.toString()).put("all_core_cat_url", plain.toString()).put("sort", String.valueOf(k + 1))
                    .put("core_list", core));
        }
        return Response.json(groups);
    }

    /** ?act=sales_num_ids&type=price|sale_num&id=ID_ID...: {error, createTime, result: {price: [{goods_id, show_price}], sale_num: [{goods_id, num}]}} */
    static Response pricesAndSales(Request request) throws Exception {
        if (!"sales_num_ids".equals(request.param("act"))) return Response.json(new JSONObject().put("error", 1).put("msg", "unknown act"));
        String type = request.param("type", "");
        JSONArray prices = new JSONArray();
        JSONArray sales = new JSONArray();
        for (String id : request.param("id", "").split("_")) {
            JSONObject goods = id.isEmpty() ? null : Backend.data().first("goods", "goods_id", id);
            if (goods == null) continue;
            prices.put(new JSONObject().put("goods_id", id).put("show_price", goods.optString("shop_price")));
            sales.put(new JSONObject().put("goods_id", id).put("num", String.valueOf(goods.optInt("total_sold_count"))));
        }
        JSONObject result = new JSONObject();
        if (type.contains("price")) result.put("price", prices);
        if (type.contains("sale_num")) result.put("sale_num", sales);
        return Response.json(new JSONObject().put("error", 0).put("createTime", (int) (System.currentTimeMillis() / 1000)).put("result", result));
    }

    /** One goods as a list entry: shop_price is the struck-out market price, show_price the price asked. */
    static JSONObject listed(JSONObject goods) throws Exception {
        JSONArray pictures = goods.optJSONArray("pictures");
        return new JSONObject().put("id", goods.optString("goods_id")).put("goods_name", goods.optString("goods_name"))
                .put("new_goods_name", goods.optString("goods_name"))
                .put("brand_name", goods.optString("brand_name")).put("style_name", goods.optString("style_name"))
                .put("shop_price", Double.parseDouble(goods.optString("market_price", "0")))
                .put("show_price", Double.parseDouble(goods.optString("shop_price", "0")))
                .put("goods_thumb", goods.optString("goods_thumb"))
                .put("goods_thumb_1", pictures != null && pictures.length() > 0 ? pictures.optString(0) : goods.optString("goods_thumb"))
                .put("goods_thumb_2", goods.optString("goods_thumb"))
                .put("total_sold_yes_count", goods.optInt("total_sold_count"))
                .put("is_online", false).put("is_ad", false).put("activity_name", "").put("icon_img", "").put("goods_uri", "");
    }

    /** Parents and children of the catalogue, each with cat_id, cat_name, pinyin and (children) parent_id. */
    static List<JSONObject> categories() throws Exception {
        List<JSONObject> all = new ArrayList<>();
        JSONArray parents = Backend.data().array("categories");
        for (int i = 0; i < parents.length(); i++) {
            JSONObject parent = parents.getJSONObject(i);
            all.add(parent);
            JSONArray children = parent.optJSONArray("children");
            for (int j = 0; children != null && j < children.length(); j++) {
                all.add(new JSONObject(children.getJSONObject(j).toString()).put("parent_id", parent.optString("cat_id")));
            }
        }
        return all;
    }

    static List<JSONObject> goods() {
        JSONArray all = Backend.data().array("goods");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) list.add(all.optJSONObject(i));
        return list;
    }

    /** The distinct values of a goods field, in data-set order: brand bN and style sN are 1-based positions here. */
    static List<String> values(String field) {
        LinkedHashSet<String> values = new LinkedHashSet<>();
        for (JSONObject goods : goods()) values.add(goods.optString(field));
        return new ArrayList<>(values);
    }

    static int count(List<JSONObject> goods, String field, String value) {
        int count = 0;
        for (JSONObject item : goods) if (value.equals(item.optString(field))) count++;
        return count;
    }

    static String pageUrl(String url, int page) {
        return url + (url.contains("?") ? "&" : "?") + "page=" + page;
    }

    static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** A list address: /category-PINYIN/[list-o2-b1-s3/] plus the keyword. */
    static final class ListUrl {
        final String pinyin;
        final String order;
        final List<String> filters;
        final String keywords;

        ListUrl(String pinyin, String order, List<String> filters, String keywords) {
            this.pinyin = pinyin;
            this.order = order;
            this.filters = filters;
            this.keywords = keywords;
        }

        static ListUrl parse(String path, String keywords) {
            String[] parts = path.replaceAll("^/+", "").split("/");
            if (parts.length == 0 || !parts[0].startsWith("category-")) return null;
            String order = "o1";
            List<String> filters = new ArrayList<>();
            for (int i = 1; i < parts.length; i++) {
                if (!parts[i].startsWith("list-")) continue;
                for (String segment : parts[i].substring("list-".length()).split("[-_]")) {
                    if (segment.startsWith("o")) order = segment;
                    else if (!segment.isEmpty()) filters.add(segment);
                }
            }
            return new ListUrl(parts[0].substring("category-".length()), order, filters, keywords == null || keywords.isEmpty() ? null : keywords);
        }

        ListUrl withOrder(String newOrder) {
            return new ListUrl(pinyin, newOrder, filters, keywords);
        }

        ListUrl withoutFilters() {
            return new ListUrl(pinyin, order, new ArrayList<String>(), keywords);
        }

        ListUrl withFilter(String filter) {
            List<String> list = new ArrayList<>();
            list.add(filter);
            return new ListUrl(pinyin, "o1", list, keywords);
        }

        String filterValue(String kind) {
            for (String filter : filters) if (filter.startsWith(kind)) return filter;
            return null;
        }

        /** The goods of the category (a parent: those of its children; 9999: all), keyword and filters, in the order asked. */
        List<JSONObject> goods() throws Exception {
            List<String> catIds = new ArrayList<>();
            for (JSONObject category : categories()) {
                if (pinyin.equals(category.optString("pinyin")) || pinyin.equals(category.optString("cat_id"))) {
                    catIds.add(category.optString("cat_id"));
                    JSONArray children = category.optJSONArray("children");
                    for (int j = 0; children != null && j < children.length(); j++) catIds.add(children.getJSONObject(j).optString("cat_id"));
                }
            }
            List<String> brands = values("brand_name");
            List<String> styles = values("style_name");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject goods : CategoryRoutes.goods()) {
                if (!ALL.equals(pinyin) && !catIds.contains(goods.optString("cat_id"))) continue;
                if (keywords != null && !matches(goods, keywords.toLowerCase(Locale.ROOT))) continue;
                boolean kept = true;
                for (String filter : filters) {
                    int index = number(filter.substring(1)) - 1;
                    if (filter.startsWith("b")) kept &= index >= 0 && index < brands.size() && brands.get(index).equals(goods.optString("brand_name"));
                    if (filter.startsWith("s")) kept &= index >= 0 && index < styles.size() && styles.get(index).equals(goods.optString("style_name"));
                }
                if (kept) found.add(goods);
            }
            Comparator<JSONObject> sort = null;
            switch (order) {
                case "o2": sort = Comparator.comparing((JSONObject g) -> g.optString("add_time")).reversed(); break;
                case "o3": sort = Comparator.comparingInt((JSONObject g) -> g.optInt("click_count")).reversed(); break;
                case "o4": sort = Comparator.comparingInt((JSONObject g) -> g.optInt("total_sold_count")).reversed(); break;
                case "o5": sort = Comparator.comparingDouble((JSONObject g) -> g.optDouble("shop_price")); break;
                case "o6": sort = Comparator.comparingDouble((JSONObject g) -> g.optDouble("shop_price")).reversed(); break;
                default: break;
            }
            if (sort != null) found.sort(sort);
            return found;
        }

        static boolean matches(JSONObject goods, String keyword) throws Exception {
            for (String field : new String[] {"goods_name", "brand_name", "style_name"}) {
                if (goods.optString(field).toLowerCase(Locale.ROOT).contains(keyword)) return true;
            }
            for (JSONObject category : categories()) {
                if (category.optString("cat_id").equals(goods.optString("cat_id")) && category.optString("cat_name").contains(keyword)) return true;
            }
            return false;
        }

        static int number(String text) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public String toString() {
            List<String> segments = new ArrayList<>();
            if (!"o1".equals(order)) segments.add(order);
            segments.addAll(filters);
            StringBuilder url = new StringBuilder("/category-").append(pinyin).append('/');
            if (!segments.isEmpty()) url.append("list-").append(String.join("-", segments)).append('/');
            if (keywords != null) {
                try {
                    url.append("?keywords=").append(encode(keywords));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return url.toString();
        }
    }
}
