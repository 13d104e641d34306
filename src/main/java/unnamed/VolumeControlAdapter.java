/*
 * Exposes an MMAPI VolumeControl through the Sequence interface; wrap builds the adapter, and both
 * methods forward to the wrapped control.
 */
package unnamed;

import javax.microedition.media.control.VolumeControl;

public class VolumeControlAdapter implements Sequence {
  private VolumeControl control;
  
  private VolumeControlAdapter() {}
  
  public static VolumeControlAdapter wrap(final VolumeControl control) {
    return new VolumeControlAdapter(control);
  }
  
  private VolumeControlAdapter(final VolumeControl control) {
    this.control = control;
  }

  @Override
  public int setLevel(final int newValue) {
    // VolumeControl takes a level from 0 to 100 and returns the level actually set, which is
    // passed back unchanged.
    return this.control.setLevel(newValue);
  }

  @Override
  public int getLevel() {
    return this.control.getLevel();
  }
}
