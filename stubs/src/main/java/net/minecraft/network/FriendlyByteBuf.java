// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** A byte buffer written at its end and read from a moving index. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] readable = new byte[0];
    private int readIndex;

    public FriendlyByteBuf() {}

    public FriendlyByteBuf(byte[] bytes) { out.writeBytes(bytes); }

    public void m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public void writeBoolean(boolean b) { out.write(b ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public byte readByte() {
        if (readIndex >= out.size()) throw new IndexOutOfBoundsException("No byte left at " + readIndex);
        if (readable.length != out.size()) readable = out.toByteArray();
        return readable[readIndex++];
    }

    /**
     * Netty's array() gives back the whole backing array, unwritten capacity included; this
     * returns a fresh copy of just the written bytes.
     */
    public byte[] array() { return Arrays.copyOf(out.toByteArray(), out.size()); }
}
