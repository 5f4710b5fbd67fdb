// Stand-in for the risk library's gateway error response.
package com.olf.risk.service;

public class ConnexErrorResponse extends ConnexResponse {
	private ConnexErrorMessage errorMessage;

	public void setErrorMessage(ConnexErrorMessage errorMessage) {
		this.errorMessage = errorMessage;
	}
}
