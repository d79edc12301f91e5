package au.syvedor.reactor.main;

import android.content.DialogInterface;

class ThirdConfirmYesListener implements android.content.DialogInterface.OnClickListener {
	final ThirdMapChangedPrompt owner;
	ThirdConfirmYesListener(ThirdMapChangedPrompt owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes calls openMap on the EditorScene behind the prompt.
		owner.owner.openMap();
	}
};
