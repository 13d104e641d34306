package jo.mrd.microedition.midlet;

/** The maker's MIDlet base: the game's MIDlet extends it, and resources are read through it. */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
}
