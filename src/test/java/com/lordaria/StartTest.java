/*
 * Drives mainActivity's start screen under Robolectric, checking that the section wheel, the
 * static mainActivity.main_mode and the five section panels stay in step. The wheel starts on
 * mental and ends on face once AppRun.idle() has run. The tests cover tapping panels, swiping the
 * wheel and tapping the current section. That last tap opens QuiVentur, whose static actionBar is
 * then checked.
 */
package com.lordaria;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void wheelTurnsToAppearanceAndSecondTapOpensItsFourTabs() {
		// Before any looper work runs, the wheel still shows mental.
		mainActivity start = Robolectric.buildActivity(mainActivity.class).setup().get();
		NumberPicker wheel = start.findViewById(R.id.numberPickerChoice);
		assertEquals(mainActivity.mental, wheel.getValue());

		AppRun.idle();
		assertEquals(mainActivity.face, wheel.getValue());
		assertEquals(mainActivity.face, mainActivity.main_mode);
		assertShown(start, R.id.main_face);

		// Tapping another panel switches the mode to info and also hides the portrait.
		AppRun.click(start.findViewById(R.id.main_info));
		assertEquals(mainActivity.info, mainActivity.main_mode);
		assertShown(start, R.id.main_info);
		assertEquals(View.GONE, start.findViewById(R.id.portrait).getVisibility());

		// The first tap only returns to face; the second tap, on the section already current, is
		// the one that starts QuiVentur.
		AppRun.click(start.findViewById(R.id.main_face));
		assertShown(start, R.id.main_face);
		assertEquals(mainActivity.face, wheel.getValue());
		AppRun.click(start.findViewById(R.id.main_face));

		// getNextStartedActivity returns null when nothing was started, hence the assertNotNull.
		Intent opened = shadowOf(start).getNextStartedActivity();
		assertNotNull(opened);
		assertEquals(QuiVentur.class.getName(), opened.getComponent().getClassName());
		// QuiVentur is built with the captured intent so it gets the same extras; tabs 0 and 3
		// must read eyes and skin.
		Robolectric.buildActivity(QuiVentur.class, opened).setup();
		AppRun.idle();
		assertEquals(4, QuiVentur.actionBar.getTabCount());
		assertEquals(start.getString(R.string.action_eyes), QuiVentur.actionBar.getTabAt(0).getText());
		assertEquals(start.getString(R.string.action_skin), QuiVentur.actionBar.getTabAt(3).getText());
	}

	@Test
	public void swipingTheWheelShowsThatSectionAndTappingItOpensTheMainScreen() {
		mainActivity start = Robolectric.buildActivity(mainActivity.class).setup().get();
		AppRun.idle();
		NumberPicker wheel = start.findViewById(R.id.numberPickerChoice);

		swipeLeft(wheel);
		AppRun.idle();
		// After a swipe, the wheel value and main_mode must agree.
		assertEquals(wheel.getValue(), mainActivity.main_mode);
		assertEquals(mainActivity.body, mainActivity.main_mode);
		assertShown(start, R.id.main_body);

		AppRun.click(wheel);
		// If the tap started nothing, getNextStartedActivity gives null and this line fails with a
		// NullPointerException instead of an assertion error.
		assertEquals(QuiVentur.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tappingASectionWhileTheWheelStillTurnsEndsWheelAndLayoutOnThatSection() {
		mainActivity start = Robolectric.buildActivity(mainActivity.class).setup().get();
		NumberPicker wheel = start.findViewById(R.id.numberPickerChoice);
		// After 1100 ms of main-looper time the wheel is asserted to be on body, so the turn from
		// mental to face is still running when info is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(mainActivity.body, wheel.getValue());

		AppRun.click(start.findViewById(R.id.main_info));
		AppRun.idle();
		assertEquals(mainActivity.info, mainActivity.main_mode);
		// The tap must both stop the turn and move the wheel itself to info, not merely change the
		// panel.
		assertEquals(mainActivity.info, wheel.getValue());
		assertShown(start, R.id.main_info);
	}

	/**
	 * Synthesises a drag from the centre: DOWN at t, ten MOVEs each 12 px further left and 30 ms
	 * apart, then UP at t+330 ms, 120 px left of the start. All events share downTime t, as one
	 * gesture requires.
	 */
	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f, x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x - i * 12, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x - 120, y, 0));
	}

	/**
	 * Exactly the given panel must be VISIBLE and the other four GONE; INVISIBLE counts as a
	 * failure.
	 */
	private static void assertShown(mainActivity start, int panelId) {
		for (int id : new int[]{R.id.main_face, R.id.main_body, R.id.main_mental, R.id.main_history, R.id.main_info})
			assertEquals(id == panelId ? View.VISIBLE : View.GONE, start.findViewById(id).getVisibility());
	}
}
