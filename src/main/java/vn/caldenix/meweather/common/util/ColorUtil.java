/*
 * Color helpers with no shared state. They print a table of alpha hex codes, make random opaque
 * colors, read a color resource across API levels, and recolor a bitmap while keeping each pixel's
 * brightness and alpha.
 */
package vn.caldenix.meweather.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import java.util.Random;

public class ColorUtil {
    public static void genHexStringTransparent(){

        double n = 1;
        // Prints one row per percent, from 100% down to 0%. The loop stops once n drops below
        // zero.
        while (n>=0) {
            // Rounding to two decimals on each step stops floating-point drift from piling up over
            // the repeated 0.01 subtractions. For example, 0.5 gives round(127.5) = 128, printed
            // as "50% — 80".
            double fraction = Math.round(n*100.0)/100.0;
            String hexString = Integer.toHexString((int)Math.round(fraction*255)).toUpperCase();
            // Pads a single hex digit. For example, 5% gives round(12.75) = 13, whose hex "D"
            // becomes "0D".
            if(hexString.length() == 1)
                hexString = "0"+hexString;
            int percent = (int) Math.round(100.0*fraction);
            System.out.println(String.format("%d%% — %s",percent,hexString));
            n = fraction - 0.01;
        }
    }
    public static  int randomColorArgb(){
        Random rnd = new Random();
        // Alpha is fixed at 255, so the result is opaque, the same as randomColorRgb. Each call
        // creates a new Random.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }
    public static int randomColorRgb(){
        Random rand = new Random();
        return Color.rgb(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    public static int getColorWrapper(Context context, int id) {
        // Context.getColor exists only from API 23. Older releases fall back to the Resources
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }

    public static Bitmap changeImageColor(Bitmap sourceBitmap, int color) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        float []pixelHsv = new float[3];
        float []colorHsv = new float[3];
        Bitmap outImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // x walks rows up to height and y walks columns up to width, so getPixel(y, x) reads
        // (column, row).
        for(int x=0; x < height; x++) {
            for (int y=0; y < width; y++) {
                int pixel = sourceBitmap.getPixel(y, x);
                int alpha = Color.alpha(pixel);
                Color.colorToHSV(pixel, pixelHsv);
                // Converted again for every pixel because the next line overwrites its value
                // component.
                Color.colorToHSV(color, colorHsv);
                // Keeps the target's hue and saturation but takes the value from the source pixel,
                // so shading survives. For example, a gray pixel with value 0.5 and a pure red
                // target give HSV (0, 1, 0.5), a darker red.
                colorHsv[2] = pixelHsv[2];
                int newPixel = Color.HSVToColor(alpha, colorHsv);
                outImage.setPixel(y, x, newPixel);
            }
        }
        return outImage;
    }
}
