package com.zaltaro.androidadvancedui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/** Lets time pass in Robolectric, drawing a frame every 16 ms, and sends touch strokes. */
final class Frames {
    private Frames() {
    }

    /** Draws the activity's decor view on a bitmap every 16 ms for the given time. */
    static void run(Activity activity, int millis) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so call this only after the activity is
        // laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888));
        // The bound is inclusive: 600 ms gives 38 frames (0, 16, …, 592).
        for (int passed = 0; passed <= millis; passed += 16) {
            // Drawing each frame lets work done while drawing advance, not only tasks posted to
            // the looper.
            decor.draw(canvas);
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
        }
    }

    /** A down at (fromX, fromY), moves in the given steps to (toX, toY), then an up there. */
    static void drag(View view, int fromX, int fromY, int toX, int toY, int steps) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int step = 1; step <= steps; step++) {
            // Integer steps end exactly on the target: 50 to 250 in 10 steps moves 20 px each.
            touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / steps,
                    fromY + (toY - fromY) * step / steps);
            ShadowLooper.idleMainLooper(16, MILLISECONDS);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event comes from a pool and is handed back once dispatch returns.
        event.recycle();
    }
}
