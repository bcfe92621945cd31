/*
 * Opens the font file for random access, checks the version tag, and scans the table directory for
 * the name table. It then walks the name records and decodes the first family-name record for the
 * Macintosh or Windows platform. A read error or a missing piece gives null.
 */
package com.peltafen.text;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads a font's family name from the TrueType "name" table.
 */
public class TTFAnalyzer {

	private static final int NAME_TABLE = 0x6E616D65; // "name"
	private static final int FAMILY_NAME_ID = 1;
	private static final int PLATFORM_MACINTOSH = 1;
	private static final int PLATFORM_WINDOWS = 3;

	/**
	 * The family name, or null for a file that isn't a readable TrueType or OpenType font.
	 */
	public String getTtfFontName(String fontFilename) {
		try (RandomAccessFile file = new RandomAccessFile(fontFilename, "r")) {
			int version = file.readInt();
			if (version != 0x00010000 && version != 0x4F54544F /* OTTO */ && version != 0x74727565 /* true */) {
				return null;
			}
			int numTables = file.readUnsignedShort();
			// Skips searchRange, entrySelector and rangeShift, the rest of the 12-byte header.
			file.skipBytes(6);
			for (int i = 0; i < numTables; i++) {
				// Each directory entry is 16 bytes after the 12-byte header: tag, checksum, offset
				// and length. Example: entry 2 starts at 12 + 32 = 44.
				file.seek(12 + i * 16);
				int tag = file.readInt();
				file.skipBytes(4);
				int offset = file.readInt();
				if (tag == NAME_TABLE) {
					return readFamilyName(file, offset);
				}
			}
		} catch (IOException e) {
			// not a font we can read
		}
		return null;
	}

	private String readFamilyName(RandomAccessFile file, int tableOffset) throws IOException {
		// Skips the format field; count and the string-storage offset follow.
		file.seek(tableOffset + 2);
		int count = file.readUnsignedShort();
		int stringOffset = file.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			// Name records are 12 bytes each after the 6-byte table header: platform, encoding,
			// language, name id, length and offset.
			file.seek(tableOffset + 6 + i * 12);
			int platformId = file.readUnsignedShort();
			file.skipBytes(4);
			int nameId = file.readUnsignedShort();
			int length = file.readUnsignedShort();
			int offset = file.readUnsignedShort();
			if (nameId == FAMILY_NAME_ID && (platformId == PLATFORM_MACINTOSH || platformId == PLATFORM_WINDOWS)) {
				byte[] bytes = new byte[length];
				// Record offsets are relative to the string storage, whose own offset is relative
				// to the table start.
				file.seek(tableOffset + stringOffset + offset);
				file.readFully(bytes);
				// Windows names are stored as big-endian UTF-16; Macintosh names are read as
				// single-byte text.
				return new String(bytes, platformId == PLATFORM_WINDOWS ? StandardCharsets.UTF_16BE
						: StandardCharsets.ISO_8859_1);
			}
		}
		return null;
	}
}
