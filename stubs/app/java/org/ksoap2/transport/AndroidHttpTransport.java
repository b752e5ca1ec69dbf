/*
 * Stand-in for ksoap2's org.ksoap2.transport.AndroidHttpTransport (ksoap2 is served by no registry
 * here): POSTs the envelope's request with its SOAPAction to the URL and parses the reply into it.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidHttpTransport {

	private final String url;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.write().getBytes("UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			// Always text/xml here; ksoap2 sends application/soap+xml when the envelope is SOAP
			// 1.2.
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();
			int status = connection.getResponseCode();
			// A fault comes with status 500 and is read like any reply, so its text is reported.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null)
				throw new IOException("HTTP " + status + " from " + url);
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
