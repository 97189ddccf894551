/*
 * int2byte fills a caller's array, which needs room for four bytes; Bytes2HexString then writes
 * every byte as two digits, so 0x70 gives 70000000.
 */
package elvelor.gtalk;

/**
 * Packs a command code for sending: 4 bytes, lowest byte first, written as upper-case hex.
 */
public class IDtype {

	public static void int2byte(int n, byte[] buf) {
		for (int i = 0; i < 4; ++i) {
			buf[i] = (byte) (n >> (8 * i));
		}
	}

	public static String Bytes2HexString(byte[] buf) {
		StringBuilder ret = new StringBuilder();
		for (byte b : buf) {
			ret.append(String.format("%02X", b & 0xFF));
		}
		return ret.toString();
	}
}
