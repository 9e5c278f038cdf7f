/*
 * requestTime sends one client packet holding our transmit stamp, reads the answer into the same
 * buffer, and from the four stamps computes the clock offset and round trip. The wall clock is
 * read once, for the stamp. Every duration is measured with elapsedRealtime, so a clock change
 * during the wait does not skew the result. The three results stay 0 until a request succeeds and
 * keep the last good values after a failed one.
 */
package com.htc.videohub.engine;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server for the time (SNTP, RFC 4330, one request over UDP port 123).
 * After a successful requestTime, getNtpTime is the server's time in Java milliseconds as it was
 * at getNtpTimeReference, a SystemClock.elapsedRealtime value.
 */
public class SntpClient {

    private static final String LOG_TAG = SntpClient.class.getSimpleName();

    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    /** Leap indicator 0, version 3, mode 3 (client). */
    private static final int CLIENT_HEADER = (3 << 3) | 3;
    /**
     * Byte offsets of the 8-byte stamps: the originate stamp (our request time echoed back), the
     * server's receive stamp and its transmit stamp.
     */
    private static final int ORIGINATE_OFFSET = 24;
    private static final int RECEIVE_OFFSET = 32;
    private static final int TRANSMIT_OFFSET = 40;
    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    private long mNtpTime;
    private long mNtpTimeReference;
    private long mRoundTripTime;

    /**
     * Sends one request to host and waits at most timeout milliseconds for the answer.
     *
     * @return true when the time was received; the getters are valid then
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = CLIENT_HEADER;

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_OFFSET, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Wall time of the answer, derived from the request time plus the elapsed ticks
            // instead of a second wall-clock read.
            long responseTime = requestTime + (responseTicks - requestTicks);

            // The low three bits are the mode; only server (4) and broadcast (5) answers are used.
            int mode = buffer[0] & 0x7;
            if (mode != 4 && mode != 5) {
                Log.w(LOG_TAG, "unexpected NTP mode " + mode);
                return false;
            }
            long originateTime = readTimeStamp(buffer, ORIGINATE_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_OFFSET);
            if (transmitTime == 0) {
                Log.w(LOG_TAG, "NTP server sent no transmit time");
                return false;
            }

            // offset of the server clock from ours, and the network delay, as in RFC 4330
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            // Example: originate 1000, receive 1600, transmit 1610 and response 1100 give offset
            // (600 + 510) / 2 = 555 and a round trip of 100 - 10 = 90 ms.
            mRoundTripTime = (responseTicks - requestTicks) - (transmitTime - receiveTime);
            mNtpTime = responseTime + offset;
            mNtpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            Log.w(LOG_TAG, "NTP request to " + host + " failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return mNtpTime;
    }

    public long getNtpTimeReference() {
        return mNtpTimeReference;
    }

    public long getRoundTripTime() {
        return mRoundTripTime;
    }

    /** Reads a 64-bit NTP time stamp (seconds since 1900, then a binary fraction) as Java millis. */
    static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        // fraction counts units of 2^-32 s, so (fraction * 1000) >>> 32 is milliseconds:
        // 0x80000000 gives 500. The product stays below 2^42, so the long cannot overflow.
        return (seconds - SECONDS_1900_TO_1970) * 1000 + ((fraction * 1000) >>> 32);
    }

    /** Writes Java millis as a 64-bit NTP time stamp. */
    static void writeTimeStamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        // Inverse of the read: 500 ms becomes 2^31, half a second.
        long fraction = ((millis % 1000) << 32) / 1000;
        // Big-endian: the lowest byte of each value goes to the highest index first, four bytes of
        // seconds then four of fraction.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>>= 8;
        }
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            // & 0xff undoes the sign extension of Java bytes, so a byte 0xFF adds 255 rather than
            // -1.
            value = (value << 8) | (buffer[offset + i] & 0xff);
        }
        return value;
    }
}
