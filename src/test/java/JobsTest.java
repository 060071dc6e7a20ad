/*
 * Drives the running MIDlet through MidletTest's helpers: each test launches it, picks commands by
 * label as the soft keys would, then checks the offered commands, fields read by reflection,
 * screen pixels, a Recorder's paint log or the record store. Most edits to game state are made
 * after Menu pauses the game and a short sleep, so Resume lets the next frames act on them.
 * Outcomes arrive on later frames, so until() polls for them rather than asserting at once.
 */
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One test for each job in JOBS.md, through testmc as the emulator runs it. */
public class JobsTest extends MidletTest {

  @Test
  public void job1Start() throws Exception {
    launch();
    assertEquals(set("Exit", "Level 1"), commands());
    Recorder screen = new Recorder();
    game().paint(screen);
    // The start screen paints exactly two calls: a black fill from the origin over 176 by 176,
    // then an image that is not null.
    assertEquals(Arrays.asList("0,0,0 fill 0,0,176,176", "image true"), screen.log);
  }

  @Test
  public void job2StartLevel() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    // The game keeps one alive flag per AI, so the array length must equal the level's AI count.
    assertEquals(new LevelTable().getAiCount(1), game.alive.length);
    until(() -> pixel(88, 30) == ORANGE); // the player's trail runs down from the top centre
    assertEquals(GRID, pixel(10, 50));
    assertEquals(BLUE, pixel(88, 154)); // the AI's trail starts at the bottom
  }

  @Test
  public void job3Steer() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    game.keyPressed(game.getKeyCode(Canvas.LEFT));
    game.keyPressed(game.getKeyCode(Canvas.UP)); // a second turn in the same tick is ignored
    assertEquals(4, num(game, "direction"));
    int x = num(game, "headX");
    // Value 4 is what LEFT set; the head moving at least 4 pixels left shows the turn took effect,
    // and the UP in the same tick did not replace it.
    until(() -> num(game, "headX") <= x - 4);
    // RIGHT is the reverse of the current heading, so the direction must stay 4.
    game.keyPressed(game.getKeyCode(Canvas.RIGHT)); // never reverses
    assertEquals(4, num(game, "direction"));
  }

  @Test
  public void job4AiCycles() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    assertEquals(BLUE, pixel(88, 154));
    press("Menu");
    Thread.sleep(300);
    // Trails all round the AI's head leave it no way out.
    int x = ((int[]) get(game, "posX"))[0];
    int y = ((int[]) get(game, "posY"))[0];
    for (int d = 1; d <= 2; d++) {
      game.board.markCell(x + d, y);
      game.board.markCell(x - d, y);
      game.board.markCell(x, y + d);
      game.board.markCell(x, y - d);
    }
    press("Resume");
    // Once drawn[0] is set the AI is dead, its trail is painted black at its start point and no
    // blue AI cell is left in the board's cell log.
    until(() -> game.drawn[0]);
    assertFalse(game.alive[0]);
    assertEquals(BLACK, pixel(88, 154));
    Recorder field = new Recorder();
    game.board.drawCells(field);
    for (String cell : field.log) {
      assertFalse(cell, cell.startsWith("100,100,255"));
    }

    // Boxed in on the bottom row, the AI keeps heading south and dies on the border.
    press("Menu");
    GameCanvas next = play("Level 1");
    press("Menu");
    Thread.sleep(300);
    // The row just inside the bottom border; with a 176-pixel canvas this is 174, and cells at 87
    // and 89 close east and west.
    int bottom = next.getHeight() - 2;
    next.board.markCell(87, bottom);
    next.board.markCell(89, bottom);
    ((int[]) get(next, "posX"))[0] = 88;
    ((int[]) get(next, "posY"))[0] = bottom;
    ((int[]) get(next, "turns"))[0] = 3;
    press("Resume");
    // The test passes only if the boxed-in AI's death is handled within the poll limit.
    until(() -> next.drawn[0]);
  }

  @Test
  public void job5Lose() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    press("Menu");
    Thread.sleep(300);
    // The player heads down, so a taken cell two rows below its head lies in its path once the
    // game resumes.
    game.board.markCell(num(game, "headX"), num(game, "headY") + 2); // a trail just ahead
    press("Resume");
    until(() -> game.gameOver);
    assertFalse(game.playerWins);
    Recorder screen = new Recorder();
    game.paint(screen);
    assertTrue(screen.log.contains("AI TEAM WINS"));
  }

  @Test
  public void job6Win() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    // Clearing the only AI's flag without pausing is enough for the game to end in the player's
    // favour.
    game.alive[0] = false; // the last AI dies
    until(() -> (Boolean) get(game, "endShown"));
    assertTrue(game.playerWins);
    Recorder screen = new Recorder();
    game.paint(screen);
    assertTrue(screen.log.contains("PLAYER WINS"));
    // Winning level 1 stores progress 1, which the rebuilt menu turns into a Level 2 command.
    assertEquals(1, new ScoreStore().readValue());
    press("Menu");
    assertTrue(commands().contains("Level 2"));
  }

  @Test
  public void job7Menu() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    // Menu rebuilds the level commands from the store, so progress 2 offers levels 1 to 3.
    new ScoreStore().writeValue(2); // stored after the menu was last built
    press("Menu");
    assertTrue(game.paused);
    assertEquals(set("Resume", "Exit", "Level 1", "Level 2", "Level 3"), commands());
    until(() -> pixel(88, 30) == BLACK);
  }

  @Test
  public void job8Resume() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    press("Menu");
    until(() -> pixel(88, 30) == BLACK);
    press("Resume");
    assertEquals(set("Menu"), commands());
    until(() -> pixel(88, 30) == ORANGE && pixel(88, 154) == BLUE && pixel(10, 50) == GRID);
  }

  @Test
  public void job9Exit() throws Exception {
    launch();
    press("Exit");
    // Exit clears the MIDlet's game field and ends its context in the emulator.
    assertNull(get(midlet, "game"));
    assertNull(MIDletBridge.getMIDletContext(midlet));
  }

  @Test
  public void job10ProgressRules() throws Exception {
    launch(); // the MIDlet's start reads the empty store
    RecordStore store = RecordStore.openRecordStore("HLC", false);
    assertEquals(1, store.getNumRecords());
    store.closeRecordStore();
    ScoreStore progress = new ScoreStore();
    assertEquals(0, progress.readValue());
    progress.writeValue(3);
    assertEquals(3, progress.readValue());
    progress.writeValue(2);
    assertEquals(3, progress.readValue());
    // 21 lies past the twenty levels, so unlike 2 after 3 it does not block the lower 4 that
    // follows.
    progress.writeValue(21);
    progress.writeValue(4);
    assertEquals(4, progress.readValue());
  }
}
