package com.pelraria.busniess.taskcenter.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class SignDateUtilsTest {

    @Test
    public void monthArithmeticCarriesAcrossYearsAndLeapDays() {
        assertEquals(29, SignDateUtils.getDaysOfMonth(2024, 1));
        assertEquals(28, SignDateUtils.getDaysOfMonth(2100, 1));
        assertEquals(31, SignDateUtils.getDaysOfMonth(2025, 11));
        // 2026-01-01 is a Thursday, 2026-03-01 a Sunday
        assertEquals(5, SignDateUtils.getFirstDayOfWeek(2026, 0));
        assertEquals(1, SignDateUtils.getFirstDayOfWeek(2026, 2));
        long jan31 = SignDateUtils.getTimeInMillis(2026, 0, 31);
        assertEquals("2026-01-31", SignDateUtils.formatDate(jan31));
        assertArrayEquals(new int[]{2026, 0}, SignDateUtils.getMonthDate(jan31));
        assertArrayEquals(new int[]{2025, 11}, SignDateUtils.getPreviousMonthDate(jan31));
        assertArrayEquals(new int[]{2026, 1}, SignDateUtils.getPreviousMonthDate(SignDateUtils.getTimeInMillis(2026, 2, 31)));
    }
}
