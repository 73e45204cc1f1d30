/*
 * Wraps the app's server API in one shared HTTP client. Each public method packs its arguments
 * into a fresh AjaxParams map, mostly turning values into strings with "" + value. It then hands
 * that map, a path under a host built by U.getSERVER_URL, and the caller's AjaxCallBack to
 * FinalHttp. Methods return nothing, and the response text reaches the caller only through that
 * callback. All requests go through the single FinalHttp instance, so its charset, retry count and
 * timeout settings apply across every method. Most lookups go out as GET; others, including the
 * file uploads, go out as POST.
 */
package com.welsatix.service;

import android.util.SparseArray;

import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.constdata.U;
import com.welsatix.table.ConvenienceInforamtion;
import com.welsatix.table.Goods;
import com.welsatix.table.MyComment;
import com.welsatix.table.ReceiptAdress;
import com.welsatix.table.UserInfo;
import com.zvezda.android.utils.BaseUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Keeps no per-request state apart from the shared FinalHttp, and each method builds its own
 * AjaxParams, so parameters from one call never carry into another.
 */
public class ConnectManager {

	/**
	 * Every method uses this one client. A setting changed on it by one method, such as
	 * configTimeout in addSeller and sendForum, stays in force for later calls because nothing
	 * here resets it.
	 */
	private FinalHttp finalHttp;
	/**
	 * Created lazily by getInstance. The constructor is public as well, so each separately
	 * constructed object gets its own FinalHttp and its own settings.
	 */
	private static ConnectManager instance = null;

	/**
	 * The first call builds the object, and every later call returns that same reference.
	 */
	public static ConnectManager getInstance() {
		if (instance == null)
			instance = new ConnectManager();
		return instance;
	}

	public ConnectManager() {
		finalHttp = new FinalHttp();
		// The retry count of 2 is the only client setting made at construction, and it covers
		// every request this object sends.
		finalHttp.configRequestExecutionRetryCount(2);

	}

	/**
	 * 获取启动页广告图片
	 * @param ajaxCallBack
	 */
	public void getStartAdvert(AjaxCallBack<String> ajaxCallBack) {
		// An empty AjaxParams still goes with the GET, so the URL carries no query arguments.
		AjaxParams ajaxParams = new AjaxParams();
		// The charset is set on the shared client before every request in this class, so each call
		// sends UTF-8 no matter which method ran before it.
		finalHttp.configCharset("UTF-8");
		// Only this method builds its host from C.ADVERT_DIMAIN; the other calls use C.DIMAIN or
		// the literal "api.example".
		finalHttp.get(U.getSERVER_URL(C.ADVERT_DIMAIN)
				+ "/adv/peacock_pic", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 获取滚动图片列表
	 * @param ajaxCallBack
	 */
	public void getTurnAdImage(AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/news/turn_images", ajaxParams, ajaxCallBack);
	}

	/**
	 * 用户登陆
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getUserLoginResult(String verify_code,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// Concatenating with "" turns a null verify_code into the text "null" instead of leaving
		// the parameter out. The same holds for every "" + value in this class.
		ajaxParams.put("verify_code", "" + verify_code);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/user/user_verify", ajaxParams, ajaxCallBack);
	}
	/**
	 * QQ登录
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getUserLoginResultByQQ(String verify_code,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// The fixed plat value "qq" and the different path are what set this apart from
		// getUserLoginResult, which sends verify_code alone.
		ajaxParams.put("plat", "qq");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/user/user_verify_open_id", ajaxParams, ajaxCallBack);
	}

	/**
	 * 注册
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getUserRegisterResult(String verify_code, String qq_open_id,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// qq_open_id is added only when BaseUtils.IsNotEmpty accepts it, so a plain registration
		// sends only verify_code.
		if(BaseUtils.IsNotEmpty(qq_open_id)) ajaxParams.put("qq_open_id", "" + qq_open_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN) + "/user/reg", ajaxParams,
				ajaxCallBack);
	}

	/**
	 * 找回密码
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getUserLostPassWord(String verify_code,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/user/find_pwd", ajaxParams, ajaxCallBack);
	}

	/**
	 * 获取用户信息
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getUserInfoDetail(String verify_code,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/user/my_info", ajaxParams, ajaxCallBack);
	}

	/**
	 * 修改用户信息
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void updateUserInfo(String verify_code, UserInfo userInfo,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// Every UserInfo field is sent, changed or not, so userInfo must not be null, and any null
		// field goes out as "null".
		ajaxParams.put("nickname", "" + userInfo.nickname);
		ajaxParams.put("birthday", "" + userInfo.birthday);
		ajaxParams.put("email", "" + userInfo.email);
		ajaxParams.put("gender", "" + userInfo.gender);
		ajaxParams.put("qq", "" + userInfo.qq);
		ajaxParams.put("telephone", "" + userInfo.telephone);
		ajaxParams.put("mobile", "" + userInfo.mobile);
		ajaxParams.put("id_card", "" + userInfo.id_card);
		ajaxParams.put("realname", "" + userInfo.realname);
		ajaxParams.put("address", "" + userInfo.address);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/user/edit_my_info", ajaxParams, ajaxCallBack);
	}

	/**
	 * 获取用户订单列表
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getUserInfoOrderList(String verify_code, int start_id,
			int number, int status, String keywords, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("keywords", "" + keywords);
		// status is sent only when it is positive. Example: status 2 sends status=2, while status
		// 0 sends no status key at all. keywords is always sent, as "null" if null.
		if(status>0) ajaxParams.put("status", "" + status);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/member/my_order", ajaxParams, ajaxCallBack);
	}
	/**
	 * 订单详情
	 * @param order_id
	 * @param ajaxCallBack
	 */
	public void getUserInfoOrderDetail(String verify_code, String order_id,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("order_id", "" + order_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/member/order_detail", ajaxParams, ajaxCallBack);
	}

	/**
	 * 删除订单
	 * @param verify_code
	 * @param order_id
	 * @param ajaxCallBack
	 */
	public void deleteUserInfoOrder(String verify_code, String order_id,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("order_id", "" + order_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/member/delete_order", ajaxParams, ajaxCallBack);
	}

	/**
	 * 收藏商品
	 * @param verify_code
	 * @param product_id
	 * @param ajaxCallBack
	 */
	public void addCollectGoods(String verify_code, String product_id,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("product_id", "" + product_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/member/favorites", ajaxParams, ajaxCallBack);
	}

	/**
	 * 取消商品收藏
	 * @param verify_code
	 * @param favorites_id
	 * @param ajaxCallBack
	 */
	public void deleteCollectGoods(String verify_code, String favorites_id,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("favorites_id", "" + favorites_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/member/delete_favorites", ajaxParams, ajaxCallBack);
	}

	/**
	 * 收藏列表
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void getCollectGoodsList(String verify_code,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/member/favorites_lists", ajaxParams, ajaxCallBack);
	}

	/**
	 * 地区城市编码
	 * @param ajaxCallBack
	 */
	public void getAreaCityList(AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		finalHttp.configCharset("UTF-8");
		// The host here is the literal "api.example" passed to U.getSERVER_URL rather than a C
		// constant. The other city calls and the feedback, version and guestbook-image calls do
		// the same.
		finalHttp.get(U.getSERVER_URL("api.example")
				+ "/city/city_list", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 地区城市编码(按层级)
	 * @param ajaxCallBack
	 */
	public void getAreaCityListNew(AjaxCallBack<String> ajaxCallBack,int level,int grand_city) {
		AjaxParams ajaxParams = new AjaxParams();
		// Both ints go out as decimal strings, e.g. level 2 and grand_city 110 become "2" and
		// "110".
		ajaxParams.put("level", level + "");
		ajaxParams.put("grand_city", grand_city + "");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL("api.example")
				+ "/city/city_list_new", ajaxParams, ajaxCallBack);
	}

	/**
	 * 验证地区更新
	 * @param ajaxCallBack
	 */
	public void getIsUpdateCityList(String city_id,String last_update, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("city_id", ""+city_id);
		ajaxParams.put("last_update", ""+last_update);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL("api.example")
				+ "/city/check_update", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 云新闻
	 * @param cid
	 * @param number
	 * @param start_id
	 * @param ajaxCallBack
	 */
	public void getNews(String cid,int number,int start_id, AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		// getNews takes number and start_id as ints, while the comment and seller lists take them
		// as strings; either way they reach the server as text.
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("number", "" + number);
		ajaxParams.put("start_id", "" + start_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/news/news_lists", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 资讯详情
	 * @param aid 资讯ID
	 * @param cid 资讯分类
	 * @param ajaxCallBack
	 */
	
	public void getNewsDetail(String aid,String cid,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("aid", "" + aid);
		ajaxParams.put("cid", "" + cid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/news/news_detail", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 资讯评论
	 * @param aid 资讯ID
	 * @param cid  资讯分类
	 * @param content 评论内容
	 * @param reply_id  回复评价ID 
	 * @param uid 会员登入后可传回verify_code
	 * @param ajaxCallBack
	 */
	public void commentNews(String aid,String cid,String content,String reply_id,String uid,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("aid", "" + aid);
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("content", "" + content);
		// reply_id and uid are always sent, so a comment with no reply target or no login sends
		// "null" for them unless the caller passes empty strings.
		ajaxParams.put("reply_id", "" + reply_id);
		ajaxParams.put("uid", "" + uid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/news/comment_add", ajaxParams, ajaxCallBack);
	}

	/**
	 * 评论列表
	 * @param aid 资讯ID
	 * @param cid 资讯分类
	 * @param start_id 起始位置
	 * @param number 请求数
	 * @param ajaxCallBack
	 */
	public void getCommentList(String aid,String cid,String start_id,String number,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("aid", "" + aid);
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("start_id", ""+start_id);
		ajaxParams.put("number", ""+number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/news/comment_lists", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 系统调用接口 获取商家分组信息
	 * @param ajaxCallBack
	 */
	public void getBusinessPartGroupBy(String pid,String level,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// pid and level pass through unchecked. getGoodsTag and getConvenienceInformationGroup
		// send the same pair to their own category paths.
		ajaxParams.put("pid", ""+pid);
		ajaxParams.put("level", ""+level);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_category", ajaxParams, ajaxCallBack);
	}

	/**
	 * 商家信息列表
	 * @param cid 分类ID
	 * @param start_id 起始位置
	 * @param number 请求数量
	 * @param ajaxCallBack
	 */
	public void getBusinessPartList(String cid, String start_id,
			String number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_lists", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 商家详情
	 * @param uid 商家UID
	 * @param ajaxCallBack
	 */
	public void getBusinessPartDetail(String uid,
			AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("uid", "" + uid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_detail", ajaxParams, ajaxCallBack);
	}
	
	
	/**
	 * 商家评论
	 * @param uid 商家UID
	 * @param start_id 起始位置
	 * @param number 请求数量
	 * @param ajaxCallBack
	 */
	public void getBusinessPartCommentList(String uid,String start_id,
			String number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("uid", "" + uid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_comment", ajaxParams, ajaxCallBack);
	}

	/**
	 * 评论添加
	 * @param verify_code 会员verify_code
	 * @param seller_uid 商家UID
	 * @param level  等级  0、一般 1、良好 2、非常好
	 * @param zongfen 综合分数 1=差,2=较差,3=一般,4=较好,5=非常好
	 * @param fuwu 服务评分
	 * @param jiawei 性价比评分
	 * @param huanjing 环境评分
	 * @param content 内容
	 * @param nickname 会员昵称
	 * @param ajaxCallBack
	 */
	public void addBusinessPartComment(String verify_code,String seller_uid ,String level,String zongfen,
			String fuwu,String jiawei,String huanjing,String content,String nickname, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// The rating level, zongfen and the three sub-scores are forwarded as given; no range
		// check happens here.
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("seller_uid", "" + seller_uid);
		ajaxParams.put("level", "" + level);
		ajaxParams.put("zongfen", "" + zongfen);
		ajaxParams.put("fuwu", "" + fuwu);
		ajaxParams.put("jiawei", "" + jiawei);
		ajaxParams.put("huanjing", "" + huanjing);
		ajaxParams.put("content", "" + content);
		ajaxParams.put("nickname", "" + nickname);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_comment_add", ajaxParams, ajaxCallBack);
		
	}


	/**
	 * 商家图片列表
	 * @param cid 图片分类 1=>环境照片 2=>菜单照片 3=>美食照片
	 * @param start_id 起始位置
	 * @param seller_uid 商家UID
	 * @param number 请求数量
	 * @param ajaxCallBack
	 */
	public void getBusinessPartPhotoAblum(int cid,String start_id,String seller_uid,String number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// cid is sent only for 1, 2 or 3. Example: cid 2 sends cid=2, while cid 0 or 4 sends no
		// cid key.
		if(cid>0 && cid <4)  ajaxParams.put("cid", "" + cid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("seller_uid", "" + seller_uid);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_album", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 商家图片详情
	 * @param pic_id 照片ID
	 * @param ajaxCallBack
	 */
	public void getBusinessPartPhotoAblumDetail(String pic_id, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("pic_id", "" + pic_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/pic_detail", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 地图详情
	 * @param uid 商家UID
	 * @param ajaxCallBack
	 */
	public void getBusinessPartMapDetail(String uid, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("uid", "" + uid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/seller/seller_map", ajaxParams, ajaxCallBack);
	}
	
	
	
	/**
	 * 系统调用商品分类列表
	 * @param ajaxCallBack
	 */
	public void getGoodsTag(String pid,String level,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("pid", ""+pid);
		ajaxParams.put("level", ""+level);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/tg/tg_category", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 商品详情
	 * @param ajaxCallBack
	 */
	public void getGoodsDetail(String id,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("id", ""+id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/tg/tg_detail", ajaxParams, ajaxCallBack);
	}

	/**
	 * 商品列表
	 * @param ajaxCallBack
	 */
	public void getGoodsList(String cid,String start_id,String number,String seller_uid, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		// seller_uid is sent only when BaseUtils.IsNotEmpty accepts it, while cid, start_id and
		// number are always present.
		if(BaseUtils.IsNotEmpty(seller_uid)) ajaxParams.put("seller_uid", "" + seller_uid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/tg/tg_list", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 云生活(社区服务)列表
	 * @param cid 分类ID:14=云厨房,15=云美食,16=云便利,17=云出行,18=云购物
	 * @param start_id 
	 * @param number
	 * @param ajaxCallBack
	 */
	public void getConvenienceInformationList(String cid,String start_id,String number, AjaxCallBack<String> ajaxCallBack) {
		// This overload filters by category id. The int overload below uses the same /hy/hy_lists
		// path but sends status instead of cid.
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_lists", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 社区服务  list
	 * @param cid 分类ID:14=云厨房,15=云美食,16=云便利,17=云出行,18=云购物
	 * @param start_id 
	 * @param number
	 * @param ajaxCallBack
	 */
	public void getConvenienceInformationListNew(String cid,String start_id,String number,String city_id, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// Unlike getConvenienceInformationList, this goes to /hy/hy_search and adds city_id.
		// fp_category, fp_search and fp_searchNew use that same path with other parameter sets.
		ajaxParams.put("cid", "" + cid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		ajaxParams.put("city_id", ""+city_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_search", ajaxParams, ajaxCallBack);
	}
	/**
	 * 获取 云餐饮列表 /  云超市列表 / 云便利店列表
	 * @param status 0=云餐饮列表，1=云超市列表，2=云便利店列表
	 * @param start_id
	 * @param number
	 * @param ajaxCallBack
	 */
	public void getConvenienceInformationList(int status,String start_id,String number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// Passing an int selects this overload, and status is sent even when it is 0.
		ajaxParams.put("status", "" + status);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_lists", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 社区服务分类
	 * @param ajaxCallBack
	 */
	public void getConvenienceInformationGroup(String pid,String level,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("pid", ""+pid);
		ajaxParams.put("level", ""+level);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_category", ajaxParams, ajaxCallBack);
	}

	/**
	 * 按半径范围获取云社区附近餐饮列表 / 云社区附近超市列表 / 附近便利店列表
	 * @param lat
	 * @param lng
	 * @param distance
	 * @param start_id
	 * @param number
	 * @param ajaxCallBack
	 */
	public void fp_category(AjaxCallBack<String> ajaxCallBack, double lat, double lng, double distance, int start_id, int number) {
		AjaxParams ajaxParams = new AjaxParams();
		// The coordinates and radius use Java's double-to-string form, e.g. 39.9 becomes "39.9"
		// and 1000.0 becomes "1000.0".
		ajaxParams.put("lat", lat + "");
		ajaxParams.put("lng", lng + "");
		ajaxParams.put("distance", distance + "");
		ajaxParams.put("start_id", start_id + "");
		// number is attached only when it equals exactly 500. Any other value, such as 20 or 499,
		// leaves the number key out of the request.
		if (number == 500) {
			ajaxParams.put("number", number + "");
		}
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_search", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 关键字搜索
	 * @param cid 分类ID
	 * @param company 商家名称
	 * @param start_id 
	 * @param number
	 * @param ajaxCallBack
	 */
	public void fp_search(AjaxCallBack<String> ajaxCallBack, String cid, String company,int start_id, int number) {
		AjaxParams ajaxParams = new AjaxParams();
		// cid is omitted only when it is null; an empty string is still sent as an empty cid.
		// company always goes out, as "null" if null.
		if(cid!=null) ajaxParams.put("cid", "" + cid);
		ajaxParams.put("company", "" + company);
		ajaxParams.put("start_id", start_id+ "");
		ajaxParams.put("number", number + "");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_search", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 关键字搜索(按页)
	 * @param cid 分类ID
	 * @param company 商家名称
	 * @param page 页码
	 * @param number
	 * @param ajaxCallBack
	 */
	public void fp_searchNew(AjaxCallBack<String> ajaxCallBack, String cid, String company,int page, int number) {
		AjaxParams ajaxParams = new AjaxParams();
		if(cid!=null) ajaxParams.put("cid", "" + cid);
		ajaxParams.put("company", "" + company);
		// Paging here uses a page number instead of the start_id that fp_search sends, though both
		// hit the same path.
		ajaxParams.put("page", page+ "");
		ajaxParams.put("number", number + "");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_search", ajaxParams, ajaxCallBack);
	}
	
	
	/**
	 * 添加商家信息
	 * 参数: post
	 * telephone => 电话
	 * email => 商家Email
	 * contact => 联系人
	 * url => 商家网络地址
	 * company => 商家名称
	 * address => 详细地址
	 * cid => 分类
	 * lng => 经度
	 * lat => 纬度
	 * starttime => 开始时间
	 * endtime => 结束时间
	 * description => 描述
	 * album1...albumN => 图片
	 * 
	 * @param ajaxCallBack
	 * @throws FileNotFoundException 
	 */
	public void addSeller(AjaxCallBack<String> ajaxCallBack,ConvenienceInforamtion bean,int addType,String verify_code) throws FileNotFoundException {
		// bean must not be null. Its getters go into put directly, without the "" + conversion
		// used elsewhere.
		AjaxParams ajaxParams = new AjaxParams();
		// With addType 2, only company, address, cid, coordinates, images and verify_code are
		// sent. Any other addType also sends telephone, email, contact, url, start and end time,
		// and description.
		if(addType!=2){
			ajaxParams.put("telephone", bean.getTelephone());
			ajaxParams.put("email", bean.getEmail());
			ajaxParams.put("contact", bean.getContact());
			ajaxParams.put("url", bean.getUrl());
			ajaxParams.put("starttime", bean.getStarttime());
			ajaxParams.put("endtime", bean.getEndtime());
			ajaxParams.put("description", bean.getDescription());
		}
		ajaxParams.put("company", bean.getCompany());
		ajaxParams.put("address", bean.getAddress());
		ajaxParams.put("cid", bean.getCid()+"");
		ajaxParams.put("lng", bean.getLng());
		ajaxParams.put("lat", bean.getLat());
		String log = "";
		// Each image path becomes a file part named album1, album2 and so on, in list order. A
		// missing file makes put throw FileNotFoundException, which leaves the method before post
		// is reached, so nothing is sent.
		if(bean.getAlbums_list()!=null){
			for(int i = 0; i < bean.getAlbums_list().size();i++){
				File file = new File(bean.getAlbums_list().get(i).getImg()+"");
				ajaxParams.put("album"+(i+1), file);
				// The log string joins paths with no separator, e.g. "a.jpg" and "b.jpg" log as
				// "a.jpgb.jpg". It is only written through L.e.
				log +=  bean.getAlbums_list().get(i).getImg();
			}
		}
		
		L.e(getClass(), "------图片上传------:"+log);
		ajaxParams.put("verify_code", verify_code);
		finalHttp.configCharset("UTF-8");
		// This 30-second timeout is set on the shared client and stays in effect for all later
		// requests until sendForum sets 18 seconds.
		finalHttp.configTimeout(30000);
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)
				+ "/hy/hy_add", ajaxParams, ajaxCallBack);
		// The URL is rebuilt after post only for logging, and it matches the address already used.
		String requestUrl = U.getSERVER_URL(C.DIMAIN)+ "/hy/hy_add";
		L.e(getClass(), requestUrl);
	}
	
	/**
	 * 云论坛 论坛分组列表
	 * @param cid
	 * @param start_id
	 * @param number
	 * @param ajaxCallBack
	 */
	public void getForumGroupList(String cid,String start_id,String number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// Only the fixed flag forum=1 is sent to /forum/forum_list.
		ajaxParams.put("forum", "1");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/forum_list", ajaxParams, ajaxCallBack);
	}
	/**
	 * 云论坛 论坛帖子列表
	 * @param fid
	 * @param start_id
	 * @param number
	 * @param ajaxCallBack
	 */
	public void getForumShowList(String fid,String start_id,String number,String img_number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("fid", "" + fid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		ajaxParams.put("img_number", ""+img_number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/topic_list", ajaxParams, ajaxCallBack);
	}
	
	/**
	 *获取热门帖子
	 * @param start_id
	 * @param number
	 * @param ajaxCallBack
	 */
	public void getForumHotList(String start_id,String number, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// The hot list is chosen by a fixed forum_name string rather than by an fid.
		ajaxParams.put("forum_name", "时时热点分享");
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN) + "/forum/get_forum_topic", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 云论坛 论坛帖子搜索
	 * @param fid
	 * @param start_id
	 * @param number
	 * @param ajaxCallBack
	 */
	public void searchForumShowList(String fid,String start_id,String number,String subject, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("fid", "" + fid);
		ajaxParams.put("start_id", "" + start_id);
		ajaxParams.put("number", "" + number);
		// Search reuses /forum/topic_list with an added subject; getForumShowList hits the same
		// path with img_number instead.
		ajaxParams.put("subject", "" + subject);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/topic_list", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 云论坛 帖子详情
	 * @param tid
	 * @param ajaxCallBack
	 */
	public void getForumDetail(String tid,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("tid", "" + tid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/topic_detail", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 云论坛 获取帖子回复的列表
	 * @param tid
	 * @param ajaxCallBack
	 */
	public void getReplyForumList(String tid,String number,String start_id,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("tid", "" + tid);
		// In this signature number comes before start_id, the reverse of getForumShowList, so
		// check the argument order at call sites.
		ajaxParams.put("number", "" + number);
		ajaxParams.put("start_id", "" + start_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/topic_reply_list", ajaxParams, ajaxCallBack);
	}
	

	
	/**
	 * 云论坛 发布帖子
	 * @param fid
	 * @param subject
	 * @param message
	 * @param attchment 附件 attchment1、attchment2、attchment3
	 * @param ajaxCallBack
	 */
	public void sendForum(String fid,String typeid,String message,String subject,ArrayList<String> attchment,String verify_code,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("fid", "" + fid);
		// typeid is sent only when BaseUtils.IsNotEmpty accepts it, while fid, message and subject
		// are always sent.
		if(BaseUtils.IsNotEmpty(typeid)) ajaxParams.put("typeid", "" + typeid);//主题分类
		ajaxParams.put("message", "" + message);
		ajaxParams.put("subject", "" + subject);
		// Attachments are named attchment1, attchment2 and so on, in list order. A null or empty
		// list sends none.
		if(attchment!=null&&attchment.size()>0){
			for(int i = 0; i < attchment.size(); i ++){
				try {
					ajaxParams.put("attchment"+(i+1), new File("" + attchment.get(i)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		ajaxParams.put("verify_code", ""+verify_code);
		// This 18-second timeout replaces whatever the shared client had, including addSeller's 30
		// seconds, and stays for later requests.
		finalHttp.configTimeout(18000);
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/topic_add", ajaxParams, ajaxCallBack);
		String requestUrl = U.getSERVER_URL(C.DIMAIN)+ "/forum/topic_add";
		L.e(getClass(), requestUrl);
	}
	
	/**
	 * 云论坛 获取论坛主题分类
	 * @param fid
	 * @param ajaxCallBack
	 */
	public void getForumTheam(String fid,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("fid", "" + fid);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/forunm_threadclass", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 云论坛 论坛帖子回复
	 * @param verify_code
	 * @param ajaxCallBack
	 */
	public void replyForum(String tid,String message,String verify_code,AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("tid", "" + tid);
		ajaxParams.put("message", "" + message);
		ajaxParams.put("verify_code", "" + verify_code);
		finalHttp.configCharset("UTF-8");
		// The reply is sent by POST, while the forum lookups above use GET.
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)
				+ "/forum/topic_reply", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 我订单->我的点评列表
	 */
	public void myComment(int startId,int number,int type,String verify_code,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		// start_id is sent for any nonzero startId; at zero it is sent only when type is 0.
		// Example: startId 0 with type 1 omits start_id, and startId 20 with type 1 sends
		// start_id=20.
		if(startId==0){
			if(type==0) ajaxParams.put("start_id", startId + "");
		}else{
			ajaxParams.put("start_id", startId + "");
		}
		ajaxParams.put("number", number + "");
		ajaxParams.put("verify_code", verify_code + "");
		// type 0 adds not_comment=1 and type 1 adds has_comment=1. Any other type sends neither
		// flag.
		if(type==0){
			ajaxParams.put("not_comment", "1");
		}else if(type==1){
			ajaxParams.put("has_comment", "1");
		}
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)
				+ "/member/tg_comment", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 我订单->写点评
	 * verify_code
	 * order_id => 订单ID
	 * zongfen => 综合得分 1-5分
	 * fuwu => 服务得分 1-5分
	 * huanjing => 环境得分 1-5分
	 * jiawei => 价位得分 1-5分
	 * content => 内容
	 * nickname => 用户名
	 */
	public void writeComment(String verify_code,String nickNmae,MyComment comment,int order_id,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code",""+verify_code);
		ajaxParams.put("order_id", order_id+"");
		// The MyComment getters map onto the server names: getTotal_fen goes to zongfen and
		// getPrice goes to jiawei. comment must not be null.
		ajaxParams.put("zongfen", comment.getTotal_fen()+"");
		ajaxParams.put("fuwu", comment.getFuwu()+"");
		ajaxParams.put("huanjing", comment.getHuanjing()+"");
		ajaxParams.put("jiawei", comment.getPrice()+"");
		ajaxParams.put("content", "" + comment.getContent());
		ajaxParams.put("nickname", "" + nickNmae); 
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)
				+ "/member/tg_comment_add", ajaxParams, ajaxCallBack);
	}
	
	/*************
	 * 系统信息
	 */
	
	/**
	 * 反馈手机APP问题
	 * 请求:POST
	 * 参数:
	 * uid=>会员ID
	 * realname=>联系人
	 * contact_by=>联系方式
	 * content=>留言内容
	 */
	public void userFeedBack(int uid,String realname,String contact_by,String content,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		// uid is an int here, so it always goes out as a number string such as "0".
		ajaxParams.put("uid", uid+"");
		ajaxParams.put("realname", "" + realname);
		ajaxParams.put("contact_by", "" + contact_by);
		ajaxParams.put("content", "" + content);
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL("api.example")
				+ "/app/user_feedback", ajaxParams, ajaxCallBack);
	}
	
	/**
	 * 最新版本
	 * 请求:POST
	 * 参数: 无
	 */
	public void updateAppInfo(AjaxCallBack<String> ajaxCallBack){
		// No parameters are sent, and the version data arrives only in the callback.
		AjaxParams ajaxParams = new AjaxParams();
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL("api.example")
				+ "/app/latest_version", ajaxParams, ajaxCallBack);
	}
	

	/**
	 * 收货人信息列表
	 * verify_code
	 */
	public void getReceiviingAddress(String verify_code,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_receipt_info",ajaxParams,ajaxCallBack);
	}
	/**
	 * 收货详情信息(商品团购)
	 * @param verify_code
	 * @param id
	 * @param ajaxCallBack
	 */
	public void getReceiviingAddressInfo(String verify_code,int id,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("id", id+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_receipt_detail",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 收货人信息列表编辑
	 * verify_code 
	 * receipt_id => 收货人ID
	 * realname =>真实姓名
	 * zip=> 邮编
	 * telephone=>电话
	 * mobile=>手机
	 * is_default => 是否默认地址 0=否
	 * address=>详细地址
	 * email, province, city, town
	 */
	public void saveReceiviingAddress(String verify_code,String email,ReceiptAdress receiptAdress,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// receipt_id comes from receiptAdress.id and picks the record to edit. email is passed in
		// separately rather than read from receiptAdress, and the edit is sent by GET.
		ajaxParams.put("receipt_id", receiptAdress.id+"");
		ajaxParams.put("realname", "" + receiptAdress.realname);
		ajaxParams.put("zip", "" + receiptAdress.zip);
		ajaxParams.put("telephone", "" + receiptAdress.telephone);
		ajaxParams.put("mobile", "" + receiptAdress.mobile);
		ajaxParams.put("is_default", "" + receiptAdress.is_default);
		ajaxParams.put("address", "" + receiptAdress.address);
		ajaxParams.put("email", "" + email);
		ajaxParams.put("province", "" + receiptAdress.province);
		ajaxParams.put("city", "" + receiptAdress.city);
		ajaxParams.put("town", "" + receiptAdress.town);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_receipt_edit",ajaxParams,ajaxCallBack);
	}
	
	
	/**
	 * 删除收货信息
	 * verify_code:
	 * receipt_id:收货人ID
	 */
	public void delReceiviingAddress(String verify_code,int receipt_id,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("receipt_id", receipt_id+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_receipt_delete",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 添加收货地址
	 * verify_code 
	 * area => 城市编码
	 * zip=> 邮编
	 * phone=>电话
	 * address=>详细地址
	 * realname =>真实姓名
	 */
	public void addReceiviingAddress(String verify_code,int city_id,ReceiptAdress receiptAdress,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// The add call uses different keys from the edit call: city_id goes out as area and
		// receiptAdress.telephone as phone. Province, city, town and mobile are not sent.
		ajaxParams.put("area", city_id+"");
		ajaxParams.put("zip", "" + receiptAdress.zip);
		ajaxParams.put("phone", "" + receiptAdress.telephone);
		ajaxParams.put("address", "" + receiptAdress.address);
		ajaxParams.put("realname", "" + receiptAdress.realname);
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_receipt_add",ajaxParams,ajaxCallBack);
	}
	
	
	/*************************************************************************************
	 * 						团购规则  start
	 *************************************************************************************/
	
	/**
	 * 	获取默认地址
	 * 	verify_code
	 * 	is_default=>1
	 */
	public void getDefaultReceiviingAddress(String verify_code,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// Uses the same path as getReceiviingAddress, narrowed by the fixed is_default=1.
		ajaxParams.put("is_default", "1");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_receipt_info",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 建立团购订单信息(码商团购)
	 * verify_code
	 * sh_id 商家ID
	 * product_id 团购ID集合(如:3,5,8,10)
	 * product_num 团购数量对应每件商品如:(1,1,2)
	 * remark 备注
	 */
	public void getCreateDefualtOrder(String verify_code,int sh_id,SparseArray<ArrayList<Goods>> goodsList,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		String product_id="";
		String product_num="";
		// The loop runs i from 0 to size-1, and goodsList.get(i) looks up by key, not by position.
		// So the map must hold keys 0 through size-1, each with a non-empty list, and only the
		// first Goods of each list is read.
		for (int i=0;i<goodsList.size();i++) {
			product_id+=goodsList.get(i).get(0).getId();
			product_num+=goodsList.get(i).get(0).getBugCout();
			// Commas go between entries but not after the last one. Example: key 0 holding id 3
			// with count 1 and key 1 holding id 5 with count 2 give product_id "3,5" and
			// product_num "1,2". An empty map gives two empty strings.
			if(i<goodsList.size()-1){
				product_id+=",";
				product_num+=",";
			}
		}
		ajaxParams.put("sh_id", sh_id+"");
		ajaxParams.put("product_id", product_id);
		ajaxParams.put("product_num", product_num);
		// remark is always sent as an empty string.
		ajaxParams.put("remark", "");
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_order_add",ajaxParams,ajaxCallBack);
		String requestUrl = U.getSERVER_URL(C.DIMAIN)+ "/tg/tg_order_add";
		L.e(getClass(), requestUrl);
	}
	
	/**
	 * 修改订单的发送方式，及收货信息
	 * verify_code
	 * send_way 发货方式 1.自提  2.快递  3.邮政 
	 * sh_info 地址信息ID(send_way=3或者2的情况下传参)
	 * order_id 订单ID
	 * msg 邮政地址
	 */
	public void getUpdateOrder(String verify_code, int send_way,
			int sh_info, String order_id, String msg, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// sh_info is sent for every send_way, including self pickup, and a null msg goes out as
		// "null".
		ajaxParams.put("sh_info", sh_info+"");
		ajaxParams.put("order_id", order_id+"");
		ajaxParams.put("send_way", send_way+"");
		ajaxParams.put("msg", msg+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/tg/order_set_recept_info",ajaxParams,ajaxCallBack);
		String requestUrl = U.getSERVER_URL(C.DIMAIN)+ "/tg/order_set_recept_info";
		L.e(getClass(), requestUrl);
	}
	
	/**
	 * 通知APP端是否支付
	 * verify_code
	 * order_id 订单ID
	 */
	public void isOrderPay(String verify_code,String order_id, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		// The pay check is sent by POST, and its answer reaches the caller only through
		// ajaxCallBack.
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("order_id", "" + order_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/tg/order_pay_check",ajaxParams,ajaxCallBack);
		String requestUrl = U.getSERVER_URL(C.DIMAIN)+ "/tg/order_pay_check";
		L.e(getClass(), requestUrl);
	}
	
	/**
	 * 获取订单列表
	 * verify_code
	 * keywords 搜索关键字
	 */
	public void getOrderList(String verify_code,String keywords, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// Uses the same path as getUserInfoOrderList but sends no paging or status, only
		// verify_code and keywords.
		ajaxParams.put("keywords", "" + keywords);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/member/my_order",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 获取订单信息
	 * verify_code
	 * order_id
	 */
	public void getOrderInfo(String verify_code,String order_id, AjaxCallBack<String> ajaxCallBack) {
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// Sends the same path and keys as getUserInfoOrderDetail.
		ajaxParams.put("order_id", "" + order_id);
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/member/order_detail",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 删除订单
	 * verify_code
	 * order_id
	 */
	public void getDelOrder(String verify_code,int order_id,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		// Uses the same path as deleteUserInfoOrder, but takes order_id as an int.
		ajaxParams.put("order_id", order_id+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/member/delete_order",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 审核商家信息
	 */
	public void userAuditFPInfo(String verify_code,int id,String domain,int status,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("id", id+"");
		ajaxParams.put("status", status+"");
		finalHttp.configCharset("UTF-8");
		// The request goes to C.DIMAIN. The domain argument only feeds the logged URL below, so
		// the two can name different hosts.
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/hy/hy_verify",ajaxParams,ajaxCallBack);
		String requestUrl = U.getSERVER_URL(domain)+ "/hy/hy_verify";
		L.e(getClass(), requestUrl);
	}
	
	/**
	 * 纠正商家信息
	 */
	public void userCommentFPInfo(String verify_code,int id,String domain,int correct,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("id", id+"");
		// correct is sent as a number string together with the record id.
		ajaxParams.put("correct", correct+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/hy/hy_correct",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 获取商家详细信息(用户审核,纠错,分享 时调用)
	 */
	public void findByFPInfo(int id,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("id", id+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/hy/hy_detail",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 上传用户经纬度
	 */
	public void uploadUserLocation(String uid,String lat,String lng,String position,String city_id,String imei,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		// Every argument is a String and goes out as given, with null becoming "null". The
		// location is sent by GET.
		ajaxParams.put("uid", uid+"");
		ajaxParams.put("lat", lat+"");
		ajaxParams.put("lng", lng+"");
		ajaxParams.put("position", position+"");
		ajaxParams.put("city_id", city_id+"");
		ajaxParams.put("imei", imei+"");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/app/user_location",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 微村入驻信息提交
	 * join_city    include("添加城市id");
		company      include("填写公司名称");
		address      include("公司地址");
		url        include("公司网站");
		zip        include("邮政编码");
		faren      include("法人代表");
		realname     include("联系人");
		telephone1     include("第一电话");
		telephone2     include("第二电话");
		mobile       include("传真");
		email       include("Email");
		content      include("留言");
	 */
	public void joinInWeiCun(String join_city,String company,String address,String url,String zip,String faren,String realname,String telephone1,String telephone2,String mobile,String email,String content,AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		// All twelve fields are always sent, filled in or not, and the submission goes by POST.
		ajaxParams.put("join_city", "" + join_city);
		ajaxParams.put("company", "" + company);
		ajaxParams.put("address", "" + address);
		ajaxParams.put("url", "" + url);
		ajaxParams.put("zip", "" + zip);
		ajaxParams.put("faren", "" + faren);
		ajaxParams.put("realname", "" + realname);
		ajaxParams.put("telephone1", "" + telephone1);
		ajaxParams.put("telephone2", "" + telephone2);
		ajaxParams.put("mobile", "" + mobile);
		ajaxParams.put("email", "" + email);
		ajaxParams.put("content", "" + content);
		finalHttp.configCharset("UTF-8");
		finalHttp.post(U.getSERVER_URL(C.DIMAIN)+ "/app/guestbook_submit_app",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 微村入驻信息入口 iamge 
	 */
	public void getJoinInWeiCunImage(AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		finalHttp.configCharset("UTF-8");
		// Like the city calls, this builds its host from the literal "api.example" and sends no
		// parameters.
		finalHttp.get(U.getSERVER_URL("api.example")+ "/app/guestbook_image",ajaxParams,ajaxCallBack);
	}
	
	/**
	 * 获取支付单号
	 * @param verify_code
	 * @param order_id
	 * @param ajaxCallBack
	 */
	public void getYJFOrderId(String verify_code,String order_id, AjaxCallBack<String> ajaxCallBack){
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("verify_code", "" + verify_code);
		ajaxParams.put("order_id", "" + order_id);
		finalHttp.configCharset("UTF-8");
		// The order_id is sent as text, and the payment order number comes back only through
		// ajaxCallBack.
		finalHttp.get(U.getSERVER_URL(C.DIMAIN)+ "/member/order_yijifu_outorder",ajaxParams,ajaxCallBack);
	}
	/*************************************************************************************
	 * 						团购规则  有关订单 end
	 *************************************************************************************/
}
