/*
 * Checks the main activity's tab pages and the back button. The physiology section opens three
 * tabs, each showing its own fragment, and a horizontal drag does not change the page. Back first
 * hides a snackbar, then goes back one page, and on the first page it either shows a prompt or
 * finishes, depending on the count stored in the private file "smth".
 */
package com.lordaria;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void physiologyTabsShowTheirOwnPagesAndSwipesDoNotMoveThePager() {
		QuiVentur main = AppRun.open(mainActivity.physiology);
		assertEquals(3, QuiVentur.actionBar.getTabCount());
		String[] names = {"bloodFragment", "diseasesFragment", "voiceFragment"};
		int[] titles = {R.string.action_blood, R.string.diseases, R.string.voice};
		// Going from page 2 down to 0 makes each selection a real change and ends on page 0, where
		// the drag test starts.
		for (int p = 2; p >= 0; p--) {
			AppRun.selectTab(p);
			assertEquals(main.getString(titles[p]), QuiVentur.actionBar.getTabAt(p).getText());
			assertEquals(p, QuiVentur.tabsViewPager.getCurrentItem());
			assertSame(QuiVentur.mTabsAdapter.getItem(p), QuiVentur.currentFragment);
			assertEquals(names[p], QuiVentur.currentFragment.getClass().getSimpleName());
		}

		long t = SystemClock.uptimeMillis();
		// A drag from x 250 to x 20 would normally move the pager on by a page; the test checks
		// that it stays on page 0.
		QuiVentur.tabsViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 200, 0));
		QuiVentur.tabsViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, 200, 0));
		QuiVentur.tabsViewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 200, 0));
		AppRun.idle();
		assertEquals(0, QuiVentur.tabsViewPager.getCurrentItem());
	}

	@Test
	public void backClosesSnackbarThenGoesBackAPageThenPromptsAtACountInTheList() throws IOException {
		QuiVentur main = AppRun.open(mainActivity.physiology);
		AppRun.selectTab(1);
		// A snackbar is shown on page 1, so the first back press must only hide it and stay on
		// page 1.
		QuiVentur.initializeOfSnackbar(main, QuiVentur.tabsViewPager, "note", null, null);
		AppRun.idle();
		main.onBackPressed();
		AppRun.idle();
		assertFalse(QuiVentur.snackbar.isShown());
		assertEquals(1, QuiVentur.tabsViewPager.getCurrentItem());

		main.onBackPressed();
		AppRun.idle();
		assertEquals(0, QuiVentur.tabsViewPager.getCurrentItem());

		// With a stored count of 4, back on the first page shows a prompt with four list items and
		// does not finish; with 5, no dialog is shown and the activity finishes.
		storeLaunchCount(main, "4");
		main.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(4, prompt.getListView().getAdapter().getCount());
		assertFalse(main.isFinishing());
	}

	@Test
	public void backFromTheFirstPageAtAnotherCountExits() throws IOException {
		QuiVentur main = AppRun.open(mainActivity.body);
		storeLaunchCount(main, "5");
		main.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(main.isFinishing());
	}

	private static void storeLaunchCount(QuiVentur main, String count) throws IOException {
		// Mode 0 is Context.MODE_PRIVATE, which overwrites the file, so each test stores just its
		// own count.
		try (FileOutputStream out = main.openFileOutput("smth", 0)) {
			out.write(count.getBytes());
		}
	}
}
