package com.cloud.view.basis.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

/**
 * Static helpers for bitmap decoding, scaling and cropping, region drawing with align and
 * transform codes, rectangle hit tests, list and grid measuring, and dip conversion. The ALIGN_*
 * values are distinct bits meant to be combined with |. The instance field paint is not read by
 * any method here.
 */
public class GraphicUtils {

	/**
	 * 随机数生成器
	 */
	public static Random random = new Random();
	
	/**
	 * @category 图形变化绘制时,左对齐.
	 */
	public static int ALIGN_LEFT = 4;
	/**
	 * @category 图形变化绘制时,右对齐.
	 */
	public static int ALIGN_RIGHT = 8;
	/**
	 * @category 图形变化绘制时,顶端对齐.
	 */
	public static int ALIGN_TOP = 16;
	/**
	 * @category 图形变化绘制时,底端对齐.
	 */
	public static int ALIGN_BOTTOM = 32;
	/**
	 * @category 图形变化绘制时,水平居中.
	 */
	public static int ALIGN_CENTER_HORIZONTAL = 1;
	/**
	 * @category 图形变化绘制时,垂直居中.
	 */
	public static int ALIGN_CENTER_VERTICAL = 2;

	/**
	 * 绘刷对象
	 */
	public Paint paint = null;

	/**
	 * 获取与原图相对应的缩小或放大的图片.
	 * 
	 * @param bitmap
	 *            原图
	 * @param newWidth
	 *            缩放或放大后的新图宽度
	 * @param newHeight
	 *            缩放或放大后的新图高度
	 * @return 缩放或放大并绘刷成新图片后的图片
	 */
	public static Bitmap getBitmapScale(Bitmap bitmap, float newWidth, float newHeight) {
		Matrix matrix = new Matrix();
		// Scale factors are the target size over the source size per axis, so the aspect ratio can
		// change: 200x100 to 100x100 gives sx 0.5 and sy 1.0. With filter true the result is
		// smoothed.
		matrix.setScale(newWidth / bitmap.getWidth(), newHeight / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * used in decodeBitmap
	 */
	private static double sqrtRatio(int originalTotalSize, int newTotalSize) {
		// The square root of the area ratio gives a per-side factor that keeps the aspect ratio:
		// 1920x1280 down to 480x1280 pixels is an area ratio of 0.25, so each side is multiplied
		// by 0.5.
		return Math.sqrt((double) newTotalSize / originalTotalSize);
	}

	/**
	 * Compute the sample size as a function of minSideLength and
	 * maxNumOfPixels. minSideLength is used to specify that minimal width or
	 * height of a bitmap. maxNumOfPixels is used to specify the maximal size in
	 * pixels that is tolerable in terms of memory usage. The function returns a
	 * sample size based on the above two arguments.
	 */

	private static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = 0;
		try {
			initialSize = calculateSampleSize(options, minSideLength, maxNumOfPixels);
			// Values up to 8 round up to a power of two (3 to 4, 5 to 8). Larger values round up
			// to a multiple of 8 (9 to 16, 17 to 24). Zero or negative stays at 1.
			if (initialSize <= 8) {
				int roundedSize = 1;
				while (roundedSize < initialSize) {
					roundedSize <<= 1;
				}
				return roundedSize;
			} else {
				return (initialSize + 7) / 8 * 8;
			}
		} catch (Exception e) {
			return initialSize;
		}

	}

	private static int calculateSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = 0;
		try {
			double w = options.outWidth;
			double h = options.outHeight;
			// The pixel cap sets the smallest usable step. For 4000x3000 with 480*854:
			// sqrt(12,000,000 / 409,920) is about 5.41, which rounds up to 6. -1 means no pixel
			// cap.
			int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
			// The minimum side sets the largest step: the shorter of the two side ratios, floored.
			// -1 means no side limit and gives the ceiling of 128.
			int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math
					.floor(h / minSideLength));

			// When the two limits cannot both hold, the pixel cap wins.
			if (upperBound < lowerBound) {
				// return the larger one when there is no overlapping zone.
				return lowerBound;
			}

			// When both limits are given, upperBound is returned and is at least lowerBound at
			// this point. For 4000x3000 into 400x300: lowerBound 10, upperBound min(13, 10) = 10.
			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
				return 1;
			} else if (minSideLength == -1) {
				return lowerBound;
			} else {
				return upperBound;
			}
		} catch (Exception e) {
			return initialSize;
		}
	}

	/**
	 * 清除一个缓存的图像
	 * 
	 * @param image
	 *            要清除的图像
	 */
	public static void clearBitmap(Bitmap image) {
		// Null and already-recycled bitmaps are ignored, so clearing the same image twice is
		// harmless.
		if (image != null && !image.isRecycled()) {
			image.recycle();
		}
	}

	/**
	 * 清除多个缓存的图像
	 * 
	 * @param images
	 *            要清除的图像
	 */
	public static void clearBitmap(Bitmap[] images) {
		int i;
		if (images == null)
			return;
		// Null elements are skipped by the single-bitmap overload.
		for (i = 0; i < images.length; i++)
			clearBitmap(images[i]);
	}
	
	/**
	 * 获取一个在begin(包括)到end(不包括)之间的随机数.
	 * @param begin 下限
	 * @param end 上限
	 * @return  游戏中需要的随机数
	 */
	public static final int getRandom(int begin, int end) {
		// The unsigned shift clears the sign bit, so the remainder is never negative and the
		// result lies in [begin, end). end must exceed begin; equal values throw
		// ArithmeticException.
		return (((random.nextInt() >>> 1) % (end - begin)) + begin);
	}
	
	
	/**
	 * 判断两个物体是否相交.
	 * @param moveX 第一个物体的X位置
	 * @param moveY 第一个物体的Y位置
	 * @param moveWidth 第一个物体的宽度
	 * @param moveHeight 第一个物体的高度
	 * @param oX 第二个物体的X位置
	 * @param oY 第二个物体的Y位置
	 * @param oWidth 第二个物体的宽度
	 * @param oHeight 第二个物体的高度
	 * @return true表示两个物体相交,false表示不相交.
	 */
	public static final boolean collide(float moveX, float moveY, float moveWidth, float moveHeight,
			float oX, float oY, float oWidth, float oHeight) {
		// Comparisons are strict, so rectangles whose edges only touch count as intersecting. With
		// moveX 0, moveWidth 10 and oX 10 this returns true; collide_Liu returns false.
		if ((oY + oHeight < moveY) || (oY > moveY + moveHeight) || (oX + oWidth < moveX) || (oX > moveX + moveWidth))
			return false;
		else
			return true;
	}
	
	/**
	 * 判断两个物体是否相交.
	 * 
	 * @param moveX
	 *            第一个物体的X位置
	 * @param moveY
	 *            第一个物体的Y位置
	 * @param moveWidth
	 *            第一个物体的宽度
	 * @param moveHeight
	 *            第一个物体的高度
	 * @param oX
	 *            第二个物体的X位置
	 * @param oY
	 *            第二个物体的Y位置
	 * @param oWidth
	 *            第二个物体的宽度
	 * @param oHeight
	 *            第二个物体的高度
	 * @return true表示两个物体相交, false表示不相交.
	 */
	public static final boolean collide(double moveX, double moveY, double moveWidth,
			double moveHeight, double oX, double oY, double oWidth, double oHeight) {
		// Same touching-edges-intersect rule, in double precision.
		if ((oY + oHeight < moveY) || (oY > moveY + moveHeight) || (oX + oWidth < moveX)
				|| (oX > moveX + moveWidth))
			return false;
		else
			return true;
	}
	
	/**
	 * 判断两个物体是否相交.
	 * @param moveX  第一个物体的X位置
	 * @param moveY  第一个物体的Y位置
	 * @param moveWidth 第一个物体的宽度
	 * @param moveHeight 第一个物体的高度
	 * @param oX 第二个物体的X位置
	 * @param oY 第二个物体的Y位置
	 * @param oWidth 第二个物体的宽度
	 * @param oHeight 第二个物体的高度
	 * @return  true表示两个物体相交,false表示不相交.
	 */
	public static final boolean collide(float moveX,float moveY,int moveWidth,int moveHeight,
			float oX, float oY, float oWidth, float oHeight) {
		// The int sizes are widened to float before comparing; the rule is unchanged.
		if ((oY + oHeight < moveY) || (oY > moveY + moveHeight) || (oX + oWidth < moveX) || (oX > moveX + moveWidth))
			return false;
		else
			return true;
	} 
	/**
	 * 判断两个物体是否相交.
	 * @param moveX  第一个物体的X位置
	 * @param moveY  第一个物体的Y位置
	 * @param moveWidth 第一个物体的宽度
	 * @param moveHeight 第一个物体的高度
	 * @param oX 第二个物体的X位置
	 * @param oY 第二个物体的Y位置
	 * @param oWidth 第二个物体的宽度
	 * @param oHeight 第二个物体的高度
	 * @return  true表示两个物体相交,false表示不相交.
	 */
	public static final boolean collide(int moveX,float moveY,int moveWidth, int moveHeight, int oX, float oY, int oWidth, int oHeight) {
		// Mixed int and float arguments are compared in float.
		if ((oY + oHeight < moveY) || (oY > moveY + moveHeight) || (oX + oWidth < moveX) || (oX > moveX + moveWidth))
			return false;
		else
			return true;
	} 
	/**
	 * 判断两个物体是否相交.
	 * @param moveX  第一个物体的X位置
	 * @param moveY  第一个物体的Y位置
	 * @param moveWidth 第一个物体的宽度
	 * @param moveHeight 第一个物体的高度
	 * @param oX 第二个物体的X位置
	 * @param oY 第二个物体的Y位置
	 * @param oWidth 第二个物体的宽度
	 * @param oHeight 第二个物体的高度
	 * @return  true表示两个物体相交,false表示不相交.
	 */
	public static final boolean collide(int moveX,float moveY,int moveWidth, int moveHeight, int oX, int oY, int oWidth, int oHeight) {
		if ((oY + oHeight < moveY) || (oY > moveY + moveHeight) || (oX + oWidth < moveX) || (oX > moveX + moveWidth))
			return false;
		else
			return true;
	} 
	/**
	 * 判断两个物体是否相交.
	 * @param moveX  第一个物体的X位置
	 * @param moveY  第一个物体的Y位置
	 * @param moveWidth 第一个物体的宽度
	 * @param moveHeight 第一个物体的高度
	 * @param oX 第二个物体的X位置
	 * @param oY 第二个物体的Y位置
	 * @param oWidth 第二个物体的宽度
	 * @param oHeight 第二个物体的高度
	 * @return  true表示两个物体相交,false表示不相交.
	 */
	public static final boolean collide(int moveX,int moveY,int moveWidth, int moveHeight, int oX, int oY, int oWidth, int oHeight) {
		// With all-int arguments, touching edges also count as intersecting.
		if ((oY + oHeight < moveY) || (oY > moveY + moveHeight) || (oX + oWidth < moveX) || (oX > moveX + moveWidth))
			return false;
		else
			return true;
	}

	/***
	 * 逻辑处理:碰撞算法 判断两个物体是否相交.
	 * 
	 * @param moveX
	 *            第一个物体的X位置
	 * @param moveY
	 *            第一个物体的Y位置
	 * @param moveWidth
	 *            第一个物体的宽度
	 * @param moveHeight
	 *            第一个物体的高度
	 * @param oX
	 *            第二个物体的X位置
	 * @param oY
	 *            第二个物体的Y位置
	 * @param oWidth
	 *            第二个物体的宽度
	 * @param oHeight
	 *            第二个物体的高度
	 * @return true表示两个物体相交,false表示不相交.
	 */
	public static final boolean collide_Liu(float moveX, float moveY, float moveWidth, float moveHeight, float oX, float oY, float oWidth, float oHeight) {
		// Comparisons include equality, so rectangles that only share an edge do not collide.
		if ((oY + oHeight <= moveY) || (oY >= moveY + moveHeight) || (oX + oWidth <= moveX) || (oX >= moveX + moveWidth))
			return false;
		else
			return true;
	}
	
	/**
	 * 计算中心点是否在一个矩形范围内.
	 * @param x
	 *            中心点的X位置
	 * @param y
	 *            中心点的Y位置
	 * @param tox
	 *            对方的X位置
	 * @param toy
	 *            对方的Y位置
	 * @param width
	 *            矩形宽
	 * @param height
	 *            矩形高
	 * @return true表示中心点在矩形内,false 表示在范围之外
	 */
	public static boolean getPoint(float x, float y, float tox, float toy, float width,
			float height) {
		// Bounds are inclusive, so a point on an edge is inside: with tox 0 and width 10, x 10
		// returns true.
		if (x < tox)
			return false;
		if (x > tox + width)
			return false;
		if (y < toy)
			return false;
		if (y > toy + height)
			return false;
		return true;
	}

	/**
	 * 计算中心点是否在一个矩形范围内.
	 * @param x
	 *            中心点的X位置
	 * @param y
	 *            中心点的Y位置
	 * @param tox
	 *            对方的X位置
	 * @param toy
	 *            对方的Y位置
	 * @param width
	 *            矩形宽
	 * @param height
	 *            矩形高
	 * @return true表示中心点在矩形内,false 表示在范围之外
	 */
	public static boolean getPoint(float x, float y, int tox, int toy, int width,
			int height) {
		if (x < tox)
			return false;
		if (x > tox + width)
			return false;
		if (y < toy)
			return false;
		if (y > toy + height)
			return false;
		return true;
	}

	/**
	 * 计算中心点是否在一个矩形范围内.
	 * @param x
	 *            中心点的X位置
	 * @param y
	 *            中心点的Y位置
	 * @param tox
	 *            对方的X位置
	 * @param toy
	 *            对方的Y位置
	 * @param width
	 *            矩形宽
	 * @param height
	 *            矩形高
	 * @return true表示中心点在矩形内,false 表示在范围之外
	 */
	public static boolean getPoint(int x, int y, int tox, int toy, int width, int height) {
		if (x < tox)
			return false;
		if (x > tox + width)
			return false;
		if (y < toy)
			return false;
		if (y > toy + height)
			return false;
		return true;
	}
	
	/**
	 * 设置文本对齐方式
	 * @param align 图片绘刷对齐方式
	 * @param paint 绘刷对象
	 */
	public static void setAlign(int align , Paint paint) {
		// This only sets the text alignment of the paint. Any align value not listed (for example
		// ALIGN_RIGHT | ALIGN_BOTTOM) leaves the paint's alignment as it was.
		if(ALIGN_LEFT == align || (ALIGN_LEFT | ALIGN_TOP) == align || (ALIGN_LEFT | ALIGN_BOTTOM) == align ){
			paint.setTextAlign(Paint.Align.LEFT);
		}
		else if(ALIGN_CENTER_HORIZONTAL == align || (ALIGN_CENTER_HORIZONTAL | ALIGN_TOP) == align){
			paint.setTextAlign(Paint.Align.CENTER);
		}
		else if(ALIGN_RIGHT == align || (ALIGN_RIGHT | ALIGN_TOP) == align){
			paint.setTextAlign(Paint.Align.RIGHT);
		}
		else if((ALIGN_CENTER_HORIZONTAL | ALIGN_CENTER_VERTICAL) == align){
			paint.setTextAlign(Paint.Align.CENTER);
		}
	}

	/**
	 * 从图片中剪裁一个区域,不做缩放.
	 * @param bitmap 剪裁的图片
	 * @param srcX  剪裁点的图片X坐标
	 * @param srcY  剪裁点的图片Y坐标
	 * @param width 剪裁区域的宽
	 * @param height 剪裁区域的高
	 * @return 剪裁不做缩放的图片
	 */
	public static Bitmap cuteBitmap(Bitmap bitmap,int srcX,int srcY,int width,int height){
		// Bitmap.createBitmap throws IllegalArgumentException if the region extends past the
		// source bitmap.
		return Bitmap.createBitmap(bitmap, srcX, srcY, width, height);
	}
	/**
	 * 根据剪裁区域的宽和高将图片剪切成一组图片.
	 * @param bitmap 剪裁的图片
	 * @param width 剪裁区域的宽
	 * @param height 剪裁区域的高
	 * @return 剪裁成功的图片数组
	 */
	public static Bitmap[] cuteBitmap(Bitmap bitmap, int width , int height){
		int wLen = bitmap.getWidth() / width * (bitmap.getHeight() / height);
		Bitmap[] temp = new Bitmap[wLen];
		for (int i = 0; i < temp.length; i++) 
			temp[i] = cuteBitmap(bitmap, i % (bitmap.getWidth() / width) * width, i / (bitmap.getWidth() / width) * height, width, height);
		return temp;
	} 


	/** 引用 SDK BitmapFactory **/
	/** 创建图片 **/
	public static Bitmap createBitmap(Resources resources, int id) {
		Bitmap bitmap = null;
		try {
			Options options = new Options();
			// The first pass reads only the dimensions, so no pixel memory is allocated. The
			// sample size then keeps the decoded image near 480*854 pixels or fewer.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, id,
					options);
			options.inSampleSize = computeSampleSize(options, -1,
					480 * 854);
			// Must be reset, or the second decode would again return only bounds and no bitmap.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeResource(resources, id,
					options);
		} catch (OutOfMemoryError error) {

		}
		// Null when the decode ran out of memory.
		return bitmap;
	}

	/** 在指定高宽下 创建 图片 **/
	public static Bitmap createBitmap(Resources resources, int id, float dstWidth,
			float dstHeight) {
		return getBitmapScale(createBitmap(resources,id), dstWidth, dstHeight);
	}

	/** 在指定高宽下 创建 图片 **/
	public static Bitmap createBitmap(Resources resources, int id, int dstWidth,
			int dstHeight) {
		return getBitmapScale(createBitmap(resources, id), dstWidth, dstHeight);
	}
	
	/**
	 * 通过图片的路径返回 此路径下的byte
	 * @param path 路径
	 * @return 返回此路径下的图片的byte
	 */
	public static byte[] decodeBitmap(String path) {
		// 通过此方法来获取一个大概的缩放比
		BitmapFactory.Options opts = new Options();
		// 设置为true,表示解析Bitmap对象，该对象不占内存
		opts.inJustDecodeBounds = true;
		// Bounds-only pass. The sample size targets about 800*1024 pixels before the exact resize
		// below.
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = computeSampleSize(opts, -1, 800 * 1024);

		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inTempStorage = new byte[16 * 1024];
		Bitmap bitmap;
		byte[] temparray = null;
		FileInputStream s = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			s = new FileInputStream(path);
			// After a full decode, outWidth and outHeight hold the sampled bitmap's size, not the
			// file's.
			bitmap = BitmapFactory.decodeFileDescriptor(s.getFD(), null, opts);
			// Resizes to about 480*1280 pixels, keeping the aspect ratio. A 1600x1200 decode has a
			// ratio of 614,400 / 1,920,000 = 0.32, about 0.566 per side, giving 905x678. Smaller
			// images are enlarged.
			double sqrt = sqrtRatio(opts.outWidth * opts.outHeight,
					480 * 1280);
			int width = (int) (opts.outWidth * sqrt);
			int height = (int) (opts.outHeight * sqrt);
			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, width,
					height, true);

			// The sampled source is released once the scaled copy exists; only resizedBitmap is
			// used afterwards.
			bitmap.recycle();

			// Quality 100 keeps JPEG loss to the minimum; the byte array is the return value.
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			resizedBitmap.recycle();
			temparray = out.toByteArray();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On a read failure, whatever was written so far is returned, which may be an empty
			// array.
			temparray = out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			temparray = out.toByteArray();
		} finally {
			try {
				s.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Requests a collection after the large temporary bitmaps are dropped.
			System.gc();
		}
		return temparray;
	}

	/**
	 * 
	 * 功能：根据指定宽高，加载本地图片
	 * @return bitmap
	 * @param file 			文件【必传】
	 * @param viewWidth 	目标宽【默认传大一些，系统根据目标宽高反算压缩比】
	 * @param viewHeight	目标高【默认传大一些，系统根据目标宽高反算压缩比】
	 * 
	 */

	public static Bitmap getBitmapFromFile(File file, int viewWidth, int viewHeight) {
		// A null or missing file returns null without attempting a decode.
		if (file == null || file.exists() == false) {
			return null;
		}
		Bitmap bitmap = null;
		try {

//			可以通过BitmapFactory.Options来设置一些属性 
			BitmapFactory.Options options = null;
			// Sampling applies only when both target sizes are positive. Otherwise options stays
			// null and the file decodes at full size.
			if (viewWidth > 0 && viewHeight > 0) {
//				新建个BitmapFactory.Options对象
				options = new BitmapFactory.Options();
//				把inJustDecodeBounds设为true, 只读取图片的大小到options中, 避免加载大图片时内存溢出
				options.inJustDecodeBounds = true;
//				将图片解析成bitmap，此步只获取到options里面的数据，不获取图片
				BitmapFactory.decodeFile(file.getPath(), options);
//				业务逻辑近似压缩比例：计算得出一个压缩比例。
				options.inSampleSize = computeSampleSize(options, Math.min(viewWidth, viewHeight), viewWidth
						* viewHeight);
//				重新将inJustDecodeBounds设为false, 以获取图片数据
				options.inJustDecodeBounds = false;
//				 inInputShareable，inPurgeable，这两个属性必须配对使用 
//				设置了此属性一定要记得将值设置为true
				options.inInputShareable = true;
				options.inPurgeable = true;
			}
//			将图片解析成bitmap并返回
			bitmap = (BitmapFactory.decodeFile(file.getPath(), options));
		} catch (OutOfMemoryError e) {
			// Out of memory returns null rather than throwing.
			e.printStackTrace();
		}
		return bitmap;
	}


	
	
	
	/**
	 * 将图片中的一个区域按指定变换绘制到画布上. 
	 * 
	 * @param bitmap
	 *            剪裁的图片
	 * @param offsetX
	 *            剪裁点的图片X坐标
	 * @param offsetY
	 *            剪裁点的图片Y坐标
	 * @param oldWidth
	 *            剪裁区域的宽
	 * @param oldHeight
	 *            剪裁区域的高
	 * @param newWidth
	 *            绘制位置的X坐标
	 * @param newHeight
	 *            绘制位置的Y坐标
	 * @param transform
	 *            变换方式,镜像及按90度的倍数旋转(0 ~ 7)
	 */	
	public static void drawRegion(Canvas canvas , Paint paint , Bitmap bitmap, float offsetX, float offsetY,
			float oldWidth, float oldHeight, int transform, float newWidth, float newHeight,int align) {
	    try {
		// newWidth and newHeight are the anchor x and y. The anchor is shifted so the chosen edge
		// or centre of the region sits on it.
		if (paint != null) setAlign(align, paint);
		// Vertical centre takes precedence over bottom.
		if((ALIGN_CENTER_VERTICAL & align) != 0) {
			newHeight -= oldHeight/ 2.0f;
		}else if((ALIGN_BOTTOM & align) != 0) {
			newHeight -= oldHeight;
		}
		// Right takes precedence over horizontal centre.
		if((ALIGN_RIGHT & align) != 0) {
			newWidth -=  oldWidth;
		}else if((ALIGN_CENTER_HORIZONTAL & align)!=0) {
			newWidth -= oldWidth/2.0f;
		}
		
		Matrix matrix = new Matrix();
		float[] matrix_temp = {1.0f, 0.0f,0.0f, 0.0f, 1.0f, 0.0f, 0, 0, 1.0f};
		matrix.setValues(matrix_temp);
		float translateX;
		float translateY;
		// Codes: 0 none; 1 mirror then 180 degrees; 2 mirror; 3 rotate 180; 4 mirror then 270; 5
		// rotate 90; 6 rotate 270; 7 mirror then 90. Each translation puts the transformed
		// region's top-left on the anchor. In case 5, x' = -y ranges over [-offsetY - h,
		// -offsetY], so adding oldHeight + offsetY + newWidth maps it onto [newWidth, newWidth +
		// h].
		switch (transform) {
		//不旋转
		case 0:
			translateX = newWidth - offsetX;
			translateY = newHeight - offsetY;	
			break;
			
		//镜像后旋转 180度
		case 1:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			matrix.postRotate(90 * 2);
			translateX = newWidth - offsetX;
			translateY = oldHeight+ offsetY + newHeight;	
			break;
		//对称绘制
		case 2:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			translateX = oldWidth + offsetX + newWidth;
			translateY =newHeight - offsetY;	
	
			break;
		case 3:
			matrix.setRotate(90 * 2);
			translateX = oldWidth + offsetX + newWidth;
			translateY = oldHeight + offsetY + newHeight;	
	
			break;
		case 4:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			matrix.postRotate(90*3);
			translateX = newWidth - offsetY;
			translateY = newHeight - offsetX;	
			// Quarter turns swap the footprint's width and height, so the clip below uses the
			// rotated size.
			float temp = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp;		
			break;
		case 5:
			matrix.setRotate(90);
			translateX = oldHeight + offsetY + newWidth;
			translateY = newHeight - offsetX;	
			float temp1 = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp1;		
			break;
		case 6:
			matrix.setRotate(90*3);
			translateX = newWidth - offsetY;
			translateY = oldWidth   + offsetX + newHeight;	
			float temp2 = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp2;		
			break;	
		case 7:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			matrix.postRotate(90);
			translateX = oldHeight + offsetY + newWidth;
			translateY = oldWidth   + offsetX + newHeight;	
			float temp3 = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp3;		
			break;	
		// An unknown code draws the whole bitmap at the anchor without the offset, clipped to the
		// region size.
		default:
			translateX = newWidth;
			translateY = newHeight;
			break;
		}
		// Save and restore keep the clip from leaking into later drawing on the canvas.
		canvas.save();
		try {
		matrix.postTranslate(translateX,translateY);
		// The clip limits the output to the region, so the rest of the bitmap stays hidden.
		canvas.clipRect(newWidth, newHeight, newWidth+oldWidth, newHeight+oldHeight);
		canvas.drawBitmap(bitmap, matrix, paint);
		} finally {
		canvas.restore();
		}
	    }catch(Exception e) {
	    }
	}

	
	/**
	 * 将图片中的一个区域按指定变换绘制到画布上. 
	 * 
	 * @param bitmap
	 *            剪裁的图片
	 * @param offsetX
	 *            剪裁点的图片X坐标
	 * @param offsetY
	 *            剪裁点的图片Y坐标
	 * @param oldWidth
	 *            剪裁区域的宽
	 * @param oldHeight
	 *            剪裁区域的高
	 * @param newWidth
	 *            绘制位置的X坐标
	 * @param newHeight
	 *            绘制位置的Y坐标
	 * @param transform
	 *            变换方式,镜像及按90度的倍数旋转(0 ~ 7)
	 */	
	public static void drawRegion(Canvas canvas , Paint paint, Bitmap bitmap, int offsetX, int offsetY,
			int oldWidth, int oldHeight, int transform, int newWidth, int newHeight,int align) {
	    try {
		if (paint != null) setAlign(align, paint);
		if((ALIGN_CENTER_VERTICAL & align) != 0) {
			// Integer halving drops the remainder: an oldHeight of 5 shifts the anchor by 2.
			newHeight -= oldHeight/ 2;
		}else if((ALIGN_BOTTOM & align) != 0) {
			newHeight -= oldHeight;
		}
		if((ALIGN_RIGHT & align) != 0) {
			newWidth -=  oldWidth;
		}else if((ALIGN_CENTER_HORIZONTAL & align)!=0) {
			newWidth -= oldWidth/2;
		}
		
		Matrix matrix = new Matrix();
		float[] matrix_temp = {1.0f, 0.0f,0.0f, 0.0f, 1.0f, 0.0f, 0, 0, 1.0f};
		matrix.setValues(matrix_temp);
		int translateX;
		int translateY;
		switch (transform) {
		//不旋转
		case 0:
			translateX = newWidth - offsetX;
			translateY = newHeight - offsetY;	
			break;
			
		//镜像后旋转 180度
		case 1:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			matrix.postRotate(90 * 2);
			translateX = newWidth - offsetX;
			translateY = oldHeight+ offsetY + newHeight;	
			break;
		//对称绘制
		case 2:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			translateX = oldWidth + offsetX + newWidth;
			translateY =newHeight - offsetY;	
	
			break;
		case 3:
			matrix.setRotate(90 * 2);
			translateX = oldWidth + offsetX + newWidth;
			translateY = oldHeight + offsetY + newHeight;	
	
			break;
		case 4:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			matrix.postRotate(90*3);
			translateX = newWidth - offsetY;
			translateY = newHeight - offsetX;	
			int temp = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp;		
			break;
		case 5:
			matrix.setRotate(90);
			translateX = oldHeight + offsetY + newWidth;
			translateY = newHeight - offsetX;	
			int temp1 = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp1;		
			break;
		case 6:
			matrix.setRotate(90*3);
			translateX = newWidth - offsetY;
			translateY = oldWidth   + offsetX + newHeight;	
			int temp2 = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp2;		
			break;	
		case 7:
			matrix_temp[0] = -1.0f;
			matrix.setValues(matrix_temp);
			matrix.postRotate(90);
			translateX = oldHeight + offsetY + newWidth;
			translateY = oldWidth   + offsetX + newHeight;	
			int temp3 = oldHeight;
			oldHeight = oldWidth;
			oldWidth = temp3;		
			break;	
		default:
			translateX = newWidth;
			translateY = newHeight;
			break;
		}
		canvas.save();
		try {
		matrix.postTranslate(translateX,translateY);
		canvas.clipRect(newWidth, newHeight, newWidth+oldWidth, newHeight+oldHeight);
		canvas.drawBitmap(bitmap, matrix, paint);
		} finally {
		canvas.restore();
		}
	    }catch(Exception e) {
	    }
	}
	/**
	 * 在一个画布上进行图片的旋转变化 .
	 * @param canvas
	 *            画布对象
	 * @param image
	 *            被旋转的图片
	 * @param x
	 *            旋转图片的起始位置X 坐标
	 * @param y
	 *            旋转图片的起始位置Y 坐标
	 * @param degress
	 *            负表示逆时针旋转,正表示顺时针旋转
	 * @param to_x
	 *            是否从图片的右下角顶点进行绘制
	 * @return 无
	 */
	private static Matrix cachedMatrix = null;
	
	public static void drawBitmapRotate(Canvas canvas, Bitmap image, float x, float y, float degress, boolean to_x) {
		// The matrix is reused across calls to avoid allocation. It is reset to identity each time
		// so earlier rotations do not accumulate.
		if (cachedMatrix == null) cachedMatrix = new Matrix();
		cachedMatrix.setValues(new float[] { 1.0f, 0.0f, 0.0f, 
				 									 0.0f, 1.0f, 0.0f, 
				 									 0, 0, 1.0f });
		cachedMatrix.postRotate(degress);
		// Rotation is about the origin. For 180 degrees the image covers [-w, 0] x [-h, 0], so
		// shifting by its size plus x, y puts its top-left at (x, y).
		if (to_x)
			cachedMatrix.postTranslate(image.getWidth() + x, image.getHeight() + y);
		else
			cachedMatrix.postTranslate(x, y);
		canvas.save();
		canvas.drawBitmap(image, cachedMatrix, null);
		canvas.restore();	 
	}

	/**
	 * 统计LinearLayout中可见子视图的数量
	 * @param layout LinearLayout对象
	 * @return 可见子视图的数量
	 */
	public static final int getChildCount_Visible(LinearLayout layout) {
		int visibleCount = 0;
		int childCount = layout.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
				visibleCount++;
			}
		}
		return visibleCount;
	}
	
	/**
	 * 根据所有子项的高度设置ListView的高度(不含分割线)
	 * @param listView ListView对象
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int count = listAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// A null convertView inflates a fresh item view. measure(0, 0) passes UNSPECIFIED,
				// so each item reports its natural height.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers are not added, so the list is shorter than its content by the dividers
			// between items.
			params.height = totalHeight;
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 取ListView每一项的平均高度(分割线计入其中)
	 * 
	 * @param listView ListView对象
	 * @return 每一项的平均高度,没有数据时返回0
	 */
	public static int getListItemHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return 0;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// Dividers sit between items, count - 1 of them. Three 40 px items with a 2 px divider
		// give (4 + 120) / 3 = 41.
		return (int) ((listView.getDividerHeight() * (listAdapter.getCount() - 1) + totalHeight)
				/ listAdapter.getCount() * 1.0f);
	}

	/**
	 * 取ListView的总高度(包括分割线)
	 * 
	 * @param listView ListView对象
	 * @return ListView的总高度,没有适配器时返回0
	 */
	public static int getListViewHeight(android.widget.ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return 0;
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		return totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
	}

	/**
	 * 计算GridView所有子项的高度之和
	 * @param gridView GridView对象
	 * @return GridView在不加分割线情况下的总高度
	 */
	public static int getListHeight(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return 0;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		return totalHeight;
	}

	/**
	 * 设置GridView高度
	 * @param gridView GridView对象
	 */
	public static void setListViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}

	/**
	 * 解析数值字符串,支持以"*"相乘或以"-"相减.
	 * @param value
	 *            字符串
	 * @return 计算结果,无法解析时返回-1
	 */
	public static double isValidDoubleNumber(String value) {
		try {
			// "*" is checked first, so a string with both operators is split only on "*". "2*3"
			// gives 6, "10-3-2" gives 5, and empty parts around "-" count as 0.
			if (value == null || !value.contains("*")) {
				if (value == null || !value.contains("-")) {
					return Double.valueOf(value);

				}
				String[] valueArray_sub = StringUtil.split(value, "-");
				double returnDouble = Double.valueOf((valueArray_sub[0]
						.equals("")) ? "0" : valueArray_sub[0]);
				for (int i = 1; i < valueArray_sub.length; i++) {
					returnDouble -= Double
							.valueOf((valueArray_sub[i].equals("")) ? "0"
									: valueArray_sub[i]);
				}
				return returnDouble;
			} else {
				String[] valueArray_mul = StringUtil.split(value, "*");
				double returnDouble = 1.00;
				for (int i = 0; i < valueArray_mul.length; i++) {
					returnDouble *= Double.valueOf(valueArray_mul[i]);
				}
				return returnDouble;
			}

		} catch (Exception e) {
			// Any parse failure, including null, returns -1, which cannot be told apart from a
			// parsed value of -1.
			return -1.00;
		}
	}

	/**
	 * 将dip值转换为像素值
	 * @param context
	 * @param dpValue dip值
	 * @return 像素值
	 */
	public static int dipTopx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 按dip单位换算为像素值
	 * @param context
	 * @param value dip值
	 * @return 像素值
	 */
	public static int pixelsToDip(Context context, int value) {
		// Multiplies value by the display density; the cast truncates the fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, context.getResources().getDisplayMetrics());
	}

	/**
	 * 对pixelsToDip的结果再做一次dipTopx换算
	 * @param context
	 * @param value dip值
	 * @return 像素值
	 */
	public static int pixelsToPx(Context context, int value) {
		// Density is applied twice: 10 at density 2 gives 20, then 40.
		return dipTopx(context, pixelsToDip(context, value));
	}

	/**
	 * 获取安卓系统版本号的主版本号
	 * 
	 * @return versionNubmer
	 */
	public static int getAndroidSDKVersion() {
		int versionNumber = 0;
		try {
			String version = android.os.Build.VERSION.RELEASE;
			// Keeps the text before the first dot: "4.4.2" gives 4 and "10" gives 10. A
			// non-numeric release string yields 0.
			int dotIndex = version.indexOf('.');
			String versionNumber2 = dotIndex < 0 ? version : version.substring(0, dotIndex);
			versionNumber = Integer.valueOf(versionNumber2);
		} catch (NumberFormatException number) {
			System.out.println(number.toString());
		}
		return versionNumber;
	}

	/**
	 * 截取字符串参数
	 * 
	 * @param temp 原字符串
	 * @param c 分隔字符
	 * @return 截取后的字符串
	 */
	public static String splitString(String temp, char c) {
		String str = "截取数据错误！";
		int tempInt = temp.indexOf(c);
		int length = temp.length();
		if (tempInt >= 0 && tempInt <= length - 1) {
			StringBuffer strBuffer = new StringBuffer();
			strBuffer.append(temp.substring(0, temp.indexOf(c)));
			// With c = ' ', "d1 12:30:00" becomes "d1  12:30:00" with two spaces, and "d1
			// 00:00:00" becomes "d1". Without c, the error text is returned.
			if (!temp.substring(temp.indexOf(c) + 1).equals("00:00:00")) {
				strBuffer
						.append("  " + temp.substring(temp.indexOf(c) + 1));
			}
			str = strBuffer.toString();
		}
		return str;
	}
}
