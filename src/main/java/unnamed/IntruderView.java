/*
 * setShoots hands the screen the photos to show.
 */
package unnamed;

import com.zalvatra.anzenbokusu.db.entity.IntruderShoot;

import java.util.List;

/**
 * A screen showing intruder photos.
 */
public interface IntruderView extends VaultViewBase {
    void setShoots(List<IntruderShoot> shoots);
}
