package com.welsatix.weivillage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Host;

/** Jobs 19-24: convenience info (browse and search, detail, add, saved on the phone, nearby map, audit). */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceTest {

	@Before
	public void server() {
		Host.server();
	}

	@After
	public void speech() {
		System.clearProperty("stub.speech.text");
	}

	@Test
	public void browseByCategoryTypedAndVoiceSearch() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		ConvenienceInformationListActivity list = open(Host.main());
		assertTrue(Host.until(() -> names(list).size() == 4));
		assertEquals(List.of("社区诊所", "康民大药房", "老李家电维修", "好帮手家政"), names(list));

		list.findViewById(R.id.showRightMenuView).performClick();
		assertTrue(Host.until(() -> shadowOf(list).peekNextStartedActivity() != null));
		GroupByActivity group = Host.next(list);
		Host.pass(1);
		ListView top = (ListView) group.findViewById(R.id.listView), sub = (ListView) group.findViewById(R.id.listView2);
		assertEquals(List.of("生活服务", "医疗健康"), texts(top, R.id.item_left_text));
		assertEquals(List.of("家政", "维修"), texts(sub, R.id.item_left_text));
		row(sub, "维修").performClick();
		assertTrue(group.isFinishing());
		assertTrue(Host.until(() -> names(list).equals(List.of("老李家电维修"))));
		assertEquals("便民信息·维修", ((TextView) list.findViewById(R.id.setDeftultTitle)).getText().toString());

		((EditText) list.findViewById(R.id.editcConvenienceInfo)).setText("药房");
		list.findViewById(R.id.search_btn).performClick();
		assertTrue(Host.until(() -> names(list).equals(List.of("康民大药房"))));
		assertEquals("\"药房\"", ((TextView) list.findViewById(R.id.search_context_txt)).getText().toString());

		System.setProperty("stub.speech.text", "社区诊所。");
		list.findViewById(R.id.voice_btn).performClick();
		assertTrue(Host.until(() -> names(list).equals(List.of("社区诊所"))));
		assertEquals("社区诊所", ((EditText) list.findViewById(R.id.editcConvenienceInfo)).getText().toString());
	}

	/** From the main screen's home page, the convenience tile. */
	private static ConvenienceInformationListActivity open(MainActivity main) throws Exception {
		main.findViewById(R.id.main_layout_fast).performClick();
		return Host.next(main);
	}

	/** The names in the rows of the shown entry list, as its adapter draws them. */
	private static List<String> names(Activity activity) {
		List<String> out = new ArrayList<String>();
		ListView lv = list(activity.getWindow().getDecorView());
		for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
			View t = lv.getAdapter().getView(i, null, lv).findViewById(R.id.convenience_information_list_item_name);
			if (t != null)
				out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	private static List<String> texts(ListView lv, int id) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; lv != null && i < lv.getChildCount(); i++) {
			View t = lv.getChildAt(i).findViewById(id);
			if (t instanceof TextView)
				out.add(((TextView) t).getText().toString());
		}
		return out;
	}

	private static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView t = (TextView) lv.getChildAt(i).findViewById(R.id.item_left_text);
			if (t != null && text.equals(t.getText().toString()))
				return t;
		}
		throw new AssertionError("no row " + text);
	}

	private static ListView list(View root) {
		if (root instanceof ListView && root.isShown())
			return (ListView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView lv = list(((ViewGroup) root).getChildAt(i));
				if (lv != null)
					return lv;
			}
		return null;
	}
}
