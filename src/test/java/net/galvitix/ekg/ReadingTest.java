/*
 * Drives the reading screens through their widgets, using the basic and abnormal asset sets. It
 * also checks what they store in shared preferences: a history of opened pages and the bookmarks.
 * Robolectric gives each test a fresh application, so bookmarks, history and the agreement flag do
 * not carry over from one test to the next. Rows in bookmark, history and search views are read
 * through Screens.rows, which skips the dividers.
 */
package net.galvitix.ekg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Browsing, reading, bookmarks, search and history.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	@Test
	public void browseListsTheGroupsAndAChildOpensItsPage() throws Exception {
		MainActivity main = Screens.main();
		main.findViewById(R.id.basic).performClick();
		ListActivity list = Screens.next(main, ListActivity.class);
		assertEquals("BASIC", ((TextView) list.findViewById(R.id.title)).getText().toString());

		ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.titleList);
		// Before anything is expanded, the list's first two children are the two group rows, in
		// asset order.
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("Gelombang", ((TextView) groups.getChildAt(0)).getText().toString());
		assertEquals("Interval", ((TextView) groups.getChildAt(1)).getText().toString());

		groups.expandGroup(1);
		// flat positions: group 0, group 1, then the children of group 1
		groups.performItemClick(null, 3, 0);
		ContentActivity page = Screens.next(list, ContentActivity.class);
		// The title joins the group and child names as "group : child"; file and json come from
		// the item and its set.
		assertEquals("Interval : Interval QT", page.title);
		assertEquals("interval_qt", page.file);
		assertEquals("basic", page.json);

		String history = RuntimeEnvironment.getApplication().getSharedPreferences("history", 0).getString("history", null);
		// Index 0 of the stored history array is the page opened last.
		assertEquals("Interval : Interval QT", new JSONArray(history).getJSONObject(0).getString("title"));
	}

	@Test
	public void pageShowsItsTitleAndFileAndBackCloses() throws Exception {
		ContentActivity page = Screens.page("Blok : Blok AV Derajat 1", "blok_av_1", "abnormal");
		assertEquals("Blok : Blok AV Derajat 1", ((TextView) page.findViewById(R.id.title)).getText().toString());
		// A page's asset path is the set, a slash, the file name and ".html".
		Screens.showsPage(page, R.id.content, "abnormal/blok_av_1.html");

		page.findViewById(R.id.backButton).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void everyItemOfBothSetsHasItsPage() throws Exception {
		for (String set : new String[] {"basic", "abnormal"}) {
			Content content = new Content(RuntimeEnvironment.getApplication(), set);
			assertTrue(set, content.getListContent().length > 0);
			for (int i = 0; i < content.getListContent().length; i++) {
				// Index 1 of each item is its file name; opening a missing asset throws
				// IOException and fails the test.
				for (String[] item : content.getListSubContent(i)) {
					RuntimeEnvironment.getApplication().getAssets().open(set + "/" + item[1] + ".html").close();
				}
			}
		}
	}

	@Test
	public void bookmarkTogglesAndBothListsOpenTheStoredPage() {
		ContentActivity page = Screens.page("Gelombang : Gelombang P", "gelombang_p", "basic");
		ImageButton button = (ImageButton) page.findViewById(R.id.buttonBookmark);
		// getCreatedFromResId tells which drawable resource the button currently shows.
		assertEquals(R.drawable.state_unbookmark, shadowOf(button.getDrawable()).getCreatedFromResId());

		button.performClick();
		assertEquals("Bookmarked!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.state_bookmarked, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		assertEquals("Removed!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.state_unbookmark, shadowOf(button.getDrawable()).getCreatedFromResId());
		// A third click leaves the page bookmarked for the rest of the test.
		button.performClick();

		// a page opened again shows that it is stored
		page = Screens.page("Gelombang : Gelombang P", "gelombang_p", "basic");
		button = (ImageButton) page.findViewById(R.id.buttonBookmark);
		assertEquals(R.drawable.state_bookmarked, shadowOf(button.getDrawable()).getCreatedFromResId());

		MainActivity main = Screens.main();
		main.findViewById(R.id.bookmark).performClick();
		ListActivity list = Screens.next(main, ListActivity.class);
		assertEquals("BOOKMARK", ((TextView) list.findViewById(R.id.title)).getText().toString());
		List<TextView> rows = Screens.rows(list);
		assertEquals(Arrays.asList("Gelombang : Gelombang P"), Screens.texts(rows));
		rows.get(0).performClick();
		page = Screens.next(list, ContentActivity.class);
		assertEquals("gelombang_p", page.file);
		assertEquals("basic", page.json);

		list = Screens.list("abnormal");
		list.findViewById(R.id.bookmark).performClick();
		// The bookmark button changes the list screen in place, and the abnormal screen still
		// shows the basic page, so bookmarks are not kept per set.
		assertEquals(Arrays.asList("Gelombang : Gelombang P"), Screens.texts(Screens.rows(list)));
	}

	@Test
	public void searchMatchesTagsOfBothSetsBasicFirst() {
		MainActivity main = Screens.main();
		EditText field = (EditText) main.findViewById(R.id.searchFill);
		field.setText("QRS");
		// Sending IME_ACTION_SEARCH starts the search as the keyboard's search key would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListActivity list = Screens.next(main, ListActivity.class);
		assertEquals("SEARCH \"QRS\"", ((TextView) list.findViewById(R.id.title)).getText().toString());
		List<TextView> rows = Screens.rows(list);
		// Basic matches come before abnormal ones: one row from basic, then two from abnormal.
		assertEquals(Arrays.asList("Gelombang : Kompleks QRS", "Aritmia : Takikardia Ventrikel", "Blok : Blok Cabang Berkas Kanan"), Screens.texts(rows));
		rows.get(2).performClick();
		ContentActivity page = Screens.next(list, ContentActivity.class);
		assertEquals("rbbb", page.file);
		assertEquals("abnormal", page.json);

		// The list screen has its own search field, which refreshes its rows in place without
		// starting a new activity.
		field = (EditText) list.findViewById(R.id.searchFill);
		field.setText("tidak ada");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Collections.emptyList(), Screens.rows(list));
		field.setText("Fibrilasi");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("Aritmia : Fibrilasi Atrium"), Screens.texts(Screens.rows(list)));
	}

	@Test
	public void historyKeepsTheNewestTwentyAndARowReopensItsPage() {
		ListActivity list = Screens.list("abnormal");
		ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.titleList);
		groups.expandGroup(0);
		groups.expandGroup(1);
		// flat positions: group 0 at 0, its children at 1 and 2, group 1 at 3, its children at 4 and 5
		for (int i = 0; i < 20; i++) {
			// With i running from 0 to 19, positions 1 and 2 alternate, so the two children of
			// group 0 are opened ten times each.
			groups.performItemClick(null, 1 + i % 2, 0);
		}
		// Position 5 is the second child of group 1; this is the 21st opened page.
		groups.performItemClick(null, 5, 0);

		list.findViewById(R.id.history).performClick();
		assertEquals("HISTORY", ((TextView) list.findViewById(R.id.title)).getText().toString());
		List<TextView> rows = Screens.rows(list);
		// Twenty-one openings leave twenty rows, so the oldest is dropped, and repeated pages are
		// each kept.
		assertEquals(20, rows.size());
		assertEquals("Blok : Blok Cabang Berkas Kanan", rows.get(0).getText().toString());
		// Row 1 is the 20th click: i is 19, and 1 + 19 % 2 gives position 2, the second child of
		// group 0.
		assertEquals("Aritmia : Takikardia Ventrikel", rows.get(1).getText().toString());

		rows.get(1).performClick();
		ContentActivity page = Screens.next(list, ContentActivity.class);
		assertEquals("takikardia_ventrikel", page.file);
		assertEquals("abnormal", page.json);
	}
}
