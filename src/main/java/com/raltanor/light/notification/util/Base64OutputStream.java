package com.raltanor.light.notification.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A {@link Base64OutputStream} will write data to another
 * <tt>OutputStream</tt>, given in the constructor, and encode/decode
 * to/from Base64 notation on the fly.
 *
 */
public final class Base64OutputStream extends FilterOutputStream {
    private boolean encoding;            // Encoding or decoding
    private int bufferLength;        // Number of bytes currently in buffer
    private int lineLength;
    private boolean breakLines;            // Break lines at less than 80 characters
    private byte[] buffer;            // Small buffer holding converted data
    private int bufferSize;            // Length of buffer (3 or 4)
    private int options;            // Record options
    private byte[] decodabet;            // Local copies to avoid extra method calls
    private boolean suspended;        // Don't write anything

    /**
     * Temporary buffer in which to grab the output from data conversions.
     * Needed in cases where the data being converted to has more bytes than
     * the data being converted from.
     */
    private byte[] temp;

    /**
     * Constructs an {@link Base64OutputStream} in ENCODE or DECODE mode.
     * <p/>
     * Option bits:
     * <pre>
     *   1 - encode (otherwise decode)
     *   8 - break lines at 76 characters
     * </pre>
     *
     * @param out     the <tt>OutputStream</tt> to wrap
     * @param options bitwise option flags
     */
    public Base64OutputStream(OutputStream out, int options) {
        super(out);
        this.breakLines = (options & 8) != 0;
        this.encoding = (options & 1) != 0;
        // Encoding collects 3 input bytes per block and decoding collects 4 characters. temp holds
        // the at most 4 bytes that one block produces either way.
        this.bufferSize = encoding ? 3 : 4;
        this.buffer = new byte[bufferSize];
        this.bufferLength = 0;
        this.lineLength = 0;
        this.suspended = false;
        this.temp = new byte[4];
        this.options = options;
        // In decodabet, values above -5 are Base64 characters, -5 is skipped silently and anything
        // lower is rejected. Bytes are masked to 7 bits before lookup, so the table needs only 128
        // entries.
        this.decodabet = Base64Coder.getDecodabet(options);
    }

    @Override
    public final void close() throws IOException {
        // 1. Ensure that pending characters are written
        try {
            flushBase64();
        } finally {
            // 2. Actually close the stream, even when the flush fails
            // Base class both flushes and closes.
            super.close();
        }

        // After close, buffer and out are null, so any later write fails instead of reaching the
        // closed stream.
        buffer = null;
        out = null;
    }

    /**
     * Pads the buffer without closing the stream.
     *
     * @throws IOException if there's an error.
     */
    public final void flushBase64() throws IOException {
        // A partial encoding block can still be padded out to 4 characters. A partial decoding
        // block cannot be completed, so it is an error.
        if (bufferLength > 0) {
            if (encoding) {
                out.write(Base64Coder.encodeBlock(temp, buffer, bufferLength, options));
                bufferLength = 0;
            } else {
                throw new IOException("Base64 input not properly padded.");
            }
        }

    }

    @Override
    public final void write(int theByte)
            throws IOException {
        // Encoding suspended?
        if (suspended) {
            // While suspended, bytes pass straight through and any partial block stays in buffer
            // untouched.
            this.out.write(theByte);
            return;
        }

        if (encoding) {
            buffer[bufferLength++] = (byte) theByte;
            if (bufferLength >= bufferSize)  // Enough to encode.
            {
                out.write(Base64Coder.encodeBlock(temp, buffer, bufferSize, this.options));

                // Each full 3-byte block yields 4 characters, so with breakLines a newline follows
                // every 19 blocks (76 characters).
                lineLength += 4;
                if (breakLines && lineLength >= 76) {
                    out.write('\n');
                    lineLength = 0;
                }   // end if: end of line

                bufferLength = 0;
            }   // end if: enough to encode
        }   // end if: encoding

        // Else, Decoding
        else {
            // Meaningful Base64 character?
            if (decodabet[theByte & 0x7f] > -5) {
                buffer[bufferLength++] = (byte) theByte;
                if (bufferLength >= bufferSize)  // Enough to output.
                {
                    // Only the first len bytes of temp are output, because one 4-character block
                    // may decode to fewer than 3 bytes.
                    int len = Base64Coder.decodeBlock(buffer, temp, options);
                    out.write(temp, 0, len);
                    bufferLength = 0;
                }   // end if: enough to output
            }   // end if: meaningful base64 character
            else if (decodabet[theByte & 0x7f] != -5) {
                throw new IOException("Invalid character in Base64 data.");
            }   // end else: not white space either
        }   // end else: decoding
    }   // end write


    @Override
    public final void write(byte[] theBytes, int off, int len)
            throws IOException {
        // Encoding suspended?
        if (suspended) {
            this.out.write(theBytes, off, len);
            return;
        }   // end if: supsended

        for (int i = 0; i < len; i++) {
            // Bytes are fed one at a time so that a block can span separate write calls, with
            // buffer carrying the remainder over.
            write(theBytes[off + i]);
        }   // end for: each byte written

    }   // end write

}
