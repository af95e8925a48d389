/*
 * Gallery of MyImageView pages that lets a zoomed image be panned before the gallery itself
 * changes page. onScroll pans the selected image while it still has hidden content in the drag
 * direction and hands the drag to the Gallery otherwise. It also records a page-change key once
 * the drag passes a quarter of the screen width. onTouchEvent feeds the optional gesture detector,
 * fires the recorded key when the finger lifts, and slides a zoomed image back so no gap shows at
 * its edges. The screen size comes from static fields of Activity_GoodsImage.
 */
package com.cloud.qd.basis.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.cloud.qd.basis.ui.taskinput.Activity_GoodsImage;

/**
 * Gallery 切换图像容器 放置imageView
 */

public class PicGallery extends Gallery {

    private GestureDetector gestureDetector;

    MyImageView currentImage;
    /**
     * Scratch buffer that onScroll reuses to read the image matrix.
     */
    float[] matrixValues = new float[9];
    // 松手时需要触发的按键，-1 表示无
    int pendingKeyCode = -1;

    public PicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PicGallery(Context context) {
        super(context);
    }

    /**
     * Only this constructor installs the PinchZoomListener touch listener.
     */
    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        //添加缩放监听器
        this.setOnTouchListener(new PinchZoomListener(this));
    }

    public void setDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * 判断方向
     *
     * @param e1 开始坐标
     * @param e2 结束坐标
     * @return 是否向右滑动
     */
    private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    /**
     * 移动距离 返回绝对值
     *
     * @param e1
     * @param e2
     * @return 水平移动距离
     */
    private float scrollDistance(MotionEvent e1, MotionEvent e2) {
        return Math.abs(e2.getX() - e1.getX());
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false without calling super keeps flings from changing page; page changes come
        // from the recorded key instead.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View selectedView = this.getSelectedView();
        if (selectedView instanceof MyImageView) {
            float length = scrollDistance(e1, e2);
            // The threshold is a quarter of the screen, e.g. 270 px on a 1080 px screen. A
            // rightward drag past it records DPAD_LEFT, which moves to the previous page.
            float maxLength = Activity_GoodsImage.screenWidth / 4.0F;
            if (isScrollingRight(e1, e2) && length > maxLength) {
                pendingKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else if (!isScrollingRight(e1, e2) && length > maxLength) {
                pendingKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }

            currentImage = (MyImageView) selectedView;
            Matrix matrix = currentImage.getImageMatrix();
                    //这里获取的具体图（imageView）---距离父布局偏移量
            matrix.getValues(matrixValues);
            // The displayed size is getScale times the bitmap size; only an image larger than the
            // screen in either direction is panned.
            float imageWidth = currentImage.getScale() * currentImage.getImageWidth();
            float imageHeight = currentImage.getScale() * currentImage.getImageHeight();
            int widthZoom = (int) (imageWidth);
            int heightZoom = (int) (imageHeight);
            if (widthZoom > Activity_GoodsImage.screenWidth || heightZoom > Activity_GoodsImage.screenHeight) {
                // Matrix index 2 is the x translation, so startX and endX are the image's left and
                // right edges on screen.
                float startX = matrixValues[2];
                float endX = imageWidth + startX;
                Rect rect = new Rect();
                //调用View自带的方法获取到imageView显示的矩形范围
                currentImage.getGlobalVisibleRect(rect);
                // A positive distanceX means the finger moves left. The image pans while its right
                // part is still off screen, and the gallery scrolls instead once the view has
                // shifted or the image's right edge is on screen. Panning also applies distanceY,
                // so the image moves vertically as well.
                if (distanceX > 0) {
                    if (rect.left > 0 || endX < Activity_GoodsImage.screenWidth) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else
                        currentImage.postTranslate(-distanceX, -distanceY);
                } else if (distanceX < 0) {
                    // Mirror case for a rightward drag, which checks the view's right side and the
                    // image's left edge.
                    if (rect.right < Activity_GoodsImage.screenWidth || startX > 0) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    } else
                        currentImage.postTranslate(-distanceX, -distanceY);
                }
            } else {
                super.onScroll(e1, e2, distanceX, distanceY);
            }
        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector sees every event before the switch, and super still runs at the end.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // 判断对象是否是Myimageview
                View selectedView = this.getSelectedView();
                if (selectedView instanceof MyImageView) {
                    if (pendingKeyCode != -1) {
                        // The recorded key changes the page once per gesture and is then cleared.
                        this.onKeyDown(pendingKeyCode, null);
                        pendingKeyCode = -1;
                    }
                    currentImage = (MyImageView) selectedView;
                    float imageWidth = currentImage.getScale() * currentImage.getImageWidth();
                    float imageHeight = currentImage.getScale() * currentImage.getImageHeight();
                    int widthZoom = (int) (imageWidth);
                    int heightZoom = (int) (imageHeight);
                    if (widthZoom > Activity_GoodsImage.screenWidth || heightZoom > Activity_GoodsImage.screenHeight) {
                        float[] values = new float[9];
                        Matrix matrix = currentImage.getImageMatrix();
                        // 图片各项边界的值
                        matrix.getValues(values);
                        // Index 5 is the y translation. With screen height 1920, top -300 and
                        // scaled height 2000, bottom is 1700, so a 220 px downward slide over 200
                        // ms closes the gap below.
                        float top = values[5];
                        float bottom = top + imageHeight;
                        if (top < 0 && bottom < Activity_GoodsImage.screenHeight)
                            currentImage.flingY(Activity_GoodsImage.screenHeight - bottom, 200);
                        // An image pushed down past the top while still reaching below the screen
                        // slides up by its top offset.
                        if (top > 0 && bottom > Activity_GoodsImage.screenHeight)
                            currentImage.flingY(-top, 200);
                        float left = values[2];
                        float right = left + imageWidth;
                        // The same snap-back horizontally, comparing the left and right edges with
                        // the screen width.
                        if (left < 0 && right < Activity_GoodsImage.screenWidth)
                            currentImage.flingX(Activity_GoodsImage.screenWidth - right, 200);
                        if (left > 0 && right > Activity_GoodsImage.screenWidth)
                            currentImage.flingX(-left, 200);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }


}
