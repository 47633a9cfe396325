/*
 * Adapts BaseLoader to asset file descriptors. The base class receives the manager and base path,
 * openResource opens each key through openFd, closeResource releases the descriptor, and
 * getResourceClass reports the loaded type.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFdLoader extends BaseLoader<AssetFileDescriptor> {

  public AssetFdLoader(AssetManager assetManager, String basePath) {
    super(assetManager, basePath);
  }

  @Override
  protected AssetFileDescriptor openResource(AssetManager assetManager, String key)
      throws IOException {
    // openFd throws IOException if the asset is missing or stored compressed.
    return assetManager.openFd(key);
  }

  @Override
  protected void closeResource(AssetFileDescriptor assetFileDescriptor) throws IOException {
    assetFileDescriptor.close();
  }

  @Override
  public Class<AssetFileDescriptor> getResourceClass() {
    return AssetFileDescriptor.class;
  }
}
