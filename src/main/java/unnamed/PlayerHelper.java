package unnamed;

import com.applovin.exoplayer2.q;

/** Helper methods for {@link q}. */
public final class PlayerHelper {

  public static com.applovin.exoplayer2.ak getPlayerConfig(q player) {
    return player.b();
  }
}
