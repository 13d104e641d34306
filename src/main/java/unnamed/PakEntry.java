/*
 * Holds one named entry's path, byte offset and length.
 */
package unnamed;

final class PakEntry {
    String name;
    String path;
    int offset;
    int length;
}
