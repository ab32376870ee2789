/*
 * Checks that the pager finds the page for a feature key from the calling screen, and that an
 * unknown key gives null.
 */
package com.mingle.twine.views.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class PowerAccountPagerAdapterTest {

    @Test
    public void theScreenOpensOnTheFeatureOfTheScreenItCameFrom() {
        PowerAccountPagerAdapter adapter = new PowerAccountPagerAdapter(RuntimeEnvironment.getApplication());
        Pair<PowerAccountPagerAdapter.PlusFeature, Integer> found = adapter.findFeature("read_receipt");
        assertEquals(PowerAccountPagerAdapter.PlusFeature.CONVERSATION, found.getFirst());
        // The returned index leads back to the same feature through getFeature, so the pair's two
        // halves agree.
        assertEquals(adapter.getFeature(found.getSecond()), found.getFirst());
        assertNull(adapter.findFeature("me"));
    }
}
