/*
 * Builds bitmaps for sharing. One method stacks resource images on a background, and another draws
 * a view onto a scaled overlay placed over a width-fitted background. A third builds a sign card
 * from an asset image, with drawSignText laying out the words vertically and the explanation
 * below. The last encodes a bitmap as PNG bytes. Drawing always targets mutable copies, because a
 * Canvas needs a mutable bitmap.
 */
package com.elteza.choice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.elteza.choice.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ShareImageUtils {


    public static Bitmap overlayShareImage(Context context, int resId, int textResId) {
        //背景图加载
        Bitmap bmpTmp = BitmapFactory.decodeResource(context.getResources(), resId);
        // The result has the background's size. Both overlays are drawn at the origin and clipped
        // to those bounds.
        Bitmap bitmap = bmpTmp.copy(Bitmap.Config.ARGB_8888, true);


        //叠加目标图片
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Bitmap shareImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.wx_share_img);
        canvas.drawBitmap(shareImg, 0, 0, paint);

        Bitmap textBitmap = BitmapFactory.decodeResource(context.getResources(), textResId);
        canvas.drawBitmap(textBitmap, 0, 0, paint);
        // The overlays can be recycled once drawn, because their pixels are now on the copy.
        shareImg.recycle();
        textBitmap.recycle();

        return bitmap;
    }


    /**
     * 更改背景
     */
    public static Bitmap createShareImage(Context context, View view) {
        // The view's current size drives the scaling, so the view must already be laid out.
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        //背景图加载
        Bitmap bmpTmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_bg);

        Bitmap bitmap = bmpTmp.copy(Bitmap.Config.ARGB_4444, true);

        //背景图尺寸
        int backgroundWidth = bitmap.getWidth();
        int backgroundHeight = bitmap.getHeight();

        //缩放比例
        float scale = (viewWidth) / (float) backgroundWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, backgroundWidth,
                backgroundHeight, matrix, true);

        if (bitmap != null)
            bitmap.recycle();


        //底部
        Bitmap bottom = BitmapFactory.decodeResource(context.getResources(), R.drawable.tran_bg);
        Bitmap bottomBitmap = bottom.copy(Bitmap.Config.ARGB_4444, true);

        int bottomWidth = bottomBitmap.getWidth();
        int bottomHeight = bottomBitmap.getHeight();

        // The two axes are scaled separately, so the bottom layer matches the view's size exactly
        // even if that distorts its aspect ratio.
        float scaleX = viewWidth / (float) bottomWidth;
        float scaleY = viewHeight / (float) bottomHeight;

        matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        Bitmap targetBottom = Bitmap.createBitmap(bottomBitmap, 0, 0, bottomWidth,
                bottomHeight, matrix, true);

        if (bottomBitmap != null)
            bottomBitmap.recycle();

        // The view draws itself on top of the scaled bottom layer.
        view.draw(new Canvas(targetBottom));

        //叠加目标图片
        Canvas canvas = new Canvas(target);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The offset uses the unscaled background width. For example, 720 × 0.19 = 136.8 px, even
        // though the target is 1080 wide.
        canvas.drawBitmap(targetBottom, 0, backgroundWidth * 0.19f, paint);
        return target;
    }

    public static Bitmap createSignCard(Context context, String image, String signWord, String explanation) {
        // image names a file under the assets img folder.
        String imagePath = "img/" + image;
        Bitmap shareBmp = null;
        try {
            InputStream in = context.getAssets().open(imagePath);
            Bitmap scrImg = BitmapFactory.decodeStream(in);
            in.close();
            shareBmp = scrImg.copy(Bitmap.Config.ARGB_8888, true);


            //叠加目标图片
            Canvas canvas = new Canvas(shareBmp);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setDither(true);
            paint.setFilterBitmap(true);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.BLACK);
            Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            signPaint.setColor(Color.BLACK);

            Typeface ttf = Typeface.createFromAsset(context.getAssets(), "fonts/STXINGKA.TTF");
            textPaint.setTypeface(ttf);
            signPaint.setTypeface(ttf);

            textPaint.setTextSize(60f);
            signPaint.setTextSize(48f);

            // The full-width comma prefix makes "签词" its own first column, because drawSignText
            // splits on that comma.
            String text = "签词，" + signWord;
            in = context.getAssets().open("img/wx_share_img.png");
            Bitmap textBitmap = BitmapFactory.decodeStream(in);
            in.close();
            canvas.drawBitmap(textBitmap, 0, 0, paint);

            // The start point (1080, 580) is in the card bitmap's pixels.
            drawSignText(canvas, textPaint, signPaint, 1080, 580, text, explanation);
            textBitmap.recycle();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareBmp;
    }


    /**
     * 绘制签词
     */
    public static void drawSignText(Canvas canvas, Paint textPaint, Paint signPaint, int startX, int startY, String signWord, String explanation) {
        int txtLength = 7;
        int maxLine = 1;
        float maxWidth = 0f;
        float maxHeight = 0f;
        float newX;
        float newY;
        Rect bounds = new Rect();

        float allTextheight = 0.0f;
        // Each comma-separated phrase becomes one vertical column.
        String[] words = signWord.split("，");
        int signLength = words.length;

        maxLine = signLength;
        //计算长度
        for (int i = 0; i < signLength; i++) {
            String word = words[i];
            word = word.replace("。", "");
            word = word.replace("！", "");
            word = word.replace("？", "");
            word = word.replace("；", "");
            int lineLength = word.length();
            // A phrase longer than seven characters, after punctuation is removed, needs one extra
            // column.
            if (lineLength > txtLength) {
                maxLine++;
            }

            // Finds the widest and tallest single character; these set the grid cell for every
            // column.
            for (int j = 0; j < lineLength; j++) {
                String c = word.substring(j, j + 1);
                float width = textPaint.measureText(c);
                if (width > maxWidth) {
                    maxWidth = width;
                }
                textPaint.getTextBounds(c, 0, 1, bounds);
                int height = bounds.height();
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }
        }

        int offSetX = 5;
        // Example: maxWidth 60, three columns and startX 1080 give (180 + 10 + 1080 + 60) / 2 =
        // 665. The first column then sits at x 605.
        newX = (maxWidth * maxLine + offSetX * (maxLine - 1) + startX + maxWidth) / 2.0f;

        int offSetY = 2;

        //竖向排列
        for (int i = 0; i < signLength; i++) {
            String word = words[i];
            int lineLength = word.length();
            newY = startY;
            newX = newX - maxWidth;
            for (int j = 0; j < lineLength; j++) {
                String c = word.substring(j, j + 1);
                // Punctuation is skipped but still counts in j, which affects the wrap points
                // below.
                if (c.equals("。") || c.equals("！") || c.equals("？") || c.equals("；"))
                    continue;

                // Wrap rule: an 8-character phrase puts 6 characters in one column and 2 in the
                // next. A 10-character phrase splits into 7 and 3.
                if (lineLength == 8 && j == 6) {
                    newX = newX - offSetX - maxWidth;
                    newY = startY;
                } else if (lineLength > 8 && j == 7) {
                    newX = newX - offSetX - maxWidth;
                    newY = startY;
                }

                canvas.drawText(c, newX, newY, textPaint);
                newY += maxHeight + offSetY;
                // allTextheight tracks the lowest baseline drawn, so the explanation can start
                // beneath the columns.
                if (allTextheight < newY) {
                    allTextheight = newY;
                }
            }
            newX = newX - offSetX;
        }

        int offH = 50;
        newX = 288f;
        // The explanation starts 50 px below whichever is lower: the columns or y 495.
        newY = Math.max(495, allTextheight) + offH;

        canvas.drawText("解签:", newX, newY, signPaint);
        newX = newX + signPaint.measureText("解签:");

        int length = explanation.length();
        float allwidth = 0.0f;
        float height = 0.0f;
        // Every explanation character uses the widest character's width, which gives an even grid.
        for (int i = 0; i < length; i++) {
            float width = signPaint.measureText(explanation, i, i + 1);
            if (allwidth < width) {
                allwidth = width;
            }
            signPaint.getTextBounds(explanation, i, i + 1, bounds);
            int textH = bounds.height();
            if (height < textH) {
                height = textH;
            }
        }

        for (int i = 0; i < length; i++) {

            // Example: a width of 48 at x 760 would reach 808, past 792, so the text returns to x
            // 288 and moves down one character height, with no extra spacing.
            if (newX + allwidth > 792) {
                newX = 288f;  //换行
                newY = newY + height;
            }
            canvas.drawText(explanation, i, i + 1, newX, newY, signPaint);
            newX = newX + allwidth;
        }
    }


    public static byte[] bitmapToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (recycle) {
            // Recycling happens after compress, so the encoded bytes are already in the buffer.
            bitmap.recycle();
        }

        byte[] pngData = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pngData;
    }
}
