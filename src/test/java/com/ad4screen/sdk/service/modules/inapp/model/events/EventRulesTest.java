/*
 * Tests the in-app event rules: parsing a nested rule from JSON, writing it back, and matching
 * rules against tracked events with CappingCheck. RULE is shared by the parse and matching tests.
 * Each check call takes the rule, the tracked events, a map of counts keyed by event code, and a
 * flag that marks the final check.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events;

import android.app.Application;

import com.ad4screen.sdk.service.modules.inapp.model.events.composite.AllCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composite.AnyCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.regular.ConcreteEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.regular.RegexEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventRulesTest {

    /**
     * Keys in RULE are fully qualified class names built from this prefix. The single-quoted JSON
     * relies on org.json accepting single quotes.
     */
    private static final String K = "com.ad4screen.sdk.service.modules.inapp.model.events.";
    /** buy (code 1) and then either a shoe view (code 2, regex) or any code 3 event. */
    private static final String RULE = "{'" + K + "AllCompositeEvent':["
            + "{'" + K + "ConcreteEvent':{'code':1,'value':'buy'}},"
            + "{'" + K + "AnyCompositeEvent':["
            + "{'" + K + "RegexEvent':{'code':2,'value':'sh.*'}},"
            + "{'" + K + "ConcreteEvent':{'code':3}}]}]}";

    private final CappingCheck capping = new CappingCheck();

    @Test
    public void eventJsonParsesIntoTheRuleTreeAndBack() throws Exception {
        BaseRule rule = new BaseRule().parseEvent(RULE);
        // The second pass checks the tree rebuilt from the first tree's toJSON text, so it proves
        // the round trip keeps the structure.
        for (int pass = 0; pass < 2; pass++) {
            List<BaseRule> all = ((AllCompositeEvent) rule).getEvents();
            assertEquals(new ConcreteEvent(1L, "buy"), all.get(0));
            List<BaseRule> any = ((AnyCompositeEvent) all.get(1)).getEvents();
            assertEquals(new RegexEvent(2L, "sh.*"), any.get(0));
            // A code 3 event with no value in RULE parses to a null value.
            assertEquals(new ConcreteEvent(3L, null), any.get(1));
            rule = new BaseRule().parseEvent(rule.toJSON().toString());
        }
    }

    @Test
    public void cappingCheckMatchesRulesAgainstTrackedEvents() throws Exception {
        List<ConcreteEvent> tracked = Arrays.asList(new ConcreteEvent(1L, "buy"), new ConcreteEvent(2L, "SHOES"));
        HashMap<Long, Integer> counts = new HashMap<>();
        assertTrue(capping.check(new ConcreteEvent(1L, "buy"), tracked, counts, false));
        // A null rule value matches any tracked event with the same code.
        assertTrue(capping.check(new ConcreteEvent(1L, null), tracked, counts, false));
        assertFalse(capping.check(new ConcreteEvent(1L, "sell"), tracked, counts, false));
        assertFalse(capping.check(new ConcreteEvent(9L, null), tracked, counts, false));
        // "sh.*" matches the tracked "SHOES", so the test expects regex matching to ignore case.
        assertTrue(capping.check(new RegexEvent(2L, "sh.*"), tracked, counts, false));
        assertFalse(capping.check(new RegexEvent(2L, "hat"), tracked, counts, false));

        BaseRule rule = new BaseRule().parseEvent(RULE);
        // Buy is tracked and the shoe regex satisfies the any-branch, so the whole rule holds.
        // Without the code 2 event, at 634, the any-branch fails.
        assertTrue(capping.check(rule, tracked, counts, false));
        assertFalse(capping.check(rule, tracked.subList(0, 1), counts, false));
        assertFalse(capping.check(new AnyCompositeEvent(Collections.<BaseRule>singletonList(new ConcreteEvent(3L, null))), tracked, counts, false));
        // An empty all-list and a bare BaseRule both fail rather than passing vacuously.
        assertFalse(capping.check(new AllCompositeEvent(new ArrayList<BaseRule>()), tracked, counts, false));
        assertFalse(capping.check(new BaseRule(), tracked, counts, false));
        // Counts stay empty because no call passed true as the final flag.
        assertTrue(counts.isEmpty());
    }

    @Test
    public void cappingCheckTriesEachTrackedEventOfTheRuleCode() {
        List<ConcreteEvent> tracked = Arrays.asList(new ConcreteEvent(1L, "sell"), new ConcreteEvent(2L, "hat"),
                new ConcreteEvent(2L, null), new ConcreteEvent(1L, "buy"), new ConcreteEvent(2L, "boots"));
        // Each tracked event with the rule's code is tried in turn: "buy" is the fourth entry,
        // after "sell". "b.*" skips "hat" and the null-valued event before matching "boots". A
        // null counts map is accepted when the check is not final.
        assertTrue(capping.check(new ConcreteEvent(1L, "buy"), tracked, null, false));
        assertTrue(capping.check(new RegexEvent(2L, "b.*"), tracked, null, false));
        assertFalse(capping.check(new RegexEvent(2L, "x.*"), tracked, null, false));
    }

    @Test
    public void onlyTheFinalCheckStoresTheCountSoEachNewEventFiresOnce() {
        ConcreteEvent rule = new ConcreteEvent(1L, "buy");
        List<ConcreteEvent> tracked = new ArrayList<>(Collections.singletonList(new ConcreteEvent(1L, "buy")));
        HashMap<Long, Integer> counts = new HashMap<>();
        // A non-final check passes without recording anything.
        assertTrue(capping.check(rule, tracked, counts, false));
        assertNull(counts.get(1L));
        assertTrue(capping.check(rule, tracked, counts, true));
        // The final check records one consumed match for code 1.
        assertEquals(Integer.valueOf(1), counts.get(1L));
        // With one matching event already counted, the same list no longer fires.
        assertFalse(capping.check(rule, tracked, counts, true));
        tracked.add(new ConcreteEvent(1L, "buy"));
        // A second matching event lifts the match count to 2, so the rule fires again and 2 is
        // stored.
        assertTrue(capping.check(rule, tracked, counts, true));
        assertEquals(Integer.valueOf(2), counts.get(1L));
    }
}
