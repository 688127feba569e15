package world.media.glitchphoto.glitchvideo.effect.maker.filters;

/**
 * What the camera screens show for their first 500 ms, until the chosen effect replaces it: the
 * picture unchanged, as NormalFilter shows it.
 */
public class DefaultFilter extends NormalFilter {
}
