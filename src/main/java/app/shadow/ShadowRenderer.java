package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Draws corner and edge shadows with gradients that fade from the base color to transparent.
 */
public class ShadowRenderer {

  // Values for gradient stops.
  private static final float[] edgeStops = new float[] {0f, .5f, 1f};

  /**
   * Shared by all instances; the first stop stays 0 and drawCorner rewrites stops 1 and 2 before
   * every gradient is built.
   */
  private static final float[] cornerStops = new float[] {0f, 0f, 0.5f, 1f};

  // Colors used in the Edge gradients.
  private static final int[] edgeColors = new int[3];

  // Colors used in the Corner gradients.
  private static final int[] cornerColors = new int[4];

  private int startColor;
  private int midColor;
  private int endColor;

  private final Paint fillPaint;
  private final Paint cornerPaint;
  private final Paint edgePaint;

  private final Path cornerPath;

  private Paint clipPaint = new Paint();

  public ShadowRenderer() {
    this(Color.BLACK);
  }

  public ShadowRenderer(int color) {
    cornerPath = new Path();
    fillPaint = new Paint();
    setBaseColor(color);

    clipPaint.setColor(Color.TRANSPARENT);

    cornerPaint = new Paint(Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);
    edgePaint = new Paint(cornerPaint);
  }

  /** Returns the paint filled with the strongest shadow color. */
  public Paint getFillPaint() {
    return fillPaint;
  }

  public void setBaseColor(int color) {
    // Alpha is on a 0-255 scale, so the shadow fades from alpha 68 through 20 to fully
    // transparent.
    startColor = ColorUtils.setAlphaComponent(color, 68);
    midColor = ColorUtils.setAlphaComponent(color, 20);
    endColor = ColorUtils.setAlphaComponent(color, 0);
    fillPaint.setColor(startColor);
  }

  /**
   * Draws the corner shadow.
   *
   * @param canvas The canvas to draw into.
   * @param matrix The transform to draw shadow into.
   * @param shadowBounds The shadow bounds used to create the gradients.
   * @param shadowWidth The width of the shadow band, used to grow the bounds and place the gradient stops.
   * @param startAngle The angle at which the corner arc starts.
   * @param sweepAngle The sweep of the corner arc; a negative value draws an inset shadow.
   */
  public void drawCorner(
      Canvas canvas,
      Matrix matrix,
      RectF shadowBounds,
      int shadowWidth,
      float startAngle,
      float sweepAngle) {
    boolean drawInsetShadow = sweepAngle < 0;
    Path shadowPath = cornerPath;
    if (drawInsetShadow) {
      // Inset shadows reverse the ramp, so the strongest color sits at the outer rim of the arc.
      cornerColors[0] = Color.TRANSPARENT;
      cornerColors[1] = endColor;
      cornerColors[2] = midColor;
      cornerColors[3] = startColor;
    } else {
      // Build the pie slice of the inner corner, then grow the bounds by the shadow width.
      shadowPath.rewind();
      shadowPath.moveTo(shadowBounds.centerX(), shadowBounds.centerY());
      shadowPath.arcTo(shadowBounds, startAngle, sweepAngle);
      shadowPath.close();
      // A negative inset grows the bounds by shadowWidth on every side, and it changes the
      // caller's RectF.
      float shadowEdge = -shadowWidth;
      shadowBounds.inset(shadowEdge, shadowEdge);
      cornerColors[0] = Color.TRANSPARENT;
      cornerColors[1] = startColor;
      cornerColors[2] = midColor;
      cornerColors[3] = endColor;
    }
    float radius = shadowBounds.width() / 2f;
    // Stops past this point divide by the radius, so empty or inverted bounds draw nothing.
    if (radius <= 0f) {
      return;
    }
    // The band is transparent from the center out to innerRatio. For example, width 20 and
    // shadowWidth 4 give radius 10, stops 0.6 and 0.8, then 1.
    float innerRatio = 1f - (shadowWidth / radius);
    cornerStops[1] = innerRatio;
    cornerStops[2] = innerRatio + ((1f - innerRatio) / 2f);
    RadialGradient radialGradient =
        new RadialGradient(
            shadowBounds.centerX(),
            shadowBounds.centerY(),
            radius,
            cornerColors,
            cornerStops,
            Shader.TileMode.CLAMP);
    // Draw the corner shadow slice.
    cornerPaint.setShader(radialGradient);
    // Concat the matrix to position the slice view accordingly.
    canvas.save();
    canvas.concat(matrix);
    // The gradient is circular with a radius of half the width, so scaling y by height over width
    // stretches it to fit non-square bounds.
    canvas.scale(1f, shadowBounds.height() / shadowBounds.width());
    if (!drawInsetShadow) {
      // Clip out the area of content in the center, so it won't be affected by the transparency.
      canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
      canvas.drawPath(shadowPath, clipPaint);
    }
    canvas.drawArc(shadowBounds, startAngle, sweepAngle, true, cornerPaint);
    canvas.restore();
  }

  /**
   * Draws an edge shadow.
   *
   * @param canvas The canvas to draw into.
   * @param matrix The transform to draw shadow into.
   * @param bounds The shadow bounds used to create the gradients.
   * @param shadowOffset The offset of the shadow from the content.
   */
  public void drawEdge(
      Canvas canvas,
      Matrix matrix,
      RectF bounds,
      int shadowOffset) {
    // The net effect moves the top up by shadowOffset and leaves the bottom where it was. For
    // example, top 10, bottom 20 and offset 4 become top 6, bottom 20. The caller's RectF is
    // changed.
    bounds.bottom += shadowOffset;
    bounds.offset(0f, -shadowOffset);

    // The edge is transparent at the top and reaches the strongest color at the bottom.
    edgeColors[0] = endColor;
    edgeColors[1] = midColor;
    edgeColors[2] = startColor;
    LinearGradient linearGradient =
        new LinearGradient(
            bounds.left,
            bounds.top,
            bounds.left,
            bounds.bottom,
            edgeColors,
            edgeStops,
            Shader.TileMode.CLAMP);
    // Draw the edge shadow slice.
    edgePaint.setShader(linearGradient);
    canvas.save();
    canvas.concat(matrix);
    canvas.drawRect(bounds, edgePaint);
    canvas.restore();
  }
}
