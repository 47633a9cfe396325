/*
 * Reflection accessor that unlocks a member by calling setAccessible(true) on it.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

final class AccessibleForcer extends ReflectionAccessor
{
	@Override
	public void makeAccessible(AccessibleObject object)
	{
		object.setAccessible(true);
	}
}
