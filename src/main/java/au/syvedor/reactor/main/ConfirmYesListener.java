package au.syvedor.reactor.main;

import android.content.DialogInterface;

class ConfirmYesListener implements android.content.DialogInterface.OnClickListener {
	final MapChangedPrompt2 owner;
	ConfirmYesListener(MapChangedPrompt2 owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes calls generateMap on the EditorScene behind the prompt.
		owner.owner.generateMap();
	}
};
