/*
 * Robolectric tests of two local tables, run on a plain Application so the app's own application
 * class is not started. Each database is initialized with the context before any call:
 * RedRainDatabase remembers which rain ids were already shown, and KeywordDatabase stores keywords
 * under an integer group.
 */
package com.zenbenix.dgo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local tables that keep a rain from showing twice and hold the trigger keywords per group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RainBookkeepingTest {

    @Test
    public void shownRainIdsAreRemembered() {
        RedRainDatabase.init(RuntimeEnvironment.getApplication());
        // An id is reported as contained only after it has been inserted; other ids and the empty
        // string stay unknown.
        assertFalse(RedRainDatabase.containsTextId("rain-7"));
        RedRainDatabase.insertTextId("rain-7");
        assertTrue(RedRainDatabase.containsTextId("rain-7"));
        assertFalse(RedRainDatabase.containsTextId("rain-8"));
        assertFalse(RedRainDatabase.containsTextId(""));
    }

    @Test
    public void keywordsAreKeptPerGroup() {
        KeywordDatabase.init(RuntimeEnvironment.getApplication());
        KeywordDatabase.insertKeyword("红包", 1);
        KeywordDatabase.insertKeyword("发财", 1);
        KeywordDatabase.insertKeyword("你好", 2);
        // Keywords come back in insertion order for their own group only, and deleting group 1
        // leaves group 2 as it was.
        assertEquals(Arrays.asList("红包", "发财"), KeywordDatabase.queryKeywords(1));
        KeywordDatabase.deleteKeywords(1);
        assertTrue(KeywordDatabase.queryKeywords(1).isEmpty());
        assertEquals(Arrays.asList("你好"), KeywordDatabase.queryKeywords(2));
    }
}
