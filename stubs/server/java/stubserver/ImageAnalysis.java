// Replacement for the verification back end, for local runs and tests (not the real service):
// the plain image measures its sanity, face comparison, liveness and card answers come from.
package stubserver;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class ImageAnalysis {
    /** Images whose shorter side is below this many pixels are "too_small". */
    static final int MIN_SIDE = 64;
    /** Mean luminance (0..255) below DARK is "too_dark", above BRIGHT is "too_bright". */
    static final double DARK = 40;
    static final double BRIGHT = 215;
    /** A luminance standard deviation below FLAT (a blank or smeared frame) is "blurry". */
    static final double FLAT = 12;
    /** Similarity at or above MATCHED is "matched", below UNMATCHED is "unmatched", else "unsure". */
    static final double MATCHED = 0.90;
    static final double UNMATCHED = 0.60;

    record Sanity(String verdict, double score) {
        boolean good() {
            return "good".equals(verdict);
        }
    }

    private ImageAnalysis() {
    }

    /** The decoded image, or null when the bytes are not a JPEG, PNG or other ImageIO format. */
    static BufferedImage decode(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Checks, in order: decodable, size, mean luminance, luminance spread (all on a 64x64 copy). */
    static Sanity sanity(byte[] bytes) {
        BufferedImage image = decode(bytes);
        if (image == null) {
            return new Sanity("not_an_image", 0);
        }
        double[] lum = luminance(image, 64);
        double mean = mean(lum);
        double sd = Math.sqrt(covariance(lum, mean, lum, mean));
        // Contrast (sd / 64, at most 1) times the closeness of the mean to mid-grey.
        double score = round(Math.min(1, sd / 64) * (1 - Math.abs(mean - 128) / 128));
        String verdict = Math.min(image.getWidth(), image.getHeight()) < MIN_SIDE ? "too_small"
                : mean < DARK ? "too_dark"
                : mean > BRIGHT ? "too_bright"
                : sd < FLAT ? "blurry"
                : "good";
        return new Sanity(verdict, score);
    }

    /**
     * Pearson correlation of the two images' 32x32 luminance, clamped to 0..1; when either is flat,
     * 1 - mean absolute difference / 255 instead.
     */
    static double similarity(BufferedImage a, BufferedImage b) {
        double[] x = luminance(a, 32);
        double[] y = luminance(b, 32);
        double mx = mean(x);
        double my = mean(y);
        double vx = covariance(x, mx, x, mx);
        double vy = covariance(y, my, y, my);
        if (vx < 1e-6 || vy < 1e-6) {
            double diff = 0;
            for (int i = 0; i < x.length; i++) {
                diff += Math.abs(x[i] - y[i]);
            }
            return round(1 - diff / x.length / 255);
        }
        return round(Math.max(0, covariance(x, mx, y, my) / Math.sqrt(vx * vy)));
    }

    /** The text of a QR code found in the image, or null. */
    static String readQr(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            return new QRCodeReader().decode(bitmap, Map.of(DecodeHintType.TRY_HARDER, true)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** The image re-encoded as a greyscale JPEG. */
    static byte[] greyJpeg(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage grey = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = grey.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(grey, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Luminance (0..255) of the image averaged over size x size cells (up to 8x8 samples each). */
    private static double[] luminance(BufferedImage image, int size) {
        int w = image.getWidth();
        int h = image.getHeight();
        // Grey images are read from the raster: their getRGB would apply a gamma curve.
        boolean grey = image.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY;
        double maxSample = (1 << image.getColorModel().getComponentSize(0)) - 1;
        double[] lum = new double[size * size];
        for (int cy = 0; cy < size; cy++) {
            int y0 = cy * h / size;
            int y1 = Math.max(y0 + 1, (cy + 1) * h / size);
            for (int cx = 0; cx < size; cx++) {
                int x0 = cx * w / size;
                int x1 = Math.max(x0 + 1, (cx + 1) * w / size);
                double sum = 0;
                int n = 0;
                for (int y = y0; y < y1; y += Math.max(1, (y1 - y0) / 8)) {
                    for (int x = x0; x < x1; x += Math.max(1, (x1 - x0) / 8)) {
                        sum += grey ? image.getRaster().getSample(x, y, 0) * 255.0 / maxSample
                                : luma(image.getRGB(x, y));
                        n++;
                    }
                }
                lum[cy * size + cx] = sum / n;
            }
        }
        return lum;
    }

    private static double luma(int rgb) {
        return 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
    }

    private static double mean(double[] values) {
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return sum / values.length;
    }

    private static double covariance(double[] x, double mx, double[] y, double my) {
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += (x[i] - mx) * (y[i] - my);
        }
        return sum / x.length;
    }

    private static double round(double value) {
        return Math.round(value * 10000) / 10000.0;
    }
}
