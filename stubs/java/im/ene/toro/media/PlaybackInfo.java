// Stand-in for Toro's PlaybackInfo (im.ene.toro3:toro, not served): holds the volume a player starts with.
package im.ene.toro.media;

public class PlaybackInfo {
    private final VolumeInfo volumeInfo = new VolumeInfo();

    public VolumeInfo getVolumeInfo() {
        return volumeInfo;
    }
}
