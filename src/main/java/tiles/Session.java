package tiles;

public final class Session
{
    // The user's own rack, seat 0 of the table.
    static Player user;
}
