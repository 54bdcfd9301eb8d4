// Stand-in for the app's backend (the maker's server can't be had): pictures it serves.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** PNG pictures: solid placeholders for the seed's art, and QR / bar codes of member and coupon codes. */
final class Pictures {

    private Pictures() {
    }

    /** A small solid-colour PNG whose colour comes from {@code seed}. */
    static byte[] placeholder(int seed) {
        int size = 16;
        int[] rgb = new int[size * size];
        int colour = ((96 + (seed & 0x7f)) << 16) | ((96 + ((seed >> 8) & 0x7f)) << 8) | (96 + ((seed >> 16) & 0x7f));
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = colour;
        }
        return png(size, size, rgb);
    }

    /** A QR code of the text. */
    static byte[] qr(String text) throws WriterException {
        return matrix(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240));
    }

    /** A Code 128 bar code of the text. */
    static byte[] bar(String text) throws WriterException {
        return matrix(new Code128Writer().encode(text, BarcodeFormat.CODE_128, 480, 120));
    }

    private static byte[] matrix(BitMatrix m) {
        int w = m.getWidth();
        int h = m.getHeight();
        int[] rgb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rgb[y * w + x] = m.get(x, y) ? 0x000000 : 0xffffff;
            }
        }
        return png(w, h, rgb);
    }

    /** An 8-bit RGB PNG of the pixels (row by row, 0xRRGGBB). */
    static byte[] png(int w, int h, int[] rgb) {
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", new byte[]{
                (byte) (w >>> 24), (byte) (w >>> 16), (byte) (w >>> 8), (byte) w,
                (byte) (h >>> 24), (byte) (h >>> 16), (byte) (h >>> 8), (byte) h,
                8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int len = data.length;
        out.write(new byte[]{(byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}
