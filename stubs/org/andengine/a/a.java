// Stand-in for the engine's BaseAudioEntity (obfuscated name kept): keeps a volume, nothing is heard.
package org.andengine.a;

public class a {
	private float volume = 1;

	public void a(float volume) {
		this.volume = volume;
	}

	public float d() {
		return volume;
	}

	public void e() {
	}
}
