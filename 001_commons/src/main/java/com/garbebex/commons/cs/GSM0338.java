/*
 * Character set that maps text to 7-bit codes from a 128-entry table and packs them into bytes.
 * The encoder packs every 8 codes into 7 bytes. The decoder reverses this, unpacking every 7 bytes
 * into 8 characters. Both use the single static table. They assume array-backed buffers and
 * restart group counting at each call's starting position.
 */
package com.garbebex.commons.cs;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.HashMap;
import java.util.Map;

public class GSM0338 extends Charset {
	/**
	 * Shared by the encoder and decoder. Its constructor fills a static map, so any further
	 * InnerMap instance would refill that same map.
	 */
	public static final InnerMap table = new InnerMap();

	protected GSM0338(String canonicalName, String[] aliases) {
		super(canonicalName, aliases);
	}

	public GSM0338() {
		super("X-GSM0338", new String[] { "X-GSM0338" });

	}

	@Override
	public boolean contains(Charset cs) {
		// Recognises this charset either by name or by class.
		return (cs.name().equals("X-GSM0338") || (cs instanceof GSM0338));
	}

	@Override
	public CharsetDecoder newDecoder() {
		return new Decoder(this);
	}

	@Override
	public CharsetEncoder newEncoder() {
		return new Encoder(this);
	}

	private static class InnerMap {
		private static final String row0 = "@£$¥èéùìòÇ\nØø\rÅå";
		private static final String row1 = "\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e \u00c6\u00e6\u00df\u00c9";
		private static final String row2 = " !\"#¤%&'()*+,-./";
		private static final String row3 = "0123456789:;<=>?";
		private static final String row4 = "¡ABCDEFGHIJKLMNO";
		private static final String row5 = "PQRSTUVWXYZÄÖÑÜ§";
		private static final String row6 = "¿abcdefghijklmno";
		private static final String row7 = "pqrstuvwxyzäöñüà";

		/**
		 * Eight rows of 16 characters give codes 0 to 127, with code = row * 16 + column. Example:
		 * 'A' is row 4, column 1, giving 65.
		 */
		private static final String[] rows = { row0, row1, row2, row3, row4, row5, row6, row7 };
		private static final Map<Character, Integer> map = new HashMap<Character, Integer>();

		InnerMap() {
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 16; j++) {
					// A character listed twice keeps its later position. The space appears in rows
					// 1 and 2, so it encodes as 32.
					map.put(rows[i].charAt(j), (i << 4) + j);
				}
			}
		}

		public char getChar(byte b) {
			// The 0x7 mask keeps the row index within 0 to 7, even if the sign bit of b is set.
			int high = (b >> 4) & 0x7;
			int low = b & 0xf;
			return rows[high].charAt(low);
		}

		public short getByte(char c) {
			// -1 marks a character with no code, and the encoder then substitutes '?'.
			return map.get(c) == null ? -1 : map.get(c).shortValue();
		}
	}

	public static class Decoder extends CharsetDecoder {
		protected Decoder(Charset cs) {
			// About 8 characters come from every 7 bytes, hence roughly 1.15 characters per byte.
			super(cs, 1.15f, 1.15f);
		}

		protected void flushPosition(ByteBuffer in, int inposition, CharBuffer out, int outposition) {
			in.position(inposition);
			out.position(outposition);
		}

		@Override
		protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
			byte[] bytes = in.array();
			int instart = in.arrayOffset() + in.position();
			int inend = in.arrayOffset() + in.limit();
			if (instart > inend) {
				return CoderResult.UNDERFLOW;
			}

			char[] chars = out.array();
			int outstart = out.arrayOffset() + out.position();
			int outend = out.arrayOffset() + out.limit();
			if (outstart > outend) {
				return CoderResult.OVERFLOW;
			}

			int start = instart;
			int l = 0;

			while (instart < inend) {
				byte b = bytes[instart];
				// pad is the byte's index within its 7-byte group, which holds eight 7-bit codes.
				int pad = (instart - start) % 7;
				if (pad == 0) {
					// 每7个字节解出8个字符，整组放不下时停在组首
					int n = Math.min(7, inend - instart);
					// n bytes yield n characters, plus one extra when the whole group of 7 is
					// present.
					if (outend - outstart < n + n / 7) {
						flushPosition(in, instart - in.arrayOffset(), out, outstart - out.arrayOffset());
						return CoderResult.OVERFLOW;
					}
					char c = table.getChar((byte) (b & 0x7f));
					chars[outstart] = c;
					// The top bit of a group's first byte is the low bit of the next code, so it
					// is carried in l.
					l = b & 0x80;
					l = l >> 7;
					outstart++;
				} else {
					// For byte k of a group, shifting left by k makes room for the k carried bits.
					// Example: at pad 1, one carried bit fills bit 0.
					int temp = (b << pad);
					temp |= l;

					// 补位：把本字节左移后与上一个字节剩余的高位拼接
					byte n = (byte) temp;
					char c = table.getChar((byte) (n & 0x7f));
					chars[outstart] = c;
					outstart++;

					// The top pad+1 bits are carried forward. Example: at pad 1, shifting right by
					// 6 keeps 2 bits.
					l = (b & 0xff) >> (7 - pad);
					// 每7个字节的剩余7位构成第8个字符
					if ((pad + 1) % 7 == 0) {
						// After the seventh byte (pad 6), the carry holds a full 7 bits, which
						// form the group's eighth character.
						chars[outstart++] = table.getChar((byte) (l & 0x7f));
					}

				}
				instart++;
			}
			flushPosition(in, instart - in.arrayOffset(), out, outstart - out.arrayOffset());
			return CoderResult.UNDERFLOW;
		}

	}

	public static class Encoder extends CharsetEncoder {
		int lastUnMappedForLength = 0;

		protected Encoder(Charset cs) {
			// Packing 8 characters into 7 bytes averages 0.875 bytes per character.
			super(cs, 0.875f, 1.0f);
		}

		protected void flushPosition(CharBuffer in, int inposition, ByteBuffer out, int outposition) {
			in.position(inposition);
			out.position(outposition);
		}

		@Override
		protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
			if (!in.hasArray()) {
				// 字符串包装的CharBuffer没有数组，复制后编码
				CharBuffer copy = CharBuffer.wrap(in.toString().toCharArray());
				CoderResult result = encodeLoop(copy, out);
				// in advances by however many characters the array-backed copy consumed.
				in.position(in.position() + copy.position());
				return result;
			}
			char[] chars = in.array();
			int instart = in.arrayOffset() + in.position();
			int inend = in.arrayOffset() + in.limit();
			if (instart > inend) {
				return CoderResult.UNDERFLOW;
			}

			byte[] bytes = out.array();
			int outstart = out.arrayOffset() + out.position();
			int outend = out.arrayOffset() + out.limit();

			int start = instart;

			if (outstart > outend) {
				return CoderResult.OVERFLOW;
			}

			while (instart < inend) {
				char c = chars[instart];
				short b = table.getByte(c);
				if (b == -1) {
					b = table.getByte('?');
				}

				int seq = (instart - start) % 8;
				if (seq == 0) {
					// 每8个字符压成7个字节，整组放不下时停在组首
					if (outend - outstart < (Math.min(8, inend - instart) * 7 + 7) / 8) {
						return CoderResult.OVERFLOW;
					}
					bytes[outstart] = (byte) b;
					outstart++;
				} else {
					byte pre = bytes[outstart - 1];
					// The code's low 8-seq bits fill the free top of the previous byte. The
					// remaining bits (b >> seq) start a new byte, except at seq 7, where the seven
					// free bits take the whole code.
					pre |= (b << (8 - seq));
					bytes[outstart - 1] = pre;
					if (seq != 7) {
						byte newbyte = (byte) (b >> (seq));
						bytes[outstart] = newbyte;
						outstart++;
					}
				}
				instart++;
				// Positions are saved after every character, so an OVERFLOW return leaves both
				// buffers at the start of the unfinished group.
				flushPosition(in, instart - in.arrayOffset(), out, outstart - out.arrayOffset());
			}
			return CoderResult.UNDERFLOW;
		}

	}

}
