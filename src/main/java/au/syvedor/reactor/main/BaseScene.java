package au.syvedor.reactor.main;

import org.andengine.b.a_2;
import org.andengine.c.c_2;
import org.andengine.ui.activity.BaseGameActivity;

/** Base scene class, implements common scene properties and behaviour
 * 
 * As the game only uses one activity, scenes take on different forms of activities
 */
public abstract class BaseScene extends org.andengine.c.c.e {
	/**
	 * These stay null until initScene runs.
	 */
	protected BaseGameActivity activity;
	protected a_2 engine;
	protected org.andengine.b.a.c camera;
	protected org.andengine.opengl.d.e vertexBufferManager;

	protected ResourceManager resources = ResourceManager.getInstance();
	
	/** Initialize scene elements
	 * 
	 */
	public void initScene() {
		// Read from the shared ResourceManager, so that must be set up before any scene is initialised.
		this.activity = resources.activity;
		this.vertexBufferManager = activity.o();
		this.engine = activity.n();
		camera = this.resources.camera;
		camera.e(1);
		// The cast picks the overload taking c_2.
		camera.a((c_2) null);
		camera.c(resources.camera.f() * 0.5f, resources.camera.g() * 0.5f);
		camera.a(false);
	}


	/** Called when a strategy sends a scene event
	 * @param message
	 */
	public abstract void onSceneEvent(SceneData message);
	
	/** Called when the scene is first displayed - load the appropriate resources
	 * 
	 */
	public abstract void onLoadResources();
	/** Called after onUnloadResources when the scene is left - unload its textures
	 * 
	 */
	public abstract void disposeScene();
	/** Called when the scene is hidden again
	 * 
	 */
	public abstract void onUnloadResources();
	/** Called when the scene is shown again
	 */
	public void onShow() {}
	/** Called to leave the scene (back key, quit or game over)
	 * 
	 */
	public void onHide() {};
}
