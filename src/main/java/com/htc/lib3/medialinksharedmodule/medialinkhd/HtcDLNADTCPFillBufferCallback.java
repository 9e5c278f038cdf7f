package com.htc.lib3.medialinksharedmodule.medialinkhd;

/**
 * Called on each DTCP read into a MediaCodec input buffer, reporting how much space is left in it.
 */
public interface HtcDLNADTCPFillBufferCallback {

    /**
     * 
     * This function is called when everytime read bytes from DTCP packet to MediaCodec buffer
     * @param remain: This is returned value, read bytes from DTCP packet to MediaCodec buffer returns a length which is the value of buffer remained for MediaCodec buffer
     * @param len: This is the DTCP read argument, read bytes from DTCP packet to MediaCodec buffer it specifies the max bytes length do read in one loop
     * @param offset: This is the get Buffer function offset argument, it specifies the offset from start of the InputBuffer or ByteBuffer when dtcp read data 
     * 
     */
    public void onReadByteNotify(long remain, long len, int offset);
}
