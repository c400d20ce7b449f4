package fido.client;

import com.normelia.fido2sdk.cbor.CborException;
import com.normelia.fido2sdk.cbor.model.AdditionalInformation;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public abstract class CborDecoder<T>
{
	public final CborReader context;
	public final InputStream stream;

	public CborDecoder(CborReader context, InputStream stream)
	{
		this.context = context;
		this.stream = stream;
	}

	/**
	 * Returns 0 to 255. End of stream raises CborException instead of returning -1.
	 */
	public final int readByte() throws CborException
	{
		try 
		{
			int i = this.stream.read();
			if (i == -1) throw new IOException("Unexpected end of stream");
			return i;
		}
		catch (IOException e) { throw new CborException(e); }
	}

	/**
	 * Decodes the argument named by the low five bits of the initial byte b. Values 0 to 23 are
	 * inline; otherwise 1, 2, 4 or 8 big-endian bytes follow.
	 */
	public final long readUnsignedLong(int b) throws CborException
	{
		switch (AdditionalInformation.ofByte(b))
		{
			case DIRECT:
				// E.g. b = 0x17 yields 23.
				return b & 31;
			case ONE_BYTE:
				return this.readByte();
			case TWO_BYTES:
				// Big-endian, e.g. bytes 0x01 0x00 yield 256.
				return 0L |
               (long) this.readByte() << 8 |
	       		   (long) this.readByte() << 0;
			case FOUR_BYTES:
				return 0L |
               (long) this.readByte() << 24 |
               (long) this.readByte() << 16 |
               (long) this.readByte() << 8 |
               (long) this.readByte() << 0;
			case EIGHT_BYTES:
				// An 8-byte value above Long.MAX_VALUE wraps to negative here. readBigInteger
				// keeps the full range.
				return 0L |
               (long) this.readByte() << 56 |
               (long) this.readByte() << 48 |
               (long) this.readByte() << 40 |
               (long) this.readByte() << 32 |
               (long) this.readByte() << 24 |
               (long) this.readByte() << 16 |
               (long) this.readByte() << 8 |
               (long) this.readByte() << 0;
			case INDEFINITE:
				// -1 marks indefinite length.
				return -1L;
		}
		// Reserved additional information values are rejected.
		throw new CborException("Reserved additional information");
	}

	/**
	 * Same layout as readUnsignedLong, but 8-byte arguments keep the full unsigned range up to
	 * 2^64-1.
	 */
	public final BigInteger readBigInteger(int b) throws CborException
	{
		switch (AdditionalInformation.ofByte(b))
		{
			case DIRECT:
				return BigInteger.valueOf((b & 31));
			case ONE_BYTE:
				return BigInteger.valueOf( this.readByte());
			case TWO_BYTES:
        	   return BigInteger.valueOf(
                   0L |
                   (long) this.readByte() << 8 |
                   (long) this.readByte() << 0);
			case FOUR_BYTES:
        	   return BigInteger.valueOf(
                   0L |
                   (long) this.readByte() << 24 |
                   (long) this.readByte() << 16 |
                   (long) this.readByte() << 8 |
                   (long) this.readByte() << 0);
			case EIGHT_BYTES:
        	   // Each byte is shifted as a BigInteger, so a set top bit does not turn the result
        	   // negative.
        	   return BigInteger.ZERO.or(BigInteger.valueOf(this.readByte()).shiftLeft(56))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(48))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(40))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(32))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(24))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(16))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(8))
	        		.or(BigInteger.valueOf(this.readByte()).shiftLeft(0));
			case INDEFINITE:
				return BigInteger.valueOf(-1L);
		}
		throw new CborException("Reserved additional information");
	}

}
