/*
 * Presents a ToneControl as a Sound; the private constructor means instances come only from wrap.
 */
package unnamed;

import javax.microedition.media.control.ToneControl;

public final class ToneControlAdapter implements Sound {
  public static ToneControlAdapter wrap(final ToneControl control) {
    return new ToneControlAdapter(control);
  }
  
  private ToneControlAdapter(final ToneControl control) {}
}
