package com.example.jiebao.common.utils.buffer;

/**
 * Fills a byte array of a fixed size front to back.
 */
public class WriteBuffer {

    private final byte[] data;
    private int position;

    public WriteBuffer(int size) {
        data = new byte[size];
    }

    public void writeByte(int value) {
        data[position++] = (byte) value;
    }

    public byte[] array() {
        return data;
    }
}
