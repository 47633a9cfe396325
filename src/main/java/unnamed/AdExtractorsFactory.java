/*
 * Supplies the extractor array used to read media: the URI-aware a() call goes through
 * ExtractorUtils, which calls back into createExtractors() on this same factory.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class AdExtractorsFactory implements com.applovin.exoplayer2.e.l {

  @Override
  public h_2[] a(Uri uri, Map responseHeaders) {
    return ExtractorUtils.createExtractors(this, uri, responseHeaders);
  }

  @Override
  public final h_2[] createExtractors() {
    return com.applovin.exoplayer2.e.a.a.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
  }
}
