/*
 * Activity whose onCreate puts a new SettingsFragment into android.R.id.content. The fragment
 * therefore fills the activity's root view without a layout of its own.
 */
package au.syvedor.reactor.main;

import android.app.Activity;
import android.os.Bundle;

/**
 * Settings screen, started by SettingsMenuItem: hosts SettingsFragment. The manifest gives it a
 * dark theme, so SeekBarPreference's white titles can be read.
 */
public class SettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}
}
