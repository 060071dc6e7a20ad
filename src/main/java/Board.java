import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * <strong>Title</strong><br>
 * Board
 */
public class Board {

  /**
   * Indexed [x][y]. 0 is free, 99 is a marked cell, and any other value is the number, plus one,
   * of the AI whose trail holds the cell.
   */
  private short field[][];
  private Random rnd = new Random();
  private int posX;
  private int posY;

  private int trailX[];
  private int trailY[];
  private int trailOwner[];

  private int threshold = 2147483646;
  private int difficulty = 0;
  private int maxTrail = 500;
  private int trailPos = 0;

  private int scan;
  private int height;
  private int width;
  private int menuSize;
  private boolean free = true;
  private boolean dead = false;

  public Board() {
  }

  /**
   * Must run before any other method, since it allocates the field and the trail arrays, which
   * hold 500 entries at first.
   */
  public void init(int width, int height, int menuSize, int difficulty) {
    this.difficulty = difficulty;
    this.field = new short[width][height];
    this.width = width;
    this.height = height;
    this.menuSize = menuSize;
    this.trailX = new int[this.maxTrail];
    this.trailY = new int[this.maxTrail];
    this.trailOwner = new int[this.maxTrail];
  }

  /**
   * Only interior cells can be marked; the outermost row and column on each side stay free.
   * Returns false for border or occupied cells.
   */
  public boolean markCell(int x, int y) {
    if (x > 0 & x <= this.width - 2 & y > 0 & y <= this.height - 2) {
      if (this.field[x][y] == 0) {
        this.field[x][y] = 99;
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Stores ai+1, the owner that drawTrail looks for. The point pX,pY is recorded only when
   * turned; the trail arrays double when they are full.
   */
  public boolean addTrail(int x, int y, short ai, boolean turned, int pX, int pY) {
    ai++;
    if (this.field[x][y] == 0) {
      this.field[x][y] = ai;
      if (turned) {
        if (this.trailPos == this.maxTrail) {
          this.maxTrail *= 2;
          this.trailX = grow(this.trailX);
          this.trailY = grow(this.trailY);
          this.trailOwner = grow(this.trailOwner);
        }
        this.trailX[this.trailPos] = pX;
        this.trailY[this.trailPos] = pY;
        this.trailOwner[this.trailPos] = ai;
        this.trailPos++;
      }
      return true;
    }
    return false;
  }

  private int[] grow(int values[]) {
    int grown[] = new int[this.maxTrail];
    System.arraycopy(values, 0, grown, 0, this.trailPos);
    return grown;
  }

  /**
   * Walks the recorded points from newest to oldest and joins those whose owner equals ai+1, the
   * value addTrail stored. It clears the field along each joined segment.
   */
  public void drawTrail(int ai, Graphics g, int width, int height, int headX, int headY) {
    ai++;
    int pX = headX;
    int pY = headY;
    g.setColor(0, 0, 0);
    for (int i = this.trailPos - 1; i >= 0; i--) {
      if (this.trailOwner[i] == ai) {

        g.setColor(0, 0, 0);
        g.drawLine(pX, pY, this.trailX[i], this.trailY[i]);

        g.setColor(0, 100, 0);

        // vertical y,y1: clear the segment, keeping grid dots every 10 pixels
        if (pX == this.trailX[i]) {
          int from;
          int to;
          if (pY <= this.trailY[i]) {
            from = pY;
            to = this.trailY[i];
          } else {
            from = this.trailY[i];
            to = pY;
          }
          for (; from <= to; from++) {
            this.field[pX][from] = 0;
            // n/10*10 == n holds only for multiples of 10 (37/10*10 is 30), so only those pixels
            // get a green dot.
            if (pX / 10 * 10 == pX | from / 10 * 10 == from) {
              g.drawLine(pX, from, pX, from);
            }
          }
        }

        // horizontal x, x1
        if (pY == this.trailY[i]) {
          int from;
          int to;
          if (pX <= this.trailX[i]) {
            from = pX;
            to = this.trailX[i];
          } else {
            from = this.trailX[i];
            to = pX;
          }
          for (; from <= to; from++) {
            this.field[from][pY] = 0;
            if (pY / 10 * 10 == pY | from / 10 * 10 == from) {
              g.drawLine(from, pY, from, pY);
            }
          }
        }

        // The next segment starts where this one ended.
        pX = this.trailX[i];
        pY = this.trailY[i];
      }
    }
  }

  public void drawCells(Graphics g) {
    int x = 0;
    // The last row, height-1, is never drawn.
    for (int y = 0; y < this.height - 1; y++) {
      for (x = 0; x < this.width; x++) {
        if (this.field[x][y] == 99) {
          g.setColor(255, 90, 10);
          g.drawLine(x, y, x, y);
        } else if (this.field[x][y] != 0) {
          g.setColor(100, 100, 255);
          g.drawLine(x, y, x, y);
        }
      }
    }
  }

  /**
   * Directions are 1 north (y falls), 2 east, 3 south and 4 west. Returns the direction to take; x
   * and y are not changed for the caller.
   */
  public int chooseDirection(int x, int y, int direction, int lookAhead, int targetX, int targetY) {
    this.threshold = 2147483646;
    this.posX = x;
    this.posY = y;
    this.dead = false;

    // Each bound cuts off about 3.4% of nextInt's range (147483648 of 2^32 values). On that share
    // of calls lookAhead rises or falls by one, for the checks below only.
    if (rnd.nextInt() >= 2000000000) {
      lookAhead = lookAhead + 1;
    }
    if (rnd.nextInt() <= -2000000000) {
      lookAhead = lookAhead - 1;
    }

    // occasionally try to turn straight towards the target; the scans stop at the border, where
    // a player who has just crashed can stand
    if (rnd.nextInt() >= 1800000000) {
      // straight in x
      if (direction != 2 & direction != 4) {
        this.scan = this.posX;
        this.free = true;
        if (this.posX > targetX) {
          // count down
          while (this.scan >= targetX & this.scan > 0) {
            this.scan--;
            if (this.field[this.scan][this.posY] != 0) {
              this.free = false;
            }
          }
          if (this.free) {
            return 4;
          }
        } else { // count up
          while (this.scan <= targetX & this.scan < this.width - 1) {
            this.scan++;
            if (this.field[this.scan][this.posY] != 0) {
              this.free = false;
            }
          }
          if (this.free) {
            return 2;
          }
        }
      } else {
        // straight in y
        this.free = true;
        this.scan = this.posY;
        if (this.posY > targetY) {
          // count down
          while (this.scan >= targetY & this.scan > 0) {
            this.scan--;
            if (this.field[this.posX][this.scan] != 0) {
              this.free = false;
            }
          }
          if (this.free) {
            return 1;
          }
        } else { // count up
          while (this.scan <= targetY & this.scan < this.height - 1) {
            this.scan++;
            if (this.field[this.posX][this.scan] != 0) {
              this.free = false;
            }
          }
          if (this.free) {
            return 3;
          }
        }
      }
    }

    // North free ???
    if (direction == 1) {
      // A blocked neighbour or border forces a turn only when the random draw passes a bound that
      // depends on difficulty.
      if (this.field[x][y - 1] != 0 | y - 1 <= 0) {
        if (rnd.nextInt() >= -this.threshold - this.threshold / 100 * (this.difficulty * 2)) {
          this.dead = true;
        }
      }
      y -= lookAhead;
      // The top menuSize rows are off limits.
      if (y - this.menuSize <= 0) {
        this.dead = true;
      }
    } else if (direction == 2) {
      // East free ???
      if (this.field[x + 1][y] != 0 | x + 1 >= this.width - 1) {
        if (rnd.nextInt() >= -this.threshold - this.threshold / 100 * (this.difficulty * 2)) {
          this.dead = true;
        }
      }
      x += lookAhead;
      if (x >= this.width) {
        this.dead = true;
      }
    } else if (direction == 3) {
      // South free ???
      if (this.field[x][y + 1] != 0 | y + 1 >= this.height - 1) {
        if (rnd.nextInt() >= -this.threshold - this.threshold / 100 * (this.difficulty * 2)) {
          this.dead = true;
        }
      }
      y += lookAhead;
      if (y >= this.height) {
        this.dead = true;
      }
    } else if (direction == 4) {
      // West free ???
      if (this.field[x - 1][y] != 0 | x - 1 <= 0) {
        if (rnd.nextInt() >= -this.threshold - this.threshold / 100 * (this.difficulty * 2)) {
          this.dead = true;
        }
      }
      x -= lookAhead;
      if (x <= 0) {
        this.dead = true;
      }
    }

    if (!this.dead) {
      // The cell reached lookAhead cells ahead must be free and inside the border, or a turn
      // follows.
      if (this.field[x][y] != 0 | x <= 0 | x >= this.width - 1 | y <= 0 | y >= this.height - 1) {
        this.dead = true;
      }
    }

    if (!this.dead) {
      return direction;
    }

    // A turn goes to the perpendicular side with more free cells before a wall or an occupied
    // cell. A tie goes east or south, and no room on either side keeps the direction.
    int upCnt = 0;
    int downCnt = 0;

    // horizontal x, x1
    if (direction != 2 & direction != 4) {
      // count up
      this.scan = this.posX;
      this.free = true;
      upCnt = 0;
      while (this.free) {
        this.scan++;
        if (this.field[this.scan][this.posY] != 0 | this.scan >= this.width - 1) {
          this.free = false;

        } else {
          upCnt++;
        }
      }
      // count down
      this.scan = this.posX;
      this.free = true;
      downCnt = 0;
      while (this.free) {
        this.scan--;
        if (this.field[this.scan][this.posY] != 0 | this.scan <= 0) {
          this.free = false;
        } else {
          downCnt++;
        }
      }

      if (upCnt == 0 & downCnt == 0) {
        return direction;
      } else if (upCnt >= downCnt) {
        return 2;
      }
      return 4;
    }

    // vertical y,y1
    // count up
    this.scan = this.posY;
    this.free = true;
    upCnt = 0;
    while (this.free) {
      this.scan++;
      if (this.field[this.posX][this.scan] != 0 | this.scan >= this.height - 1) {
        this.free = false;
      } else {
        upCnt++;
      }
    }

    // count down
    this.scan = this.posY;
    this.free = true;
    downCnt = 0;
    while (this.free) {
      this.scan--;
      if (this.field[this.posX][this.scan] != 0 | this.scan <= 0) {
        this.free = false;
      } else {
        downCnt++;
      }
    }
    if (upCnt == 0 & downCnt == 0) {
      return direction;
    } else if (upCnt >= downCnt) {
      return 3;
    } else
      return 1;
  }
}
