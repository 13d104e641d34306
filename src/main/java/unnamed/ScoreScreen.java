/*
 * Singleton screen listing stored best scores. onEnter loads two parallel Vectors from
 * HighScoreScreen, names in the first and scores in the second, and copies them into arrays. It
 * also works out one y per row and mirrors x positions and anchors for right-to-left locales.
 * paint draws from those arrays each frame. layout recomputes positions after a resize, and it
 * needs onEnter to have run first because it sizes its loop by rowY. The menu music plays on
 * resume and stops on hide.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

public final class ScoreScreen implements GameScreen {

	/**
	 * Running offset reused while computing rows; it is reset to 0 before each pass.
	 */
	private static int rowOffset;

	private Vector[] columns;

	private int[] rowY; // y of each row

	private String[] names;

	private String[] scores;

	private int nameX;

	private int scoreX;

	private int nameAnchor;

	private int scoreAnchor;
	private static ScoreScreen instance;

	public static ScoreScreen getInstance() {
		if (instance == null) {
			instance = new ScoreScreen();
		}
		return instance;
	}

	public final void onEnter() {
		// the back button image
		AssetLoader.loadBackImage();
		columns = HighScoreScreen.loadScores();
		// Row count comes from the names column; the scores column is assumed to have at least as
		// many entries.
		rowY = new int[columns[0].size()];

		names = new String[columns[0].size()];
		scores = new String[columns[0].size()];

		columns[0].copyInto(names);
		columns[1].copyInto(scores);
		rowOffset = 0;

		for (int i = 0; i < rowY.length; i++) {
			// With height 320 and a 20-pixel font the rows sit at 64+20=84, then 105, 126,
			// advancing height/15=21 each.
			rowY[i] = (Display2.getHeight() / 5)
					+ GameHud.largeFont.getHeight() + rowOffset;
			rowOffset += Display2.getHeight() / 15;
		}
		if (LocaleManager.isRightToLeft()) {
			nameX = Display2.getWidth() - 10;
			scoreX = 10;
			nameAnchor = Graphics.RIGHT | Graphics.TOP;
			scoreAnchor = Graphics.LEFT | Graphics.TOP;
		} else {
			nameX = 10;
			scoreX = Display2.getWidth() - 10;
			nameAnchor = Graphics.LEFT | Graphics.TOP;
			scoreAnchor = Graphics.RIGHT | Graphics.TOP;
		}
	}

	public final void paint(Painter painter) {
		painter.setColor(0);
		painter.fillRect(0, 0, Display2.getWidth(), Display2.getHeight());
		painter.setFont(GameHud.largeFont);
		painter.setColor(0xFFFFFF);

		if (LocaleManager.isRightToLeft()) {
			// The Arabic font replaces the large font just set, so headers and rows use it in
			// right-to-left locales.
			painter.setFont(GameHud.arabicFont);
		}

		painter.drawString(LocaleManager.getString("ID_NAME"),
				nameX, Display2.getHeight() / 5,
				nameAnchor);
		painter.drawString(LocaleManager.getString("ID_SCORE"),
				scoreX, Display2.getHeight() / 5,
				scoreAnchor);

		// The title is bottom-anchored at height/6, above the headers drawn top-anchored at
		// height/5.
		painter.drawString(LocaleManager.getString("ID_BEST_SCORE"),
				Viewport.centerX, Display2.getHeight() / 6, Graphics.HCENTER | Graphics.BOTTOM);

		for (int j = 0; j < columns[0].size(); j++) {
			// each name and its score
			painter.drawString(names[j], nameX, rowY[j], nameAnchor);
			painter.drawString(scores[j], scoreX, rowY[j], scoreAnchor);
		}

		painter.drawImage(AssetLoader.backImage,
				Display2.getWidth(), Display2.getHeight(),
				Graphics.BOTTOM + Graphics.RIGHT);
	}

	public final boolean tick() {
		return false;
	}

	public final void release() {
	}

	/**
	 * Only positions are recomputed here; the anchors keep the values onEnter chose.
	 */
	public final void layout(int w, int h) {
		Viewport.setSize(w, h);
		ShipMenu.getInstance().layout(w, h);
		rowOffset = 0;
		for (int i = 0; i < rowY.length; i++) {
			rowY[i] = (Display2.getHeight() / 5)
					+ GameHud.largeFont.getHeight() + rowOffset;
			rowOffset += Display2.getHeight() / 15;
		}
		if (LocaleManager.isRightToLeft()) {
			nameX = Display2.getWidth() - 10;
			scoreX = 10;
		} else {
			nameX = 10;
			scoreX = Display2.getWidth() - 10;
		}
	}

	public final void onResume() {
		if (SoundManager.isEnabled()) {
			if (Viewport.menuMusic != null) {
				Viewport.menuMusic.play();
			}
		}
	}

	public final void keyPressed(int keyCode) {
		// Action -7 returns to ShipMenu. Its mode becomes 2, except 4 when the mode was 5 and
		// GameController.state is 2.
		switch (Display2.getCanvas().getGameAction(keyCode)) {
			case -7 :
				if (ShipMenu.getInstance().mode != 5) {
					ShipMenu.getInstance().mode = 2;
				} else {
					ShipMenu.getInstance().mode = 2;
					if (GameController.state == 2) {
						ShipMenu.getInstance().mode = 4;
					}
				}
				Display2.getCanvas().setScreen(ShipMenu
						.getInstance());
				break;
		}
	}

	public final void keyReleased(int keyCode) {
	}

	public final void animate() {

	}

	public final void onPause() {

	}

	public final void onHide() {
		// A MediaException on stopping is only printed, so hiding the screen never fails.
		if (Viewport.menuMusic != null) {
			try {
				Viewport.menuMusic.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}

	}
}
