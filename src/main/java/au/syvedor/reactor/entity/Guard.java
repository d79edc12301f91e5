/*
 * Guard is a physics actor driven by an integer state machine in b(pSecondsElapsed), which runs
 * each frame after the base update. The states cover finding and walking to path tiles, chasing
 * the hero, asking the world for a patrol route and following it, sweeping beside the hero, and
 * pausing on a timer. Every pause goes through 13 and idles in 14 until GuardPauseListener sets
 * 102. Movement goes through steer() or push(), and steer() also turns the body toward heading.
 * onCollide changes state or applies damage from outside the frame loop. Overlay modifier
 * callbacks call back into resetPosition to finish a respawn.
 */
package au.syvedor.reactor.entity;

import au.syvedor.reactor.util.Utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

import org.andengine.c.c_2;
import org.andengine.c.e.a_2;

/*
 * Guard.java - Implements a simple security guard. Guards steer their way along a simple path of way points, following the player
 * if they see them, or returning to their patrol when they lose them.
 * 
 */
public class Guard extends PhysicsActor implements org.andengine.c.a.i {
    private int retryCount = 0;
    private boolean playerSighted = false;//是否发现玩家
    /**
     * In radians. It is set from atan2 or world.angleTo and read by steer() as the angle the body
     * turns toward.
     */
    private float heading = 0; //方向角度

    /**
     * targetTile is the tile the current move aims at. States 2, 9, 10, 11 and 16 set it, and
     * arrival is tested against currentTile with Utils.isSameTile.
     */
    private org.andengine.d.b.l targetTile, currentTile;
    /**
     * Read only when state 13 arms its timer. Every path into 13 sets it first: 0.25, 0.5 or 0.15
     * seconds.
     */
    private float pauseTime;

    private boolean rotationEnabled = true;
    /**
     * Decides whether state 102 continues into path walking (2) or into standing watch (103).
     */
    private boolean patrolMode = false;
    /**
     * This is passed to findPathTile. It is set in 102 and 15, and cleared on reaching a tile in
     * state 4 and in resetPosition.
     */
    private boolean atRest = false;

    private a_2 overlay;

    /**
     * One square that checkVision moves and resizes on each call. L() is called on it in
     * destroyBody.
     */
    public org.andengine.c.b.b visionShape;
    /**
     * sweepCounter and sweepDirection make the sweep bounce between 0 and 2. From 1 moving forward
     * it goes 1→2 and flips, then 2→1→0 and flips, then 0→1→2, and so on.
     */
    private int sweepCounter;
    private boolean sweepDirection;
    private org.andengine.c.a.l patrolRoute;
    /**
     * Ensures one queuePath call per loss. It is cleared when state 8 gets a route, and in state
     * 13.
     */
    private boolean pathRequested;
    /**
     * pathXs and pathYs are parallel coordinate arrays from the route. Following starts at index
     * 1, so index 0 is never targeted.
     */
    private float[] pathXs, pathYs;
    private int pathIndex;

    private Random random;
    /**
     * Both vectors are scratch values reused across states. velocity also holds the hero position
     * returned by getHeroPosition.
     */
    private Vector2 position = new Vector2(), velocity;

    /**
     * Hidden-overlay callback. Casting pItem to c_2 throws ClassCastException for any other item
     * type.
     */
    @Override
    public void a(org.andengine.e.i.d pModifier, Object pItem) {
        hideOverlay(pModifier, (c_2) pItem);
    }

    @Override
    public void b(org.andengine.e.i.d pModifier, Object pItem) {
        showOverlay(pModifier, (c_2) pItem);
    }

    public Guard(float pX, float pY, org.andengine.opengl.c.c.c pTiledTextureRegion, org.andengine.opengl.d.e vbo,
            org.andengine.d.b.j properties, org.andengine.opengl.c.c.b shadowRegion) {
        super(pX, pY, pTiledTextureRegion.k(), vbo, properties, shadowRegion);

        for (org.andengine.d.b.h tmx : properties) {
            if (tmx.a().equalsIgnoreCase("patrol")) {
                // parseBoolean yields true only for "true" in any case. Any other value turns
                // patrol off, and a later entry wins.
                patrolMode = Boolean.parseBoolean(tmx.b());
            }
        }

        visionShape = new org.andengine.c.b.b(0, 0, 1, 1, game.vboManager);
        sweepCounter = 1;
        sweepDirection = true;
        patrolRoute = null;
        pathRequested = false;
        // Starting in 102 makes the first frame stop the body and then choose 2, 6 or 103.
        state = 102;
        direction = 2;
        phase = 2;
        random = new Random();

    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean hasHealthBar() {
        return true;
    }

    @Override
    public FixtureDef createFixtureDef() {

        return org.andengine.d.a.a.d.a(1200.0f, 0, 1.0f, false, (short) 32,
                (short) 3775, (short) 0);
    }

    @Override
    public void b(float pSecondsElapsed) {
        // The base update runs before any state logic on each frame.
        super.b(pSecondsElapsed);

        switch (state) {
            case 2: // find a tile to move to
                targetTile = game.world.findPathTile(this, atRest);
                // With no path tile, the guard pauses 0.25 s through 13 and 14, then restarts at
                // 102.
                if (targetTile == null) {
                    pauseTime = 0.25f;
                    state = 13;
                } else {
                    state = 3;
                }

                break;

            case 3: // head for the target tile
                position = body.getPosition();
                state = 4;
                // Body position times 32 is compared with tile coordinates, so this is the offset
                // in tile space. For a tile at (64, 96) and a body at (2, 2), it steers by (96-64,
                // 128-64) = (32, 64).
                steer((targetTile.d() + 32.0f) - position.x * 32.0f,
                        (targetTile.e() + 32.0f) - position.y
                                * 32.0f, 0.25f);
                break;

            case 4: // moving to the target tile
                if (isHitPending()) {
                    state = 5;
                    break;
                }
                velocity = body.getLinearVelocity();
                // Arrival is tested once both axes drop below 4.
                if (velocity != null && (Math.abs(velocity.x) < 4 && Math.abs(velocity.y) < 4)) {
                    currentTile = game.world.getTile(this);
                    if (currentTile != null) {
                        if (Utils.isSameTile(currentTile, targetTile)) {
                            atRest = false;
                            // Vision here needs the guard on screen and uses a 185 radius. A
                            // sighting the hero can reach alerts the guard and starts a chase.
                            if (checkVision(0.785f, 185, true)) {
                                if (game.world.canHeroReach(this)) {
                                    if (!isHitPending()) {
                                        // A zero-damage hit still reaches
                                        // game.world.clearNearby for this guard.
                                        takeDamage(0);
                                    }
                                    state = 5;
                                    break;
                                }
                            }
                            state = 2;

                        } else {
                            // This re-aims at the tile's centre, d() plus half of f() and e() plus
                            // half of g(), rather than the +32 offset used in state 3.
                            position = body.getPosition();
                            steer((targetTile.d() + (targetTile.f() * 0.5f))
                                    - position.x * 32.0f,
                                    targetTile.e() + (targetTile.g() * 0.5f)
                                            - position.y * 32.0f, 0.25f);
                        }

                    }

                }
                break;

            case 5: // head for the player's position
                // A null hero position clears the pending hit and abandons the chase.
                velocity = game.world.getHeroPosition(this);
                if (velocity == null) {
                    clearHit();
                    state = 102;
                    break;
                }

                playerSighted = false;
                position = body.getPosition();
                state = 6;
                push((velocity.x - position.x) * 32.0f, (velocity.y - position.y)
                        * 32.0f);
                break;

            case 6: // chase the player
                // Once the hit is no longer pending, for example after a pause ends it, the chase
                // drops back to 102.
                if (!isHitPending()) {
                    state = 102;
                    break;
                }

                velocity = body.getLinearVelocity();
                if (velocity != null && Math.abs(velocity.x) < 8 && Math.abs(velocity.y) < 8) {
                    velocity = game.world.getHeroPosition(this);
                    if (velocity == null) {
                        // Without a hero position, a wider check (400 radius, off-screen allowed)
                        // decides what happens. If it fails, the guard returns to 102. If it
                        // passes, the guard pushes zero and moves to state 7.
                        if (!checkVision(0.872f, 400, false)) {
                            clearHit();
                            state = 102;
                            break;
                        }
                    } else {
                        playerSighted = true;
                        position = body.getPosition();
                        // dst2 is squared distance in body units, so the guard stops within about
                        // 6.3 units (√40) and starts sweeping.
                        if (velocity.dst2(position) < 40) {
                            body.setLinearVelocity(0, 0);
                            state = 11;
                            break;
                        }

                    }

                    if (velocity == null) { //can not acquire player position
                        push(0, 0);
                        state = 7;
                    } else {
                        // nextInt(20) == 1 fires on one frame in 20. This shot passes direction
                        // and is followed by a 0.25 s pause.
                        if (random.nextInt(20) == 1 && playerSighted) {
                            game.world.fireAtHero(this, direction);
                            pauseTime = 0.25f;
                            state = 13;
                            break;
                        }
                        position = body.getPosition();
                        push((velocity.x - position.x) * 32.0f,
                                (velocity.y - position.y) * 32.0f);
                    }

                    // A second, independent 1-in-20 roll that fires without a direction and keeps
                    // chasing.
                    if (random.nextInt(20) == 1 && playerSighted) {
                        game.world.fireAtHero(this);
                    }
                }

                break;

            case 7: // the player was lost
                if (!pathRequested) {
                    game.world.queuePath(this);
                    pathRequested = true;
                }
                state = 8;
                break;

            // A null route leaves the state at 8, which retries every frame. Empty routes are
            // counted, and from the second one since the last 102 on they send the guard to 16.
            // retryCount is reset only in 102.
            case 8: // find the closest patrol route
                patrolRoute = game.world.removePath(this);
                if (patrolRoute != null) {
                    pathRequested = false;
                    // A route with c() == 0 counts as empty. Any other route is walked from state
                    // 9.
                    if (patrolRoute.c() == 0) {
                        retryCount++;
                        if (retryCount >= 2) {
                            state = 16;
                            break;
                        } else {
                            // pathRequested was cleared above, so going back to 7 reports the loss
                            // again.
                            state = 7;
                        }
                    } else {
                        state = 9;
                    }
                }
                break;

            case 9: // start along the route
                position = body.getPosition();
                pathXs = patrolRoute.a();
                pathYs = patrolRoute.b();
                pathIndex = 1;
                state = 10;
                playerSighted = false;
                float pushXDiff = pathXs[pathIndex] - position.x * 32.0f;
                float pushYDiff = pathYs[pathIndex] - position.y * 32.0f;
                // Each waypoint's tile is looked up in layer 0 by the waypoint's coordinates, so
                // arrival can be tested against it.
                targetTile = game.world.getTmxLayer(0).b(pathXs[pathIndex], pathYs[pathIndex]);
                push(pushXDiff, pushYDiff);
                break;

            case 10: // follow the route
                if (!isHitPending()) {
                    state = 102;
                    break;
                }

                velocity = body.getLinearVelocity();
                if (velocity != null && Math.abs(velocity.x) < 8 && Math.abs(velocity.y) < 8) {
                    currentTile = game.world.getTile(this);
                    if (currentTile != null) {
                        if (Utils.isSameTile(currentTile, targetTile)) {
                            // Reaching any waypoint re-checks whether the hero can be reached. A
                            // true result switches to the chase on this frame.
                            playerSighted = game.world.canHeroReach(this);
                            // Is Player Seen? if so chase!
                            pathIndex++;
                            // targetTile advances only while the index is in range. Past the end,
                            // state 7 asks for a new route instead.
                            if (pathIndex <= pathXs.length - 1) {
                                targetTile = game.world.getTmxLayer(0).b(pathXs[pathIndex],
                                        pathYs[pathIndex]);
                            }
                            if (random.nextInt(20) == 1 && playerSighted) {
                                game.world.fireAtHero(this);
                            }
                        }
                        if (playerSighted) {
                            state = 6;
                            break;
                        }

                        if (pathIndex >= pathXs.length) {

                            state = 7;

                            break;

                        }
                        position = body.getPosition();
                        push(pathXs[pathIndex] - position.x * 32.0f, pathYs[pathIndex]
                                - position.y * 32.0f);
                    }
                }
                break;

            case 11: // sweep to the next tile
                // The counter moves even when no free tile is found. A null tile leaves the state
                // at 11, so the sweep retries on the next frame.
                targetTile = game.world.findFreeTile(this, sweepDirection);
                if (sweepDirection) {
                    sweepCounter++;
                } else {
                    sweepCounter--;
                }
                if (sweepCounter == 2 || sweepCounter == 0) {
                    sweepDirection = !sweepDirection;
                }
                if (targetTile != null) {
                    position = body.getPosition();
                    push((targetTile.d() + 32.0f) - position.x * 32.0f,
                            (targetTile.e() + 32.0f) - position.y * 32.0f);
                    state = 12;
                }
                break;

            case 12: // sweeping
                if (!isHitPending()) {
                    state = 102;
                    break;
                }

                velocity = body.getLinearVelocity();
                if (velocity != null && Math.abs(velocity.x) < 8 && Math.abs(velocity.y) < 8) {
                    velocity = game.world.getHeroPosition(this);
                    position = body.getPosition();
                    if (velocity == null || position == null) {
                        state = 7;
                        break;
                    }
                    // If the hero is more than √40 units away, the guard chases again from state
                    // 5.
                    if (velocity.dst2(position) > 40) {
                        state = 5;
                        break;
                    }

                    currentTile = game.world.getTile(this);
                    if (Utils.isSameTile(currentTile, targetTile)) {
                        state = 11;
                        break;
                    }

                    heading = game.world.angleTo(this); //heading
                    // Only 0 and 50 pass this test, so the guard fires on about 2 frames in 100.
                    if (random.nextInt(100) % 50 == 0) {
                        game.world.fireAtHero(this);
                    }

                    position = body.getPosition();
                    push((targetTile.d() + 32.0f) - position.x * 32.0f,
                            (targetTile.e() + 32.0f) - position.y * 32.0f);
                }
                break;

            // Stops the guard and arms a pauseTime timer. State 14 idles until GuardPauseListener
            // sets 102, and pathRequested is cleared for the next loss.
            case 13: // stop, then restart after a pause
                body.setLinearVelocity(0, 0);
                ab();
                d(0);
                state = 14;
                pathRequested = false;
                // pauseTime is read here, so it must be set before the guard enters state 13.
                a(new org.andengine.b.b.b.b(pauseTime, false, new GuardPauseListener(this)));
                break;

            case 15: // wait until stopped
                velocity = body.getLinearVelocity();
                // A tighter threshold (0.25) than the 4 and 8 used elsewhere, because the guard
                // must almost stop before atRest is set.
                if (velocity != null && Math.abs(velocity.x) < 0.25
                        && Math.abs(velocity.y) < 0.25) {
                    atRest = true;
                    state = 2;
                }
                break;

            case 16: // move to a free tile without turning
                targetTile = game.world.findNearbyTile(this, true, false);
                if (targetTile == null) {
                    pauseTime = 0.25f;
                    state = 13;
                    break;
                }
                position = body.getPosition();
                float xPix = targetTile.d() + (targetTile.f() * 0.5f)
                        - position.x * 32.0f;
                float yPix = targetTile.e() + (targetTile.g() * 0.5f)
                        - position.y * 32.0f;
                // Turning is off only for this steer call. The impulse and heading still apply,
                // but the body's angle is left unchanged.
                rotationEnabled = false;
                steer(xPix, yPix, 0.45f);
                rotationEnabled = true;
                state = 15;
                break;

            case 14: // waiting for the pause timer
                break;

            case 102: // decide what to do next
                ab();
                d(0);
                playerSighted = false;
                retryCount = 0;
                body.setLinearVelocity(0, 0);
                atRest = true;
                // A pending hit goes straight to the chase in state 6 and skips the push in state
                // 5.
                if (isHitPending()) {
                    state = 6;
                    break;
                }

                if (patrolMode) {
                    state = 2;
                    break;
                }

                state = 103;

                break;

            case 103: // stand and watch
                if (isHitPending()) {
                    state = 5;
                } else {
                    if (checkVision(0.785f, 185, true)) {
                        if (game.world.canHeroReach(this)) {
                            if (!isHitPending()) {
                                takeDamage(0);
                            }
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void startAnimation(long speed) {
        d(1);
    }

    @Override
    public void resetPosition(float x, float y) {
        // Either coordinate differing from the overlay's position animates the overlay first; a
        // match on both falls through to the real reset.
        if (overlay.G() != x || overlay.H() != y) {
            overlay.c(x, y);
            // The overlay is moved and animated, and a spin modifier is attached with this guard
            // as its listener. The real reset runs later, once hideOverlay passes back matching
            // coordinates.
            overlay.a(100L, 10);

            org.andengine.c.a.m spin = new org.andengine.c.a.m(1.0f, 0.0f, 360, this);
            spin.a(true);
            overlay.a(spin);
        } else {
            super.resetPosition(x, y);
            atRest = false;
            rotationEnabled = true;
            // Respawned guards resume from 102 like a new one.
            state = 102;
        }
    }

    @Override
    public void die() {
        super.die();
        Vector2 center = this.getCenter();
        game.world.explode(this.g_() * 2, center.x, center.y);
    }

    @Override
    public int takeDamage(int value) {
        // The clearNearby call also runs for the zero-damage alerts sent from states 4 and 103.
        int remaining = super.takeDamage(value);
        game.world.clearNearby(this);
        return remaining;
    }

    @Override
    public void steer(float xPix, float yPix, float speed) {
        // The field position is reused as scratch and normalised, so it no longer holds the body
        // position after this. A zero vector stays zero.
        position.x = xPix;
        position.y = yPix;
        position = position.nor();

        // The animation interval comes from the speed argument before it is scaled. A speed of
        // 0.25 gives 400 and 0.45 gives 222. The impulse uses speed × 3000, so (3, 4) at 0.25
        // becomes (0.6, 0.8) × 750 = (450, 600).
        long animationSpeed = (long) (100 / speed);

        speed *= 3000.0f;
        position.x *= speed;
        position.y *= speed;
        body.applyLinearImpulse(position, body.getWorldCenter(), true);

        // The heading changes whenever either component is non-zero, purely axial moves included.
        if (xPix != 0.0f || yPix != 0.0f) {

            if (playerSighted) {
                heading = game.world.angleTo(this);
            } else {
                heading = (float) Math.atan2(xPix, -yPix);
            }
        }

        if (xPix == 0.0f && yPix == 0.0f) {
            ab();
            d(0);
        } else {
            // The animation restarts only when the interval differs from animationId. Otherwise it
            // starts only if aa() is false.
            if (animationSpeed != animationId) {
                ab();
                animationId = animationSpeed;
                startAnimation(animationId);
            } else {
                if (!aa()) {
                    startAnimation(animationId);
                }
            }
        }

        if (rotationEnabled) {
            final float currentAngle = body.getAngle();
            float turn = heading - currentAngle;

            // The turn is wrapped into [-π, π] and then clamped to ±0.17453294 rad per call. With
            // heading atan2(3, -4) ≈ 2.498 and angle 0, the body turns 0.1745. A raw turn of 4
            // wraps to -2.283.
            while (turn < -MathUtils.PI)
                turn += MathUtils.PI2;
            while (turn > MathUtils.PI)
                turn -= MathUtils.PI2;

            final float maxTurn = 0.17453294f;

            if (turn > maxTurn)
                turn = maxTurn;
            else if (turn < -maxTurn)
                turn = -maxTurn;

            final float newAngle = currentAngle + turn;

            body.setTransform(body.getPosition(), newAngle);
           e(org.andengine.e.h.a.a(newAngle));
        }
    }

    @Override
    public void onCollide(PhysicsActor them) {
        switch (them.getType()) {
            case 0:
                if (!isHitPending()) {
                    refreshHitState(); // touched: alert
                }
                break;

            case 1:
            case 2:
            case 3:
                // In the moving states 2, 3, 4 and 15, the chained assignment sends both this
                // guard and the other actor to state 16. Otherwise the guard pauses 0.5 s, unless
                // it is already waiting in 14.
                if (state != 4 && state != 2
                        && state != 3 && state != 15) {

                    if (state != 14) {
                        pauseTime = 0.5f;
                        state = 13;
                    }
                } else {
                    them.state = state = 16;
                }
                break;

            case 6:
                if (state != 14) {
                    pauseTime = 0.25f;
                    state = 13;
                }
                break;

            case 8:
                if (state != 14) {
                    pauseTime = 0.15f;
                    state = 13;
                }
                break;

            case 12:
                // Non-homing lasers pass 100, which is non-zero. Homing ones take 5 damage, and
                // the result depends on the health returned.
                them.onEnabledChanged((((Laser) them).isHoming() ? takeDamage(5) : 100) != 0);
                break;

            case 13:
                them.onEnabledChanged((((Rocket) them).isHoming() ? takeDamage(10) : 100) != 0);
                break;

            case 14:
                // Type 14 always applies 10 damage, and its enabled flag reflects whether health
                // remains.
                them.onEnabledChanged(takeDamage(10) != 0);
                break;

            default:
                break;
        }
    }

    /**
     * Only homing lasers or rockets hit a guard. Type 14 never does.
     */
    @Override
    public boolean canHit(PhysicsActor them) {
        switch (them.getType()) {
            case 12:
                return ((Laser) them).isHoming();
            case 13:
                return ((Rocket) them).isHoming();
            case 14:
                return false;

        }

        return true;
    }

    public void attachOverlay(org.andengine.opengl.c.c.c pTiledTextureRegion, org.andengine.c.c.e scene) {
        // The overlay is placed 10 units up-left of G() and H(), starts hidden and is attached to
        // the scene. attachOverlay must run before resetPosition, which reads overlay.
        overlay = new GuardOverlay(this, this.G() - 10, this.H() - 10,
                pTiledTextureRegion, game.vboManager);

        overlay.a_(false);
        scene.b((c_2) overlay);
    }

    /*
     * checks if the player is on our vision cone
     */
    private boolean checkVision(float spread, float liveRadius, boolean offScreenTest) {
        // Vision fails unless the hero's state is 104. The spread argument is not read by this
        // method.
        if (((Player) game.world.getHero()).getState() != 104)
            return false;

        if (offScreenTest && !isOnScreen())
            return false;

        Vector2 center = this.getCenter();
        // The square is 2 × liveRadius wide and centred on the guard. Radius 185 gives a 370-sided
        // square starting at centre minus 185.
        visionShape.c(center.x - liveRadius, center.y - liveRadius);
        visionShape.j(liveRadius * 2);
        visionShape.k(liveRadius * 2);

        if (visionShape.a(game.world.getHero()))
            return true;

        return false;
    }

    @Override
    public void destroyBody() {
        super.destroyBody();
        visionShape.L();
    }

    public void showOverlay(org.andengine.e.i.d pSpriteGroup, c_2 pSprite) {
        overlay.a_(true);
    }

    public void hideOverlay(org.andengine.e.i.d pSpriteGroup, c_2 pSprite) {
        overlay.a_(false);
        resetPosition(pSprite.G(), pSprite.H());
    }
}
