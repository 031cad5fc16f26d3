/*
 * Shows Java heap use in a titled panel whose canvas draws the allocated and used totals in
 * kilobytes, a ten-segment free/used bar, and a scrolling grid with a line of past free-memory
 * ratios. The canvas constructor starts a low-priority thread that first waits until the canvas is
 * showing and has width. About once a second that thread rebuilds the off-screen image when the
 * size has changed, then calls paint. paint draws into that image and copies it to the screen, and
 * it does nothing until the thread has created the image.
 */
package com.esri.mo.ui.sun;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class MemoryMonitor extends JPanel {

	public MemoryMonitorCanvas mmc;

	public MemoryMonitor() {
		setLayout(new BorderLayout());
		setBorder(new TitledBorder(new EtchedBorder(), Resource.getBundleText("MemoryMonitor")));
		mmc = new MemoryMonitorCanvas();
		add("Center", mmc);
	}

	public class MemoryMonitorCanvas extends Canvas implements Runnable {

		int descent;
		int ascent;
		/**
		 * Number of history samples kept so far, and also the index where the next sample is
		 * stored.
		 */
		int historyCount;
		int history[];
		/**
		 * Horizontal shift of the vertical grid lines, counted down by one on each frame so the
		 * grid appears to move.
		 */
		int gridOffset;
		Runtime runtime;
		Font font;
		Graphics2D offscreenGraphics;
		BufferedImage offscreenImage;
		int height;
		int width;
		/**
		 * Thread that owns the update loop; once this is no longer that thread, the loop ends at
		 * its next check.
		 */
		Thread thread;

		public MemoryMonitorCanvas() {
			font = new Font("Times New Roman", Font.PLAIN, 11);
			runtime = Runtime.getRuntime();
			setBackground(Color.black);
			start();
		}

		public Dimension getPreferredSize() {
			return new Dimension(140, 80);
		}

		public Dimension getMaximumSize() {
			return getPreferredSize();
		}

		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		public void run() {
			Thread thread = Thread.currentThread();
			// && binds tighter than ||, so this waits while the canvas is hidden and the loop
			// thread is current, or while the canvas width is zero.
			while ((this.thread == thread) && !isShowing() || (getSize().width == 0)) {
				try {
					Thread.sleep(999);
				} catch (InterruptedException e) {
					this.thread = null;
					return;
				}
			}
			while ((this.thread == thread) && isShowing()) {
				if (getSize().width != width || getSize().height != height) {
					width = getSize().width;
					height = getSize().height;
					// The image and font metrics are rebuilt only on a size change, since paint
					// draws at the stored width and height.
					offscreenImage = (BufferedImage) createImage(width, height);
					offscreenGraphics = offscreenImage.createGraphics();
					offscreenGraphics.setFont(font);
					FontMetrics metrics = offscreenGraphics.getFontMetrics(font);
					ascent = metrics.getAscent();
					descent = metrics.getDescent();
				}
				Graphics graphics = getGraphics();
				if (graphics != null) {
					paint(graphics);
					graphics.dispose();
				} else {
					// With no screen graphics available the loop retries at once, without
					// sleeping.
					continue;
				}
				try {
					Thread.sleep(999);
				} catch (InterruptedException e) {
					break;
				}
			}
			this.thread = null;
		}

		public synchronized void stop() {
			// Clearing thread makes run leave its loop at the next comparison with the current
			// thread.
			thread = null;
			notify();
		}

		public void start() {
			thread = new Thread(this);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.setName("MemoryMonitor");
			thread.start();
		}

		public void paint(Graphics graphics) {
			if (offscreenGraphics == null) {
				return;
			}
			offscreenGraphics.setBackground(getBackground());
			offscreenGraphics.clearRect(0, 0, width, height);
			// Free and total are read once per frame, so the text, the bar and the history line
			// all use the same sample.
			float memoryFree = runtime.freeMemory();
			float memoryTotal = runtime.totalMemory();
			offscreenGraphics.setColor(Color.green);
			// Integer kilobytes: a total of 67,108,864 bytes is shown as 65536.
			offscreenGraphics.drawString(((int) (memoryTotal) / 1024) + Resource.getBundleText("KAllocated"), 4, ascent
					+ .5f);
			offscreenGraphics.drawString(((int) (memoryTotal - memoryFree) / 1024) + Resource.getBundleText("KUsed"), 4,
					height - descent);
			float barLabelHeight = ascent + descent;
			float barHeight = height - (barLabelHeight * 2) - .5f;
			float memoryBarHeight = barHeight / 10;
			float memoryBarWidth = 20;
			float memoryBarX = width - memoryBarWidth - 10;
			offscreenGraphics.setColor(new Color(0, 100, 0));
			int i;
			// Dark top segments stand for the free share, truncated to whole tenths: at 35% free,
			// (int) 3.5 gives 3 dark segments, and the next loop fills the other 7 bright.
			for (i = 0; i < (int) ((memoryFree / memoryTotal) * 10); i++) {
				offscreenGraphics.fill(new Rectangle2D.Float(5, barLabelHeight + i * memoryBarHeight, memoryBarWidth,
						memoryBarHeight - 1));
			}
			offscreenGraphics.setColor(Color.green);
			for (; i < 10; i++) {
				offscreenGraphics.fill(new Rectangle2D.Float(5, barLabelHeight + i * memoryBarHeight, memoryBarWidth,
						memoryBarHeight - 1));
			}
			offscreenGraphics.setColor(new Color(46, 139, 87));
			int x = 30;
			int y = (int) barLabelHeight;
			int grapharea_width = width - x - 5;
			int grapharea_height = (int) barHeight;
			Rectangle rectangle = new Rectangle(x, y, grapharea_width, grapharea_height);
			offscreenGraphics.draw(rectangle);
			int rowSize = grapharea_height / 10;
			int j = y;
			for (int l = y; j <= grapharea_height + l; j += rowSize)
				offscreenGraphics.draw(new Line2D.Float(x, j, x + grapharea_width, j));

			int colSize = grapharea_width / 15;
			// The offset starts at 0 and also counts down to 0, so it is reset to one column width
			// here; with colSize 7 the drawn offsets run 7, 6, ... 1 and then 7 again.
			if (gridOffset == 0) {
				gridOffset = colSize;
			}
			for (j = x + gridOffset; j < grapharea_width + x; j += colSize) {
				offscreenGraphics.draw(new Line2D.Float(j, y, j, y + grapharea_height));
			}
			// shifting the vertical grid lines makes the grid scroll left
			gridOffset--;
			if (history != null) {
				offscreenGraphics.setColor(Color.yellow);
				// More free memory places the point lower: at y 12, an area 80 high and 25% free,
				// the stored value is 12 + 80 * 0.25 = 32.
				history[historyCount] = (int) (y + grapharea_height * (memoryFree / memoryTotal));
				// Sample k is drawn at start + k, ending at the right edge; the sample just stored
				// at historyCount is not drawn until the next frame.
				int start = x + grapharea_width - historyCount;
				int k = 0;
				for (; k < historyCount; k++) {
					if (k != 0) {
						if (history[k] != history[k - 1]) {
							offscreenGraphics.drawLine(start - 1, history[k - 1], start, history[k]);
						} else {
							offscreenGraphics.fillRect(start, history[k], 1, 1);
						}
					}
					start++;
				}
				// once the buffer is full, drop the oldest sample
				if (historyCount + 2 == history.length) {
					// The count grows until historyCount + 2 equals the array length; with length
					// 100 it reaches 98, drops to 97 after the shift, then alternates between 97
					// and 98.
					for (int l = 1; l < historyCount; l++) {
						history[l - 1] = history[l];
					}
					historyCount--;
				} else {
					historyCount++;
				}
			} else {
				// The first frame only sizes the buffer at one slot per pixel of the current graph
				// width, and plotting begins on the next frame.
				history = new int[grapharea_width];
				historyCount = 0;
			}
			graphics.drawImage(offscreenImage, 0, 0, this);
		}
	}
}
