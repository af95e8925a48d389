package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Shows a bitmap through baseMatrix (fit and center) followed by suppMatrix (user zoom and pan).
 * ScaleType.MATRIX is required for setImageMatrix to take effect.
 */
public class MyImageView extends ImageView {
	float minZoom;// 最小缩放比例
	float maxZoom;// 最大缩放比例
//	  view边长
	int viewWidth = -1;// 宽度
	int viewHeight = -1;// 高度
//	 图像边长
	private int imageWidth;// 图片宽度
	private int imageHeight;// 图片高度
	// 变换矩阵
	protected Matrix baseMatrix = new Matrix();// 初始矩阵
	protected Matrix suppMatrix = new Matrix();// 偏移缩放矩阵
	/**
	 * Reused by every getImageViewMatrix call, so callers must not keep the returned matrix across
	 * later changes.
	 */
	private final Matrix displayMatrix = new Matrix();// 终值矩阵
	private final float[] matrixValues = new float[9];

	// 缓存bitmap
	protected Bitmap bitmap = null;
	 // 用于逐帧执行滑动动画
	protected Handler handler = new Handler();
	 //  滑动动画中已经偏移的距离
	float lastXOffset;
	float lastYOffset;

	public MyImageView(Context context) {
		super(context);
		setup();
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup() {
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Fits the bitmap inside the view, keeping its aspect ratio, and centers it. It also resets
	 * the zoom limits to the fit scale and twice that. Example: a 1080x1920 view and a 540x1280
	 * bitmap give scales 2 and 1.5, so the fit is 1.5, maxZoom is 3, and the image shifts by 135
	 * horizontally and 0 vertically.
	 */
	private void initBaseMatrix(Bitmap bitmap, Matrix matrix) {
		float viewWidth = (float) getWidth();// 控件的宽度
		float viewHeight = (float) getHeight();// 控件的高度
		float widthScale;// 界面宽度与bitmap宽度的比值
		float heightScale;// 界面高度与bitmap高度的比值
		float b_w= bitmap.getWidth();// bitmap 的初始宽度
		float b_h= bitmap.getHeight();// bitmap初始高度
		// Without the reset, this scale and translate would stack on the previous layout's values.
		matrix.reset();// 这一步很重要，要初始化，这样才能另bitmap居中操作
		widthScale=viewWidth / b_w;
		heightScale =viewHeight / b_h;
		
		float matchinScale = Math.min(widthScale, heightScale);
		minZoom=matchinScale;
		maxZoom=2*matchinScale;
		matrix.postScale(matchinScale, matchinScale);
		float translateWidth = (viewWidth - b_w * matchinScale) / 2;
		float translateHeight = (viewHeight - b_h * matchinScale) / 2;
		matrix.postTranslate(translateWidth, translateHeight);
	}

	/**
	 * Returns the scale of the Image from the specified matrix.
	 * 
	 * @param matrix
	 *            Matrix to get scale from.
	 * @return Scale of the Image from the specified matrix.
	 */
	protected float getMatrixScale(Matrix matrix) {
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}

	protected float getMatrixValue(Matrix matrix, int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	protected void flingY(float vY, float duration) {
		lastYOffset = 0;
		long startTime = System.currentTimeMillis();
		handler.post(new ImageFlingYRunnable(this, duration, startTime, vY
				/ duration));
	}
	/**
	 * Clamps the target to minZoom..maxZoom, scales suppMatrix by the ratio to the current scale
	 * around the pivot, then recenters.
	 */
	protected void zoomToPoint(float scale, float pivotX, float pivotY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		} else if (scale < minZoom) {
			scale = minZoom;
		}

		float oldScale = getScale();

		// getScale already includes minZoom, so f is relative. Example: at minZoom 1.5 with
		// suppMatrix scale 1, asking for 3 gives f = 2.
		float f = scale / oldScale;

		suppMatrix.postScale(f, f, pivotX, pivotY);

		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	/**
	 * Shifts suppMatrix so the bitmap is centered on an axis where it is smaller than the view.
	 * Otherwise it shifts so no gap shows at either edge. Does nothing before a bitmap is set.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		if (bitmap == null) {
			return;
		}
		Matrix m = getImageViewMatrix();
		float deltaX = 0, deltaY = 0;
		RectF displayRect = new RectF(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		m.mapRect(displayRect);
		float height = displayRect.height();
		float width = displayRect.width();

		if (vertical) {
			// 图片比控件矮时居中，否则让边缘贴住控件
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - displayRect.top;
			} else if (displayRect.top > 0) {
				deltaY = -displayRect.top;
			} else if (displayRect.bottom < viewHeight) {
				deltaY = getHeight() - displayRect.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - displayRect.left;
			} else if (displayRect.left > 0) {
				deltaX = -displayRect.left;
			} else if (displayRect.right < viewWidth) {
				deltaX = viewWidth - displayRect.right;
			}
		}

		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	protected void flingX(float vX, float duration) {
		lastXOffset = 0;
		long startTime = System.currentTimeMillis();
		handler.post(new ImageFlingXRunnable(this, duration, startTime, vX
				/ duration));
	}

	/**
	 * Gets the height of the Image in pixels.
	 */
	public int getImageHeight() {
		return imageHeight;
	}

	/**
	 * Return the display matrix, which is made up of the original image matrix
	 * with user specified changes applied to it.
	 * 
	 * @return Matrix representing current display state.
	 */
	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * Gets the width of the Image in pixels.
	 */
	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * Maximum zoom level for the Image.
	 */
	public float getMaxZoom() {
		return maxZoom;
	}

	/**
	 * Minimum zoom level for the Image.
	 */
	public float getMiniZoom() {
		return minZoom;
	}

	/**
	 * Gets the scale of the Image.
	 */
	public float getScale() {
		// A suppMatrix scale of 1 means fit-to-view, so this equals minZoom when not zoomed in.
		return getMatrixScale(suppMatrix) * minZoom;
	}

	/**
	 * Zoom relative to the fitted size; 1 means not zoomed in.
	 */
	public float getScaleRate() {
		return getMatrixScale(suppMatrix);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is tracked on its first down so onKeyUp can decide; repeats fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			// While zoomed in, Back zooms out to fit and is consumed instead of passed on.
			if (getScale() > minZoom) {
				zoomTo(minZoom);

				return true;
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		viewWidth= right-left;
		viewHeight = bottom-top;

		// The fit depends on the view size, so baseMatrix is rebuilt on every layout once a bitmap
		// exists.
		if (bitmap != null) {
			initBaseMatrix(bitmap, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	public void postTranslate(float deltaX, float deltaY) {
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Sets a new Bitmap and records its size.
	 * 
	 * @param image
	 *            bitmap object
	 */
	@Override
	public void setImageBitmap(final Bitmap image) {
		// image must not be null, since its size is read right after. baseMatrix is not recomputed
		// here, only on the next layout.
		super.setImageBitmap(image);
		bitmap = image;
		setImageHeight(image.getHeight());
		setImageWidth(image.getWidth());

		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}

	}

	/**
	 * Sets the image height.
	 * 
	 * @param height
	 *            the height to set
	 */
	public void setImageHeight(final int height) {
		imageHeight = height;
	}

	/**
	 * Sets the image width.
	 * 
	 * @param width
	 *            the width to set
	 */
	public void setImageWidth(final int width) {
		imageWidth = width;
	}

	/**
	 * Sets the zoom level of the Image.
	 * 
	 * @param zoom
	 */
	public void zoomTo(final float zoom) {
		zoomToPoint(zoom, getWidth() / 2F, getHeight() / 2F);
	}
}
