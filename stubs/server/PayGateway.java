// 替身: 卡支付网关(计费服务, SdkClient.SERVER_URL 即 http://pay.example/gateway)。按支付SDK解析的样子答复
// 交易查询(门户订单的 out_trade_no, 网关这边一律待付款)、支持的银行、已绑定的卡(这两样在 seed.json)、短信验证码;
// 支付请求(mobilePay / mobileBindPay)一律拒绝: 从不支付。
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class PayGateway {

	static byte[] serve(Server s, Map<String, String> p) {
		JSONObject r;
		switch (String.valueOf(p.get("service"))) {
		case "queryTradeInfo": {
			JSONObject o, seller;
			synchronized (s.db) {
				o = s.find("orders", "out_trade_no", p.get("tradeNo"));
				seller = o == null ? null : s.find("sellers", "uid", o.getString("seller_uid"));
			}
			if (o == null) {
				r = code("TRADE_NOT_EXIST", "交易不存在");
				break;
			}
			String amount = String.format("%.2f", o.getDoubleValue("money"));
			r = code("EXECUTE_SUCCESS", "成功");
			r.putAll(Server.obj("tradeNo", p.get("tradeNo"), "outOrderNo", o.getString("id"), "tradeStatus", "WAIT_BUYER_PAY",
					"sellerRealName", seller == null ? "" : seller.getString("company_name"), "tradeAmount", amount,
					"swapCurrency", "CNY", "swapAmount", amount, "rate", 1.0));
			break;
		}
		case "querySupportBank": {
			// 卡号以 bin 开头的卡属于该银行
			JSONArray banks = new JSONArray();
			for (Object b : s.table("banks"))
				if (Server.empty(p.get("cardNo")) || p.get("cardNo").startsWith(((JSONObject) b).getString("bin"))) banks.add(b);
			r = code("SUCCESS", "成功");
			r.put("banks", banks);
			break;
		}
		case "queryBindCard": {
			// 按用户编号(宿主传入的买家编号)
			JSONObject card = s.db.getJSONObject("bound_cards").getJSONObject(String.valueOf(p.get("userId")));
			r = card == null ? code("BIND_CARD_NOT_EXIST", "没有绑定的卡") : code("EXECUTE_SUCCESS", "成功");
			if (card != null) r.putAll(card);
			break;
		}
		case "getVerifyCode":
			r = code("EXECUTE_SUCCESS", "验证码已发送");
			break;
		default:
			// mobilePay / mobileBindPay: 从不支付
			r = code("PAY_FAIL", "未支付");
		}
		return r.toJSONString().getBytes(StandardCharsets.UTF_8);
	}

	private static JSONObject code(String resultCode, String resultMessage) {
		return Server.obj("resultCode", resultCode, "resultMessage", resultMessage);
	}
}
