/*
 * The presenter calls showAlbums with every result and showNoData after an empty one.
 */
package unnamed;

import com.zalvatra.anzenbokusu.mvp.entity.ImageBucket;

import java.util.List;

/**
 * The screen listing the device's albums of pictures or videos.
 */
public interface LocalAlbumView extends VaultViewBase {
    void showAlbums(List<ImageBucket> imageBuckets);

    void showNoData();
}
