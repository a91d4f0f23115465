/*
 * Picks a target size from the user's saved image-upload quality and, in adaptive mode, from the
 * current network type, then compresses a picture into a new cache file before upload. The
 * Un_Disposal setting returns the source file untouched, and a failed compression also falls back
 * to the source file.
 */
package com.zenbenix.dgo.utils;

import android.content.Context;

import java.io.File;

/**
 * <p>
 * 图像压缩工具类
 * <p/>
 * <p>
 * 该工具类按配置的上传质量对图片进行压缩，主要用于图像上传前的压缩
 */
public class ImageCompressor {
    private static final String TAG = "compressimageutil";

    /**
     * 压缩图片
     *
     * @param srcFile 待压缩文件
     * @return 返回压缩后的文件，压缩失败时返回原文件
     */
    public static File compressImage(File srcFile, Context context) {
        // Stored as an enum constant name, with Middle when nothing is stored.
        String imageUploadQuality = SharedPrefs.loadString("image_upload_quality", ImageQuality.Middle.toString());
        // valueOf throws IllegalArgumentException when the stored text matches no constant name,
        // so only names written from ImageQuality belong in this preference.
        ImageQuality imageQuality = ImageQuality.valueOf(imageUploadQuality);
        //原图
        if (imageQuality == ImageQuality.Un_Disposal) {
            return srcFile;
        }

        int last = ImageQuality.Low.getSize();

        //智能质量
        if (imageQuality == ImageQuality.Adaptive_Net) {
            //智能网络检测
            NetType netType = NetworkUtil.getNetType(context);
            // Adaptive mode maps the network to a quality: no network, GPRS and EDGE give Low;
            // unknown and 3G give Middle; Wi-Fi gives High; any other type leaves Adaptive_Net,
            // which the else branch below treats as Low.
            switch (netType) {
                case NONE:
                case MOBILE_GPRS:
                case MOBILE_EDGE:
                    imageQuality = ImageQuality.Low;
                    break;

                case UNKNOW:
                case MOBILE_3G:
                    imageQuality = ImageQuality.Middle;
                    break;

                case WIFI:
                    imageQuality = ImageQuality.High;
                    break;
                default:
                    break;
            }
        }

        // This chain replaces the Low default set above; every quality other than High and Middle,
        // including an adaptive mode left unmapped, ends up with the Low size.
        if (imageQuality == ImageQuality.High) {
            last = ImageQuality.High.getSize();
        } else if (imageQuality == ImageQuality.Middle) {
            last = ImageQuality.Middle.getSize();
        } else {
            last = ImageQuality.Low.getSize();
        }
        // Read again, and for every quality setting, because the compressor takes the network type
        // as an argument.
        NetType netType = NetworkUtil.getNetType(context);
        // The millisecond prefix keeps each output name distinct, so repeated compressions do not
        // overwrite one another, and the source file's extension is kept.
        File targetFile = FileUtils.getCacheFile(System.currentTimeMillis() + "compress." + FileUtil.getFileExtension(srcFile.getName()));
        boolean compressed = BitmapUtils.compressToFile(srcFile, targetFile, last, netType);
        if (compressed) {
            return targetFile;
        }
        // Reached when compressToFile reports failure; callers then upload the original file.
        return srcFile;
    }
}
