/*
 * Stateless static helpers used across the app. They cover pixel and screen sizes, price text,
 * Glide image loading (including a custom rounded-corner transformation), dial and keyboard
 * actions, runtime permissions, MD5 text, the device id, the current time and the image picker,
 * and they can render an unattached view into a Bitmap.
 */
package com.zendatec.zhenyz.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zendatec.zhenyz.R;
import com.zendatec.zhenyz.interfaces.PermissionListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Tools {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: density
        // 3 and 10.2 dp give 30.6 + 0.5 = 31.1, which becomes 31.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 价格显示: 最多两位小数, 去掉末尾的0 ("150.0" -> "150", "85.50" -> "85.5")
     */
    public static String formatPice(String price) {
        try {
            // Rounds half-up to two places, then drops trailing zeros. "1.005" gives 1.01. "150.0"
            // becomes 150.00 and then 1.5E+2, and toPlainString turns that back into "150" instead
            // of scientific notation.
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // Text that is not a number is returned unchanged. A null price throws inside trim, is
            // caught here, and gives "".
            return price == null ? "" : price;
        }
    }

    public static void loadImg(Context context, String url, ImageView iv) {
        // The same default house image serves as the placeholder while loading and as the image
        // shown on failure.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.house_default_img).error(R.drawable.house_default_img))
                .into(iv);
    }

    public static void loadImg(Context context, String url, SimpleTarget<Bitmap> target) {
        // Decodes the URL as a Bitmap and hands it to the target instead of a view, for callers
        // that need the pixels themselves.
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * 圆形图片(头像)
     */
    public static void loadCircelImage(Context context, String url, ImageView iv) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.center_head).error(R.drawable.center_head))
                .into(iv);
    }

    /**
     * 圆角图片, 可选圆角: 左上, 右上, 左下, 右下
     */
    public static void loadImgWithRoundCorners(Context context, String url, ImageView iv, int radius,
                                               boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // Each corner flag picks the full radius or 0. The array holds x,y pairs in the order
        // Path.addRoundRect expects: top-left, top-right, bottom-right, bottom-left. That is why
        // rb comes before lb.
        float lt = leftTop ? radius : 0, rt = rightTop ? radius : 0, lb = leftBottom ? radius : 0, rb = rightBottom ? radius : 0;
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new CornersTransform(new float[]{lt, lt, rt, rt, rb, rb, lb, lb})))
                .into(iv);
    }

    /**
     * Glide transformation that clips the image to a rectangle whose four corners each have their
     * own radius.
     */
    private static class CornersTransform extends BitmapTransformation {
        private final float[] radii;

        CornersTransform(float[] radii) {
            this.radii = radii;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Center-crops first, so the image fills the target size before the corners are cut
            // and is not stretched.
            Bitmap src = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            Bitmap result = pool.get(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Filling the rounded path with a shader built from the cropped bitmap paints only the
            // pixels inside the path. The cut-off corners of the ARGB_8888 result are left
            // undrawn.
            paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radii, Path.Direction.CW);
            new Canvas(result).drawPath(path, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // Putting the radii into the disk cache key keeps images with different corner
            // settings as separate cache entries.
            messageDigest.update(("CornersTransform" + Arrays.toString(radii)).getBytes());
        }
    }

    /**
     * 拨号
     */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(EditText editText) {
        // The view has to be focusable and focused first, because the input method shows the
        // keyboard for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static void requestPermission(Activity activity, final PermissionListener permissionListener, String... permissions) {
        // RxPermissions emits one boolean for the whole set: true only when every requested
        // permission is granted. That single value picks onGranted or onDenied.
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) {
                permissionListener.onGranted();
            } else {
                permissionListener.onDenied();
            }
        });
    }

    /**
     * MD5, 32位小写
     */
    public static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so %02x always prints two
                // hex digits. Byte -1 gives "ff", and byte 5 gives "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null input, yields an empty string rather than an
            // exception.
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurrentDate() {
        // 24-hour pattern with seconds, formatted in the device's current time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 多选图片, 带拍照
     */
    public static void chooseMutiPhotoWithTakeIcon(Activity activity, int max) {
        // The picker returns to the Activity's onActivityResult with request code
        // PictureConfig.CHOOSE_REQUEST. It allows up to max images, shows a camera entry, and
        // compresses the chosen images.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(max).imageSpanCount(4).selectionMode(PictureConfig.MULTIPLE).isCamera(true).compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 把未显示的布局按指定宽高画成图片
     */
    public static Bitmap convertViewToBitmap(Context context, View view, int width, int height) {
        // A view that was never attached has no size. Measuring it with EXACTLY specs and then
        // laying it out at 0,0 gives it width×height, so draw has something to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
