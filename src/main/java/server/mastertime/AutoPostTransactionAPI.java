package server.mastertime;

import server.base.SQLiteManager;
import server.file.FileIOManager;
import server.gui.GuiCenter;
import server.mastertime.obj.PostTransactionObj;
import server.mastertime.util.APIMasterTime;
import server.mastertime.util.JSonUtil;
import server.obj.ServerConfigInfo;
import server.utility.util.StringUtil;

/**
 * Background worker that drains the POST_TRANSACTION queue in SQLite one row at a time, posts the
 * row's JSON to the masterTime API and deletes the row when the API takes it. Rows the API
 * rejects as bad data are moved to POST_TRANSACTION_FAIL. It runs while isDone is true; without a
 * UUID or a login the queue is left as it is and tried again later.
 */
public class AutoPostTransactionAPI extends AutoPostAPIThread {

	public AutoPostTransactionAPI(GuiCenter guiCenter, FileIOManager fileIO, ServerConfigInfo serverInfo, SQLiteManager sqLite) {
		super(guiCenter, fileIO, serverInfo, sqLite, "Post Transaction", "Auto Post Transaction API");
	}

	protected void AddToGuiCenter() {
		this.guiCenter.AddPostServer(this);
	}

	protected void RemoveFromGuiCenter() {
		this.guiCenter.RemovePostServer(this);
	}

	protected boolean PostNext(APIMasterTime api, String serverCode) {
		PostTransactionObj postTrans = this.sqLite.selectPostTransaction("");
		if (postTrans == null) {
			this.setTimeSleepSecond(1);
			return true;
		}
		boolean loginOK = true;
		String trans = postTrans.getData_request();
		String data = postTrans.getResponse_json();
		// the JSON time fields are taken again from the transaction record before posting
		if (trans != null && trans.length() >= 31) {
			String newJson = JSonUtil.updateJSONKeyTransactionTimeAndTimezone(data, trans);
			if (!StringUtil.isEmpty(newJson) && !newJson.equals(data)) {
				data = newJson;
				postTrans.setResponse_json(data);
				// The updated JSON is saved back to the row, so a retry posts the same data.
				this.sqLite.updatePostTransaction(postTrans);
			}
		}

		String response = api.postTransaction(api.getAccessToken(), data);
		int code = api.getResponseCode();
		String msg = serverCode + " Post Transaction " + trans + " [" + response + "]";
		// Any 2xx or a 409 removes the row. The codes handled below keep it, except 400, 404 and
		// 422.
		if (code >= 200 && code < 300 || code == 409) {
			// 409: the API has this transaction already
			this.sqLite.deletePostTransaction(postTrans);
			this.guiCenter.ShowProcess(msg);
		} else if (code == 400 || code == 404 || code == 422) {
			// the API will never take this row, so it is kept aside
			this.sqLite.deletePostTransactionFail(postTrans);
			this.sqLite.insertPostTransactionFail(postTrans);
			this.sqLite.deletePostTransaction(postTrans);
			this.guiCenter.ShowProcess(msg);
			this.log.error(msg);
		} else if (code == 401) {
			// A failed refresh returns false so the base class logs in again by UUID. The row
			// stays queued.
			if (!api.getAccessToken(api.getRefreshToken())) {
				loginOK = false;
			}
		} else if (code >= 500) {
			this.log.error(msg);
			// Server errors wait five minutes and other codes ten seconds, with the row kept for
			// the next post.
			this.setTimeSleepSecond(300);
		} else {
			this.log.error(msg);
			this.setTimeSleepSecond(10);
		}
		if (this.isDone()) {
			try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
		}
		return loginOK;
	}
}
