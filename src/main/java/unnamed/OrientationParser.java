/*
 * Image header parser that reports only orientation: both type queries return UNKNOWN, and stream
 * and buffer input are read with an ExifReader for the Orientation tag.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public final class OrientationParser implements ImageTypeParser {

	@Override
	public final ImageHeaderParser.ImageType getTypeFromStream(InputStream is) {
		return ImageHeaderParser.ImageType.UNKNOWN;
	}

	@Override
	public final ImageHeaderParser.ImageType getTypeFromBuffer(ByteBuffer buffer2) {
		return ImageHeaderParser.ImageType.UNKNOWN;
	}

	@Override
	public final int getOrientationFromStream(InputStream is, BytePool pool) throws IOException {
		return getOrientation(new ExifReader(is));
	}

	/**
	 * The result stays 1 when the tag is missing or its value fails to parse as a number; a stored
	 * 0 becomes -1 and any other value is returned as read, so 6 stays 6.
	 */
	private int getOrientation(ExifReader exifReader) {
		int exifOrientation = 1;
		ExifTag tag = exifReader.getAttribute("Orientation");
		if (tag != null) {
			try {
				exifOrientation = tag.getIntValue(exifReader.byteOrder);
			} catch (NumberFormatException ignored) {
			}
		}
		// 0 marks an undefined orientation
		if (exifOrientation == 0) {
			return -1;
		}
		return exifOrientation;
	}

	@Override
	public final int getOrientationFromBuffer(ByteBuffer byteBuffer, BytePool pool) throws IOException {
		// loads the shared buffer holder
		AtomicReference cached = MappedFiles.cachedBuffer;
		// The buffer is wrapped as a stream so both entry points share one EXIF path.
		return getOrientationFromStream(new ByteBufferInputStream(byteBuffer), pool);
	}
}
