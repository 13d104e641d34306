/*
 * Runs the game in a load-then-play order. onEnter shows the loading bar and, for a new game or
 * level, drops the ship assets. tick then repaints the bar and returns true as long as
 * AssetLoader.loadLevelAssets returns true; once that returns false, it sets up play and returns
 * false. Each animate call is one frame: a waiting message freezes play; otherwise the ship and
 * every pool move, collisions run, then death and a cleared level are checked. Key handlers only
 * set the flags that animate reads, and paint draws the same pools back to front.
 */
package unnamed;

import arcade.asterock.Main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The game screen: the ship, the asteroids and mines, the pick-ups and the HUD. */
public final class GameController implements GameScreen {
    private static GameController instance;

    // 1 menus, 2 paused, 3 playing, 4 ship choice before the next level
    public static int state;
    // frame of the intercom while a message shows
    public static int intercomFrame;
    // line step of the message text
    public static int messageLineHeight;

    /**
     * Counts from 0 and is shown as level + 1. startLevel derives the asteroid and mine counts
     * from it.
     */
    public int level;
    /**
     * Both flags are cleared by tick once loading ends, so coming back from the pause menu with
     * both false resumes the game and keeps its assets.
     */
    public boolean newGameRequested;
    public boolean levelStarting;

    // MessageScreen event waiting for OK, 3 while the game is over
    private byte message;
    /**
     * Set to 60 at death; animate counts it down only while message is 3.
     */
    private int gameOverTimer;
    /**
     * -1 turns left, 1 turns right, 0 holds; the key handlers set it and animate applies it once
     * per frame.
     */
    private int turning;
    private boolean thrusting;
    private boolean firing;

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    public final void onEnter() {
        Background.getInstance().show();
        messageLineHeight = GameHud.messageFont.getHeight();
        // Nulling these makes loadLevelAssets reload them for the ship now selected; a plain
        // resume keeps them.
        if (newGameRequested || levelStarting) {
            // the ship may have changed
            AssetLoader.shipSprite = null;
            AssetLoader.shipFrames = null;
            AssetLoader.projectileSprite = null;
            AssetLoader.projectileFrames = null;
        }
    }

    public final boolean tick() {
        if (AssetLoader.loadLevelAssets(ShipMenu.getInstance().selectedShip)) {
            Background.getInstance().repaint();
            return true;
        }
        Background.getInstance().hide();
        if (newGameRequested) {
            newGameRequested = false;
            level = 0;
            GameHud.health = 100;
            GameHud.healthText = "" + GameHud.health;
            GameHud.points = 0;
            Bullet.fireDelay = 8;
            startLevel();
        } else if (levelStarting) {
            levelStarting = false;
            startLevel();
        }
        // state becomes 3 only here, after loading ends, so the pause key in keyPressed does
        // nothing while a level is still loading.
        state = 3;
        // Input flags are cleared so that a key still held when the screen was left does not keep
        // turning, thrusting or firing.
        turning = 0;
        thrusting = false;
        firing = false;
        onResume();
        return false;
    }

    private void startLevel() {
        Actor.getInstance().reset();
        Actor.getInstance().mode = ShipMenu.getInstance().selectedShip;
        // Setting size to 0 empties each pool; its items stay allocated and next() reuses them.
        Shot.pool.size = 0;
        Spark.POOL.size = 0;
        Ghost.pool.size = 0;
        Bullet.pool.size = 0;
        Explosion.POOL.size = 0;
        Particle.pool.size = 0;
        Notice.pool.size = 0;
        // Asteroids: 2 + level, capped at 4. Level 0 gets 2, level 1 gets 3, and level 2 onward
        // gets 4.
        for (int i = 0; i < 2 + level && i < 4; i++) {
            Shot.randomizePosition((Shot) Shot.pool.next());
        }
        // Mines: one per level index, capped by the pool length. Level 0 has none and level 1 has
        // one.
        for (int i = 0; i < level && i < Ghost.pool.items.length; i++) {
            Ghost.placeRandomly((Ghost) Ghost.pool.next());
        }
        ((Bullet) Bullet.pool.next()).spawn(Display2.getWidth() - 2,
            Math.abs(Main.random.nextInt()) % Display2.getHeight(), Math.abs(Main.random.nextInt()) % 36);
        GameHud.message = LocaleManager.getString("ID_LEVEL") + " " + (level + 1);
        GameHud.messageTimer = 30;
        // Event 6 greets the first level and 7 each later one; either freezes animate until
        // keyPressed closes it.
        showMessage(level == 0 ? (byte) 6 : (byte) 7);
    }

    private void showMessage(byte event) {
        message = event;
        intercomFrame = 0;
        MessageScreen.buildMessages(event);
    }

    public final void onResume() {
        // Music starts only when sound is on and the game music has been loaded.
        if (SoundManager.isEnabled() && Viewport.gameMusic != null) {
            Viewport.gameMusic.play();
        }
    }

    public final void animate() {
        if (message != 0) {
            // Cycles 0..29, so after 29 the frame goes back to 0.
            intercomFrame = intercomFrame < 29 ? intercomFrame + 1 : 0;
            // The decrement runs only while message is 3; from 60, endGame runs on the 60th frame
            // after death.
            if (message == 3 && --gameOverTimer == 0) {
                endGame();
            }
            return;
        }
        Actor actor = Actor.getInstance();
        if (turning != 0) {
            actor.turn(turning);
        }
        if (thrusting) {
            actor.boost();
        } else {
            actor.thrustFrame = 0;
            actor.cooldown();
        }
        if (actor.moveTimer > 0) {
            actor.moveTimer--;
        }
        if (Actor.fireTimer > 0) {
            Actor.fireTimer--;
        }
        // With fireMode on, the ship fires every frame without the key.
        if (firing || ShipMenu.getInstance().fireMode) {
            actor.fire(Spark.POOL);
        }
        actor.move(actor);

        // The walk goes backwards through the pool cursor because removeCurrent swaps the last
        // live item into the freed slot, and a backward walk has already visited that item.
        Spark.POOL.cursor = Spark.POOL.size - 1;
        while (Spark.POOL.cursor >= 0) {
            Spark spark = (Spark) Spark.POOL.items[Spark.POOL.cursor--];
            spark.move(spark);
        }
        for (int i = 0; i < Shot.pool.size; i++) {
            Shot shot = (Shot) Shot.pool.items[i];
            Shot.step(shot);
            shot.move(shot);
        }
        if (Ghost.turnTimer > 0) {
            Ghost.turnTimer--;
        }
        for (int i = 0; i < Ghost.pool.size; i++) {
            Ghost mine = (Ghost) Ghost.pool.items[i];
            Ghost.animate(mine);
            mine.tick();
            mine.move(mine);
        }
        for (int i = 0; i < Bullet.pool.size; i++) {
            ((Bullet) Bullet.pool.items[i]).move(null);
        }
        for (int i = 0; i < Explosion.POOL.size; i++) {
            ((Explosion) Explosion.POOL.items[i]).move(null);
        }
        Bullet.tick();
        Explosion.tick();

        // Collisions run only after everything has moved, so hits are tested on this frame's
        // positions.
        Shot.update();
        Ghost.updateCollisions();
        Bullet.checkHits();
        Explosion.update();
        Particle.updateAll();
        Notice.updateAll();

        // Death is tested before a cleared level, so losing the last health on the last asteroid
        // still ends the game.
        if (GameHud.health <= 0) {
            // Loaded on the first death only, then kept; paint needs it whenever message is 3.
            if (AssetLoader.gameOverSprite == null) {
                AssetLoader.gameOverSprite = AssetLoader.loadSprite("/gameover.png", "/gameover.ebin");
            }
            gameOverTimer = 60;
            showMessage((byte) 3);
        } else if (Shot.pool.size == 0) {
            level++;
            // Clearing levels 1 and 3 makes level 2 or 4, and level / 2 unlocks ship 1 or 2;
            // message 4 replaces startLevel here.
            if (level == 2 || level == 4) {
                // a ship is unlocked
                ShipMenu.getInstance().shipLocked[level / 2] = false;
                showMessage((byte) 4);
            } else {
                startLevel();
            }
        }
    }

    // Game over: the name entry when the points make the table, else the table
    private void endGame() {
        message = 0;
        state = 1;
        ShipMenu.getInstance().mode = 5;
        Vector[] scores = HighScoreScreen.loadScores();
        // scores[1] holds scores as strings. The first row the points strictly beat sets the rank:
        // with 100 on top, 95 points skip row 0. Equal points never place; with no row beaten, the
        // table shows instead.
        for (int rank = 0; rank < scores[1].size(); rank++) {
            if (GameHud.points > Integer.parseInt((String) scores[1].elementAt(rank))) {
                Display2.getCanvas().setScreen(new HighScoreScreen(scores, rank, GameHud.points));
                return;
            }
        }
        Display2.getCanvas().setScreen(ScoreScreen.getInstance());
    }

    public final void paint(Painter g) {
        // While the loading bar shows, it is the whole frame.
        if (Background.getInstance().draw(g)) {
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
        if (message == 3) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
            // The game-over picture is anchored to the bottom-right corner by subtracting its
            // frame size from the screen size.
            AssetLoader.gameOverSprite.drawFrame(g, Display2.getWidth() - AssetLoader.gameOverSprite.getFrameWidth(0),
                Display2.getHeight() - AssetLoader.gameOverSprite.getFrameHeight(0), 0);
            MessageScreen.draw(g, message);
            return;
        }
        g.drawImage(AssetLoader.spaceBgImage2, Viewport.centerX, Viewport.centerY,
            Graphics.HCENTER | Graphics.VCENTER);
        // Paint order sets stacking: pools first, then the ship, particles, notices and HUD, with
        // any message on top.
        Shot.render(g);
        Ghost.renderAll(g);
        Bullet.draw(g);
        Explosion.renderAll(g);
        Spark.renderAll(g);
        Actor.getInstance().draw(g);
        Particle.renderAll(g);
        Notice.renderAll(g);
        GameHud.paintHeader(g);
        GameHud.drawPoints(g);
        GameHud.drawMessage(g);
        if (message != 0) {
            MessageScreen.draw(g, message);
        }
    }

    public final void layout(int width, int height) {
        Viewport.setSize(width, height);
    }

    public final void keyPressed(int keyCode) {
        int action = Display2.getCanvas().getGameAction(keyCode);
        if (message != 0) {
            // OK (-6 or -5) closes any message except game over (3), which only endGame ends.
            if (message != 3 && (action == -6 || action == -5)) {
                // Message 4 opens the ship choice (ShipMenu mode 3) with state 4 before the next
                // level.
                if (message == 4) {
                    // the ship choice opens before the next level
                    message = 0;
                    state = 4;
                    ShipMenu.getInstance().mode = 3;
                    Display2.getCanvas().setScreen(ShipMenu.getInstance());
                } else {
                    message = 0;
                }
            }
            return;
        }
        switch (action) {
            case -7:
                // the pause menu only for a game that has started
                if (state != 3) {
                    break;
                }
                state = 2;
                ShipMenu.getInstance().mode = 4;
                Display2.getCanvas().setScreen(ShipMenu.getInstance());
                break;
            case Canvas.LEFT:
            case '4':
                turning = -1;
                break;
            case Canvas.RIGHT:
            case '6':
                turning = 1;
                break;
            case Canvas.UP:
            case '2':
                thrusting = true;
                break;
            case Canvas.FIRE:
            case -5:
            case '5':
                firing = true;
                break;
        }
    }

    /**
     * Any key other than turn or thrust clears firing, so releasing fire needs no code of its own.
     */
    public final void keyReleased(int keyCode) {
        int action = Display2.getCanvas().getGameAction(keyCode);
        if (action == Canvas.LEFT || action == Canvas.RIGHT || action == '4' || action == '6') {
            turning = 0;
        } else if (action == Canvas.UP || action == '2') {
            thrusting = false;
        } else {
            firing = false;
        }
    }

    public final void onPause() {
    }

    /**
     * Hiding the screen stops the music through release.
     */
    public final void onHide() {
        release();
    }

    // Leaving the game keeps it, to be resumed; only the music stops
    public final void release() {
        if (Viewport.gameMusic != null) {
            try {
                Viewport.gameMusic.stop();
            } catch (MediaError e) {
                e.printStackTrace();
            }
        }
    }
}
