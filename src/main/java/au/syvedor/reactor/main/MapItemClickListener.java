/*
 * Starts a game on the map picked in the MapSelectDialog list. It turns the display name back into
 * a file name, works out the level and switches to GameScene with fresh starting values.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import au.syvedor.reactor.util.Utils;

class MapItemClickListener implements AdapterView.OnItemClickListener {
	private final String[] maps;
	final MapSelectDialog owner;
	private final Dialog dialog;

	MapItemClickListener(MapSelectDialog owner, String[] maps, Dialog dialog) {
		this.owner = owner;
		this.maps = maps;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View w, int position, long id) {
		// maps is the same array the list adapter shows, so position indexes the clicked entry.
		String name = maps[position];
		String map = Utils.toFileName(name);

		int level;
		if (!map.startsWith("user_")) {
			// The level is the text between the first underscore and the four-character extension,
			// so "level_7.tmx" gives 7. A name without an integer there throws
			// NumberFormatException.
			level = Integer.parseInt(map.substring(map.indexOf("_") + 1, map.length() - 4));
		} else {
			// User maps carry no level number, and -99 marks them.
			level = -99;
		}

		SceneData sceneParams = new SceneData();
		sceneParams.values.put("map", map);
		sceneParams.values.put("name", name);
		sceneParams.values.put("level", level + "");
		// Every value is stored as a string: score starts at 0, newlife at 20000 and lives at 3.
		sceneParams.values.put("score", "0");
		sceneParams.values.put("newlife", "" + 20000);
		sceneParams.values.put("lives", "" + 3);

		SceneManager.getInstance().switchScene(GameScene.class, sceneParams);
		
		dialog.dismiss();

	}

}
