/*
 * Plain JUnit checks of the duration and size text that MediaUtils builds.
 */
package com.galrito.musicplayer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MediaUtilsTest {

    @Test
    public void formatsDurationsWithHoursOnlyFromOneHour() {
        // 28574 ms truncates to 28 s; 3599999 ms stays under an hour as 59:59; 3725000 ms is 1 h 2
        // min 5 s, the first case with an hours field.
        assertEquals("00:28", MediaUtils.formatDuration(28574));
        assertEquals("59:59", MediaUtils.formatDuration(3599999));
        assertEquals("01:02:05", MediaUtils.formatDuration(3725000));
    }

    @Test
    public void formatsSizesInTheLargestWholeUnit() {
        // Zero prints as a bare "0" with no unit; other values show a whole count in the largest
        // unit they fill.
        assertEquals("0", MediaUtils.formatSize(0));
        assertEquals("512 B", MediaUtils.formatSize(512));
        assertEquals("1 KB", MediaUtils.formatSize(1024));
        assertEquals("3 MB", MediaUtils.formatSize(3 * 1024 * 1024));
        // The 2L keeps the product in long, since 2 GB exceeds the int range.
        assertEquals("2 GB", MediaUtils.formatSize(2L * 1024 * 1024 * 1024));
    }
}
