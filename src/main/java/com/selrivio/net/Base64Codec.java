/*
 * Encodes bytes to standard Base64 text (A–Z, a–z, 0–9, '+', '/', '=' padding, no line breaks) and
 * decodes it back. A static block fills two shared lookup tables: one from ASCII code to 6-bit
 * value, the other from value to character. Encoding turns each 3-byte group into 4 characters and
 * pads a 1- or 2-byte tail. Decoding strips whitespace, requires a multiple of four characters,
 * and returns null for malformed input.
 */
package com.selrivio.net;

/**
 * [Base64编码解码]
 */
public final class Base64Codec {

    /** 每8位1字节 */
    private static final int    BYTE_BITS           = 8;

    /** 128 */
    private static final int    ASCII_SIZE          = 128;

    /** 64 */
    private static final int    ALPHABET_SIZE       = 64;

    /** 4 */
    private static final int    QUARTET_BITS        = 4;

    /** 24 */
    private static final int    BLOCK_BITS          = 24;

    /** 16 */
    private static final int    HALF_BLOCK_BITS     = 16;

    /** 最高位掩码 */
    private static final int    HIGH_BIT_MASK       = -128;

    /** 末尾补位字符 */
    private static final char   PAD_CHAR            = '=';

    /**
     * Indexed by ASCII code; holds the 6-bit value 0–63 of each alphabet character and -1 for
     * every other code, including '='.
     */
    private static final byte[] DECODE_TABLE        = new byte[ASCII_SIZE];
    /**
     * Maps a 6-bit value back to its character; the inverse of DECODE_TABLE.
     */
    private static final char[] ENCODE_TABLE        = new char[ALPHABET_SIZE];

    private final static boolean URL_SAFE = false;

    static {
    	/* 使用ASCII码表来存储该字符 赋值默认为-1 */
        for (int i = 0; i < ASCII_SIZE; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) { // A-Z >> 0~25
            // For example 'C' maps to 2, 'c' to 2 + 26 = 28 and '5' to 5 + 52 = 57.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) { // a-z >> 26~51
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) { // 0-9 >> 52~61
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = (byte) 62;
        DECODE_TABLE['/'] = (byte) 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {// a-z
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    /**
     * [判断目标字符是否为空白字符]<br/>
     */
    private static boolean isWhitespace(final char octect) {
        // Only space, CR, LF and tab count; any other control character makes decoding fail.
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    /**
     * [是否为后置补码]<br/>
     */
    private static boolean isPad(final char octect) {
        return (octect == PAD_CHAR);
    }

    private static boolean isBase64Char(char c) {
        // The range check runs first, so characters at or above 128 never index past the table;
        // '=' returns false, which the decoder uses to spot padding.
        return (c < ASCII_SIZE && DECODE_TABLE[c] != -1);
    }

    /**
     * [编码]<br/>
     */
    public static String encode(final byte[] raw) {
        if (raw == null) {
            return null;
        } else {

            //数组的长度乘以8，得到一个位数
            int bits = raw.length * BYTE_BITS;

            // Empty input gives an empty string. Otherwise fullTuples gets the leftover bit count
            // (0, 8 or 16) and brokenTuples the number of whole 3-byte groups. For example, 5
            // bytes is 40 bits: 16 bits are left over after one group, giving (1 + 1) * 4 = 8
            // characters.
            if (bits == 0) {
                return "";
            } else {
            	//不足24位的剩余位数
                int fullTuples = bits % BLOCK_BITS;
                //有多少组24位
                int brokenTuples = bits / BLOCK_BITS;
                //根据余数和完整的组数计算输出长度
                int finalLength = fullTuples != 0 ? (brokenTuples + 1) * 4
                    :                     brokenTuples * 4;
                //new 出char数组
                char[] finalChar = new char[finalLength];
                //读取位置
                int all_encode_for = 0;
                //这里其实是每次处理24个bit位
                for (int dataCounter = 0, outCounter = 0; dataCounter < brokenTuples; dataCounter++) {

                    // all_encode_for advances by three per group and ends at the first tail byte.
                    byte byte_0 = raw[all_encode_for++]; //take current 8 bit of first Byte
                    byte byte_1 = raw[all_encode_for++]; //take current 8 bit of second Byte
                    byte byte_2 = raw[all_encode_for++]; //take current 8 bit of third Byte

                    //是截取后4位 0x0f前面是0 后面是1111
                    byte low_4_bit_of_byte_1 = (byte) (byte_1 & 0x0f);
                    byte low_2_bit_of_byte_0 = (byte) (byte_0 & 0x03);

                    // On a negative byte, >> copies the sign bit into the top, so XOR with 0xc0
                    // clears those copies. For 0xFF, -1 >> 2 = -1, and the XOR leaves a low byte
                    // of 0x3F = 63. The next two lines do the same for the top 4 and top 2 bits.
                    byte high_first_bit_of_byte_0 = (byte) ((byte_0 & 0x80) == 0 ? byte_0 >> 2 : (byte_0 >> 2) ^ 0xc0);
                    byte high_first_bit_of_byte_1 = (byte) ((byte_1 & 0x80) == 0 ? byte_1 >> 4 : (byte_1 >> 4) ^ 0xf0);
                    byte high_first_bit_of_byte_2 = (byte) ((byte_2 & 0x80) == 0 ? byte_2 >> 6 : (byte_2 >> 6) ^ 0xfc);

                    //char array put
                    finalChar[outCounter++] = ENCODE_TABLE[high_first_bit_of_byte_0];
                    // Second character: the low 2 bits of byte_0 above the top 4 bits of byte_1.
                    finalChar[outCounter++] = ENCODE_TABLE[high_first_bit_of_byte_1 | ( low_2_bit_of_byte_0 << QUARTET_BITS ) ];
                    // Third character: the low 4 bits of byte_1 above the top 2 bits of byte_2;
                    // the fourth takes the low 6 bits of byte_2.
                    finalChar[outCounter++] = ENCODE_TABLE[high_first_bit_of_byte_2 | ( low_4_bit_of_byte_1 << 2 )];
                    finalChar[outCounter++] = ENCODE_TABLE[byte_2 & 0x3f];

                }

                //剩余8位
                if (fullTuples == BYTE_BITS) {

                    // One tail byte gives its top 6 bits, then its low 2 bits shifted to the top
                    // of a 6-bit value, then two pads; e.g. 'A' (65) encodes as "QQ==".
                    byte low_2_bit_of_byte_0 = (byte) (raw[all_encode_for + 0] & 0x03);

                    byte high_first_bit_of_byte_0 = (byte) ((raw[all_encode_for + 0] & 0x80) == 0 ? raw[all_encode_for + 0] >> 2 : (raw[all_encode_for + 0] >> 2) ^ 0xc0);

                    finalChar[ finalLength - 4 ] = ENCODE_TABLE[high_first_bit_of_byte_0];
                    finalChar[ finalLength - 3 ] = ENCODE_TABLE[low_2_bit_of_byte_0 << QUARTET_BITS];
                    finalChar[ finalLength - 2 ] = PAD_CHAR;
                    finalChar[ finalLength - 1 ] = PAD_CHAR;

                }

                //剩余16位
                else if (fullTuples == HALF_BLOCK_BITS) {

                    // Two tail bytes give three characters and one pad; the third carries byte_1's
                    // low 4 bits shifted left by 2, leaving its bottom 2 bits zero.
                    byte byte_0 = raw[all_encode_for++]; //得到第一位字节的8个bit位
                    byte byte_1 = raw[all_encode_for++]; //得到第二位字节的8个bit位

                    byte low_4_bit_of_byte_1 = (byte) (byte_1 & 0x0f);
                    byte low_2_bit_of_byte_0 = (byte) (byte_0 & 0x03);

                    byte high_first_bit_of_byte_0 = (byte) ((byte_0 & 0x80) == 0 ? byte_0 >> 2 : (byte_0 >> 2) ^ 0xc0);
                    byte high_first_bit_of_byte_1 = (byte) ((byte_1 & 0x80) == 0 ? byte_1 >> 4 : (byte_1 >> 4) ^ 0xf0);

                    //char array put
                    finalChar[ finalLength - 4 ] = ENCODE_TABLE[high_first_bit_of_byte_0];
                    finalChar[ finalLength - 3 ] = ENCODE_TABLE[high_first_bit_of_byte_1 | ( low_2_bit_of_byte_0 << QUARTET_BITS )];
                    finalChar[ finalLength - 2 ] = ENCODE_TABLE[low_4_bit_of_byte_1 << 2];
                    finalChar[ finalLength - 1 ] = PAD_CHAR;

                }

                return new String(finalChar);

            }

        }

    }

    /**
     * [解码]<br/>
     * 去除空白字符后长度必须是4的倍数，非法输入返回null<br/>
     */
    public static byte[] decode(final String encodeData) {

        // Stays null on every rejection path, so each early return reports failure as null.
        byte[] result = null;

        char[] charData = null;
        if (encodeData != null) { //转为字符数组
            // toCharArray gives a new array, so the in-place whitespace removal leaves the
            // caller's string untouched.
            charData = encodeData.toCharArray();
        }

        if (charData != null) {
            // 去除空格等字符 包括 \u0020 \r \n \t
            int paddingCount = removeWhitespace(charData);
            if (paddingCount % 4 != 0) {
                return result;
            } else {

                // 总共需要解码的次数
                int dataCount = paddingCount / 4;
                if (dataCount == 0) {
                    // Empty or whitespace-only input decodes to an empty array, not null.
                    return new byte[0];
                } else {
                    // Sized for full groups; a padded last group is trimmed by copying into a
                    // shorter result.
                    byte[] output = new byte[dataCount * 3];
                    int charCounter = 0;
                    int outCounter = 0;

                    // Every group but the last must be four alphabet characters, so '=' before the
                    // last group is rejected.
                    for (int i = 0; i < dataCount - 1; i++) {
                        /* 每组四个字符 */
                        if (!isBase64Char(charData[charCounter]) || !isBase64Char(charData[charCounter + 1]) || !isBase64Char(charData[charCounter + 2]) || !isBase64Char(charData[charCounter + 3])) {
                            return result;
                        }
                        byte byte_0 = DECODE_TABLE[charData[charCounter++]];
                        byte byte_1 = DECODE_TABLE[charData[charCounter++]];
                        byte byte_2 = DECODE_TABLE[charData[charCounter++]];
                        byte byte_3 = DECODE_TABLE[charData[charCounter++]];

                        // Three bytes rebuilt from four 6-bit values; byte_2 >> 2 & 15 parses as
                        // (byte_2 >> 2) & 15, and bits shifted past 8 are dropped by the byte
                        // cast.
                        output[outCounter++] = (byte) ( byte_0 << 2 | byte_1 >> 4);
                        output[outCounter++] = (byte) ( ( byte_1 & 15 ) << 4 | byte_2 >> 2 & 15 );
                        output[outCounter++] = (byte) ( byte_2 << 6 | byte_3);

                    }

                    // The last group's first two characters can never be padding.
                    if (!isBase64Char(charData[charCounter]) || !isBase64Char(charData[charCounter + 1])) {
                        return result;
                    } else {

                        byte byte_0 = DECODE_TABLE[charData[charCounter++]];
                        byte byte_1 = DECODE_TABLE[charData[charCounter++]];
                        // A non-alphabet third or fourth character is accepted only as padding.
                        if (!isBase64Char(charData[charCounter]) || !isBase64Char(charData[charCounter + 1])) {

                            //the last group contains pad
                            if (isPad(charData[charCounter]) && isPad(charData[charCounter + 1])) {
                                //the third and fourth char is pad
                                if ( ( byte_1 & 15 ) == 0 ) {
                                    // XY== yields one byte and needs the low 4 bits of Y to be
                                    // zero. "QQ==" gives 16 << 2 | 16 >> 4 = 65, while "QR==" (17
                                    // & 15 = 1) returns null.
                                    result = new byte[(dataCount - 1) * 3 + 1];
                                    System.arraycopy(output, 0, result, 0, (dataCount - 1) * 3);
                                    result[outCounter ] = (byte) ( byte_0 << 2 | byte_1 >> 4);
                                    return result;
                                } else {
                                    return result;
                                }
                            } else if (!isPad(charData[charCounter]) && isPad(charData[charCounter + 1])) {
                                //the fourth char is pad
                                byte byte_2 = DECODE_TABLE[charData[charCounter++]];
                                // XYZ= yields two bytes and needs the low 2 bits of Z to be zero.
                                if ( ( byte_2 & 3 ) != 0 ) {
                                    return result;
                                } else {
                                    result = new byte[(dataCount - 1) * 3 + 2];
                                    System.arraycopy(output, 0, result, 0, (dataCount - 1) * 3);
                                    result[ outCounter ] = (byte) (byte_0 << 2 | byte_1 >> 4);
                                    result[ outCounter + 1] = (byte) ( ( byte_1 & 15 ) << 4 | byte_2 >> 2 & 15 );
                                    return result;
                                }
                            } else {
                                // Any other mix, such as '=' followed by a letter, is rejected.
                                return result;
                            }
                        } else {
                            byte byte_2 = DECODE_TABLE[charData[charCounter++]];
                            byte byte_3 = DECODE_TABLE[charData[charCounter++]];
                            output[outCounter++] = (byte) ( byte_0 << 2 | byte_1 >> 4);
                            output[outCounter++] = (byte) ( ( byte_1 & 15 ) << 4 | byte_2 >> 2 & 15 );
                            output[outCounter++] = (byte) ( byte_2 << 6 | byte_3);
                            // No padding, so all dataCount * 3 bytes are valid.
                            return output;
                        }
                    }
                }
            }
        } else {
            return result;
        }
    }

    /**
     * [去除空格等字符 包括 \u0020 \r \n \t]<br/>
     */
    private static int removeWhitespace(final char[] data) {
        if (data == null) {
            return 0;
        } else {
            int newSize = 0;
            int len = data.length;
            for (int i = 0; i < len; i++) {
                if (!isWhitespace(data[i])) {
                    // Keeps non-whitespace characters in order, shifting them left over the
                    // removed ones.
                    data[newSize++] = data[i];
                }
            }
            return newSize;
        }
    }

}
