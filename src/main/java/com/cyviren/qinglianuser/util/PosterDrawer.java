/*
 * Renders share posters on a fixed 750×1078 RGB_565 canvas: a background stretched to full size,
 * an optional logo and QR code, and text lines placed from the static coordinate fields.
 * createCoursePoster writes a course start time and a price, and createPosterWithQrCode writes a
 * title and a user name. Both use scaleBitmap for the background and spToPx for text size. The
 * coordinates are public and mutable, so changing one affects every later poster.
 */
package com.cyviren.qinglianuser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.cyviren.qinglianuser.R;

/**
 * 为图片添加文本
 */
public class PosterDrawer {

    /**
     * Canvas size in pixels; every coordinate below is measured on this canvas.
     */
    public static int canvasWidth = 750;
    public static int canvasHeight = 1078;


    public static int logoX = 510;
    public static int logoY = 838;
    public static int textX = 100;
    /**
     * textY is the baseline of the first text line; later lines are drawn at fixed offsets below
     * it.
     */
    public static int textY = 858;


    public static int qrY = 439;
    public static int qrX = 275;


    public static Bitmap createCoursePoster(Context context, Bitmap bmpBg, Bitmap bmpLogo, String price, String courseTime,int id){
        Bitmap bmpBgNew;
        // When either the background or the logo is missing or recycled, the resource id replaces
        // the background, even if the background itself was usable.
        if (bmpBg == null || bmpBg.isRecycled() || bmpLogo == null || bmpLogo.isRecycled()) {
            bmpBg = BitmapFactory.decodeResource(context.getResources(), id);
        }
        bmpBgNew = scaleBitmap(bmpBg, canvasWidth, canvasHeight);

        // RGB_565 has no alpha channel, so the finished poster is fully opaque.
        Bitmap result = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bmpBgNew, 0, 0, null);

        if (bmpLogo != null && !bmpLogo.isRecycled()) {
            canvas.drawBitmap(bmpLogo, logoX, logoY, null);
        }

        //画 开课时间
        Paint textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // spToPx follows the device font scale, so on the fixed 750-pixel canvas the same 14 sp
        // gives larger text on denser screens, e.g. 42 px at a scaledDensity of 3.
        textPaint.setTextSize(spToPx(context, 14));
        textPaint.setColor(context.getResources().getColor(R.color.c_14));
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("开课时间:", textX, textY, textPaint);
        if(!TextUtils.isEmpty(courseTime)){
            Paint textPaint1 = new Paint();
            textPaint1.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint1.setTextSize(spToPx(context, 14));
            textPaint1.setColor(context.getResources().getColor(R.color.c_14));
            textPaint1.setTextAlign(Paint.Align.LEFT);
            // Baselines at textY, textY + 60 and textY + 120 keep the label, the time and the
            // price on three separate lines.
            canvas.drawText(courseTime, textX, textY + 60, textPaint1);
        }
        if(!TextUtils.isEmpty(price)){
            String text = "¥"+price;
            Paint textPaint2= new Paint();
            textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint2.setTextSize(spToPx(context, 14));
            textPaint2.setColor(context.getResources().getColor(R.color.c_15));
            textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint2.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, textX, textY + 120, textPaint2);
        }
        return result;

    }
    /**
     * 在背景图中加入二维码和用户名
     * @param context
     * @param bmpBg 背景bitmap
     * @param bmpLogo logo bitmap
     * @param qrCode  二维码 bitmap
     * @param title  title标题
     * @param username  username 用户名
     * @param id 背景图
     */
    public static Bitmap createPosterWithQrCode(Context context, Bitmap bmpBg, Bitmap bmpLogo, Bitmap qrCode, String title, String username,int id) {


        Bitmap bmpBgNew;
        if (bmpBg == null || bmpBg.isRecycled() || bmpLogo == null || bmpLogo.isRecycled()) {
            bmpBg = BitmapFactory.decodeResource(context.getResources(), id);
        }
        bmpBgNew = scaleBitmap(bmpBg, canvasWidth, canvasHeight);

        Bitmap result = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bmpBgNew, 0, 0, null);

        if (bmpLogo != null && !bmpLogo.isRecycled()) {
            canvas.drawBitmap(bmpLogo, logoX, logoY, null);
        }

        // The QR code is drawn at its own size from (275, 439) and is not scaled to fit.
        if (qrCode != null && !qrCode.isRecycled()) {
            canvas.drawBitmap(qrCode, qrX, qrY, null);
        }
        //画 标题
        if(!TextUtils.isEmpty(title)){
            Paint textPaint = new Paint();
            textPaint.setTextSize(spToPx(context, 10));
            textPaint.setColor(Color.BLACK);
            // LEFT starts the text at textX, as in createCoursePoster.
            textPaint.setTextAlign(Paint.Align.LEFT);
             canvas.drawText(title, textX, textY, textPaint);
        }
        if(!TextUtils.isEmpty(username)){
            Paint textPaint2= new Paint();
            textPaint2.setTextSize(spToPx(context, 10));
            textPaint2.setColor(Color.BLACK);
            textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint2.setTextAlign(Paint.Align.LEFT);
            // The user name sits 40 pixels below the title baseline.
            canvas.drawText(username, textX, textY + 40, textPaint2);
        }


        return result;
    }

    /**
     * 缩放,固定宽高
     *
     * @param origin
     * @return
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Each axis is scaled on its own, so the aspect ratio is not kept; a 375×539 image gets
        // factors 2.0 and 2.0 and becomes 750×1078.
        float scaleX = 1f;
        float scaleY = 1f;
        if (origin.getWidth() != newWidth) {
            scaleX = newWidth * 1.0f / origin.getWidth();
        }
        if (origin.getHeight() != newHeight) {
            scaleY = 1.0f * newHeight / origin.getHeight();
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, false);
    }


    /**
     * sp转换为px
     *
     * @param context
     * @param spValue
     * @return
     */
    private static float spToPx(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return fontScale * spValue;
    }

}
