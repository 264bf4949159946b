/*
 * Image view that draws its own drawable instead of ImageView's usual drawing, rotated by the
 * rotation field about the view centre and stretched to twice the view's width and height.
 */
package com.raltanor.light.notification.view.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BigCompassView extends ImageView {
	private float rotation = 0;
	private Drawable compassDrawable = null;

	public BigCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BigCompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable and bounds are taken once, on the first draw, so an image must be set
		// before then.
		if (compassDrawable == null) {
			compassDrawable = getDrawable();
			// 图片按视图两倍尺寸绘制
			compassDrawable.setBounds(0, 0, getWidth() * 2, getHeight() * 2);
		}

		canvas.save();
		canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);

		compassDrawable.draw(canvas);
		canvas.restore();
	}
}
