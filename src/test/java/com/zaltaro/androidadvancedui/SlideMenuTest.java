/*
 * Shows a SlideMenu with a left menu, a right menu or both, and checks where the center content
 * ends up after code calls, touch strokes and settings changes. Position is read as the horizontal
 * scroll of the center's parent. Each phase issues a call or a stroke, then lets 600 ms of frames
 * run so the slide animation settles before asserting.
 */
package com.zaltaro.androidadvancedui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaltaro.androidadvancedui.enumerate.SlideMenuStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuTest {
    private Activity activity;
    private SlideMenu menu;
    private View center;
    private View left;
    private View right;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows a menu with the menus asked for, 200 px wide each; the screen is 320 px wide. */
    private void show(boolean hasLeft, boolean hasRight, SlideMenuStyle style) {
        center = new View(activity);
        left = hasLeft ? new View(activity) : null;
        right = hasRight ? new View(activity) : null;
        menu = new SlideMenu(activity);
        menu.initSlideMenu(center, left, hasLeft ? 200 : 0, right, hasRight ? 200 : 0, style);
        activity.setContentView(menu);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A negative value means the center has moved right to reveal the left menu, a positive value
     * means it has moved left to reveal the right menu, and 0 means closed.
     */
    private int centerScroll() {
        return ((View) center.getParent()).getScrollX();
    }

    /**
     * Each stroke makes five moves along y 100. A stroke with equal ends acts as a tap at that x.
     */
    private void drag(int fromX, int toX) {
        Frames.drag(menu, fromX, 100, toX, 100, 5);
        Frames.run(activity, 600);
    }

    @Test
    public void opensTogglesAndClosesFromCodeInEachStyle() {
        for (SlideMenuStyle style : SlideMenuStyle.values()) {
            show(true, true, style);
            // CenterFix is expected to leave the center in place, so an open menu still reads as
            // scroll 0. The other styles move the center by the 200 px menu width.
            int move = style == SlideMenuStyle.CenterFix ? 0 : 200;
            menu.openLeftMenu();
            Frames.run(activity, 600);
            assertEquals(style.name(), -move, centerScroll());
            assertEquals(View.VISIBLE, ((View) left.getParent()).getVisibility());
            assertTrue(menu.isLeftMenuOpen());

            // Toggling the right menu while the left one is open is expected to close the left
            // menu and open the right.
            menu.toggleRightMenu();
            Frames.run(activity, 600);
            assertEquals(style.name(), move, centerScroll());
            assertEquals(View.VISIBLE, ((View) right.getParent()).getVisibility());
            assertFalse(menu.isLeftMenuOpen());
            assertTrue(menu.isRightMenuOpen());

            menu.closeRightMenu();
            Frames.run(activity, 600);
            assertEquals(style.name(), 0, centerScroll());
            assertFalse(menu.isRightMenuOpen());
        }
    }

    @Test
    public void leftMenuAloneOpensAndClosesByTouch() {
        show(true, false, SlideMenuStyle.Normal);
        // A 60 px stroke is expected to fall back closed, and a 150 px stroke to open fully at
        // -200. With the left menu open the center spans x 200 to 320, so the stroke from 250 and
        // the tap at 250 both start on it and close the menu.
        drag(20, 80);
        assertEquals(0, centerScroll());
        assertFalse(menu.isLeftMenuOpen());
        drag(20, 170);
        assertEquals(-200, centerScroll());
        assertTrue(menu.isLeftMenuOpen());
        drag(250, 60);
        assertEquals(0, centerScroll());
        assertFalse(menu.isLeftMenuOpen());

        menu.openLeftMenu();
        Frames.run(activity, 600);
        drag(250, 250);
        assertEquals(0, centerScroll());
        assertFalse(menu.isLeftMenuOpen());
    }

    @Test
    public void rightMenuAloneOpensAndClosesByTouch() {
        show(false, true, SlideMenuStyle.Normal);
        // This mirrors the left case: with the right menu open the center spans x 0 to 120, where
        // the stroke from 60 and the tap at 60 begin.
        drag(300, 240);
        assertEquals(0, centerScroll());
        drag(300, 150);
        assertEquals(200, centerScroll());
        assertTrue(menu.isRightMenuOpen());
        drag(60, 250);
        assertEquals(0, centerScroll());
        assertFalse(menu.isRightMenuOpen());

        menu.openRightMenu();
        Frames.run(activity, 600);
        drag(60, 60);
        assertEquals(0, centerScroll());
        assertFalse(menu.isRightMenuOpen());
    }

    @Test
    public void settingsTurnOffMenusDragsAndTapToClose() {
        show(true, true, SlideMenuStyle.Normal);
        menu.openRightMenu();
        Frames.run(activity, 600);
        // Turning the right menu off while it is open is expected to close it, and later
        // openRightMenu calls then do nothing.
        menu.setMenuEnable(true, false);
        Frames.run(activity, 600);
        menu.openRightMenu();
        Frames.run(activity, 600);
        assertFalse(menu.isRightMenuOpen());
        assertEquals(0, centerScroll());

        // With touch off, a 150 px stroke that would otherwise open the left menu must leave it
        // shut.
        menu.setTouchEnable(false);
        drag(20, 170);
        assertFalse(menu.isLeftMenuOpen());
        assertEquals(0, centerScroll());

        // With tap-to-close off, a tap at 250 on the exposed center must leave the menu open.
        menu.setClickCloseEnable(false);
        menu.openLeftMenu();
        Frames.run(activity, 600);
        drag(250, 250);
        assertTrue(menu.isLeftMenuOpen());
        assertEquals(-200, centerScroll());

        menu.setTouchEnable(true);
        menu.closeLeftMenu();
        Frames.run(activity, 600);
        menu.openLeftMenu();
        // Only 100 ms pass after opening before the tap. Tap-to-close is still off, so the menu
        // must still end fully open.
        Frames.run(activity, 100);
        drag(250, 250);
        assertTrue(menu.isLeftMenuOpen());
        assertEquals(-200, centerScroll());
    }
}
