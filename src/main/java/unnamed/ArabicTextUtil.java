/*
 * Static text helpers for showing Arabic text: splitting and replacing strings, trimming, decoding
 * UTF-8 bytes, wrapping text to a pixel width, shaping Arabic letters into presentation forms and
 * reordering mixed Arabic and non-Arabic text for left-to-right drawing. wrapText measures
 * candidate lines with CachedFont.stringWidth and falls back to splitByWidth for words wider than
 * a line. shapeArabic picks a column of glyphForms from whether the neighbouring characters join,
 * using isJoiningLeft and isRightOnly. reverseBidi uses indexOfNonArabic and indexOfWordEnd to
 * find runs that keep their own order, then mirrors the whole string; BitmapFont calls it when
 * containsArabicForms finds presentation forms. No state is kept between calls.
 */
package unnamed;

import java.util.Vector;

public final class ArabicTextUtil
{
    private ArabicTextUtil()
    {
        // just to avoid instantiation
    }

    /**
     * Cuts the string at every occurrence of cDelimiter in one pass. An empty piece, from a
     * leading delimiter or two delimiters in a row, is stored as null rather than "". Example:
     * split(',', "a,,b,") gives {"a", null, "b"}. A null or empty input throws
     * IllegalArgumentException.
     */
    public static String[] split(char cDelimiter, String sStringToExplode)
    {
        if (sStringToExplode == null || sStringToExplode.length() == 0)
        {
            throw new IllegalArgumentException("string to explode might not empty");
        }
        Vector vElements = new Vector(0, 1);
        int nIndexStart = 0;
        int i = 0;
        for (; i < sStringToExplode.length(); )
        {
            if (sStringToExplode.charAt(i) == cDelimiter)
            {
                if (i > nIndexStart)
                {
                    vElements.addElement(sStringToExplode.substring(nIndexStart, i));
                    i++;
                    nIndexStart = i;
                }
                else
                {
                    vElements.addElement(null);
                    i++;
                    nIndexStart = i;
                }
            }
            else
            {
                i++;
            }
        }
        // Adds the piece after the last delimiter; a string ending in the delimiter adds nothing
        // here.
        if (i > nIndexStart)
        {
            vElements.addElement(sStringToExplode.substring(nIndexStart, i));
        }
        String[] arrResult = new String[vElements.size()];
        vElements.copyInto(arrResult);
        return arrResult;
    }

    /**
     * Decodes nLength bytes from nOffset as UTF-8, taking each sequence length from its lead byte.
     * Null or empty arrays, a negative offset or a non-positive length give an empty string. The
     * range must end on a complete sequence and nOffset + nLength must not pass the array end, or
     * the array access throws; continuation bytes are read by position and only masked to their
     * low six bits.
     */
    public static String decodeUtf8(byte arrBytes[], int nOffset, int nLength)
    {
        StringBuffer sb = new StringBuffer();

        if (arrBytes == null || arrBytes.length <= 0 || nOffset < 0 || nLength <= 0)
        {
            return sb.toString();
        }

        for (int i = nOffset; i < nOffset + nLength; )
        {
            int nByte = arrBytes[i] & 0xFF;

            // Lead bytes that can never start a UTF-8 sequence (192, 193 and 245..255) are dropped
            // one at a time.
            if (nByte == 192 || nByte == 193 || (nByte >= 245 && nByte <= 255))
            {
                i++;
                continue;
            }

            char cChar;
            if (nByte >= 0 && nByte <= 127)
            {
                // get one byte encoded char
                cChar = (char) (arrBytes[i] & 0xFF);
                i += 1;
                sb.append(cChar);
                continue;
            }
            // Two-byte form: five payload bits from the lead byte, six from the next. Example:
            // 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
            if (nByte >= 194 && nByte <= 223)
            {
                // get two bytes encoded char
                cChar = (char) (((arrBytes[i] & 0x1F) << 6) | (arrBytes[i + 1] & 0x3F));
                i += 2;
                sb.append(cChar);
                continue;
            }
            // Three-byte form: four bits from the lead byte and six from each of the next two,
            // which still fits one char.
            if (nByte >= 224 && nByte <= 239)
            {
                // get three bytes encoded char
                cChar = (char) (((arrBytes[i] & 0x0F) << 12) | ((arrBytes[i + 1] & 0x3F) << 6) | (arrBytes[i + 2] & 0x3F));
                i += 3;
                sb.append(cChar);
                continue;
            }
            // Four-byte form: three lead bits and three six-bit groups make a 21-bit code point,
            // too large for one char.
            if (nByte >= 240 && nByte <= 244)
            {
                // get four bytes encoded char
                int nCode = (((arrBytes[i] & 0x07) << 18) | ((arrBytes[i + 1] & 0x3F) << 12)
                        | ((arrBytes[i + 2] & 0x3F) << 6) | (arrBytes[i + 3] & 0x3F));
                i += 4;
                // beyond U+FFFF: a surrogate pair
                sb.append((char) (0xD800 + ((nCode - 0x10000) >> 10)));
                cChar = (char) (0xDC00 + (nCode & 0x3FF));
                sb.append(cChar);
                continue;
            }
            // stray continuation byte: skip it
            i++;
        }
        return sb.toString();
    }

    /**
     * Replaces every non-overlapping occurrence of sSearch, scanning left to right and resuming
     * after each match. Example: replace("aa", "b", "aaa") finds the match at 0, appends "b",
     * resumes at 2, finds none and appends the tail "a", giving "ba". A null sSearch, or a null
     * sText with a non-empty sSearch, throws NullPointerException.
     */
    public static String replace(String sSearch, String sReplacement, String sText)
    {
        // An empty search string matches at every index without moving nFrom forward, so the text
        // is returned unchanged.
        if (sSearch.length() == 0)
        {
            return sText;
        }
        StringBuffer sb = new StringBuffer();
        int nFrom = 0;
        while (sText.indexOf(sSearch, nFrom) != -1)
        {
            sb.append(sText.substring(nFrom, sText.indexOf(sSearch, nFrom)));
            sb.append(sReplacement);
            nFrom = sText.indexOf(sSearch, nFrom) + sSearch.length();
        }
        // Copies whatever follows the last match; nothing is left when the text ends with a match.
        if (nFrom < sText.length())
        {
            sb.append(sText.substring(nFrom));
        }
        return (sb.toString());
    }

    /**
     * Strips leading characters at or below ' ' or at or above U+FEFF, but trailing characters at
     * or below ' ' only. Null and "" come back as given. Example: "  ab " gives nStart 2 and nEnd
     * 3, so substring(2, 4) = "ab".
     */
    public static String trim(String sTarget)
    {
        int nStart = 0, nEnd;
        if ((sTarget == null) || (sTarget.equals("")))
        {
            return sTarget;
        }
        else
        {
            nEnd = sTarget.length() - 1;
            while ((nStart < sTarget.length()) && ((sTarget.charAt(nStart) <= ' '
                    || sTarget.charAt(nStart) >= 0xfeff)))
            {
                // leading whitespace, control chars and chars from U+FEFF up are skipped
                nStart++;
            }
            // Every character was skipped: nStart goes back to 0 and the end scan decides the
            // result, so an all-blank string becomes "" while a string made only of characters
            // from U+FEFF up comes back whole.
            if (nStart >= sTarget.length())
            {
                nStart = 0;
            }
            while ((nEnd > 0) && sTarget.charAt(nEnd) <= ' ')
            {
                nEnd--;
            }
            // The loop above stops at index 0 without testing it, so a blank first character is
            // checked here; nEnd -1 makes the result empty. Example: "  " ends with substring(0,
            // 0).
            if (nEnd <= 0 && sTarget.charAt(0) <= ' ')
            {
                nEnd = -1;
            }
            if (nEnd == sTarget.length() - 1)
            {
                return sTarget.substring(nStart);
            }
            else
            {
                return sTarget.substring(nStart, nEnd + 1);
            }
        }
    }

    /**
     * Cuts a string into pieces that fit nWidth, growing the current piece one char at a time and
     * measuring it; when it gets too wide, the piece without its last char is emitted and that
     * char starts the next one. Each piece has at least one char, so a char wider than nWidth
     * stands alone. Example: 4-pixel chars, nWidth 10, "abcdef" gives "ab", "cd", "ef". An empty
     * string gives an empty Vector.
     */
    private static Vector splitByWidth(String sStringToHandle, int nWidth, CachedFont fFont)
    {
        Vector vHandledValues = new Vector();
        int nStart = 0, nLength = 0;
        char[] arrCharsOfString = sStringToHandle.toCharArray();
        while (nStart + nLength < arrCharsOfString.length)
        {
            nLength++;
            if (nLength > 1 &&
                    fFont.stringWidth(new String(arrCharsOfString, nStart, nLength)) > nWidth)
            {
                vHandledValues.addElement(new String(arrCharsOfString, nStart, nLength - 1));
                nStart = nStart + nLength - 1;
                nLength = 1;
            }

            // The piece that reaches the end is added here, since the width test only emits on
            // overflow.
            if (nStart + nLength == arrCharsOfString.length)
            {
                vHandledValues.addElement(new String(arrCharsOfString, nStart, nLength));
            }
        }
        return vHandledValues;
    }

    /**
     * Appends sString wrapped to nWidth pixels in fFont to vResult, creating it when null, and
     * returns it. Lines break at spaces and at '\n' or "\r\n", dropping the separator; a line is
     * kept only while its width is strictly below nWidth, and a word too wide for an empty line is
     * cut by splitByWidth. Example with 10-pixel chars and nWidth 60: "ab cd ef" records spaces 2
     * and 5 as fitting, finds all 80 pixels too wide, emits "ab cd", then "ef".
     */
    public static Vector wrapText(Vector vResult, String sString
                                  , int nWidth, CachedFont fFont)
    {
        if (nWidth <= 0)
        {
            throw new IllegalArgumentException("StringUtil: width should more than zero");
        }
        if (fFont == null)
        {
            throw new IllegalArgumentException("StringUtil: font should not be null");
        }
        if (vResult == null)
        {
            vResult = new Vector();
        }
        if (sString == null || sString.length() == 0)
        {
            return vResult;
        }

        boolean bProceedRoutine = true;
        // Start of the line being built; everything before it has been emitted.
        int nAppendNextSign = 0;
        // last space up to which the pending line still fits, -1 if none
        int nLastFittingSpace = -1;
        int nIndexOfSpaceSign;
        int nCarriageReturn;
        int nIndexOfNewLineSign;
        while (bProceedRoutine)
        {
            // Searches resume after the last fitting space so the pending line can grow word by
            // word; with none they start at the line start.
            nIndexOfSpaceSign = sString.indexOf(' ', (nLastFittingSpace == -1
                                 ? nAppendNextSign : nLastFittingSpace + 1));

            nIndexOfNewLineSign = sString.indexOf('\n', (nLastFittingSpace == -1
                                   ? nAppendNextSign : nLastFittingSpace + 1));
            nCarriageReturn = sString.indexOf('\r', (nLastFittingSpace == -1
                              ? nAppendNextSign : nLastFittingSpace + 1));
            // "\r\n" counts as one line break starting at '\r'
            if (nCarriageReturn != -1 && nIndexOfNewLineSign == (nCarriageReturn + 1))
            {
                nIndexOfNewLineSign = nCarriageReturn;
            }

            if (nIndexOfSpaceSign == -1 && nIndexOfNewLineSign == -1)
            {
                // No space or break remains. The rest, from the line start, is emitted if it fits;
                // otherwise a lone too-wide word is split, or the line is cut at the last fitting
                // space and the loop runs again on the remainder. An exhausted string ends the
                // loop.
                if (nAppendNextSign < sString.length())
                {
                    String sSubString = sString.substring(nAppendNextSign);
                    if (fFont.stringWidth(sSubString) < nWidth)
                    {
                        vResult.addElement(sSubString);
                        bProceedRoutine = false;
                        continue;
                    }
                    if (nLastFittingSpace == -1)
                    {
                        // a single word wider than the line: split it by width
                        Vector v = splitByWidth(sSubString, nWidth, fFont);
                        for (int i = 0; i < v.size(); i++)
                        {
                            vResult.addElement((String)v.elementAt(i));
                        }
                        bProceedRoutine = false;
                        continue;
                    }
                    vResult.addElement(sString.substring(nAppendNextSign, nLastFittingSpace));
                    nAppendNextSign = nLastFittingSpace + 1;
                    nLastFittingSpace = -1;
                    continue;
                }
                bProceedRoutine = false;
                continue;
            }

            // a space comes before the next line break (or there is no line break)
            if ((nIndexOfSpaceSign != -1 && nIndexOfNewLineSign != -1)
                    && nIndexOfSpaceSign < nIndexOfNewLineSign
                    || nIndexOfSpaceSign != -1 && nIndexOfNewLineSign == -1)
            {
                // Measures the line from its start to this space; if it fits, the space becomes
                // the last fitting one and the next word is tried.
                String sSubString = sString.substring(nAppendNextSign, nIndexOfSpaceSign);
                if (fFont.stringWidth(sSubString) < nWidth)
                {
                    nLastFittingSpace = nIndexOfSpaceSign;
                    continue;
                }
                // Even the first word is too wide: it is split into several lines and the next
                // line starts after the space.
                if (nLastFittingSpace == -1)
                {
                    Vector v = splitByWidth(sSubString, nWidth, fFont);
                    for (int i = 0; i < v.size(); i++)
                    {
                        vResult.addElement((String)v.elementAt(i));
                    }
                    nAppendNextSign = nIndexOfSpaceSign + 1;
                    continue;
                }
                // The new word overflows: the line up to the last fitting space is emitted and the
                // word is measured again as the start of the next line.
                vResult.addElement(sString.substring(nAppendNextSign, nLastFittingSpace));
                nAppendNextSign = nLastFittingSpace + 1;
                nLastFittingSpace = -1;
                continue;
            }

            // a line break comes first
            String sSubString = sString.substring(nAppendNextSign, nIndexOfNewLineSign);
            // The text up to the break fits and is emitted; the start then skips one char for '\n'
            // or two for "\r\n".
            if (fFont.stringWidth(sSubString) < nWidth)
            {
                vResult.addElement(sSubString);
                nAppendNextSign = nIndexOfNewLineSign + 1
                                  + ((nCarriageReturn == nIndexOfNewLineSign) ? 1 : 0);
                nLastFittingSpace = -1;
                continue;
            }
            // Too wide with no fitting space: the text before the break is split by width and the
            // break is consumed.
            if (nLastFittingSpace == -1)
            {
                Vector v = splitByWidth(sSubString, nWidth, fFont);
                for (int i = 0; i < v.size(); i++)
                {
                    vResult.addElement((String)v.elementAt(i));
                }
                nAppendNextSign = nIndexOfNewLineSign + 1
                                  + ((nCarriageReturn == nIndexOfNewLineSign) ? 1 : 0);
                continue;
            }
            // Otherwise the line ends at the last fitting space; the rest up to the break is
            // measured again on the next pass.
            vResult.addElement(sString.substring(nAppendNextSign, nLastFittingSpace));
            nAppendNextSign = nLastFittingSpace + 1;
            nLastFittingSpace = -1;
        }
        // Releases spare capacity once all lines are in; the early return for empty text skips
        // this.
        vResult.trimToSize();
        return vResult;
    }

    /*
     * Replaces Arabic letters by their contextual presentation forms.
     */
    public static String shapeArabic(String sString)
    {
        // Only chars from U+0621 to U+064A are shaped; others, and letters without a glyphForms
        // row, are copied. Neighbours are tested in the unshaped input. A null argument throws
        // NullPointerException.
        int nLength = sString.length();
        StringBuffer sTemp = new StringBuffer(nLength);
        for (int i = 0; i < nLength; i++)
        {
            char cItem = '\0';

            /*
             * copy not arabic letter into string
             */
            if ((cItem = sString.charAt(i)) < 0x0621 || cItem > 0x64A)
            {
                sTemp.append(sString.charAt(i));
                continue;
            }
            /*
             * find form Character for combining
             */
            boolean bFirstSign = false;
            boolean bLastSign = false;
            int nPosition = 0;

            // Linear search on column 0; nPosition ends equal to glyphForms.length when no row
            // matches.
            for (nPosition = 0; nPosition < glyphForms.length; nPosition++)
            {
                if (glyphForms[nPosition][0] == sString.charAt(i))
                {
                    break;
                }
            }
            if (nPosition == glyphForms.length)
            {
                // no presentation forms known for this letter
                sTemp.append(cItem);
                continue;
            }
            if (i == nLength - 1)
            {
                bLastSign = false;
            }
            else
            {
                // the next letter connects to this one
                bLastSign = isJoiningLeft(sString.charAt(i + 1)) || isRightOnly(sString.charAt(i + 1));
            }
            // Only isJoiningLeft is asked of the previous character, so a right-only letter before
            // this one leaves this side unjoined.
            bFirstSign = (i == 0) ? false : isJoiningLeft(sString.charAt(i - 1));

            // Both neighbours joining select column 3, only the previous one column 1, only the
            // next one column 2, neither column 4. Example: the middle letter of three joining
            // letters gets column 3.
            char bString = (bFirstSign && bLastSign) ? glyphForms[nPosition][3]
                           : ((bFirstSign && !bLastSign) ? glyphForms[nPosition][1]
                              : (!bFirstSign && bLastSign) ? glyphForms[nPosition][2]
                              : glyphForms[nPosition][4]);

            sTemp.append(bString);
        }
        return sTemp.toString();
    }

    //to determine whether a char joint to left or not
    private static boolean isJoiningLeft(char cLetter)
    {
        // Letters that connect to the following letter; the array is built on every call and
        // searched linearly.
        char cLeftJoiner[] =
        {
            0x062C, 0x062D, 0x062E, 0x0647, 0x0639,
            0x063A, 0x0641, 0x0642, 0x062B,
            0x0635, 0x0636, 0x0637, 0x0643,
            0x0645, 0x0646, 0x062A, 0x0644,
            0x0628, 0x064A, 0x0633, 0x0634,
            0x0638, 0x0626
        };
        for (int i = 0; i < cLeftJoiner.length; i++)
        {
            if (cLetter == cLeftJoiner[i])
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Letters that take a connection from the previous letter but not to the next; shapeArabic
     * counts them only as followers. Their glyphForms rows repeat the isolated form as initial and
     * the final form as medial, so a following letter never changes their shape.
     */
    private static boolean isRightOnly(char cLetter)
    {
        char cRightOnly[] =
        {
            0x0627, 0x0623, 0x0625, 0x0622, 0x062F,
            0x0630, 0x0631, 0x0632, 0x0648, 0x0624, 0x0629, 0x0649
        };
        for (int i = 0; i < cRightOnly.length; i++)
        {
            if (cLetter == cRightOnly[i])
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Rows are matched on column 0 only and shapeArabic reads columns 1 to 4. The hamza row holds
     * one form in all four columns, so its shape never depends on neighbours.
     */
    private static final char[][] glyphForms =
    {
        //        plain  final  initial  medial  isolated
        {
            0x0630, 0xFEAC, 0xFEAB, 0xFEAC, 0xFEAB
        }, //zal
        {
            0x062F, 0xFEAA, 0xFEA9, 0xFEAA, 0xFEA9
        }, //Dal
        {
            0x062C, 0xFE9E, 0xFE9F, 0xFEA0, 0xFE9D
        }, //Jeem
        {
            0x062D, 0xFEA2, 0xFEA3, 0xFEA4, 0xFEA1
        }, //hah
        {
            0x062E, 0xFEA6, 0xFEA7, 0xFEA8, 0xFEA5
        }, //kha
        {
            0x0647, 0xFEEA, 0xFEEB, 0xFEEC, 0xFEE9
        }, //heh
        {
            0x0639, 0xFECA, 0xFECB, 0xFECC, 0xFEC9
        }, //3ain
        {
            0x063A, 0xFECE, 0xFECF, 0xFED0, 0xFECD
        }, //gain
        {
            0x0641, 0xFED2, 0xFED3, 0xFED4, 0xFED1
        }, //fa
        {
            0x0642, 0xFED6, 0xFED7, 0xFED8, 0xFED5
        }, //qaf
        {
            0x062B, 0xFE9A, 0xFE9B, 0xFE9C, 0xFE99
        }, //tha
        {
            0x0635, 0xFEBA, 0xFEBB, 0xFEBC, 0xFEB9
        }, //sad
        {
            0x0636, 0xFEBE, 0xFEBF, 0xFEC0, 0xFEBD
        }, //dad
        {
            0x0637, 0xFEC2, 0xFEC3, 0xFEC4, 0xFEC1
        }, //tah
        {
            0x0643, 0xFEDA, 0xFEDB, 0xFEDC, 0xFED9
        }, //kaf
        {
            0x0645, 0xFEE2, 0xFEE3, 0xFEE4, 0xFEE1
        }, //mim
        {
            0x0646, 0xFEE6, 0xFEE7, 0xFEE8, 0xFEE5
        }, //noun
        {
            0x062A, 0xFE96, 0xFE97, 0xFE98, 0xFE95
        }, //ta
        {
            0x0627, 0xFE8E, 0xFE8D, 0xFE8E, 0xFE8D
        }, //alef
        {
            0x0644, 0xFEDE, 0xFEDF, 0xFEE0, 0xFEDD
        }, //laam
        {
            0x0628, 0xFE90, 0xFE91, 0xFE92, 0xFE8F
        }, //baa
        {
            0x064A, 0xFEF2, 0xFEF3, 0xFEF4, 0xFEF1
        }, //yaa
        {
            0x0633, 0xFEB2, 0xFEB3, 0xFEB4, 0xFEB1
        }, //sein
        {
            0x0634, 0xFEB6, 0xFEB7, 0xFEB8, 0xFEB5
        }, //shein
        {
            0x0638, 0xFEC6, 0xFEC7, 0xFEC8, 0xFEC5
        }, //zah
        {
            0x0632, 0xFEB0, 0xFEAF, 0xFEB0, 0xFEAF
        }, //zain
        {
            0x0648, 0xFEEE, 0xFEED, 0xFEEE, 0xFEED
        }, //waw
        {
            0x0629, 0xFE94, 0xFE93, 0xFE94, 0xFE93
        }, //end ta
        {
            0x0649, 0xFEF0, 0xFEEF, 0xFEF0, 0xFEEF
        }, //alpho ya
        {
            0x0631, 0xFEAE, 0xFEAD, 0xFEAE, 0xFEAD
        }, //ra
        {
            0x0624, 0xFE86, 0xFE85, 0xFE86, 0xFE85
        }, //waw with hamza
        {
            0x0621, 0xFE80, 0xFE80, 0xFE80, 0xFE80
        }, //hamza
        {
            0x0626, 0xFE8A, 0xFE8B, 0xFE8C, 0xFE89
        }, //yaa with hamza
        {
            0x0623, 0xFE84, 0xFE83, 0xFE84, 0xFE83
        }, //hamza-alpho
        {
            0x0622, 0xFE82, 0xFE81, 0xFE82, 0xFE81
        }, //a-mad
        {
            0x0625, 0xFE88, 0xFE87, 0xFE88, 0xFE87
        }, //hamza-alpho-under
    };

    // true if the string contains a character of the right-to-left block range U+0591..U+07BE
    public static boolean containsRightToLeft(String sStringToTest)
    {
        // Null counts as containing none; the scan stops at the first match.
        if (sStringToTest == null)
        {
            return false;
        }
        int nLength = sStringToTest.length();
        char cChar;

        for (int i = 0; i < nLength; i++)
        {
            if (((cChar = sStringToTest.charAt(i)) > 0x0590) && (cChar < 0x07BF))
            {
                return true;
            }
        }
        return false;
    }

    // true if the string contains an Arabic presentation form (U+FE7F..U+FEFE)
    public static boolean containsArabicForms(String sStringToTest)
    {
        // BitmapFont.drawString uses this to decide whether to reorder text with reverseBidi; null
        // gives false.
        if (sStringToTest == null)
        {
            return false;
        }
        int nLength = sStringToTest.length();
        char cChar;

        for (int i = 0; i < nLength; i++)
        {
            if (((cChar = sStringToTest.charAt(i)) > 0xFE7E) && (cChar < 0xFEFF))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The presentation-form range here ends at U+FEFC, below the U+FEFE upper bound of
     * containsArabicForms. indexOfNonArabic, indexOfWordEnd and reverseBidi use this test to
     * separate runs.
     */
    private static boolean isArabicChar(char c)
    {
        if ((c >= 0x600 && c <= 0x6FF) //arabic range
                || (c >= 0xFB50 && c <= 0xFBFF) //arabic extra range
                || (c >= 0xFE79 && c <= 0xFEFC) //arabic forms range
                )
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the first index from nOffset whose char is neither in an isArabicChar range nor a
     * plain space (0x20), or -1. Tabs, newlines and other control chars count as non-Arabic; an
     * nOffset at or past the end gives -1.
     */
    private static int indexOfNonArabic(char[] arrCharsOfWord, int nOffset)
    {
        int nResult = -1;
        for (int i = nOffset; i < arrCharsOfWord.length; i++)
        {
            if (!isArabicChar(arrCharsOfWord[i]) && arrCharsOfWord[i] != 0x20 /* whitespace*/)
            {
                nResult = i;
                break;
            }
        }
        return nResult;
    }

    /**
     * Returns the exclusive end of the non-Arabic run starting at nOffset, or the array length.
     * The run ends before the next Arabic char, or at a char at or below 32 at nOffset or nOffset
     * + 1. At a later such char it looks ahead: the run ends there when the next non-Arabic char
     * comes before the next Arabic one, or none follows but Arabic does; otherwise the whitespace
     * stays in the run. Example: "ab cd" with no Arabic returns 5.
     */
    private static int indexOfWordEnd(char[] arrCharsOfWord, int nOffset)
    {
        int nResult = -1;
        for (int i = nOffset; i < arrCharsOfWord.length; i++)
        {
            if (arrCharsOfWord[i] <= 32)
            {
                if (i - nOffset > 1)
                {
                    int nNonArabic = indexOfNonArabic(arrCharsOfWord, i);
                    int nArabic = -1;
                    for (int j = i; j < arrCharsOfWord.length; j++)
                    {
                        if (isArabicChar(arrCharsOfWord[j]))
                        {
                            nArabic = j;
                            break;
                        }
                    }
                    // A -1 for nNonArabic counts as before any Arabic index; both -1 keeps the run
                    // going.
                    if (nNonArabic < nArabic)
                    {
                        int nReturn = -1;
                        // This scan stops at j = i at once, because a char at or below 32 lies
                        // outside every isArabicChar range, so the run ends at this whitespace.
                        for (int j = i; j > 0; j--)
                        {
                            if (!isArabicChar(arrCharsOfWord[j]))
                            {
                                nReturn = j;
                                break;
                            }
                        }
                        nResult = nReturn;
                        break;
                    }
                }
                else
                {
                    nResult = i;
                    break;
                }
            }
            else
            {
                if (isArabicChar(arrCharsOfWord[i]))
                {
                    nResult = i;
                    break;
                }
            }
        }
        if (nResult == -1)
        {
            nResult = arrCharsOfWord.length;
        }
        return nResult;
    }

    /**
     * Prepares mixed text for left-to-right drawing: each non-Arabic run is reversed in place,
     * then the whole array is reversed, so those runs read forwards again while Arabic text and
     * the order of runs are mirrored. Example: with A and B Arabic, "AB 12" becomes "AB 21", then
     * "12 BA". A null argument throws NullPointerException.
     */
    public static String reverseBidi(String sWord)
    {
        char[] arrCharsOfWord = sWord.toCharArray();
        int nStart = 0;
        int nEnd = -1;
        int nTemp1;
        StringBuffer sbTemp = new StringBuffer();
        for (int i = 0; i < arrCharsOfWord.length; i++)
        {
            nTemp1 = (nStart = indexOfNonArabic(arrCharsOfWord, i));

            if (nTemp1 != -1)
            {

                nEnd = indexOfWordEnd(arrCharsOfWord, nTemp1);
                // The buffer is shared across runs, so it is emptied before each one.
                sbTemp.delete(0, sbTemp.length());
                sbTemp.append(arrCharsOfWord, nStart, nEnd - nStart).reverse();
                char[] arrBuffer = sbTemp.toString().toCharArray();
                for (int j = 0; j < arrBuffer.length; j++)
                {
                    arrCharsOfWord[nStart + j] = arrBuffer[j];
                }
                // Resumes after the run; the loop's i++ also passes index nEnd, which holds an
                // Arabic char or whitespace, or is the end.
                i = nEnd;
            }
        }
        return new StringBuffer(new String(arrCharsOfWord, 0
                                           , arrCharsOfWord.length)).reverse().toString();

    }
}
