/**
 * <strong>Title</strong><br>
 * LevelTable
 */
public class LevelTable {

  /**
   * There is one entry per level for 20 levels, read with the level number minus one. Across
   * levels difficulty rises from 40 to 100, while waitTime falls from 100 to 32 and lookAhead from
   * 6 to 2.
   */
  private short aiCount[] = new short[20];
  /**
   * The difficulty entries do not climb at every step: level 11 holds 70 and level 16 holds 85,
   * both below some earlier levels.
   */
  private int difficulty[] = new int[20];
  private int waitTime[] = new int[20];
  private int lookAhead[] = new int[20];

  /**
   * Fills every index from 0 to 19 in all four arrays, so each getter returns a set value for any
   * level from 1 to 20.
   */
  public LevelTable() {
    // AI count, difficulty, wait time and look-ahead of each level
    aiCount[0] = 1;
    difficulty[0] = 40;
    waitTime[0] = 100;
    lookAhead[0] = 6;
    aiCount[1] = 1;
    difficulty[1] = 45;
    waitTime[1] = 90;
    lookAhead[1] = 5;
    aiCount[2] = 1;
    difficulty[2] = 50;
    waitTime[2] = 80;
    lookAhead[2] = 5;
    aiCount[3] = 2;
    difficulty[3] = 55;
    waitTime[3] = 80;
    lookAhead[3] = 4;
    aiCount[4] = 2;
    difficulty[4] = 65;
    waitTime[4] = 75;
    lookAhead[4] = 4;
    aiCount[5] = 2;
    difficulty[5] = 75;
    waitTime[5] = 70;
    lookAhead[5] = 4;
    aiCount[6] = 3;
    difficulty[6] = 75;
    waitTime[6] = 70;
    lookAhead[6] = 4;
    aiCount[7] = 3;
    difficulty[7] = 80;
    waitTime[7] = 65;
    lookAhead[7] = 4;
    aiCount[8] = 3;
    difficulty[8] = 80;
    waitTime[8] = 60;
    lookAhead[8] = 3;
    aiCount[9] = 4;
    difficulty[9] = 85;
    waitTime[9] = 65;
    lookAhead[9] = 3;
    aiCount[10] = 4;
    difficulty[10] = 70;
    waitTime[10] = 60;
    lookAhead[10] = 3;
    aiCount[11] = 4;
    difficulty[11] = 85;
    waitTime[11] = 55;
    lookAhead[11] = 3;
    aiCount[12] = 5;
    difficulty[12] = 80;
    waitTime[12] = 50;
    lookAhead[12] = 3;
    aiCount[13] = 5;
    difficulty[13] = 90;
    waitTime[13] = 45;
    lookAhead[13] = 3;
    aiCount[14] = 5;
    difficulty[14] = 95;
    waitTime[14] = 50;
    lookAhead[14] = 3;
    aiCount[15] = 6;
    difficulty[15] = 85;
    waitTime[15] = 45;
    lookAhead[15] = 2;
    aiCount[16] = 6;
    difficulty[16] = 90;
    waitTime[16] = 45;
    lookAhead[16] = 2;
    aiCount[17] = 6;
    difficulty[17] = 95;
    waitTime[17] = 40;
    lookAhead[17] = 2;
    // Level 19 has the most AIs of any level, eight.
    aiCount[18] = 8;
    difficulty[18] = 95;
    waitTime[18] = 40;
    lookAhead[18] = 2;
    // Level 20 goes back to one AI.
    aiCount[19] = 1;
    difficulty[19] = 100;
    waitTime[19] = 32;
    lookAhead[19] = 2;
  }

  /**
   * Level numbers start at 1, so level 1 reads index 0 and gets one AI. Level 0 or any level above
   * 20 falls outside the array and throws ArrayIndexOutOfBoundsException.
   */
  public short getAiCount(int level) {
    level--;
    return aiCount[level];
  }

  /**
   * The same 1-based lookup is used here: level 5 reads index 4 and returns 65.
   */
  public int getDifficulty(int level) {
    level--;
    return difficulty[level];
  }

  /**
   * Level 20 reads index 19 and returns 32, the lowest wait time in the table.
   */
  public int getWaitTime(int level) {
    level--;
    return waitTime[level];
  }

  /**
   * Level 16 reads index 15 and returns 2; it is the first level with the lowest look-ahead.
   */
  public int getLookAhead(int level) {
    level--;
    return lookAhead[level];
  }
}
