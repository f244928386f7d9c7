/*
 * Keeps the racing HUD of one round as a lazily created singleton: loadResources fills the image
 * and region fields, reset starts a round, and paint both draws the HUD and advances its state.
 * paint is also the update step: on every call it flips blink and animation flags, counts timers
 * against Clock.now, reads Input for the pause menu and direction holds, and awards score and
 * energy when a hold or the player's extraTimer ends. The static score and place and the public
 * phase, lap, timeUp and countdownActive fields are open to other classes; within this class phase
 * is set only to 0 by reset and to 2 by the mode 3 countdown. reset must run before the first
 * paint, because paint reads timeTexts, which only reset creates, and loadResources must fill the
 * images paint draws. updateTimeText turns elapsedUnits into the clock text of the current lap,
 * which paint then prints.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game {
    /**
     * Held on the class rather than the instance. reset sets it to 0, each award in paint adds
     * 100, 300 or 800, and paint picks the level icon from it at the 1000, 3000 and 6000
     * thresholds.
     */
    public static int score;
    /**
     * Which direction key group paint saw held on the last phase 1 paint with positive power;
     * leftHeld belongs to the group checked first. A hold is paid out only when both flags are
     * false.
     */
    private boolean leftHeld;
    private boolean rightHeld;
    /**
     * Whole seconds the current direction hold has lasted, counted in paint; zeroed when a new
     * hold starts and again after its award.
     */
    public int holdTicks;
    /**
     * Seconds counted while the player's extraTimer is set; paint pays them out and zeroes them on
     * the first paint where the flag is clear.
     */
    private int repeatTicks;
    /**
     * Kept within 0..400 by addEnergy. paint reads energy / 200 (0, 1 or 2) for the button image
     * and the remainder in steps of 50 for the gauge target.
     */
    public short energy;
    public Image logoImage;
    public Image logoDimImage;
    /**
     * paint draws the intro countdown only in phase 0, handles the menu key and all awards only in
     * phase 1, and shows the bonus image in phase 2.
     */
    public int phase;
    /**
     * Index of the slot updateTimeText writes; reset sets it to 0, and only 0 and 1 fit the
     * two-slot arrays reset creates.
     */
    public int lap;
    /**
     * timeUp is set when the mode 3 countdown reaches 0 and stops any further counting;
     * countdownActive must be true, along with phase 1 and a closed menu, for the countdown to
     * run. reset clears both.
     */
    public boolean timeUp;
    public boolean countdownActive;
    Image spriteSheet;
    /**
     * Five regions: paint uses 0 to 2 for the intro countdown and alternates 3 and 4 while
     * blinkCount is non-zero.
     */
    int[][] spriteRegions;
    /**
     * blinkCount drops by one each time TimeUtil.elapsed of the gap from lastBlinkTime reaches
     * 1000; blinkState flips on each paint so sprites 3 and 4 alternate.
     */
    long lastBlinkTime;
    long blinkCount;
    private boolean blinkState;
    long resetTime;
    /**
     * Set by reset to 2000 and 3000; paint draws the intro countdown only once introDelay is no
     * longer positive and while introTime still is.
     */
    long introDelay;
    long introTime;
    /**
     * Shown as the race place with an ordinal suffix; reset chooses its start value by mode.
     */
    public static byte place;
    Image flashOnImage;
    Image flashOffImage;
    /**
     * Same scheme as the blink: flashCount steps down about once per 1000 of elapsed time, and
     * flashState alternates the on and off images on each phase 1 paint.
     */
    long lastFlashTime;
    long flashCount;
    private boolean flashState;
    Image indicatorOnImage;
    Image indicatorOffImage;
    /**
     * indicatorTicks counts 1000-steps of elapsed time while power is at least 16 and
     * indicatorArmed is true; indicatorCount is how many more steps the indicator keeps blinking.
     */
    private long lastIndicatorTime;
    private long indicatorCount;
    private boolean indicatorState;
    private boolean indicatorArmed;
    private long indicatorTicks;
    Image walkFrameA;
    Image walkFrameB;
    private long lastRepeatTime;
    /**
     * hitLevel picks the small, medium or large hit image; hitX is its sliding x, -1 when nothing
     * slides; hitCooldown is how many more steps it stays shown at x 4, timed from hitTime.
     */
    private byte hitLevel;
    private byte hitCooldown;
    private long hitTime;
    private short hitX;
    /**
     * Flipped by each block that draws a walk frame, so frames A and B alternate; several blocks
     * in one paint can each flip it.
     */
    private boolean walkFrame;
    Image chargeImageA;
    Image chargeImageB;
    private boolean chargeFrame;
    /**
     * lastPressTime times the seconds of a direction hold. chargeLevel, chargeX, chargeCooldown
     * and chargeTime mirror the hit fields for the hold award, drawn 38 px lower.
     */
    private long lastPressTime;
    private byte chargeLevel;
    private byte chargeCooldown;
    private long chargeTime;
    private short chargeX;
    Image panelImage;
    Image buttonDownImage;
    Image buttonUpImage;
    Image gaugeImage;
    Image gaugeCapImage;
    /**
     * Flipped once per paint, so the pressed and released button images alternate on successive
     * frames.
     */
    private boolean blinkPhase;
    /**
     * gaugeY is the image row where the visible gauge fill starts, 82 meaning empty; gaugeTargetY
     * is the row paint moves it toward.
     */
    private int gaugeY;
    private int gaugeTargetY;
    Image fontImage;
    Image smallFontImage;
    /**
     * drawBigText uses big indices 0 to 9 for digits, 10 for '/' and 11 for '+' and 'L'; small
     * indices are ch - 33, so index 0 is '!'.
     */
    int[][] bigFontRegions;
    int[][] smallFontRegions;
    /**
     * One clock text per lap slot, printed by paint; hours, minutes and seconds hold the parts
     * updateTimeText last computed for each slot.
     */
    public String[] timeTexts;
    private byte[] hours;
    private byte[] minutes;
    private byte[] seconds;
    /**
     * totalSeconds is derived as elapsedUnits * 6 / 100 in updateTimeText. lastTickTime and
     * remainingTime drive the mode 3 countdown; lastTickTime keeps following Clock.now while the
     * menu is open so that paused time is not subtracted.
     */
    long totalSeconds;
    int timeSlot;
    long elapsedUnits;
    long lastTickTime;
    long remainingTime;
    Image hitImageSmall;
    Image hitImageMedium;
    Image hitImageLarge;
    Image hudImage;
    Image levelIconSheet;
    /**
     * Four icon rectangles, chosen by score band in paint.
     */
    int[][] levelIconRegions;
    Image labelImage;
    public boolean menuOpen;
    /**
     * menuCursor is the highlighted pause menu row, 0 to 5 with wrap-around; yesSelected is the
     * highlighted answer in the confirm box that subMenuOpen shows.
     */
    private byte menuCursor;
    private boolean yesSelected;
    private boolean subMenuOpen;
    /**
     * While true, paint draws MenuScreen's scroll list in place of the menu; paint sets it from
     * menu row 4 and never clears it.
     */
    public boolean helpOpen;
    Image bonusImageHigh;
    Image bonusImageLow;
    Image bonusImageA;
    Image bonusImageB;
    /**
     * bonusToggle chooses image A or B in modes 2 and 3; bonusLevel climbs to 2 as bonusTimer
     * counts down in steps of 100, timed from lastBonusTick.
     */
    boolean bonusToggle;
    short bonusLevel;
    public long bonusTimer;
    long lastBonusTick;
    int pendingBonus;
    int pendingPenalty;
    public char lastKey;
    String titleText;
    String footerText;
    /**
     * Created on the first getInstance call.
     */
    private static Game instance;

    /**
     * Private, so getInstance is the only way to obtain a Game.
     */
    private Game() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Game getInstance() {
        if (instance == null) {
            instance = new Game();
        }

        return instance;
    }

    /**
     * Loads the HUD's images. Glyph and sprite regions are a uniform grid over their sheets.
     */
    public final void loadResources() {
        // A failing load ends the whole block: later fields keep their previous values, which are
        // null on a fresh instance, and only the stack trace is printed.
        try {
            this.logoImage = MenuScreen.image("logoImage");
            this.logoDimImage = MenuScreen.image("logoDimImage");
            this.spriteSheet = MenuScreen.image("spriteSheet");
            this.spriteRegions = MenuScreen.grid(5, 1, 60, 30);
            this.flashOnImage = MenuScreen.image("flashOnImage");
            this.flashOffImage = MenuScreen.image("flashOffImage");
            this.indicatorOnImage = MenuScreen.image("indicatorOnImage");
            this.indicatorOffImage = MenuScreen.image("indicatorOffImage");
            this.walkFrameA = MenuScreen.image("walkFrameA");
            this.walkFrameB = MenuScreen.image("walkFrameB");
            this.chargeImageA = MenuScreen.image("chargeImageA");
            this.chargeImageB = MenuScreen.image("chargeImageB");
            this.panelImage = MenuScreen.image("panelImage");
            this.buttonDownImage = MenuScreen.image("buttonDownImage");
            this.buttonUpImage = MenuScreen.image("buttonUpImage");
            this.gaugeImage = MenuScreen.image("gaugeImage");
            this.gaugeCapImage = MenuScreen.image("gaugeCapImage");
            this.fontImage = MenuScreen.image("fontImage");
            // drawBigText reads indices up to 11 from this grid.
            this.bigFontRegions = MenuScreen.grid(12, 12, 12, 16);
            this.smallFontImage = MenuScreen.image("smallFontImage");
            // drawSmallText indexes this as ch - 33, so its text may hold only spaces and
            // characters from '!' upward that fall within this array.
            this.smallFontRegions = MenuScreen.grid(94, 16, 5, 7);
            this.hitImageSmall = MenuScreen.image("hitImageSmall");
            this.hitImageMedium = MenuScreen.image("hitImageMedium");
            this.hitImageLarge = MenuScreen.image("hitImageLarge");
            this.hudImage = MenuScreen.image("hudImage");
            this.levelIconSheet = MenuScreen.image("levelIconSheet");
            // paint indexes this with 0 to 3 by score band.
            this.levelIconRegions = MenuScreen.grid(4, 4, 20, 20);
            this.labelImage = MenuScreen.image("labelImage");
            this.bonusImageHigh = MenuScreen.image("bonusImageHigh");
            this.bonusImageLow = MenuScreen.image("bonusImageLow");
            this.bonusImageA = MenuScreen.image("bonusImageA");
            this.bonusImageB = MenuScreen.image("bonusImageB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new round. Per-lap time arrays are recreated, so earlier time texts are lost.
     */
    public final void reset() {
        this.resetTime = Clock.now;
        // paint draws sprite (introTime - 1000) / 1000 once introDelay is spent: 3000 gives 2,
        // 2000 to 2999 give 1, and 1 to 1999 give 0 because int division truncates toward zero, so
        // -500 / 1000 is 0.
        this.introDelay = 2000L;
        this.introTime = 3000L;
        this.timeUp = false;
        this.phase = 0;
        this.countdownActive = false;
        this.totalSeconds = 0L;
        this.timeSlot = 0;
        this.lap = 0;
        // Two slots each, so paint prints two time rows and updateTimeText accepts lap 0 or 1
        // only.
        this.hours = new byte[2];
        this.minutes = new byte[2];
        this.seconds = new byte[2];
        this.timeTexts = new String[2];
        this.elapsedUnits = 0L;

        // Each slot starts as a zero clock, so both rows show something before any lap time is
        // computed.
        for(int i = 0; i < 2; ++i) {
            this.timeTexts[i] = "00:00:00";
        }

        this.timeSlot = 0;
        // score is static, so this also clears the value other classes read.
        score = 0;
        this.walkFrame = true;
        // Mode 3 starts in place 1, and every other mode in place 4.
        if (GameState.session.mode == 3) {
            place = 1;
        } else {
            place = 4;
        }

        // paint shows remainingTime / 10, so a round in mode 3 starts at 1000.
        this.remainingTime = 10000L;
        this.menuOpen = false;
        this.menuCursor = 0;
        this.yesSelected = false;
        this.subMenuOpen = false;
        this.energy = 0;
        // The gauge starts empty at row 82; the -1 target is replaced on the first paint.
        this.gaugeTargetY = -1;
        this.gaugeY = 82;
        // -1 marks that no hit image is sliding; chargeX is set to -1 below for the same reason.
        this.hitX = -1;
        this.hitCooldown = 0;
        // Ticks of the last round are not awarded in this one.
        this.repeatTicks = this.holdTicks = 0;
        // Timer baselines start at now, so the first one-second steps count from the reset.
        this.lastRepeatTime = this.hitTime = Clock.now;
        this.chargeX = -1;
        this.chargeCooldown = 0;
        this.chargeTime = this.lastPressTime = Clock.now;
        this.chargeLevel = this.chargeCooldown = 0;
        this.bonusToggle = true;
        this.flashCount = 0L;
        this.lastFlashTime = Clock.now;
        // The menu's restart path stops the music players before calling reset, and these two
        // calls load them again.
        MusicManager.getInstance().loadPlayers();
        MusicManager.getInstance().updateMusic();
    }

    /**
     * Called once per frame; besides drawing, it advances every HUD timer and flag, reads Input
     * for the menu and direction holds, and awards score and energy, so how often it runs sets
     * every blink and slide speed. Any exception ends the frame early and is only printed.
     */
    public final void paint(Graphics graphics) {
        try {
            // GameCore.isActive(8) chooses between the normal and the dim logo.
            if (GameCore.isActive(8)) {
                graphics.drawImage(this.logoImage, 81, 20, 0);
            } else {
                graphics.drawImage(this.logoDimImage, 81, 20, 0);
            }

            // The power track and five step boxes are outlined, then their insides are filled with
            // -1, so every frame starts with the meter unlit before the lit parts are drawn over
            // it.
            graphics.setColor(-7331030);
            graphics.drawRect(32, 207, 102, 3);
            graphics.setColor(-1);
            graphics.drawLine(33, 209, 133, 209);
            graphics.drawLine(33, 208, 133, 208);
            graphics.setColor(-7331030);
            graphics.drawRect(139, 206, 5, 4);
            graphics.setColor(-1);
            graphics.fillRect(140, 207, 4, 3);
            graphics.setColor(-7331030);
            graphics.drawRect(146, 200, 5, 10);
            graphics.setColor(-1);
            graphics.fillRect(147, 201, 4, 9);
            graphics.setColor(-7331030);
            graphics.drawRect(153, 191, 5, 19);
            graphics.setColor(-1);
            graphics.fillRect(154, 192, 4, 18);
            graphics.setColor(-7331030);
            graphics.drawRect(160, 181, 5, 29);
            graphics.setColor(-1);
            graphics.fillRect(161, 182, 4, 28);
            graphics.setColor(-7331030);
            graphics.drawRect(167, 164, 5, 46);
            graphics.setColor(-1);
            graphics.fillRect(168, 165, 4, 45);
            // The number shows power times ten, truncated: power 27.35 prints 273. At power 0 or
            // below none of the meter branches below runs and the meter stays unlit.
            int value = (int)(GameCore.getPlayer().power * 10.0F);
            this.drawBigText(graphics, 70, 195, "" + value, 2);
            graphics.drawImage(this.labelImage, 113, 198, 0);
            float power;
            // Power meter: the bar fills up to 27, the steps above light up one by one
            if ((power = GameCore.getPlayer().power) > 0.0F && power <= 27.0F) {
                graphics.setColor(-15213842);
                // Example: power 13.5 gives 100 * 13.5 / 27 = 50, lighting x 33 to 83 of the 100
                // px track.
                value = (int)(100.0F * power / 27.0F);
                graphics.drawLine(33, 209, value + 33, 209);
                graphics.drawLine(33, 208, value + 33, 208);
            } else if (power > 27.0F && power <= 31.0F) {
                graphics.setColor(-15213842);
                graphics.drawLine(33, 209, 133, 209);
                graphics.drawLine(33, 208, 133, 208);
                // Between 27 and 29 only the full bar is lit; 29 lights the first step and 31 the
                // second.
                if (power >= 29) {
                    graphics.fillRect(140, 207, 4, 3);
                }

                if (power >= 31) {
                    graphics.fillRect(147, 201, 4, 9);
                }
            } else if (power > 31.0F) {
                // Above 31 the bar and the first two steps are always lit, and 32, 33 and 34 light
                // the next three; power 32.5 lights the bar and steps one to three.
                graphics.setColor(-15213842);
                graphics.drawLine(33, 209, 133, 209);
                graphics.drawLine(33, 208, 133, 208);
                graphics.fillRect(140, 207, 4, 3);
                graphics.fillRect(147, 201, 4, 9);
                if (power >= 32) {
                    graphics.fillRect(154, 192, 4, 18);
                }

                if (power >= 33) {
                    graphics.fillRect(161, 182, 4, 28);
                }

                if (power >= 34) {
                    graphics.fillRect(168, 165, 4, 45);
                }
            }

            graphics.drawImage(this.hudImage, 5, 8, 0);
            // Score bands pick the level icon: below 1000 gives 0, 1000 to 2999 gives 1, 3000 to
            // 5999 gives 2 and anything higher gives 3; 2999 gives 1 and 3000 gives 2.
            if (score < 1000) {
                value = 0;
            } else if (score >= 1000 && score < 3000) {
                value = 1;
            } else if (score >= 3000 && score < 6000) {
                value = 2;
            } else {
                value = 3;
            }

            graphics.drawRegion(this.levelIconSheet, this.levelIconRegions[value][0], this.levelIconRegions[value][1], this.levelIconRegions[value][2], this.levelIconRegions[value][3], 0, 21, 22, 20);
            graphics.drawImage(this.panelImage, 5, 129, 0);
            // value is energy / 200, and the switch takes the rest in units of 50. Energy 150
            // gives value 0 and 150 / 50 = 3, target row 29; 250 gives value 1 and 50 / 50 = 1,
            // target 82; 400 gives value 2 and remainder 0, the default 82.
            value = this.energy / 200;
            switch((this.energy - value * 200) / 50) {
                case 1:
                    this.gaugeTargetY = 82;
                    break;
                case 2:
                    this.gaugeTargetY = 52;
                    break;
                case 3:
                    this.gaugeTargetY = 29;
                    break;
                default:
                    this.gaugeTargetY = 82;
            }

            // A gauge below the target by more than 5 rows jumps back to empty at 82, one above it
            // by more than 5 climbs 3 rows per paint, and one within 5 snaps to the target. From
            // 82 toward 29 it steps 82, 79, ... 34, then snaps to 29 on the next paint.
            if (this.gaugeY < this.gaugeTargetY - 5) {
                this.gaugeY = 82;
            } else if (this.gaugeY > this.gaugeTargetY + 5) {
                this.gaugeY -= 3;
            } else {
                this.gaugeY = this.gaugeTargetY;
            }

            // Only rows gaugeY to 82 of the gauge image are drawn, at the same offset below y 129,
            // so the fill grows upward; at 82 the region has height 0.
            graphics.drawRegion(this.gaugeImage, 0, this.gaugeY, 17, 82 - this.gaugeY, 0, 5, 129 + this.gaugeY, 0);
            if (this.gaugeY != 82) {
                // The cap sits 12 px above the top of the fill.
                graphics.drawImage(this.gaugeCapImage, 6, 129 + this.gaugeY - 12, 0);
            }

            // With energy 200 to 399 (value 1) only the bottom 18 rows of the button image, from
            // row 64, are drawn; at 400 (value 2) the whole image is drawn; below 200 nothing is.
            switch(value) {
                case 1:
                    if (this.blinkPhase) {
                        graphics.drawRegion(this.buttonDownImage, 0, 64, 17, 18, 0, 5, 64 + 129, 0);
                    } else {
                        graphics.drawRegion(this.buttonUpImage, 0, 64, 17, 18, 0, 5, 64 + 129, 0);
                    }
                    break;
                case 2:
                    if (this.blinkPhase) {
                        graphics.drawImage(this.buttonDownImage, 5, 129, 0);
                    } else {
                        graphics.drawImage(this.buttonUpImage, 5, 129, 0);
                    }
                    break;
                default:
                    break;
            }

            this.blinkPhase = !this.blinkPhase;
            // Mode 3 shows 2 places, mode 2 shows 3, and every other mode shows 4.
            if (GameState.session.mode == 3) {
                this.drawBigText(graphics, 154, 13, "/2", 6);
            } else if (GameState.session.mode == 2) {
                this.drawBigText(graphics, 154, 13, "/3", 6);
            } else {
                this.drawBigText(graphics, 154, 13, "/4", 6);
            }

            MenuScreen.getInstance().drawTextBold(graphics, place + "", 119, 13, 0);
            // Only places 1-4 get a suffix.
            switch(place) {
                case 1:
                    MenuScreen.getInstance().drawTextBold(graphics, "st", 138, 15, 0);
                    break;
                case 2:
                    MenuScreen.getInstance().drawTextBold(graphics, "nd", 138, 15, 0);
                    break;
                case 3:
                    MenuScreen.getInstance().drawTextBold(graphics, "rd", 138, 15, 0);
                    break;
                case 4:
                    MenuScreen.getInstance().drawTextBold(graphics, "th", 138, 15, 0);
            }

            // One row per timeTexts slot, 20 px apart, right-aligned at x 174 by drawSmallText.
            for (value = 0; value < this.timeTexts.length; ++value) {
                this.drawSmallText(graphics, this.timeTexts[value], 174, 80 + value * 20, 2);
            }

            this.drawSmallText(graphics, Strings.topLabelA[GameState.language], 172, 70, 2);
            this.drawSmallText(graphics, Strings.topLabelB[GameState.language], 172, 90, 2);
            // The sprite index comes from introTime, as traced in reset; anchor 3 centres it on
            // 88, 73.
            if (this.phase == 0 && this.introDelay <= 0L && this.introTime > 0L) {
                value = (int)(this.introTime - 1000L) / 1000;
                graphics.drawRegion(this.spriteSheet, this.spriteRegions[value][0], this.spriteRegions[value][1], this.spriteRegions[value][2], this.spriteRegions[value][3], 0, 88, 73, 3);
            }

            // Drawn at the same spot as the intro countdown, so a blink covers it.
            if (this.blinkCount != 0L) {
                if (this.blinkState) {
                    graphics.drawRegion(this.spriteSheet, this.spriteRegions[3][0], this.spriteRegions[3][1], this.spriteRegions[3][2], this.spriteRegions[3][3], 0, 88, 73, 3);
                } else {
                    graphics.drawRegion(this.spriteSheet, this.spriteRegions[4][0], this.spriteRegions[4][1], this.spriteRegions[4][2], this.spriteRegions[4][3], 0, 88, 73, 3);
                }

                this.blinkState = !this.blinkState;
                if (TimeUtil.elapsed(this.lastBlinkTime - Clock.now) >= 1000L) {
                    this.lastBlinkTime = Clock.now;
                    --this.blinkCount;
                }
            }

            // The pause menu both draws and handles its own input here through Input.pressed, so
            // each key press acts on the paint that sees it.
            if (this.menuOpen) {
                if (this.helpOpen) {
                    MenuScreen.getInstance().drawScrollList(graphics, false);
                } else {
                    MenuScreen.getInstance().drawMessageBox(graphics, Strings.menuTitle[GameState.language], 30, 110);
                    graphics.setColor(0);
                    graphics.drawRect(22, 42, 131, 100);
                    graphics.setColor(-5645569);
                    // Highlight bar for the row at menuCursor; the bars are 15 px tall and start
                    // at y 44, 60, 75 and so on.
                    switch (this.menuCursor) {
                        case 0:
                            graphics.fillRect(23, 44, 130, 15);
                            break;
                        case 1:
                            graphics.fillRect(23, 60, 130, 15);
                            break;
                        case 2:
                            graphics.fillRect(23, 75, 130, 15);
                            break;
                        case 3:
                            graphics.fillRect(23, 90, 130, 15);
                            break;
                        case 4:
                            graphics.fillRect(23, 105, 130, 15);
                            break;
                        case 5:
                            graphics.fillRect(23, 120, 130, 15);
                    }

                    MenuScreen.getInstance().drawTextLarge(graphics, Strings.menuItem0[GameState.language].toUpperCase(), 27, 49, 0);
                    MenuScreen.getInstance().drawTextLarge(graphics, Strings.menuItem1[GameState.language].toUpperCase(), 27, 64, 0);
                    MenuScreen.getInstance().drawTextLarge(graphics, Strings.menuItem2[GameState.language].toUpperCase(), 27, 79, 0);
                    MenuScreen.getInstance().drawTextLarge(graphics, Strings.menuItem3[GameState.language].toUpperCase(), 27, 94, 0);
                    MenuScreen.getInstance().drawTextLarge(graphics, Strings.menuItem4[GameState.language].toUpperCase(), 27, 109, 0);
                    MenuScreen.getInstance().drawTextLarge(graphics, Strings.menuItem5[GameState.language].toUpperCase(), 27, 124, 0);
                    // The on and off labels for music and vibration sit on rows 2 and 3, the rows
                    // that toggle them.
                    if (MusicManager.getInstance().enabled) {
                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.onText[GameState.language].toUpperCase(), 124, 79, 1);
                    } else {
                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.offText[GameState.language].toUpperCase(), 124, 79, 1);
                    }

                    if (MusicManager.getInstance().vibrationEnabled) {
                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.onText[GameState.language].toUpperCase(), 124, 94, 1);
                    } else {
                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.offText[GameState.language].toUpperCase(), 124, 94, 1);
                    }

                    // Language 5 places the slider tracks 3 px further left; the logo positions
                    // are the same in both cases.
                    if (GameState.language == 5) {
                        graphics.drawImage(MenuScreen.getInstance().sliderTrack, 94, 81, 0);
                        graphics.drawImage(MenuScreen.getInstance().sliderTrack, 94, 96, 0);
                        graphics.drawImage(MenuScreen.getInstance().logo, 148, 81, 0);
                        graphics.drawImage(MenuScreen.getInstance().logo, 148, 96, 0);
                    } else {
                        graphics.drawImage(MenuScreen.getInstance().sliderTrack, 97, 81, 0);
                        graphics.drawImage(MenuScreen.getInstance().sliderTrack, 97, 96, 0);
                        graphics.drawImage(MenuScreen.getInstance().logo, 148, 81, 0);
                        graphics.drawImage(MenuScreen.getInstance().logo, 148, 96, 0);
                    }

                    // Confirm box for rows 1 and 5. Keys are read in a fixed order: the first
                    // group flips yesSelected, else the second group confirms the highlighted
                    // answer, else the close key dismisses the box, so at most one action happens
                    // per paint.
                    if (this.subMenuOpen) {
                        graphics.setColor(-1);
                        graphics.fillRect(12, 148, 150, 50);
                        graphics.setColor(0);
                        graphics.drawRect(12, 148, 150, 50);
                        graphics.drawRect(22, 156, 130, 22);
                        graphics.setColor(-5645569);
                        graphics.fillRect(23, 160, 129, 15);
                        graphics.setColor(-5645569);
                        // yesSelected highlights the left answer. The sub menu always opens with
                        // it false, so the right answer is preselected.
                        if (this.yesSelected) {
                            if (GameState.language == 0) {
                                graphics.fillRect(22, 181, 27, 11);
                            } else if (GameState.language == 5 || GameState.language == 3) {
                                graphics.fillRect(22, 181, 19, 11);
                            } else {
                                graphics.fillRect(22, 181, 27, 11);
                            }
                        } else if (GameState.language == 0 || GameState.language == 3 || GameState.language == 5) {
                            graphics.fillRect(132, 181, 20, 11);
                        } else {
                            graphics.fillRect(122, 181, 30, 11);
                        }

                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.subMenuTitle[GameState.language].toUpperCase(), 88, 163, 1);
                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.optionYes[GameState.language].toUpperCase(), 23, 183, 0);
                        MenuScreen.getInstance().drawTextLarge(graphics, Strings.optionNo[GameState.language].toUpperCase(), 150, 183, 2);
                        if (!Input.pressed(64) && !Input.pressed(32) && !Input.pressed(65536) && !Input.pressed(16384)) {
                            if (!Input.pressed(32768) && !Input.pressed(16777216) && !Input.pressed(16)) {
                                if (Input.pressed(8388608)) {
                                    this.subMenuOpen = false;
                                }

                                MenuScreen.getInstance().drawSoftKeys(graphics, true, false);
                            } else if (this.yesSelected) {
                                // On row 1 the player, sprites, effects, music players and stage
                                // layers are cleared first, then reset restarts the round and
                                // loads the music players again.
                                if (this.menuCursor == 1) {
                                    GameCore.getPlayer().clear();
                                    WorldScene.getInstance().repositionSprites();
                                    EffectManager.getInstance().clear();
                                    MusicManager.getInstance().stopPlayers();
                                    Stage.getInstance().resetLayers();
                                    this.reset();
                                    this.menuOpen = false;
                                } else {
                                    // Only rows 1 and 5 open the box, so this branch is row 5: it
                                    // saves the session and closes the menu.
                                    GameState.session.save();
                                    this.menuOpen = false;
                                }
                            } else {
                                // Choosing the other answer only closes the box and leaves the
                                // menu open.
                                this.subMenuOpen = false;

                                MenuScreen.getInstance().drawSoftKeys(graphics, true, false);
                            }
                        } else {
                            this.yesSelected = !this.yesSelected;

                            MenuScreen.getInstance().drawSoftKeys(graphics, true, false);
                        }
                    } else {
                        // Main menu keys in priority order: the confirm group activates the row,
                        // the toggle group switches rows 2 and 3 only, one group moves the cursor
                        // back, another moves it forward, and the close key leaves the menu and
                        // updates the music.
                        if (!Input.pressed(32768) && !Input.pressed(16777216) && !Input.pressed(16)) {
                            if (!Input.pressed(65536) && !Input.pressed(16384) && !Input.pressed(64) && !Input.pressed(32)) {
                                if (!Input.pressed(262144) && !Input.pressed(256)) {
                                    if (!Input.pressed(4096) && !Input.pressed(128)) {
                                        if (Input.pressed(8388608)) {
                                            this.menuOpen = false;

                                            MusicManager.getInstance().updateMusic();
                                        }
                                    } else {
                                        // Wraps: 5 + 1 becomes 0 and 0 - 1 becomes 5, so the
                                        // cursor stays within the six rows.
                                        this.menuCursor++;
                                        if (this.menuCursor > 5) {
                                            this.menuCursor = 0;
                                        }
                                    }
                                } else {
                                    this.menuCursor--;
                                    if (this.menuCursor < 0) {
                                        this.menuCursor = 5;
                                    }
                                }
                            } else if (this.menuCursor == 2) {
                                // Turning music on restarts the active player; turning it off only
                                // clears the flag here, since the players were stopped when the
                                // menu opened.
                                MusicManager.getInstance().enabled = !MusicManager.getInstance().enabled;
                                if (MusicManager.getInstance().enabled) {
                                    MusicManager.getInstance().restartActivePlayer();
                                }
                            } else if (this.menuCursor == 3) {
                                // vibrate is called on every toggle, after the flag has changed.
                                MusicManager.getInstance().vibrationEnabled = !MusicManager.getInstance().vibrationEnabled;

                                MusicManager.getInstance().vibrate();
                            }
                        } else if (this.menuCursor == 0) {
                            this.menuOpen = false;

                            MusicManager.getInstance().updateMusic();
                        } else if (this.menuCursor == 1) {
                            this.subMenuOpen = true;
                            this.yesSelected = false;
                        } else if (this.menuCursor == 2) {
                            MusicManager.getInstance().enabled = !MusicManager.getInstance().enabled;
                            if (MusicManager.getInstance().enabled) {
                                MusicManager.getInstance().restartActivePlayer();
                            }
                        } else if (this.menuCursor == 3) {
                            MusicManager.getInstance().vibrationEnabled = !MusicManager.getInstance().vibrationEnabled;

                            MusicManager.getInstance().vibrate();
                        } else if (this.menuCursor == 4) {
                            // The list is reset to its top before helpOpen switches this
                            // paint to drawing it.
                            MenuScreen.getInstance().scrollOffset = 0;

                            this.helpOpen = true;
                        } else if (this.menuCursor == 5) {
                            this.subMenuOpen = true;
                            this.yesSelected = false;
                        }

                        MenuScreen.getInstance().drawSoftKeys(graphics, true, false);
                    }
                }
            } else {
                // Outside the menu, soft keys are drawn and the menu key is honoured only in phase
                // 1; opening the menu always starts at row 0 and stops the music players.
                if (this.phase == 1) {
                    MenuScreen.getInstance().drawSoftKeys(graphics, false, true);
                }

                if (Input.pressed(8388608) && this.phase == 1) {
                    this.menuOpen = true;
                    this.menuCursor = 0;

                    MusicManager.getInstance().stopPlayers();
                }
            }

            // While the menu is open everything below is skipped and lastTickTime follows
            // Clock.now, so the mode 3 countdown does not lose the paused time.
            if (this.menuOpen) {
                this.lastTickTime = Clock.now;
            } else {
                // The bonus image shows in phase 2 until bonusTimer runs out. Modes other than 2
                // and 3 show the low image for bonusLevel 0 and 1 and the high one at 2; modes 2
                // and 3 choose by bonusToggle, which reset sets true and the end of the countdown
                // sets false.
                if (this.phase == 2 && this.bonusTimer > 0L) {
                    if (GameState.session.mode != 2 && GameState.session.mode != 3) {
                        switch(this.bonusLevel) {
                            case 0:
                                graphics.drawImage(this.bonusImageLow, 88, 85, 3);
                                break;
                            case 1:
                                graphics.drawImage(this.bonusImageLow, 88, 85, 3);
                                break;
                            case 2:
                                graphics.drawImage(this.bonusImageHigh, 88, 85, 3);
                        }
                    } else if (this.bonusToggle) {
                        graphics.drawImage(this.bonusImageA, 88, 100, 3);
                    } else {
                        graphics.drawImage(this.bonusImageB, 88, 100, 3);
                    }

                    // Each step beyond 100 of elapsed time takes 100 off bonusTimer and raises
                    // bonusLevel to at most 2. The 2000 set at time-up needs 20 steps, and the
                    // high image appears after 2.
                    if (TimeUtil.elapsed(this.lastBonusTick - Clock.now) > 100L) {
                        this.lastBonusTick = Clock.now;
                        if (this.bonusTimer > 0L) {
                            this.bonusTimer -= 100L;
                        }

                        if (this.bonusLevel < 2) {
                            ++this.bonusLevel;
                        }
                    }
                }

                // Everything below runs only in phase 1, including the mode 3 countdown; once that
                // countdown sets phase 2, later paints stop here.
                if (this.phase != 1) {
                    return;
                }

                // While flashCount is non-zero the flash images alternate each paint, anchor 24
                // placing their top right corner at 171, 120.
                if (this.flashCount != 0L) {
                    if (TimeUtil.elapsed(Clock.now - this.lastFlashTime) >= 1000L) {
                        this.lastFlashTime = Clock.now;
                        --this.flashCount;
                    }

                    if (this.flashState) {
                        graphics.drawImage(this.flashOnImage, 171, 120, 24);
                    } else {
                        graphics.drawImage(this.flashOffImage, 171, 120, 24);
                    }

                    this.flashState = !this.flashState;
                }

                // After more than 10 one-second ticks at power 16 or above, the indicator blinks
                // for about 2 s. indicatorArmed stays false until resetIndicator re-arms it, so the
                // ticks are not counted again meanwhile.
                if (GameCore.getPlayer().power >= 16.0F) {
                    if (this.indicatorArmed) {
                        if (TimeUtil.elapsed(Clock.now - this.lastIndicatorTime) > 1000L) {
                            this.lastIndicatorTime = Clock.now;
                            ++this.indicatorTicks;
                        }

                        if (this.indicatorTicks > 10L) {
                            this.indicatorCount = 2L;
                            this.lastIndicatorTime = Clock.now;
                            this.indicatorArmed = false;
                            this.lastIndicatorTime = Clock.now;
                        }
                    }
                } else {
                    this.resetIndicator();
                }

                // indicatorCount drops once per elapsed 1000; when it reaches 0, resetIndicator
                // re-arms at once, so steady high power brings a new blink after another 10 ticks.
                if (this.indicatorCount != 0L) {
                    if (TimeUtil.elapsed(Clock.now - this.lastIndicatorTime) > 1000L) {
                        this.lastIndicatorTime = Clock.now;
                        --this.indicatorCount;
                    }

                    if (this.indicatorCount == 0L) {
                        this.resetIndicator();
                    }

                    if (this.indicatorState) {
                        graphics.drawImage(this.indicatorOnImage, 171, 142, 24);
                    } else {
                        graphics.drawImage(this.indicatorOffImage, 171, 142, 24);
                    }

                    this.indicatorState = !this.indicatorState;
                }

                // While the player's extraTimer is set, repeatTicks grows by one per elapsed 1000
                // and the walk frames animate.
                if (GameCore.getPlayer().extraTimer) {
                    if (TimeUtil.elapsed(this.lastRepeatTime - Clock.now) > 1000L) {
                        this.lastRepeatTime = Clock.now;
                        ++this.repeatTicks;
                    }
                } else {
                    // Award points and energy by how many seconds the timer ran
                    if (this.repeatTicks > 0) {
                        // Example: 4 ticks fall in the 3 to 4 band, giving hitLevel 1, score +300
                        // and energy +150; the hit image then starts sliding in from x 176.
                        if (this.repeatTicks >= 1 && this.repeatTicks < 3) {
                            this.hitLevel = 0;
                            score += 100;
                            this.addEnergy(100);
                        } else if (this.repeatTicks >= 3 && this.repeatTicks < 5) {
                            this.hitLevel = 1;
                            score += 300;
                            this.addEnergy(150);
                        } else if (this.repeatTicks >= 5) {
                            this.hitLevel = 2;
                            score += 800;
                            this.addEnergy(400);
                        }

                        this.hitX = 176;
                        this.hitCooldown = 0;
                    }

                    // Cleared on every paint the flag is off, so each timer run is paid out once.
                    this.repeatTicks = 0;
                }

                if (GameCore.getPlayer().extraTimer) {
                    if (this.walkFrame) {
                        graphics.drawImage(this.walkFrameA, 4, 48, 0);
                    } else {
                        graphics.drawImage(this.walkFrameB, 4, 48, 0);
                    }

                    this.walkFrame = !this.walkFrame;
                }

                // The hit image is drawn at hitX, then moved 45 px left and clamped to 4: it
                // appears at 176, 131, 86, 41 and 4, and on the paint at 4 it stops and starts a
                // cooldown of 2.
                if (this.hitX != -1) {
                    if (this.walkFrame) {
                        graphics.drawImage(this.walkFrameA, 4, 48, 0);
                    } else {
                        graphics.drawImage(this.walkFrameB, 4, 48, 0);
                    }

                    this.walkFrame = !this.walkFrame;
                    if (this.hitLevel == 0) {
                        graphics.drawImage(this.hitImageSmall, this.hitX, 62, 0);
                    } else if (this.hitLevel == 1) {
                        graphics.drawImage(this.hitImageMedium, this.hitX, 62, 0);
                    } else if (this.hitLevel == 2) {
                        graphics.drawImage(this.hitImageLarge, this.hitX, 62, 0);
                    }

                    if (this.hitX == 4) {
                        this.hitCooldown = 2;
                        this.hitTime = Clock.now;
                        this.hitX = -1;
                    } else if (this.hitX - 45 < 4) {
                        this.hitX = 4;
                    } else {
                        this.hitX -= 45;
                    }
                }

                // During the cooldown the hit image stays at x 4 beside the walk frames;
                // hitCooldown drops each time TimeUtil.elapsed of the gap from hitTime exceeds
                // 1000.
                if (this.hitCooldown != 0) {
                    if (TimeUtil.elapsed(this.hitTime - Clock.now) > 1000L) {
                        this.hitTime = Clock.now;
                        --this.hitCooldown;
                    }

                    if (this.walkFrame) {
                        graphics.drawImage(this.walkFrameA, 4, 48, 0);
                    } else {
                        graphics.drawImage(this.walkFrameB, 4, 48, 0);
                    }

                    this.walkFrame = !this.walkFrame;
                    if (this.hitLevel == 0) {
                        graphics.drawImage(this.hitImageSmall, 4, 62, 0);
                    } else if (this.hitLevel == 1) {
                        graphics.drawImage(this.hitImageMedium, 4, 62, 0);
                    } else if (this.hitLevel == 2) {
                        graphics.drawImage(this.hitImageLarge, 4, 62, 0);
                    }
                }

                // Count the seconds a direction key is held
                if (this.phase == 1 && GameCore.getPlayer().power > 0.0F) {
                    // The first key group is checked first, so holding both groups counts as
                    // leftHeld. Switching groups starts a new hold at 0 before the award check
                    // below, so the old hold's seconds are not paid. With power at 0 or below this
                    // block is skipped and both flags keep their values, so nothing is paid until
                    // it runs again.
                    if (!Input.held(65536) && !Input.held(64)) {
                        if (Input.held(16384) || Input.held(32)) {
                            if (!this.rightHeld) {
                                this.rightHeld = true;
                                this.lastPressTime = Clock.now;
                                this.holdTicks = 0;
                            } else if (TimeUtil.elapsed(this.lastPressTime - Clock.now) > 1000L) {
                                ++this.holdTicks;
                                this.lastPressTime = Clock.now;
                            }

                            this.leftHeld = false;
                        } else {
                            this.rightHeld = false;
                            this.leftHeld = false;
                        }
                    } else {
                        if (!this.leftHeld) {
                            this.leftHeld = true;
                            this.lastPressTime = Clock.now;
                            this.holdTicks = 0;
                        } else if (TimeUtil.elapsed(this.lastPressTime - Clock.now) > 1000L) {
                            ++this.holdTicks;
                            this.lastPressTime = Clock.now;
                        }

                        this.rightHeld = false;
                    }
                }

                // A hold is paid once both flags are clear. holdTicks 5 gives chargeLevel 2, score
                // +800 and energy +400, with energy capped at 400 by addEnergy.
                if (!this.rightHeld && !this.leftHeld && this.holdTicks > 0) {
                    if (this.holdTicks >= 1 && this.holdTicks < 3) {
                        this.chargeLevel = 0;
                        score += 100;
                        this.addEnergy(100);
                    } else if (this.holdTicks >= 3 && this.holdTicks < 5) {
                        this.chargeLevel = 1;
                        score += 300;
                        this.addEnergy(150);
                    } else if (this.holdTicks >= 5) {
                        this.chargeLevel = 2;
                        score += 800;
                        this.addEnergy(400);
                    }

                    this.chargeX = 176;
                    this.chargeCooldown = 0;
                    this.chargeTime = Clock.now;
                    this.holdTicks = 0;
                }

                // While a hold has lasted at least one second, the charge frames animate.
                if (this.holdTicks > 0) {
                    if (this.chargeFrame) {
                        graphics.drawImage(this.chargeImageA, 4, 86, 0);
                    } else {
                        graphics.drawImage(this.chargeImageB, 4, 86, 0);
                    }

                    this.chargeFrame = !this.chargeFrame;
                }

                // The same slide as the hit image, 38 px lower: positions 176, 131, 86, 41, then
                // -4 clamped to 4, then the cooldown of 2.
                if (this.chargeX != -1) {
                    if (this.chargeFrame) {
                        graphics.drawImage(this.chargeImageA, 4, 86, 0);
                    } else {
                        graphics.drawImage(this.chargeImageB, 4, 86, 0);
                    }

                    this.chargeFrame = !this.chargeFrame;
                    if (this.chargeLevel == 0) {
                        graphics.drawImage(this.hitImageSmall, this.chargeX, 100, 0);
                    } else if (this.chargeLevel == 1) {
                        graphics.drawImage(this.hitImageMedium, this.chargeX, 100, 0);
                    } else if (this.chargeLevel == 2) {
                        graphics.drawImage(this.hitImageLarge, this.chargeX, 100, 0);
                    }

                    if (this.chargeX == 4) {
                        this.chargeCooldown = 2;
                        this.chargeTime = Clock.now;
                        this.chargeX = -1;
                    } else {
                        this.chargeX -= 45;
                        if (this.chargeX < 4) {
                            this.chargeX = 4;
                        }
                    }
                }

                // The charge image stays at x 4 until chargeCooldown counts down, one per elapsed
                // 1000 since chargeTime.
                if (this.chargeCooldown > 0) {
                    if (TimeUtil.elapsed(this.chargeTime - Clock.now) > 1000L) {
                        this.chargeTime = Clock.now;
                        --this.chargeCooldown;
                    }

                    if (this.chargeFrame) {
                        graphics.drawImage(this.chargeImageA, 4, 86, 0);
                    } else {
                        graphics.drawImage(this.chargeImageB, 4, 86, 0);
                    }

                    this.chargeFrame = !this.chargeFrame;
                    if (this.chargeLevel == 0) {
                        graphics.drawImage(this.hitImageSmall, 4, 100, 0);
                    } else if (this.chargeLevel == 1) {
                        graphics.drawImage(this.hitImageMedium, 4, 100, 0);
                    } else if (this.chargeLevel == 2) {
                        graphics.drawImage(this.hitImageLarge, 4, 100, 0);
                    }
                }

                // Countdown of the timed mode; when it runs out the round ends
                if (GameState.session.mode == 3 && !this.menuOpen && this.countdownActive && !this.timeUp) {
                    long elapsed;
                    // Only gaps over 10 are subtracted; smaller ones carry over, because
                    // lastTickTime stays put until a gap is taken.
                    if ((elapsed = TimeUtil.elapsed(this.lastTickTime - Clock.now)) > 10L) {
                        this.remainingTime -= elapsed;
                        // Clamping to 0 lets the equality test below end the round exactly once;
                        // timeUp then stops this block.
                        if (this.remainingTime < 0L) {
                            this.remainingTime = 0L;
                        }

                        this.lastTickTime = Clock.now;
                        if (this.remainingTime == 0L) {
                            this.timeUp = true;
                            // Ending switches to phase 2 and starts the bonus display with level
                            // 0, a 2000 timer and image B.
                            this.phase = 2;
                            this.bonusLevel = 0;
                            this.bonusTimer = 2000L;
                            this.lastBonusTick = Clock.now;
                            this.bonusToggle = false;
                        }
                    }

                    // Shown in units of 10: 10000 prints 1000 and 4567 prints 456.
                    MenuScreen.getInstance().drawTextBold(graphics, this.remainingTime / 10L + "", 88, 90, 1);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a signed amount and clamps the result to 0..400: 350 + 100 gives 400 and 50 - 100 gives
     * 0. The compound assignment narrows the sum to short before the clamp runs.
     */
    public final void addEnergy(int amount) {
        this.energy += amount;
        if (this.energy > 400) {
            this.energy = 400;
        }

        if (this.energy < 0) {
            this.energy = 0;
        }
    }

    /**
     * Clears the tick count and the blink count and arms the indicator, so paint counts ticks
     * again.
     */
    public final void resetIndicator() {
        this.indicatorTicks = 0L;
        this.indicatorArmed = true;
        this.indicatorCount = 0L;
    }

    /**
     * Draws text left to right from x with the big font, anchor 20 placing each glyph's top left
     * corner. Each drawn glyph advances by its region width plus spacing; 'L' advances by 21 plus
     * spacing whatever its width, and any other character is skipped without advancing.
     */
    private void drawBigText(Graphics graphics, int x, int y, String text, int spacing) {
        int[][] regions = this.bigFontRegions;
        Image image = this.fontImage;
        int offset = 0;

        for(int i = 0; i < text.length(); ++i) {
            char ch;
            if ((ch = text.charAt(i)) == '/') {
                graphics.drawRegion(image, this.bigFontRegions[10][0], this.bigFontRegions[10][1], this.bigFontRegions[10][2], this.bigFontRegions[10][3], 0, x + offset, y, 20);
                offset += this.bigFontRegions[10][2] + spacing;
            } else if (ch == ':') {
                // ':' takes its rectangle from smallFontRegions index 10 while still drawing from
                // fontImage.
                graphics.drawRegion(image, this.smallFontRegions[10][0], this.smallFontRegions[10][1], this.smallFontRegions[10][2], this.smallFontRegions[10][3], 0, x + offset, y, 20);
                offset += this.smallFontRegions[10][2] + spacing;
            } else if (ch == '+') {
                graphics.drawRegion(image, this.bigFontRegions[11][0], this.bigFontRegions[11][1], this.bigFontRegions[11][2], this.bigFontRegions[11][3], 0, x + offset, y, 20);
                offset += this.bigFontRegions[11][2] + spacing;
            } else if (ch >= '0' && ch <= '9') {
                // ch - 48 maps '0'..'9' to regions 0..9.
                int digit = ch - 48;
                graphics.drawRegion(image, regions[digit][0], regions[digit][1], regions[digit][2], regions[digit][3], 0, x + offset, y, 20);
                offset += regions[digit][2] + spacing;
            } else if (ch == 'L') {
                graphics.drawRegion(image, regions[11][0], regions[11][1], regions[11][2], regions[11][3], 0, x + offset, y, 20);
                offset += spacing + 21;
            }
        }

    }

    // Draws the text right-aligned so that it ends at x
    private void drawSmallText(Graphics graphics, String text, int x, int y, int anchor) {
        // The first pass sums the width: 4 px per space and each glyph's width plus a 1 px gap.
        int width = 0;

        int i;
        char ch;
        for(i = 0; i < text.length(); ++i) {
            if ((ch = text.charAt(i)) == ' ') {
                width += 4;
            } else {
                width += this.smallFontRegions[ch - 33][2] + 1;
            }
        }

        // Negating gives the start offset, so drawing begins at x minus the total width. A
        // non-space character below '!' gives a negative index and throws.
        width = -width;

        for(i = 0; i < text.length(); ++i) {
            if ((ch = text.charAt(i)) != ' ') {
                graphics.drawRegion(this.smallFontImage, this.smallFontRegions[ch - 33][0], this.smallFontRegions[ch - 33][1], this.smallFontRegions[ch - 33][2], this.smallFontRegions[ch - 33][3], 0, x + width, y, 0);
                width += this.smallFontRegions[ch - 33][2] + 1;
            } else {
                width += 4;
            }
        }

    }

    /**
     * Writes the clock text of the current lap from elapsedUnits; paint prints it on its next
     * pass.
     */
    final void updateTimeText() {
        // A lap outside timeTexts leaves every text unchanged.
        if (this.lap >= 0 && this.lap < this.timeTexts.length) {
            // Example: elapsedUnits 62084 gives 62084 * 6 / 100 = 3725 seconds, which splits into
            // 1 hour, 2 minutes and 5 seconds and prints as 01:02:05.
            this.totalSeconds = this.elapsedUnits * 6L / 100L;
            this.hours[this.lap] = (byte)(this.totalSeconds / 3600L);
            // Minutes come from what is left after whole hours, and seconds from what is left
            // after hours and minutes.
            this.minutes[this.lap] = (byte)((this.totalSeconds - this.hours[this.lap] * 3600) / 60L);
            this.seconds[this.lap] = (byte)(this.totalSeconds - this.hours[this.lap] * 3600 - this.minutes[this.lap] * 60);
            // Each part below 10 gets a leading 0, so every part prints at least two digits.
            this.timeTexts[this.lap] = "" + (this.hours[this.lap] < 10 ? "0" : "") + this.hours[this.lap] + ":" + (this.minutes[this.lap] < 10 ? "0" : "") + this.minutes[this.lap] + ":" + (this.seconds[this.lap] < 10 ? "0" : "") + this.seconds[this.lap];
        }

    }
}
