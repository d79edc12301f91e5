/*
 * Builds the dialog that lists playable maps: bundled .tmx assets whose level is at most maxLevel,
 * followed by .tmx files in the app's private storage. Entries are shown by display name. The same
 * array goes to both the list adapter and MapItemClickListener, so list positions match. Picking
 * an entry starts the game, and the cancel button closes the dialog.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

import java.io.IOException;

public class MapSelectDialog extends DialogFragment {
	final MainMenuScene owner;
	private int maxLevel;

	public MapSelectDialog(MainMenuScene owner, int maxLevel) {
		this.owner = owner;
		this.maxLevel = maxLevel;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(owner.activity);
		dialog.setTitle(owner.resources.activity.getText(R.string.playmaptitle));
		dialog.setContentView(R.layout.open_map);

		String[] assetFiles;
		try {
			assetFiles = owner.resources.activity.getAssets().list("tmx");
		} catch (IOException e) {
			// If the asset folder can't be listed, only stored maps appear.
			assetFiles = new String[] {};
		}
		int i;
		for (i = 0; i < assetFiles.length; i++) {
			// Only .tmx assets are level-checked. The level is read from between the first
			// underscore and the extension, so "map_4.tmx" gives 4.
			if (assetFiles[i].endsWith(".tmx")) {
				//check level
				int level = Integer.parseInt(assetFiles[i].substring(assetFiles[i].indexOf("_") + 1, assetFiles[i].length() - 4));
				if (level > maxLevel) {
					// A map above maxLevel is blanked so it no longer ends with .tmx when the
					// extension filter runs.
					assetFiles[i] = "";
				}
			}
		}
		String[] assetMaps = Utils.filterByExtension(assetFiles, ".tmx", true);
		String[] storedFiles = owner.resources.activity.getApplicationContext().fileList();

		String[] userMaps = Utils.filterByExtension(storedFiles, ".tmx", true);
		// Asset maps fill the front of maps and user maps follow, so 3 assets and 2 stored maps
		// take indexes 0-2 and 3-4.
		String[] maps = new String[assetMaps.length + userMaps.length];

		for (i = 0; i < assetMaps.length; i++) {
			maps[i] = Utils.toDisplayName(assetMaps[i]);
		}
		for (i = 0; i < userMaps.length; i++) {
			maps[assetMaps.length + i] = Utils.toDisplayName(userMaps[i]);
		}

		ListView listView = (ListView) dialog.findViewById(R.id.listView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.resources.activity,
				android.R.layout.simple_list_item_1, maps);

		listView.setAdapter(adapter);
		dialog.show();
		// Touches outside the dialog do not close it; the cancel button does.
		dialog.setCanceledOnTouchOutside(false);

		listView.setOnItemClickListener(new MapItemClickListener(this, maps, dialog));

		Button cancel = (Button) dialog.findViewById(R.id.button2);
		cancel.setOnClickListener(new MapCancelListener(this));

		return dialog;
	}

}
