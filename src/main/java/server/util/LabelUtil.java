/*
 * Gathers the program's fixed texts and defaults as public static constants: the application name
 * and window size, INI defaults, relative folder and file names, charset names, and the English
 * texts of buttons, menus, labels, dialog titles and messages. moduleType is the one mutable
 * field, and setProperties is the one method, which applies the Swing look-and-feel and default
 * fonts at startup. Constants given as literal text or numbers are compile-time constants that
 * javac copies into every class that reads them, so a changed value takes effect only after those
 * classes are rebuilt too. The dir constants join File.separator when the class loads, so they are
 * read at run time.
 */
package server.util;

import java.io.File;

import javax.swing.UIManager;

/**
 * Texts, file names, folder names and default values used across the program.
 */
public class LabelUtil {

	// Application
	public static final String about_build = "Build 2024.01";
	public static final int appHeight = 700;
	public static final String appIcon = "app-system.png";
	public static final String appName = "TAFFServer";
	public static final int appWidth = 1024;
	/** Set by GuiCenter when the frame title is built (" For " + finger module). */
	public static String moduleType = "";
	public static final String project_name = "TAFF Server";
	public static final String project_version = "V1.0.0";
	public static final String titleDlgRuntime = "Runtime";

	// Settings defaults (INI values)
	public static final int Network_Local = 1;
	/**
	 * The on/off defaults here are the text "0" or "1", as the INI file stores them, so compare
	 * them as strings (for example with equals), not as numbers. advanced_menu and debug_lib
	 * default to "0"; server_auto, server_online and thread_online default to "1".
	 */
	public static final String advanced_menu = "0";
	/**
	 * All four API and integration base addresses end with '/', so a relative path can be appended
	 * without adding a separator. Each cloud value has a local counterpart with the same role.
	 */
	public static final String apiCloud = "https://cloud.example.com/api/";
	public static final String apiLocal = "http://127.0.0.1:8080/";
	public static final String debug_lib = "0";
	/**
	 * getsourceID, ref_id and serial_no also default to the text "0".
	 */
	public static final String getsourceID = "0";
	// Seconds. An online face device is asked for its information (which refreshes its connect time)
	// more often than the status check drops a device that stopped calling in.
	public static final int hanvonTimeCheckStatus = 180;
	/**
	 * With these values, 180 / 60 = 3 information requests fit in one status-check period, so a
	 * device that answers normally is refreshed before it could be dropped. If either value
	 * changes, keep hanvonTimeGetInfo smaller than hanvonTimeCheckStatus. hanvonTimeSetDatetime is
	 * 3600 seconds, or one hour.
	 */
	public static final int hanvonTimeGetInfo = 60;
	public static final int hanvonTimeSetDatetime = 3600;
	/**
	 * The two face ports are separate texts: 9922 for the online port and 9923 for the communicate
	 * port. The timeout is text too. Each must be parsed, for example with Integer.parseInt,
	 * before use as a number, and that parse throws NumberFormatException on any non-digit text.
	 */
	public static final String hanvon_port_communicate = "9923";
	public static final String hanvon_port_online = "9922";
	public static final String hanvon_timeout_communicate = "30";
	public static final String integrationApiCloud = "https://cloud.example.com/integration/";
	public static final String integrationApiLocal = "http://127.0.0.1:8080/integration/";
	public static final String module_finger = "SecuGen";
	public static final String passLocal = "";
	public static final String ref_id = "0";
	public static final String serial_no = "0";
	public static final String server_auto = "1";
	public static final String server_online = "1";
	/**
	 * server_port follows the same rule: its default "5005" is text and becomes a port number only
	 * after parsing.
	 */
	public static final String server_port = "5005";
	public static final String thread_online = "1";
	public static final String tokenLocal = "";
	public static final String userLocal = "";

	// Folders and files
	public static final String dirDATA = "DATA" + File.separator;
	/**
	 * Each folder name ends with File.separator, so a file name can be appended directly: dirINI +
	 * fileConfigINI gives INI\Config.ini on Windows and INI/Config.ini elsewhere. The names are
	 * relative, and java.io.File resolves relative paths against the working directory (user.dir),
	 * so which folders are used depends on where the program is started.
	 */
	public static final String dirDUM = "DUM" + File.separator;
	public static final String dirERR = "ERR" + File.separator;
	public static final String dirExport = "EXPORT" + File.separator;
	public static final String dirHeadPhoto = "HEADPHOTO" + File.separator;
	public static final String dirINI = "INI" + File.separator;
	public static final String dirImgSlide = "IMGSLIDE" + File.separator;
	public static final String dirImport = "IMPORT" + File.separator;
	public static final String dirLOG = "LOG" + File.separator;
	public static final String dirPhotos = "PHOTOS" + File.separator;
	public static final String dirRAW = "RAW" + File.separator;
	public static final String dirREC = "REC" + File.separator;
	public static final String dirSound = "SOUND" + File.separator;
	public static final String dirTAF = "TAF" + File.separator;
	public static final String dirTPL = "TPL" + File.separator;
	public static final String dirVideo = "VIDEO" + File.separator;
	public static final String dirXML = "XML" + File.separator;
	/**
	 * This is a fixed CR LF, not System.lineSeparator(), so text written with it ends lines the
	 * same way on every platform. FormatFileTrans.setTransaction cuts any run of trailing CR and
	 * LF, so it reads lines ended this way or by LF alone.
	 */
	public static final String endline = "\r\n";
	/**
	 * fileBAT and appName share the base name TAFFServer but are independent constants, so
	 * renaming the program means changing both.
	 */
	public static final String fileBAT = "TAFFServer.bat";
	/**
	 * These are bare file names with no folder; callers put a folder in front, as in the dirINI
	 * example above.
	 */
	public static final String fileConfigData = "DATA.CFG";
	public static final String fileConfigINI = "Config.ini";
	public static final String fileTmpEmp = "TmpEmp.txt";
	public static final String fileTmpTemplate = "TmpTemplate.txt";
	/**
	 * This is a charset name for String.getBytes, not a font. TIS-620 stores each Thai or ASCII
	 * character in one byte, so FormatFileID's 32-byte name field holds 32 characters. UTF-8
	 * spends three bytes per Thai character and would fit only 10. When the JVM does not support
	 * this charset, FormatFileID.toBytes catches UnsupportedEncodingException and falls back to
	 * the platform default encoding.
	 */
	public static final String fontThaiByte = "TIS-620";
	/**
	 * Every Java platform must support UTF-8, so unlike fontThaiByte, this name never makes
	 * getBytes or new String throw UnsupportedEncodingException.
	 */
	public static final String fontUTF8 = "UTF-8";
	/**
	 * This holds only the folder; icon names such as appIcon are kept separately, so pathImages +
	 * appIcon gives /server/resource/icon/app-system.png. The leading '/' makes Class.getResource
	 * look the name up from the classpath root instead of relative to the calling class's package.
	 */
	public static final String pathImages = "/server/resource/icon/";
	/**
	 * These are PDF output file names. The report_ titles cover nine of them: pdf_timeLock and
	 * pdf_timeUnLock have no report_ title in this class, and report_location and report_workcode
	 * are declared near the end.
	 */
	public static final String pdf_employee = "Employee.pdf";
	public static final String pdf_event = "EventAction.pdf";
	public static final String pdf_face = "Face.pdf";
	public static final String pdf_holiday = "Holiday.pdf";
	public static final String pdf_location = "Location.pdf";
	public static final String pdf_taff = "TAFF.pdf";
	public static final String pdf_timeDesc = "TimeDescription.pdf";
	public static final String pdf_timeLock = "TimeLock.pdf";
	public static final String pdf_timeUnLock = "TimeUnlock.pdf";
	public static final String pdf_timeZone = "TimeZone.pdf";
	public static final String pdf_workcode = "WorkCode.pdf";
	public static final String report_employee = "Employee Report";
	public static final String report_event = "Event Action Report";
	public static final String report_face = "Face Device Report";
	public static final String report_holiday = "Holiday Report";
	public static final String report_taff = "TAFF Report";
	public static final String report_timeDesc = "Time Description Report";
	public static final String report_timeZone = "Time Zone Report";
	/**
	 * These are bare XML file names, one per data set; xml_face is declared with the later
	 * constants at the end.
	 */
	public static final String xml_employee = "Employee.xml";
	public static final String xml_event = "EventAction.xml";
	public static final String xml_holiday = "Holiday.xml";
	public static final String xml_location = "Location.xml";
	public static final String xml_mapDuty = "MapDuty.xml";
	public static final String xml_taff = "TAFF.xml";
	public static final String xml_timeDesc = "TimeDescription.xml";
	public static final String xml_timeLock = "TimeLock.xml";
	public static final String xml_timeOnOut4 = "TimeOnOut4.xml";
	public static final String xml_timeUnLock = "TimeUnlock.xml";
	public static final String xml_timeZone = "TimeZone.xml";
	public static final String xml_workcode = "WorkCode.xml";

	// Buttons
	public static final String bt_add = "Add";
	public static final String bt_back = "Back";
	public static final String bt_browser = "Browse...";
	public static final String bt_cancel = "Cancel";
	public static final String bt_delete = "Delete";
	public static final String bt_edit = "Edit";
	public static final String bt_enroll = "Enroll";
	public static final String bt_name_add = "Add";
	public static final String bt_name_cancel = "Cancel";
	public static final String bt_name_delete = "Delete";
	public static final String bt_name_edit = "Edit";
	public static final String bt_name_print = "Print";
	public static final String bt_name_save = "Save";
	public static final String bt_name_search = "Search";
	public static final String bt_print = "Print";
	public static final String bt_renew = "Renew";
	public static final String bt_save = "Save";
	public static final String bt_search = "Search";
	public static final String bt_write_card = "Write Card";

	// Menus and views
	public static final String menuAbout = "About";
	public static final String menuCardClear = "Card Clear";
	public static final String menuCardMange = "Card Manage";
	public static final String menuCardReadHead = "Card Read Head";
	public static final String menuCardReadSerial = "Card Read Serial";
	public static final String menuCardReadTrans = "Card Read Transaction";
	public static final String menuCardReadType = "Card Read Type";
	public static final String menuCardWriteMaster = "Card Write Master";
	public static final String menuChangePassword = "Change Password";
	public static final String menuClearIDTable = "Clear ID Table";
	public static final String menuClearIDTemplate = "Clear ID Template";
	public static final String menuClearWorkCode = "Clear Work Code";
	public static final String menuConvertData = "Convert Data";
	public static final String menuConvertDataXML = "Convert Data XML";
	public static final String menuConvertDump = "Convert Dump Transaction";
	public static final String menuConvertTAFF = "Convert TAFF Transaction";
	public static final String menuConvertToCSV = "Convert To CSV";
	public static final String menuConvertToXML = "Convert To XML";
	public static final String menuConvertUSB = "Convert USB Transaction";
	public static final String menuDataConfig = "Data Configuration";
	public static final String menuDelIDUserAdmin = "Delete ID User Admin";
	public static final String menuDelPicSlide = "Delete Picture Slide";
	public static final String menuDelPicture = "Delete Picture";
	public static final String menuDelVideo = "Delete Video";
	public static final String menuDeleteCapturePic = "Delete Capture Picture";
	public static final String menuDeleteEmpPic = "Delete Employee Picture";
	public static final String menuDeleteIDTable = "Delete ID Table";
	public static final String menuDownloadCapturePic = "Download Capture Picture";
	public static final String menuDownloadEmpPic = "Download Employee Picture";
	public static final String menuDownloadIDTable = "Download ID Table";
	public static final String menuDownloadLogFile = "Download Log File";
	public static final String menuDownloadTrans = "Download Transaction";
	public static final String menuDumpTrans = "Dump Transaction";
	public static final String menuDumpTransByDateTime = "Dump Transaction by Date/Time";
	public static final String menuEmployeeFile = "Employee File";
	public static final String menuEventFile = "Event File";
	public static final String menuExit = "Exit";
	public static final String menuFace = "Face";
	public static final String menuFaceFile = "Face File";
	public static final String menuFace_GetInfor = "Get Face Device Information";
	public static final String menuFace_ReadEmployee = "Read Employee from Face Device";
	public static final String menuFace_WriteEmployee = "Write Employee to Face Device";
	public static final String menuFile = "File";
	public static final String menuFindData = "Find Data";
	public static final String menuFindDump = "Find Dump Transaction";
	public static final String menuFindTAFF = "Find TAFF Transaction";
	public static final String menuFindUSB = "Find USB Transaction";
	public static final String menuGetAuthorityList = "Get Authority List";
	public static final String menuGetDateTime = "Get Date/Time";
	public static final String menuGetEmployeeList = "Get Employee List";
	public static final String menuGetEvent = "Get Event";
	public static final String menuGetGeneral = "Get General";
	public static final String menuGetHoliday = "Get Holiday";
	public static final String menuGetIDTable = "Get ID Table";
	public static final String menuGetIDTemplate = "Get ID Template";
	public static final String menuGetIDUserAdmin = "Get ID User Admin";
	public static final String menuGetInfo = "Get Information";
	public static final String menuGetNetwork = "Get Network";
	public static final String menuGetNumIDTable = "Get Number of ID Table";
	public static final String menuGetNumIDTemplate = "Get Number of ID Template";
	public static final String menuGetReaderID = "Get Reader ID";
	public static final String menuGetTimeLock = "Get Time Lock";
	public static final String menuGetTimeOnOut4 = "Get Time On/Out 4";
	public static final String menuGetTimeUnLock = "Get Time Unlock";
	public static final String menuGetTimeZone = "Get Time Zone";
	public static final String menuGetTypeCRU = "Get Type CRU";
	public static final String menuGetWorkCode = "Get Work Code";
	public static final String menuHelp = "Help";
	public static final String menuHelpFormat = "Help File Format";
	public static final String menuHolidayFile = "Holiday File";
	public static final String menuIDTable = "ID Table";
	public static final String menuIDTemplate = "ID Template";
	public static final String menuLocationFile = "Location File";
	public static final String menuManageData = "Manage Data";
	public static final String menuManageExportIDs = "Export IDs";
	public static final String menuManageImportIDs = "Import IDs";
	public static final String menuManualGetTransMTT = "Get Transaction from Cloud HR";
	public static final String menuManualGetTransMTTByDate = "Get Transaction from Cloud HR by Date";
	public static final String menuMapDutyFile = "Map Duty File";
	public static final String menuMasterTime = "Cloud HR";
	public static final String menuOpenFile = "Open File";
	public static final String menuPictureAndMedia = "Picture and Media";
	public static final String menuSetAction = "Set Action";
	public static final String menuSetDateTime = "Set Date/Time";
	public static final String menuSetEvent = "Set Event";
	public static final String menuSetGeneral = "Set General";
	public static final String menuSetHoliday = "Set Holiday";
	public static final String menuSetIDUserAdmin = "Set ID User Admin";
	public static final String menuSetPicSlide = "Set Picture Slide";
	public static final String menuSetPicture = "Set Picture";
	public static final String menuSetReaderID = "Set Reader ID";
	public static final String menuSetSound = "Set Sound";
	public static final String menuSetTimeLock = "Set Time Lock";
	public static final String menuSetTimeOnOut4 = "Set Time On/Out 4";
	public static final String menuSetTimeUnLock = "Set Time Unlock";
	public static final String menuSetTimeZone = "Set Time Zone";
	public static final String menuSetTimeZoneTA = "Set Time Zone (T/A)";
	public static final String menuSetVideo = "Set Video";
	public static final String menuSetWorkCode = "Set Work Code";
	public static final String menuSetup = "Setup";
	public static final String menuSystemConfig = "System Configuration";
	public static final String menuTAFFFile = "TAFF File";
	public static final String menuTaffConfig = "TAFF Configuration";
	public static final String menuTaffConfig2 = "TAFF Configuration 2";
	public static final String menuTimeDescFile = "Time Description File";
	public static final String menuTimeLockFile = "Time Lock File";
	public static final String menuTimeOnput4File = "Time On/Out 4 File";
	public static final String menuTimeUnLockFile = "Time Unlock File";
	public static final String menuTimeZoneFile = "Time Zone File";
	public static final String menuTools = "Tools";
	public static final String menuTrans = "Transaction";
	public static final String menuUpdateFirmware = "Update Firmware";
	public static final String menuUploadEmpPic = "Upload Employee Picture";
	public static final String menuUploadEmployee = "Upload Employee";
	public static final String menuUploadIDTable = "Upload ID Table";
	public static final String menuUtility = "Utility";
	public static final String menuViewListConnection = "View List Connection";
	public static final String menuViewLog = "View Log";
	public static final String menuViewOnline = "View Online";
	public static final String menuViewProcess = "View Process";
	public static final String menuViewTAFFConnection = "View TAFF Connection";
	public static final String menuWorkCodeFile = "Work Code File";
	/**
	 * viewProcess and viewTAFFConnection repeat the texts of menuViewProcess and
	 * menuViewTAFFConnection. viewOnline reads View Online Transaction, where menuViewOnline reads
	 * View Online. Each is its own constant.
	 */
	public static final String viewOnline = "View Online Transaction";
	public static final String viewProcess = "View Process";
	public static final String viewTAFFConnection = "View TAFF Connection";

	// Labels
	public static final String lb_action = "Action";
	/**
	 * The output labels number the outputs 1 to 4: Unlock on 1, Alarm on 2, Bell on 3, and lb_out4
	 * for the fourth, with no role name.
	 */
	public static final String lb_alarm_out2 = "Alarm (Out 2)";
	public static final String lb_all_alarm = "All Alarm";
	public static final String lb_all_lock = "All Lock";
	public static final String lb_all_unlock = "All Unlock";
	public static final String lb_bell_out3 = "Bell (Out 3)";
	public static final String lb_calendar = "Calendar";
	public static final String lb_capture = "Capture";
	/**
	 * Form labels such as this one end in " :" so a field can follow the colon; the CSV column
	 * names in lb_headIDsCSVFile carry no such ending.
	 */
	public static final String lb_day = "Day :";
	public static final String lb_desc_convert_csv = "Convert data file to CSV file";
	public static final String lb_desc_convert_taff = "Convert transaction file of TAFF";
	public static final String lb_desc_convert_taff_usb = "Convert transaction file from USB of TAFF";
	public static final String lb_desc_convert_xml = "Convert CSV file to XML data file";
	public static final String lb_desc_export_ids = "Export ID table to file";
	public static final String lb_desc_export_ids_to_csv = "Export to CSV";
	public static final String lb_desc_find_dump = "Find data in dump transaction file";
	public static final String lb_desc_import_ids = "Import ID table from file";
	public static final String lb_desc_system_setup = "Set up the system configuration of the program";
	public static final String lb_description = "Description :";
	/**
	 * The \n breaks split this help into ten display lines. It lists 15 fields, ID Card through
	 * Reference ID, in the same order as the first 15 columns of lb_headIDsCSVFile. FormatFileID's
	 * helpers turn a Data Update of dd/MM/yyyy 08:30:00 into yyyyMMdd083000 and a Start Time of
	 * 08:30 into 0830. The 14 hex digits of a serial card make 7 bytes, which FormatFileID's card
	 * details carry as 4 serial bytes plus a 1-byte and a 2-byte extension.
	 */
	public static final String lb_details_help = "Details of the file format :\n"
			+ "A CSV text file: a header line, then one\n"
			+ "employee a line, fields separated by commas:\n"
			+ "ID Card, First Name, Last Name, Issue,\n"
			+ "Pin Code, Start Date, Expire Date (dd/MM/yyyy),\n"
			+ "Data Update (dd/MM/yyyy HH:mm:ss),\n"
			+ "Start Time, Expire Time (HH:mm),\n"
			+ "Use Finger (0/1),\n"
			+ "Serial Card (14 hexadecimal digits),\n"
			+ "Use Map Card (0/1), Time Zone, Reference ID.";
	public static final String lb_empName = "Employee Name :";
	public static final String lb_enroll_face = "Enroll Face";
	public static final String lb_event_code = "Event Code :";
	public static final String lb_expire_date = "Expire Date :";
	public static final String lb_expire_time = "Expire Time :";
	public static final String lb_firstName = "First Name :";
	/**
	 * The header has 19 columns separated by 18 commas, with no spaces. They are the 15 fields of
	 * lb_details_help in the same order, then Face Name, IC Card, Face Pin and Recognition
	 * Permission.
	 */
	public static final String lb_headIDsCSVFile = "ID Card,First Name,Last Name,Issue,Pin Code,Start Date,Expire Date,Data Update,Start Time,Expire Time,Use Finger,Serial Card,Use Map Card,Time Zone,Reference ID,Face Name,IC Card,Face Pin,Recognition Permission";
	public static final String lb_id_card = "ID Card :";
	public static final String lb_identify_mode = "Identify Mode";
	public static final String lb_issue = "Issue :";
	public static final String lb_lastName = "Last Name :";
	public static final String lb_log_in = "Log In";
	public static final String lb_menu_file = "File";
	public static final String lb_out4 = "Out 4";
	public static final String lb_pinCode = "Pin Code :";
	public static final String lb_ref_id = "Reference ID :";
	public static final String lb_search_complete = "Search complete.";
	public static final String lb_search_desc = "Search :";
	public static final String lb_search_error = "Data not found.";
	/**
	 * These prompts end in a space so the word that follows can be appended directly after them.
	 */
	public static final String lb_select_face = "Select the face device for ";
	public static final String lb_select_face_emp = "Select the face device and employees for ";
	public static final String lb_select_taff = "Select the TAFF for ";
	public static final String lb_select_taff_emp = "Select the TAFF and employees for ";
	public static final String lb_serial_card = "Serial Card :";
	public static final String lb_serial_no = "Serial No.";
	public static final String lb_start_date = "Start Date :";
	public static final String lb_start_time = "Start Time :";
	public static final String lb_sw_3rdparty = "Send to 3rd party software";
	public static final String lb_sw_write_trans = "Write transaction file";
	public static final String lb_taff_config = "Set configuration of the TAFF";
	/**
	 * The 30 time labels run from 1 to 30 but are declared in the text order of their names
	 * (lb_time1, lb_time10 … lb_time19, lb_time2 …), so look a number up by its name, not by its
	 * position in the file.
	 */
	public static final String lb_time1 = "Time 1";
	public static final String lb_time10 = "Time 10";
	public static final String lb_time11 = "Time 11";
	public static final String lb_time12 = "Time 12";
	public static final String lb_time13 = "Time 13";
	public static final String lb_time14 = "Time 14";
	public static final String lb_time15 = "Time 15";
	public static final String lb_time16 = "Time 16";
	public static final String lb_time17 = "Time 17";
	public static final String lb_time18 = "Time 18";
	public static final String lb_time19 = "Time 19";
	public static final String lb_time2 = "Time 2";
	public static final String lb_time20 = "Time 20";
	public static final String lb_time21 = "Time 21";
	public static final String lb_time22 = "Time 22";
	public static final String lb_time23 = "Time 23";
	public static final String lb_time24 = "Time 24";
	public static final String lb_time25 = "Time 25";
	public static final String lb_time26 = "Time 26";
	public static final String lb_time27 = "Time 27";
	public static final String lb_time28 = "Time 28";
	public static final String lb_time29 = "Time 29";
	public static final String lb_time3 = "Time 3";
	public static final String lb_time30 = "Time 30";
	public static final String lb_time4 = "Time 4";
	public static final String lb_time5 = "Time 5";
	public static final String lb_time6 = "Time 6";
	public static final String lb_time7 = "Time 7";
	public static final String lb_time8 = "Time 8";
	public static final String lb_time9 = "Time 9";
	public static final String lb_time_id = "Time ID :";
	public static final String lb_timezone = "Time Zone";
	public static final String lb_timezone_id = "Time Zone ID :";
	public static final String lb_type_name = "Type Name :";
	public static final String lb_unlock_out1 = "Unlock (Out 1)";
	public static final String lb_use_bio = "Use Bio";
	public static final String lb_use_finger = "Use Finger";
	public static final String lb_use_pin = "Use Pin";
	public static final String lb_use_serial_card = "Use Serial Card";
	public static final String lb_write_trans = "Write Transaction";

	// Dialog titles
	public static final String dlg_confirm_convert_dump_trasaction = "Confirm Convert Dump Transaction";
	public static final String dlg_confirm_delete_data = "Confirm Delete Data";
	public static final String dlg_confirm_download_trasaction = "Confirm Download Transaction";
	public static final String dlg_confirm_dump_trasaction = "Confirm Dump Transaction";
	public static final String dlg_confirm_exit_program = "Confirm Exit Program";
	public static final String dlg_confirm_open_file = "Confirm Open File";
	public static final String dlg_confirm_save_file = "Confirm Save File";
	public static final String dlg_err_add_data = "Add Data Error";
	public static final String dlg_err_delete_data = "Delete Data Error";
	public static final String dlg_err_edit_data = "Edit Data Error";
	public static final String dlg_err_format = "Format Error";
	public static final String dlg_err_open_file = "Open File Error";
	public static final String dlg_err_save_file = "Save File Error";
	public static final String dlg_err_set_file = "Set File Error";
	/**
	 * The eight dlg_login_ titles each name the action a log-in dialog is shown for.
	 */
	public static final String dlg_login_clear_id_table = "Log In to Clear ID Table";
	public static final String dlg_login_clear_id_template = "Log In to Clear ID Template";
	public static final String dlg_login_delete_capture_pic = "Log In to Delete Capture Picture";
	public static final String dlg_login_delete_employee_pic = "Log In to Delete Employee Picture";
	public static final String dlg_login_delete_id_table = "Log In to Delete ID Table";
	public static final String dlg_login_set_action_device = "Log In to Set Action Device";
	public static final String dlg_login_update_firmware = "Log In to Update Firmware";
	public static final String dlg_login_write_master_card = "Log In to Write Master Card";
	public static final String dlg_no_data = "No Data";
	public static final String dlg_program_connect = "Program Connecting";
	public static final String dlg_program_dis = "Program Disconnect";
	public static final String dlg_warning_chkdate = "Check Date Warning";
	public static final String dlg_warning_delete_id_table = "Delete ID Table Warning";
	public static final String dlg_warning_get_id_table = "Get ID Table Warning";
	public static final String dlg_warning_get_id_template = "Get ID Template Warning";
	public static final String dlg_warning_save_file = "Save File Warning";
	public static final String dlg_warning_select_empface = "Select Employee Face Warning";
	public static final String dlg_warning_select_face = "Select Face Warning";
	public static final String dlg_warning_select_taff = "Select TAFF Warning";
	public static final String dlg_warning_set_date_time = "Set Date/Time Warning";
	public static final String dlg_warning_upload_id_table = "Upload ID Table Warning";

	// Messages
	public static final String msg_confirm_convert_dump_transaction = "Do you want to convert the dump transaction?";
	public static final String msg_confirm_currently = "Do you want to use the current data?";
	public static final String msg_confirm_default = "Do you want to restore the default data?";
	public static final String msg_confirm_del = "Do you want to delete this data?";
	public static final String msg_confirm_del_All = "Do you want to delete all data?";
	public static final String msg_confirm_download_transaction = "Do you want to download the transaction?";
	public static final String msg_confirm_dump_transaction = "Do you want to dump the transaction?";
	public static final String msg_confirm_exit_program = "Do you want to exit the program?";
	public static final String msg_confirm_program_connect = "The program is connecting to the TAFF. Do you want to continue?";
	public static final String msg_confirm_program_dis = "Do you want to disconnect the program?";
	public static final String msg_confirm_save = "Do you want to save the data?";
	public static final String msg_err_add_timedesc = "Can't add time description data.";
	public static final String msg_err_data = "Data is incorrect.";
	public static final String msg_err_del_data = "Can't delete data.";
	public static final String msg_err_del_data_timedesc = "Can't delete time description data.";
	public static final String msg_err_delete_ID_table = "Can't delete ID table.";
	public static final String msg_err_edit_data_del = "Please select the data to delete.";
	public static final String msg_err_edit_data_edit = "Please select the data to edit.";
	public static final String msg_err_file = "File is incorrect.";
	public static final String msg_err_get_ID_table = "Can't get ID table.";
	public static final String msg_err_get_ID_template = "Can't get ID template.";
	public static final String msg_err_login = "User name or password is incorrect.";
	public static final String msg_err_no_data_holiday = "No holiday data.";
	public static final String msg_err_no_data_lock = "No time lock data.";
	public static final String msg_err_no_data_timeonout4 = "No time on/out 4 data.";
	public static final String msg_err_no_data_timezone = "No time zone data.";
	public static final String msg_err_no_data_unlock = "No time unlock data.";
	public static final String msg_err_no_data_workcode = "No work code data.";
	public static final String msg_err_not_found_file_pic = "Picture file not found.";
	public static final String msg_err_open_file = "Can't open file.";
	public static final String msg_err_open_pdf = "Can't open PDF file.";
	public static final String msg_err_save_dup_date = "Can't save: the date already exists.";
	public static final String msg_err_save_dup_id = "Can't save: the ID already exists.";
	public static final String msg_err_save_dup_ip = "Can't save: the IP address already exists.";
	public static final String msg_err_save_dup_serial = "Can't save: the serial number already exists.";
	public static final String msg_err_save_dup_timeid = "Can't save: the time ID already exists.";
	public static final String msg_err_save_dup_timezoneid = "Can't save: the time zone ID already exists.";
	public static final String msg_err_save_incorrect = "Can't save: data is incorrect.";
	public static final String msg_err_save_time_id = "Can't save: time ID is incorrect.";
	public static final String msg_err_save_timezone_id = "Can't save: time zone ID is incorrect.";
	public static final String msg_err_save_timezone_num = "Can't save: time zone number is incorrect.";
	public static final String msg_err_select_emp_for_delete = "Please select employees to delete.";
	public static final String msg_err_select_emp_for_download = "Please select employees to download.";
	public static final String msg_err_select_emp_for_upload = "Please select employees to upload.";
	public static final String msg_err_select_file = "Please select a file.";
	public static final String msg_err_select_file_pic_slide = "Please select picture slide files.";
	public static final String msg_err_select_file_sound = "Please select a sound file.";
	public static final String msg_err_select_file_video = "Please select a video file.";
	public static final String msg_err_select_iduseradmin = "Please select an ID user admin.";
	public static final String msg_err_time_format = "Time format is incorrect.";
	/**
	 * msg_err_time_missing and msg_err_time_over begin in lower case with no subject. They read
	 * correctly only after a name and a space are put in front, as in "Time 3 " +
	 * msg_err_time_over.
	 */
	public static final String msg_err_time_missing = "is missing.";
	public static final String msg_err_time_over = "is over the limit.";
	public static final String msg_err_upload_ID_table = "Can't upload ID table.";
	public static final String msg_err_upload_ID_table_status = "Upload ID table status error.";
	public static final String msg_warning_config_save = "Configuration changed. Please save before leaving.";
	/**
	 * This text ends with no number and no trailing space, so the caller must add both, as in
	 * msg_warning_limit_data + " " + n.
	 */
	public static final String msg_warning_limit_data = "Data is limited to";
	public static final String msg_warning_select_face = "Please select a face device.";
	public static final String msg_warning_select_onlyface = "Please select only one face device.";
	public static final String msg_warning_select_taff = "Please select a TAFF.";
	public static final String msg_warning_set_date_time = "Please set the date and time.";

	/**
	 * Called first thing by Main: sets the Swing look-and-feel and the default fonts of the
	 * option panes, before any window is built. Log4j is not used here because Main sets its
	 * configuration right after this call.
	 */
	public static void setProperties() {
		// A failure here is only printed to standard error, and startup continues with whatever
		// look-and-feel Swing already has.
		try {
			// The cross-platform look-and-feel is Swing's Metal, which looks the same on every
			// operating system, unlike the system look-and-feel.
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.err.println("Can't set look and feel: " + e.getMessage());
		}
		// These UIManager keys give Tahoma 14 to JOptionPane message text, JOptionPane buttons and
		// tooltips. Components read such defaults when their UI is installed, so panes and
		// tooltips created before this call keep their old fonts.
		UIManager.put("OptionPane.messageFont", FontUtil.fontNormal14);
		UIManager.put("OptionPane.buttonFont", FontUtil.fontNormal14);
		UIManager.put("ToolTip.font", FontUtil.fontNormal14);
	}
	// Added for the find, data configuration and file panels
	public static final String lb_desc_find_taff = "Find data in TAFF transaction files";
	public static final String lb_desc_find_usb = "Find data in a transaction file from USB";
	public static final String lb_desc_data_config = "Set up the data format of the transaction files";
	public static final String msg_data_config_saved = "Data configuration saved.";
	public static final String report_location = "Location Report";
	public static final String report_workcode = "Work Code Report";
	// Added for the message dialogs, date/time pickers and result links of the UI kit
	public static final String bt_ok = "OK";
	public static final String bt_yes = "Yes";
	public static final String bt_no = "No";
	public static final String bt_today = "Today";
	public static final String lb_hour = "Hour";
	public static final String lb_minute = "Minute";
	public static final String lb_export_link = "Export";
	public static final String msg_wait_connect = "Wait a moment. Connecting program";
	public static final String msg_wait_disconnect = "Wait a moment. Disconnecting program";
	/**
	 * xml_face completes the xml_ set above and, like the others, is a bare file name.
	 */
	public static final String xml_face = "Face.xml";
	/**
	 * This fixes only the file name; nothing in this class sets its folder or its contents.
	 */
	public static final String filePassword = "Password.dat";
	/**
	 * This follows the "Can't …: reason." pattern of the msg_err_save_dup_ messages.
	 */
	public static final String msg_err_del_location_used = "Can't delete: the location is used by a TAFF.";
}
