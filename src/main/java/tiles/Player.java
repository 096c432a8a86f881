package tiles;

/**
 * A seat at the table: its name, score, position and tiles.
 */
public class Player
{
    int side;
    int posX;
    int posY;
    int anchor;
    Avatar avatar;
    String name;
    long score;
    // The colour the name is written in.
    int textColor;
    Tile[] rackTiles;

    public Player()
    {
    }

    public Player(String base, long value, int offsetX, int offsetY, boolean dropShadow, int shadowMarginX, int shadowMarginY,
            int shadowColor, int shadowOffsetX, int shadowOffsetY, int shadowOffsetColo, int iconAnchor, int iconOffsetX, int iconOffsetY,
            int iconColor, int labelAnchor, byte labelColors, byte iconColors)
    {
        name = base;
        score = value;
        textColor = iconColor;
    }

    final void init()
    {
        avatar = new Avatar();
    }

    public final String getName()
    {
        return name;
    }
}
