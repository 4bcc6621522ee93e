/*
 * Drives an AdvancedListView under Robolectric with a header and a footer, records the start, stop
 * and trigger callbacks of its listeners in one shared list, and checks both their order and the
 * header or footer visible height. Each test builds the list through show, acts on it with touch
 * strokes from Frames or with direct calls, lets 600 ms of frames run so animations settle, then
 * asserts and clears the list before the next phase.
 */
package com.zaltaro.androidadvancedui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zaltaro.androidadvancedui.listener.AdvancedListViewFooter;
import com.zaltaro.androidadvancedui.listener.AdvancedListViewFooterListener;
import com.zaltaro.androidadvancedui.listener.AdvancedListViewHeader;
import com.zaltaro.androidadvancedui.listener.AdvancedListViewHeaderListener;
import com.zaltaro.androidadvancedui.listener.AdvancedListViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvancedListViewTest {
    /**
     * One list is shared by every Recorder, so it shows how list, header and footer callbacks
     * interleave. Tests clear it between phases so that each assertion sees only that phase's
     * calls.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private AdvancedListViewHeader header;
    private AdvancedListViewFooter footer;

    /** Records the calls of all three listeners. */
    private class Recorder implements AdvancedListViewListener, AdvancedListViewHeaderListener,
            AdvancedListViewFooterListener {
        public void onStartHeaderPullDown() { calls.add("startHeader"); }
        public void onStopHeaderPullDown() { calls.add("stopHeader"); }
        public void onStartFooterPullUp() { calls.add("startFooter"); }
        public void onStopFooterPullUp() { calls.add("stopFooter"); }
        public void onStartPullDown() { calls.add("startPullDown"); }
        public void onStopPullDown() { calls.add("stopPullDown"); }
        public void onStartPullUp() { calls.add("startPullUp"); }
        public void onStopPullUp() { calls.add("stopPullUp"); }
        /**
         * Scroll reports are not recorded, so the list holds only discrete events and does not
         * depend on how many frames a drag takes.
         */
        public void onScoll(int visibleHeight) { }
        public void onTrigger(boolean isReach) { calls.add("trigger " + isReach); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both are rebuilt before each test with sizes 200, 120 and 40. The tests expect 120 as
        // the height held while refreshing or loading, 40 as the height after stopping, and 200 as
        // the cap when the header height is fixed.
        header = new AdvancedListViewHeader(activity) { };
        header.initHeaderView(new View(activity), 200, 120, 40);
        footer = new AdvancedListViewFooter(activity) { };
        footer.initFooterView(new View(activity), 200, 120, 40);
    }

    /**
     * Passing null builds a list with no footer, and the footer listener is then skipped; the
     * header always gets the recorder.
     */
    private AdvancedListView show(AdvancedListViewFooter footer) {
        AdvancedListView list = new AdvancedListView(activity);
        list.initAdvancedListView(activity, header, footer);
        Recorder recorder = new Recorder();
        list.setListViewListener(recorder);
        header.setHeaderListener(recorder);
        if (footer != null) {
            footer.setFooterListener(recorder);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[] {"one", "two", "three"}));
        activity.setContentView(list);
        // The listeners are attached before the adapter is set and the list is shown. Idling the
        // main looper runs the first layout, so strokes land on a measured view.
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void headerPulledPastTriggerRefreshesUntilStopped() {
        AdvancedListView list = show(footer);
        // This is a 200 px downward stroke from y 50 to 250 in ten 20 px moves. It is expected to
        // pass the trigger point, so "trigger true" comes first, followed by the header and list
        // start callbacks.
        Frames.drag(list, 100, 50, 100, 250, 10);
        Frames.run(activity, 600);
        assertEquals(asList("trigger true", "startHeader", "startPullDown"), calls);
        assertEquals(120, header.getVisibleHeight());

        calls.clear();
        list.stopHeaderPullDown();
        Frames.run(activity, 600);
        assertEquals(asList("stopHeader", "stopPullDown"), calls);
        assertEquals(40, header.getVisibleHeight());

        calls.clear();
        // This 60 px stroke, from 50 to 110 in three moves, stays short of the trigger. No
        // callbacks are expected, and the header keeps its 40 px rest height.
        Frames.drag(list, 100, 50, 100, 110, 3);
        Frames.run(activity, 600);
        assertEquals(asList(), calls);
        assertEquals(40, header.getVisibleHeight());
    }

    @Test
    public void footerPulledPastTriggerLoadsUntilStopped() {
        AdvancedListView list = show(footer);
        // This mirrors the header test: 300 to 100 is a 200 px upward stroke, and the later 300 to
        // 240 is a 60 px stroke expected to trigger nothing.
        Frames.drag(list, 100, 300, 100, 100, 10);
        Frames.run(activity, 600);
        assertEquals(asList("trigger true", "startFooter", "startPullUp"), calls);
        assertEquals(120, footer.getVisibleHeight());

        calls.clear();
        list.stopFooterPullUp();
        Frames.run(activity, 600);
        assertEquals(asList("stopFooter", "stopPullUp"), calls);
        assertEquals(40, footer.getVisibleHeight());

        calls.clear();
        Frames.drag(list, 100, 300, 100, 240, 3);
        Frames.run(activity, 600);
        assertEquals(asList(), calls);
        assertEquals(40, footer.getVisibleHeight());
    }

    @Test
    public void disablingTheHeaderStopsAndHidesItUntilEnabled() {
        AdvancedListView list = show(footer);
        list.startHeaderPullDown();
        Frames.run(activity, 600);
        assertEquals(120, header.getVisibleHeight());

        calls.clear();
        // Disabling the header while it refreshes is expected to fire the stop callbacks, collapse
        // it to 0 and mark it GONE. A full 200 px stroke afterwards must leave it at 0.
        list.setHeaderPullDownEnable(false);
        Frames.run(activity, 600);
        assertEquals(asList("stopHeader", "stopPullDown"), calls);
        assertEquals(0, header.getVisibleHeight());
        assertEquals(View.GONE, header.getVisibility());
        Frames.drag(list, 100, 50, 100, 250, 10);
        Frames.run(activity, 600);
        assertEquals(0, header.getVisibleHeight());

        list.setHeaderPullDownEnable(true);
        Frames.run(activity, 600);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(40, header.getVisibleHeight());

        // Disabling and then re-enabling with no frames in between must end the same as a single
        // enable: visible, with the 40 px rest height.
        list.setHeaderPullDownEnable(false);
        list.setHeaderPullDownEnable(true);
        Frames.run(activity, 600);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals(40, header.getVisibleHeight());
    }

    @Test
    public void listWithoutFooterIgnoresPullUp() {
        AdvancedListView list = show(null);
        // When the list has no footer, neither the enable call, the upward stroke nor
        // stopFooterPullUp may produce any callback.
        list.setFooterPullDownEnable(true);
        Frames.drag(list, 100, 300, 100, 100, 10);
        list.stopFooterPullUp();
        Frames.run(activity, 600);
        assertEquals(asList(), calls);
    }

    @Test
    public void heightsOutOfOrderAreRefusedAndFixedHeightCaps() {
        View view = new View(activity);
        AdvancedListViewHeader badHeader = new AdvancedListViewHeader(activity) { };
        // Each size triple that is not in descending order is expected to throw
        // NullPointerException. In the first call 100 is below 120, and in the second 130 is above
        // 120.
        assertThrows(NullPointerException.class, () -> badHeader.initHeaderView(view, 100, 120, 40));
        assertThrows(NullPointerException.class, () -> badHeader.initHeaderView(view, 200, 120, 130));
        AdvancedListViewFooter badFooter = new AdvancedListViewFooter(activity) { };
        assertThrows(NullPointerException.class, () -> badFooter.initFooterView(view, 100, 120, 40));
        assertThrows(NullPointerException.class, () -> badFooter.initFooterView(view, 200, 120, 130));

        show(footer);
        // With the fixed height on, a request for 500 px is expected to give 200, the first size
        // passed to initHeaderView.
        header.setFixHeaderHeight(true);
        header.setVisibleHeight(500);
        ShadowLooper.idleMainLooper();
        assertEquals(200, header.getVisibleHeight());
    }
}
