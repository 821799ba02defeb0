package TelleLin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Crop view: shows a picture under a square frame in the middle; the picture is moved with one finger and
 * zoomed with two, always covering the frame. getCropBitmap() gives the part of the picture under the frame.
 */
public class CropImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final RectF frame = new RectF();
	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint();
	private final ScaleGestureDetector scaleDetector;
	private Bitmap bitmap;
	private float lastX, lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		shadePaint.setColor(0x88000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				Zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		Fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w, h) * 0.8f;
		frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
		Fit();
	}

	/** Smallest scale at which the picture covers the frame. */
	private float MinScale() {
		return Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
	}

	/** The picture centred on the frame, just covering it. */
	private void Fit() {
		if (bitmap == null || frame.isEmpty()) {
			return;
		}
		float s = MinScale();
		matrix.setScale(s, s);
		matrix.postTranslate(frame.centerX() - bitmap.getWidth() * s / 2, frame.centerY() - bitmap.getHeight() * s / 2);
		setImageMatrix(matrix);
	}

	private void Zoom(float factor, float fx, float fy) {
		float[] v = new float[9];
		matrix.getValues(v);
		float min = MinScale();
		float scale = Math.max(min, Math.min(min * 5, v[Matrix.MSCALE_X] * factor));
		factor = scale / v[Matrix.MSCALE_X];
		matrix.postScale(factor, factor, fx, fy);
		KeepCovered();
	}

	/** Moves the picture back so that it covers the whole frame. */
	private void KeepCovered() {
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(r);
		float dx = r.left > frame.left ? frame.left - r.left : r.right < frame.right ? frame.right - r.right : 0;
		float dy = r.top > frame.top ? frame.top - r.top : r.bottom < frame.bottom ? frame.bottom - r.bottom : 0;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			lastX = event.getX(0);
			lastY = event.getY(0);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays down goes on moving the picture
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stay);
			lastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				KeepCovered();
			}
			lastX = event.getX(0);
			lastY = event.getY(0);
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frame.isEmpty()) {
			return;
		}
		canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	/** The part of the picture under the frame, scaled down to at most maxSize pixels a side; null without a picture. */
	public Bitmap getCropBitmap(int maxSize) {
		if (bitmap == null || frame.isEmpty()) {
			return null;
		}
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		RectF src = new RectF(frame);
		inverse.mapRect(src);
		Rect r = new Rect();
		src.round(r);
		if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
			return null;
		}
		Bitmap crop = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
		int side = Math.max(crop.getWidth(), crop.getHeight());
		if (side > maxSize) {
			float s = (float) maxSize / side;
			crop = Bitmap.createScaledBitmap(crop, Math.max(1, Math.round(crop.getWidth() * s)),
					Math.max(1, Math.round(crop.getHeight() * s)), true);
		}
		return crop;
	}
}
