package network;

/** An owner of the connectivity receiver that shows the banner area while online. */
public interface NetworkListener {
}
