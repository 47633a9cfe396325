/*
 * Builds Typefaces from font resources or streams and picks the font closest to a requested style.
 * The data is copied into a temporary file from FontFileUtil and loaded with
 * Typeface.createFromFile. The file is deleted on every exit, and a missing file, a failed copy or
 * a RuntimeException gives null. Style matching scores each candidate by weight distance and
 * italic mismatch and keeps the lowest score.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

class FontProviderHelper
{
	@SuppressLint("BanConcurrentHashMap")
	private ConcurrentHashMap<Long, FontResources.FontFamily> typefaceCache = new ConcurrentHashMap<>();

	/**
	 * Matcher class for finding the closest match to the given font style.
	 */
	private interface FontMatcher<T>
	{
		boolean isItalic(T thing);

		int getWeight(T thing);
	}

	/**
	 * Select the best font from given list of fonts.
	 */
	private static <T> T findBestMatch(T[] thingList, int style, FontMatcher<T> style1)
	{
		// BOLD asks for weight 700 and anything else for 400; only the BOLD and ITALIC bits
		// matter.
		int desiredWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
		boolean desiredItalic = (style & Typeface.ITALIC) != 0;
		T bestMatch = null;
		int bestScore = Integer.MAX_VALUE;
		for (T aThingList : thingList)
		{
			// Doubling the weight distance makes an italic mismatch (1 point) a tie-breaker only:
			// when bold italic is wanted, a 400 italic scores 600 while a 700 upright scores 1.
			int score = Math.abs(style1.getWeight(aThingList) - desiredWeight) * 2;
			if (style1.isItalic(aThingList) != desiredItalic) score++;
			// The strict comparison keeps the first of several equal scores; an empty array
			// returns null.
			if (bestMatch == null || bestScore > score)
			{
				bestMatch = aThingList;
				bestScore = score;
			}
		}
		return bestMatch;
	}

	/*
	 * Returns best matching font file for a given style.
	 */
	protected FontContract.FontInfo selectBestFontFile(
			FontContract.FontInfo[] fontFiles,
			int style)
	{
		return FontProviderHelper.findBestMatch(
				fontFiles,
				style,
				new FontMatcher<FontContract.FontInfo>()
				{
					@Override
					public boolean isItalic(FontContract.FontInfo info)
					{
						return info.isItalic();
					}

					@Override
					public int getWeight(FontContract.FontInfo info)
					{
						return info.getWeight();
					}
				});
	}

	public Typeface createFromResource(
			Context context,
			Resources resources,
			int rds,
			String path,
			int cookie)
	{
		File file = FontFileUtil.getTempFile(context);
		if (file == null) return null;
		try
		{
			if (!FontFileUtil.copyResourceToFile(file, resources, rds)) return null;
			return Typeface.createFromFile(file.getPath());
		}
		catch (RuntimeException e)
		{
			return null;
		}
		finally
		{
			// Runs after a successful load too, so no temporary copy is left behind.
			file.delete();
		}
	}

	protected Typeface createFromInputStream(
			Context context,
			InputStream inputStream)
	{
		File file = FontFileUtil.getTempFile(context);
		if (file == null) return null;
		try
		{
			if (!FontFileUtil.copyStreamToFile(file, inputStream)) return null;
			return Typeface.createFromFile(file.getPath());
		}
		catch (RuntimeException e)
		{
			return null;
		}
		finally
		{
			file.delete();
		}
	}

	public Typeface createFromFontInfo(Context context,
	                                   CancellationSignal cancellationSignal,
	                                   FontContract.FontInfo[] fonts,
	                                   int style)
	{
		throw null;
	}

	public Typeface createFromFontFamily(
			Context context,
			FontResources.FontFamily family,
			Resources resources,
			int styles)
	{
		throw null;
	}
}
