/*
 * Stands in for the device screen in tests, turning line, fill, image and text calls into strings
 * that tests compare.
 */
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A Graphics that notes what is drawn on it, one line a call. */
public class Recorder extends Graphics {
  final List<String> log = new ArrayList<String>();
  /**
   * Prefixes every line and fill entry; it stays null until setColor is first called.
   */
  private String color;

  public void setColor(int red, int green, int blue) {
    color = red + "," + green + "," + blue;
  }

  public void drawLine(int x1, int y1, int x2, int y2) {
    log.add(color + " line " + x1 + "," + y1 + "," + x2 + "," + y2);
  }

  public void fillRect(int x, int y, int width, int height) {
    log.add(color + " fill " + x + "," + y + "," + width + "," + height);
  }

  public void drawImage(Image image, int x, int y, int anchor) {
    // Records only whether an image was given, not its contents or position.
    log.add("image " + (image != null));
  }

  public void drawString(String text, int x, int y, int anchor) {
    log.add(text);
  }
}
