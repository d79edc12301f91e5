package au.syvedor.reactor.main;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import au.syvedor.reactor.R;

/**
 * Settings screen built from R.layout.settings. It shows the chosen rotation name as the rotation
 * preference's summary and wires the Facebook and rate buttons to their click handlers.
 */
public class SettingsFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.settings);

		String[] rotationNames = getResources().getStringArray(R.array.rotation);

		ListPreference rotation = (ListPreference) findPreference("rotation");

		// The rotation preference is optional, and when it is absent its summary and listener are
		// skipped. Its stored value must be an index string into the rotation names array.
		if (rotation != null) {
			rotation.setSummary(rotationNames[Integer.parseInt(rotation.getValue())]);
			rotation.setOnPreferenceChangeListener(new RotationChangeListener(this, rotationNames));

		}

		// Both button keys must exist in the resource, because their results are used without a
		// null check.
		Preference facebookButton = findPreference("facebookButton");

		facebookButton.setOnPreferenceClickListener(new FacebookClickListener(this));

		Preference googlePlayButton = findPreference("googlePlayButton");
		googlePlayButton.setOnPreferenceClickListener(new RateClickListener(this));

	}
}
