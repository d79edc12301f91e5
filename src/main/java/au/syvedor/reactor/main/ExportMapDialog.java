/*
 * Lets the player pick one stored map and copy it to the clipboard as text. onCreateDialog lists
 * the private files that pass the .tmx filter, showing them by display name. A row tap goes to
 * ExportMapItemClickListener, which turns the name back into a file name and calls
 * exportMapToClipboard. That method reads the file line by line, encodes the joined text with
 * Utils.encode, wraps it between two marker lines and puts it on the clipboard as plain text. It
 * reports the outcome through GameActivity.showMessage.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExportMapDialog extends DialogFragment {

	final MainMenuScene scene;
	
	public ExportMapDialog(MainMenuScene scene_) {
		super();
		scene = scene_;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Dialog dialog = new Dialog(scene.activity);
		dialog.setTitle(scene.resources.activity.getText(R.string.exportmaptitle));
		// The open_map layout is reused, so it must hold a list view with id listView and a button
		// with id button2.
		dialog.setContentView(R.layout.open_map);
		
		// The same .tmx filter and display-name mapping as the delete dialog build the rows here.
		String[] fileNames = scene.resources.activity.getApplicationContext().fileList();
		fileNames = Utils.filterByExtension(fileNames, ".tmx", true);
		String[] displayNames = new String[fileNames.length];
		for (int i = 0; i < fileNames.length; i++)
		{
			displayNames[i] = Utils.toDisplayName(fileNames[i]);
		}
		
		ListView lv = (ListView)dialog.findViewById(R.id.listView);
		
		// Rows use simple_list_item_1, so they are single-tap rows and a tap exports at once, with
		// no separate confirm step.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(scene.resources.activity, android.R.layout.simple_list_item_1, displayNames);
		lv.setAdapter(adapter);
	
		dialog.show();
		
		dialog.setCanceledOnTouchOutside(false);

		// Clicks index displayNames, the same array the adapter shows.
		lv.setOnItemClickListener(new ExportMapItemClickListener(this, displayNames, dialog));
	
		Button cancel = (Button)dialog.findViewById(R.id.button2);
		cancel.setOnClickListener(new ExportMapCloseListener(this));
		
		return dialog;
	}

	/**
	 * Reads a private app file, encodes it and puts it on the clipboard; on a read failure it
	 * shows an error, returns to the menu and answers false.
	 */
	final boolean exportMapToClipboard(String fileName) {
    BufferedReader reader = null;
    FileInputStream fis = null;
    StringBuffer sb = new StringBuffer();
    
    try {

      fis = scene.resources.activity.getApplicationContext().openFileInput(fileName);
      reader = new BufferedReader(new InputStreamReader(fis));
      
      String line;
      // readLine strips line terminators, so the lines are joined without their breaks, and an
      // empty file leaves an empty string to encode.
      while ((line = reader.readLine()) != null) {
      	sb.append(line);
      }

      reader.close();
      fis.close();
      
      String buf = "Cut & paste all text between the following lines\n-------------------------------------------------------------------\n";
      // getBytes uses the platform default charset, so the bytes handed to Utils.encode depend on
      // that charset.
      buf += Utils.encode(sb.toString().getBytes());
      buf += "\n-------------------------------------------------------------------";
      
      android.content.ClipboardManager clipboard = (android.content.ClipboardManager)scene.resources.activity.getSystemService(Context.CLIPBOARD_SERVICE);
      // The clip label is "Incursion Map", and the clip text is the whole block, including both
      // marker lines and the instruction line.
      ClipData clip = ClipData.newPlainText("Incursion Map", buf);
      clipboard.setPrimaryClip(clip);
      
      ((GameActivity)scene.resources.activity).showMessage(scene.resources.activity.getText(R.string.exportMap).toString(), Toast.LENGTH_SHORT);
      // True tells the caller that the clipboard now holds the map.
      return true;
    } catch (IOException e) {
      ((GameActivity)scene.resources.activity).showMessage(scene.resources.activity.getText(R.string.exportMapErr).toString(), Toast.LENGTH_SHORT);
      // On failure this fragment is dismissed here, and the item click listener then dismisses its
      // dialog as well.
      dismiss();
      return false;
    }
  }
}
