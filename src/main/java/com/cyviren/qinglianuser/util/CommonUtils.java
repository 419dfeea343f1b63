/*
 * Static helpers with no shared state: app version lookup, circular avatar cropping, formatting of
 * second-based timestamps, weekday names, measuring and clearing a folder, saving a bitmap as a
 * JPEG plus a media scan, dp conversion, password checks and status bar height. Folder size and
 * deletion recurse through the directory tree, and saveBitmapToGallery relies on scanMediaFile so
 * media apps see the new file.
 */
package com.cyviren.qinglianuser.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Environment;

import com.cyviren.common.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 杂项 & 功能方法
 */

public class CommonUtils {

    /**
     * 获取当前版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static String getVersionName(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to "1.0" when the package cannot be found.
            version = "1.0";
        }
        return version;
    }

    /**
     * Scales src to 210×210 whatever its aspect ratio and paints a filled circle. It then draws
     * src with SRC_IN, so only pixels inside the circle survive and the corners of the ARGB_8888
     * result stay transparent.
     */
    public static Bitmap toCircleBitmap(Bitmap src) {
        Bitmap result;
        int width = 210;
        int height = 210;
        src = Bitmap.createScaledBitmap(src, width, height, true);
        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int cx = width / 2;
        int cy = height / 2;
        int radius = width / 2;
        canvas.drawCircle(cx, cy, radius, paint);
        paint.reset();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }

    /**
     * date is in seconds, hence the multiplication by 1000; the default time zone applies, and a
     * timestamp on 5 March gives "03-05".
     */
    public static String formatDate(long date) {
        Date date1 = new Date(date * 1000);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date1);
    }

    public static String formatDateRange(long startDate, long endDate) {
        Date st = new Date(startDate * 1000);
        SimpleDateFormat startFormat = new SimpleDateFormat("MM-dd HH:mm");
        String startStr = startFormat.format(st);

        Date end = new Date(endDate * 1000);
        SimpleDateFormat endFormat = new SimpleDateFormat("MM-dd HH:mm");
        // "MM-dd HH:mm" has 11 characters, so substring(6, 11) keeps only "HH:mm" of the end. A
        // range from 09:00 to 11:30 on 5 March becomes "03-05 09:00-11:30", and the end date is
        // dropped even when it differs.
        String endStr = endFormat.format(end).substring(6, 11);

        return startStr + "-" + endStr;
    }

    /**
     * position follows Calendar.DAY_OF_WEEK numbering, from 1 for Sunday to 7 for Saturday; any
     * other value returns null.
     */
    public static String weekdayName(int position) {
        String weekDay = null;
        switch (position) {
            case 1:
                weekDay = "周日";
                break;
            case 2:
                weekDay = "周一";
                break;
            case 3:
                weekDay = "周二";
                break;
            case 4:
                weekDay = "周三";
                break;
            case 5:
                weekDay = "周四";
                break;
            case 6:
                weekDay = "周五";
                break;
            case 7:
                weekDay = "周六";
                break;
        }
        return weekDay;
    }

    /**
     * 获取目录文件大小
     *
     * @param dir directory
     * @return byte of file size
     */
    private static long calculateFolderSize(File dir) {
        // Adds file lengths through every subdirectory. If listFiles returns null the loop throws,
        // the exception is caught and the bytes counted so far are returned.
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += calculateFolderSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 格式化单位
     *
     * @param dir
     */
    public static String formatFileSize(File dir) {
        // Sizes under 1024 bytes print as "0K". Otherwise the largest unit whose value is at least
        // 1 is used, rounded half up to two decimals; 1536 bytes is 1.5 KB and prints "1.50KB".
        long size = calculateFolderSize(dir);
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 删除方法 传入文件夹时删除其下所有文件（文件夹本身保留），传入文件时直接删除
     *
     * @param file 文件
     */
    public static void deleteRecursively(File file) {
        // Only plain files are deleted; every directory in the tree, nested ones included, is
        // emptied but kept. A path that does not exist takes the else branch, where delete changes
        // nothing.
        if (file != null) {
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    deleteRecursively(file1);
                }
            } else {
                file.delete();
            }
        }
    }

    /**
     * Broadcasts a media scanner request for the file so gallery apps index it.
     */
    private static void scanMediaFile(final File photoFile, Context context) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photoFile);
        scanIntent.setData(contentUri);
        context.sendBroadcast(scanIntent);
    }

    /**
     * 保存图片到本地
     *
     * @param context
     * @param source
     * @param title
     */
    public static void saveBitmapToGallery(Context context, Bitmap source, String title) {
        // The finally block recycles source after a save attempt, so passing the same bitmap again
        // lands here and is reported as already saved.
        if (source == null || source.isRecycled()) {
            ToastUtil.showToast("您已经保存过");
            return;
        }
        File dirFile = new File(Environment.getExternalStorageDirectory(),"Nimbus");//存储文件夹名称
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        FileOutputStream fos = null;

        File currentFile = null;
        // A null title falls back to the current time in milliseconds as the file name.
        currentFile = new File(dirFile, (title == null ? System.currentTimeMillis() : title) + ".jpg");

        try {
            fos = new FileOutputStream(currentFile);
            source.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //通知更新
            scanMediaFile(currentFile, context);
            ToastUtil.showToast("保存到相册成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("保存失败");
        } finally {
            // Errors while flushing, closing or recycling are swallowed, so the toast already
            // shown stands.
            try {
                fos.flush();
                fos.close();
                source.recycle();
            } catch (Exception e) {

            }
        }
    }

    /**
     * dip转为 pix
     *
     * @param dip
     * @return
     */
    public static int dpToPx(final float dip) {
        // Adding 0.5 rounds to the nearest pixel before truncation: density 3.0 and 10.5 dp give
        // 31.5 + 0.5 = 32 px.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dip + 0.5f);
    }

    /**
     * 验证密码 只能是数字字母组合 8-16位
     * @param newPassWord
     * @return
     */
    public static  boolean isValidPassword(String newPassWord){
        if (newPassWord==null){
            return  false;
        }

        // The two lookaheads reject strings made only of digits or only of letters. "abc12345"
        // passes, while "12345678" and "abcdefgh" fail, as does any other character or a length
        // outside 8 to 16.
        if (!newPassWord.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")){
            return false;
        }

        return true;
    }


    /**
     * 获取系统状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimension class
            // by reflection and converts it to pixels; any failure leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
