/*
 * Draws a TextIconView's text into a square bitmap on a shared background pool and hands the
 * bitmap back to the view. A single lazily created instance owns the pool. render tags the view
 * with the text it was asked for. The queued task compares that tag before drawing, so a view
 * whose text has changed in the meantime skips the stale work.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapRenderer {

    private final int tagKey = R.id.emoji_icon_tag_key1;

    private static volatile BitmapRenderer instance = null;
    /**
     * With an unbounded queue, tasks wait behind the single core thread instead of starting a
     * second one.
     */
    private ExecutorService executor = new ThreadPoolExecutor(1, 2, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());

    private BitmapRenderer() {
    }

    public static BitmapRenderer getInstance() {
        // This is double-checked locking. The volatile field makes the published instance visible
        // to other threads.
        if (instance == null) {
            synchronized (BitmapRenderer.class) {
                if (instance == null) {
                    instance = new BitmapRenderer();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public void render(TextIconView view) {

        final String text = view.text;
        view.setTag(tagKey, text);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Skip if the view was given another text since this task was queued
                final String latestText = (String) view.getTag(tagKey);
                if (!text.equals(latestText)) {
                    return;
                }
                int side = view.getSide();

                Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Paint paint = view.getPaint();
                float paintHeight = -paint.ascent() + paint.descent();
                // Centres the glyph box vertically. With ascent -20, descent 5 and a 100 px side,
                // the height is 25 and the baseline is 50 + 12.5 - 5 = 57.5.
                float baseline = side / 2 + paintHeight / 2 - paint.descent();

                TextIconView iconView = view;
                // The x offset centres the measured text width within the side.
                c.drawText(iconView.text, (side - Layout.getDesiredWidth(iconView.text, iconView.getPaint())) / 2f,
                        baseline, view.getPaint());
                view.setBitMap(bitmap);
                // postInvalidate is used because this runs on the pool thread, not the UI thread.
                view.postInvalidate();
            }
        });
    }
}
