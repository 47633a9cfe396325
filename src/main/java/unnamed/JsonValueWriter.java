/*
 * Writer for JSON values whose methods return a writer, so calls can chain.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter
{
	JsonValueWriter writeString(String resource) throws IOException;

	JsonValueWriter writeBoolean(boolean json) throws IOException;
}
