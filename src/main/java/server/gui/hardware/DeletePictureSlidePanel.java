package server.gui.hardware;

import javax.swing.JTable;

import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.util.LabelUtil;

/**
 * Panel for deleting slide pictures on a TAFF. Command "13" reads the list of slide pictures from
 * the selected TAFFs (saved per TAFF as ListSlide.txt); opened for one client from that result,
 * the list is shown as a radio-button table and "D3" deletes the chosen picture on that TAFF.
 */
@SuppressWarnings("serial")
public class DeletePictureSlidePanel extends DeleteTAFFFilePanel {

	public DeletePictureSlidePanel(GuiCenter guiCenter, FileIOManager fileIO, String command) {
		// With neither client nor table, the panel offers the list command.
		this(guiCenter, fileIO, command, null, null);
	}

	/**
	 * Opens the list of one client (a DATA sub-directory) read by the last list command.
	 */
	public DeletePictureSlidePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client) {
		this(guiCenter, fileIO, command, client, null);
	}

	/**
	 * Shows again the result table of the list command.
	 */
	public DeletePictureSlidePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, JTable table) {
		this(guiCenter, fileIO, command, null, table);
	}

	/**
	 * "13" lists the slide pictures and "D3" deletes one. ListSlide.txt is the list file read for
	 * the client.
	 */
	private DeletePictureSlidePanel(GuiCenter guiCenter, FileIOManager fileIO, String command, String client, JTable table) {
		super(guiCenter, fileIO, command, client, table, "13", "D3", "ListSlide.txt", LabelUtil.menuDelPicSlide,
				"image-delete.png", "Picture Slide", LabelUtil.msg_err_select_file_pic_slide);
	}
}
