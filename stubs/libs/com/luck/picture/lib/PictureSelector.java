// Stand-in for PictureSelector 2.x (com.luck.picture.lib), not served by Maven Central: opens Android's image picker and reads its answer as local file paths (content:// images are copied to the cache dir).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static int maxSelectNum = Integer.MAX_VALUE;
    /**
     * Set only by create(), so obtainMultipleResult can copy content Uris only after create() has
     * run in this process; the library's static method reads the result extras and needs no
     * earlier call.
     */
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (int i = 0; i < uris.size() && medias.size() < maxSelectNum; i++) {
            String path = toPath(uris.get(i), i);
            if (path != null) {
                medias.add(new LocalMedia(path));
            }
        }
        return medias;
    }

    private static String toPath(Uri uri, int index) {
        if (uri.getScheme() == null) {
            return uri.toString();
        }
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
