/*
 * Asserts nothing beyond a successful start: it walks the started screen's view tree depth first
 * from the window's decor view, printing each visible TextView's class name with its text or hint.
 */
package com.cyromex.infinitemonkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the launcher's part under Robolectric, which stands in for the device. It starts
 * the manifest's MAIN/LAUNCHER activity and prints the texts that its screen shows.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent names the activity only by class name, so it is loaded by reflection;
		// asSubclass throws if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("Started " + launcher.getSimpleName() + ", it shows:");
		print(activity.getWindow().getDecorView());
	}
	
	private static void print(View view) {
		// A hidden view skips its whole subtree, since the children of a GONE or INVISIBLE parent
		// are not on screen.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint instead; buttons and edit fields are TextViews, so
			// they print too.
			CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
			if (shown != null) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		}
		if (view instanceof ViewGroup) {
			for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) print(((ViewGroup) view).getChildAt(child));
		}
	}
}
