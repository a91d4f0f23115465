/*
 * Static Android bitmap helpers for decoding from resources and files, cropping thumbnails, solid
 * fills, horizontal tiling, QR code rendering with ZXing, saving to external storage, JPEG stream
 * encoding and proportional scaling. Most methods stand alone. bitmapToStream and scaleToFit both
 * go through scaleBitmapToSize, and createQrCode hands its ZXing BitMatrix to matrixToBitmap.
 * Several methods catch out-of-memory and I/O failures and turn them into null or false returns
 * rather than throwing, so callers must check results.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 获取图片
     */
    public static Bitmap decodeResource(Resources res, int id) {

        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * 从文件中加载图片，并裁剪为指定宽高的缩略图
     */
    public static Bitmap decodeThumbnail(String path, int width, int height) {

        // Returns null when the file does not exist. Otherwise the file is read twice, first for
        // its dimensions only and then downsampled, before being cropped to exactly width by
        // height.
        Bitmap bitmap = null;

        if (new File(path).exists()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
                // allocating pixels and returns null, so bitmap is still null after this call.
                options.inJustDecodeBounds = true;

                bitmap = BitmapFactory.decodeFile(path, options);
                options.inJustDecodeBounds = false;

                int h = options.outHeight;
                int w = options.outWidth;

                // Integer ratios of source to target on each axis. The smaller ratio is used so
                // the decoded image stays at least as large as the target on both axes. Example:
                // 4000x3000 to 400x200 gives 10 and 15, so inSampleSize is set to 10.
                int beWidth = w / width;
                int beHeight = h / height;
                int be = 1;

                if (beWidth < beHeight) {
                    be = beWidth;
                } else {
                    be = beHeight;
                }

                // A source smaller than the target gives a ratio of 0, which is raised to 1 so the
                // image is decoded at full size and left for extractThumbnail to fit.
                if (be <= 0) {
                    be = 1;
                }
                options.inSampleSize = be;
                bitmap = BitmapFactory.decodeFile(path, options);
                // extractThumbnail scales and center-crops to the exact requested size.
                // OPTIONS_RECYCLE_INPUT recycles the intermediate decoded bitmap, so only the
                // returned thumbnail stays usable.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            } catch (OutOfMemoryError e) {

            }
        }
        return bitmap;
    }

    /**
     * 生成指定颜色的位图
     */
    public static Bitmap createSolidBitmap(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Resolves a file system path. URIs with no scheme or the file scheme return their path part.
     * Content URIs are looked up through the content resolver for the MediaStore DATA column of
     * the first row. Null URIs, other schemes, empty cursors or a missing column give null.
     */
    public static String getPathFromUri(Context context, Uri uri) {

        String path = null;

        if (uri != null) {

            String scheme = uri.getScheme();

            // 本地路径
            if (scheme == null) {
                path = uri.getPath();
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {

                String[] projection = new String[] {
                    Images.Media.DATA
                };

                Cursor c = context.getContentResolver().query(
                    uri, projection, null, null, null);

                if (c != null) {
                    if (c.moveToFirst()) {
                        int columnIdx = c.getColumnIndex(Images.Media.DATA);
                        if (columnIdx > -1) {
                            path = c.getString(columnIdx);
                        }
                    }
                    // The cursor is closed whether or not a row or column was found.
                    c.close();
                }
            }
        }

        return path;
    }

    /**
     * 平铺图像至指定宽度
     * @param width 指定宽度
     * @param bitmap 被平铺的图像
     */
    public static Bitmap tileHorizontally(int width, Bitmap bitmap) {
        
        // Ceiling of width divided by the tile width, so the last copy may be cut off at the right
        // edge. Example: width 500 with a 120-pixel tile gives 619 / 120 = 5 copies at x 0, 120,
        // 240, 360 and 480, and the last copy is clipped to 20 pixels.
        int tileCount = (bitmap.getWidth() + width - 1) / bitmap.getWidth();
        
        // The result takes the tile's height and the requested width. Drawing past that width is
        // clipped by the canvas.
        Bitmap titleBitmap = Bitmap.createBitmap(width, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(titleBitmap);
        
        for (int i = 0; i < tileCount; i++) {
            
            canvas.drawBitmap(bitmap, bitmap.getWidth() * i,0, null);
        }
       
        return titleBitmap;
    }
    
    /**
     * Encodes text as a QR code of length by length pixels and renders it through matrixToBitmap.
     * A WriterException is printed and null is returned.
     */
    public static Bitmap createQrCode(String text, int length) {
        Bitmap bitmap = null;

        try {
            QRCodeWriter writter = new QRCodeWriter();

            BitMatrix matrix = writter.encode(text, BarcodeFormat.QR_CODE, length, length);
            bitmap = matrixToBitmap(matrix);
        } catch (WriterException e) {

            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap matrixToBitmap(BitMatrix matrix) {

        int w = matrix.getWidth();
        int h = matrix.getHeight();

        // Pixels are stored row by row: index i + j * w holds column i of row j, which is the
        // layout setPixels reads with a stride of w.
        int[] rawData = new int[w * h];

        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // Set modules become black and unset ones white. With only opaque colors, RGB_565
                // is enough and uses half the memory of ARGB_8888.
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                rawData[i + (j * w)] = color;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);

        return bitmap;
    }
    
    
    /**
     * Decodes the whole file at full resolution in ARGB_8888. A null path returns null, and an
     * OutOfMemoryError is logged and also yields null.
     */
    public static Bitmap decodeFile(String file) {
        Bitmap retb = null;
        if (file != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try {
                retb = BitmapFactory.decodeFile(file, opts);
            } catch (OutOfMemoryError e) {
                Logger2.log("higo", "higo" + e.toString());
            }
        }
        return retb;
    }
    
    /** 
     * 保存图像至相册 
     * @return 保存成功返回true，写入失败返回false 
     */  
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap){  
          
        // Writes the bitmap as a JPEG into a dgo folder at the root of external storage. Returns
        // false if the file cannot be opened or written.
        boolean result = true;  
        
        File dcimFile = new File(Environment
            .getExternalStorageDirectory(), "dgo");
        
        if (!dcimFile.exists()){

            // If the folder cannot be created, opening the file below throws FileNotFoundException
            // and the method returns false.
            dcimFile.mkdir(); //创建文件夹  
        }
          
        //以当前时间命名图像  
        Long mDate = System.currentTimeMillis();  
        String imgName = mDate.toString() + ".jpg";  
          
        //打开文件  
        File file = new File(dcimFile, imgName);  
          
        try {  
            FileOutputStream stream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);  
            // 保存位图图像到SD卡  
            stream.flush();  
            stream.close();  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
            result = false;
        } catch (IOException e) {  
            e.printStackTrace();  
            result = false;
        }  
        
        // 通知媒体库扫描新文件
        if (result) {
            // The media scanner broadcast is sent only after a successful write, so the gallery
            // indexes the new file and never a failed one.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }

        return result;  
    }  

    public static InputStream bitmapToStream(Bitmap bitmap) {
        if (bitmap != null) {
            // Images with both sides under 1280 pass through unchanged. Larger ones are scaled so
            // their long side is 1280, then encoded as JPEG at quality 90 into memory.
            bitmap = scaleBitmapToSize(bitmap, 1280, false);
            if (bitmap != null) {
                byte[] data = null;
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                    baos.close();
                    data = baos.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    // The encoded bytes are wrapped so callers can read the JPEG as a stream. A
                    // null bitmap leads to a null return.
                    return new ByteArrayInputStream(data);
                }
            }
        }
        return null;
    }
    
    /**
     * Scales the two axes by independent factors with filtering enabled. A null bitmap or an
     * OutOfMemoryError yields null. Example: a 200x100 bitmap with sx 0.5 and sy 2 becomes
     * 100x200.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float sx, float sy) {
        if (null == bitmap)
            return null;
        Bitmap result = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
        }

        return result;
    }
    
    /**
     * 等比缩放图片，使长边等于指定边长
     */
    public static Bitmap scaleToFit(Bitmap bitmap, int edgeSize) {
        // Always rescales, enlarging small images as well, because fit is passed as true.
        return scaleBitmapToSize(bitmap, edgeSize, true);
    }
    
    /**
     * 等比缩放图片，使长边等于指定边长；fit为false时，宽高均小于边长的图片不缩放
     */
    public static Bitmap scaleBitmapToSize(Bitmap bitmap, int edgeSize, boolean fit) {
        // Scales proportionally so the longer side equals edgeSize, using integer arithmetic that
        // truncates the shorter side. Example: 2560x1440 with edgeSize 1280 gives 1280x720, and
        // 1000x3000 with 1280 gives 426x1280.
        if (bitmap == null) {
            return null;
        }

        boolean horizontal = false;
        if(!fit){
            // Only when fit is false does a bitmap smaller than edgeSize on both axes return as
            // is. A side exactly equal to edgeSize still goes through createScaledBitmap.
            if (bitmap.getWidth() < edgeSize && bitmap.getHeight() < edgeSize) {
                return bitmap;
            }
        }
        // Square images take the portrait branch, and both branches give the same result for them:
        // edgeSize on each side.
        horizontal = (bitmap.getWidth() > bitmap.getHeight()) ? true : false;
        int edge = 0;
        int w = 0;
        int h = 0;
        if (horizontal) {
            edge = edgeSize;
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            h = h * edge / w;
            w = edge;
        } else {
            edge = edgeSize;
            w = bitmap.getWidth();
            h = bitmap.getHeight();
            w = w * edge / h;
            h = edge;
        }
        // createScaledBitmap returns a filtered bitmap at the new size. The input bitmap is not
        // recycled here.
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return bitmap;
    }
}
