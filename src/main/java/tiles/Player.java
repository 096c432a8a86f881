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

    public Player(String name, long score, int offsetX, int offsetY, boolean dropShadow, int shadowMarginX, int shadowMarginY,
            int shadowColor, int shadowOffsetX, int shadowOffsetY, int shadowOffsetColor, int iconAnchor, int iconOffsetX, int iconOffsetY,
            int textColor, int labelAnchor, byte labelColors, byte iconColors)
    {
        this.name = name;
        this.score = score;
        this.textColor = textColor;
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
