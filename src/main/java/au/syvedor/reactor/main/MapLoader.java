/*
 * Loads one level's TMX tile map, builds its physics world with border and wall bodies, and spawns
 * the hero, reactor, exit, doors, mines, pickups and bots that the map's "escape" and "asset"
 * object groups describe. It registers itself in ResourceManager as world and handles physics
 * contacts, passing collisions between moving bodies to PhysicsActor callbacks. Game code then
 * asks it for line of sight to the hero, free tiles around a bot and area hits, and uses it to
 * fire projectiles and place explosions from two pools. queuePath wakes a low-priority PathWorker
 * thread through pauseLock, and removePath takes stored paths out of pendingPathsMap by bot
 * serial. The constructor must run before loadActors, which creates the pools the firing methods
 * rely on; dispose stops the worker and releases bodies and sprites.
 */
package au.syvedor.reactor.main;

import android.widget.Toast;

import au.syvedor.reactor.R;
import au.syvedor.reactor.util.Utils;
import au.syvedor.reactor.util.Segment;
import au.syvedor.reactor.util.TileMapEditor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.e.b.b.a_2;

public class MapLoader implements ContactListener {
  private org.andengine.c.c.e scene;
  private Random random;
  ArrayList collisionTiles;
  
  public org.andengine.d.a.a.e physicsWorld;

  /**
   * One rectangle per wall rect made in loadActors; canHeroReach tests sight lines against them
   * and dispose releases them.
   */
  private ArrayList tileSprites;
  /**
   * Mines block a tile in isTileOccupied only while they have health.
   */
  private ArrayList mines;
  /**
   * Every bot1, bot2 and bot3 asset; tickActors, clearNearby, hitTileAt, updateBots and
   * respawnHidden walk this list.
   */
  private ArrayList bots;
  /**
   * Holds every exit plus keys, health, ammo and workers; hitTileAt damages only entries whose
   * getType is 4.
   */
  private ArrayList pickups;
  /**
   * isTileOccupied counts any overlapping door as an occupant, with no health or state check.
   */
  private ArrayList doors;
  
  private au.syvedor.reactor.entity.Player heroActor;

  private au.syvedor.reactor.entity.Reactor reactorActor;
  private au.syvedor.reactor.entity.Exit exitActor;
  /**
   * Number of "worker" assets read by the last loadActors call, which resets it to zero first.
   */
  private int workerCount;
  /**
   * Read from the "time" property of an "escape" object; loadActors does not reset it, so it stays
   * 0 on a map without one and otherwise keeps the last parsed value.
   */
  private long timeLimit;

  private ProjectilePool projectilePool;
  private ExplosionPool explosionPool;
  
  /**
   * Filled by queuePath; the path worker is notified after each add.
   */
  ArrayList pendingRequests;
  /**
   * Paths keyed by Integer bot serial; removePath hands one out and deletes it, and dispose clears
   * the map.
   */
  HashMap pendingPathsMap;
    
  /**
   * Monitor used to notify the path worker, once per queued request and once on dispose.
   */
  final Object pauseLock = new Object();

  /**
   * Two-element buffer reused for every scene coordinate conversion in loadActors.
   */
  private float[] tmpCoords;
  /**
   * Created on the first isTileOccupied call and only moved afterwards, so its size comes from the
   * first tile probed.
   */
  private org.andengine.c.b.b probeSprite;
  private org.andengine.d.b.c tmxLoader;
  private org.andengine.d.b.o tmxMap;
  TileMapEditor mapHelper;
  private org.andengine.e.b.b.a.d pathHeuristic;
  private org.andengine.e.b.b.d pathNeighbourFunction;
  private a_2 pathCostFunction;
  private PathWorker pathThread;
  private ResourceManager gameContext;

  
  public MapLoader(String mapName, org.andengine.c.c.e scene) throws org.andengine.d.b.a.a.b {
    this.gameContext = ResourceManager.getInstance();
    // Set first, so the shared ResourceManager points at this loader for the rest of construction
    // and afterwards.
    this.gameContext.world = this;
    this.scene = scene;
    this.random = new Random();
    this.collisionTiles = new ArrayList();
    this.tileSprites = new ArrayList();
    this.mines = new ArrayList();
    this.bots = new ArrayList();
    this.pickups = new ArrayList();
    this.doors = new ArrayList();
    this.pendingRequests = new ArrayList();
    this.pendingPathsMap = new HashMap();

    final CollisionCollector tmxTileCollector = new CollisionCollector(this);    
    this.tmxLoader = new org.andengine.d.b.c(this.gameContext.activity.getAssets(), this.gameContext.engine.h(), org.andengine.opengl.c.f.f, this.gameContext.vboManager, tmxTileCollector);
    // Names that begin with "tmx" are read through the loader's asset path; any other name is
    // opened as a private app file with openFileInput.
    if (mapName.startsWith("tmx")) {
      this.tmxMap = this.tmxLoader.a(mapName);
    } else {
      try {
        FileInputStream tmxStream = this.gameContext.activity.getApplicationContext().openFileInput(mapName);
        try {
          this.tmxMap = this.tmxLoader.a(tmxStream);
        } finally {
          tmxStream.close();
        }
      } catch (IOException ex) {
        ((GameActivity)this.gameContext.activity).showMessage(this.gameContext.activity.getText(R.string.loadMapErr).toString(), Toast.LENGTH_LONG);
        // A load failure leaves the scene the same way a map parse failure does.
        throw new org.andengine.d.b.a.a.b(ex);
      }
    }
    // Every later tile lookup, pixel size and blocking test goes through this helper; loadActors
    // builds a second TileMapEditor only to read the wall rects.
    this.mapHelper = new TileMapEditor(tmxMap);
    
    // The heuristic, the neighbour filter (TileTouchFilter) and the cost function (TilePathCost)
    // are built once here and reused by every findPath call.
    this.pathHeuristic = new org.andengine.e.b.b.a.d();
    this.pathNeighbourFunction = new TileTouchFilter(this);
    this.pathCostFunction = new TilePathCost(this);
    
    // Only layer 0 is attached to the scene, and every tile lookup in this class also uses layer
    // 0.
    org.andengine.d.b.a_2 tmxTileLayer = this.mapHelper.getLayer(0);
    tmxTileLayer.c(true);
    this.scene.b(tmxTileLayer); 
                
    // createWalls creates physicsWorld, so it must run before loadActors, which adds wall bodies
    // to that world.
    createWalls();
    
    // The worker thread starts last, after the map, the helper and the pathfinding objects that
    // findPath reads are all set.
    this.pathThread = new PathWorker(this);
    this.pathThread.setPriority(Thread.MIN_PRIORITY);
    this.pathThread.start();
            
  }

  //----------------------------------------------------------------------------
  
  public float getMapWidth() {
    return this.mapHelper.getPixelWidth();
  }
  
  //----------------------------------------------------------------------------
  
  public float getMapHeight() {
    return this.mapHelper.getPixelHeight();
  }
  
  //----------------------------------------------------------------------------
  
  public org.andengine.d.b.a_2 getTmxLayer(int idx) {
    return this.mapHelper.getLayer(idx);
  }  

  //----------------------------------------------------------------------------
  
  public boolean isReactorDone() {
    // Returns the reactor's hasHealth result; reactorActor is set only by loadActors, so an
    // earlier call throws NullPointerException.
    return this.reactorActor.hasHealth();
  }
  
  public boolean isReactorAlive() {
    return this.reactorActor.isArmed();
  }
  
  public void tickActors() {

    // On each call the reactor runs spawnBurst, the exit gets startAnimation(400L), and every bot
    // that is on screen and has health gets markHit; updateBots clears those marks.
    this.reactorActor.spawnBurst();
    this.exitActor.startAnimation(400L);
    
    au.syvedor.reactor.entity.PhysicsActor actor;
    for (Iterator it = this.bots.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      if (actor.isOnScreen() && actor.hasHealth()) {
        actor.markHit();
      }
    }
  }

  public boolean isHeroAtExit() {
    // Uses the exit kept by loadActors, which is the last "escape" object read.
    return this.exitActor.isTriggeredBy(this.heroActor);
    
  }

  //----------------------------------------------------------------------------
  
  public au.syvedor.reactor.entity.PhysicsActor loadActors(org.andengine.opengl.c.c.c[] regions, org.andengine.opengl.c.c.c pulseRegion, org.andengine.opengl.c.c.b[] tiledRegions, org.andengine.c.c.e coordScene) {
    // Only these are reset; pickups, bots, mines, doors and tileSprites are not cleared, so a
    // second call on the same loader adds to them.
    this.heroActor = null;
    this.workerCount = 0;
    this.tmpCoords = new float[2];
    
    // one static wall body per blocking rectangle of the map
    TileRect[] wallRects = new TileMapEditor(this.tmxMap).getWallRects();
    for (int i = 0; i < wallRects.length; i++) {
      org.andengine.c.b.b wall = new org.andengine.c.b.b(wallRects[i].x, wallRects[i].y, wallRects[i].width, wallRects[i].height, this.gameContext.vboManager);
      this.tileSprites.add(wall);
      // The rectangle becomes the body's user data, and because the body is static, getBodyKind
      // gives it -1 in the contact callbacks.
      org.andengine.d.a.a.d.a(this.physicsWorld, wall, BodyType.StaticBody, this.gameContext.defaultFixture).setUserData(wall);
      // Clears the array slot once its wall is built.
      wallRects[i] = null;
    }
    
    for (Iterator groups = this.tmxMap.g().iterator(); groups.hasNext();) {
      org.andengine.d.b.f group = (org.andengine.d.b.f)groups.next();
      // Only groups named exactly "escape" or "asset" are read; other groups and unknown asset
      // names are ignored.
      if (group.a().equals("escape")) {
        for (Iterator objects = group.b().iterator(); objects.hasNext();) {
          org.andengine.d.b.e object = (org.andengine.d.b.e)objects.next();
          org.andengine.d.b.j properties = object.f();
          // The object's centre is mapped through coordScene into tmpCoords, and the layer-0 tile
          // under that point decides where the actor is placed.
          this.tmpCoords = coordScene.a(object.b() + object.d() * 0.5f, object.c() + object.e() * 0.5f, this.tmpCoords);
          org.andengine.d.b.l tile = this.mapHelper.getLayer(0).b(this.tmpCoords[0], this.tmpCoords[1]);
          // Centres the sprite on the tile: a tile with d() 128 and f() 64 and a region with b()
          // 32 give x = 128 + 32 - 16 = 144. Every actor below uses the same formula, with its own
          // region index.
          float x = tile.d() + tile.f() * 0.5f - regions[11].b() * 0.5f;
          float y = tile.e() + tile.g() * 0.5f - regions[11].c() * 0.5f;
          // Every "escape" object is added to pickups, but exitActor keeps only the last one. That
          // is the one used by tickActors and isHeroAtExit.
          this.exitActor = new au.syvedor.reactor.entity.Exit(x, y, regions[11].k(), this.gameContext.vboManager, properties, tiledRegions[11]);
          this.pickups.add(this.exitActor);
          for (Iterator props = properties.iterator(); props.hasNext();) {
            org.andengine.d.b.h property = (org.andengine.d.b.h)props.next();
            // The first property named "time", in any letter case, sets timeLimit; Long.parseLong
            // throws NumberFormatException on a non-numeric value.
            if (property.a().equalsIgnoreCase("time")) {
              this.timeLimit = Long.parseLong(property.b());
              break;
            }
          }
        }
      } else if (group.a().equals("asset")) {
        for (Iterator objects = group.b().iterator(); objects.hasNext();) {
          org.andengine.d.b.e object = (org.andengine.d.b.e)objects.next();
          String name = object.a();
          org.andengine.d.b.j properties = object.f();
          this.tmpCoords = coordScene.a(object.b() + object.d() * 0.5f, object.c() + object.e() * 0.5f, this.tmpCoords);
          org.andengine.d.b.l tile = this.mapHelper.getLayer(0).b(this.tmpCoords[0], this.tmpCoords[1]);
          // Region indices by asset: 0 hero, 1 bot1, 2 bot2, 3 bot3, 4 worker, 5 health, 6
          // reactor, 7 key, 8 mine, 9 door, 10 ammo, 11 exit, 12 to 14 projectile pool, 15 bot
          // overlay; tiledRegions uses the same indices 0 to 3, 6 and 11.
          if (name.equals("hero")) {
            float x = tile.d() + tile.f() * 0.5f - regions[0].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[0].c() * 0.5f;
            this.heroActor = new au.syvedor.reactor.entity.Player(x, y, regions[0].k(), this.gameContext.vboManager, properties, tiledRegions[0]);
            // A later "hero" object replaces an earlier one; only the last is kept and returned.
            this.heroActor.setFrozen(false);
          } else if (name.equals("reactor")) {
            float x = tile.d() + tile.f() * 0.5f - regions[6].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[6].c() * 0.5f;
            this.reactorActor = new au.syvedor.reactor.entity.Reactor(x, y, regions[6].k(), this.gameContext.vboManager, properties, tiledRegions[6]);
          } else if (name.equals("door")) {
            float x = tile.d() + tile.f() * 0.5f - regions[9].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[9].c() * 0.5f;
            au.syvedor.reactor.entity.Door door = new au.syvedor.reactor.entity.Door(x, y, regions[9].k(), this.gameContext.vboManager, properties);
            this.doors.add(door);
          } else if (name.equals("mine")) {
            float x = tile.d() + tile.f() * 0.5f - regions[8].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[8].c() * 0.5f;
            au.syvedor.reactor.entity.Mine mine = new au.syvedor.reactor.entity.Mine(x, y, regions[8].k(), this.gameContext.vboManager, properties, null);
            this.mines.add(mine);
          } else if (name.equals("key")) {
            float x = tile.d() + tile.f() * 0.5f - regions[7].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[7].c() * 0.5f;
            au.syvedor.reactor.entity.ColorKey key = new au.syvedor.reactor.entity.ColorKey(x, y, regions[7].k(), this.gameContext.vboManager, properties, null);
            this.pickups.add(key);
          } else if (name.equals("health")) {
            float x = tile.d() + tile.f() * 0.5f - regions[5].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[5].c() * 0.5f;
            au.syvedor.reactor.entity.HealthPickup health = new au.syvedor.reactor.entity.HealthPickup(x, y, regions[5].k(), this.gameContext.vboManager, properties, null);
            this.pickups.add(health);
          } else if (name.equals("ammo")) {
            float x = tile.d() + tile.f() * 0.5f - regions[10].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[10].c() * 0.5f;
            au.syvedor.reactor.entity.AmmoPickup ammo = new au.syvedor.reactor.entity.AmmoPickup(x, y, regions[10].k(), this.gameContext.vboManager, properties, null);
            this.pickups.add(ammo);
          } else if (name.equals("worker")) {
            float x = tile.d() + tile.f() * 0.5f - regions[4].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[4].c() * 0.5f;
            au.syvedor.reactor.entity.Worker worker = new au.syvedor.reactor.entity.Worker(x, y, regions[4].k(), this.gameContext.vboManager, properties, null);
            this.pickups.add(worker);
            // Workers are stored as pickups, and workerCount counts them separately.
            this.workerCount++;
          } else if (name.equals("bot1")) {
            float x = tile.d() + tile.f() * 0.5f - regions[1].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[1].c() * 0.5f;
            au.syvedor.reactor.entity.PathingEnemy bot = new au.syvedor.reactor.entity.PathingEnemy(x, y, regions[1].k(), this.gameContext.vboManager, properties, tiledRegions[1]);
            // All three bot kinds take their overlay from region 15.
            bot.attachOverlay(regions[15].k(), this.scene);
            this.bots.add(bot);
          } else if (name.equals("bot2")) {
            float x = tile.d() + tile.f() * 0.5f - regions[2].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[2].c() * 0.5f;
            au.syvedor.reactor.entity.PatrolEnemy bot = new au.syvedor.reactor.entity.PatrolEnemy(x, y, regions[2].k(), this.gameContext.vboManager, properties, tiledRegions[2]);
            bot.attachOverlay(regions[15].k(), this.scene);
            this.bots.add(bot);
          } else if (name.equals("bot3")) {
            float x = tile.d() + tile.f() * 0.5f - regions[3].b() * 0.5f;
            float y = tile.e() + tile.g() * 0.5f - regions[3].c() * 0.5f;
            au.syvedor.reactor.entity.Guard bot = new au.syvedor.reactor.entity.Guard(x, y, regions[3].k(), this.gameContext.vboManager, properties, tiledRegions[3]);
            bot.attachOverlay(regions[15].k(), this.scene);
            this.bots.add(bot);
          }
        }
      }
    }
    
    // The call order here is kept deliberately. Shadows go in before the actors that cast them.
    // The projectile pool is created before bots and the hero, and the explosion pool last.
    au.syvedor.reactor.entity.PhysicsActor actor;
    for (Iterator it = this.mines.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      if (actor.getShadow() != null) {
        this.scene.b((c_2)actor.getShadow());
      }
      this.scene.b(actor);
      actor.attachExtras(this.scene);
    }
    // The hero and reactor shadows are added with no null check, so the map must contain both a
    // "hero" and a "reactor" asset or this throws NullPointerException.
    this.scene.b((c_2)this.heroActor.getShadow());
    for (Iterator it = this.bots.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      if (actor.getShadow() != null) {
        this.scene.b((c_2)actor.getShadow());
      }
    }
    for (Iterator it = this.pickups.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      this.scene.b(actor);
    }
    for (Iterator it = this.doors.iterator(); it.hasNext();) {
      au.syvedor.reactor.entity.Door door = (au.syvedor.reactor.entity.Door)it.next();
      this.scene.b(door);
    }
    this.scene.b((c_2)this.reactorActor.getShadow());
    this.scene.b(this.reactorActor);
    this.reactorActor.attachExtras(this.scene);
    // Regions 12, 13 and 14 go to the pool; fireShot, fireBomb, fireAtHero, untrack and
    // releaseChasers all need it, so they work only after loadActors.
    this.projectilePool = new ProjectilePool(this.scene, regions[12], regions[13], regions[14]);
    for (Iterator it = this.bots.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      this.scene.b(actor);
      actor.attachExtras(this.scene);
    }
    this.scene.b(this.heroActor);
    this.explosionPool = new ExplosionPool(this.scene, pulseRegion);
    return this.heroActor;
  }
  
  //----------------------------------------------------------------------------
  
  public int getWorkerCount() {
    return workerCount;
  }
  
  //----------------------------------------------------------------------------
  
  public long getTimeLimit() {
    return timeLimit;
  }
    
  public void updateBots() {
    au.syvedor.reactor.entity.PhysicsActor actor;
    for (Iterator it = this.bots.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      // Clears the marks that tickActors and clearNearby set, on every bot, whether or not it is
      // visible.
      actor.clearHit();
    }    
  }
  
  public boolean canHeroReach(final au.syvedor.reactor.entity.PhysicsActor actor) {
    // A bot that is off screen is never reachable, so this returns false at once.
    if (actor.isOnScreen()) {
      Vector2 heroCentre = this.heroActor.getCenter();
      Vector2 botCentre = actor.getCenter();
      // The ray runs from the hero's centre to the bot's centre, and heroDist is its length.
      Segment heroRay = new Segment(heroCentre.x, heroCentre.y, botCentre.x, botCentre.y);
      
      float heroDist = (float)Math.sqrt((heroCentre.x - botCentre.x) * (heroCentre.x - botCentre.x) + (heroCentre.y - botCentre.y) * (heroCentre.y - botCentre.y));
      
      Segment tileEdge = new Segment(0, 0, 0, 0);
  
      float x1;
      float y1;
      float x2;
      float y2;
      org.andengine.c.b.b tile;
      
      // Each wall is tested only by the segment from its top-left to its bottom-right corner.
      // Tiles the camera does not show are skipped entirely.
      for (int i = 0; i < this.tileSprites.size(); i++) {
        tile = (org.andengine.c.b.b)tileSprites.get(i);
        
        if (!this.gameContext.camera.a(tile))
          continue; 
  
        // G(), H(), C() and J() of the wall rectangle give the two corners of the diagonal that is
        // tested.
        x1 = tile.G();
        y1 = tile.H();
        x2 = tile.G() + tile.C();
        y2 = tile.H() + tile.J();
  
        tileEdge.set(x1, y1, x2, y2);
        Vector2 intersect = Utils.intersect(heroRay, tileEdge);
        if (intersect != null) {
           float edgeDist = (float)Math.sqrt((intersect.x - heroCentre.x) * (intersect.x - heroCentre.x) + (intersect.y - heroCentre.y) * (intersect.y - heroCentre.y));
           // Any crossing nearer than the bot blocks sight: hero at (0,0) and bot at (100,0) give
           // heroDist 100, so a diagonal crossing at (40,0), 40 away, makes the result false.
           if (edgeDist < heroDist) {
             return false;
           }
        }
      }
      return true;
    }
    return false;
  }
  
  public Vector2 getHeroPosition(final au.syvedor.reactor.entity.PhysicsActor actor) {
    // Gives the hero body's position only when canHeroReach allows it, otherwise null.
    return this.canHeroReach(actor) ? this.heroActor.body.getPosition() : null;
  }

  public au.syvedor.reactor.entity.PhysicsActor getHero() {
    return this.heroActor;
  }

  public void clearNearby(final au.syvedor.reactor.entity.PhysicsActor position) {
    // Nothing happens when getTile gives null for the actor.
    org.andengine.d.b.l tile = getTile(position);
    if (tile != null) {

      // Builds a 5 by 5 tile window, two tiles on each side of the actor's tile, clamped to 0
      // below and to tmxMap.a() and tmxMap.b() above; column 1 gives left 0 and right 3.
      int left = tile.c() - 2;
      if (left < 0) left = 0;
      int right = tile.c() + 2;
      if (right > this.tmxMap.a()) right = this.tmxMap.a();
      int top = tile.b() - 2;
      if (top < 0) top = 0;
      int bottom = tile.b() + 2;
      if (bottom > this.tmxMap.b()) bottom = this.tmxMap.b(); 
      
      au.syvedor.reactor.entity.PhysicsActor actor;
      for (Iterator it = this.bots.iterator(); it.hasNext();) {
        actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
        if (actor.isOnScreen() && actor.hasHealth()) {
          // Each bot is matched by the tile under its own outline point, and the bounds are
          // inclusive.
          org.andengine.d.b.l cn = getTile(actor);
          int x = cn.c();
          int y = cn.b();
          if (x >= left && x <= right) {
            if (y >= top && y <= bottom) {
              actor.markHit();
            }
          }
        }
      }
    }
  }
 
  public void hitTileAt(final Vector2 tileCoord) {
    org.andengine.d.b.l tile = this.mapHelper.getLayer(0).b(tileCoord.x, tileCoord.y);
    if (tile != null)  {
      // Works like clearNearby, but on a 3 by 3 window around the tile at tileCoord, and bots in
      // it take 10 damage instead of being marked.
      int left = tile.c() - 1;
      if (left < 0) left = 0;
      int right = tile.c() + 1;
      if (right > this.tmxMap.a()) right = this.tmxMap.a();
      int top = tile.b() - 1;
      if (top < 0) top = 0;
      int bottom = tile.b() + 1;
      if (bottom > this.tmxMap.b()) bottom = this.tmxMap.b(); 
      
      au.syvedor.reactor.entity.PhysicsActor actor;
      for (Iterator it = this.bots.iterator(); it.hasNext();) {
        actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
        if (actor.isOnScreen() && actor.hasHealth()) {      
          org.andengine.d.b.l cn = getTile(actor);
          int x = cn.c();
          int y = cn.b();
          if (x >= left && x <= right) {
            if (y >= top && y <= bottom) {
              actor.takeDamage(10);
            }
          }
        }
      }
      for (Iterator i = this.pickups.iterator(); i.hasNext();) {
        actor = (au.syvedor.reactor.entity.PhysicsActor)i.next();
        // A pickup takes the same 10 damage only when its getType is 4, it is on screen and it has
        // health.
        if (actor.getType() == 4 && actor.isOnScreen() && actor.hasHealth()) {      
          org.andengine.d.b.l cn = getTile(actor);
          int x = cn.c();
          int y = cn.b();
          if (x >= left && x <= right) {
            if (y >= top && y <= bottom) {
              actor.takeDamage(10);
            }
          }
        }
      }
    }    
  }
  
  
  
  /**
   * Returns true when the probe placed on cn is overlapped by an active
   * mine other than the hero, by any door, or by the reactor, and false when nothing there blocks
   * it.
   */
  boolean isTileOccupied(org.andengine.d.b.l cn) {
    if (this.probeSprite == null) {
      // The probe is sized from the first tile given; later calls only move it with c() and d(),
      // so this assumes that all tiles share one size.
      this.probeSprite = new org.andengine.c.b.b(cn.d(), cn.e(), cn.f(), cn.g(), this.gameContext.vboManager);
    } else {
      this.probeSprite.c(cn.d());
      this.probeSprite.d(cn.e());
    }
    
    au.syvedor.reactor.entity.PhysicsActor actor;
    for (Iterator it = this.mines.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      // The hero is excluded with equals, a mine needs health to block, and overlap is tested by
      // calling a() with the probe.
      if (!actor.equals(this.heroActor) && actor.hasHealth() && actor.a(this.probeSprite)) {
        return true;
      }
    }
    for (Iterator i = this.doors.iterator(); i.hasNext();) {
      au.syvedor.reactor.entity.Door door = (au.syvedor.reactor.entity.Door)i.next();
      if (door.a(this.probeSprite)) {
        return true;
      }
    }
    // The reactor is checked last and decides the result when no mine or door overlaps.
    return this.reactorActor.a(this.probeSprite);
  }

  /* -------------------------------------------------------------------- */

  
  public void fireShot(au.syvedor.reactor.entity.PhysicsActor shooter) {
    // Each firing method passes straight to projectilePool, which exists only after loadActors;
    // calling one earlier throws NullPointerException.
    this.projectilePool.fireSimple(shooter);
  }

  /* -------------------------------------------------------------------- */

  public void fireBomb(au.syvedor.reactor.entity.PhysicsActor shooter) {
    this.projectilePool.fireSeeking(shooter, true);
  }
  

  
  /* -------------------------------------------------------------------- */

  
  public void releaseChasers() {
    this.projectilePool.releaseAll();
  }
  
  //----------------------------------------------------------------------------
    public void explode(float scale, float x, float y) {
      // Shorthand for mode 0 with sound on.
      explode(scale, x, y, 0, true);
    }
    
    //----------------------------------------------------------------------------
    
    public void explode(float scale, float x, float y, int mode, boolean withSound) {
      au.syvedor.reactor.entity.Explosion ps = this.explosionPool.acquire();
      // When the pool hands back null, nothing is placed, and explodeSound is not played.
      if (ps != null) {
        ps.placeAndAnimate(scale, x, y, mode);
        
        // Sound plays only when explodeSound is loaded and withSound is true.
        if (this.gameContext.explodeSound != null && withSound) {
          this.gameContext.explodeSound.e();
        }
        
      }
    }
  
  //----------------------------------------------------------------------------
  
  private void createWalls() {
    
    float mw = this.mapHelper.getPixelWidth();
    float mh = this.mapHelper.getPixelHeight();
    
    // physicsWorld is created here, so every later use of it, including the wall bodies in
    // loadActors, depends on the constructor having run this.
    this.physicsWorld = new org.andengine.d.a.a.a(60, new Vector2(0, 0), false, 100, 50);

    
  //bounds
    org.andengine.c.b.b ground;
    // Four 1-pixel strips along the bottom, top, left and right edges of the map, each set with
    // a_(false), become static bodies that close the map's outer edge.
    ground = new org.andengine.c.b.b(0, mh - 1, mw, 1, this.gameContext.vboManager);
    ground.a_(false);
    
    org.andengine.c.b.b roof;
    roof = new org.andengine.c.b.b(0, 0, mw, 1, this.gameContext.vboManager);
    roof.a_(false);
    
    org.andengine.c.b.b left;
    left = new org.andengine.c.b.b(0, 0, 1, mh, this.gameContext.vboManager);
    left.a_(false);
    
    org.andengine.c.b.b right;
    right= new org.andengine.c.b.b(mw - 1, 0, 1, mh, this.gameContext.vboManager);    
    right.a_(false);
    
    org.andengine.d.a.a.d.a(this.physicsWorld, ground, BodyType.StaticBody, this.gameContext.defaultFixture); 
    org.andengine.d.a.a.d.a(this.physicsWorld, roof, BodyType.StaticBody, this.gameContext.defaultFixture); 
    org.andengine.d.a.a.d.a(this.physicsWorld, left, BodyType.StaticBody, this.gameContext.defaultFixture); 
    org.andengine.d.a.a.d.a(this.physicsWorld, right, BodyType.StaticBody, this.gameContext.defaultFixture); 

    this.scene.b(ground);
    this.scene.b(roof);
    this.scene.b(left);
    this.scene.b(right);
    // The world is added to the scene, and then this object, a ContactListener, is handed to
    // physicsWorld.a last, after all four border bodies exist.
    this.scene.a(this.physicsWorld);
    this.physicsWorld.a(this);    
  }

  
  //----------------------------------------------------------------------------
 
  public void untrack(int serial) {
    // Passes the projectile serial straight to the pool.
    projectilePool.untrack(serial);
  }

  public void fireAtHero(au.syvedor.reactor.entity.PhysicsActor actor, int kind) {
    this.projectilePool.spawn(actor, this.heroActor, kind);
  }
  
  //----------------------------------------------------------------------------

  public void fireAtHero(au.syvedor.reactor.entity.PhysicsActor actor) {
    // Uses the actor's phase field as the projectile kind.
    this.projectilePool.spawn(actor, this.heroActor, actor.phase);
  }
  
  //----------------------------------------------------------------------------
  
  public float angleTo(final au.syvedor.reactor.entity.PhysicsActor actor) {
    final float deltaX = this.heroActor.G() - actor.G();
    final float deltaY = this.heroActor.H() - actor.H();

    // Gives the angle from straight up (negative y) toward positive x: a hero 10 pixels to the
    // right gives atan2(10, 0) = π/2, and a hero 10 pixels above gives atan2(0, 10) = 0. tileAt
    // uses the same direction convention.
    return (float)Math.atan2(deltaX, -deltaY);
  }

  public boolean hasRotation(au.syvedor.reactor.entity.PhysicsActor actor) {
    // A zero I() counts as no rotation; getRotation passes I() through org.andengine.e.h.a.b.
    return actor.I() != 0;
  }

  public float getRotation(au.syvedor.reactor.entity.PhysicsActor actor) {
    return org.andengine.e.h.a.b(actor.I());
  }

  public void unloadTileTextures() {
    for (Iterator i = this.tmxMap.e().iterator(); i.hasNext();) {
      org.andengine.d.b.n mapLayer = (org.andengine.d.b.n)i.next();
      // Calls b().g() on every layer in tmxMap.e().
      mapLayer.b().g();
    }
  }
  
  public void markTilesAround(final au.syvedor.reactor.entity.PhysicsActor marker, float dir) {
    org.andengine.d.b.l wallBlock = getTile(marker);
    // Calls a(tmxMap, 1) on the marker's tile and on two neighbours: with dir 0, the tiles one
    // column left and right on the same row; otherwise the tiles one row below and above in the
    // same column. There are no null checks, so the marker's tile and both neighbours must exist
    // on layer 0.
    wallBlock.a(this.tmxMap, 1);
    if (dir == 0) {
      int top = wallBlock.b();
      int left = wallBlock.c();
      mapHelper.getLayer(0).b(left + 1, top).a(this.tmxMap, 1);
      mapHelper.getLayer(0).b(left - 1, top).a(this.tmxMap, 1);
    } else {
      int top = wallBlock.b();
      // wallBlock becomes the tile below, but it keeps the same column, so the next lookup still
      // lands one row above the original tile.
      wallBlock = mapHelper.getLayer(0).b(wallBlock.c(), top + 1);
      wallBlock.a(this.tmxMap, 1);
      mapHelper.getLayer(0).b(wallBlock.c(), top - 1).a(this.tmxMap, 1);
    }

  }
  
  //----------------------------------------------------------------------------
  
  public org.andengine.d.b.l getTile(final au.syvedor.reactor.entity.PhysicsActor actor) {
    // computeOutline refreshes outline, and its first point (outline[0], outline[1]) picks the
    // tile.
    actor.computeOutline();
    return mapHelper.getLayer(0).b(actor.outline[0], actor.outline[1]);
  }
  
  
  //----------------------------------------------------------------------------
  
  public org.andengine.d.b.l findFreeTile(au.syvedor.reactor.entity.PhysicsActor actor, boolean goBackwards) {
    float forward = org.andengine.e.h.a.b(actor.I());
    org.andengine.d.b.l actorTile = getTile(actor);
    // Positions assume 64-pixel tiles, so the centre is the tile's d() and e() corner plus 32.
    Vector2 actorPos = new Vector2(actorTile.d() + 64/2f, actorTile.e() + 64/2f);
      
    if (goBackwards) {
      // 1.5707964f is a quarter turn in radians: with the tileAt convention, goBackwards turns it
      // to the left of the heading, and otherwise to the right.
      forward = forward - 1.5707964f;
    } else {
      forward = forward + 1.5707964f;
    }
    
    org.andengine.d.b.l tile = tileAt(actorPos.x, actorPos.y, 64, forward);

    if (tile != null) {
      // The side tile is returned only when mapHelper.isBlocking reports true for it; otherwise
      // the result is null.
      if (mapHelper.isBlocking(tile)) {
        return tile;
      }
    }
    return null;
  }
  
  
  //------------------------------------------------------------------------------------
  
  public org.andengine.d.b.l findPathTile(au.syvedor.reactor.entity.PhysicsActor bot, boolean reversed) {
    // Same as findNearbyTile with tryBehind set.
    return this.findNearbyTile(bot, reversed, true);
  }
  
  //----------------------------------------------------------------------------
  
  public org.andengine.d.b.l findNearbyTile(au.syvedor.reactor.entity.PhysicsActor bot, boolean invert, boolean tryBehind) {
    float forward = bot.I();
    // Strips whole turns, so 400 becomes 40; a negative I() stays negative, matches none of the
    // bands below, and is used unchanged.
    forward -= ((int)(forward / 360)) * 360;
    // Snaps the heading to a right angle in 45-degree bands: 100 becomes 90, 200 becomes 180 and
    // 330 becomes 0.
    if (forward >= 0 && forward < 45) {
      forward = 0.0f;
    } else if (forward >= 45 && forward < 90) {
      forward = 90f;
    } else if (forward >= 90 && forward < 135) {
      forward = 90f;
    } else if (forward >= 135 && forward < 180) {
      forward = 180f;
    } else if (forward >= 180 && forward < 225) {
      forward = 180f;
    } else if (forward >= 225 && forward < 270) {
      forward = 270f;
    } else if (forward >= 270 && forward < 315) {
      forward = 270f;
    } else if (forward >= 315 && forward < 360) {
      forward = 0.0f;     
    }
    
    // Inverting adds a half turn; 180 + 180 gives 360, which stays 360 because only values above
    // 360 are wrapped.
    if (invert) {
      forward += 180.0f;
      if (forward > 360.0f) forward = forward - 360.0f;
    }

    // From here on, forward is passed to tileAt, whose Math.sin and Math.cos take radians, and is
    // offset by 1.5707964f and 3.1415927f, a quarter turn and a half turn.
    forward = org.andengine.e.h.a.b(forward);    
    org.andengine.d.b.l botTile = getTile(bot);

    if (botTile != null) {
      Vector2 botPos = new Vector2(botTile.d() + 64/2f, botTile.e() + 64/2f);
      
      // A direction is accepted only when the adjacent tile and the tile two steps out both pass
      // isTileClear; the adjacent tile is the one returned.
      org.andengine.d.b.l found = tileAt(botPos.x, botPos.y, 64, forward);

      if (found != null) {
        if (isTileClear(found)) {
          org.andengine.d.b.l distant = tileAt(botPos.x, botPos.y, 64 * 2, forward);
          if (distant != null) {
            if (isTileClear(distant)) {
              return found;
            }
          }
        }
      }
      
      // luck picks the side tried first: 0 to 49 tries forward minus a quarter turn, and 50 to 99
      // tries plus a quarter turn, since nextInt(100) never returns 100.
      int luck = this.random.nextInt(100);
      
      if (luck >= 0 && luck < 50) {
        found = tileAt(botPos.x, botPos.y, 64, forward - 1.5707964f);
        if (found != null) {
          if (isTileClear(found)) {
            org.andengine.d.b.l distant = tileAt(botPos.x, botPos.y, 64 * 2, forward - 1.5707964f);
            if (distant != null) {
              if (isTileClear(distant)) {
                return found;
              }
            }
          }
        }
      }
      
      if (luck >= 50 && luck <= 100) {
        found = tileAt(botPos.x, botPos.y, 64, forward + 1.5707964f);
        if (found != null) {
          if (isTileClear(found)) {
            org.andengine.d.b.l distant = tileAt(botPos.x, botPos.y, 64 * 2, forward + 1.5707964f);
            if (distant != null) {
              if (isTileClear(distant)) {
                return found;
              }
            }
          }
        }
      }    
      
      
      // Then the side that luck did not pick is tried.
      found = tileAt(botPos.x, botPos.y, 64, forward + (luck < 50 ? 1.5707964f : -1.5707964f));
      if (found != null) {
        if (isTileClear(found)) {
          org.andengine.d.b.l distant = tileAt(botPos.x, botPos.y, 64 * 2, forward + (luck < 50 ? 1.5707964f : -1.5707964f));
          if (distant != null) {
            if (isTileClear(distant)) {
              return found;
            }
          }
        }
      }
      
      // The tile behind needs only to be clear itself, with no second tile checked beyond it; when
      // tryBehind is false the method returns null here.
      if (tryBehind) {
        found = tileAt(botPos.x, botPos.y, 64, forward + 3.1415927f);
        if (found != null) {
          if (isTileClear(found)) {
            return found;
          }
        }
      }
    }
    return null;
  }

  private boolean isTileClear(org.andengine.d.b.l tile) {
    boolean occupied = isTileOccupied(tile);
    // True only when no mine, door or reactor overlaps the tile (isTileOccupied returned false) and
    // mapHelper.isBlocking reports true for it. A tile with an occupant is never clear, whatever
    // isBlocking says.
    return !occupied ? mapHelper.isBlocking(tile) : !occupied;
  }

  //----------------------------------------------------------------------------

  private org.andengine.d.b.l tileAt(float startX, float startY, float distance, float direction) {
    float x = startX;
    float y = startY;
    // Direction 0 points toward smaller y: distance 64 at direction 0 moves by (0, -64), and at a
    // quarter turn by (64, 0).
    x += distance * (float)Math.sin(direction);
    y -= distance * (float)Math.cos(direction);
    return mapHelper.getLayer(0).b(x, y);
  }
  
  //----------------------------------------------------------------------------

  
  public void queuePath(au.syvedor.reactor.entity.PhysicsActor bot) {
    PathRequest request = new PathRequest(this, bot, null);
    this.pendingRequests.add(request);
    // Notifying after the add wakes one thread waiting on pauseLock, if there is one, once the new
    // request is in the list.
    synchronized (this.pauseLock) {
      this.pauseLock.notify();      
    }
  }
    
  //----------------------------------------------------------------------------
  
  public org.andengine.c.a.l removePath(au.syvedor.reactor.entity.PhysicsActor bot) {
    // Returns null when no path is stored for the bot's serial.
    return (org.andengine.c.a.l)pendingPathsMap.remove(Integer.valueOf(bot.getSerial()));
  }
  
  //----------------------------------------------------------------------------
  
  final org.andengine.c.a.l findPathToHero(au.syvedor.reactor.entity.PhysicsActor bot) {
    // A hero with no health yields an empty path of capacity 0 and no search.
    if (!this.heroActor.hasHealth()) {
      return new org.andengine.c.a.l(0);
    }
    return findPath(bot, getTile(this.heroActor));
  }
  
  //----------------------------------------------------------------------------
  
  org.andengine.c.a.l findPath(au.syvedor.reactor.entity.PhysicsActor bot, org.andengine.d.b.l target) {
    org.andengine.c.a.l botPath;
    // The path is empty when there is no target or the bot's own tile is null.
    if (target == null) {
      botPath = new org.andengine.c.a.l(0);
    } else {
      
      org.andengine.e.b.b.a.a pathFinder = new org.andengine.e.b.b.a.a();
      org.andengine.d.b.l botTile = getTile(bot);
      if (botTile == null) {
        botPath = new org.andengine.c.a.l(0);
      } else {
        // Searches layer 0 between the bounds 0,0 and tmxMap.a(), tmxMap.b(), from the bot's
        // column c() and row b() to the target's, with the shared neighbour filter, heuristic and
        // cost function; toPath turns a null result into an empty path.
        org.andengine.e.b.b.e newPath = pathFinder.a(this.pathNeighbourFunction, 0, 0, this.tmxMap.a(), this.tmxMap.b(), mapHelper.getLayer(0), botTile.c(), botTile.b(), target.c(), target.b(), true, this.pathHeuristic, this.pathCostFunction);
        botPath = toPath(newPath);
      }
    }
    return botPath;
  }

  //----------------------------------------------------------------------------
  
  private org.andengine.c.a.l toPath(org.andengine.e.b.b.e newPath) {
    org.andengine.c.a.l path = null;
    if (newPath == null) {
      path = new org.andengine.c.a.l(0);
    } else {
      float tw = this.tmxMap.c();
      float th = this.tmxMap.d();
      int count = newPath.a();
      
      path = new org.andengine.c.a.l(newPath.a()); 
      for (int p = 0; p < count; p++) {
        // Converts a tile index to its pixel centre: with tw 64, column 3 becomes 3 * 64 + 32 =
        // 224.
        float pathX = newPath.a(p) * tw + tw * 0.5f;
        float pathY = newPath.b(p) * th + th * 0.5f;

        // a() returns the path to keep using, so the result is reassigned on each step.
        path = path.a(pathX, pathY);
      }
    }
    return path;
  }
  
  /**
   * Each contact is re-enabled first. getBodyKind gives -1 for static bodies and the actor's
   * getType for dynamic or kinematic ones. A body of type 12, 13 or 14 touching a static body gets
   * onEnabledChanged(true) and skips onCollide. When both bodies are moving actors, only A's
   * onCollide runs, with B as its argument; two static bodies do nothing. The local enable flag
   * only gates onCollide and is never passed to the contact.
   */
  @Override
  public void beginContact(Contact contact) {
    contact.setEnabled(true);
    
    int aType = getBodyKind(contact.getFixtureA().getBody());
    int bType = getBodyKind(contact.getFixtureB().getBody());
    boolean enable = true;
    
    if (aType != -1 && bType == -1) {
      // a is physics object, b is static object (eg. map wall)
      if (aType == 12 || aType == 13 || aType == 14) {
        au.syvedor.reactor.entity.PhysicsActor abo = (au.syvedor.reactor.entity.PhysicsActor)contact.getFixtureA().getBody().getUserData();
        abo.onEnabledChanged(true);
        enable = false;
      } else {
        enable = true;
      }
    } else if (aType == -1 && bType != -1) {
      if (bType == 12 || bType == 13 || bType == 14) {
        au.syvedor.reactor.entity.PhysicsActor bbo = (au.syvedor.reactor.entity.PhysicsActor)contact.getFixtureB().getBody().getUserData();
        bbo.onEnabledChanged(true);
        enable = false;
      }
    }
    if (enable && aType != -1 && bType != -1) {
      au.syvedor.reactor.entity.PhysicsActor aActor = (au.syvedor.reactor.entity.PhysicsActor)contact.getFixtureA().getBody().getUserData();
      au.syvedor.reactor.entity.PhysicsActor bActor = (au.syvedor.reactor.entity.PhysicsActor)contact.getFixtureB().getBody().getUserData();
      aActor.onCollide(bActor);
    }
  }
  @Override
  public void endContact(Contact contact) {
    
  }
  @Override
  public void preSolve(Contact contact, Manifold manifold) {
    // Between two non-static bodies the contact stays enabled only if A's canHit(B) allows it; a
    // contact that involves a static body is left as beginContact set it.
    if (contact.getFixtureA().getBody().getType() != BodyType.StaticBody && contact.getFixtureB().getBody().getType() != BodyType.StaticBody) {
      au.syvedor.reactor.entity.PhysicsActor aActor = (au.syvedor.reactor.entity.PhysicsActor)contact.getFixtureA().getBody().getUserData();
      au.syvedor.reactor.entity.PhysicsActor bActor = (au.syvedor.reactor.entity.PhysicsActor)contact.getFixtureB().getBody().getUserData();
      contact.setEnabled(aActor.canHit(bActor));
    }
  }
  @Override
  public void postSolve(Contact contact, ContactImpulse contactImpulse) {
    
  }
    
  public void respawnHidden() {
    au.syvedor.reactor.entity.PhysicsActor actor;
    for (Iterator it = this.bots.iterator(); it.hasNext();) {
      actor = (au.syvedor.reactor.entity.PhysicsActor)it.next();
      // A hidden bot loses its body and goes back to its spawn; visible bots are untouched.
      if (actor.isHidden()) {
        actor.destroyBody();
        actor.resetToSpawn();
      }
    }    
  }
  

  public void dispose() {
    // requestStop is followed by a notify so that a thread waiting on pauseLock wakes up after the
    // stop request is made.
    this.pathThread.requestStop();
    synchronized (this.pauseLock) {
      this.pauseLock.notify();      
    }
    
    // Each body's user-data entity gets L(), and the body is then passed to physicsWorld.a; an
    // exception on one body is printed, and the loop moves on to the next.
    Iterator iterator = this.physicsWorld.c();
    Body item;
    org.andengine.c.d.d entity;
    while (iterator.hasNext()) {
      try {
        item = (Body)iterator.next();
        if (item != null) {
          entity = (org.andengine.c.d.d)item.getUserData();
          if (entity != null) {
            entity.L();
          }
          this.physicsWorld.a(item);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    // After every body is handled, b(), a() and c_() are called on the world.
    this.physicsWorld.b();
    this.physicsWorld.a();
    this.physicsWorld.c_();
    
    // Pending requests and stored paths are dropped along with the level.
    this.pendingRequests.clear();
    this.pendingPathsMap.clear();
    
    if (this.probeSprite != null) {
      this.probeSprite.L();
    }

    // Walls, mines, doors, bots and pickups each get L() in turn.
    for (int i = 0; i < this.tileSprites.size(); i++) {
      ((org.andengine.c.b.b)this.tileSprites.get(i)).L();
    }  
    
    for (int i = 0; i < this.mines.size(); i++) {
      ((au.syvedor.reactor.entity.PhysicsActor)this.mines.get(i)).L();
    }  
    
    for (int i = 0; i < this.doors.size(); i++) {
      ((au.syvedor.reactor.entity.Door)this.doors.get(i)).L();
    }  
    
    for (int i = 0; i < this.bots.size(); i++) {
      ((au.syvedor.reactor.entity.PhysicsActor)this.bots.get(i)).L();
    }  
         
    for (int i = 0; i < this.pickups.size(); i++) {
      ((au.syvedor.reactor.entity.PhysicsActor)this.pickups.get(i)).L();
    }  

    // Layer 0 gets M() and then L(), last of all.
    this.mapHelper.getLayer(0).M();
    this.mapHelper.getLayer(0).L();

  }
  
  private int getBodyKind(Body body) {
    // Static bodies give -1; the cast assumes that every dynamic or kinematic body carries a
    // PhysicsActor as its user data.
    return (body.getType() == BodyType.DynamicBody || body.getType() == BodyType.KinematicBody) ? ((au.syvedor.reactor.entity.PhysicsActor)body.getUserData()).getType() : -1; 
  }
  
}
