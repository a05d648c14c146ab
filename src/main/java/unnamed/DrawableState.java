/*
 * Shared constant state for a shape-based drawable: it holds the shape, scale, translation, alpha,
 * insets, paint style and tint settings. Each newDrawable call builds a new ShapedDrawable over
 * this same state object, and the copy constructor makes a second state with the same values.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableState extends Drawable.ConstantState {
   public ShapeAppearance shapeAppearance;
   public ShapeModel shape;
   /**
    * Scale starts at 1 and alpha at 255, which is full opacity, so a new state draws unscaled and
    * opaque.
    */
   public float scaleX = 1.0F;
   public float scaleY = 1.0F;
   public int alpha = 255;
   public float translateX = 0.0F;
   public float translateY = 0.0F;
   public float elevation;
   public Rect padding = null;
   public int insetLeft = 0;
   public int insetTop = 0;
   public int insetRight = 0;
   public Paint.Style style;
   public ColorStateList tintList = null;
   public ColorStateList backgroundTintList = null;
   public PorterDuff.Mode tintMode;
   public ColorStateList iconTintList = null;

   public DrawableState(ShapeModel shape) {
      this.tintMode = PorterDuff.Mode.SRC_IN;
      this.style = Paint.Style.FILL_AND_STROKE;
      this.shape = shape;
      this.shapeAppearance = null;
   }

   @Override
   public final int getChangingConfigurations() {
      // Returning 0 reports that this state depends on no configuration changes.
      return 0;
   }

   @Override
   public Drawable newDrawable() {
      // The drawable receives this state object itself, not a copy, so changes to the state reach
      // it.
      ShapedDrawable drawable = new ShapedDrawable(this);
      drawable.dirty = true;
      return drawable;
   }

   public DrawableState(DrawableState other) {
      this.tintMode = PorterDuff.Mode.SRC_IN;
      this.style = Paint.Style.FILL_AND_STROKE;
      this.shape = other.shape;
      this.shapeAppearance = other.shapeAppearance;
      this.elevation = other.elevation;
      this.tintList = other.tintList;
      this.backgroundTintList = other.backgroundTintList;
      this.tintMode = other.tintMode;
      this.iconTintList = other.iconTintList;
      this.alpha = other.alpha;
      this.scaleX = other.scaleX;
      this.insetTop = other.insetTop;
      this.scaleY = other.scaleY;
      this.translateX = other.translateX;
      this.translateY = other.translateY;
      this.insetLeft = other.insetLeft;
      this.insetRight = other.insetRight;
      this.style = other.style;
      // Padding is the only field copied into a new object, so changing one state's padding Rect
      // leaves the other unchanged. The shape, appearance and tint lists stay shared, and a null
      // padding stays null.
      if (other.padding != null) {
         this.padding = new Rect(other.padding);
      }
   }
}
