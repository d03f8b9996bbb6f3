package server.gui.utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.util.FontUtil;
import server.util.LabelUtil;
import server.utility.util.URLUtil;

/**
 * The program's message dialogs. createDialogWarning shows a modal message at once and returns
 * when it is closed; the confirm dialogs are returned unshown (modal once shown): their Yes button
 * closes the dialog and then runs the given listener; No (or Cancel) closes it and runs its
 * listener when one is given, and so does the window's close box. createDialogWait returns an
 * unshown, non-modal dialog without buttons, closed by the caller.
 */
public class Dialogbox {

	private static Logger log = LogManager.getLogger(Dialogbox.class.getName());

	/**
	 * Modal warning with an OK button, shown before this returns. May be called from any thread.
	 * @return the closed dialog
	 */
	public static JDialog createDialogWarning(JFrame frame, String title, String msg) {
		// Width and height 0 leave the message area to size itself, at least 250 x 40 pixels.
		return showWarning(frame, title, msg, 0, 0);
	}

	/**
	 * Modal warning whose message area is width x height pixels.
	 */
	public static void createDialogWarning(JFrame frame, String title, String msg, int width, int height) {
		showWarning(frame, title, msg, width, height);
	}

	/**
	 * Yes/No question.
	 * @param yesAction run after Yes closed the dialog
	 * @param noAction run after No closed the dialog; null only closes
	 * @param iconName icon resource name; null or "" for the question icon
	 */
	public static JDialog createDialogWarningConfirm(JFrame frame, String title, String msg,
			ActionListener yesAction, ActionListener noAction, String iconName) {
		return createConfirm(frame, title, msg, 0, 0, yesAction, noAction, null,
				getIcon(iconName, "OptionPane.questionIcon"));
	}

	public static JDialog createDialogWarningConfirm(JFrame frame, String title, String msg, int width, int height,
			ActionListener yesAction, ActionListener noAction, String iconName) {
		return createConfirm(frame, title, msg, width, height, yesAction, noAction, null,
				getIcon(iconName, "OptionPane.questionIcon"));
	}

	/**
	 * Yes/No question before deleting data.
	 */
	public static JDialog createDialogDeleteConfirm(JFrame frame, String title, String msg,
			ActionListener yesAction, ActionListener noAction, String iconName) {
		return createConfirm(frame, title, msg, 0, 0, yesAction, noAction, null,
				getIcon(iconName == null || iconName.isEmpty() ? "remove.png" : iconName, "OptionPane.warningIcon"));
	}

	/**
	 * Yes/No question before leaving the program.
	 */
	public static JDialog createDialogExitConfirm(JFrame frame, String title, String msg,
			ActionListener yesAction, ActionListener noAction, String iconName) {
		return createConfirm(frame, title, msg, 0, 0, yesAction, noAction, null,
				getIcon(iconName == null || iconName.isEmpty() ? "door-out.png" : iconName, "OptionPane.questionIcon"));
	}

	/**
	 * Yes/No question before disconnecting the server.
	 */
	public static JDialog createDialogDisconnectConfirm(JFrame frame, String title, String msg,
			ActionListener yesAction, ActionListener noAction, String iconName) {
		return createConfirm(frame, title, msg, 0, 0, yesAction, noAction, null,
				getIcon(iconName == null || iconName.isEmpty() ? "com-disconnect.png" : iconName,
						"OptionPane.questionIcon"));
	}

	/**
	 * Yes/No/Cancel question; the close box counts as Cancel.
	 */
	public static JDialog createDialogSelectConfirm(JFrame frame, String title, String msg, int width, int height,
			ActionListener yesAction, ActionListener noAction, ActionListener cancelAction) {
		return createConfirm(frame, title, msg, width, height, yesAction, noAction, cancelAction,
				getIcon(null, "OptionPane.questionIcon"));
	}

	/**
	 * Non-modal "please wait" dialog without buttons, not shown yet; the close box does nothing,
	 * the caller hides and disposes it when the work is done.
	 */
	public static JDialog createDialogWait(JFrame frame, String title, String msg) {
		JDialog dialog = new JDialog(frame, title, false);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JPanel body = createMessagePanel(msg, getIcon("loading.gif", "OptionPane.informationIcon"), 0, 0);
		dialog.getContentPane().add(body, BorderLayout.CENTER);
		dialog.setResizable(false);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		return dialog;
	}

	private static JDialog showWarning(final JFrame frame, final String title, final String msg, final int width,
			final int height) {
		// One-element array so the Runnable can hand the dialog back; it stays null when the
		// dialog was never built before this returns.
		final JDialog[] result = new JDialog[1];
		Runnable show = new Runnable() {
			@Override
			public void run() {
				final JDialog dialog = new JDialog(frame, title, true);
				dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				JButton btOK = createButton(LabelUtil.bt_ok);
				btOK.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						close(dialog);
					}
				});
				layout(dialog, createMessagePanel(msg, getIcon(null, "OptionPane.warningIcon"), width, height),
						btOK);
				dialog.getRootPane().setDefaultButton(btOK);
				// Stored before setVisible, because setVisible on a modal dialog blocks until the
				// dialog is closed.
				result[0] = dialog;
				dialog.setVisible(true);
			}
		};
		// invokeAndWait may not be called on the event dispatch thread itself, so there the dialog
		// is shown directly.
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(show);
			} catch (InterruptedException e) {
				// Keeps the interrupt for the caller; the Runnable may still run later, and null
				// is returned now.
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				log.error("Show dialog [" + title + "] : " + e.getCause());
			}
		}
		return result[0];
	}

	private static JDialog createConfirm(JFrame frame, String title, String msg, int width, int height,
			final ActionListener yesAction, final ActionListener noAction, final ActionListener cancelAction,
			Icon icon) {
		final JDialog dialog = new JDialog(frame, title, true);
		// The close box must not dispose the dialog itself, or the No or Cancel listener would be
		// skipped; the window listener below clicks that button instead.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		JButton btYes = createButton(LabelUtil.bt_yes);
		btYes.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Closed before the listener runs, so a listener that opens another dialog finds
				// this one gone.
				close(dialog);
				if (yesAction != null) {
					yesAction.actionPerformed(e);
				}
			}
		});
		final JButton btNo = createButton(LabelUtil.bt_no);
		btNo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close(dialog);
				if (noAction != null) {
					noAction.actionPerformed(e);
				}
			}
		});
		JButton btCancel = null;
		if (cancelAction != null) {
			btCancel = createButton(LabelUtil.bt_cancel);
			btCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					close(dialog);
					cancelAction.actionPerformed(e);
				}
			});
		}
		// The close box acts as Cancel when there is one, else as No.
		final JButton btClose = (btCancel != null) ? btCancel : btNo;
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// doClick runs the button's own listener, so the close box closes the dialog and
				// runs the same action.
				btClose.doClick();
			}
		});

		JPanel body = createMessagePanel(msg, icon, width, height);
		if (btCancel != null) {
			layout(dialog, body, btYes, btNo, btCancel);
		} else {
			layout(dialog, body, btYes, btNo);
		}
		return dialog;
	}

	private static void layout(JDialog dialog, JPanel body, JButton... buttons) {
		JPanel btPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 8));
		btPanel.setBackground(Color.WHITE);
		for (JButton button : buttons) {
			btPanel.add(button);
		}
		dialog.getContentPane().setBackground(Color.WHITE);
		dialog.getContentPane().add(body, BorderLayout.CENTER);
		dialog.getContentPane().add(btPanel, BorderLayout.PAGE_END);
		dialog.setResizable(false);
		// Packed before centring, so the centring uses the final size.
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
	}

	/**
	 * Icon and message; "\n" in the message starts a new line.
	 */
	private static JPanel createMessagePanel(String msg, Icon icon, int width, int height) {
		JLabel label = new JLabel(toHtml(msg));
		label.setFont(FontUtil.fontNormal14);
		label.setVerticalAlignment(SwingConstants.CENTER);
		// Both must be above 0 to fix the size. Otherwise a narrow message is widened: a preferred
		// size of 120 x 17 becomes 250 x 40.
		if (width > 0 && height > 0) {
			label.setPreferredSize(new Dimension(width, height));
		} else if (label.getPreferredSize().width < 250) {
			label.setPreferredSize(new Dimension(250, Math.max(label.getPreferredSize().height, 40)));
		}
		JLabel labelIcon = new JLabel(icon);
		labelIcon.setVerticalAlignment(SwingConstants.CENTER);

		JPanel panel = new JPanel(new BorderLayout(15, 0));
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
		panel.add(labelIcon, BorderLayout.LINE_START);
		panel.add(label, BorderLayout.CENTER);
		return panel;
	}

	private static String toHtml(String msg) {
		String text = (msg == null) ? "" : msg;
		// "&" is escaped first, or the "&lt;" made here would turn into "&amp;lt;". Escaping keeps
		// "<" in a message from being read as a tag; "\n" becomes "<br>" because HTML text ignores
		// line breaks.
		text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		return "<html>" + text + "</html>";
	}

	private static JButton createButton(String text) {
		JButton button = new JButton(text);
		button.setFont(FontUtil.fontNormal14);
		// At least 90 pixels wide and always 28 high, so short labels such as Yes and No get
		// buttons of one size.
		button.setPreferredSize(new Dimension(Math.max(90, button.getPreferredSize().width), 28));
		button.setFocusPainted(false);
		return button;
	}

	/**
	 * The named icon of the program, else the look and feel's icon.
	 */
	private static Icon getIcon(String iconName, String lafKey) {
		Icon icon = null;
		// Null or "" skips the resource lookup; a resource that gives no icon falls back to the
		// look and feel's icon.
		if (iconName != null && !iconName.isEmpty()) {
			icon = URLUtil.createImageIcon(Dialogbox.class, iconName, true);
		}
		if (icon == null) {
			icon = UIManager.getIcon(lafKey);
		}
		return icon;
	}

	private static void close(JDialog dialog) {
		dialog.setVisible(false);
		// Hiding a modal dialog lets its setVisible(true) return; dispose then frees its window.
		dialog.dispose();
	}
}
