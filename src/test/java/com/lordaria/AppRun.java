package com.lordaria;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: opens the main screen for a start-screen section as mainActivity does (main_mode, then QuiVentur), and
 * moves it the way a user does: a tab, the done button, the main looper's delayed work.
 */
final class AppRun {

	private AppRun() {}

	static QuiVentur open(int mainMode) {
		// The section is set before QuiVentur is built, as mainActivity leaves it; tabsAdapter
		// reads it when it is made.
		mainActivity.main_mode = mainMode;
		ActivityController<QuiVentur> controller = Robolectric.buildActivity(QuiVentur.class).setup();
		idle();
		return controller.get();
	}

	/** Runs what the main looper has queued, with the delays (animations, postDelayed) that are due in that time. */
	static void idle() {
		// Two seconds of looper time covers the animations and postDelayed work that are due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void selectTab(int position) {
		// The position is the visible tab, not the full index in tabsAdapter.
		QuiVentur.actionBar.getTabAt(position).select();
		idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	/** The floating done button, as the user presses it on the current screen. */
	static void done() {
		click(QuiVentur.fab_done);
	}
}
