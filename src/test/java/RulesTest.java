/*
 * Plays real levels through MidletTest and checks how stored progress shapes the menu, how a
 * level's settings reach the canvas and board, and where the player and AI cycles collide.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of testmc's menus and GameCanvas's levels, through the running MIDlet. */
public class RulesTest extends MidletTest {

  @Test
  public void levelCommandsFollowTheStoredProgress() throws Exception {
    launch();
    play("Level 1");
    new ScoreStore().writeValue(19);
    press("Menu");
    // Progress 19 offers Level 1 through Level 20, which with Resume and Exit makes 22 commands.
    assertEquals(22, commands().size()); // Resume, Exit and all twenty levels
    assertTrue(commands().contains("Level 20"));
    press("Resume");
    new ScoreStore().writeValue(25); // out of range: written back as 0
    press("Menu");
    assertEquals(set("Resume", "Exit", "Level 1"), commands());
    // Reading the out-of-range 25 resets the store, so only Level 1 is offered and the stored
    // value reads back as 0.
    assertEquals(0, new ScoreStore().readValue());
  }

  @Test
  public void levelTakesItsSettings() throws Exception {
    launch();
    // Progress 9 unlocks Level 10, but level commands are built from the menu, so a first game and
    // Menu are needed before it can be chosen.
    new ScoreStore().writeValue(9);
    play("Level 1");
    press("Menu");
    GameCanvas game = play("Level 10");
    LevelTable table = new LevelTable();
    assertEquals(table.getAiCount(10), game.alive.length);
    assertEquals(table.getDifficulty(10), num(game.board, "difficulty"));
    assertEquals(table.getWaitTime(10), num(game, "waitTime"));
    assertEquals(table.getLookAhead(10), num(game, "lookAhead"));
  }

  @Test
  public void cyclesMeetInThePlayersColumn() throws Exception {
    launch();
    GameCanvas game = play("Level 1");
    until(() -> game.gameOver);
    // The player runs down its column and the AI runs up from the bottom, so the game ends with
    // the player's head above the bottom border row.
    assertTrue(num(game, "headY") < game.getHeight() - 1);
  }
}
