/*
 * Checks MGString lookups over name:value lines: the first match, all matches, or a parsed int. A
 * missing key gives null, except for the int lookup, which throws.
 */
package com.belnolin.mgengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MGStringTest {
    private final String[] lines = { "001:None", "002:Sword", "dad:27", "mom:30", "dad:40", "rate:48" };

    @Test
    public void linesAreFoundByNumberOrWordAndNothingGivesNull() {
        assertEquals("Sword", MGString.searchLineNumber(lines, 2));
        assertNull(MGString.searchLineNumber(lines, 7));
        assertEquals("27", MGString.searchWord(lines, "dad"));
        assertNull(MGString.searchWord(lines, "cat"));
        // searchWords keeps every dad line in order, while searchWord returns only the first.
        assertArrayEquals(new String[] { "27", "40" }, MGString.searchWords(lines, "dad"));
        assertNull(MGString.searchWords(lines, "cat"));
        assertEquals(48, MGString.searchParam(lines, "rate"));
    }

    @Test(expected = NumberFormatException.class)
    public void aMissingParamThrows() {
        // No speed line exists, so searchParam throws NumberFormatException.
        MGString.searchParam(lines, "speed");
    }

    @Test
    public void numbersSplitIntoEqualPartsDroppingTheRest() {
        // "12345" splits into two-digit parts, and the leftover 5 is dropped.
        assertArrayEquals(new String[] { "12", "34" }, MGString.numberSplit("12345", 2));
    }
}
