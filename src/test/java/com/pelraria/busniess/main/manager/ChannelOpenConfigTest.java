/*
 * Checks how ChannelOpenConfig picks one entry out of a JSON array of channel rules, and that the
 * pick survives later parses. The singleton is parsed once with a mix of entries and read back
 * through getOpenStyle and getJumpUrl. It is then fed inputs that must leave that result in place.
 */
package com.pelraria.busniess.main.manager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelOpenConfigTest {

    @Test
    public void theFirstEntryWhoseChannelsPrefixTheChannelWins() {
        RuntimeEnvironment.getApplication();
        ChannelOpenConfig config = ChannelOpenConfig.getInstance();
        // The assertions expect the fourth entry. The earlier entries either do not prefix the
        // channel or, like the third, carry no open_style. The last "hm" entry never wins because
        // an earlier match comes first.
        config.parseConfig("[{\"channels\":\"hm_official_x\",\"open_style\":\"9\"},{\"channels\":\"null\",\"open_style\":\"8\"},"
                + "{\"channels\":\"hm_\"},{\"channels\":\"hm_\",\"open_style\":\"2\",\"jump_url\":\"u2\"},"
                + "{\"channels\":\"hm\",\"open_style\":\"3\"}]");
        assertEquals("2", config.getOpenStyle());
        assertEquals("u2", config.getJumpUrl());
        // No match, empty input and bad JSON keep what was parsed before.
        config.parseConfig("[{\"channels\":\"other\",\"open_style\":\"4\"}]");
        config.parseConfig("");
        config.parseConfig("{bad");
        assertEquals("2", config.getOpenStyle());
        assertEquals("u2", config.getJumpUrl());
    }
}
