/*
 * Save-button handler for the import dialog: it reads the name and data fields, trims both, passes
 * them to saveImportedMap and then dismisses the fragment.
 */
package au.syvedor.reactor.main;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import au.syvedor.reactor.R;

class ImportMapSaveListener implements View.OnClickListener {

	final ImportMapDialog fragment;
	private final Dialog dialog;
	
	ImportMapSaveListener(ImportMapDialog fragment_, Dialog dialog_) {
		fragment = fragment_;
		dialog = dialog_;
	}

	@Override
	public void onClick(View v) {
		EditText nameText = (EditText)dialog.findViewById(R.id.nameText);
		EditText dataText = (EditText)dialog.findViewById(R.id.dataText);
		
		String playerName = nameText.getText().toString().trim();
		// Trimming drops blanks and line breaks that a paste may carry around the encoded block.
		String encodedData = dataText.getText().toString().trim();
		
		fragment.saveImportedMap(playerName, encodedData);
		
		// The fragment is dismissed after both success and failure, since saveImportedMap reports
		// a failure only by a message.
		fragment.dismiss();
	}
}
