package au.syvedor.reactor.main;

import android.content.DialogInterface;

class SecondConfirmYesListener implements android.content.DialogInterface.OnClickListener {
	final SecondMapChangedPrompt owner;
	SecondConfirmYesListener(SecondMapChangedPrompt owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes calls newMap on the EditorScene behind the prompt.
		owner.owner.newMap();
	}
};
