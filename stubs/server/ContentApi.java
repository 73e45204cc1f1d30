// 替身: 门户网站HTTP服务器的内容接口(新闻与评论、论坛、便民信息、商家与点评、相册)。
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class ContentApi {

	static Object serve(Server s, String path, Map<String, String> p) {
		switch (path) {
		/************ 新闻 ************/
		case "/news/news_lists":
			return Server.ok(Server.obj("news_list", Server.page(s.where("news", "cid", p.get("cid")), "aid", p)));
		case "/news/news_detail": {
			JSONObject n = s.find("news", "aid", p.get("aid"));
			return n == null ? Server.fail("资讯不存在") : Server.ok(Server.obj("news_detail", n));
		}
		case "/news/comment_lists":
			return Server.ok(Server.obj("comment_list", Server.page(s.where("news_comments", "aid", p.get("aid")), "id", p)));
		case "/news/comment_add": {
			JSONObject n = s.find("news", "aid", p.get("aid"));
			if (n == null || Server.empty(p.get("content"))) return Server.fail("评论失败");
			JSONObject u = s.find("users", "uid", p.get("uid"));
			s.insert("news_comments", "id", Server.obj("aid", n.getIntValue("aid"), "reply_id", Server.num(p.get("reply_id"), 0),
					"nickname", u != null ? u.getString("nickname") : "游客", "avatar", "", "content", p.get("content"), "ctime", Server.now()));
			n.put("comments", "" + s.where("news_comments", "aid", n.getString("aid")).size());
			return Server.result(true);
		}
		/************ 论坛 ************/
		case "/forum/forum_list":
			return Server.ok(Server.obj("forum_list", s.table("forums")));
		case "/forum/topic_list": {
			String subject = p.get("subject");
			List<JSONObject> rows = s.where("topics", "fid", p.get("fid")).stream()
					.filter(t -> Server.empty(subject) || t.getString("subject").contains(subject)).collect(Collectors.toList());
			return Server.ok(Server.obj("topic_list", Server.page(rows, "tid", p)));
		}
		case "/forum/get_forum_topic": {
			JSONObject f = s.find("forums", "name", p.get("forum_name"));
			return Server.ok(Server.obj("topic_list", f == null ? new JSONArray() : Server.page(s.where("topics", "fid", f.getString("fid")), "tid", p)));
		}
		case "/forum/forunm_threadclass": {
			JSONObject f = s.find("forums", "fid", p.get("fid"));
			JSONArray types = f == null ? null : f.getJSONArray("threadclass");
			return Server.ok(Server.obj("threadclass_list", types == null ? new JSONArray() : types));
		}
		case "/forum/topic_detail": {
			JSONObject t = s.find("topics", "tid", p.get("tid"));
			if (t == null) return Server.fail("帖子不存在");
			t.put("views", "" + (Server.num(t.getString("views"), 0) + 1));
			return Server.ok(Server.obj("topic_detail", t));
		}
		case "/forum/topic_reply_list":
			return Server.ok(Server.obj("reply_list", Server.page(s.where("replies", "tid", p.get("tid")), "pid", p)));
		case "/forum/topic_add": {
			JSONObject u = s.user(p), f = s.find("forums", "fid", p.get("fid"));
			if (u == null) return Server.fail("请先登录");
			if (f == null || Server.empty(p.get("subject")) || Server.empty(p.get("message"))) return Server.fail("发帖失败");
			String img = Server.empty(p.get("attchment1")) ? "" : p.get("attchment1");
			s.insert("topics", "tid", Server.obj("fid", f.getIntValue("fid"), "typeid", Server.num(p.get("typeid"), 0), "authorid", u.getIntValue("uid"),
					"author", u.getString("username"), "subject", p.get("subject"), "message", p.get("message"), "dateline", Server.now(),
					"replies", "0", "views", "0", "attachment", img, "is_image", img.isEmpty() ? "0" : "1"));
			f.put("threads", f.getIntValue("threads") + 1);
			return Server.result(true);
		}
		case "/forum/topic_reply": {
			JSONObject u = s.user(p), t = s.find("topics", "tid", p.get("tid"));
			if (u == null) return Server.fail("请先登录");
			if (t == null || Server.empty(p.get("message"))) return Server.fail("回复失败");
			s.insert("replies", "pid", Server.obj("fid", t.getString("fid"), "tid", t.getString("tid"), "author", u.getString("username"),
					"dateline", Server.now(), "message", p.get("message")));
			t.put("replies", "" + s.where("replies", "tid", t.getString("tid")).size());
			return Server.result(true);
		}
		/************ 便民信息 ************/
		case "/hy/hy_category":
			return Server.ok(Server.obj("hy_category_list", s.categories("hy_categories", p)));
		case "/hy/hy_lists":
		case "/hy/hy_search": {
			// 行的status: 0待审核 1通过 2不通过; 审核列表发送status=4, 只列待审核的; 其余列表列待审核和通过的
			String status = p.get("status"), city = p.get("city_id"), company = p.get("company");
			double lat = Server.dbl(p.get("lat")), lng = Server.dbl(p.get("lng")), distance = Server.dbl(p.get("distance"));
			List<JSONObject> rows = s.where("hy", "status", "4".equals(status) ? "0" : null).stream()
					.filter(h -> h.getIntValue("status") < 2)
					.filter(h -> s.inCategory("hy_categories", h.getString("cid"), p.get("cid")))
					.filter(h -> Server.empty(city) || "0".equals(city) || city.equals(h.getString("city_id")))
					.filter(h -> Server.empty(company) || h.getString("company").contains(company))
					.filter(h -> distance <= 0 || km(lat, lng, Server.dbl(h.getString("lat")), Server.dbl(h.getString("lng"))) <= distance)
					.collect(Collectors.toList());
			return Server.ok(Server.obj("seller_list", Server.page(rows, "id", p)));
		}
		case "/hy/hy_detail": {
			JSONObject h = s.find("hy", "id", p.get("id"));
			if (h == null) return Server.fail("信息不存在");
			// 营业时间存的是"HH:mm", 详情按客户端读的时间戳(今天该时刻, 秒)发出
			JSONObject item = (JSONObject) h.clone();
			for (String k : new String[] { "starttime", "endtime" })
				if (item.getString(k).matches("\\d{1,2}:\\d{2}"))
					item.put(k, "" + java.time.LocalDate.now().atTime(java.time.LocalTime.parse(item.getString(k), java.time.format.DateTimeFormatter.ofPattern("H:mm")))
							.atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
			return Server.ok(Server.obj("hy_item", item, "albums_list", h.getJSONArray("albums_list")));
		}
		case "/hy/hy_add": {
			JSONObject u = s.user(p);
			if (u == null) return Server.fail("请先登录");
			if (Server.empty(p.get("company")) || Server.empty(p.get("address"))) return Server.fail("信息不完整");
			JSONObject city = s.find("cities", "domain", p.get("_host"));
			// 同名同地址的已有: result 2
			for (JSONObject o : s.where("hy", "company", p.get("company")))
				if (o.getString("address").equals(p.get("address"))) return Server.ok(Server.obj("result", "2"));
			JSONObject h = Server.obj("uid", u.getIntValue("uid"), "status", 0, "rightnum", 0, "wrongnum", 0, "info_type", 0,
					"city_id", city != null ? city.getIntValue("city_id") : 0, "domain", p.get("_host"), "logo", "");
			for (String k : new String[] { "company", "address", "lng", "lat", "telephone", "email", "contact", "url", "starttime", "endtime", "description" })
				h.put(k, Server.empty(p.get(k)) ? "" : p.get(k));
			h.put("cid", Server.num(p.get("cid"), 0));
			JSONObject cat = s.find("hy_categories", "cid", p.get("cid"));
			h.put("cname", cat != null ? cat.getString("name") : "");
			JSONArray albums = new JSONArray();
			for (int i = 1; p.containsKey("album" + i); i++) albums.add(Server.obj("id", i, "img", p.get("album" + i)));
			h.put("albums_list", albums);
			if (!albums.isEmpty()) h.put("logo", albums.getJSONObject(0).getString("img"));
			s.insert("hy", "id", h);
			return Server.result(true);
		}
		case "/hy/hy_verify": {
			// 审核员: status 1通过 2不通过
			JSONObject u = s.user(p), h = s.find("hy", "id", p.get("id"));
			if (u == null || u.getIntValue("hy_verify") != 1) return Server.fail("没有审核权限");
			if (h == null) return Server.result(false);
			h.put("status", Server.num(p.get("status"), 0));
			return Server.result(true);
		}
		case "/hy/hy_correct": {
			// 1有效 2无效
			JSONObject u = s.user(p), h = s.find("hy", "id", p.get("id"));
			if (u == null) return Server.fail("请先登录");
			if (h == null) return Server.result(false);
			String k = "1".equals(p.get("correct")) ? "rightnum" : "wrongnum";
			h.put(k, h.getIntValue(k) + 1);
			return Server.result(true);
		}
		/************ 商家 ************/
		case "/seller/seller_category":
			return Server.ok(Server.obj("seller_category_list", s.categories("seller_categories", p)));
		case "/seller/seller_lists": {
			List<JSONObject> rows = s.where("sellers", "uid", null).stream()
					.filter(b -> s.inCategory("seller_categories", b.getString("cid"), p.get("cid"))).collect(Collectors.toList());
			for (JSONObject b : rows) {
				// 列表行的评分: 评论数与总分(客户端按评论数平均)
				JSONObject sc = score(s, b, false);
				b.fluentPut("comment", sc.get("comments")).fluentPut("sj_score", sc.get("score")).fluentPut("fw_comment", sc.get("fw"))
						.fluentPut("hj_comment", sc.get("hj")).fluentPut("jw_comment", sc.get("jw"));
			}
			return Server.ok(Server.obj("seller_list", Server.page(rows, "uid", p)));
		}
		case "/seller/seller_detail": {
			JSONObject b = s.find("sellers", "uid", p.get("uid"));
			if (b == null) return Server.fail("商家不存在");
			JSONObject sc = score(s, b, false);
			return Server.ok(Server.obj("detail", b, "mx_detail", Server.obj("comment", sc.get("comments"), "jw_comment", sc.get("jw"),
					"hj_comment", sc.get("hj"), "fw_comment", sc.get("fw"), "sj_score", sc.get("score"))));
		}
		case "/seller/seller_comment": {
			JSONObject b = s.find("sellers", "uid", p.get("uid"));
			if (b == null) return Server.fail("商家不存在");
			return Server.ok(Server.obj("comment_list", Server.page(s.where("seller_comments", "seller_uid", b.getString("uid")), "id", p), "seller", score(s, b, true)));
		}
		case "/seller/seller_comment_add": {
			JSONObject u = s.user(p), b = s.find("sellers", "uid", p.get("seller_uid"));
			if (u == null) return Server.fail("请先登录");
			if (b == null || Server.empty(p.get("content"))) return Server.result(false);
			s.insert("seller_comments", "id", Server.obj("seller_uid", b.getIntValue("uid"), "uid", u.getIntValue("uid"),
					"nickname", Server.empty(p.get("nickname")) ? u.getString("username") : p.get("nickname"), "content", p.get("content"),
					"ctime", Server.now(), "level", Server.num(p.get("level"), 0), "score", Server.dbl(p.get("zongfen")), "fw", Server.dbl(p.get("fuwu")),
					"jw", Server.dbl(p.get("jiawei")), "hj", Server.dbl(p.get("huanjing"))));
			return Server.result(true);
		}
		case "/seller/seller_album": {
			String cid = p.get("cid");
			List<JSONObject> rows = s.where("seller_album", "seller_uid", p.get("seller_uid")).stream()
					.filter(a -> Server.empty(cid) || cid.equals(a.getString("cid"))).collect(Collectors.toList());
			return Server.ok(Server.obj("pic_list", Server.page(rows, "id", p)));
		}
		}
		return null;
	}

	/** 商家点评汇总(SellerSimapleInfo 的字段): 各项平均分; avg为false时是总分(商家详情 mx_detail, 客户端按评论数再平均) */
	static JSONObject score(Server s, JSONObject b, boolean avg) {
		List<JSONObject> cs = s.where("seller_comments", "seller_uid", b.getString("uid"));
		JSONObject o = Server.obj("comments", cs.size());
		for (String k : new String[] { "fw", "hj", "jw", "score" })
			o.put(k, (int) Math.round(avg ? cs.stream().mapToDouble(c -> c.getDoubleValue(k)).average().orElse(0)
					: cs.stream().mapToDouble(c -> c.getDoubleValue(k)).sum()));
		return o;
	}

	/** 两点间的距离(公里) */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
