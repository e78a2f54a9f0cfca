// Stand-in for Sanity Dim's sanity capability: the player's sanity, 0 (sane) to 1.
package croissantnova.sanitydim.capability;

public interface ISanity {
    float getSanity();

    void setSanity(float value);
}
