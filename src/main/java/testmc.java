/*
 * Runs the MIDlet that hosts the game canvas and drives it through soft-key commands. The
 * constructor builds a paused level-1 canvas and fills its command set from the progress value
 * read through ScoreStore. A level command goes through startLevel, which stops and replaces the
 * canvas, starts the new canvas's game thread and resumes play. Menu pauses the running game and
 * offers Resume, Exit and the unlocked levels, while Resume removes them and continues. The same
 * progress check, which resets values above 20 to 0, runs whenever the level list is built.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class testmc extends MIDlet implements CommandListener {
	private GameCanvas game;
	private ScoreStore levelStore;
	private Thread thread;

	/**
	 * Holds the stored progress value read from ScoreStore, which decides how many level commands
	 * are offered; it is not the level being played.
	 */
	private int level;

	/**
	 * In MIDP a lower priority value ranks as more important, so Menu and Resume at 1 come first
	 * and Exit at 99 comes last. Levels rank higher as their number rises, from Level 1 at 21 to
	 * Level 20 at 2.
	 */
	private Command exitCommand = new Command("Exit", Command.SCREEN, 99);
	private Command menuCommand = new Command("Menu", Command.SCREEN, 1);
	private Command resumeCommand = new Command("Resume", Command.SCREEN, 1);
	private Command level1Command = new Command("Level 1", Command.SCREEN, 21);
	private Command level2Command = new Command("Level 2", Command.SCREEN, 20);
	private Command level3Command = new Command("Level 3", Command.SCREEN, 19);
	private Command level4Command = new Command("Level 4", Command.SCREEN, 18);
	private Command level5Command = new Command("Level 5", Command.SCREEN, 17);
	private Command level6Command = new Command("Level 6", Command.SCREEN, 16);
	private Command level7Command = new Command("Level 7", Command.SCREEN, 15);
	private Command level8Command = new Command("Level 8", Command.SCREEN, 14);
	private Command level9Command = new Command("Level 9", Command.SCREEN, 13);
	private Command level10Command = new Command("Level 10", Command.SCREEN, 12);
	private Command level11Command = new Command("Level 11", Command.SCREEN, 11);
	private Command level12Command = new Command("Level 12", Command.SCREEN, 10);
	private Command level13Command = new Command("Level 13", Command.SCREEN, 9);
	private Command level14Command = new Command("Level 14", Command.SCREEN, 8);
	private Command level15Command = new Command("Level 15", Command.SCREEN, 7);
	private Command level16Command = new Command("Level 16", Command.SCREEN, 6);
	private Command level17Command = new Command("Level 17", Command.SCREEN, 5);
	private Command level18Command = new Command("Level 18", Command.SCREEN, 4);
	private Command level19Command = new Command("Level 19", Command.SCREEN, 3);
	private Command level20Command = new Command("Level 20", Command.SCREEN, 2);

	boolean started = false;
	/**
	 * Set once the Menu command has been used; from then on showGameCommands also adds Resume.
	 */
	boolean menuOpened = false;

	/**
	 * The canvas starts paused and paints only its image, and no game thread runs until
	 * startLevel, so nothing moves before a level is chosen.
	 */
	public testmc() {
		game = new GameCanvas(Display.getDisplay(this), 1);
		refreshMenu();
		game.setCommandListener(this);
	}

	/**
	 * Rebuilds the commands for the current canvas: Exit, plus Resume once the menu has been
	 * opened, plus the level commands the stored progress allows.
	 */
	public void refreshMenu() {
		showGameCommands();
		levelStore = new ScoreStore();
		level = levelStore.readValue();
		if (level > 20) { //reset stored progress when out of range
			levelStore.writeValue(0);
			// Reading again after the write keeps level equal to what the store now holds.
			level = levelStore.readValue();
		}
		addLevelCommands(level);
		levelStore = null;
	}

	private void showGameCommands() {
		game.removeCommand(menuCommand);
		if (menuOpened) {
			game.addCommand(resumeCommand);
		}
		game.addCommand(exitCommand);
	}

	/**
	 * Only creates a thread for the first canvas. Play begins once startLevel replaces that canvas
	 * and starts the new canvas's own thread.
	 */
	public void startApp() throws MIDletStateChangeException {
		thread = new Thread(game);
		game.show();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		game.dispose();
		game = null;
		thread = null;
		System.gc();
	}

	/**
	 * Commands are first removed from the old canvas, and stop ends its run loop, before a fresh
	 * canvas is built for the selected level. The final resume is needed because a new canvas
	 * starts paused, and its loop would otherwise keep waiting and repainting the pause image.
	 */
	private void startLevel(int selected) {
		clearLevelCommands();
		game.stop();
		game.dispose();
		game = null;
		thread = null;
		System.gc();
		game = new GameCanvas(Display.getDisplay(testmc.this), selected);
		game.setCommandListener(testmc.this);
		thread = new Thread(game);
		game.show();
		thread.start();
		started = true;
		game.addCommand(menuCommand);
		game.resume();
	}

	private void clearLevelCommands() {
		game.removeCommand(exitCommand);
		game.removeCommand(resumeCommand);
		game.removeCommand(level1Command);
		game.removeCommand(level2Command);
		game.removeCommand(level3Command);
		game.removeCommand(level4Command);
		game.removeCommand(level5Command);
		game.removeCommand(level6Command);
		game.removeCommand(level7Command);
		game.removeCommand(level8Command);
		game.removeCommand(level9Command);
		game.removeCommand(level10Command);
		game.removeCommand(level11Command);
		game.removeCommand(level12Command);
		game.removeCommand(level13Command);
		game.removeCommand(level14Command);
		game.removeCommand(level15Command);
		game.removeCommand(level16Command);
		game.removeCommand(level17Command);
		game.removeCommand(level18Command);
		game.removeCommand(level19Command);
		game.removeCommand(level20Command);
	}
	/**
	 * Level 1 is always offered, and stored progress n unlocks levels up to n + 1. A stored 3
	 * gives Levels 1 to 4, a stored 19 or 20 gives all 20, and any value below 1 gives Level 1
	 * only.
	 */
	private void addLevelCommands(int unlocked) {
		game.addCommand(level1Command);
		if(unlocked >= 1) {
			game.addCommand(level2Command);
		}
		if(unlocked >= 2) {
			game.addCommand(level3Command);
		}
		if(unlocked >= 3) {
			game.addCommand(level4Command);
		}
		if(unlocked >= 4) {
			game.addCommand(level5Command);
		}
		if(unlocked >= 5) {
			game.addCommand(level6Command);
		}
		if(unlocked >= 6) {
			game.addCommand(level7Command);
		}
		if(unlocked >= 7) {
			game.addCommand(level8Command);
		}
		if(unlocked >= 8) {
			game.addCommand(level9Command);
		}
		if(unlocked >= 9) {
			game.addCommand(level10Command);
		}
		if(unlocked >= 10) {
			game.addCommand(level11Command);
		}
		if(unlocked >= 11) {
			game.addCommand(level12Command);
		}
		if(unlocked >= 12) {
			game.addCommand(level13Command);
		}
		if(unlocked >= 13) {
			game.addCommand(level14Command);
		}
		if(unlocked >= 14) {
			game.addCommand(level15Command);
		}
		if(unlocked >= 15) {
			game.addCommand(level16Command);
		}
		if(unlocked >= 16) {
			game.addCommand(level17Command);
		}
		if(unlocked >= 17) {
			game.addCommand(level18Command);
		}
		if(unlocked >= 18) {
			game.addCommand(level19Command);
		}
		if(unlocked >= 19) {
			game.addCommand(level20Command);
		}
	}

	protected void pauseApp() {
	}

	public void commandAction(Command c, Displayable s) {
		// destroyApp disposes the canvas before notifyDestroyed reports that the MIDlet has ended.
		// If a MIDletStateChangeException is thrown, notifyDestroyed is skipped and the exception
		// is ignored.
		if(c == exitCommand) {
			try {
				destroyApp(true);
				notifyDestroyed();
			} catch (MIDletStateChangeException e) {
			}
		} else if (c == menuCommand) {
			// Pausing makes the canvas paint black with its image. The store is read again here,
			// so a level won since the menu was last built now appears.
			game.removeCommand(menuCommand);
			game.pause();
			game.addCommand(resumeCommand);
			game.addCommand(exitCommand);
			
			levelStore = new ScoreStore();
			level = levelStore.readValue();
			if (level > 20) { //reset stored progress when out of range
				levelStore.writeValue(0);
				level = levelStore.readValue();
			}
			
			addLevelCommands(level);
			
			levelStore = null;
			menuOpened = true;
		} else if (c == resumeCommand) {
			// Removing every level command leaves only Menu. resume sets gridPending, so the next
			// paint redraws the grid and the board cells over the pause image.
			game.removeCommand(resumeCommand);
			game.removeCommand(exitCommand);
			game.removeCommand(level1Command);
			game.removeCommand(level2Command);
			game.removeCommand(level3Command);
			game.removeCommand(level4Command);
			game.removeCommand(level5Command);
			game.removeCommand(level6Command);
			game.removeCommand(level7Command);
			game.removeCommand(level8Command);
			game.removeCommand(level9Command);
			game.removeCommand(level10Command);
			game.removeCommand(level11Command);
			game.removeCommand(level12Command);
			game.removeCommand(level13Command);
			game.removeCommand(level14Command);
			game.removeCommand(level15Command);
			game.removeCommand(level16Command);
			game.removeCommand(level17Command);
			game.removeCommand(level18Command);
			game.removeCommand(level19Command);
			game.removeCommand(level20Command);
			game.addCommand(menuCommand);
			game.resume();
		} else if (c == level1Command) {
			// Each level command discards the current game and starts a new canvas for that level.
			startLevel(1);
		} else if (c == level2Command) {
			startLevel(2);
		} else if (c == level3Command) {
			startLevel(3);
		} else if (c == level4Command) {
			startLevel(4);
		} else if (c == level5Command) {
			startLevel(5);
		} else if (c == level6Command) {
			startLevel(6);
		} else if (c == level7Command) {
			startLevel(7);
		} else if (c == level8Command) {
			startLevel(8);
		} else if (c == level9Command) {
			startLevel(9);
		} else if (c == level10Command) {
			startLevel(10);
		} else if (c == level11Command) {
			startLevel(11);
		} else if (c == level12Command) {
			startLevel(12);
		} else if (c == level13Command) {
			startLevel(13);
		} else if (c == level14Command) {
			startLevel(14);
		} else if (c == level15Command) {
			startLevel(15);
		} else if (c == level16Command) {
			startLevel(16);
		} else if (c == level17Command) {
			startLevel(17);
		} else if (c == level18Command) {
			startLevel(18);
		} else if (c == level19Command) {
			startLevel(19);
		} else if (c == level20Command) {
			startLevel(20);
		}
	}
}
