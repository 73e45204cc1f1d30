/*
 * Robolectric tests that walk the news tabs, news details and comments, forum boards, topics,
 * replies and new topics, with Host.server() called before each test. The helpers wait through
 * Host.until for lists and loaded content to appear, count data rows by subtracting header and
 * footer views, and click rows with the header offset added, because these lists carry a pull
 * header. Some tests first write data with post() over HTTP to the gateway as another user, before
 * Host.main() starts the app, so that the lists then hold enough rows to page. This class keeps no
 * static state of its own between tests.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.welsatix.constdata.C;
import com.welsatix.table.Forum;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static host.Host.started;
import static host.Host.toast;
import host.Host;

/** News and its comments, forum boards, topics, replies and new topics. */
@RunWith(RobolectricTestRunner.class)
public class NewsForumTest {

	@Before
	public void server() {
		Host.server();
	}

	@Test
	public void newsTabsByCategoryRefreshLoadMoreAndHotTopics() throws Exception {
		NewsContentActivity news = news(Host.main());
		ViewPager pager = (ViewPager) news.findViewById(R.id.newsViewPager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) news.findViewById(R.id.newsTabs)).getChildAt(0);
		// The tab strip's first child holds one view per tab, and the fourth is the hot topics
		// tab.
		assertEquals(4, tabs.getChildCount());
		assertEquals("时时热点", ((TextView) tabs.getChildAt(3)).getText().toString());

		ListView first = list(pager, 0);
		assertEquals(3, rows(first));
		assertEquals("夏季防汛演练顺利完成", text(first, 0, R.id.titleView));
		// 三条不满一页(15): 加载更多提示没有更多
		first.findViewById(R.id.loadMoreView).performClick();
		assertEquals("没有更多了", toast());
		// rows(first) is the position just past the last data row, the footer, and tapping it
		// starts nothing.
		click(first, rows(first));
		assertNull(shadowOf(news).getNextStartedActivity());

		tabs.getChildAt(1).performClick();
		ListView second = list(pager, 1);
		assertTrue(Host.until(() -> rows(second) == 2));
		assertEquals("新农贸市场下月开业", text(second, 0, R.id.titleView));
		// 下拉刷新: 刷新时间标签出现, 应答后刷新头收起, 列表重新装入
		ViewGroup header = (ViewGroup) ((ViewGroup) second.getParent()).getChildAt(0);
		pull(second);
		assertEquals(View.VISIBLE, header.getChildAt(1).getVisibility());
		assertTrue(Host.until(() -> header.getLayoutParams().height == 0 && rows(second) == 2));

		tabs.getChildAt(3).performClick();
		ListView hot = list(pager, 3);
		assertTrue(Host.until(() -> rows(hot) == 2));
		assertEquals("周末集市有哪些好去处", text(hot, 0, R.id.titleView));
		// 热帖的详情是论坛帖子, 评论数点开热点评论
		click(hot, 0);
		// The detail is started by the news activity itself, so Host.next is asked for the
		// activity, not for the tab's fragment.
		NewsDetailActivity topic = Host.next(news);
		assertTrue(Host.until(() -> "周末集市有哪些好去处".equals(shownText(topic, R.id.titleView))));
		topic.findViewById(R.id.commentTotalView).performClick();
		ForumReplyListActivity replies = Host.next(topic);
		// Opened from a hot topic, the reply list is titled as hot comments instead of "回帖".
		assertEquals("热点评论", ((TextView) replies.findViewById(R.id.titleView)).getText().toString());
	}

	@Test
	public void newsDetailShareAndPopMenu() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		NewsContentActivity news = news(main);
		click(list((ViewPager) news.findViewById(R.id.newsViewPager), 0), 1);
		NewsDetailActivity detail = Host.next(news);
		// shown waits until the content view has replaced the loading view inside fragmentLayout,
		// and it fails if that never happens.
		View content = shown(detail, R.id.fragmentLayout, R.id.commentTotalView);
		assertEquals("社区图书室延长开放时间", ((TextView) content.findViewById(R.id.titleView)).getText().toString());

		detail.findViewById(R.id.shareToImage).performClick();
		assertTrue(Host.until(() -> "分享成功!".equals(toast())));

		// 菜单键弹出菜单, "刷新"重新载入内容
		detail.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The menu key opens a popup, and the app's latest popup window is that menu.
		PopupWindow pop = org.robolectric.Shadows.shadowOf(detail.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView menu = (ListView) pop.getContentView().findViewById(R.id.menuListView);
		assertEquals("刷新", text(menu, 1, R.id.textView));
		// The old view is kept so that the wait below can tell that the content was rebuilt and
		// not merely still shown.
		View before = detail.findViewById(R.id.fragmentLayout).findViewById(R.id.commentTotalView);
		click(menu, 1);
		// Choosing an entry closes the menu before the reload runs.
		assertFalse(pop.isShowing());
		assertTrue(Host.until(() -> shownText(detail, R.id.commentTotalView) != null
				&& detail.findViewById(R.id.fragmentLayout).findViewById(R.id.commentTotalView) != before));
	}

	@Test
	public void newsCommentsListPostAndPage() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		NewsContentActivity news = news(main);
		ViewPager pager = (ViewPager) news.findViewById(R.id.newsViewPager);
		((ViewGroup) ((ViewGroup) news.findViewById(R.id.newsTabs)).getChildAt(0)).getChildAt(2).performClick();
		click(list(pager, 2), 0);
		NewsDetailActivity detail = Host.next(news);
		View content = shown(detail, R.id.fragmentLayout, R.id.commentTotalView);
		((EditText) content.findViewById(R.id.editCommentView)).setText("第1条评论");
		content.findViewById(R.id.sendCommentBtn).performClick();
		assertTrue(Host.until(() -> "评论成功!".equals(toast())));
		// The comment count on the detail page updates from 0 to 1 after the post.
		assertTrue(Host.until(() -> "1".equals(shownText(detail, R.id.commentTotalView))));
		shown(detail, R.id.fragmentLayout, R.id.commentTotalView).findViewById(R.id.commentTotalView).performClick();

		NewsCommentListActivity comments = Host.next(detail);
		shown(comments, R.id.fragmentLayout, R.id.sendCommentView);
		ListView list = (ListView) comments.findViewById(android.R.id.list);
		assertEquals(1, rows(list));
		assertEquals("张三", text(list, 0, R.id.userView));
		// Eight more comments are posted from the comment list, giving nine in all.
		for (int i = 2; i <= 9; i++) {
			((EditText) comments.findViewById(R.id.editCommentView)).setText("第" + i + "条评论");
			comments.findViewById(R.id.sendCommentView).performClick();
			assertTrue(Host.until(() -> "成功!".equals(toast())));
			// Clearing the toasts makes the next wait depend on this post's own toast rather than
			// the previous one.
			ShadowToast.reset();
		}
		// 每页8条, 新的在前; 加载更多接上第9条(最早的), 再加载没有更多
		assertTrue(Host.until(() -> rows(list) == 8 && "第9条评论".equals(text(list, 0, R.id.commentView))));
		list.findViewById(R.id.loadMoreView).performClick();
		assertTrue(Host.until(() -> rows(list) == 9));
		assertEquals("第1条评论", text(list, 8, R.id.commentView));
		list.findViewById(R.id.loadMoreView).performClick();
		assertTrue(Host.until(() -> "没有更多数据了".equals(toast())));
		// A load more past the last page adds no rows.
		assertEquals(9, rows(list));
	}

	@Test
	public void forumBoardsListSearchAndHotShortcuts() throws Exception {
		MainActivity main = Host.main();
		main.findViewById(R.id.main_layout_community).performClick();
		ForumGroupActivity boards = Host.next(main);
		// The board list shows four boards.
		ListView list = shownList(boards);
		assertEquals(4, rows(list));
		assertEquals("周末有奖", ((TextView) boards.findViewById(R.id.main_center_community1_weekend_prize)).getText().toString());

		((EditText) boards.findViewById(R.id.search_key_forum)).setText("互助");
		boards.findViewById(R.id.search_btn_forum).performClick();
		// The search filters the already loaded boards to the one whose name contains the key.
		assertEquals(1, rows(list));
		assertEquals("邻里互助", text(list, 0, R.id.forum_group_list_item_title));
		click(list, 0);
		Host.next(boards);
		// Opening a board passes it to the topic list through the static field
		// ForumShowListActivity.forum.
		assertEquals("邻里互助", ForumShowListActivity.forum.name);

		((EditText) boards.findViewById(R.id.search_key_forum)).setText("");
		boards.findViewById(R.id.search_btn_forum).performClick();
		assertEquals("请输入搜索关键字!", toast());
		// An empty key gives a toast and brings back all four boards.
		assertEquals(4, rows(list));

		boards.findViewById(R.id.main_center_community1_news_share).performClick();
		ForumShowListActivity hot = Host.next(boards);
		assertEquals("时时热点分享", ((TextView) hot.findViewById(R.id.titleView)).getText().toString());
		// The hot-sharing shortcut opens a topic list with its own title and two topics.
		assertEquals(2, rows(shownList(hot)));
	}

	@Test
	public void topicsOfABoardListSearchAndPage() throws Exception {
		// Eleven topics are posted as another user before the app starts; each carries a
		// verify_code made with C.getDesStr and C.DES_KEY.
		for (int i = 1; i <= 11; i++)
			post("/forum/topic_add", "fid", "39", "subject", "美食推荐" + i, "message", "这家店的第" + i + "道菜很好吃。",
					"verify_code", C.getDesStr("2#lisi", C.DES_KEY));
		MainActivity main = Host.main();
		main.findViewById(R.id.main_layout_community).performClick();
		ForumGroupActivity boards = Host.next(main);
		shownList(boards);
		// The food shortcut opens the board that the posts went to.
		boards.findViewById(R.id.main_center_community1_restaurant_food).performClick();
		ForumShowListActivity board = Host.next(boards);
		ListView list = shownList(board);
		// One page holds 10 topics, newest first, and the row's time view shows the author's name.
		assertEquals(10, rows(list));
		assertEquals("美食推荐11", text(list, 0, R.id.titleView));
		assertEquals("lisi", text(list, 0, R.id.timeView));

		list.findViewById(R.id.loadMoreView).performClick();
		assertTrue(Host.until(() -> rows(list) == 11));
		assertEquals("美食推荐1", text(list, 10, R.id.titleView));

		((EditText) board.findViewById(R.id.search_key_forum)).setText("推荐1");
		board.findViewById(R.id.search_btn_forum).performClick();
		assertTrue(Host.until(() -> rows(list) == 3));
		assertEquals("美食推荐11", text(list, 0, R.id.titleView));
		((EditText) board.findViewById(R.id.search_key_forum)).setText("");
		board.findViewById(R.id.search_btn_forum).performClick();
		// An empty key reloads the board's first page of 10.
		assertTrue(Host.until(() -> rows(list) == 10));
	}

	@Test
	public void topicDetailReplyAndReplyList() throws Exception {
		// Twelve replies are posted to topic 3 before the app starts, so the reply list is longer
		// than one page.
		for (int i = 1; i <= 12; i++)
			post("/forum/topic_reply", "tid", "3", "message", "楼上说得对，第" + i + "次顶帖", "verify_code", C.getDesStr("2#lisi", C.DES_KEY));
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		ForumShowListActivity board = board(main, "邻里互助");
		ListView topics = shownList(board);
		click(topics, row(topics, "求借一把梯子"));
		ForumDetailActivity detail = Host.next(board);
		View content = shown(detail, R.id.fragmentLayout, R.id.sendCommentView);
		assertEquals("求借一把梯子", ((TextView) content.findViewById(R.id.titleView)).getText().toString());
		// The detail shows the reply count, which goes from 12 to 13 after this user's reply.
		assertEquals("回复(12)", ((TextView) content.findViewById(R.id.commentView)).getText().toString());

		((EditText) content.findViewById(R.id.editCommentView)).setText("我家有一把折叠梯，明天给你送过去");
		content.findViewById(R.id.sendCommentView).performClick();
		assertTrue(Host.until(() -> "回复成功".equals(toast())));
		assertTrue(Host.until(() -> "回复(13)".equals(shownText(detail, R.id.commentView))));

		detail.findViewById(R.id.fragmentLayout).findViewById(R.id.commentView).performClick();
		ForumReplyListActivity replies = Host.next(detail);
		// Opened from a topic, the reply list is titled "回帖".
		assertEquals("回帖", ((TextView) replies.findViewById(R.id.titleView)).getText().toString());
		shown(replies, R.id.fragmentLayout, R.id.sendCommentView);
		ListView list = (ListView) replies.findViewById(android.R.id.list);
		// 每页10条, 新的在前; 加载更多接上最早的一条
		assertEquals(10, rows(list));
		assertEquals("zhangsan", text(list, 0, R.id.userView));
		list.findViewById(R.id.loadMoreView).performClick();
		// The second page brings the remaining three replies, oldest last.
		assertTrue(Host.until(() -> rows(list) == 13));
		assertEquals("楼上说得对，第1次顶帖", text(list, 12, R.id.commentView));
		((EditText) replies.findViewById(R.id.editCommentView)).setText("谢谢大家，已经借到了梯子");
		replies.findViewById(R.id.sendCommentView).performClick();
		// Sending from the list reloads it from the first page, so it is back to 10 rows with the
		// new reply on top.
		assertTrue(Host.until(() -> rows(list) == 10 && "谢谢大家，已经借到了梯子".equals(text(list, 0, R.id.commentView))));
	}

	@Test
	public void newTopicInABoardWithItsThemeClass() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		ForumShowListActivity board = board(main, "邻里互助");
		ListView topics = shownList(board);
		// Logged in, the right menu opens the new-topic form.
		board.findViewById(R.id.showRightMenuView).performClick();
		SendPostActivity send = Host.next(board);
		Spinner themes = (Spinner) send.findViewById(R.id.postTheam_Spinner);
		// The theme row is shown only after the board's theme classes have loaded; there are two
		// here, and the second is chosen.
		assertTrue(Host.until(() -> send.findViewById(R.id.postTheam_layout).getVisibility() == View.VISIBLE));
		assertEquals(2, themes.getCount());
		themes.setSelection(1);
		((EditText) send.findViewById(R.id.postTitleView)).setText("出一台旧冰箱");
		((EditText) send.findViewById(R.id.postContentView)).setText("九成新的双门冰箱，自取，价格面议。");
		send.findViewById(R.id.submitView).performClick();
		assertTrue(Host.until(() -> "发帖成功".equals(toast()) && send.isFinishing()));

		int before = rows(topics);
		// After posting, the board rebuilds its list, so the wait is for a new ListView instance
		// and not for the old one to change.
		assertTrue(Host.until(() -> board.findViewById(android.R.id.list) != topics && board.findViewById(android.R.id.list) != null));
		ListView refreshed = (ListView) board.findViewById(android.R.id.list);
		assertEquals(before + 1, rows(refreshed));
		// The new topic is first, with the poster's name in the time view.
		assertEquals("出一台旧冰箱", text(refreshed, 0, R.id.titleView));
		assertEquals("zhangsan", text(refreshed, 0, R.id.timeView));
	}

	@Test
	public void postingNeedsLoginAndItsFormChecks() throws Exception {
		MainActivity main = Host.main();
		ForumShowListActivity board = board(main, "邻里互助");
		ListView topics = shownList(board);
		board.findViewById(R.id.showRightMenuView).performClick();
		// Without login, each write action opens the login screen: new topic here, topic reply,
		// and news comment below.
		assertEquals(UserLoginActivity.class, started(board));
		click(topics, row(topics, "谁家有多余的花盆"));
		ForumDetailActivity detail = Host.next(board);
		shown(detail, R.id.fragmentLayout, R.id.sendCommentView).findViewById(R.id.sendCommentView).performClick();
		assertEquals(UserLoginActivity.class, started(detail));
		NewsContentActivity news = news(main);
		click(list((ViewPager) news.findViewById(R.id.newsViewPager), 0), 0);
		NewsDetailActivity newsDetail = Host.next(news);
		shown(newsDetail, R.id.fragmentLayout, R.id.sendCommentBtn).findViewById(R.id.sendCommentBtn).performClick();
		assertEquals(UserLoginActivity.class, started(newsDetail));

		Host.login(main, "zhangsan", "123456");
		View content = shown(newsDetail, R.id.fragmentLayout, R.id.sendCommentBtn);
		content.findViewById(R.id.sendCommentBtn).performClick();
		// After login, an empty news comment is refused with a toast.
		assertEquals("请输入评论内容!", toast());
		View reply = shown(detail, R.id.fragmentLayout, R.id.sendCommentView);
		reply.findViewById(R.id.sendCommentView).performClick();
		assertEquals("回复内容不能为空", toast());
		((EditText) reply.findViewById(R.id.editCommentView)).setText("太短了");
		reply.findViewById(R.id.sendCommentView).performClick();
		// A reply needs at least 10 characters, and "太短了" has three.
		assertEquals("回复内容不能少于10个字", toast());

		board.findViewById(R.id.showRightMenuView).performClick();
		SendPostActivity send = Host.next(board);
		// Each case lists title, content and the expected toast; the checks run in this order:
		// title empty, title length 4 to 40, content empty, content under 10 characters. "冰箱" has
		// two characters, so it fails the length check.
		String[][] cases = { { "", "", "标题不能为空" }, { "冰箱", "", "标题须为4到40个字" }, { "出一台旧冰箱", "", "内容不能为空" },
				{ "出一台旧冰箱", "九成新", "内容不能少于10个字" } };
		for (String[] c : cases) {
			((EditText) send.findViewById(R.id.postTitleView)).setText(c[0]);
			((EditText) send.findViewById(R.id.postContentView)).setText(c[1]);
			send.findViewById(R.id.submitView).performClick();
			assertEquals(c[2], toast());
		}
		// No case passes every check, so the form never closes.
		assertFalse(send.isFinishing());
	}

	@Test
	public void emptyListsShowTheirNotices() throws Exception {
		MainActivity main = Host.main();
		NewsContentActivity news = news(main);
		ListView first = list((ViewPager) news.findViewById(R.id.newsViewPager), 0);
		click(first, 0);
		NewsDetailActivity detail = Host.next(news);
		shown(detail, R.id.fragmentLayout, R.id.commentTotalView).findViewById(R.id.commentTotalView).performClick();
		// A news item with no comments shows a notice in place of the list.
		assertEquals("该热点还没有评论噢!", notice(Host.next(detail)));

		main.findViewById(R.id.main_layout_community).performClick();
		ForumGroupActivity boards = Host.next(main);
		ListView list = shownList(boards);
		boards.findViewById(R.id.main_center_community1_weekend_prize).performClick();
		assertEquals("暂时没有论坛数据!", notice(Host.next(boards)));
		((EditText) boards.findViewById(R.id.search_key_forum)).setText("二手车");
		boards.findViewById(R.id.search_btn_forum).performClick();
		// A search with no match leaves zero data rows without showing a notice.
		assertEquals(0, rows(list));

		ForumShowListActivity board = board(main, "邻里互助");
		ListView topics = shownList(board);
		click(topics, row(topics, "谁家有多余的花盆"));
		ForumDetailActivity topic = Host.next(board);
		shown(topic, R.id.fragmentLayout, R.id.commentView).findViewById(R.id.commentView).performClick();
		// A topic with no replies shows a notice in its reply list.
		assertEquals("当前还没有人回复噢!", notice(Host.next(topic)));
	}

	/************************ 走到各屏 ************************/

	private static NewsContentActivity news(MainActivity main) throws Exception {
		main.findViewById(R.id.main_layout_news).performClick();
		// Host.next returns the activity that the tile started.
		return Host.next(main);
	}

	private static ForumShowListActivity board(MainActivity main, String name) throws Exception {
		main.findViewById(R.id.main_layout_community).performClick();
		ForumGroupActivity boards = Host.next(main);
		ListView list = shownList(boards);
		// The board is found by its name through row(); click adds the header offset.
		click(list, row(list, name));
		return Host.next(boards);
	}

	/** The list of a news tab page, once that page has loaded. */
	private static ListView list(ViewPager pager, int page) throws InterruptedException {
		// The page's fragment is taken from the adapter, and the wait lasts until its view holds
		// the list.
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
		assertTrue(Host.until(() -> f.getView() != null && f.getView().findViewById(android.R.id.list) != null));
		return (ListView) f.getView().findViewById(android.R.id.list);
	}

	/** The list the activity shows once its data has come. */
	private static ListView shownList(Activity activity) throws InterruptedException {
		assertTrue(Host.until(() -> activity.findViewById(android.R.id.list) != null));
		return (ListView) activity.findViewById(android.R.id.list);
	}

	/** The content that replaced the loading view inside the container, once it holds the given view. */
	private static View shown(Activity activity, int container, int inside) throws InterruptedException {
		// Returns the container itself, so callers can look up other views inside the content that
		// was just loaded.
		assertTrue(Host.until(() -> activity.findViewById(container).findViewById(inside) != null));
		return activity.findViewById(container);
	}

	/** The text of a view inside the activity's content container, null while it is loading. */
	private static String shownText(Activity activity, int id) {
		View v = activity.findViewById(R.id.fragmentLayout).findViewById(id);
		// Returns null while the loading view still fills the container, so it can be used inside
		// Host.until conditions.
		return v == null ? null : ((TextView) v).getText().toString();
	}

	private static String notice(Activity activity) throws InterruptedException {
		// The notice view appears only when a list comes back empty.
		assertTrue(Host.until(() -> activity.findViewById(R.id.fragment_not_have_data) != null));
		return ((TextView) activity.findViewById(R.id.fragment_not_have_data)).getText().toString();
	}

	/************************ 列表 ************************/

	/** Data rows: the list less its pull header and its footer. */
	private static int rows(ListView list) {
		// Adapter positions include the pull header and the load-more footer, so both are
		// subtracted; for example, 3 items with one header and one footer give a count of 5, and 5
		// − 1 − 1 = 3.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String text(ListView list, int row, int id) {
		// Data row indices are shifted by the header count to reach the adapter position.
		View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int row(ListView list, String title) {
		for (int i = 0; i < rows(list); i++) {
			Object item = list.getAdapter().getItem(i + list.getHeaderViewsCount());
			// Items are Forum objects; topics are matched by subject and boards by name, and the
			// result is a data-row index, or -1 when nothing matches.
			if (title.equals(((Forum) item).subject) || title.equals(((Forum) item).name))
				return i;
		}
		return -1;
	}

	/** A tap on a data row, as the list reports it (its position counts the pull header). */
	private static void click(ListView list, int row) throws InterruptedException {
		int position = row + list.getHeaderViewsCount();
		// performItemClick is given the view the adapter builds for that position and the list's
		// item id for it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
		Host.until(() -> true);
	}

	/** A pull down on the list's pull-to-refresh view, released past its header. */
	private static void pull(ListView list) throws InterruptedException {
		// The events go to the pull-to-refresh parent, not to the list, because the parent handles
		// the pull gesture.
		View ptr = (View) list.getParent();
		long t = android.os.SystemClock.uptimeMillis();
		// The finger goes down at y 10 and moves through 40 and 300 to be lifted at 400, far
		// enough past the header to trigger a refresh; the events are 10 ms apart.
		int[] ys = { 10, 40, 300, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
	}

	/** Puts data on the server as another user of the site would (a form post to the area's gateway). */
	private static void post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			body.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		// The path is appended to the gateway under C.DIMAIN, which the app's constants also hold.
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + C.DIMAIN + "/gateway" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		// Reading the response completes the request; the test fails unless the JSON reply
		// contains "result":"1".
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("\"result\":\"1\""));
	}
}
