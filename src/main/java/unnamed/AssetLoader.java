/*
 * Holds the game's images, sprites, collision frame arrays and music in static fields, and fills
 * them one resource per call. A caller can call loadNextAsset for menu assets, or loadLevelAssets
 * for level assets, again and again until it returns false. Each step checks whether its field is
 * still null, loads it, reports a percentage through Display2 and returns true, so later calls
 * skip anything already loaded. Sprites pair a picture with frame data read through
 * ResourceLoader2. loadRecoloredSprite first swaps in a palette read from a separate resource.
 */
package unnamed;

import java.io.IOException;

public final class AssetLoader {
  // Loaded by IntroScene
  public static Picture citySpaceImage;
  
  // Assets loaded by loadNextAsset
  public static Picture spaceBgImage;
  public static Picture checkBoxImage;
  public static Picture checkBoxImageAlt;
  public static Picture rightArrowImage1;
  public static Picture rightArrowImage2;
  public static Picture leftArrowImage1;
  public static Picture leftArrowImage2;
  public static Picture controlImage;
  public static Picture stationShipImage;
  public static Picture battleshipImage;
  public static Picture icShipImage;
  public static Picture lockerImage;
  public static Picture backImage;
  
  /**
   * Last asset of loadNextAsset; built through loadSprite, so it is assigned even when its picture
   * fails to load, and that step is then not retried.
   */
  public static Sprite boxArrowSprite;
  
  // Assets loaded by loadLevelAssets
  public static Picture spaceBgImage2;
  
  public static Sprite asteroidLargeSprite;
  public static Sprite asteroidMediumSprite;
  public static Sprite asteroidSmallSprite;
  public static Sprite explosionLargeSprite;
  public static Sprite explosionMediumSprite;
  public static Sprite explosionSmallSprite;
  /**
   * Filled from the rocket, laser or missile resources for shipType 0, 1 or 2, like shipSprite and
   * shipFrames with the matching ship resources.
   */
  public static Sprite projectileSprite;
  public static Area[] asteroidLargeFrames;
  public static Area[] asteroidMediumFrames;
  public static Area[] asteroidSmallFrames;
  public static Area[] healthFrames;
  public static Area[] mineFrames;
  public static Area[] saucerFrames;
  public static Area[] weaponUpFrames;
  public static Sprite saucerSprite;
  public static Sprite mineSprite;
  public static Sprite healthSprite;
  public static Sprite healthEventSprite;
  public static Sprite weaponEventSprite;
  public static Sprite weaponUpSprite;
  public static Area[] projectileFrames;
  public static Sprite shipSprite;
  public static Area[] shipFrames;
  /**
   * Both intercom sprites use /intercom.png and differ only in their frame data file.
   */
  public static Sprite intercomSprite1;
  public static Sprite intercomSprite2;
  /**
   * Loaded in the same step as spaceBgImage2; that step runs only while both fields are null.
   */
  public static Picture gameStatusImage;
  
  // The game-over picture (GameController), four unused sprites, then the intro's (IntroScene)
  public static Sprite gameOverSprite;
  public static Sprite spareSprite2;
  public static Sprite spareSprite3;
  public static Sprite spareSprite4;
  public static Sprite spareSprite5;
  public static Picture skyImage;
  public static Picture streetImage;
  public static Picture policeCarImage;
  public static Picture presidentImage;
  public static Picture dialogImage;
  
  public static Sprite heroSprite;
  public static Sprite charInRocketSprite;
  public static Sprite meteorSprite;
  public static Sprite runChar1Sprite;
  public static Sprite runChar2Sprite;
  public static Sprite runChar3Sprite;
  public static Sprite runChar4Sprite;
  public static Sprite heroSmallSprite;
  public static Sprite rocketShipSprite;
  
  /**
   * The only constructor is private, so the class is never instantiated and all use goes through
   * its static members.
   */
  private AssetLoader() {}

  // Builds a sprite whose texture palette is replaced by one read from a palette resource
  public static Sprite loadRecoloredSprite(final String imageName,
                                           final String frameDataName,
                                           final String paletteName) {
    // These frame data bytes go unchanged to the Sprite constructor at the end; only the picture
    // is recoloured.
    final byte[] frameData = ResourceLoader2
                                    .getInstance()
                                    .readBytes(frameDataName);
    
    final byte[] rawPalette = ResourceLoader2
                                  .getInstance()
                                  .readBytes(paletteName);
    
    // Skip the 24-byte header and drop every fourth byte of the rest
    final byte[] palette = new byte[rawPalette.length 
                                          - 24
                                          - ((rawPalette.length - 24) / 4)];
    
    // Output size is the payload after the header, minus one byte per full group of four. A
    // 32-byte raw palette has 8 payload bytes and yields 8 - 2 = 6. A raw palette shorter than 24
    // bytes gives a negative size and a NegativeArraySizeException.
    int deadSpaceCounter = 0;
    int calculatedOffset = 0;
    
    // deadSpaceCounter starts at 1 on index 24, so indexes 27, 31, 35 and on reach a multiple of
    // four and are skipped. calculatedOffset counts the skips and shifts later bytes left. With 8
    // payload bytes, 24–26 go to 0–2, 27 is skipped, 28–30 go to 3–5 and 31 is skipped. A trailing
    // partial group is copied whole: 10 payload bytes give 8 outputs, with 32 and 33 landing at 6
    // and 7.
    for (int index = 24; index < rawPalette.length; index++) {
      deadSpaceCounter++;
      
      if (deadSpaceCounter % 4 == 0) {
        calculatedOffset++;
        continue;
      }
      
      palette[index - 24 - calculatedOffset] = rawPalette[index];
    }
    
    final byte[] textureData = ResourceLoader2
                                  .getInstance()
                                  .readBytes(imageName);
    
    // The image goes through PngImage so its palette can be swapped. Its bytes are then read back
    // with getData and turned into the Picture the sprite uses.
    final PngImage textureImage = new PngImage(textureData);
    
    textureImage.replacePalette(palette, 0);
    
    final byte[] fullData = textureImage.getData();
    
    final Picture picture = Picture.fromBytes(fullData, 0, fullData.length);
    
    return new Sprite(picture, frameData);
  }
  
  /**
   * Reads frame data through ResourceLoader2 and loads the picture with Picture.loadResource. An
   * IOException from the picture is only printed, so the returned Sprite then holds a null
   * picture, and the caller gets a non-null Sprite either way.
   */
  public static Sprite loadSprite(final String imageName,
                                  final String frameDataName) {
    final byte[] frameData = ResourceLoader2
                                .getInstance()
                                .readBytes(frameDataName);
    
    Picture picture = null;
    
    try {
      picture = Picture.loadResource(imageName);
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    
    return new Sprite(picture, frameData);
  }
  
  // Loads the next missing asset; returns false once everything is loaded or on error
  public static boolean loadNextAsset() {
    try {
      // Progress is reset to 0 on every call. The step that loads something then overwrites it,
      // and when nothing is left the 0 stays.
      Display2.getInstance().setProgress(0);
      
      // Steps run in the order listed. Each returns true right after setting its field, so one
      // call loads at most one asset, and the next call resumes at the first field still null. The
      // 13 image steps raise progress by 7 each, from 7 to 91.
      if (AssetLoader.spaceBgImage == null) {
        AssetLoader.spaceBgImage = Picture.loadResource("/spacebg.png");
        Display2.getInstance().setProgress(7);
        return true;
      }
      
      if (AssetLoader.checkBoxImage == null) {
        AssetLoader.checkBoxImage = Picture.loadResource("/cbox.png");
        Display2.getInstance().setProgress(14);
        return true;
      }
      
      if (AssetLoader.checkBoxImageAlt == null) {
        AssetLoader.checkBoxImageAlt = Picture.loadResource("/cbox2.png");
        Display2.getInstance().setProgress(21);
        return true;
      }
      
      if (AssetLoader.rightArrowImage1 == null) {
        AssetLoader.rightArrowImage1 = Picture.loadResource("/right1.png");
        Display2.getInstance().setProgress(28);
        return true;
      }
      
      if (AssetLoader.rightArrowImage2 == null) {
        AssetLoader.rightArrowImage2 = Picture.loadResource("/right2.png");
        Display2.getInstance().setProgress(35);
        return true;
      }
      
      if (AssetLoader.leftArrowImage1 == null) {
        AssetLoader.leftArrowImage1 = Picture.loadResource("/left1.png");
        Display2.getInstance().setProgress(42);
        return true;
      }
      
      if (AssetLoader.leftArrowImage2 == null) {
        AssetLoader.leftArrowImage2 = Picture.loadResource("/left2.png");
        Display2.getInstance().setProgress(49);
        return true;
      }
      
      if (AssetLoader.controlImage == null) {
        AssetLoader.controlImage = Picture.loadResource("/control.png");
        Display2.getInstance().setProgress(56);
        return true;
      }
      
      if (AssetLoader.stationShipImage == null) {
        AssetLoader.stationShipImage = Picture.loadResource("/stship.png");
        Display2.getInstance().setProgress(63);
        return true;
      }
      
      if (AssetLoader.battleshipImage == null) {
        AssetLoader.battleshipImage = Picture.loadResource("/bmship.png");
        Display2.getInstance().setProgress(70);
        return true;
      }
      
      if (AssetLoader.lockerImage == null) {
        AssetLoader.lockerImage = Picture.loadResource("/locker.png");
        Display2.getInstance().setProgress(77);
        return true;
      }
      
      if (AssetLoader.icShipImage == null) {
        AssetLoader.icShipImage = Picture.loadResource("/icship-img.png");
        Display2.getInstance().setProgress(84);
        return true;
      }
      
      if (AssetLoader.backImage == null) {
        AssetLoader.backImage = Picture.loadResource("/back.png");
        Display2.getInstance().setProgress(91);
        return true;
      }
      
      // The menu music is stored on Viewport and its volume control on ShipMenu. The level comes
      // from the stored VOLUME preference, or 50 when none is stored.
      if (Viewport.menuMusic == null) {
        Viewport.menuMusic = SoundManager.create("/music1.mid");
        Viewport.menuMusic.setLoops(-1);
        
        ShipMenu.volumeControl = (Sequence)Viewport.menuMusic.getControl("VolumeControl");
        ShipMenu.volumeControl.setLevel(PrefsStore.getInstance().getInt("VOLUME", 50));
        
        Display2.getInstance().setProgress(95);
        
        return true;
      }
      
      // loadSprite handles its own picture IOException, so this step sets the field and returns
      // true even when the image is missing.
      if (AssetLoader.boxArrowSprite == null) {
        AssetLoader.boxArrowSprite = AssetLoader.loadSprite("/box-arrow.png", "/box-arrow.ebin");
        Display2.getInstance().setProgress(100);
        
        return true;
      }
      
      return false;
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    catch (MediaError ex) {
      ex.printStackTrace();
    }
    
    return false;
  }
  
  // Loads the next missing level asset for the given ship type; returns false once everything is loaded or an image fails; a failing second music is skipped
  public static boolean loadLevelAssets(final byte shipType) {
    // Reset to 0 on each call, as in loadNextAsset. The ship steps report 3 to 14, and the shared
    // steps below continue from 17 to 100.
    Display2.getInstance().setProgress(0);
    
    // shipType 0, 1 and 2 pick the ship with its rocket, laser or missile projectile. Any other
    // value skips straight to the shared assets and leaves the four ship fields as they are. Only
    // null is checked, so fields loaded for one type are kept when a later call passes another.
    switch (shipType) {
      case 0:
        if (AssetLoader.shipSprite == null) {
          AssetLoader.shipSprite = AssetLoader.loadSprite("/ship.png", "/ship.ebin");
          Display2.getInstance().setProgress(3);
          return true;
        }
        
        if (AssetLoader.shipFrames == null) {
          AssetLoader.shipFrames = Area.load("/ship.pca");
          Display2.getInstance().setProgress(7);
          return true;
        }
        
        if (AssetLoader.projectileSprite == null) {
          AssetLoader.projectileSprite = AssetLoader.loadSprite("/rocket.png", "/rocket.ebin");
          Display2.getInstance().setProgress(10);
          return true;
        }
        
        if (AssetLoader.projectileFrames == null) {
          AssetLoader.projectileFrames = Area.load("/rocket.pca");
          Display2.getInstance().setProgress(14);
          return true;
        }
        
        break;
      case 1:
        if (AssetLoader.shipSprite == null) {
          AssetLoader.shipSprite = AssetLoader.loadSprite("/bship.png", "/bship.ebin");
          Display2.getInstance().setProgress(3);
          return true;
        }
        
        if (AssetLoader.shipFrames == null) {
          AssetLoader.shipFrames = Area.load("/bship.pca");
          Display2.getInstance().setProgress(7);
          return true;
        }
        
        if (AssetLoader.projectileSprite == null) {
          AssetLoader.projectileSprite = AssetLoader.loadSprite("/laser.png", "/laser.ebin");
          Display2.getInstance().setProgress(10);
          return true;
        }
        
        if (AssetLoader.projectileFrames == null) {
          AssetLoader.projectileFrames = Area.load("/laser.pca");
          Display2.getInstance().setProgress(14);
          return true;
        }
        
        break;
      case 2:
        if (AssetLoader.shipSprite == null) {
          AssetLoader.shipSprite = AssetLoader.loadSprite("/icship.png", "/icship.ebin");
          Display2.getInstance().setProgress(3);
          return true;
        }
        
        if (AssetLoader.shipFrames == null) {
          AssetLoader.shipFrames = Area.load("/icship.pca");
          Display2.getInstance().setProgress(7);
          return true;
        }
        
        if (AssetLoader.projectileSprite == null) {
          AssetLoader.projectileSprite = AssetLoader.loadSprite("/missile.png", "/missile.ebin");
          Display2.getInstance().setProgress(10);
          
          return true;
        }
        
        if (AssetLoader.projectileFrames == null) {
          AssetLoader.projectileFrames = Area.load("/missile.pca");
          Display2.getInstance().setProgress(14);
          return true;
        }
        
        break;
    }
    
    // Shared steps run for every ship type, one per call, in this fixed order.
    if (AssetLoader.asteroidLargeSprite == null) {
      AssetLoader.asteroidLargeSprite = AssetLoader.loadSprite("/ast_l.png", "/ast_l.ebin");
      Display2.getInstance().setProgress(17);
      return true;
    }
    
    if (AssetLoader.asteroidMediumSprite == null) {
      AssetLoader.asteroidMediumSprite = AssetLoader.loadSprite("/ast_m.png", "/ast_m.ebin");
      Display2.getInstance().setProgress(21);
      return true;
    }
    
    if (AssetLoader.asteroidSmallSprite == null) {
      AssetLoader.asteroidSmallSprite = AssetLoader.loadSprite("/ast_s.png", "/ast_s.ebin");
      Display2.getInstance().setProgress(24);
      return true;
    }
    
    if (AssetLoader.asteroidLargeFrames == null) {
      AssetLoader.asteroidLargeFrames = Area.load("/ast_l.pca");      
      Display2.getInstance().setProgress(28);
      return true;
    }
    
    if (AssetLoader.asteroidMediumFrames == null) {
      AssetLoader.asteroidMediumFrames = Area.load("/ast_m.pca");
      Display2.getInstance().setProgress(32);
      return true;
    }
    
    if (AssetLoader.asteroidSmallFrames == null) {
      AssetLoader.asteroidSmallFrames = Area.load("/ast_s.pca");
      Display2.getInstance().setProgress(36);
      return true;
    }
    
    if (AssetLoader.explosionLargeSprite == null) {
      AssetLoader.explosionLargeSprite = AssetLoader.loadSprite("/explosion_l.png", "/explosion_l.ebin");
      Display2.getInstance().setProgress(40);
      return true;
    }
    
    if (AssetLoader.explosionMediumSprite == null) {
      AssetLoader.explosionMediumSprite = AssetLoader.loadSprite("/explosion_m.png", "/explosion_m.ebin");
      Display2.getInstance().setProgress(44);
      return true;
    }
    
    if (AssetLoader.explosionSmallSprite == null) {
      AssetLoader.explosionSmallSprite = AssetLoader.loadSprite("/explosion_s.png", "/explosion_s.ebin");
      Display2.getInstance().setProgress(48);
      return true;
    }
    
    if (AssetLoader.saucerSprite == null) {
      AssetLoader.saucerSprite = AssetLoader.loadSprite("/saucer.png", "/saucer.ebin");
      Display2.getInstance().setProgress(52);
      return true;      
    }
    
    if (AssetLoader.healthSprite == null) {
      AssetLoader.healthSprite = AssetLoader.loadSprite("/health.png", "/health.ebin");
      Display2.getInstance().setProgress(56);
      return true;
    }
    
    // Both event sprites come from /weaponevent.png and /healthevent.ebin and differ only in the
    // palette resource that loadRecoloredSprite swaps in.
    if (AssetLoader.weaponEventSprite == null) {
      AssetLoader.weaponEventSprite = AssetLoader.loadRecoloredSprite("/weaponevent.png", "/healthevent.ebin", "/weaponevent.pal");
      Display2.getInstance().setProgress(60);
      return true;
    }
    
    if (AssetLoader.healthEventSprite == null) {
      AssetLoader.healthEventSprite = AssetLoader.loadRecoloredSprite("/weaponevent.png", "/healthevent.ebin", "/healthevent.pal");
      Display2.getInstance().setProgress(64);
      return true;
    }
    
    if (AssetLoader.weaponUpSprite == null) {
      AssetLoader.weaponUpSprite = AssetLoader.loadSprite("/weaponup.png", "/weaponup.ebin");
      Display2.getInstance().setProgress(68);
      return true;
    }
    
    if (AssetLoader.mineSprite == null) {
      AssetLoader.mineSprite = AssetLoader.loadSprite("/mine.png", "/mine.ebin");
      Display2.getInstance().setProgress(76);
      return true;
    }
    
    if (AssetLoader.mineFrames == null) {
      AssetLoader.mineFrames = Area.load("/mine.pca");
      Display2.getInstance().setProgress(80);
      return true;
    }
    
    if (AssetLoader.saucerFrames == null) {
      AssetLoader.saucerFrames = Area.load("/saucer.pca");
      Display2.getInstance().setProgress(84);
      return true;
    }
    
    if (AssetLoader.weaponUpFrames == null) {
      AssetLoader.weaponUpFrames = Area.load("/weaponup.pca");
      Display2.getInstance().setProgress(88);
      return true;
    }
    
    if (AssetLoader.intercomSprite1 == null) {
      AssetLoader.intercomSprite1 = AssetLoader.loadSprite("/intercom.png", "/intercom1.ebin");
      Display2.getInstance().setProgress(92);
      return true;
    }
    
    if (AssetLoader.intercomSprite2 == null) {
      AssetLoader.intercomSprite2 = AssetLoader.loadSprite("/intercom.png", "/intercom2.ebin");
      Display2.getInstance().setProgress(94);
      return true;
    }
    
    if (AssetLoader.healthFrames == null) {
      AssetLoader.healthFrames = Area.load("/health.pca");
      Display2.getInstance().setProgress(96);
      return true;
    }
    
    // Game music is created only when sound is enabled; otherwise this step is passed over on
    // every call and gameMusic stays null. Its volume is copied from ShipMenu.volumeControl, which
    // loadNextAsset assigns, so that step must have run before this one.
    if (Viewport.gameMusic == null && SoundManager.isEnabled()) {
      try {  
        Viewport.gameMusic = SoundManager.create("/music2.mid");
        Viewport.gameMusic.setLoops(1);
        
        Sequence volumeControl = (Sequence)Viewport.gameMusic.getControl("VolumeControl"); 
        
        volumeControl.setLevel(ShipMenu.volumeControl.getLevel());
        
        Display2.getInstance().setProgress(98);
        return true;
      }
      catch (IOException ex) {
        // A failure is printed and this call goes on to the image step below. gameMusic stays
        // null, so the next call tries it again first.
        ex.printStackTrace();
      }
      catch (MediaError ex) {
        ex.printStackTrace();
      }
    }
    
    // Both images load in one step. If /gamestatus.png fails after /spacebg.png has loaded, false
    // is returned with spaceBgImage2 already set. Later calls then skip this step and return
    // false, with gameStatusImage still null.
    if (AssetLoader.spaceBgImage2 == null && AssetLoader.gameStatusImage == null) {
      try {
        AssetLoader.spaceBgImage2 = Picture.loadResource("/spacebg.png");
        AssetLoader.gameStatusImage = Picture.loadResource("/gamestatus.png");
      }
      catch (IOException ex) {
        ex.printStackTrace();
        return false;
      }
      
      Display2.getInstance().setProgress(100);
      return true;
    }
    
    // No step loaded anything on this call, so the caller's loading loop ends here.
    return false;
  }
  
  /**
   * Loads /back.png on its own when the field is still null, the same resource loadNextAsset puts
   * into backImage. A failure is printed and leaves the field null.
   */
  public static void loadBackImage() {
    if (AssetLoader.backImage == null) {
      try {
        AssetLoader.backImage = Picture.loadResource("/back.png");
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }
}
