/*
 * Value type holding an origin, a name and a file; AutoValue generates the implementation that
 * create builds, with equals and hashCode over all three.
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.io.File;

@AutoValue
abstract public class FileEntry
{
	public static FileEntry create(Origin origin, String fullFileName, File file)
	{
		return new AutoValue_FileEntry(origin, fullFileName, file);
	}

	abstract public Origin getOrigin();

	abstract public String getName();

	abstract public File getFile();
}
