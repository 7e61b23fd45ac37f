/*
 * Writes a bitmap as a full-quality JPEG under ContactUtils.FILES_DIR and registers the file with
 * the system media store; it can later decode a file by name from that same folder. Both methods
 * build the path from FILES_DIR plus the file name, so passing the same name finds the saved image
 * again, and saving an existing name overwrites it.
 */
package com.zendatec.zhenyz.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.zendatec.zhenyz.base.ContactUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImgFileUtils {

    /**
     * 图片存到 FILES_DIR 并加入系统相册; 返回是否已存入 FILES_DIR
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        File dir = new File(ContactUtils.FILES_DIR);
        // The result is ignored; if the folder cannot be created, opening the stream fails, the
        // catch runs and false is returned.
        dir.mkdirs();
        File file = new File(dir, fileName);
        boolean saved = false;
        try (FileOutputStream fos = new FileOutputStream(file)) {
            saved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Runs only after the file has been written; if it throws, the exception is caught and
            // the returned value still reflects the compress result.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saved;
    }

    /**
     * 读取 saveImageToGallery 存的图片
     */
    public static Bitmap getImageFromName(String fileName) {
        File file = new File(ContactUtils.FILES_DIR, fileName);
        // Returns null when the file is absent, and decodeFile also gives null for data it cannot
        // decode.
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
