/*
 * Checks ConfirmDialog, both as SettingsHelper builds it and when set up directly. It checks title
 * and message text, hidden neutral button and list when unused, and button callbacks that run
 * while the dialog still shows before it closes. It also checks single- and multi-choice lists
 * whose adapter is a BookList.BookShelfAdapter of ListItem rows. recorder logs each callback as
 * name, the which value, and whether the dialog was still showing. JUnit makes a new test instance
 * per test, so the calls list starts empty each time.
 */
package cc.drareVik.newui.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.drareVik.R;
import cc.drareVik.util.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
	private Activity activity;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private DialogInterface.OnClickListener recorder(final String name) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				calls.add(name + which + (((ConfirmDialog) d).isShowing() ? " showing" : " closed"));
			}
		};
	}

	/**
	 * Taps the row at pos through a view taken from the adapter, then idles the main looper so any
	 * posted dismiss or update runs before the checks.
	 */
	private static void click(ListView list, int pos) {
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmShowsTextsAndAnswersEachButtonThenCloses() {
		SettingsHelper.showConfirmDialog(activity, R.string.title_tip, R.string.remove_confirm, recorder("yes"), null);
		ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Tip", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
		assertEquals("Remove this video?", ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dlg_neutral).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.dlg_list).getVisibility());
		assertTrue(dialog.findViewById(R.id.dlg_positive).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button passes which = -1, DialogInterface.BUTTON_POSITIVE, and its listener
		// runs while the dialog is still showing; the dialog closes afterwards.
		assertEquals("[yes-1 showing]", calls.toString());
		assertFalse(dialog.isShowing());

		// With title 0 and null listeners, the negative button still reads No and closes the
		// dialog, and calls gains nothing.
		SettingsHelper.showMessageDialog(activity, 0, "text", null, null);
		dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertEquals("text", ((TextView) dialog.findViewById(R.id.dlg_message)).getText().toString());
		assertEquals("No", ((TextView) dialog.findViewById(R.id.dlg_negative)).getText().toString());
		dialog.findViewById(R.id.dlg_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, calls.size());
	}

	@Test
	public void singleChoiceReportsTheTappedRowAndChecksOnlyIt() {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		// A checked index of -1 preselects no row.
		dialog.setSingleChoiceItems(new CharSequence[] { "a", "b", "c" }, -1, recorder("pick"));
		dialog.show();
		ListView list = (ListView) dialog.findViewById(R.id.dlg_list);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(calls.isEmpty());
		click(list, 2);
		click(list, 1);
		// Each tap reports its row index, and the dialog stays open between taps.
		assertEquals("[pick2 showing, pick1 showing]", calls.toString());
		BookList.BookShelfAdapter adapter = (BookList.BookShelfAdapter) list.getAdapter();
		// Tapping row 1 after row 2 unchecks row 2, so only one row is checked at a time.
		assertFalse(((ListItem) adapter.getItem(2)).checked);
		assertTrue(((ListItem) adapter.getItem(1)).checked);
		// a reused dialog shows the new items and the preselected one
		dialog.setChoiceItems(new CharSequence[] { "x", "y" }, 1, recorder("again"));
		dialog.show();
		list = (ListView) dialog.findViewById(R.id.dlg_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(((ListItem) list.getAdapter().getItem(1)).checked);
	}

	@Test
	public void multiChoiceTogglesTheCheckedArray() {
		// The array is changed in place: tapping row 1 sets it to true and row 0 to false, each
		// reported as which=isChecked, and the dialog stays open.
		final boolean[] checked = { true, false };
		final List<String> changes = new ArrayList<String>();
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setMultiChoiceItems(new CharSequence[] { "a", "b" }, checked, new DialogInterface.OnMultiChoiceClickListener() {
			public void onClick(DialogInterface d, int which, boolean isChecked) {
				changes.add(which + "=" + isChecked);
			}
		});
		dialog.show();
		ListView list = (ListView) dialog.findViewById(R.id.dlg_list);
		click(list, 1);
		click(list, 0);
		assertEquals("[1=true, 0=false]", changes.toString());
		assertFalse(checked[0]);
		assertTrue(checked[1]);
		assertTrue(dialog.isShowing());
	}
}
