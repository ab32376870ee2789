// Stand-in for Toro's VolumeInfo (im.ene.toro3:toro, not served).
package im.ene.toro.media;

public class VolumeInfo {
    private float volume = 1f;

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
