/*
 * Static helpers that set an ImageDecoder's allocator to software or hardware or select the
 * low-RAM memory policy. validateSource only casts its argument to ImageDecoder.Source, so a value
 * of any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderOptions {
    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useLowRamMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void validateSource(Object object) {
        ImageDecoder.Source source = (ImageDecoder.Source) object;
    }
}
