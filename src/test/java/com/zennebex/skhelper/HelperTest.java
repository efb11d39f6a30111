/*
 * Checks Helper's static entry points against a started AppActivity: the email composer, opening a
 * URL and the dialog box. Robolectric's ShadowActivity records the intents the activity starts,
 * and ShadowAlertDialog gives the latest dialog shown. The NativeGame shadow takes the place of
 * sharedOnDialogBoxCallback and records the index of each button reported. noAppTakesIntents()
 * switches Robolectric to a mode where no app resolves an intent, which is how the tests reach
 * Helper's paths for a missing email client or browser.
 */
package com.zennebex.skhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HelperTest.NativeGame.class)
public class HelperTest {

	// plays the native game: records the dialog buttons that Helper reports
	@Implements(Helper.class)
	public static class NativeGame {
		/**
		 * This list is static, so start() clears it before each test.
		 */
		static final List<Integer> presses = new ArrayList<Integer>();

		@Implementation
		protected static void sharedOnDialogBoxCallback(int btnIndex) {
			presses.add(btnIndex);
		}
	}

	private ShadowActivity activity;

	@Before
	public void start() {
		NativeGame.presses.clear();
		// Only the shadow is kept, because it lists the intents this activity has started.
		activity = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
	}

	private void noAppTakesIntents() {
		// With checking on, starting an intent that no registered activity resolves throws
		// ActivityNotFoundException.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private Intent composeEmail(String[] cc) {
		Helper.sharedPresentEmailComposer("a@b.c", cc, "Subject", "<b>Hello</b>");
		ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
		// The composer must start a chooser for result with request code 2323, wrapping the email
		// intent.
		assertEquals(2323, started.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
		// The email intent travels inside the chooser as its EXTRA_INTENT.
		return started.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
	}

	@Test
	public void emailComposerOffersTheEmail() {
		assertTrue(Helper.sharedCanSendEmail());
		Intent email = composeEmail(new String[]{"d@e.f"});
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[]{"a@b.c"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[]{"d@e.f"}, email.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals("Subject", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is given as "<b>Hello</b>" but the text must read "Hello", so the markup has to
		// be turned into styled text and not passed through as raw tags.
		assertEquals("Hello", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void emailWithoutCcOrClient() {
		// An empty cc array must leave out EXTRA_CC entirely, not add an empty one.
		assertFalse(composeEmail(new String[0]).hasExtra(Intent.EXTRA_CC));

		noAppTakesIntents();
		Helper.sharedPresentEmailComposer("a@b.c", new String[0], "Subject", "Hello");
		// With no client to take the email, an error dialog is expected in place of a started
		// activity.
		ShadowAlertDialog error = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Error", error.getTitle());
		assertEquals("There are no email clients installed.", error.getMessage());
	}

	@Test
	public void openUrlViewsIt() {
		Helper.sharedOpenUrl("https://example.com/game");
		Intent view = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/game"), view.getData());
	}

	@Test
	public void openUrlWithNoBrowserOnlyLogs() {
		noAppTakesIntents();
		Helper.sharedOpenUrl("https://example.com/game");
		// With no browser, no dialog may appear at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private AlertDialog showDialog(String yes, String no, String neutral) {
		Helper.sharedShowDialogBox("Title", "Message", yes, no, neutral);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// This runs the work queued on the main looper, so a callback posted there lands in
		// presses before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dialogBoxReportsEachButton() {
		// An empty label hides its button: "Yes" alone leaves the negative button GONE.
		AlertDialog yesOnly = showDialog("Yes", "", "");
		assertEquals(View.GONE, yesOnly.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		press(yesOnly, AlertDialog.BUTTON_POSITIVE);
		AlertDialog yesNo = showDialog("Yes", "No", "");
		assertEquals(View.GONE, yesNo.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		press(yesNo, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog all = showDialog("Yes", "No", "Later");
		assertEquals("Later", all.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		press(all, AlertDialog.BUTTON_NEUTRAL);
		// Button indices are 0 for positive, 1 for negative and 2 for neutral, each reported in
		// the order pressed.
		assertEquals(Arrays.asList(0, 1, 2), NativeGame.presses);
	}

	@Test
	public void dialogBoxShowsNoOtherCombination() {
		// Only yes, yes with no, or all three buttons give a dialog; a missing positive button, or
		// a neutral one without a negative one, shows none and reports nothing.
		assertNull(showDialog("", "No", ""));
		assertNull(showDialog("Yes", "", "Later"));
		assertTrue(NativeGame.presses.isEmpty());
	}
}
