/*
 * Holds thirty-three public int ids whose values are fixed when the class is first initialised.
 * Callers read them as plain static fields. Each value is distinct from the others.
 */
package unnamed;

public final class IdResources {
   /**
    * Declared without a value here, so these are not compile-time constants. Other classes
    * therefore read each field at run time rather than copying a literal, and reading one first
    * runs the static block below. Changing a value only requires rebuilding this class.
    */
   public static final int resourceId01;
   public static final int resourceId02;
   public static final int resourceId03;
   public static final int resourceId04;
   public static final int resourceId05;
   public static final int resourceId06;
   public static final int resourceId07;
   public static final int resourceId08;
   public static final int resourceId09;
   public static final int resourceId10;
   public static final int resourceId11;
   public static final int resourceId12;
   public static final int resourceId13;
   public static final int resourceId14;
   public static final int resourceId15;
   public static final int resourceId16;
   public static final int resourceId17;
   public static final int resourceId18;
   public static final int resourceId19;
   public static final int resourceId20;
   public static final int resourceId21;
   public static final int resourceId22;
   public static final int resourceId23;
   public static final int resourceId24;
   public static final int resourceId25;
   public static final int resourceId26;
   public static final int resourceId27;
   public static final int resourceId28;
   public static final int resourceId29;
   public static final int resourceId30;
   public static final int resourceId31;
   public static final int resourceId32;
   public static final int resourceId33;

   static {
      resourceId01 = 2131362511;
      resourceId02 = 2131362510;
      resourceId03 = 2131362509;
      resourceId04 = 2131362508;
      resourceId05 = 2131362507;
      resourceId06 = 2131362506;
      resourceId07 = 2131362505;
      resourceId08 = 2131362499;
      resourceId09 = 2131362497;
      resourceId10 = 2131362495;
      resourceId11 = 2131362494;
      resourceId12 = 2131362493;
      resourceId13 = 2131362492;
      resourceId14 = 2131362489;
      resourceId15 = 2131362488;
      resourceId16 = 2131362487;
      resourceId17 = 2131362486;
      resourceId18 = 2131362485;
      resourceId19 = 2131362484;
      resourceId20 = 2131362483;
      resourceId21 = 2131362482;
      resourceId22 = 2131362481;
      resourceId23 = 2131362477;
      resourceId24 = 2131362476;
      resourceId25 = 2131362475;
      resourceId26 = 2131362474;
      resourceId27 = 2131362473;
      resourceId28 = 2131362472;
      resourceId29 = 2131362471;
      resourceId30 = 2131362470;
      resourceId31 = 2131362469;
      resourceId32 = 2131362468;
      resourceId33 = 2131362512;
   }
}
