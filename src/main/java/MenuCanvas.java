/*
 * Runs the game's front end on one full-screen canvas: each paint loads one image batch until
 * resourcesLoaded is set, then draws the screen picked by the static ArmourGeddon_N60.screenState,
 * which the midlet shares. Screens include a loading bar, intro, main and pause menus, scrolling
 * text pages, a score table and game-over prompts. keyPressed reads the same state to move
 * selectedOption, scroll via scrollRow, or call selectOption, which sets screenState and hands the
 * display to the game screen, a form or the menu. The constructor runs initLayout, which sizes the
 * text layout and fills line-end vectors through wrapText. loadSound must create a player before
 * startSound or stopSound uses its slot.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Extends the Nokia full-screen canvas; keyPressed's default branch reads the raw soft-key codes
 * -6 and -7 directly.
 */
final class MenuCanvas extends FullCanvas {
	/**
	 * Static, so every instance shares the six slots. loadSound fills a slot from the same index
	 * of soundPaths, which has two entries, so only slots 0 and 1 can get a player; startSound and
	 * stopSound expect the slot already filled.
	 */
	private static Player[] players = new Player[6];
	 /**
	  * Holds the resource stream that loadSound opened for the player in the same slot.
	  */
	 public InputStream [] instr=new InputStream[6];
	String[] soundPaths = {
 		  "/sound/Shooting_Gun shot.wav",
 		  "/sound/explosion.wav"
 		};

    Image arrowup, arrowdown;
    Image loadingImage = null;
    boolean showSubmitPanel = false;
    /**
     * Counts finished loading batches in paint, 0 to 3; step 3 sets resourcesLoaded instead of
     * advancing further.
     */
    int loadStep = 0;
    /**
     * Rows per text page from initLayout, also the amount UP and DOWN pass to scrollBy as the
     * offset change.
     */
    int linesPerPage;
    /**
     * Raised by DOWN up to 2, lowered by UP down to 0, and reset to 0 by FIRE.
     */
    int scrollState = 0;
    int scrollingToY = 0;
    byte lineHeight;
    int charsPerLine;
    /**
     * Moved only by scrollBy choice 2, that is by UP and DOWN on text screens, and reset to 0 by
     * initLayout.
     */
    int offset = 0;
    int yOffset;
    int panelLeft;
    /**
     * Index of the first text row drawn on the briefing, how-to-play and about pages; FIRE resets
     * it to 0 so each page opens at its top.
     */
    int scrollRow;
    byte stage;
    /**
     * continueGame and gameOverFlag decide the first main-menu entry: 1 and 0 show the continue
     * image, 0 and 1 the play-again image. The submit screen, state 13, sets them to 0 and 1 on
     * every paint.
     */
    byte continueGame;
    /**
     * selectedOption indexes the main menu (0..7) or the pause menu (0..2), and the same value
     * picks which text page DOWN scrolls. initLayout resets moveLock to 0.
     */
    byte gameOverFlag,selectedOption,moveLock;
    boolean settingLayout;
    boolean resourcesLoaded;
    /**
     * 0 means sound on: startSound plays only then, and selectOption shows the sound-on image for
     * 0. It starts at 0.
     */
    int soundOn;
    Image splashImage = null;
    Image bgImg = null,bulletImage = null, playagain = null, start2play = null, panelImg = null;
    /**
     * showStar has one entry per main menu option. Entry 0 is set in the constructor to match
     * the initial selection 0.
     */
    boolean showStar [] = new boolean [8];
    /**
     * Read only by scrollBy choice 1 and divided by charsPerLine; with value 1 and any
     * charsPerLine above 1 the quotient is 0.
     */
    int[] textLengths = {1,1,1,1,1,1};
    /**
     * Six slots matching playerNames: parseScores fills all six, the Top Score screen lists only
     * the first five, and the right soft key overwrites slot 5 with the current game score.
     */
    int[] scores = {0,0,0,0,0,0};
    int w, h;
    /**
     * Passed to MenuRenderer.drawMenu each frame. paint adds 1 on every call and never wraps it;
     * advance adds 1 below 100 and resets it to 0 otherwise.
     */
    int intFrameCount = 0;
    /**
     * Each '#' marks a forced line break for wrapText; initLayout wraps entries 0, 1, 4 and 5
     * first and only then turns '#' into spaces, so the stored line ends and the shown text keep
     * the same character positions. Entries 2 and 3 are empty and are not wrapped.
     */
    String msgs[] = {
        "Everything about the new template the new template is having a peerclass structure in which we have removed all the inner classes and implemented it as outer classes. The structure consists of a midlet with supporting classes namely gamecanvas(CANVAS) ,intro (CANVAS), fieldmover(TIMERTASK) ," +
        "entername (FORM), showScore(FORM) , SaveGAme(REcordstore storage) and " +
        "ofcourse Menu .now we will learn how to use the structure. whenever u need " +
        "a new line just type hash with a space and automatically u will get  " +
        "a new line return after that see this we have got  a new line" ,"move up and down and right and left what do u think of key press ","","","List of top 10 players and their score. Downloading data may take some time.This functionality is available  only with compatible handsets & operator networks.","Copyright \u00a9 Examplesoft Ltd. For any enquiries,send an email to games# @examplesoft.example  Visit us at www.examplesoft.example"};

    /**
     * Cumulative end position of each wrapped line of msgs[0], one Integer per line, filled by
     * wrapText; the vectors below hold the same for msgs[1], msgs[5] and msgs[4].
     */
    Vector templateLineEnds = null;
    ArmourGeddon_N60 midlet;

    //*****************************MENU************************************
    byte frameCount = 0;

    String scoreRecord;
    ////////////////////////////////////OPTION MENU/////////////////////////////////////
    String opt_Str[] = {
        "Start2play", "Game2play",
        "How2play", "Sound (on)",
        "Top Score", "Hall of Fame",
        "About", "Exit"};
    /**
     * Its length, 3, is where the pause menu's selection wraps in keyPressed; the main menu wraps
     * at opt_Str's length, 8, and paint rewrites opt_Str entry 0 from the game flags.
     */
    String opt_StrPause[] = {
        "Continue2play", "New Game",
		"Main Menu",};
    
    /**
     * Main-menu images in option order; paint swaps entry 0 between the start, continue and
     * play-again images, and selectOption swaps entry 3 between the sound-on and sound-off images.
     */
    Image mImg[] = new Image[8];
    Image mImgPause[] = new Image[3];
    Image soundon_Img = null;
    Image soundoff_Img = null;
    Image cursorIcon = null;
    Image[] fireFrames = new Image[3];

    /**
     * Placeholder names shown on the Top Score screen until parseScores replaces them.
     */
    String[] playerNames = {"A", "B", "C", "D", "E", "F"};

    Vector keysLineEnds = null;
    Vector copyrightLineEnds = null;
    Vector hallOfFameLineEnds = null;
    /////////////////////////////////////////////////////////////////////////////////////
    public MenuCanvas(ArmourGeddon_N60 midlet) {
        // midlet must be set first, because initLayout reads midlet.layoutType.
        this.midlet = midlet;
        w = this.getWidth();
        h = this.getHeight();
        showStar [0] = true;
        // All four vectors must exist before initLayout, since its wrapText calls append line ends
        // to them.
        templateLineEnds = new Vector();
        keysLineEnds = new Vector();
        copyrightLineEnds = new Vector();
        hallOfFameLineEnds = new Vector();
        initLayout();
    }



/**
 * Drops the two large images while the canvas is hidden. showNotify reloads both. A canvas that
 * is still the one shown (set current again) keeps them.
 */
public final void hideNotify()
    {
        System.out.println("hide");
        if (isShown())
        {
            return;
        }
        bgImg = null;
        splashImage =null;
    }

    /**
     * Reloads the two images hideNotify drops. The platform also calls it when the canvas is first
     * shown, so splashImage is present then too. If a load throws, the trace is printed and that
     * field keeps its earlier value.
     */
    public final void showNotify()
    {
        try{
        	bgImg = Image.createImage("/Intro/menu_bg.png");
        	splashImage = Image.createImage("/intro.png");

        	System.out.println("show");
        }
        catch (Exception e) {
        	e.printStackTrace();
		}
    }

    /**
     * Each call first recycles the star offsets, then performs at most one loading step, then
     * draws the screen for the current screenState in the same call.
     */
    public final void paint(Graphics g) {
        DirectUtils.getDirectGraphics(g);

        // Counted on every paint, on top of advance's increments.
        intFrameCount++;
        for(int i=0;i<8;i++)
        {
        	// Once an entry's MenuRenderer offset passes 176, it restarts at 50 and its showStar
        	// entry is cleared. keyPressed sets the flag again when that entry is selected.
        	if( MenuRenderer.offsets[i]> 176)
        	{
        		MenuRenderer.offsets [i] = 50;
        		showStar[i] = false;
        	}
        }
        if(!resourcesLoaded)
        {
            try {
            	 // Each paint call loads one batch and bumps loadStep, so the resources load across four
            	 // frames. The dots in the LOADING label grow by one per batch.
            	 if(loadStep==0)
                 {
                     g.setColor(255, 255, 255);
                     g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                     g.setColor(0,0,0);
                     g.drawString("LOADING", midlet.screenWidth/2-50, midlet.screenHeight/2,Graphics.BOTTOM|Graphics.LEFT);
               	  loadingImage = Image.createImage("/Intro/loading.png");
               	  splashImage = Image.createImage("/intro.png");      
               	  arrowup = Image.createImage("/Intro/arrowu.png");
            	  arrowdown = Image.createImage("/Intro/arrowd.png");
                     loadStep ++ ;
                 }
                 else if (loadStep ==1 )
                 {
                     g.setColor(255, 255, 255);
                     g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                     g.setColor(0,0,0);
                     g.drawString("LOADING  .", midlet.screenWidth/2-50, midlet.screenHeight/2,Graphics.BOTTOM|Graphics.LEFT);
                               	  
                  	  cursorIcon =Image.createImage("/Intro/cursor_icon.png");            	  
                 	  fireFrames[0]  = Image.createImage("/nosel_fire1.png");
                 	  fireFrames[1]  = Image.createImage("/nosel_fire2.png");
                 	  fireFrames[2]  = Image.createImage("/nosel_fire3.png");
                 	  
                 	  bulletImage = Image.createImage("/bullets.png"); 
                 	  loadStep ++;
                 }
                 else if(loadStep ==2 )
                 {
                	 g.setColor(255, 255, 255);
                     g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                     g.setColor(0,0,0);
                     g.drawString("LOADING  .  .", midlet.screenWidth/2-50, midlet.screenHeight/2,Graphics.BOTTOM|Graphics.LEFT);
                     
                 	  bgImg = Image.createImage("/Intro/menu_bg.png");
                 	  start2play = Image.createImage("/Intro/start2play.png");
                    
                     // Main-menu entry 0 defaults to the start image; paint's state 2 may replace
                     // it with the continue or play-again image.
                     mImg[0] = start2play;
                     soundon_Img = Image.createImage("/Intro/sound-on.png");
                     soundoff_Img = Image.createImage("/Intro/sound-off.png");
                     loadStep++;
                 }
                 else if(loadStep ==3 )
                 {
                	 g.setColor(255, 255, 255);
                     g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
                     g.setColor(0,0,0);
                     g.drawString("LOADING  .  .  .", midlet.screenWidth/2-50, midlet.screenHeight/2,Graphics.BOTTOM|Graphics.LEFT);
                     
                     playagain = Image.createImage("/Intro/play-again.png");
                      mImg[1] = Image.createImage("/Intro/game2play.png");
                      mImg[2] = Image.createImage("/Intro/how2play.png");
                      // Entry 3 starts as the sound-on image to match soundOn 0; selectOption
                      // later swaps it between soundon_Img and soundoff_Img.
                      mImg[3] = Image.createImage("/Intro/sound-on.png");
                      mImg[4] = Image.createImage("/Intro/top-score.png");
                      mImg[5] = Image.createImage("/Intro/hall-of-fame.png");
                      mImg[6] = Image.createImage("/Intro/about.png");
                      mImg[7] = Image.createImage("/Intro/exit.png");
                       	  mImgPause[0] = Image.createImage("/Intro/continue2play.png");
                      	  mImgPause[1] = Image.createImage("/Intro/new-game.png");
                          mImgPause[2] = Image.createImage("/Intro/main-menu.png");

                  	 panelImg = Image.createImage("/level-screen-panel.png");

                  	  resourcesLoaded = true;
                 }
                
            }
            catch(Exception e) {
            	// Only the last step sets resourcesLoaded, and a step that throws skips its
            	// loadStep++, so the same batch is tried again on the next paint.
            	e.printStackTrace();
            	System.out.println("FFFFFFFFFFFFFFFF");
            }
        }
        switch (ArmourGeddon_N60.screenState) {
            case 0:
            	frameCount++;
                g.drawImage(loadingImage, midlet.screenWidth, midlet.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
            
            if(midlet.layoutType ==1)
            {
            	g.setColor(0,0,0);
               g.fillRect( midlet.screenWidth/2 - 50 , midlet.screenHeight-30,    100,  10);
               g.setColor(0,0,255);
               // frameCount/5 + 1 segments are filled: paints 1 to 4 fill one, paint 20 fills
               // five, and five 20 px steps cover the whole 100 px bar just before the switch to
               // state 1.
               for (int i = 0; i <=frameCount/5; i++) {

                   g.fillRect( midlet.screenWidth/2 - 50 + i*20 , midlet.screenHeight-30,  18,  10);
               }

               g.setColor(0,0,0); 
               g.drawRect( midlet.screenWidth/2 - 50 , midlet.screenHeight-30,  100,  10);
            }
               else if(midlet.layoutType ==2)
               {
            	   g.setColor(0,0,0);
                   g.fillRect( midlet.screenWidth/2 - 60 , midlet.screenHeight-15,    120,  5);
                   g.setColor(255,252,0);
                   // Same scheme on the 120 px bar: five 24 px steps at frameCount 20.
                   for (int i = 0; i <=frameCount/5; i++) {

                       g.fillRect( midlet.screenWidth/2 - 60 + i*24 , midlet.screenHeight-15,  22,  5);
                   }

                   g.setColor(0,0,0); 
                   g.drawRect( midlet.screenWidth/2 - 60 , midlet.screenHeight-15,  120,  5);
                }
                   else if(midlet.layoutType ==3)
                   {
                	   g.setColor(0,0,0);
                       g.fillRect( midlet.screenWidth/2 - 20 , midlet.screenHeight-30,40,  10);
                       g.setColor(255,252,0);
                       // Same scheme on the 40 px bar: five 8 px steps at frameCount 20.
                       for (int i = 0; i <=frameCount/5; i++) {

                           g.fillRect( midlet.screenWidth/2 -20+ i*8 , midlet.screenHeight-30,  6,  10);
                       }

                       g.setColor(0,0,0); 
                       g.drawRect( midlet.screenWidth/2 - 20 , midlet.screenHeight -30,40,  10);
                    }
            
            g.setColor(0xFFFFFF);
            g.setFont(midlet.boldSmallFont);
            // The test comes after the drawing, so the full bar shows for one frame before the
            // intro replaces it and frameCount restarts for the intro's blink cycle.
            if (frameCount >= 20) {
                ArmourGeddon_N60.screenState = 1;
                frameCount = 0;
            }
                break;
            case 1:
                frameCount++;
                this.drawIntro(g);
                g.setColor(0,0,0);
                // The prompt is drawn black, then white 1 px left and 2 px up, giving a shadow.
                // Because frameCount restarts after 29, the prompt is hidden only at frame 16.
                if (frameCount % 16 != 0) {
                    g.drawString("Press Joystick", midlet.screenWidth/2, h, Graphics.BOTTOM|Graphics.HCENTER);
                    g.setColor(0xFFFFFF);
                    g.drawString("Press Joystick", midlet.screenWidth/2 - 1, h - 2, Graphics.BOTTOM|Graphics.HCENTER);
                }
                   if (frameCount > 28) {
                    frameCount = 0;

                }
                break;
            case 2:
            	g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
                g.setColor(255, 255, 255);
                g.setFont(midlet.boldSmallFont);
                
                 // Flags 1 and 0 give the continue label and image, 0 and 1 give play-again; any
                 // other combination keeps whatever entry 0 held before.
                 if(continueGame == 1 && gameOverFlag == 0)
                	 opt_Str[0] = "Continue2play";
                 if(gameOverFlag == 1 && continueGame == 0)
                	 opt_Str[0] = "Play Again";
				 if(continueGame == 1 && gameOverFlag == 0)
				 	
				 	mImg[0] = mImgPause[0];
				 if(gameOverFlag == 1 && continueGame == 0)
					 
					 mImg[0] = playagain;
				 
                 // Main menu drawn at x = screenWidth/3 - 15 and y = 30; the pause menu in state
                 // 15 uses screenWidth/3 - 25 and y = 75 with the same cursor, fire frames and
                 // showStar.
                 MenuRenderer.drawMenu(g,mImg, midlet.screenWidth/3-15, 30,selectedOption,cursorIcon,fireFrames,intFrameCount,bulletImage,showStar);
              
             
                break;

                

            case 3:
            {
            	g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);

            	g.drawImage(panelImg, w/2, h/2, Graphics.VCENTER|Graphics.HCENTER);
            	g.setColor(255, 255, 255);
            	g.setFont(midlet.boldSmallFont);

            	g.setFont(midlet.plainSmallFont);

                    // The arrows are drawn before the clip narrows to rows 40..174, because the
                    // lower arrow at h-32 can fall outside it. scrollRow ranges over 0..length-5; for
                    // the briefing's 12 rows that is 0..7.
                    if( scrollRow !=0) {
                    	g.drawImage(arrowup, w/2,48, Graphics.HCENTER|Graphics.TOP);}
                    if( scrollRow !=(battleBriefing.length-5)) {
                    	g.drawImage(arrowdown, w/2,h-32,Graphics.HCENTER|Graphics.TOP);}
                    
                   	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                	g.setColor(242,242,49) ;
                	g.drawString("Game2play", w/2, 30 ,Graphics.HCENTER|Graphics.TOP);
                	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                	g.setClip(0, 40, w, 135);           	       
                	g.setColor(255,255,0);
                	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                	// Row j is drawn at y = 59 + 15·j, starting from row scrollRow. Rows past the clip
                	// are cut off.
                	for(int i=scrollRow,j=0;i<battleBriefing.length;i++,j++) {              		
                	g.drawString(""+battleBriefing[i], w/2, (84+(j*15))-25, Graphics.HCENTER|Graphics.TOP);}
            	
            	
            	break;
            }
            case 4: {
            	g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
            	g.drawImage(panelImg, w/2, h/2, Graphics.VCENTER|Graphics.HCENTER);
            	g.setColor(255, 255, 255);
            	g.setFont(midlet.boldSmallFont);
            	g.setFont(midlet.plainSmallFont);
            
            	 if( scrollRow !=0) {
                 	g.drawImage(arrowup, w/2,48, Graphics.HCENTER|Graphics.TOP);}
                 // The how-to-play text has 14 rows, so scrollRow tops out at 9.
                 if( scrollRow !=(howToPlayText.length-5)) {
                 	g.drawImage(arrowdown, w/2,h-30,Graphics.HCENTER|Graphics.TOP);}
            	g.setColor(242,242,49);
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            	g.drawString("How2play", w/2, 30 ,Graphics.HCENTER|Graphics.TOP);
            	g.setColor(255,255,0);
            	   	// The clip spans y 40 to 175; with rows at 59 + 15·j only j 0 to 7 start
            	   	// inside it, so at most eight of the fourteen rows show at once.
            	   	g.setClip(0, 40, w, 135);
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
           
            	for(int i=scrollRow,j=0;i<howToPlayText.length;i++,j++)
        		g.drawString(""+howToPlayText[i], w/2, (84+(j*15))-25, Graphics.HCENTER|Graphics.TOP);
            	


            	break;
            }
            
            case 6: {
            	
            	g.setColor(242,242,49);
            	// Five score rows are drawn, i = 0 to 4, at y 70, 85, 100, 115 and 130; scores[5]
            	// is not listed.
            	g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
            	g.drawImage(panelImg, w/2, h/2, Graphics.VCENTER|Graphics.HCENTER);
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            	g.drawString("Top Score", w/2,30,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("Name", 45, 50,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("Score", 128, 50,Graphics.HCENTER|Graphics.TOP);
            	g.setColor(255,255,0);
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            	for(int i=0;i<scores.length-1;i++) {
            		g.drawString(""+playerNames[i], 30, i*15+85-15, Graphics.LEFT|Graphics.TOP);
            		g.drawString(""+scores[i], 110, i*15+85-15, Graphics.LEFT|Graphics.TOP);
            	}
            	g.setColor(255,0,0);
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            
            	break;
            }
            case 7: {
                
            	// Hall of Fame note. FIRE or the left soft key opens the hall of fame form as
            	// state 12, and the right soft key goes through the score check in keyPressed.
            	g.setColor(0,0,0);
            	g.fillRect(0, 0, w, h);
            	g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
            	g.drawImage(panelImg, w/2, h/2, Graphics.VCENTER|Graphics.HCENTER);
            	g.setColor(242,242,49);
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            	g.drawString("Hall of Fame", w/2, 30 ,Graphics.HCENTER|Graphics.TOP);
            	
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            	g.setColor(255,255,0);
            	g.drawString("List of top 10 players", w/2, 65,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("and their score.", w/2, 80,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("(Note:- This functionality", w/2, 95,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("works only with ", w/2, 110,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("compatible handsets", w/2, 125,Graphics.HCENTER|Graphics.TOP);
            	g.drawString("& mobile operator.)", w/2, 140,Graphics.HCENTER|Graphics.TOP);
            	
            	
            	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            	g.setColor(242,242,49);
            	// Labels sit over the soft keys: right (-7) is Back, and left (-6) acts like FIRE.
            	g.drawString("Back", this.getWidth()-25, this.getHeight()-45,Graphics.RIGHT|Graphics.TOP);
            	g.drawString("Continue", 24, this.getHeight()-45,Graphics.LEFT|Graphics.TOP);
            	break;
            }
            case 8: {
            	
            	g.setColor(0,0,0);
            
            	 g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight,Graphics.BOTTOM|Graphics.RIGHT);
             	g.drawImage(panelImg, w/2, h/2, Graphics.VCENTER|Graphics.HCENTER);
             	g.setColor(255, 255, 255);
            	
            	 // The clip is reset to the full screen before the arrows, then narrowed for the
            	 // text. The 28 about rows allow scrollRow up to 23.
            	 g.setClip(0, 0, w, h);
                 if( scrollRow !=0) {
                 	g.drawImage(arrowup, w/2,48, Graphics.HCENTER|Graphics.TOP);}
                 if( scrollRow !=(aboutText.length-5)) {
                 	g.drawImage(arrowdown, w/2,h-30,Graphics.HCENTER|Graphics.TOP);}
                 
                 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                 g.setColor(242,242,49);
                 g.drawString("About", w/2, 30 ,Graphics.HCENTER|Graphics.TOP);
                 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                 g.setColor(255,255,0);
                 g.setClip(0, 40, w, 135);
                 g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                 for(int i=scrollRow,j=0;i<aboutText.length;i++,j++)
             		g.drawString(""+aboutText[i], 30, (84+(j*15))-25, Graphics.LEFT|Graphics.TOP);
            	
            	break;
            }
				case 10://game over
				{
					// Only a title is drawn; FIRE or the left soft key moves on to the submit
					// prompt, state 13.
					g.setFont(midlet.boldLargeFont);
					g.setColor(255, 255, 255);
					g.drawString("GAME OVER", midlet.screenWidth/2, 5, Graphics.HCENTER|Graphics.TOP);
				}
				break;
				case 13: {
					// Set on every paint of this screen, so afterwards the main menu's first entry
					// becomes play-again, and choosing it resets the game's score and flags.
					gameOverFlag = 1;
					continueGame = 0;

					 g.setColor(0,0,0);
				     g.fillRect(0, 0, midlet.screenWidth, midlet.screenHeight);
				     g.setColor(255,255,255);					
					g.setFont(midlet.plainSmallFont);
						g.drawString("Wanna compete with ", midlet.screenWidth/2,midlet.screenHeight/2-50,Graphics.HCENTER|Graphics.TOP);
						g.drawString("other gamers?? Submit ", midlet.screenWidth/2, midlet.screenHeight/2-35,Graphics.HCENTER|Graphics.TOP);
						g.drawString("your score now...", midlet.screenWidth/2, midlet.screenHeight/2-20,Graphics.HCENTER|Graphics.TOP);

					g.drawString("(Note:- This functionality", w/2, 115,Graphics.HCENTER|Graphics.TOP);
				    g.drawString("works only with ", w/2, 130,Graphics.HCENTER|Graphics.TOP);
				    g.drawString("compatible handsets", w/2, 145,Graphics.HCENTER|Graphics.TOP);
				    g.drawString("& mobile operator.)", w/2, 160,Graphics.HCENTER|Graphics.TOP);
						// Yes sits over the left soft key, which like FIRE opens the name entry
						// form; No sits over the right soft key and its score check.
						g.drawString("Yes",5, midlet.screenHeight-12, Graphics.LEFT|Graphics.TOP);
						g.drawString("No",midlet.screenWidth-15, midlet.screenHeight-12, Graphics.LEFT|Graphics.TOP);

	    }
				break;
				case 15: // pause menu
				{
					g.drawImage(bgImg, midlet.screenWidth, midlet.screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
					g.setColor(255, 255, 255);
					g.setFont(midlet.boldSmallFont);
					// The pause menu shares showStar with the main menu, so its entries 0 to 2 use
					// the same flags as main-menu entries 0 to 2.
					MenuRenderer.drawMenu(g,mImgPause, midlet.screenWidth/3-25, 75,selectedOption,cursorIcon,fireFrames,intFrameCount,bulletImage,showStar);                   
				}
				break;
					default:
				break;
        }


    }

    /**
     * Advances the shared frame counter, wrapping it from 100 back to 0, and requests a repaint;
     * the paint runs later and bumps intFrameCount once more.
     */
    public final void advance() {
        if (intFrameCount < 100) {
        	intFrameCount++;
        } else {
        	intFrameCount = 0;
        }
        this.repaint();
    }
    /**
     * Dispatches on the game action; keys whose action is not UP, DOWN or FIRE reach default,
     * where only the raw codes -6 and -7 are acted on.
     */
    public final void keyPressed(int keyCode) {

        MenuRenderer.animFrame = 0;

		 	switch (getGameAction(keyCode)) {
		 		case Canvas.UP:
		 		
		 			// While moveLock is 1, UP does nothing on the text and game-over screens.
		 			// moveLock 2 still moves scrollRow but skips scrollBy.
		 			if( (ArmourGeddon_N60.screenState == 3 ||ArmourGeddon_N60.screenState == 4 ||ArmourGeddon_N60.screenState == 7 ||ArmourGeddon_N60.screenState == 8 ||ArmourGeddon_N60.screenState == 10 ||ArmourGeddon_N60.screenState == 13)&&moveLock != 1)
		 			{
		 			// scrollRow stops at 0; upper bounds are applied only in the DOWN branch.
		 			if(scrollRow>0) 
		 			{
		 				scrollRow--;
		 			}
		 			if(scrollState > 0)
		 				scrollState--;
		 			if(moveLock ==2) break;
		 			scrollBy(2, -linesPerPage);
		 		}
		        // The main menu wraps upward: from option 0, UP selects 7, the last of opt_Str's
		        // eight entries.
		        if (ArmourGeddon_N60.screenState == 2) {
		            selectedOption--;
		            if (selectedOption < 0) {
		                selectedOption = (byte) (opt_Str.length - 1);
		            }
		        	
                    showStar[selectedOption] = true;
		            return;
		        }
		        if (ArmourGeddon_N60.screenState == 15)//Pause screen.
		        {
		            // The pause menu wraps upward, from 0 to 2.
		            selectedOption--;
		           
		            if (selectedOption < 0) {
		                selectedOption = (byte) (opt_StrPause.length - 1);
		            }
		        	
                   showStar[selectedOption] = true;
		            return;
		        }
		        break;

		        case Canvas.DOWN:
		 			    if( (ArmourGeddon_N60.screenState == 3 ||ArmourGeddon_N60.screenState == 4 ||ArmourGeddon_N60.screenState == 7 ||ArmourGeddon_N60.screenState == 8 ||ArmourGeddon_N60.screenState == 10 ||ArmourGeddon_N60.screenState == 13)&&moveLock != 1)
		 			    {
		                // Only the page matching selectedOption scrolls: 6 is the about page
		                // (state 8, up to row 23), 1 the briefing (state 3, up to 7), 2
		                // how-to-play (state 4, up to 9). On states 7, 10 and 13 scrollRow stays
		                // where it is.
		                if( selectedOption == 6 && scrollRow < aboutText.length-5 )
		                   	scrollRow++;
                       else
                    	   if( selectedOption == 1 && scrollRow < battleBriefing.length-5 )
                    		   scrollRow++;
                       else
                    	   if( selectedOption == 2 &&scrollRow < howToPlayText.length-5 )
                    		   scrollRow++;
                       System.out.println(scrollRow);
           
		 				  // scrollState is capped at 2.
		 				  if(scrollState <2){
		 					  scrollState++;}
		     			   // moveLock 8 lets DOWN move scrollRow and scrollState but skips scrollBy.
		     			   if(moveLock ==8)break;
		     			   scrollBy(2, linesPerPage);
		     	   }
            // The main menu wraps downward: from option 7, DOWN selects 0.
            if (ArmourGeddon_N60.screenState == 2) {
                    selectedOption++;
                    
                    System.out.println("\t\t\t\t\t"+opt_Str.length);
                    if (selectedOption >= opt_Str.length) {
                        selectedOption = 0;
                    }
                		showStar[selectedOption] = true;
                    return;
                }

           // The pause menu wraps downward, from 2 to 0.
           if (ArmourGeddon_N60.screenState == 15)//Pause
           {
                    selectedOption++;
                    if (selectedOption >= opt_StrPause.length) {
                        selectedOption = 0;
                    }
                    showStar[selectedOption] = true;
                    return;
                }
           
           break;

            case Canvas.FIRE: //5
            	// Reset before dispatch so any text page entered or left through FIRE starts at
            	// its first row.
            	scrollRow = 0;
            	scrollState = 0;
                // States 7, 10 and 13 are handled here and everything else goes to selectOption;
                // on 10 the game-over screen gives way to the submit prompt, state 13.
                if(ArmourGeddon_N60.screenState!= 10&& (ArmourGeddon_N60.screenState != 7)&&(ArmourGeddon_N60.screenState != 13))
                {
                    selectOption();            
                }
                
                else if((ArmourGeddon_N60.screenState == 7))
                {
                	ArmourGeddon_N60.screenState = 12;
                	midlet.hallOfFameForm.refreshCounter = 1;
                	midlet.display.setCurrent(midlet.hallOfFameForm);
                }
                else if((ArmourGeddon_N60.screenState == 13))
                {
                	showSubmitPanel = true;
                	midlet.display.setCurrent(midlet.nameEntryForm);
                }
                else if(ArmourGeddon_N60.screenState == 10)
                {
                	ArmourGeddon_N60.screenState = 13;
                }
                break;
            default:
                // Mirrors the FIRE dispatch, but scrollRow and scrollState keep their values.
                if(keyCode==-6)//left soft key,FIRE
                {
                   if(ArmourGeddon_N60.screenState!= 10&& (ArmourGeddon_N60.screenState != 7)&&(ArmourGeddon_N60.screenState != 13))
                   {
                       selectOption();
                       
                   }
                   else if((ArmourGeddon_N60.screenState == 7))
                   {
                   	ArmourGeddon_N60.screenState = 12;
                   	midlet.hallOfFameForm.refreshCounter = 1;
                   	midlet.display.setCurrent(midlet.hallOfFameForm);
                   }
                   else if((ArmourGeddon_N60.screenState == 13))
                   {
                   	showSubmitPanel = true;
                   	midlet.display.setCurrent(midlet.nameEntryForm);
                   }
                   else if(ArmourGeddon_N60.screenState == 10)
                   {
                   	ArmourGeddon_N60.screenState = 13;
                   }
                }
                else if(keyCode == -7)//right soft key,back
                {
                   if( (ArmourGeddon_N60.screenState == 7) || (ArmourGeddon_N60.screenState == 13))
                   {
                		// Example: with stored scores 50, 40, 30, 20 and 10, a current score of 10
                		// is not below all five, so Back opens the name entry form instead of the
                		// menu.
                		showSubmitPanel = false;
                		// scores[5] always takes the current score. Only slots 0..4 are compared
                		// below and listed on the Top Score screen.
                		scores[5] = midlet.gameScreen.currentScore;
                		// Back goes straight to the menu when the Hall of Fame option is selected
                		// (its note), or when the score is below all five stored scores. Otherwise
                		// it opens the name entry form.
                		if(midlet.menuScreen.selectedOption == 5 || (midlet.gameScreen.currentScore < scores[0] && midlet.gameScreen.currentScore < scores[1] && midlet.gameScreen.currentScore < scores[2] && midlet.gameScreen.currentScore < scores[3] && midlet.gameScreen.currentScore < scores[4] ))
                        {
                			ArmourGeddon_N60.screenState = 2;
                			midlet.display.setCurrent(midlet.menuScreen);
                        	return;
                        }
                		else 
                		{
                        	midlet.display.setCurrent(midlet.nameEntryForm);
                			return;
                			
                		}
                	}
                  }
                }
            }

/**
 * Starts the player in soundIndex only while soundOn is 0. A closed player is skipped, and a
 * MediaException from start ends the call quietly. The slot must already hold a player from
 * loadSound.
 */
public final void startSound(int soundIndex)
{
	try 
	{
		
       if(soundOn==0)
       {
			if(players[soundIndex].getState()!=Player.CLOSED)
			{
				 players[soundIndex].start();
			}
       }
	}catch(MediaException e)
	{
		return;
	}
}
/**
 * Stops the player only while soundOn is 1, the value paired with the sound-off image; with
 * soundOn 0 the call does nothing. A MediaException is ignored.
 */
public final void stopSound(int soundIndex)
{
	try 
	{
       if(soundOn==1)
       {
			if(players[soundIndex].getState()!=Player.CLOSED)
			{
			     players[soundIndex].stop();
			
			}
       }
	}catch(MediaException e)
	{
	}
}

/**
 * Opens soundPaths[soundIndex] as a class resource, creates a WAV player on it, then realizes and
 * prefetches it so a later start has less to do. Any exception prints its trace and leaves the
 * slot at whatever stage it reached, possibly null.
 */
public final void loadSound(int soundIndex)
{

	try
	  {   
		   instr[soundIndex] =this.getClass().getResourceAsStream(soundPaths[soundIndex]);
		   System.out.println("hhhhhhhhh1"+"\t\t"+soundIndex);
		   players[soundIndex] = Manager.createPlayer(instr[soundIndex], "audio/x-wav");
		   System.out.println("hhhhhhhhh2"+"\t\t"+soundIndex);
		   players[soundIndex].realize();
		   System.out.println("hhhhhhhhh3"+"\t\t"+soundIndex);
		   players[soundIndex].prefetch(); 
				
		  }catch(Exception e)
		  {
		   e.printStackTrace();
		   System.out.println("kkkkkkkkkkkkkkkkkkkkkkk");
		  }
	 }

	 /*
	  * Method for selecting the Menu Option selected
	  */
	 public final void selectOption()
	 {
		
		 // From the intro screen any select opens the main menu.
		 if (ArmourGeddon_N60.screenState == 1)
		 {
		       ArmourGeddon_N60.screenState = 2;
		 }
		 
		 
		 
		 else if (ArmourGeddon_N60.screenState == 2)
		 {
	            // Option 0 shows the game screen as state 20. Only after a game over (continueGame
	            // 0, gameOverFlag 1) are newGame, continued and currentScore reset; otherwise the
	            // game keeps its fields.
	            if (selectedOption == 0) // To Start the Game
	            {
	            	
	            	ArmourGeddon_N60.screenState = 20;
	            	
	           	 if(continueGame == 0 && gameOverFlag == 1)
	           	 {
	           		 midlet.gameScreen.newGame = true;
	           		 midlet.gameScreen.continued = false;
	           		midlet.gameScreen.currentScore = 0;
	           	 }
	            	
	           	 midlet.display.setCurrent(midlet.gameScreen);
	           	 return;
	            }
	            
	          // Both branches give state selectedOption + 2: option 1 goes to 3 (briefing), 2 to 4
	          // (how to play), 3 to 5, 4 to 6 (top score), 5 to 7 (hall of fame), 6 to 8 (about).
	          // Option 7 quits instead.
	          if(selectedOption != 1 && selectedOption != 2  && selectedOption!=7) 
	        	  ArmourGeddon_N60.screenState = selectedOption +2;
	          else if(selectedOption == 1|| selectedOption==2)
	        	  ArmourGeddon_N60.screenState = selectedOption +2;
	          else if(selectedOption==7) {
	        	  midlet.quit();
	        	  }
	          // The sound option replaces the state 5 set above with 2, so the menu stays up.
	          // Example: soundOn 0 becomes 1 and entry 3 shows the sound-off image; a second press
	          // flips both back.
	          if(selectedOption==3)
	          {
	        	  soundOn = soundOn==0 ? 1 : 0;
                 if(soundOn == 0)
                 {
                 	mImg[3]  = soundon_Img;
                 }
                 else
                 {
                	  
                 	mImg[3]  = soundoff_Img;
              	}
	        	 
	        	  ArmourGeddon_N60.screenState = 2;
	          }
	          
		 }
		 
		 else if(ArmourGeddon_N60.screenState == 15 ) {
	            // Pause menu: 0 resumes with the game's fields untouched, 1 zeroes the score and
	            // sets newGame before resuming, 2 returns to the main menu.
	            if (selectedOption == 0) { // Resume the Game
	            	ArmourGeddon_N60.screenState = 20;
	            	midlet.display.setCurrent(midlet.gameScreen);
	            } 
	            else if (selectedOption == 1)//NEW GAME 
	            {
	            	midlet.gameScreen.currentScore = 0;
	                ArmourGeddon_N60.screenState = 20;
	                midlet.display.setCurrent(midlet.gameScreen);
	                midlet.gameScreen.newGame = true;
	                midlet.gameScreen.continued = false;
	            }
	            else if(selectedOption == 2)//MAIN MENU
	            {
	            	ArmourGeddon_N60.screenState = 2;
	            	midlet.display.setCurrent(midlet.menuScreen);
	            }
	            else if (selectedOption == 3)//EXIT
	            {
	            	 midlet.quit();

	            }
	        }
		
		else
		if(ArmourGeddon_N60.screenState == 3 || ArmourGeddon_N60.screenState == 4 || ArmourGeddon_N60.screenState == 6 || ArmourGeddon_N60.screenState == 8)
		{
			// Selecting on a text or score page returns to the main menu. States 7, 10 and 13
			// never get here because keyPressed handles them itself.
			ArmourGeddon_N60.screenState = 2;
			midlet.display.setCurrent(midlet.menuScreen);
		}
	 	
	}



	 /**
	  * Resets offset and moveLock, picks panel position, first row, line height, rows per page and
	  * characters per line from midlet.layoutType, then wraps the four non-empty messages. It
	  * relies on the constructor having created the vectors.
	  */
	 public final void initLayout() {
			offset = 0;
			moveLock = 0;
			if(midlet.layoutType == 1)
		        {
		       panelLeft = 80;
		       yOffset = 50; 
		    	 lineHeight = 14;
		    	 // Layout 1: linesPerPage = (113 - 50) / 14 = 4 and charsPerLine = (128 - 80 - 5)
		    	 // / 8 = 5.
		    	 linesPerPage = (113-yOffset)/lineHeight;
		         charsPerLine = ((128-panelLeft-5)/8);
		         System.out.println("Check Parameters::Wrong");
		   }
			else if(midlet.layoutType == 2)
			{
				
				   panelLeft = 80;
				  yOffset = 50;
			  lineHeight = 14;
			  // Layout 2: (125 - 50) / 14 = 5 rows and (176 - 85) / 8 = 11 characters.
			  linesPerPage = (125-yOffset)/lineHeight;
			  System.out.println("lines oer page"+linesPerPage);
		      charsPerLine = ((176-panelLeft-5)/8);
			  System.out.println("Check Parameters::Wrong");
		    } 
				else if(midlet.layoutType ==3)
				{
				 panelLeft = 20;
				  yOffset = 20; 
				  lineHeight = 14; 
				  // Layout 3: (50 - 20) / 14 = 2 rows and (96 - 25) / 8 = 8 characters.
				  linesPerPage = (50-yOffset)/lineHeight;
				  System.out.println("lines oer page"+linesPerPage);
		          charsPerLine = ((96-panelLeft-5)/8);
				  System.out.println("Check Parameters::Wrong");
				}
				else
				{
					 panelLeft = 5;
					  yOffset = 20; 
					  lineHeight = 14;
					  // Any other value: (183 - 20) / 14 = 11 rows and (176 - 10) / 8 = 20
					  // characters.
					  linesPerPage = (183-yOffset)/lineHeight;
					  System.out.println("lines oer page"+linesPerPage);
			          charsPerLine = ((176-panelLeft-5)/8);
					  System.out.println("Check Parameters::Wrong");
				}
					
			wrapText(msgs[0], templateLineEnds, charsPerLine);
			wrapText(msgs[1], keysLineEnds, charsPerLine);
			wrapText(msgs[4], hallOfFameLineEnds, charsPerLine);
			wrapText(msgs[5], copyrightLineEnds, charsPerLine);
			for(int i=0;i<msgs.length;i++)
				msgs[i]=msgs[i].replace('#', ' ');
		} 
	 /**
	  * Appends to vOutput one cumulative end position per wrapped line. Each pass takes the first
	  * lineLength + 1 characters, looks back from position lineLength for '#' and then for ' ',
	  * cuts after that character (or after lineLength if neither is found), and records the
	  * previous end plus the kept count. Worked: "ab cdef" with lineLength 5 breaks at the space
	  * at index 2 and records 3; the rest becomes "cdef ", which ends the loop with 3 + 5 - 1 = 7,
	  * giving 3 and 7.
	  */
	 public final void wrapText(String strInput, Vector vOutput, int lineLength) { // strInput is String to be Wrapped
			int numChars = 0,
			index = 0;
			int previousEnd = 0;
			String s = null;
			boolean breakAtSpace;
			boolean done = false;
			breakAtSpace = false;
			System.out.println("tt"+strInput.length());
			while(!done) {
				if(strInput.length() > lineLength) {
					numChars = lineLength;
					s = strInput.substring(0,numChars+1);
					// previousEnd is the end recorded for the line before, so each entry is a
					// running total.
					if(index != 0)
						previousEnd = ((Integer)vOutput.elementAt(index-1)).intValue();
				
					// look back for a '#' line break first
					while(s.charAt(numChars) != '#' && !breakAtSpace) 
				 	        {
							// Walking back to index 0 without finding '#' sets breakAtSpace, which
							// switches the search to spaces starting again from lineLength.
							if(--numChars <= 0)
							{
								numChars = lineLength; breakAtSpace = true;
							}
				 	        }
				
				
					// no '#' found: break at the last space instead
					while(s.charAt(numChars) != ' ' && breakAtSpace) 
						{
							if(--numChars <= 0) 
							{
								numChars = lineLength; break;
							}
						}
				
				
					// Removes characters 0 to numChars, break character included, so neither a '#'
					// nor the space starts the next line.
					strInput = strInput.substring(numChars+1,strInput.length());
				
					// A '#' break records numChars + 2 and a space or forced break numChars + 1;
					// the first line has no previous end to add.
					if(index == 0) {
						if(!breakAtSpace)
						vOutput.addElement(new Integer(numChars+2));
						else vOutput.addElement(new Integer(numChars+1));
					
					System.out.println(index+" "+numChars+" "+((Integer)vOutput.elementAt(index)).intValue());
					} 
					else 
					{
						if(!breakAtSpace)
						vOutput.addElement(new Integer(previousEnd+numChars+2));
						else
						vOutput.addElement(new Integer(previousEnd+numChars+1));
					
						System.out.println(index+" "+previousEnd+" "+numChars+" "+((Integer)vOutput.elementAt(index)).intValue());
					}
				} 
				else
				{
					// The last line adds the remaining length minus 1, which cancels the space
					// appended at the end of the previous pass.
					previousEnd = ((Integer)vOutput.elementAt(index-1)).intValue();
					vOutput.addElement(new Integer(previousEnd+strInput.length()-1));
				
					System.out.println("In"+index+" "+previousEnd+" "+numChars+" "+((Integer)vOutput.elementAt(index)).intValue()+" "+strInput.length()+" "+previousEnd);
					done = true;
					System.out.println("In");
					vOutput.trimToSize();
				}
			
			// Trimming drops blanks left at the cut; the single appended space is why the final
			// entry subtracts 1.
			strInput = strInput.trim();
			strInput = strInput.concat(" ");
			index++;
			// Each new line searches for '#' again before falling back to spaces.
			breakAtSpace = false;
		}
	 	
	}

	 /** 
		 * Method to draw the Intro Screen
		 */
		 final void drawIntro(Graphics g) {
		 	g.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
		 	}
		/**
		 * Choice 2 only shifts offset. Choice 1 moves yOffset unless settingLayout is true; it
		 * reads textLengths[stage-3], or textLengths[2] on stage 6, so stage must be 3..8 there.
		 */
		public final void scrollBy(int choice, int howMuch) {
			switch(choice) {
				case 1: if(!this.settingLayout) {
				if(stage == 6) {
				yOffset += howMuch;
				// The snap needs exact equality. With textLengths 1 and charsPerLine 5, 1 / 5 is
				// 0, so the test reads yOffset + 10 == scrollingToY + lineHeight + 5; with
				// scrollingToY 0 and lineHeight 14 it fires only when yOffset lands on 9, and a
				// step past 9 skips it. keyPressed in this class calls only choice 2.
				if((yOffset + (textLengths[2])/charsPerLine * lineHeight + 10) == (scrollingToY + lineHeight +5)) 
				{
						yOffset = midlet.screenHeight - 30;
						return;
				}
				}
				else {
				yOffset += howMuch;
				if((yOffset + (textLengths[stage-3])/charsPerLine * lineHeight + 10) == (scrollingToY + lineHeight + 5)) {
						yOffset = midlet.screenHeight - 30;
						return;
				}
				}
				}
				break;
				case 2:
				// UP passes -linesPerPage and DOWN +linesPerPage, so with layout 2 each press
				// moves offset by 5.
				offset += howMuch;
				break;
			}
		}
		/**
		 * Example: "A@10/B*9~C^8(D)7!E#6%F&5" yields names A to F with scores 10, 9, 8, 7, 6 and
		 * 5. Each cut uses the first occurrence of its delimiter, so the delimiters must appear in
		 * this order and nowhere inside a name. A bad field throws, the message is printed, and
		 * the pairs parsed before it keep their new values.
		 */
		final void parseScores(String highScores) {
			try {
					playerNames[0] = highScores.substring(0, highScores.indexOf('@'));
					scores[0] = Integer.parseInt(highScores.substring(highScores.indexOf('@')+1,highScores.indexOf('/')));
					playerNames[1] = highScores.substring(highScores.indexOf('/')+1,highScores.indexOf('*'));
					scores[1] = Integer.parseInt(highScores.substring(highScores.indexOf('*')+1,highScores.indexOf('~')));
					playerNames[2] = highScores.substring(highScores.indexOf('~')+1,highScores.indexOf('^'));
					scores[2] = Integer.parseInt(highScores.substring(highScores.indexOf('^')+1,highScores.indexOf('(')));
					playerNames[3] = highScores.substring(highScores.indexOf('(')+1,highScores.indexOf(')'));
					scores[3] = Integer.parseInt(highScores.substring(highScores.indexOf(')')+1,highScores.indexOf('!')));
					playerNames[4] = highScores.substring(highScores.indexOf('!')+1,highScores.indexOf('#'));
					scores[4] = Integer.parseInt(highScores.substring(highScores.indexOf('#')+1,highScores.indexOf('%')));
					playerNames[5] = highScores.substring(highScores.indexOf('%')+1,highScores.indexOf('&'));
					scores[5] = Integer.parseInt(highScores.substring(highScores.indexOf('&')+1,highScores.length()));
				}catch(Exception e)
				{
				System.out.println("Here is an exception in reading Game settings"+e);
				}
}
		/**
		 * Rows are drawn centred at w/2, while the about page is drawn left-aligned at x = 30.
		 */
		String howToPlayText[] = {
				
			"Press 2 to move",
			"the gun turret.",
			"Press 4/LEFT to move left.",
			"Press 6/RIGHT to move right.",
			"Press 5/FIRE to fire.",
			"Press 8/DOWN to launch",
			"missile counter measure.",
			"(Firing accuracy =" ,
			"Bullets on target /",
			"Total bullets fired).",
			"Collect parachuted supplies",
			"for bonus points",
			 "Achieve your ",
			 "objectives in time.",
	};
		
		String aboutText[] = {
				
			"ArmourGeddon",
			"Midlet name :-",
			"ArmourGeddon",
			"Midlet Version : 1.0",
			"Support & Information :",
			"games@examplesoft.example",
			"Visit us @ ",
			"www.examplesoft.example",
			"Copyright \u00a9 " ,
			"Examplesoft Ltd.",
			"",
			"CREDITS :",
			"Creative Director :",
			"Alex Carter.",
			"Concept : ",
			"Sam Lee. ",
			"Writer :" ,
			"Jordan Hale",
			"Art Director :" ,
			"Casey Brooks.",
			"Graphics :" ,
			"Taylor Reed",
			"Team Leader :",
			"Morgan Price.",
			"Game Tester:" ,
			"Jamie Fox",
			"Game Programmer :" ,
			"Robin Gray."
};
		
		
		String battleBriefing[] = {
				
			"Battle stations! ",
			"Hostile military",
			"formations have attacked",
			"your positions and are ",
			"attempting to bypass ",
			"the impregnable",
			"Maginnot Line ",
			"in search of a weak ",
			"link in your defences.",
			"Prevent the enemy ",
			"forces from gaining",
			"the upper hand.  "
};
}
