package banner;

/** An activity that shows a banner ad. */
public interface AdHost {
}
