/*
 * The no-argument method returns the array from a static library call, and the Uri-and-map
 * overload passes this factory, the Uri and the map to ExtractorUtils.createExtractors.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l {
  @Override
  public final h_2[] createExtractors() {
    return com.applovin.exoplayer2.e.j.a.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }

  @Override
  public h_2[] a(Uri uri, Map map) {
    return ExtractorUtils.createExtractors(this, uri, map);
  }
}
