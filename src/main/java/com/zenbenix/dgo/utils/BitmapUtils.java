/*
 * Decodes, samples, scales, crops, rotates, rounds and re-encodes Android bitmaps through static
 * helpers. Most decoders read an image twice: a bounds-only pass fills Options.outWidth/outHeight,
 * a sample size is derived from them by calculateInSampleSize or calculateSampleSize, and a second
 * pass decodes pixels at that size. Some helpers return a new bitmap and recycle their input:
 * rotateBitmap for a non-zero angle, and cropWithMatrix or scaleAndCrop when FLAG_RECYCLE_SOURCE
 * is set. Callers must not reuse an input bitmap after such a call. File writers pick the output
 * format from the target file name through getCompressFormat.
 */
package com.zenbenix.dgo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap工具
 */
public class BitmapUtils
{
	public final static String TAG = BitmapUtils.class.getSimpleName();

	/**
	 * 100KB的字节数
	 */
	public final static long SIZE_100KB = 100 * 1024;
	/**
	 * 4MB的字节数
	 */
	public final static long SIZE_4MB = 4096 * 1024;

	/**
	 * 字节(Byte)与千字节(KB)的转换系数
	 */
	public final static long KILOBYTE = 1024;

	/**
	 * Longest side passed as maxwh to decodeSampledFile by saveRotatedImage; the decoded image can
	 * still be larger, because the sample size is rounded toward keeping sides at or above this
	 * value.
	 */
	public static final int DECODE_SIZE_HINT = 512;
	
	/**
	 * Sentinel for computeInSampleSize meaning that the side limit or the pixel limit is ignored.
	 */
	public static final int NO_LIMIT = -1;
	
	/**
	 * Used as the empty flag set (cropCenter) and as the comparison value for flag tests and
	 * deltas.
	 */
	public static final int ZERO = 0;
	
	/**
	 * Private so the class is used only through its static members.
	 */
	private BitmapUtils()
	{
		super();
	}
	
    /**
     * Bit flags for cropWithMatrix, combined with |. FLAG_SCALE sends the bitmap through the
     * scale-then-crop branch even when it is smaller than the target; scaleAndCrop always sets it.
     */
    public static final int FLAG_SCALE = 1;
    /**
     * Lets cropWithMatrix recycle the original bitmap once the result no longer depends on it.
     */
    public static final int FLAG_RECYCLE_SOURCE = 1 << 1;
	
    
    /**
     * 等比缩放图片至指定边长
     * @param bitmap 目标图片
     * @param longestSide 指定的长边长
     * @return
     */
	public static Bitmap scaleToFit(Bitmap bitmap, int longestSide)
	{
		Bitmap newBitmap = null;
		if (null == bitmap)
        {
            return null;
        }
		int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Unlike scaleToMax this always rescales, so smaller images are enlarged; a square takes
        // the else branch. The short side is truncated by integer math: 4000x3000 at longestSide
        // 1000 gives 3000*1000/4000 = 750.
        if (w > h)
        {
        	newBitmap = Bitmap.createScaledBitmap(bitmap, longestSide, h * longestSide / w, true);
        }
        else
        {
        	newBitmap = Bitmap.createScaledBitmap(bitmap, w * longestSide / h, longestSide, true);
        }
		return newBitmap;
	}	
	
	public static Bitmap decodeSampledFile(File file, int maxwh)
	{
		Bitmap result = null;
		
		// Returns null for a null, missing or non-regular file or a non-positive maxwh; otherwise
		// the result is whatever BitmapFactory decodes, which is null for an unreadable image.
		if (null == file || false == file.isFile() || false == file.exists() || maxwh <= 0)
		{
			return result;
		}
		
		// 第一次请求尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Bounds-only pass: no pixels are allocated, only outWidth/outHeight are filled for
		// calculateInSampleSize.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		// 计算法插样比率
		options.inSampleSize = calculateInSampleSize(options, maxwh);

		// 第二次直接读取
		options.inJustDecodeBounds = false;
		// The same Options object is reused, so inJustDecodeBounds must be cleared first or the
		// second decodeFile would again return null; ARGB_8888 keeps alpha at 4 bytes per pixel.
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		result = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		return result;
	}

	/**
	 * Pipeline: sampled decode, JPEG re-encode in memory, a second sampling to about 720x1280,
	 * then a final encode whose quality depends on netType. It returns false when the source does
	 * not decode or the file cannot be written.
	 */
	public static boolean compressToFile(File file, File toFile, int maxwh, NetType netType)
	{

        FileOutputStream fos = null;

        // 第一次请求尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// 计算法插样比率
		options.inSampleSize = calculateInSampleSize(options, maxwh);
		// 第二次直接读取
		options.inJustDecodeBounds = false;
		options.inDither = false;
		// RGB_565 uses 2 bytes per pixel and has no alpha; the intermediate is only re-encoded as
		// JPEG, which has no alpha either.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 生成中间位图
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (null == bm)
        {
            return false;
        }

        // 第一次质量压缩
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The quality-100 encoding measures the size; only at 301*1024 = 308,224 bytes or more
        // (integer KB division) is it redone at quality 50.
        bm.compress(Bitmap.CompressFormat.JPEG,100, bos);

        //第二次质量压缩
        if (bos.toByteArray().length / 1024 > 300)
        {
            // reset empties the buffer so the quality-50 output replaces the first encoding
            // instead of being appended to it.
            bos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(
                bos.toByteArray());

        //高宽比较大的缩放处理
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // This stream is consumed by the bounds pass, which only fills newOpts.outWidth/outHeight;
        // the pixel decode below reads a fresh ByteArrayInputStream over the same bytes.
        bm = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;// 这里设置高度为1280f
        float ww = 720f;// 这里设置宽度为720f
        int be = 1;// be=1表示不缩放
        // Only the longer side is tested: landscape against 720 wide, portrait against 1280 tall,
        // and a square image is never sampled. Example: 3000x2000 gives be = (int)(3000/720) = 4.
        // BitmapFactory rounds sample sizes down to a power of two.
        if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) { // 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Each branch divides a side larger than its limit, so be is at least 1 there; the guard
        // keeps inSampleSize positive.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例,这个数字越大,图片大小越小.

        Bitmap temp = BitmapFactory.decodeStream(
                new ByteArrayInputStream(bos.toByteArray()), null, newOpts);

        // compress to file
        try
        {
            // if file not exists, create new one..
            if (!toFile.exists())
            {
                toFile.createNewFile();
            }

            fos = new FileOutputStream(toFile);
            // Quality is 100 for Wi-Fi, 90 for 3G, and 80 for none, unknown, GPRS, EDGE and any
            // other type. The format comes from toFile's name, and a lossless format such as PNG
            // ignores quality.
            switch (netType) {
                case NONE:
                case UNKNOW:
                case MOBILE_GPRS:
                case MOBILE_EDGE:
                    temp.compress(getCompressFormat(toFile), 80, fos); // 低质
                    break;
                case WIFI:
                    temp.compress(getCompressFormat(toFile), 100, fos); // 高质
                    break;
                case MOBILE_3G:
                    temp.compress(getCompressFormat(toFile), 90, fos); // 中间质量
                    break;
                default:
                    temp.compress(getCompressFormat(toFile), 80, fos);
                    break;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            // A failed close is only logged and does not change the true result.
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        temp.recycle();

		return true;
	}

	/**
	 * Same two-pass decode as decodeSampledFile, read through a content-resolver file descriptor.
	 * decodeFileDescriptor leaves the descriptor position unchanged, so both passes can read the
	 * same descriptor.
	 */
	public static Bitmap decodeSampledUri(ContentResolver cr, Uri uri, int maxwh)
	{
		Bitmap result = null;
		
		if (null == cr || null == uri || maxwh <= 0)
		{
			return result;
		}
		
		ParcelFileDescriptor fd = null;
		try
		{
			// A missing or unreadable Uri surfaces as an IOException such as FileNotFoundException
			// and becomes a null result.
			fd = cr.openFileDescriptor(uri, "r");
		}
		catch (IOException ignored)
		{
			return result;
		}
		FileDescriptor rfd = fd.getFileDescriptor();
		
		// 第一次请求尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(rfd, null, options);

		// 计算法插样比率
		options.inSampleSize = calculateInSampleSize(options, maxwh);

		// 第二次直接读取
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		result = BitmapFactory.decodeFileDescriptor(rfd, null, options);
		// Closed only after both passes, since each one reads from this descriptor.
		closeQuietly(fd);
		
		return result;
	}
	
    /**
     * 计算法插样比率
     * @param options
     * @param maxwh 缩放后最大边长
     * @return 计算法插样比率
     */
	public static int calculateInSampleSize(BitmapFactory.Options options, int maxwh)
	{
		int result = 1;
		
		// outWidth/outHeight must come from a bounds-only decode; on a fresh Options they are 0
		// and the result is 1.
		if (null == options || maxwh <= 0)
		{
			return result;
		}
		
		// Raw height and width of image
		final int width = options.outWidth;
		final int height = options.outHeight;

		// Starts from the larger integer ratio, then lowers it by one for each side that is above
		// maxwh but would drop below it after sampling. Example: 1000x600 with maxwh 300 gives
		// max(3, 2) = 3. The width stays, since 1000/3 = 333, but the height 600/3 = 200 < 300, so
		// the result becomes 2. An image no larger than maxwh on either side gives 0, which is
		// raised to 1.
		result = Math.max(width / maxwh, height / maxwh);
        if (result == 0)
        {
        	result = 1;
        }
        else if (result > 1)
        {
        	if (width > maxwh && (width / result) < maxwh)
        	{
        		result--;
                Logger2.log("AAA", "-----w-----");
        	}

        	if (height > maxwh && (height / result) < maxwh)
        	{
        		result--;
                Logger2.log("AAA", "-----h-----");
        	}
        }
		
		return result;
	}

    /**
     * 创建圆角位图
     * @param bitmap 源位图
     * @return 圆角位图
     */
	public static Bitmap toRoundedCorners(Bitmap bitmap)
	{
		Bitmap result = null;
		
		if (null == bitmap)
		{
			return result;
		}
		
		// Draws an opaque rounded rectangle as a mask, then draws the source with SRC_IN, so only
		// pixels inside the mask keep their source color and the corners stay transparent.
		result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// The radius is 8% of the shorter side, computed in integer math before widening: 300x200
		// gives 200*4/50 = 16.
		final float roundPx = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 4 / 50;
		
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The mask color itself never shows; SRC_IN keeps the source color and takes only the
		// mask's alpha.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		
		return result;
	}
	
	/**
	 * 获取Bitmap内存大小（字节Byte）
	 * @param bitmapFactoryOptions
	 * @return
	 */
	public static long getBitmapMemorySize(BitmapFactory.Options bitmapFactoryOptions)
	{
		// Estimates bytes from bounds-decode values: 4 per pixel for ARGB_8888, 2 for any other or
		// null config. An inSampleSize of 1 or less counts as 1, and each side is divided with
		// truncation. Example: 4000x3000, inSampleSize 4, ARGB_8888 gives 1000*750*4 = 3,000,000.
		long size = 0;
		int bitmapElementSize = 2;
		
		if (bitmapFactoryOptions.inPreferredConfig != null)
		{
			switch (bitmapFactoryOptions.inPreferredConfig)
			{
			case ARGB_8888:
				bitmapElementSize = 4;
				break;
			default:
				break;
			}
		}
		int inSampleSize = 1;
		if (bitmapFactoryOptions.inSampleSize > 1)
		{
			inSampleSize = bitmapFactoryOptions.inSampleSize;
		}
		size = (bitmapFactoryOptions.outWidth / inSampleSize) * (bitmapFactoryOptions.outHeight / inSampleSize) * bitmapElementSize;
		
		return size;
	}

	/**
	 * 根据角度对图片进行旋转
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int angel) {
		// An angle of 0 returns the argument itself, including null, without copying.
		if (angel == 0) {
			return bitmap;
		}
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		// The rotation pivots on the center, and createBitmap sizes the output to the rotated
		// bounds, so 90 degrees swaps width and height.
		matrix.setRotate(angel, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		try {
			Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			// When a new bitmap is produced the source is recycled. On OutOfMemoryError the
			// unrotated source is returned as it was.
			if (bitmap != b) {
				bitmap.recycle();
				bitmap = b;
			}
		} catch (OutOfMemoryError e) {

		}
		return bitmap;
	}

	/**
	 * Decodes the file sampled around DECODE_SIZE_HINT, rotates it and writes it at quality 100 in
	 * the format implied by toFile's name. Returns true once compress has run without an IO
	 * exception, and false for bad arguments or an undecodable source.
	 */
	public static boolean saveRotatedImage(File file, File toFile, int angel) {
		boolean success = false;
		if (null == file || false == file.isFile() || false == file.exists()
				|| null == toFile) {
			return success;
		}
		Bitmap before = decodeSampledFile(file, DECODE_SIZE_HINT);
		if (null == before) {
			return success;
		}
		Bitmap after = rotateBitmap(before, angel);
		FileOutputStream fos = null;
		try {
			if (!toFile.exists()) {
				toFile.createNewFile();
			}
			fos = new FileOutputStream(toFile);
			Bitmap.CompressFormat fmt = getCompressFormat(toFile);
			after.compress(fmt, 100, fos);
			success = true;
		} catch (FileNotFoundException ignored) {

		} catch (IOException ignored) {

		} finally {

			if (fos != null) {
				try {
					fos.flush();
					fos.close();
					fos = null;
				} catch (IOException ignored) {

				}
			}
		}
		// before and after are the same object when the angle is 0 or rotation ran out of memory;
		// after a successful rotation, rotateBitmap has already recycled before.
		before.recycle();
		after.recycle();
		return success;
	}

	/**
	 * Enum valueOf is case-sensitive, so the extension must match a constant name such as JPEG or
	 * PNG exactly; any mismatch or exception falls back to JPEG.
	 */
	private static Bitmap.CompressFormat getCompressFormat(File toFile) {
		Bitmap.CompressFormat fmt;
		try {
			fmt = Bitmap.CompressFormat.valueOf(FileUtil
					.getExtension(toFile.getName()));
		} catch (Exception e) {
			fmt = Bitmap.CompressFormat.JPEG;
		}
		return fmt;
	}

    /**
     * 获取uri
     * @param path
     * @return
     */
    public static Uri getUriFromPath(String path)
    {
        // Builds a file Uri from the path without checking that the file exists.
        return Uri.fromFile(new File(path));
    }

    /**
     * Closes a non-null resource and discards IOException, so a close failure never changes the
     * value a caller returns.
     */
    private static void closeQuietly(Closeable c)
    {
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }
    /**
     * Full-size decode with no sampling. A missing file gives null, and closeQuietly accepts the
     * null stream left in that case.
     */
    public static Bitmap decodeFromPath(String path)
    {
        Bitmap ret = null;
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(path);
            ret = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e)
        {
        }
        closeQuietly(fis);
        return ret;
    }

    /**
     * 获取图片属性
     * 
     * @param filePath 图片路径
     * @return BitmapFactory.Options
     */
	public static BitmapFactory.Options getImageOptions(String filePath)
	{
		// For an empty path or a path that is not a regular file, returns empty Options with
		// outWidth/outHeight 0. Otherwise the returned Options still has inJustDecodeBounds set,
		// so a caller reusing it to decode pixels must clear that flag.
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (TextUtils.isEmpty(filePath))
			return options;
		File file = new File(filePath);
		if (null == file || false == file.isFile() || false == file.exists())
		{
			return options;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		return options;
	}
	/**
	 * Fills newWidth x newHeight by scaling and cropping the center; no recycle flag, so the
	 * caller keeps ownership of bitmap.
	 */
	public static Bitmap cropCenter(Bitmap bitmap, int newWidth, int newHeight)
	{
	    return scaleAndCrop(bitmap, newWidth, newHeight, ZERO);
	}
	/**
     * 裁剪，缩放 ，如果裁剪缩放的区域越界，补width*height颜色空间
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @param flags
     * @return
     */
    public static Bitmap scaleAndCrop(Bitmap bitmap, int newWidth, int newHeight, int flags)
    {
        if (null == bitmap)
        {
            return null;
        }
        float scale;
        // 比较可以使得 等比缩放至newWidth newHeight某一边以后，另一边大于newWidth newHeight
        if (bitmap.getWidth() < bitmap.getHeight())
        {
            scale = newWidth / (float) bitmap.getWidth();
        }
        else
        {
            scale = newHeight / (float) bitmap.getHeight();
        }
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // FLAG_SCALE is always added, so cropWithMatrix takes its scale-then-crop branch even for
        // bitmaps smaller than the target.
        return cropWithMatrix(m, bitmap, newWidth, newHeight, FLAG_SCALE | flags);
    }
    public static Bitmap cropWithMatrix(Matrix matrix, Bitmap original, int targetWidth, int targetHeight, int FLAG)
    {

        boolean scaleFlag = (FLAG & FLAG_SCALE) != ZERO;
        boolean recycle = (FLAG & FLAG_RECYCLE_SOURCE) != ZERO;

        int deltaX = original.getWidth() - targetWidth;
        int deltaY = original.getHeight() - targetHeight;

        Bitmap result = null;
        // With no FLAG_SCALE and a target larger on either side, nothing is scaled. The source
        // center is copied onto a transparent target-sized canvas, cropped only where the source
        // is larger. Example: source 100x300, target 200x200: deltaX -100 becomes 0, deltaY = 100,
        // srcRect = (0,50,100,250), dx = 50, dy = 0, drawn into (50,0,150,200). The matrix is not
        // used here.
        if (!scaleFlag && (deltaX < ZERO || deltaY < ZERO))
        {
            // 中心裁截 中心图片至中心
            result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(result);

            // just crop original bitmap
            deltaX = Math.max(ZERO, deltaX);
            deltaY = Math.max(ZERO, deltaY);
            Rect srcRect = new Rect(deltaX / 2, deltaY / 2, deltaX / 2 + Math.min(targetWidth, original.getWidth()), deltaY / 2 + Math.min(targetHeight, original.getHeight()));
            // center in target bitmap
            int dx = (targetWidth - srcRect.width()) / 2;
            int dy = (targetHeight - srcRect.height()) / 2;
            Rect targetRect = new Rect(dx, dy, targetWidth - dx, targetHeight - dy);
            c.drawBitmap(original, srcRect, targetRect, null);
            if (recycle)
            {
                original.recycle();
            }

        }
        else
        {
            // 获取最小范围[0.9 , 1] 做比较
            float viewRatio = original.getWidth() / (float) original.getHeight();
            float imageRatio = targetWidth / (float) targetHeight;
            float matrixScale = 1;
            if (viewRatio > imageRatio)
            {
                matrixScale = targetHeight / (float) original.getHeight();
                // 宽需要裁剪
                if (!(matrixScale >= 0.9F && matrixScale <= 1.0F))
                {
                    matrix.setScale(matrixScale, matrixScale);
                }
                else
                {
                    matrix = null;
                }

            }
            else
            {
                matrixScale = targetWidth / (float) original.getWidth();
                if (!(matrixScale >= 0.9F && matrixScale <= 1.0F))
                {
                    matrix.setScale(matrixScale, matrixScale);
                }
                else
                {
                    matrix = null;
                }
            }
            Bitmap currentBitmap = original;
            if (matrix != null)
            {
                currentBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            }
            // 创建指定大小
            if (recycle)
            {
                if (currentBitmap != original)
                {
                    original.recycle();
                }
            }
            int x = Math.max(0, currentBitmap.getWidth() - targetWidth);
            int y = Math.max(0, currentBitmap.getHeight() - targetHeight);

            result = Bitmap.createBitmap(currentBitmap, x / 2, y / 2, targetWidth, targetHeight);
            // createBitmap may return currentBitmap itself when the crop covers it whole, and then
            // nothing is recycled. Otherwise a scaled intermediate is always recycled, and the
            // original only with FLAG_RECYCLE_SOURCE.
            if (result != currentBitmap)
            {
                if (!recycle && currentBitmap == original)
                {

                }
                else
                {
                    currentBitmap.recycle();
                }
            }
        }

        return result;
    }
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {

        int initialSize = computeInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Rounds up to a power of two up to 8 and to a multiple of 8 above that: 3 becomes 4, 5
        // becomes 8, 11 becomes (11+7)/8*8 = 16.
        if (initialSize <= 8)
        {
            roundedSize = 1;
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static int computeInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest sample keeping w*h/s² within maxNumOfPixels: 4000x3000 with
        // 1,000,000 gives ceil(sqrt(12)) = 4. upperBound is the largest sample keeping the shorter
        // side at least minSideLength, or 128 without that limit.
        int lowerBound = (maxNumOfPixels == NO_LIMIT) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == NO_LIMIT) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Here upperBound >= lowerBound. With both limits the side bound is returned; with only
        // the pixel limit, lowerBound.
        if ((maxNumOfPixels == NO_LIMIT) && (minSideLength == NO_LIMIT))
        {
            return 1;
        }
        else if (minSideLength == NO_LIMIT)
        {
            return lowerBound;
        }
        else
        {
            return upperBound;
        }
    }

    /**
     * Compute the sample size for an image stream.
     * 
     * @param stream
     *            Image input stream.
     * @param targetWidth
     *            Maximum image width.
     * @param targetHeight
     *            Maximum image height.
     * @return the sample size.
     */
    private static int decodeSampleFromStream(InputStream stream, int targetWidth, int targetHeight)
    {
        // Consumes the stream for bounds only, so the caller must reopen it before decoding
        // pixels. For 720x1280, minSideLength is 360 and the pixel cap 921,600.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        int minSideLength = Math.min(targetWidth, targetHeight) / 2;
        int maxNumOfPixels = targetWidth * targetHeight;
        return calculateSampleSize(options, minSideLength, maxNumOfPixels);
    }

    /**
     * skip keeps going until n bytes are passed. When the wrapped stream skips 0 it reads one byte
     * instead, and it stops early only at end of stream, returning the count actually passed.
     */
    static class ForceSkipInputStream extends FilterInputStream
    {
        public ForceSkipInputStream(InputStream in)
        {
            super(in);
        }
        @Override
        public long skip(long n) throws IOException
        {
            long skipped = 0L;
            while (skipped < n)
            {
                long s = in.skip(n - skipped);
                if (s == 0L)
                {
                    // read() goes through FilterInputStream to the wrapped stream, so one byte
                    // read counts as one byte skipped.
                    int te = read();
                    if (te < 0) break;
                    s = 1;
                }
                skipped += s;
            }
            return skipped;
        }
    }

    /**
     * 解码图片(当图片过大时会有优化，最后返回的图片大小自适应)--解码超过6秒会被取消
     * 
     * @param context
     *            {@link Context}
     * @param path
     *            文件路径
     * @param maxWidth
     *            最大宽
     * @param maxHeight
     *            最大高
     * @return Bitmap
     * @throws FileNotFoundException
     */
    public final static Bitmap decodeWithTimeout(Context context, String path, int maxWidth, int maxHeight) throws FileNotFoundException
    {
        BufferedInputStream bis = null;
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false stops density scaling, so the output size depends only on inSampleSize.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;

        // Only paths starting with content or file are opened, through the content resolver; any
        // other path returns null without reading. A failed open throws FileNotFoundException to
        // the caller.
        if (path.startsWith("content") || path.startsWith("file"))
        {
            bis = new BufferedInputStream(context.getContentResolver().openInputStream(Uri.parse(path)), 16348);
        }
        if (bis != null)
        {
            options.inSampleSize = decodeSampleFromStream(bis, maxWidth, maxHeight);
            closeQuietly(bis);
            if (path.startsWith("content") || path.startsWith("file"))
            {
                // Reopened because the bounds pass consumed the first stream.
                bis = new BufferedInputStream(context.getContentResolver().openInputStream(Uri.parse(path)), 16384);
            }
            if (bis != null)
            {

                options.inDither = false;
                options.inJustDecodeBounds = false;
                // 这里使用线程 延迟(6s)调用cancel 来控制是否超时
                new DecodeTimeoutThread("BitmapTimeoutThread", options).start();
                // skip 可能一次跳不完,使用ForceSkipInputStream保证跳过
                bitmap = BitmapFactory.decodeStream(new ForceSkipInputStream(bis), null, options);
                closeQuietly(bis);
            }
        }
        return bitmap;

    }

    /**
     * 长边超过longestSide时，按比例缩放至长边为longestSide，否则返回原图
     * @param bitmap
     * @param longestSide
     * @return
     */
	public static final Bitmap scaleToMax(Bitmap bitmap, int longestSide)
	{
		// Scales down only when the long side exceeds longestSide; otherwise the input object
		// itself is returned. Example: 2000x1000 at 1000 gives 1000x500, while 800x600 at 1000
		// returns the input.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// Scale as necessary, use bounds
		int outwidth = longestSide, outheight = longestSide;
		boolean shouldscale;
		if (width > height)
		{
			if (width > longestSide)
			{
				outwidth = longestSide;
				outheight = (outwidth * height) / width;
				shouldscale = true;
			}
			else
			{
				outwidth = longestSide;
				outheight = longestSide;
				shouldscale = false;
			}
		}
		else
		{
			if (height > longestSide)
			{
				outheight = longestSide;
				outwidth = (outheight * width) / height;
				shouldscale = true;
			}
			else
			{
				outwidth = longestSide;
				outheight = longestSide;
				shouldscale = false;
			}
		}

		// Perform the scale
		if (shouldscale)
		{
			return Bitmap.createScaledBitmap(bitmap, outwidth, outheight, true);
		}
		return bitmap;
	}
    /**
     * 缩放到指定宽高
     * @param bitmap
     * @param newWidth 目标宽
     * @param newHeight 目标高
     * @return
     */
    public static Bitmap scaleByRatio(Bitmap bitmap,double newWidth,double newHeight){
        // 获得Bitmap 的高和宽
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Each axis is scaled independently, so the aspect ratio changes unless the targets keep
        // it; factors of 1 may give back the source object.
        matrix.postScale((float) newWidth/width, (float) newHeight/height);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
