package app.shadow;

import android.graphics.drawable.Drawable;

/**
 * A delegate for the shadow drawable.
 */
public interface ShadowDelegate {

  /**
   * Sets the background drawable of the view that shows the shadow.
   *
   * @param drawable The drawable to be set.
   */
  void setBackgroundDrawable(Drawable drawable);

  /**
   * Returns whether the padding of the shadow should be taken into account.
   *
   * @return Whether compat padding is used.
   */
  boolean getUseCompatPadding();

  /**
   * Sets the padding that leaves room for the shadow.
   */
  void setContentPadding(int left, int top, int right, int bottom);
}
