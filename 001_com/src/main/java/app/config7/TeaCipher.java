/*
 * Holds the state and block primitives for a TEA-style cipher that runs 16 rounds over 64-bit
 * blocks and chains each block to the one before it. The caller sets key, iv, plainBlock, output
 * and the position fields. It then calls encryptBlock once per filled 8-byte plaintext block, or
 * decryptBlock once per 8 ciphertext bytes. The fields carry positions from call to call, so one
 * instance serves one message at a time. Values are kept as unsigned 32-bit numbers in longs and
 * masked after every step.
 */
package app.config7;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

/**
 * Cipher class to handle all cipher operation
 */
public class TeaCipher {

    /**
     * A single generator shared by all instances for the random bytes the codec adds.
     */
    public static SecureRandom random = new SecureRandom();

    // working buffers
    public byte[] iv;

    public byte[] key;

    public byte[] plainBlock;

    public byte[] output;

    public ByteArrayOutputStream buffer = new ByteArrayOutputStream(8);

    public boolean firstBlock = true;

    // indices
    public int blockPos;
    public int step;
    public int prevOffset;
    public int outOffset;
    public int consumed;

    /**
     * Reads up to 8 bytes big-endian, for example 01 02 03 04 gives 0x01020304. For len 4 the fold
     * of the high word adds nothing, because it is zero.
     */
    public static long readUnsignedInt(byte buffer[], int offset, int len) {
        int end = offset + (len > 8 ? 8 : len);
        long ret = 0;

        for (int i = offset; i < end; i++)
            ret = (ret << 8) | (buffer[i] & 0xffL);

        return ret & 0xFFFFFFFFL | (ret >>> 32);
    }

    /**
     * Writes four bytes big-endian; ByteArrayOutputStream.write keeps only the low 8 bits of each
     * shifted value.
     */
    public final void writeInt(int i) {
        buffer.write(i >>> 24);
        buffer.write(i >>> 16);
        buffer.write(i >>> 8);
        buffer.write(i);
    }

    public final byte[] decipherBlock(byte[] inBlock, int offset) {
        long v0 = readUnsignedInt(inBlock, offset, 4);
        long v1 = readUnsignedInt(inBlock, offset + 4, 4);

        long k0 = readUnsignedInt(key, 0, 4);
        long k1 = readUnsignedInt(key, 4, 4);
        long k2 = readUnsignedInt(key, 8, 4);
        long k3 = readUnsignedInt(key, 12, 4);

        int n = 16;
        // 16 × 0x9E3779B9 = 0x9E3779B90, whose low 32 bits are 0xE3779B90. This is the sum
        // encryptBlock ends with, so counting back down undoes its rounds in reverse order.
        long sum = (0xE3779B90L & 0xFFFFFFFFL) | (0xE3779B90L >>> 32);
        long delta = (0x9e3779b9L & 0xFFFFFFFFL) | (0x9e3779b9L >>> 32);

        while (n-- > 0) {
            v1 -= ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
            v1 &= 0xFFFFFFFFL;
            v0 -= ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
            v0 &= 0xFFFFFFFFL;
            sum -= delta;
            sum &= 0xFFFFFFFFL;
        }

        // The buffer is reused, but toByteArray returns a new 8-byte array on each call.
        buffer.reset();
        writeInt((int) v0);
        writeInt((int) v1);

        return buffer.toByteArray();
    }

    /**
     * XORs the next 8 ciphertext bytes, taken at outOffset, into iv and then deciphers the result.
     * When the input runs out it returns true early, leaving iv partly updated and the offsets
     * unchanged.
     */
    public final boolean decryptBlock(byte[] inBlock, int offset, int len) {
        for (blockPos = 0; blockPos < 8; blockPos++) {
            if (consumed + blockPos >= len)
                return true; // normal EOF

            iv[blockPos] ^= inBlock[offset + outOffset + blockPos];
        }

        iv = decipherBlock(iv, 0);
        if (iv == null)
            return false;

        // consumed and outOffset both move forward one block, so the next call reads the following
        // 8 bytes.
        consumed += 8;
        outOffset += 8;
        blockPos = 0;

        return true;
    }

    /**
     * XORs the plaintext with iv for the first block, or with the previous ciphertext block after
     * that. It enciphers the result, XORs that with iv, and then keeps the pre-encipher value as
     * the next iv. plainBlock is changed in place.
     */
    public final void encryptBlock() {
        for (blockPos = 0; blockPos < 8; blockPos++) {
            if (firstBlock)
                plainBlock[blockPos] ^= iv[blockPos];
            else
                plainBlock[blockPos] ^= output[prevOffset + blockPos];
        }

        byte[] v = plainBlock;

        long v0 = readUnsignedInt(v, 0, 4);
        long v1 = readUnsignedInt(v, 4, 4);

        long k0 = readUnsignedInt(key, 0, 4);
        long k1 = readUnsignedInt(key, 4, 4);
        long k2 = readUnsignedInt(key, 8, 4);
        long k3 = readUnsignedInt(key, 12, 4);

        int n = 16;
        long sum = 0;
        long delta = (0x9e3779b9L & 0xFFFFFFFFL) | (0x9e3779b9L >>> 32);

        while (n-- > 0) {
            sum += delta;
            sum &= 0xFFFFFFFFL;
            v0 += ((v1 << 4) + k0) ^ (v1 + sum) ^ ((v1 >>> 5) + k1);
            v0 &= 0xFFFFFFFFL;
            v1 += ((v0 << 4) + k2) ^ (v0 + sum) ^ ((v0 >>> 5) + k3);
            v1 &= 0xFFFFFFFFL;
        }

        buffer.reset();
        writeInt((int) v0);
        writeInt((int) v1);

        // output must have room for 8 bytes at outOffset.
        System.arraycopy(buffer.toByteArray(), 0, output, outOffset, 8);

        for (blockPos = 0; blockPos < 8; blockPos++)
            output[outOffset + blockPos] ^= iv[blockPos];

        // iv now holds this block's value from before enciphering, which the next block XORs into
        // its output.
        System.arraycopy(plainBlock, 0, iv, 0, 8);

        prevOffset = outOffset;
        outOffset += 8;

        blockPos = 0;
        firstBlock = false;
    }

    public final int nextRandom() {
        return random.nextInt();
    }

}
