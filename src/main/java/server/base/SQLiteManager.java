/*
 * Keeps one local SQLite database file open through a static connection and provides table
 * creation plus insert, update, delete and select helpers for hardware connection snapshots,
 * posted and failed transactions, integration API requests, sync jobs, in-process device markers
 * and employee face records. Callers open the connection first with ConnectDatabase and may then
 * run createTableBySQLite to build the schema. Each data method goes through isDatabaseConnecting,
 * which reopens the connection after a failure has cleared the shared state flag. Most writes are
 * built as SQL text with values quoted by sqlText and run by one of the SQLexecute variants; the
 * sync-job lookups bind their filters through prepareQuery instead. The connection, state flag and
 * last error message are static and shared by every instance, while each synchronized method locks
 * only the instance it is called on.
 */
package server.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import nida.vf1000.infor.EmployeeInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import server.mastertime.obj.HardwareConnectionObj;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.obj.SyncJobInfoObj;
import server.utility.util.DatetimeUtil;
import server.utility.util.StringUtil;

public class SQLiteManager { 
	
	/**
	 * The single connection shared by all instances. It is set by ConnectDatabase and cleared by
	 * DisconnectDatabase, and it stays null until the first successful connect.
	 */
	private static Connection dbConn = null;
	/**
	 * Set true by a successful connect and false by a disconnect or by any execute whose
	 * SQLException has error code zero. isDatabaseConnecting reads a false flag with a non-null
	 * connection as a request to reconnect.
	 */
	private static boolean dbConnState = false;
	/**
	 * Holds the message of the most recent connect, disconnect or select failure, or the success
	 * text of the last connect. It is overwritten each time and never read within this class.
	 */
	private static String resultMsg = "";

	/**
	 * A relative file name, so the SQLite driver resolves it against the process's working
	 * directory and creates the file there if it is missing.
	 */
	private static String dbName = "local.db";
	
	/**
	 * A per-instance logger named after the runtime class. It serves only the connect and
	 * disconnect paths; the data methods print to standard output or standard error instead.
	 */
	private Logger log = null;
	
	public SQLiteManager() {
		super();
		
		this.log = LogManager.getLogger(this.getClass().getName());
	}
	
	/**
	 * Loads the SQLite JDBC driver class and opens the file in dbName. On success it sets both the
	 * shared connection and the state flag. On either failure it only records and logs the
	 * message, leaving dbConn and dbConnState as they were, and returns false.
	 */
	public synchronized boolean ConnectDatabase() {
		boolean result = false;

		String dbClassName = "org.sqlite.JDBC";
		String dbConnectionURL = "jdbc:sqlite:"+dbName;
		
		try {
			// Forces the driver class to load before DriverManager looks up the jdbc:sqlite URL. A
			// missing driver jar surfaces here as ClassNotFoundException.
			Class.forName(dbClassName);
			dbConn = DriverManager.getConnection(dbConnectionURL);
			
			dbConnState = true;
			result = true;

			resultMsg = "Connect SQLite Database Successfully";
			log.info(resultMsg);
		} catch (ClassNotFoundException e) {
			resultMsg = e.getMessage();
			log.error("Connect Database :: "+resultMsg);
		} catch (SQLException e) {
			resultMsg = e.getMessage();
			log.error("Connect Database :: "+resultMsg);
		}

		return result;
	}
	
	/**
	 * Closes and forgets the shared connection and clears the state flag. It returns true even
	 * when no connection was open. If close throws, dbConn keeps its old reference and the flag is
	 * not cleared.
	 */
	public synchronized boolean DisconnectDatabase() {
		boolean result = false;

		try {
			if(dbConn != null) {
				dbConn.close();
				dbConn = null;
			}			
			dbConnState = false;
			result = true;
			
			log.info("DisConnect SQLite Database Successfully");
		} catch (SQLException e) {
			resultMsg = e.getMessage();
			log.error("DisConnect Database :: "+resultMsg);
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Decides whether a data method may proceed. A connection that exists but is flagged broken is
	 * closed and reopened, and the reconnect's result is returned. Otherwise the answer is simply
	 * whether a connection object exists, so before the first ConnectDatabase this returns false
	 * and does not try to connect.
	 */
	public synchronized boolean isDatabaseConnecting() {
		boolean result = false;
		
		// Example: an insert fails with error code 0, so dbConnState becomes false while dbConn is
		// still set. The next call reaches this branch, disconnects, and returns whatever
		// ConnectDatabase returns.
		if((dbConn != null) && (!dbConnState)) {
			log.info("DisConnect SQLite Database for start new connection");
			this.DisconnectDatabase();
			result = this.ConnectDatabase();
		} else {
			result = (dbConn != null);
		}
		
		return result;
	}

	/**
	 * Runs one DDL or DML statement and returns true whenever executeUpdate completes without an
	 * exception. An UPDATE or DELETE that matches zero rows therefore still returns true. When the
	 * flag says the connection is broken, nothing runs and the call returns false.
	 */
	public synchronized boolean SQLexecute(String desc, String sql) {
		boolean result = false;
		
		if(dbConnState) {
			Statement stm = null;

			try {
				  stm = dbConn.createStatement();
				  stm.executeUpdate(sql);
				  result = true;
			} catch (SQLException e) {
				// Only an exception with error code zero marks the shared connection as broken,
				// which triggers a reconnect on the next isDatabaseConnecting. Other SQL errors
				// just make this call return false.
				if(e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			} finally {
				// The statement is closed on every path, including failures. Any exception from
				// close is swallowed so it cannot replace the result.
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		// Logs the SQL text only when the statement failed or was skipped because the connection
		// was flagged broken.
		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	
	/**
	 * Same execution, error handling and logging as SQLexecute. Only the description passed
	 * through to the failure log differs between the variants.
	 */
	public synchronized boolean SQLexecuteTransaction(String desc, String sql) {
		boolean result = false;

		if(dbConnState) { 
			Statement stm = null;
			
			try {
			  stm = dbConn.createStatement();
			  stm.executeUpdate(sql);
			  result = true;
			  
			} catch (SQLException e) {
				if(e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			}finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	
	/**
	 * Runs the sync-job inserts with the same behaviour as SQLexecute. Callers rely on the false
	 * return for a duplicate key, for example a device IP already present in SYNC_JOB_IN_PROCESS.
	 */
	public synchronized boolean SQLexecuteInsertSyncJob(String desc, String sql) {
		boolean result = false;
		
		if(dbConnState) {
			Statement stm = null;

			try {
				  stm = dbConn.createStatement();
				  stm.executeUpdate(sql);
				  result = true;
			} catch (SQLException e) {
				if(e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			}
			finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	
	/**
	 * Runs the sync-job updates with the same behaviour as SQLexecute. An update whose WHERE
	 * matches no row still returns true.
	 */
	public synchronized boolean SQLexecuteUpdateSyncJob(String desc, String sql) {
		boolean result = false;
		
		if(dbConnState) {
			Statement stm = null;
			
			try {
				  stm = dbConn.createStatement();
				  stm.executeUpdate(sql);
				  result = true;
			} catch (SQLException e) {
				if(e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			}
			finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		this.printLogInfo(desc, sql, result);
		
		return result;
	}
	
	/**
	 * Returns the named column from the first row of the query, or an empty string when the
	 * connection is flagged broken, the query returns no rows, or it throws. A SQL NULL in that
	 * column comes back as Java null. Unlike the execute variants, nothing is logged here.
	 */
	public synchronized String SQLexecuteQuery(String desc, String sql, String fieldName) {
		String result = "";

		if(dbConnState) {
			Statement stm = null;
			
			try {
				stm = dbConn.createStatement();
				ResultSet rs = stm.executeQuery(sql);
						
				// Only the first row is read. Any further rows are discarded when the result set
				// is closed.
				if ((rs != null) && (rs.next())) {
					result = rs.getString(fieldName);
				}
						
				rs.close();

			} catch (SQLException e) {
				if(e.getErrorCode() == 0) {
					dbConnState = false;
					e.printStackTrace();
				}
			}finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		return result;
	}
	
	/**
	 * Adds a column to an existing table by building ALTER TABLE ADD text and running it through
	 * SQLexecute. Adding a column that already exists fails, and the call then returns false.
	 */
	public synchronized boolean alterTable(String TableName,String FieldName,String FieldType,String Default) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {

			String sql =  "ALTER TABLE "+TableName+" ADD "+FieldName+" "+FieldType;
			if(StringUtil.isEmpty(Default)) {
				sql += " DEFAULT '" + Default + "' ";
			}
			result = this.SQLexecute("alterTable", sql);
			
		}

		return result;
		
	}
				
	/**
	 * A TableType of "0" drops a table; any other value drops a view. IF EXISTS makes a missing
	 * object succeed rather than fail. A null TableType throws NullPointerException.
	 */
	public synchronized boolean dropTableAndView(String TableName,String TableType) {
		boolean result = false;
				
		if(this.isDatabaseConnecting()) {
				
			String sql = "";
			if(TableType.equals("0")) {
				sql = "DROP TABLE IF EXISTS " + TableName;
			}
			else {
				sql = "DROP VIEW IF EXISTS " + TableName;
			}
					
			result = this.SQLexecute("DropTableAndView", sql);
		}

		return result;
	}
				
				
	public synchronized void dropTableBySQLite() {
	}
	
	/**
	 * Builds the schema in order. The CREATE TABLE statements carry no IF NOT EXISTS, so on an
	 * existing database each of them fails, logs and returns false, and startup simply carries on
	 * to the next step.
	 */
	public synchronized void createTableBySQLite() {

		this.createHardwareConnection();
		this.createPostTransactionFail();
		this.createPostTransaction();
		this.createIntegrationAPI();
		this.createSyncJobInfo();
		this.createSyncJobInProcess();
		// Empties SYNC_JOB_IN_PROCESS on every schema run, so device-in-process markers never
		// survive a restart.
		this.deleteSyncJobInProcess("");
		this.createEmployeeTable();
		// These ALTERs add the later SYNC_JOB_INFO columns to databases created before those
		// columns existed. On a fresh database createSyncJobInfo already defines them, so each
		// ALTER fails and returns false.
		this.alterTable("SYNC_JOB_INFO", "HARDWARE_MODEL", "CHAR(20)", "");
		this.alterTable("SYNC_JOB_INFO", "DEVICE_CODE", "CHAR(20)", "");
		this.alterTable("SYNC_JOB_INFO", "PRIORITY", "INTEGER", "0");
		this.alterTable("SYNC_JOB_INFO", "RESPONSE_DATETIME", "TEXT", "");	
	}
	
	/**
	 * Creates one row per device serial number, keyed by DEVICE_SN. A second connection record for
	 * the same device therefore collides on the key.
	 */
	public synchronized boolean createHardwareConnection() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE HARDWARE_CONNECTION (";
			sql += 			"DEVICE_SN CHAR(20) NOT NULL";
			sql += ", DATETIMESTAMP TEXT NOT NULL";
			sql += ", RESPONSE_JSON TEXT";
			
			sql += ", PRIMARY KEY (DEVICE_SN)";
			sql += ")";
		  
			result = this.SQLexecute("CreateHardwareConnection", sql);
		}
		
		return result;
	}
	
	/**
	 * Tries to insert the connection record, and if that fails, for example because the serial
	 * number already has a row, rewrites the existing row instead. The returned value is the
	 * outcome of the insert alone, so false here can still mean the row was updated.
	 */
	public synchronized boolean insertHardwareConnection(HardwareConnectionObj hwConnection) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO HARDWARE_CONNECTION (";
			sql += 			"DEVICE_SN";
			sql += ", DATETIMESTAMP";
			sql += ", RESPONSE_JSON";
			sql += ") VALUES ('";
			
			sql += 			sqlText(hwConnection.getDevice_sn());
			sql += "', '" + sqlText(hwConnection.getDatetimestamp());
			sql += "', '" + sqlText(hwConnection.getResponse_json());
			sql += "')";
			
			result = this.SQLexecuteTransaction("InsertHardwareConnection", sql);
			// This fallback runs on any insert failure, not only on a duplicate key, and its own
			// result is discarded.
			if(!result) {
				this.updateHardwareConnection(hwConnection);
			}
		}
		
		return result;
	}
	
	/**
	 * Replaces the timestamp and response JSON of the row with this device serial number. A serial
	 * with no row matches nothing and still returns true.
	 */
	public synchronized boolean updateHardwareConnection(HardwareConnectionObj hwConnection) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE HARDWARE_CONNECTION SET ";
			sql += 			"DATETIMESTAMP = '" + sqlText(hwConnection.getDatetimestamp()) +"'";
			sql += 			", RESPONSE_JSON = '" + sqlText(hwConnection.getResponse_json()) +"'";
			sql += " WHERE (DEVICE_SN = '" + sqlText(hwConnection.getDevice_sn()) + "')";
			
			result = this.SQLexecuteTransaction("UpdateHardwareConnection", sql);
		}
		
		return result;
	}
	
	/**
	 * Removes the row for this device serial number, if there is one.
	 */
	public synchronized boolean deleteHardwareConnection(HardwareConnectionObj hwConnection) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM HARDWARE_CONNECTION";
			sql += " WHERE (DEVICE_SN = '" + sqlText(hwConnection.getDevice_sn()) + "')";
			
			result = this.SQLexecuteTransaction("DeleteHardwareConnection", sql);
		}
		
		return result;
	}
	
	/**
	 * Returns the row with the smallest DATETIMESTAMP, compared as text, or null when the table is
	 * empty, the connection is unusable, or the query throws. Unlike the execute methods, a select
	 * failure does not clear dbConnState.
	 */
	public synchronized HardwareConnectionObj selectHardwareConnection() {
		HardwareConnectionObj result = null;
		if(this.isDatabaseConnecting()) {

			Statement stm = null;

			try {
				
				stm = dbConn.createStatement();

					String sql = "SELECT * FROM HARDWARE_CONNECTION ";
					sql += "ORDER BY DATETIMESTAMP";

					ResultSet rs = stm.executeQuery(sql);
					
					if (rs.next()) {
						result = new HardwareConnectionObj();
						result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result.setResponse_json(rs.getString("RESPONSE_JSON"));
						result.setDevice_sn(rs.getString("DEVICE_SN"));
					}
					rs.close();
			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}
		
		return result;
	}
	
	/**
	 * POST_TRANSACTION_FAIL, POST_TRANSACTION and INTEGRATION_API share the same column layout and
	 * the composite key (COMMAND_ID, DATA_REQUEST). The same command with the same request body
	 * can therefore occur only once per table.
	 */
	public synchronized boolean createPostTransactionFail() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE POST_TRANSACTION_FAIL (";
			sql += 			"DATETIMESTAMP TEXT NOT NULL";
			sql += ", COMMAND_ID TEXT NOT NULL";
			sql += ", DATA_REQUEST TEXT NOT NULL";
			sql += ", RESPONSE_JSON TEXT";
			sql += ", DEVICE_SN CHAR(20)";
			sql += ", HARDWARE_MODEL CHAR(20)";
			
			sql += ", PRIMARY KEY (COMMAND_ID, DATA_REQUEST)";
			sql += ")";
		  
			result = this.SQLexecute("CreatePostTransactionFail", sql);
		}
		
		return result;
	}
	
	/**
	 * Adds a row to the failed-transaction table. Inserting a (COMMAND_ID, DATA_REQUEST) pair that
	 * is already stored fails on the key and returns false.
	 */
	public synchronized boolean insertPostTransactionFail(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO POST_TRANSACTION_FAIL (";
			sql += 			"DATETIMESTAMP";
			sql += ", COMMAND_ID";
			sql += ", DATA_REQUEST";
			sql += ", RESPONSE_JSON";
			sql += ", DEVICE_SN";
			sql += ", HARDWARE_MODEL";
			sql += ") VALUES ('";
			
			sql += 			sqlText(postTrans.getDatetimestamp());
			sql += "', '" + sqlText(postTrans.getCommand_id());
			sql += "', '" + sqlText(postTrans.getData_request());
			sql += "', '" + sqlText(postTrans.getResponse_json());
			sql += "', '" + sqlText(postTrans.getDevice_sn());
			sql += "', '" + sqlText(postTrans.getHardware_model());
			
			sql += "')";

			result = this.SQLexecuteTransaction("InsertPostTransactionFail", sql);
		}
		
		return result;
	}
	
	/**
	 * Deletes by the full composite key, so only the exact command and request pair is removed.
	 */
	public synchronized boolean deletePostTransactionFail(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM POST_TRANSACTION_FAIL";
			sql += " WHERE (COMMAND_ID = '" + sqlText(postTrans.getCommand_id()) + "')";
			sql += " AND (DATA_REQUEST = '" + sqlText(postTrans.getData_request()) + "')";
			
			result = this.SQLexecuteTransaction("DeletePostTransactionFail", sql);
		}
		
		return result;
	}
	
	public synchronized boolean createPostTransaction() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE POST_TRANSACTION (";
			sql += 			"DATETIMESTAMP TEXT NOT NULL";
			sql += ", COMMAND_ID TEXT NOT NULL";
			sql += ", DATA_REQUEST TEXT NOT NULL";
			sql += ", RESPONSE_JSON TEXT";
			sql += ", DEVICE_SN CHAR(20)";
			sql += ", HARDWARE_MODEL CHAR(20)";
			
			sql += ", PRIMARY KEY (COMMAND_ID, DATA_REQUEST)";
			sql += ")";
		  
			result = this.SQLexecute("CreatePostTransaction", sql);
		}
		
		return result;
	}
	
	/**
	 * Sets HARDWARE_MODEL on every POST_TRANSACTION row of the device, whatever its command or
	 * request.
	 */
	public synchronized boolean updateHardwareModelPostTransaction(String device_sn, String hwModel) {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE POST_TRANSACTION SET HARDWARE_MODEL = '" + sqlText(hwModel) + "'";
			sql += " WHERE (DEVICE_SN = '" + sqlText(device_sn) + "')";
		  
			result = this.SQLexecuteTransaction("UpdateHardwareModelPostTransaction", sql);
		}
		
		return result;
	}
	
	/**
	 * Every value goes through sqlText. A null getter result is therefore stored as the
	 * four-letter text null rather than as SQL NULL.
	 */
	public synchronized boolean insertPostTransaction(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO POST_TRANSACTION (";
			sql += 			"DATETIMESTAMP";
			sql += ", COMMAND_ID";
			sql += ", DATA_REQUEST";
			sql += ", RESPONSE_JSON";
			sql += ", DEVICE_SN";
			sql += ", HARDWARE_MODEL";
			sql += ") VALUES ('";
			
			sql += 			sqlText(postTrans.getDatetimestamp());
			sql += "', '" + sqlText(postTrans.getCommand_id());
			sql += "', '" + sqlText(postTrans.getData_request());
			sql += "', '" + sqlText(postTrans.getResponse_json());
			sql += "', '" + sqlText(postTrans.getDevice_sn());
			sql += "', '" + sqlText(postTrans.getHardware_model());
			
			sql += "')";

			result = this.SQLexecuteTransaction("InsertPostTransaction", sql);
		}
		
		return result;
	}
	
	/**
	 * Changes only RESPONSE_JSON. The key columns and timestamp stay as inserted.
	 */
	public synchronized boolean updatePostTransaction(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE POST_TRANSACTION SET ";
			sql += 			"RESPONSE_JSON = '" + sqlText(postTrans.getResponse_json())+"'";
			sql += " WHERE (COMMAND_ID = '" + sqlText(postTrans.getCommand_id()) + "')";
			sql += " AND (DATA_REQUEST = '" + sqlText(postTrans.getData_request()) + "')";
			
			result = this.SQLexecuteTransaction("UpdatePostTransaction", sql);
		}
		
		return result;
	}
	
	public synchronized boolean deletePostTransaction(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM POST_TRANSACTION";
			sql += " WHERE (COMMAND_ID = '" + sqlText(postTrans.getCommand_id()) + "')";
			sql += " AND (DATA_REQUEST = '" + sqlText(postTrans.getData_request()) + "')";
			
			result = this.SQLexecuteTransaction("DeletePostTransaction", sql);
		}
		
		return result;
	}
	
	/**
	 * Deletes every POST_TRANSACTION row with this command, whatever its request body. Unlike the
	 * other deletes, command_id is inserted into the SQL unchanged, without passing through
	 * sqlText.
	 */
	public synchronized boolean deletePostTransactionByCommand(String command_id) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM POST_TRANSACTION";
			sql += " WHERE (COMMAND_ID = '" + command_id + "')";
			
			result = this.SQLexecuteTransaction("DeletePostTransactionByCommand", sql);
		}
		
		return result;
	}
	
	/**
	 * Returns the oldest row for a command, or the oldest row of the whole table when command_id
	 * is empty, or null when nothing matches. command_id must not be null, because it is compared
	 * with equals.
	 */
	public synchronized PostTransactionObj selectPostTransaction(String command_id) {
		PostTransactionObj result = null;
		if(this.isDatabaseConnecting()) {

			Statement stm = null;

			try {
				
				stm = dbConn.createStatement();

					String sql = "SELECT * FROM POST_TRANSACTION ";
					if(!command_id.equals("")) {
						sql += "WHERE (COMMAND_ID = '" + command_id + "')";
					}
					sql += "ORDER BY DATETIMESTAMP";

					ResultSet rs = stm.executeQuery(sql);
					
					boolean isOk = false;
	
					if (rs.next()) {
						result = new PostTransactionObj();
						result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result.setCommand_id(rs.getString("COMMAND_ID"));
						result.setData_request(rs.getString("DATA_REQUEST"));
						result.setResponse_json(rs.getString("RESPONSE_JSON"));
						result.setDevice_sn(rs.getString("DEVICE_SN"));
						result.setHardware_model(rs.getString("HARDWARE_MODEL"));
						isOk = true;
					}
					rs.close();
			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}
		
		return result;
	}
	
	/**
	 * Creates INTEGRATION_API with the same columns and composite key as POST_TRANSACTION.
	 */
	public synchronized boolean createIntegrationAPI() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE INTEGRATION_API (";
			sql += 			"DATETIMESTAMP TEXT NOT NULL";
			sql += ", COMMAND_ID TEXT NOT NULL";
			sql += ", DATA_REQUEST TEXT NOT NULL";
			sql += ", RESPONSE_JSON TEXT";
			sql += ", DEVICE_SN CHAR(20)";
			sql += ", HARDWARE_MODEL CHAR(20)";
			
			sql += ", PRIMARY KEY (COMMAND_ID, DATA_REQUEST)";
			sql += ")";
		  
			result = this.SQLexecute("CreateIntegrationAPITable", sql);
		}
		
		return result;
	}
	
	/**
	 * Adds a row to INTEGRATION_API. A (COMMAND_ID, DATA_REQUEST) pair that is already stored
	 * fails on the key and returns false.
	 */
	public synchronized boolean insertIntegrationAPI(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO INTEGRATION_API (";
			sql += 			"DATETIMESTAMP";
			sql += ", COMMAND_ID";
			sql += ", DATA_REQUEST";
			sql += ", RESPONSE_JSON";
			sql += ", DEVICE_SN";
			sql += ", HARDWARE_MODEL";
			sql += ") VALUES ('";
			
			sql += 			sqlText(postTrans.getDatetimestamp());
			sql += "', '" + sqlText(postTrans.getCommand_id());
			sql += "', '" + sqlText(postTrans.getData_request());
			sql += "', '" + sqlText(postTrans.getResponse_json());
			sql += "', '" + sqlText(postTrans.getDevice_sn());
			sql += "', '" + sqlText(postTrans.getHardware_model());
			
			sql += "')";

			result = this.SQLexecuteTransaction("InsertIntegrationAPI", sql);
		}
		
		return result;
	}
	
	/**
	 * Changes only RESPONSE_JSON of the row matched by both key columns.
	 */
	public synchronized boolean updateIntegrationAPI(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE INTEGRATION_API SET ";
			sql += 			"RESPONSE_JSON = '" + sqlText(postTrans.getResponse_json())+"'";
			sql += " WHERE (COMMAND_ID = '" + sqlText(postTrans.getCommand_id()) + "')";
			sql += " AND (DATA_REQUEST = '" + sqlText(postTrans.getData_request()) + "')";
			
			result = this.SQLexecuteTransaction("UpdateIntegrationAPI", sql);
		}
		
		return result;
	}
	
	/**
	 * Moves a row to a new command and model. It matches on the old command id from postTrans and
	 * writes the new one. Because COMMAND_ID is part of the key, the update fails and returns
	 * false if a row with the new command and the same DATA_REQUEST already exists.
	 */
	public synchronized boolean updateCommandIntegrationAPI(PostTransactionObj postTrans, String command, String model) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE INTEGRATION_API SET ";
			sql += 			"COMMAND_ID = '" + sqlText(command) + "'";
			sql += ", HARDWARE_MODEL = '" + sqlText(model) + "'";
			sql += " WHERE (COMMAND_ID = '" + sqlText(postTrans.getCommand_id()) + "')";
			sql += " AND (DATA_REQUEST = '" + sqlText(postTrans.getData_request()) + "')";
			
			result = this.SQLexecuteTransaction("UpdateCommandIntegrationAPI", sql);
		}
		
		return result;
	}
	
	/**
	 * Deletes by the full composite key, so only the exact command and request pair is removed.
	 */
	public synchronized boolean deleteIntegrationAPI(PostTransactionObj postTrans) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM INTEGRATION_API";
			sql += " WHERE (COMMAND_ID = '" + sqlText(postTrans.getCommand_id()) + "')";
			sql += " AND (DATA_REQUEST = '" + sqlText(postTrans.getData_request()) + "')";
			
			result = this.SQLexecuteTransaction("DeleteIntegrationAPI", sql);
		}
		
		return result;
	}
	
	/**
	 * Returns the oldest INTEGRATION_API row for a command, or the oldest row overall when
	 * command_id is empty. command_id must not be null, and like selectPostTransaction it is not
	 * passed through sqlText.
	 */
	public synchronized PostTransactionObj selectIntegrationAPI(String command_id) {
		PostTransactionObj result = null;
		if(this.isDatabaseConnecting()) {

			Statement stm = null;

			try {
				
				stm = dbConn.createStatement();

					String sql = "SELECT * FROM INTEGRATION_API ";
					if(!command_id.equals("")) {
						sql += "WHERE (COMMAND_ID = '" + command_id + "')";
					}
					sql += "ORDER BY DATETIMESTAMP";

					ResultSet rs = stm.executeQuery(sql);
					
					boolean isOk = false;
	
					if (rs.next()) {
						result = new PostTransactionObj();
						result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result.setCommand_id(rs.getString("COMMAND_ID"));
						result.setData_request(rs.getString("DATA_REQUEST"));
						result.setResponse_json(rs.getString("RESPONSE_JSON"));
						result.setDevice_sn(rs.getString("DEVICE_SN"));
						result.setHardware_model(rs.getString("HARDWARE_MODEL"));
						isOk = true;
					}
					rs.close();
			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}
		
		return result;
	}
	
	/**
	 * A one-column table whose primary key makes each DEVICE_IP appear at most once.
	 * selectSyncJobInfoByDevice can use it to skip devices that are already being served.
	 */
	public synchronized boolean createSyncJobInProcess() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE SYNC_JOB_IN_PROCESS (";
			sql += 			"DEVICE_IP CHAR(20) NOT NULL";

			sql += ", PRIMARY KEY (DEVICE_IP)";
			sql += ")";
		  
			result = this.SQLexecute("createSyncJobInProcess", sql);
		}
		
		return result;
	}
	
	/**
	 * Marks a device as in process. A second insert for the same IP violates the key and returns
	 * false, so callers can treat true as having claimed the device.
	 */
	public synchronized boolean insertSyncJobInProcess(String deviceIP) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO SYNC_JOB_IN_PROCESS (";
			sql += 			"DEVICE_IP";

			sql += ") VALUES ('";
			
			sql += 			sqlText(deviceIP);

			sql += "')";

			result = this.SQLexecuteInsertSyncJob("insertSyncJobInProcess", sql);
		}
		
		return result;
	}
	
	/**
	 * An empty deviceIP removes every marker; otherwise only that device's row is removed. A null
	 * deviceIP throws NullPointerException.
	 */
	public synchronized boolean deleteSyncJobInProcess(String deviceIP) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM SYNC_JOB_IN_PROCESS ";
			if(!deviceIP.equals("")) {
				sql += "WHERE (DEVICE_IP = '" + sqlText(deviceIP) + "') ";
			}

			result = this.SQLexecute("deleteSyncJobInProcess", sql);
		}
		
		return result;
	}
	
	/**
	 * Sync jobs are keyed by (COMPANY_UUID, SYNC_JOB_UUID). The BOOLEAN columns hold the results
	 * of comparisons with the bare words true and false used elsewhere in this class.
	 */
	public synchronized boolean createSyncJobInfo() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE SYNC_JOB_INFO (";
			sql += 			"DATETIMESTAMP TEXT NOT NULL";
			sql += ", COMPANY_UUID TEXT NOT NULL";
			sql += ", SYNC_JOB_UUID TEXT NOT NULL";
			sql += ", SYNC_CODE TEXT NOT NULL";
			sql += ", HARDWARE_MODEL CHAR(20)";
			sql += ", DEVICE_CODE CHAR(20)";
			sql += ", DEVICE_IP CHAR(20)";
			sql += ", DEVICE_SN CHAR(20)";
			sql += ", DATA_REQUEST TEXT";
			sql += ", RESPONSE_JSON TEXT";
			sql += ", IS_RESPONSE_SUCCESS BOOLEAN";
			sql += ", IS_RESPONSE_JOB BOOLEAN";
			sql += ",IS_CONFIRM_JOB BOOLEAN";
			sql += ", CAN_FAIL BOOLEAN";
			sql += ", PRIORITY INTEGER";
			sql += ", RESPONSE_DATETIME TEXT";
			
			// The update and delete methods below match on SYNC_JOB_UUID alone, without
			// COMPANY_UUID. A job id shared by two companies therefore affects both rows.
			sql += ", PRIMARY KEY (COMPANY_UUID, SYNC_JOB_UUID)";
			sql += ")";
		  
			result = this.SQLexecute("CreateSyncJobInfo", sql);
		}
		
		return result;
	}
	
	/**
	 * Stores a new job. RESPONSE_DATETIME is not written, so it starts as NULL until one of the
	 * response updates sets it.
	 */
	public synchronized boolean insertSyncJobInfo(SyncJobInfoObj syncJobInfo) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO SYNC_JOB_INFO (";
			sql += 			"DATETIMESTAMP";
			sql += ", COMPANY_UUID";
			sql += ", SYNC_JOB_UUID";
			sql += ", SYNC_CODE";
			sql += ", HARDWARE_MODEL";
			sql += ", DEVICE_CODE";
			sql += ", DEVICE_IP";
			sql += ", DEVICE_SN";
			sql += ", DATA_REQUEST";
			sql += ", RESPONSE_JSON";
			sql += ", IS_RESPONSE_SUCCESS";
			sql += ", IS_RESPONSE_JOB";
			sql += ", IS_CONFIRM_JOB";
			sql += ", CAN_FAIL";
			sql += ", PRIORITY";

			sql += ") VALUES ('";
			
			sql += 			sqlText(syncJobInfo.getDatetimestamp());
			sql += "', '" + sqlText(syncJobInfo.getCompany_uuid());
			sql += "', '" + sqlText(syncJobInfo.getSync_job_uuid());
			sql += "', '" + sqlText(syncJobInfo.getSync_code());
			sql += "', '" + sqlText(syncJobInfo.getHardware_model());
			sql += "', '" + sqlText(syncJobInfo.getDevice_code());
			sql += "', '" + sqlText(syncJobInfo.getDevice_ip());
			sql += "', '" + sqlText(syncJobInfo.getDevice_sn());
			sql += "', '" + sqlText(syncJobInfo.getData_request());
			sql += "', '" + sqlText(syncJobInfo.getResponse_json());
			// The Java booleans are concatenated as the words true and false, and the priority as
			// a plain integer, so these values are written without quotes.
			sql += "', " + syncJobInfo.isIs_response_success();
			sql += ", " + syncJobInfo.isIs_response_job();
			sql += ", " + syncJobInfo.isIs_confirm_job();
			sql += ", " + syncJobInfo.isCan_fail();
			sql += ", " + syncJobInfo.getPriority();
			
			sql += ")";

			result = this.SQLexecuteInsertSyncJob("InsertSyncJobInfo", sql);
		}
		
		return result;
	}
	
	/**
	 * Writes only IS_CONFIRM_JOB. The selects below return only jobs where this is true, so
	 * confirming a job is what makes it eligible for dispatch.
	 */
	public synchronized boolean updateConfirmSyncJobInfo(SyncJobInfoObj syncJobInfo) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE SYNC_JOB_INFO SET ";
			sql += 			"IS_CONFIRM_JOB = " + syncJobInfo.isIs_confirm_job();
			sql += " WHERE (SYNC_JOB_UUID = '" + sqlText(syncJobInfo.getSync_job_uuid()) + "')";
			
			result = this.SQLexecuteUpdateSyncJob("UpdateConfirmSyncJobInfo", sql);
		}
		
		return result;
	}
	
	/**
	 * Resets the response flag from the object and sets RESPONSE_DATETIME to a single space. The
	 * stored response JSON and success flag are left unchanged.
	 */
	public synchronized boolean updateResponseSyncJobInfoIsFalse(SyncJobInfoObj syncJobInfo) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE SYNC_JOB_INFO SET ";
			sql += 			"IS_RESPONSE_JOB = " + syncJobInfo.isIs_response_job();
			sql += ", RESPONSE_DATETIME = ' '";
			sql += " WHERE (SYNC_JOB_UUID = '" + sqlText(syncJobInfo.getSync_job_uuid()) + "')";
			
			result = this.SQLexecuteUpdateSyncJob("updateResponseSyncJobInfoIsFalse", sql);
		}
		
		return result;
	}
	
	/**
	 * Records a device's reply: the response flag, the JSON, the success flag, and the current
	 * time from DatetimeUtil as RESPONSE_DATETIME.
	 */
	public synchronized boolean updateResponseSyncJobInfo(SyncJobInfoObj syncJobInfo) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			
			boolean isUpdate = true;
				
			// isUpdate is set to true just above and never changed, so this block runs on every
			// call that gets past the connection check.
			if(isUpdate) {
				String sql = "UPDATE SYNC_JOB_INFO SET ";
				sql += 			"IS_RESPONSE_JOB = " + syncJobInfo.isIs_response_job();
				sql += ", RESPONSE_JSON = '" + sqlText(syncJobInfo.getResponse_json()) + "'";
				sql += ", IS_RESPONSE_SUCCESS = " + syncJobInfo.isIs_response_success();
				sql += ", RESPONSE_DATETIME = '" + DatetimeUtil.getCurrentDateTimeMsLog() + "'";
				sql += " WHERE (SYNC_JOB_UUID = '" + sqlText(syncJobInfo.getSync_job_uuid()) + "')";
				
				result = this.SQLexecuteUpdateSyncJob("UpdateResposneSyncJobInfo", sql);
			}

		}
		
		return result;
	}
	
	/**
	 * Removes a job only after it has been answered. For a job whose IS_RESPONSE_JOB is still
	 * false, nothing is deleted, yet the call still returns true.
	 */
	public synchronized boolean deleteSyncJobInfo(String syncJobUUID) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "DELETE FROM SYNC_JOB_INFO";
			sql += " WHERE (IS_RESPONSE_JOB = true) AND (SYNC_JOB_UUID = '" + sqlText(syncJobUUID) + "')";
			
			result = this.SQLexecute("DeleteSyncJobInfo", sql);
		}
		
		return result;
	}
	
	/**
	 * Returns the single next job to dispatch. It must be confirmed, its response flag must equal
	 * isResult, and it may be narrowed by company, by one or more hardware models, and by device
	 * IP, and optionally it must exclude devices marked in process. Empty strings switch a filter
	 * off; null strings throw NullPointerException. The result is null when nothing matches.
	 */
	public synchronized SyncJobInfoObj selectSyncJobInfoByDevice(String company_uuid, String device_ip, String hardware_model, 
			boolean isResult, boolean ckInProcess) {
		SyncJobInfoObj result = null;
		if(this.isDatabaseConnecting()) {

			PreparedStatement stm = null;

			try {
				List<String> values = new ArrayList<String>();

					// Filter values are bound as parameters. The values list must stay in the same
					// order as the ? marks: company, then each model, then device IP.
					String sql = "SELECT * FROM SYNC_JOB_INFO ";
					sql += "WHERE (IS_CONFIRM_JOB = true) ";
					sql += "AND (IS_RESPONSE_JOB = "+isResult+") ";
					if(!company_uuid.equals("")) {
						sql += "AND (COMPANY_UUID = ?) ";
						values.add(company_uuid);
					}
					// Example: "A,B" adds AND ((HARDWARE_MODEL = ?) OR (HARDWARE_MODEL = ?) ) and
					// binds A then B. split does not trim, so "A, B" binds " B" with its leading
					// space.
					if(!hardware_model.equals("")) {
						// comma-separated models become an OR group
						String[] hw_model = hardware_model.split(",");
						for(int i=0;i<hw_model.length;i++) {
							if(i == 0) {
								sql += " AND (";
							}
							else {
								sql += " OR ";
							}
							sql += "(HARDWARE_MODEL = ?) ";
							values.add(hw_model[i]);
							if(i == hw_model.length - 1) {
								sql += ")";
							}
						}					
					}
					if(!device_ip.equals("")) {
						sql += "AND (DEVICE_IP = ?) ";
						values.add(device_ip);
					}				
					// A subquery drops any job whose device IP currently has a row in
					// SYNC_JOB_IN_PROCESS.
					if(ckInProcess) {
						sql += "AND (DEVICE_IP NOT IN (SELECT DEVICE_IP FROM SYNC_JOB_IN_PROCESS))";
					}
					// Jobs are ordered by DATETIMESTAMP, compared as text, and PRIORITY only
					// breaks ties between equal timestamps, with the lower number first.
					sql += "ORDER BY DATETIMESTAMP, PRIORITY";

					stm = this.prepareQuery(sql, values);
					ResultSet rs = stm.executeQuery();
					
					boolean isOk = false;
	
					if (rs.next()) {
						result = new SyncJobInfoObj();
						result.setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result.setCompany_uuid(rs.getString("COMPANY_UUID"));
						result.setSync_job_uuid(rs.getString("SYNC_JOB_UUID"));
						result.setSync_code(rs.getString("SYNC_CODE"));
						result.setHardware_model(rs.getString("HARDWARE_MODEL"));
						result.setDevice_code(rs.getString("DEVICE_CODE"));
						result.setDevice_ip(rs.getString("DEVICE_IP"));
						result.setDevice_sn(rs.getString("DEVICE_SN"));
						result.setData_request(rs.getString("DATA_REQUEST"));
						result.setResponse_json(rs.getString("RESPONSE_JSON"));
						result.setIs_response_success(rs.getBoolean("IS_RESPONSE_SUCCESS"));
						result.setIs_response_job(rs.getBoolean("IS_RESPONSE_JOB"));
						result.setIs_confirm_job(rs.getBoolean("IS_CONFIRM_JOB"));
						result.setCan_fail(rs.getBoolean("CAN_FAIL"));
						result.setPriority(rs.getInt("PRIORITY"));

						isOk = true;
						
						// A job with an empty DEVICE_IP has all of its fields dumped to standard
						// output. A SQL NULL DEVICE_IP makes this equals call throw
						// NullPointerException.
						if(result.getDevice_ip().equals("")) {
							System.out.println("DATETIMESTAMP="+result.getDatetimestamp());
							System.out.println("COMPANY_UUID="+result.getCompany_uuid());
							System.out.println("SYNC_JOB_UUID="+result.getSync_job_uuid());
							System.out.println("SYNC_CODE="+result.getSync_code());
							System.out.println("HARDWARE_MODEL="+result.getHardware_model());
							System.out.println("DEVICE_CODE="+result.getDevice_code());
							System.out.println("DEVICE_IP="+result.getDevice_ip());
							System.out.println("DEVICE_SN="+result.getDevice_sn());
							System.out.println("DATA_REQUEST="+result.getData_request());
							System.out.println("RESPONSE_JSON="+result.getResponse_json());
							System.out.println("IS_RESPONSE_SUCCESS="+result.isIs_response_success());
							System.out.println("IS_RESPONSE_JOB="+result.isIs_response_job());
							System.out.println("IS_CONFIRM_JOB="+result.isIs_confirm_job());
							System.out.println("CAN_FAIL="+result.isCan_fail());
							System.out.println("PRIORITY="+result.getPriority());
						}

					}
					rs.close();
			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}
		
		return result;
	}
	
	/**
	 * Lists the distinct device IPs that still have confirmed, not yet successful jobs, optionally
	 * narrowed by company and a comma-separated model list. It returns null rather than an empty
	 * array when there are none.
	 */
	public synchronized String[] getListDeviceIPInSyncJob(String company_uuid, String hardware_model) {
		String[] resultList = null;
		String result = "";
		if(this.isDatabaseConnecting()) {

			PreparedStatement stm = null;

			try {
				List<String> values = new ArrayList<String>();

					String sql = "SELECT DISTINCT DEVICE_IP FROM SYNC_JOB_INFO ";
					sql += "WHERE (IS_CONFIRM_JOB = true) ";
					sql += "AND (IS_RESPONSE_SUCCESS = false) ";
					if(!company_uuid.equals("")) {
						sql += "AND (COMPANY_UUID = ?) ";
						values.add(company_uuid);
					}
					if(!hardware_model.equals("")) {
						// Builds the same parenthesised OR group of bound model values as
						// selectSyncJobInfoByDevice.
						String[] hw_model = hardware_model.split(",");
						for(int i=0;i<hw_model.length;i++) {
							if(i == 0) {
								sql += " AND (";
							}
							else {
								sql += " OR ";
							}
							sql += "(HARDWARE_MODEL = ?) ";
							values.add(hw_model[i]);
							if(i == hw_model.length - 1) {
								sql += ")";
							}
						}					
					}
					sql += "ORDER BY DATETIMESTAMP, PRIORITY";

					stm = this.prepareQuery(sql, values);
					ResultSet rs = stm.executeQuery();
	
					while (rs.next()) {
						if(!result.equals("")) {
							result += ",";
						}
						result += rs.getString("DEVICE_IP");
					}
					rs.close();
			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}
		
		// The string stays empty when there were no rows, the connection check failed, or the
		// query threw, and in all of these cases null is returned.
		if(!result.equals("")) {
			resultList = result.trim().split(",");
		}
		
		return resultList;
	}
	
	/**
	 * Returns every confirmed, not yet successful job, optionally for one company, by counting
	 * first and then filling an array of exactly that size. It returns null when the count is zero
	 * or the query fails.
	 */
	public synchronized SyncJobInfoObj[] getListDeviceInSyncJob(String company_uuid) {
		SyncJobInfoObj[] result = null;
		if(this.isDatabaseConnecting()) {

			PreparedStatement stm = null;

			try {
				List<String> values = new ArrayList<String>();

				// shared FROM/WHERE part, used for both the count and the row query
				String sql = "FROM SYNC_JOB_INFO ";
				sql += "WHERE (IS_CONFIRM_JOB = true) ";
				sql += "AND (IS_RESPONSE_SUCCESS = false) ";
				if(!company_uuid.equals("")) {
					sql += "AND (COMPANY_UUID = ?) ";
					values.add(company_uuid);
				}
				sql += "ORDER BY DATETIMESTAMP, PRIORITY";

				// The FROM and WHERE text is reused with the same bound values, so the count and
				// the row query see the same filter. Its ORDER BY does not affect the count.
				stm = this.prepareQuery("SELECT COUNT(*) AS COUNT_ROW " + sql, values);
				ResultSet rs = stm.executeQuery();
				int row = 0;
				if (rs.next()) {
					row = rs.getInt("COUNT_ROW");
				}
				rs.close();
				
				// The count statement is closed before the row query reuses stm, and the finally
				// block closes the second one.
				if(row > 0) {
					result = new SyncJobInfoObj[row];
					row = 0;
					stm.close();
					stm = this.prepareQuery("SELECT * " + sql, values);
					rs = stm.executeQuery();
					boolean isOk = false;
					
					// row doubles as the array index. The loop assumes the row query returns no
					// more rows than were just counted.
					while (rs.next()) {
						result[row] = new SyncJobInfoObj();
						result[row].setDatetimestamp(rs.getString("DATETIMESTAMP"));
						result[row].setCompany_uuid(rs.getString("COMPANY_UUID"));
						result[row].setSync_job_uuid(rs.getString("SYNC_JOB_UUID"));
						result[row].setSync_code(rs.getString("SYNC_CODE"));
						result[row].setHardware_model(rs.getString("HARDWARE_MODEL"));
						result[row].setDevice_code(rs.getString("DEVICE_CODE"));
						result[row].setDevice_ip(rs.getString("DEVICE_IP"));
						result[row].setDevice_sn(rs.getString("DEVICE_SN"));
						result[row].setData_request(rs.getString("DATA_REQUEST"));
						result[row].setResponse_json(rs.getString("RESPONSE_JSON"));
						result[row].setIs_response_success(rs.getBoolean("IS_RESPONSE_SUCCESS"));
						result[row].setIs_response_job(rs.getBoolean("IS_RESPONSE_JOB"));
						result[row].setIs_confirm_job(rs.getBoolean("IS_CONFIRM_JOB"));
						result[row].setCan_fail(rs.getBoolean("CAN_FAIL"));
						result[row].setPriority(rs.getInt("PRIORITY"));
	
						isOk = true;
						row++;
					}
					rs.close();
				}
			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}
		
		return result;
	}
	/**
	 * Employee face records are keyed by ID. A second insert of the same ID fails on the key and
	 * returns false.
	 */
	public synchronized boolean createEmployeeTable() {
		boolean result = false;

		if(this.isDatabaseConnecting()) {
			String sql = "CREATE TABLE EMPLOYEE_FACE (";
			sql += 			"ID CHAR(13) NOT NULL";
			sql += ", NAME CHAR(45) ";
			sql += ", SERIALCARD CHAR(10) ";
			sql += ", PINCODE CHAR(6)";
			sql += ",RECONGMODE CHAR(1)";
			sql += ", LASTUPDATE CHAR(20)";
			
			sql += ",PRIMARY KEY (ID)";
			sql += ")";
		  
			result = this.SQLexecute("CreateEmployeeTable", sql);
		}
		
		return result;
	}
	/**
	 * Looks up one employee by ID and returns null when none is found or the query fails.
	 */
	public synchronized EmployeeInfo selectFaceEmplyeeByID(String employee_id) {
		EmployeeInfo employee = null;

		if(this.isDatabaseConnecting()) {
			Statement stm = null;
			
			try {

				stm = dbConn.createStatement();
				
				String sql = "SELECT * FROM EMPLOYEE_FACE WHERE ID = '" + sqlText(employee_id) + "'";

				ResultSet rs = stm.executeQuery(sql);

				if (rs.next()) {
					employee = new EmployeeInfo();
					employee.setId(rs.getString("ID"));
					employee.setName(rs.getString("NAME"));
					employee.setIcCard(rs.getString("SERIALCARD"));
					employee.setPin(rs.getString("PINCODE"));
					employee.setRecogPermission(rs.getString("RECONGMODE"));
					// The LASTUPDATE column is not read back. Every returned employee carries an
					// empty last-updated value.
					employee.setLast_Updated("");
				}
						
				rs.close();

			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		return employee;
	}
	/**
	 * Returns all employees ordered by ID, or null when the table is empty or the query fails.
	 */
	public synchronized EmployeeInfo[] selectFaceEmplyee() {
		EmployeeInfo[] employees = null;

		if(this.isDatabaseConnecting()) {
			Statement stm = null;
			
			try {

				stm = dbConn.createStatement();
				
				// Each row also carries the total row count from a subquery, so the array can be
				// sized when the first row arrives without a separate count query.
				String sql = "SELECT * , (SELECT COUNT(*) FROM EMPLOYEE_FACE) AS COUNT_EMPLOYEE FROM EMPLOYEE_FACE ORDER BY ID";

				ResultSet rs = stm.executeQuery(sql);

				if (rs != null) {
					int row = 0;
					while(rs.next()) {
						EmployeeInfo employee = new EmployeeInfo();
						employee.setId(rs.getString("ID"));
						employee.setName(rs.getString("NAME"));
						employee.setIcCard(rs.getString("SERIALCARD"));
						employee.setPin(rs.getString("PINCODE"));
						employee.setRecogPermission(rs.getString("RECONGMODE"));
						employee.setLast_Updated("");
						
						// The array is allocated only on the first row, so an empty table leaves
						// employees null.
						if(employees == null) {
							employees = new EmployeeInfo[rs.getInt("COUNT_EMPLOYEE")];
						}
						employees[row] = employee;
						row++;
					}
				}
						
				rs.close();

			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		return employees;
	}
	/**
	 * Returns the same result as selectFaceEmplyee. It sizes the array before the loop from the
	 * first row and then uses do-while, so that row is read before the next call to next().
	 */
	public synchronized EmployeeInfo[] selectFaceEmplyee1() {
		EmployeeInfo[] employees = null;

		if(this.isDatabaseConnecting()) {
			Statement stm = null;
			
			try {

				stm = dbConn.createStatement();
				
				String sql = "SELECT * , (SELECT COUNT(*) FROM EMPLOYEE_FACE) AS COUNT_EMPLOYEE FROM EMPLOYEE_FACE ORDER BY ID";

				ResultSet rs = stm.executeQuery(sql);

				// A false first next() means no rows, and the method returns null.
				if (rs.next()) {
					employees = new EmployeeInfo[rs.getInt("COUNT_EMPLOYEE")];
					int row = 0;
					do {
						EmployeeInfo employee = new EmployeeInfo();
						employee.setId(rs.getString("ID"));
						employee.setName(rs.getString("NAME"));
						employee.setIcCard(rs.getString("SERIALCARD"));
						employee.setPin(rs.getString("PINCODE"));
						employee.setRecogPermission(rs.getString("RECONGMODE"));
						employee.setLast_Updated("");
						
						employees[row] = employee;
						row++;
					} while(rs.next());
				}
						
				rs.close();

			} catch(SQLException e) {
				resultMsg = e.getMessage();
				System.err.println("Select Database :: "+resultMsg);
				e.printStackTrace();
			} finally {
				try {
					if(stm != null) {
						stm.close();
					}
				} catch(Exception ex) {}
			}
		}

		return employees;
	}
	/**
	 * Inserts all six columns. Null fields are stored as the text null by sqlText, not as SQL
	 * NULL.
	 */
	public synchronized boolean insertEmployeeFace(EmployeeInfo employee) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "INSERT INTO EMPLOYEE_FACE(ID, NAME, SERIALCARD, PINCODE, RECONGMODE, LASTUPDATE)" ;
			sql += " VALUES ('";
			sql += sqlText(employee.getId());
			sql += "', '" + sqlText(employee.getName());
			sql += "', '" + sqlText(employee.getIcCard());
			sql += "', '" + sqlText(employee.getPin());
			sql += "', '" + sqlText(employee.getRecogPermission());
			sql += "', '" + sqlText(employee.getLast_Updated());
			
			sql += "')";

			result = this.SQLexecute("InsertEmployeeFace", sql);
		}
		
		return result;
	}
	/**
	 * Overwrites every column except ID for the row found by oldid. The employee's own id is not
	 * written, so this cannot rename the key.
	 */
	public synchronized boolean updateEmployeeFace(String oldid,EmployeeInfo employee) {
		boolean result = false;
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE EMPLOYEE_FACE SET ";
			sql += 			"NAME = '" + sqlText(employee.getName())+"'";
			sql += 			", SERIALCARD = '" + sqlText(employee.getIcCard())+"'";
			sql += 			", PINCODE = '" + sqlText(employee.getPin())+"'";
			sql += 			", RECONGMODE = '" + sqlText(employee.getRecogPermission())+"'";
			sql += 			", LASTUPDATE = '" + sqlText(employee.getLast_Updated())+"' ";
			
			
			// An oldid that matches no row still returns true, because only the statement's
			// success is checked.
			sql += "WHERE ID = '" + sqlText(oldid)+"'";
			
			result = this.SQLexecute("UpdateEmployeeFace", sql);
		}
		
		return result;
	}
	
	/**
	 * Runs two independent updates. NAME is set only where it is currently the empty string, and
	 * SERIALCARD only where it is currently the empty string, and each of them also stamps
	 * LASTUPDATE. A column holding SQL NULL does not equal '' and so is not filled.
	 */
	public synchronized boolean updateEmployeeFaceFromDevice(String oldid,EmployeeInfo employee) {
		boolean result_name = false;
		boolean result_sn = false;
		
		// only fills in fields that are still empty in the local table
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE EMPLOYEE_FACE SET ";
			sql += 			"NAME = '" + sqlText(employee.getName())+"'";
			
			sql += 			" ,LASTUPDATE = '" + sqlText(employee.getLast_Updated())+"' ";
			
			
			sql += "WHERE ID = '" + sqlText(oldid)+"' AND NAME=''";
			
			result_name = this.SQLexecute("UpdateEmployeeFace Name", sql);
		}
		
		if(this.isDatabaseConnecting()) {
			String sql = "UPDATE EMPLOYEE_FACE SET ";
			sql += 			"SERIALCARD = '" + sqlText(employee.getIcCard())+"'";
			
			sql += 			", LASTUPDATE = '" + sqlText(employee.getLast_Updated())+"' ";
			
			
			sql += "WHERE ID = '" + sqlText(oldid)+"' AND SERIALCARD=''";
			
			result_sn = this.SQLexecute("UpdateEmployeeFace Name", sql);
		}
		
		// True only when both statements ran. A matched row is not required, so true can mean
		// neither field was empty and nothing changed.
		if((result_name == true) && (result_sn == true))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Deletes the employee with this ID. A missing ID still returns true.
	 */
	public synchronized boolean deleteEmployeeFace(String empid) {
		 boolean result = false;
		 if(this.isDatabaseConnecting()) {
			 String sql = "DELETE FROM EMPLOYEE_FACE";
				sql += " WHERE ID = '" + sqlText(empid) + "'";

				result = this.SQLexecute("DeleteEmployeeFace", sql);
			}
				
				return result;
	}

	/**
	 * Prepares a query with its values bound, in order, to its ? marks.
	 */
	private PreparedStatement prepareQuery(String sql, List<String> values) throws SQLException {
		PreparedStatement stm = dbConn.prepareStatement(sql);
		// JDBC parameter indexes start at 1, so list index i is bound to ? number i + 1.
		for (int i = 0; i < values.size(); i++) {
			stm.setString(i + 1, values.get(i));
		}
		return stm;
	}

	/**
	 * Escapes for a single-quoted SQL literal by doubling each apostrophe, so O'Neil becomes
	 * O''Neil. String.valueOf turns null into the text null.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Prints only failed or skipped statements, despite the INFO label, by prefixing the current
	 * time, the description and the result to the SQL text.
	 */
	public void printLogInfo(String desc, String sql, boolean result) {
		if(!result) {
			System.out.println(DatetimeUtil.getCurrentDateTimeMsLog() + " [ INFO | "+desc+":"+result+"] " + sql);
		}
	}

	/**
	 * Opens a separate connection to the given file, which the SQLite driver creates if it is
	 * missing, and prints the driver name. This connection is not stored in dbConn.
	 */
	public void createNewDatabase(String fileName) {
         
        String url = "jdbc:sqlite:" + fileName;
         
        try {
            Connection conn = DriverManager.getConnection(url);
            if (conn != null) {
                DatabaseMetaData meta = conn.getMetaData();
                System.out.println("The driver name is " + meta.getDriverName());
                System.out.println("A new database has been created.");
            }
             
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
    }
    /**
     * Inserts one row into a table named sync with bound company, job and code values, through the
     * shared connection. Errors are printed and do not change dbConnState.
     */
    public void insert(String comp ,String job,String code) {
        String sql = "INSERT INTO sync(COMPANY_UUID,SYNC_JOB_UUID, SYNC_CODE) VALUES(?,?,?)";
        if(this.isDatabaseConnecting()) {
           
            try{
            	
                PreparedStatement pstmt = dbConn.prepareStatement(sql);
                pstmt.setString(1, comp);
                pstmt.setString(2, job);
                pstmt.setString(3, code);
                pstmt.executeUpdate();     
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }
        }
    }

}
