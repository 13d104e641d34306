/*
 * Wraps the localized message for an event into lines that fit the width of intercom frame 29. It
 * also picks the text x position and anchor by text direction. draw() then renders events 3, 4, 6
 * and 7 from those static lines, so buildMessages must run first with the same event. Event 3
 * draws a title, the lines and a closing string near the game-over sprite, with no softkey. The
 * other events draw an intercom sprite behind the lines and an OK softkey.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen {

	/** Wrapped lines of the current message. */
	private static Vector lines;

	/** X coordinate of the message lines. */
	private static int textX;
	/** Y coordinate of the next message line. */
	private static int textY;
	/** Anchor flags used when drawing the message lines. */
	private static int textAnchor;

	public static void buildMessages(byte event) {
		// Clears the previous message, so wrapText starts from null. An event other than 3, 4, 6
		// or 7 leaves lines null.
		lines = null;

		switch (event) {
		case 3:
			lines = ArabicTextUtil.wrapText(lines, LocaleManager.getString("ID_ALIEN_GAMEOVER"),
					AssetLoader.intercomSprite1.getFrameWidth(29), GameHud.messageFont);
			break;
		case 4:
			lines = ArabicTextUtil.wrapText(lines, LocaleManager.getString("ID_CHANGE_SHIP"),
					AssetLoader.intercomSprite1.getFrameWidth(29), GameHud.messageFont);
			break;

		case 6:
			lines = ArabicTextUtil.wrapText(lines, LocaleManager.getString("ID_GOODLUCK"),
					AssetLoader.intercomSprite1.getFrameWidth(29), GameHud.messageFont);
			break;

		case 7:
			lines = ArabicTextUtil.wrapText(lines, LocaleManager.getString("ID_ALIEN"),
					AssetLoader.intercomSprite1.getFrameWidth(29), GameHud.messageFont);
			break;

		}

		// For right-to-left text, x is the right edge at 113 plus the frame width, for example 213
		// for a width of 100, with a right anchor. Left-to-right text starts at 118 with a left
		// anchor.
		if (LocaleManager.isRightToLeft()) {
			textX = 113 + AssetLoader.intercomSprite1.getFrameWidth(29);
			textAnchor = Graphics.RIGHT | Graphics.TOP;
		} else {
			textX = 118;
			textAnchor = Graphics.LEFT | Graphics.TOP;
		}
	}

	public static void draw(Painter painter, byte event) {
		painter.setFont(GameHud.messageFont);
		painter.setColor(0);
		switch (event) {
		case 3:
			textY = 12;

			painter.setFont(GameHud.largeFont);
			if (LocaleManager.isRightToLeft()) {
				painter.setFont(GameHud.arabicFont);
			}
			painter.drawString(LocaleManager.getString("ID_GAMEOVER"), textX, textY, textAnchor);

			// Leaves 3 extra pixels between the title and the wrapped lines.
			textY += GameController.messageLineHeight + 3;

			painter.setFont(GameHud.messageFont);

			for (int i = 0; i < lines.size(); i++) {
				painter.drawString((String) lines.elementAt(i), textX, textY, textAnchor);
				textY += GameController.messageLineHeight;
			}

			// Places the string relative to the bottom-right corner: x is the screen width minus
			// the sprite width plus 5, and y is the screen height minus the sprite height plus 30.
			painter.drawString(LocaleManager.getString("ID_PRESIDENT_GAMEOVER"), Display2.getWidth()
					- AssetLoader.gameOverSprite.getFrameWidth(0) + 5, Display2
					.getHeight()
					- AssetLoader.gameOverSprite.getFrameHeight(0) + 30, Graphics.LEFT | Graphics.TOP);
			break;

		case 4:
			// The intercom sits at 1.5 times centerY, for example y 240 when centerY is 160. The
			// first line then starts at 3 + 240 minus half the height of frame 29.
			AssetLoader.intercomSprite1.drawFrame(painter, 0,
					Viewport.centerY + (Viewport.centerY >> 1), GameController.intercomFrame);
			textY = 3 + Viewport.centerY + (Viewport.centerY >> 1)
					- (AssetLoader.intercomSprite1.getFrameHeight(29) >> 1);
			for (int i = 0; i < lines.size(); i++) {
				painter.drawString((String) lines.elementAt(i), textX, textY, textAnchor);
				textY += GameController.messageLineHeight;
			}

			break;

		case 6:
			AssetLoader.intercomSprite1.drawFrame(painter, 0,
					Viewport.centerY + (Viewport.centerY >> 1), GameController.intercomFrame);
			textY = 3 + Viewport.centerY + (Viewport.centerY >> 1)
					- (AssetLoader.intercomSprite1.getFrameHeight(29) >> 1);

			for (int i = 0; i < lines.size(); i++) {
				painter.drawString((String) lines.elementAt(i), textX, textY, textAnchor);
				textY += GameController.messageLineHeight;
			}

			break;

		case 7:
			// This event draws the second intercom sprite, but the text offset below still uses
			// the first sprite's frame height.
			AssetLoader.intercomSprite2.drawFrame(painter, 0,
					Viewport.centerY + (Viewport.centerY >> 1), GameController.intercomFrame);
			textY = 3 + Viewport.centerY + (Viewport.centerY >> 1)
					- (AssetLoader.intercomSprite1.getFrameHeight(29) >> 1);

			for (int i = 0; i < lines.size(); i++) {
				painter.drawString((String) lines.elementAt(i), textX, textY, textAnchor);
				textY += GameController.messageLineHeight;
			}

			break;

		}

		// Softkey labels use white and the large font, or the Arabic font for right-to-left
		// locales.
		painter.setColor(0xFFFFFF);
		painter.setFont(GameHud.largeFont);
		if (LocaleManager.isRightToLeft()) {
			painter.setFont(GameHud.arabicFont);
		}

		// Print softkeys.
		if (event != 3) {
			// Anchors the OK label at the bottom-left corner of the screen.
			painter.drawString(LocaleManager.getString("ID_OK"), 0, Display2.getHeight(), Graphics.LEFT | Graphics.BOTTOM);

		}
	}
}
