/*
 * Drives MainActivity under Robolectric as a user would, checking its screen text, the run of
 * random tries and its clock, the keyword report and highlight, input checks, the drawer, the
 * settings hand-off and the helpers. The tests share the pool through the preferences file "f" and
 * poll the main looper with await, since runs follow real time. Every run a test starts ends
 * before it returns, by a match, a Stop click or destroying the screen.
 */
package com.cyromex.infinitemonkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Digits never appear in the letter-only pool, so a run with this keyword cannot match and
	 * goes on until stopped.
	 */
	private static final String NOT_IN_POOL = "11";
	
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("f", Context.MODE_PRIVATE);
	}
	
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
	
	/**
	 * Types the keyword and presses the main button; with a valid keyword this starts a run.
	 */
	private static MainActivity start(String keyword) {
		MainActivity a = launch();
		((EditText) a.findViewById(R.id.edittext1)).setText(keyword);
		a.findViewById(R.id.button1).performClick();
		return a;
	}
	
	/** The run's timer is real: idle the main looper until the condition holds or time is up. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Five seconds exceeds the longest wait, the clock reaching two seconds; past the deadline
		// the assertTrue fails the test with "timed out".
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			// Idling runs the tasks posted to the main looper so far, so queued screen updates
			// land before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(5);
		}
	}
	
	private static ArrayList<HashMap<String, Object>> savedPool() {
		return new Gson().fromJson(prefs().getString("save", ""), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType());
	}
	
	@Test
	public void launchShowsTheMainScreenAndSeedsThePool() {
		MainActivity a = launch();
		// The title has a no-break space after its first word, so a plain space here would fail.
		assertEquals("The\u00a0infinite monkey theorem", ((Toolbar) a.findViewById(R.id._toolbar)).getTitle().toString());
		assertEquals("Start", text(a, R.id.button1));
		assertEquals("tries: 0", text(a, R.id.textview2));
		assertEquals("00:00:00", text(a, R.id.textview3));
		assertEquals(View.GONE, a.findViewById(R.id.textview5).getVisibility());
		StringBuilder letters = new StringBuilder();
		// Sorting drops the seeded order, so this checks only that each of the 52 letters appears
		// once: capitals first, then small letters, as char order sorts them.
		for (HashMap<String, Object> entry : savedPool()) letters.append(entry.get("letter"));
		char[] sorted = letters.toString().toCharArray();
		Arrays.sort(sorted);
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz", new String(sorted));
	}
	
	@Test
	public void startTypesTriesFromThePoolAndCountsTime() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		final MainActivity a = screen.get();
		((EditText) a.findViewById(R.id.edittext1)).setText(NOT_IN_POOL);
		a.findViewById(R.id.button1).performClick();
		assertEquals("Stop", text(a, R.id.button1));
		assertFalse(a.findViewById(R.id.edittext1).isEnabled());
		assertFalse(a.findViewById(R.id.seekbar1).isEnabled());
		// Two tries show that the timer repeats rather than drawing once.
		await(() -> Integer.parseInt(text(a, R.id.textview2).substring("tries: ".length())) >= 2);
		assertTrue(text(a, R.id.textview1).matches("[A-Za-z]{929}"));
		await(() -> text(a, R.id.textview3).equals("00:00:02"));
		// Leaving the screen during a run ends it: no later try reaches the destroyed screen.
		screen.pause().stop().destroy();
		// Two idle-and-read rounds 300 ms apart must show the same count; a try landing after
		// destroy would change it.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		String tries = text(a, R.id.textview2);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(tries, text(a, R.id.textview2));
	}
	
	@Test
	public void clockCarriesSecondsAndMinutesIntoHours() throws Exception {
		final MainActivity a = start(NOT_IN_POOL);
		// Sets the three clock fields, as doubles, to 59, 59 and 9, so the next tick must carry
		// all the way to 10:00:00; a renamed field makes getDeclaredField throw.
		for (String name : new String[] {"time", "time2", "time3"}) {
			Field field = MainActivity.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setDouble(a, name.equals("time3") ? 9 : 59);
		}
		await(() -> text(a, R.id.textview3).equals("10:00:00"));
		// Stops the run so that its timer does not outlive the test.
		a.findViewById(R.id.button1).performClick();
	}
	
	@Test
	public void foundKeywordStopsTheRunReportsAndHighlights() throws Exception {
		// A pool of one "x" makes every try 929 x's, so the 927-x keyword is found in the first
		// try.
		prefs().edit().putString("save", "[{\"letter\":\"x\"}]").commit();
		final MainActivity a = launch();
		// The slowest rate, so that the first try ends the run before the timer fires again.
		((SeekBar) a.findViewById(R.id.seekbar1)).setProgress(100);
		((EditText) a.findViewById(R.id.edittext1)).setText("x".repeat(927));
		a.findViewById(R.id.button1).performClick();
		await(() -> text(a, R.id.button1).equals("Start"));
		assertTrue(a.findViewById(R.id.edittext1).isEnabled());
		assertTrue(a.findViewById(R.id.seekbar1).isEnabled());
		assertEquals("tries: 1", text(a, R.id.textview2));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Keyword found!", shadowOf(dialog).getTitle().toString());
		// The time may read 0 or 1 second, depending on whether the clock ticked before the match;
		// 929 letters is one try's length.
		assertTrue(shadowOf(dialog).getMessage().toString().matches(
				"The calculation took 00:00:0[01], 1 tries and a total of 929 letters until the result!"));
		// The highlight replaces the text after the report, so the wait is on the text's type, not
		// its content.
		await(() -> ((TextView) a.findViewById(R.id.textview1)).getText() instanceof Spanned);
		Spanned shown = (Spanned) ((TextView) a.findViewById(R.id.textview1)).getText();
		assertEquals("x".repeat(929), shown.toString());
		Set<String> marks = new HashSet<>();
		// getUnderlying unwraps a wrapped style so that its colour can be read.
		for (CharacterStyle span : shown.getSpans(0, shown.length(), CharacterStyle.class)) {
			CharacterStyle style = span.getUnderlying();
			int start = shown.getSpanStart(span);
			assertEquals(start + 927, shown.getSpanEnd(span));
			if (style instanceof ForegroundColorSpan) marks.add("fg" + start + ((ForegroundColorSpan) style).getForegroundColor());
			if (style instanceof BackgroundColorSpan) marks.add("bg" + start + ((BackgroundColorSpan) style).getBackgroundColor());
		}
		// The 927-letter keyword fits in 929 letters at 929 - 927 + 1 = 3 offsets, 0, 1 and 2,
		// each with one foreground and one background span; any further distinct mark breaks the
		// equality.
		assertEquals(new HashSet<>(Arrays.asList("fg0-16777216", "fg1-16777216", "fg2-16777216", "bg0-256", "bg1-256", "bg2-256")), marks);
	}
	
	@Test
	public void stopClearsTheRun() throws Exception {
		final MainActivity a = start(NOT_IN_POOL);
		await(() -> text(a, R.id.textview1).length() > 0);
		a.findViewById(R.id.button1).performClick();
		assertEquals("", text(a, R.id.textview1));
		assertEquals("tries: 0", text(a, R.id.textview2));
		assertEquals("00:00:00", text(a, R.id.textview3));
		assertEquals("Start", text(a, R.id.button1));
		assertTrue(a.findViewById(R.id.edittext1).isEnabled());
		assertTrue(a.findViewById(R.id.seekbar1).isEnabled());
	}
	
	@Test
	public void shortKeywordVibratesShakesAndStartsNoRun() {
		// One letter is too short, so the check refuses it before any run starts.
		MainActivity a = start("a");
		EditText field = a.findViewById(R.id.edittext1);
		assertEquals("Start", text(a, R.id.button1));
		assertEquals("Use at least two letters!", field.getError().toString());
		// The refusal vibrates for 100 ms and shifts the field 20 pixels left; after a second of
		// idle time the shake has returned it to 0.
		assertEquals(100, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(-20f, field.getTranslationX(), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, field.getTranslationX(), 0f);
		assertEquals("tries: 0", text(a, R.id.textview2));
	}
	
	/**
	 * Robolectric draws no frames, so drawer slides are stepped by hand: 60 steps of 16 ms, about
	 * one second, each calling computeScroll to move the drawer on.
	 */
	private static void settle(DrawerLayout drawer) {
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
	}
	
	@Test
	public void navigationButtonOpensTheDrawerAndBackClosesIt() {
		MainActivity a = launch();
		DrawerLayout drawer = a.findViewById(R.id._drawer);
		Toolbar toolbar = a.findViewById(R.id._toolbar);
		// The toolbar's navigation button is its ImageButton child; clicking it stands in for
		// tapping the drawer icon.
		for (int child = 0; child < toolbar.getChildCount(); child++) {
			if (toolbar.getChildAt(child) instanceof ImageButton) toolbar.getChildAt(child).performClick();
		}
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		View nav = a.findViewById(R.id._nav_view);
		assertNotNull(((ImageView) nav.findViewById(R.id.imageview1)).getDrawable());
		assertFalse(((TextView) nav.findViewById(R.id.textview2)).getText().toString().isEmpty());
		// Back first closes the open drawer without leaving; only the second Back finishes the
		// activity.
		a.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
	
	@Test
	public void settingsLinkOpensSettingsThatEditThePool() throws Exception {
		MainActivity main = launch();
		main.findViewById(R.id.textview5).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		EditText letters = settings.findViewById(R.id.edittext1);
		// The seeded pool reads capital then small for each letter, unlike the sorted check above.
		assertEquals("AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz", letters.getText().toString());
		String before = prefs().getString("save", "");
		// An empty pool is refused: the field shows an error and the stored JSON stays unchanged.
		letters.setText("");
		settings.findViewById(R.id.button1).performClick();
		assertNotNull(letters.getError());
		assertEquals(before, prefs().getString("save", ""));
		letters.setText("xy");
		settings.findViewById(R.id.button1).performClick();
		assertEquals(2, savedPool().size());
		final MainActivity next = start(NOT_IN_POOL);
		await(() -> text(next, R.id.textview1).length() > 0);
		String tried = text(next, R.id.textview1);
		// Every letter of a try must come from the new pool; in 929 draws, missing x or y entirely
		// is vanishingly unlikely.
		assertTrue(tried.matches("[xy]{929}") && tried.contains("x") && tried.contains("y"));
		next.findViewById(R.id.button1).performClick();
	}
	
	@Test
	public void helpersAnswerFromTheRealViewsAndDisplay() {
		MainActivity a = launch();
		Set<Integer> drawn = new HashSet<>();
		// Over 200 draws from a two-value range, missing either bound is practically impossible,
		// so this checks that both ends are inclusive.
		for (int draw = 0; draw < 200; draw++) drawn.add(a.getRandom(3, 4));
		assertEquals(new HashSet<>(Arrays.asList(3, 4)), drawn);
		// getDip scales by the display density: 16 dp at density 2 gives 32 pixels.
		assertEquals(16 * a.getResources().getDisplayMetrics().density, a.getDip(16), 0.001f);
		ListView list = new ListView(a);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));
		// Checks 1 and 3, then unchecks 1, so only position 3 remains; the helper returns
		// positions as doubles.
		list.setItemChecked(1, true);
		list.setItemChecked(3, true);
		list.setItemChecked(1, false);
		assertEquals(Arrays.asList(3.0), a.getCheckedItemPositionsToArray(list));
		a.showMessage("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}
}
