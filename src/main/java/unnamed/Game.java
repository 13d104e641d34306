package unnamed;

import java.io.IOException;

public final class Game {
  // Not referenced by the loaders
  public static Picture spareImage0;
  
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
  
  public static Sprite boxArrowSprite;
  
  // Assets loaded by loadLevelAssets
  public static Picture spaceBgImage2;
  
  public static Sprite asteroidLargeSprite;
  public static Sprite asteroidMediumSprite;
  public static Sprite asteroidSmallSprite;
  public static Sprite explosionLargeSprite;
  public static Sprite explosionMediumSprite;
  public static Sprite explosionSmallSprite;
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
  public static Sprite intercomSprite1;
  public static Sprite intercomSprite2;
  public static Picture gameStatusImage;
  
  // Not referenced by the loaders
  public static Sprite spareSprite1;
  public static Sprite spareSprite2;
  public static Sprite spareSprite3;
  public static Sprite spareSprite4;
  public static Sprite spareSprite5;
  public static Picture spareImage1;
  public static Picture spareImage2;
  public static Picture spareImage3;
  public static Picture spareImage4;
  public static Picture spareImage5;
  
  public static Sprite spareSprite6;
  public static Sprite spareSprite7;
  public static Sprite spareSprite8;
  public static Sprite spareSprite9;
  public static Sprite spareSprite10;
  public static Sprite spareSprite11;
  public static Sprite spareSprite12;
  public static Sprite spareSprite13;
  public static Sprite spareSprite14;
  
  private Game() {}

  // Builds a sprite whose texture palette is replaced by one read from a palette resource
  public static Sprite loadEncryptedSprite(final String textureRsrcName,
                                           final String priorityBmpRsrcName,
                                           final String paletteRsrcName) {
    final byte[] encryptedBmp = ResourceLoader2
                                    .getInstance()
                                    .readBytes(priorityBmpRsrcName);
    
    final byte[] rawPalette = ResourceLoader2
                                  .getInstance()
                                  .readBytes(paletteRsrcName);
    
    // Skip the 24-byte header and drop every fourth byte of the rest
    final byte[] palette = new byte[rawPalette.length 
                                          - 24
                                          - ((rawPalette.length - 24) / 4)];
    
    int deadSpaceCounter = 0;
    int calculatedOffset = 0;
    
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
                                  .readBytes(textureRsrcName);
    
    final PngImage textureImage = new PngImage(textureData);
    
    textureImage.replacePalette(palette, 0);
    
    final byte[] fullData = textureImage.getData();
    
    final Picture textureBmp = Picture.fromBytes(fullData, 0, fullData.length);
    
    return new Sprite(textureBmp, encryptedBmp);
  }
  
  public static Sprite loadSprite(final String rsrcName,
                                  final String priorityBmpRsrcName) {
    final byte[] backData = ResourceLoader2
                                .getInstance()
                                .readBytes(priorityBmpRsrcName);
    
    Picture backBmp = null;
    
    try {
      backBmp = Picture.loadResource(rsrcName);
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
    
    return new Sprite(backBmp, backData);
  }
  
  // Loads the next missing asset; returns false once everything is loaded or on error
  public static boolean loadNextAsset() {
    try {
      Display2.getInstance().setProgress(0);
      
      if (Game.spaceBgImage == null) {
        Game.spaceBgImage = Picture.loadResource("/spacebg.png");
        Display2.getInstance().setProgress(7);
        return true;
      }
      
      if (Game.checkBoxImage == null) {
        Game.checkBoxImage = Picture.loadResource("/cbox.png");
        Display2.getInstance().setProgress(14);
        return true;
      }
      
      if (Game.checkBoxImageAlt == null) {
        Game.checkBoxImageAlt = Picture.loadResource("/cbox2.png");
        Display2.getInstance().setProgress(21);
        return true;
      }
      
      if (Game.rightArrowImage1 == null) {
        Game.rightArrowImage1 = Picture.loadResource("/right1.png");
        Display2.getInstance().setProgress(28);
        return true;
      }
      
      if (Game.rightArrowImage2 == null) {
        Game.rightArrowImage2 = Picture.loadResource("/right2.png");
        Display2.getInstance().setProgress(35);
        return true;
      }
      
      if (Game.leftArrowImage1 == null) {
        Game.leftArrowImage1 = Picture.loadResource("/left1.png");
        Display2.getInstance().setProgress(42);
        return true;
      }
      
      if (Game.leftArrowImage2 == null) {
        Game.leftArrowImage2 = Picture.loadResource("/left2.png");
        Display2.getInstance().setProgress(49);
        return true;
      }
      
      if (Game.controlImage == null) {
        Game.controlImage = Picture.loadResource("/control.png");
        Display2.getInstance().setProgress(56);
        return true;
      }
      
      if (Game.stationShipImage == null) {
        Game.stationShipImage = Picture.loadResource("/stship.png");
        Display2.getInstance().setProgress(63);
        return true;
      }
      
      if (Game.battleshipImage == null) {
        Game.battleshipImage = Picture.loadResource("/bmship.png");
        Display2.getInstance().setProgress(70);
        return true;
      }
      
      if (Game.lockerImage == null) {
        Game.lockerImage = Picture.loadResource("/locker.png");
        Display2.getInstance().setProgress(77);
        return true;
      }
      
      if (Game.icShipImage == null) {
        Game.icShipImage = Picture.loadResource("/icship-img.png");
        Display2.getInstance().setProgress(84);
        return true;
      }
      
      if (Game.backImage == null) {
        Game.backImage = Picture.loadResource("/back.png");
        Display2.getInstance().setProgress(91);
        return true;
      }
      
      if (Viewport.primaryLayer == null) {
        Viewport.primaryLayer = SoundManager.create("/music1.mid");
        Viewport.primaryLayer.setLoops(-1);
        
        ShipMenu.volumeBar = (Sequence)Viewport.primaryLayer.getControl("VolumeControl");
        ShipMenu.volumeBar.valueAt(PrefsStore.getInstance().getInt("VOLUME", 50));
        
        Display2.getInstance().setProgress(95);
        
        return true;
      }
      
      if (Game.boxArrowSprite == null) {
        Game.boxArrowSprite = Game.loadSprite("/box-arrow.png", "/box-arrow.ebin");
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
  
  // Loads the next missing level asset for the given ship type; returns false once everything is loaded
  public static boolean loadLevelAssets(final byte caseTag) {
    Display2.getInstance().setProgress(0);
    
    switch (caseTag) {
      case 0:
        if (Game.shipSprite == null) {
          Game.shipSprite = Game.loadSprite("/ship.png", "/ship.ebin");
          Display2.getInstance().setProgress(3);
          return true;
        }
        
        if (Game.shipFrames == null) {
          Game.shipFrames = Area.load("/ship.pca");
          Display2.getInstance().setProgress(7);
          return true;
        }
        
        if (Game.projectileSprite == null) {
          Game.projectileSprite = Game.loadSprite("/rocket.png", "/rocket.ebin");
          Display2.getInstance().setProgress(10);
          return true;
        }
        
        if (Game.projectileFrames == null) {
          Game.projectileFrames = Area.load("/rocket.pca");
          Display2.getInstance().setProgress(14);
          return true;
        }
        
        break;
      case 1:
        if (Game.shipSprite == null) {
          Game.shipSprite = Game.loadSprite("/bship.png", "/bship.ebin");
          Display2.getInstance().setProgress(3);
          return true;
        }
        
        if (Game.shipFrames == null) {
          Game.shipFrames = Area.load("/bship.pca");
          Display2.getInstance().setProgress(7);
          return true;
        }
        
        if (Game.projectileSprite == null) {
          Game.projectileSprite = Game.loadSprite("/laser.png", "/laser.ebin");
          Display2.getInstance().setProgress(10);
          return true;
        }
        
        if (Game.projectileFrames == null) {
          Game.projectileFrames = Area.load("/laser.pca");
          Display2.getInstance().setProgress(14);
          return true;
        }
        
        break;
      case 2:
        if (Game.shipSprite == null) {
          Game.shipSprite = Game.loadSprite("/icship.png", "/icship.ebin");
          Display2.getInstance().setProgress(3);
          return true;
        }
        
        if (Game.shipFrames == null) {
          Game.shipFrames = Area.load("/icship.pca");
          Display2.getInstance().setProgress(7);
          return true;
        }
        
        if (Game.projectileSprite == null) {
          Game.projectileSprite = Game.loadSprite("/missile.png", "/missile.ebin");
          Display2.getInstance().setProgress(10);
          
          return true;
        }
        
        if (Game.projectileFrames == null) {
          Game.projectileFrames = Area.load("/missile.pca");
          Display2.getInstance().setProgress(14);
          return true;
        }
        
        break;
    }
    
    if (Game.asteroidLargeSprite == null) {
      Game.asteroidLargeSprite = Game.loadSprite("/ast_l.png", "/ast_l.ebin");
      Display2.getInstance().setProgress(17);
      return true;
    }
    
    if (Game.asteroidMediumSprite == null) {
      Game.asteroidMediumSprite = Game.loadSprite("/ast_m.png", "/ast_m.ebin");
      Display2.getInstance().setProgress(21);
      return true;
    }
    
    if (Game.asteroidSmallSprite == null) {
      Game.asteroidSmallSprite = Game.loadSprite("/ast_s.png", "/ast_s.ebin");
      Display2.getInstance().setProgress(24);
      return true;
    }
    
    if (Game.asteroidLargeFrames == null) {
      Game.asteroidLargeFrames = Area.load("/ast_l.pca");      
      Display2.getInstance().setProgress(28);
      return true;
    }
    
    if (Game.asteroidMediumFrames == null) {
      Game.asteroidMediumFrames = Area.load("/ast_m.pca");
      Display2.getInstance().setProgress(32);
      return true;
    }
    
    if (Game.asteroidSmallFrames == null) {
      Game.asteroidSmallFrames = Area.load("/ast_s.pca");
      Display2.getInstance().setProgress(36);
      return true;
    }
    
    if (Game.explosionLargeSprite == null) {
      Game.explosionLargeSprite = Game.loadSprite("/explosion_l.png", "/explosion_l.ebin");
      Display2.getInstance().setProgress(40);
      return true;
    }
    
    if (Game.explosionMediumSprite == null) {
      Game.explosionMediumSprite = Game.loadSprite("/explosion_m.png", "/explosion_m.ebin");
      Display2.getInstance().setProgress(44);
      return true;
    }
    
    if (Game.explosionSmallSprite == null) {
      Game.explosionSmallSprite = Game.loadSprite("/explosion_s.png", "/explosion_s.ebin");
      Display2.getInstance().setProgress(48);
      return true;
    }
    
    if (Game.saucerSprite == null) {
      Game.saucerSprite = Game.loadSprite("/saucer.png", "/saucer.ebin");
      Display2.getInstance().setProgress(52);
      return true;      
    }
    
    if (Game.healthSprite == null) {
      Game.healthSprite = Game.loadSprite("/health.png", "/health.ebin");
      Display2.getInstance().setProgress(56);
      return true;
    }
    
    if (Game.weaponEventSprite == null) {
      Game.weaponEventSprite = Game.loadEncryptedSprite("/weaponevent.png", "/healthevent.ebin", "/weaponevent.pal");
      Display2.getInstance().setProgress(60);
      return true;
    }
    
    if (Game.healthEventSprite == null) {
      Game.healthEventSprite = Game.loadEncryptedSprite("/weaponevent.png", "/healthevent.ebin", "/healthevent.pal");
      Display2.getInstance().setProgress(64);
      return true;
    }
    
    if (Game.weaponUpSprite == null) {
      Game.weaponUpSprite = Game.loadSprite("/weaponup.png", "/weaponup.ebin");
      Display2.getInstance().setProgress(68);
      return true;
    }
    
    if (Game.mineSprite == null) {
      Game.mineSprite = Game.loadSprite("/mine.png", "/mine.ebin");
      Display2.getInstance().setProgress(76);
      return true;
    }
    
    if (Game.mineFrames == null) {
      Game.mineFrames = Area.load("/mine.pca");
      Display2.getInstance().setProgress(80);
      return true;
    }
    
    if (Game.saucerFrames == null) {
      Game.saucerFrames = Area.load("/saucer.pca");
      Display2.getInstance().setProgress(84);
      return true;
    }
    
    if (Game.weaponUpFrames == null) {
      Game.weaponUpFrames = Area.load("/weaponup.pca");
      Display2.getInstance().setProgress(88);
      return true;
    }
    
    if (Game.intercomSprite1 == null) {
      Game.intercomSprite1 = Game.loadSprite("/intercom.png", "/intercom1.ebin");
      Display2.getInstance().setProgress(92);
      return true;
    }
    
    if (Game.intercomSprite2 == null) {
      Game.intercomSprite2 = Game.loadSprite("/intercom.png", "/intercom2.ebin");
      Display2.getInstance().setProgress(94);
      return true;
    }
    
    if (Game.healthFrames == null) {
      Game.healthFrames = Area.load("/health.pca");
      Display2.getInstance().setProgress(96);
      return true;
    }
    
    if (Viewport.secondaryLayer == null && SoundManager.isEnabled()) {
      try {  
        Viewport.secondaryLayer = SoundManager.create("/music2.mid");
        Viewport.secondaryLayer.setLoops(1);
        
        Sequence volumeBar = (Sequence)Viewport.secondaryLayer.getControl("VolumeControl"); 
        
        volumeBar.valueAt(ShipMenu.volumeBar.count());
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      catch (MediaError ex) {
        ex.printStackTrace();
      }
      
      Display2.getInstance().setProgress(98);
      return true;
    }
    
    if (Game.spaceBgImage2 == null && Game.gameStatusImage == null) {
      try {
        Game.spaceBgImage2 = Picture.loadResource("/spacebg.png");
        Game.gameStatusImage = Picture.loadResource("/gamestatus.png");
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
      
      Display2.getInstance().setProgress(100);
      return true;
    }
    
    return false;
  }
  
  public static void loadBackImage() {
    if (Game.backImage == null) {
      try {
        Game.backImage = Picture.loadResource("/back.png");
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }
}
