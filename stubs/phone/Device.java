// Stand-in for the phone: the host's part only (launch, frames in simulated time, touches, keys, what is on screen).
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.andengine.c.a_2;
import org.andengine.c.c_2;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * A phone running the game: simulated time advances one frame (1/60 s) at a time. While the game's
 * background work (AsyncTask) is in flight, time runs at real speed, so the game's own waits keep their
 * length; otherwise frames run as fast as they can.
 */
public class Device {
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";
	private static final long FRAME_NANOS = 1_000_000_000L / 60;

	/** Toasts and started intents, as printed. */
	public final List<String> events = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final ExecutorService background = Executors.newSingleThreadExecutor();
	private final AtomicInteger busy = new AtomicInteger();
	private int toasts;
	private long realStart, simulatedStart;

	public static Device start() {
		Device device = new Device();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			if (device.busy.getAndIncrement() == 0) {
				device.realStart = realNanos();
				device.simulatedStart = simulatedNanos();
			}
			device.background.execute(() -> {
				try { task.run(); } finally { device.busy.decrementAndGet(); }
			});
		});
		Context context = RuntimeEnvironment.getApplication();
		// As on a phone: unknown links fail to start; a browser takes http(s), a store takes market links.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("phone.browser", "phone.browser.View");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
		links.addCategory(Intent.CATEGORY_DEFAULT);
		links.addDataScheme("http");
		links.addDataScheme("https");
		links.addDataScheme("market");
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, links);
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
		device.launch(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
		return device;
	}

	private void launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activities.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		pump();
	}

	/** The activity on top, or null once the app has closed. */
	public Activity activity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** The dialog on top, or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing()) return shown.get(i);
		return null;
	}

	public void waitSeconds(float seconds) {
		for (long left = Math.round(seconds * 1e9); left > 0;) left -= frame(Math.min(left, FRAME_NANOS));
	}

	private long frame() {
		return frame(FRAME_NANOS);
	}

	/**
	 * Runs the frames due in the next step; returns the simulated nanoseconds it advanced. While
	 * background work runs, simulated time keeps pace with real time, neither ahead nor behind.
	 */
	private long frame(long step) {
		if (busy.get() > 0) {
			long lag = realNanos() - realStart - (simulatedNanos() + step - simulatedStart);
			if (lag > 0) step += lag;
			else try { Thread.sleep(-lag / 1_000_000, (int) (-lag % 1_000_000)); } catch (InterruptedException e) { }
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(step));
		pump();
		return step;
	}

	private static long realNanos() {
		Instant now = Instant.now();
		return now.getEpochSecond() * 1_000_000_000L + now.getNano();
	}

	private static long simulatedNanos() {
		return SystemClock.uptimeMillis() * 1_000_000L;
	}

	/** Follows started activities and finished ones; prints toasts and links as they happen. */
	private void pump() {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = activities.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = activities.get(i);
			for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null;) {
				if (next.getComponent() != null && next.getComponent().getPackageName().equals(controller.get().getPackageName())) {
					event("start " + next.getComponent().getShortClassName());
					// An activity of the game's own package is created, started and resumed at
					// once, but the one beneath it is never paused or stopped here, unlike on a
					// phone.
					launch(next);
				} else event("intent " + next.getAction() + " " + next.getData());
			}
			if (controller.get().isFinishing() && activities.remove(controller)) {
				event("finish " + controller.get().getClass().getSimpleName());
				// Nothing resumes the activity beneath the finished one here, while on a phone it
				// would get onRestart and onResume.
				controller.pause().stop().destroy();
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			// Only the latest toast's text is recorded, so of several toasts shown within one step
			// just the last is printed, unlike a phone, which shows them all in turn.
			event("toast " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void event(String text) {
		events.add(text);
		System.out.println(text);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// The touch goes straight to the first engine view in the activity, skipping hit-testing
		// by position, so it reaches the game even while a dialog is shown, where a phone would
		// give it to the dialog's window.
		find(activity().getWindow().getDecorView(), org.andengine.opengl.e.i.class).dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void back() {
		Dialog dialog = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null) dialog.dispatchKeyEvent(key);
			else activity().dispatchKeyEvent(key);
		}
		frame();
	}

	/** Clicks the button, list item, spinner entry or preference with that text in the window on top. */
	public void click(String text) {
		if (!click(window(), text)) throw new IllegalArgumentException("nothing called '" + text + "' on screen");
		frame();
	}

	private boolean click(View view, String text) {
		if (!view.isShown()) return false;
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (!text.equals(item instanceof Preference ? String.valueOf(((Preference) item).getTitle()) : String.valueOf(item))) continue;
				if (list instanceof AbsSpinner) list.setSelection(i);
				else list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
				return true;
			}
		} else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			view.performClick(); // a CheckBox without a listener toggles but answers false
			return true;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (click(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}

	/** Types into the focused field while it is empty, else into the first empty one, else into the focused one. */
	public void type(String text) {
		View focused = window().findFocus();
		EditText field = focused instanceof EditText && ((EditText) focused).length() == 0 ? (EditText) focused : emptyField(window());
		if (field == null && focused instanceof EditText) field = (EditText) focused;
		if (field == null) throw new IllegalArgumentException("no field to type into");
		// The field's whole text is replaced at once, with no key events, unlike a phone keyboard,
		// which inserts characters at the cursor.
		field.setText(text);
		frame();
	}

	private static EditText emptyField(View view) {
		if (view instanceof EditText && view.isShown() && ((EditText) view).getText().length() == 0) return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = emptyField(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	private View window() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : activity().getWindow().getDecorView();
	}

	/** What a person would see: the game's visible entities on screen, or the activity's views, then the dialog on top. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Activity activity = activity();
		if (activity == null) return "(no app on screen)\n";
		out.append("== ").append(activity.getClass().getSimpleName()).append('\n');
		if (activity instanceof BaseGameActivity) {
			org.andengine.b.a_2 engine = ((BaseGameActivity) activity).n();
			org.andengine.b.a.b camera = engine.getCamera();
			float[] from = camera.toScene(0, 0), to = camera.toScene(camera.f(), camera.g());
			float[] view = { from[0], from[1], to[0], to[1] };
			entities(out, engine.getScene(), "", 0, 0, view);
			for (org.andengine.c.c.e scene = engine.getScene().getChildScene(); scene != null; scene = scene.getChildScene())
				entities(out, scene, "", 0, 0, null);
			if (camera.getHUD() != null) {
				out.append("HUD:\n");
				entities(out, camera.getHUD(), "", 0, 0, null);
			}
		} else views(out, activity.getWindow().getDecorView());
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("== dialog");
			CharSequence title = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : shadowOf(dialog).getTitle();
			if (title != null) out.append(" \"").append(title).append('"');
			out.append('\n');
			if (dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getMessage() != null)
				out.append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
			views(out, dialog.getWindow().getDecorView());
		}
		return out.toString();
	}

	/** Prints the visible entities; with a view (the scene's part the camera shows), only those within it. */
	private static void entities(StringBuilder out, c_2 entity, String indent, float x, float y, float[] view) {
		if (!(entity instanceof a_2) || !((a_2) entity).f_()) return;
		a_2 e = (a_2) entity;
		x += e.G();
		y += e.H();
		if (view != null && e instanceof org.andengine.c.d.a && (x > view[2] || y > view[3]
				|| x + ((org.andengine.c.d.a) e).C() < view[0] || y + ((org.andengine.c.d.a) e).J() < view[1])) return;
		String name = e.getClass().getName().startsWith("au.") ? e.getClass().getSimpleName() : e.getClass().getName();
		out.append(indent).append(name).append(String.format(" at %.0f,%.0f", e.G(), e.H()));
		if (e instanceof org.andengine.c.d.a)
			out.append(String.format(" size %.0fx%.0f", ((org.andengine.c.d.a) e).C(), ((org.andengine.c.d.a) e).J()));
		if (e instanceof org.andengine.c.f.b_2) out.append(" \"").append(((org.andengine.c.f.b_2) e).getText()).append('"');
		out.append('\n');
		for (c_2 child : new ArrayList<>(e.getChildren())) entities(out, child, indent + "  ", x, y, view);
	}

	private static void views(StringBuilder out, View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				if (list instanceof AbsSpinner && i != list.getSelectedItemPosition()) continue;
				boolean checked = list instanceof ListView && ((ListView) list).isItemChecked(i);
				out.append(list instanceof AbsSpinner ? "choice: " : checked ? "item [x] " : "item: ").append(label(adapter.getItem(i))).append('\n');
			}
			return;
		}
		if (view instanceof EditText) out.append("field: \"").append(((EditText) view).getText()).append("\"\n");
		else if (view instanceof CompoundButton) out.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ").append(((TextView) view).getText()).append('\n');
		else if (view instanceof Button) out.append("button: ").append(((Button) view).getText()).append('\n');
		else if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(out, ((ViewGroup) view).getChildAt(i));
	}

	private static String label(Object item) {
		if (!(item instanceof Preference)) return String.valueOf(item);
		Preference preference = (Preference) item;
		String text = String.valueOf(preference.getTitle());
		if (preference instanceof CheckBoxPreference) text = (((CheckBoxPreference) preference).isChecked() ? "[x] " : "[ ] ") + text;
		return preference.getSummary() != null ? text + " (" + preference.getSummary() + ")" : text;
	}

	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}
}
