/*
 * Holds one int id whose value is fixed at class initialisation.
 */
package unnamed;

public final class IdResourcesAlt {
   public static final int resourceIdAlt;

   static {
      resourceIdAlt = 2131558752;
   }
}
