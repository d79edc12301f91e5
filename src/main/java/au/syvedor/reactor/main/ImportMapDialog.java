/*
 * Takes a player name and a block of encoded map text, decodes the text with Utils.decode and
 * writes the result to a private app file whose name is built from the player name. onCreateDialog
 * shows the import layout and wires the save button to ImportMapSaveListener, which reads both
 * fields and calls saveImportedMap. The other button is wired to DialogDismissListener.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ImportMapDialog extends DialogFragment {

	final MainMenuScene scene;

	public ImportMapDialog(MainMenuScene scene_) {
		super();
		scene = scene_;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.importmaptitle));
		dialog.setContentView(R.layout.import_map);
		
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		((Button)dialog.findViewById(R.id.button)).setOnClickListener(new ImportMapSaveListener(this, dialog));
		((Button)dialog.findViewById(R.id.button2)).setOnClickListener(new DialogDismissListener(this));

		return dialog;
	}

	final void saveImportedMap(String playerName, String encodedData) {
    try {
      // The name becomes "Player: " plus the entered name, so an empty name still yields a file
      // name, and the same name entered twice maps to the same file.
      String fileName = Utils.toFileName("Player: " + playerName); 
      String data = Utils.decode(encodedData);
      
      // MODE_PRIVATE replaces any existing file with that name, so a second import for the same
      // player overwrites the first.
      FileOutputStream fos = scene.resources.activity.getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE);
      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(fos));
      // The finally block closes the writer and the stream even when write throws; an IOException
      // from write then reaches the catch and shows the error message.
      try {
        out.write(data);
      } finally {
        out.close();
        fos.close();
      }
      ((GameActivity)scene.resources.activity).showMessage(scene.resources.activity.getText(R.string.mapSave).toString(), Toast.LENGTH_SHORT);
    } catch (IOException e) {
      ((GameActivity)scene.resources.activity).showMessage(scene.resources.activity.getText(R.string.mapSaveErr).toString(), Toast.LENGTH_SHORT);
    }
  }
}
