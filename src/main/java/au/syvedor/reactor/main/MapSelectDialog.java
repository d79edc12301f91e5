package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.ColorCodec;

import java.io.IOException;

/**
 * Lists bundled maps up to maxLevel, followed by maps saved in app storage. Picking one starts a
 * game.
 */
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

		String[] maps_k;
		try {
			maps_k = owner.resources.activity.getAssets().list("tmx");
		} catch (IOException e) {
			// If the assets cannot be listed, only user maps are shown.
			maps_k = new String[] {};
		}
		int i;
		// A bundled map's level is the text between the first underscore and ".tmx", e.g.
		// "map_3.tmx" gives 3. A name whose level part is not an integer throws
		// NumberFormatException. Maps above maxLevel are blanked so they no longer end in ".tmx".
		for (i = 0; i < maps_k.length; i++) {
			if (maps_k[i].endsWith(".tmx")) {
				//check level
				int level = Integer.parseInt(maps_k[i].substring(maps_k[i].indexOf("_") + 1, maps_k[i].length() - 4));
				if (level > maxLevel) {
					maps_k[i] = "";
				}
			}
		}
		String[] asset_maps = ColorCodec.filterByExtension(maps_k, ".tmx", true);
		String[] maps_l = owner.resources.activity.getApplicationContext().fileList();

		String[] user_maps = ColorCodec.filterByExtension(maps_l, ".tmx", true);
		// Bundled maps come first, then user maps, and list positions follow this order.
		String[] maps = new String[asset_maps.length + user_maps.length];

		for (i = 0; i < asset_maps.length; i++) {
			maps[i] = new String(ColorCodec.toDisplayName(asset_maps[i]));
		}
		for (i = 0; i < user_maps.length; i++) {
			maps[asset_maps.length + i] = new String(ColorCodec.toDisplayName(user_maps[i]));
		}

		ListView listView = (ListView) dialog.findViewById(R.id.listView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.resources.activity,
				android.R.layout.simple_list_item_1, maps);

		listView.setAdapter(adapter);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		// The listener gets the same array the adapter shows, so a click position indexes it
		// directly.
		listView.setOnItemClickListener(new MapItemClickListener(this, maps, dialog));

		Button cancel = (Button) dialog.findViewById(R.id.button2);
		cancel.setOnClickListener(new MapCancelListener(this));

		return dialog;
	}

}
