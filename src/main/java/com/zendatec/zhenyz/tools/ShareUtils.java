/*
 * Shares through the Android share sheet. Both shareWeb overloads send the title, description and
 * link as plain text, with the title as subject. shareImage writes the bitmap as a JPEG into the
 * app's cache folder and sends it as a stream. It aims first at the QQ or WeChat package and falls
 * back to a chooser over any app when that package cannot take the intent.
 */
package com.zendatec.zhenyz.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 用系统分享: 网页分享为文字(标题, 描述, 链接), 图片分享先存到缓存目录
 */
public class ShareUtils {

    private final Activity mActivity;

    private ShareUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds a new instance on each call; nothing is kept between calls.
     */
    public static ShareUtils getInstance(Activity activity) {
        return new ShareUtils(activity);
    }

    /**
     * @param imageUrl 缩略图, 系统文字分享不带图
     */
    public void shareWeb(String imageUrl, String url, String title, String desc) {
        shareText(url, title, desc);
    }

    /**
     * @param imageRes 缩略图, 系统文字分享不带图
     */
    public void shareWeb(int imageRes, String url, String title, String desc) {
        shareText(url, title, desc);
    }

    private void shareText(String url, String title, String desc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Three lines joined with newlines, e.g. title A, desc B and url C give "A\nB\nC"; a null
        // part appears as the text null.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + desc + "\n" + url);
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享图片, 装了目标应用(微信/QQ)就直接分享给它
     */
    public void shareImage(SHARE_MEDIA media, Bitmap bitmap, Bitmap thumb) {
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache is used then.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        // The millisecond timestamp gives each share its own file name, so an earlier image is not
        // overwritten.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            ToastUtils.getInstance(mActivity).showMessage("分享失败");
            // The image could not be written, so nothing is shared after the toast.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Any media other than QQ targets the WeChat package.
        intent.setPackage(media == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm");
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            // resolveActivity returns null when no activity in that package accepts the intent;
            // clearing the package lets the chooser list every app that does.
            intent.setPackage(null);
        }
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
