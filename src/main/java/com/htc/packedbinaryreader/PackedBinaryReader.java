/*
 * Looks up named entries in a packed file laid out as an 8-byte header (record count, record
 * length), then fixed-size index records, then contents. Each index record holds name bytes plus a
 * 4-byte content offset and a 4-byte length, and each content sits at its absolute offset; all
 * ints are big-endian. The constructor reads the header and marks the stream start, and readFile
 * scans the index, rewinding with reset() before every seek. When encryption is on, decode XORs
 * each byte with a running key built from the mask and the byte's file position.
 */
package com.htc.packedbinaryreader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PackedBinaryReader {

    private File mFile;
    private BufferedInputStream mBis;
    private boolean mIsEncrypted;
    private int mNumRecord;
    private int mRecordLen;
    private byte mMask;
    /**
     * Set only when the header was read without an IOException; readFile returns null until then.
     */
    private boolean mIsFinished;

    @Override
    public void finalize() {
        try {
            if (mBis != null)
                mBis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key for byte i is (mMask + offset + i) & 0xFF, where offset is the data's file position
     * less 4 once that position reaches 4; with mask 0x05 and a record at file offset 88, the
     * first byte is XORed with 5 + 84 = 0x59. Unencrypted data is returned as a copy, and null
     * yields null.
     */
    private byte[] decode(byte[] buf, int oriOffset) {
        byte[] ret;
        if (buf == null) {
            ret = null;
        } else {
            int offset;
            if (oriOffset >= 4) {
                offset = oriOffset - 4;
            } else {
                offset = oriOffset;
            }

            if (mIsEncrypted) {
                ret = new byte[buf.length];
                for (int i = 0; i < buf.length; i++) {
                    ret[i] = (byte)(buf[i] ^ ((mMask + offset + i) & 0xFF));
                }
            } else {
                ret = buf.clone();
            }
        }
        return ret;
    }

    /**
     * Assembles four bytes at offset, big-endian; (b & 0x7F) + 128 equals the unsigned value of a
     * negative byte, so 0xFF contributes 255. Returns -1 when buf is null or too short, which is
     * also what the bytes FF FF FF FF decode to.
     */
    private int readInt(byte[] buf, int offset) {
        int result = -1;
        if (buf != null && (buf.length >= offset + 4)) {
            int ret = 0;
            if (buf[offset] >= 0) {
                ret += (buf[offset] << 24);
            } else {  // buf[offset] < 0
                ret += (((buf[offset] & 0x7F) + 128) << 24);
            }

            if (buf[offset+1] >= 0) {
                ret += (buf[offset+1] << 16);
            } else {  // buf[offset+1] < 0
                ret += (((buf[offset+1] & 0x7F) + 128) << 16);
            }

            if (buf[offset+2] >= 0) {
                ret += (buf[offset+2] << 8);
            } else {  // buf[offset+2] < 0
                ret += (((buf[offset+2] & 0x7F) + 128) << 8);
            }

            if (buf[offset+3] >= 0) {
                ret += (buf[offset+3] << 0);
            } else {  // buf[offset+3] < 0
                ret += (((buf[offset+3] & 0x7F) + 128) << 0);
            }
            result = ret;
        }
        return result;
    }

    public PackedBinaryReader(String binaryPath, boolean isEncrypted) {
        mFile = new File(binaryPath).getAbsoluteFile();
        mIsEncrypted = isEncrypted;
        mNumRecord = 0;
        mRecordLen = 0;
        mMask = 0;
        try {
            mBis = new BufferedInputStream(new FileInputStream(mFile));
            // Marking with the full available length lets reset() rewind to the file start after
            // later reads anywhere in the file, as long as no more than that many bytes are read
            // in between.
            mBis.mark(mBis.available());
            byte[] buf = new byte[4];
            mBis.read(buf);
            // The record count is decoded while mMask is still 0, so only the record length and
            // later data use the derived mask; both header ints are decoded with offset 0.
            byte[] decoded = decode(buf, 0);
            mNumRecord = readInt(decoded, 0);

            // Generating the mask based on mNumRecord
            mMask = (byte)(mNumRecord & 0xFF);

            mBis.read(buf);
            decoded = decode(buf, 0);
            mRecordLen = readInt(decoded, 0);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mIsFinished = true;
    }

    /**
     * skip() may pass fewer bytes than asked, so this loops until n bytes are passed and fails on
     * a skip of 0 or less.
     */
    private void skipFully(long n) throws IOException {
        while (n > 0) {
            long skipped = mBis.skip(n);
            if (skipped <= 0) {
                throw new IOException("Unexpected end of stream");
            }
            n -= skipped;
        }
    }

    public byte[] readFile(String fileName) {
        byte[] result = null;

        if (mIsFinished) {
            // Index record i starts after the 8-byte header at (mRecordLen + 8) * i + 8; with
            // mRecordLen 32, record 2 starts at 88.
            for (int i = 0; i < mNumRecord; i++) {
                try {
                    int offset = (mRecordLen + 8) * i + 8;

                    mBis.reset();
                    skipFully(offset);
                    byte[] buf = new byte[mRecordLen + 8];
                    mBis.read(buf);
                    byte[] decoded = decode(buf, offset);

                    int len = 0;
                    // The name ends at the first zero byte, or after mRecordLen bytes if there is
                    // none.
                    for (len = 0; (len < mRecordLen) && (decoded[len] != 0); len++)
                        continue;
                    String setupMapFileName = new String(decoded, 0, len);
                    int contentOffset = readInt(decoded, mRecordLen);
                    int contentLength = readInt(decoded, mRecordLen + 4);
                    // The first record whose name matches wins. An IOException on one record is
                    // printed and the scan moves on to the next, and no match returns null.
                    if (setupMapFileName.equals(fileName)) {
                        byte[] content = new byte[contentLength];
                        mBis.reset();
                        skipFully(contentOffset);
                        mBis.read(content);
                        return decode(content, contentOffset);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
