/*
 * Process-wide holder for shared game objects: the activity, engine, camera, vertex buffer
 * manager, font, sounds, HUD objects and map loader. It also holds the collision category bits and
 * masks, and two fixture definitions built from them. getInstance creates it on first use. init
 * must then be called with the activity and camera before the activity, engine, camera or
 * vboManager fields are read, because the constructor leaves them unset. nextId hands out
 * sequential integers.
 */
package au.syvedor.reactor.main;

import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.b.a_2;
import org.andengine.c.f.b_2;
import org.andengine.ui.activity.BaseGameActivity;

public class ResourceManager {
	public b_2 statusText;
    public org.andengine.b.a.c camera;
    public a_2 engine;
    public org.andengine.opengl.a.a_2 font;
    public org.andengine.opengl.d.e vboManager;
    public GameHud hud;
    public MessageBanner messageBanner;
    public MapLoader world;
    public float cameraZoom;
    public org.andengine.a.c.a_2 laserSound;
    public org.andengine.a.c.a_2 explodeSound;
    public org.andengine.a.c.a_2 healthSound;
    public org.andengine.a.c.a_2 hitSound;
    public org.andengine.a.c.a_2 alarmSound;
    public org.andengine.a.c.a_2 rocketSound;
    public org.andengine.a.c.a_2 ammoSound;
    public org.andengine.a.c.a_2 pickupSound;
    public org.andengine.a.c.a_2 doorSound;
    /**
     * Each bit constant is a distinct single bit, from 0x1 up to 0x4000, so categories can be
     * OR-ed into masks.
     */
    public final short bitGround = 0x1;
    public final short bitPlayer = 0x2;
    public final short bitEnemy = 0x4;
    public final short bitBullet = 0x8;
    public final short bitWall = 0x10;
    public final short bitItem = 0x20;
    public final short bitTrigger = 0x40;
    public final short bitSensor = 0x80;
    public final short bitProjectile = 0x100;
    public final short bitEffect = 0x200;
    public final short bitHazard = 0x400;
    public final short bitPickup = 0x800;
    public final short bitDoor = 0x1000;
    public final short bitLadder = 0x2000;
    public final short bitWater = 0x4000;
    /**
     * Each mask is an OR of category bits. maskAll 0x3f covers bitGround through bitItem, and
     * maskPlayer 0x7 covers bitGround, bitPlayer and bitEnemy. maskSolid 0xf3f adds bitProjectile,
     * bitEffect, bitHazard and bitPickup to maskAll.
     */
    public final short maskAll = 0x3f;
    public final short maskSolid = 0xf3f;
    public final short maskEverything = 0x3fff;
    public final short maskEnemy = 0xebf;
    public final short maskBullet = 0xebf;
    public final short maskPickup = 0xebf;
    public final short maskPlayer = 0x7;
    public final short maskPlayerAlt = 0x7;
    public final short maskSensor = 0x207;
    public final short maskWall = 0x23f;
    public final short maskDoor = 0x23f;
    public final short maskItem = 0x7;
    public final short maskHazard = 0x23f;
    public final short maskEffect = 0x2cbf;
    public final short maskTrigger = 0x3;
    public BaseGameActivity activity;
	private static ResourceManager instance;
	public FixtureDef defaultFixture;
	public FixtureDef sensorFixture;

	private int idCounter = 0;
	
	private ResourceManager() {
		// defaultFixture is built with bitGround and maskWall, and sensorFixture with bitPlayer
		// and maskSolid. Both are given the same other arguments.
		defaultFixture = org.andengine.d.a.a.d.a(1f, 0f, 1f, false, bitGround, maskWall, (short)0);
		sensorFixture = org.andengine.d.a.a.d.a(1f, 0f, 1f, false, bitPlayer, maskSolid, (short)0);

	}
	


    public void init(BaseGameActivity activity, org.andengine.b.a.c camera) {
    	this.activity = activity;
    	this.engine = activity.n();
    	this.camera = camera;
        this.vboManager = activity.o();
    	
    	
    	
    }
    
    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static ResourceManager getInstance() {
    	if (instance == null) {
    		instance = new ResourceManager();
    	}
    	return instance;
    }



	/**
	 * Returns the current counter and then increments it, so successive calls give 0, 1, 2 and so
	 * on.
	 */
	public int nextId() {
		return idCounter++;
	}
	
	
}
