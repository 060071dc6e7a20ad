import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BoardTest {

  static Board board(int width, int height) {
    Board board = new Board();
    board.init(width, height, 0, 40);
    return board;
  }

  @Test
  public void markCellRefusesBorderAndTakenCells() {
    Board board = board(20, 20);
    assertFalse(board.markCell(0, 5));
    assertFalse(board.markCell(19, 5));
    assertFalse(board.markCell(5, 0));
    assertFalse(board.markCell(5, 19));
    assertTrue(board.markCell(18, 18));
    assertFalse(board.markCell(18, 18));
  }

  @Test
  public void drawTrailWipesTheRecordedPathOfOneAi() {
    Board board = board(40, 40);
    // AI 0 runs down from (10,4), turns at (10,8) and runs right to (14,8); AI 1 stands at (20,20).
    assertTrue(board.addTrail(10, 4, (short) 0, true, 10, 4));
    board.addTrail(10, 6, (short) 0, false, 10, 4);
    board.addTrail(10, 8, (short) 0, false, 10, 6);
    board.addTrail(12, 8, (short) 0, true, 10, 8);
    board.addTrail(14, 8, (short) 0, false, 12, 8);
    assertFalse(board.addTrail(12, 8, (short) 1, true, 12, 8));
    board.addTrail(20, 20, (short) 1, true, 20, 20);

    Recorder screen = new Recorder();
    board.drawTrail(0, screen, 40, 40, 14, 8);
    List<String> black = new ArrayList<String>();
    for (String call : screen.log) {
      if (call.startsWith("0,0,0")) {
        black.add(call);
      }
    }
    assertEquals(Arrays.asList("0,0,0 line 14,8,10,8", "0,0,0 line 10,8,10,4"), black);
    assertTrue(screen.log.contains("0,100,0 line 10,6,10,6")); // grid dot on column 10
    assertFalse(screen.log.contains("0,100,0 line 12,8,12,8"));

    Recorder field = new Recorder();
    board.drawCells(field);
    assertEquals(Arrays.asList("100,100,255 line 20,20,20,20"), field.log);

    // AI 1 fills the first 500 entries; AI 0's point after them is kept and joined.
    board = board(40, 40);
    for (int i = 0; i < 500; i++) {
      board.addTrail(1 + i % 20, 1 + i / 20, (short) 1, true, 1 + i % 20, 1 + i / 20);
    }
    board.drawTrail(0, new Recorder(), 40, 40, 5, 34);
    assertTrue(board.addTrail(5, 30, (short) 0, true, 5, 30));
    screen = new Recorder();
    board.drawTrail(0, screen, 40, 40, 5, 34);
    assertTrue(screen.log.contains("0,0,0 line 5,34,5,30"));
  }

  /**
   * Heading north on row 2, or east on column 18, the way ahead is closed, so a turn is due. The
   * target lies behind a taken cell, so the straight run at it is refused and the room decides.
   */
  @Test
  public void chooseDirectionTurnsToTheSideWithMoreRoom() {
    Board board = board(20, 20);
    board.markCell(18, 2); // east 7 cells, west 9
    assertEquals(4, board.chooseDirection(10, 2, 1, 6, 18, 2));

    board = board(20, 20);
    board.markCell(1, 2); // east 8 cells, west 8
    assertEquals(2, board.chooseDirection(10, 2, 1, 6, 1, 2));

    board = board(20, 20);
    board.markCell(18, 1); // south 8 cells, north 8
    assertEquals(3, board.chooseDirection(18, 10, 2, 6, 18, 1));

    board = board(20, 20);
    board.markCell(9, 2);
    board.markCell(11, 2);
    assertEquals(1, board.chooseDirection(10, 2, 1, 6, 18, 2));

    // A player who has just crashed stands past the border; the run at it, taken at random,
    // reads no cell outside the field.
    board = board(20, 20);
    for (int i = 0; i < 300; i++) {
      board.chooseDirection(10, 10, 1, 6, 20, 10);
    }
  }
}
