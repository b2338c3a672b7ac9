package cc.lordalin.player;

public final class RandomUtil
{
    // Returns int from min to max - 1
    public static int randomBetween(int max, int min)
    {
        // Arguments run max first: (10, 5) gives 5 to 9.
        return (int)(min + (max - min) * Math.random());
    }
}
