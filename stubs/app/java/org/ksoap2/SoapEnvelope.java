/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is served by no registry here): a SOAP 1.1
 * envelope holding the outgoing body object and the parsed reply. Only the members the app calls.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;

	/** The request object written into the Body. */
	public Object bodyOut;

	/** The reply's first Body element, parsed by the transport. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		// Only the version is kept, while ksoap2's constructor also sets the matching namespace
		// fields.
		this.version = version;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}
}
