/*
 * Abstract strategy that turns source and requested dimensions into a scale factor and an integer
 * sample size. Static fields hold two InSampleSizeCalculator instances and a LoadOption built from
 * centerOutside and a string key.
 */
package unnamed;

public abstract class DownsampleStrategy {

  public static final InSampleSizeCalculator fitCenter;
  public static final InSampleSizeCalculator centerOutside;
  public static final LoadOption sampleSizeOption;
  public static final boolean allowHardwareDecode;

  static {
    // centerOutside is the instance built with 0, and fitCenter is the one built with 1.
    InSampleSizeCalculator outside = new InSampleSizeCalculator(0);
    fitCenter = new InSampleSizeCalculator(1);
    centerOutside = outside;
    sampleSizeOption =
        LoadOption.of(
            centerOutside,
            "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
    allowHardwareDecode = true;
  }

  public abstract float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
      int requestedHeight);


  public abstract int getSampleSize(int sourceWidth, int sourceHeight, int requestedWidth,
      int requestedHeight);
}
