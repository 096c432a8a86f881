/*
 * Lays out and paints one player's seat at a table: a row of tiles, the name and score with an
 * avatar and status icons, a count digit and a result label. setSide turns a seat number from 0 to
 * 5 and the screen shape into posX, posY, anchor and the avatar position. loadTiles turns a byte
 * code per tile into Tile objects and derives pieceCount and bonusState. layoutTiles lines the
 * tiles up from the seat position, so setSide must run first, and selectFrame indexes its tables
 * with pieceCount, so it must follow loadTiles. iconSize, baseY, altY and topY are static, so
 * every rack reads the values the latest constructor or setSide call wrote.
 */
package tiles;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class TileRack extends Player {

    /**
     * Picks drawFull or drawPlain for every tile in drawTiles and drawTilesUpTo; callers can
     * switch it between frames.
     */
    public boolean fullDraw = true;
    /**
     * Static, set to 16 at class load and then overwritten by each constructor call, so one new
     * rack changes it for all. It is the vertical step between the name and icon rows in drawLabel
     * and in setSide's seat heights.
     */
    private static int iconSize;
    /**
     * Bottom seat row, written by setSide. It is shared, so the last setSide call decides it for
     * all racks.
     */
    private static int baseY = 0;
    /**
     * Middle seat row in portrait and upper row in landscape, derived from baseY inside setSide.
     */
    private static int altY = 0;
    /**
     * Top seat row, used in portrait only.
     */
    private static int topY = 0;
    /**
     * 0 after reset. After loadTiles it is the sum of the tile counts folded into the range 1 to
     * 10.
     */
    private int pieceCount = 0;
    /**
     * 0, 1 or 2. It is found while loading tiles, is kept only when pieceCount is 10, and is added
     * to the index of the bonus table.
     */
    private int bonusState = 0;
    /**
     * -1 means no result label; drawResult draws only when this is a row of the label strip.
     */
    private int frameIndex = -1;
    /**
     * True picks the 102 px wide strip for bonus labels, false the 51 px narrow strip.
     */
    private boolean wideLabel = false;

    /**
     * Clears the count and label state so drawResult shows nothing. rackTiles and the position
     * fields are left as they are.
     */
    final void reset() {
        pieceCount = 0;
        bonusState = 0;
        frameIndex = -1;
        wideLabel = false;
    }

    final void drawResult(Graphics g) {

        // Only the rack on side 0 shows the label, and only after selectFrame has set a frame.
        // Each frame is one 18 px row of the strip. The label hangs centred from y 42 in portrait,
        // or from 15 px above mid-height otherwise.
        if(frameIndex != -1 && side == 0) {
			// wideLabel comes from selectFrame's bonus flag, so bonus frames come from the wide
			// strip and plain frames from the narrow one.
			if(wideLabel) {
				g.drawRegion(GameView.wideLabels, 0, frameIndex*18, 102, 18, Sprite.TRANS_NONE, tiles.Core.screen.width>>1, (tiles.Core.screen.width < tiles.Core.screen.height) ? 42: (tiles.Core.screen.height>>1) - 15, Graphics.HCENTER | Graphics.TOP);
			} else {
                g.drawRegion(GameView.narrowLabels, 0, frameIndex*18, 51, 18, Sprite.TRANS_NONE, tiles.Core.screen.width>>1, (tiles.Core.screen.width < tiles.Core.screen.height) ? 42: (tiles.Core.screen.height>>1) - 15, Graphics.HCENTER | Graphics.TOP);
			}
        }
        // Draws the count digit from row pieceCount-1 of a 16x18 digit strip. x moves Tile width +
        // 43 px inward when the seat is at the left edge (posX 0) or the right edge (posX equals
        // screen width), and stays put for centred seats. With a 30 px tile on a 240 px screen,
        // seat 1 puts it at 240 - 73 = 167. y sits half a tile below posY, minus 10 on screens
        // under 200 wide and plus 10 in landscape.
        if(pieceCount > 0) {
            g.drawRegion(GameView.countDigits, 0, (pieceCount-1)*18, 16, 18, Sprite.TRANS_NONE,
            posX+((Tile.getWidth()+40+3)*((posX == 0) ? 1: ((posX == tiles.Core.screen.width) ? (-1) : 0))), posY+(Tile.getHeight()>>1)+((tiles.Core.screen.width < 200) ? -10 : (tiles.Core.screen.width > tiles.Core.screen.height) ? 10 : 0), anchor);
        }

    }

    /**
     * Needs pieceCount of at least 1, so call it after loadTiles; after reset the index would be
     * -1. bonusState is non-zero only when pieceCount is 10, so the bonus index is 9, 10 or 11,
     * and the plain index runs from 0 to 9.
     */
    final void selectFrame(boolean bonus) {
        if(bonus) {
            frameIndex = LabelFrames.bonus[pieceCount-1+bonusState];
            wideLabel = true;
        } else {
            frameIndex = LabelFrames.plain[pieceCount-1];
            wideLabel = false;
        }
        // Records when the label was picked in the shared GameView field.
        GameView.labelShownAt = System.currentTimeMillis();
    }

    /**
     * Does not call init or touch iconSize, so fields hold only their declared defaults.
     */
    public TileRack()
    {
    }

    /**
     * Hands every styling argument to Player unchanged. It then resets the shared iconSize and
     * calls init, in that order.
     */
    public TileRack(String name, long score, int offsetX, int offsetY, boolean dropShadow, int shadowMarginX, int shadowMarginY,
            int shadowColor, int shadowOffsetX, int shadowOffsetY, int shadowOffsetColor, int iconAnchor, int iconOffsetX, int iconOffsetY,
            int textColor, int labelAnchor, byte labelColors, byte iconColors)
    {
        super(name, score, offsetX, offsetY, dropShadow, shadowMarginX, shadowMarginY, shadowColor, shadowOffsetX, shadowOffsetY,
                shadowOffsetColor, iconAnchor, iconOffsetX, iconOffsetY, textColor, labelAnchor, labelColors, iconColors);
        // Portrait screens at least 200 wide get 15, and all others get 12. For example 240x320
        // gives 15, 176x208 gives 12 and 320x240 gives 12.
        iconSize = (tiles.Core.screen.width <= tiles.Core.screen.height && tiles.Core.screen.width >= 200) ? 15 : 12;
        init();
    }

    /**
     * Advances the avatar animation only when an avatar is set.
     */
    public final void update()
    {
        if(avatar != null)
        {
            avatar.animate();
        }
    }

    /**
     * Does nothing without a name. On screens wider than 200 it draws the avatar with no null
     * check, so an avatar must be set there. Each seat then draws the name and score 35 px (32
     * avatar + 3 gap) inward from posX, and works out x and y as the start of the icon row.
     */
    public final void drawLabel(Graphics g)
    {
        if(name != null)
        {
            int x = 0;
            int y = 0;

            g.setColor(0xFFFFFF);
            // This plain font is replaced by the bold one inside every case of the switch below
            // before any text is drawn.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if(tiles.Core.screen.width > 200)
            {
                avatar.draw(g, 0, 0);
            }

            g.setColor(textColor);

            // The name sits iconSize above posY and the score 1 px lower. With iconSize 12 that is
            // posY-12 and posY-11.
            int labelY = -iconSize;
            int scoreY = -iconSize + 1;

            switch(side)
            {
                case 0:
                    // Left-side seat: icons start 3 px right of the edge and grow rightwards. The
                    // score gets alignment value 0, the right-side seats get 2.
                    x = posX + 3;
                    // The icon row sits above the avatar height. On a wide screen that is posY-37.
                    // At width 176 with iconSize 12 it is posY - 17 - 5 = posY-22.
                    y = posY - ((tiles.Core.screen.width > 200) ? 32 : iconSize + 3 + 2) - 5;
                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString(name, posX + 32 + 3, posY + labelY, anchor);
                    Fonts.scoreFont.draw(g, score, posX + 32 + 3, posY + scoreY, 0);
                    break;
                case 1:
                    x = posX - 3;
                    y = posY - ((tiles.Core.screen.width > 200) ? 32 : iconSize + 3 + 2) - 5;
                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString(name, posX - 32 - 3, posY + labelY, anchor);
                    Fonts.scoreFont.draw(g, score, posX - 32 - 3, posY + scoreY, 2);
                    break;
                case 2:
                    x = posX - 3;
                    // Top seats place the icon row two icon steps plus 2 above posY. At width 176
                    // with iconSize 12 that is posY-26.
                    y = posY - ((tiles.Core.screen.width > 200) ? 32 : (iconSize << 1)) - 2;
                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString(name, posX - 32 - 3, posY + labelY, anchor);
                    Fonts.scoreFont.draw(g, score, posX - 32 - 3, posY + scoreY, 2);
                    break;
                case 3:
                    x = posX + 3;
                    y = posY - ((tiles.Core.screen.width > 200) ? 32 : (iconSize << 1)) - 2;
                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    g.drawString(name, posX + 32 + 3, posY + labelY, anchor);
                    Fonts.scoreFont.draw(g, score, posX + 32 + 3, posY + scoreY, 0);
                    break;
                case 4:
                    // Portrait treats seat 4 like a right-edge seat with 3 px more lift. In
                    // landscape the seat is centred, so the icon row moves below posY by the name
                    // and score font heights plus 3 and starts 25 px left of centre.
                    if(tiles.Core.screen.width < tiles.Core.screen.height)
                    {
                        y = posY - 3 - ((tiles.Core.screen.width > 200) ? 32 : iconSize + 3) - 2;
                        x = posX - 3;
                    }
                    else
                    {
                        y = posY + Fonts.nameFont.getHeight() + Fonts.scoreFont.getHeight() + 3;
                        x = posX - 25;
                    }

                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    if(tiles.Core.screen.width < tiles.Core.screen.height)
                    {
                        g.drawString(name, posX - 32 - 3, posY + labelY, anchor);
                    }
                    else
                    {
                        // Landscape centre seat: the name is centred 32 px above posY using the
                        // HCENTER anchor set by setSide, and the score goes one score-font height
                        // minus 3 below posY with alignment value 1.
                        g.drawString(name, posX, posY - 32, anchor);
                    }

                    if(tiles.Core.screen.width < tiles.Core.screen.height)
                    {
                        Fonts.scoreFont.draw(g, score, posX - 32 - 3, posY + scoreY, 2);
                    }
                    else
                    {
                        Fonts.scoreFont.draw(g, score, posX, posY + Fonts.scoreFont.getHeight() - 3, 1);
                    }
                    break;
                case 5:
                    if(tiles.Core.screen.width < tiles.Core.screen.height)
                    {
                        // Seat 5 mirrors seat 4 in portrait, with icons growing rightwards from
                        // posX+3. In landscape it uses the same centred layout as seat 4.
                        y = posY - 3 - ((tiles.Core.screen.width > 200) ? 32 : iconSize + 3) - 2;
                        x = posX + 3;
                    }
                    else
                    {
                        y = posY + Fonts.nameFont.getHeight() + Fonts.scoreFont.getHeight() + 3;
                        x = posX - 25;
                    }

                    g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    if(tiles.Core.screen.width < tiles.Core.screen.height)
                    {
                        g.drawString(name, posX + 32 + 3, posY + labelY, anchor);
                    }
                    else
                    {
                        g.drawString(name, posX, posY - 32, anchor);
                    }

                    if(tiles.Core.screen.width < tiles.Core.screen.height)
                    {
                        Fonts.scoreFont.draw(g, score, posX + 32 + 3, posY + scoreY, 0);
                    }
                    else
                    {
                        Fonts.scoreFont.draw(g, score, posX, posY + Fonts.scoreFont.getHeight() - 3, 1);
                    }
                    break;
            }

            // draw icons
            if(Icons.markedNames.contains(name))
            {
                switch(side)
                {
                    case 0:
                        g.drawImage(Icons.markIcon, x, y, anchor);
                        x += Icons.markIcon.getWidth() + 3;
                        break;
                    case 1:
                        g.drawImage(Icons.markIcon, x, y, anchor);
                        x -= Icons.markIcon.getWidth() + 3;
                        break;
                    case 2:
                        g.drawImage(Icons.markIcon, x, y, anchor);
                        x -= Icons.markIcon.getWidth() + 3;
                        break;
                    case 3:
                        g.drawImage(Icons.markIcon, x, y, anchor);
                        x += Icons.markIcon.getWidth() + 3;
                        break;
                    case 4:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.markIcon, x, y, anchor);
                            x -= Icons.markIcon.getWidth() + 3;
                        }
                        else
                        {
                            // In landscape the row is anchored LEFT|BOTTOM at x, y below the score
                            // and grows rightwards, whatever the seat's own anchor is.
                            g.drawImage(Icons.markIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.markIcon.getWidth() + 3;
                        }
                        break;
                    case 5:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.markIcon, x, y, anchor);
                            x += Icons.markIcon.getWidth() + 3;
                        }
                        else
                        {
                            g.drawImage(Icons.markIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.markIcon.getWidth() + 3;
                        }
                        break;
                    }
            }
            // Compares against the signed-in user's name, so only that player's rack gets this
            // icon. name is known to be non-null here.
            if(name.equals(Session.user.getName()))
            {
                switch(side)
                {
                    case 0:
                        g.drawImage(Icons.selfIcon, x, y, anchor);
                        x += Icons.selfIcon.getWidth() + 3;
                        break;
                    case 1:
                        g.drawImage(Icons.selfIcon, x, y, anchor);
                        x -= Icons.selfIcon.getWidth() + 3;
                        break;
                    case 2:
                        g.drawImage(Icons.selfIcon, x, y, anchor);
                        x -= Icons.selfIcon.getWidth() + 3;
                        break;
                    case 3:
                        g.drawImage(Icons.selfIcon, x, y, anchor);
                        x += Icons.selfIcon.getWidth() + 3;
                        break;
                    case 4:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.selfIcon, x, y, anchor);
                            x -= Icons.selfIcon.getWidth() + 3;
                        }
                        else
                        {
                            g.drawImage(Icons.selfIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.selfIcon.getWidth() + 3;
                        }
                        break;
                    case 5:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.selfIcon, x, y, anchor);
                            x += Icons.selfIcon.getWidth() + 3;
                        }
                        else
                        {
                            g.drawImage(Icons.selfIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.selfIcon.getWidth() + 3;
                        }
                        break;
                    }
            }
            // listedNames may be null, and then no listed icon is drawn.
            if(GameView.listedNames != null && GameView.listedNames.contains(name))
            {
                switch(side)
                {
                    case 0:
                        g.drawImage(Icons.listedIcon, x, y, anchor);
                        x += Icons.listedIcon.getWidth() + 3;
                        break;
                    case 1:
                        g.drawImage(Icons.listedIcon, x, y, anchor);
                        x -= Icons.listedIcon.getWidth() + 3;
                        break;
                    case 2:
                        g.drawImage(Icons.listedIcon, x, y, anchor);
                        x -= Icons.listedIcon.getWidth() + 3;
                        break;
                    case 3:
                        g.drawImage(Icons.listedIcon, x, y, anchor);
                        x += Icons.listedIcon.getWidth() + 3;
                        break;
                    case 4:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.listedIcon, x, y, anchor);
                            x -= Icons.listedIcon.getWidth() + 3;
                        }
                        else
                        {
                            g.drawImage(Icons.listedIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.listedIcon.getWidth() + 3;
                        }
                        break;
                    case 5:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.listedIcon, x, y, anchor);
                            x += Icons.listedIcon.getWidth() + 3;
                        }
                        else
                        {
                            g.drawImage(Icons.listedIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.listedIcon.getWidth() + 3;
                        }
                        break;
                    }
            }
            // The flag icon is the last in the row.
            if(GameView.flaggedNames != null && GameView.flaggedNames.contains(name))
            {
                switch(side)
                {
                    case 0:
                        g.drawImage(Icons.flaggedIcon, x, y, anchor);
                        x += Icons.flaggedIcon.getWidth();
                        break;
                    case 1:
                        g.drawImage(Icons.flaggedIcon, x, y, anchor);
                        x += Icons.flaggedIcon.getWidth();
                        break;
                    case 2:
                        g.drawImage(Icons.flaggedIcon, x, y, anchor);
                        x += Icons.flaggedIcon.getWidth();
                        break;
                    case 3:
                        g.drawImage(Icons.flaggedIcon, x, y, anchor);
                        x += Icons.flaggedIcon.getWidth();
                        break;
                    case 4:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.flaggedIcon, x, y, anchor);
                            x += Icons.flaggedIcon.getWidth();
                        }
                        else
                        {
                            g.drawImage(Icons.flaggedIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.flaggedIcon.getWidth();
                        }
                        break;
                    case 5:
                        if(tiles.Core.screen.width < tiles.Core.screen.height)
                        {
                            g.drawImage(Icons.flaggedIcon, x, y, anchor);
                            x += Icons.flaggedIcon.getWidth();
                        }
                        else
                        {
                            g.drawImage(Icons.flaggedIcon, x, y, Graphics.LEFT | Graphics.BOTTOM);
                            x += Icons.flaggedIcon.getWidth();
                        }
                        break;
                    }
            }
        }
    }

    /**
     * A new Tile array replaces any previous one, and frameIndex returns to -1, so no result label
     * shows until selectFrame runs again.
     */
    public final void loadTiles(byte[] codes)
    {
        // let the rack load the tiles
        rackTiles = new Tile[codes.length];

        pieceCount = 0;
        frameIndex = -1;
        bonusState = 0;

        for(int i = 0; i < codes.length; i++)
        {
            rackTiles[i] = new Tile();
            rackTiles[i].code = codes[i];

            // Codes of 0 or below make a tile that keeps only its code, position and dirty mark,
            // and add nothing to pieceCount.
            if(rackTiles[i].code > 0)
            {
                // The code packs a count in its upper part and a rotation in its low two bits. For
                // example, code 23 gives count 5 and raw rotation 3.
                rackTiles[i].count = codes[i] / 4;
                rackTiles[i].rotation = codes[i] % 4;

                pieceCount += rackTiles[i].count;

                // Code 7 sets bonusState to 1 even if 2 was set earlier. Code 39 sets 2 only while
                // no 7 has been seen, so 7 wins whatever the order.
                if(rackTiles[i].code == 7) {
                    bonusState = 1;
                } else if(bonusState == 0 && rackTiles[i].code == 39) {
                    bonusState = 2;
                }

                // Raw rotations 0 and 1 are kept, and 2 and 3 swap. Code 23's raw 3 is stored as
                // 2.
                switch(rackTiles[i].rotation)
                {
                    case 0:
                        rackTiles[i].rotation = 0;
                        break;
                    case 1:
                        rackTiles[i].rotation = 1;
                        break;
                    case 2:
                        rackTiles[i].rotation = 3;
                        break;
                    case 3:
                        rackTiles[i].rotation = 2;
                        break;
                }
            }

            // This is a first position: portrait centres the tile horizontally, and landscape
            // centres it on two-thirds of the width. With a 30 px tile, 240x320 gives x = 105. y
            // starts at GameView.rackY, 15 px higher in landscape and 20 px lower on screens under
            // 200 wide. layoutTiles overwrites x and y.
            rackTiles[i].setPosition((tiles.Core.screen.width < tiles.Core.screen.height) ?
                ((tiles.Core.screen.width-Tile.getWidth())>>1) :
                ((tiles.Core.screen.width<<1)/3)-(Tile.getWidth()>>1),
                GameView.rackY + ((tiles.Core.screen.width < tiles.Core.screen.height) ? 0 : (-15)) + ((tiles.Core.screen.width < 200) ? 20 : 0));

            rackTiles[i].dirty = true;
        }
        // Folds the total into 1 to 10. A total of 23 gives 3, 20 gives 10, and 0 (no positive
        // codes) also gives 10.
        pieceCount = pieceCount%10 == 0 ? 10 : pieceCount%10;

		// The bonus state survives only for a full count of 10.
		if(pieceCount != 10) {
			bonusState = 0;
		}

    }

    /**
     * Places every tile in one row 20 px apart, starting from the posX and posY set by setSide.
     * Returns early if loadTiles has not run. spread is the row width, 20 px per extra tile plus
     * one full tile.
     */
    final void layoutTiles()
    {
        if(rackTiles == null)
            return;

        if(tiles.Core.screen.width < tiles.Core.screen.height)
        {
            int spread = (20 * (rackTiles.length-1)) + Tile.getWidth();

            // Portrait: seats 0, 3 and 5 start 3 px inside the left edge and grow rightwards.
            int x = posX + ((side == 0 || side == 3 || side == 5) ? 3 : -3);
            int y = posY + ((tiles.Core.screen.width > 200) ? 3 : -3);

            // Right-side seats shift left by the full spread so the row ends 3 px inside the edge.
            // For 4 tiles 30 px wide at posX 240, spread is 90, x is 147, and tiles sit at 147,
            // 167, 187 and 207, with the last ending at 237.
            x = x + ((side == 1 || side == 2 || side == 4) ? (-spread) : 0);

            for(int i = 0; i < rackTiles.length; i++)
            {
                rackTiles[i].x = x + (i * 20);
                rackTiles[i].y = y;
                rackTiles[i].dirty = true;
            }
        }
        else
        {
            int spread = (20 * (rackTiles.length-1)) + Tile.getWidth();

            // Landscape: only seats 0 to 3 are edge seats here, and the centred seats 4 and 5 get
            // no 3 px inset.
            int x = posX + ((side == 0 || side == 3) ? 3 : (side == 1 || side == 2) ? (-3) : 0);
            int y = posY + ((tiles.Core.screen.width > 200) ? 3 : -3);

            // Centred seats start half the spread left of posX, so the row is centred on the
            // middle of the screen.
            x = x + ((side == 1 || side == 2) ? (-spread) : side == 4 || side == 5 ? (-(spread>>1)): 0);

            for(int i = 0; i < rackTiles.length; i++)
            {
                rackTiles[i].x = x + (i * 20);
                rackTiles[i].y = y;
                rackTiles[i].dirty = true;
            }
        }
    }

    /**
     * Paints every tile in index order, so where tiles overlap a later tile covers an earlier one.
     */
    public final void drawTiles(Graphics g)
    {
        if(rackTiles == null)
            return;

        // Set the clip if nessessary
        if(tiles.Core.screen.width < 200)
            g.setClip(0, 0, tiles.Core.screen.width, posY+(Tile.getHeight()>>1));

		for(int i = 0; i < rackTiles.length; i++)
		{
            if(fullDraw) {
                rackTiles[i].drawFull(g);
            } else {
                rackTiles[i].drawPlain(g);
            }
		}

        // reset the clip
        if(tiles.Core.screen.width < 200)
            g.setClip(0, 0, tiles.Core.screen.width, tiles.Core.screen.height);
    }

    /**
     * Paints only the first count tiles. A count larger than the array draws nothing. A count of 0
     * or below draws no tile but still sets and resets the clip.
     */
    public final void drawTilesUpTo(Graphics g, int count)
    {
        if(rackTiles == null || count > rackTiles.length)
        {
            return;
        }

        // Set the clip if nessessary
        if(tiles.Core.screen.width < 200)
            g.setClip(0, 0, tiles.Core.screen.width, posY+(Tile.getHeight()>>1));

		// Goes from the highest index down, so lower-index tiles end up on top, the reverse of
		// drawTiles.
		for(int i = count-1; i >= 0; --i)
		{
            if(fullDraw) {
                rackTiles[i].drawFull(g);
            } else {
                rackTiles[i].drawPlain(g);
            }
		}

        // reset the clip
        if(tiles.Core.screen.width < 200)
            g.setClip(0, 0, tiles.Core.screen.width, tiles.Core.screen.height);
    }

    /**
     * Sets posX, posY, anchor and the avatar position for a seat from 0 to 5. avatar must be
     * non-null. baseY, altY and topY are static, so every rack shares them.
     */
    public final void setSide(int side)
    {
        // Each branch below fills posX, posY and anchor for seats 0 to 5. Any other number leaves
        // them and the avatar as they were.
        this.side = side;
        int textAdjust;

        if(tiles.Core.screen.width < tiles.Core.screen.height)
        {
            // textAdjust is -13 on screens up to 200 wide, and subtracting it moves baseY 13 px
            // lower.
            textAdjust = tiles.Core.screen.width > 200 ? 0 : -13;

            if(tiles.Core.screen.width > 200)
            {
                // Example: 240x320 with a 40 px tile gives baseY 320 - 24 - 40 = 256. Narrow
                // screens subtract only half a tile, so 176x208 gives 208 - 24 - 20 + 13 = 177.
                baseY = tiles.Core.screen.height - 18 - 6 - Tile.getHeight() - textAdjust;
            }
            else
                baseY = tiles.Core.screen.height - 18 - 6 - (Tile.getHeight()>>1) - textAdjust;

            // With iconSize 15 the wide example gives altY 256 - 30 - 40 = 186. With iconSize 12
            // the narrow one gives 177 - 12 - 20 = 145.
            altY = tiles.Core.screen.width > 200 ? baseY + textAdjust - 2*iconSize-Tile.getHeight() : baseY - iconSize - (Tile.getHeight()>>1);

            // The top row is 68 on wide screens and 50 on narrow ones.
            topY = (tiles.Core.screen.width > 200 ? 50+18 : 32+18);

            // Portrait seats: 0 and 1 are bottom left and right, 2 and 3 top right and left, 4 and
            // 5 middle right and left. Right-edge seats mirror the avatar and anchor RIGHT|BOTTOM.
            switch(this.side)
            {
                case 0:
                    posX = 0;
                    posY = baseY;
                    // The avatar is 32 px to the inner side of posX and 32 px above posY.
                    anchor = Graphics.LEFT | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_NONE);
                    break;
                case 1:
                    posX = tiles.Core.screen.width;
                    posY = baseY;
                    anchor = Graphics.RIGHT | Graphics.BOTTOM;
                    avatar.setPosition(posX - 32, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_MIRROR);
                    break;
                case 2:
                    posX = tiles.Core.screen.width;
                    posY = topY;
                    anchor = Graphics.RIGHT | Graphics.BOTTOM;
                    avatar.setPosition(posX - 32, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_MIRROR);
                    break;
                case 3:
                    posX = 0;
                    posY = topY;
                    anchor = Graphics.LEFT | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_NONE);
                    break;
                case 4:
                    posX = tiles.Core.screen.width;
                    posY = altY;
                    anchor = Graphics.RIGHT | Graphics.BOTTOM;
                    avatar.setPosition(posX - 32, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_MIRROR);
                    break;
                case 5:
                    posX = 0;
                    posY = altY;
                    anchor = Graphics.LEFT | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_NONE);
                    break;
            }
        }
        else
        {
            textAdjust = tiles.Core.screen.width > 200 ? 0 : -13;

            if(tiles.Core.screen.width > 200)
            {
                baseY = tiles.Core.screen.height - 18 - 6 - Tile.getHeight() - textAdjust;
            }
            else
                baseY = tiles.Core.screen.height - 18 - 6 - (Tile.getHeight()>>1) - textAdjust;

            // Landscape altY is two icon steps plus a tile above baseY. With iconSize 12 and a 40
            // px tile it is baseY - 70. There is no top row, so seats 2 and 3 share altY with seat
            // 4.
            altY = baseY - 2*(3+iconSize)-Tile.getHeight();

            switch(this.side)
            {
                case 0:
                    posX = 0;
                    posY = baseY;
                    anchor = Graphics.LEFT | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_NONE);
                    break;
                case 1:
                    posX = tiles.Core.screen.width;
                    posY = baseY;
                    anchor = Graphics.RIGHT | Graphics.BOTTOM;
                    avatar.setPosition(posX - 32, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_MIRROR);
                    break;
                case 2:
                    posX = tiles.Core.screen.width;
                    posY = altY;
                    anchor = Graphics.RIGHT | Graphics.BOTTOM;
                    avatar.setPosition(posX - 32, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_MIRROR);
                    break;
                case 3:
                    posX = 0;
                    posY = altY;
                    anchor = Graphics.LEFT | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_NONE);
                    break;
                case 4:
                    posX = tiles.Core.screen.width>>1;
                    posY = altY;
                    // The two landscape middle seats are centred on the half width.
                    anchor = Graphics.HCENTER | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_NONE);
                    break;
                case 5:
                    posX = tiles.Core.screen.width>>1;
                    // Seat 5 sits one name-font height below the bottom row, centred, with a
                    // mirrored avatar.
                    posY = baseY + Fonts.nameFont.getHeight();
                    anchor = Graphics.HCENTER | Graphics.BOTTOM;
                    avatar.setPosition(posX, posY - 32);
                    avatar.setOrientation(Sprite.TRANS_MIRROR);
                    break;
            }
        }
	}

    /**
     * Called from the static block, so iconSize is 16 until a constructor replaces it.
     */
    public static void initStatics() {
        iconSize = 16;
    }

    /**
     * Zeros all four shared values. setSide recomputes the three rows, but iconSize stays 0 until
     * initStatics or a constructor runs.
     */
    public static void clearStatics() {
        iconSize = 0;
        baseY = 0;
        altY = 0;
        topY = 0;
    }


	static {
		// Runs once when the class loads: registers with Static, then gives iconSize its starting
		// value before any rack is built.
		Static.regClass(33);
		initStatics();
	}
}
