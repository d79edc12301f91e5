package au.syvedor.reactor.main;

import org.andengine.b.a.a.a_2;
import org.andengine.c.c_2;
import org.andengine.c.f.b_2;

/**
 * Banner of text that can be displayed for a period of time
 */
public class MessageBanner implements org.andengine.c.a.i {

	private ResourceManager resources = ResourceManager.getInstance();
	private b_2 label;

	/**
	 * One label is created here and reused for every message.
	 */
	public MessageBanner(a_2 scene) {
		label = new b_2(resources.camera.f() * 0.5f, resources.camera.g() - 80f, resources.font, "", 100, resources.vboManager);
		label.a(org.andengine.e.e.a.a);
		label.a_(false);
		scene.b(label);
	}

	/**
	 * Set the current message to this label and show it for the amount of time
	 * specified, or until hidden if the time is -1
	 * 
	 * @param message The message string
	 * @param time Time to show the message
	 */
	public void showMessage(String message, float time) {
		label.a(message);
		// This must follow the text change because the x term reads label.C(), which depends on
		// the new text.
		label.c(resources.camera.f() * 0.5f - label.C() * 0.5f, resources.camera.g() - 80f);
		// Only exactly -1 skips the timed modifier. Any other value, including 0, creates one.
		if (time != -1) {
			org.andengine.c.a.g modifier = new org.andengine.c.a.g(time, this);
			modifier.a(true);
			label.a(modifier);
		} else {
			label.a_(true);
		}
	}

	/**
	 * Immediately hide the current message.
	 */
	public void hideMessage() {
		label.a_(false);
	}

	/**
	 * Modifier callback that forwards to hideLabel.
	 */
	@Override
	public void a(org.andengine.e.i.d<c_2> pModifier,
			c_2 pItem) {
		hideLabel(pModifier, pItem);
	}

	/**
	 * Modifier callback that forwards to showLabel.
	 */
	@Override
	public void b(org.andengine.e.i.d<c_2> pModifier,
			c_2 pItem) {
		showLabel(pModifier, pItem);
	}

	/**
	 * Make the label visible
	 * @param pModifier
	 * @param pItem
	 */
	public void showLabel(org.andengine.e.i.d<c_2> pModifier, c_2 pItem) {
		label.a_(true);
	}

	/**
	 * Hide the label
	 * @param pMItem
	 * @param pItem
	 */
	public void hideLabel(org.andengine.e.i.d<c_2> pMItem, c_2 pItem) {
		label.a_(false);
	}

}
