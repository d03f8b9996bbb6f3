package server.gui.hardware;

import javax.swing.JTable;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * Panel for deleting videos on a TAFF. Command "12" reads the list of videos from the selected
 * TAFFs (saved per TAFF as ListVideo.txt); opened for one client from that result, the list is
 * shown as a radio-button table and "D2" deletes the chosen video on that TAFF.
 */
@SuppressWarnings("serial")
public class DeleteVideoPanel extends DeleteTAFFFilePanel {

	public DeleteVideoPanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		this(guiCenter, fileIO, command, null, null);
	}

	/**
	 * Opens the list of one client (a DATA sub-directory) read by the last list command.
	 */
	public DeleteVideoPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
		this(guiCenter, fileIO, command, client, null);
	}

	/**
	 * Shows again the result table of the list command.
	 */
	public DeleteVideoPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
		this(guiCenter, fileIO, command, null, table);
	}

	/**
	 * Every public constructor ends here with at most one of client and table set, and both are
	 * null for the plain panel. The list command, delete command, per-TAFF result file and labels
	 * are fixed here for videos.
	 */
	private DeleteVideoPanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client, JTable table) {
		super(guiCenter, fileIO, command, client, table, "12", "D2", "ListVideo.txt", LabelUtil.menuDelVideo,
				"delete-data.png", "Video", LabelUtil.msg_err_select_file_video);
	}
}
