/*
 * Robolectric tests that drive the account screens by clicks and typing. Each test starts from
 * Host.server() and Host.main(), follows every newly opened activity with Host.next and waits on
 * replies with Host.until. Toasts and view texts are compared with the exact Chinese strings the
 * screens show. The tests rely on the accounts zhangsan/123456 (uid 1, nickname 张三) and
 * lisi/654321 already existing.
 */
package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.welsatix.hl.ui.CommerceApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static host.Host.text;
import static host.Host.toast;
import static host.Host.type;
import host.Host;

/** Login and logout, register and QQ sign-in, forgotten password, profile, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void server() {
		Host.server();
	}

	/**
	 * Covers three restarts: after a login, uid 1 comes back without typing; after logout,
	 * userInfo stays null; a later login is lost again on restart.
	 */
	@Test
	public void loginIsRememberedAcrossRestartUntilLogout() throws Exception {
		MainActivity main = Host.main();
		CommerceApplication app = (CommerceApplication) main.getApplication();
		Host.login(main, "zhangsan", "123456");
		assertEquals("张三", text(main, R.id.my_infor_nick_name));
		assertTrue(main.findViewById(R.id.exit_login).isShown());

		main = restart(main);
		assertEquals(1, app.userInfo.uid);
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);
		assertEquals("张三", text(main, R.id.my_infor_nick_name));
		main.findViewById(R.id.exit_login).performClick();
		// Logout sets userInfo to null, not to a UserInfo with uid 0.
		assertNull(app.userInfo);
		assertEquals("您还没有登录噢~", text(main, R.id.my_infor_nick_name));
		assertTrue(main.findViewById(R.id.my_infor_login_at_once).isShown());

		main = restart(main);
		assertNull(app.userInfo);
		Host.login(main, "zhangsan", "123456"); // remember me stays unticked after the logout
		restart(main);
		assertNull(app.userInfo);
	}

	/**
	 * While logged out, each of the three locked entries opens UserLoginActivity, and only the
	 * last login screen is kept. An empty account is refused before an empty password, and a wrong
	 * password leaves userInfo null and the screen open.
	 */
	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordAndLockedEntriesAskForLogin() throws Exception {
		MainActivity main = Host.main();
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);
		Activity login = null;
		for (int id : new int[] { R.id.my_info_detail, R.id.my_info_allorder, R.id.my_infor_waiting_shopping_car }) {
			main.findViewById(id).performClick();
			login = Host.next(main);
			assertEquals(UserLoginActivity.class, login.getClass());
		}
		login.findViewById(R.id.loginNowView).performClick();
		assertEquals("账号不能为空", toast());
		type(login, R.id.accountView, "zhangsan");
		login.findViewById(R.id.loginNowView).performClick();
		assertEquals("密码不能为空", toast());
		type(login, R.id.passwordView, "000000");
		login.findViewById(R.id.loginNowView).performClick();
		// The wrong-password reply comes back asynchronously, so this toast is waited for, while
		// the empty-field toasts are read at once.
		assertTrue(Host.until(() -> "登录失败，请检查账号和密码".equals(toast())));
		assertNull(((CommerceApplication) main.getApplication()).userInfo);
		assertFalse(login.isFinishing());
	}

	/**
	 * A newly registered account finishes the register screen with the success toast and can log
	 * in at once; the mine page then shows its username as the nickname text.
	 */
	@Test
	public void registeredAccountCanLogIn() throws Exception {
		MainActivity main = Host.main();
		Activity register = fromLogin(main, R.id.fastRegisterView);
		fill(register, "wangwu_reg", "abcdef", "wang.wu@mail.example");
		register.findViewById(R.id.registerView).performClick();
		assertTrue(Host.until(register::isFinishing));
		assertEquals("注册成功，请登录", toast());

		Host.login(main, "wangwu_reg", "abcdef");
		assertEquals("wangwu_reg", text(main, R.id.my_infor_nick_name));
	}

	/**
	 * Each row is account, password, email and expected toast. All four are refused locally, so
	 * the toast is read without waiting: row 1 on the 2-char account, row 2 on the 3-char
	 * password, row 3 on the empty email, row 4 on the email pattern.
	 */
	@Test
	public void registerRefusesBadFormsAndTakenName() throws Exception {
		Activity register = fromLogin(Host.main(), R.id.fastRegisterView);
		String[][] cases = { { "ab", "abcdef", "a@b.cn", "账号须为4-16位字母、数字或下划线" },
				{ "zhaoliu", "123", "a@b.cn", "密码须为6-16位" }, { "zhaoliu", "abcdef", "", "邮箱不能为空" },
				{ "zhaoliu", "abcdef", "nomail", "邮箱格式不正确" } };
		for (String[] c : cases) {
			fill(register, c[0], c[1], c[2]);
			register.findViewById(R.id.registerView).performClick();
			assertEquals(c[3], toast());
		}
		// A well-formed but existing account passes the local checks and is refused by the server,
		// so the toast is its error_desc plus "!" and the screen stays open.
		fill(register, "zhangsan", "abcdef", "z@mail.example");
		register.findViewById(R.id.registerView).performClick();
		assertTrue(Host.until(() -> "用户名已存在!".equals(toast())));
		assertFalse(register.isFinishing());
	}

	/**
	 * The property stub.qq.openid is set for this sign-in and cleared in finally, so later tests
	 * run without it; the new user must get a uid above 2 and a username starting with qqau.
	 */
	@Test
	public void qqSignInOfANewQQRegistersAndLogsIn() throws Exception {
		MainActivity main = Host.main();
		CommerceApplication app = (CommerceApplication) main.getApplication();
		System.setProperty("stub.qq.openid", "QQOPENID_NEW_9");
		try {
			Activity login = fromLogin(main, 0);
			login.findViewById(R.id.loginNowViewQQ).performClick();
			assertTrue(Host.until(() -> app.userInfo != null && login.isFinishing()));
			assertTrue(app.userInfo.uid > 2);
			assertTrue(app.userInfo.username.startsWith("qqau"));
		} finally {
			System.clearProperty("stub.qq.openid");
		}
	}

	@Test
	public void forgottenPasswordIsResetOnlyForTheAccountsEmail() throws Exception {
		Activity forget = fromLogin(Host.main(), R.id.forgetPasswordView);
		type(forget, R.id.resetVerificationCode, "zhangsan");
		type(forget, R.id.resetEmail, "zhangsan.mail");
		forget.findViewById(R.id.resetPassWord).performClick();
		assertEquals("邮箱格式不正确", toast());
		type(forget, R.id.resetEmail, "lisi@mail.example");
		forget.findViewById(R.id.resetPassWord).performClick();
		assertTrue(Host.until(() -> "重置密码失败!".equals(toast())));
		assertFalse(forget.isFinishing());

		type(forget, R.id.resetEmail, "zhangsan@mail.example");
		forget.findViewById(R.id.resetPassWord).performClick();
		assertTrue(Host.until(() -> "重置密码成功!".equals(toast())));
		assertTrue(forget.isFinishing());
	}

	/**
	 * lisi's profile opens read-only, with the QQ field disabled and gender 女. The update button
	 * switches to edit mode, the gender dialog closes itself once a radio button is checked, and
	 * the saved QQ number and gender are there when the profile is reopened.
	 */
	@Test
	public void profileEditedWithGenderDialogIsSavedOnServer() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "lisi", "654321");
		Activity info = profile(main);
		assertEquals("lisi", text(info, R.id.userInfo_account));
		assertEquals("女", text(info, R.id.userInfo_sex));
		assertFalse(info.findViewById(R.id.userInfo_qq_number).isEnabled());

		info.findViewById(R.id.user_info_update).performClick();
		assertEquals("修改我的资料", text(info, R.id.titleView));
		info.findViewById(R.id.userInfo_sex).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.select_sex_dialog_man)).setChecked(true);
		assertFalse(dialog.isShowing());
		assertEquals("男", text(info, R.id.userInfo_sex));
		type(info, R.id.userInfo_qq_number, "20002");
		info.findViewById(R.id.user_info_update).performClick();
		assertTrue(Host.until(() -> "修改个人资料成功!".equals(toast())));
		info.finish();

		Activity reopened = profile(main);
		// The reopened screen fills its fields asynchronously, so the QQ text is waited for before
		// gender is read.
		assertTrue(Host.until(() -> "20002".equals(text(reopened, R.id.userInfo_qq_number))));
		assertEquals("男", text(reopened, R.id.userInfo_sex));
	}

	/**
	 * Each round types one bad value, submits, checks its toast and then restores the field, so
	 * only one field is wrong at a time; afterwards userInfo is unchanged and the button still
	 * reads 保存, so none of the refused saves took effect or left edit mode.
	 */
	@Test
	public void profileRefusesBadEmailIdCardQQAndMobile() throws Exception {
		MainActivity main = Host.main();
		Host.login(main, "zhangsan", "123456");
		Activity info = profile(main);
		Host.until(() -> true);
		info.findViewById(R.id.user_info_update).performClick();
		type(info, R.id.userInfo_nick_name, "新昵称");
		int[] fields = { R.id.userInfo_email, R.id.userInfo_id_card, R.id.userInfo_qq_number, R.id.userInfo_contact_telephone };
		String[] bad = { "zhangsan", "12345", "0123", "1380000" };
		String[] says = { "邮箱格式不正确", "身份证号码有误！", "QQ号码有误！", "手机号码有误！" };
		for (int i = 0; i < fields.length; i++) {
			String good = text(info, fields[i]);
			type(info, fields[i], bad[i]);
			info.findViewById(R.id.user_info_update).performClick();
			assertEquals(says[i], toast());
			type(info, fields[i], good);
		}
		CommerceApplication app = (CommerceApplication) main.getApplication();
		assertEquals("张三", app.userInfo.nickname);
		assertEquals("13800000001", app.userInfo.mobile);
		assertEquals("保存", text(info, R.id.user_info_update));
		type(info, R.id.userInfo_account, "");
		info.findViewById(R.id.user_info_update).performClick();
		assertEquals("用户名不能为空!", toast());
	}

	/**
	 * Submitting feedback while logged out opens the login screen over it; once logged in, the
	 * same feedback screen refuses empty content and then finishes with the success toast.
	 */
	@Test
	public void feedbackAsksForLoginThenIsSent() throws Exception {
		MainActivity main = Host.main();
		main.findViewById(R.id.main_footer_menu_setting).performClick();
		Host.pass(1);
		main.findViewById(R.id.feedBackLayout).performClick();
		Activity feedback = Host.next(main);
		feedback.findViewById(R.id.submitView).performClick();
		Activity login = Host.next(feedback);
		type(login, R.id.accountView, "lisi");
		type(login, R.id.passwordView, "654321");
		login.findViewById(R.id.loginNowView).performClick();
		assertTrue(Host.until(login::isFinishing));

		feedback.findViewById(R.id.submitView).performClick();
		assertEquals("反馈内容不能为空", toast());
		type(feedback, R.id.feedbackView, "希望增加夜间模式");
		type(feedback, R.id.contactView, "13800000002");
		feedback.findViewById(R.id.submitView).performClick();
		assertTrue(Host.until(feedback::isFinishing));
		assertEquals("意见反馈成功!", toast());
	}

	/** Leaves the app by back and its exit dialog, lets the system end the main screen, and starts the app again. */
	private static MainActivity restart(MainActivity main) throws Exception {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.okView).performClick();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
		AppStartActivity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		Host.pass(10); // a second start shows the stored adverts first
		return Host.next(start);
	}

	/** Opens the login screen from the mine page, then (if given) the screen behind one of its links. */
	private static Activity fromLogin(MainActivity main, int link) throws Exception {
		main.findViewById(R.id.main_footer_menu_myinfo).performClick();
		Host.pass(1);
		main.findViewById(R.id.my_infor_login_at_once).performClick();
		Activity login = Host.next(main);
		if (link == 0)
			return login;
		login.findViewById(link).performClick();
		return Host.next(login);
	}

	/**
	 * The caller must be logged in, since while logged out this entry opens the login screen
	 * instead.
	 */
	private static Activity profile(MainActivity main) throws Exception {
		main.findViewById(R.id.my_info_detail).performClick();
		return Host.next(main);
	}

	private static void fill(Activity register, String account, String password, String email) {
		type(register, R.id.accountView, account);
		type(register, R.id.passwordView, password);
		type(register, R.id.emailView, email);
	}
}
