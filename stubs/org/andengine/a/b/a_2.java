// Stand-in for the engine's Music (obfuscated name kept): keeps volume, looping and playing, nothing is heard.
package org.andengine.a.b;

public class a_2 extends org.andengine.a.a {
	boolean looping, playing;

	public void a(boolean looping) {
		this.looping = looping;
	}

	@Override
	public void e() {
		playing = true;
	}

	public void f() {
		playing = false;
	}

	public void h() {
		playing = false;
	}
}
