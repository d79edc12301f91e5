/*
 * Handles a tap on a row of the export list. It maps the tapped display name back to a stored file
 * name and asks the fragment to export it. The dialog is closed whether or not the export worked.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import au.syvedor.reactor.util.Utils;

class ExportMapItemClickListener implements AdapterView.OnItemClickListener {

	final ExportMapDialog fragment;
	private final String[] fileNames;
	private final Dialog dialog;
	
	ExportMapItemClickListener(ExportMapDialog fragment_, String[] fileNames_, Dialog dialog_) {
		fragment = fragment_;
		fileNames = fileNames_;
		dialog = dialog_;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position indexes the same displayNames array the adapter shows, so fileNames here holds
		// display names rather than stored names.
		String fileName = Utils.toFileName(fileNames[position]);
		// The confirmation follows only an export that worked.
		if (fragment.exportMapToClipboard(fileName))
			((GameActivity)fragment.scene.resources.activity).showMessage("Map has been exported to clipboard.", Toast.LENGTH_SHORT);
		// This runs after both a successful and a failed export.
		dialog.dismiss();
	}
}
