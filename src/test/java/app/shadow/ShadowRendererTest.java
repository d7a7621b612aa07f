/*
 * Draws shadow pieces with ShadowRenderer onto a 120×120 bitmap, using native graphics, and checks
 * their alpha at chosen pixels. One test covers an edge. It must fade from clear to the strongest
 * alpha of about 68 and grow its bounds by the shadow size. The other covers a corner swept
 * outwards and an inset corner swept the other way.
 */
package app.shadow;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowRendererTest {

    private final Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);
    private final ShadowRenderer renderer = new ShadowRenderer();

    private int alpha(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void edgeFadesFromTransparentAtTheTopTo68AtTheBottom() {
        RectF bounds = new RectF(0, 10, 10, 110);
        renderer.drawEdge(canvas, new Matrix(), bounds, 10);
        // drawEdge moves the top up by the size 10 in place: top 10 becomes 0 and the other sides
        // stay as they were.
        assertEquals(new RectF(0, 0, 10, 110), bounds);
        assertEquals(0, alpha(5, 0), 2);
        assertEquals(20, alpha(5, 55), 2);
        assertEquals(68, alpha(5, 109), 2);
        assertEquals(0, alpha(15, 109));
    }

    @Test
    public void cornerRampsOutwardsAndInsetCornerInwards() {
        // Pixel (x, 50) lies 50 - x to the left of the centre (20, 20) of the shifted bounds.
        Matrix shift = new Matrix();
        // The half pixel puts each pixel's centre a whole distance from the corner's centre: (20,
        // 20) shifted becomes (50.5, 50.5), and pixel x's centre is x + 0.5.
        shift.setTranslate(30.5f, 30.5f);
        RectF bounds = new RectF(0, 0, 40, 40);
        renderer.drawCorner(canvas, shift, bounds, 10, 135, 90);
        // The outward corner grows by 10 on every side, so its outer radius becomes 30.
        assertEquals(new RectF(-10, -10, 50, 50), bounds);
        // Radius 30: clear inside the content (20), then 68 at 20, 20 at 25 and 0 at 30.
        assertEquals(0, alpha(35, 50));
        assertEquals(58, alpha(29, 50), 3);
        assertEquals(20, alpha(25, 50), 3);
        assertEquals(4, alpha(21, 50), 3);
        assertEquals(0, alpha(75, 50));

        // An inset corner (negative sweep) keeps its bounds and puts the strongest colour at the rim.
        bitmap.eraseColor(Color.TRANSPARENT);
        // Here the bounds' half width 30 is the rim, so the ramp runs inwards: 58 at distance 29,
        // 20 at 25 and 4 at 21.
        renderer.drawCorner(canvas, shift, new RectF(0, 0, 60, 60), 10, 225, -90);
        assertEquals(4, alpha(39, 60), 3);
        assertEquals(20, alpha(35, 60), 3);
        assertEquals(58, alpha(31, 60), 3);
        assertEquals(0, alpha(85, 60));
    }
}
