package glide.source;

/**
 * Source of the images an ImageSourceRegistry opens.
 */
public interface ImageSource {
}
