/*
 * Keeps a jb0, passed in by a subclass constructor, in a private final field.
 */
package unnamed;

public class BaseHolder
{
	private final jb0 delegate;

	protected BaseHolder(jb0 delegate)
	{
		this.delegate = delegate;
	}
}
