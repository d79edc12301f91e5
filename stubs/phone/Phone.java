// Stand-in for the phone: starts the game as a phone would and reads the user's actions as lines on standard input.
package phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Commands: tap X Y, down X Y, move X Y, up X Y (screen pixels), back, wait SECONDS, click TEXT, type TEXT, screen.
 */
@RunWith(GameRunner.class)
@Config(sdk = 35, qualifiers = Device.SCREEN)
public class Phone {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(Phone.class, "session"));
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		Device device = Device.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) continue;
			String[] w = line.split("\\s+", 2);
			String arg = w.length > 1 ? w[1] : "";
			try {
				switch (w[0]) {
				case "tap": device.tap(x(arg), y(arg)); break;
				case "down": device.touch(android.view.MotionEvent.ACTION_DOWN, x(arg), y(arg)); break;
				case "move": device.touch(android.view.MotionEvent.ACTION_MOVE, x(arg), y(arg)); break;
				case "up": device.touch(android.view.MotionEvent.ACTION_UP, x(arg), y(arg)); break;
				case "back": device.back(); break;
				case "wait": device.waitSeconds(Float.parseFloat(arg)); break;
				case "click": device.click(arg); break;
				case "type": device.type(arg); break;
				case "screen": System.out.print(device.screen()); break;
				default: System.out.println("? unknown command: " + line);
				}
			} catch (RuntimeException e) {
				// An exception thrown by the game during a command is printed and the session goes
				// on, where on a phone an uncaught exception on the main thread would end the app.
				System.out.println("! " + e);
			}
			System.out.flush();
		}
	}

	private static float x(String arg) {
		return Float.parseFloat(arg.split("\\s+")[0]);
	}

	private static float y(String arg) {
		return Float.parseFloat(arg.split("\\s+")[1]);
	}
}
