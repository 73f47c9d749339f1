package com.pelraria.lib.common.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NumberFormatterTest {

    @Test
    public void nullTextCountsAsEmpty() {
        assertTrue(NumberFormatter.isEmpty(null));
        assertTrue(NumberFormatter.isEmpty(""));
        assertTrue(NumberFormatter.isEmpty("null"));
        assertFalse(NumberFormatter.isEmpty("0"));
    }

    @Test
    public void textThatIsNoNumberGivesZero() {
        assertEquals(12, NumberFormatter.toInt(" 12"));
        assertEquals(0, NumberFormatter.toInt("12a"));
        assertEquals(0, NumberFormatter.toInt(null));
    }
}
