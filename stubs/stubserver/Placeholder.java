// Stand-in for the app's backend server (which can't be had here): makes the plain placeholder
// files its image and video URLs point at. One solid colour per name, taken from the name's hash.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Placeholder {

    private Placeholder() {
    }

    /** Solid colour for a name; a trailing "_WxH" size suffix does not change it. */
    public static int colour(String name) {
        int h = baseName(name).hashCode() * 0x9E3779B1;
        // Kept away from black and white so the placeholder is visibly a colour.
        int r = 40 + ((h >>> 16) & 0xFF) % 176, g = 40 + ((h >>> 8) & 0xFF) % 176, b = 40 + (h & 0xFF) % 176;
        return (r << 16) | (g << 8) | b;
    }

    /** Width and height from a "_WxH" suffix of the name, else 64x64; capped at 1024. */
    public static int[] size(String name) {
        String n = stripExt(name);
        int us = n.lastIndexOf('_'), x = n.lastIndexOf('x');
        if (us >= 0 && x > us) {
            try {
                int w = Integer.parseInt(n.substring(us + 1, x)), h = Integer.parseInt(n.substring(x + 1));
                if (w > 0 && h > 0) return new int[]{Math.min(w, 1024), Math.min(h, 1024)};
            } catch (NumberFormatException ignored) {
                // not a size suffix
            }
        }
        return new int[]{64, 64};
    }

    /** The bytes for a file name: an mp4 clip for ".mp4" (null when ffmpeg is missing), else a PNG. */
    public static byte[] forName(String fileName) {
        int[] s = size(fileName);
        if (fileName.toLowerCase().endsWith(".mp4")) return mp4(colour(fileName), s[0], s[1]);
        return png(s[0], s[1], colour(fileName));
    }

    /** A PNG of one colour, written by hand: 8-bit RGB, filter 0 on every row. */
    public static byte[] png(int w, int h, int rgb) {
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            for (int y = 0; y < h; y++) z.write(row);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8; // bit depth
        ihdr[9] = 2; // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A one-second clip of one colour made by Debian's ffmpeg; null when it can't be run. */
    public static byte[] mp4(int rgb, int w, int h) {
        File tmp = null;
        try {
            tmp = File.createTempFile("stub-video", ".mp4");
            Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi",
                    "-i", String.format("color=c=0x%06X:s=%dx%d:d=1", rgb, w & ~1, h & ~1),
                    "-pix_fmt", "yuv420p", tmp.getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                return null;
            }
            return p.exitValue() == 0 ? Files.readAllBytes(tmp.toPath()) : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            if (tmp != null) tmp.delete();
        }
    }

    private static String stripExt(String name) {
        int slash = name.lastIndexOf('/');
        String n = name.substring(slash + 1);
        int dot = n.lastIndexOf('.');
        return dot > 0 ? n.substring(0, dot) : n;
    }

    private static String baseName(String name) {
        String n = stripExt(name);
        int[] s = size(name);
        String suffix = "_" + s[0] + "x" + s[1];
        return n.endsWith(suffix) ? n.substring(0, n.length() - suffix.length()) : n;
    }

    private static void putInt(byte[] a, int off, int v) {
        a[off] = (byte) (v >>> 24);
        a[off + 1] = (byte) (v >>> 16);
        a[off + 2] = (byte) (v >>> 8);
        a[off + 3] = (byte) v;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        putInt(len, 0, (int) crc.getValue());
        out.writeBytes(len);
    }
}
