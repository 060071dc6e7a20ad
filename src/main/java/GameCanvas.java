import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	private Display display;
	private int level;
	Board board = new Board();
	LevelTable settings = new LevelTable();
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private short aiCount = 1;
	private boolean endShown = false;

	private int difficulty;
	private int waitTime;
	private int lookAhead;

	private boolean flagE = false;
	private boolean flagN = false;
	private boolean turned = false;

	public Image image = null;

	boolean paused = true;
	boolean gridPending = false;
	boolean playerWins = true;
	boolean[] alive;
	boolean[] drawn;
	boolean gameOver = false;

	int oldTurn;

	private short direction = 3; //1 up, 2 right, 3 down, 4 left
	private short top = 0; //top margin

	private int prevHeadX;
	private int prevHeadY;

	private int height;
	private int width;

	private boolean firstPaint = true;

	private int headX;
	private int headY;

	private int[] posX;
	private int[] posY;
	private int[] prevPosX;
	private int[] prevPosY;

	private int[] turns;

	private boolean running = true;

	private short counter = 1;
	
	private boolean inputLocked; //allows one direction change per tick
	private int oldX;
	private int oldY;
	private short paintIndex;
	private short index;

	public GameCanvas(Display display, int aLevel) {
		try {
			image = Image.createImage("/main.png");
		} catch(Exception e) {
		}
		level = aLevel;

		aiCount = settings.getAiCount(level); //get AI count
		difficulty = settings.getDifficulty(level); //get difficulty
		waitTime = settings.getWaitTime(level); //get sleep time
		lookAhead = settings.getLookAhead(level);
		this.display = display;

		height = getHeight();
		width = getWidth();

		// initialize coordinates
		headX = width / 2;
		headY = height / 8;

		posX = new int[aiCount];
		posY = new int[aiCount];
		prevPosX = new int[aiCount];
		prevPosY = new int[aiCount];
		turns = new int[aiCount];
		alive = new boolean[aiCount];
		drawn = new boolean[aiCount];

		board.init(width, height, top, difficulty);
		for (int i = 0; i < aiCount; i++) { //set variables
			alive[i] = true;
			drawn[i] = false;
			// Spreads AIs evenly across the width: width 176 with 3 AIs gives 176/4 = 44 and x =
			// 44, 88, 132; y is 26*7 = 182 for height 208.
			posX[i] = ((i + 1) * (width / (aiCount + 1))); //set AIs' X
			posY[i] = ((height / 8) * 7); //set AIs' Y
			prevPosX[i] = posX[i];
			prevPosY[i] = posY[i];
			turns[i] = 1; //set AIs' first turn
		}
	}

	void show() {
		display.setCurrent(this);
	}
	
	public void dispose() {
		display = null;
		board = null;
	}

	public void run() {
		int frame = 1;
		index = 0;
		while (index < aiCount) { //spawn AIs
			alive[index] = board.addTrail(posX[index], posY[index], index, true, posX[index], posY[index]);
			index++;
		}
		while (running) {
			if (playerWins & !gameOver) {
				if (!paused) {
					inputLocked = false;
					// wait needs this object's monitor, hence the synchronized block; it works as
					// a timed sleep between ticks.
					synchronized (this) {
						try {
							this.wait(waitTime-13);
						} catch (Exception e) {
							//Do nothing
						}
					}

					// Every step is 2 pixels, so the head's x and y keep their parity for the
					// whole game; AIs move the same way below.
					if (direction == 1) { //up
						headY--;
						headY--;
					} else if (direction == 2) { //right
						headX++;
						headX++;
					} else if (direction == 3) { //down
						headY++;
						headY++;
					} else if (direction == 4) { //left
						headX--;
						headX--;
					}

					if (!board.markCell(headX, headY)) { //collision: player loses
						endGame();
					}

					// Cleared below for each AI still alive when its turn starts, while the player
					// has not lost, so it stays true only once no AI is left and the game ends as
					// a player win.
					gameOver = true; //stays set while no AI is alive

					index = 0;
					while (index < aiCount) { //AIs' turn
						if (alive[index]) {
							oldTurn = turns[index]; //old AI's turn
							turns[index] = board.chooseDirection(posX[index], posY[index], turns[index], lookAhead, headX, headY); //AIs' turns
							if (oldTurn != turns[index]) {
								turned = true;
							}
							oldY = posY[index];
							oldX = posX[index];
							if (turns[index] == 1) { //up
								posY[index]--;
								posY[index]--;
							} else if (turns[index] == 2) { //right
								posX[index]++;
								posX[index]++;
							} else if (turns[index] == 3) { //down
								posY[index]++;
								posY[index]++;
							} else if (turns[index] == 4) { //left
								posX[index]--;
								posX[index]--;
							}
							// turned is true only when this AI's turn changed, and is cleared
							// right after so it never carries over to the next AI.
							//border checking, before the field is touched
							if (posX[index] <= 0 | posX[index] >= width - 1 | posY[index] <= top | posY[index] >= height - 1) {
								alive[index] = false;
							} else {
								alive[index] = board.addTrail(posX[index], posY[index], index, turned, oldX, oldY); //if can live there
							}
							turned = false; //clear flag
							if (playerWins) { //game goes on while an AI is alive
								gameOver = false;
							}
						}
						index++;
					}
				} else { //PAUSED
					synchronized (this) { //wait 100ms
						try {
							this.wait(100);
						} catch (Exception e) {
							//Do nothing
						}
					}
					repaint();
					serviceRepaints();
					continue;
				}
				repaint();
				serviceRepaints();
				// resume() also sets gridPending; firstPaint turns false here, and later paints
				// add only the moving pixels.
				if (frame == 1) { //unpause after the first frame
					resume();
					repaint();
				}
				firstPaint = false;
				frame++;
			} else { //game over
				// endShown makes the win call run once; the menu reads the stored value back
				// through readValue to choose which levels to offer.
				if (!endShown) {
					if (playerWins) {
						new ScoreStore().writeValue(level);
					}
					endShown = true;
				}

				synchronized (this) { //wait 100ms
					try {
						this.wait(100);
					} catch (Exception e) {
						//Do nothing
					}
				}
				repaint();
				serviceRepaints();
			}
		}
	}
	
	public void stop() {
		running = false;
	}
	
	public void pause() {
		paused = true;
	}
	
	public void resume() {
		paused = false;
		gridPending = true;
	}
	
	private void endGame() {
		playerWins = false;
		gameOver = true;
	}

	private void drawGrid(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, top, width, height);

		g.setColor(0, 255, 0);
		g.drawRect(0, top, width - 1, height - (top + 1));

		g.setColor(255, 255, 255);
		g.drawLine(0, top, 0, top);

		//draw dashed background (grid)
		int x = 0;
		int y = top;
		g.setColor(0, 100, 0);

		while (x < width) {
			x += 10;
			g.drawLine(x, top + 1, x, height - 2);
		}
		while (y < height) {
			y += 10;
			g.drawLine(1, y, width - 2, y);
		}

	}

	public void paint(Graphics g) {
		if (gameOver) {
			if (playerWins) {
				g.setFont(font);
				g.setColor(70, 70, 70);
				g.drawString("PLAYER WINS", width / 2 - font.stringWidth("PLAYER WINS") / 2, height / 2, Graphics.LEFT | Graphics.TOP);
				g.setColor(255, 255, 255);
				g.drawString("PLAYER WINS", width / 2 - font.stringWidth("PLAYER WINS") / 2 + 1, height / 2 + 1, Graphics.LEFT | Graphics.TOP);
			} else {
				g.setFont(font);
				g.setColor(70, 70, 70);
				g.drawString("AI TEAM WINS", width / 2 - font.stringWidth("AI TEAM WINS") / 2, height / 2, Graphics.LEFT | Graphics.TOP);
				g.setColor(255, 255, 255);
				g.drawString("AI TEAM WINS", width / 2 - font.stringWidth("AI TEAM WINS") / 2 + 1, height / 2 + 1, Graphics.LEFT | Graphics.TOP);
			}
		}
		if (!paused) {
			if (firstPaint) {
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, width, top);

				drawGrid(g);
			} else {
				// Recolours the last head pixel as trail before the new head is drawn in white;
				// AIs use the same two-step scheme below.
				g.setColor(255,90,10);
				g.drawLine(prevHeadX, prevHeadY, prevHeadX, prevHeadY);
			}

			prevHeadX = headX;
			prevHeadY = headY;
			g.setColor(255, 255, 255);
			g.drawLine(headX, headY, headX, headY);
			
			paintIndex = 0;
			while (paintIndex < aiCount) { //paint AIs if alive
				if (alive[paintIndex]) {
					g.setColor(255,255,255);
					g.drawLine(posX[paintIndex], posY[paintIndex], posX[paintIndex], posY[paintIndex]);
					g.setColor(100,100,255);
					g.drawLine(prevPosX[paintIndex], prevPosY[paintIndex], prevPosX[paintIndex], prevPosY[paintIndex]);
					prevPosX[paintIndex] = posX[paintIndex];
					prevPosY[paintIndex] = posY[paintIndex];
				} else if (!drawn[paintIndex]) {
					board.drawTrail(paintIndex, g, width, height, prevPosX[paintIndex], prevPosY[paintIndex]); //DRAW DEAD AIs' TRAILS
					drawn[paintIndex] = true;
				}
				paintIndex++;
			}
		} else {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, width, height);
			g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
		// Pausing covers the field with black and the image, so after resume the grid and then
		// board.drawCells are drawn once more.
		if (gridPending) {
			drawGrid(g);

			board.drawCells(g);

			gridPending = false;
		}
	}

	public void keyPressed(int keyCode) {
		int gameAction = getGameAction(keyCode);
		//no reversing into the opposite direction
		if (gameAction == LEFT & direction != 2 & !inputLocked) {
			direction = 4;
		} else if (gameAction == RIGHT & direction != 4 & !inputLocked) {
			direction = 2;
		} else if (gameAction == UP & (direction != 3 & !inputLocked)) {
			direction = 1;
		} else if (gameAction == DOWN & (direction != 1 & !inputLocked)) {
			direction = 3;
		}
		// Set by any key, even a non-direction one, so a second press in the same tick is ignored
		// and up then left while moving right cannot reverse the snake.
		inputLocked = true;
	}
}
