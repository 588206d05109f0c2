package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's own backend (not the real one): the shop. data.json "goods_categories"
 * {id, name, category_pic} and "goods" {id, category_id, name, intro, price (the selling price),
 * discount_price (the struck-through one), sales, stock, freight, master_pic, goods_pic, details}.
 * Orders change stock and sales (OrderRoutes).
 */
final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(Router router, State state) {
        // 商品分类：HomeGoodsClass {data: [{id, name, category_pic}]}
        router.get("/api/shop/category", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("goods_categories")) {
                list.add(e.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return Reply.ok("获取成功", data);
        });

        // 商品列表：category_id 为空或 0 时全部；page、perPage 分页；{data, meta.pagination}
        router.get("/api/shop/goods", r -> {
            int category = r.intParam("category_id", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (category == 0 || String.valueOf(category).equals(Pages.str(g, "category_id"))) {
                    rows.add(row(g));
                }
            }
            int perPage = r.intParam("perPage", r.intParam("per_page", 10));
            return Reply.ok("获取成功", Pages.page(rows, r.intParam("page", 1), perPage));
        });

        // 商品详情：HomeGoodsDetailsBean
        router.get("/api/shop/goods/detail/{id}", r -> {
            JsonObject g = state.find("goods", "id", r.param("id"));
            if (g == null) {
                return Reply.error(404, "商品不存在");
            }
            JsonObject o = row(g);
            for (String f : new String[]{"intro", "stock", "details", "freight", "goods_pic"}) {
                o.add(f, Pages.copy(g, f));
            }
            return Reply.ok("获取成功", o);
        });
    }

    /**
     * A goods row of the lists (GoodsListData, MainGoodsListData).
     */
    private static JsonObject row(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "price", "discount_price", "master_pic", "sales"}) {
            o.add(f, Pages.copy(g, f));
        }
        return o;
    }
}
