/*
 * Sends one statistics request with a fresh HTTP client and reports whether the server answered
 * with status 200.
 */
package com.qihoo.hao360.stats;

import android.content.Context;

import com.qihoo.hao360.report.RequestFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpSender {
	
	public static boolean sendRequest(Context context,String payloadUrl){
		boolean done = true;
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();
		// Connecting may take 3 seconds and each read 5 seconds; past that an exception ends the
		// call with false.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		try {
			HttpUriRequest request = RequestFactory.createRequest(context, payloadUrl);
			HttpResponse response = httpClient.execute(request);
						
			int state = response.getStatusLine().getStatusCode();
			if(HttpStatus.SC_OK == state){
				done = true;
			}else {
				done = false;
				System.out.println("done false state="+state);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception, false is returned.
			return false;
		} finally {
			// Runs on every path, the early return included, so each call closes its own
			// connections and no client is reused.
			httpClient.getConnectionManager().shutdown();
		}
		return done;		
	}
}
