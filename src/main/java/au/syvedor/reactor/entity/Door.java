/*
 * Door is a kinematic physics actor that opens with a key whose colour comes from the map
 * properties. The constructor turns a "color" property into colorIndex (0 to 3) and a quoted
 * colorName. When a type 0 actor (cast to Player) collides and hasKey(colorIndex) is true, die()
 * starts the animation with this door as its listener. The listener callbacks then play doorSound
 * and, once the animation finishes, stop, hide and remove the door. Without the key, the player
 * gets a message and hitSound plays.
 */
package au.syvedor.reactor.entity;

import au.syvedor.reactor.main.GameActivity;

import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.c.e.a_2;
import org.andengine.c.e.b_2;

public class Door extends PhysicsActor implements b_2 {
    /**
     * Stays 0, and colorName stays null, when no property matches a known value. With "any", the
     * name is empty.
     */
    private int colorIndex;
    private String colorName;

    public Door(float pX, float pY, org.andengine.opengl.c.c.c pTiledTextureRegion, org.andengine.opengl.d.e vbo,
            org.andengine.d.b.j properties) {
        super(pX, pY, pTiledTextureRegion.k(), vbo, properties, null);
        // The key is matched without regard to case but the value is case-sensitive, so "Red" is
        // ignored. No break follows a match, so a later "color" entry overrides an earlier one.
        for (org.andengine.d.b.h tmx : properties) {
            if (tmx.a().equalsIgnoreCase("color")) {
                if (tmx.b().equals("red")) {
                    colorIndex = 0;
                    colorName = "'red'";
                } else if (tmx.b().equals("blue")) {
                    colorIndex = 1;
                    colorName = "'blue'";
                } else if (tmx.b().equals("yellow")) {
                    colorIndex = 2;
                    colorName = "'yellow'";
                } else if (tmx.b().equals("any")) {
                    colorIndex = 3;
                    colorName = "";
                }
            }
        }
    }

    @Override
    public void initBody(float p_Rotation) {
        // The body's user data points back to this door, and the connector registered with the
        // physics world couples the sprite to the body.
        body = org.andengine.d.a.a.d.a(game.world.physicsWorld, this, BodyType.KinematicBody,
                createFixtureDef());
        body.setUserData(this);

        bodyConnector = new org.andengine.d.a.a.b(this, body, true, false);
        game.world.physicsWorld.a(bodyConnector);
        // hasHealthBar always returns false here, so this always takes the else branch and clears
        // healthBar.
        if (hasHealthBar()) {
            if (healthBar == null) {
                healthBar = new ProgressBar(this.G(), this.H());
            }

        } else {

            healthBar = null;
        }

       e(p_Rotation);
        body.setTransform(body.getPosition(),
                org.andengine.e.h.a.b(p_Rotation));

    }

    public int getColorIndex() {
        return colorIndex;
    }

    public String getColorName() {
        return colorName;
    }

    @Override
    public boolean hasHealthBar() {
        return false;
    }

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public FixtureDef createFixtureDef() {
        return org.andengine.d.a.a.d.a(8000000.0f, 0, 1.0f, false,
                (short) 2048, (short) 575, (short) 0);

    }

    @Override
    public void startAnimation(long speed) {
        a(speed, false, this);
    }

    @Override
    public void die() {
        // Starts the animation only while aa() is false, so repeated collisions during the opening
        // do not restart it.
        if (!aa()) {
            this.startAnimation(200L);
        }

    }

    @Override
    public void onCollide(PhysicsActor them) {
        switch (them.getType()) {
            case 0:
                // Door will collided with Player
                if (((Player) them).hasKey(colorIndex)) {
                    die();
                } else {
                    ((GameActivity) game.activity).showMessage(
                            "You need a " + colorName + " key to open this door.", 0);
                    if (game.hitSound != null) {
                        game.hitSound.e();
                    }
                }
                break;

            // Type 12 actors are told false, while types 13 and 14 are told true.
            case 12:
                them.onEnabledChanged(false);
                break;
            case 13:
            case 14:
                them.onEnabledChanged(true);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean canHit(PhysicsActor them) {

        return true;
    }

    @Override
    public void a(a_2 p_AnimatedSprite, int p_AnimationID) {
        if (game.doorSound != null) {
            game.doorSound.e();
        }
    }

    @Override
    public void a(a_2 p_AnimatedSprite, int p_OldFrameIndex, int p_NewFrameIndex) {
    }

    @Override
    public void b(a_2 p_AnimatedSprite, int p_RemainingLoopCount, int p_InitialLoopCount) {

    }

    /**
     * The opening animation has finished. The door's body is stopped, then the door is hidden,
     * removed from the level and its body destroyed, in that order.
     */
    @Override
    public void a(a_2 pAnimatedSprite) {
        freeze();

        a_(false);
        game.world.markTilesAround(this, this.I());

        destroyBody();

    }

}
