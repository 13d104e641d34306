/*
 * Builds an XmlNode tree from a byte stream in one pass. parseStream appends each byte to buffer,
 * checks which markup token now ends the buffer, and tracks the open construct in depths, whose
 * body begins at start. When a construct closes, comments and processing instructions are
 * discarded. Start tags go to parseTag, which creates a node under current and makes it current
 * unless the tag is self-closing; end tags set the text value and step current back to its parent.
 * current, depth, buffer and bufferLength are shared across these calls.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class XmlParser
{
    // These token are used by the parsing algorithm.
    private static final byte[] COMMENT_OPEN = "<!--".getBytes();
    private static final byte[] COMMENT_CLOSE = "-->".getBytes();
    private static final byte[] PI_OPEN = "<?".getBytes();
    private static final byte[] PI_CLOSE = "?>".getBytes();
    private static final byte[] EMPTY_END = "/>".getBytes();
    private static final byte[] END_OPEN = "</".getBytes();
    private static final byte[] TAG_OPEN = "<".getBytes();
    private static final byte[] TAG_CLOSE = ">".getBytes();

    // Indices indicating which token has been matched.
    private final static int BEGIN_COMMENT = 0;
    private final static int END_COMMENT = 1;
    private final static int BEGIN_PI = 2;
    private final static int END_PI = 3;
    private final static int EMPTY_END_DETECTED = 4;
    private final static int END_DETECTED = 5;
    private final static int BEGIN_DETECTED = 6;
    private final static int END_BEGIN_DETECTED = 7;
    private final static int NONE = -1;
    /**
     * Counts open elements including the root: parse sets it to 1, each non-empty start tag adds
     * one, and each matching end tag removes one.
     */
    private int depth = 0;

    /**
     * Same order as the index constants, so TOKENS[state].length() gives the length of the matched
     * token.
     */
    private final static String[] TOKENS = {
            "<!--", "-->", "<?", "?>", "/>", "</", "<", ">"
    };

    private XmlNode current;
    /**
     * Holds the bytes read since the last completed construct; bufferLength counts them and is
     * reset to 0 whenever a construct ends.
     */
    private byte[] buffer;
    private int bufferLength = 0;

    private boolean parseTag(String tagData, boolean empty)
    {
        // Assume all tags are opening tags and start a new node
        String name;
        String[] attributes = null;
        
        if((name = ArabicTextUtil.trim(tagData))=="")
            return false;
        
        // The name runs up to the first space; the rest, kept with its leading space, is the
        // attribute list.
        int index = name.indexOf(" ");
        if (index!=-1)
        {
            String list = name.substring(index);
            // Parse attributes
            Vector pairs = this.getTokens(list);
            if (pairs.size()>0)
            {
                attributes = new String[pairs.size()];
                pairs.copyInto(attributes);
            }
            name = name.substring(0, index);
        }

        // Parse the tag
        XmlNode node = new XmlNode(name, current);

        // Parse attributes
        if (attributes!=null)
        {
            for (int i = 0; i<attributes.length; i++)
            {
                // Each pair is split at '=' and double quotes are removed from the value, so
                // id="3" gives the name id and the value 3.
                String[] values = ArabicTextUtil.split('=', attributes[i]);
                node.setAttribute(values[0], ArabicTextUtil.replace("\"", "", values[1]));
            }
        }

        // Push this node on the stack if the tag is not empty
        if (empty==false)
        {
            depth += 1;
            current = node;
        }
        return true;
    }

    // Cuts the attribute list into name="value" pairs; each pair starts after the
    // space or quote before its '=' and ends where the next pair starts.
    private Vector getTokens(String str)
    {
        Vector v = new Vector(0, 1);
        int i = 0;
        int next;
        int end;
        // For ' id="3" name="x"' the first pair runs from after the leading space to the space
        // before name, giving id="3". The last pair ends at length-1, giving name="x without its
        // closing quote, which parseTag's quote removal strips anyway.
        while ((i!=-1 || i<str.length()) && (next = str.indexOf("=", i))!=-1)
        {
            // The attribute list begins with a space, so findTagStart's backward walk always stops
            // by index 0.
            int start = findTagStart(str, next);
            int following = str.indexOf("=", next+1);
            if (following==-1 || (end = findTagStart(str, following))==-1)
                end = str.length()-1;

            v.addElement(ArabicTextUtil.trim(str.substring(start, end)));
            i = end;
        }
        return v;
    }

    /**
     * Parses the XML data of the specified input stream.
     * 
     * @param stream the stream holding the XML data.
     * @return the root node, or null if the stream is null.
     */
    public final XmlNode parse(DataInputStream stream, boolean is)
    {
        // Each parse starts from a fresh nameless root at depth 1.
        current = new XmlNode(null, null);
        depth = 1;

        return parseStream(stream);
    }

    private XmlNode parseStream(DataInputStream is)
    {
        if (is==null)
            return ( null );

        try
        {
            int ch = 0;
            // The buffer is sized from available(), and the loop below stops after that many bytes
            // or at end of stream.
            buffer = new byte[is.available()];
            String tagData = "";
            int start = NONE;
            int depths = NONE;

            int cnt = 0;
            // Read the whole file.
            while ((ch=is.read())!=-1 && cnt<buffer.length)
            {
                // Append data to our buffer
                buffer[bufferLength++] = (byte)ch;
                cnt++;
                // See if we have a match.
                int state =
                       matchesAtEnd(COMMENT_OPEN) ? BEGIN_COMMENT
                        : matchesAtEnd(COMMENT_CLOSE) ? END_COMMENT
                        : matchesAtEnd(PI_OPEN) ? BEGIN_PI
                        : matchesAtEnd(PI_CLOSE) ? END_PI
                        : matchesAtEnd(EMPTY_END) ? EMPTY_END_DETECTED
                        : matchesAtEnd(END_OPEN) ? END_DETECTED
                        : matchesAtEnd(TAG_OPEN) ? BEGIN_DETECTED
                        : matchesAtEnd(TAG_CLOSE) ? END_BEGIN_DETECTED
                        : NONE;

                // Reclassifies the open construct when the token just completed extends its opener
                // by one byte. For example, after "<" start is 1; a following "!--" makes
                // bufferLength 4, and 4 minus 1 equals the length of "<!--" minus 1, so depths
                // becomes BEGIN_COMMENT. "<?" and "</" are upgraded the same way.
                if (depths!=NONE && state!=NONE && state!=depths
                        && bufferLength-start==TOKENS[state].length()-1)
                {
                    depths = state;
                    start = bufferLength;
                    // Clearing state keeps the new opener from also being read as a closer in the
                    // switch below.
                    state = NONE;
                }
                // If we are within a matched tag...
                switch (depths)
                {
                    // Comment and processing-instruction bytes are discarded once their closing
                    // token arrives.
                    case BEGIN_COMMENT:
                        if (state==END_COMMENT)
                        {
                            depths = NONE;
                            bufferLength = 0;
                        }
                        break;

                    case BEGIN_PI:
                        if (state==END_PI)
                        {
                            depths = NONE;
                            bufferLength = 0;
                        }
                        break;
                    case END_DETECTED:
                    {
                        if (state==END_BEGIN_DETECTED)
                        {
                            // The tag name lies between "</" and ">", while the value is
                            // everything buffered before "</", which is the text since the
                            // previous construct reset the buffer.
                            String end =
                                    ArabicTextUtil.decodeUtf8(buffer, start, bufferLength-start-TAG_CLOSE.length);
                            String value = ArabicTextUtil.decodeUtf8(buffer, 0, start-END_OPEN.length);
                            end = ArabicTextUtil.trim(end);
                            if (value==null)
                                value = "";
                            else
                                value = ArabicTextUtil.trim(value);
                            // Close the current node only if the tag names match.
                            if (current!=null
                                    && current.getName().equals(end.toLowerCase()))
                            {
                                if (value!="")
                                {
                                    current.setValue(value);
                                }
                                // current moves to the parent only while depth stays above 0; for
                                // example, closing a top-level element takes depth from 2 to 1 and
                                // current back to the root.
                                depth -= 1;
                                if (depth>=0 && depth>0)
                                {
                                    current = current.getParent();
                                }
                            }
                            depths = NONE;
                            bufferLength = 0;
                        }
                        break;
                    }
                    case BEGIN_DETECTED:
                        if (state==END_BEGIN_DETECTED)
                        {
                            tagData =
                                    ArabicTextUtil.decodeUtf8(buffer, start, bufferLength-start-TAG_CLOSE.length);
                            parseTag(tagData, false);
                            depths = NONE;
                            bufferLength = 0;
                        } else if (state==EMPTY_END_DETECTED)
                        {
                            // For a self-closing tag the body ends before "/>", and the node is
                            // not made current.
                            tagData =
                                    ArabicTextUtil.decodeUtf8(buffer, start, bufferLength-start-EMPTY_END.length);
                            parseTag(tagData, true);
                            depths = NONE;
                            bufferLength = 0;
                        }
                        break;

                    case NONE:
                            // Outside any construct, whatever token just completed opens one, with
                            // its body beginning after the token.
                            if (state!=NONE)
                            {
                                depths = state;
                                start = bufferLength;
                            }
                        break;
                }
            }
        } catch (EOFException ignored)
        {
        } catch (IOException error)
        {
            error.printStackTrace();
        }
        // depth is reset, but current is returned as it stands, which is the root when every
        // element was closed.
        depth = 0;
        return ( current );
    }

    /**
     * Checks if the data in the buffer matches the specified token.
     * 
     * @param token the reference token to check if the data in the buffer matches
     *            it.
     * @return true if a match was found, false if not.
     */
    private boolean matchesAtEnd(byte[] token)
    {
        // Compares the token with the last token.length buffered bytes; for example, "/>" matches
        // when the buffer ends in '/' followed by '>'.
        if (bufferLength<token.length)
            return ( false );
        for (int i = 0; i<token.length; i++)
        {
            if (token[i]!=buffer[bufferLength-token.length+i])
                return ( false );
        }
        return ( true );
    }

    /**
     * Walks left from an '=' to the nearest space or double quote and returns the index after it,
     * where the attribute name begins.
     */
    private static int findTagStart(String data, int start)
    {
        while (( data.charAt(start)!=' ')
                && ( data.charAt(start)!='\"'))
        {
            start -= 1;
        }
        start += 1;
        return start;
    }
}
