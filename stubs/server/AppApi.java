// 替身: 门户网站HTTP服务器的应用接口(启动广告、首页轮播、地区、版本、定位上报、反馈、加盟、用户登录注册与资料)。
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class AppApi {

	static Object serve(Server s, String path, Map<String, String> p) {
		switch (path) {
		case "/adv/peacock_pic":
			return Server.ok(Server.obj("adv_list", s.table("adverts")));
		case "/news/turn_images":
			// 每个地区的门户有自己的轮播
			return Server.ok(Server.obj("images_list", s.where("banners", "domain", p.get("_host"))));
		case "/city/city_list_new": {
			// level 相同的地区; grand_city 非0时只要它下属的
			String grand = p.get("grand_city");
			return Server.ok(Server.obj("city_list", s.where("cities", "level", p.get("level")).stream()
					.filter(c -> "0".equals(grand) || c.getString("grand_city").equals(grand)).toList()));
		}
		case "/city/check_update": {
			JSONObject city = s.find("cities", "city_id", p.get("city_id"));
			boolean update = city != null && !city.getString("last_update").equals(p.get("last_update"));
			return Server.ok(Server.obj("is_update", update ? "1" : "0", "city_info", update ? city : null));
		}
		case "/app/latest_version":
			return Server.result(true, "version_info", s.db.getJSONObject("version_info"));
		case "/app/user_location":
			s.insert("user_locations", "id", Server.row(p));
			return Server.result(true);
		case "/app/user_feedback":
			s.insert("feedback", "id", Server.row(p)).put("ctime", Server.now());
			return Server.result(true);
		case "/app/guestbook_image":
			return Server.ok(Server.obj("url", s.db.getString("guestbook_image")));
		case "/app/guestbook_submit_app":
			s.insert("guestbook", "id", Server.row(p)).put("ctime", Server.now());
			return Server.result(true);
		}
		return path.startsWith("/user/") ? user(s, path, p) : null;
	}

	private static Object user(Server s, String path, Map<String, String> p) {
		String[] code = Server.decode(p.get("verify_code"));
		switch (path) {
		case "/user/user_verify": {
			// account#password
			JSONObject u = code.length == 2 ? s.find("users", "username", code[0]) : null;
			if (u == null || !code[1].equals(u.getString("password"))) return Server.fail("用户名或密码错误");
			return Server.ok(Server.obj("user_info", u));
		}
		case "/user/user_verify_open_id": {
			// QQ的openid
			JSONObject u = code.length == 1 ? s.find("users", "qq_open_id", code[0]) : null;
			return u == null ? Server.fail("该QQ尚未绑定账号") : Server.ok(Server.obj("user_info", u));
		}
		case "/user/reg": {
			// account#password#email
			if (code.length < 2 || Server.empty(code[0]) || Server.empty(code[1])) return Server.fail("注册信息不完整");
			if (s.find("users", "username", code[0]) != null) return Server.fail("用户名已存在");
			JSONObject u = Server.obj("username", code[0], "password", code[1], "email", code.length > 2 ? code[2] : "",
					"nickname", code[0], "gender", 0, "hy_verify", 0, "city_id", 0);
			if (!Server.empty(p.get("qq_open_id"))) u.put("qq_open_id", p.get("qq_open_id"));
			return Server.result(true, "user_info", s.insert("users", "uid", u));
		}
		case "/user/find_pwd": {
			// account#email
			JSONObject u = code.length == 2 ? s.find("users", "username", code[0]) : null;
			return Server.result(u != null && code[1].equals(u.getString("email")));
		}
		}
		JSONObject u = s.user(p);
		if (u == null) return Server.fail("请先登录");
		switch (path) {
		case "/user/my_info":
			return Server.ok(Server.obj("online_user", u));
		case "/user/edit_my_info":
			for (String k : new String[] { "nickname", "birthday", "email", "gender", "qq", "telephone", "mobile", "id_card", "realname", "address" })
				if (p.containsKey(k) && !"null".equals(p.get(k))) u.put(k, k.equals("gender") ? Server.num(p.get(k), 0) : p.get(k));
			return Server.result(true);
		}
		return null;
	}
}
