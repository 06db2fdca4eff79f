package com.pelsarix.medicaltreasure.commonutils;

public abstract class ImageProcessing {
    /**
     * Decodes YUV420SP format to a sum of Reds OR Blues OR Greens.
     *
     * @param yuv420sp input frame
     * @param width    width of image
     * @param height   height of image
     * @param mode     2 for blue, 3 for green, anything else for red
     * @return the sum of desired color
     */
    private static int decodeYUV420SPtoRedBlueGreenSum(byte[] yuv420sp, int width, int height, int mode) {
        if (yuv420sp == null) {
            return 0;
        }

        // The frame holds frameSize Y bytes, followed by interleaved V,U pairs, one pair per 2x2
        // block. The array needs at least frameSize * 3 / 2 bytes.
        final int frameSize = width * height;

        // 每个像素的R,G,B颜色值之和
        int sumR = 0;
        int sumG = 0;
        int sumB = 0;

        // 取出红、蓝或绿其中一种颜色值的像素
        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0) {
                    y = 0;
                }
                // Each V,U pair is read on even columns and reused for the odd column that
                // follows.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                // The coefficients are conversion factors scaled by 1024, so results are 18-bit;
                // for example, y = 219 with u = v = 0 gives 261048, which is 254 after the shift.
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // clipping RGB values to be inside boundaries [ 0 , 262143 ]
                r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
                g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
                b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);

                // Each shift moves bits 10 to 17 of the clipped value into that channel's byte.
                int pixel = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);

                sumR += ((pixel >> 16) & 0xFF);
                sumG += ((pixel >> 8) & 0xFF);
                sumB += ((pixel) & 0xFF);
            }
        }

        // Modes 1 and any unlisted value return red. A sum stays within int for up to about 8.4
        // million pixels.
        switch (mode) {
            case 1:
                return sumR;
            case 2:
                return sumB;
            case 3:
                return sumG;
            default:
                return sumR;
        }
    }

    /**
     * Decodes YUV420SP format to a average of Reds OR Blues OR Greens.
     *
     * @param yuv420sp input frame
     * @param width    width of image
     * @param height   height of image
     * @param mode     2 for blue, 3 for green, anything else for red
     * @return the average of desired color
     */
    public static int decodeYUV420SPtoRedBlueGreenAvg(byte[] yuv420sp, int width, int height, int mode) {
        if (yuv420sp == null) {
            return 0;
        }

        final int frameSize = width * height;

        // Integer division truncates. A zero width or height makes frameSize 0, and the division
        // throws ArithmeticException.
        return decodeYUV420SPtoRedBlueGreenSum(yuv420sp, width, height, mode) / frameSize;
    }
}
