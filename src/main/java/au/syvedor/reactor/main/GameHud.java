package au.syvedor.reactor.main;

import org.andengine.b.a.a.a_2;
import org.andengine.c.f.b_2;

import au.syvedor.reactor.util.Utils;

/**
 * Holds the HUD values (level, health, bombs, score, count and total) and the scene entities that
 * show them. Every position is an offset from originX/originY multiplied by cameraZoom, so the
 * whole layout scales together.
 */
public class GameHud {

	private ResourceManager resources = ResourceManager.getInstance();
	private float originY;
	private float originX;
	private org.andengine.c.e.e[] lifeIcons;
	private int bombs;
	private org.andengine.c.e.e[] bombIcons;
	private int health;
	private org.andengine.c.b.b healthBar;
	private float healthBarWidth;
	private b_2 scoreText;
	private int score;
	private org.andengine.c.e.e[] indicators;
	private org.andengine.c.e.e statusIcon;
	private b_2 countText;
	private int total;
	private int count;
	private int level;

	public GameHud(a_2 scene, org.andengine.opengl.c.c.b[] hudGfx) {
		// The origin is computed first because every entity below is placed relative to it.
		originX = (resources.camera.f() - hudGfx[0].b() - 3f) * resources.cameraZoom;
		originY = 3f * resources.cameraZoom;
		
		// Derive a draw size for the health bar
		float barX = originX + 229f * resources.cameraZoom;
		float barY = originY + 40f * resources.cameraZoom;
		float barWidth = 143f * resources.cameraZoom;
		float barHeight = 16f * resources.cameraZoom;
		healthBar = new org.andengine.c.b.b(barX, barY, barWidth, barHeight, resources.vboManager);
		// Read once, before any resize, so it stays the full-health reference width that
		// updateHealthBar scales from.
		healthBarWidth = healthBar.C();
		healthBar.b(0f, 0f, 1f);
		scene.b(healthBar);

		// Create the basic HUD backdrop
		PanelSprite panel = new PanelSprite(this, originX, originY,
				hudGfx[0], resources.vboManager);
		panel.f(0f, 0f);
		panel.g(resources.cameraZoom);
		scene.b(panel);

		// Create the bomb icons
		bombIcons = new org.andengine.c.e.e[5];
		float xpos = originX + 7f * resources.cameraZoom;
		float ypos = originY + 5f * resources.cameraZoom;
		float padding = 3f * resources.cameraZoom;
		// Five icons in a row, each placed after the previous one by its scaled width plus padding.
		for (int c = 0; c < bombIcons.length; c++) {
			bombIcons[c] = new BombIcon(this, xpos, ypos, hudGfx[2].i(), resources.vboManager);
			bombIcons[c].f(0f, 0f);
			bombIcons[c].g(resources.cameraZoom);
			scene.b(bombIcons[c]);
			xpos += hudGfx[2].b() * resources.cameraZoom + padding;
		}

		// Create the level indicator icons
		indicators = new org.andengine.c.e.e[3];
		xpos = originX + 110f * resources.cameraZoom;
		ypos = originY + 5f * resources.cameraZoom;
		indicators[0] = new RedKeyIndicator(this, xpos, ypos, hudGfx[3].i(), resources.vboManager);
		indicators[0].a(org.andengine.e.e.a.c);
		indicators[0].f(0f, 0f);
		indicators[0].a_(false);
		indicators[0].g(resources.cameraZoom);
		scene.b(indicators[0]);
		xpos += hudGfx[3].b() * resources.cameraZoom + padding;
		indicators[1] = new BlueKeyIndicator(this, xpos, ypos, hudGfx[3].i(), resources.vboManager);
		indicators[1].a(org.andengine.e.e.a.g);
		indicators[1].f(0f, 0f);
		indicators[1].a_(false);
		indicators[1].g(resources.cameraZoom);
		scene.b(indicators[1]);
		xpos += hudGfx[3].b() * resources.cameraZoom + padding;
		indicators[2] = new YellowKeyIndicator(this, xpos, ypos, hudGfx[3].i(), resources.vboManager);
		indicators[2].a(org.andengine.e.e.a.d);
		indicators[2].f(0f, 0f);
		indicators[2].a_(false);
		indicators[2].g(resources.cameraZoom);
		scene.b(indicators[2]);
		
		// Create the status icon
		xpos = originX + 107f * resources.cameraZoom;
		ypos = originY + 24f * resources.cameraZoom;
		statusIcon = new StatusIcon(this, xpos, ypos, hudGfx[1], resources.vboManager);
		statusIcon.f(0f, 0f);
		statusIcon.g(resources.cameraZoom);
		scene.b(statusIcon);
		
		// Create the level count text
		float x = originX + 136f * resources.cameraZoom;
		float y = originY + 28f * resources.cameraZoom;
		countText = new b_2(x, y, resources.font, "##/## ", 5, resources.vboManager);
		countText.a(org.andengine.e.e.a.a);
		// total and count still hold their default 0 here, so the first text is "0/0".
		updateCountText();
		scene.b(countText);
		
		// Create the life icons
		lifeIcons = new org.andengine.c.e.e[3];
		xpos = originX + 8f * resources.cameraZoom;
		ypos = originY + 27f * resources.cameraZoom;
		for (int c = 0; c < lifeIcons.length; c++) {
			lifeIcons[c] = new LifeIcon(this, xpos, ypos, hudGfx[4].i(), resources.vboManager);
			lifeIcons[c].f(0f, 0f);
			lifeIcons[c].g(resources.cameraZoom);
			scene.b(lifeIcons[c]);
			xpos += hudGfx[4].b() * resources.cameraZoom + padding;
		}
		
		// Create the score text
		x = originX + 231f * resources.cameraZoom;
		y = originY + 2f * resources.cameraZoom;
		scoreText = new b_2(x, y, resources.font, "L##: #######", 12, resources.vboManager);
		scoreText.a(org.andengine.e.e.a.a);
		// level is still 0 here, so this first pass takes the level < 1 branch. updateHealthBar
		// rebuilds the text at the end of the constructor.
		updateScoreText();
		scene.b(scoreText);

		// The starting values are assigned only after every entity exists, because updateHealthBar
		// reads healthBar, scoreText and countText.
		level = 1;
		health = 100;
		bombs = 5;
		score = 0;
		count = 0;
		// Sets the bar to its full width for health 100 and refreshes both texts now that level is
		// 1.
		updateHealthBar();
	}

	/**
	 * Get the current health value 
	 * @return The current health
	 */
	public int getHealth() {
		return health;
	}

	/**
	 * Set the current score
	 * @param score The score to set
	 */
	public void setScore(int score) {
		// There is no range check. updateHealthBar also rebuilds the score and count texts.
		this.score = score;
		updateHealthBar();
	}

	/**
	 * Get the current score 
	 * @return The current score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * Add the score for the given pickup type
	 * @param pickupType The type of the item being picked
	 */
	public void onPickup(int pickupType) {
		// Only types 1, 2, 3, 4, 6 and 8 score points.
		switch(pickupType) {
		case 1:
			score += 100;
			break;
		case 2:
			score += 200;
			break;
		case 3:
			score += 300;
			break;
		case 4:
			score += 50;
			break;
		case 6:
			score += 1000;
			break;
		case 8:
			score += 500;
			break;
		// Any other type, including 5 and 7, returns before the text refresh, so nothing changes.
		default:
			return;
		}
		updateScoreText();
	}
	
	/**
	 * Add an amount to the current score
	 * @param score The score to add
	 */
	public void addScore(int score) {
		// Not clamped, so a negative amount lowers the score.
		this.score += score;
		updateScoreText();
	}

	/**
	 * Get the current number of bombs
	 * @return The current bombs
	 */
	public int getAmmo() {
		return bombs;
	}

	/**
	 * Add more bombs, up to a maximum of 5
	 * @param more The bombs to add
	 */
	public void addBombs(int more) {
		bombs += more;
		// The cap of 5 keeps the loop below within the five-element array it walks.
		if (bombs >= 5) {
			bombs = 5;
		}
		// Show the correct number of bombs
		for(int i = 0; i < bombs; i++) {
			bombIcons[i].a_(true);
		}
	}

	/**
	 * Use a bomb
	 */
	public void useBomb() {
		// Call only while bombs is at least 1, because index bombs - 1 is read before the
		// decrement and clamp.
		bombIcons[bombs - 1].a_(false);
		bombs--;
		if (bombs < 0) {
			bombs = 0;
		}
	}

	/**
	 * Increment the showing level counter
	 */
	public void incrementCount() {
		// Not checked against total, so count can pass it.
		count++;
		updateCountText();
	}
	
	/**
	 * Add more health
	 * @param health The health to add
	 */
	public void addHealth(int health) {
		this.health += health;
		// Capped at 100, so the bar never grows past healthBarWidth.
		if (this.health > 100) {
			this.health = 100;
		}
		updateHealthBar();
	}

	/**
	 * Damage the current health
	 * @param health The health to damage
	 */
	public void reduceHealth(int health) {
		this.health -= health;
		// Floored at 0, so the computed width never goes negative.
		if (this.health < 0) {
			this.health = 0;
		}
		updateHealthBar();
	}

	/**
	 * Update the lives display. Icons with an index above the passed number
	 * are hidden, the others are shown.
	 * 
	 * @param lives The number of lives
	 */
	public void setLives(int lives) {
		// Example: lives = 1 sets index 2 one way and 0 to 1 the other. Any lives of 2 or more
		// gives all three the same state.
		for (int c = lifeIcons.length - 1; c >= 0; c--) {
			if (c > lives) {
				lifeIcons[c].a_(false);
			} else {
				lifeIcons[c].a_(true);
			}
		}
	}

	/**
	 * Update the maximum amount in the level count display and set the current
	 * count to zero
	 * 
	 * @param max The maximum to show
	 */
	public void setMaxCount(int max) {
		this.total = max;
		// Resetting count means the refreshed text reads "0/max".
		count = 0;
		updateHealthBar();
	}
	
	/**
	 * Hide the first two indicators
	 */
	public void hideIndicators() {
		indicators[0].a_(false);
		indicators[1].a_(false);
	}
	
	/**
	 * Show an indicator icon
	 * @param number The icon to show
	 */
	public void showIndicator(int number) {
		// number must be 0, 1 or 2, or the array access throws.
		indicators[number].a_(true);
	}

	/**
	 * Set the current level
	 * @param level The new level
	 */
	public void setLevel(int level) {
		this.level = level;
		updateScoreText();
	}

	/**
	 * Detach the icons, texts and health bar from the scene
	 */
	public void detachSprites() {
		for(int i = 0; i < lifeIcons.length; i++) {
			lifeIcons[i].L();
		}
		for(int i = 0; i < bombIcons.length; i++) {
			bombIcons[i].L();
		}
		for(int i = 0; i < indicators.length; i++) {
			indicators[i].L();
		}
		scoreText.L();
		countText.L();
		healthBar.L();
	}
	
	/**
	 * Update the health bar width and refresh the texts
	 */
	private void updateHealthBar() {
		// Width is linear in health. Example: with healthBarWidth 286, health 50 gives 143.
		float width = ((float) health / 100f) * (healthBarWidth);
		healthBar.j(width);
		// The threshold is strict, so 30 and above keep the same values the constructor sets.
		if (health < 30) {
			healthBar.b(1f, 0f, 0f);
		} else {
			healthBar.b(0f, 0f, 1f);
		}
		updateScoreText();
		updateCountText();
	}

	/**
	 * Update the displayed score text
	 */
	private void updateScoreText() {
		String preceder = "L" + Utils.padNumber(""+level, 2) + ": ";
		// Below level 1 the prefix built above is discarded and only the padded score shows.
		if (level < 1) {
			preceder = "";
		}
		preceder += Utils.padNumber(""+score, 7);
		scoreText.a(preceder);
	}
	
	/**
	 * Update the count text
	 */
	private void updateCountText() {
		// Neither number is padded, so widths vary, e.g. "3/12".
		String text = count + "/" + total;
		countText.a(text);
	}
}
