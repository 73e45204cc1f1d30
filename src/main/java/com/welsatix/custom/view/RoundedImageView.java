/*
 * Draws its image as a centre-cropped circle. onDraw turns the current drawable into a bitmap and
 * scales it so its shorter side spans the inner circle. The bitmap is then painted through a
 * BitmapShader. When XML sets a border thickness, a solid ring in the border colour fills the gap
 * between inner and outer circle.
 */
package com.welsatix.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welsatix.weivillage.R;

/**
 * 圆形图片，图片居中裁剪成圆，外面可加一圈边框(border_thickness, border_color)
 */
public class RoundedImageView extends ImageView {

	private int borderThickness = 0;
	private int borderColor = Color.WHITE;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		borderColor = a.getColor(R.styleable.roundedimageview_border_color, Color.WHITE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn before layout gives a size, or when no drawable is set.
		if (drawable == null || width == 0 || height == 0) {
			return;
		}
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap == null) {
			return;
		}
		float radius = Math.min(width, height) / 2f;
		float cx = width / 2f;
		float cy = height / 2f;
		// 图片居中裁剪到圆内
		float innerRadius = radius - borderThickness;
		// Scaling the shorter bitmap side to the inner diameter crops the longer side. With radius
		// 50, border 5 and a 300x600 bitmap, scale = 90/300 = 0.3, so the image is 90x180 and
		// centred.
		float scale = 2 * innerRadius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		if (borderThickness > 0) {
			borderPaint.setColor(borderColor);
			// The full-radius border circle goes down first, so the image circle on top leaves
			// only a ring borderThickness wide.
			canvas.drawCircle(cx, cy, radius, borderPaint);
		}
		canvas.drawCircle(cx, cy, innerRadius, bitmapPaint);
	}

	/**
	 * A BitmapDrawable gives its bitmap directly. Any other drawable is rendered into a new
	 * ARGB_8888 bitmap at its intrinsic size, or at the view size if it reports none.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
