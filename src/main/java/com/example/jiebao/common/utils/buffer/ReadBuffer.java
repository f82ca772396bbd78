package com.example.jiebao.common.utils.buffer;

/**
 * Reads a byte array front to back.
 */
public class ReadBuffer {

    private final byte[] data;
    private int position;

    public ReadBuffer(byte[] data, int offset) {
        this.data = data;
        this.position = offset;
    }

    public byte readByte() {
        return data[position++];
    }
}
