// Stand-in for Sanity Dim's per-player sanity data.
package croissantnova.sanitydim.capability;

public class Sanity implements ISanity {
    private float sanity;

    @Override
    public float getSanity() {
        return sanity;
    }

    @Override
    public void setSanity(float value) {
        sanity = value;
    }
}
