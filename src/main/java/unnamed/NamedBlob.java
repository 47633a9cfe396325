/*
 * Exposes a name together with a byte array of extras.
 */
package unnamed;

public interface NamedBlob
{
	public byte[] getExtras();
	public String getName();
}
