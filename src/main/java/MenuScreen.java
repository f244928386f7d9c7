import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

// Draws the menu screens: mode options, slot selection with a 3D preview,
// scrolling text, credits and the loading bar. Holds the bitmap fonts,
// frame images and 3D camera state used by these screens.
public final class MenuScreen {

	// Bitmap font sprite sheets and per-character metrics
	Image fontSmall;
	Image fontMedium;
	Image fontLarge;
	Image fontTiny;
	Image fontBold;
	/**
	 * Each metrics row holds a glyph's x, y, width and height in its sheet. Row 0 is '!' (code
	 * 33), so character c uses row c - 33.
	 */
	short[][] metricsSmall;
	int[][] metricsMedium;
	int[][] metricsLarge;
	int[][] metricsTiny;
	short[][] metricsBold;

	// 3D rendering state for the slot preview
	Camera camera;
	Transform modelTransform;
	Background background3d;
	float scale;
	float angle;

	// Decorative UI frame sprites - backgrounds, headers, borders, icons
	Image background;
	Image headerBar;
	Image footerBar;
	Image iconSheet;
	Image heroIcon;
	Image lockIcon;
	Image helpIcon;
	Image titleText;
	Image[] slotIcons;
	Image progressStart;
	Image progressBar;
	Image progressEnd;
	public Image arrowLeft;
	public Image arrowRight;
	public Image sliderTrack;
	Image logo;
	public Image cursorIcon;
	Image frame;
	Image button;
	Image overlay;
	Image label;
	Image pageBorder;
	Image tabIcon;
	Image hintIcon;
	Image titleImage;

	// Animation and layout state
	public short selectedSlot;
	public short rowCount;
	int frameCounter;
	int animFrame;
	int selectedItem;
	int cursor;
	public int creditsOffset;
	public int scrollOffset;

	long timer;
	long delay;
	boolean blink;
	boolean visible;
	boolean enabled;
	boolean active;
	boolean paused;
	boolean confirmed;
	boolean dirty;
	public boolean soundOn;
	public boolean musicOn;
	public boolean vibrateOn;
	boolean locked;

	int phase;
	public int level;
	public int menuIndex;

	String[] labels;
	String[] hints;

	int toggle;
	String[] lines;
	String[] credits;

	private MenuScreen() {
	}

	private static MenuScreen instance;

	/**
	 * Creates the single shared instance on the first call and returns it afterwards.
	 */
	public static MenuScreen getInstance() {
		if (instance == null) {
			instance = new MenuScreen();
		}
		return instance;
	}

	// Load the images, fonts and texts of the menu screens
	public final void loadResources()
	{
		try
		{
			fontSmall = image("fontSmall");
			metricsSmall = gridShort(94, 16, 6, 8);
			fontMedium = image("fontMedium");
			metricsMedium = grid(94, 16, 7, 9);
			fontLarge = image("fontLarge");
			metricsLarge = grid(94, 16, 7, 9);
			fontTiny = image("fontTiny");
			metricsTiny = grid(94, 16, 5, 7);
			fontBold = image("fontBold");
			metricsBold = gridShort(94, 16, 8, 10);
			background = image("background");
			headerBar = image("headerBar");
			footerBar = image("footerBar");
			iconSheet = image("iconSheet");
			heroIcon = image("heroIcon");
			lockIcon = image("lockIcon");
			slotIcons = new Image[7];
			for(int i = 0; i < slotIcons.length; ++i)
			{
				slotIcons[i] = image("slotIcon" + i);
			}
			progressStart = image("progressStart");
			progressBar = image("progressBar");
			progressEnd = image("progressEnd");
			arrowLeft = image("arrowLeft");
			arrowRight = image("arrowRight");
			sliderTrack = image("sliderTrack");
			logo = image("logo");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		camera = new Camera();
		modelTransform = new Transform();
		background3d = new Background();
		lines = wrapText(Strings.helpText[GameState.language], metricsTiny, 90);
		credits = wrapText(Strings.creditsText[GameState.language], metricsTiny, 90);
	}

	// An image of the game's own, by name
	static Image image(String name) throws java.io.IOException
	{
		return Image.createImage("/img/" + name + ".png");
	}

	// Regions of count cells, each w x h, filled row by row, columns to a row: x, y, w, h
	static int[][] grid(int count, int columns, int w, int h)
	{
		int[][] regions = new int[count][];

		for(int i = 0; i < count; ++i)
		{
			regions[i] = new int[] { i % columns * w, i / columns * h, w, h };
		}

		return regions;
	}

	static short[][] gridShort(int count, int columns, int w, int h)
	{
		int[][] regions = grid(count, columns, w, h);
		short[][] shorts = new short[count][4];

		for(int i = 0; i < count; ++i)
		{
			for(int k = 0; k < 4; ++k)
			{
				shorts[i][k] = (short)regions[i][k];
			}
		}

		return shorts;
	}

	// Draw the soft key icons along the bottom edge of the screen
	public final void drawSoftKeys(Graphics g, boolean back, boolean inRace) {
		// In the race only the region at (168, 210) is drawn and back is ignored. Otherwise the
		// 11x9 region goes at the left and, with back, the 8x9 region at x 168.
		if (inRace) {
			g.drawRegion(iconSheet, 24, 0, 7, 9, 0, 168, 210, 0);
		} else {
			g.drawRegion(iconSheet, 0, 0, 11, 9, 0, 0, 211, 0);
			if (back) {
				g.drawRegion(iconSheet, 13, 0, 8, 9, 0, 168, 211, 0);
			}
		}
	}

	// Draw the standard menu frame: background image plus the header bar
	public final void drawFrame(Graphics g)
	{
		g.drawImage(background, 0, 0, 0);
		// Anchor 24 is TOP | RIGHT, so the header's right edge sits at x 176, the screen width.
		g.drawImage(headerBar, 176, 0, 24);
	}

	// Draw the common message box panel: title bar + body rect with the given text
	public final void drawMessageBox(Graphics g, String text, int yOffset, int bodyHeight)
	{
		// setColor ignores the top byte, so only the low 24 bits give the colour. The 17-pixel
		// title bar ends at 67 - yOffset, where the body starts.
		g.setColor(0xFF42ADFF);
		g.fillRect(12, 50 - yOffset, 150, 17);
		g.setColor(0xFF001A2D);
		g.drawRect(12, 50 - yOffset, 150, 17);

		g.setColor(0xFFFFFFFF);
		g.fillRect(12, 67 - yOffset, 150, bodyHeight);
		g.setColor(0xFF4D4D4D);
		g.drawRect(12, 67 - yOffset, 150, bodyHeight);

		// Alignment 1 centres the title on x 88, the middle of the 176-pixel screen.
		drawTextMedium(g, text, 88, 55 - yOffset, 1);
	}

	// Same panel as drawMessageBox, without a vertical offset
	public final void drawPopup(Graphics g, String title, int bodyH) {
		g.setColor(0xFF42ADFF);
		g.fillRect(12, 50, 150, 17);
		g.setColor(0xFF001A2D);
		g.drawRect(12, 50, 150, 17);
		g.setColor(0xFFFFFFFF);
		g.fillRect(12, 67, 150, bodyH);
		g.setColor(0xFF4D4D4D);
		g.drawRect(12, 67, 150, bodyH);

		drawTextMedium(g, title, 88, 55, 1);
	}

	// Pre-game options screen: a two-way toggle, confirm starts the chosen mode, back returns
	public final void drawOptionsScreen(Graphics g, String title)
	{
		drawFrame(g);
		drawPopup(g, title, 50);
		g.setColor(0xFFA9DAFF);
		g.fillRect(22, 72, 130, 15);
		g.setColor(0xFF42ADFF);
		g.drawRect(22, 72, 130, 15);
		drawTextLarge(g, Strings.difficultyHeading[GameState.language], 87, 76, 1);
		g.setColor(0xFF42ADFF);
		g.fillRect(22, 95, 130, 15);
		g.drawImage(arrowLeft, 28, 98, 0);
		g.drawImage(arrowRight, 135, 98, 0);
		if (toggle == 0) {
			drawTextSmall(g, Strings.firstDifficultyText[GameState.language], 88, 98, 1);
		} else {
			drawTextSmall(g, Strings.secondDifficultyText[GameState.language], 88, 98, 1);
		}
		// Confirm is tested before back and before the toggle keys, so only one branch runs per
		// frame.
		if (Input.pressed(16777216) || Input.pressed(16) || Input.pressed(32768)) {
			// Titles are matched against the current language's strings, so the caller must pass
			// the exact array entry. Any other title changes nothing on confirm or back.
			if (title.equals(Strings.firstModeTitle[GameState.language])) {
				// Only the first mode reads the toggle: 0 gives difficulty 1, and 1 gives
				// difficulty 2.
				if (toggle == 0) {
					PlayerData.getInstance().difficulty = 1;
				} else {
					PlayerData.getInstance().difficulty = 2;
				}
				GameState.session.mode = 0;
				GameState.session.apply();
			} else if (title.equals(Strings.secondModeTitle[GameState.language])) {
				GameState.session.mode = 1;
				GameState.session.apply();
			} else if (title.equals(Strings.thirdModeTitle[GameState.language])) {
				GameState.session.mode = 2;
				GameState.session.apply();
			} else if (title.equals(Strings.fourthModeTitle[GameState.language])) {
				GameState.session.mode = 3;
				GameState.session.apply();
			}
		} else if (Input.pressed(8388608)) {
			if (title.equals(Strings.firstModeTitle[GameState.language])) {
				GameState.session.waitTicks = 8;
			} else if (title.equals(Strings.secondModeTitle[GameState.language])) {
				GameState.session.waitTicks = 8;
			} else if (title.equals(Strings.thirdModeTitle[GameState.language])) {
				GameState.session.waitTicks = 14;
			} else if (title.equals(Strings.fourthModeTitle[GameState.language])) {
				GameState.session.waitTicks = 14;
			}
		} else if (Input.pressed(64) || Input.pressed(32) || Input.pressed(65536) || Input.pressed(16384)) {
			// Keeps toggle at 0 or 1.
			toggle = (toggle + 1) % 2;
		}
		drawSoftKeys(g, true, false);
	}

	// Slot selector screen: shows current highlighted slot details (map, car, etc.)
	public final void drawSlotScreen(Graphics g, int slot, String levelName)
	{
		final int vpWidth = 176;
		final int vpHeight = 220;

		drawFrame(g);
		// An offset of 20 lifts the panel so the title bar sits at y 30 and the 140-pixel body
		// spans y 47 to 187.
		drawMessageBox(g, levelName, 20, 140);
		int ty = 53;

		g.setColor(0xFFA9DAFF);
		g.fillRect(22, 50, 131, 12);

		g.setColor(0xFF4D4D4D);
		g.drawRect(22, 50, 131, 12);

		if(GameState.session.mode == 0)
		{
			drawTextTiny(g, "", 88, ty, 1);
		}
		else
		{
			drawTextTiny(g, Strings.slotCaption[GameState.language], 88, ty, 1);
		}

		g.setColor(0xFFA9DAFF);
		g.fillRect(22, 64, 131, 45);
		g.setColor(0xFF4D4D4D);
		g.drawRect(22, 64, 131, 45);
		// slot indexes slotIcons, unlocked and the mesh list, so it must be valid for all
		// three.
		g.drawImage(slotIcons[slot], 25, 67, 0);

		g.setColor(0xFFA9DAFF);
		g.fillRect(22, 111, 131, 56);
		g.setColor(0xFF4D4D4D);
		g.drawRect(22, 111, 131, 56);
		g.drawImage(heroIcon, 29, 114, 0);

		// A locked slot shows the lock icon instead of the 3D preview.
		if (!PlayerData.getInstance().unlocked[slot]) {
			g.drawImage(lockIcon, 82, 120, 0);
		}
		else
		{
			Graphics3D renderer = Graphics3D.getInstance();

			try {
				renderer.bindTarget(g);
				// The viewport covers the whole 176x220 screen. The aspect ratio 0.8 passed below
				// is 176 / 220.
				renderer.setViewport(0, 0, vpWidth, vpHeight);
				renderer.clear(background3d);

				// Spin the preview a little every frame
				angle += 1.0f;

				// angle grows one degree per drawn frame and is not wrapped here. With
				// post-multiplication the mesh is scaled first, then tilted 1 degree about X, then
				// spun about Y, and finally moved 220 units in front of the camera.
				modelTransform.setIdentity();
				modelTransform.postTranslate(0.0f, -40.0f, -220.0f);
				modelTransform.postRotate(1.0f, 1.0f, 0.0f, 0.0f);
				modelTransform.postRotate(angle, 0.0f, 1.0f, 0.0f);

				modelTransform.postScale(0.010000001f, 0.0050000004f, 0.010000001f);

				camera.setPerspective(90.0f, 0.8f, 10.f, 10000.f);
				renderer.setCamera(camera, null);
				renderer.render(MeshUtil.getInstance().getMesh(slot), modelTransform);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Runs in finally so g is released even when rendering throws. Such errors are
				// only printed.
				renderer.releaseTarget();
			}
		}
		g.setColor(0xFF0090FF);
		g.fillRect(22, 169, 131, 13);

		g.setColor(0xFF4D4D4D);
		g.drawRect(22, 169, 131, 13);
	}

	// Scrollable wrapped-text display used for instructions / about
	public final void drawScrollList(Graphics g, boolean clearBackground)
	{
		if(clearBackground)
		{
			drawFrame(g);
		}

		// The 152-pixel body at offset 30 spans y 37 to 189, behind the 135-pixel scroller frame.
		drawMessageBox(g, Strings.scrollListTitle[GameState.language], 30, 152);

		//draw scroller frame
		g.setColor(169, 218, 255);
		g.fillRect(18, 44, 140, 135);
		g.setColor(0, 144, 255);
		g.drawRect(18, 44, 140, 135);

		int sx = 150;

		g.drawLine(sx, 44, sx, 179);

		// Ten lines are visible at 13-pixel spacing from y 48. end is clamped so a short list is
		// not read past its last entry.
		int end = scrollOffset + 10;

		if(end > lines.length)
		{
			end = lines.length;
		}

		for(int n = scrollOffset, k = 0; n < end; ++n, ++k)
		{
			// Empty lines leave a blank row. A leading tab selects the small font and is not
			// drawn.
			if (lines[n].length() > 0) {
				if (lines[n].charAt(0) == '\t') {
					drawTextSmall(g, lines[n].substring(1, lines[n].length()), 88, 48 + k * 13, 1);
				}
				else
				{
					drawTextTiny(g, lines[n], 88, 48 + k * 13, 1);
				}
			}
		}

		//draw scrollbar
		int sy = 45 + (lines.length > 10 ? 127 * scrollOffset / (lines.length - 10) : 0);

		g.setColor(0, 144, 255);

		// The thumb runs from y 45 at offset 0 to y 172 at the last offset. For example, with 30
		// lines and offset 10 it is 45 + 127 * 10 / 20 = 108.
		g.fillRect(sx, sy, 8, 7);

		if(Input.pressed(16777216) || Input.pressed(32768) || Input.pressed(16))
		{
			if(clearBackground)
			{
				GameState.session.waitTicks = 8;
			}
			else
			{
				Game.getInstance().helpOpen = false;
			}
		}
		else if(Input.pressed(256) || Input.pressed(262144))
		{
			scrollOffset--;
			if(scrollOffset < 0)
			{
				scrollOffset = 0;
			}
		}
		else if(Input.pressed(128) || Input.pressed(4096))
		{
			scrollOffset++;
			// scrollOffset stays between 0 and lines.length - 10, the first line of the last full
			// page; a list of ten lines or fewer does not scroll.
			if(scrollOffset > lines.length - 10)
			{
				scrollOffset = Math.max(0, lines.length - 10);
			}
		}

		drawSoftKeys(g, false, false);
	}

	// Credits screen: the text scrolls upwards and starts over at the bottom
	public final void drawCredits(Graphics g)
	{
		drawFrame(g);
		drawMessageBox(g, Strings.creditsTitle[GameState.language], 30, 152);

		g.setColor(169, 218, 255);
		g.fillRect(20, 44, 136, 135);
		g.setColor(0, 144, 255);
		g.drawRect(19, 44, 137, 135);

		// The clip keeps the moving lines inside the panel. It is reset to the full screen
		// afterwards so later drawing is not cut off.
		g.setClip(20, 47, 128, 127);

		for(int i = 0; i < credits.length; ++i)
		{
			if(credits[i].length() > 0)
			{
				if(credits[i].charAt(0) == '\t')
				{
					drawTextSmall(g, credits[i].substring(1, credits[i].length()), 88, creditsOffset + i * 13, 1);
				}
				else
				{
					drawTextTiny(g, credits[i], 88, creditsOffset + i * 13, 1);
				}
			}
		}

		g.setClip(0, 0, 176, 220);

		// The text moves up one pixel per frame until its last line has passed y 50, then restarts
		// at y 178. With 20 lines the limit is 50 - 260 = -210.
		if(creditsOffset > 50 - credits.length * 13)
		{
			creditsOffset--;
		}
		else
		{
			creditsOffset = 178;
		}

		if(Input.pressed(16777216) || Input.pressed(32768) || Input.pressed(16))
		{
			GameState.session.waitTicks = 8;
		}

		drawSoftKeys(g, false, false);
	}

	// Loading progress overlay header — fills part of the bar based on the loading step
	public final void drawLevelBar(Graphics g, int step)
	{
		final int vpWidth = 176;
		final int vpHeight = 220;

		g.setColor(0);
		g.fillRect(0, 0, vpWidth, vpHeight);
		drawTextMedium(g, Strings.loadingText[GameState.language], 88, 110, 1);

		// Anchor 3 is HCENTER | VCENTER.
		g.drawImage(footerBar, 88, 152, 3);

		// Each step shows 28 more pixels of the bar (20, 48, 76, 104, 132). Step 5 draws the whole
		// image, and any other step draws no progress.
		switch(step)
		{
			case 0:
				g.drawImage(progressStart, 7, 130, 0);
				g.drawRegion(progressBar, 0, 0, 20, 5, 0, 10, 149, 0);
				g.drawImage(progressEnd, 34, 150, 3);
			break;
			case 1:
				g.drawImage(progressStart, 32, 130, 0);
				g.drawRegion(progressBar, 0, 0, 48, 5, 0, 10, 149, 0);
				g.drawImage(progressEnd, 62, 150, 3);
			break;
			case 2:
				g.drawImage(progressStart, 54, 130, 0);
				g.drawRegion(progressBar, 0, 0, 76, 5, 0, 10, 149, 0);
				g.drawImage(progressEnd, 90, 150, 3);
			break;
			case 3:
				g.drawImage(progressStart, 76, 130, 0);
				g.drawRegion(progressBar, 0, 0, 104, 5, 0, 10, 149, 0);
				g.drawImage(progressEnd, 118, 150, 3);
			break;
			case 4:
				g.drawImage(progressStart, 98, 130, 0);
				g.drawRegion(progressBar, 0, 0, 132, 5, 0, 10, 149, 0);
				g.drawImage(progressEnd, 146, 150, 3);
			break;
			case 5:
				g.drawImage(progressStart, 120, 130, 0);
				g.drawImage(progressBar, 88, 152, 3);
				g.drawImage(progressEnd, 170, 150, 3);
			break;
		}
	}

	// Word-wrap helper — splits text at '\n' and at the first space once a line
	// has reached maxWidth pixels; '\t' adds no width. Trailing empty lines are dropped.
	public static String[] wrapText(String text, int[][] metrics, int maxWidth)
	{
		// Holds at most 100 lines; more throws ArrayIndexOutOfBoundsException.
		int lineCount = 0;
		String[] lines = new String[100];

		for(int i = 0; i < lines.length; ++i)
		{
			lines[i] = "";
		}

		StringBuffer word = new StringBuffer("");
		int accWidth = 0;

		for(int i = 0; i < text.length(); ++i)
		{
			if(text.charAt(i) == '\n')
			{
				lines[lineCount] = word.toString();
				++lineCount;
				accWidth = 0;
				word.delete(0, word.length());
			}
			else if(text.charAt(i) == ' ')
			{
				// A line breaks only at a space once it has reached maxWidth, so a line can run
				// over by one word. The breaking space is dropped.
				if(accWidth >= maxWidth)
				{
					lines[lineCount] = word.toString();
					++lineCount;
					accWidth = 0;
					word.delete(0, word.length());
				}
				else
				{
					word.append(' ');
					// Spaces count 4 pixels, the same as in the draw methods.
					accWidth += 4;
				}
			}
			else
			{
				word.append(text.charAt(i));

				// The tab stays in the text, where the list screens read it as a small-font
				// marker, but adds no width. Every other character must be at least '!' and have a
				// metrics row.
				if(text.charAt(i) != '\t')
				{
                    /*0-start pos in font image
                    2-width*/
					accWidth += metrics[text.charAt(i) - 33][2];
				}
			}
		}

		lines[lineCount] = word.toString();

		int x = 0;

		// Counts empty entries from the end. Stopping before index 0 keeps at least one entry, and
		// empty lines between text lines are kept. For example, three filled lines give x = 97 and
		// a result of length 3.
		for(int i = lines.length - 1; i > 0; --i)
		{
			if(lines[i].length() == 0)
			{
				++x;
			}
			else
			{
				break;
			}
		}

		String[] tmp = new String[100 - x];

		for(int i = 0; i < tmp.length; ++i)
		{
			tmp[i] = lines[i];
		}

		return tmp;
	}

	// Bitmap-font drawing; alignment 1 centres the text on px
	public final void drawTextBold(Graphics g, String text, int px, int py, int alignment)
	{
		int offset = 0;

		// Bold supports only centring; any other alignment draws left-aligned from px.
		if(alignment == 1)
		{
			for(int i = 0; i < text.length(); ++i)
			{
				char c = text.charAt(i);

				if(c == ' ')
				{
					offset += 4;
				}
				else
				{
					offset += metricsBold[c - 33][2];
				}
			}

			// Integer division truncates toward zero, so a 41-pixel string starts 20 pixels left
			// of px.
			offset = -offset / 2;
		}

		for(int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);

			if(c != ' ')
			{
				// Source x, y, width, height, transform, destination x, y, anchor
				g.drawRegion(fontBold, metricsBold[c - 33][0], metricsBold[c - 33][1], metricsBold[c - 33][2], metricsBold[c - 33][3], 0, px + offset, py, 0);
				offset += metricsBold[c - 33][2];
			}
			else
			{
				offset += 4;
			}
		}
	}

	public final void drawTextSmall(Graphics g, String text, int px, int py, int alignment)
	{
		int offset = 0;

		// Alignment 2 right-aligns, so the text ends at px.
		if(alignment == 1 || alignment == 2)
		{
			for(int i = 0; i < text.length(); ++i)
			{
				char c = text.charAt(i);

				if(c == ' ')
				{
					offset += 4;
				}
				else
				{
					offset += metricsSmall[c - 33][2];
				}
			}

			if(alignment == 1)
			{
				offset = -offset / 2; //center horizontally
			}
			else
			{
				offset = -offset; //right
			}
		}

		for(int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);

			if(c != ' ')
			{
                /*font,
                        xSrc,
                        ySrc,
                        width,
                        height,
                        transform,
                        x_dest,
                        y_dest,
                        anchor*/
				g.drawRegion(fontSmall, metricsSmall[c - 33][0], metricsSmall[c - 33][1], metricsSmall[c - 33][2], metricsSmall[c - 33][3], 0, px + offset, py, 0);
				offset += metricsSmall[c - 33][2];
			}
			else
			{
				offset += 4;
			}
		}
	}

	public final void drawTextMedium(Graphics g, String text, int px, int py, int alignment)
	{
		int offset = 0;

		if(alignment == 1)
		{
			for(int i = 0; i < text.length(); ++i)
			{
				char c = text.charAt(i);

				if(c == ' ')
				{
					offset += 4;
				}
				else
				{
					// Medium, large and tiny fonts add a 1-pixel gap after every glyph. The
					// measuring pass adds the same gap so that centring matches the drawn width.
					offset += metricsMedium[c - 33][2] + 1;
				}
			}

			offset = -offset / 2;
		}

		for(int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);

			if(c != ' ')
			{
                /*font,
                        xSrc,
                        ySrc,
                        width,
                        height,
                        transform,
                        x_dest,
                        y_dest,
                        anchor*/

				g.drawRegion(fontMedium, metricsMedium[c - 33][0], metricsMedium[c - 33][1], metricsMedium[c - 33][2], metricsMedium[c - 33][3], 0, px + offset, py, 0);
				offset += metricsMedium[c - 33][2] + 1;
			}
			else
			{
				offset += 4;
			}
		}
	}

	public final void drawTextLarge(Graphics g, String text, int px, int py, int alignment)
	{
		int offset = 0;

		if(alignment == 1 || alignment == 2)
		{
			for(int i = 0; i < text.length(); ++i)
			{
				char c = text.charAt(i);

				if(c == ' ')
				{
					offset += 4;
				}
				else
				{
					offset += metricsLarge[c - 33][2] + 1;
				}
			}

			if(alignment == 1)
			{
				offset = -offset / 2;
			}
			else
			{
				offset = -offset;
			}
		}

		for(int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);

			if(c != ' ')
			{
                /*font,
                        xSrc,
                        ySrc,
                        width,
                        height,
                        transform,
                        x_dest,
                        y_dest,
                        anchor*/

				g.drawRegion(fontLarge, metricsLarge[c - 33][0], metricsLarge[c - 33][1], metricsLarge[c - 33][2], metricsLarge[c - 33][3], 0, px + offset, py, 0);
				offset += metricsLarge[c - 33][2] + 1;
			}
			else
			{
				offset += 4;
			}
		}
	}

	public final void drawTextTiny(Graphics g, String text, int px, int py, int alignment)
	{
		int offset = 0;

		if(alignment == 1)
		{
			for(int i = 0; i < text.length(); ++i)
			{
				char c = text.charAt(i);

				if(c == ' ')
				{
					offset += 4;
				}
				else
				{
					offset += metricsTiny[c - 33][2] + 1;
				}
			}

			offset = -offset / 2;
		}

		for(int i = 0; i < text.length(); ++i)
		{
			char c = text.charAt(i);

			if(c != ' ')
			{
                /*font,
                        xSrc,
                        ySrc,
                        width,
                        height,
                        transform,
                        x_dest,
                        y_dest,
                        anchor*/

				g.drawRegion(fontTiny, metricsTiny[c - 33][0], metricsTiny[c - 33][1], metricsTiny[c - 33][2], metricsTiny[c - 33][3], 0, px + offset, py, 0);
				offset += metricsTiny[c - 33][2] + 1;
			}
			else
			{
				offset += 4;
			}
		}
	}
}
