/*
 * Static helpers for logging and packet code. They convert an int to big-endian bytes, turn a
 * rectangle into corner points and points back into a bounding rectangle, read map strings and
 * test strings null-safely, compute a SHA-1 hex digest, and gzip a string behind a length header
 * before Base64 encoding it. The methods share no state; only sha1Hex calls another helper,
 * isBlank.
 */
package app.log;

import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 编码器的工具类
 *
 */
public final class CodecUtils {
    public final static char HEX_DIGITS[] = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    /**
     * 将int按大端顺序转换为byte数组
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        // For a negative value `%` gives a negative remainder, but the cast keeps the same low 8
        // bits, so -1 still yields 0xFF. The shifts are arithmetic and keep the sign. Example:
        // 0x01020304 becomes {1, 2, 3, 4}, with the most significant byte at index 0.
        bytes[3] = (byte) (value % 256);
        value >>= 8;
        bytes[2] = (byte) (value % 256);
        value >>= 8;
        bytes[1] = (byte) (value % 256);
        value >>= 8;
        bytes[0] = (byte) (value % 256);
        return bytes;
    }

    /**
     * 将矩形转换为四个角点的坐标数组
     */
    public static float[] rectToFloats(RectF rect) {
        // Returns four x,y pairs (8 floats) in the order top-left, top-right, bottom-right,
        // bottom-left.
        return new float[]{rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
    }

    /**
     * 将点坐标数组（保留一位小数）转换为包围矩形
     */
    public static RectF floatsToRect(float[] points) {
        // The bounds start at +infinity and -infinity so the first point replaces all four. With
        // fewer than two floats the loop never runs, and sort() swaps the inverted infinities into
        // an infinite rectangle.
        RectF rect = new RectF(1.0F / 0.0F, 1.0F / 0.0F, -1.0F / 0.0F, -1.0F / 0.0F);

        // i walks the odd indexes, so each pass reads the pair (i-1, i). A trailing unpaired float
        // is ignored.
        for (int i = 1; i < points.length; i += 2) {
            // Rounds to one decimal: 1.26 gives round(12.6) = 13, which becomes 1.3.
            float x = (float) Math.round(points[i - 1] * 10.0F) / 10.0F;
            float y = (float) Math.round(points[i] * 10.0F) / 10.0F;
            rect.left = Math.min(x, rect.left);
            rect.top = Math.min(y, rect.top);
            rect.right = Math.max(x, rect.right);
            rect.bottom = Math.max(y, rect.bottom);
        }

        rect.sort();
        return rect;
    }

    /**
     * 获取Map中的字符串，不存在时返回空串
     */
    public static String getOrEmpty(String key, Map map) {
        if (map == null) {
            return "";
        } else {
            // A value that is not a String throws ClassCastException here.
            String value = (String) map.get(key);
            return value == null ? "" : value;
        }
    }

    /**
     * 判断是否为空
     */
    public static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings all count as blank.
        if (str != null && str.length() != 0) {
            int length = str.length();

            for (int i = 0; i < length; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * 判断两个字符串是否相等
     */
    public static boolean safeEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * 判断是否不为空
     */
    public static boolean isNotBlank(String str) {
        int strLen;
        // Exact inverse of isBlank: true only when at least one character is not whitespace.
        if (str != null && (strLen = str.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 采用SHA1计算字符串的十六进制摘要
     */
    public static String sha1Hex(String str) {
        try {
            // Blank input and any exception both give null rather than a digest.
            if (isBlank(str)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Formatter treats a negative Byte as unsigned, so each byte gives two lowercase
                // hex digits and the 20-byte digest gives 40 characters.
                hexString.append(String.format("%02x", messageDigest[i]));
            }
            return hexString.toString();

        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 采用GZIP压缩字符，前置4字节小端长度头后进行Base64编码
     */
    public static String gzipBase64(String str) {
        try {
            // The header stores str.length(), a count of UTF-16 chars, in little-endian order;
            // "héllo" stores 5 although it has 6 UTF-8 bytes.
            byte[] head = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    .putInt(str.length()).array();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gos = new GZIPOutputStream(bos);
            gos.write(str.getBytes("UTF-8"));
            // The gzip stream must be closed before toByteArray so the deflate data and the gzip
            // trailer are flushed.
            gos.close();
            bos.close();
            byte[] head_b = new byte[bos.toByteArray().length + 4];
            System.arraycopy(head, 0, head_b, 0, 4);
            System.arraycopy(bos.toByteArray(), 0, head_b, 4, bos.toByteArray().length);
            // Flag 8 is Base64.URL_SAFE. No other flag is set, so the output is still padded and
            // wrapped into lines.
            return Base64.encodeToString(head_b, 8);
        } catch (Exception e) {
            // Any failure, including a NullPointerException from a null str, yields an empty
            // string.
            return "";
        }
    }
}
