package server.mastertime.obj;

import java.util.List;

/**
 * One page of transactions read from the cloud API JSON; each list entry is the JSON text of one transaction.
 */
public class GetTransactionObj {

	private int total_transaction = 0;
	private List<String> transaction = null;

	public int getTotal_transaction() {
		return this.total_transaction;
	}

	public void setTotal_transaction(int total_transaction) {
		this.total_transaction = total_transaction;
	}

	public List<String> getTransaction() {
		return this.transaction;
	}

	public void setTransaction(List<String> transaction) {
		this.transaction = transaction;
	}
}
