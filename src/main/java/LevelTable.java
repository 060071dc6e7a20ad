/**
 * <strong>Title</strong><br>
 * LevelTable
 */
public class LevelTable {

  /**
   * There is one entry per level for 20 levels, read with the level number minus one. Across
   * levels T1 rises from 40 to 100, while T2 falls from 100 to 32 and T3 from 6 to 2.
   */
  private short T[] = new short[20];
  private int T1[] = new int[20];
  private int T2[] = new int[20];
  private int T3[] = new int[20];

  public LevelTable() {
    // Game Type
    T[0] = 1;
    T1[0] = 40;
    T2[0] = 100;
    T3[0] = 6;
    T[1] = 1;
    T1[1] = 45;
    T2[1] = 90;
    T3[1] = 5;
    T[2] = 1;
    T1[2] = 50;
    T2[2] = 80;
    T3[2] = 5;
    T[3] = 2;
    T1[3] = 55;
    T2[3] = 80;
    T3[3] = 4;
    T[4] = 2;
    T1[4] = 65;
    T2[4] = 75;
    T3[4] = 4;
    T[5] = 2;
    T1[5] = 75;
    T2[5] = 70;
    T3[5] = 4;
    T[6] = 3;
    T1[6] = 75;
    T2[6] = 70;
    T3[6] = 4;
    T[7] = 3;
    T1[7] = 80;
    T2[7] = 65;
    T3[7] = 4;
    T[8] = 3;
    T1[8] = 80;
    T2[8] = 60;
    T3[8] = 3;
    T[9] = 4;
    T1[9] = 85;
    T2[9] = 65;
    T3[9] = 3;
    T[10] = 4;
    T1[10] = 70;
    T2[10] = 60;
    T3[10] = 3;
    T[11] = 4;
    T1[11] = 85;
    T2[11] = 55;
    T3[11] = 3;
    T[12] = 5;
    T1[12] = 80;
    T2[12] = 50;
    T3[12] = 3;
    T[13] = 5;
    T1[13] = 90;
    T2[13] = 45;
    T3[13] = 3;
    T[14] = 5;
    T1[14] = 95;
    T2[14] = 50;
    T3[14] = 3;
    T[15] = 6;
    T1[15] = 85;
    T2[15] = 45;
    T3[15] = 2;
    T[16] = 6;
    T1[16] = 90;
    T2[16] = 45;
    T3[16] = 2;
    T[17] = 6;
    T1[17] = 95;
    T2[17] = 40;
    T3[17] = 2;
    T[18] = 8;
    T1[18] = 95;
    T2[18] = 40;
    T3[18] = 2;
    // Level 20 goes back to type 1.
    T[19] = 1;
    T1[19] = 100;
    T2[19] = 32;
    T3[19] = 2;
  }

  /**
   * Levels are 1-based, so level 1 reads index 0. Level 0 or any level above 20 throws
   * ArrayIndexOutOfBoundsException.
   */
  public short getType(int level) {
    level--;
    return T[level];
  }

  public int getFirst(int level) {
    level--;
    return T1[level];
  }

  public int getSecond(int level) {
    level--;
    return T2[level];
  }

  public int getThird(int level) {
    level--;
    return T3[level];
  }
}
