/*
 * Builds the editor's open-map list. Bundled .tmx files from the assets tmx folder come first,
 * then .tmx files saved in app storage, each turned into a display name. A tap passes the chosen
 * row to OpenMapItemClickListener, and Cancel only dismisses.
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

public class OpenMapDialog extends DialogFragment {
	
	final EditorScene game;

	public OpenMapDialog(EditorScene game) {
		super();
		this.game = game;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(game.activity);
		dialog.setTitle(game.resources.activity.getText(R.string.openmaptitle));
		dialog.setContentView(R.layout.open_map);
		
		String[] files;
		try {
			files = game.resources.activity.getAssets().list("tmx");
		} catch (IOException e) {
			// If the asset folder cannot be listed, only saved maps appear.
			files = new String[0];
		}		
		files = Utils.filterByExtension(files, ".tmx", true);
		
		String[] savedFiles = Utils.filterByExtension(game.resources.activity.getApplicationContext().fileList(), ".tmx", true);

		// The click listener indexes this same array. With 3 bundled and 2 saved maps, the saved
		// ones sit at positions 3 and 4.
		String[] names = new String[files.length+savedFiles.length];
		
		for (int i=0; i<files.length; i++)
			names[i]= Utils.toDisplayName(files[i]);

		for (int i=0; i<savedFiles.length; i++)
			names[files.length+i] = Utils.toDisplayName(savedFiles[i]);

		final ListView lv = (ListView)dialog.findViewById(R.id.listView);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(game.resources.activity, android.R.layout.simple_list_item_1, names);
        lv.setAdapter(adapter);

		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		lv.setOnItemClickListener(new OpenMapItemClickListener(this, names, dialog));
		((Button)dialog.findViewById(R.id.button2)).setOnClickListener(new OpenMapCancelListener(this));

		return dialog;
	}
}
