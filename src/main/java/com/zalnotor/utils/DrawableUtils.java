/*
 * Builds an icon badge: a tinted copy of a drawable resource layered over a filled oval in another
 * colour.
 */
package com.zalnotor.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class DrawableUtils {
	/**
	 * The drawable, tinted iconColor, on a filled circle of circleColor.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getCirBgDrawableColor(Context context, int drawableRes, int iconColor, int circleColor) {
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		circle.getPaint().setColor(circleColor);
		// mutate gives this drawable its own state, so the colour filter does not tint other
		// drawables loaded from the same resource.
		Drawable icon = context.getResources().getDrawable(drawableRes).mutate();
		icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
		// Layers draw in array order, so the icon sits on top of the oval, which fills the bounds
		// it is given.
		return new LayerDrawable(new Drawable[] { circle, icon });
	}
}
