// 替身: 门户网站HTTP服务器的购物接口(特购商品、收货地址、订单、收藏、商品评价、支付前检查)。
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Answers shop requests by path from Server's in-memory tables. Category, goods list and goods
 * detail need no login. Any other /tg/ or /member/ path first resolves the caller through s.user
 * and fails if none is found, and unmatched paths return null. Rows picked by id go through mine,
 * which gives null unless the row's uid equals the caller's. Each product becomes its own order
 * with status 1, the only status the pay check accepts. A first address becomes the default, and
 * marking one default clears the flag on the caller's others.
 */
class ShopApi {

	static Object serve(Server s, String path, Map<String, String> p) {
		switch (path) {
		case "/tg/tg_category":
			return Server.ok(Server.obj("tg_category_list", s.categories("tg_categories", p)));
		case "/tg/tg_list": {
			String seller = p.get("seller_uid");
			List<JSONObject> rows = s.where("goods", "uId", seller).stream()
					.filter(g -> s.inCategory("tg_categories", g.getString("cid"), p.get("cid"))).collect(Collectors.toList());
			return Server.ok(Server.obj("tg_list", Server.page(rows, "id", p)));
		}
		case "/tg/tg_detail": {
			JSONObject g = s.find("goods", "id", p.get("id"));
			return g == null ? Server.fail("商品不存在") : Server.ok(Server.obj("product_detail", g));
		}
		}
		if (!path.startsWith("/tg/") && !path.startsWith("/member/")) return null;
		JSONObject u = s.user(p);
		if (u == null) return Server.fail("请先登录");
		String uid = u.getString("uid");
		switch (path) {
		/************ 收货地址 ************/
		case "/tg/tg_receipt_info": {
			String def = p.get("is_default");
			return Server.ok(Server.obj("receipt_info", s.where("addresses", "uid", uid).stream()
					.filter(a -> Server.empty(def) || def.equals(a.getString("is_default"))).collect(Collectors.toList())));
		}
		case "/tg/tg_receipt_detail": {
			JSONObject a = mine(s, "addresses", "id", p.get("id"), uid);
			return a == null ? Server.fail("地址不存在") : Server.result(true, "receipt_detail", a);
		}
		case "/tg/tg_receipt_add": {
			JSONObject a = Server.obj("uid", u.getIntValue("uid"), "realname", p.get("realname"), "zip", p.get("zip"), "telephone", p.get("phone"),
					"mobile", p.get("phone"), "address", p.get("address"), "city_name", "", "province", 0, "city", 0, "town", 0, "ctime", Server.now(),
					"is_default", s.where("addresses", "uid", uid).isEmpty() ? 1 : 0);
			area(s, a, p.get("area"));
			s.insert("addresses", "id", a);
			return Server.result(true);
		}
		case "/tg/tg_receipt_edit": {
			JSONObject a = mine(s, "addresses", "id", p.get("receipt_id"), uid);
			if (a == null) return Server.result(false);
			for (String k : new String[] { "realname", "zip", "telephone", "mobile", "address", "email" })
				if (!Server.empty(p.get(k))) a.put(k, p.get(k));
			if (!Server.empty(p.get("is_default"))) a.put("is_default", Server.num(p.get("is_default"), 0));
			area(s, a, p.get("town"));
			if (a.getIntValue("is_default") == 1)
				for (JSONObject o : s.where("addresses", "uid", uid)) if (o != a) o.put("is_default", 0);
			return Server.result(true);
		}
		case "/tg/tg_receipt_delete":
			return Server.result(s.table("addresses").remove(mine(s, "addresses", "id", p.get("receipt_id"), uid)));
		/************ 订单 ************/
		case "/tg/tg_order_add": {
			// 每件商品一张订单, order_info 与 product_id 的顺序一致
			String[] ids = p.getOrDefault("product_id", "").split(","), nums = p.getOrDefault("product_num", "").split(",");
			JSONArray orders = new JSONArray();
			for (int i = 0; i < ids.length; i++) {
				JSONObject g = s.find("goods", "id", ids[i]);
				if (g == null) return Server.fail("商品不存在");
				int n = Math.max(1, Server.num(i < nums.length ? nums[i] : "1", 1));
				JSONObject o = s.insert("orders", "id", Server.obj("uid", u.getIntValue("uid"), "seller_uid", g.getIntValue("uId"),
						"product_id", g.getIntValue("id"), "title", g.getString("title"), "img", g.getString("img"), "price", g.getFloatValue("price"),
						"number", n, "money", g.getFloatValue("price") * n, "status", 1, "refund_status", 0, "ctime", Server.now(),
						"msg", p.getOrDefault("remark", ""), "sh_info", Server.num(p.get("sh_id"), 0), "send_way", 0, "out_trade_no", ""));
				o.put("order_id", o.getIntValue("id"));
				orders.add(o);
			}
			return Server.result(true, "order_info", orders);
		}
		case "/tg/order_set_recept_info": {
			JSONObject o = mine(s, "orders", "id", p.get("order_id"), uid);
			if (o == null) return Server.fail("订单不存在");
			o.put("sh_info", Server.num(p.get("sh_info"), 0));
			o.put("send_way", Server.num(p.get("send_way"), 0));
			if (!Server.empty(p.get("msg"))) o.put("msg", p.get("msg"));
			return Server.result(true);
		}
		case "/tg/order_pay_check": {
			JSONObject o = mine(s, "orders", "id", p.get("order_id"), uid);
			if (o == null) return Server.fail("订单不存在");
			return o.getIntValue("status") == 1 ? Server.result(true) : Server.fail("订单不能支付");
		}
		case "/member/order_yijifu_outorder": {
			// 交易号交给卡支付网关; 本服务器不持有商户凭据, 网关替身一律答复未支付
			JSONObject o = mine(s, "orders", "id", p.get("order_id"), uid);
			if (o == null) return Server.fail("订单不存在");
			o.put("out_trade_no", "T" + o.getString("id"));
			return Server.ok(Server.obj("order", Server.obj("order_id", o.getString("id"), "tradeNo", o.getString("out_trade_no"), "sys_yjf_no", "", "sys_yjf_cer", "")));
		}
		case "/member/my_order": {
			String status = p.get("status"), kw = p.get("keywords");
			List<JSONObject> rows = s.where("orders", "uid", uid).stream().filter(o -> Server.empty(status) || status.equals(o.getString("status")))
					.filter(o -> Server.empty(kw) || o.getString("title").contains(kw)).collect(Collectors.toList());
			return Server.ok(Server.obj("order_lists", Server.page(rows, "id", p)));
		}
		case "/member/order_detail": {
			JSONObject o = mine(s, "orders", "id", p.get("order_id"), uid);
			if (o == null) return Server.fail("订单不存在");
			JSONObject seller = s.find("sellers", "uid", o.getString("seller_uid"));
			return Server.ok(Server.obj("order_detail", o, "product_detail", s.find("goods", "id", o.getString("product_id")),
					"receipt_info", s.find("addresses", "id", o.getString("sh_info")),
					"seller_info", Server.obj("company_name", seller != null ? seller.getString("company_name") : "", "username", seller != null ? seller.getString("username") : "")));
		}
		case "/member/delete_order":
			return Server.result(s.table("orders").remove(mine(s, "orders", "id", p.get("order_id"), uid)));
		/************ 收藏 ************/
		case "/member/favorites": {
			JSONObject g = s.find("goods", "id", p.get("product_id"));
			if (g == null) return Server.result(false);
			if (s.where("favorites", "uid", uid).stream().noneMatch(f -> f.getString("product_id").equals(g.getString("id"))))
				s.insert("favorites", "id", Server.obj("uid", u.getIntValue("uid"), "product_id", g.getIntValue("id"), "title", g.getString("title"),
						"price", g.getFloatValue("price"), "img", g.getString("img")));
			return Server.result(true);
		}
		case "/member/delete_favorites":
			return Server.result(s.table("favorites").remove(mine(s, "favorites", "id", p.get("favorites_id"), uid)));
		case "/member/favorites_lists":
			return Server.ok(Server.obj("favorites_lists", s.where("favorites", "uid", uid)));
		/************ 商品评价 ************/
		case "/member/tg_comment": {
			// not_comment: 已完成(4)还没评价的订单; has_comment: 已评价的
			boolean has = "1".equals(p.get("has_comment")), not = "1".equals(p.get("not_comment"));
			List<JSONObject> rows = s.where("orders", "uid", uid).stream().filter(o -> {
				boolean c = s.find("goods_comments", "order_id", o.getString("id")) != null;
				return has ? c : !not || (!c && o.getIntValue("status") == 4);
			}).collect(Collectors.toList());
			JSONArray list = new JSONArray();
			for (Object o : Server.page(rows, "id", p)) {
				JSONObject order = (JSONObject) o;
				JSONObject c = s.find("goods_comments", "order_id", order.getString("id"));
				list.add(Server.obj("order", order, "product", s.find("goods", "id", order.getString("product_id")), "comment", c != null ? c : new JSONObject()));
			}
			return Server.ok(Server.obj("comment_list", list));
		}
		case "/member/tg_comment_add": {
			JSONObject o = mine(s, "orders", "id", p.get("order_id"), uid);
			if (o == null || Server.empty(p.get("content")) || s.find("goods_comments", "order_id", o.getString("id")) != null) return Server.result(false);
			s.insert("goods_comments", "id", Server.obj("order_id", o.getIntValue("id"), "product_id", o.getIntValue("product_id"), "nickname", p.get("nickname"),
					"content", p.get("content"), "total_fen", Server.dbl(p.get("zongfen")), "fuwu", Server.dbl(p.get("fuwu")),
					"huanjing", Server.dbl(p.get("huanjing")), "price", Server.dbl(p.get("jiawei")), "ctime", Server.now()));
			JSONObject g = s.find("goods", "id", o.getString("product_id"));
			if (g != null) g.put("comments", "" + s.where("goods_comments", "product_id", g.getString("id")).size());
			return Server.result(true);
		}
		}
		return null;
	}

	/** 县(区)town及其上级市、省: 编号与"省市县"名称, 按应用自带的地区表(districts); 不认识的town不改 */
	private static void area(Server s, JSONObject a, String town) {
		JSONObject t = s.find("districts", "city_id", town);
		JSONObject c = t == null ? null : s.find("districts", "city_id", t.getString("parent_city"));
		JSONObject pr = c == null ? null : s.find("districts", "city_id", c.getString("parent_city"));
		if (pr == null) return;
		a.putAll(Server.obj("province", pr.getIntValue("city_id"), "city", c.getIntValue("city_id"), "town", t.getIntValue("city_id"),
				"city_name", pr.getString("name") + c.getString("name") + t.getString("name")));
	}

	/** 属于该用户的一行 */
	private static JSONObject mine(Server s, String table, String key, String value, String uid) {
		JSONObject r = s.find(table, key, value);
		return r != null && uid.equals(r.getString("uid")) ? r : null;
	}
}
