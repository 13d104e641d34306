/*
 * Holds preferences in memory as a Hashtable of String or Vector values plus a key-order Vector,
 * and loads them from a single record-store record. save() writes the key order as a count and UTF
 * strings, then writes the entries as a count and key/value pairs. A Vector value is written under
 * a prefixed key, followed by its size and its elements. Booleans are kept as "0" or "1" and ints
 * as decimal strings. The put methods change memory only until save() runs.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class PrefsStore {

	/**
	 * save() stores "NO" under this key, so isFresh() stays true until a save, or until a load
	 * finds the key.
	 */
	private static String FLAG_KEY = "wlib-fs";
	private static String PREFS_RECORD = "wlib.prefs";
	private static String VECTOR_PREFIX = "wlib.VectorKey:";

	private static String FALSE_VALUE = "0";
	private static String TRUE_VALUE = "1";

	private Hashtable values;
	private Vector keyOrder;

	private static PrefsStore instance = null;

	public static PrefsStore getInstance() {
		if (instance == null) {
			instance = new PrefsStore();
		}
		return instance;
	}

	private PrefsStore() {
		load();
	}

	public final void save() {
		// The flag is set before serializing, so it is written and counted with the other entries.
		values.put(FLAG_KEY, "NO");
		try {

			String key;
			Object value;
			String prefixedKey;

			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream das = new DataOutputStream(bas);

			das.writeInt(keyOrder.size());
			for (int i = 0; i < keyOrder.size(); i++) {
				das.writeUTF((String) keyOrder.elementAt(i));
			}

			das.writeInt(values.size());
			Enumeration keys = this.values.keys();
			while (keys.hasMoreElements()) {
				key = (String) keys.nextElement();
				value = values.get(key);
				// A Vector entry is marked by the prefix on its key, and load() strips the prefix
				// to restore the plain key.
				if (value instanceof Vector) {
					prefixedKey = VECTOR_PREFIX + key;
					Vector v = (Vector) value;
					das.writeUTF(prefixedKey);
					das.writeInt(v.size());
					for (int i = 0; i < v.size(); i++) {
						try {
							// An exception on one element is caught, and the loop goes on with the
							// next element.
							das.writeUTF((String) v.elementAt(i));
						}
						catch (Exception e) {
						}
					}
				} else {
					das.writeUTF(key);
					// Every other value is cast to String, which matches what putInt, putBoolean
					// and putString store.
					das.writeUTF((String) value);
				}
			}
			// The bytes are taken before the streams close. Any failure in this method is only
			// printed.
			writeRecord(bas.toByteArray(), PREFS_RECORD);

			das.close();
			bas.close();
		}
		catch (Exception e) {

			e.printStackTrace();
		}
	}

	public final boolean isFresh() {
		if (values.get(FLAG_KEY) == null) {
			return true;
		}

		return false;
	}

	public final void putBoolean(boolean value, String key) {
		String tmp = (value) ? TRUE_VALUE : (FALSE_VALUE);
		values.put(key, tmp);
	}

	public final void putInt(int value, String key) {
		String intValue = Integer.toString(value);
		values.put(key, intValue);
	}

	public final void putString(String value, String key) {
		values.put(key, value);
	}

	public final void putVector(Vector value, String key) {
		values.put(key, value);
	}

	public final Vector getVector(String key) {
		return (Vector) values.get(key);
	}

	public final int getInt(String key, int defaultValue) {
		String str = (String) values.get(key);
		// A stored string that is not a number makes Integer.parseInt throw NumberFormatException.
		// The default applies only to an absent key.
		Integer value = str == null ? null : new Integer(Integer.parseInt(str));

		value = (value == null) ? new Integer(defaultValue) : value;

		return value.intValue();
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		String str = (String) values.get(key);

		// Only "0" reads as false. Any other stored string, such as "NO", reads as true.
		Boolean value = (str == null) ? null : (str.equals(FALSE_VALUE) ? new Boolean(
				false)
				: new Boolean(true));

		value = (value == null) ? new Boolean(defaultValue) : value;

		return value.booleanValue();
	}

	public final String getString(String key, String defaultValue) {
		String string = (String) values.get(key);

		string = (string == null) ? defaultValue : string;

		return string;
	}

	private void load() {

		// New containers are made before reading, so a missing record leaves an empty, fresh
		// store.
		keyOrder = new Vector();
		values = new Hashtable();

		String key;
		String value;

		byte[] data = readRecord(PREFS_RECORD);
		if (data == null) {
			return;
		}

		ByteArrayInputStream in = new ByteArrayInputStream(data);
		DataInputStream din = new DataInputStream(in);

		// A read error stops loading, and the entries read before it are kept.
		try {
			int length;

			length = din.readInt();
			for (int i = 0; i < length; i++) {
				keyOrder.addElement(din.readUTF());
			}

			// The reads must follow the same order and format that save() writes.
			length = din.readInt();
			for (int i = 0; i < length; i++) {
				key = din.readUTF();
				if (key.startsWith(VECTOR_PREFIX)) {
					int element = din.readInt();
					Vector v = new Vector(element);
					for (int j = 0; j < element; j++) {
						v.addElement(din.readUTF());
					}
					// For example, the key "wlib.VectorKey:scores" is stored under "scores".
					values.put(key.substring(VECTOR_PREFIX.length()), v);
				} else {
					value = din.readUTF();
					values.put(key, value);
				}
			}
			din.close();
			in.close();
		}
		catch (Exception e) {
		}
	}

	private static byte[] readRecord(String name) {
		byte[] result = null;
		try {
			// Passing false does not create the store, so a missing store throws and this method
			// returns null.
			RecordStore rs = RecordStore.openRecordStore(name, false);
			RecordEnumeration re = rs.enumerateRecords(null, null, false);
			// Only the first record is read.
			result = re.nextRecord();
			rs.closeRecordStore();
		}
		catch (Exception any) {
			return null;
		}
		return result;
	}

	private static void writeRecord(byte[] buffer, String name) {
		try {
			try {
				// Deletes the whole store, so the new store holds just this one record, which
				// readRecord takes as the first.
				RecordStore.deleteRecordStore(name);
			}
			catch (Exception e) {
				// not found, writing new...
			}

			RecordStore rs = RecordStore.openRecordStore(name, true);
			try {
				rs.addRecord(buffer, 0, buffer.length);
			}
			finally {
				rs.closeRecordStore();
			}
		}
		catch (Exception any) {
		}
	}
}
