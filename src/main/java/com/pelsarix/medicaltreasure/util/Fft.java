package com.pelsarix.medicaltreasure.util;

/**
 * Dominant frequency of a sampled signal by a radix-2 FFT.
 */
public class Fft {
    /**
     * Takes the first size samples of in, taken at sampleRate samples a second, and returns the
     * frequency in Hz of the strongest component other than the mean. The samples are padded with
     * zeros to a power of two.
     */
    public static double FFT(Double[] in, int size, double sampleRate) {
        int n = 1;
        while (n < size) {
            n <<= 1;
        }
        double mean = 0;
        for (int i = 0; i < size; i++) {
            mean += in[i];
        }
        mean /= size;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < size; i++) {
            re[i] = in[i] - mean;
        }
        // bit-reversal permutation
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k);
                    double wi = Math.sin(angle * k);
                    int a = i + k;
                    int b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
        int peak = 1;
        double best = -1;
        for (int k = 1; k <= n / 2; k++) {
            double power = re[k] * re[k] + im[k] * im[k];
            if (power > best) {
                best = power;
                peak = k;
            }
        }
        return peak * sampleRate / n;
    }
}
