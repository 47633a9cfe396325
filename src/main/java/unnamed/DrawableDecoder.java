/*
 * Decoder that accepts every Drawable and hands it to DrawableResources.wrap, ignoring the
 * requested size and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable>
{
	@Override
	public boolean handles(Drawable source, DecodeOptions options)
	{
		return true;
	}

	@Override
	public Resource<Drawable> decode(
			Drawable source,
			int width,
			int height,
			DecodeOptions options)
	{
		return DrawableResources.wrap(source);
	}
}
