package cc.drareVik.util;

/**
 * Base64 encoder/decoder with the standard alphabet and an alternative alphabet.
 */

public final class Base64Coder {

    //Mapping table from 6-bit nibbles to Base64 characters.
    private static char[] standardAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static char[] altAlphabet="ZmnopabcdefghijBCDEFGHIJKLAMNOPQRSTklqrstUyz0123456789+_=VWXYuvwx".toCharArray();

    //Mapping table from standard Base64 characters to 6-bit nibbles.
    private static byte[] decodeTable = new byte[256];
    static{
        for (int i = 0; i<256;i++)  decodeTable[i] = (byte)(-1);
        for(int i = 'A'; i<='Z';i++)  decodeTable[i]=(byte)(i-'A');
        for(int i = 'a';i<='z';i++) decodeTable[i] = (byte)(i+26-'a');
        for(int i = '0';i<='9';i++) decodeTable[i] = (byte)(i+52-'0');
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Decodes a standard BASE64 encoded string. Characters outside the alphabet (including '=') are skipped.
     * @param input The encoded string. <code>null</code> is not allowed.
     * @return The decoded array of bytes.
     * @throws Error if the decoded length does not match the length expected from the input.
     */
    public static byte[] decode(String input) {

        int buffer = 0;
        char[] in = input.toCharArray();

        // Expected length, reduced by the '=' padding at the end.
        int dLen = (in.length + 3) / 4 * 3;
        if (in.length > 0 && in[in.length - 1] == '=') {
            dLen--;
        }

        byte[] out = new byte[in.length > 1 && in[in.length - 2] == '=' ? dLen - 1 : dLen];
        int iOutputChars = 0;
        int bits = 0; // Number of pending bits in the buffer.
        for (int i=0;i<in.length;i++) {
            byte ch=decodeTable[in[i] & 0xff];

            if (ch >= 0) {
                bits += 6;
                buffer = buffer << 6 | ch;
                if (bits >= 8) {
                    bits -= 8;
                    out[iOutputChars] = (byte) (buffer >> bits & 0xff);
                    iOutputChars++;
                }
            }
        }


        if(iOutputChars!=out.length)
            throw new Error("miscalculated data length!");

        return out;
    }

    /**
     * Encodes a byte array into Base64 format. No blanks or line breaks are inserted.
     * @param in An array containing the data bytes to be encoded.
     * @return A character array with the Base64 encoded data.
     */
    public static char[] encode(byte[] in) {
        int oDataLen = (in.length*4+2)/3;           // output length without padding
        char[] out = new char[((in.length+2)/3)*4];
        // input and output positions
        int ip = 0;
        int op = 0;
        while (ip < in.length) {
            int i0 = in[ip++] & 0xff;
            int i1 = ip < in.length ? in[ip++] & 0xff : 0;
            int i2 = ip < in.length ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[op++] = standardAlphabet[o0];
            out[op++] = standardAlphabet[o1];
            out[op] = op < oDataLen ? standardAlphabet[o2] : '=';
            op++;
            out[op] = op < oDataLen ? standardAlphabet[o3] : '=';
            op++;
        }
        return out;
    }

    /**
     * Encodes a byte array into Base64 format using alternative alphabet.
     * The padding character is the last character of the alternative alphabet.
     * @param in An array containing the data bytes to be encoded.
     * @return A character array with the alternative Base64 encoded data.
     */
    public static char[] encodeAlt(byte[] in){
    	int oDataLen = (in.length*4+2)/3;           // output length without padding
        char[] out = new char[((in.length+2)/3)*4];
        // input and output positions
        int ip = 0;
        int op = 0;
        while (ip < in.length) {
            int i0 = in[ip++] & 0xff;
            int i1 = ip < in.length ? in[ip++] & 0xff : 0;
            int i2 = ip < in.length ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;
            out[op++] = altAlphabet[o0];
            out[op++] = altAlphabet[o1];
            out[op] = op < oDataLen ? altAlphabet[o2] : altAlphabet[64];
            op++;
            out[op] = op < oDataLen ? altAlphabet[o3] : altAlphabet[64];
            op++;
        }
        return out;
    }
}
