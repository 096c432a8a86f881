package tiles;

public final class LabelFrames
{
    // The row of the narrow label strip for the counts 1..10.
    static int[] plain = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    // The row of the wide label strip for the counts 1..10, then the two bonus states of a 10.
    static int[] bonus = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
}
