/*
 * Builds Android ColorMatrix adjustments for hue, contrast, brightness and saturation, each
 * post-concatenated onto a caller-supplied matrix. Every adjuster clamps its input to a symmetric
 * range and skips a zero value, so a zero slider leaves the matrix untouched. Contrast maps
 * positive input through CURVE_TABLE, so the upper half of its range strengthens far faster than
 * the lower half. applyAdjustments fixes the order in which the four are applied.
 */
package com.baidu.voicerecognition.android.ui;

import android.graphics.ColorMatrix;

public class ColorMatrixUtils {
        /**
         * Positive contrast multipliers with 101 entries, indexed 0 to 100 by integer contrast;
         * index 50 gives 1.0 and index 100 gives 10.0, so the curve steepens sharply near the top.
         */
        public static float[] CURVE_TABLE = new float[]{0.0F, 0.01F, 0.02F, 0.04F, 0.05F, 0.06F, 0.07F, 0.08F, 0.1F, 0.11F, 0.12F, 0.14F, 0.15F, 0.16F, 0.17F, 0.18F, 0.2F, 0.21F, 0.22F, 0.24F, 0.25F, 0.27F, 0.28F, 0.3F, 0.32F, 0.34F, 0.36F, 0.38F, 0.4F, 0.42F, 0.44F, 0.46F, 0.48F, 0.5F, 0.53F, 0.56F, 0.59F, 0.62F, 0.65F, 0.68F, 0.71F, 0.74F, 0.77F, 0.8F, 0.83F, 0.86F, 0.89F, 0.92F, 0.95F, 0.98F, 1.0F, 1.06F, 1.12F, 1.18F, 1.24F, 1.3F, 1.36F, 1.42F, 1.48F, 1.54F, 1.6F, 1.66F, 1.72F, 1.78F, 1.84F, 1.9F, 1.96F, 2.0F, 2.12F, 2.25F, 2.37F, 2.5F, 2.62F, 2.75F, 2.87F, 3.0F, 3.2F, 3.4F, 3.6F, 3.8F, 4.0F, 4.3F, 4.7F, 4.9F, 5.0F, 5.5F, 6.0F, 6.5F, 6.8F, 7.0F, 7.3F, 7.5F, 7.8F, 8.0F, 8.4F, 8.7F, 9.0F, 9.4F, 9.6F, 9.8F, 10.0F};

        public ColorMatrixUtils() {
        }

        /**
         * postConcat puts each new matrix after those already in cm, so hue applies first and
         * saturation last; matrix products don't commute, so reordering these calls changes the
         * output colours.
         */
        public static void applyAdjustments(ColorMatrix cm, float brightness, float contrast, float saturation, float hue) {
            applyHueRotate(cm, hue);
            applyContrast(cm, contrast);
            applyBrightness(cm, brightness);
            applySaturation(cm, saturation);
        }

        public static void applyBrightness(ColorMatrix cm, float brightness) {
            brightness = clamp(brightness, 100.0F);
            // Zero needs no matrix; NaN is skipped here because clamp passes NaN through
            // unchanged.
            if (brightness != 0.0F && !Float.isNaN(brightness)) {
                // Adds the same offset to R, G and B while alpha passes through; at 100 each
                // channel is raised by 100 on ColorMatrix's 0 to 255 scale.
                float[] mat = new float[]{1.0F, 0.0F, 0.0F, 0.0F, brightness, 0.0F, 1.0F, 0.0F, 0.0F, brightness, 0.0F, 0.0F, 1.0F, 0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                ColorMatrix matrix = new ColorMatrix(mat);
                cm.postConcat(matrix);
            }
        }

        /**
         * Limits value to the range from -maxValue to maxValue; clamp(150, 100) gives 100 and
         * clamp(-150, 100) gives -100.
         */
        public static float clamp(float value, float maxValue) {
            return Math.min(maxValue, Math.max(-maxValue, value));
        }

        public static void applySaturation(ColorMatrix cm, float saturation) {
            saturation = clamp(saturation, 100.0F);
            if (saturation != 0.0F && !Float.isNaN(saturation)) {
                // Positive input scales three times as fast as negative: 50 gives x = 2.5, while
                // -100 gives x = 0, which makes all three rows equal to the weights and turns the
                // image gray.
                float x = 1.0F + (saturation > 0.0F ? 3.0F * saturation / 100.0F : saturation / 100.0F);
                float[] mat = new float[]{(1.0F - x) * 0.3086F + x, (1.0F - x) * 0.6094F, (1.0F - x) * 0.082F, 0.0F, 0.0F, (1.0F - x) * 0.3086F, (1.0F - x) * 0.6094F + x, (1.0F - x) * 0.082F, 0.0F, 0.0F, (1.0F - x) * 0.3086F, (1.0F - x) * 0.6094F, (1.0F - x) * 0.082F + x, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                ColorMatrix matrix = new ColorMatrix(mat);
                cm.postConcat(matrix);
            }
        }

        public static void applyHueRotate(ColorMatrix cm, float degrees) {
            // Degrees are limited to plus or minus 180 and converted to radians; zero degrees
            // gives zero radians and adds no matrix.
            degrees = clamp(degrees, 180.0F);
            float radians = degrees / 180.0F * (float) Math.PI;
            if (radians != 0.0F) {
                float cosVal = (float)Math.cos(radians);
                float sinVal = (float)Math.sin(radians);
                float lumR = 0.213F;
                float lumG = 0.715F;
                float lumB = 0.072F;
                float[] mat = new float[25];
                // Each RGB row mixes the luminance weights with cos and sin terms of the angle; at
                // zero radians the diagonal would be 1 and the rest 0, which is the identity.
                mat[0] = lumR + cosVal * (1.0F - lumR) + sinVal * -lumR;
                mat[1] = lumG + cosVal * -lumG + sinVal * -lumG;
                mat[2] = lumB + cosVal * -lumB + sinVal * (1.0F - lumB);
                mat[3] = 0.0F;
                mat[4] = 0.0F;
                mat[5] = lumR + cosVal * -lumR + sinVal * 0.143F;
                mat[6] = lumG + cosVal * (1.0F - lumG) + sinVal * 0.14F;
                mat[7] = lumB + cosVal * -lumB + sinVal * -0.283F;
                mat[8] = 0.0F;
                mat[9] = 0.0F;
                mat[10] = lumR + cosVal * -lumR + sinVal * -(1.0F - lumR);
                mat[11] = lumG + cosVal * -lumG + sinVal * lumG;
                mat[12] = lumB + cosVal * (1.0F - lumB) + sinVal * lumB;
                mat[13] = 0.0F;
                mat[14] = 0.0F;
                mat[15] = 0.0F;
                mat[16] = 0.0F;
                mat[17] = 0.0F;
                mat[18] = 1.0F;
                mat[19] = 0.0F;
                mat[20] = 0.0F;
                mat[21] = 0.0F;
                mat[22] = 0.0F;
                mat[23] = 0.0F;
                mat[24] = 1.0F;
                ColorMatrix matrix = new ColorMatrix(mat);
                cm.postConcat(matrix);
            }
        }

        public static void applyContrast(ColorMatrix cm, float contrast) {
            contrast = clamp(contrast, 100.0F);
            if (contrast != 0.0F && !Float.isNaN(contrast)) {
                float x;
                // Negative contrast scales linearly: -50 gives x = -0.5, so after the next step
                // the scale is 0.5 and the offset 31.75.
                if (contrast < 0.0F) {
                    x = contrast / 100.0F;
                } else {
                    // Fractional positive input interpolates between neighbouring table entries:
                    // 50.5 gives 1.0 * 0.5 + 1.06 * 0.5 = 1.03. At exactly 100, mod is 0, so index
                    // 101 is never read.
                    float mod = contrast % 1.0F;
                    if (mod == 0.0F) {
                        x = CURVE_TABLE[(int)contrast];
                    } else {
                        x = CURVE_TABLE[(int)contrast] * (1.0F - mod) + CURVE_TABLE[(int)contrast + 1] * mod;
                    }
                }

                // Turns x into a scale around the mid-grey 127: x = 1.03 gives 257.81, a scale of
                // about 2.03 and an offset of about -65.4, which stretches values away from the
                // middle.
                x = x * 127.0F + 127.0F;
                float[] mat = new float[]{x / 127.0F, 0.0F, 0.0F, 0.0F, 0.5F * (127.0F - x), 0.0F, x / 127.0F, 0.0F, 0.0F, 0.5F * (127.0F - x), 0.0F, 0.0F, x / 127.0F, 0.0F, 0.5F * (127.0F - x), 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
                ColorMatrix matrix = new ColorMatrix(mat);
                cm.postConcat(matrix);
            }
        }
    }
