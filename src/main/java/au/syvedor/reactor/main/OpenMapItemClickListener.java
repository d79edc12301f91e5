package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import au.syvedor.reactor.util.Utils;

/**
 * Turns the tapped row back into a file name with Utils.toFileName, using the dialog's own names
 * array. It asks EditorScene to load that map, then dismisses the dialog.
 */
class OpenMapItemClickListener implements AdapterView.OnItemClickListener {

	private final String[] names;
	final OpenMapDialog fragment;
	private final Dialog dialog;

	OpenMapItemClickListener(OpenMapDialog fragment, String[] names, Dialog dialog) {
		this.fragment = fragment;
		this.names = names;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String map = Utils.toFileName(names[position]);
		EditorScene.callLoadMap(fragment.game, map);
		dialog.dismiss();
	}
}
