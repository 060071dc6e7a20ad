import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.After;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet testmc in MicroEmulator's Headless host, with a new record store in
 * memory, and reads what it shows.
 */
public abstract class MidletTest {
  static final int BLACK = 0x000000;
  static final int ORANGE = 0xff5a0a;
  static final int BLUE = 0x6464ff;
  static final int GRID = 0x006400;

  testmc midlet;

  void launch() throws Exception {
    Headless.main(new String[] {"--appclassloader", "system", "testmc"});
    midlet = (testmc) MIDletBridge.getCurrentMIDlet();
    until(() -> Display.getDisplay(midlet).getCurrent() != null);
  }

  @After
  public void stopGame() {
    if (midlet != null && MIDletBridge.getMIDletContext(midlet) != null) {
      game().stop();
    }
  }

  GameCanvas game() {
    return (GameCanvas) Display.getDisplay(midlet).getCurrent();
  }

  Vector<?> commandList() throws Exception {
    Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
    getCommands.setAccessible(true);
    return (Vector<?>) getCommands.invoke(game());
  }

  Set<String> commands() throws Exception {
    Set<String> labels = new TreeSet<String>();
    for (Object command : commandList()) {
      labels.add(((Command) command).getLabel());
    }
    return labels;
  }

  static Set<String> set(String... labels) {
    return new TreeSet<String>(Arrays.asList(labels));
  }

  /** Chooses the command with this label on the current screen, as the soft keys do. */
  void press(String label) throws Exception {
    for (Object command : commandList()) {
      if (((Command) command).getLabel().equals(label)) {
        midlet.commandAction((Command) command, game());
        return;
      }
    }
    throw new AssertionError(label + " not offered");
  }

  /**
   * The colour at x, y of the canvas on the emulator's screen, under its 22-pixel status bar; -1
   * before the first paint.
   */
  int pixel(int x, int y) throws Exception {
    EmulatorContext context = (EmulatorContext) get(DeviceFactory.getDevice().getDeviceDisplay(), "context");
    J2SEMutableImage screen = (J2SEMutableImage) context.getDisplayComponent().getDisplayImage();
    return screen == null ? -1 : ((BufferedImage) screen.getImage()).getRGB(x, y + 22) & 0xffffff;
  }

  static Object get(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  static int num(Object owner, String name) throws Exception {
    return ((Number) get(owner, name)).intValue();
  }

  static void until(Callable<Boolean> condition) throws Exception {
    for (int i = 0; i < 300 && !condition.call(); i++) {
      Thread.sleep(50);
    }
    assertTrue(condition.call());
  }

  /**
   * Chooses a level command and waits for its canvas, which the emulator shows a little later, to
   * run past its first frame, which unpauses it once by itself.
   */
  GameCanvas play(String level) throws Exception {
    GameCanvas old = game();
    press(level);
    until(() -> game() != old && num(game(), "headY") > 30);
    return game();
  }
}
