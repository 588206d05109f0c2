/*
 * Unlike the mask selection ISO/IEC 18004 describes, where the encoder scores all eight mask
 * patterns and keeps the one with the lowest penalty, this one always applies mask 0 and writes
 * matching format bits; it also never moves to a higher error-correction level when data fits, and
 * it gives up with null past version 10 instead of going on to version 40.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's own backend (not the real one): draws a QR code (ISO/IEC 18004, byte
 * mode, error correction level M, versions 1 to 10, mask 0) as a grey PNG, for the invite QR code
 * the backend answers as a picture.
 */
final class QrCode {

    private QrCode() {
    }

    // level M, by version (index 0 unused)
    private static final int[] ECC_PER_BLOCK = {-1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26};
    private static final int[] BLOCKS = {-1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5};

    /**
     * The PNG of text's QR code, scale pixels a module with a 4-module margin; null when the text
     * is longer than version 10 holds.
     */
    static byte[] png(String text, int scale) {
        boolean[][] m = encode(text.getBytes(StandardCharsets.UTF_8));
        return m == null ? null : toPng(m, scale);
    }

    private static boolean[][] encode(byte[] data) {
        int version = 1;
        while (version <= 10 && 4 + (version < 10 ? 8 : 16) + data.length * 8 > dataCodewords(version) * 8) {
            version++;
        }
        if (version > 10) {
            return null;
        }
        int capacity = dataCodewords(version);
        BitBuffer bb = new BitBuffer();
        bb.append(4, 4);
        bb.append(data.length, version < 10 ? 8 : 16);
        for (byte b : data) {
            bb.append(b & 0xFF, 8);
        }
        bb.append(0, Math.min(4, capacity * 8 - bb.length));
        bb.append(0, (8 - bb.length % 8) % 8);
        for (int pad = 0xEC; bb.length < capacity * 8; pad ^= 0xEC ^ 0x11) {
            bb.append(pad, 8);
        }
        byte[] codewords = interleave(version, bb.bytes(capacity));

        int size = version * 4 + 17;
        boolean[][] modules = new boolean[size][size];
        boolean[][] function = new boolean[size][size];
        Grid g = new Grid(modules, function);
        for (int i = 0; i < size; i++) {
            g.set(6, i, i % 2 == 0);
            g.set(i, 6, i % 2 == 0);
        }
        finder(g, 3, 3);
        finder(g, size - 4, 3);
        finder(g, 3, size - 4);
        int[] align = alignment(version);
        for (int i = 0; i < align.length; i++) {
            for (int j = 0; j < align.length; j++) {
                boolean corner = (i == 0 && j == 0) || (i == 0 && j == align.length - 1) || (i == align.length - 1 && j == 0);
                if (!corner) {
                    for (int dy = -2; dy <= 2; dy++) {
                        for (int dx = -2; dx <= 2; dx++) {
                            g.set(align[i] + dx, align[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                        }
                    }
                }
            }
        }
        format(g, size);
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
            }
            int bits = version << 12 | rem;
            for (int i = 0; i < 18; i++) {
                boolean bit = ((bits >>> i) & 1) != 0;
                int a = size - 11 + i % 3;
                int b = i / 3;
                g.set(a, b, bit);
                g.set(b, a, bit);
            }
        }
        // the data, zigzag from the bottom right, two columns at a time
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vert = 0; vert < size; vert++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vert : vert;
                    if (!function[y][x] && i < codewords.length * 8) {
                        modules[y][x] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                        i++;
                    }
                }
            }
        }
        // mask 0
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (!function[y][x] && (x + y) % 2 == 0) {
                    modules[y][x] = !modules[y][x];
                }
            }
        }
        return modules;
    }

    private static final class Grid {
        final boolean[][] modules;
        final boolean[][] function;

        Grid(boolean[][] modules, boolean[][] function) {
            this.modules = modules;
            this.function = function;
        }

        void set(int x, int y, boolean dark) {
            if (x >= 0 && y >= 0 && x < modules.length && y < modules.length) {
                modules[y][x] = dark;
                function[y][x] = true;
            }
        }
    }

    private static final class BitBuffer {
        final ByteArrayOutputStream bits = new ByteArrayOutputStream();
        int length;

        void append(int value, int count) {
            for (int i = count - 1; i >= 0; i--) {
                bits.write((value >>> i) & 1);
                length++;
            }
        }

        byte[] bytes(int n) {
            byte[] b = bits.toByteArray();
            byte[] out = new byte[n];
            for (int i = 0; i < b.length; i++) {
                out[i >>> 3] |= b[i] << (7 - (i & 7));
            }
            return out;
        }
    }

    private static void finder(Grid g, int x, int y) {
        for (int dy = -4; dy <= 4; dy++) {
            for (int dx = -4; dx <= 4; dx++) {
                int dist = Math.max(Math.abs(dx), Math.abs(dy));
                g.set(x + dx, y + dy, dist != 2 && dist != 4);
            }
        }
    }

    // level M (format bits 00) with mask 0
    private static void format(Grid g, int size) {
        int data = 0;
        int rem = data;
        for (int i = 0; i < 10; i++) {
            rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
        }
        int bits = (data << 10 | rem) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            g.set(8, i, bit(bits, i));
        }
        g.set(8, 7, bit(bits, 6));
        g.set(8, 8, bit(bits, 7));
        g.set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            g.set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            g.set(size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            g.set(8, size - 15 + i, bit(bits, i));
        }
        g.set(8, size - 8, true);
    }

    private static boolean bit(int x, int i) {
        return ((x >>> i) & 1) != 0;
    }

    private static int[] alignment(int version) {
        if (version == 1) {
            return new int[0];
        }
        int num = version / 7 + 2;
        int step = (version * 4 + num * 2 + 1) / (num * 2 - 2) * 2;
        int[] out = new int[num];
        out[0] = 6;
        for (int i = num - 1, pos = version * 4 + 10; i >= 1; i--, pos -= step) {
            out[i] = pos;
        }
        return out;
    }

    private static int rawModules(int version) {
        int result = (16 * version + 128) * version + 64;
        if (version >= 2) {
            int num = version / 7 + 2;
            result -= (25 * num - 10) * num - 55;
            if (version >= 7) {
                result -= 36;
            }
        }
        return result;
    }

    private static int dataCodewords(int version) {
        return rawModules(version) / 8 - ECC_PER_BLOCK[version] * BLOCKS[version];
    }

    private static byte[] interleave(int version, byte[] data) {
        int blocks = BLOCKS[version];
        int ecc = ECC_PER_BLOCK[version];
        int raw = rawModules(version) / 8;
        int shortBlocks = blocks - raw % blocks;
        int shortLen = raw / blocks;
        byte[] divisor = divisor(ecc);
        byte[][] all = new byte[blocks][];
        for (int i = 0, k = 0; i < blocks; i++) {
            int len = shortLen - ecc + (i < shortBlocks ? 0 : 1);
            byte[] dat = new byte[len];
            System.arraycopy(data, k, dat, 0, len);
            k += len;
            byte[] rem = remainder(dat, divisor);
            byte[] block = new byte[shortLen + 1];
            System.arraycopy(dat, 0, block, 0, len);
            System.arraycopy(rem, 0, block, block.length - ecc, ecc);
            all[i] = block;
        }
        byte[] out = new byte[raw];
        int n = 0;
        for (int i = 0; i < all[0].length; i++) {
            for (int j = 0; j < blocks; j++) {
                if (i != shortLen - ecc || j >= shortBlocks) {
                    out[n++] = all[j][i];
                }
            }
        }
        return out;
    }

    private static byte[] divisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < result.length; j++) {
                result[j] = (byte) multiply(result[j] & 0xFF, root);
                if (j + 1 < result.length) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    private static byte[] remainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= multiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    private static byte[] toPng(boolean[][] m, int scale) {
        int border = 4;
        int side = (m.length + border * 2) * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int py = 0; py < side; py++) {
            raw.write(0);
            int y = py / scale - border;
            for (int px = 0; px < side; px++) {
                int x = px / scale - border;
                boolean dark = x >= 0 && y >= 0 && x < m.length && y < m.length && m[y][x];
                raw.write(dark ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, side);
            writeInt(ihdr, side);
            ihdr.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
