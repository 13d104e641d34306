/*
 * Turns keypad presses into text for a TextEditable by multi-tap entry: pressing the same key
 * again within 750 ms cycles through that key's characters, while a different key appends a new
 * character. Character tables, the active key-to-characters mapping, the mode and the case flag
 * are static, so every instance shares them, and the mapping is rebuilt whenever the handler's
 * input mode differs from the shared mode. Per-instance key, index and time fields track the
 * current tap cycle.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public final class MultiTapInput {
    private TextEditable handler = null;
    /**
     * Shared case toggle flipped by the pound key; affects every instance.
     */
    private static boolean uppercase;
    /**
     * Active key-to-characters map for the current mode, cleared and refilled by buildMapping.
     */
    private static Hashtable mapping;
    /**
     * Named source tables letters, numbers and alternative, each keyed by digit strings.
     */
    private static Hashtable tables;
    private long lastKeyTime = 0L;
    /**
     * Position within the last key's characters that was most recently appended or replaced.
     */
    private int charIndex;
    private String currentKey;
    private String lastKey;
    /**
     * Mode the shared mapping was last built for, compared with the handler's mode on each key.
     */
    private static int mode;
    /**
     * Maps mode names to mode numbers stored as decimal strings, read by modeFromName.
     */
    private static Hashtable modes;

    static {
        mapping = new Hashtable();
   
        tables = new Hashtable();
        modes = new Hashtable();

        if(tables.isEmpty()) {
            tables.clear();
            Hashtable table;
            (table = new Hashtable(10)).put("0", "");
            table.put("1", "");
            table.put("2", "ABC");
            table.put("3", "DEF");
            table.put("4", "GHI");
            table.put("5", "JKL");
            table.put("6", "MNO");
            table.put("7", "PQRS");
            table.put("8", "TUV");
            table.put("9", "WXYZ");
            tables.put("letters", table);
            (table = new Hashtable(10)).put("0", "0");
            table.put("1", "1");
            table.put("2", "2");
            table.put("3", "3");
            table.put("4", "4");
            table.put("5", "5");
            table.put("6", "6");
            table.put("7", "7");
            table.put("8", "8");
            table.put("9", "9");
            tables.put("numbers", table);
            (table = new Hashtable(10)).put("0", " ");
            table.put("1", ".-@");
            tables.put("alternative", table);
            uppercase = false;
        }

        if(modes.isEmpty()) {
            modes.put("all", Integer.toString(0));
            modes.put("abc", Integer.toString(1));
            modes.put("custom", Integer.toString(4));
            modes.put("num", Integer.toString(2));
            modes.put("none", Integer.toString(3));
        }

    }

    public MultiTapInput(TextEditable handler) {
        this.handler = handler;
        // Because mapping is static, building it here replaces the mapping seen by other instances
        // too.
        this.buildMapping(handler.getInputMode());
    }

    private void buildMapping(int newMode) {
        mode = newMode;
        mapping.clear();
        Hashtable letterTable;
        if((letterTable = (Hashtable)tables.get("letters")) != null) {
            // Keys come from the letters table, so exactly its ten digit keys are mapped in every
            // mode.
            Enumeration keys = letterTable.keys();
            Hashtable letters = (Hashtable)tables.get("letters");
            Hashtable numbers = (Hashtable)tables.get("numbers");
            Hashtable alternative = (Hashtable)tables.get("alternative");
            // Any mode other than 0, 1 or 2 leaves the mapping empty after clear, so handleKey
            // rejects every key.
            switch(newMode) {
                // Mode 0 joins letters, digit and alternative characters in that order, so key 2
                // gives ABC2 and key 0 gives 0 followed by a space.
                case 0:
                    while(keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();

                        String chars = "";
                        if(letters.containsKey(key)) {
                            chars = chars.concat((String)letters.get(key));
                        }

                        if(numbers.containsKey(key)) {
                            chars = chars.concat((String)numbers.get(key));
                        }

                        if(alternative.containsKey(key)) {
                            chars = chars.concat((String)alternative.get(key));
                        }

                        mapping.put(key, chars);
                    }
                    break;
                // Mode 1 maps letters only, leaving keys 0 and 1 with empty strings that handleKey
                // treats as unmapped.
                case 1:
                    while(keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();

                        String chars = "";
                        if(letters.containsKey(key)) {
                            chars = chars.concat((String)letters.get(key));
                        }

                        mapping.put(key, chars);
                    }
                    break;
                case 2:
                    while(keys.hasMoreElements()) {
                        String key = (String)keys.nextElement();

                        String chars = "";
                        if(numbers.containsKey(key)) {
                            chars = chars.concat((String)numbers.get(key));
                        }

                        mapping.put(key, chars);
                    }
                    break;
                case 4:
                    while(keys.hasMoreElements()) {
                        keys.nextElement();
                    }
            }

        }
    }

    public final boolean handleKey(int keyCode) {
        
        // Rebuilding here makes a mode change take effect on the very next key.
        if(mode != this.handler.getInputMode()) {
            this.buildMapping(this.handler.getInputMode());
        }

        String pressed = null;
        // Keys are acted on only while the handler is editing; otherwise pressed stays null and
        // the method returns false.
        if(this.handler.isEditing()) {
            switch(keyCode) {
                case Canvas.KEY_POUND:
                    // Pound and star change state but set no character, so both end in a false
                    // return.
                    uppercase = !uppercase;
                    break;
                case Canvas.KEY_STAR:
                    if(this.handler.isReadOnly()) {
                        // Steps the mode through 0, 1 and 2 modulo 3, so mode 2 becomes 0.
                        this.handler.setInputMode((this.handler.getInputMode() + 1) % 3);
                    }
                    break;
                default:
                    switch(keyCode) {
                        case Canvas.KEY_NUM0:
                            pressed = "0";
                            break;
                        case Canvas.KEY_NUM1:
                            pressed = "1";
                            break;
                        case Canvas.KEY_NUM2:
                            pressed = "2";
                            break;
                        case Canvas.KEY_NUM3:
                            pressed = "3";
                            break;
                        case Canvas.KEY_NUM4:
                            pressed = "4";
                            break;
                        case Canvas.KEY_NUM5:
                            pressed = "5";
                            break;
                        case Canvas.KEY_NUM6:
                            pressed = "6";
                            break;
                        case Canvas.KEY_NUM7:
                            pressed = "7";
                            break;
                        case Canvas.KEY_NUM8:
                            pressed = "8";
                            break;
                        case Canvas.KEY_NUM9:
                            pressed = "9";
                    }
            }
        }

        this.currentKey = pressed;
        if(this.currentKey == null) {
            return false;
        } else if(mapping != null && !mapping.isEmpty()) {
            String key;
            if((key = this.currentKey) != null) {
                String text = this.handler.getText();
                String chars;
                // A key whose mapping is missing or empty, such as 0 in mode 1, inserts nothing
                // and returns false.
                if((chars = (String)mapping.get(key)) == null || chars.length() == 0) {
                    this.currentKey = null;
                    return false;
                }

                // Case is applied to the whole set before one character is picked; digits and
                // punctuation are unaffected.
                if(uppercase) {
                    chars = chars.toUpperCase();
                } else {
                    chars = chars.toLowerCase();
                }

                // pressing the same key again within 750 ms cycles through its characters
                if(key.equals(this.lastKey) && System.currentTimeMillis() - this.lastKeyTime <= 750L) {
                    // Wraps after the last character: with PQRS at index 3 the next press selects
                    // index 0.
                    if(this.charIndex < chars.length() - 1) {
                        ++this.charIndex;
                    } else {
                        this.charIndex = 0;
                    }

                    // Each repeat refreshes the timestamp, so the 750 ms window runs from the
                    // latest press, not the first.
                    this.lastKeyTime = System.currentTimeMillis();
                    this.handler.replaceLast(chars.charAt(this.charIndex));
                } else if(text.length() < this.handler.getMaxLength()) {
                    this.lastKey = key;
                    this.charIndex = 0;
                    this.lastKeyTime = System.currentTimeMillis();
                    this.handler.append(chars.charAt(this.charIndex));
                }

                this.currentKey = null;
                // A single-character set cannot cycle, so forgetting the key makes the next press
                // append again; in mode 2 each press of 5 adds another 5.
                if(chars.length() <= 1) {
                    this.lastKey = null;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static int modeFromName(String name) {
        // A null name gives mode 1; an unknown name yields a null lookup, which Integer.parseInt
        // rejects with NumberFormatException.
        return name == null?1:Integer.parseInt((String)modes.get(name));
    }
}
