/*
 * Builds and shows SDK pages by number. create maps 1 through 9 to page classes and throws for any
 * other number. open either reuses a page kept in the host's keptPages or creates a new one, runs
 * setUp once, and passes it to showPage. The three public entry points differ only in whether the
 * page is kept and whether it replaces the current page.
 */
package com.dorrafen.micropay.page;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.sdk.bankbind.*;

/**
 * 按页号打开SDK的页面：
 * 1 输入卡号，2 填写卡信息，3 短信验证和支付，4 支付结果，5 已绑定的卡，6 绑定卡支付验证，
 * 7 加载，8 支持的银行，9 支付协议。
 */
public final class PageNavigator {

	private static BasePage create(BaseActivity activity, int page) {
		switch (page) {
		case 1: return new CardNumberInputPage(activity);
		case 2: return new CardDetailPage(activity);
		case 3: return new PayVerifyPage(activity);
		case 4: return new PayResultPage(activity);
		case 5: return new BindCardPage(activity);
		case 6: return new CardVerifyPage(activity);
		case 7: return new LoadingPage(activity);
		case 8: return new BankListPage(activity);
		case 9: return new AgreementPage(activity);
		default: throw new IllegalArgumentException("page " + page);
		}
	}

	private static void open(BaseActivity activity, int page, boolean keep, boolean replace) {
		// Only kept pages are looked up, so a kept page is set up once and shown again with its
		// state intact.
		BasePage target = keep ? activity.keptPages.get(page) : null;
		if (target == null) {
			target = create(activity, page);
			target.setUp();
			if (keep) {
				activity.keptPages.put(page, target);
			}
		}
		// 加载页只在开始时显示，不留在页面栈里
		activity.showPage(target, replace || activity.currentPage() instanceof LoadingPage);
	}

	public static void navigateTo(BaseActivity activity, int page) {
		open(activity, page, false, false);
	}

	/** keep为true时页面留着，下次打开还是同一个页面 */
	public static void navigateTo(BaseActivity activity, int page, boolean keep) {
		open(activity, page, keep, false);
	}

	/** 打开页面并关掉当前页面 */
	public static void navigate(BaseActivity activity, int page) {
		open(activity, page, false, true);
	}
}
