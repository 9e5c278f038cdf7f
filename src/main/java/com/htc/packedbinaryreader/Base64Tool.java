/*
 * Converts between Base64 text and raw bytes or int arrays, packing each int as four big-endian
 * bytes. Encoding uses Base64.NO_WRAP, so the output has no line breaks. Decoding uses
 * Base64.DEFAULT, which also accepts wrapped input. The int helpers are inverses:
 * decodeToIntArray(encodeBase64(a)) gives back a.
 */
package com.htc.packedbinaryreader;

import android.util.Base64;

public class Base64Tool {

    public static String encodeBase64(final byte[] binaryCmd) {
        return Base64.encodeToString(binaryCmd, Base64.NO_WRAP);
    }

    /**
     * Writes freq, then repeatCount, then each mainFrame value, four big-endian bytes apiece; for
     * freq 38000 (0x00009470) the first four bytes are 00 00 94 70. The byte cast keeps only the
     * low eight bits, so the sign extension of >> on the top byte does no harm.
     */
    public static String encodeBase64(int freq, int repeatCount, int[] mainFrame) {
        byte[] inputArray = new byte[mainFrame.length * 4 + 8];
        inputArray[3] = (byte) ((freq & (0xFF << 0)) >> 0);
        inputArray[2] = (byte) ((freq & (0xFF << 8)) >> 8);
        inputArray[1] = (byte) ((freq & (0xFF << 16)) >> 16);
        inputArray[0] = (byte) ((freq & (0xFF << 24)) >> 24);
        inputArray[7] = (byte) ((repeatCount & (0xFF << 0)) >> 0);
        inputArray[6] = (byte) ((repeatCount & (0xFF << 8)) >> 8);
        inputArray[5] = (byte) ((repeatCount & (0xFF << 16)) >> 16);
        inputArray[4] = (byte) ((repeatCount & (0xFF << 24)) >> 24);
        for (int i = 0; i < mainFrame.length; i++) {
            inputArray[i * 4 + 8 + 3] = (byte) ((mainFrame[i] & (0xFF << 0)) >> 0);
            inputArray[i * 4 + 8 + 2] = (byte) ((mainFrame[i] & (0xFF << 8)) >> 8);
            inputArray[i * 4 + 8 + 1] = (byte) ((mainFrame[i] & (0xFF << 16)) >> 16);
            inputArray[i * 4 + 8 + 0] = (byte) ((mainFrame[i] & (0xFF << 24)) >> 24);
        }
        return Base64.encodeToString(inputArray, Base64.NO_WRAP);
    }

    public static String encodeBase64(int[] intArray) {
        byte[] inputArray = new byte[intArray.length * 4];
        for (int i = 0; i < intArray.length; i++) {
            inputArray[i * 4 + 3] = (byte) ((intArray[i] & (0xFF << 0)) >> 0);
            inputArray[i * 4 + 2] = (byte) ((intArray[i] & (0xFF << 8)) >> 8);
            inputArray[i * 4 + 1] = (byte) ((intArray[i] & (0xFF << 16)) >> 16);
            inputArray[i * 4 + 0] = (byte) ((intArray[i] & (0xFF << 24)) >> 24);
        }
        return Base64.encodeToString(inputArray, Base64.NO_WRAP);
    }

    public static byte[] decodeToBinaryCmd(final String base64Str) {
        return Base64.decode(base64Str, Base64.DEFAULT);
    }
    
    public static int[] decodeToIntArray(final String base64Str) {
        byte[] byteArray = Base64.decode(base64Str, Base64.DEFAULT);
        // Integer division drops a trailing 1 to 3 bytes that do not make a full int.
        int[] retArray = new int[byteArray.length / 4];
        for (int i = 0; i < retArray.length; i++) {
            // Masking with 0xff stops negative bytes from sign-extending, and the shifted parts
            // never overlap, so adding them gives the same result as OR-ing them.
            retArray[i] = ((byteArray[4 * i + 3] & 0xff) << 0) +
                          ((byteArray[4 * i + 2] & 0xff) << 8) +
                          ((byteArray[4 * i + 1] & 0xff) << 16) +
                          ((byteArray[4 * i + 0] & 0xff) << 24);
        }
        return retArray;
    }
}
