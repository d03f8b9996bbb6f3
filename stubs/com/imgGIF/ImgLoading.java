// Replacement for the maker's library class com.imgGIF.ImgLoading, written from its callers in this program.
package com.imgGIF;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Panel showing a "loading" image (an animated GIF plays by itself) with a "Loading" text whose
 * dots run while the panel is displayed.
 */
public class ImgLoading extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final String TEXT = "Loading";
	private static final int MAX_DOTS = 3;

	private Logger log = LogManager.getLogger(ImgLoading.class);

	private JLabel label = new JLabel(TEXT, SwingConstants.CENTER);
	private int dots = 0;
	private Timer timer = new Timer(400, e -> nextDots());

	/**
	 * @param imagePath classpath resource of the image
	 */
	public ImgLoading(String imagePath) {
		super(new BorderLayout());
		setBackground(Color.WHITE);
		URL url = (imagePath == null) ? null : ImgLoading.class.getResource(imagePath);
		if (url != null) {
			this.label.setIcon(new ImageIcon(url));
		} else {
			this.log.warn("Image not found: " + imagePath);
		}
		this.label.setHorizontalTextPosition(SwingConstants.CENTER);
		this.label.setVerticalTextPosition(SwingConstants.BOTTOM);
		add(this.label, BorderLayout.CENTER);
	}

	private void nextDots() {
		this.dots = (this.dots + 1) % (MAX_DOTS + 1);
		StringBuilder sb = new StringBuilder(TEXT);
		for (int i = 0; i < MAX_DOTS; i++) {
			sb.append(i < this.dots ? '.' : ' ');
		}
		this.label.setText(sb.toString());
	}

	@Override
	public void addNotify() {
		super.addNotify();
		this.timer.start();
	}

	@Override
	public void removeNotify() {
		this.timer.stop();
		super.removeNotify();
	}
}
