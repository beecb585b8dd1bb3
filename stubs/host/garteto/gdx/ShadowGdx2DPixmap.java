/*
 * Does gdx2d's pixmap work in Java on direct buffers kept in a static id map, and decodes images
 * with ImageIO instead of stb_image.
 */
package garteto.gdx;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the natives of libGDX's Gdx2DPixmap (gdx2d in the native library): images are decoded with
 * javax.imageio into the file's own layout (1 to 4 channels: alpha, luminance-alpha, RGB888, RGBA8888, as stb_image
 * gives them), pixmaps are direct buffers, clear and drawPixmap convert between the formats as gdx2d does, blending
 * source-over when blending is on. Scaled draws pick the nearest pixel.
 */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	private static final int[] BYTES_PER_PIXEL = {0, 1, 2, 3, 4, 2, 2};
	private static final Map<Long, Pix> pixmaps = new ConcurrentHashMap<Long, Pix>();
	private static final AtomicLong lastId = new AtomicLong();
	private static volatile int blend;
	private static volatile String failureReason;

	private static final class Pix {
		final ByteBuffer pixels, shorts;
		final int width, height, format;

		Pix(int width, int height, int format) {
			this.width = width;
			this.height = height;
			this.format = format;
			pixels = ByteBuffer.allocateDirect(width * height * BYTES_PER_PIXEL[format]);
			shorts = pixels.duplicate().order(ByteOrder.nativeOrder());
		}

		int get(int x, int y) {
			int at = (y * width + x) * BYTES_PER_PIXEL[format], value = 0;
			if (format >= Gdx2DPixmap.GDX2D_FORMAT_RGB565) return shorts.getShort(at) & 0xffff;
			for (int i = 0; i < BYTES_PER_PIXEL[format]; i++)
				value = value << 8 | pixels.get(at + i) & 0xff;
			return value;
		}

		void set(int x, int y, int value) {
			int at = (y * width + x) * BYTES_PER_PIXEL[format];
			if (format >= Gdx2DPixmap.GDX2D_FORMAT_RGB565) shorts.putShort(at, (short) value);
			else for (int i = BYTES_PER_PIXEL[format] - 1; i >= 0; i--, value >>>= 8)
				pixels.put(at + i, (byte) value);
		}
	}

	private static ByteBuffer register(long[] nativeData, Pix pix) {
		long id = lastId.incrementAndGet();
		pixmaps.put(id, pix);
		nativeData[0] = id;
		nativeData[1] = pix.width;
		nativeData[2] = pix.height;
		nativeData[3] = pix.format;
		return pix.pixels;
	}

	/** libGDX asks for the file's own format (requestedFormat 0). */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (IOException e) {
			image = null;
		}
		if (image == null) {
			failureReason = "unknown image type";
			return null;
		}
		ColorModel model = image.getColorModel();
		Raster raster = image.getRaster();
		int channels = model.getNumComponents(), bits = model.getComponentSize(0);
		// requestedFormat is ignored: the pixmap always takes the file's own channel count.
		// libGDX's native load converts the image to the requested format when that format is
		// nonzero.
		Pix pix = new Pix(image.getWidth(), image.getHeight(), channels);
		for (int y = 0; y < pix.height; y++)
			for (int x = 0; x < pix.width; x++) {
				int value = 0;
				if (model instanceof IndexColorModel) {
					int argb = model.getRGB(raster.getSample(x, y, 0));
					value = channels == 4 ? argb << 8 | argb >>> 24 : argb & 0xffffff;
				} else for (int i = 0; i < channels; i++) {
					int sample = raster.getSample(x, y, i);
					value = value << 8 | (bits > 8 ? sample >> (bits - 8) : sample * 255 / ((1 << bits) - 1));
				}
				pix.set(x, y, value);
			}
		return register(nativeData, pix);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return register(nativeData, new Pix(width, height, format));
	}

	@Implementation
	protected static void free(long pixmap) {
		pixmaps.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		Pix pix = pixmaps.get(pixmap);
		int value = toFormat(pix.format, color);
		for (int y = 0; y < pix.height; y++)
			for (int x = 0; x < pix.width; x++)
				pix.set(x, y, value);
	}

	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX,
		int dstY, int dstWidth, int dstHeight) {
		Pix from = pixmaps.get(src), to = pixmaps.get(dst);
		float xRatio = (float) srcWidth / dstWidth, yRatio = (float) srcHeight / dstHeight;
		for (int j = 0; j < dstHeight; j++)
			for (int i = 0; i < dstWidth; i++) {
				int sx = srcX + (int) (i * xRatio), sy = srcY + (int) (j * yRatio), dx = dstX + i, dy = dstY + j;
				if (sx < 0 || sy < 0 || sx >= from.width || sy >= from.height || dx < 0 || dy < 0 || dx >= to.width || dy >= to.height)
					continue;
				int color = toRGBA8888(from.format, from.get(sx, sy));
				if (blend == Gdx2DPixmap.GDX2D_BLEND_SRC_OVER) color = blend(color, toRGBA8888(to.format, to.get(dx, dy)));
				to.set(dx, dy, toFormat(to.format, color));
			}
	}

	@Implementation
	public static void setBlend(int blend) {
		ShadowGdx2DPixmap.blend = blend;
	}

	/**
	 * The scale mode is ignored, so drawPixmap always picks the nearest pixel. In libGDX, bilinear
	 * scaling can be chosen here.
	 */
	@Implementation
	public static void setScale(int scale) {
	}

	@Implementation
	public static String getFailureReason() {
		return failureReason;
	}

	private static int toFormat(int format, int color) {
		int r = color >>> 24, g = color >>> 16 & 0xff, b = color >>> 8 & 0xff, a = color & 0xff;
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
			return a;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
			return ((int) (0.2126f * r + 0.7152 * g + 0.0722 * b) & 0xff) << 8 | a;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
			return color >>> 8;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
			return (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
			return (r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | a >> 4;
		default:
			return color;
		}
	}

	private static int toRGBA8888(int format, int value) {
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA:
			return value & 0xff | 0xffffff00;
		case Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA:
			return (value & 0xff00) << 16 | (value & 0xff00) << 8 | value & 0xffff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888:
			return value << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB565:
			return (value >> 11) * 255 / 31 << 24 | (value >> 5 & 0x3f) * 255 / 63 << 16 | (value & 0x1f) * 255 / 31 << 8 | 0xff;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA4444:
			return (value >> 12) * 17 << 24 | (value >> 8 & 0xf) * 17 << 16 | (value >> 4 & 0xf) * 17 << 8 | (value & 0xf) * 17;
		default:
			return value;
		}
	}

	/** Source over destination, both RGBA8888. */
	private static int blend(int src, int dst) {
		int srcA = src & 0xff, dstA = dst & 0xff, color = 0;
		for (int shift = 24; shift >= 8; shift -= 8) {
			int s = src >>> shift & 0xff, d = dst >>> shift & 0xff;
			color |= (d + srcA * (s - d) / 255) << shift;
		}
		return color | (int) ((1.0f - (1.0f - srcA / 255.0f) * (1.0f - dstA / 255.0f)) * 255);
	}
}
